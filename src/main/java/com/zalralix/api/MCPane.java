/*
 * Keeps the editing state of a dialog pane that is bound to one relation of its owning dialog. The
 * inner abstract MCField gives each field a type-specific aux object (text, boolean or enum) that
 * holds an edited "dirty" value beside the stored value the subclass returns from getFieldValue.
 * An edit goes through an aux setValue. That updates the field's dirty flag, calls the pane's
 * updateDirtyValue, which rescans all fields and notifies the dialog, and, when the value really
 * changed, asks the dialog to refresh dependent data. The pane also builds server records by
 * overlaying validated dirty values or key values onto the stored values, resolves foreign-key
 * searches and the field values that foreign-key expressions read, and tracks a current pane state
 * and a lock flag that decide whether fields are closed or mandatory.
 */
package com.zalralix.api;

import com.zalralix.api.appcall.MClientFile;
import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.MDDServer;
import com.zalralix.api.dialogdata.datavalue.MBooleanDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MDataValueList;
import com.zalralix.api.dialogdata.datavalue.MEnumDataValue;
import com.zalralix.api.dialogdata.datavalue.MIntegerDataValue;
import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.favorites.MFavoritesMarkedAsOutOfDateByThis;
import com.zalralix.api.link.MCFieldRelatedWindowList;
import com.zalralix.api.link.MCFieldValueDelegate;
import com.zalralix.api.link.MCPaneRelatedWindowList;
import com.zalralix.api.link.MFieldValueDelegate;
import com.zalralix.api.link.MLinkCommandFactory;
import com.zalralix.api.link.MRelatedWindowList;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.settings.dialog.MDialogSettings;
import com.zalralix.api.sql.MSQLExpr;
import com.zalralix.api.tagparser.MTagType;
import com.zalralix.api.tagparser.dialogspec.MDSFKDef;
import com.zalralix.api.tagparser.dialogspec.MDSFKDefFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSField;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;
import com.zalralix.api.tagparser.dialogspec.MEnumFieldTypeTagValue;
import com.zalralix.api.tagparser.layout.IMSLFieldOrVariable;
import com.zalralix.api.tagparser.layout.MSLButtons;
import com.zalralix.api.tagparser.layout.MSLDropdownButton;
import com.zalralix.client.local.MMessage;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MLogger;
import com.zalralix.util.MMandatoryField;
import com.zalralix.widgets.models.MForeignKeyField;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jaxb.workarea.KernelListedKey;

import org.apache.commons.lang.StringUtils;

public abstract class MCPane implements MPane {
    /**
     * Identifier this pane adds to dependency information: "DIALOG." plus the dialog name, then
     * "." plus the relation name unless that name is empty. Dialog "D" with relation "R" gives
     * "DIALOG.D.R"; an empty relation name gives "DIALOG.D".
     */
    private final String objectChanged;

    private final MCMSLDialog dialog;
    public MCMSLDialog getMCMSLDialog() {
        return dialog;
    }

    /**
     * These accessors read through the owning dialog on every call, so the pane uses the dialog's
     * text and data models and caches none of them.
     */
    final com.zalralix.client.local.MText getMText() { return dialog.getMText(); }
    public final MGlobalDataModel getGlobalDataModel() { return dialog.getGlobalDataModel(); }
    public final MCGlobalDataModel getCGlobalDataModel() { return dialog.getCGlobalDataModel(); }

    public final MCPane getImpl() { return this; }

    private final MDSPaneSpec paneSpec;
    public MDSPaneSpec getPaneSpec() { return paneSpec; }
    final String getRelationName() { return paneSpec.getRelationName(); }
    
    /**
     * The relation is looked up by name in the client global data model on every call; nothing is
     * cached in the pane.
     */
    public final MRelation getRelation() { return getCGlobalDataModel().getRelation(getRelationName()); }
    
    /**
     * Returns null for a null or empty name, when the user is not logged in, when the appcall
     * raises an external error, and when no client file comes back. Otherwise it returns the local
     * file of the fetched image, so callers must handle null in all of these cases.
     */
    protected File getImageFile(String file, MDialogAPICallback.Alert alertCallback) {
        if (file == null || file.length() == 0) {
            return null;
        }
        MClientFile cf = null;
        try {
            cf = getGlobalDataModel().getAppcall().getImage(file, alertCallback);
        }
        catch (NotLoggedInException ex) {
            return null;
        }
        catch (MExternalError ex) {
            return null;
        }
        return (cf != null) ? cf.getFile() : null;
    }

    /**
     * The index is a position in the pane's field list, 0 up to getFieldCount() - 1, as the loops
     * below use it. It is not the pane spec index: several pane fields can map to one spec entry.
     */
    abstract MCField getCField(int fieldIndex);

    /**************************************************************************
     * MCField
     */
    public abstract class MCField implements MField {
        /**
         * Identifier this field adds to dependency information. A variable gives
         * "DIALOG.<dialog>.<name>"; a relation field gives "DIALOG.<dialog>.<relation>.<name>", so
         * dialog "D", relation "R" and field "F" give "DIALOG.D.R.F".
         */
        private final String objectChanged;

        /**
         * All flags are fixed here for the life of the field. closedInExist is true when the
         * dialog's access does not allow modify, the spec forbids update, or the layout closes the
         * field in update. closedInNew is true when the spec forbids new or the layout closes it
         * in new. mandatory is true when either the spec or the layout marks it. The
         * state-dependent decision is made later in isClosed.
         */
        protected MCField(IMSLFieldOrVariable slFieldOrVariable, int cFieldIndex) {
            final MDSFieldOrVariable dsFieldOrVariable = slFieldOrVariable.getDSFieldOrVariable();
            objectChanged = "DIALOG." + dialog.getDialogName() + "." + (slFieldOrVariable.isVariable() ? dsFieldOrVariable.getName() : (getRelationName() + "." + dsFieldOrVariable.getName()));
            closedInExist = !dialog.dialogAccess.isModify() || !dsFieldOrVariable.getRWUpdate() || slFieldOrVariable.isClosedInUpdate();
            closedInNew = !dsFieldOrVariable.getRWNew() || slFieldOrVariable.isClosedInNew();
            mandatory = dsFieldOrVariable.getMandatory() || slFieldOrVariable.isMandatory();
            // paneSpecIndex positions the field in the spec's value list and indexes every
            // MDataValueList built below. fieldIndex is its position among the pane's fields. Both
            // are needed because the same spec entry can appear as several pane fields.
            paneSpecIndex = dsFieldOrVariable.getPaneSpecIndex();
            fieldIndex = cFieldIndex;
        }

        private final boolean closedInExist;
        private final boolean closedInNew;
        private final boolean mandatory;
        private final int paneSpecIndex;
        private final int fieldIndex;

        /**
         * Adds this field's identifier to the given dependency information, so that the
         * information names the field and not only the pane.
         */
        public void addObjectChanged(MDDFromServer.MCNonEmptyDependencyInformation dependencyInformation) {
            assert dependencyInformation != null : "Parameter error, 'nonEmptyDependencyInformation' must be != null";
            dependencyInformation.addObjectChanged(objectChanged);
        }

        protected boolean isClosedInExist() { return closedInExist; }
        protected boolean isClosedInNew() { return closedInNew; }

        @Override
        public final MPane getPane() { return MCPane.this; }

        abstract String getDebugClassName();

        @Override
        public String toString() { return getDebugClassName() + "{name=\"" + getName() + "\", index=" + getFieldIndex(); }

        /**********************************************************************
         * ForeignKeySearch
         */
        private final MForeignKeyField.ForeignKeySearch NoForeignKeySearch = new MForeignKeyField.ForeignKeySearch() {
            // Shared disabled search, returned whenever neither a foreign-key definition nor a
            // primary relation applies. It still supplies a title, the find-menu text with
            // ampersands removed, so a label can be shown.
            @Override
            public boolean isEnabled() { return false; }
            @Override
            public String getSearchTitle() { return MMessage.removeAmpersands(getMText().FindMenu("")); }
            @Override
            public MDSFKDef getFKDef() { return null; }
            @Override
            public MForeignKeySearchHandler getSearchHandler(MGlobalDataModel.KeySelectedCallback cb) { return null; }
            @Override
            public MForeignKeySearchHandler getSearchHandler() { return null; }
        };

        /**
         * Foreign-key listeners are not stored by this base class; adding and removing them has no
         * effect.
         */
        @Override
        public void addForeignKeyListener(MForeignKeyField.ForeignKeyListener l) {}
        @Override
        public void removeForeignKeyListener(MForeignKeyField.ForeignKeyListener l) {}

