/*
 * Shared base for the report layout dialogs. Both constructors pass the owner, a title built from
 * the model's report title, and the model's text source to MJLayoutDialog, then keep the model for
 * subclasses.
 */
package com.zalralix.widgets.columnselector;

import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;

import javax.annotation.Nonnull;

public class MJReportLayoutDialogCommonInitializerBase extends MJLayoutDialog {
    protected final MCReportLayoutModel model;

    public MJReportLayoutDialogCommonInitializerBase(@Nonnull final MINonNullFrameReference owner, final MCReportLayoutModel model) {
        // A null model throws here, before the field is set, and code run by the superclass
        // constructor cannot see this.model yet.
        super(owner, model.getMtext().LayoutPropertiesForReport(model.getReportTitle()), model.getMtext());
        this.model = model;
    }

    public MJReportLayoutDialogCommonInitializerBase(@Nonnull final MINonNullDialogReference owner, final MCReportLayoutModel model) {
        super(owner, model.getMtext().LayoutPropertiesForReport(model.getReportTitle()), model.getMtext());
        this.model = model;
    }
}
