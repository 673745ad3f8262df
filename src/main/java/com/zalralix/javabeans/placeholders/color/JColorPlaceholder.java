/*
 * A Color that always reports opaque black. The constructor puts black's RGB into the inherited
 * Color state. Each overridden method then forwards to colorPlaceHolder, which is Color.black, so
 * the inherited state and the delegate give the same answers.
 */
package com.zalralix.javabeans.placeholders.color;

import java.awt.Color;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

@SuppressWarnings("serial")
public class JColorPlaceholder extends Color {

	// All methods delegate to this black color
	final Color colorPlaceHolder = Color.black;
	
	public JColorPlaceholder() {
		// Sets the inherited state to black as well, so Color code that reads the fields directly
		// sees the same value as the delegate.
		super(Color.black.getRGB());
	}
	
	// just dispatch all the methods from color 
	@Override
	public Color brighter() {
		// Returns a plain Color from the delegate, not a placeholder, so brighter and darker
		// results drop this class's behaviour.
		return colorPlaceHolder.brighter();
	}
	@Override
	public PaintContext createContext(final ColorModel cm, final Rectangle r, final Rectangle2D r2d, final AffineTransform xform, final RenderingHints hints) {
		return colorPlaceHolder.createContext(cm, r, r2d, xform, hints);
	}
	@Override
	public Color darker() {
		return colorPlaceHolder.darker();
	}
	@Override
	public boolean equals(final Object obj) {
		// Color equality compares getRGB, so a placeholder equals any opaque black Color, and
		// Color.black.equals(placeholder) holds too.
		return colorPlaceHolder.equals(obj);
	}
	@Override
	public int getAlpha() {
		return colorPlaceHolder.getAlpha();
	}
	@Override
	public int getBlue() {
		return colorPlaceHolder.getBlue();
	}
	@Override
	public float[] getColorComponents(final ColorSpace cspace, final float[] compArray) {
		return colorPlaceHolder.getColorComponents(cspace, compArray);
	}
	@Override
	public float[] getColorComponents(final float[] compArray) {
		return colorPlaceHolder.getColorComponents(compArray);
	}
	@Override
	public ColorSpace getColorSpace() {
		return colorPlaceHolder.getColorSpace();
	}
	@Override
	public float[] getComponents(final ColorSpace cspace, final float[] compArray) {
		return colorPlaceHolder.getComponents(cspace, compArray);
	}
	@Override
	public float[] getComponents(final float[] compArray) {
		return colorPlaceHolder.getComponents(compArray);
	}
	@Override
	public int getGreen() {
		return colorPlaceHolder.getGreen();
	}
	@Override
	public int getRed() {
		return colorPlaceHolder.getRed();
	}
	@Override
	public int getRGB() {
		return colorPlaceHolder.getRGB();
	}
	@Override
	public float[] getRGBColorComponents(final float[] compArray) {
		return colorPlaceHolder.getRGBColorComponents(compArray);
	}
	@Override
	public float[] getRGBComponents(final float[] compArray) {
		return colorPlaceHolder.getRGBComponents(compArray);
	}
	@Override
	public int getTransparency() {
		return colorPlaceHolder.getTransparency();
	}
	@Override
	public int hashCode() {
		// Delegated together with equals so equal colours share a hash code.
		return colorPlaceHolder.hashCode();
	}
	@Override
	public String toString() {
		return colorPlaceHolder.toString();
	}

}
