/*
 * Builds a transparent drop target for the right side of a tab, mirroring JWorkAreaLeftOfTab. A
 * JDropPanel, held in the field dropTabPanelLeft, fills this panel's only cell and holds a
 * feedback panel drawn with a one-pixel red left edge. Its transfer behaviour comes from the
 * JTransferHandlerPlaceHolder that getRightDropTransferHandlerPlaceHolder returns. A JDictionary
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

public class JWorkAreaRightOfTab extends JTransparentPanel {
	// Constructors
	// ====================================================================================================
	public JWorkAreaRightOfTab()
	{
		super();
		initComponents();
	}

	// Public
	// ====================================================================================================
	public JTransferHandlerPlaceHolder getRightDropTransferHandlerPlaceHolder() { return rightDropTransferHandlerPlaceHolder; }

	// Private
	// ====================================================================================================
	private void initComponents()
	{
		dropTabPanelLeft = new JDropPanel();
		dropTabPanelLeftFeedback = new JTransparentPanel();
		rightDropTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		dropTabPanelRightTooltip = new JDictionary();

		//======== this ========
		CellConstraints cc = new CellConstraints();
		Container contentPanel = getContentPanel();
		contentPanel.setLayout(new FormLayout("default:grow", "fill:default:grow"));

		//======== dropTabPanelLeft ========
		{
			// The placeholder stored in the field is the same instance the getter returns, so the
			// getter hands out the very object this drop panel holds.
			dropTabPanelLeft.setTransferHandlerPlaceHolder(rightDropTransferHandlerPlaceHolder);
			dropTabPanelLeft.setDropFeedFeedbackComponent(dropTabPanelLeftFeedback);
			Container contentPane = dropTabPanelLeft.getContentPanel();
			contentPane.setLayout(new FormLayout("default:grow", "fill:default:grow"));

			//======== dropTabPanelLeftFeedback ========
			{
				// Arguments run top, left, bottom, right, so the single red pixel column sits on
				// the left edge, where the left-of-tab panel draws it on the right.
				dropTabPanelLeftFeedback.setBorder(new MatteBorder(0, 1, 0, 0, Color.red));
				dropTabPanelLeftFeedback.setInheritsPopupMenu(true);
				dropTabPanelLeftFeedback.getContentPanel().setLayout(new BorderLayout());
			}
			// cc.xy(1, 1) is one-based and names the only cell the FormLayout above defines; that
			// row's fill alignment stretches the feedback panel to full height.
			contentPane.add(dropTabPanelLeftFeedback, cc.xy(1, 1));
		}
		contentPanel.add(dropTabPanelLeft, cc.xy(1, 1));

		//---- dropTabPanelRightTooltip ----
		dropTabPanelRightTooltip.setObject(dropTabPanelLeft);
		dropTabPanelRightTooltip.setTextMethod(new JMTextMethod("ToolTipMoveTabsHereOrDropDialogsHere"));
		// Class and method are given as strings, so the compiler does not check that JDropPanel
		// declares setToolTipText.
		dropTabPanelRightTooltip.setMethod(new JMethod("com.zalralix.javabeans.dnd.JDropPanel", "setToolTipText"));
	}

	private JDropPanel dropTabPanelLeft;
	private JTransparentPanel dropTabPanelLeftFeedback;
	private JTransferHandlerPlaceHolder rightDropTransferHandlerPlaceHolder;
	private JDictionary dropTabPanelRightTooltip;
}
