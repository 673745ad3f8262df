/*
 * Builds the work area shown when content is open, as a layered pane. Its lower layer holds a
 * central tabbed pane ringed by four slide-in panels, and its upper layer holds seven drop panels
 * tiled as a three-column grid over it. Each drop panel gets a transfer handler placeholder and,
 * except the center one, a slide-in panel as its feedback component; the bottom corners reuse the
 * left and right placeholders and slide-in panels. A layout container proxy with a FormLayout
 * holds one component proxy per drop panel plus one for the feedback stack, in cells that mirror
 * that grid. The constructor builds everything once, and the getters expose the tabbed pane and
 * the five placeholders.
 */
package com.zalralix.client.workarea.panel.nonempty;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.dnd.JDropPanel;
import com.zalralix.javabeans.layout.JLayeredPaneWithLayoutProxy;
import com.zalralix.javabeans.layout.JLayoutComponentProxy;
import com.zalralix.javabeans.layout.JLayoutContainerProxy;
import com.zalralix.javabeans.panel.JTransparentPanel;
import com.zalralix.javabeans.placeholders.dnd.JTransferHandlerPlaceHolder;
import com.zalralix.javabeans.slideinout.JSlideInOut;
import com.zalralix.javabeans.slideinout.SlideInOutLayoutAligment;
import com.zalralix.util.JTabbedPaneWithButtons;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.ImageIcon;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class JWorkAreaNonEmptyWorkPanel extends JLayeredPaneWithLayoutProxy {

	public JWorkAreaNonEmptyWorkPanel() {
		initComponents();
	}

	/**
	 * Returns the tabbed pane in the middle cell of the feedback stack, the only area here that
	 * starts with no tabs.
	 */
	public JTabbedPaneWithButtons getWorkAreaNonEmptyTabbedPane() {
		return this.workAreaNonEmptyTabbedPane;
	}

	public JTransferHandlerPlaceHolder getTopTransferHandlerPlaceHolder() {
		return this.topTransferHandlerPlaceHolder;
	}

	/**
	 * Returns the placeholder used only by the bottom drop panel.
	 */
	public JTransferHandlerPlaceHolder getBottomTransferHandlerPlaceHolder() {
		return this.bottomTransferHandlerPlaceHolder;
	}

	/**
	 * Returns the placeholder shared by the left and bottom-left drop panels.
	 */
	public JTransferHandlerPlaceHolder getLeftTransferHandlerPlaceHolder() {
		return this.leftTransferHandlerPlaceHolder;
	}

	/**
	 * Returns the placeholder shared by the right and bottom-right drop panels.
	 */
	public JTransferHandlerPlaceHolder getRightTransferHandlerPlaceHolder() {
		return this.rightTransferHandlerPlaceHolder;
	}

	/**
	 * Returns the placeholder of the center drop panel, the one drop panel that is given no
	 * feedback component.
	 */
	public JTransferHandlerPlaceHolder getCenterTransferHandlerPlaceHolder() {
		return this.centerTransferHandlerPlaceHolder;
	}

	/**
	 * Creates every component before any wiring, because drop panels reference slide-in panels and
	 * proxies reference drop panels that are configured further down.
	 */
	private void initComponents() {
		this.topDropPanel = new JDropPanel();
		this.leftDropPanel = new JDropPanel();
		this.centerDropPanel = new JDropPanel();
		this.rightDropPanel = new JDropPanel();
		this.bottomLeftDropPanel = new JDropPanel();
		this.bottomDropPanel = new JDropPanel();
		this.bottomRightDropPanel = new JDropPanel();
		this.dropFeedBackPanels = new JTransparentPanel();
		this.contentPanel = new JTransparentPanel();
		this.workAreaNonEmptyTabbedPane = new JTabbedPaneWithButtons();
		this.leftSlideInOut = new JSlideInOut();
		this.topGradientPanel2 = new JSplitPane();
		this.tabbedPane2 = new JTabbedPane();
		this.panel3 = new JPanel();
		this.panel4 = new JPanel();
		this.topSlideInOut = new JSlideInOut();
		this.topGradientPanel = new JSplitPane();
		this.tabbedPane1 = new JTabbedPane();
		this.panel1 = new JPanel();
		this.panel2 = new JPanel();
		this.rightSlideInOut = new JSlideInOut();
		this.topGradientPanel3 = new JSplitPane();
		this.panel6 = new JPanel();
		this.tabbedPane3 = new JTabbedPane();
		this.panel5 = new JPanel();
		this.bottomSlideInOut = new JSlideInOut();
		this.topGradientPanel4 = new JSplitPane();
		this.panel8 = new JPanel();
		this.tabbedPane4 = new JTabbedPane();
		this.panel7 = new JPanel();
		this.layoutContainerProxy1 = new JLayoutContainerProxy();
		this.layoutComponentProxy1 = new JLayoutComponentProxy();
		this.layoutComponentProxy2 = new JLayoutComponentProxy();
		this.layoutComponentProxy3 = new JLayoutComponentProxy();
		this.layoutComponentProxy4 = new JLayoutComponentProxy();
		this.layoutComponentProxy5 = new JLayoutComponentProxy();
		this.layoutComponentProxy6 = new JLayoutComponentProxy();
		this.layoutComponentProxy7 = new JLayoutComponentProxy();
		this.layoutComponentProxy8 = new JLayoutComponentProxy();
		this.topTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		this.bottomTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		this.leftTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		this.rightTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		this.centerTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();

		final CellConstraints cc = new CellConstraints();

		//======== this ========
		this.setFocusable(false);
		this.setVerifyInputWhenFocusTarget(false);
		this.setBorder(null);
		// The proxy set here is only given its FormLayout and component proxies at the end of this
		// method.
		this.setLayoutContainerProxy(this.layoutContainerProxy1);
		this.setOptimizedDrawingAlwaysPossible(true);

		//======== topDropPanel ========
		{

			//---- topDropPanel ----
			this.topDropPanel.setDropFeedFeedbackComponent(this.topSlideInOut);
			this.topDropPanel.setTransferHandlerPlaceHolder(this.topTransferHandlerPlaceHolder);

			//======== contentPanel ========
			{
				this.topDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
		}
		// PALETTE_LAYER lies above DEFAULT_LAYER in JLayeredPane, so each drop panel sits over the
		// feedback stack that is added later on the default layer. The top strip starts at x 1, y
		// 1 and is 462 wide and 10 high.
		this.add(this.topDropPanel, JLayeredPane.PALETTE_LAYER);
		this.topDropPanel.setBounds(1, 1, 462, 10);

		//======== leftDropPanel ========
		{

			//---- leftDropPanel ----
			this.leftDropPanel.setDropFeedFeedbackComponent(this.leftSlideInOut);
			this.leftDropPanel.setTransferHandlerPlaceHolder(this.leftTransferHandlerPlaceHolder);

			//======== contentPanel ========
			{
				this.leftDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
		}
		this.add(this.leftDropPanel, JLayeredPane.PALETTE_LAYER);
		// The starting bounds tile three columns at x 1, 77 and 386 with widths 76, 309 and 77.
		// Then 1+76=77, 77+309=386 and 386+77=463, the right edge of the 462-wide top strip. The
		// middle row runs from y 41 to 356, which leaves 30 pixels between the top strip's bottom
		// at 11 and y 41 with no drop panel.
		this.leftDropPanel.setBounds(1, 41, 76, 315);

		//======== centerDropPanel ========
		{

			//---- centerDropPanel ----
			this.centerDropPanel.setTransferHandlerPlaceHolder(this.centerTransferHandlerPlaceHolder);

			//======== contentPanel ========
			{
				this.centerDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
		}
		this.add(this.centerDropPanel, JLayeredPane.PALETTE_LAYER);
		// The center drop panel is not given a feedback component.
		this.centerDropPanel.setBounds(77, 41, 309, 315);

		//======== rightDropPanel ========
		{

			//---- rightDropPanel ----
			this.rightDropPanel.setDropFeedFeedbackComponent(this.rightSlideInOut);
			this.rightDropPanel.setTransferHandlerPlaceHolder(this.rightTransferHandlerPlaceHolder);

			//======== contentPanel ========
			{
				this.rightDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
		}
		this.add(this.rightDropPanel, JLayeredPane.PALETTE_LAYER);
		this.rightDropPanel.setBounds(386, 41, 77, 315);

		//======== bottomLeftDropPanel ========
		{

			//---- bottomLeftDropPanel ----
			this.bottomLeftDropPanel.setDropFeedFeedbackComponent(this.leftSlideInOut);
			// The bottom-left drop panel reuses leftSlideInOut and the left placeholder, so it and
			// the left drop panel point at the same two objects.
			this.bottomLeftDropPanel.setTransferHandlerPlaceHolder(this.leftTransferHandlerPlaceHolder);

			//======== contentPanel ========
			{
				this.bottomLeftDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
		}
		this.add(this.bottomLeftDropPanel, JLayeredPane.PALETTE_LAYER);
		// The bottom row runs from y 356 to 434 (356+78), matching the bottom edge 1+433 of the
		// feedback stack set further down.
		this.bottomLeftDropPanel.setBounds(1, 356, 76, 78);

		//======== bottomDropPanel ========
		{

			//---- bottomDropPanel ----
			this.bottomDropPanel.setDropFeedFeedbackComponent(this.bottomSlideInOut);
			this.bottomDropPanel.setTransferHandlerPlaceHolder(this.bottomTransferHandlerPlaceHolder);

			//======== contentPanel ========
			{
				this.bottomDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
		}
		this.add(this.bottomDropPanel, JLayeredPane.PALETTE_LAYER);
		this.bottomDropPanel.setBounds(77, 356, 309, 78);

		//======== bottomRightDropPanel ========
		{

			//---- bottomRightDropPanel ----
			this.bottomRightDropPanel.setDropFeedFeedbackComponent(this.rightSlideInOut);
			// The bottom-right drop panel reuses rightSlideInOut and the right placeholder in the
			// same way.
			this.bottomRightDropPanel.setTransferHandlerPlaceHolder(this.rightTransferHandlerPlaceHolder);

			//======== contentPanel ========
			{
				this.bottomRightDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
		}
		this.add(this.bottomRightDropPanel, JLayeredPane.PALETTE_LAYER);
		this.bottomRightDropPanel.setBounds(386, 356, 77, 78);

		//---- dropFeedBackPanels ----
		this.dropFeedBackPanels.setEnabled(true);

		//======== contentPanel ========
		{
			final Container contentPanel = this.dropFeedBackPanels.getContentPanel();
			// There are three columns and three rows, and only the middle column and middle row
			// grow. The slide-in panels keep their default sizes while the tabbed pane's cell
			// takes the rest.
			contentPanel.setLayout(new FormLayout("default, default:grow, default",
					"fill:default, fill:default:grow, fill:default"));
		}

		//======== contentPanel ========
		{
			this.contentPanel.setEnabled(true);

			//======== contentPanel ========
			{
				final Container contentPanel = this.contentPanel.getContentPanel();
				contentPanel.setLayout(new BorderLayout());

				//======== workAreaNonEmptyTabbedPane ========
				{
					this.workAreaNonEmptyTabbedPane.setBorder(null);
					// Sets a client property that has an effect only where some code reads the key
					// "JTabbedPane.aboveToolbar".
					this.workAreaNonEmptyTabbedPane.putClientProperty("JTabbedPane.aboveToolbar", true);
				}
				contentPanel.add(this.workAreaNonEmptyTabbedPane, BorderLayout.CENTER);
			}
		}
		// The tabbed pane's wrapper goes in cell (2,2), the only cell that grows both ways.
		this.dropFeedBackPanels.getContentPanel().add(this.contentPanel, cc.xy(2, 2));

		//======== leftSlideInOut ========
		{
			this.leftSlideInOut.setAlignment(SlideInOutLayoutAligment.EAST);
			this.leftSlideInOut.setStartDelay(250);

			//======== contentPanel ========
			{
				final Container contentPanel = this.leftSlideInOut.getContentPanel();
				contentPanel.setLayout(new BorderLayout());

				//======== topGradientPanel2 ========
				{
					// A resize weight of 1.0 gives all extra width to the left component, the
					// tabbed pane.
					this.topGradientPanel2.setResizeWeight(1.0);
					this.topGradientPanel2.setBorder(null);

					//======== panel3 ========
					{
						this.panel3.setBorder(null);
						this.panel3.setLayout(new BorderLayout());

						//---- tab ----
						this.tabbedPane2.addTab("Tab", new ImageIcon(this.getClass().getResource("/images/NewTabIcon.png")), this.panel3);
					}
					this.topGradientPanel2.setLeftComponent(this.tabbedPane2);

					//======== panel4 ========
					{
						this.panel4.setLayout(new BorderLayout());
					}
					this.topGradientPanel2.setRightComponent(this.panel4);
				}
				contentPanel.add(this.topGradientPanel2, BorderLayout.CENTER);
			}
		}
		// Column 1 spanning rows 1 to 3 gives the left slide-in panel the full height.
		this.dropFeedBackPanels.getContentPanel().add(this.leftSlideInOut, cc.xywh(1, 1, 1, 3));

		//======== topSlideInOut ========
		{
			this.topSlideInOut.setAlignment(SlideInOutLayoutAligment.SOUTH);
			this.topSlideInOut.setStartDelay(250);

			//======== contentPanel ========
			{
				final Container contentPanel = this.topSlideInOut.getContentPanel();
				contentPanel.setLayout(new BorderLayout());

				//======== topGradientPanel ========
				{
					// A vertical split with weight 1.0 sends all extra height to the top
					// component, tabbedPane1.
					this.topGradientPanel.setOrientation(JSplitPane.VERTICAL_SPLIT);
					this.topGradientPanel.setResizeWeight(1.0);
					this.topGradientPanel.setBorder(null);

					//======== panel1 ========
					{
						this.panel1.setBorder(null);
						this.panel1.setLayout(new BorderLayout());

						//---- tab ----
						this.tabbedPane1.addTab("Tab", new ImageIcon(this.getClass().getResource("/images/NewTabIcon.png")), this.panel1);
					}
					this.topGradientPanel.setTopComponent(this.tabbedPane1);

					//======== panel2 ========
					{
						this.panel2.setLayout(new BorderLayout());
					}
					this.topGradientPanel.setBottomComponent(this.panel2);
				}
				contentPanel.add(this.topGradientPanel, BorderLayout.CENTER);
			}
		}

		// Cell (2,1) lies only in the middle column, so the top slide-in panel fits between the
		// two full-height side panels.
		this.dropFeedBackPanels.getContentPanel().add(this.topSlideInOut, cc.xy(2, 1));

		//======== rightSlideInOut ========
		{
			this.rightSlideInOut.setStartDelay(250);

			//======== contentPanel ========
			{
				final Container contentPanel = this.rightSlideInOut.getContentPanel();
				contentPanel.setLayout(new BorderLayout());

				//======== topGradientPanel3 ========
				{
					// A weight of 1.0 sends extra width to the left component, panel6, so
					// tabbedPane3 on the right keeps its preferred width.
					this.topGradientPanel3.setResizeWeight(1.0);
					this.topGradientPanel3.setBorder(null);

					//======== panel6 ========
					{
						this.panel6.setLayout(new BorderLayout());
					}
					this.topGradientPanel3.setLeftComponent(this.panel6);

					//======== panel5 ========
					{
						this.panel5.setBorder(null);
						this.panel5.setLayout(new BorderLayout());

						//---- tab ----
						this.tabbedPane3.addTab("Tab", new ImageIcon(this.getClass().getResource("/images/NewTabIcon.png")), this.panel5);
					}
					this.topGradientPanel3.setRightComponent(this.tabbedPane3);
				}
				contentPanel.add(this.topGradientPanel3, BorderLayout.CENTER);
			}
		}
		// Column 3 spanning rows 1 to 3 gives the right slide-in panel the full height, like the
		// left one.
		this.dropFeedBackPanels.getContentPanel().add(this.rightSlideInOut, cc.xywh(3, 1, 1, 3));

		//======== bottomSlideInOut ========
		{
			this.bottomSlideInOut.setAlignment(SlideInOutLayoutAligment.NORTH);
			this.bottomSlideInOut.setStartDelay(250);

			//======== contentPanel ========
			{
				final Container contentPanel = this.bottomSlideInOut.getContentPanel();
				contentPanel.setLayout(new BorderLayout());

				//======== topGradientPanel4 ========
				{
					this.topGradientPanel4.setOrientation(JSplitPane.VERTICAL_SPLIT);
					// Extra height goes to the top component, panel8, leaving tabbedPane4 at its
					// preferred height.
					this.topGradientPanel4.setResizeWeight(1.0);
					this.topGradientPanel4.setBorder(null);

					//======== panel8 ========
					{
						this.panel8.setLayout(new BorderLayout());
					}
					this.topGradientPanel4.setTopComponent(this.panel8);

					//======== panel7 ========
					{
						this.panel7.setBorder(null);
						this.panel7.setLayout(new BorderLayout());

						//---- tab ----
						this.tabbedPane4.addTab("Tab", new ImageIcon(this.getClass().getResource("/images/NewTabIcon.png")), this.panel7);
					}
					this.topGradientPanel4.setBottomComponent(this.tabbedPane4);
				}
				// This split pane is added at NORTH, unlike the other three, which use CENTER, so
				// it gets its preferred height instead of filling the slide-in content.
				contentPanel.add(this.topGradientPanel4, BorderLayout.NORTH);
			}
		}
		this.dropFeedBackPanels.getContentPanel().add(this.bottomSlideInOut, cc.xy(2, 3));
		// The default layer lies under the drop panels. The bounds 1, 1, 462 by 433 cover exactly
		// the region the seven drop panels tile together.
		this.add(this.dropFeedBackPanels, JLayeredPane.DEFAULT_LAYER);
		this.dropFeedBackPanels.setBounds(1, 1, 462, 433);

		//======== layoutContainerProxy1 ========
		{
			// The columns are 1.0cm, growing and 1.0cm; the rows are 10px, 2.0cm, a growing pref
			// row and 1.0cm. Row 2 holds only the feedback stack's proxy, like the uncovered gap
			// between y 11 and 41 in the starting bounds.
			this.layoutContainerProxy1.setLayout(new FormLayout("1.0cm, default:grow, 1.0cm",
					"fill:10px, fill:2.0cm, fill:pref:grow, fill:1.0cm"));

			//---- layoutComponentProxy1 ----
			this.layoutComponentProxy1.setComponent(this.topDropPanel);
			// The proxy for the top drop panel spans all three columns of the 10px row.
			this.layoutContainerProxy1.add(this.layoutComponentProxy1, cc.xywh(1, 1, 3, 1));

			//---- layoutComponentProxy2 ----
			this.layoutComponentProxy2.setComponent(this.leftDropPanel);
			this.layoutContainerProxy1.add(this.layoutComponentProxy2, cc.xy(1, 3));

			//---- layoutComponentProxy3 ----
			this.layoutComponentProxy3.setComponent(this.centerDropPanel);
			// The center drop panel's proxy takes the middle cell, between the left and right
			// proxies of row 3.
			this.layoutContainerProxy1.add(this.layoutComponentProxy3, cc.xy(2, 3));

			//---- layoutComponentProxy4 ----
			this.layoutComponentProxy4.setComponent(this.rightDropPanel);
			this.layoutContainerProxy1.add(this.layoutComponentProxy4, cc.xy(3, 3));

			//---- layoutComponentProxy5 ----
			this.layoutComponentProxy5.setComponent(this.bottomLeftDropPanel);
			// The bottom row places the corner proxies in columns 1 and 3, with the bottom drop
			// panel's proxy between them.
			this.layoutContainerProxy1.add(this.layoutComponentProxy5, cc.xy(1, 4));

			//---- layoutComponentProxy6 ----
			this.layoutComponentProxy6.setComponent(this.bottomDropPanel);
			this.layoutContainerProxy1.add(this.layoutComponentProxy6, cc.xy(2, 4));

			//---- layoutComponentProxy7 ----
			this.layoutComponentProxy7.setComponent(this.bottomRightDropPanel);
			this.layoutContainerProxy1.add(this.layoutComponentProxy7, cc.xy(3, 4));

			//---- layoutComponentProxy8 ----
			this.layoutComponentProxy8.setComponent(this.dropFeedBackPanels);
			// The feedback stack's proxy spans all three columns and four rows, so its cell
			// contains every drop panel's cell.
			this.layoutContainerProxy1.add(this.layoutComponentProxy8, cc.xywh(1, 1, 3, 4));
		}
	}

	private JDropPanel topDropPanel;
	private JDropPanel leftDropPanel;
	private JDropPanel centerDropPanel;
	private JDropPanel rightDropPanel;
	private JDropPanel bottomLeftDropPanel;
	private JDropPanel bottomDropPanel;
	private JDropPanel bottomRightDropPanel;
	private JTransparentPanel dropFeedBackPanels;
	private JTransparentPanel contentPanel;
	/**
	 * This tabbed pane is the content callers reach through getWorkAreaNonEmptyTabbedPane.
	 */
	private JTabbedPaneWithButtons workAreaNonEmptyTabbedPane;
	private JSlideInOut leftSlideInOut;
	private JSplitPane topGradientPanel2;
	private JTabbedPane tabbedPane2;
	private JPanel panel3;
	private JPanel panel4;
	private JSlideInOut topSlideInOut;
	private JSplitPane topGradientPanel;
	private JTabbedPane tabbedPane1;
	private JPanel panel1;
	private JPanel panel2;
	private JSlideInOut rightSlideInOut;
	private JSplitPane topGradientPanel3;
	private JPanel panel6;
	private JTabbedPane tabbedPane3;
	private JPanel panel5;
	private JSlideInOut bottomSlideInOut;
	private JSplitPane topGradientPanel4;
	private JPanel panel8;
	private JTabbedPane tabbedPane4;
	private JPanel panel7;
	/**
	 * This container is handed to setLayoutContainerProxy and holds the eight component proxies.
	 */
	private JLayoutContainerProxy layoutContainerProxy1;
	private JLayoutComponentProxy layoutComponentProxy1;
	private JLayoutComponentProxy layoutComponentProxy2;
	private JLayoutComponentProxy layoutComponentProxy3;
	private JLayoutComponentProxy layoutComponentProxy4;
	private JLayoutComponentProxy layoutComponentProxy5;
	private JLayoutComponentProxy layoutComponentProxy6;
	private JLayoutComponentProxy layoutComponentProxy7;
	private JLayoutComponentProxy layoutComponentProxy8;
	/**
	 * There are five placeholders for seven drop panels: the left and right ones each serve two
	 * panels.
	 */
	private JTransferHandlerPlaceHolder topTransferHandlerPlaceHolder;
	private JTransferHandlerPlaceHolder bottomTransferHandlerPlaceHolder;
	private JTransferHandlerPlaceHolder leftTransferHandlerPlaceHolder;
	private JTransferHandlerPlaceHolder rightTransferHandlerPlaceHolder;
	private JTransferHandlerPlaceHolder centerTransferHandlerPlaceHolder;
}
