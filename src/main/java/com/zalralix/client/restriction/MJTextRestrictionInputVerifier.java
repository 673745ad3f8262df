/*
 * Validates a text field against one criterion of a text restriction and reports the result as a
 * Swing input verifier. installForEditor and installForRenderer replace any verifier of this kind
 * on the component, uninstalling the old one first, and uninstall removes it. The editor variant
 * listens to the document, its undoable edits and focus, re-checks on every content change and
 * repaints when validity flips. The renderer variant adds no listeners and checks only when verify
 * is called. The installed flag gates checkIfValid, and the last result is kept in
 * textRestrictionIsValid.
 */
package com.zalralix.client.restriction;

import com.zalralix.api.MRestrictionHandler;
import com.zalralix.util.MBasicInputVerifier;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MStaticUtil;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public abstract class MJTextRestrictionInputVerifier
	extends MBasicInputVerifier
	implements DocumentListener {

    /**
     * True while checks may run: the renderer sets it in its constructor, and the editor holds it
     * while its listeners are attached.
     */
    protected boolean installed = false;

    protected final JTextComponent textComponent;

    protected final MRestrictionHandler.TextRestriction textRestriction;
    protected final int textCriterionNo;
    /**
     * Null until the first check, so the editor's first check always repaints.
     */
    protected Boolean textRestrictionIsValid = null;

    // ----------------------------------------------------------------------------------------------

    private static class MJTextRestrictionInputVerifierForRenderer
	    extends MJTextRestrictionInputVerifier {

	public MJTextRestrictionInputVerifierForRenderer(JTextComponent textComponent, MRestrictionHandler.TextRestriction textRestriction, int textCriterionNo)
	{
	    super(textComponent, textRestriction, textCriterionNo);
	    // No listeners are added, so verify is the only path that validates.
	    installed = true;
	}

	@Override
	public void uninstall()
	{
	    installed = false;
	}

	@Override
	public boolean isRequired()
	{
	    return false;
	}

	@Override
	public boolean isEmpty()
	{
	    return false;
	}
    } // MJTextRestrictionInputVerifierForRenderer

    // ----------------------------------------------------------------------------------------------

    private static class MJTextRestrictionInputVerifierForEditor
	    extends MJTextRestrictionInputVerifier
	    implements UndoableEditListener, FocusListener {

	public MJTextRestrictionInputVerifierForEditor(JTextComponent textComponent, MRestrictionHandler.TextRestriction textRestriction, int textCriterionNo)
	{
	    super(textComponent, textRestriction, textCriterionNo);
	    // Listeners stay attached until uninstall; calling uninstall twice trips the assertion in
	    // removeListeners.
	    addListeners();
	}

	@Override
	public void uninstall()
	{
	    removeListeners();
	}

	@Override
	public boolean isRequired()
	{
	    return false;
	}

	@Override
	public boolean isEmpty()
	{
	    return false;
	}

	@Override
	protected void checkIfValid()
	{
	    // The previous result is kept so the field repaints only when validity changes, for
	    // example from true to false, and not on every keystroke.
	    Boolean oldTextRestrictionIsValid = textRestrictionIsValid;
	    super.checkIfValid();
	    MDebugUtils.rt_assert(textRestrictionIsValid != null);
	    if (oldTextRestrictionIsValid == null
		    || oldTextRestrictionIsValid.booleanValue() != textRestrictionIsValid.booleanValue()) {
		textComponent.repaint();
	    }
	}

	private void addListeners()
	{
	    MDebugUtils.rt_assert(!installed);
	    Document document = textComponent.getDocument();
	    document.addDocumentListener(this);
	    document.addUndoableEditListener(this);
	    textComponent.addFocusListener(this);
	    installed = true;
	}

	private void removeListeners()
	{
	    MDebugUtils.rt_assert(installed);
	    Document document = textComponent.getDocument();
	    document.removeDocumentListener(this);
	    document.removeUndoableEditListener(this);
	    textComponent.removeFocusListener(this);
	    installed = false;
	}

	@Override
	public void undoableEditHappened(UndoableEditEvent ev)
	{
	    MDebugUtils.rt_assert(installed);
	    checkIfValid();
	}

	@Override
	public void focusLost(FocusEvent ev)
	{
	    if (ev.isTemporary()) {
		// The focus has not *really* been lost
	    } else {
	    }
	}

	@Override
	public void focusGained(FocusEvent ev)
	{
	}
    } // MJTextRestrictionInputVerifierForEditor

    // ---------------------------------------------------------------------------------------------

    public static void installForRenderer(JTextComponent textComponent, MRestrictionHandler.TextRestriction textRestriction, int textCriterionNo)
    {
	MJTextRestrictionInputVerifierForRenderer tiv =
		new MJTextRestrictionInputVerifierForRenderer(textComponent, textRestriction, textCriterionNo);
	InputVerifier iv = textComponent.getInputVerifier();
	// Uninstalling the old verifier first detaches an editor's listeners, which would otherwise
	// keep validating a component they no longer serve.
	if (iv != null && iv instanceof MJTextRestrictionInputVerifier) {
	    ((MJTextRestrictionInputVerifier)iv).uninstall();
	}
	textComponent.setInputVerifier(tiv);
    }

    public static void installForEditor(JTextComponent textComponent, MRestrictionHandler.TextRestriction textRestriction, int textCriterionNo)
    {
	MJTextRestrictionInputVerifierForEditor tiv =
		new MJTextRestrictionInputVerifierForEditor(textComponent, textRestriction, textCriterionNo);
	InputVerifier iv = textComponent.getInputVerifier();
	if (iv != null && iv instanceof MJTextRestrictionInputVerifier) {
	    ((MJTextRestrictionInputVerifier)iv).uninstall();
	}
	textComponent.setInputVerifier(tiv);
    }

    public static void uninstall(JTextComponent textComponent)
    {
	InputVerifier iv = textComponent.getInputVerifier();
	if (iv != null && iv instanceof MJTextRestrictionInputVerifier) {
	    ((MJTextRestrictionInputVerifier)iv).uninstall();
	}
	textComponent.setInputVerifier(null);
    }

    // ---------------------------------------------------------------------------------------------

    private MJTextRestrictionInputVerifier(JTextComponent textComponent, MRestrictionHandler.TextRestriction textRestriction, int textCriterionNo)
    {
	this.textComponent = textComponent;
	this.textCriterionNo = textCriterionNo;
	this.textRestriction = textRestriction;
    }

    // ---------------------------------------------------------------------------------------------

    abstract public void uninstall();

    // Checker function which only operates if the installed flag is set
    // The checkIfValid() is called whenever the *contents* of the text component is modified

    // Should only be called when installed is set!
    protected void checkIfValid()
    {
	MDebugUtils.rt_assert(installed);
	int criterionCount = textRestriction.getCriterionCount();
	// The criterion number picks the text to check: below the count the stored criterion, equal to
	// the count the field's current text for the new-criterion slot, above it always valid. With 2
	// criteria, number 1 checks stored criterion 1 and number 2 checks the typed text.
	if (textCriterionNo < criterionCount) {
	    textRestrictionIsValid = MStaticUtil.getBoolean(textRestriction.validate(textRestriction.getCriterion(textCriterionNo)));
	} else if (textCriterionNo == criterionCount) {
	    textRestrictionIsValid = MStaticUtil.getBoolean(textRestriction.validate(textComponent.getText()));
	} else {
	    textRestrictionIsValid = MStaticUtil.getBoolean(true);
	}
	MDebugUtils.rt_assert(textRestrictionIsValid != null);
    }

    /**
     * Returns a hint on whether the text restriction is valid.
     */
    @Override
    public boolean verify(JComponent input)
    {
	MDebugUtils.rt_assert(input == textComponent);
	// An uninstalled verifier never blocks focus: it reports true without checking.
	if (installed) {
	    checkIfValid();
	    MDebugUtils.rt_assert(textRestrictionIsValid != null);
	    return textRestrictionIsValid;
	} else {
	    return true;
	}
    }

    /**
     * All three document callbacks re-check validity, and the assertion requires events to arrive
     * only while listeners are attached.
     */
    @Override
    public void changedUpdate(DocumentEvent ev)
    {
	MDebugUtils.rt_assert(installed);
	checkIfValid();
    }

    @Override
    public void insertUpdate(DocumentEvent ev)
    {
	MDebugUtils.rt_assert(installed);
	checkIfValid();
    }

    @Override
    public void removeUpdate(DocumentEvent ev)
    {
	MDebugUtils.rt_assert(installed);
	checkIfValid();
    }

}