        /**
         * The search is built in steps. The caller's value callback is used, or else the pane's
         * own. The spec field's foreign-key definition is looked up with that callback. The pane's
         * own relation serves as the primary relation only when noPrimary is false and the spec
         * field is a key field. When the definition's relation resolves, it wins over the primary
         * relation for the searched relation, the title and the SQL condition. If neither relation
         * resolves, or the chosen relation has no search window title, the disabled
         * NoForeignKeySearch is returned.
         */
        @Override
        public final MForeignKeyField.ForeignKeySearch findForeignKeySearch(boolean matchAll, boolean noPrimary, MForeignKeyField.MForeignKeyGetFieldValueCB getFieldValueCB) {
            final MDSFieldOrVariable f = getDSField();
            final MForeignKeyField.MForeignKeyGetFieldValueCB fieldValueCB = (getFieldValueCB != null) ? getFieldValueCB : paneGetFKFieldValueCB;
            final MDSFKDef fkdef = f.findFKDef(fieldValueCB, matchAll);
            final MRelation primaryRelation;
            // Example: a key field without a foreign-key definition, called with noPrimary false,
            // gets a search over the pane's own relation restricted by the dialog's clause. Called
            // with noPrimary true, the same field gets the disabled search.
            if (noPrimary) {
                primaryRelation = null;
            } else if (f instanceof MDSField) {
                final MDSField df = (MDSField)f;
                primaryRelation = df.getKey() ? MCPane.this.getRelation() : null;
            } else {
                primaryRelation = null;
            }
            if (fkdef != null || primaryRelation != null) {
                // Default handling of a selected result key: it copies values from the result into
                // open fields of this pane. With a definition, each definition entry's foreign-key
                // field goes to the open field at that entry's spec index. Without one, every spec
                // field is copied by its own name from the primary relation's result.
                final MGlobalDataModel.KeySelectedCallback defaultKeySelectedCallback =
                new MGlobalDataModel.KeySelectedCallback() {
                    @Override
                    public void keySelected(MSearchHandler.ResultKey key) throws NotLoggedInException, MExternalError {
                        if (MLogger.isEnabled()) {
                            MCPane.this.dialog.logger.debug("api:search:keySelected", key.toString());
                        }
                        if (fkdef != null) {
                            final int count = fkdef.getFKDefFieldOrVariableCount();
                            for (int i = 0; i < count; i++) {
                                final MDSFKDefFieldOrVariable foreignKeyFieldOrVariable = fkdef.getFKDefFieldOrVariable(i);
                                try {
                                    final MCField field = findOpenField(foreignKeyFieldOrVariable.getFieldOrVariableReference().getPaneSpecIndex());
                                    final MDataValue value = key.getFieldValue(foreignKeyFieldOrVariable.getFKField());
                                    if (MLogger.isEnabled()) {
                                        MCPane.this.dialog.logger.debug("api:search:keySelected", field + " --> " + value);
                                    }
                                    // The value is applied through the aux as a programmatic
                                    // update, so the aux decides about dirty tracking and
                                    // notifications exactly as for other updates. A missing open
                                    // field or a missing result column is skipped, and the
                                    // remaining fields are still filled.
                                    field.getFieldAux().updateValue(value);
                                } catch (MPane.FieldNotFoundException ignore) {
                                } catch (MSearchHandler.ResultKey.FieldNotFoundException ignore) {
                                }
                            }
                        } else {
                            if (primaryRelation != null) {
                                final MDSPaneSpec paneSpec = getPaneSpec();
                                for (int i = 0; i < paneSpec.getFieldOrVariableCount(); i++) {
                                    final MDSFieldOrVariable fieldOrVariable = paneSpec.getFieldOrVariable(i);
                                    try {
                                        final MCField field = findOpenField(fieldOrVariable.getPaneSpecIndex());
                                        final MDataValue value = key.getFieldValue(fieldOrVariable.getName());
                                        if (MLogger.isEnabled()) {
                                            MCPane.this.dialog.logger.debug("api:search:keySelected", field + " --> " + value);
                                        }
                                        field.getFieldAux().updateValue(value);
                                    } catch (MPane.FieldNotFoundException ignore) {
                                    } catch (MSearchHandler.ResultKey.FieldNotFoundException ignore) {
                                    }
                                }
                            }
                        }
                    }
                };
                // The definition names its relation by id. If the id is unknown to the data model,
                // fkRelation stays null and only a primary relation can still give a search.
                final MCGlobalDataModel globalDataModel = getCGlobalDataModel();
                final String fkRelId = (fkdef != null) ? fkdef.getFKRelation() : null;
                final MRelation fkRelation = (fkRelId != null) ? globalDataModel.getRelation(fkRelId) : null;
                if (fkRelation != null || primaryRelation != null) {
                    final MRelation searchRelation;
                    final String searchTitle;
                    if (fkRelation != null) {
                        searchRelation = fkRelation;
                        searchTitle = fkRelation.getSearchWindowTitle();
                    } else if (primaryRelation != null) {
                        searchRelation = primaryRelation;
                        searchTitle = primaryRelation.getSearchWindowTitle();
                    } else {
                        throw new MInternalError("No foreign key relation or primary relation for search title");
                    }
                    // A relation without a search window title gives the disabled search, even
                    // though a relation was found.
                    if (searchRelation != null && searchTitle != null) {
                        final MSQLExpr.Condition dialogCondition;
                        if (fkRelation != null) {
                            // The condition comes from this field's entry in the definition and
                            // reads other fields' current values through the same callback, so the
                            // search is restricted by what the dialog currently holds. The result
                            // then passes through cleanupIntegerEnumerationConditions.
                            final MDSFKDefFieldOrVariable fkField = fkdef.getFKDefFieldOrVariable(f);
                            dialogCondition = fkField.makeSQL(globalDataModel, fieldValueCB).cleanupIntegerEnumerationConditions();
                        } else if (primaryRelation != null) {
                            dialogCondition = MCPane.this.dialog.getClause();
                        } else {
                            throw new MInternalError("No dialog condition");
                        }
                        // Relation, title and condition are fixed when this object is created. A
                        // new handler is made on each getSearchHandler call, and the no-argument
                        // form uses the default key-selected handling above.
                        return new MForeignKeyField.ForeignKeySearch() {
                            @Override
                            public boolean isEnabled() { return true; }
                            @Override
                            public String getSearchTitle() { return searchTitle; }
                            @Override
                            public MDSFKDef getFKDef() { return fkdef; }
                            @Override
                            public MForeignKeySearchHandler getSearchHandler(MGlobalDataModel.KeySelectedCallback cb) throws MDialogAPIException.SearchDialogOpenFailure {
                                return MCForeignKeySearchHandler.create(globalDataModel, cb, dialog.fileSelectionCB, searchRelation, dialogCondition, true, true, semWarning);
                            }
                            @Override
                            public MForeignKeySearchHandler getSearchHandler() throws MDialogAPIException.SearchDialogOpenFailure {
                                return getSearchHandler(defaultKeySelectedCallback);
                            }
                        };
                    }
                }
            }
            return NoForeignKeySearch;
        }

        @Override
        public final MForeignKeyField.ForeignKeySearch findForeignKeySearch() { return findForeignKeySearch(false, true, null); }

        /**********************************************************************
         * MField
         */
        final int getPaneSpecIndex() { return paneSpecIndex; }
        @Override
        public final int getFieldIndex() { return fieldIndex; }

        /**
         * Old values are the stored values from the subclass. The delegate form lets the caller
         * supply names and values instead, and a null delegate gives the plain lookup.
         */
        protected final MDataValue getOldDataValue() { return getFieldValue(getDSField()); }
        protected final MDataValue getOldDataValue(MFieldValueDelegate delegate) { return (delegate == null) ? getFieldValue(getDSField()) : getFieldValue(getDSField(), delegate); }

        /**
         * Subclasses notify their own value listeners here. Each aux calls this after any change
         * that the display has to pick up.
         */
        abstract void fireValueChanged();
        public void format() {}
        public final boolean isDirty() { return getFieldAux().isDirty(); }
        final void clearDirtyValue(boolean fire) { getFieldAux().clearDirtyValue(fire); }

        /**
         * Programmatic assignment. It goes through the aux's updateValue, so each field type
         * applies its own dirty and notification rules.
         */
        final void setValue(MDataValue dataValue) throws NotLoggedInException, MExternalError { getFieldAux().updateValue(dataValue); }
        /**
         * Parses the app-call string form (used for favorites) with this field's spec type and the
         * dialog's text resources.
         */
        final MDataValue getValueFromAppCallString(String str) throws MDataValueFormatException { return getDSField().getType().parseAppCallString(str, getMText()); }

        abstract MCFieldAux getFieldAux();

        /**
         * Returns null when the field is not dirty. Callers take null to mean "keep the stored
         * value".
         */
        final MDataValue getAndValidateDirtyDataValue() throws MDataValidationException {
            return getFieldAux().getAndValidateDirtyDataValue();
        }
        protected final void updateCancel() throws NotLoggedInException, MExternalError { getFieldAux().updateCancel(); }

        /**
         * Only text fields hold favorites; the other aux types ignore this call.
         */
        void updateFavoritesFromServer(MFavorites.PaneFavorites favorites) { getFieldAux().updateFavoritesFromServer(favorites); }

        /**********************************************************************
         * MCFieldAux
         */
        protected abstract class MCFieldAux {
            /**
             * Each field has one aux object that holds its type-specific edited state. The pane's
             * record building, cancel and validation reach the edits only through these methods.
             */
            abstract boolean isDirty();
            abstract void clearDirtyValue(boolean fire);
            /**
             * A format error is wrapped in an InvalidFieldValue that names this field and carries
             * the parser's message, so a validation failure points at the field that caused it.
             */
            final MDataValue getAndValidateDirtyDataValue() throws MDataValidationException {
                if (isDirty()) {
                    try {
                        return getAndValidateDirtyDataValueAux();
                    } catch (final MDataValueFormatException e) {
                        throw new MDataValidationException.InvalidFieldValue() {
                            @Override
                            MField getField() { return MCField.this; }
                            @Override
                            String getErrorMessage() { return e.getMessage(); }
                        };
                    }
                }
                return null;
            }
            protected abstract MDataValue getAndValidateDirtyDataValueAux() throws MDataValueFormatException;
            abstract void updateValue(MDataValue dataValue) throws NotLoggedInException, MExternalError;
            abstract void updateFromServer(MState.Pane state, MDataValue oldValue, MDataValue newValue);
            abstract void updateFavoritesFromServer(MFavorites.PaneFavorites favorites);
            public abstract boolean isEmpty();

