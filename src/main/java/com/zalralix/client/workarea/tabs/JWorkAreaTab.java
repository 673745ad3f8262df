/*
 * Builds one tab of the work area as a transparent GridBagLayout panel, with a striped drag handle
 * at the left and a JCloseTabButton at the right. Two JDropPanels lie across the left and right
 * halves of the tab beneath them. Each drag and drop panel takes its transfer behaviour from a
 * placeholder that a getter returns, and the close button and the JTabContextMenu are reached
 * through getters as well. An MJBindMenuToComponentPopupMenu ties the context menu to this tab,
 * and every child panel, image and button added here sets inheritsPopupMenu so it falls back to
 * its parent's popup menu.
 */
package com.zalralix.client.workarea.tabs;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;
import com.zalralix.client.workarea.menu.JTabContextMenu;
import com.zalralix.javabeans.dnd.JDragPanel;
import com.zalralix.javabeans.dnd.JDropPanel;
import com.zalralix.javabeans.image.JImage;
import com.zalralix.javabeans.panel.JTransparentPanel;
import com.zalralix.javabeans.placeholders.dnd.JTransferHandlerPlaceHolder;
import com.zalralix.javabeans.placeholders.dnd.JTransferHandlerSourcePlaceHolder;
import com.zalralix.util.menu.MJBindMenuToComponentPopupMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.border.MatteBorder;

/**
 * A class to represent the work area tab
 */
public class JWorkAreaTab extends JTransparentPanel {
	// Constructors
	// ====================================================================================================
	public JWorkAreaTab()
	{
		super();
		initComponents();
	}

	// Public
	// ====================================================================================================
	public JCloseTabButton getCloseTabButton() { return closeTabButton; }
	/**
	 * The drag panel is given two placeholders, a handler and a source; these getters return the
	 * same instances the panels hold.
	 */
	public JTransferHandlerPlaceHolder getDragTransferHandlerPlaceHolder() { return dragTransferHandlerPlaceHolder; }
	public JTransferHandlerSourcePlaceHolder getDragTransferHandlerSourcePlaceHolder() { return dragTransferHandlerSourcePlaceHolder; }
	public JTransferHandlerPlaceHolder getLeftDropTransferHandlerPlaceHolder() { return leftDropTransferHandlerPlaceHolder; }
	public JTransferHandlerPlaceHolder getRightDropTransferHandlerPlaceHolder() { return rightDropTransferHandlerPlaceHolder; }
	public JTabContextMenu getWorkAreaTabContextMenu() { return workAreaTabContextMenu; }

