/*
 * Runs the standard Swing scroll pane layout and then sets both scroll bars to the rectangles
 * their getReshape returns, adjusted for this table. Reshaping is switched off on both bars, which
 * must be MJTableScrollPane.MJTableScrollBar instances, while super.layoutContainer runs, and is
 * switched back on in a finally block. The horizontal bar is then widened over the row header, and
 * a bar is shortened by the platform's intruding resize handle size. When the horizontal bar's
 * visibility changes, the table hierarchy is invalidated and the validation root is validated
 * again, with a guard against reentry.
 */
package com.zalralix.widgets;

import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MThisPlatform;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneLayout;

public class MJTableScrollPaneLayout extends ScrollPaneLayout {
	
	// Adjusts the scroll bars after the standard layout: the horizontal scroll bar
	// also spans the row header, and room is left for an intruding resize handle:
	private final JComponent validationRoot;
	private final MJTableScrollPane tableScrollPane; 
	private final JViewport tableScrollPaneViewPort;
	private final JTable table;
	/**
	 * Whether the bars leave room for the platform's intruding resize handle; read on every layout
	 * and changed only through setCornerScrollPane.
	 */
	private boolean cornerScrollPane;
	
	/**
	 * Returns true when child's direct parent is parent or any ancestor of parent, walking upward
	 * from parent, and false once that walk passes the top and reaches null.
	 */
	private boolean isContainedIn(Component parent, Component child){
		if(parent == null){
			return false;
		} else if(child.getParent() == parent){
			return true;
		} else {
			return isContainedIn(parent.getParent(), child);
		}
	}
	
    public MJTableScrollPaneLayout(final JComponent validationRoot, 
    							   final MJTableScrollPane tableScrollPane, 
    							   final JViewport tableScrollPaneViewPort, 
    							   final JTable table, 
    							   final boolean cornerScrollPane){
    	this.validationRoot = validationRoot;
    	this.tableScrollPane = tableScrollPane;
    	this.tableScrollPaneViewPort = tableScrollPaneViewPort;
    	this.table = table;
    	this.cornerScrollPane = cornerScrollPane;
    	MDebugUtils.rt_assert(isContainedIn(tableScrollPane, tableScrollPaneViewPort));
    	MDebugUtils.rt_assert(isContainedIn(tableScrollPaneViewPort, table));
    }
    
    /**
     * Stays true until a layout finds the horizontal bar hidden both before and after it; until
     * then, every layout with a visible horizontal bar calls postValidate.
     */
    private boolean firstTimeLayoutContainer = true;
    /**
     * Reentry guard: validationRoot.validate() can lay this container out again, and without the
     * flag that nested layout could start another validation pass.
     */
    private boolean validateActive = false;
    
    private void postValidate(final JScrollBar bar){
    	if(!validateActive){
	    	try {
		    	validateActive = true;
		    	MDebugUtils.rt_assert(bar != null);
		    	bar.invalidate();
		    	tableScrollPane.invalidate();
		    	tableScrollPaneViewPort.invalidate();
		    	table.invalidate();
		    	validationRoot.validate();
	    	} finally {
	    		validateActive = false;
	    	}
    	}
    }
	
	@Override
	public void layoutContainer(Container parent){
		final boolean hsbVisibleBefore = (hsb != null) && hsb.isVisible();
		try {
			// Disable reshaping of the scroll bars during the standard layout
			if(hsb != null){
				((MJTableScrollPane.MJTableScrollBar)hsb).setReshapeEnabled(false);
			}
			if(vsb != null){
				((MJTableScrollPane.MJTableScrollBar)vsb).setReshapeEnabled(false);
			}
			// Do the layout:
			super.layoutContainer(parent);
		} finally {
			// Enable reshaping of the scroll bars again
			if(hsb != null){
				((MJTableScrollPane.MJTableScrollBar)hsb).setReshapeEnabled(true);
			}
			if(vsb != null){
				((MJTableScrollPane.MJTableScrollBar)vsb).setReshapeEnabled(true);
			}
		}
		final boolean hsbVisible = (hsb != null) && hsb.isVisible();
		final boolean vsbVisible = (vsb != null) && vsb.isVisible();
		try {
			// Apply the reshaped bounds to the scroll bars:
			// 1) If there is a row header, the horizontal scroll bar is extended to span it
			// 2) In a corner scroll pane, room is left for the intruding resize handle
			final JViewport rowHeader = getRowHeader();
			if(hsbVisible){
				final Rectangle reshape = ((MJTableScrollPane.MJTableScrollBar)hsb).getReshape();
				if(rowHeader != null){
					final Point location = reshape.getLocation();
					final Dimension size = reshape.getSize();
					// Example: a reshape at x 40 with width 200, a 40-pixel row header, and a
					// corner pane with no vertical bar and a 15-pixel handle give x 0 and width
					// 200 + 40 - 15 = 225.
					hsb.setBounds(location.x - rowHeader.getWidth(), 
							      location.y, 
								  size.width + rowHeader.getWidth() - (cornerScrollPane && !vsbVisible ? MThisPlatform.getThisPlatform().getIntrudingResizeHandleSize() : 0), 
								  size.height);
				} else {
					hsb.setBounds(reshape.x, 
							      reshape.y, 
								  reshape.width - (cornerScrollPane && !vsbVisible ? MThisPlatform.getThisPlatform().getIntrudingResizeHandleSize() : 0), 
								  reshape.height);
				}
			}
			if(vsbVisible){
				final Rectangle reshape = ((MJTableScrollPane.MJTableScrollBar)vsb).getReshape();
				// Only when no horizontal bar runs along the bottom edge does the vertical bar
				// give up the handle's height at its lower end.
				if(!hsbVisible && cornerScrollPane){
					final Point location = reshape.getLocation();
					final Dimension size = reshape.getSize();
					vsb.setBounds(location.x, location.y, size.width, size.height - MThisPlatform.getThisPlatform().getIntrudingResizeHandleSize());
				} else {
					vsb.setBounds(reshape);
				}
			}
			// Layouts in which the bar stays hidden skip revalidation.
			if((hsbVisible != hsbVisibleBefore) || (hsbVisible && firstTimeLayoutContainer)){
				postValidate(hsb);
			}
		} finally {
			if(!hsbVisible && !hsbVisibleBefore && firstTimeLayoutContainer){
				firstTimeLayoutContainer = false;
			}
		}
	}

	public void setCornerScrollPane(boolean cornerScrollPane){
		this.cornerScrollPane = cornerScrollPane;
	}
	
}
