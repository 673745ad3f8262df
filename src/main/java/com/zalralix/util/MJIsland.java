package com.zalralix.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A titled frame around a group of components that the user opens and closes by a click on its
 * title. A closed island is only as high as its title; its components stay where they are, hidden
 * below its edge, so that the focus may still move to them, which opens the island
 * ({@link #openIsland(JComponent)}).
 *
 * With a model, the model keeps whether the island is closed ("imploded"); the island follows it.
 * Components are added with their rectangle in the island (MJIslandLayout) unless the caller sets
 * another layout, which then lays them out inside the island's insets.
 */
public class MJIsland extends JPanel {
	private static final long serialVersionUID = 1L;

	/** Keeps whether an island is closed. */
	public static interface MIslandModel {
		boolean isImploded();

		void setImploded(boolean imploded);

		void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
	}

	/**
	 * Holds the place, in an island, of a component that lies elsewhere (in a layer above the
	 * islands): it moves the component to where it is itself and hides it while an island around
	 * it is closed.
	 */
	public static class MJIslandProxy extends JComponent {
		private static final long serialVersionUID = 1L;
		private static final String PROXY = "MJIsland.MJIslandProxy";

		private final JComponent component;

		public MJIslandProxy(final JComponent component) {
			this.component = component;
			component.putClientProperty(PROXY, this);
			addHierarchyBoundsListener(new HierarchyBoundsListener() {
				@Override
				public void ancestorMoved(final HierarchyEvent e) {
					updateComponent();
				}

				@Override
				public void ancestorResized(final HierarchyEvent e) {
				}
			});
		}

		/** The proxy that holds the place of component, or null. */
		static MJIslandProxy getProxy(final Component component) {
			if (component instanceof JComponent) {
				final Object proxy = ((JComponent)component).getClientProperty(PROXY);
				return proxy instanceof MJIslandProxy ? (MJIslandProxy)proxy : null;
			}
			return null;
		}

		@Override
		public void setBounds(final int x, final int y, final int width, final int height) {
			super.setBounds(x, y, width, height);
			updateComponent();
		}

		/** Moves the component to the place of the proxy; shows it only while its islands are open. */
		void updateComponent() {
			final Container parent = getParent();
			final Container componentParent = component.getParent();
			if (parent == null || componentParent == null) {
				return;
			}
			final Point location = SwingUtilities.convertPoint(parent, getX(), getY(), componentParent);
			component.setLocation(location);
			boolean open = true;
			for (Container c = parent; c != null; c = c.getParent()) {
				if (c instanceof MJIsland && !((MJIsland)c).isOpen()) {
					open = false;
				}
			}
			component.setVisible(open);
		}
	}

	private final String title;
	private final Font titleFont;
	private final Color titleColor;
	private final MIslandModel model;
	private final MDynamicUtil dynamicUtil;
	private final Dimension size;
	private final boolean titleVisible;
	private boolean open = true;

	/**
	 * An island of a card pane: its components are added with their rectangles in it; size is its
	 * size while open; model keeps whether it is closed.
	 */
	public MJIsland(final String title, final Font font, final Color color, final MIslandModel model, final MDynamicUtil dynamicUtil, final Dimension size, final boolean titleVisible) {
		super(new MJIslandLayout());
		this.title = title;
		this.titleFont = font != null ? font : UIManager.getFont("TitledBorder.font");
		this.titleColor = color != null ? color : UIManager.getColor("TitledBorder.titleColor");
		this.model = model;
		this.dynamicUtil = dynamicUtil;
		this.size = size;
		this.titleVisible = titleVisible;
		setOpaque(false);
		if (model != null) {
			this.open = !model.isImploded();
			class MJIslandModelListener implements PropertyChangeListener {
				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					setOpen(!MJIsland.this.model.isImploded(), true);
				}
			}
			model.addPropertyChangeListener("imploded", new MJIslandModelListener());
		}
		addMouseListener(new IconMouseListener());
	}

	/** An island with a visible title whose size comes from its layout. */
	public MJIsland(final String title, final MDynamicUtil dynamicUtil, final MIslandModel model) {
		this(title, null, null, model, dynamicUtil, null, true);
	}

	/** Opens or closes the island with a click on its title. */
	private class IconMouseListener extends MouseAdapter {
		@Override
		public void mouseClicked(final MouseEvent e) {
			if (titleVisible && SwingUtilities.isLeftMouseButton(e) && getTitleBounds().contains(e.getPoint())) {
				toggle();
			}
		}
	}

	private void toggle() {
		if (model != null) {
			model.setImploded(open);
		} else {
			setOpen(!open, true);
		}
	}

	public boolean isOpen() {
		return open;
	}

	/**
	 * Opens or closes the island; with revalidate, lays out the components around it anew.
	 */
	public void setOpen(final boolean open, final boolean revalidate) {
		this.open = open;
		updateProxies(this);
		if (revalidate) {
			revalidate();
			repaint();
			final Container parent = getParent();
			if (parent != null) {
				parent.repaint();
			}
		}
	}

	private static void updateProxies(final Container container) {
		for (final Component component : container.getComponents()) {
			if (component instanceof MJIslandProxy) {
				((MJIslandProxy)component).updateComponent();
			} else if (component instanceof Container) {
				updateProxies((Container)component);
			}
		}
	}

	private Icon getIcon() {
		return UIManager.getIcon(open ? "Tree.expandedIcon" : "Tree.collapsedIcon");
	}

	private int getTitleHeight() {
		if (!titleVisible) {
			return 0;
		}
		final FontMetrics fm = getFontMetrics(titleFont);
		final Icon icon = getIcon();
		return Math.max(fm.getAscent() + fm.getDescent(), icon != null ? icon.getIconHeight() : 0);
	}

	/** Where icon and title are drawn. */
	private Rectangle getTitleBounds() {
		final Icon icon = getIcon();
		final int iconWidth = icon != null ? icon.getIconWidth() + 4 : 0;
		final int textWidth = title != null ? getFontMetrics(titleFont).stringWidth(title) : 0;
		return new Rectangle(MLayoutMetrics.CPIslandInnerPos.x, 0, iconWidth + textWidth, getTitleHeight());
	}

	/** Room for title and frame, for a layout that the caller sets. */
	@Override
	public Insets getInsets() {
		final int top = getTitleHeight() + MLayoutMetrics.CPIslandInnerPos.y;
		final int left = MLayoutMetrics.CPIslandInnerPos.x;
		return new Insets(top, left, MLayoutMetrics.CPIslandExtra.height - MLayoutMetrics.CPIslandInnerPos.y, MLayoutMetrics.CPIslandExtra.width - left);
	}

	@Override
	public Insets getInsets(final Insets insets) {
		final Insets i = getInsets();
		insets.set(i.top, i.left, i.bottom, i.right);
		return insets;
	}

	/** The height of the island while closed. */
	private int getClosedHeight() {
		return getTitleHeight() + MLayoutMetrics.CPIslandInnerPos.y;
	}

	@Override
	public Dimension getPreferredSize() {
		final Dimension preferred;
		if (size != null) {
			final int shrink = getLayout() instanceof MJIslandLayout ? ((MJIslandLayout)getLayout()).getShrink(this) : 0;
			preferred = new Dimension(size.width, size.height - shrink);
		} else {
			preferred = super.getPreferredSize();
		}
		if (!open) {
			preferred.height = Math.min(preferred.height, getClosedHeight());
		}
		return preferred;
	}

	@Override
	public Dimension getMinimumSize() {
		final Dimension minimum = super.getMinimumSize();
		if (!open) {
			minimum.height = Math.min(minimum.height, getClosedHeight());
		}
		return minimum;
	}

	@Override
	public Dimension getMaximumSize() {
		final Dimension maximum = super.getMaximumSize();
		if (!open) {
			maximum.height = getClosedHeight();
		}
		return maximum;
	}

	/** Draws the frame and, when visible, the icon and title over its top edge. */
	@Override
	protected void paintComponent(final Graphics g) {
		super.paintComponent(g);
		final Rectangle titleBounds = getTitleBounds();
		final int top = titleVisible ? titleBounds.height / 2 : 1;
		final int left = MLayoutMetrics.CPIslandInnerPos.x / 2;
		final int right = getWidth() - 1 - left;
		final int bottom = getHeight() - 2;
		final Color lineColor = UIManager.getColor("Separator.foreground");
		g.setColor(lineColor != null ? lineColor : Color.GRAY);
		if (titleVisible) {
			g.drawLine(left, top, titleBounds.x - 2, top);
			g.drawLine(Math.min(right, titleBounds.x + titleBounds.width + 2), top, right, top);
		} else {
			g.drawLine(left, top, right, top);
		}
		if (open) {
			g.drawLine(left, top, left, bottom);
			g.drawLine(right, top, right, bottom);
			g.drawLine(left, bottom, right, bottom);
		}
		if (titleVisible) {
			int x = titleBounds.x;
			final Icon icon = getIcon();
			if (icon != null) {
				icon.paintIcon(this, g, x, (titleBounds.height - icon.getIconHeight()) / 2);
				x += icon.getIconWidth() + 4;
			}
			if (title != null) {
				final FontMetrics fm = getFontMetrics(titleFont);
				g.setFont(titleFont);
				g.setColor(titleColor != null ? titleColor : getForeground());
				g.drawString(title, x, (titleBounds.height - fm.getAscent() - fm.getDescent()) / 2 + fm.getAscent());
			}
		}
	}

	/**
	 * Gives the islands in component the state their models keep and lays them out; called once
	 * all their components are added.
	 */
	public static void initializeIslands(final JComponent component) {
		initializeIslands((Container)component);
		component.revalidate();
	}

	private static void initializeIslands(final Container container) {
		for (final Component component : container.getComponents()) {
			if (component instanceof MJIsland) {
				final MJIsland island = (MJIsland)component;
				island.setOpen(island.model != null ? !island.model.isImploded() : island.open, false);
			}
			if (component instanceof Container) {
				initializeIslands((Container)component);
			}
		}
	}

	/**
	 * Opens every island around component (or around the proxy holding its place), so that it can
	 * be seen when it gets the focus.
	 */
	public static void openIsland(final JComponent component) {
		Component c = component;
		while (c != null) {
			final MJIslandProxy proxy = MJIslandProxy.getProxy(c);
			if (proxy != null) {
				c = proxy;
			}
			if (c instanceof MJIsland && !((MJIsland)c).isOpen()) {
				final MJIsland island = (MJIsland)c;
				if (island.model != null) {
					island.model.setImploded(false);
				} else {
					island.setOpen(true, true);
				}
				island.dynamicUtil.rt_assert_soft(island.isOpen(), "island still closed");
			}
			c = c.getParent();
		}
	}
}
