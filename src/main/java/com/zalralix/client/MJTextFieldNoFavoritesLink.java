/*
 * Single-line counterpart of the link text area. enableDisableLinkListener stores the link list
 * and sets the HAS_LINK client property. paintComponent paints normally and then underlines the
 * whole text when HAS_LINK is true and links are either always shown or the pointer is inside.
 * setIsInsideField repaints the field's area in the parent so the underline appears or disappears.
 * The underline colour prefers the table selection foreground, then the client-property colour,
 * then LINKCOLOR.
 */
package com.zalralix.client;

import com.zalralix.api.link.MLinkList;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.link.MLinkField;
import com.zalralix.client.link.MLinkListenerUtil;
import com.zalralix.client.local.MText;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJTextFieldNoFavorites;
import com.zalralix.util.MLinkFieldModel;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

abstract public class MJTextFieldNoFavoritesLink extends MJTextFieldNoFavorites implements MLinkField {

	private boolean isInsideField = false;
	private MLinkList linkList = null;
	private final boolean isUsingURLHighlight;
	private boolean isUsedAsTableCellTracer;
	private final MText mText;
	private final Cursor oldCursor;
	protected final MPreferences preferences;

	/**
	 * Leaves preferences, mText and the saved cursor null, and turns URL highlighting off.
	 */
	public MJTextFieldNoFavoritesLink(boolean textIsFramed, boolean editable) {
		super(textIsFramed,editable);
		this.isUsingURLHighlight=false;
		this.isUsedAsTableCellTracer=false;
		this.preferences=null;
		this.mText=null;
		this.oldCursor = null;
	}

	/**
	 * Delegates with textIsFramed and renderNewline both true.
	 */
	public MJTextFieldNoFavoritesLink(boolean isUsingURLHighlight, boolean useAsTableCellTracer, MPreferences preferences, boolean useAsStyledCellForTableCellTracer) {
		this(isUsingURLHighlight,useAsTableCellTracer,preferences,true,true,useAsStyledCellForTableCellTracer);
	}

	/**
	 * preferences must be non-null because getMText is called on it. The cursor is saved so it
	 * can be restored when links are removed.
	 */
	public MJTextFieldNoFavoritesLink(boolean isUsingURLHighlight, boolean useAsTableCellTracer, MPreferences preferences, boolean textIsFramed,boolean renderNewline,boolean useAsStyledCellForTableCellTracer) {
		super(textIsFramed,renderNewline,useAsStyledCellForTableCellTracer,true);
		this.isUsingURLHighlight=isUsingURLHighlight;
		this.isUsedAsTableCellTracer=useAsTableCellTracer;
		this.preferences=preferences;
		this.mText=preferences.getMText();
		this.oldCursor = this.getCursor();
	}

	/**
	 * The list is stored first. HAS_LINK, set from setLinkListener's result, drives the underline
	 * in paintComponent. On false, the saved cursor is restored when isCursorChanged is true.
	 */
	@Override
	public void enableDisableLinkListener(MLinkList linkList) {
		this.linkList = linkList;
		if (MLinkListenerUtil.setLinkListener(this,linkList,this.mText,this)) {
			this.putClientProperty("HAS_LINK",Boolean.TRUE);
		} else {
			if (this.isCursorChanged()) {this.setCursor(this.oldCursor);}
			this.putClientProperty("HAS_LINK",Boolean.FALSE);
		}
	}

	@Override
	public void enableHyperlinkListener(final MLinkList linkList) {
		MLinkListenerUtil.updateHyperlinkListener(this,linkList,this.isUsingURLHighlight,this.mText,this);
	}

	@Override
	public MLinkList getLinkList() {return this.linkList;}

	@Override
	public void paintComponent(final Graphics g) {
		super.paintComponent(g);
		if (Boolean.TRUE.equals(this.getClientProperty("HAS_LINK")) && (this.isLinkAlwaysShown() || this.isInsideField)) {
			this.drawLine(g);
		}
	}

