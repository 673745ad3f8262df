/*
 * Lays out a scroll pane whose height is one sum-table row plus its horizontal scrollbar when that
 * is shown, and keeps it in step with a main table above it. The constructor asserts how the given
 * components are nested, fixes the scrollbar policies, and rewires the mouse wheel so shift-wheel
 * scrolls the sum row and the plain wheel scrolls the main table. It then links both viewports.
 * layoutContainer stretches the horizontal scrollbar under the row header, trims the vertical one
 * for the resize handle, and revalidates the whole tree when scrollbar visibility changes.
 * setSumLineVisible shows or hides the sum row, moves the horizontal scrollbar between the panes,
 * and keeps the split pane divider in range.
 */
package com.zalralix.widgets;

import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MThisPlatform;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.ScrollPaneLayout;
import javax.swing.SwingUtilities;
import javax.swing.plaf.SplitPaneUI;

public class MJSumTableScrollPaneLayout extends ScrollPaneLayout {
	private final JComponent validationRoot;
	private final JSplitPane splitterPane;
	private final JComponent upperPane;
	private final JComponent lowerPane;
	private final JScrollPane tableScrollPane;
	private final JViewport tableScrollPaneViewPort;
	private final JTable table;
	private final JScrollPane sumTableScrollPane;
	private final JViewport sumTableScrollPaneViewPort;
	private final JPanel sumTablePane;
	private final JTable sumTable;
	private final JComponent sumTableFillerPane;

	/**
	 * Walks up the child's parent chain, so this is true when parent is any ancestor of child, not
	 * only its direct parent; reaching the top of the hierarchy ends the walk with false.
	 */
	private boolean isContainedIn(Component parent, Component child) {
		if (parent == null || child == null) {
			return false;
		}
		if (child.getParent() == parent) {
			return true;
		}
		return isContainedIn(parent, child.getParent());
	}

	/**
	 * The components must already be assembled in their final hierarchy, because the assertions
	 * check ancestry, and lowerPane and sumTablePane need GridBagLayout for the constraints below.
	 * setLookAndScrollbars wraps whatever wheel listeners the sum scroll pane has at this moment.
	 */
	public MJSumTableScrollPaneLayout(JComponent validationRoot, JSplitPane splitterPane, JComponent upperPane, JComponent lowerPane, JScrollPane tableScrollPane, JViewport tableScrollPaneViewPort, JTable table,
			JScrollPane sumTableScrollPane, JViewport sumTableScrollPaneViewPort, JPanel sumTablePane, JTable sumTable, JComponent sumTableFillerPane) {
		this.validationRoot = validationRoot;
		this.splitterPane = splitterPane;
		this.upperPane = upperPane;
		this.lowerPane = lowerPane;
		this.tableScrollPane = tableScrollPane;
		this.tableScrollPaneViewPort = tableScrollPaneViewPort;
		this.table = table;
		this.sumTableScrollPane = sumTableScrollPane;
		this.sumTableScrollPaneViewPort = sumTableScrollPaneViewPort;
		this.sumTablePane = sumTablePane;
		this.sumTable = sumTable;
		this.sumTableFillerPane = sumTableFillerPane;
		MDebugUtils.rt_assert(isContainedIn(validationRoot, upperPane));
		MDebugUtils.rt_assert(isContainedIn(lowerPane, tableScrollPane));
		MDebugUtils.rt_assert(isContainedIn(lowerPane, sumTableScrollPane));
		MDebugUtils.rt_assert(isContainedIn(tableScrollPane, tableScrollPaneViewPort));
		MDebugUtils.rt_assert(isContainedIn(tableScrollPaneViewPort, table));
		MDebugUtils.rt_assert(isContainedIn(sumTableScrollPane, sumTableScrollPaneViewPort));
		MDebugUtils.rt_assert(isContainedIn(sumTableScrollPaneViewPort, sumTablePane));
		MDebugUtils.rt_assert(isContainedIn(sumTablePane, sumTable));
		MDebugUtils.rt_assert(isContainedIn(sumTablePane, sumTableFillerPane));
		MDebugUtils.rt_assert(lowerPane.getLayout() instanceof GridBagLayout);
		MDebugUtils.rt_assert(sumTablePane.getLayout() instanceof GridBagLayout);
		setLookAndScrollbars();
		connectViewports();
	}

