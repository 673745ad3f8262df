package com.zalralix.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

/**
 * The "more" button at the end of a tool bar that is too narrow for all its buttons: it shows
 * only then, and its popup menu holds the buttons that lie beyond the tool bar's right edge.
 */
public class ToolBarMoreButton extends JButton {

	private final JToolBar toolBar;

	private ToolBarMoreButton(final JToolBar toolBar) {
		super("\u00bb");
		this.toolBar = toolBar;
		setFocusable(false);
		setVisible(false);
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				showHiddenButtons();
			}
		});
	}

	/**
	 * Returns a panel with toolBar and, on its right, the more button of toolBar.
	 */
	public static JPanel wrapToolBar(final JToolBar toolBar) {
		final ToolBarMoreButton moreButton = new ToolBarMoreButton(toolBar);
		final JPanel panel = new JPanel(new BorderLayout());
		panel.add(toolBar, BorderLayout.CENTER);
		panel.add(moreButton, BorderLayout.EAST);
		toolBar.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(final ComponentEvent e) {
				moreButton.updateVisibility();
			}
		});
		toolBar.addContainerListener(new ContainerListener() {
			@Override
			public void componentAdded(final ContainerEvent e) {
				moreButton.updateVisibility();
			}

			@Override
			public void componentRemoved(final ContainerEvent e) {
				moreButton.updateVisibility();
			}
		});
		return panel;
	}

	/**
	 * True for a visible button of the tool bar that does not fit in its width.
	 */
	private boolean isHidden(final Component c) {
		return c instanceof AbstractButton && c.isVisible() && c.getX() + c.getWidth() > toolBar.getWidth();
	}

	private void updateVisibility() {
		boolean anyHidden = false;
		for (final Component c : toolBar.getComponents()) {
			if (isHidden(c)) {
				anyHidden = true;
				break;
			}
		}
		if (anyHidden != isVisible()) {
			setVisible(anyHidden);
			getParent().revalidate();
		}
	}

	/**
	 * Lists the buttons that do not fit, with the separators between them, below this button.
	 */
	private void showHiddenButtons() {
		final JPopupMenu popup = new JPopupMenu();
		boolean separatorPending = false;
		for (final Component c : toolBar.getComponents()) {
			if (c instanceof JSeparator) {
				separatorPending = popup.getComponentCount() > 0;
			} else if (isHidden(c)) {
				if (separatorPending) {
					popup.addSeparator();
					separatorPending = false;
				}
				popup.add(createMenuItem((AbstractButton) c));
			}
		}
		popup.show(this, 0, getHeight());
	}

	private static JMenuItem createMenuItem(final AbstractButton button) {
		if (button.getAction() != null) {
			return new JMenuItem(button.getAction());
		}
		final JMenuItem item = new JMenuItem(button.getText(), button.getIcon());
		item.setToolTipText(button.getToolTipText());
		item.setEnabled(button.isEnabled());
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				button.doClick();
			}
		});
		return item;
	}
}
