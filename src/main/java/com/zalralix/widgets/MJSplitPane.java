/*
 * A JSplitPane subclass whose constructors each pass their arguments unchanged to the matching
 * JSplitPane constructor, adding no behaviour of its own, so it can be used anywhere a JSplitPane
 * is expected.
 */
package com.zalralix.widgets;

import java.awt.Component;

import javax.swing.JSplitPane;

public class MJSplitPane extends JSplitPane {

	public MJSplitPane() {
		super();
	}

	public MJSplitPane(int newOrientation) {
		super(newOrientation);
	}

	public MJSplitPane(int newOrientation, boolean newContinuousLayout) {
		super(newOrientation, newContinuousLayout);
	}

	public MJSplitPane(int newOrientation, boolean newContinuousLayout,
			Component newLeftComponent, Component newRightComponent) {
		super(newOrientation, newContinuousLayout, newLeftComponent,
				newRightComponent);
	}

	public MJSplitPane(int newOrientation, Component newLeftComponent,
			Component newRightComponent) {
		super(newOrientation, newLeftComponent, newRightComponent);
	}

}
