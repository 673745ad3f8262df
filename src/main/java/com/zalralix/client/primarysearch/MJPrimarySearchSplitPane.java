package com.zalralix.client.primarysearch;

import com.zalralix.api.MDBDialog;
import com.zalralix.client.search.MJSearch;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJComponentUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JSplitPane;

/**
 * Horizontal split with the search pane on the left. The divider position is kept in the dialog's
 * settings as a percentage plus a maximized flag.
 */
public class MJPrimarySearchSplitPane extends JSplitPane {
	// when divider is set to -1, divider will be on extreme right of screen.
	private static final int MAXIMIZED_DIVIDER_LOCATION = -1;
	// value to set searchPane to, if otherwise set to unreadably small size
	private static final int MINIMUM_SEARCH_PANE_WIDTH = 100;
	
	// to be overwritten by the minimum width of the left component:
	private int naturalSizeOfSearchPane = 0; // default value in case no left component has been set
	
	final MDBDialog apiDialog;
	private JMenu searchMenu;
	private MJSearch search;
	// There's a function setDividerLocation(int) and another setDividerLocation(double);
	// if we call one of these before we know the size of this, it resolves *both*
	// to an integer which might be smaller or larger than we want.
	// To fix this, we store a double until we know the size of this, then apply it.
	// Integer is also stored since we also want to retore this value we've set before.
	Double storedDividerLocationAsDouble = null;
	Integer storedDividerLocationAsInteger = null;
	boolean hasValidated = false;
	private boolean settingsListenersAdded = false;
	
