package com.zalralix.api;

import com.zalralix.plugin.MPluginDialog;
import com.zalralix.plugin.MPluginParameters;

public interface MPanePluginParameters extends MPluginParameters {

	interface MPanePluginParameterRoot extends MPluginParameters.MPluginParameterRoot, MPanePluginParameters {

		/**
		 * Narrows the return type to a root parameter.
		 */
		MPluginParameters.MPluginParameterRoot bindPluginFieldValuesToPane(MPane pane);

	}

	interface MPanePluginParameterChild extends MPluginParameters.MPluginParameterChild, MPanePluginParameters {

		/**
		 * Narrows the return type to a child parameter.
		 */
		MPluginParameters.MPluginParameterChild bindPluginFieldValuesToPane(MPane pane);

	}

	/**
	 * Inside this interface the simple name MPane means this nested type, not
	 * com.zalralix.api.MPane, so both bind methods take this one.
	 */
	public interface MPane {

		MPluginDialog.MPluginField getPluginField(String fieldNameWithTableName);

	}

	int getPanePluginParameterChildCount();

	MPanePluginParameterChild getPanePluginParameterChild(int i);

}
