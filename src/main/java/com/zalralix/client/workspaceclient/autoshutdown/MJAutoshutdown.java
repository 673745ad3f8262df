/*
 * Only on Windows workspace-analyzer platforms, this posts an idle-time check that exits the
 * application without warning when no frames are open and no window is visible. A null main posts
 * nothing. The static flag makes the check skip itself if it is re-entered while running.
 */
package com.zalralix.client.workspaceclient.autoshutdown;

import com.zalralix.client.MJMain;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;

public class MJAutoshutdown {
	private static boolean inAutoshutdown = false;

	public static void postAutoShutdown(final MJMain main) {
		if (main != null) {
			final MPlatform thisPlatform = MThisPlatform.getThisPlatform();
			if (thisPlatform.isWindows() && thisPlatform.isWorkspaceAnalyzer()) {
				MJEventUtil.invokeLastWhenIdle(new Runnable() {

					@Override
					public void run() {
						if (!inAutoshutdown) {
							boolean wasInAutoshutdown = inAutoshutdown;
							inAutoshutdown = true;
							try {
								if (!main.getFrameHandler().isAnyFramesOpen()) {
									if (!MJWindowUtil.isAnyWindowVisible(MJGuiUtils.getGuiUtils().getWindows())) {
										main.autoExitApplicationWithoutWarning();
									}
								}
							} finally {
								// The flag is restored even if the exit call throws, so later
								// posted checks can still run.
								inAutoshutdown = wasInAutoshutdown;
							}
						}
					}
				});
			}
		}
	}

}
