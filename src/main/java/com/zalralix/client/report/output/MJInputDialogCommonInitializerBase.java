/*
 * Holds what both input dialog constructors share: the specification, the owner reference and the
 * localized texts. It opens a modal dialog titled by spec.getTitle(). Both frame and dialog
 * references are stored as one abstract window reference, so subclasses can position the dialog
 * from owner.get() without knowing which kind they were given.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.local.MText;
import com.zalralix.util.MIAbstractNonNullWindowReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MJDialogWithDisposeAction;

import javax.annotation.Nonnull;

public class MJInputDialogCommonInitializerBase extends MJDialogWithDisposeAction{
	protected final MJInputDialogSpecification spec;
	@Nonnull
	protected final MIAbstractNonNullWindowReference<?> owner;
	protected final MText mtext;

	public MJInputDialogCommonInitializerBase(@Nonnull MINonNullFrameReference frameRef, MJInputDialogSpecification spec, MText mText) {
		// The third argument is true, making the dialog modal, so it blocks input to the owner
		// while open.
		super(frameRef, spec.getTitle(), true);
		this.spec = spec;
		this.owner = (MIAbstractNonNullWindowReference<?>) frameRef;
		this.mtext = mText;
	}

	public MJInputDialogCommonInitializerBase(@Nonnull MINonNullDialogReference dialogRef, MJInputDialogSpecification spec, MText mText) {
		super(dialogRef, spec.getTitle(), true);
		this.spec = spec;
		this.owner = (MIAbstractNonNullWindowReference<?>) dialogRef;
		this.mtext = mText;
	}

}
