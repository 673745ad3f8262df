/*
 * Asks the Java Web Start integration service whether desktop or menu shortcuts exist. If either
 * does, it removes them and requests the same kinds again; outside Web Start the lookup fails and
 * is ignored.
 */
package com.zalralix.client;

import javax.jnlp.IntegrationService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;

public class WorkAround6921609Java16u18 {

	public static void recreateShortCutJava16u18() {
		// Remove existing desktop/start menu shortcuts and request them again.

		try {
			IntegrationService integrationService = (IntegrationService)ServiceManager.lookup(IntegrationService.class.getCanonicalName());
			if (integrationService != null) {
				boolean hasDesktopShortcut = integrationService.hasDesktopShortcut();
				boolean hasMenuShortcut = integrationService.hasMenuShortcut();

				if (hasMenuShortcut || hasDesktopShortcut) {
					// A new request is made only if removal succeeded. Its third argument is the
					// submenu name.
					if (integrationService.removeShortcuts()) {
						// Recreate the shortcuts with empty argument:
						integrationService.requestShortcut(hasDesktopShortcut, hasMenuShortcut, "");
					}
				}
			}
		} catch (UnavailableServiceException e) {
			;
		}

	}

}