	// Private
	// ====================================================================================================
	private void initComponents()
	{
		dragTabPanel = new JDragPanel();
		dragTabImage = new JImage();
		dragTabWhitespace = new JTransparentPanel();
		dropTabPanelLeft = new JDropPanel();
		dropTabPanelLeftFeedback = new JTransparentPanel();
		dropTabPanelRight = new JDropPanel();
		dropTabPanelRightFeedback = new JTransparentPanel();
		closeTabButton = new JCloseTabButton();
		workAreaTabContextMenu = new JTabContextMenu();
		dragTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		dragTransferHandlerSourcePlaceHolder = new JTransferHandlerSourcePlaceHolder();
		leftDropTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		rightDropTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		bindTabContextMenuToWorkAreaTab = new MJBindMenuToComponentPopupMenu();
		dragTabPanelTooltip = new JDictionary();

		//======== this ========
		CellConstraints cc = new CellConstraints();
		setContextPopupOpaque(true);
		Container contentPanel = getContentPanel();
		// Six columns: a 5-pixel gutter, the drag handle, two columns weighted 1.0, the close
		// button and an empty trailing column weighted 0.0001. Four rows: a 7-pixel top gap, the
		// content row weighted 1.0, a 5-pixel bottom gap and a trailing row. With 200 spare
		// pixels, each 1.0 column gets about 100 and the trailing column about 0.01.
		contentPanel.setLayout(new GridBagLayout());
		((GridBagLayout) contentPanel.getLayout()).columnWidths = new int[] { 5, 0, 0, 0, 0, 0 };
		((GridBagLayout) contentPanel.getLayout()).rowHeights = new int[] { 7, 0, 5, 0 };
		((GridBagLayout) contentPanel.getLayout()).columnWeights = new double[] { 0.0, 0.0, 1.0, 1.0, 0.0, 0.0001 };
		((GridBagLayout) contentPanel.getLayout()).rowWeights = new double[] { 0.0, 1.0, 0.0, 0.0001 };

		//======== dragTabPanel ========
		{
			dragTabPanel.setTransferHandlerPlaceHolder(dragTransferHandlerPlaceHolder);
			dragTabPanel.setTransferHandlerSourcePlaceHolder(dragTransferHandlerSourcePlaceHolder);
			dragTabPanel.setInheritsPopupMenu(true);
			Container contentPane = dragTabPanel.getContentPanel();
			// A 13-pixel left-aligned column for the stripe image beside an 18-pixel blank column.
			// The middle row takes its preferred height and grows between two 2-pixel rows, which
			// setRowGroups keeps equal (rows 1 and 3, one-based).
			contentPane.setLayout(new FormLayout("left:13px, 18px", "fill:2px, fill:pref:grow, fill:2px"));
			((FormLayout) contentPane.getLayout()).setRowGroups(new int[][] { { 1, 3 } });

			//---- dragTabImage ----
			dragTabImage.setIcon(new ImageIcon(getClass().getResource("/images/DragStripes.png")));
			dragTabImage.setRepeats(true);
			dragTabImage.setOpaque(false);
			dragTabImage.setInheritsPopupMenu(true);
			contentPane.add(dragTabImage, cc.xy(1, 2));

			//======== dragTabWhitespace ========
			{
				dragTabWhitespace.setInheritsPopupMenu(true);
				dragTabWhitespace.getContentPanel().setLayout(new BorderLayout());
			}
			contentPane.add(dragTabWhitespace, cc.xy(2, 2));
		}
		// Cell (1, 1) puts the handle just right of the 5-pixel gutter, inside the 7-pixel top and
		// 5-pixel bottom gaps.
		contentPanel.add(dragTabPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		//======== dropTabPanelLeft ========
		{
			dropTabPanelLeft.setDropFeedFeedbackComponent(dropTabPanelLeftFeedback);
			dropTabPanelLeft.setTransferHandlerPlaceHolder(leftDropTransferHandlerPlaceHolder);
			dropTabPanelLeft.setInheritsPopupMenu(true);
			Container contentPane = dropTabPanelLeft.getContentPanel();
			contentPane.setLayout(new BorderLayout());

			//======== dropTabPanelLeftFeedback ========
			{
				// One red pixel on the left edge; since this panel spans from column 0, that edge
				// is the tab's outer left border, while the right feedback below draws at the
				// outer right.
				dropTabPanelLeftFeedback.setBorder(new MatteBorder(0, 1, 0, 0, Color.red));
				dropTabPanelLeftFeedback.setInheritsPopupMenu(true);
				dropTabPanelLeftFeedback.getContentPanel().setLayout(new BorderLayout());
			}
			contentPane.add(dropTabPanelLeftFeedback, BorderLayout.CENTER);
		}
		// From (0, 0) it spans columns 0 to 2 and rows 0 to 2: the gutter, the handle column and
		// the first growing column at full height, overlapping dragTabPanel's cell. Swing paints
		// lower-index children on top, so dragTabPanel, added first, stays above this panel.
		contentPanel.add(dropTabPanelLeft, new GridBagConstraints(0, 0, 3, 3, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		//======== dropTabPanelRight ========
		{
			dropTabPanelRight.setDropFeedFeedbackComponent(dropTabPanelRightFeedback);
			dropTabPanelRight.setTransferHandlerPlaceHolder(rightDropTransferHandlerPlaceHolder);
			dropTabPanelRight.setInheritsPopupMenu(true);
			Container contentPane = dropTabPanelRight.getContentPanel();
			contentPane.setLayout(new BorderLayout());

			//======== dropTabPanelRightFeedback ========
			{
				dropTabPanelRightFeedback.setBorder(new MatteBorder(0, 0, 0, 1, Color.red));
				dropTabPanelRightFeedback.setInheritsPopupMenu(true);
				dropTabPanelRightFeedback.getContentPanel().setLayout(new BorderLayout());
			}
			contentPane.add(dropTabPanelRightFeedback, BorderLayout.CENTER);
		}
		// From (3, 0) it spans columns 3 and 4 at full height, the second growing column and the
		// close button column, so the two drop panels split the tab between them; trailing column
		// 5 is left uncovered.
		contentPanel.add(dropTabPanelRight, new GridBagConstraints(3, 0, 2, 3, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		//---- closeTabButton ----
		closeTabButton.setInheritsPopupMenu(true);
		contentPanel.add(closeTabButton, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		//---- bindTabContextMenuToWorkAreaTab ----
		bindTabContextMenuToWorkAreaTab.setComponent(this);
		bindTabContextMenuToWorkAreaTab.setMenu(workAreaTabContextMenu);

		//---- dragTabPanelTooltip ----
		dragTabPanelTooltip.setObject(dragTabPanel);
		// Class and method are named by strings, so the compiler does not check that JDragPanel
		// declares setToolTipText.
		dragTabPanelTooltip.setMethod(new JMethod("com.zalralix.javabeans.dnd.JDragPanel", "setToolTipText"));
		dragTabPanelTooltip.setTextMethod(new JMTextMethod("ToolTipDragToRepositionTabOrMoveToDesktop"));
	}

	private JDragPanel dragTabPanel;
	private JImage dragTabImage;
	private JTransparentPanel dragTabWhitespace;
	private JDropPanel dropTabPanelLeft;
	private JTransparentPanel dropTabPanelLeftFeedback;
	private JDropPanel dropTabPanelRight;
	private JTransparentPanel dropTabPanelRightFeedback;
	private JCloseTabButton closeTabButton;
	private JTabContextMenu workAreaTabContextMenu;
	private JTransferHandlerPlaceHolder dragTransferHandlerPlaceHolder;
	private JTransferHandlerSourcePlaceHolder dragTransferHandlerSourcePlaceHolder;
	private JTransferHandlerPlaceHolder leftDropTransferHandlerPlaceHolder;
	private JTransferHandlerPlaceHolder rightDropTransferHandlerPlaceHolder;
	private MJBindMenuToComponentPopupMenu bindTabContextMenuToWorkAreaTab;
	private JDictionary dragTabPanelTooltip;
}
