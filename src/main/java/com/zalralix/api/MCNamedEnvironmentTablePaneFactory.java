/*
 * Hands out one environment per row index and caches it, so repeated calls for the same row return
 * the same object. The pane argument is used only the first time a row is requested.
 */
package com.zalralix.api;

import com.zalralix.api.link.MNamedEnvironment;

import java.util.HashMap;

public class MCNamedEnvironmentTablePaneFactory {

	// caches for persistence of MNamedEnvironments
	private HashMap<Integer, MNamedEnvironment> environments;

	MCNamedEnvironmentTablePaneFactory() {
		environments = new HashMap<>();
	}

	public MNamedEnvironment createEnvironment(final MCTableDataPane pane, final int rowIndex) {
		final Integer key = new Integer(rowIndex);
		MNamedEnvironment environment = environments.get(key);

		if (environment == null) {
			environment = new MCNamedEnvironmentTablePane(pane, rowIndex);
			environments.put(key, environment);
		}
		return environment;
	}

}
