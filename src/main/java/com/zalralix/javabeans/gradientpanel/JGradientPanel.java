package com.zalralix.javabeans.gradientpanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <p>
 * This class defines a simple JPanel which will paint the background with a gradient.
 * </p><p>
 * The way the gradient is painted can be controlled using the properties {@link #magnitude} and {@link #direction}.
 * When {@link #magnitude} is 100 the whole panel's area used. This means that the gradient changes from one colour to the
 * next in the whole panel. When {@link #magnitude} is smaller it implies the usage of a smaller part of the panel's
 * area.
 * </p><p>
 * The property {@link #direction} sets the gradient's direction and is defined by using the predefined direction values
 * (SwingConstants) {@link #NORTH}, {@link #NORTH_EAST}, {@link #EAST}, {@link #SOUTH_EAST}, {@link #SOUTH}, {@link #SOUTH_WEST}, {@link #WEST},
 * or {@link #NORTH_WEST}. Any other value is treated as {@link #SOUTH}. Notice that the default direction is {@link #SOUTH}. Further the direction
 * determines the area used when the {@link #magnitude} is not 100. Basically the direction provides the direction from
 * colorFrom to colorTo. Colorfrom and colorTo are the panel's background colour and {@link #background2}
 * respectively.
 * </p>
 * <p>
 * The property {@link #background2} is the second colour used in the gradient. The first colour is taken from the {@link
 * #background} property. The way the gradient colour changes from {@link #background} to {@link #background2} depends
 * upon the values of {@link #direction} and {@link #magnitude}. If {@link #background2} is null no gradient is painted
 * by the panel paings itself normally.<br>
 * <b>Note</b> by default is the value of {@link #background2} null since we do not want by default implicit to associate a
 * second colour.
 * </p><p>
 * The standard way of specifying a gradient colour change in a panel is done the following way:
 * <pre><tt>
 * Container content = new JFrame().getContentPane();
 * JGradientPanel gradientPanel = new JGradientPanel();
 * content.setLayout(new BorderLayout());
 * content.add(gradientPanel, BorderLayout.CENTER);
 * gradientPanel.setBackground(Color.black);
 * gradientPanel.setBackground2(Color.white);
 * gradientPanel.setDirection(SwingConstants.SOUTH_EAST);
 * gradientPanel.setMagnitude(50);
 * </tt></pre>
 * </p>
 */
public class JGradientPanel extends JPanel implements SwingConstants {
    private static final long serialVersionUID = -3413248978936520966L;

    /**
     * <p>
     * This determines the second colour in the gradient.
     * </p>
     * <p>
     * <b>Note</b> by default is the value of <tt>background2</tt> null since we do not want by default implicit to
     * associate a second colour.
     * </p>
     */
    private Color background2;

    /**
     * <p>
     * This property determines which one of "NORTH", "NORTH_EAST", "EAST", "SOUTH_EAST", "SOUTH", "SOUTH_WEST",
     * "WEST", "NORTH_WEST" direction for the gradient to be drawn.
     * </p><p>
     * When {@link #magnitude} is 100 the whole panel's area used. This means that the gradient changes from one colour
     * to the next in the whole panel. When {@link #magnitude} is smaller it implies the usage of a smaller part of the
     * panel's area.
     * </p>
     */
    private int direction = SwingConstants.SOUTH;

    /**
     * <p>
     * This determines the magnitude of the gradient in percent. When {@link #magnitude} is 100 the whole panel's area
     * used. This means that the gradient changes from one colour to the next in the whole panel. When {@link #magnitude}
     * is smaller it implies the usage of a smaller part of the panel's area.
     * </p>
     */
    private int magnitude = 100;

    /**
     * <p>
     * The constructor simply defines a default JGradientPanel to be used within the Swing GUI.
     * </p><p>
     * The following default settings are used for the panel.
     * <pre><tt>
     * setBorder(null);
     * setEnabled(false);
     * setFocusable(false);
     * setFocusCycleRoot(false);
     * setFocusTraversalPolicy(null);
     * setFocusTraversalPolicyProvider(false);
     * setRequestFocusEnabled(false);
     * setVerifyInputWhenFocusTarget(false);
     * setMinimumSize(new Dimension());
     * setPreferredSize(new Dimension());
     * </tt></pre>
     * </p>
     */
    public JGradientPanel() {
        // JPanel(LayoutManager, boolean) gives no layout manager and no double buffering, so any
        // child must be given its bounds explicitly.
        super(null, false);

        setBorder(null);
        setEnabled(false);
        setFocusable(false);
        setFocusCycleRoot(false);
        setFocusTraversalPolicy(null);
        setFocusTraversalPolicyProvider(false);
        setRequestFocusEnabled(false);
        setVerifyInputWhenFocusTarget(false);
        // Zero minimum and preferred sizes mean a layout that honours them gives the panel no
        // space unless it stretches the panel or a size is set.
        setMinimumSize(new Dimension());
        setPreferredSize(new Dimension());
    }

    /**
     * @see #background2
     */
    public Color getBackground2() {
        return background2;
    }

    /**
     * @see #background2
     */
    public void setBackground2(final Color theBackground2) {
        background2 = theBackground2;
    }

    /**
     * @see #direction
     */
    public int getDirection() {
        return direction;
    }

    /**
     * @see #direction
     */
    public void setDirection(final int theDirection) {
        direction = theDirection;
    }

    /**
     * @see #magnitude
     */
    public int getMagnitude() {
        return magnitude;
    }

    /**
     * @see #magnitude
     */
    public void setMagnitude(final int theMagnitude) {
        magnitude = theMagnitude;
    }

    /**
     * <p>
     * This method paints the panel's background and the optional gradient in case that the property {@link #background2}
     * has been set to something not <tt>null</tt>. Without setting the property {@link #background2} the panel works as
     * a normal JPanel.
     * </p><p>
     * The paint process uses the two properties {@link #direction} and {@link #magnitude} to determine in which
     * direction the gradient has to be drawn and which area of the panel is used when the gradient is painted. Notice
     * that the default direction is {@link #SOUTH}.
     * </p>
     */
    @Override
    protected void paintComponent(final Graphics g) {
        // Get the panel's background.
        final Color background = getBackground();
        // Without a second colour the panel paints like a plain JPanel. The gradient branch never
        // calls super.paintComponent, so the fill below covers the whole area instead.
        if (background2 == null) {
            super.paintComponent(g);
        } else {
            int x1 = 0;
            int y1 = 0;
            int x2 = 0;
            int y2 = 0;
            final int width = getWidth();
            // Integer percent of the size, truncated: width 250 at magnitude 50 gives w = 125.
            // Magnitude is not limited to 0..100, and 200 puts the end point at twice the width.
            int w = width * magnitude / 100;
            final int height = getHeight();
            int h = height * magnitude / 100;

            // Setup the from and to positions for the gradient depending upon
            // the paint direction and the magnitude.
            switch (direction) {
                // Any unknown direction value falls through to SOUTH.
                default:
                case SwingConstants.SOUTH:
                    y2 = h;
                    break;
                case SwingConstants.NORTH:
                    // Directions towards NORTH or WEST start at the far edge and run back: height
                    // 100 and magnitude 40 give y1 = 100, y2 = 60.
                    y1 = height;
                    y2 = height - h;
                    break;
                case SwingConstants.EAST:
                    x2 = w;
                    break;
                case SwingConstants.WEST:
                    x1 = width;
                    x2 = width - w;
                    break;
                case SwingConstants.SOUTH_EAST:
                    x2 = w;
                    y2 = h;
                    break;
                case SwingConstants.NORTH_EAST:
                    y1 = height;
                    x2 = w;
                    y2 = height - h;
                    break;
                case SwingConstants.SOUTH_WEST:
                    x1 = width;
                    x2 = width - w;
                    y2 = h;
                    break;
                case SwingConstants.NORTH_WEST:
                    x1 = width;
                    y1 = height;
                    x2 = width - w;
                    y2 = height - h;
                    break;
            }

            // Paint
            if ((x1 != x2) || (y1 != y2)) {
                // A panel with zero width or height has nothing to paint.
                if ((width > 0) && (height > 0)) {
                    // GradientPaint is acyclic here, so past the end point the colour stays
                    // background2; at magnitude 50 the far half is solid background2.
                    final GradientPaint gradientPaint = new GradientPaint(x1, y1, background, x2, y2, background2);
                    final Graphics2D graphics2D = (Graphics2D)g;
                    // These hints and the paint are set on g itself and are not reset afterwards.
                    graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_DEFAULT);
                    graphics2D.setPaint(gradientPaint);
                    graphics2D.fillRect(0, 0, width, height);
                }
            }
        }
    }

}
