/*
 * Reads a keyboard shortcut tag, which has a required action name and key and optional shift, ctrl
 * and alt flags, and turns it into a Swing KeyStroke. getKeyStroke combines the modifier getters
 * with getKeyValue, which rejects any key that is not exactly one character.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MIdTagAttribute;
import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.util.MParserException;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class MSLShortcut extends MSLTag {
	private MIdTagAttribute actionname = addIdAttr(true, "actionname");
	private MStringTagAttribute key = addStringAttr(true, "key");
	private MBooleanTagAttribute shift = addBooleanAttr(false, "shift");
	private MBooleanTagAttribute ctrl = addBooleanAttr(false, "ctrl");
	private MBooleanTagAttribute alt = addBooleanAttr(false, "alt");

	/**
	 * Both required attributes are marked nameless through setNamelessAttr.
	 */
	public MSLShortcut() {
		setNamelessAttr(actionname);
		setNamelessAttr(key);
	}

	public MIdTagAttribute getActionName() {
		return actionname;
	}

	public String getActionNameValue() {
		return actionname.getIdValue().get();
	}

	public MBooleanTagAttribute getAlt() {
		return alt;
	}

	public boolean getAltValue() {
		// An undefined modifier counts as not pressed, so a shortcut with only a key yields no
		// modifiers.
		if(alt.isDefined()) { return alt.getBooleanValue().get(); }
		return false;
	}

	public MBooleanTagAttribute getCtrl() {
		return ctrl;
	}

	public boolean getCtrlValue() {
		if(ctrl.isDefined()) {
			return ctrl.getBooleanValue().get();
		}
		return false;
	}

	public MStringTagAttribute getKey() {
		return key;
	}

	public char getKeyValue() throws MParserException {
		final String s = key.getStringValue().get();
		// Example: key "F5" has length 2 and is rejected, naming the action in the message; an
		// empty key is rejected as well.
		if(s.length() != 1) { throw new MParserException("Illegal shortcut key '" + s + "' for action '" + getActionNameValue() + "': Length must be exactly 1"); }
		return s.charAt(0);
	}

	public MBooleanTagAttribute getShift() {
		return shift;
	}

	public boolean getShiftValue() {
		if(shift.isDefined()) {
			return shift.getBooleanValue().get();
		}
		return false;
	}

	public KeyStroke getKeyStroke() throws MParserException {
		// Modifiers are OR-ed as extended down-masks. Example: shift and ctrl set gives
		// SHIFT_DOWN_MASK | CTRL_DOWN_MASK, with alt absent.
		int modifiers = 0;
		if(getShiftValue()) {
			modifiers |= KeyEvent.SHIFT_DOWN_MASK;
		}
		if(getCtrlValue()) {
			modifiers |= KeyEvent.CTRL_DOWN_MASK;
		}
		if(getAltValue()) {
			modifiers |= KeyEvent.ALT_DOWN_MASK;
		}

		// The character is mapped to an extended key code; getKeyValue may throw MParserException
		// here before any KeyStroke is built.
		return KeyStroke.getKeyStroke(KeyEvent.getExtendedKeyCodeForChar(getKeyValue()), modifiers);
	}
}
