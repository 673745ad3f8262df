/*
 * Describes one text run in a report. The constructor builds a font, colours, an integer hit
 * rectangle and an outline shape that follows the rotated corners. initialize registers the
 * outline for the tooltip, and the rectangle for the link and for text selection, which shares the
 * MSelected object. draw reads that selection state to swap in the system selection colours. It
 * then measures the text, positions it by justification, rotates about the left baseline point,
 * and paints the background, the clipped text and an optional underline.
 */
package com.zalralix.client.report.output;

import com.zalralix.api.report.outputparser.MSelected;
import com.zalralix.client.report.MReportRenderer;
import com.zalralix.util.MFontFetcher;
import com.zalralix.util.MJLookAndFeelUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class MDrawTreeLeafText extends MDrawTreeGraphicsNode{

	private Color penColor, backgroundColor, penColorInverted, backgroundColorInverted;
	private Font font;
	private double rotation;
	private int justification;
	private boolean clip;
	private String text, url;
	/**
	 * The same instance is handed to mSelectableTexts in initialize, and draw reads its state, so
	 * selection changes made there show up here.
	 */
	private final MSelected selected = new MSelected();
	private GeneralPath surroundingPath;
	private double left, right;
	private double top;
	private boolean underline;
	private String toolTip;
	private Rectangle rect;

	public MDrawTreeLeafText(
			String text, String url,
			double left, double top,               double right, double bottom,
			double baseline, double nWX, double nWY, double nEX, double nEY, double sWX, double sWY, double sEX, double sEY,
			String fontName,
			boolean bold, boolean italic,
			int fontSize,
			double rotation,
			int justification,
			boolean clip,
			boolean underline,
			float penRed, float penGreen, float penBlue, float backgroundRed, float backgroundGreen, float backgroundBlue,
			String toolTip)
	{
		// Coordinates are truncated to ints, so a box from 10.7 to 20.2 becomes x 10 with width 9.
		this.rect = new Rectangle((int)left,(int)top,(int)(right-left),(int)(bottom-top));
		this.left = left;
		this.right = right;
		this.top = top;
		this.rotation = rotation;
		this.text = text;
		this.url = url;
		this.justification = justification;
		this.clip = clip;
		this.toolTip = toolTip;
		this.underline = underline;
		int fontStyle = Font.PLAIN; 
		if (bold) fontStyle |= Font.BOLD;
		if (italic) fontStyle |= Font.ITALIC;
		//Helvetica is replaced by Arial
		if (fontName.equals("Helvetica")) fontName = "Arial";
		font = new Font(fontName,fontStyle,fontSize+0);

		penColor = new Color(penRed,penGreen,penBlue);
		backgroundColor = new Color(backgroundRed,backgroundGreen,backgroundBlue);
		// Selected text takes the system text field's selection colours, so highlighting matches
		// the platform look.
		penColorInverted = MJLookAndFeelUtil.getSystemTextField().getSelectedTextColor();
		backgroundColorInverted = MJLookAndFeelUtil.getSystemTextField().getSelectionColor();
		// When the text is rotated, a plain box would not match it, so the outline is a path that
		// starts at the left baseline point and runs through the four given corners.
		if (rotation != 0){
			surroundingPath = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 5);
			surroundingPath.moveTo((float)left,(float)baseline);
			surroundingPath.lineTo((float)nWX,(float)nWY);
			surroundingPath.lineTo((float)nEX,(float)nEY);
			surroundingPath.lineTo((float)sEX,(float)sEY);
			surroundingPath.lineTo((float)sWX,(float)sWY);
		}else{
			surroundingPath = new GeneralPath(rect);
		}
	}

	@Override
	public void initialize(MReportRenderer.MImageHandler imageHandler, MLinkVector linkHandler,MSelectableTexts mSelectableTexts, MToolTips toolTips) {
		// The tooltip uses the outline, which can be rotated, while the link and selection areas
		// use the unrotated rectangle.
		toolTips.addToolTip(surroundingPath, toolTip);
		linkHandler.addLink(rect, url);
		mSelectableTexts.addText(rect, text, selected);
	}

	@Override
	public void draw(Graphics2D surface, Graphics2D scaledSurface){
		Color usePenColor,useBackgroundCol;
		if (selected.isSelected()){
			usePenColor 			= penColorInverted;
			useBackgroundCol 	= backgroundColorInverted;
		}else{
			usePenColor				= penColor;
			useBackgroundCol 	= backgroundColor;
		}
		surface.setFont(font);
		MFontFetcher.validateFont(surface, text);
		FontRenderContext fontRenderContext = surface.getFontRenderContext();
		// Bounds come from the surface's render context, so the measured width matches what
		// drawString produces on that surface.
		Rectangle2D drawRectangle = font.getStringBounds(text, fontRenderContext);
		double textHeight = drawRectangle.getHeight();
		double textWidth = drawRectangle.getWidth();
		// Bounds y is negative above the baseline, so negating it puts the top of the text at the
		// top edge once top is added.
		double y = - drawRectangle.getY();
		double x = left;
		// -1: right justified, 1: centered, otherwise left justified
		switch(justification){
		case -1:
			x = left + (right-left) - textWidth;
			break;
		case 1:
			x = left + (right-left-textWidth)/2;
			break;
		default:
			x = left; 
		}
		y += top;
		AffineTransform oldTransform = new AffineTransform();
		// Rotation pivots on the left edge at the baseline by translating there, rotating and
		// translating back. The saved transform undoes all three steps at the end.
		if (rotation != 0){
			oldTransform = surface.getTransform();
			surface.translate(left,y);  
			surface.rotate(rotation);  
			surface.translate(-left,-y);  
		}
		float[] backgroundRGBColor = useBackgroundCol.getRGBColorComponents(null);
		// The background is filled only when it is not pure white.
		if (backgroundRGBColor[0] != 1 || backgroundRGBColor[1] != 1 || backgroundRGBColor[2] != 1) {
			// Without clipping, the rectangle is widened in place to fit the text, so the change
			// persists into every later draw.
			if (!clip) rect.setRect(Math.min(x,rect.getX()),rect.getY(),Math.max(textWidth,rect.getWidth()),Math.max(textHeight,rect.getHeight()));
			surface.setColor(useBackgroundCol);
			surface.fill(rect);
		}
		surface.setColor(usePenColor);
		Shape oldClip = null;
		// The clip is intersected with the rectangle only around drawString and restored straight
		// after, so the underline and later nodes are not clipped by it.
		if (clip){
			oldClip = surface.getClip();
			surface.clip(rect);
		}
		surface.drawString(text, (float)x, (float)y);
		if (clip) surface.setClip(oldClip);
		// A non-empty URL also draws the underline, one pixel below the baseline. When clipping,
		// the line is clamped to the rectangle's horizontal extent.
		if (underline || !"".equals(url)) {
			surface.setStroke(new BasicStroke(0));  
			if (clip)
				surface.drawLine((int)Math.max(x,rect.getMinX()),(int)y+1, (int)Math.min(x+textWidth,rect.getMaxX()), (int)y+1);
			else
				surface.drawLine((int)x,(int)y+1, (int)(x+textWidth), (int)y+1);
		}
		if (rotation != 0){
			surface.setTransform(oldTransform);
		}
	}
}
