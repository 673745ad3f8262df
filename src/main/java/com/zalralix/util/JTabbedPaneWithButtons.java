package com.zalralix.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.OverlayLayout;
import javax.swing.plaf.UIResource;

/**
 * A tabbed pane whose tabs show, besides their title and icon, a component left of the tab, one
 * over the tab (a close button, a drag handle) and one right of the tab.
 */
public class JTabbedPaneWithButtons extends JTabbedPane {
	private static final long serialVersionUID = 1L;

	/** The tab component that holds the three components of a tab and shows its title and icon. */
	private class JPanelUIResource extends JPanel implements UIResource {
		private static final long serialVersionUID = 1L;

		private final Component leftTabComponent;
		private final Component tabComponent;
		private final Component rightTabComponent;
		private final JLabel titleLabel;

		JPanelUIResource(final Component leftTabComponent, final Component tabComponent, final Component rightTabComponent) {
			super(new BorderLayout());
			this.leftTabComponent = leftTabComponent;
			this.tabComponent = tabComponent;
			this.rightTabComponent = rightTabComponent;
			setOpaque(false);
			titleLabel = new JLabel() {
				private static final long serialVersionUID = 1L;

				@Override
				public String getText() {
					final int index = indexOfTabComponent(JPanelUIResource.this);
					return index == -1 ? "" : getTitleAt(index);
				}

				@Override
				public Icon getIcon() {
					final int index = indexOfTabComponent(JPanelUIResource.this);
					return index == -1 ? null : getIconAt(index);
				}
			};
			titleLabel.setAlignmentX(0.5f);
			titleLabel.setAlignmentY(0.5f);
			final JPanel center = new JPanel();
			center.setOpaque(false);
			center.setLayout(new OverlayLayout(center));
			if (tabComponent != null) {
				if (tabComponent instanceof JComponent) {
					((JComponent)tabComponent).setAlignmentX(0.5f);
					((JComponent)tabComponent).setAlignmentY(0.5f);
				}
				center.add(tabComponent);
			}
			center.add(titleLabel);
			add(center, BorderLayout.CENTER);
			if (leftTabComponent != null) {
				add(leftTabComponent, BorderLayout.WEST);
			}
			if (rightTabComponent != null) {
				add(rightTabComponent, BorderLayout.EAST);
			}
		}
	}

	public JTabbedPaneWithButtons() {
		// The tab components show the title: they must be laid out anew when it changes.
		addPropertyChangeListener("indexForTitle", new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				final Object index = evt.getNewValue();
				if (index instanceof Integer && (Integer)index >= 0 && (Integer)index < getTabCount()) {
					final Component component = getTabComponentAt((Integer)index);
					if (component instanceof JPanelUIResource) {
						((JPanelUIResource)component).titleLabel.revalidate();
						((JPanelUIResource)component).titleLabel.repaint();
					}
				}
			}
		});
	}

	/**
	 * Shows leftTabComponent, tabComponent and rightTabComponent on the tab of component; does
	 * nothing when component is no tab.
	 */
	public void setTabComponent_M(final Component component, final Component leftTabComponent, final Component tabComponent, final Component rightTabComponent) {
		final int index = indexOfComponent(component);
		if (index != -1) {
			setTabComponentAt_M(index, leftTabComponent, tabComponent, rightTabComponent);
		}
	}

	/** Shows leftTabComponent, tabComponent and rightTabComponent on the tab at index. */
	public void setTabComponentAt_M(final int index, final Component leftTabComponent, final Component tabComponent, final Component rightTabComponent) {
		setTabComponentAt(index, new JPanelUIResource(leftTabComponent, tabComponent, rightTabComponent));
	}

	/** Takes the components of setTabComponentAt_M off the tab at index. */
	public void removeTabComponentAt_M(final int index) {
		setTabComponentAt(index, null);
	}

	private JPanelUIResource getPanelAt(final int index) {
		final Component component = getTabComponentAt(index);
		return component instanceof JPanelUIResource ? (JPanelUIResource)component : null;
	}

	/** The component left of the tab at index, or null. */
	public Component getLeftTabComponentAt_M(final int index) {
		final JPanelUIResource panel = getPanelAt(index);
		return panel == null ? null : panel.leftTabComponent;
	}

	/** The component over the tab at index, or null. */
	public Component getTabComponentAt_M(final int index) {
		final JPanelUIResource panel = getPanelAt(index);
		return panel == null ? null : panel.tabComponent;
	}

	/** The component right of the tab at index, or null. */
	public Component getRightTabComponentAt_M(final int index) {
		final JPanelUIResource panel = getPanelAt(index);
		return panel == null ? null : panel.rightTabComponent;
	}
}
