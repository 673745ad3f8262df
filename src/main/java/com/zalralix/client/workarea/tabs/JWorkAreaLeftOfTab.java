/*
 * Builds a transparent drop target that stands to the left of a tab. A JDropPanel fills the single
 * growing cell of this panel, and inside it a feedback panel with a one-pixel red right edge fills
 * the drop panel's own single cell. The drop panel takes its transfer behaviour from the
 * JTransferHandlerPlaceHolder returned by getLeftDropTransferHandlerPlaceHolder. A JDictionary
 * binds the text key ToolTipMoveTabsHereOrDropDialogsHere to the drop panel's setToolTipText.
 */
package com.zalralix.client.workarea.tabs;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;
import com.zalralix.javabeans.dnd.JDropPanel;
import com.zalralix.javabeans.panel.JTransparentPanel;
import com.zalralix.javabeans.placeholders.dnd.JTransferHandlerPlaceHolder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

import javax.swing.border.MatteBorder;

public class JWorkAreaLeftOfTab extends JTransparentPanel {
	// Constructors
	// ====================================================================================================
	public JWorkAreaLeftOfTab()
	{
		super();
		initComponents();
	}

	// Public
	// ====================================================================================================
	public JTransferHandlerPlaceHolder getLeftDropTransferHandlerPlaceHolder() { return leftDropTransferHandlerPlaceHolder; }

	// Private
	// ====================================================================================================
	private void initComponents()
	{
		dropTabPanelLeft = new JDropPanel();
		dropTabPanelLeftFeedback = new JTransparentPanel();
		leftDropTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		dropTabPanelLeftTooltip = new JDictionary();

		//======== this ========
		CellConstraints cc = new CellConstraints();
		Container contentPanel = getContentPanel();
		// One column at default width that takes spare width and one row that fills and takes
		// spare height, so the single child placed at cell (1, 1) stretches over the whole panel.
		contentPanel.setLayout(new FormLayout("default:grow", "fill:default:grow"));

		//======== dropTabPanelLeft ========
		{
			dropTabPanelLeft.setTransferHandlerPlaceHolder(leftDropTransferHandlerPlaceHolder);
			dropTabPanelLeft.setDropFeedFeedbackComponent(dropTabPanelLeftFeedback);
			Container contentPane = dropTabPanelLeft.getContentPanel();
			contentPane.setLayout(new FormLayout("default:grow", "fill:default:grow"));

			//======== dropTabPanelLeftFeedback ========
			{
				// MatteBorder arguments run top, left, bottom, right, so only a one-pixel right
				// edge is drawn; JWorkAreaRightOfTab draws the left edge instead.
				dropTabPanelLeftFeedback.setBorder(new MatteBorder(0, 0, 0, 1, Color.red));
				// With this flag set and no popup menu of its own,
				// JComponent.getComponentPopupMenu falls back to the parent's menu.
				dropTabPanelLeftFeedback.setInheritsPopupMenu(true);
				dropTabPanelLeftFeedback.getContentPanel().setLayout(new BorderLayout());
			}
			contentPane.add(dropTabPanelLeftFeedback, cc.xy(1, 1));
		}
		contentPanel.add(dropTabPanelLeft, cc.xy(1, 1));

		//---- dropTabPanelLeftTooltip ----
		dropTabPanelLeftTooltip.setObject(dropTabPanelLeft);
		dropTabPanelLeftTooltip.setTextMethod(new JMTextMethod("ToolTipMoveTabsHereOrDropDialogsHere"));
		dropTabPanelLeftTooltip.setMethod(new JMethod("com.zalralix.javabeans.dnd.JDropPanel", "setToolTipText"));
	}

	private JDropPanel dropTabPanelLeft;
	private JTransparentPanel dropTabPanelLeftFeedback;
	private JTransferHandlerPlaceHolder leftDropTransferHandlerPlaceHolder;
	private JDictionary dropTabPanelLeftTooltip;
}
