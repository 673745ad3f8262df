package com.zalralix.widgets.criteriaselector;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.client.local.MText;
import com.zalralix.util.IMParserWarning;
import com.zalralix.widgets.MStdEditMenu;

//----------------------------------------------------------------------------------------------------------------------
// Interface:	MEnvironment
//----------------------------------------------------------------------------------------------------------------------

public interface MEnvironment {

	//----------------------------------------------------------------------------------------------------------------------
	// methods
	//----------------------------------------------------------------------------------------------------------------------

	/**
	 * Gets a master/detail data model that stores a single image of the current session, as
	 * well as preferences, etc.
	 */
	public abstract MGlobalDataModel getGlobalDataModel();

	/**
	 * Gets the localized strings used by the criterion selector
	 */
	public abstract MText getLocalizedMessages();

	/**
	 * Gets an add/edit menu, or null if it is to be omitted from text fields in the tree
	 */
	public abstract MStdEditMenu getStdEditMenu();

	/**
	 * Gets a search restriction for the given control.
	 *
	 * @param controlName - The name of the control for which a new search restriction
	 *                    definition is requested
	 * @return a new search restriction name
	 */
	public abstract String getSearchRestriction(String controlName);

	/**
	 *
	 * @return a interface for handling parser warnings
	 */
	public abstract IMParserWarning getParserWarning();


}
