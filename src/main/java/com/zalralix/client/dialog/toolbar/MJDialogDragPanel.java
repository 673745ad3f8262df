/*
 * Builds a toolbar strip whose left edge is a drag handle: a JDragPanel holding a repeating stripe
 * image and three icons, one each for cards, card tables and parameters. The constructor does all
 * the wiring through initComponents, so every field is set before any getter can be called. The
 * two transfer-handler placeholders are given to the drag panel and also returned by getters, so
 * outside code reaches the same instances the drag panel uses. The three visibility switches are
 * exposed too, each tied to one icon by a shared group string.
 */
package com.zalralix.client.dialog.toolbar;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;
import com.zalralix.javabeans.dnd.JDragPanel;
import com.zalralix.javabeans.image.JImage;
import com.zalralix.javabeans.panel.JToolbarTransparentPanel;
import com.zalralix.javabeans.placeholders.dnd.JTransferHandlerPlaceHolder;
import com.zalralix.javabeans.placeholders.dnd.JTransferHandlerSourcePlaceHolder;
import com.zalralix.javabeans.visibillityswitch.JVisibillitySwitch;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.border.EmptyBorder;

public class MJDialogDragPanel extends JToolbarTransparentPanel {
	private JDragPanel dragDialogPanel;
	private JImage dragDialogRuggedImage;
	private JImage dragCardDialogImage;
	private JImage dragCardTableDialogImage;
	private JImage dragParameterDialogImage;

	/**
	 * Handed to dragDialogPanel in initComponents; the getter returns this same instance.
	 */
	private JTransferHandlerPlaceHolder dragTransferHandlerPlaceHolder;
	private JTransferHandlerSourcePlaceHolder dragTransferHandlerSourcePlaceHolder;
	private JDictionary dragDialogTooltip;
	/**
	 * Each switch is tied to one icon through a group string that must equal that icon's
	 * "JVisibillitySwitch.group" client property.
	 */
	private JVisibillitySwitch cardIconVisibillitySwitch;
	private JVisibillitySwitch cardTableIconVisibillitySwitch;
	private JVisibillitySwitch parameterIconVisibillitySwitch;

	public MJDialogDragPanel() {
		initComponents();
	}

	public JTransferHandlerPlaceHolder getDragTransferHandlerPlaceHolder() {
		return this.dragTransferHandlerPlaceHolder;
	}

	public JTransferHandlerSourcePlaceHolder getDragTransferHandlerSourcePlaceHolder() {
		return this.dragTransferHandlerSourcePlaceHolder;
	}

	public JVisibillitySwitch getCardIconVisibillitySwitch() {
		return this.cardIconVisibillitySwitch;
	}

	public JVisibillitySwitch getCardTableIconVisibillitySwitch() {
		return this.cardTableIconVisibillitySwitch;
	}

	public JVisibillitySwitch getParameterIconVisibillitySwitch() {
		return this.parameterIconVisibillitySwitch;
	}

