/*
 * A panel that stands in for a real Swing component at design time. It sizes and paints like a
 * sample "sizer" component chosen by showComponentWithLoremIpsum, overlays a labelled background
 * and a translucent red X, and exposes an inner BorderLayout panel as the container for children.
 * At run time the sizers are null, the panel acts as an ordinary transparent JPanel, and
 * getPlaceHolder returns the panel itself. Beans.isDesignTime is read in the constructor and again
 * in the paint, size and container methods, so the flag must be settled before construction and
 * stay unchanged for the two setups to agree.
 */
package com.zalralix.javabeans.placeholders.component;

import com.zalralix.javabeans.cellrenderer.JCellRendererPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This is the superclass of beans that are meant to act as "placeholders" in design-time, but
 * paint just like they paint themselves (even though they actually do not paint anything) when
 * running the program.
 * Typical cases could be a JLabel, a JButton, a JCheckBox, etc.
 */
@SuppressWarnings("serial")
public class JComponentPlaceHolder extends JPanel {

    private final JCellRendererPane cellRendererPane = new JCellRendererPane();
    private final JComponentPlaceHolderBackground componentPlaceHolderBackground = new JComponentPlaceHolderBackground();
    private final JPanel placeHolder = new JPanel(); // This is the place to put this component's components
    private final JComponent componentSizerWithLoremIpsum;
    private final JComponent componentSizerWithoutLoremIpsum;

	/**
	 * Takes the larger width and the larger height separately, e.g. (80, 20) and (60, 30) give
	 * (80, 30).
	 */
	private static Dimension maxDimensions(final Dimension d1, final Dimension d2) {
    	return new Dimension(Math.max(d1.width, d2.width), Math.max(d1.height, d2.height));
    }
    
    protected JComponentPlaceHolder(final String name, final JComponent componentSizerWithLoremIpsum, final JComponent componentSizerWithoutLoremIpsum) {
        setOpaque(false);
        setFocusable(false);
        setFocusCycleRoot(false);
        setVerifyInputWhenFocusTarget(false);
        if (Beans.isDesignTime()) {
            // Registered only at design time, this listener keeps the background label showing the
            // name when the labelled sizer is selected and clears it otherwise.
            addPropertyChangeListener("showComponentWithLoremIpsum", new PropertyChangeListener() {
                @Override
                public void propertyChange(final PropertyChangeEvent e) {
                    componentPlaceHolderBackground.getLabel().setText(getShowComponentWithLoremIpsum() ? name : "");
                }
            });
            // Instance initialisers have already set showComponentWithLoremIpsum to true, so the
            // label starts out showing the name.
            componentPlaceHolderBackground.getLabel().setText(name);
            placeHolder.setLayout(new BorderLayout());
            placeHolder.setOpaque(false);
            placeHolder.setFocusable(false);
            placeHolder.setFocusCycleRoot(false);
            placeHolder.setVerifyInputWhenFocusTarget(false);
            setLayout(new BorderLayout());
            // The inner panel fills the whole area, so children added through getPlaceHolder cover
            // the placeholder drawing.
            add(placeHolder, BorderLayout.CENTER);
            this.componentSizerWithLoremIpsum = componentSizerWithLoremIpsum;
            this.componentSizerWithoutLoremIpsum = componentSizerWithoutLoremIpsum;
        } else {
            setLayout(new BorderLayout());
            this.componentSizerWithLoremIpsum = null;
            this.componentSizerWithoutLoremIpsum = null;
        }
    }

    public JComponentPlaceHolder() {
        // The default sizers are empty panels, so sizing falls to the background label.
        this("Placeholder", new JPanel(), new JPanel());
    }

    /**
     * Named as the container delegate in the bean info, this is where a designer adds children at
     * design time.
     */
    public Container getPlaceHolder() {
        if (Beans.isDesignTime()) {
            return placeHolder;
        } else {
            return this;
        }
    }

    private boolean showComponentWithLoremIpsum = true; // showing the sizer with text by default

    private JComponent getComponentSizer() {
        return showComponentWithLoremIpsum ? componentSizerWithLoremIpsum : componentSizerWithoutLoremIpsum;
    }
    
    @Override
    protected void paintComponent(final Graphics g) {
        if (Beans.isDesignTime()) {
            super.paintComponent(g);
            // The renderer pane is a child only while painting and is removed straight after, so
            // it never stays among the panel's children.
            add(cellRendererPane); // add the cellRendererPane to myself while painting
            // The sizer is painted first across the full bounds, then the background with its
            // label on top of it.
            cellRendererPane.paintComponent(g, getComponentSizer(), this, 0, 0, getWidth(), getHeight(), true);
            cellRendererPane.paintComponent(g, componentPlaceHolderBackground, this, 0, 0, getWidth(), getHeight(), true);
            remove(cellRendererPane); // remove it again
            
            // paint an X, indicating that this is indeed a placeholder
            g.setColor(new Color(255, 0, 0, 64));
            // Subtracting 1 keeps the right and bottom edges inside the component. The two lines
            // draw the diagonals, and the colour's alpha of 64 out of 255 keeps them faint.
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            g.drawLine(0, 0, getWidth() - 1, getHeight() - 1);
            g.drawLine(0, getHeight() - 1, getWidth() - 1, 0);
        } else {
            super.paintComponent(g);
        }
    }

    public void setShowComponentWithLoremIpsum(final boolean showComponentWithLoremIpsum) {
        final boolean oldShowComponentWithLoremIpsum = this.showComponentWithLoremIpsum;
        this.showComponentWithLoremIpsum = showComponentWithLoremIpsum;
        // Fires the event that updates the label text. The size methods read the flag on each
        // call, so the other sizer is used at the next layout.
        firePropertyChange("showComponentWithLoremIpsum", oldShowComponentWithLoremIpsum, showComponentWithLoremIpsum);
    }

    public boolean getShowComponentWithLoremIpsum() {
        return showComponentWithLoremIpsum;
    }

    @Override
    public Dimension getMinimumSize() {
        if (Beans.isDesignTime()) {
            // At design time the minimum, preferred and maximum sizes are each the larger of the
            // selected sizer and the background, so neither the sample component nor the label is
            // cut off.
            return maxDimensions(getComponentSizer().getMinimumSize(), componentPlaceHolderBackground.getMinimumSize());
        } else {
            return super.getMinimumSize();
        }
    }
    
    @Override
    public Dimension getPreferredSize() {
        if (Beans.isDesignTime()) {
            return maxDimensions(getComponentSizer().getPreferredSize(), componentPlaceHolderBackground.getPreferredSize());
        } else {
            return super.getPreferredSize();
        }
    }
    
    @Override
    public Dimension getMaximumSize() {
        if (Beans.isDesignTime()) {
            return maxDimensions(getComponentSizer().getMaximumSize(), componentPlaceHolderBackground.getMaximumSize());
        } else {
            return super.getMaximumSize();
        }
    }
    
}