            /**
             * Acts only when dirty. Clearing with fire lets the pane rescan its dirty flag. The
             * value-changed event and the dependency refresh follow because displayed data may
             * depend on the edit that was thrown away.
             */
            final void updateCancel() throws NotLoggedInException, MExternalError {
                if (isDirty()) {
                    clearDirtyValue(true);
                    fireValueChanged();
                    refreshBecauseDialogDependencyInformationChanged(MCField.this);
                }
            }
            
            /**
             * Gives the value the field currently means: the parsed dirty value, null when the
             * edited text cannot be parsed, or else the stored value.
             */
            MDataValue getCurrentMDataValue() {
                if (isDirty()) {
                    try {
                        return getAndValidateDirtyDataValueAux();
                    } catch (final MDataValueFormatException e) {
                        return null;
                    }
                } else {
                    return getOldDataValue();
                }
            }

            abstract void preferencesChanged();
        }

        /**********************************************************************
         * MCTextFieldAux
         */
        protected final class MCTextFieldAux extends MCFieldAux {
            /**
             * Text shown for every text field while the pane is empty.
             */
            private static final String EMPTY_VAL = "";
            
            // There must be a 'dirtyStr' unless the object value has been explicitly
            // set by a call to 'updateValue(MDataValue)'.
            protected String dirtyStr;
            /**
             * Parsed form of dirtyStr, cached by checkDirty, or a value set directly through
             * updateValue. setValue(String) resets it to null so the new text is parsed again.
             */
            protected MDataValue dirtyVal;
            
            /**
             * Result of the last checkDirty. isDirty trusts it only while dirtyStr or dirtyVal
             * exists.
             */
            private boolean textFieldDirty;
            /**
             * Null when the pane had no favorites for this field at construction.
             * updateFavoritesFromServer only updates an existing holder, so such a field never
             * gets favorites later.
             */
            private MCTextFieldFavorite favoriteValues;

            /**
             * Only favorites for this field's name are taken from the pane's favorites. A missing
             * pane or field favorite leaves the holder null.
             */
            MCTextFieldAux(MFavorites.PaneFavorites paneFavorites) {
                if (paneFavorites != null) {
                    final MFavorites.FieldFavorite favorite = paneFavorites.getFieldFavorite(getName());
                    if (favorite != null) {
                        this.favoriteValues = new MCTextFieldFavorite(favorite);
                    } else {
                        this.favoriteValues = null;
                    }
                } else {
                    this.favoriteValues = null;
                }
                this.textFieldDirty = false;
            }

            MField.FavoriteValues getFavoriteValues() { return favoriteValues; }

            /**
             * Cheap string comparison first, then a value comparison. Example: the stored value
             * shows as "1.00" and the user types "1.0". The strings differ, but if both parse to
             * the same value the field is not dirty. Text that cannot be parsed counts as dirty
             * with dirtyVal null, so a later validation reports the error. The pane is told the
             * result on every path.
             */
            private boolean checkDirty() {
                if (dirtyStr == null && dirtyVal == null) {
                    updateDirtyValue(false);
                    return false;
                }
                try {
                    boolean isDirty;
                    if (dirtyStr != null) {
                        // A differing string is compared again as a parsed value
                        isDirty = !StringUtils.equals(dirtyStr, getOldValue());
                        if (isDirty) {
                            if (dirtyVal == null) {
                                dirtyVal = getAndValidate(dirtyStr);
                            }
                            isDirty = !dirtyVal.equals(getOldDataValue());
                        }
                    } else {
                        isDirty = !dirtyVal.equals(getOldDataValue());
                    }
                    textFieldDirty = isDirty;
                } catch (final MDataValueFormatException ex) {
                    textFieldDirty = true;
                    dirtyVal = null;
                }
                updateDirtyValue(textFieldDirty);
                return textFieldDirty;
            }

            @Override
            boolean isDirty() { return (dirtyStr == null && dirtyVal == null) ? false : textFieldDirty; }
            @Override
            void clearDirtyValue(boolean fire) {
                dirtyStr = null;
                dirtyVal = null;
                textFieldDirty = false;
                if (fire) { updateDirtyValue(textFieldDirty); }
            }

            /**
             * The item is picked by position when index is true and an index is given, and
             * out-of-range positions give nothing. Otherwise, including index true with a null
             * index, the item is looked up by its display value. With no item nothing happens.
             * Otherwise every companion field value of the item is set. Callers must ensure
             * favoriteValues is non-null.
             */
            private void setFavoriteValues(String favoriteValue, boolean index, Integer indexOptional) throws NotLoggedInException, MExternalError {
                MCPane.this.dialog.logger.debug("api:dialog:favorites", "favoriteValue = " + favoriteValue + " index = " + (indexOptional == null ? "null" : indexOptional.toString()));
                Integer idx = null;
                MField.FavoriteValues.SingleItem fvItem = null;
                if (index && indexOptional != null) {
                    idx = indexOptional;
                    if (idx >= 0 && idx < favoriteValues.getItemCount()) {
                        final MField.FavoriteValues.SingleItem item = favoriteValues.getItem(idx);
                        if (item != null) {
                            fvItem = item;
                        }
                    }
                } else {
                    fvItem = favoriteValues.getItem(favoriteValue);
                }
                if (fvItem == null) {
                    return;
                }
                for (int i = 0; i < fvItem.getFieldValueCount(); i++) {
                    final MField.FavoriteValues.SingleItem.FieldValue ifv = fvItem.getFieldValue(i);
                    ifv.setTheFieldValue();
                }
            }

            /**
             * Ignored while inServerUpdate is set, so values pushed while server data is applied
             * are not recorded as edits. forceRefresh is true only when the text really changed:
             * null to "ab" gives true, "ab" to "ab" gives false, and null to null gives false.
             * Value listeners and the refresh run only when the new text leaves the field dirty.
             * Editing back to the stored text fires nothing here, though checkDirty still passes
             * the clean state to the pane.
             */
            void setValue(String valueStr) throws NotLoggedInException, MExternalError {
                if (inServerUpdate) {
                    return;
                }
                final boolean forceRefresh = !((dirtyStr != null) == (valueStr != null) && (dirtyStr == null || valueStr == null || StringUtils.equals(dirtyStr, valueStr)));
                dirtyStr = valueStr;
                dirtyVal = null;
                if (checkDirty()) {
                    fireValueChanged();
                    if (forceRefresh) {
                        refreshBecauseDialogDependencyInformationChanged(MCField.this);
                    }
                }
            }

            /**
             * Companion favorite fields are filled before this field's own text is set, and only
             * when the new text differs from what the field currently shows.
             */
            void setValue(String valueStr, boolean byIndex, Integer index) throws NotLoggedInException, MExternalError {
                if (inServerUpdate) {
                    return;
                }
                if (!StringUtils.equals(valueStr, getValue()) && favoriteValues != null) {
                    setFavoriteValues(valueStr, byIndex, index);
                }
                setValue(valueStr);
            }

            void format() { fireValueChanged(); }
            @Override
            public String toString() { return '"' + getValue() + '"'; }

            /**
             * An empty pane always shows EMPTY_VAL. Otherwise the text is formatted with the
             * user's preferences and the layout's zero-suppression, time and multiline options,
             * plus whether the stored value is multiline.
             */
            protected final String toGUI(MState.Pane state, MDataValue value) {
                return (state == MState.Pane.PaneEmpty) ? EMPTY_VAL : value.toGUIString(getGlobalDataModel().getPreferences(), getSLField().getZeroSuppression(), getSLField().isVisualizeAsTime(), getSLField().isMultiline(), getOldDataValue().isMultiline());
            }
            private String getOldValue() {
                return toGUI(getCurrentPaneState(), getOldDataValue());
            }
            /**
             * Precedence: the parsed dirty value, then the raw typed text, then the stored value.
             */
            String getValue() {
                // Must always return a non-null value, especially since the value is used as search
                // string for searchable dropdowns during editing and setting the search string to
                // null is intentionally interpreted as 'clear all constraints'.
                return (dirtyVal != null) ? toGUI(getCurrentPaneState(), dirtyVal) :
                    ((dirtyStr != null) ? dirtyStr :
                        getOldValue());
            }
            @Override
            protected MDataValue getAndValidateDirtyDataValueAux() throws MDataValueFormatException {
                // Uses the cached parse when there is one; otherwise parses dirtyStr now, and a
                // format error goes to the caller.
                return (dirtyVal != null) ? dirtyVal : getAndValidate(dirtyStr);
            }
            private MDataValue getAndValidate(String guiStr) throws MDataValueFormatException {
                final MPreferences preferences = MCPane.this.getGlobalDataModel().getPreferences();
                return getDSField().getType().parseGUIString(guiStr, getSLField().isMultiline(), preferences, getSLField().isVisualizeAsTime());
            }
            /**
             * True when no text is pending or the pending text parses.
             */
            boolean isValid() {
                boolean exception = false;
                if (dirtyStr != null) {
                    try {
                        getAndValidate(dirtyStr);
                    } catch (final MDataValueFormatException e) {
                        exception = true;
                    }
                } else {
                    return true;
                }
                return !exception;
            }
            @Override
            public boolean isEmpty() {
                try {
                    return (dirtyStr != null) ? getAndValidate(dirtyStr).isEmpty() : (dirtyVal != null) ? dirtyVal.isEmpty() : getOldDataValue().isEmpty();
                } catch (final MDataValueFormatException e) {
                    return false;
                }
            }

