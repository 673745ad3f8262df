/*
 * Layout manager for the two-component switcher at run time: it sizes only the currently shown
 * component to the full switcher area and reports that component's minimum and preferred sizes as
 * the container's. It reads which component is shown from the switcher each time, so it keeps no
 * state of its own and ignores add, remove and invalidate notifications.
 */
package com.zalralix.javabeans.switcher;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

import javax.swing.JComponent;

public class SwitcherLayoutManager implements LayoutManager2 {

    /**
     * Held to read the flag and the two components; the switcher passes itself here, so it is also
     * the container being laid out.
     */
    private final JSwitcher switcher;

    SwitcherLayoutManager(JSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    @Override
    public void layoutContainer(Container parent) {
        final JComponent c;

        if (switcher.getSwitcher()) {
            c = switcher.getComponent1();
        } else {
            c = switcher.getComponent2();
        }
        if (c != null) {
            // The hidden component keeps its old bounds; only visibility keeps it from showing.
            c.setBounds(0, 0, switcher.getWidth(), switcher.getHeight());
        }
    }

    private JComponent getComponentShown() {
        return switcher.getSwitcher() ? switcher.getComponent1() : switcher.getComponent2();
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        // No upper bound, so a parent layout may stretch the switcher freely.
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        final JComponent component = getComponentShown();
        // With neither component set, the container reports zero size.
        return component != null ? component.getMinimumSize() : new Dimension();
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        final JComponent component = getComponentShown();
        return component != null ? component.getPreferredSize() : new Dimension();
    }

    @Override
    public void addLayoutComponent(Component c, Object constraints) {
    }

    @Override
    public void removeLayoutComponent(Component c) {
    }

    @Override
    public void invalidateLayout(Container target) {
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }
}
