/*
 * Holds the organize-reports model for the dialog subclass and titles the dialog with the model's
 * organize-my-reports text. It has one constructor for a frame parent and one for a dialog parent,
 * and each stores the model before any subclass field initializer runs, so subclasses can read it
 * from their fields.
 */
package com.zalralix.client.report;

import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MJDialogWithDisposeAction;

import javax.annotation.Nonnull;

public class MJOrganizeMyReportsDialogCommonInitializerBase extends MJDialogWithDisposeAction {

	protected final MCOrganizeMyReportsDialogModel model;

	public MJOrganizeMyReportsDialogCommonInitializerBase(@Nonnull final MINonNullFrameReference parent, final MCOrganizeMyReportsDialogModel model) {
		super(parent, model.getMtext().OrganizeMyReports(), true);
		this.model = model;
	}

	public MJOrganizeMyReportsDialogCommonInitializerBase(@Nonnull final MINonNullDialogReference parent, final MCOrganizeMyReportsDialogModel model) {
		super(parent, model.getMtext().OrganizeMyReports(), true);
		this.model = model;
	}
}
