/*
 * Lays out one 200 by 100 island with MJIslandLayout and puts a label 10 px below it, at y 110. A
 * text area sits in the pane, and a proxy for it sits inside the island at the same rectangle. The
 * model starts imploded, so after initializeIslands and pack the island is shorter, the label has
 * moved up by the height given up, and the area is hidden. openIsland on the area then clears the
 * model's flag and restores every position.
 */
package com.zalralix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zalralix.client.util.MClientUtil;

/**
 * Islands of a card pane as MJMSLDialog lays them out: a closed island gives up its height to what
 * lies below it, and the focus on a component in it, held there by a proxy, opens it.
 */
public class MJIslandTest {

	/**
	 * A minimal island model: it holds only the imploded flag and fires an "imploded" property
	 * change when the flag changes value.
	 */
	private static final class Model implements MJIsland.MIslandModel {
		private final PropertyChangeSupport support = new PropertyChangeSupport(this);
		/**
		 * true, so the island starts out closed.
		 */
		private boolean imploded = true;

		@Override
		public boolean isImploded() {
			return imploded;
		}

		@Override
		public void setImploded(final boolean imploded) {
			final boolean old = this.imploded;
			this.imploded = imploded;
			support.firePropertyChange("imploded", old, imploded);
		}

		@Override
		public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
			support.addPropertyChangeListener(propertyName, listener);
		}
	}

	@Test
	public void closedIslandShrinksAndOpensForItsComponent() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				final JLayeredPane pane = new JLayeredPane();
				pane.setLayout(new MJIslandLayout());
				final Model model = new Model();
				final MJIsland island = new MJIsland("Island", null, null, model, MClientUtil.getDynamicUtil(), new Dimension(200, 100), true);
				pane.add(island, new Rectangle(0, 0, 200, 100));
				final JTextArea area = new JTextArea();
				area.putClientProperty("MJIslandLayout.ONLY_ONCE_LAYOUT", Boolean.TRUE);
				island.add(new MJIsland.MJIslandProxy(area), new Rectangle(8, 60, 100, 20));
				// Index 0 puts the area first in the pane's child order, in front of the island
				// that holds its proxy.
				pane.add(area, new Rectangle(8, 60, 100, 20), 0);
				final JLabel below = new JLabel("below");
				pane.add(below, new Rectangle(0, 110, 50, 20));
				MJIsland.initializeIslands(pane);
				final JFrame frame = new JFrame();
				try {
					frame.setContentPane(pane);
					frame.pack();
					final int closedHeight = island.getHeight();
					assertTrue(closedHeight < 100);
					// For example, a closed height of 30 gives up 70 px, so the label's y is 110 -
					// 70 = 40.
					assertEquals(110 - (100 - closedHeight), below.getY());
					assertFalse(area.isVisible());

					// Opening goes through the component, not the island; the asserts below show
					// the island holding its proxy has opened.
					MJIsland.openIsland(area);
					// validate reruns the layout so the heights and positions below are the opened
					// ones.
					pane.validate();
					assertFalse(model.isImploded());
					assertEquals(100, island.getHeight());
					assertEquals(110, below.getY());
					assertTrue(area.isVisible());
					assertEquals(60, area.getY());
				} finally {
					frame.dispose();
				}
			}
		});
	}
}