            @Override
            void updateFromServer(MState.Pane state, MDataValue oldValue, MDataValue newValue) {
                clearDirtyValue(false);
                fireValueChanged();
                valueChanged(oldValue, newValue);
            }

            @Override
            void updateFavoritesFromServer(MFavorites.PaneFavorites paneFavorites) {
                if (favoriteValues != null) {
                    if (paneFavorites != null) {
                        final MFavorites.FieldFavorite favorite = paneFavorites.getFieldFavorite(getName());
                        if (favorite != null) {
                            favoriteValues.setFieldFavorite(favorite);
                        }
                    } else {
                        favoriteValues.setFieldFavorite(null);
                    }
                }
            }

            @Override
            void updateValue(MDataValue dataValue) {
                dirtyVal = dataValue;
                dirtyStr = null;
                checkDirty();
                fireValueChanged();
            }

            @Override
            MDataValue getCurrentMDataValue() {
                return dirtyVal != null ? dirtyVal : getOldDataValue();
            }

            /**********************************************************************
             * MCTextFieldFavorite
             */
            protected final class MCTextFieldFavorite implements MField.FavoriteValues {
                /**
                 * items keeps only single items in favorite order. valueMap is an index by display
                 * value that is built lazily and dropped whenever items are replaced.
                 */
                private List<MCTextFieldFavoriteSingleItem> items;
                private Map<String, MField.FavoriteValues.SingleItem> valueMap;
                private MFavorites.FieldFavorite fieldFavorite;
                protected final String fieldFavoriteName;


                /**
                 * The field name is fixed from the first favorite, and later favorites must carry
                 * the same name. Items other than single items are skipped.
                 */
                MCTextFieldFavorite(MFavorites.FieldFavorite paraFieldFavorite) {
                    assert paraFieldFavorite != null : "'fieldFavorite' must be != null";
                    this.fieldFavorite = paraFieldFavorite;
                    this.fieldFavoriteName = this.fieldFavorite.getFieldName();
                    this.items = new ArrayList<MCTextFieldFavoriteSingleItem>();
                    this.valueMap = null;
                    for (int i = 0; i < this.fieldFavorite.getItemCount(); i++) {
                        final MFavorites.FieldFavorite.Item item = this.fieldFavorite.getItem(i);
                        if (item instanceof MFavorites.FieldFavorite.SingleItem) {
                            this.items.add(new MCTextFieldFavoriteSingleItem((MFavorites.FieldFavorite.SingleItem)item));
                        }
                    }
                }

                /**
                 * A non-null favorite replaces the items and always notifies listeners. Null
                 * clears everything and notifies only if there was something to clear.
                 */
                public void setFieldFavorite(MFavorites.FieldFavorite paraFieldFavorite) {
                    if (paraFieldFavorite != null) {
                        assert paraFieldFavorite.getFieldName().equals(fieldFavoriteName) : "'fieldFavorite.getFieldName()' differs from field name obtained in constructor";
                        this.items = new ArrayList<MCTextFieldFavoriteSingleItem>();
                        this.valueMap = null;
                        for (int i = 0; i < paraFieldFavorite.getItemCount(); i++) {
                            final MFavorites.FieldFavorite.Item item = paraFieldFavorite.getItem(i);
                            if (item instanceof MFavorites.FieldFavorite.SingleItem) {
                                this.items.add(new MCTextFieldFavoriteSingleItem((MFavorites.FieldFavorite.SingleItem)item));
                            }
                        }
                        this.fieldFavorite = paraFieldFavorite;
                        fireFavoriteValuesChanged();
                    } else {
                        final boolean wasEmpty = this.items.isEmpty() && ((this.valueMap != null) ? this.valueMap.isEmpty() : true);
                        this.items = new ArrayList<MCTextFieldFavoriteSingleItem>();
                        this.valueMap = null;
                        this.fieldFavorite = null;
                        if (!wasEmpty) {
                            fireFavoriteValuesChanged();
                        }
                    }
                }

                @Override
                public int getItemCount() { return this.items.size(); }
                @Override
                public MField.FavoriteValues.SingleItem getItem(int i) { return this.items.get(i); }
                @Override
                public MField.FavoriteValues.SingleItem getItem(String valueString) {
                    if (this.valueMap == null) {
                        this.valueMap = new HashMap<String, MField.FavoriteValues.SingleItem>();
                        for (int i = (getItemCount() - 1); i >= 0; i--) {
                            final MField.FavoriteValues.SingleItem it = getItem(i);
                            this.valueMap.put(it.getValue(), it);
                        }
                    }
                    return this.valueMap.get(valueString);
                }

                /**
                 * Single item of available record favorites for a field. Here
                 * identified by field name and additionally with a title and a
                 * list of values of other fields.
                 */
                protected final class MCTextFieldFavoriteSingleItem implements MField.FavoriteValues.SingleItem {

                    /**
                     * Other fields that the favorite also sets; the favorite's own field is left
                     * out.
                     */
                    private final List<MCTextFieldFavorite.MCTextFieldFavoriteSingleItem.MCTextFieldFavoriteFieldValue> fieldValues;
                    private final String title;
                    private final String value;
                    /**
                     * Null when the favorite's string could not be parsed, in which case getValue
                     * shows the raw string.
                     */
                    private MDataValue dataValue;

                    /**
                     * A parse failure is printed to standard error and the item is kept, shown by
                     * its raw string.
                     */
                    MCTextFieldFavoriteSingleItem(MFavorites.FieldFavorite.SingleItem singleItem) {
                        this.title = singleItem.getTitle();
                        MDataValue dv;
                        try {
                            dv = getValueFromAppCallString(singleItem.getValue());
                        } catch (MDataValueFormatException e) {
                            dv = null;
                            System.err.println("Error converting favorite value string '" + singleItem.getValue() + "'");
                        }
                        this.dataValue = dv;
                        this.value = singleItem.getValue();
                        this.fieldValues = new ArrayList<MCTextFieldFavorite.MCTextFieldFavoriteSingleItem.MCTextFieldFavoriteFieldValue>();
                        for (int i = 0; i < singleItem.getFieldValueCount(); i++) {
                            final MFavorites.FieldFavorite.SingleItem.FieldValue fieldValue = singleItem.getFieldValue(i);
                            // The favorite's own field is skipped.
                            if (!fieldValue.getFieldName().equals(fieldFavoriteName)) {
                                this.fieldValues.add(new MCTextFieldFavoriteFieldValue(fieldValue));
                            }
                        }
                    }

                    @Override
                    public String getTitle() { return this.title; }

                    @Override
                    public String getValue() {
                        final MPreferences pref = getGlobalDataModel().getPreferences();
                        return (this.dataValue != null) ? this.dataValue.toGUIString(pref, false) : this.value;
                    }

                    @Override
                    public int getFieldValueCount() { return this.fieldValues.size(); }
                    @Override
                    public MField.FavoriteValues.SingleItem.FieldValue getFieldValue(int i) { return this.fieldValues.get(i); }

                    /**
                     * Value of another field which is set together with the
                     * favorite. The fields are looked up by name when needed.
                     */
                    protected final class MCTextFieldFavoriteFieldValue implements MField.FavoriteValues.SingleItem.FieldValue {

                        private final String fieldName;
                        private final String textFieldFavoriteFieldValue;
                        private MDataValue textFieldFavoriteFieldDataValue;
                        /**
                         * Set on the first attempt, so the name lookup and the parse are tried
                         * only once. After a failure the value stays null and setTheFieldValue
                         * does nothing.
                         */
                        private boolean dataValueFound;
                        /**
                         * All pane fields with this name, resolved on first use. Null until then,
                         * or when the name is unknown.
                         */
                        private MCField[] fields;

                        MCTextFieldFavoriteFieldValue(MFavorites.FieldFavorite.SingleItem.FieldValue fieldValue) {
                            this.fieldName = fieldValue.getFieldName();
                            this.textFieldFavoriteFieldDataValue = null;
                            this.textFieldFavoriteFieldValue = fieldValue.getValue();
                            this.dataValueFound = false;
                            this.fields = null;
                        }

                        @Override
                        public String getValue() { return this.textFieldFavoriteFieldValue; }

                        /**
                         * Finds every field with the name and parses the stored string with the
                         * first field's type. An unknown name or a parse error is printed to
                         * standard error and gives null.
                         */
                        private MDataValue getDataValue() {
                            if (!this.dataValueFound) {
                                this.dataValueFound = true;
                                try {
                                    this.fields = getFields(this.fieldName);
                                } catch (MPane.FieldNotFoundException e) {
                                    System.err.println("Error converting favorite value string '" + getValue() + "' : " + e.getMessage());
                                    return null;
                                }
                                final MCField field = this.fields[0];
                                try {
                                    this.textFieldFavoriteFieldDataValue = field.getValueFromAppCallString(this.textFieldFavoriteFieldValue);
                                } catch (MDataValueFormatException e) {
                                    System.err.println("Error converting favorite value string '" + getValue() + "' : " + e.getMessage());
                                    this.textFieldFavoriteFieldDataValue = null;
                                    return null;
                                }
                            }
                            return this.textFieldFavoriteFieldDataValue;
                        }

