package com.zalralix.widgets.columnselector;

import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;

import javax.annotation.Nonnull;

/**
 * Holds the model and builds the dialog title for both MJReportLayoutDialog constructors.
 */
public class MJReportLayoutDialogCommonInitializerBase extends MJLayoutDialog {
    protected final MCReportLayoutModel model;

    public MJReportLayoutDialogCommonInitializerBase(@Nonnull final MINonNullFrameReference okListener, final MCReportLayoutModel model) {
        // model is dereferenced while building the super arguments, so a null model throws
        // NullPointerException here.
        super(okListener, model.getMtext().LayoutPropertiesForReport(model.getReportTitle()), model.getMtext());
        this.model = model;
    }

    public MJReportLayoutDialogCommonInitializerBase(@Nonnull final MINonNullDialogReference okListener, final MCReportLayoutModel model) {
        super(okListener, model.getMtext().LayoutPropertiesForReport(model.getReportTitle()), model.getMtext());
        this.model = model;
    }
}
