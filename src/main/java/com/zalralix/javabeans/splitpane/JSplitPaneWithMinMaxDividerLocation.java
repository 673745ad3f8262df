/*
 * Extends a Swing split pane so callers can pin their own minimum and maximum divider locations
 * and, with two switches, clamp every requested divider position against them. Each limit falls
 * back to the superclass value until it is set, and each setter fires a bound property change so
 * bean editors and listeners see the new value. The overridden setDividerLocation reads the limits
 * through the getters, so it honours either an explicit or the inherited value.
 */
package com.zalralix.javabeans.splitpane;

import java.awt.Component;

import javax.swing.JSplitPane;

public class JSplitPaneWithMinMaxDividerLocation extends JSplitPane {

    private boolean restrictToMinimumDividerLocation;
    /**
     * Null means no explicit minimum has been set and the superclass value is used.
     */
    private Integer minimumDividerLocation;
    private boolean restrictToMaximumDividerLocation;
    /**
     * Null means no explicit maximum has been set and the superclass value is used.
     */
    private Integer maximumDividerLocation;

    //
    // constructors
    //

    public JSplitPaneWithMinMaxDividerLocation() {
        super();
    }

    public JSplitPaneWithMinMaxDividerLocation(int newOrientation) {
        super(newOrientation);
    }

    public JSplitPaneWithMinMaxDividerLocation(int newOrientation, boolean newContinuousLayout) {
        super(newOrientation, newContinuousLayout);
    }

    public JSplitPaneWithMinMaxDividerLocation(int newOrientation, Component newLeftComponent, Component newRightComponent) {
        super(newOrientation, newLeftComponent, newRightComponent);
    }

    public JSplitPaneWithMinMaxDividerLocation(int newOrientation, boolean newContinuousLayout,
                    Component newLeftComponent, Component newRightComponent) {
        super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);
    }

    //
    // inheritet methods
    //

    @Override
    public void setDividerLocation(int location) {
        // With a minimum of 200 and min restriction on, a request of 40 (below 200/4 = 50)
        // collapses the divider to 0, a request of 120 snaps to 200, and 300 goes on to the
        // maximum check.
        final int min = getMinimumDividerLocation();
        if (restrictToMinimumDividerLocation && location < (min / 4)) {
            super.setDividerLocation(0);
        } else if (restrictToMinimumDividerLocation && location < min) {
            super.setDividerLocation(min);
        } else {
            // The maximum is checked only when the minimum rule did not apply; a request equal to
            // the maximum also lands on it.
            final int max = getMaximumDividerLocation();
            if (restrictToMaximumDividerLocation && location >= max) {
                super.setDividerLocation(max);
            } else {
                super.setDividerLocation(location);
            }
        }
    }

    //
    // special methods
    //

    public void setMinimumDividerLocation(int locationValue) {
        // The old value comes from the getter, so the first call reports the inherited superclass
        // value as the previous one.
        final int old = getMinimumDividerLocation();
        minimumDividerLocation = locationValue;
        firePropertyChange("minimumDividerLocation", old, locationValue);
    }

    @Override
    public int getMinimumDividerLocation() {
        if (minimumDividerLocation != null) {
            return minimumDividerLocation;
        }
        return super.getMinimumDividerLocation();
    }

    public void setMaximumDividerLocation(int locationValue) {
        // As with the minimum, the reported old value may be the superclass value when no maximum
        // was set before.
        final int old = getMaximumDividerLocation();
        maximumDividerLocation = locationValue;
        firePropertyChange("maximumDividerLocation", old, locationValue);
    }

    public boolean isRestrictToMinimumDividerLocation() {
        return restrictToMinimumDividerLocation;
    }

    public void setRestrictToMinimumDividerLocation(boolean restrictToMinimumDividerLocation) {
        final boolean old = this.restrictToMinimumDividerLocation;
        this.restrictToMinimumDividerLocation = restrictToMinimumDividerLocation;
        firePropertyChange("restrictToMinimumDividerLocation", old, restrictToMinimumDividerLocation);
    }

    @Override
    public int getMaximumDividerLocation() {
        if (maximumDividerLocation != null) {
            return maximumDividerLocation;
        }
        return super.getMaximumDividerLocation();
    }

    public boolean isRestrictToMaximumDividerLocation() {
        return restrictToMaximumDividerLocation;
    }

    public void setRestrictToMaximumDividerLocation(boolean restrictToMaximumDividerLocation) {
        final boolean old = this.restrictToMaximumDividerLocation;
        this.restrictToMaximumDividerLocation = restrictToMaximumDividerLocation;
        firePropertyChange("restrictToMaximumDividerLocation", old, restrictToMaximumDividerLocation);
    }

    /**
     * Returns the effective minimum location, explicit or inherited.
     */
    public int getPreferredDividerLocation() {
        return getMinimumDividerLocation();
    }

}
