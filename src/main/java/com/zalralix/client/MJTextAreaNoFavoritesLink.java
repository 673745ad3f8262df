/*
 * Shows URL-like words and link fields in a link colour with an underline.
 * enableDisableLinkListener stores the link list and sets the HAS_LINK client property.
 * paintComponent then paints in one of two ways: it paints the whole text in link colour, or it
 * paints twice, clipped first to non-URL words and then to URL words, while getForeground answers
 * from flags set for each pass. drawLine underlines every URL word or only the word under the
 * mouse pointer, and setIsInsideField triggers the repaint that shows or hides that underline.
 * Colours prefer the table selection foreground, then the client-property colour, then a default.
 */
package com.zalralix.client;

import com.zalralix.api.link.MLinkList;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.link.MJHyperlinkCommand;
import com.zalralix.client.link.MJLinkListener;
import com.zalralix.client.link.MLinkField;
import com.zalralix.client.link.MLinkListenerUtil;
import com.zalralix.client.local.MText;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJTextAreaNoFavorites;
import com.zalralix.util.MLinkFieldModel;
import com.zalralix.util.MURLUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.Document;

abstract public class MJTextAreaNoFavoritesLink extends MJTextAreaNoFavorites implements MLinkField {

	protected final MPreferences preferences;
	/**
	 * Set by setIsInsideField; when links are not always shown, underlines are drawn only while
	 * this is true.
	 */
	private boolean isInsideField = false;
	/**
	 * Set by enableDisableLinkListener; a null or link-free list makes paintComponent fall back to
	 * a single plain paint.
	 */
	private MLinkList linkList = null;
	private final boolean isUsingURLHighlight;
	private boolean isUsedAsTableCellTracer;
	private final MText mText;
	/**
	 * The cursor at construction. It is put back when setLinkListener reports no link and
	 * isCursorChanged is true.
	 */
	private final Cursor oldCursor;

