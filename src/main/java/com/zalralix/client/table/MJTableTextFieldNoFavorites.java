/*
 * Text field used as a table cell editor or renderer. The field-bound constructor attaches it to a
 * text field through MJTableDocument, either as the editor for a table or as a renderer, and keeps
 * the resulting document for undo control. The other constructors keep no document. After
 * prepareProcessEventRenderer it becomes a cell tracer that paints without focus or caret, and its
 * hit test then reports only link buttons.
 */
package com.zalralix.client.table;

import com.zalralix.api.MField;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.MJTextFieldNoFavoritesLink;
import com.zalralix.client.card.MKeyboardFocusManager;
import com.zalralix.client.link.MJLinkListener;
import com.zalralix.client.link.MLinkListenerUtil;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJTableCellTracerRenderer;
import com.zalralix.util.MJTextFieldDocument;
import com.zalralix.widgets.MJTableTextField;
import com.zalralix.widgets.table.MJTableDocument;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public abstract class MJTableTextFieldNoFavorites extends MJTextFieldNoFavoritesLink implements MJTableTextField<JTextComponent, JComponent>, MJTableCellTracerRenderer {
	private final MJTextFieldDocument textFieldDocument;
	private final boolean isUsedAsTableCellEditor;

	public MJTableTextFieldNoFavorites(MField.MText text, MJTableDocument.MTableDocumentTable table, boolean isUsingURLHighlight, boolean isRenderedLinkAlwaysShown, MPreferences preferences, boolean isUsedAsTableCellEditor) {
		super(isUsingURLHighlight, false, preferences, false);
		this.isUsedAsTableCellEditor = isUsedAsTableCellEditor;
		if(this.isUsedAsTableCellEditor) {
			MJTableDocument.associateTextFieldEditor(text, table, this);
		} else {
			MJTableDocument.associateTextFieldRenderer(text, isRenderedLinkAlwaysShown, this);
		}
		// Read only after the association step. A document of another type makes the cast throw,
		// and a null document fails the assertion.
		this.textFieldDocument = (MJTextFieldDocument)this.getDocument();
		MDebugUtils.rt_assert(this.textFieldDocument != null);
	}

	/**
	 * Lets the caller choose the frame, editor or renderer behaviour and editability without
	 * binding a field document.
	 */
	public MJTableTextFieldNoFavorites(boolean textIsFramed, boolean isUsedAsTableCellEditor, boolean editable) {
		super(textIsFramed, editable);
		// Unlike the one-argument constructor, this one can make the field a renderer, in which
		// case isCursorChanged never reports true.
		this.isUsedAsTableCellEditor = isUsedAsTableCellEditor;
		this.textFieldDocument = null;
	}

	public MJTableTextFieldNoFavorites(boolean editable) {
		super(true, editable);
		this.isUsedAsTableCellEditor = true;
		this.textFieldDocument = null;
	}

	public MJTableTextFieldNoFavorites() {
		this(true);
	}

	/**
	 * Does nothing when no field document was kept.
	 */
	public void killUndoRedo() {
		if(this.textFieldDocument != null) {
			this.textFieldDocument.killUndoRedo();
		}
	}

	@Override
	public void prepareProcessEventRenderer() {
		super.prepareProcessEventRenderer();
		// Tracer setup: transparent and unfocusable, with an empty caret, and the link listeners
		// moved by MLinkListenerUtil.
		this.setUsedAsTableCellTracer(true);
		this.setOpaque(false);
		this.setRequestFocusEnabled(false);
		this.setFocusable(false);
		this.setCaret(MJGuiUtils.getEmptyCaret());
		MLinkListenerUtil.moveLinkListeners(this);
	}

	@Override
	protected boolean isPartOfTableSelection() {
		return Boolean.TRUE.equals(this.getClientProperty("selected"));
	}

	// Return true, if mouse is positioned on a enable/disable (link) pushbutton.
	@Override
	public boolean inside(int x, int y) {
		// Hit tests off the event dispatch thread always fail. A tracer reports a hit only when
		// the point is inside the component, links are shown or the link key is pressed, and the
		// point lies on a listed link. Otherwise the inherited test applies.
		if(!SwingUtilities.isEventDispatchThread()) {
			return false;
		}
		if(this.isUsedAsTableCellTracer()) {
			return super.inside(x, y)
						 && (this.isLinkAlwaysShown() || MKeyboardFocusManager.isLinkKeyPressed())
						 && MJLinkListener.isInside(this, x, y, this.getLinkList());
		} else {
			return super.inside(x, y);
		}
	}

	@Override
	protected boolean isCursorChanged() {
		// True only for an editor that has not been switched to tracer mode.
		return this.isUsedAsTableCellEditor && !this.isUsedAsTableCellTracer();
	}
}