	/**
	 * Stays true until a layout pass finds the horizontal scrollbar hidden both before and after
	 * super's layout; every pass until then revalidates.
	 */
	private boolean firstTimeLayoutContainer = true;

	/**
	 * Invalidates the scrollbar and every pane and table of both stacks, then validates from
	 * validationRoot, so sizes that depend on scrollbar visibility are recomputed together.
	 * validateActive is reset in finally, so an exception during validate cannot block later
	 * calls.
	 */
	private void postValidate(JScrollBar hsb) {
		// Guards against re-entrant validation triggered from within validate()
		if (!validateActive) {
			try {
				validateActive = true;
				hsb.invalidate();
				tableScrollPane.invalidate();
				tableScrollPaneViewPort.invalidate();
				table.invalidate();
				sumTableScrollPane.invalidate();
				sumTableScrollPaneViewPort.invalidate();
				sumTablePane.invalidate();
				sumTable.invalidate();
				sumTableScrollPane.invalidate();
				validationRoot.validate();
			} finally {
				validateActive = false;
			}
		}
	}

	/**
	 * True only while postValidate is running validationRoot.validate(); nested layoutContainer
	 * calls made by that validate return without a second validation.
	 */
	private boolean validateActive = false;

	/**
	 * The hsb and vsb values are 0/1 visibility flags, not widths. For example, if super's layout
	 * makes the horizontal bar appear, originalHsbWidth is 0 and thisHsbWidth is 1, and that
	 * change triggers postValidate.
	 */
	public void layoutContainer(Container parent) {
		int originalHsbWidth = hsb != null && hsb.isVisible() ? 1 : 0;
		super.layoutContainer(parent);
		int thisHsbWidth = hsb != null && hsb.isVisible() ? 1 : 0;
		int vsbWidth = vsb != null && vsb.isVisible() ? 1 : 0;
		try {
			JViewport rowHeader = getRowHeader();
			// With a row header, the horizontal scrollbar moves left and widens by the header
			// width so it also runs under the header. When no vertical scrollbar is shown, the
			// platform's resize handle size is taken off: a header of 40 and a handle of 15 widen
			// it by 25.
			if (rowHeader != null) {
				Point loc = hsb.getLocation();
				loc.x -= rowHeader.getWidth();
				hsb.setLocation(loc.x, loc.y);
				Dimension size = hsb.getSize();
				size.width += rowHeader.getWidth() - (vsbWidth != 0 ? 0 : MThisPlatform.getThisPlatform().getIntrudingResizeHandleSize());
				hsb.setSize(size.width, size.height);
			}
			// Without a horizontal scrollbar, leave room for the resize handle below the vertical scrollbar
			if ((thisHsbWidth == 0) && vsbWidth != 0) {
				Dimension vsbSize = vsb.getSize();
				vsb.setSize(vsbSize.width, vsbSize.height - MThisPlatform.getThisPlatform().getIntrudingResizeHandleSize());
			}

			// Revalidation runs only on a visibility change or before the first stable pass,
			// because the sizes of the other panes depend on this scrollbar.
			if (thisHsbWidth != originalHsbWidth || firstTimeLayoutContainer) {
				postValidate(hsb);
			}
		} finally {
			// A pass with the scrollbar shown keeps the flag set, so the next pass revalidates
			// again.
			if (thisHsbWidth == 0 && originalHsbWidth == 0 && firstTimeLayoutContainer) {
				firstTimeLayoutContainer = false;
			}
		}
	}

