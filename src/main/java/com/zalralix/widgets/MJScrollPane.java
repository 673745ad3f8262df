/*
 * Makes scroll panes whose viewports are MJViewport instances. On Mac OS X they also get a layout
 * that adjusts scroll bars after the standard layout. That layout stretches each bar across the
 * row or column header, and shortens a lone visible bar by the platform's intruding resize handle
 * size. The static connectViewports links two viewports so that one follows the other's horizontal
 * position.
 */
package com.zalralix.widgets;

import com.zalralix.util.MThisPlatform;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MJScrollPane extends JScrollPane {

	private static class MJScrollPaneLayout extends ScrollPaneLayout {

		@Override
		public void layoutContainer(Container parent)
		{
			// The standard layout runs first, so the bars already have their normal bounds; the
			// steps below only adjust them.
			super.layoutContainer(parent);

			// When only one scroll bar is visible, shorten it by the size of the
			// platform's intruding resize handle so the handle does not overlap it.
			int hsbVisible = hsb != null && hsb.isVisible() ? 1 : 0;
			int vsbVisible = vsb != null && vsb.isVisible() ? 1 : 0;

			// Correct the size and position of horizontal scroll bar
			Dimension hsbSize = hsb.getSize();
			// Example with a handle size of 15: a visible horizontal bar and a hidden vertical bar
			// gives 15. When both bars are visible, the intrusion is 0.
			int hsbIntrusion = hsbVisible != 0 && vsbVisible == 0 ?
								MThisPlatform.getThisPlatform().getIntrudingResizeHandleSize() : 0;
			JViewport rowHeader = getRowHeader();
			if( rowHeader != null ) {
				Point hsbPosition = hsb.getLocation();
				// Example: a row header 40 wide, with the bar at x=40 and width 300, moves the bar
				// to x=0 and width 340, minus any intrusion. The bar then also runs under the row
				// header.
				hsb.setLocation(hsbPosition.x - rowHeader.getWidth(), hsbPosition.y);
				hsb.setSize(hsbSize.width + rowHeader.getWidth() - hsbIntrusion, hsbSize.height);
			} else {
				hsb.setSize(hsbSize.width - hsbIntrusion, hsbSize.height);
			}

			// Correct the size and position of vertical scroll bar
			Dimension vsbSize = vsb.getSize();
			int vsbIntrusion = vsbVisible != 0 && hsbVisible == 0 ?
									MThisPlatform.getThisPlatform().getIntrudingResizeHandleSize() : 0;
			JViewport columnHeader = getColumnHeader();
			if( columnHeader != null ) {
				Point vsbPosition = vsb.getLocation();
				// The vertical bar is likewise moved up and lengthened by the column header's
				// height, so it starts at the top of the header.
				vsb.setLocation(vsbPosition.x, vsbPosition.y - columnHeader.getHeight());
				vsb.setSize(vsbSize.width, vsbSize.height + columnHeader.getHeight() - vsbIntrusion);
			} else {
				vsb.setSize(vsbSize.width, vsbSize.height - vsbIntrusion);
			}
		}
	}

	private void setScrollPaneLayout()
	{
		// Other platforms keep JScrollPane's default ScrollPaneLayout.
		if( MThisPlatform.getThisPlatform().isMacOSX() ) {
			setLayout(new MJScrollPaneLayout());
		}
	}

	public MJScrollPane(Component view)
	{
		super(view);
		setScrollPaneLayout();
	}

	public MJScrollPane(Component view, int vsbPolicy, int hsbPolicy)
	{
		super(view, vsbPolicy, hsbPolicy);
		setScrollPaneLayout();
	}

	/**
	 * Passing false keeps the default layout even on Mac OS X. No view is set by this constructor.
	 */
	public MJScrollPane(boolean setScrollPaneLayout)
	{
		if( setScrollPaneLayout ) {
			setScrollPaneLayout();
		}
	}

	public MJScrollPane()
	{
		setScrollPaneLayout();
	}

	@Override
	protected JViewport createViewport()
	{
		// JScrollPane also uses createViewport for header views set through setRowHeaderView and
		// setColumnHeaderView, so those become MJViewport too.
		return new MJViewport();
	}

	/**
	 * The link is one-way: only changes in viewPort2 are copied to viewPort1, and only the x
	 * coordinate. Call it again with the arguments swapped to link both ways; each listener keeps
	 * its own guard flag.
	 */
	public static void connectViewports(final JViewport viewPort1, final JViewport viewPort2)
	{
		viewPort2.addChangeListener(new ChangeListener() {
			private boolean inStateChanged = false;

			@Override
			public void stateChanged(ChangeEvent e)
			{
				try {
					// The flag stops this listener from running again when setViewPosition on
					// viewPort1 fires events that lead back to viewPort2.
					if( !inStateChanged ) {
						inStateChanged = true;
						Point p1 = viewPort1.getViewPosition();
						Point p2 = viewPort2.getViewPosition();
						if( p1.x != p2.x ) {
							// Only the horizontal position is synchronized
							p1.x = p2.x;
							// p1 keeps viewPort1's y, so only the horizontal offset changes. For
							// example, (0,120) following (35,0) becomes (35,120).
							viewPort1.setViewPosition(p1);
						}
					}
				} finally {
					inStateChanged = false;
				}
			}
		});
	}
}
