/*
 * Tracks the application's open frames in three groups (dialog frames, report frames and a single
 * work-area frame), plus a list of every frame passed to addFrame. The Window menu is refilled
 * from this state each time it rebuilds. It lists the main window, dialogs and reports, and adds
 * close actions whose enabled flags come from the current counts. closeAll walks dialogs, then
 * reports, then the work area, stopping at the first frame that refuses to close, and is bracketed
 * by startClosingAllFrames and stopClosingAllFrames on the main object. A separate
 * most-recent-first list of window names is kept alongside.
 */
package com.zalralix.client;

import com.zalralix.client.local.MText;
import com.zalralix.client.report.MJReportFrame;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.menu.MJLazyBuildMenu;
import com.zalralix.ws.mswsr.ReportType;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public final class MJFrameHandler
{

	public MJFrameHandler(final MJMain main_)
	{
		super();
		this.main = main_;
		this.workAreaFrame = null;
	}

	/**
	 * Returns a menu whose rebuild hook calls rebuildWindowMenu, so its entries reflect the frames
	 * open when it rebuilds, not when it was created.
	 */
	public JMenu createWindowsMenu()
	{
		final MJLazyBuildMenu windows = new MJLazyBuildMenu(this.getMtext().WindowMenu())
		{
			@Override
			protected void rebuild()
			{
				MJFrameHandler.this.rebuildWindowMenu(this);
			}
		};
		return windows;
	}

	/**
	 * Does the same for an existing lazy menu: resets its label and installs a rebuild callback
	 * that refills it from this handler.
	 */
	public void setWindowsMenu(final MJLazyBuildMenu windowsMenu)
	{
		windowsMenu.setText(this.getMtext().WindowMenu());
		windowsMenu.setRebuild(new MJLazyBuildMenu.MJRebuild()
		{
			@Override
			public void rebuild(final MJLazyBuildMenu menu)
			{
				MJFrameHandler.this.rebuildWindowMenu(menu);
			}
		});
	}

	/**
	 * Clears the menu and refills it. In workspace analyzer mode the main-window entry, the dialog
	 * entries and the close-all-tabs entry are left out.
	 */
	private void rebuildWindowMenu(final JMenu windows)
	{
		windows.removeAll();
		final MPlatform platform = MThisPlatform.getThisPlatform();
		if (!platform.isWorkspaceAnalyzer()) {
			windows.add(new MJGuiUtils.DisableToolTipMenuItem(this.main.createOpenMainWindowAction()));
			this.addDialogItems(windows);
		}
		this.addReportItems(windows);

		// A separator goes before the close actions unless the mode is workspace analyzer and no
		// report is open, in which case nothing would precede them.
		if (!platform.isWorkspaceAnalyzer() || this.openReports.size() > 0) {
			windows.addSeparator();
		}
		final Action closeAllWorkAreaTabsAction = this.workAreaFrame == null ? null : this.workAreaFrame.getCloseAllTabsAction();
		// Enabled when the work area has an enabled close-all-tabs action or any dialog or report
		// is open; a work area with no closable tabs and nothing else open leaves it disabled.
		final boolean closeAllWindowsAndTabsEnabled =
			closeAllWorkAreaTabsAction != null && closeAllWorkAreaTabsAction.isEnabled() ||
				this.openDialogs.size() > 0 ||
				this.openReports.size() > 0;
		windows.add(new MJGuiUtils.DisableToolTipMenuItem(new MJCloseAllSeparateWindowsAndTabsAction(this, this.workAreaFrame, closeAllWindowsAndTabsEnabled)));
		// Unlike the entry above, a work area alone, even with no tabs, is enough to enable this
		// one.
		final boolean closeAllWindowsEnabled = this.openDialogs.size() > 0 || this.openReports.size() > 0 || this.workAreaFrame != null;
		windows.add(new MJGuiUtils.DisableToolTipMenuItem(new MJCloseAllWindowsAction(this, closeAllWindowsEnabled)));
		if (!platform.isWorkspaceAnalyzer()) {
			// The close-all-tabs entry follows the active window: an MIFrame's own non-null action
			// is used, otherwise a disabled placeholder with the same label.
			final KeyboardFocusManager focusManager = WorkAroundJava17u25.getKeyboardFocusManager();
			final MJGuiUtils.DisableToolTipMenuItem closeAllTabsMenuItem = new MJGuiUtils.DisableToolTipMenuItem(new MJEmptyCloseAllTabsAction(this));
			if (focusManager != null) {
				final Window window = WorkAroundJava17u25.getActiveWindow(focusManager);
				if (window instanceof MIFrame) {
					final Action closeAllTabsAction = ((MIFrame) window).getCloseAllTabsAction();
					if (closeAllTabsAction != null) {
						windows.add(new MJGuiUtils.DisableToolTipMenuItem(closeAllTabsAction));
					}
					else {
						windows.add(closeAllTabsMenuItem);
					}
				}
				else {
					windows.add(closeAllTabsMenuItem);
				}
			}
			else {
				windows.add(closeAllTabsMenuItem);
			}
		}
	}

	/**
	 * The separator is added only when at least one dialog entry follows it.
	 */
	private void addDialogItems(final JMenu windows)
	{
		if (this.openDialogs.size() > 0) {
			windows.addSeparator();
		}

		for (int i = 0; i < this.openDialogs.size(); i++) {
			windows.add(this.openDialogs.get(i).getWindowMenuItem());
		}
	}

	/**
	 * In workspace analyzer mode the reports are the first entries in the menu, so no separator is
	 * put before them.
	 */
	private void addReportItems(final JMenu windows)
	{
		final boolean isWorkspaceAnalyzer = MThisPlatform.getThisPlatform().isWorkspaceAnalyzer();
		if (!isWorkspaceAnalyzer && this.openReports.size() > 0) {
			windows.addSeparator();
		}
		for (int i = 0; i < this.openReports.size(); i++) {
			final JFrame frame = this.openReports.get(i);
			// Each report gets a new menu item built around its frame, whereas dialogs supply
			// their own item.
			final JMenuItem item = new MJGuiUtils.WindowMenuItem(frame);
			windows.add(item);
		}
	}

	/**
	 * Every frame is recorded in framesListenedOn and then filed by the first type it matches;
	 * registering a second work-area frame replaces the stored reference.
	 */
	public void addFrame(final JFrame frame)
	{
		this.framesListenedOn.add(frame);
		if (frame instanceof MJMain.MJDialogFrame) {
			this.openDialogs.add((MJMain.MJDialogFrame) frame);
		}
		else if (frame instanceof MJReportFrame) {
			this.openReports.add((MJReportFrame) frame);
		}
		else if (frame instanceof MJWorkAreaFrame) {
			this.workAreaFrame = (MJWorkAreaFrame) frame;
		}
	}

	/**
	 * Passing any work-area frame clears the stored reference, whichever instance it is.
	 */
	public void removeFrame(final JFrame frame)
	{
		this.framesListenedOn.remove(frame);
		if (frame instanceof MJMain.MJDialogFrame) {
			this.openDialogs.remove(frame);
		}
		else if (frame instanceof MJReportFrame) {
			this.openReports.remove(frame);
		}
		else if (frame instanceof MJWorkAreaFrame) {
			this.workAreaFrame = null;
		}
	}

	/**
	 * Removes any earlier occurrence before adding at the front, so a name added here appears
	 * once, most recent first; for example, adding B to [A, B] gives [B, A]. Null and empty names
	 * are ignored.
	 */
	public void addFrameToOrderedList(final String windowName)
	{
		if (windowName != null && windowName.length() > 0) {
			this.orderedFrames.remove(windowName);
			this.orderedFrames.addFirst(windowName);
		}
	}

	public void removeFrameFromOrderedList(final String windowName)
	{
		this.orderedFrames.remove(windowName);
	}

	/**
	 * Linear search of the open dialogs by component name; returns null when none matches.
	 */
	public JFrame getDialogFrame(final String windowName)
	{
		for (int i = 0; i < this.openDialogs.size(); i++) {
			final JFrame frame = this.openDialogs.get(i);
			if (frame.getName().equals(windowName)) {
				return frame;
			}
		}
		return null;
	}

	/**
	 * Matches by report id when both reports have a non-empty id, and by template id when neither
	 * has one; a pair where only one has an id never matches. For example, a report with no id and
	 * template T matches an open report with no id and template T, but not one with an id.
	 */
	public MJReportFrame getReportFrame(final ReportType report)
	{
		final boolean reportIDExists = report.getReportid() != null && report.getReportid().length() > 0;

		for (int i = 0; i < this.openReports.size(); i++) {
			final MJReportFrame frame = this.openReports.get(i);
			final ReportType otherReport = frame.getReportComponentModel().getReportElement().getReport();

			final boolean otherReportIDExists = otherReport.getReportid() != null && otherReport.getReportid().length() > 0;

			if (reportIDExists && otherReportIDExists) {
				if (report.getReportid().equals(otherReport.getReportid())) {
					return frame;
				}
			}
			else if (!reportIDExists && !otherReportIDExists) {
				if (report.getTemplateid().equals(otherReport.getTemplateid())) {
					return frame;
				}
			}
		}
		return null;
	}

	/**
	 * Checks the list of all registered frames, including frames of types not filed in any group.
	 */
	public boolean contains(final JFrame frame)
	{
		return this.framesListenedOn.contains(frame);
	}

	/**
	 * Gathers dialogs, reports and the work area into one list and returns true at the first dirty
	 * frame.
	 */
	public boolean isAnyFrameDirty()
	{
		final List<MIFrameSaveState> saveStateFrames = new ArrayList<MIFrameSaveState>();
		saveStateFrames.addAll(this.openDialogs);
		saveStateFrames.addAll(this.openReports);
		if (this.workAreaFrame != null) {
			saveStateFrames.add(this.workAreaFrame);
		}
		for (final MIFrameSaveState frame : saveStateFrames) {
			if (frame.isDirty()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false only when there are no dialogs, no reports and no work area; frames held only
	 * in framesListenedOn do not count.
	 */
	public boolean isAnyFramesOpen()
	{
		return !(this.openDialogs.isEmpty() && this.openReports.isEmpty() && this.workAreaFrame == null);
	}

	public boolean closeAll()
	{
		return this.closeAll(false);
	}

	/**
	 * Behaves exactly like closeAll(): an unforced close that includes the work-area step.
	 */
	public boolean closeAllWindowsAndTabs()
	{
		return this.closeAll(false);
	}

	// Unless forced, frames may opt out of being closed by "close all windows".
	private static boolean shouldWindowBeClosed(final boolean forceFrameClose, final Window frame)
	{
		if (forceFrameClose) {
			return frame != null;
		}
		else if (frame instanceof MIFrame) {
			return ((MIFrame) frame).isClosedByCloseAllWindows();
		}
		return frame != null;
	}

	public boolean closeAll(final boolean forceFrameClose, final boolean closeWorkArea)
	{
		// The finally block guarantees stopClosingAllFrames runs even when the pass returns false
		// early.
		this.main.startClosingAllFrames();
		try {
			final List<JFrame> framesToClose = new ArrayList<JFrame>();
			// Counting down keeps the remaining indices valid if closing a frame removes entries
			// from the list.
			for (int i = this.openDialogs.size() - 1; i > -1; i--) {
				final MJMain.MJDialogFrame frame = this.openDialogs.get(i);
				if (MJFrameHandler.shouldWindowBeClosed(forceFrameClose, frame)) {
					// A dirty frame is brought to front and sent WINDOW_CLOSING at once, so its
					// own close handling runs. If it is still displayable afterwards, the close
					// was refused and the whole pass stops with false, leaving later frames open.
					// Clean frames are deferred.
					if (frame.isDirty()) {
						MJWindowUtil.moveFrameToFront(frame);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
						if (frame.isDisplayable()) {
							return false;
						}
					}
					else {
						framesToClose.add(frame);
					}
				}
			}
			for (int i = this.openReports.size() - 1; i > -1; i--) {
				final MJReportFrame frame = this.openReports.get(i);
				if (MJFrameHandler.shouldWindowBeClosed(forceFrameClose, frame)) {
					if (frame.isDirty()) {
						MJWindowUtil.moveFrameToFront(frame);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
						if (frame.isDisplayable()) {
							return false;
						}
					}
					else {
						framesToClose.add(frame);
					}
				}
			}

			// Clean frames are closed only after every dirty frame has closed; any that stays
			// displayable stops the pass with false.
			for (final JFrame frame : framesToClose) {
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				if (frame.isDisplayable()) {
					return false;
				}
			}
			// The work area is closed only on macOS, when the application was auto-started, or
			// when forced, and only if the caller asked for it.
			final boolean closeMainFrame = MThisPlatform.getThisPlatform().isMacOSX() || MJClientGUIUtils.isApplicationAutoStarted() || forceFrameClose;

			if (closeWorkArea && closeMainFrame && this.workAreaFrame != null) {
				if (MJFrameHandler.shouldWindowBeClosed(forceFrameClose, this.workAreaFrame)) {
					this.workAreaFrame.dispatchEvent(new WindowEvent(this.workAreaFrame, WindowEvent.WINDOW_CLOSING));
					// Null is checked again because the dispatched close may clear workAreaFrame;
					// a frame still showing means the close was refused.
					if (this.workAreaFrame != null && this.workAreaFrame.isShowing()) {
						return false;
					}
				}
			}
		}
		finally {
			this.main.stopClosingAllFrames();
		}
		// True means no frame refused to close.
		return true;
	}

	/**
	 * The default includes the work-area step.
	 */
	public boolean closeAll(final boolean forceFrameClose)
	{
		return this.closeAll(forceFrameClose, true);
	}

	/**
	 * Holds every frame passed to addFrame, whatever its type.
	 */
	private final List<JFrame> framesListenedOn = new ArrayList<JFrame>();
	private final List<MJMain.MJDialogFrame> openDialogs = new ArrayList<MJMain.MJDialogFrame>();
	private final List<MJReportFrame> openReports = new ArrayList<MJReportFrame>();
	/**
	 * Window names ordered most recent first; getOrderedFrames hands out this list itself.
	 */
	private LinkedList<String /* windowName */> orderedFrames = new LinkedList<String>();
	private MJWorkAreaFrame workAreaFrame;

	private final MJMain main;

	public MText getMtext()
	{
		return this.main.getMtext();
	}

	public List<String /* windowName */> getOrderedFrames()
	{
		return this.orderedFrames;
	}

	/**
	 * A frame reporting dirty is sent its closing event immediately during closeAll rather than
	 * being queued with the clean frames.
	 */
	public interface MIFrameSaveState
	{
		boolean isDirty();
	}

	/**
	 * A null close-all-tabs action makes the Window menu show a disabled placeholder;
	 * isClosedByCloseAllWindows returning false keeps the frame open during an unforced closeAll.
	 */
	public interface MIFrame
	{
		Action getCloseAllTabsAction();

		boolean isClosedByCloseAllWindows();
	}

	/**
	 * The enabled flag is fixed at construction, but the menu builds a new instance on every
	 * rebuild, so the flag matches the counts at that time.
	 */
	private static final class MJCloseAllWindowsAction extends AbstractAction
	{

		MJCloseAllWindowsAction(final MJFrameHandler frameHandler, final boolean enabled)
		{
			super(frameHandler.getMtext().CloseAllWindows());
			this.setEnabled(enabled);
			this.frameHandler = frameHandler;
		}

		@Override
		public void actionPerformed(final ActionEvent e)
		{
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable()
			{
				@Override
				public void run()
				{
					MJCloseAllWindowsAction.this.frameHandler.closeAll();
				}
			});
		}

		private final MJFrameHandler frameHandler;
	}

	/**
	 * Closes dialogs and reports but not the work area; then, only if none refused, runs the work
	 * area's close-all-tabs action when it is enabled. The work-area frame is captured when the
	 * menu is built.
	 */
	private static final class MJCloseAllSeparateWindowsAndTabsAction extends AbstractAction
	{

		MJCloseAllSeparateWindowsAndTabsAction(final MJFrameHandler frameHandler, final MJWorkAreaFrame workAreaFrame, final boolean enabled)
		{
			super(frameHandler.getMtext().CloseAllWindowsAndTabs());
			this.setEnabled(enabled);
			this.frameHandler = frameHandler;
			this.workAreaFrame = workAreaFrame;
		}

		@Override
		public void actionPerformed(final ActionEvent ae)
		{
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(ae.getSource(), new Runnable()
			{

				@Override
				public void run()
				{
					if (MJCloseAllSeparateWindowsAndTabsAction.this.frameHandler.closeAll(false, false)) {
						if (MJCloseAllSeparateWindowsAndTabsAction.this.workAreaFrame != null) {
							final Action closeAllTabsAction = MJCloseAllSeparateWindowsAndTabsAction.this.workAreaFrame.getCloseAllTabsAction();
							if (closeAllTabsAction.isEnabled()) {
								closeAllTabsAction.actionPerformed(ae);
							}
						}
					}
				}
			});
		}

		private final MJFrameHandler frameHandler;
		private final MJWorkAreaFrame workAreaFrame;
	}

	/**
	 * Disabled placeholder whose action does nothing, shown when the active window offers no
	 * close-all-tabs action.
	 */
	private static final class MJEmptyCloseAllTabsAction extends AbstractAction
	{
		public MJEmptyCloseAllTabsAction(final MJFrameHandler frameHandler)
		{
			super(frameHandler.getMtext().CloseAllTabs());
			this.setEnabled(false);
		}

		@Override
		public void actionPerformed(final ActionEvent event)
		{
		}
	}

}
