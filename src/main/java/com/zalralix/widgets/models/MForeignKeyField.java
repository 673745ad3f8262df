package com.zalralix.widgets.models;

import com.zalralix.api.MDialogAPIException;
import com.zalralix.api.MForeignKeySearchHandler;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.tagparser.dialogspec.MDSFKDef;
import com.zalralix.api.tagparser.dialogspec.MDSFKDefFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;

public interface MForeignKeyField {

	// ////////////////////  FOREIGN KEY FACETS

	public MForeignKeyField.ForeignKeySearch findForeignKeySearch( boolean matchAll, boolean noPrimary, MForeignKeyField.MForeignKeyGetFieldValueCB cb );

	/**
	 * Overload without the matchAll, noPrimary and callback arguments.
	 */
	public MForeignKeyField.ForeignKeySearch findForeignKeySearch();

	/** Interface for interest in the foreign key of a field */
	public static interface ForeignKeyListener {
		public void foreignKeyChanged();
	}

	/** Add an interest for foreign key changes */
	public void addForeignKeyListener( ForeignKeyListener l );

	/** Remove an interest. */
	public void removeForeignKeyListener( ForeignKeyListener l );

	public static interface ForeignKeySearch {
		public boolean isEnabled();

		public String getSearchTitle();

		public MDSFKDef getFKDef();

		public MForeignKeySearchHandler getSearchHandler( MGlobalDataModel.KeySelectedCallback keySelectedCB ) throws MDialogAPIException.SearchDialogOpenFailure;

		/**
		 * Both overloads throw SearchDialogOpenFailure when no search handler can be opened.
		 */
		public MForeignKeySearchHandler getSearchHandler() throws MDialogAPIException.SearchDialogOpenFailure;

	}

	/**
	 * Joins the two field value callback types so that one object can serve both the pane spec and
	 * the foreign key definition.
	 */
	public static interface MForeignKeyGetFieldValueCB extends MDSPaneSpec.GetFieldValueCB, MDSFKDefFieldOrVariable.GetFieldValueCB {}
}
