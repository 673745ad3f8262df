/*
 * Base for text boxes whose text comes from the subclass's getTitle. It holds justification,
 * width, stretch, font and color attributes and turns them into a style, dimensions and a draw
 * call. calcInfo measures the title with the style's font metrics, either at its natural width or
 * at a width given in em units, and then adds fixed text padding. Layout code may call
 * setPostVerticalLine and increaseHorizontalPos before draw. draw then picks a frame style from
 * that state and passes the horizontal position to createText.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MBooleanTagValue;
import com.zalralix.api.tagparser.MIntegerTagAttribute;
import com.zalralix.api.tagparser.MIntegerTagValue;
import com.zalralix.api.tagparser.MRealTagAttribute;
import com.zalralix.api.tagparser.MRealTagValue;
import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.api.tagparser.MTagType;
import com.zalralix.api.tagparser.MTripleTagAttribute;
import com.zalralix.api.tagparser.MTripleTagValue;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;

public abstract class MSLLabel extends MSLBox {
	protected final MJustTypeTagAttribute just = this.addJustTypeAttr(false, "just", MJustTypeTagValue.LEFT);
	protected final MRealTagAttribute width = this.addRealAttr(false, "width");
	protected final MStretchTypeTagAttribute stretch = this.addStretchTypeAttr(false, "stretch");
	protected final MBooleanTagAttribute bold = this.addBooleanAttr(false, "bold");
	protected final MBooleanTagAttribute italic = this.addBooleanAttr(false, "italic");
	protected final MBooleanTagAttribute underline = this.addBooleanAttr(false, "underline");
	protected final MColorTypeTagAttribute color = this.addColorTypeAttr(false, "color");
	protected final MTripleTagAttribute rgb = this.addTripleAttr(false, "rgb", MTagType.ttTriple(MTagType.TTREAL, MTagType.TTREAL, MTagType.TTREAL));
	final protected MStringTagAttribute font = this.addStringAttr(false, "fontname");
	final protected MIntegerTagAttribute fontsize = this.addIntegerAttr(false, "fontsize");
	protected final MBooleanTagAttribute showasclosedfield = this.addBooleanAttr("showasclosedfield", false);

	MRealTagValue getWidth() {
		return this.width.getRealValue();
	}

	MSLStretch getStretch() {
		// if no stretch attribute is provided we set medium
		MStretchTypeTagValue v = this.stretch.getStretchTypeValue();
		if(v == MStretchTypeTagValue.LOW) {
			return MSLStretch.mkLow();
		}
		if(v == MStretchTypeTagValue.MEDIUM) {
			return MSLStretch.mkMedium();
		}
		if(v == MStretchTypeTagValue.HIGH) {
			return MSLStretch.mkHigh();
		}
		// Also reached for any value other than LOW, MEDIUM or HIGH.
		return MSLStretch.mkMedium();
	}

	public MSLStyle getStyle() {
		// Merges this label's just, font and color attributes over the default field text style.
		return MSLLayoutMetrics.TPFieldTextStyle.merge((MJustTypeTagValue)this.just.getValue(), (MBooleanTagValue)this.bold.getValue(),
				(MBooleanTagValue)this.italic.getValue(), (MBooleanTagValue)this.underline.getValue(), (MColorTypeTagValue)this.color.getValue(),
				(MTripleTagValue)this.rgb.getValue(), (MStringTagValue)this.font.getValue(), (MIntegerTagValue)this.fontsize.getValue());

	}

	public abstract String getTitle();

	public boolean isShowAsClosedField() {
		return this.showasclosedfield.getBooleanValue().get();
	}

	@Override
	protected void calcInfo() {
		MSLStyle style = this.getStyle();
		FontMetrics fm = MSLLayoutMetrics.getFontMetrics(style);
		// The em width converts the width attribute, which is given in em, into pixels.
		float emW = MSLLayoutMetrics.getEmWidth(style);
		int a = fm.getAscent();
		int d = fm.getDescent();
		int w = fm.stringWidth(this.getTitle());
		int lenw;
		MSLDimen lend;
		if(this.width.isUndefined()) {
			// draw as a fixed string
			lenw = w;
			// The first bound is the title's pixel width; the second is never below the minimum
			// natural text width converted from em, even for a short or empty title.
			lend = new MSLDimen(lenw, Math.max((int)(MSLLayoutMetrics.CPMinNaturalTextEmWidth * emW), lenw), this.getStretch());
		}
		else {
			// draw with a width independent on the string
			int defWidth = (int)(this.getWidth().get() * emW);
			lenw = Math.max(defWidth, w);
			lend = new MSLDimen(lenw, lenw, this.getStretch());
		}
		// Adds the fixed horizontal text padding to the width dimension.
		lend.add(MSLLayoutMetrics.CPTextExtra.width);
		// Height is always one text line (ascent plus descent plus fixed vertical padding),
		// whatever the width.
		int lenh = a + d + MSLLayoutMetrics.CPTextExtra.height;
		this.setDimens(new MSLDimens(lend, lenh));
	}

	@Override
	Dimension getArraySpacing() {
		return MSLLayoutMetrics.CPArraySpaceText;
	}

	@Override
	public void draw(MSLCardPane.BoxLayoutCallback subLayout, final Rectangle bbox, MFavorites.PaneFavorites paneFav) {
		MSLStyle style = this.getStyle();
		MSLFrameStyle fs;
		// verticalLine stays false until layout code calls setPostVerticalLine.
		if(this.verticalLine) {
			fs = MSLFrameStyle.Frog;
		}
		else {
			fs = MSLFrameStyle.Underline;
		}
		// horizontalPos starts at 1 and includes every increaseHorizontalPos delta applied before
		// drawing.
		subLayout.createText(this.getTitle(), style.getFont(), style.color, style.justification, bbox, fs, this.horizontalPos,
				this.isShowAsClosedField());
	}

	@Override
	boolean allowPrecedingVerticalLine() {
		return false;
	}

	private boolean verticalLine = false;
	@Override
	final void setPostVerticalLine() {
		this.verticalLine = true; // the label is then drawn with a frog frame instead of an underline
	}

	/**
	 * Starts at 1; for example, two calls with delta 1 leave it at 3.
	 */
	private int horizontalPos = 1;
	@Override
	final void increaseHorizontalPos(int delta) {
		this.horizontalPos += delta;
	}

}