	public MJPrimarySearchSplitPane(MDBDialog mApiDialog) {
		super(JSplitPane.HORIZONTAL_SPLIT);
		MDebugUtils.rt_assert(mApiDialog != null);
		apiDialog = mApiDialog;
		searchMenu = null;
		search = null;
		setOneTouchExpandable(true);
		// The constructor runs before the first layout, so this location is only stored and is
		// applied in doLayout.
		minimizeSearchPane();
		addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent ev) {
				int dividerLocation = getDividerLocation();
				// Snaps the divider: 60 becomes 100 and 20 becomes 0. A negative location is
				// left alone. Both targets are fixed points, so the nested event
				// stops here.
				if(dividerLocation > 25 && dividerLocation < MINIMUM_SEARCH_PANE_WIDTH) {
					setDividerLocation(MINIMUM_SEARCH_PANE_WIDTH);
				} else if(dividerLocation >= 0 && dividerLocation <= 25) {
					setDividerLocation(0); // Go the rest of the way
				}
			}
		});
	}
	
	public void setSearchMenu(JMenu menu) {
		searchMenu = menu;
		if(searchMenu != null) {
			searchMenu.setEnabled(true);
		}
	}
	
	public void addToActionMap(Object key, Action action) {
		ActionMap map = getActionMap();
		MDebugUtils.rt_assert(map != null);
		map.put(key, action);
		setActionMap(map);
	}
	
	// interrogation of divider location:
	private boolean isMinimizedDividerLocation(int dividerLocation) {
		Insets insets = getInsets();
		MDebugUtils.rt_assert(insets != null);
		// Closed means the divider lies within the left inset, both ends included; negative values
		// count as maximized, never as closed.
		return dividerLocation >= 0 && dividerLocation <= insets.left;
	}
	
	private boolean isMaximizedDividerLocation(int dividerLocation) {
		return dividerLocation < 0;
	}
	
	private int getPreferredMinimumDividerLocation() {
		Component leftComponent = getLeftComponent();
		MDebugUtils.rt_assert(leftComponent != null);
		return leftComponent.getMinimumSize().width;
	}
	
	// override of divider-location mutator functions to delay effect until validation
	// (necessary to have already right resize behaviour):
	@Override
	public void setDividerLocation(int location) {
		// Before the first layout the latest call wins and clears the other kind, so at most one
		// pending value exists, as doLayout asserts.
		if(!hasValidated) {
			// Don't know size yet:
			storedDividerLocationAsDouble = null;
			storedDividerLocationAsInteger = new Integer(location);
		}
		super.setDividerLocation(location);
	}
	
	@Override
	public void setDividerLocation(double proportionalLocation) {
		if(!hasValidated) {
			// Don't know size yet:
			storedDividerLocationAsDouble = new Double(proportionalLocation);
			storedDividerLocationAsInteger = null;
		}
		super.setDividerLocation(proportionalLocation);
	}
	
	@Override
	public void setLastDividerLocation(int location) {
		super.setLastDividerLocation(location);
	}
	
	@Override
	public void doLayout() {
		if(!hasValidated) {
			// Our first chance to know our size and therefore render correct double/int as an int.
			// [Have to know size before and after because applying the one can change the other.]
			MDebugUtils.rt_assert((storedDividerLocationAsDouble == null && storedDividerLocationAsInteger == null) || ((storedDividerLocationAsDouble == null) != (storedDividerLocationAsInteger == null)));
			// Set before replaying, so the nested setDividerLocation calls go straight through
			// instead of being stored again.
			hasValidated = true;
			if(storedDividerLocationAsDouble != null) {
				// JSplitPane records the old position as the last divider location when the
				// divider moves; the saved value is put back so replaying keeps the remembered
				// open size.
				int stored = getLastDividerLocation();
				setDividerLocation(storedDividerLocationAsDouble.doubleValue());
				storedDividerLocationAsDouble = null;
				super.doLayout(); // have to redo this in case it changed due to setDividerLocation(double)
				setLastDividerLocation(stored);
			}
			if(storedDividerLocationAsInteger != null) {
				int stored = getLastDividerLocation();
				setDividerLocation(storedDividerLocationAsInteger.intValue());
				storedDividerLocationAsInteger = null;
				super.doLayout(); // have to redo this in case it changed due to setDividerLocation(int)
				// Restore divider location that was previously set or about to be set:
				setLastDividerLocation(stored);
			}
			MDebugUtils.rt_assert(storedDividerLocationAsDouble == null && storedDividerLocationAsInteger == null);
		} else {
			// We designed the above so that if not hasValidated, we have complete responsibility for the doLayout()...
			MDebugUtils.rt_assert(storedDividerLocationAsDouble == null && storedDividerLocationAsInteger == null);
			super.doLayout();
		}
	}
	
	/**
	 * The percentage is written only when it differs or none is saved; the maximized flag is
	 * always written.
	 */
	private void setSearchPaneSplitPos(long proportionOfWidth, boolean maximized) {
		Double other = apiDialog.getSearchPaneSplitPos();
		if(other != null) {
			// otherwise, should be null and need overwriting with a new value:
			if(proportionOfWidth != other) {
				// only set the value if it changes
				apiDialog.setSearchPaneSplitPos(proportionOfWidth);
			}
		} else {
			// there wasn't an old value to compare to:
			apiDialog.setSearchPaneSplitPos(proportionOfWidth);
		}
		apiDialog.setSearchPaneMaximized(maximized);
	}
	
	private void setUserSettingsFromSearchPaneSize() {
		MDebugUtils.rt_assert(apiDialog != null);
		if(hasValidated) {
			int dv = getDividerLocation();
			// When maximized or closed, the remembered last location is saved instead, so the size
			// to reopen at survives.
			if(isMaximizedDividerLocation(dv)) {
				// last-divider-location is total width of split-pane less dividerSize.
				setSearchPaneSplitPos(MJComponentUtil.dividerLocationInPixelsToPercent(this, getLastDividerLocation()), true);
			} else if(isMinimizedDividerLocation(dv)) { // need to handle as is an edge case of maximized... (see first branch)
				setSearchPaneSplitPos(MJComponentUtil.dividerLocationInPixelsToPercent(this, getLastDividerLocation()), false);
			} else {
				setSearchPaneSplitPos(MJComponentUtil.dividerLocationInPixelsToPercent(this, dv), false);
			}
		}
	}
	
	// callers may be overriding existing user settings, user is "switching dialogs"
	public void setSearchPaneSizeFromUserSettings() {
		MDebugUtils.rt_assert(apiDialog != null);
		Insets insets = getInsets();
		MDebugUtils.rt_assert(insets != null);
		if(apiDialog.isSearchPaneMaximized()) {
			// set divider to very edge of screen.
			setDividerLocation(insets.left);
			// We use MAXIMIZED_DIVIDER_LOCATION as sentinel value for last-divider-location.
			setLastDividerLocation(MAXIMIZED_DIVIDER_LOCATION);
		} else {
			// convert userProportion to dividerLocationInPixels:
			Double userProportion = apiDialog.getSearchPaneSplitPos();
			// Worked numbers: a saved 30.0 gives 0.3; width 810 minus a 10 px divider leaves 800,
			// so 240 px. Results under 100 px fall back to the left component's natural width, 0
			// if none was set.
			double userProportionAsAbsolute = (userProportion == null) ? 0.0 : userProportion.doubleValue() / 100;
			if(userProportionAsAbsolute < 0.0) {
				userProportionAsAbsolute = 0.0;
			} else if(userProportionAsAbsolute > 1.0) {
				userProportionAsAbsolute = 1.0;
			}
			int totalWidthAllocatedToDivider = getDividerSize();
			int freeWidth = getWidth() - totalWidthAllocatedToDivider;
			int dividerLocationInPixels = (int)(freeWidth * userProportionAsAbsolute);
			if(dividerLocationInPixels < MINIMUM_SEARCH_PANE_WIDTH) {
				dividerLocationInPixels = naturalSizeOfSearchPane; // retreat to a more reliable fall-back size
			}
			setDividerLocation(insets.left);
			setLastDividerLocation(dividerLocationInPixels);
		}
		MDebugUtils.rt_assert(isMinimizedDividerLocation(getDividerLocation()));
		if(settingsListenersAdded) {
			return;
		}
		settingsListenersAdded = true;
		addComponentListener(new ComponentListener() {
			@Override
			public void componentShown(ComponentEvent e) { }
			
			@Override
			public void componentResized(ComponentEvent e) {
				// Resizes before the first layout are not recorded, since sizes are not yet known.
				if(hasValidated) {
					setUserSettingsFromSearchPaneSize();
				}
			}
			
			@Override
			public void componentMoved(ComponentEvent e) { }
			
			@Override
			public void componentHidden(ComponentEvent e) { }
		});
		PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent ev) { // detects both movement and maximization
				setUserSettingsFromSearchPaneSize();
				if(search != null) {
					search.setActionEnabling(isOpen());
				}
			}
		};
		addPropertyChangeListener(JSplitPane.LAST_DIVIDER_LOCATION_PROPERTY, propertyChangeListener);
		addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, propertyChangeListener);
	}
	
	public void minimizeSearchPane() {
		Insets insets = getInsets();
		MDebugUtils.rt_assert(insets != null);
		if(!isMinimizedDividerLocation(getDividerLocation())) {
			// minimize search window without changing last-divider-location.
			setDividerLocation(insets.left);
		}
	}
	
	public void revealSearchPaneAtFindSizeIf() {
		// Only acts when closed; if the remembered location would itself be closed, the natural
		// width is used.
		if(isMinimizedDividerLocation(getDividerLocation())) {
			// want to reveal search window
			int lastDividerLocation = getLastDividerLocation();
			if(isMinimizedDividerLocation(lastDividerLocation)) {
				// !!! last-divider-location is sub-screen
				setDividerLocation(naturalSizeOfSearchPane);
			} else {
				// last-divider-location is suitable for revealing search window to desired safe width or maximum width:
				setDividerLocation(lastDividerLocation);
			}
		}
	}
	
	public boolean isOpen() {
		return !isMinimizedDividerLocation(getDividerLocation());
	}
	
	@Override
	public void setLeftComponent(Component c) {
		if(c instanceof JComponent) {
			JComponent jc = (JComponent)c;
			// The natural width is kept for reopening, then the minimum is zeroed so the divider
			// can be dragged fully closed. Only JComponents get this.
			naturalSizeOfSearchPane = jc.getMinimumSize().width;
			jc.setMinimumSize(new Dimension(0, 0));
		}
		super.setLeftComponent(c);
		if(c instanceof MJSearch) {
			search = (MJSearch)c;
			// Search actions are enabled only while the pane is open; the divider listeners keep
			// this in step.
			search.setActionEnabling(isOpen());
		}
	}
}
