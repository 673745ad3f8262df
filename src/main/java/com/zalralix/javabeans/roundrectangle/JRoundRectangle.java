/*
 * Paints a transparent panel as a rounded rectangle that can be filled, outlined or both, with
 * radius, pen and fill settings kept as bound bean properties. Each setter stores its value and
 * fires a property change with the old and new value. paintComponent reads the fields on every
 * paint, filling first and stroking second, so the outline sits over the fill.
 */
package com.zalralix.javabeans.roundrectangle;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JPanel;

public class JRoundRectangle extends JPanel {

    /**
     * Passed as both arc width and arc height to the fill and draw calls. Graphics treats those as
     * the corner arc's full width and height, and zero gives square corners.
     */
    private int radius = 0;

    /**
     * Stroke width in pixels, and also the inset of both shapes. For example, width 100 with pen 4
     * gives x 2 and width 96, so the stroke centred on that path covers 0 to 100. Zero or less
     * skips the outline.
     */
    private int penWidth = 0;
    /**
     * When null, the outline falls back to getForeground().
     */
    private Paint penPaint = null;

    private boolean filled = true;
    /**
     * When null, the fill falls back to getBackground().
     */
    private Paint fillPaint = null;

    /**
     * Disabled and kept out of focus handling so the shape only paints and never takes input.
     */
    public JRoundRectangle() {
        // Properties.
        setBorder(null);
        setEnabled(false);
        setFocusable(false);
        setFocusCycleRoot(false);
        setFocusTraversalPolicy(null);
        setFocusTraversalPolicyProvider(false);
        setRequestFocusEnabled(false);
        setVerifyInputWhenFocusTarget(false);
        // Reset the color.
        setBackground(null);
        // With null colors, getBackground and getForeground return the parent's colors, and the
        // null-paint fallbacks in paintComponent then use those.
        setForeground(null);
        // Transparent.
        setOpaque(false);
    }

    // Radius

    public void setRadius(int radius) {
        int oldRadius = this.radius;
        this.radius = radius;
        firePropertyChange("radius", oldRadius, radius);
    }

    public int getRadius() {
        return this.radius;
    }

    // Pen width

    public void setPenWidth(int penWidth) {
        int oldPenWidth = this.penWidth;
        this.penWidth = penWidth;
        firePropertyChange("penWidth", oldPenWidth, penWidth);
    }

    public int getPenWidth() {
        return this.penWidth;
    }

    // Pen paint

    public void setPenPaint(Paint penPaint) {
        Paint oldPenPaint = this.penPaint;
        this.penPaint = penPaint;
        firePropertyChange("penPaint", oldPenPaint, penPaint);
    }

    public Paint getPenPaint() {
        return this.penPaint;
    }

    // Filled

    public void setFilled(boolean filled) {
        boolean oldFilled = this.filled;
        this.filled = filled;
        firePropertyChange("filled", oldFilled, filled);
    }

    public boolean getFilled() {
        return this.filled;
    }

    // Fill paint

    public void setFillPaint(Paint fillPaint) {
        Paint oldFillPaint = this.fillPaint;
        this.fillPaint = fillPaint;
        firePropertyChange("fillPaint", oldFillPaint, fillPaint);
    }

    public Paint getFillPaint() {
        return this.fillPaint;
    }

    /**
     * Paint the component
     * 
     * @param g
     *            the Graphics context in which to paint
     * 
     * @see java.awt.Component#paint
     */
    @Override
    protected void paintComponent(Graphics g) {
        // Paint the super.
        super.paintComponent(g);
        // Paint the border.
        Graphics2D g2 = (Graphics2D) g;
        // Filling
        if (filled) {
            // Set the paint.
            if (fillPaint != null) {
                g2.setPaint(fillPaint);
            } else {
                g2.setColor(getBackground());
            }
            // Fill the rectangle.
            g2.fillRoundRect(penWidth / 2, penWidth / 2, getWidth() - penWidth, getHeight() - penWidth, radius, radius);
        }
        // Drawing.
        if (penWidth > 0) {
            // Set the paint.
            if (penPaint != null) {
                g2.setPaint(penPaint);
            } else {
                g2.setColor(getForeground());
            }
            // Set the stroke.
            g2.setStroke(new BasicStroke(penWidth));
            // Draw the rectangle.
            g2.drawRoundRect(penWidth / 2, penWidth / 2, getWidth() - penWidth, getHeight() - penWidth, radius, radius);
        }
    }

}