                        @Override
                        public String getFieldName() { return this.fieldName; }

                        @Override
                        public void setTheFieldValue() throws NotLoggedInException, MExternalError {
                            getDataValue();
                            if (this.textFieldFavoriteFieldDataValue != null && this.fields != null) {
                                for (int i = 0; i < this.fields.length; i++) {
                                    this.fields[i].setValue(this.textFieldFavoriteFieldDataValue);
                                }
                            }
                        }
                    } // End MCTextFieldFavoriteFieldValue

                } // End MCTextFieldFavoriteSingleItem

                /**
                 * Notifies favorite-value listeners when the items are replaced or cleared.
                 */
                final MListenerSupport listenerSupport = new MListenerSupport(
                        new MListenerSupport.Fire() {
                            @Override
                            public void changed(Object l) { MField.FavoriteValues.FavoriteValuesChangeListener.class.cast(l).favoriteValuesChanged(); }
                        });

                public void addFavoriteValuesChangeListener(MField.FavoriteValues.FavoriteValuesChangeListener l) { listenerSupport.addListener(l); }
                public void removeFavoriteValuesChangeListener(MField.FavoriteValues.FavoriteValuesChangeListener l) { listenerSupport.removeListener(l); }

                public void fireFavoriteValuesChanged() { listenerSupport.fireChanged(); }

                @Override
                public boolean isDependent() { return (this.fieldFavorite != null && this.fieldFavorite.getDependencyInformation() != null); }

                @Override
                public boolean isFavoriteVersionOutOfDate() {
                    return this.fieldFavorite != null && this.fieldFavorite.isFavoriteVersionOutOfDate();
                }

                @Override
                public void bringFavoriteValuesUpToDate(Runnable onFinisher, MField.MText text) {
                    if (this.fieldFavorite != null) {
                        this.fieldFavorite.bringFieldFavoriteUpToDate(onFinisher, text);
                    } else if (onFinisher != null) {
                        onFinisher.run();
                    }
                }

                @Override
                public boolean isBringFavoriteValuesUpToDateFailed() {
                    // With no favorite the answer is false; otherwise the favorite is asked.
                    return (this.fieldFavorite != null) ? fieldFavorite.isBringFieldFavoriteUpToDateFailed() : false;
                }

                @Override
                public boolean isFavoriteValuesOutOfDate(MFavoritesMarkedAsOutOfDateByThis markedOutOfDateBy) {
                    return (this.fieldFavorite != null) ? fieldFavorite.isFieldFavoriteOutOfDate(markedOutOfDateBy) : false;
                }

            } // End MCTextFieldFavorite

            @Override
            public void preferencesChanged() {
                // Since the application preferences can change the appearance
                // of the field we must fire it changed!
                fireValueChanged();
            }
        } // End MCTextFieldAux

        /**********************************************************************
         * MCBooleanFieldAux
         */
        protected final class MCBooleanFieldAux extends MCFieldAux {
            /**
             * Value shown while the pane is empty. The dirty flag is kept separately from
             * dirtyValue, because both booleans are valid values.
             */
            private static final boolean EMPTY_VAL = false;
            protected boolean dirtyValue;
            private boolean booleanFieldDirty = false;

            protected MCBooleanFieldAux() {}

            @Override
            boolean isDirty() { return booleanFieldDirty; }
            @Override
            void clearDirtyValue(boolean fire) {
                booleanFieldDirty = false;
                if (fire) { updateDirtyValue(booleanFieldDirty); }
            }
            private void setDirtyValue(boolean value) {
                dirtyValue = value;
                booleanFieldDirty = true;
                updateDirtyValue(booleanFieldDirty);
            }
            /**
             * Example: the stored value is true and the user sets false, so the field becomes
             * dirty with false. Setting true again matches the stored value, so the edit is
             * cleared. Listeners and the refresh run only when the shown value changes.
             */
            void setValue(boolean value) throws NotLoggedInException, MExternalError {
                if (inServerUpdate) {
                    return;
                }
                if (getValue() != value) {
                    if (getOldValue() == value) {
                        clearDirtyValue(true);
                    } else {
                        setDirtyValue(value);
                    }
                    fireValueChanged();
                    refreshBecauseDialogDependencyInformationChanged(MCField.this);
                }
            }
            @Override
            public String toString() { return "" + getValue(); }

            protected final boolean toGUI(MState.Pane state, MDataValue value) {
                // Assumes the stored value of a boolean field is an MBooleanDataValue.
                return (state == MState.Pane.PaneEmpty) ? EMPTY_VAL : ((MBooleanDataValue)value).booleanValue();
            }
            private boolean getOldValue() {
                return toGUI(getCurrentPaneState(), getOldDataValue());
            }
            boolean getValue() {
                return isDirty() ? dirtyValue : getOldValue();
            }
            @Override
            protected MDataValue getAndValidateDirtyDataValueAux() {
                // A boolean edit always converts, so no format error is possible.
                return MBooleanDataValue.get(dirtyValue);
            }
            @Override
            public boolean isEmpty() { return false; }

            @Override
            void updateFromServer(MState.Pane state, MDataValue oldValue, MDataValue newValue) {
                clearDirtyValue(false);
                fireValueChanged();
                valueChanged(oldValue, newValue);
            }

            @Override
            void updateFavoritesFromServer(MFavorites.PaneFavorites favorites) {}

            @Override
            void updateValue(MDataValue dataValue) throws NotLoggedInException, MExternalError {
                final MBooleanDataValue d = (MBooleanDataValue)dataValue;
                setValue(d.booleanValue());
            }

            @Override
            void preferencesChanged() {}
        }

        /**********************************************************************
         * MCEnumFieldAux
         */
        protected final class MCEnumFieldAux extends MCFieldAux {
            /**
             * An empty pane shows 0, which is also "none selected".
             */
            private static final int EMPTY_VAL = 0;
            protected int dirtyValue = -1; // -1 means not dirty / 0 means selected number zero which is identical to none selected

            protected MCEnumFieldAux() {}

            @Override
            boolean isDirty() { return dirtyValue != -1; }
            @Override
            void clearDirtyValue(boolean fire) {
                dirtyValue = -1;
                if (fire) { updateDirtyValue(false); }
            }
            private void setDirtyValue(int value) {
                dirtyValue = value;
                updateDirtyValue(isDirty());
            }
            /**
             * Same rules as the boolean setValue: setting the stored value back clears the edit,
             * and any real change fires and refreshes.
             */
            void setValue(int value) throws NotLoggedInException, MExternalError {
                if (inServerUpdate) {
                    return;
                }
                if (getValue() != value) {
                    if (getOldValue() == value) {
                        clearDirtyValue(true);
                    } else {
                        setDirtyValue(value);
                    }
                    fireValueChanged();
                    refreshBecauseDialogDependencyInformationChanged(MCField.this);
                }
            }
            @Override
            public String toString() { return "" + getValue(); }

            protected final int toGUI(MState.Pane state, MDataValue value) {
                // Assumes the stored value of an enum field is an MEnumDataValue and shows its API
                // value.
                return (state == MState.Pane.PaneEmpty) ? EMPTY_VAL : ((MEnumDataValue)value).getAPIValue();
            }
            private int getOldValue() {
                return toGUI(getCurrentPaneState(), getOldDataValue());
            }
            int getValue() {
                return isDirty() ? dirtyValue : getOldValue();
            }
            @Override
            protected MDataValue getAndValidateDirtyDataValueAux() {
                // The field's enum type turns the API number back into a data value.
                return ((MEnumFieldTypeTagValue)getDSField().getType()).createAPIDataValue(dirtyValue);
            }
            @Override
            public boolean isEmpty() { return getValue() == 0; }

            @Override
            void updateFromServer(MState.Pane state, MDataValue oldValue, MDataValue newValue) {
                clearDirtyValue(false);
                fireValueChanged();
                valueChanged(oldValue, newValue);
            }

            @Override
            void updateFavoritesFromServer(MFavorites.PaneFavorites favorites) {}

            @Override
            void updateValue(MDataValue dataValue) throws NotLoggedInException, MExternalError {
                final MEnumDataValue d;
                if (dataValue instanceof MEnumDataValue) {
                    d = (MEnumDataValue)dataValue;
                } else {
                    final MIntegerDataValue i = (MIntegerDataValue)dataValue;
                    d = ((MEnumFieldTypeTagValue)getDSField().getType()).convert(i);
                }
                setValue(d.getAPIValue());
            }

            @Override
            void preferencesChanged() {}
        }

        public final String getName() { return getDSField().getName(); }

        /**
         * Closed in both record states, whatever the lock.
         */
        public final boolean isAlwaysClosed() { return closedInExist && closedInNew; }
        /**
         * Locked or empty pane: always closed. Existing record: closedInExist. Any other state:
         * closedInNew.
         */
        private final boolean isClosed(MState.Pane state, boolean locked) {
            return (locked || state == MState.Pane.PaneEmpty) ? true : (state == MState.Pane.Exist) ? closedInExist : closedInNew;
        }
        @Override
        public final boolean isClosed() { return isClosed(getCurrentPaneState(), paneLocked) || !getSLField().isMultiline() && getOldDataValue().isMultiline(); }

