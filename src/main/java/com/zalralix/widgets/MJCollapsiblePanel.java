/*
 * A panel with a gray header row of optional image, bold title and, when collapsible, a button
 * that shows or hides a content panel below it. The header sits in BorderLayout NORTH and the
 * content in CENTER; hiding removes the component rather than making it invisible. The button
 * switches between open and close actions, and an optional handler is told of each visibility
 * change.
 */
package com.zalralix.widgets;

import com.zalralix.util.MJComponentUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

@SuppressWarnings("serial")
public class MJCollapsiblePanel extends MJPanel {

	private MCollapsiblePanelActionHandler actionHandler;

	private final Icon headerImage;
	private MJLabel headerLabel;
	private MJLabelButton headerButton;
	private final AbstractAction openAction, closeAction;
	private final String title;
	private Container headerPanel;
	private Container contentPanel;
	private boolean isContentVisible = true;
	private boolean isCollapsible = true;

	public MJCollapsiblePanel(String title) {
		this(title, null, true);
	}

	public MJCollapsiblePanel(String title, ImageIcon headerImage) {
		this(title, headerImage, true);
	}

	public MJCollapsiblePanel(String title, Icon headerImage, boolean isCollapsible) {
		super();
		this.setLayout(new BorderLayout());
		this.title = title;
		this.headerImage = headerImage;
		this.isCollapsible = isCollapsible;


		// Both icons come from the classpath and are shared by the two actions created below.
		ImageIcon openImageIcon = new ImageIcon(this.getClass().getResource("/images/OpenIsland.gif"));
		ImageIcon closeImageIcon = new ImageIcon(this.getClass().getResource("/images/CloseIsland.gif"));

		openAction = new AbstractAction("Open", openImageIcon) { // Localize this !!!
			@Override
			public void actionPerformed(ActionEvent e) {
				setContentVisible(true);
			}
		};

		closeAction = new AbstractAction("Close", closeImageIcon) { // Localize this !!!
			@Override
			public void actionPerformed(ActionEvent e) {
				setContentVisible(false);
			}
		};

		// Must run after both actions exist, and the header must be built before the content,
		// because setContentVisible sets an action on headerButton.
		createGUI();
	}

	private void createGUI() {
		createHeaderPanel();
		createContentPanel();
	}


	private void createHeaderPanel() {
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		this.headerPanel = new MJPanel(gbl);
		this.headerPanel.setBackground(Color.lightGray);
		// Adds the header to the panel before its children are added.
		setHeaderVisible(true);

		gbc.gridy = 0;

		if (headerImage != null) {
			MJLabel imageLabel = new MJLabel(headerImage);
			gbc.anchor = GridBagConstraints.WEST;
			gbl.setConstraints(imageLabel, gbc);
			headerPanel.add(imageLabel);
		}

		headerLabel = new MJLabel(this.title);
		headerLabel.setBackground(headerPanel.getBackground());
		headerLabel.setFont(this.getFont().deriveFont(Font.BOLD));
		// Weight 1 gives the title all spare width, pushing the button to the east edge.
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(headerLabel, gbc);
		headerPanel.add(headerLabel);

		if (isCollapsible) {
			// Starts with the open action, but createContentPanel at once shows the content and
			// swaps in the close action.
			headerButton = new MJLabelButton(openAction, true, false);

			gbc.weightx = 0;
			gbc.anchor = GridBagConstraints.EAST;
			gbl.setConstraints(headerButton, gbc);
			headerPanel.add(headerButton);
		}
	}

	private void createContentPanel() {
		this.contentPanel = new MJPanel();
		setContentVisible(true);
	}

	public void setHeaderVisible(boolean visible) {
		if (visible) {
			// Adding to NORTH again replaces any component already in that region.
			this.add(this.headerPanel, BorderLayout.NORTH);
		} else {
			this.remove(this.headerPanel);
		}
		invalidate();
		repaint();
	}

	public void setContentVisible(boolean isContentVisible) {
		this.isContentVisible = isContentVisible;
		if (this.isContentVisible) {
			this.add(this.contentPanel, BorderLayout.CENTER);
			// headerButton exists only when collapsible, so every use is guarded.
			if (isCollapsible) {
				headerButton.setAction(closeAction);
			}
		} else {
			this.remove(this.contentPanel);
			if (isCollapsible) {
				headerButton.setAction(openAction);
			}
		}
		// Also fires during construction, when no handler is set yet.
		if (actionHandler != null) {
			actionHandler.contentVisible(this.isContentVisible);
		}
		MJComponentUtil.revalidateParent(this);
	}

	public Container getContentPanel() {
		return this.contentPanel;
	}

	public boolean isContentVisible() {
		return this.isContentVisible;
	}

	public void setActionHandler(MCollapsiblePanelActionHandler actionHandler) {
		this.actionHandler = actionHandler;
	}

	/**
	 * Maximum and minimum both equal the preferred size, so layout managers that honor them
	 * neither stretch nor shrink this panel.
	 */
	@Override
	public Dimension getMaximumSize() {
		return super.getPreferredSize();
	}

	@Override
	public Dimension getMinimumSize() {
		return super.getPreferredSize();
	}

	@Override
	public Dimension getPreferredSize() {
		return super.getPreferredSize();
	}
}
