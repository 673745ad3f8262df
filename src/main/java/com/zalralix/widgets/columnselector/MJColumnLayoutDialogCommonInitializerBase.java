/*
 * Stores the column layout model and builds the dialog title from the model's field title through
 * its MText. Both owner types share this one initialization.
 */
package com.zalralix.widgets.columnselector;

import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;

import javax.annotation.Nonnull;

public abstract class MJColumnLayoutDialogCommonInitializerBase extends MJLayoutDialog {

	/**
	 * Assigned only after the super call, so it is still null while the MJLayoutDialog constructor
	 * runs.
	 */
	protected final MCColumnLayoutModel model;

	public MJColumnLayoutDialogCommonInitializerBase(@Nonnull MINonNullFrameReference owner, MCColumnLayoutModel initialModel) {
		super(owner, initialModel.getMtext().LayoutPropertiesForColumn(initialModel.getFieldTitle()), initialModel.getMtext());
		model = initialModel;
	}

	public MJColumnLayoutDialogCommonInitializerBase(@Nonnull MINonNullDialogReference owner, MCColumnLayoutModel initialModel) {
		super(owner, initialModel.getMtext().LayoutPropertiesForColumn(initialModel.getFieldTitle()), initialModel.getMtext());
		model = initialModel;
	}

}