	/**
	 * Leaves preferences, mText and the saved cursor null, and turns URL highlighting off.
	 */
	public MJTextAreaNoFavoritesLink(boolean textIsFramed, boolean editable) {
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
	public MJTextAreaNoFavoritesLink(boolean isUsingURLHighlight, boolean useAsTableCellTracer, MPreferences preferences, boolean externalTracesOnly) {
		this(isUsingURLHighlight,useAsTableCellTracer,preferences,true,true,externalTracesOnly);
	}

	/**
	 * preferences must be non-null because getMText is called on it. Here isUsingURLHighlight is
	 * not passed to super. The cursor is saved now so it can be put back when links are removed.
	 */
	public MJTextAreaNoFavoritesLink(boolean isUsingURLHighlight, boolean useAsTableCellTracer, MPreferences preferences, boolean textIsFramed,boolean renderNewline,boolean externalTracesOnly) {
		super(textIsFramed,renderNewline,externalTracesOnly,true);
		this.isUsingURLHighlight=isUsingURLHighlight;
		this.isUsedAsTableCellTracer=useAsTableCellTracer;
		this.preferences=preferences;
		this.mText=preferences.getMText();
		this.oldCursor = this.getCursor();
	}

	/**
	 * The list is stored before setLinkListener runs, so painting sees it even when no listener is
	 * installed. The HAS_LINK property set here is what paintComponent checks before underlining.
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

	/**
	 * Pass flags read by getForeground: isInLinkPaint marks a link-aware paint in progress, and
	 * the other two say which pass is running.
	 */
	private boolean isInLinkPaint = false;
	private boolean paintingNonLinkText = false;
	private boolean paintingLinkText = false;
	
	/**
	 * Outside a link paint this is the plain foreground. During a pass it is the table selection
	 * foreground when the field is selected, else the client-property colour, else the
	 * look-and-feel text area colour for the non-link pass or LINKCOLOR for the link pass.
	 */
	@Override
	public Color getForeground() {
		if (!this.isInLinkPaint) {
			return super.getForeground();
		} else
		if (this.paintingNonLinkText) {
			if (this.isPartOfTableSelection()) return UIManager.getColor("Table.selectionForeground");
			final Color mdlColor = this.getMdlColor();
			if (mdlColor!=null) return mdlColor;
			return UIManager.getColor("TextArea.foreground");
		} else
		if (this.paintingLinkText) {
			if (this.isPartOfTableSelection()) return UIManager.getColor("Table.selectionForeground");
			final Color mdlColor = this.getMdlColor();
			if (mdlColor!=null) return mdlColor;
			return MLinkListenerUtil.LINKCOLOR;
		}
		return super.getForeground();
	}

	@Override
	public void paintComponent(final Graphics g) {
		final MLinkList linkList = this.getLinkList();
		// Without links the text is painted once, as usual.
		if (linkList==null || !linkList.hasLinks()) {
			super.paintComponent(g);
			return;
		}
		// The previous flag is restored in finally, so a nested or failing paint does not leave
		// getForeground in link mode.
		final boolean oldIsInLinkPaint = this.isInLinkPaint;
		try {
			this.isInLinkPaint = true;
			// With non-hyperlink typed links the whole field counts as a link: one pass in link
			// colour, then the underline.
			if (linkList.hasNonHyperLinkTypedLinks()) {
				this.paintingNonLinkText = false;
				this.paintingLinkText = true;
				super.paintComponent(g);
				if (Boolean.TRUE.equals(this.getClientProperty("HAS_LINK")) && (this.isLinkAlwaysShown() || this.isInsideField)) {
					this.drawLine(g);
				}
			} else {
				// Otherwise the current clip is split. Each word for which createURLString yields
				// a non-empty string moves its rectangle from nonLinkClip into linkClip. Example:
				// for a line holding one URL word, nonLinkClip is the clip minus that word's box,
				// and linkClip is that box.
				final Area clip = new Area(g.getClip());
				final Area nonLinkClip = new Area(g.getClip());
				final Area linkClip = new Area();
				MJComponentUtil.doToWords(this,null,null,new MJComponentUtil.MDoToWord () {
					@Override
					public boolean doToWord(final String word, final boolean textIsWrapped,final Rectangle textArea,final Integer textLineOffset) {
						if (MURLUtil.createURLString(word).length()>0) {
							nonLinkClip.subtract(new Area(textArea));
							linkClip.add(new Area(textArea));
						}
						return true;
					}
				});
				// Word boxes can lie outside the repaint region, so linkClip is cut back to the
				// original clip. nonLinkClip started as the clip and needs no cut.
				linkClip.intersect(clip);
				// Each pass paints through its own disposed copy of the Graphics, so setClip never
				// alters g.
				final Graphics nonLinkGraphics = g.create();
				try {
					this.paintingNonLinkText = true;
					this.paintingLinkText = false;
					nonLinkGraphics.setClip(nonLinkClip);
					super.paintComponent(nonLinkGraphics);
				} finally {
					nonLinkGraphics.dispose();
				}
				final Graphics linkGraphics = g.create();
				try {
					this.paintingNonLinkText = false;
					this.paintingLinkText = true;
					linkGraphics.setClip(linkClip);
					super.paintComponent(linkGraphics);
					// Drawn through linkGraphics, so the underline stays inside linkClip.
					if (Boolean.TRUE.equals(this.getClientProperty("HAS_LINK")) && (this.isLinkAlwaysShown() || this.isInsideField)) {
						this.drawLine(linkGraphics);
					}
				} finally {
					linkGraphics.dispose();
				}
			}
		} finally {
			this.isInLinkPaint = oldIsInLinkPaint;
		}
	}

	/**
	 * Only a real change stores the flag and repaints. getBounds is already in the parent's
	 * coordinates, so the repaint covers just this field's area.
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
	 * The underline colour follows the same order as getForeground's link pass.
	 */
	private void drawLine(final Graphics g) {
		if (this.isPartOfTableSelection()) {
			g.setColor(UIManager.getColor("Table.selectionForeground"));
		} else {
			final Color mdlColor = this.getMdlColor();
			if (mdlColor!=null) g.setColor(mdlColor); else g.setColor(MLinkListenerUtil.LINKCOLOR);
		}
		final MLinkList linkList = this.getLinkList();
		// When links are always shown or there are non-hyperlink typed links, every URL word gets
		// a line one pixel below textLineOffset, as wide as the word's box.
		if (this.isLinkAlwaysShown() || (linkList!=null && linkList.hasNonHyperLinkTypedLinks())) {
			MJComponentUtil.doToWords(this,null,null,new MJComponentUtil.MDoToWord () {
				@Override
				public boolean doToWord(final String word, final boolean textIsWrapped,final Rectangle textArea,final Integer textLineOffset) {
					if (MURLUtil.createURLString(word).length()>0) {
						g.drawLine(textArea.x,textLineOffset+1,textArea.x+textArea.width,textLineOffset+1);
					}
					return true;
				}
			});
		} else {
			// Otherwise only the link under the mouse is underlined. The screen pointer position
			// is converted to this component's coordinates and looked up with getLinkCommand, and
			// nothing is drawn when no command, rectangle or URL comes back.
			final Point location = MouseInfo.getPointerInfo().getLocation();
			SwingUtilities.convertPointFromScreen(location,this);
			final MJLinkListener.MGetLinkCommandResult linkCommandResult = MJLinkListener.getLinkCommand(this,location,this.getLinkList());
			if (linkCommandResult!=null) {
				final MJHyperlinkCommand hyperLinkCommand = linkCommandResult.getHyperLinkCommand();
				final Rectangle linkCommandRectangle = linkCommandResult.getLinkCommandRectangle();
				if (hyperLinkCommand!=null && linkCommandRectangle!=null) {
					final String urlString = hyperLinkCommand.getURL();
					if (urlString!=null) {
						MJComponentUtil.doToWords(this,null,null,new MJComponentUtil.MDoToWord () {
							@Override
							public boolean doToWord(final String word, final boolean textIsWrapped,final Rectangle textArea,final Integer textLineOffset) {
								// Matching ignores case: the lowercased URL is compared with the
								// URL built from the lowercased word. The callback returns false
								// after the first match and true for every other word.
								if (urlString.toLowerCase().equals(MURLUtil.createURLString(word.toLowerCase()))) {
									g.drawLine(textArea.x,textLineOffset+1,textArea.x+textArea.width,textLineOffset+1);
									return false;
								} else {
									return true;
								}
							}
						});
					}
				}
			}
		}
	}

	/**
	 * The flag may only go from false to true. The method asserts that the flag was false and that
	 * true was passed, then sets it true whatever the argument.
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
	 * Links count as always shown when the document is an MLinkFieldModel that asks for it, or
	 * when the field is read-only.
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
	 * Defaults for subclasses: no table selection, and the colour comes from the client property,
	 * where null means the default is used.
	 */
	protected boolean isPartOfTableSelection() {return false;}
	protected Color getMdlColor() {return MJGuiClientProperties.getMdlColor(this);}

}
