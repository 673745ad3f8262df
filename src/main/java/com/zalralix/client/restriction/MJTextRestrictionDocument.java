/*
 * Builds Swing documents that tie a text field to one criterion of a text restriction: an editing
 * form writes the typed text into that criterion, and a rendering form ignores it. Each factory
 * asserts its inputs, resets the field's selection, creates the anonymous document and returns the
 * same field it was given.
 */
package com.zalralix.client.restriction;

import com.zalralix.api.MRestrictionHandler;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJTextFieldDocument;
import com.zalralix.util.MJTextFieldUtils;

import javax.swing.JComponent;
import javax.swing.JTextField;

public abstract class MJTextRestrictionDocument extends MJTextFieldDocument {

    public static JComponent associateTextFieldEditor(final JTextField textField, final MRestrictionHandler.TextRestriction textRestriction, final int textCriterionNo)
    {
	MDebugUtils.rt_assert(textField != null);
	MJTextFieldUtils.resetSelection(textField);
	new MJTextRestrictionDocument(textField) {

	    private final MRestrictionHandler.TextRestriction tr = textRestriction;
	    private final int tno = textCriterionNo;

	    {
		MDebugUtils.rt_assert(tr != null);
		MDebugUtils.rt_assert(tno >= 0);
		// tno may equal the criterion count, which addresses the slot for a criterion not yet
		// inserted.
		MDebugUtils.rt_assert(tno <= tr.getCriterionCount());
	    }

	    @Override
	    protected void setText(String text)
	    {
		int criterionCount = tr.getCriterionCount();
		// Text typed into that slot is not stored here; only an existing criterion is updated, and
		// an index above the count trips the assertion.
		if (tno < criterionCount) {
		    tr.setCriterion(tno, text);
		} else if (tno == criterionCount) {
		    // NOP!
		} else {
		    MDebugUtils.rt_assert(false);
		}
	    }

	    @Override
	    protected void documentUpdated()
	    {
		// NOP!
	    }

	    @Override
	    public boolean isLinkAlwaysShown()
	    {
		return false;
	    }
	};
	return textField;
    }

    public static JComponent associateTextFieldRenderer(final JTextField textField)
    {
	MDebugUtils.rt_assert(textField != null);
	MJTextFieldUtils.resetSelection(textField);
	new MJTextRestrictionDocument(textField) {

	    @Override
	    protected void setText(String text)
	    {
		// NOP!
	    }

	    @Override
	    protected void documentUpdated()
	    {
		// NOP!
	    }

	    @Override
	    public boolean isLinkAlwaysShown()
	    {
		return false;
	    }
	};
	return textField;
    }

    // ----------------------------------------------------------------------------------------------

    public MJTextRestrictionDocument(JTextField textField)
    {
	super(textField, true);
    }

}
