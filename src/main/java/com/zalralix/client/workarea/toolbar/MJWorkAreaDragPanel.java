/*
 * Builds a toolbar panel whose west side holds a JDragPanel with a stripe image and a card icon,
 * laid out in a JGoodies FormLayout grid. The drag panel is given two transfer-handler
 * placeholders, and the getters return those same instances. A JDictionary ties the drag panel's
 * setToolTipText method to a localized text key. All child components are created and wired once,
 * by initComponents from the constructor.
 */
package com.zalralix.client.workarea.toolbar;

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

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.border.EmptyBorder;

@SuppressWarnings("serial")
public class MJWorkAreaDragPanel extends JToolbarTransparentPanel {
	private JDragPanel dragWorkAreaPanel;
	private JImage dragWorkAreaRuggedImage;
	private JImage dragCardDialogImage;
	private JTransferHandlerPlaceHolder dragTransferHandlerPlaceHolder;
	private JTransferHandlerSourcePlaceHolder dragTransferHandlerSourcePlaceHolder;
	private JDictionary dragWorkAreaTooltip;

	public MJWorkAreaDragPanel() {
		initComponents();
	}

	public JTransferHandlerPlaceHolder getDragTransferHandlerPlaceHolder() {
		return dragTransferHandlerPlaceHolder;
	}

	public JTransferHandlerSourcePlaceHolder getDragTransferHandlerSourcePlaceHolder() {
		return dragTransferHandlerSourcePlaceHolder;
	}

	/**
	 * Each field is assigned here before being configured, so the getters return non-null
	 * placeholders once the constructor has finished.
	 */
	private void initComponents() {
		// Component initialization
		dragWorkAreaPanel = new JDragPanel();
		dragWorkAreaRuggedImage = new JImage();
		dragCardDialogImage = new JImage();
		dragTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		dragTransferHandlerSourcePlaceHolder = new JTransferHandlerSourcePlaceHolder();
		dragWorkAreaTooltip = new JDictionary();

		CellConstraints cc = new CellConstraints();

		Container contentPane = getContentPanel();
		contentPane.setLayout(new BorderLayout());

		{
			// The drag panel holds the same placeholder instances that the getters return.
			dragWorkAreaPanel.setTransferHandlerPlaceHolder(dragTransferHandlerPlaceHolder);
			dragWorkAreaPanel.setTransferHandlerSourcePlaceHolder(dragTransferHandlerSourcePlaceHolder);
			dragWorkAreaPanel.setBorder(null);
			Container dragWorkAreaPanelContentPane = dragWorkAreaPanel.getContentPanel();
			// There are four columns: a 5px margin, a 10px stripe column, a 3px gap, and a
			// centered icon column at preferred width. The rows are a 5px top margin, a growing
			// fill row and a 5px bottom margin.
			dragWorkAreaPanelContentPane.setLayout(new FormLayout(
				"5px, 10px, 3px, center:pref", //$NON-NLS-1$
				"5px, fill:default:grow, 5px")); //$NON-NLS-1$

			//---- dragWorkAreaRuggedImage ----
			dragWorkAreaRuggedImage.setIcon(new ImageIcon(getClass().getResource("/images/DragStripes.png")));
			dragWorkAreaRuggedImage.setRepeats(true);
			dragWorkAreaRuggedImage.setOpaque(false);
			dragWorkAreaRuggedImage.setInheritsPopupMenu(true);
			// The 3px bottom border here and the 1px top inset below keep the stripes just inside
			// the grow row of grid cell (2,2).
			dragWorkAreaRuggedImage.setBorder(new EmptyBorder(0, 0, 3, 0));
			dragWorkAreaPanelContentPane.add(dragWorkAreaRuggedImage, new CellConstraints(2, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(1, 0, 0, 0)));

			dragCardDialogImage.setIcon(new ImageIcon(getClass().getResource("/images/DragCardIcon.png")));
			// This tags the icon with a group name under a client property key. Nothing in this
			// class reads that property.
			dragCardDialogImage.putClientProperty("JVisibillitySwitch.group", "cardDragDialogImage");
			dragCardDialogImage.setOpaque(false);
			// The icon sits in column 4 of the grow row and is vertically centered, while the
			// stripe image fills its cell by default.
			dragWorkAreaPanelContentPane.add(dragCardDialogImage, cc.xywh(4, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.CENTER));

			contentPane.add(dragWorkAreaPanel, BorderLayout.WEST);
		}

		// The tooltip text comes from the key below rather than a literal, and it is applied to
		// dragWorkAreaPanel through its setToolTipText method.
		dragWorkAreaTooltip.setObject(dragWorkAreaPanel);
		dragWorkAreaTooltip.setMethod(new JMethod("com.zalralix.javabeans.dnd.JDragPanel", "setToolTipText")); //$NON-NLS-1$
		dragWorkAreaTooltip.setTextMethod(new JMTextMethod("ToolTipDragToRepositionWorkAreaOrMoveToDesktop")); //$NON-NLS-1$
	}
}
