/*
 * Builds a work-area panel with two stacked layers: a 3×3 grid of drop panels, and under it a
 * content split pane ringed by four slide-in panels. The constructor runs initComponents once.
 * That method creates every child before wiring any of them, because the drop panels are pointed
 * at slide-ins and transfer-handler placeholders that are configured further down. Each edge drop
 * panel is tied to one slide-in as its drop feedback and to one placeholder. Callers reach the
 * split pane and the four placeholders through the getters.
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

/**
 * All children are created eagerly during construction, so every getter returns a non-null
 * component as soon as the constructor returns.
 */
public class JWorkAreaHorizontalSplitPanel extends JPanel {

	public JWorkAreaHorizontalSplitPanel() {
		initComponents();
	}

	/**
	 * The split pane fills the only growing cell of the feedback layer. No components are placed
	 * in it here, so its contents come from whoever calls this getter.
	 */
	public JSplitPane getContentSplitPane() {
		return this.contentSplitPane;
	}

	/**
	 * Set only on bottomDropPanel. The bottom corners use the left and right placeholders instead.
	 */
	public JTransferHandlerPlaceHolder getBottomTransferHandlerPlaceHolder() {
		return this.bottomTransferHandlerPlaceHolder;
	}

	/**
	 * Set only on topDropPanel, which spans the whole first row.
	 */
	public JTransferHandlerPlaceHolder getTopTransferHandlerPlaceHolder() {
		return this.topTransferHandlerPlaceHolder;
	}

	/**
	 * Shared by rightDropPanel and bottomRightDropPanel.
	 */
	public JTransferHandlerPlaceHolder getRightTransferHandlerPlaceHolder() {
		return this.rightTransferHandlerPlaceHolder;
	}

	/**
	 * Shared by leftDropPanel and bottomLeftDropPanel.
	 */
	public JTransferHandlerPlaceHolder getLeftTransferHandlerPlaceHolder() {
		return this.leftTransferHandlerPlaceHolder;
	}