	/**
	 * Keeps super's width but sets the height to one sum-table row, plus the scrollbar's current
	 * height when both the scrollbar and the viewport are visible. For example, a row of 16 and a
	 * bar of 15 give 31. With the bar visible and the viewport hidden, super's height stays.
	 */
	public Dimension minimumLayoutSize(Container parent) {
		Dimension size = super.minimumLayoutSize(parent);
		if (hsb != null && hsb.isVisible()) {
			if (viewport != null && viewport.isVisible()) {
				size.height = sumTable.getRowHeight() + hsb.getHeight();
			}
		} else {
			size.height = sumTable.getRowHeight();
		}
		return size;
	}

	/**
	 * Applies the same height rule as minimumLayoutSize, so the minimum and preferred heights
	 * agree.
	 */
	public Dimension preferredLayoutSize(Container parent) {
		Dimension size = super.preferredLayoutSize(parent);
		if (hsb != null && hsb.isVisible()) {
			if (viewport != null && viewport.isVisible()) {
				size.height = sumTable.getRowHeight() + hsb.getHeight();
			}
		} else {
			size.height = sumTable.getRowHeight();
		}
		return size;
	}

	/**
	 * Does nothing when the visibility already matches. Otherwise the main table's pane gets a
	 * horizontal scrollbar as needed when the sum row is hidden, and never when it is shown. Its
	 * MJTableScrollPaneLayout is told whether to use a corner scroll pane, and the tree is
	 * validated before the divider bounds are read, since those bounds depend on the new layout.
	 */
	public void setSumLineVisible(boolean visible) {
		if (visible != sumTableScrollPane.isVisible()) {
			MJTableScrollPaneLayout table2Layout = tableScrollPane.getLayout() instanceof MJTableScrollPaneLayout ? (MJTableScrollPaneLayout) tableScrollPane.getLayout() : null;
			if (table2Layout != null) {
				table2Layout.setCornerScrollPane(!visible);
			}
			SplitPaneUI spUI = splitterPane.getUI();
			// Captured before the change, so a divider that sat at the old maximum can be moved to
			// the new maximum when the row is hidden.
			int oldMaxDivLocation = spUI.getMaximumDividerLocation(splitterPane);
			int divLocation = splitterPane.getDividerLocation();
			sumTableScrollPane.setVisible(visible);
			sumTableScrollPane.invalidate();
			tableScrollPane.setHorizontalScrollBarPolicy(visible ? ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
					: ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			tableScrollPane.invalidate();
			lowerPane.invalidate();
			upperPane.invalidate();
			splitterPane.invalidate();
			validationRoot.validate();
			// update the splitter position in way that it does not reside under the sumtable line pane
			int minDivLocation = spUI.getMinimumDividerLocation(splitterPane);
			int maxDivLocation = spUI.getMaximumDividerLocation(splitterPane);
			divLocation = splitterPane.getDividerLocation();
			// Clamps the divider into the range [min, max]. For example, with min 50 and max 300,
			// a location of 320 becomes 300.
			if (divLocation < minDivLocation) {
				splitterPane.setDividerLocation(minDivLocation);
			} else if (divLocation > maxDivLocation) {
				splitterPane.setDividerLocation(maxDivLocation);
			} else if (!visible) {
				if (oldMaxDivLocation == divLocation) {
					splitterPane.setDividerLocation(maxDivLocation);
				}
			}
		}
	}

	public boolean isSumLineVisible() {
		return sumTableScrollPane.isVisible();
	}

	public void toggleSumLineVisible() {
		setSumLineVisible(!isSumLineVisible());
	}

	/**
	 * Calls MJScrollPane.connectViewports with each viewport as the first argument in turn, so the
	 * link is set up from both sides.
	 */
	private void connectViewports() {
		MJScrollPane.connectViewports(tableScrollPaneViewPort, sumTableScrollPaneViewPort);
		MJScrollPane.connectViewports(sumTableScrollPaneViewPort, tableScrollPaneViewPort);
	}

	/**
	 * The sum table is disabled so it takes no input. The main table starts with no horizontal
	 * scrollbar, which matches a visible sum row, and the sum pane never shows a vertical one.
	 */
	private void setLookAndScrollbars() {
		sumTable.setEnabled(false);
		tableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		sumTableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		// Shift-mouse wheel on the table is forwarded to the sum table
		tableScrollPane.addMouseWheelListener(new MouseWheelListener() {
			@Override
			public void mouseWheelMoved(MouseWheelEvent event) {
				// Only events whose component is the table's scroll pane itself are forwarded. The
				// copy is posted to the sum pane at the same spot, converted into its coordinates,
				// and the original is consumed so the main table does not scroll as well.
				if ((event.getModifiers() & InputEvent.SHIFT_MASK) != 0 && event.getComponent() == tableScrollPane) {
					Point oldPoint = new Point(event.getX(), event.getY());
					Point newPoint = SwingUtilities.convertPoint(tableScrollPane, oldPoint, sumTableScrollPane);
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseWheelEvent(sumTableScrollPane, event.getID(), event.getWhen(), event.getModifiers(), newPoint.x, newPoint.y,
							event.getClickCount(), event.isPopupTrigger(), event.getScrollType(), event.getScrollAmount(), event.getWheelRotation()));
					event.consume();
				}
			}
		});
		// The default listener(s) of the sum table only handle shift-mouse wheel
		final MouseWheelListener[] listeners = sumTableScrollPane.getMouseWheelListeners();
		for (MouseWheelListener l : listeners) {
			sumTableScrollPane.removeMouseWheelListener(l);
		}
		for (final MouseWheelListener l : listeners) {
			sumTableScrollPane.addMouseWheelListener(new MouseWheelListener() {
				@Override
				public void mouseWheelMoved(MouseWheelEvent event) {
					if ((event.getModifiers() & InputEvent.SHIFT_MASK) != 0) {
						l.mouseWheelMoved(event);
					}
				}
			});
		}
		// Add pass-through for mouse wheel without shift to the upper table
		sumTableScrollPane.addMouseWheelListener(new MouseWheelListener() {
			@Override
			public void mouseWheelMoved(MouseWheelEvent event) {
				// Requires shift to be released, the opposite of the wrappers above, so each wheel
				// event on the sum pane takes exactly one path.
				if ((event.getModifiers() & InputEvent.SHIFT_MASK) == 0 && event.getComponent() == sumTableScrollPane) {
					Point oldPoint = new Point(event.getX(), event.getY());
					Point newPoint = SwingUtilities.convertPoint(sumTableScrollPane, oldPoint, tableScrollPane);
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseWheelEvent(tableScrollPane, event.getID(), event.getWhen(), event.getModifiers(), newPoint.x, newPoint.y,
							event.getClickCount(), event.isPopupTrigger(), event.getScrollType(), event.getScrollAmount(), event.getWheelRotation()));
					event.consume();
				}
			}
		});
	}

	/**
	 * Created lazily and shared by every constraint these helpers return.
	 */
	private static Insets zeroInsets;

	/**
	 * Main table: first GridBag row, full width, fills both ways, and carries the vertical weight,
	 * so any extra height goes to it.
	 */
	public static Object getTableScrollPaneConstraint() {
		return new GridBagConstraints(0, 0, 1, 1, 1.0, 0.5, GridBagConstraints.NORTH, GridBagConstraints.BOTH, getZeroInsets(), 0, 0);

	}

	/**
	 * Sum row: second GridBag row with no vertical weight, stretched only horizontally.
	 */
	public static Object getSumTableScrollPaneConstraint() {
		return new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, getZeroInsets(), 0, 0);
	}

	/**
	 * Sum table: column 0 at its natural size, anchored west.
	 */
	public static Object getSumTableConstraint() {
		return new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, getZeroInsets(), 0, 0);
	}

	/**
	 * Filler: column 1, takes all extra width, so the sum table keeps its own width.
	 */
	public static Object getSumTableFillerPaneConstraint() {
		return new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, getZeroInsets(), 0, 0);
	}

	private static Insets getZeroInsets() {
		if (zeroInsets == null) {
			zeroInsets = new Insets(0, 0, 0, 0);
		}
		return zeroInsets;
	}
}