	/**
	 * Only a real change stores the flag and repaints. getBounds is already in parent coordinates,
	 * so the repaint covers this field.
	 */
	@Override
	public void setIsInsideField(final boolean isInsideField) {
		if (this.isInsideField!=isInsideField) {
			this.isInsideField=isInsideField;
			// Aktiver repaint i row husker først at få fat i parent som kender noget til rækkehøjde.
			final Container parent = this.getParent();
			if (parent!=null) {
				final Rectangle bounds = SwingUtilities.convertRectangle(parent,this.getBounds(),parent);
				parent.repaint(bounds.x,bounds.y,bounds.width,bounds.height);
			}
		}
	}

	/**
	 * Draws one line from the start of the text to its end, one pixel below the baseline: y is the
	 * top of offset 0 plus the font ascent plus 1. Example: for "abc", with offset 0 at y 2 and an
	 * ascent of 12, the line runs from offset 0's x to the x after 'c', at y 15.
	 */
	private void drawLine(final Graphics g) {
		int caretPos = this.getText().length();

		// Empty text has no extent, so nothing is drawn.
		if (caretPos>0) {
			// If an offset cannot be mapped to view coordinates, the field is left without an
			// underline.
			try {
				final Rectangle topBounds = this.modelToView(0);
				final Rectangle bottomBounds = this.modelToView(caretPos);
				if (topBounds!=null && bottomBounds!=null) {
					// nothing to underline when start and end share the same x position
					if (topBounds.x != bottomBounds.x) {
						if (this.isPartOfTableSelection()) {
							g.setColor(UIManager.getColor("Table.selectionForeground"));
						} else {
							final Color mdlColor = this.getMdlColor();
							if (mdlColor!=null) g.setColor(mdlColor); else g.setColor(MLinkListenerUtil.LINKCOLOR);
						}

						g.drawLine(topBounds.x,topBounds.y+this.getFontMetrics(this.getFont()).getAscent()+1,bottomBounds.x,topBounds.y+this.getFontMetrics(this.getFont()).getAscent()+1);
					}
				}
			} catch (BadLocationException e) {
			}
		}
	}

	/**
	 * The flag may only go from false to true. Both conditions are asserted, and the flag is then
	 * set true whatever the argument.
	 */
	protected void setUsedAsTableCellTracer(boolean usedAsTableCellTracer) {
		MDebugUtils.rt_assert(!this.isUsedAsTableCellTracer,"internal consistency error, 'isUsedAsTableCellTracer' expected to be == false");
		MDebugUtils.rt_assert(usedAsTableCellTracer,"'isUsedAsTableCellTracer' expected to be == true, this is the only meaningful parameter value");
		this.isUsedAsTableCellTracer = true;
	}

	protected boolean isUsedAsTableCellTracer() {
		return this.isUsedAsTableCellTracer;
	}

	/**
	 * A subclass returning false keeps its cursor when links are removed.
	 */
	protected boolean isCursorChanged() {return true;}

	@Override
	public boolean isReadOnly() {return MJGuiClientProperties.getComZalralixIsReadOnly(this);}

	/**
	 * Always shown when the document is an MLinkFieldModel that asks for it, or when the field is
	 * read-only.
	 */
	@Override
	public boolean isLinkAlwaysShown() {
		final Document document = this.getDocument();
		if (document instanceof MLinkFieldModel) {
			return (((MLinkFieldModel)document).isLinkAlwaysShown() || this.isReadOnly());
		} else {
			return this.isReadOnly();
		}
	}

	/**
	 * Defaults for subclasses: no table selection, and a null client-property colour means the
	 * default is used.
	 */
	protected boolean isPartOfTableSelection() {return false;}
	protected Color getMdlColor() {return MJGuiClientProperties.getMdlColor(this);}

}
