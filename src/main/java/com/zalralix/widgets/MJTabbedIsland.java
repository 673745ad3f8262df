/*
 * Shows tabs ("islands") whose contents can be collapsed through an open/close model: while the
 * model is closed, each tab holds an empty bordered panel instead of its component. Inserted tabs
 * are recorded in the islands list, and every open or close event rebuilds all tabs from that list
 * and restores the selected index. When a model is given, the first tab carries an icon that
 * toggles it on click. Mouse events from the first tab's left edge to the icon's right edge bypass
 * normal tab handling, and a single press on a tab title opens a closed model.
 */
package com.zalralix.widgets;

import com.zalralix.util.MJLookAndFeelUtil;
import com.zalralix.util.MJTabbedPane;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.TabbedPaneUI;

public class MJTabbedIsland extends MJTabbedPane {
	private final MCIslandOpenCloseModel islandOpenCloseModel;
	private final ArrayList<Island> islands;
	private OpenCloseIcon openCloseIcon;
	private boolean rebuilding;

	public MJTabbedIsland(final MCIslandOpenCloseModel islandOpenCloseModel) {
		this.islandOpenCloseModel = islandOpenCloseModel;
		islands = new ArrayList<Island>();
		if (islandOpenCloseModel != null) {
			islandOpenCloseModel.addActionListener(new MCIslandOpenCloseModel.ActionListener() {
				@Override
				public void islandOpened() {
					updateTabs();
				}

				@Override
				public void islandClosed() {
					updateTabs();
				}
			});
		}
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getClickCount() == 1) {
					// Is on the title?
					if (indexAtLocation(e.getX(), e.getY()) >= 0) {
						if (islandOpenCloseModel != null && !islandOpenCloseModel.isOpen()) {
							islandOpenCloseModel.open();
						}
					}
				}
			}
		});
		if (islandOpenCloseModel != null) {
			openCloseIcon = new OpenCloseIcon(islandOpenCloseModel, this);
		}
	}

	@Override
	public void insertTab(String title, Icon icon, Component component, String tip, int index) {
		// The icon argument is dropped; addIsland picks the icon and the component to show from
		// the model state.
		islands.add(index, new Island(title, component, tip));
		addIsland(index);
	}

	@Override
	public void removeTabAt(int index) {
		// During the rebuild in updateTabs the list keeps its entries, because the tabs are
		// recreated from it.
		if (!rebuilding) {
			islands.remove(index);
		}
		super.removeTabAt(index);
	}

	/**
	 * For example, with three islands and tab 2 selected, all tabs are removed, three are
	 * re-added, and tab 2 is selected again. rebuilding is reset in finally.
	 */
	private void updateTabs() {
		int selected = getSelectedIndex();
		rebuilding = true;
		try {
			super.removeAll();
		} finally {
			rebuilding = false;
		}
		for (int i = 0; i < islands.size(); i++) {
			addIsland(i);
		}
		if (selected != -1) {
			setSelectedIndex(selected);
		}
	}

	/**
	 * Starts from a placeholder panel bordered in the table grid color. It is replaced by the
	 * island's own component unless a model exists and is closed, and only index 0 gets the
	 * open/close icon.
	 */
	private void addIsland(int index) {
		Island island = islands.get(index);
		Component c = new MJPanel();
		((JComponent) c).setBorder(BorderFactory.createLineBorder(UIManager.getColor("Table.gridColor")));
		OpenCloseIcon icon = null;
		if (island != null) {
			if (islandOpenCloseModel == null || islandOpenCloseModel.isOpen()) {
				c = island.component;
			}
			if (index == 0 && openCloseIcon != null) {
				icon = openCloseIcon;
			}
			super.insertTab(island.title, icon, c, island.toolTip, index);
		}
	}

	@Override
	protected void processMouseEvent(MouseEvent event) {
		// A click in the icon region toggles the model. Presses and releases there are swallowed,
		// so the tab is not selected and the constructor's mouse listener never sees them.
		if (withinOpenCloseButton(event.getPoint())) {
			if (event.getID() == MouseEvent.MOUSE_CLICKED) {
				openCloseIcon.doClick();
			}
		} else {
			super.processMouseEvent(event);
		}
	}

	@Override
	protected void processMouseMotionEvent(MouseEvent event) {
		if (withinOpenCloseButton(event.getPoint())) {
			return;
		} else {
			super.processMouseMotionEvent(event);
		}
	}

	/**
	 * The region starts at the first tab's bounds and is widened to the icon's last painted x plus
	 * its width, which includes the extra width. For example, a tab at x 5 and an icon painted at
	 * 60 with a width of 26 give a width of 81.
	 */
	private boolean withinOpenCloseButton(Point point) {
		if (openCloseIcon != null) {
			if (getTabCount() > 0) {
				TabbedPaneUI TabUI = MJLookAndFeelUtil.getUI(TabbedPaneUI.class, this);
				Rectangle rect = TabUI.getTabBounds(this, 0);
				rect.width = openCloseIcon.getIconX() - rect.x + openCloseIcon.getIconWidth();
				return rect.contains(point);
			}
			return false;
		}
		return false;
	}

	public MCIslandOpenCloseModel getIslandOpenCloseModel() {
		return islandOpenCloseModel;
	}

	@Override
	public void removeAll() {
		super.removeAll();
		islands.clear();
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
	}

	/**
	 * Draws the model's open or close action icon and records where it was last painted for hit
	 * testing. It reports extraWidth more than the wrapped icon, and has a size of 0 when the
	 * action has no icon.
	 */
	private static class OpenCloseIcon implements Icon {
		private int x, y;
		private Icon icon;
		private final MCIslandOpenCloseModel islandOpenCloseModel;
		private int extraWidth = 10;

		OpenCloseIcon(MCIslandOpenCloseModel islandOpenCloseModel, MJTabbedIsland island) {
			this.islandOpenCloseModel = islandOpenCloseModel;
			islandOpenCloseModel.addActionListener(new MCIslandOpenCloseModel.ActionListener() {
				@Override
				public void islandClosed() {
					updateIcon();
				}

				@Override
				public void islandOpened() {
					updateIcon();
				}
			});
			updateIcon();
		}

		public void doClick() {
			if (islandOpenCloseModel.isOpen()) {
				islandOpenCloseModel.close();
			} else {
				islandOpenCloseModel.open();
			}
		}

		/**
		 * Uses the close action's icon while open and the open action's icon while closed,
		 * matching what doClick will do next.
		 */
		public void updateIcon() {
			if (islandOpenCloseModel != null) {
				if (islandOpenCloseModel.isOpen()) {
					setIcon(islandOpenCloseModel.getCloseAction());
				} else {
					setIcon(islandOpenCloseModel.getOpenAction());
				}
			}
		}

		private void setIcon(AbstractAction action) {
			icon = (Icon) action.getValue(AbstractAction.SMALL_ICON);
		}

		@Override
		public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
			this.x = x;
			this.y = y;
			if (icon != null) {
				icon.paintIcon(c, g, x, y);
			}
		}

		public int getIconX() {
			return x;
		}

		public int getIconY() {
			return y;
		}

		public int getExtraWidth() {
			return extraWidth;
		}

		@Override
		public int getIconHeight() {
			// icon != null so no dereference of null pointer.
			return icon != null ? icon.getIconHeight() : 0;
		}

		@Override
		public int getIconWidth() {
			return icon != null ? icon.getIconWidth() + extraWidth : 0;
		}
	}

	/**
	 * Holds the arguments of one insertTab call so the tabs can be rebuilt; the icon is not kept.
	 */
	private static class Island {
		private final String title;
		private final Component component;
		private final String toolTip;

		public Island(String title, Component component, String toolTipText) {
			this.title = title;
			this.component = component;
			this.toolTip = toolTipText;
		}
	}

}