	/**
	 * Creates every child before any layout, because the placeholders must exist before they are
	 * handed to the drag panel and the panel must exist before the switches use it as their root.
	 */
	private void initComponents() {
		this.dragDialogPanel = new JDragPanel();
		this.dragDialogRuggedImage = new JImage();
		this.dragCardDialogImage = new JImage();
		this.dragCardTableDialogImage = new JImage();
		this.dragParameterDialogImage = new JImage();
		this.dragTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		this.dragTransferHandlerSourcePlaceHolder = new JTransferHandlerSourcePlaceHolder();
		this.dragDialogTooltip = new JDictionary();
		this.cardIconVisibillitySwitch = new JVisibillitySwitch();
		this.cardTableIconVisibillitySwitch = new JVisibillitySwitch();
		this.parameterIconVisibillitySwitch = new JVisibillitySwitch();

		// Shared by the three icon cells; the stripe gets its own constraints because it needs a
		// top inset.
		CellConstraints cc = new CellConstraints();

		Container contentPanel = getContentPanel();
		// BorderLayout gives the WEST child below its preferred width and stretches it to the full
		// height.
		contentPanel.setLayout(new BorderLayout());

		this.dragDialogPanel
			.setTransferHandlerPlaceHolder(this.dragTransferHandlerPlaceHolder);
		this.dragDialogPanel
			.setTransferHandlerSourcePlaceHolder(this.dragTransferHandlerSourcePlaceHolder);
		this.dragDialogPanel.setBorder(null);

		Container dragDialogPanelContentPanel = this.dragDialogPanel.getContentPanel();
		// Columns are a 5px margin, a 10px stripe column, a 3px gap, then three preferred-width
		// centered icon columns; the middle row grows while 5px rows pad it above and below.
		dragDialogPanelContentPanel.setLayout(new FormLayout(
			"5px, 10px, 3px, center:pref, center:pref, center:pref", "5px, fill:default:grow, 5px"));

		// getResource returns null when the image is not on the classpath, and the ImageIcon
		// constructor then fails, so all four images must ship as resources.
		this.dragDialogRuggedImage.setIcon(new ImageIcon(getClass().getResource("/images/DragStripes.png")));
		this.dragDialogRuggedImage.setRepeats(true);
		this.dragDialogRuggedImage.setOpaque(false);
		// With no popup menu of its own, the stripe shows the parent's popup, so right-clicking
		// the handle behaves like clicking the panel.
		this.dragDialogRuggedImage.setInheritsPopupMenu(true);
		// With the 1px top inset below, this keeps the stripe 1px off the top and 3px off the
		// bottom of its grown row.
		this.dragDialogRuggedImage.setBorder(new EmptyBorder(0, 0, 3, 0));
		dragDialogPanelContentPanel.add(this.dragDialogRuggedImage, new CellConstraints(2, 2, 1, 1,
			CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(1, 0, 0, 0)));

		this.dragCardDialogImage.setIcon(new ImageIcon(getClass().getResource("/images/DragCardIcon.png")));
		// This group string must match the one given to cardIconVisibillitySwitch exactly; note it
		// starts with "card" while the other two start with "drag".
		this.dragCardDialogImage.putClientProperty("JVisibillitySwitch.group", "cardDragDialogImage");
		this.dragCardDialogImage.setOpaque(false);
		// CENTER keeps the icon at its own height, centred in the growing row, rather than
		// stretched.
		dragDialogPanelContentPanel.add(this.dragCardDialogImage,
			cc.xywh(4, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.CENTER));

		this.dragCardTableDialogImage.setIcon(new ImageIcon(getClass().getResource(
			"/images/DragCardTableIcon.png")));
		this.dragCardTableDialogImage.putClientProperty("JVisibillitySwitch.group", "dragCardTableDialogImage");
		this.dragCardTableDialogImage.setOpaque(false);
		dragDialogPanelContentPanel.add(this.dragCardTableDialogImage,
			cc.xywh(5, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.CENTER));

		this.dragParameterDialogImage.setIcon(new ImageIcon(getClass().getResource(
			"/images/DragParameterIcon.png")));
		this.dragParameterDialogImage.putClientProperty("JVisibillitySwitch.group",
			"dragParameterDialogImage");
		this.dragParameterDialogImage.setOpaque(false);
		dragDialogPanelContentPanel.add(this.dragParameterDialogImage,
			cc.xywh(6, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.CENTER));
		// Only the drag panel is added, so it stays at its preferred width on the left.
		contentPanel.add(this.dragDialogPanel, BorderLayout.WEST);
		this.dragDialogTooltip.setObject(this.dragDialogPanel);
		// The target is named by class and method strings, so renaming JDragPanel or its
		// setToolTipText is not caught by the compiler.
		this.dragDialogTooltip.setMethod(new JMethod("com.zalralix.javabeans.dnd.JDragPanel", "setToolTipText"));
		this.dragDialogTooltip.setTextMethod(new JMTextMethod("ToolTipDragToRepositionWindowOrMoveToDesktop"));
		// All three switches use the drag panel as root, the component that holds the icons whose
		// group properties they match.
		this.cardIconVisibillitySwitch.setRootComponent(this.dragDialogPanel);
		this.cardIconVisibillitySwitch.setGroup("cardDragDialogImage");
		this.cardTableIconVisibillitySwitch.setRootComponent(this.dragDialogPanel);
		this.cardTableIconVisibillitySwitch.setGroup("dragCardTableDialogImage");
		this.parameterIconVisibillitySwitch.setRootComponent(this.dragDialogPanel);
		this.parameterIconVisibillitySwitch.setGroup("dragParameterDialogImage");
	}

}
