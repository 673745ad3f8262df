/*
 * Base layout box for a data field or variable: it reads the tag's display attributes, checks them
 * against the dialog-spec entry supplied by subclasses, and turns them into a size and a field
 * widget. validate checks the attribute combinations, calcInfo derives the dimensions from the
 * merged text style, and draw passes style, flags and position to the box layout callback.
 * Subclasses supply the spec entry itself and say whether the entry is a field, closed or
 * mandatory, and whether it uses zero suppression.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MBooleanTagValue;
import com.zalralix.api.tagparser.MIdTagAttribute;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MIntegerTagAttribute;
import com.zalralix.api.tagparser.MIntegerTagValue;
import com.zalralix.api.tagparser.MRealTagAttribute;
import com.zalralix.api.tagparser.MRealTagValue;
import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.api.tagparser.MTagType;
import com.zalralix.api.tagparser.MTripleTagAttribute;
import com.zalralix.api.tagparser.MTripleTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSVariable;
import com.zalralix.api.tagparser.dialogspec.MEnumFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MStringFieldTypeTagValue;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MParserException;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;

public abstract class MSLFieldOrVariable extends MSLBox implements IMSLFieldOrVariable {

	/**
	 * Required attribute; getData returns it, and validate puts it into every error message.
	 */
	private final MIdTagAttribute data = addIdAttr(true, "data");
	protected final MJustTypeTagAttribute just = addJustTypeAttr(false, "justification");
	private final MRealTagAttribute width = addRealAttr(false, "width");
	private final MStretchTypeTagAttribute stretch = addStretchTypeAttr(false, "stretch");
	private final MBooleanTagAttribute bold = addBooleanAttr(false, "bold");
	private final MBooleanTagAttribute italic = addBooleanAttr(false, "italic");
	private final MBooleanTagAttribute underline = addBooleanAttr(false, "underline");
	private final MColorTypeTagAttribute color = addColorTypeAttr(false, "color");
	private final MTripleTagAttribute rgb = addTripleAttr(false, "rgb", MTagType.ttTriple(MTagType.TTREAL, MTagType.TTREAL, MTagType.TTREAL));
	private final MStringTagAttribute font = addStringAttr(false, "fontname");
	private final MIntegerTagAttribute fontsize = addIntegerAttr(false, "fontsize");
	private final MIntegerTagAttribute textlength = addIntegerAttr(false, "textlength");

	private final MIntegerTagAttribute lines = addIntegerAttr(false, "lines");

	/**
	 * Attribute written as 'richtext'; it only takes effect through isMultiline when the spec
	 * entry is multiline too.
	 */
	private final MBooleanTagAttribute multiline = addBooleanAttr(false, "richtext");

	private final MBooleanTagAttribute showaslabelifclosed = addBooleanAttr("showaslabelifclosed", false);
	private final MBooleanTagAttribute visualizeAsTime = addBooleanAttr("visualizeastime", false);

	/**
	 * Only data, width and rgb are made nameless here; the other constructor sets data directly
	 * and makes justification nameless instead.
	 */
	MSLFieldOrVariable() {
		setNamelessAttr(data);
		setNamelessAttr(width);
		setNamelessAttr(rgb);
	}

	MSLFieldOrVariable(MIdTagValue dataP) {
		data.setValue(dataP);
		setNamelessAttr(just, MIdTagAttribute.class);
		setNamelessAttr(width);
		setNamelessAttr(rgb);
	}
	
	public void validate(IMParserError err, MFieldInfo fieldInfo) throws MParserException {
		// Prefix for the colour and text length messages: the description text, a space, then the
		// data id.
		String dataDesc = new StringBuilder(64).append(getDescText()).append(" ").append(getData()).toString();
		MSLUtil.validateColorRgb(err, dataDesc, this.color, this.rgb);
		MSLUtil.validateTextLength(err, dataDesc, this.textlength, getDSFieldOrVariable());
		if(lines.isDefined()) {
			if(lines.getIntegerValue().get() < 1) {
				err.semError("the 'lines' attribute value must be >= 1,value specified: "+lines.getIntegerValue().get());
			}
			if(!(getDSFieldOrVariable().getType() instanceof MStringFieldTypeTagValue)) {
				err.semError("the 'lines' attribute is only allowed for string fields");
			}
			if(getDSFieldOrVariable().getSecret()) {
				err.semError("the 'lines' attribute is not allowed for secret fields");
			}
			if(lines.getIntegerValue().get() > 1 && !getDSFieldOrVariable().getMultiline()) {
				err.semError("the 'lines' attribute is only allowed for rich text database fields or rich text variables");
			}
			if(lines.getIntegerValue().get() > 1) {
				if(multiline.isUndefined()) {
					err.semError("the 'lines' attribute is only allowed for rich text MDL fields. Possibly missing 'richtext+' attribute");
				}
				if(multiline.isDefined() && !multiline.getBooleanValue().get()) {
					err.semError("the 'lines' attribute is only allowed for rich text MDL fields. Possibly unintentional 'richtext-' attribute");
				}
			}
		}
		// The richtext attribute, whether plus or minus, is checked against the spec entry
		// independently of lines.
		if(multiline.isDefined()) {
			if(!(getDSFieldOrVariable().getType() instanceof MStringFieldTypeTagValue)) {
				err.semError("the 'richtext' attribute is only allowed for string fields");
			}
			if(getDSFieldOrVariable().getSecret()) {
				err.semError("the 'richtext' attribute is not allowed for secret fields");
			}
			if(!getDSFieldOrVariable().getMultiline()) {
				err.semError("the 'richtext' attribute is only allowed for rich text database fields or rich text variables");
			}
		}
	}

	public abstract boolean isField();
	
	public final boolean isVariable() {
		return !isField();
	}
	
	public abstract boolean isClosed();

	public abstract String getDescText();

	public abstract boolean isMandatory();
	
	public final String getData() {
		return data.getIdValue().get();
	}

	private MRealTagValue getWidth() {
		return width.getRealValue();
	}

	/**
	 * An undefined or unrecognised stretch value falls back to high, the same as an explicit HIGH.
	 */
	final MSLStretch getStretch() {
		MStretchTypeTagValue stretchvalue = stretch.getStretchTypeValue();
		if (stretchvalue == MStretchTypeTagValue.LOW) {
			return MSLStretch.mkLow();
		} else if (stretchvalue == MStretchTypeTagValue.MEDIUM) {
			return MSLStretch.mkMedium();
		} else if (stretchvalue == MStretchTypeTagValue.HIGH) {
			return MSLStretch.mkHigh();
		} else {
			return MSLStretch.mkHigh();
		}
	}

	/**
	 * Each attribute value, defined or not, is merged onto the default field text style; calcInfo
	 * and draw both use the result.
	 */
	public final MSLStyle getStyle() {
		return MSLLayoutMetrics.TPFieldTextStyle.merge(
				(MJustTypeTagValue)just.getValue(),
				(MBooleanTagValue)bold.getValue(),
				(MBooleanTagValue)italic.getValue(),
				(MBooleanTagValue)underline.getValue(),
				(MColorTypeTagValue)color.getValue(),
				(MTripleTagValue)rgb.getValue(),
				(MStringTagValue)font.getValue(),
				(MIntegerTagValue)fontsize.getValue()
				);
	}

	public abstract boolean getZeroSuppression();

	public boolean isShowAsLabelIfClosed() {
		return showaslabelifclosed.getBooleanValue().get();
	}

	public boolean isVisualizeAsTime() {
		return visualizeAsTime.getBooleanValue().get();
	}

	/**
	 * True when lines is set or the box counts as rich text; these are the cases in which calcInfo
	 * multiplies the line height.
	 */
	public boolean hasLines() {
		return lines.isDefined() || isMultiline();
	}

	/**
	 * An explicit lines value wins; otherwise rich text gets 2 and everything else 1, e.g.
	 * richtext+ on a multiline variable without lines gives 2.
	 */
	public int getLines() {
		if(lines.isDefined()) {
			return lines.getIntegerValue().get();
		}
		else {
			return isMultiline() ? 2 : 1;
		}
	}
	
	/**
	 * All three conditions are needed: a multiline spec entry, a defined richtext attribute, and
	 * that attribute set to true.
	 */
	public boolean isMultiline() {
		return getDSFieldOrVariable().getMultiline() && multiline.isDefined() && multiline.getBooleanValue().get();
	}

	@Override
	protected final void calcInfo() {
		// get size-info for natural field
		MSLStyle style = getStyle();
		FontMetrics metrics = MSLLayoutMetrics.getFontMetrics(style);
		float emWidth = MSLLayoutMetrics.getEmWidth(style);

		int ascent = metrics.getAscent();
		int descent = metrics.getDescent();

		MSLDimen xsize;
		// Without width, the minimum and natural sizes come from em-based constants and differ.
		// With width, both equal width times the em width, e.g. 10 em at 7.5 pixels gives 75.
		if (width.isUndefined()) {
			xsize = new MSLDimen((int)(MSLLayoutMetrics.CPMinimumFieldEmWidth * emWidth), (int)(MSLLayoutMetrics.CPNaturalFieldEmWidth * emWidth), getStretch());
		} else {
			int sizex = (int)(getWidth().get() * emWidth);
			xsize = new MSLDimen(sizex, sizex, getStretch());
		}
		xsize.add(MSLLayoutMetrics.CPFieldExtra.width);

		// Height of one text line from the font metrics, e.g. ascent 12 and descent 4 with 3 lines
		// gives 48 before the field extra is added.
		int ysize = ascent + descent;
		// one text line per line; rich text fields default to two lines
		ysize *= hasLines() ? getLines() : 1;
		ysize += MSLLayoutMetrics.CPFieldExtra.height;

		// enum fields are widened by the field height
		MDSFieldOrVariable dsfield = getDSFieldOrVariable();
		// A null spec entry is tolerated here and simply skips the enum widening.
		if (dsfield != null) {
			if (dsfield.getType() instanceof MEnumFieldTypeTagValue) {
				// Adds the full height, including the extra, to both minimum and natural width,
				// leaving the stretch unchanged.
				xsize.add(ysize);
			}
		}

		setDimens(new MSLDimens(xsize, ysize));
	}

	@Override
	final Dimension getArraySpacing() {
		return MSLLayoutMetrics.CPArraySpaceField;
	}

	@Override
	public void draw(MSLCardPane.BoxLayoutCallback box, Rectangle r, MFavorites.PaneFavorites pane) {
		// draw field
		MDSFieldOrVariable dsfield = getDSFieldOrVariable();
		MSLStyle tstyle = getStyle();
		// Mandatory if either the layout tag or the spec entry says so. Unlike calcInfo, this code
		// dereferences the spec entry, so it must be set before drawing.
		boolean mandatory = isMandatory() || dsfield.getMandatory();
		MSLFrameStyle framestyle;
		// A frog frame is chosen once setPostVerticalLine has been called; otherwise the field
		// gets an underline.
		if (verticalLine) {
			framestyle = MSLFrameStyle.Frog;
		} else {
			framestyle = MSLFrameStyle.Underline;
		}

		box.createField(
				this,
				dsfield.getName(),
				dsfield instanceof MDSVariable,
				dsfield.getType(),
				tstyle.getFont(),
				tstyle.color,
				tstyle.justification,
				getZeroSuppression(),
				isClosed(),
				mandatory,
				dsfield.getSecret(),
				isVisualizeAsTime(),
				r, framestyle, horizontalPos,
				pane);
	}

	@Override
	boolean allowPrecedingVerticalLine() {
		return true;
	}

	private boolean verticalLine = false;

	@Override
	final void setPostVerticalLine() {
		verticalLine = true;
	}

	/**
	 * Starts at 1 and grows through increaseHorizontalPos by whatever count the caller passes.
	 */
	private int horizontalPos = 1; // passed on to createField

	@Override
	final void increaseHorizontalPos(int n) {
		horizontalPos = horizontalPos + n;
	}

	@Override
	public String toString() {
		String text =
				"  Data     : " + getData() + "\n"
						+ "  Width    : " + getWidth() + "\n"
						+ "  Style    : " + getStyle() + "\n";
		return text;
	}

}
