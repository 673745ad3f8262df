/*
 * Receives a callback each time MNavigationModel fires a contents change.
 */
package com.zalralix.client.report;

import java.util.EventListener;

public abstract class MNavigationListener implements EventListener {
	public abstract void contentsChanged();
}