        /**
         * A closed field is never mandatory.
         */
        private final boolean isMandatory(MState.Pane state, boolean locked) { return mandatory && !isClosed(state, locked); }
        public final boolean isMandatory() { return isMandatory(getCurrentPaneState(), paneLocked); }

        public abstract IMSLFieldOrVariable getSLField();
        public final MDSFieldOrVariable getDSField() { return getSLField().getDSFieldOrVariable(); }

        private final MListenerSupport closedListeners = new MListenerSupport(
                new MListenerSupport.Fire() {
                    @Override
                    public void changed(Object l) { MField.ClosedChangeListener.class.cast(l).closedPropertyChanged(); }
                });
        @Override
        public void addClosedListener(MField.ClosedChangeListener l) { closedListeners.addListener(l); }
        @Override
        public void removeClosedListener(MField.ClosedChangeListener l) { closedListeners.removeListener(l); }

        private final MListenerSupport mandatoryListeners = new MListenerSupport(
                new MListenerSupport.Fire() {
                    @Override
                    public void changed(Object l) { MMandatoryField.MandatoryChangeListener.class.cast(l).mandatoryChanged(); }
                });
        @Override
        public void addMandatoryListener(MMandatoryField.MandatoryChangeListener l) { mandatoryListeners.addListener(l); }
        @Override
        public void removeMandatoryListener(MMandatoryField.MandatoryChangeListener l) { mandatoryListeners.removeListener(l); }

        /**
         * Compares the current answers with those for the incoming state, so it must be called
         * before the pane stores the new state or lock. Afterwards the comparison would find no
         * difference.
         */
        final void stateChanged(MState.Pane state, boolean locked) {
            if (isClosed() != isClosed(state, locked)) {
                fireClosedChanged();
            }
            if (isMandatory() != isMandatory(state, locked)) {
                mandatoryListeners.fireChanged();
            }
        }
        /**
         * Closure depends on the stored value being multiline, so closed listeners are told
         * whenever the value changes, including a change between null and non-null.
         */
        final void valueChanged(MDataValue oldValue, MDataValue newValue) {
            if (oldValue != null != (newValue != null) || (oldValue != null && newValue != null && !oldValue.equals(newValue))) {
                fireClosedChanged();
            }
        }
        final void fireClosedChanged() { closedListeners.fireChanged(); }

        // LINK
        private MCFieldRelatedWindowList fieldRelatedWindowList;

        /**
         * Created on first use only. Later calls return the same list and ignore the factory they
         * pass.
         */
        @Override
        public MRelatedWindowList getRelatedWindowList(MLinkCommandFactory linkCommandFactory) {
            if (fieldRelatedWindowList == null) {
                final MCFieldValueDelegate fieldValueDelegate = new MCFieldValueDelegate(MCPane.this);
                fieldRelatedWindowList = new MCFieldRelatedWindowList(this, linkCommandFactory, fieldValueDelegate);
            }
            return fieldRelatedWindowList;
        }

        // LINK
        @Override
        public String getSourceTitle() {
            // Fields never give a source title; the pane supplies it.
            throw new MInternalError("This method should not be called.");
        }

        public abstract void preferencesChanged();

        /**
         * The link is always shown for a closed field.
         */
        @Override
        public boolean isLinkAlwaysShown() { return isClosed(); }

    } // End MCField

    /**************************************************************************
     * MFieldIndexMap
     */
    private final MFieldIndexMap fieldIndexMap = new MFieldIndexMap();

    /**
     * Records the field's position under its name and logs it. The return value is whatever the
     * map's put returns.
     */
    protected final int addFieldIndex(String name, int fieldIndex) {
        if (MLogger.isEnabled()) {
            dialog.logger.debug("api:dialog:addFieldIndex", "pane=\"" + getRelationName() + "\" name=\"" + name + "\" index=" + fieldIndex);
        }
        return fieldIndexMap.put(name, fieldIndex);
    }

    /**
     * @throws FieldNotFoundException
     */
    protected final int getFieldIndex(String name, int occurance) throws FieldNotFoundException {
        // occurance picks one among fields that share a name. The map's not-found exception
        // becomes the pane's FieldNotFoundException.
        try {
            return fieldIndexMap.get(name, occurance);
        } catch (final MFieldIndexMap.MFieldNotFoundException ex) {
            throw new FieldNotFoundException(ex);
        }
    }

    /**
     * @throws FieldNotFoundException
     */
    protected final MCField[] getFields(String name) throws FieldNotFoundException {
        // Returns every pane field registered under the name, in the order the map keeps their
        // indices.
        try {
            final int[] fieldIndex = fieldIndexMap.get(name);
            final MCField[] fields = new MCField[fieldIndex.length];
            for (int i = 0; i < fieldIndex.length; i++) {
                fields[i] = getCField(fieldIndex[i]);
            }
            return fields;
        } catch (final MFieldIndexMap.MFieldNotFoundException ex) {
            throw new FieldNotFoundException(ex);
        }
    }

    /**************************************************************************
     * Field
     */
    /**
     * @throws FieldNotFoundException
     */
    final MCField getCField(String name, int fieldIndex) throws FieldNotFoundException { return getCField(getFieldIndex(name, fieldIndex)); }
    /**
     * The fieldIndex argument is an occurrence number for the name, not a position in the pane.
     */
    @Override
    /**
     * @throws FieldNotFoundException
     */
    public final MField getField(String name, int fieldIndex) throws FieldNotFoundException { return getCField(name, fieldIndex); }

    /**
     * @throws FieldNotFoundException
     */
    final MCField findOpenField(int paneSpecIndex) throws FieldNotFoundException {
        // Returns the first field in pane order with the spec index that is open. Throws when all
        // such fields are closed or none exist.
        for (int i = 0, n = getFieldCount(); i < n; i++) {
            final MCField f = getCField(i);
            if (f.getPaneSpecIndex() == paneSpecIndex && !f.isClosed()) {
                return f;
            }
        }
        throw new FieldNotFoundException();
    }

    /**
     * getFirstOpenField
     * @return null if no open field was found.
     */
    MField getFirstOpenField() {
        // First field in pane order that is currently open.
        for (int i = 0, n = getFieldCount(); i < n; i++) {
            final MCField f = getCField(i);
            if (!f.isClosed()) {
                return f;
            }
        }
        return null;
    }

    /**************************************************************************
     * Lock/State
     */
    protected boolean paneLocked = false;
    /**
     * A pane starts empty: fields are closed, texts show empty values, and getCurrentKey gives
     * null.
     */
    private MState.Pane currentPaneState = MState.Pane.PaneEmpty;

    final MState.Pane getCurrentPaneState() { return currentPaneState; }

    /**
     * Only stores the state. Field stateChanged calls and fireStateChanged are separate, and the
     * field calls must come first.
     */
    protected final void setCurrentPaneState(MState.Pane state) {
        this.currentPaneState = state;
    }

    /**
     * @throws FieldNotFoundException
     */
    final String getDynamicColumnTitle(String columnName, boolean variable) throws FieldNotFoundException {
        // Looks up the spec column by name and kind, and formats its stored value with the user's
        // preferences.
        final MDSFieldOrVariable f = paneSpec.getFieldOrVariable(columnName, variable);
        if (f == null) {
            throw new FieldNotFoundException();
        }
        return getFieldValue(f).toGUIString(getGlobalDataModel().getPreferences(), false);
    }

    /**************************************************************************
     * Data values
     */
    public abstract MDataValue getFieldValue(MDSFieldOrVariable dsFieldOrVariable);
    public abstract MDataValue getFieldValue(MDSFieldOrVariable dsFieldOrVariable, MFieldValueDelegate nameAndDataValueProvider);

    /**
     * One value per spec entry, indexed by pane spec index and taken from stored values, as the
     * base every record below overlays.
     */
    private final MDataValueList getOldValues() {
        final int n = paneSpec.getFieldOrVariableCount();
        final MDataValueList oldValues = new MDataValueList(n);
        for (int i = 0; i < n; i++) {
            oldValues.add(getFieldValue(paneSpec.getFieldOrVariable(i)));
        }
        return oldValues;
    }

    abstract MDDServer.MRecord getOldRecord();

    /**
     * Two passes. First, every dirty value is validated and overlaid, and the first invalid field
     * aborts; when several fields share a spec index, the later one in pane order wins. Then
     * mandatory fields are checked against the merged list, so an untouched mandatory field with a
     * stored value passes, while one whose edit empties it fails.
     */
    final MDDServer.MRecord getAndValidateCurrentRecord() throws MDataValidationException {
        final MDataValueList dataValueList = getOldValues();
        for (int i = 0, n = getFieldCount(); i < n; i++) {
            final MCField field = getCField(i);
            final MDataValue dataValue = field.getAndValidateDirtyDataValue();
            if (dataValue != null) {
                dataValueList.set(field.getPaneSpecIndex(), dataValue);
            }
        }
        for (int i = 0, n = getFieldCount(); i < n; i++) {
            final MCField field = getCField(i);
            if (field.isMandatory() && dataValueList.get(field.getPaneSpecIndex()).isEmpty()) {
                throw new MDataValidationException.MissingMandatory() {
                    @Override
                    MField getField() { return field; }
                };
            }
        }
        return new MDDServer.MRecord(dataValueList);
    }

