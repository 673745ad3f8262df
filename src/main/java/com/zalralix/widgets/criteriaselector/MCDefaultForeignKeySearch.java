/*
 * Offers a foreign key search for one criterion field. The search is enabled only when the
 * environment's global data model resolves the field's relation and that relation has a search
 * window title. The relation and title are resolved once, in the constructor. Each
 * getSearchHandler call then reads the field's current search restriction from the environment and
 * asks the global data model to create a handler with it, the stored flags, the warning sink and a
 * file selection that yields no files.
 */
package com.zalralix.widgets.criteriaselector;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.MDialogAPIException;
import com.zalralix.api.MForeignKeySearchHandler;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.sql.MSQLExpr;
import com.zalralix.api.tagparser.dialogspec.MDSFKDef;
import com.zalralix.util.IMParserWarning;
import com.zalralix.widgets.columnselector.MFieldDefinition;
import com.zalralix.widgets.models.MForeignKeyField;

import java.io.File;

/** Handles foreign key search for one field. It exposes a getSearchHandler that
 * creates the search handler based on relation, search restriction and default parameters (see
 * MGlobalDataModel.create). */
class MCDefaultForeignKeySearch implements MForeignKeyField.ForeignKeySearch {
	private final MEnvironment environment;
	private final MFieldDefinition fieldDefinition;
	private final MRelation relation;
	private final String searchTitle;
	private final MGlobalDataModel.KeySelectedCallback defaultKeySelectedCallback;
	private final boolean usePreWorkAreaUserSettings;
	private final boolean useDefaultPreWorkAreaUserSettings;
	private final IMParserWarning semWarning;

	/** File selection is not implemented. */
	private final static MDialogAPICallback.FileSelection fileSelection = new MDialogAPICallback.FileSelection() {
		@Override
		public File getInputFile(final String path, final int fileFilter, final int autoclose) {
			return null;
		}

		@Override
		public File getOutputFile(final String path, final int fileFilter, final int autoclose) {
			return null;
		}
	};

	MCDefaultForeignKeySearch(final MEnvironment environment, final MFieldDefinition fieldDefinition,
			final MGlobalDataModel.KeySelectedCallback defaultKeySelectedCallback, final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings,
			final IMParserWarning semWarning) {
		this.environment = environment;
		this.fieldDefinition = fieldDefinition;
		this.defaultKeySelectedCallback = defaultKeySelectedCallback;
		this.usePreWorkAreaUserSettings = usePreWorkAreaUserSettings;
		this.useDefaultPreWorkAreaUserSettings = useDefaultPreWorkAreaUserSettings;
		this.semWarning = semWarning;
		// With no field definition or no global data model, the relation and title both stay null,
		// which disables the search.
		if (fieldDefinition == null || environment.getGlobalDataModel() == null) {
			relation = null;
			searchTitle = null;
		} else {
			final String relationName = fieldDefinition.getRelationName();
			// A field without a relation name, or with a name the global data model does not
			// resolve, leaves the relation null and so the title null too.
			if (relationName == null || environment.getGlobalDataModel() == null) {
				relation = null;
			} else {
				relation = environment.getGlobalDataModel().getRelation(relationName);
			}
			if (relation != null) {
				searchTitle = relation.getSearchWindowTitle();
			} else {
				searchTitle = null;
			}
		}
	}

	/**
	 * Returns no dialog spec definition for any field.
	 */
	@Override
	public MDSFKDef getFKDef() {
		return null;
	}

	@Override
	public MForeignKeySearchHandler getSearchHandler(final MGlobalDataModel.KeySelectedCallback keySelectedCallback) throws MDialogAPIException.SearchDialogOpenFailure {
		// A disabled search gives no handler, and so does a field whose search restriction is null
		// or empty; callers must handle a null result.
		if (searchTitle == null) {
			return null;
		}

		final String searchRestriction = environment.getSearchRestriction(fieldDefinition.getFieldName());
		if (searchRestriction == null || searchRestriction.equals("")) {
			return null;
		}

		// The restriction string becomes an XMQL condition that limits the search; the key
		// selected callback passed in receives the chosen key.
		final MForeignKeySearchHandler handler = environment.getGlobalDataModel().create(keySelectedCallback, fileSelection, relation,
				MSQLExpr.createXMQLCondition(searchRestriction), usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, semWarning);

		return handler;
	}

	/**
	 * Uses the callback given at construction.
	 */
	@Override
	public MForeignKeySearchHandler getSearchHandler() throws MDialogAPIException.SearchDialogOpenFailure {
		return getSearchHandler(defaultKeySelectedCallback);
	}

	@Override
	public String getSearchTitle() {
		return searchTitle;
	}

	@Override
	public boolean isEnabled() {
		return searchTitle != null;
	}
}
