/*
 * Builds a work-area panel that stacks a 3x3 grid of drop zones over a second layer, which holds a
 * vertically split content pane ringed by four slide-in panels. The constructor runs
 * initComponents, which first creates every child and then wires each edge drop zone to a slide-in
 * panel, as its drop feedback component, and to a transfer handler placeholder. The bottom corner
 * zones share the left and right slide-ins and placeholders, and the center zone gets neither. The
 * getters return the same instances built here, so anything set on a placeholder reaches every
 * drop panel wired to it.
 */
package com.zalralix.client.workarea.panel.split;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.dnd.JDropPanel;
import com.zalralix.javabeans.panel.JTransparentPanel;
import com.zalralix.javabeans.placeholders.dnd.JTransferHandlerPlaceHolder;
import com.zalralix.javabeans.slideinout.JSlideInOut;
import com.zalralix.javabeans.slideinout.SlideInOutLayoutAligment;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class JWorkAreaVerticalSplitPanel extends JPanel {

	public JWorkAreaVerticalSplitPanel() {
		initComponents();
	}

	/**
	 * Returns the split pane in the center cell of the feedback layer. It is oriented vertically
	 * during construction and is the only content holder exposed apart from the placeholders.
	 */
	public JSplitPane getContentSplitPane() {
		return contentSplitPane;
	}

	public JTransferHandlerPlaceHolder getBottomTransferHandlerPlaceHolder() {
		return bottomTransferHandlerPlaceHolder;
	}

	public JTransferHandlerPlaceHolder getTopTransferHandlerPlaceHolder() {
		return topTransferHandlerPlaceHolder;
	}

	/**
	 * This placeholder is shared by rightDropPanel and bottomRightDropPanel, so configuring it
	 * affects both zones.
	 */
	public JTransferHandlerPlaceHolder getRightTransferHandlerPlaceHolder() {
		return rightTransferHandlerPlaceHolder;
	}

	/**
	 * This placeholder is shared by leftDropPanel and bottomLeftDropPanel, so configuring it
	 * affects both zones.
	 */
	public JTransferHandlerPlaceHolder getLeftTransferHandlerPlaceHolder() {
		return leftTransferHandlerPlaceHolder;
	}

	/**
	 * Every child is instantiated before any wiring block runs because the blocks refer forward:
	 * topDropPanel's block hands over topSlideInOut before that slide-in's own block configures
	 * it. Reordering the creation lines below the blocks would pass nulls into the drop panels.
	 */
	private void initComponents() {
		topDropPanel = new JDropPanel();
		leftDropPanel = new JDropPanel();
		centerDropPanel = new JDropPanel();
		rightDropPanel = new JDropPanel();
		bottomLeftDropPanel = new JDropPanel();
		bottomDropPanel = new JDropPanel();
		bottomRightDropPanel = new JDropPanel();
		dropFeedBackPanels = new JTransparentPanel();
		contentSplitPane = new JSplitPane();
		leftSlideInOut = new JSlideInOut();
		topGradientPanel2 = new JSplitPane();
		tabbedPane2 = new JTabbedPane();
		panel3 = new JPanel();
		panel4 = new JPanel();
		topSlideInOut = new JSlideInOut();
		topGradientPanel = new JSplitPane();
		tabbedPane1 = new JTabbedPane();
		panel1 = new JPanel();
		panel2 = new JPanel();
		rightSlideInOut = new JSlideInOut();
		topGradientPanel3 = new JSplitPane();
		panel6 = new JPanel();
		tabbedPane3 = new JTabbedPane();
		panel5 = new JPanel();
		bottomSlideInOut = new JSlideInOut();
		topGradientPanel4 = new JSplitPane();
		panel8 = new JPanel();
		tabbedPane4 = new JTabbedPane();
		panel7 = new JPanel();
		bottomTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		topTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		rightTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		leftTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();

		//======== this ========
		{
			// In Swing, disabling a container does not disable its children, so the drop panels
			// and tabs keep their own enabled state.
			setFocusable(false);
			setEnabled(false);
			setVerifyInputWhenFocusTarget(false);
			// Extra space is split in proportion to the column and row weights, since every
			// component here has weight 0. For example, 600 extra pixels over 0.25 + 1.0 + 0.25 +
			// 0.0001 gives about 100 to each side column and 400 to the center. The empty fourth
			// track takes almost nothing.
			setLayout(new GridBagLayout());
			((GridBagLayout)getLayout()).columnWidths = new int[] {0, 0, 0, 0};
			((GridBagLayout)getLayout()).rowHeights = new int[] {0, 0, 0, 0};
			((GridBagLayout)getLayout()).columnWeights = new double[] {0.25, 1.0, 0.25, 1.0E-4};
			((GridBagLayout)getLayout()).rowWeights = new double[] {0.25, 1.0, 0.25, 1.0E-4};

			//======== topDropPanel ========
			{
				// The top zone spans all three columns of row 0, so there are no separate top-left
				// or top-right zones. Drops across its full width use topSlideInOut.
				topDropPanel.setDropFeedFeedbackComponent(topSlideInOut);
				topDropPanel.setTransferHandlerPlaceHolder(topTransferHandlerPlaceHolder);
				topDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
			add(topDropPanel, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));

			//======== leftDropPanel ========
			{
				leftDropPanel.setDropFeedFeedbackComponent(leftSlideInOut);
				leftDropPanel.setTransferHandlerPlaceHolder(leftTransferHandlerPlaceHolder);
				leftDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
			add(leftDropPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));

			//======== centerDropPanel ========
			{
				// Unlike the six surrounding zones, the center zone has no feedback component or
				// placeholder.
				centerDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
			add(centerDropPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));

			//======== rightDropPanel ========
			{
				rightDropPanel.setDropFeedFeedbackComponent(rightSlideInOut);
				rightDropPanel.setTransferHandlerPlaceHolder(rightTransferHandlerPlaceHolder);
				rightDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
			add(rightDropPanel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));

			//======== bottomLeftDropPanel ========
			{
				// The bottom-left corner reuses the left slide-in and placeholder, so it and
				// leftDropPanel feed back through the same side panel.
				bottomLeftDropPanel.setDropFeedFeedbackComponent(leftSlideInOut);
				bottomLeftDropPanel.setTransferHandlerPlaceHolder(leftTransferHandlerPlaceHolder);
				bottomLeftDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
			add(bottomLeftDropPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));

			//======== bottomDropPanel ========
			{
				bottomDropPanel.setDropFeedFeedbackComponent(bottomSlideInOut);
				bottomDropPanel.setTransferHandlerPlaceHolder(bottomTransferHandlerPlaceHolder);
				bottomDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
			add(bottomDropPanel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));

			//======== bottomRightDropPanel ========
			{
				// The bottom-right corner reuses the right slide-in and placeholder, mirroring the
				// bottom-left corner.
				bottomRightDropPanel.setDropFeedFeedbackComponent(rightSlideInOut);
				bottomRightDropPanel.setTransferHandlerPlaceHolder(rightTransferHandlerPlaceHolder);
				bottomRightDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
			add(bottomRightDropPanel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));

			//======== dropFeedBackPanels ========
			{
				// The FormLayout gives only the middle column and middle row any growth. Here the
				// side strips stay at their default size while the center takes all the extra
				// space, unlike the quarter share in the drop-zone grid beneath.
				CellConstraints cc = new CellConstraints();
				Container contentPanel = dropFeedBackPanels.getContentPanel();
				contentPanel.setLayout(new FormLayout(
						"default, default:grow, default",
						"fill:default, fill:default:grow, fill:default"));

				//======== contentSplitPane ========
				{
					contentSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
				}
				// Cell (2,2) is the only cell that grows in both directions, so the split pane
				// takes all the extra space.
				contentPanel.add(contentSplitPane, cc.xy(2, 2));

				//======== leftSlideInOut ========
				{
					// The left, top and bottom slide-ins each get the alignment naming the side
					// that faces the center. The right slide-in sets none and keeps the
					// JSlideInOut default.
					leftSlideInOut.setAlignment(SlideInOutLayoutAligment.EAST);
					// All four slide-ins use the same start delay of 250.
					leftSlideInOut.setStartDelay(250);

					//======== contentPanel1 ========
					{
						leftSlideInOut.getContentPanel().setLayout(new BorderLayout());

						//======== topGradientPanel2 ========
						{
							// With resize weight 1.0, all extra width goes to the left component,
							// the tabbed pane, while panel4 keeps its size.
							topGradientPanel2.setResizeWeight(1.0);
							topGradientPanel2.setBorder(null);

							//======== panel3 ========
							{
								panel3.setBorder(null);
								panel3.setLayout(new BorderLayout());

								//======== tabbedPane2 ========
								{
									// getResource returns null when the image is missing from the
									// classpath, and ImageIcon does not accept a null URL, so the
									// panel cannot be built without this image. panel3 is the only
									// tab's content.
									tabbedPane2.addTab("Tab", new ImageIcon(getClass().getResource("/images/NewTabIcon.png")), panel3);
								}
								topGradientPanel2.setLeftComponent(tabbedPane2);
							}

							//======== panel4 ========
							{
								panel4.setLayout(new BorderLayout());
							}
							topGradientPanel2.setRightComponent(panel4);
						}
						leftSlideInOut.getContentPanel().add(topGradientPanel2, BorderLayout.CENTER);
					}
				}
				// The left slide-in spans all three rows, so it runs the full height beside the
				// top and bottom slide-ins.
				contentPanel.add(leftSlideInOut, cc.xywh(1, 1, 1, 3));

				//======== topSlideInOut ========
				{
					topSlideInOut.setAlignment(SlideInOutLayoutAligment.SOUTH);
					topSlideInOut.setStartDelay(250);

					//======== contentPanel2 ========
					{
						topSlideInOut.getContentPanel().setLayout(new BorderLayout());

						//======== topGradientPanel ========
						{
							topGradientPanel.setOrientation(JSplitPane.VERTICAL_SPLIT);
							// Vertical orientation with weight 1.0 sends extra height to the
							// tabbed pane on top, not to panel2.
							topGradientPanel.setResizeWeight(1.0);
							topGradientPanel.setBorder(null);

							//======== panel1 ========
							{
								panel1.setBorder(null);
								panel1.setLayout(new BorderLayout());

								//======== tabbedPane1 ========
								{
									tabbedPane1.addTab("Tab", new ImageIcon(getClass().getResource("/images/NewTabIcon.png")), panel1);
								}
								topGradientPanel.setTopComponent(tabbedPane1);
							}

							//======== panel2 ========
							{
								panel2.setLayout(new BorderLayout());
							}
							topGradientPanel.setBottomComponent(panel2);
						}
						topSlideInOut.getContentPanel().add(topGradientPanel, BorderLayout.CENTER);
					}
				}
				contentPanel.add(topSlideInOut, cc.xy(2, 1));

				//======== rightSlideInOut ========
				{
					rightSlideInOut.setStartDelay(250);

					//======== contentPanel3 ========
					{
						rightSlideInOut.getContentPanel().setLayout(new BorderLayout());

						//======== topGradientPanel3 ========
						{
							// Weight 1.0 still favours the left component. Because the tabbed pane
							// sits on the right here, extra width goes to the empty panel6
							// instead.
							topGradientPanel3.setResizeWeight(1.0);
							topGradientPanel3.setBorder(null);

							//======== panel6 ========
							{
								panel6.setLayout(new BorderLayout());
							}
							topGradientPanel3.setLeftComponent(panel6);

							//======== panel5 ========
							{
								panel5.setBorder(null);
								panel5.setLayout(new BorderLayout());

								//======== tabbedPane3 ========
								{
									tabbedPane3.addTab("Tab", new ImageIcon(getClass().getResource("/images/NewTabIcon.png")), panel5);
								}
								topGradientPanel3.setRightComponent(tabbedPane3);
							}
						}
						rightSlideInOut.getContentPanel().add(topGradientPanel3, BorderLayout.CENTER);
					}
				}
				// The right slide-in spans all three rows, mirroring the left one in column 3.
				contentPanel.add(rightSlideInOut, cc.xywh(3, 1, 1, 3));

				//======== bottomSlideInOut ========
				{
					bottomSlideInOut.setAlignment(SlideInOutLayoutAligment.NORTH);
					bottomSlideInOut.setStartDelay(250);

					//======== contentPanel4 ========
					{
						bottomSlideInOut.getContentPanel().setLayout(new BorderLayout());

						//======== topGradientPanel4 ========
						{
							topGradientPanel4.setOrientation(JSplitPane.VERTICAL_SPLIT);
							// As on the right, weight 1.0 favours the top component, panel8, while
							// tabbedPane4 sits below it.
							topGradientPanel4.setResizeWeight(1.0);
							topGradientPanel4.setBorder(null);

							//======== panel8 ========
							{
								panel8.setLayout(new BorderLayout());
							}
							topGradientPanel4.setTopComponent(panel8);

							//======== panel7 ========
							{
								panel7.setBorder(null);
								panel7.setLayout(new BorderLayout());

								//======== tabbedPane4 ========
								{
									tabbedPane4.addTab("Tab", new ImageIcon(getClass().getResource("/images/NewTabIcon.png")), panel7);
								}
								topGradientPanel4.setBottomComponent(tabbedPane4);
							}
						}
						// Placed at NORTH, this split keeps its preferred height instead of
						// stretching to fill the slide-in, unlike the other three, which sit at
						// CENTER.
						bottomSlideInOut.getContentPanel().add(topGradientPanel4, BorderLayout.NORTH);
					}
				}
				contentPanel.add(bottomSlideInOut, cc.xy(2, 3));
			}
			// The feedback layer covers the same 3x3 cells as the drop zones, which GridBagLayout
			// allows. Because it is added last, it has the highest component index, and Swing
			// paints it beneath the drop panels.
			add(dropFeedBackPanels, new GridBagConstraints(0, 0, 3, 3, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
		}
	}

	/**
	 * These are the seven drop zones laid out in the outer GridBagLayout. The top zone spans the
	 * full width, and the other six fill rows 1 and 2.
	 */
	private JDropPanel topDropPanel;
	private JDropPanel leftDropPanel;
	private JDropPanel centerDropPanel;
	private JDropPanel rightDropPanel;
	private JDropPanel bottomLeftDropPanel;
	private JDropPanel bottomDropPanel;
	private JDropPanel bottomRightDropPanel;

	/**
	 * The feedback layer and its nested splits, tabbed panes and panels exist only inside this
	 * class; only contentSplitPane is exposed.
	 */
	private JTransparentPanel dropFeedBackPanels;
	private JSplitPane contentSplitPane;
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
	 * There are four placeholders for six wired zones: top and bottom each serve one zone, while
	 * left and right each serve two.
	 */
	private JTransferHandlerPlaceHolder bottomTransferHandlerPlaceHolder;
	private JTransferHandlerPlaceHolder topTransferHandlerPlaceHolder;
	private JTransferHandlerPlaceHolder rightTransferHandlerPlaceHolder;
	private JTransferHandlerPlaceHolder leftTransferHandlerPlaceHolder;
}