	/**
	 * Every field is instantiated first because later steps cross-reference them. For example,
	 * topDropPanel is handed topSlideInOut long before that slide-in gets its alignment and
	 * contents.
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
		this.contentSplitPane = new JSplitPane();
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
		this.bottomTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		this.topTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		this.rightTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		this.leftTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();

		//======== this ========
		CellConstraints cc = new CellConstraints();
		// In Swing, disabling a container does not disable its children, so the drop panels and
		// slide-ins stay usable. This panel takes no focus, and the focus owner's input verifier
		// is skipped when focus targets it.
		setFocusable(false);
		setEnabled(false);
		setVerifyInputWhenFocusTarget(false);
		// There are three real tracks each way, plus a fourth empty track with weight 1.0E-4.
		// Component weights are all 0.0, so these layout-level weights decide how spare space is
		// split. With 600 px of spare width, the total weight is about 1.5: each side column gets
		// about 100 px and the middle column about 400 px. Rows divide the same way.
		setLayout(new GridBagLayout());
		((GridBagLayout)getLayout()).columnWidths = new int[] {0, 0, 0, 0};
		((GridBagLayout)getLayout()).rowHeights = new int[] {0, 0, 0, 0};
		((GridBagLayout)getLayout()).columnWeights = new double[] {0.25, 1.0, 0.25, 1.0E-4};
		((GridBagLayout)getLayout()).rowWeights = new double[] {0.25, 1.0, 0.25, 1.0E-4};

		//======== topDropPanel ========
		{
			// Drop feedback goes to the top slide-in, and the top placeholder is attached.
			this.topDropPanel.setDropFeedFeedbackComponent(topSlideInOut);
			this.topDropPanel.setTransferHandlerPlaceHolder(topTransferHandlerPlaceHolder);

			//======== contentPanel ========
			{
				// Each drop panel's content panel gets a BorderLayout, but nothing is added to it
				// here.
				this.topDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
		}
		// gridwidth 3 makes the top drop panel cover the whole first row, corners included. The
		// bottom row, by contrast, is three separate cells.
		add(this.topDropPanel, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));

		//======== leftDropPanel ========
		{
			this.leftDropPanel.setDropFeedFeedbackComponent(leftSlideInOut);
			this.leftDropPanel.setTransferHandlerPlaceHolder(leftTransferHandlerPlaceHolder);

			//======== contentPanel ========
			{
				this.leftDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
		}
		// Occupies only the middle row of column 0. The cell below it is a separate drop panel
		// wired to the same slide-in and placeholder.
		add(this.leftDropPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));

		//======== centerDropPanel ========
		{

			//======== contentPanel ========
			{
				// No feedback component or placeholder is set on the center drop panel, unlike the
				// six panels around it.
				this.centerDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
		}
		add(this.centerDropPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));

		//======== rightDropPanel ========
		{
			this.rightDropPanel.setDropFeedFeedbackComponent(rightSlideInOut);
			this.rightDropPanel.setTransferHandlerPlaceHolder(rightTransferHandlerPlaceHolder);

			//======== contentPanel ========
			{
				this.rightDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
		}
		add(this.rightDropPanel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));

		//======== bottomLeftDropPanel ========
		{
			// Wired to the same slide-in and placeholder as leftDropPanel, so the bottom-left
			// corner is treated as part of the left side.
			this.bottomLeftDropPanel.setDropFeedFeedbackComponent(leftSlideInOut);
			this.bottomLeftDropPanel.setTransferHandlerPlaceHolder(leftTransferHandlerPlaceHolder);

			//======== contentPanel ========
			{
				this.bottomLeftDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
		}
		add(this.bottomLeftDropPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));

		//======== bottomDropPanel ========
		{
			// Covers only the middle column of the bottom row.
			this.bottomDropPanel.setDropFeedFeedbackComponent(bottomSlideInOut);
			this.bottomDropPanel.setTransferHandlerPlaceHolder(bottomTransferHandlerPlaceHolder);

			//======== contentPanel ========
			{
				this.bottomDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
		}
		add(this.bottomDropPanel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));

		//======== bottomRightDropPanel ========
		{
			// Wired to the same slide-in and placeholder as rightDropPanel, so the bottom-right
			// corner counts as the right side.
			this.bottomRightDropPanel.setDropFeedFeedbackComponent(rightSlideInOut);
			this.bottomRightDropPanel.setTransferHandlerPlaceHolder(rightTransferHandlerPlaceHolder);

			//======== contentPanel ========
			{
				this.bottomRightDropPanel.getContentPanel().setLayout(new BorderLayout());
			}
		}
		add(this.bottomRightDropPanel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));

		//======== dropFeedBackPanels ========
		{

			//======== contentPanel ========
			{
				// This is a 3×3 form. Only the middle column and middle row grow; the outer tracks
				// keep their preferred sizes, and rows fill their cells vertically.
				Container contentPanel = this.dropFeedBackPanels.getContentPanel();
				contentPanel.setLayout(new FormLayout(
					"default, default:grow, default",
					"fill:default, fill:default:grow, fill:default"));
				// Cell (2,2) is the single growing cell, so the split pane takes all spare space
				// left by the slide-ins.
				contentPanel.add(this.contentSplitPane, cc.xy(2, 2));

				//======== leftSlideInOut ========
				{
					// The start delay of 250 is the same on all four slide-ins.
					this.leftSlideInOut.setAlignment(SlideInOutLayoutAligment.EAST);
					this.leftSlideInOut.setStartDelay(250);

					//======== contentPanel ========
					{
						Container contentPanel2 = this.leftSlideInOut.getContentPanel();
						contentPanel2.setLayout(new BorderLayout());

						//======== topGradientPanel2 ========
						{
							// Default orientation is a horizontal split. A resize weight of 1.0
							// gives all extra width to the left component, the tabbed pane, while
							// panel4 keeps its size.
							this.topGradientPanel2.setResizeWeight(1.0);
							this.topGradientPanel2.setBorder(null);

							//======== panel3 ========
							{
								// panel3 becomes the content of the tab pane's single tab, titled
								// "Tab". Its icon is loaded from the classpath. If that resource
								// is absent, getResource yields null and the ImageIcon constructor
								// throws, aborting construction of the whole panel.
								panel3.setBorder(null);
								panel3.setLayout(new BorderLayout());

								//---- tabbedPane2 ----
								tabbedPane2.addTab("Tab", new ImageIcon(getClass().getResource("/images/NewTabIcon.png")), panel3);
							}
							this.topGradientPanel2.setLeftComponent(tabbedPane2);

							//======== panel4 ========
							{
								panel4.setLayout(new BorderLayout());
							}
							this.topGradientPanel2.setRightComponent(panel4);
						}
						contentPanel2.add(this.topGradientPanel2, BorderLayout.CENTER);
					}
				}
				// xywh(1, 1, 1, 3) spans all three rows of column 1, so the left slide-in runs the
				// full height. The top and bottom slide-ins take only the middle column.
				contentPanel.add(this.leftSlideInOut, cc.xywh(1, 1, 1, 3));

				//======== topSlideInOut ========
				{
					// Aligned SOUTH, toward the content below it.
					this.topSlideInOut.setAlignment(SlideInOutLayoutAligment.SOUTH);
					this.topSlideInOut.setStartDelay(250);

					//======== contentPanel ========
					{
						Container contentPanel3 = this.topSlideInOut.getContentPanel();
						contentPanel3.setLayout(new BorderLayout());

						//======== topGradientPanel ========
						{
							this.topGradientPanel.setOrientation(JSplitPane.VERTICAL_SPLIT);
							// In a vertical split, a weight of 1.0 sends all extra height to the
							// top component, tabbedPane1.
							this.topGradientPanel.setResizeWeight(1.0);
							this.topGradientPanel.setBorder(null);

							//======== panel1 ========
							{
								panel1.setBorder(null);
								panel1.setLayout(new BorderLayout());

								//---- tabbedPane1 ----
								tabbedPane1.addTab("Tab", new ImageIcon(getClass().getResource("/images/NewTabIcon.png")), panel1);
							}
							this.topGradientPanel.setTopComponent(tabbedPane1);

							//======== panel2 ========
							{
								panel2.setLayout(new BorderLayout());
							}
							this.topGradientPanel.setBottomComponent(panel2);
						}
						contentPanel3.add(this.topGradientPanel, BorderLayout.CENTER);
					}
				}
				// Middle column of the first row only, between the full-height side slide-ins.
				contentPanel.add(this.topSlideInOut, cc.xy(2, 1));

				//======== rightSlideInOut ========
				{
					// No alignment is set here, unlike the other three slide-ins, so this one
					// keeps JSlideInOut's default.
					this.rightSlideInOut.setStartDelay(250);

					//======== contentPanel ========
					{
						Container contentPanel4 = this.rightSlideInOut.getContentPanel();
						contentPanel4.setLayout(new BorderLayout());

						//======== topGradientPanel3 ========
						{
							// The empty panel6 is the left component and the tabbed pane is on the
							// right. With weight 1.0, extra width goes to panel6, the reverse of
							// the left slide-in's split.
							this.topGradientPanel3.setResizeWeight(1.0);
							this.topGradientPanel3.setBorder(null);

							//======== panel6 ========
							{
								panel6.setLayout(new BorderLayout());
							}
							this.topGradientPanel3.setLeftComponent(panel6);

							//======== panel5 ========
							{
								panel5.setBorder(null);
								panel5.setLayout(new BorderLayout());

								//---- tabbedPane3 ----
								tabbedPane3.addTab("Tab", new ImageIcon(getClass().getResource("/images/NewTabIcon.png")), panel5);
							}
							this.topGradientPanel3.setRightComponent(tabbedPane3);
						}
						contentPanel4.add(this.topGradientPanel3, BorderLayout.CENTER);
					}
				}
				// Spans all three rows of the last column, mirroring the left slide-in.
				contentPanel.add(this.rightSlideInOut, cc.xywh(3, 1, 1, 3));

				//======== bottomSlideInOut ========
				{
					// Aligned NORTH, toward the content above it.
					this.bottomSlideInOut.setAlignment(SlideInOutLayoutAligment.NORTH);
					this.bottomSlideInOut.setStartDelay(250);

					//======== contentPanel ========
					{
						Container contentPanel5 = this.bottomSlideInOut.getContentPanel();
						contentPanel5.setLayout(new BorderLayout());

						//======== topGradientPanel4 ========
						{
							this.topGradientPanel4.setOrientation(JSplitPane.VERTICAL_SPLIT);
							// Extra height goes to panel8, the top component, while the tabbed
							// pane sits in the bottom half.
							this.topGradientPanel4.setResizeWeight(1.0);
							this.topGradientPanel4.setBorder(null);

							//======== panel8 ========
							{
								panel8.setLayout(new BorderLayout());
							}
							this.topGradientPanel4.setTopComponent(panel8);

							//======== panel7 ========
							{
								panel7.setBorder(null);
								panel7.setLayout(new BorderLayout());

								//---- tabbedPane4 ----
								tabbedPane4.addTab("Tab", new ImageIcon(getClass().getResource("/images/NewTabIcon.png")), panel7);
							}
							this.topGradientPanel4.setBottomComponent(tabbedPane4);
						}
						// Added at NORTH rather than CENTER, so BorderLayout gives it only its
						// preferred height instead of stretching it over the content panel.
						contentPanel5.add(this.topGradientPanel4, BorderLayout.NORTH);
					}
				}
				// Middle column of the last row.
				contentPanel.add(this.bottomSlideInOut, cc.xy(2, 3));
			}
		}
		// This layer spans the whole 3×3 grid, overlapping every drop panel. Added last, it has
		// the highest child index, and Swing paints higher indices first, so it lies beneath the
		// drop panels.
		add(this.dropFeedBackPanels, new GridBagConstraints(0, 0, 3, 3, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));
	}
	/**
	 * Seven drop panels tile the grid: one across the top row, three across the middle row and
	 * three across the bottom row.
	 */
	private JDropPanel topDropPanel;
	private JDropPanel leftDropPanel;
	private JDropPanel centerDropPanel;
	private JDropPanel rightDropPanel;
	private JDropPanel bottomLeftDropPanel;
	private JDropPanel bottomDropPanel;
	private JDropPanel bottomRightDropPanel;
	/**
	 * Holds the content split pane and the four slide-ins, laid out under the drop panels.
	 */
	private JTransparentPanel dropFeedBackPanels;
	private JSplitPane contentSplitPane;
	/**
	 * Each slide-in, its split pane, one tabbed pane and two panels form one side group. All four
	 * groups share this shape but differ in alignment and in which split side gets the extra
	 * space.
	 */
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
	 * These are handed to the drop panels by side. Corner cells reuse the left and right
	 * placeholders rather than having their own.
	 */
	private JTransferHandlerPlaceHolder bottomTransferHandlerPlaceHolder;
	private JTransferHandlerPlaceHolder topTransferHandlerPlaceHolder;
	private JTransferHandlerPlaceHolder rightTransferHandlerPlaceHolder;
	private JTransferHandlerPlaceHolder leftTransferHandlerPlaceHolder;
}
