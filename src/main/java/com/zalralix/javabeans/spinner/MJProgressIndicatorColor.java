/*
 * Builds an AWT color whose HSB brightness is scaled by a lightness factor while the source alpha
 * is kept; a static helper derives it because the superclass call must come first.
 */
package com.zalralix.javabeans.spinner;

import java.awt.Color;

class MJProgressIndicatorColor extends Color {

    private static Color lightnessAndAlpha(Color color, float lightness) {
        final float[] hsb = new float[3];
        RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsb);
        // Scaling zero brightness would leave black unchanged, so black takes the factor itself,
        // e.g. lightness 0.3 gives brightness 0.3, while 0.8 with factor 0.5 gives 0.4.
        if (hsb[2] == 0) {
            hsb[2] = lightness;
        } else {
            hsb[2] *= lightness;
        }
        // HSBtoRGB yields an opaque RGB value, so the alpha is copied back from the source in the
        // next step.
        Color t = new Color(HSBtoRGB(hsb[0], hsb[1], hsb[2]));
        return new Color(t.getRed(), t.getGreen(), t.getBlue(), color.getAlpha());
    }

    private MJProgressIndicatorColor(Color color) {
        super(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    }

    public MJProgressIndicatorColor(Color color, float lightness) {
        this(lightnessAndAlpha(color, lightness));
    }

}