    /**
     * When strict validation fails, the record is rebuilt leniently. Each dirty value that
     * validates is kept unless it is empty in a mandatory field; every other field keeps its
     * stored value.
     */
    final MDDServer.MRecord getFavoriteRecord() {
        try {
            return getAndValidateCurrentRecord();
        } catch (@SuppressWarnings("unused") final MDataValidationException e) {
            final MDataValueList dataValueList = getOldValues();
            for (int i = 0, n = getFieldCount(); i < n; i++) {
                final MCField field = getCField(i);
                assert field != null : "Internal consistency error: 'field' expected to be != null";
                try {
                    final MDataValue dataValue = field.getAndValidateDirtyDataValue();
                    if ((dataValue != null) && (!dataValue.isEmpty() || !field.isMandatory())) {
                        dataValueList.set(field.getPaneSpecIndex(), dataValue);
                    }
                } catch (@SuppressWarnings("unused") final MDataValidationException e1) {
                    // If the field cannot be validated or it is empty but mandatory, it is not included in favorites.
                }
            }
            return new MDDServer.MRecord(dataValueList);
        }
    }

    /**
     * Applet keys carry strings to parse; other dialog keys carry data values.
     */
    final MDDServer.MRecord makeKeyRecord(MDialogKey dialogKey) throws MExternalError {
        if (dialogKey instanceof MCDialogAppletKey) {
            return makeAppletKeyRecord((MCDialogAppletKey)dialogKey);
        } else {
            return makeKeyRecord((MCDialogKey)dialogKey);
        }
    }

    /**
     * Complete when the key holds exactly as many values as the spec has key fields.
     */
    final boolean isCompleteKey(MCDialogKey dialogKey) {
        return dialogKey.getKeyCount() == paneSpec.getKeyFieldCount();
    }

    /**
     * Any spec field named by the key is filled, not only key fields. A date field prefers the
     * key's modified value when there is one. A parse failure becomes an MExternalError, and
     * fields missing from the key keep their stored values.
     */
    final MDDServer.MRecord makeAppletKeyRecord(MCDialogAppletKey dialogKey) throws MExternalError {
        final MDataValueList dataValueList = getOldValues();
        for (int i = 0, cnt = paneSpec.getFieldOrVariableCount(); i < cnt; i++) {
            final MDSFieldOrVariable field = paneSpec.getFieldOrVariable(i);
            final String name = field.getName();
            final String value = dialogKey.getValue(name);
            final String mod = dialogKey.getModifiedValue(name);
            if (value != null) {
                try {
                    final String parseValue;
                    if (mod != null && field.getType().hasType(MTagType.TTDATE)) {
                        parseValue = mod;
                    }
                    else {
                        parseValue = value;
                    }
                    final MDataValue v = field.getType().parseAppCallString(parseValue, getMText());
                    dataValueList.set(field.getPaneSpecIndex(), v);
                } catch (final MDataValueFormatException e) {
                    throw new MExternalError(e);
                }
            }
        }
        return new MDDServer.MRecord(dataValueList);
    }

    /**
     * Only key fields are filled, by name, from values the key already holds; key fields the key
     * lacks keep their stored values.
     */
    final MDDServer.MRecord makeKeyRecord(MCDialogKey dialogKey) {
        final MDataValueList dataValueList = getOldValues();
        for (int i = 0, n = paneSpec.getKeyFieldCount(); i < n; i++) {
            final int keyIndex = paneSpec.getKeyIndex(i);
            final MDSFieldOrVariable field = paneSpec.getFieldOrVariable(keyIndex);
            final MDataValue value = dialogKey.getValue(field.getName());
            if (value != null) {
                dataValueList.set(keyIndex, value);
            }
        }
        return new MDDServer.MRecord(dataValueList);
    }

    /**
     * Key values are taken by position in key-field order over the old record's list. The
     * assertion requires the key's value count to equal the key-field count.
     */
    final MDDServer.MRecord makeKeyRecord_FieldsByPosition(MKey key) {
        final int n = paneSpec.getKeyFieldCount();
        MDebugUtils.rt_assert(key == null || key.getValueCount() == n);
        final MDataValueList dataValueList = getOldRecord().getDataValueList();
        for (int i = 0; i < n; i++) {
            int keyIndex = paneSpec.getKeyIndex(i);
            dataValueList.set(keyIndex, key.getValue(i));
        }
        return new MDDServer.MRecord(dataValueList);
    }

    /**
     * Null when the spec has no key fields. Otherwise key fields are filled by name, and names the
     * key lacks keep their old values.
     */
    final MDDServer.MRecord makeGlobalKeyRecord(MKey key) {
        int n = paneSpec.getKeyFieldCount();
        if (n < 1) {
            return null;
        }
        final MDataValueList dataValueList = getOldRecord().getDataValueList();
        for (int i = 0; i < n; i++) {
            MDataValue value = key.getValue(paneSpec.getKeyFieldName(i));
            if (value != null) {
                int keyIndex = paneSpec.getKeyIndex(i);
                dataValueList.set(keyIndex, value);
            }
        }
        return new MDDServer.MRecord(dataValueList);
    }

    /**
     * Null unless the settings key has exactly one value per key field. Each string is parsed with
     * its key field's type, and parse errors go to the caller.
     */
    final MKey makeKey(MDialogSettings.DialogKey dialogKey) throws MDataValueFormatException {
        final int n = paneSpec.getKeyFieldCount();
        if (dialogKey.getValueCount() == n) {
            final MDataValue[] values = new MDataValue[n];
            for (int i = 0; i < n; i++) {
                values[i] =
                        paneSpec.getKeyField(i).getType().
                        parseAppCallString(dialogKey.getValue(i), getMText());
            }
            return MKey.createCompleteKey(this, values);
        } else {
            return null;
        }
    }

    /**
     * Null for a missing key, an empty or null-containing value list, a wrong count, or any parse
     * failure. Elements are cast to String before parsing.
     */
    final MKey makeKey(KernelListedKey kernelListedKey) {
        if (kernelListedKey == null) {
            return null;
        }
        List v = kernelListedKey.getValue();
        if (v == null || v.isEmpty() || v.indexOf(null) != -1) {
            return null;
        }
        final int n = paneSpec.getKeyFieldCount();
        if (v.size() == n) {
            final MDataValue[] values = new MDataValue[n];
            for (int i = 0; i < n; i++) {
                try {
                    values[i] =
                            paneSpec.getKeyField(i).getType().
                            parseAppCallString((String)v.get(i), getMText());
                } catch (MDataValueFormatException e) {
                    return null;
                }
            }
            return MKey.createCompleteKey(this, values);
        } else {
            return null;
        }
    }

    /**
     * getCurrentKey
     * @return null if the pane is empty
     */
    final MKey getCurrentKey() {
        // Built from stored values only, so unsaved edits to key fields are not part of it.
        if (getCurrentPaneState() == MState.Pane.PaneEmpty) {
            return null;
        }
        final int n = paneSpec.getKeyFieldCount();
        final MDataValue[] values = new MDataValue[n];
        for (int i = 0; i < n; i++) {
            values[i] = getFieldValue(paneSpec.getKeyField(i));
        }
        return MKey.createCompleteKey(this, values);
    }

    /**************************************************************************
     * Dirty value
     */
    public void format() {
        // Asks every field to format; for text fields this fires a value change so the display is
        // rebuilt.
        for (int i = 0, n = getFieldCount(); i < n; i++) {
            getCField(i).format();
        }
    }
    /**
     * An empty pane is never dirty, whatever its fields hold.
     */
    private final boolean checkDirty() {
        if (getCurrentPaneState() == MState.Pane.PaneEmpty) {
            return false;
        }
        for (int i = 0, n = getFieldCount(); i < n; i++) {
            if (getCField(i).isDirty()) {
                return true;
            }
        }
        return false;
    }
    private boolean dirty;
    public final boolean isDirty() { return dirty; }
    /**
     * Becoming dirty trusts the caller. Becoming clean rescans all fields, because another field
     * may still be dirty. The dialog is notified whenever the argument differs from the stored
     * flag: with the flag true and false passed, it is told even when the rescan keeps the pane
     * dirty.
     */
    public final void updateDirtyValue(boolean dirty) {
        if (dirty != this.dirty) {
            if (dirty) {
                this.dirty = dirty;
            } else {
                this.dirty = checkDirty();
            }
            dialog.updateDirtyValue();
        }
    }

    /**
     * Marks favorites as made out of date by one field. Equality and hash use the field's
     * identity, so two markers for the same field are equal.
     */
    private static final class MCFieldInPane implements MFavoritesMarkedAsOutOfDateByThis {

        private final MCField field;

        public MCFieldInPane(MCField field) {
            this.field = field;
        }

