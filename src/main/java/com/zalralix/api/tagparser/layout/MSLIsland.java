/*
 * Describes an island, a titled frame around one inner box set through setBox. calcInfo enlarges
 * the inner box's dimensions by fixed island extras and, when the title is shown, by the title
 * font's ascent plus descent, which it stores in titleHeight. draw asks the layout callback for an
 * island frame and then draws the inner box through the returned callback, inside bbox shrunk by
 * the same amounts. For this to work, setBox must be called before calcInfo and draw, and calcInfo
 * must run before draw. Style attributes are merged over the island default style, and validate
 * checks color and rgb together.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MBooleanTagValue;
import com.zalralix.api.tagparser.MIntegerTagAttribute;
import com.zalralix.api.tagparser.MIntegerTagValue;
import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.api.tagparser.MTagType;
import com.zalralix.api.tagparser.MTripleTagAttribute;
import com.zalralix.api.tagparser.MTripleTagValue;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MLayoutMetrics;
import com.zalralix.util.MParserException;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;

public final class MSLIsland extends MSLBox {
	private final MStringTagAttribute title = this.addStringAttr(true, "title");
	private final MBooleanTagAttribute titleVisible = this.addBooleanAttr(false, "titlevisible");
	private final MBooleanTagAttribute bold = this.addBooleanAttr(false, "bold");
	private final MBooleanTagAttribute italic = this.addBooleanAttr(false, "italic");
	private final MBooleanTagAttribute underline = this.addBooleanAttr(false, "underline");
	private final MColorTypeTagAttribute color = this.addColorTypeAttr(false, "color");
	private final MTripleTagAttribute rgb = this.addTripleAttr(false, "rgb", MTagType.ttTriple(MTagType.TTREAL, MTagType.TTREAL, MTagType.TTREAL));
	final private MStringTagAttribute font = this.addStringAttr(false, "fontname");
	final private MIntegerTagAttribute fontsize = this.addIntegerAttr(false, "fontsize");

	void validate(IMParserError p) throws MParserException {
		// The message prefix includes the island title so a color error names the island it came
		// from.
		MSLUtil.validateColorRgb(p, "island " + this.getTitle(), this.color, this.rgb);
	}

	public String getTitle() {
		return this.title.getStringValue().get();
	}

	public boolean isTitleVisible() {
		// Defaults to true when titlevisible is absent; otherwise the given value decides.
		return this.titleVisible.isDefined() ? this.titleVisible.getBooleanValue().get() : true;
	}

	public MSLStyle getStyle() {
		// Justification is passed as UNDEF because the island tag declares no just attribute; the
		// other attributes are merged over the island default style.
		return MSLLayoutMetrics.CPIslandStyle.merge(MJustTypeTagValue.UNDEF, (MBooleanTagValue)this.bold.getValue(),
				(MBooleanTagValue)this.italic.getValue(), (MBooleanTagValue)this.underline.getValue(), (MColorTypeTagValue)this.color.getValue(),
				(MTripleTagValue)this.rgb.getValue(), (MStringTagValue)this.font.getValue(), (MIntegerTagValue)this.fontsize.getValue());

	}

	/**
	 * The inner box; calcInfo, draw and toString all call getBox, so setBox must have been called
	 * before any of them.
	 */
	private MSLBox Box;

	void setBox(MSLBox box) {
		this.Box = box;
	}

	MSLBox getBox() {
		return this.Box;
	}

	MSLIsland() {
		this.setNamelessAttr(this.title);
		this.setNamelessAttr(this.rgb);
	}

	@Override
	protected void calcInfo() {
		MSLDimens dim = this.getBox().getDimens();
		MSLStyle style = this.getStyle();
		FontMetrics fm = MSLLayoutMetrics.getFontMetrics(style);
		int a = fm.getAscent();
		int d = fm.getDescent();
		// Only the fixed island extra width is added horizontally; the title does not widen the
		// island.
		MSLDimen lend = MSLDimen.add(dim.x, MLayoutMetrics.CPIslandExtra.width);
		// With ascent 12 and descent 3, a visible title takes 15; a hidden one takes 0. draw reads
		// this same value to place the inner box.
		this.titleHeight = this.isTitleVisible() ? (a + d) : 0;
		int lenh = dim.y + this.titleHeight + MLayoutMetrics.CPIslandExtra.height;
		this.setDimens(new MSLDimens(lend, lenh));
	}

	@Override
	Dimension getArraySpacing() {
		return MLayoutMetrics.CPArraySpaceIsland;
	}

	/**
	 * Height of the title row, written by calcInfo and read by draw.
	 */
	int titleHeight;

	@Override
	public void draw(MSLCardPane.BoxLayoutCallback subLayout, final Rectangle bbox, MFavorites.PaneFavorites paneFav) {
		MSLStyle style = this.getStyle();
		MSLCardPane.BoxLayoutCallback innerLayout = subLayout.createIsland(this.getTitle(), style.getFont(), style.color, bbox, this.isTitleVisible());
		// Example: bbox height 100, extra height 10 and titleHeight 15 give an inner height of 75,
		// and the inner box starts below the title at the inner offset.
		Rectangle innerBounds = new Rectangle(//
				bbox.x + MLayoutMetrics.CPIslandInnerPos.x,//
				bbox.y + this.titleHeight + MLayoutMetrics.CPIslandInnerPos.y,//
				bbox.width - MLayoutMetrics.CPIslandExtra.width,//
				bbox.height - MLayoutMetrics.CPIslandExtra.height - this.titleHeight//
				);
		// The inner box draws through innerLayout, so its callbacks go to the island's layout
		// rather than to subLayout.
		this.getBox().draw(innerLayout, innerBounds, paneFav);
	}

	@Override
	boolean allowPrecedingVerticalLine() {
		return false;
	}

	@Override
	final void setPostVerticalLine() {
		// nothing to do for islands
	}

	@Override
	final void increaseHorizontalPos(int delta) {
		// nothing to do for islands
	}

	@Override
	public String toString() {
		String s = "Island:\n" + "  Title    : " + this.getTitle() + "\n" + this.getBox()
				.toString();
		return s;
	}
}
