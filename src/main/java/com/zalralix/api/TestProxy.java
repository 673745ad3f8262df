/*
 * Reaches from public dialog and field objects to the internal dialog specification, screen
 * layout, per-field spec and layout entries, and dialog state, and builds a foreign-key search
 * handler. The class is abstract and its constructor is protected, so only subclasses create
 * instances.
 */
package com.zalralix.api;

import com.zalralix.api.MCPane.MCField;
import com.zalralix.api.sql.MSQLExpr;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.layout.IMSLFieldOrVariable;
import com.zalralix.api.tagparser.layout.MSLLayout;
import com.zalralix.util.IMParserWarning;

// This is a proxy for MMSLDialog and MField to get the internal (implementation) objects,
// and to construct MSearchHandler's.
public abstract class TestProxy {

  protected TestProxy() {
  }

  public MDSDialog getDialogSpec(MMSLDialog dialog) {
    return dialog.getImpl().dialogSpec;
  }

  public MSLLayout getLayout(MMSLDialog dialog) {
    return dialog.getImpl().layout;
  }

  /**
   * Resolves the field through its pane's implementation, indexed by the field's index, to the
   * internal field, then returns its layout-side entry.
   */
  public IMSLFieldOrVariable getSLField(MField field) {
    MCPane pane = field.getPane().getImpl();
    MCField cfield = pane.getCField(field.getFieldIndex());
    return cfield.getSLField();
  }

  public MDSFieldOrVariable getDSField(MField field) {
    MCPane pane = field.getPane().getImpl();
    MCField cfield = pane.getCField(field.getFieldIndex());
    return cfield.getDSField();
  }

  public boolean isInEmptyState(MMSLDialog dialog) {
    return dialog.getImpl().getCurrentState().isEmpty();
  }

  public boolean isInNewState(MMSLDialog dialog) {
    return dialog.getImpl().getCurrentState().isNew();
  }

  /**
   * Casts global to MCGlobalDataModel, so any other implementation fails with ClassCastException.
   * The relation is looked up by dialog name, the condition is TRUE, and the callback discards
   * every selected key.
   */
  public static MSearchHandler createSearchHandler(MGlobalDataModel global, String dialogName, boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings, IMParserWarning warninglistener)
      throws MDialogAPIException.SearchDialogOpenFailure {
    return MCForeignKeySearchHandler.create((MCGlobalDataModel)global, new MGlobalDataModel.KeySelectedCallback() {
      @Override
      public void keySelected(MSearchHandler.ResultKey key) {/*do nothing*/}
    }, null, ((MCGlobalDataModel)global).getRelation(dialogName), MSQLExpr.Condition.TRUE, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, warninglistener);
  }
}
