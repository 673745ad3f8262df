package com.zalralix.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Places each component at the rectangle it was added with. A closed MJIsland is only as high as
 * its title: what lies below it moves up by the height it gave up.
 *
 * A component with the client property "MJIslandLayout.ONLY_ONCE_LAYOUT" gets its size only at
 * the first layout, so that the user may resize it; when an MJIsland.MJIslandProxy holds its place,
 * the proxy moves it from then on.
 */
public class MJIslandLayout implements LayoutManager2 {
	/** The client property of components that are laid out only once. */
	public static final String ONLY_ONCE_LAYOUT = "MJIslandLayout.ONLY_ONCE_LAYOUT";

	/** A component with the rectangle it was added with. */
	private static final class ComponentRectangle {
		final Component component;
		final Rectangle rectangle;
		boolean laidOut = false;

		ComponentRectangle(final Component component, final Rectangle rectangle) {
			this.component = component;
			this.rectangle = rectangle;
		}
	}

	private final List<ComponentRectangle> componentRectangles = new ArrayList<ComponentRectangle>();

	@Override
	public void addLayoutComponent(final Component comp, final Object constraints) {
		removeLayoutComponent(comp);
		if (constraints instanceof Rectangle) {
			componentRectangles.add(new ComponentRectangle(comp, new Rectangle((Rectangle)constraints)));
		}
	}

	@Override
	public void addLayoutComponent(final String name, final Component comp) {
	}

	@Override
	public void removeLayoutComponent(final Component comp) {
		for (int i = componentRectangles.size() - 1; i >= 0; --i) {
			if (componentRectangles.get(i).component == comp) {
				componentRectangles.remove(i);
			}
		}
	}

	private static boolean isOnlyOnce(final Component component) {
		return component instanceof JComponent && Boolean.TRUE.equals(((JComponent)component).getClientProperty(ONLY_ONCE_LAYOUT));
	}

	/** The height component takes now: a closed island is lower than its rectangle. */
	private static int getHeight(final ComponentRectangle entry) {
		if (entry.component instanceof MJIsland) {
			return Math.min(entry.rectangle.height, entry.component.getPreferredSize().height);
		}
		return entry.rectangle.height;
	}

	/**
	 * The rectangles of the components of parent after the closed islands gave up their height:
	 * each component moves up by the most that the components above it, overlapping it sideways,
	 * moved and gave up.
	 */
	private Map<ComponentRectangle, Rectangle> computeRectangles(final Container parent) {
		final List<ComponentRectangle> entries = new ArrayList<ComponentRectangle>();
		for (final ComponentRectangle entry : componentRectangles) {
			if (entry.component.getParent() == parent) {
				entries.add(entry);
			}
		}
		Collections.sort(entries, new Comparator<ComponentRectangle>() {
			@Override
			public int compare(final ComponentRectangle o1, final ComponentRectangle o2) {
				return o1.rectangle.y - o2.rectangle.y;
			}
		});
		final Map<ComponentRectangle, Rectangle> result = new IdentityHashMap<ComponentRectangle, Rectangle>();
		final Map<ComponentRectangle, Integer> shifts = new IdentityHashMap<ComponentRectangle, Integer>();
		for (final ComponentRectangle entry : entries) {
			final Rectangle r = entry.rectangle;
			int shift = 0;
			for (final ComponentRectangle above : entries) {
				final Rectangle a = above.rectangle;
				if (above == entry || a.y + a.height > r.y) {
					continue;
				}
				if (a.x < r.x + r.width && r.x < a.x + a.width) {
					shift = Math.max(shift, shifts.get(above) + a.height - getHeight(above));
				}
			}
			shifts.put(entry, shift);
			result.put(entry, new Rectangle(r.x, r.y - shift, r.width, getHeight(entry)));
		}
		return result;
	}

	/**
	 * How much less high the content of parent is than the rectangles it was added with, as
	 * closed islands in it gave up their height.
	 */
	int getShrink(final Container parent) {
		int bottom = 0;
		int laidOutBottom = 0;
		for (final Map.Entry<ComponentRectangle, Rectangle> entry : computeRectangles(parent).entrySet()) {
			final Rectangle r = entry.getKey().rectangle;
			bottom = Math.max(bottom, r.y + r.height);
			laidOutBottom = Math.max(laidOutBottom, entry.getValue().y + entry.getValue().height);
		}
		return bottom - laidOutBottom;
	}

	@Override
	public void layoutContainer(final Container parent) {
		synchronized (parent.getTreeLock()) {
			for (final Map.Entry<ComponentRectangle, Rectangle> entry : computeRectangles(parent).entrySet()) {
				final ComponentRectangle componentRectangle = entry.getKey();
				final Component component = componentRectangle.component;
				final Rectangle r = entry.getValue();
				if (!componentRectangle.laidOut || !isOnlyOnce(component)) {
					component.setBounds(r);
				} else if (MJIsland.MJIslandProxy.getProxy(component) == null) {
					component.setLocation(r.x, r.y);
				}
				componentRectangle.laidOut = true;
			}
		}
	}

	@Override
	public Dimension preferredLayoutSize(final Container parent) {
		synchronized (parent.getTreeLock()) {
			final Dimension size = new Dimension(0, 0);
			for (final Map.Entry<ComponentRectangle, Rectangle> entry : computeRectangles(parent).entrySet()) {
				// Once laid out, a component laid out only once is where the user or its proxy put it.
				final Rectangle r = entry.getKey().laidOut && isOnlyOnce(entry.getKey().component) ? entry.getKey().component.getBounds() : entry.getValue();
				size.width = Math.max(size.width, r.x + r.width);
				size.height = Math.max(size.height, r.y + r.height);
			}
			return size;
		}
	}

	@Override
	public Dimension minimumLayoutSize(final Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public Dimension maximumLayoutSize(final Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public float getLayoutAlignmentX(final Container target) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(final Container target) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(final Container target) {
	}
}
