/*
 * Collapses and restores one side of a JSplitPane from a single action, and keeps the action's
 * enabled state and an optional JToggleButton in step with the divider. setSplitPane registers a
 * listener for the divider-location property, so every divider move, whether made by this action
 * or by the user, reselects the toggle (selected while the divider is at or below 0). When
 * onlyEnabledWhenShown is on, that listener also enables the action only while the divider is at
 * or below 0. actionPerformed collapses the divider to 0 or restores a remembered position,
 * falling back to a size from a component's preferred size, then a pixel default, then a
 * percentage default.
 */
package com.zalralix.client.workarea.action;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;

public class JShowHideMenuTreeAction extends AbstractAction {
	private JSplitPane splitPane;
	private JToggleButton toggleButton;
	/**
	 * Restore fallbacks, used only when no earlier divider position above 0 is known; the
	 * component takes precedence over pixels, and pixels over percent.
	 */
	private Integer defaultDividerLocationPixels;
	private Float defaultDividerLocationPercent;
	private Component defaultDividerLocationComponent;
	/**
	 * Position to restore after collapsing; null until a split pane is set or the action first
	 * runs, and read as -1 by its getter.
	 */
	private Integer lastDividerLocation;
	private boolean onlyEnabledWhenShown = false;

	/**
	 * Kept as one shared instance so setSplitPane can remove from the previous split pane the
	 * exact object it added there.
	 */
	private final PropertyChangeListener splitPaneListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(final PropertyChangeEvent event) {
			if (isOnlyEnabledWhenShown()) {
				setEnabled(splitPane.getDividerLocation() <= 0);
			} else {
				setEnabled(true);
			}
			if (toggleButton != null) {
				if (splitPane != null) {
					toggleButton.setSelected(splitPane.getDividerLocation() <= 0);
				} else {
					toggleButton.setSelected(true);
				}
			}
		}
	};

	@Override
	public void actionPerformed(final ActionEvent e)
	{
		if (splitPane != null) {
			// A divider above 0 means the side is shown, so remember the position and then
			// collapse to 0.
			if (splitPane.getDividerLocation() > 0) {
				lastDividerLocation = splitPane.getDividerLocation();
				splitPane.setDividerLocation(0);
			} else if (splitPane.getLastDividerLocation() > 0) {
				lastDividerLocation = splitPane.getLastDividerLocation();
				splitPane.setDividerLocation(lastDividerLocation);
			} else if (lastDividerLocation != null && lastDividerLocation > 0) {
				splitPane.setDividerLocation(lastDividerLocation);
			} else {
			boolean dividerLocationSet = false;

			if (defaultDividerLocationComponent != null) {
				Dimension ppd = defaultDividerLocationComponent.getPreferredSize();
				if (ppd != null) {
					// For a scroll pane, adds the preferred thickness of the scroll bar lying
					// parallel to the divider. Example: horizontal split, preferred width 200 and
					// vertical scroll bar width 15 put the divider at 215.
					if (defaultDividerLocationComponent instanceof JScrollPane) {
						JScrollPane sp = (JScrollPane)defaultDividerLocationComponent;
						switch (splitPane.getOrientation()) {
							case JSplitPane.VERTICAL_SPLIT:
								JScrollBar hScrollBar = sp.getHorizontalScrollBar();
								if (hScrollBar != null) {

									Dimension pd = hScrollBar.getPreferredSize();
									if (pd != null) {
										splitPane.setDividerLocation(ppd.height + pd.height);
									}
								} else {
									splitPane.setDividerLocation(ppd.height);
								}
								dividerLocationSet = true;
								break;
							case JSplitPane.HORIZONTAL_SPLIT:
								JScrollBar vScrollBar = sp.getVerticalScrollBar();
								if (vScrollBar != null) {

									Dimension pd = vScrollBar.getPreferredSize();
									if (pd != null) {
										splitPane.setDividerLocation(ppd.width + pd.width);
									}
								} else {
									splitPane.setDividerLocation(ppd.width);
								}
								dividerLocationSet = true;
								break;
							default:
								dividerLocationSet = false;
								break;
						}
					} else {
						switch (splitPane.getOrientation()) {
							case JSplitPane.VERTICAL_SPLIT:
								splitPane.setDividerLocation(ppd.height);
								dividerLocationSet = true;
								break;
							case JSplitPane.HORIZONTAL_SPLIT:
								splitPane.setDividerLocation(ppd.width);
								dividerLocationSet = true;
								break;
							default:
								dividerLocationSet = false;
								break;
						}
					}
				}
			}

			// Reached when no component is set, its preferred size is null, or the orientation
			// matches neither case. With no default set, the percent getter yields 10, so the
			// divider goes to 10/100 = 0.1 of the pane's size through the proportional overload.
			if (!dividerLocationSet) {
				if (defaultDividerLocationPixels != null) {
					splitPane.setDividerLocation(getDefaultDividerLocationPixels());
				} else if (defaultDividerLocationPercent != null) {
					splitPane.setDividerLocation(getDefaultDividerLocationPercent()/100.0f);
				} else {
					splitPane.setDividerLocation(getDefaultDividerLocationPercent()/100.0f);
				}
			}
			}
		}
	}

	public JSplitPane getSplitPane() {
		return splitPane;
	}

	/**
	 * Moves the listener from the old pane to the new one, then seeds lastDividerLocation from the
	 * new pane's current position and syncs the enabled state and the toggle without waiting for a
	 * divider event.
	 */
	public void setSplitPane(final JSplitPane splitPane) {
		final JSplitPane oldSplitPane = getSplitPane();
		this.splitPane = splitPane;
		if (oldSplitPane != null) {
			oldSplitPane.removePropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, splitPaneListener);
		}
		if (splitPane != null) {
			splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, splitPaneListener);
		}
		firePropertyChange("splitPane", oldSplitPane, splitPane);
		if (splitPane != null) {
			this.setLastDividerLocation(splitPane.getDividerLocation());
			if (isOnlyEnabledWhenShown()) {
				setEnabled(splitPane.getDividerLocation() <= 0);
			}
			if (toggleButton != null) {
				toggleButton.setSelected(splitPane.getDividerLocation() <= 0);
			}
		}
	}

	/**
	 * Selects the new toggle to match the current state: selected when the divider is at or below
	 * 0, or when no split pane is set.
	 */
	public void setToggleButton(final JToggleButton toggleButton) {
		final JToggleButton oldToggleButton = this.toggleButton;
		this.toggleButton = toggleButton;
		firePropertyChange("togglebutton", oldToggleButton, toggleButton);
		if (toggleButton != null) {
			if (splitPane != null) {
				toggleButton.setSelected(splitPane.getDividerLocation() <= 0);
			} else {
				toggleButton.setSelected(true);
			}
		}
	}

	public JToggleButton getToggleButton() {
		return this.toggleButton;
	}

	public Component getDefaultDividerLocationComponent() {
		return defaultDividerLocationComponent;
	}

	public void setDefaultDividerLocationComponent(final Component defaultDividerLocationComponent) {
		final Component oldDefaultDividerLocationComponent = this.getDefaultDividerLocationComponent();
		this.defaultDividerLocationComponent = defaultDividerLocationComponent;
		// changeSupport is the inherited AbstractAction support object, which stays null until a
		// property change listener is added, so nothing is fired when nobody listens.
		if (changeSupport != null) {
			firePropertyChange("defaultDividerLocationComponent", oldDefaultDividerLocationComponent, defaultDividerLocationComponent);
		}
	}

	/**
	 * An unset pixel default reads as 0, percent as 10 and last location as -1; the setters fire
	 * with these substitutes as old values.
	 */
	public int getDefaultDividerLocationPixels() {
		return defaultDividerLocationPixels != null ? defaultDividerLocationPixels.intValue() : 0;
	}

	public void setDefaultDividerLocationPixels(final int defaultDividerLocationPixels) {
		final int oldDefaultDividerLocationPixels = this.getDefaultDividerLocationPixels();
		this.defaultDividerLocationPixels = defaultDividerLocationPixels;
		if (changeSupport != null) {
			changeSupport.firePropertyChange("defaultDividerLocationPixels", oldDefaultDividerLocationPixels, defaultDividerLocationPixels);
		}
	}

	public float getDefaultDividerLocationPercent() {
		return this.defaultDividerLocationPercent != null ? this.defaultDividerLocationPercent.floatValue() : 10.0F;
	}

	public void setDefaultDividerLocationPercent(final float defaultDividerLocationPercent) {
		final float oldDefaultDividerLocationPercent = this.getDefaultDividerLocationPercent();
		this.defaultDividerLocationPercent = defaultDividerLocationPercent;
		if (changeSupport != null) {
			changeSupport.firePropertyChange("defaultDividerLocationPercent", oldDefaultDividerLocationPercent, defaultDividerLocationPercent);
		}
	}

	public int getLastDividerLocation() {
		return this.lastDividerLocation != null ? lastDividerLocation.intValue() : -1;
	}

	public void setLastDividerLocation(final int lastDividerLocation) {
		final int oldLastDividerLocation = this.getLastDividerLocation();
		this.lastDividerLocation = lastDividerLocation;
		if (changeSupport != null) {
			changeSupport.firePropertyChange("lastDividerLocation", oldLastDividerLocation, lastDividerLocation);
		}
	}


	public boolean isOnlyEnabledWhenShown() {
		return this.onlyEnabledWhenShown;
	}

	/**
	 * Applies the enabled rule at once; turning the option off enables the action whatever the
	 * divider position.
	 */
	public void setOnlyEnabledWhenShown(final boolean onlyEnabledWhenShown) {
		final boolean oldOnlyEnabledWhenShown = this.isOnlyEnabledWhenShown();
		this.onlyEnabledWhenShown = onlyEnabledWhenShown;
		firePropertyChange("onlyEnabledWhenShown", oldOnlyEnabledWhenShown, onlyEnabledWhenShown);
		if (this.splitPane != null) {
			if (isOnlyEnabledWhenShown()) {
				this.setEnabled(splitPane.getDividerLocation() <= 0);
			} else {
				this.setEnabled(true);
			}
			if (toggleButton != null) {
				toggleButton.setSelected(splitPane.getDividerLocation() <= 0);
			}
		}
	}
}
