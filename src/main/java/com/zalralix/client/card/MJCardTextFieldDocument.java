/*
 * A document base for card text components that carries the MField it edits and answers, from that
 * field, whether the link is always shown. The field comes either from one of the constructors
 * that take it or, exactly once, from setField. fieldSet records that this has happened, and the
 * assertions reject a second setField and any isLinkAlwaysShown call made before a field exists.
 */
package com.zalralix.client.card;

import com.zalralix.api.MField;
import com.zalralix.util.MJTextFieldDocument;

import javax.swing.text.JTextComponent;

public abstract class MJCardTextFieldDocument extends MJTextFieldDocument {

  private MField field;
  /**
   * Set to true by the three constructors that take a field and by setField. It stays false after
   * the context-and-editor constructor until setField runs.
   */
  private boolean fieldSet = false;

  public MJCardTextFieldDocument(final MField field, final JTextComponent context, final boolean editor, final boolean readOnly, final boolean undoable) {
    super(context, editor, readOnly, undoable, true);
    this.field = field;
    fieldSet = true;
  }

  public MJCardTextFieldDocument(final MField field, final JTextComponent context, final boolean editor, final boolean readOnly, final String initialValue, final boolean undoable) {
    super(context, editor, readOnly, initialValue, undoable, true);
    this.field = field;
    fieldSet = true;
  }

  public MJCardTextFieldDocument(final MField field, final JTextComponent context, final boolean editor) {
    super(context, editor);
    this.field = field;
    fieldSet = true;
  }

  public MJCardTextFieldDocument(final JTextComponent context, final boolean editor) {
    super(context, editor);
  }

  public boolean isLinkAlwaysShown() {
    // These checks run only with assertions enabled; otherwise a null field makes the call below
    // throw NullPointerException.
    assert field != null : "Internal consistency error, 'field' expected to be != null";
    assert fieldSet : "Internal consistency error, 'fieldSet' expected to be true";
    return field.isLinkAlwaysShown();
  }

  public void setField(final MField field) {
    // Rejects a second assignment even when a constructor already supplied the field.
    assert !fieldSet : "internal consistency error, attempt to initalize already initialized 'field'";
    this.field = field;
    fieldSet = true;
  }
}
