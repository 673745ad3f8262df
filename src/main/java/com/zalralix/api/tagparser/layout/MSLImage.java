/*
 * Describes an image box in the layout tag tree. It reads a required width and height, exactly one
 * title source (title, fieldtitle or variabletitle) and an optional scale mode. validate checks
 * the title choice and, for fieldtitle or variabletitle, creates the field or variable that draw
 * later passes to the layout callback, so validate must run before draw in those cases. calcInfo
 * turns width and height into fixed dimensions. draw asks the callback for a static image from the
 * title string or a dynamic image from the field or variable, narrowed to the declared width.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.tagparser.MIdTagAttribute;
import com.zalralix.api.tagparser.MRealTagAttribute;
import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MParserException;

import java.awt.Dimension;
import java.awt.Rectangle;

public final class MSLImage extends MSLBox {
	private final MRealTagAttribute width = this.addRealAttr(true, "width");
	private final MRealTagAttribute height = this.addRealAttr(true, "height");
	private final MStringTagAttribute title = this.addStringAttr(false, "title");
	private final MIdTagAttribute variabletitle = this.addIdAttr(false, "variabletitle");
	private final MIdTagAttribute fieldtitle = this.addIdAttr(false, "fieldtitle");
	private final MScaleTypeTagAttribute scale = this.addScaleTypeAttr(false, "scale");
	/**
	 * Integer scale codes handed to the layout callback; getScaleType maps the parsed scale
	 * attribute onto these two values.
	 */
	public final static int SCALE_NATURAL = 0;
	public final static int SCALE_FILLBOX = 1;

	/**
	 * Set by validate only when fieldtitle is given; stays null for title or variabletitle.
	 */
	private MSLDialogField field = null;

	public MSLDialogField getField() {
		return this.field;
	}

	/**
	 * Set by validate only when variabletitle is given; stays null for the other two title
	 * sources.
	 */
	private MSLDialogVariable variable = null;

	public MSLDialogVariable getVariable() {
		return this.variable;
	}

	private int getWidth() {
		// The cast truncates the real width toward zero, so 12.9 becomes 12.
		return (int)this.width.getRealValue().get();
	}

	private int getHeight() {
		return (int)this.width.getRealValue().get();
	}

	private int getScaleType() {
		// Falls back to SCALE_NATURAL when scale is absent or holds any value other than FILLBOX
		// or NATURAL.
		if(this.scale.isDefined()) {
			MScaleTypeTagValue scaleTypeValue = this.scale.getScaleTypeValue();
			if(scaleTypeValue == MScaleTypeTagValue.FILLBOX) {
				return MSLImage.SCALE_FILLBOX;
			}
			else if(scaleTypeValue == MScaleTypeTagValue.NATURAL) {
				return MSLImage.SCALE_NATURAL;
			}
		}
		return MSLImage.SCALE_NATURAL;
	}

	// exactly one of title, fieldtitle and variabletitle must be given
	void validate(IMParserError error) throws MParserException {
		// Each flag is true when that attribute was written in the tag; the three flags drive both
		// the error checks and which object gets built.
		boolean fsTitle = !this.title.isUndefined();
		boolean fsFieldTitle = !this.fieldtitle.isUndefined();
		boolean fsVariableTitle = !this.variabletitle.isUndefined();
		// With none or several flags set, semError reports the problem and neither field nor
		// variable is created.
		if(!fsTitle && !fsFieldTitle && !fsVariableTitle) {
			error.semError("None of the attributes title, fieldtitle,\n"
					+ "variabletitle have been specified; exactly one of\n" + "these three attributes must be specified");
		}
		else if((fsTitle && fsFieldTitle) || (fsTitle && fsVariableTitle) || (fsFieldTitle && fsVariableTitle)) {
			error.semError("More than one of the attributes title, fieldtitle,\n"
					+ "variabletitle have been specified; exactly one of\n" + "these three attributes must be specified");
		}
		else if(fsFieldTitle) {
			// A plain title needs no object here because draw passes its string straight to the
			// callback.
			this.field = new MSLDialogField(this.fieldtitle.getIdValue());
		}
		else if(fsVariableTitle) {
			this.variable = new MSLDialogVariable(this.variabletitle.getIdValue());
		}
	}

	MSLImage() {
		this.setNamelessAttr(this.title);
	}

	@Override
	protected void calcInfo() {
		double dwidth = this.width.getRealValue().get();
		double dheight = this.height.getRealValue().get();
		// The same truncated width is passed twice with the lowest stretch, and height is
		// truncated the same way, so a height of 40.5 becomes 40.
		this.setDimens(new MSLDimens(new MSLDimen((int)dwidth, (int)dwidth, MSLStretch.mkLowest()), (int)dheight));
	}

	@Override
	Dimension getArraySpacing() {
		return new Dimension(0, 0); // Width and height controlled by MSLDimens
	}

	@Override
	public void draw(MSLCardPane.BoxLayoutCallback subLayout, final Rectangle bbox, MFavorites.PaneFavorites paneFav) {
		// Copies bbox so the caller's rectangle is left unchanged; only the width is replaced by
		// the declared width, while x, y and height come from bbox.
		Rectangle rectShifted = new Rectangle(bbox);
		rectShifted.width = this.getWidth();

		int scaleType = this.getScaleType();
		// fieldtitle is checked first and title second; when neither is defined, the variable
		// built by validate is used.
		if(this.fieldtitle.isDefined()) {
			subLayout.createDynamicImage(this.field, rectShifted, scaleType);
		}
		else {
			if(this.title.isDefined()) {
				subLayout.createStaticImage(this.title.getStringValue().get(), rectShifted, scaleType);
			}
			else {
				subLayout.createDynamicImage(this.variable, rectShifted, scaleType);
			}
		}
	}

	@Override
	boolean allowPrecedingVerticalLine() {
		// Unlike labels and islands, an image may follow a vertical line.
		return true;
	}

	@Override
	final void setPostVerticalLine() {
		// nothing to do for images
	}

	private int horizontalPos = 1;

	@Override
	final void increaseHorizontalPos(int delta) {
		this.horizontalPos += delta;
	}

	@Override
	public String toString() {
		return "Image:\n";
	}
}