        @Override
        public int hashCode() { return System.identityHashCode(this.field); }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof MCFieldInPane) {
                final MCFieldInPane other = (MCFieldInPane)obj;
                return this.field == other.field;
            } else {
                return false;
            }
        }

        @Override
        public String toString() { return super.toString() + "field: '" + this.field.getName() + "'"; }

    }

    /**
     * Overridable factory for the marker passed along with each dependency refresh.
     */
    protected MFavoritesMarkedAsOutOfDateByThis createMarkedAsOutOfDateBy(MCField field) {
        return new MCFieldInPane(field);
    }

    /**
     * The dialog gets this pane, the changed field and a marker for that field.
     */
    public final void refreshBecauseDialogDependencyInformationChanged(MCField field) throws NotLoggedInException, MExternalError {
        dialog.refreshBecauseDialogDependencyInformationChanged(this, field,
                createMarkedAsOutOfDateBy(field));
    }

    public void addObjectChanged(MDDFromServer.MCNonEmptyDependencyInformation dependencyInformation) {
        assert dependencyInformation != null : "Parameter error, 'nonEmptyDependencyInformation' must be != null";
        dependencyInformation.addObjectChanged(this.objectChanged);
    }

    /**
     * No keys while the pane is empty. Otherwise the spec computes foreign keys from current
     * values read through the pane's callback.
     */
    public final List<?> getKeysForDistribution() {
        if (getCurrentPaneState() == MState.Pane.PaneEmpty) {
            return Collections.EMPTY_LIST;
        }
        return paneSpec.getFKKeys(paneGetFKFieldValueCB, getCGlobalDataModel().getRelationMap());
    }

    public final MDataValue getFieldValueForFK(String fieldOrVariable) throws FieldNotFoundException {
        return getFieldValueForFK(fieldOrVariable, null);
    }

    /**
     * Among fields with the name, the first open one is used, or else the last. An empty pane
     * gives the type's empty value. A clean field gives its old value. A dirty field gives its
     * validated edit, or the old value if the edit is invalid. A name with no pane field but a
     * spec entry gives the stored value; otherwise the lookup throws.
     */
    public final MDataValue getFieldValueForFK(String fieldOrVariable, MFieldValueDelegate fieldValueProvider) throws FieldNotFoundException {
        try {
            final MCField[] mfields = getFields(fieldOrVariable);
            MCField mfield = mfields[0];
            for (int i = 1; mfield.isClosed() && i < mfields.length; i++) {
                mfield = mfields[i];
            }
            if (getCurrentPaneState() == MState.Pane.PaneEmpty) {
                return mfield.getDSField().getType().createEmptyDataValue();
            } else if (!mfield.isDirty()) {
                return mfield.getOldDataValue(fieldValueProvider);
            } else {
                try {
                    return mfield.getAndValidateDirtyDataValue();
                } catch (@SuppressWarnings("unused") final MDataValidationException e) {
                    return mfield.getOldDataValue(fieldValueProvider);
                }
            }
        } catch (FieldNotFoundException e) {
            final MDSFieldOrVariable field = paneSpec.getFieldOrVariable(fieldOrVariable);
            if (field == null) {
                throw new FieldNotFoundException(fieldOrVariable);
            }
            return getFieldValue(field);
        }
    }

    /**************************************************************************
     * Foreign Key Field Value Handler 
     */
    private final class GetFKFieldValueCB implements MForeignKeyField.MForeignKeyGetFieldValueCB {
        /**
         * With no delegate, old values are read directly from the stored values.
         */
        private final MFieldValueDelegate fieldValueProvider;

        public GetFKFieldValueCB() {
            fieldValueProvider = null;
        }

        public GetFKFieldValueCB(MFieldValueDelegate fieldValueProvider) {
            this.fieldValueProvider = fieldValueProvider;
        }

        @Override
        public MDataValue getValue(String fieldOrVariable) throws MDSPaneSpec.GetFieldValueCB.FieldNotFoundException {
            try {
                return MCPane.this.getFieldValueForFK(fieldOrVariable, fieldValueProvider);
            } catch (final MPane.FieldNotFoundException e) {
                throw new MDSPaneSpec.GetFieldValueCB.FieldNotFoundException(e);
            }
        }
        @Override
        public MDataValue getFieldValue(String relationName, String fieldOrVariable) throws MDSFKDefFieldOrVariable.GetFieldValueCB.FieldNotFoundException {
            try {
                return dialog.getPaneByRelationName(relationName).getFieldValueForFK(fieldOrVariable, fieldValueProvider);
            } catch (final MCMSLDialog.PaneNotFoundException e) {
                throw new MDSFKDefFieldOrVariable.GetFieldValueCB.FieldNotFoundException(e);
            } catch (final MPane.FieldNotFoundException e) {
                throw new MDSFKDefFieldOrVariable.GetFieldValueCB.FieldNotFoundException(e);
            }
        }
    }
    /**
     * Shared callback without a delegate, used whenever a caller supplies none.
     */
    private final GetFKFieldValueCB paneGetFKFieldValueCB = new GetFKFieldValueCB();

    public MForeignKeyField.MForeignKeyGetFieldValueCB getForeignKeyGetFieldValueCB() {
        return paneGetFKFieldValueCB;
    }

    public GetFKFieldValueCB createGetFKFieldValueCB(MFieldValueDelegate fieldValueProvider) {
        return new GetFKFieldValueCB(fieldValueProvider);
    }

    /**************************************************************************
     * Pane Favorites
     */
    public abstract void updateFavoritesFromServer(MFavorites.PaneFavorites paneFavorites);

    /**************************************************************************
     * MPane
     */
    @Override
    public final int getGender() { return paneSpec.getGender(); }
    @Override
    public final String getTitle() { return paneSpec.getTitle(); }

    /**
     * The dirty and server-update flags start false, and the state starts empty. Buttons,
     * dropdown, settings flags and the parser-warning sink are kept for later use.
     */
    protected MCPane(
            MCMSLDialog dialog,
            MDSPaneSpec paneSpec,
            MSLButtons buttons,
            MSLDropdownButton dropdownButton,
            boolean usePreWorkAreaUserSettings,
            boolean useDefaultPreWorkAreaUserSettings,
            IMParserWarning semWarning) {
        this.objectChanged = "DIALOG." + dialog.getDialogName() + ("".equals(paneSpec.getRelationName()) ? "" : ("." + paneSpec.getRelationName()));
        this.dialog = dialog;
        this.paneSpec = paneSpec;
        this.dirty = false;
        inServerUpdate = false;
        this.buttons = buttons;
        this.dropdownButton = dropdownButton;
        this.usePreWorkAreaUserSettings = usePreWorkAreaUserSettings;
        this.useDefaultPreWorkAreaUserSettings = useDefaultPreWorkAreaUserSettings;
        this.semWarning = semWarning;
    }

    /**
     * Fields are cleared without firing, and the pane then notifies once, so the dialog hears of
     * it at most once.
     */
    protected final void clearDirtyValues() {
        for (int i = 0, n = getFieldCount(); i < n; i++) {
            getCField(i).clearDirtyValue(false);
        }
        updateDirtyValue(false);
    }

    /**
     * Each dirty field discards its edit and fires its own change and dependency refresh.
     */
    protected void updateCancel() throws NotLoggedInException, MExternalError {
        for (int i = 0, n = getFieldCount(); i < n; i++) {
            getCField(i).updateCancel();
        }
    }

    /**
     * Acts only when dirty and an old record exists. Stored values are pushed into open fields,
     * then every edit is cleared.
     */
    protected void revert() throws NotLoggedInException, MExternalError {
        if (isDirty()) {
            final MDDServer.MRecord r = getOldRecord();
            if (r != null) {
                setValues(r.getDataValueArray());
                clearDirtyValues();
            }
        }
    }
    
    
    // Pane Buttons
    private MSLButtons buttons;
    // Drop down button
    private MSLDropdownButton dropdownButton;
 
    protected final boolean usePreWorkAreaUserSettings;
    protected final boolean useDefaultPreWorkAreaUserSettings;
    private final IMParserWarning semWarning;

    /**
     * While true, the aux setValue methods return at once, so values applied during a server
     * update are not recorded as edits.
     */
    protected boolean inServerUpdate;

    abstract void doBeforeSaveUserSettings();

    /**
     * The array is indexed by pane spec index. Closed fields and null entries are skipped, and
     * each value goes through the field's aux updateValue.
     */
    void setValues(MDataValue[] values) throws NotLoggedInException, MExternalError {
        for (int i = 0, n = getFieldCount(); i < n; i++) {
            final MCField field = getCField(i);
            if (!field.isClosed()) {
                final MDataValue value = values[field.getPaneSpecIndex()];
                if (value != null) {
                    field.setValue(value);
                }
            }
        }
    }

    // LINK
    private MRelatedWindowList paneRelatedWindowList = null;

    /**
     * Created on first use; later calls reuse it and ignore the factory they pass.
     */
    @Override
    public MRelatedWindowList getRelatedWindowList(MLinkCommandFactory linkCommandFactory) {
        if (this.paneRelatedWindowList == null) {
            this.paneRelatedWindowList = new MCPaneRelatedWindowList(getImpl(), linkCommandFactory);
        }
        return this.paneRelatedWindowList;
    }
    // LINK
    @Override
    public String getSourceTitle() {
        // The related-windows text followed by the pane title in parentheses.
        return getMText().RelatedWindows() + " (" + this.getTitle() + ")";
    }

    // Pane Buttons
    @Override
    public MSLButtons getButtons() {
     return this.buttons;
    }

    // Drop down button
    @Override
    public MSLDropdownButton getDropDownButton() {
     return this.dropdownButton;
    }
    
    
    /**
     * Listeners are told through fireStateChanged, which subclasses call after changing state.
     */
    private final MListenerSupport stateListenerSupport = new MListenerSupport(
        new MListenerSupport.Fire() {
            @Override
            public void changed(Object l) { MPane.StateListener.class.cast(l).stateChanged(); }
    });
    
    @Override
    public void addStateListener(MPane.StateListener l) { stateListenerSupport.addListener(l); }

    @Override
    public void removeStateListener(MPane.StateListener l) {stateListenerSupport.removeListener(l); }

    protected void fireStateChanged() { stateListenerSupport.fireChanged(); }


}
