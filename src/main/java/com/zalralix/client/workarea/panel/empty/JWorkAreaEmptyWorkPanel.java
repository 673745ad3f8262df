/*
 * Builds a fixed Swing layout for the work area when nothing is open. It shows a large, disabled,
 * light-gray wrapped text in the middle, with a tab strip inside a slide-in panel along the top,
 * and puts a drop panel over the whole area. The constructor runs initComponents once, and the
 * getters then hand the inner pieces to callers. The drop panel and the feedback stack are given
 * the same grid cells, so they overlap instead of sitting side by side. The drop panel is told to
 * use the top slide-in panel as its feedback component.
 */
package com.zalralix.client.workarea.panel.empty;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.dnd.JDropPanel;
import com.zalralix.javabeans.panel.JTransparentPanel;
import com.zalralix.javabeans.placeholders.dnd.JTransferHandlerPlaceHolder;
import com.zalralix.javabeans.slideinout.JSlideInOut;
import com.zalralix.javabeans.slideinout.SlideInOutLayoutAligment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class JWorkAreaEmptyWorkPanel extends JPanel {

	public JWorkAreaEmptyWorkPanel() {
		initComponents();
	}

	/**
	 * Returns the transparent wrapper around the hint area, which sits in the growing row of the
	 * feedback stack.
	 */
	public JTransparentPanel getContentPanel() {
		return contentPanel;
	}

	/**
	 * Returns the panel that holds only the centered hint text; it is disabled and not focusable,
	 * so it takes no input of its own.
	 */
	public javax.swing.JPanel getWorkAreaTabAreaEmpty() {
		return workAreaTabAreaEmpty;
	}

	/**
	 * Returns the same placeholder instance that the center drop panel was configured with in
	 * initComponents.
	 */
	public JTransferHandlerPlaceHolder getCenterTransferHandlerPlaceHolder() {
		return this.centerTransferHandlerPlaceHolder;
	}

	public javax.swing.JTextArea getWorkAreaTabAreaEmptyLabel() {
		return this.workAreaTabAreaEmptyLabel;
	}

	/**
	 * Creates every component first, because later steps wire them to each other, for example the
	 * drop panel to topSlideInOut, before those are added anywhere.
	 */
	private void initComponents() {
		this.centerDropPanel = new JDropPanel();
		this.dropFeedBackPanels = new JTransparentPanel();
		this.contentPanel = new JTransparentPanel();
		this.workAreaTabAreaEmpty = new JPanel();
		this.workAreaTabAreaEmptyLabel = new JTextArea();
		this.topSlideInOut = new JSlideInOut();
		this.topTabbedPane = new JTabbedPane();
		this.emptyFillerPanel = new JTransparentPanel();
		this.centerTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();

		final CellConstraints cc = new CellConstraints();

		//======== this ========
		this.setFocusable(false);
		this.setVerifyInputWhenFocusTarget(false);
		this.setBorder(null);
		// The layout has one column and two rows: row 0 has a 30-pixel minimum height and no
		// weight, and row 1 takes all extra height. The trailing 0 and 1.0E-4 entries fill the
		// extra slot that GridBagLayout arrays carry past the last real row or column.
		this.setLayout(new GridBagLayout());
		((GridBagLayout) this.getLayout()).columnWidths = new int[] { 0, 0 };
		((GridBagLayout) this.getLayout()).rowHeights = new int[] { 30, 0, 0 };
		((GridBagLayout) this.getLayout()).columnWeights = new double[] { 1.0, 1.0E-4 };
		((GridBagLayout) this.getLayout()).rowWeights = new double[] { 0.0, 1.0, 1.0E-4 };

		//---- centerDropPanel ----
		this.centerDropPanel.setDropFeedFeedbackComponent(this.topSlideInOut);
		// The feedback component set just above is topSlideInOut, the same instance later placed
		// at the top of dropFeedBackPanels, so this drop panel and the visible stack are tied
		// together through it.
		this.centerDropPanel.setTransferHandlerPlaceHolder(this.centerTransferHandlerPlaceHolder);
		this.centerDropPanel.setInheritsPopupMenu(true);

		//======== contentPanel ========
		{
			this.centerDropPanel.getContentPanel().setLayout(new BorderLayout());
		}
		// This uses gridy 0 with gridheight 2 and fill BOTH, so it covers the whole panel.
		// dropFeedBackPanels is added later with identical constraints and so gets the higher
		// component index. Swing paints lower indices on top, so this drop panel lies above the
		// feedback stack.
		this.add(this.centerDropPanel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		//---- dropFeedBackPanels ----
		this.dropFeedBackPanels.setInheritsPopupMenu(true);

		//======== contentPanel ========
		{
			final Container contentPanel = this.dropFeedBackPanels.getContentPanel();
			// There is one growing column. Row 1 holds the slide-in panel at its default height,
			// and row 2 grows and holds the content panel.
			contentPanel.setLayout(new FormLayout("default:grow", "fill:default, fill:default:grow"));
		}

		//======== contentPanel ========
		{
			this.contentPanel.setInheritsPopupMenu(true);

			//======== contentPanel ========
			{
				final Container contentPanel = this.contentPanel.getContentPanel();
				contentPanel.setLayout(new BorderLayout());

				//======== workAreaTabAreaEmpty ========
				{
					this.workAreaTabAreaEmpty.setFocusable(false);
					this.workAreaTabAreaEmpty.setRequestFocusEnabled(false);
					this.workAreaTabAreaEmpty.setVerifyInputWhenFocusTarget(false);
					this.workAreaTabAreaEmpty.setOpaque(false);
					this.workAreaTabAreaEmpty.setInheritsPopupMenu(true);
					this.workAreaTabAreaEmpty.setEnabled(false);
					this.workAreaTabAreaEmpty.setLayout(new FormLayout("center:default:grow", "default:grow"));

					//---- workAreaTabAreaEmptyLabel ----
					this.workAreaTabAreaEmptyLabel.setText("#Open dialogs from the library to the left to show them here#");
					// Enlarges the inherited font by 24 points; for example, a 12-point default
					// becomes 36.
					this.workAreaTabAreaEmptyLabel.setFont(this.workAreaTabAreaEmptyLabel.getFont()
							.deriveFont(this.workAreaTabAreaEmptyLabel.getFont().getSize() + 24f));
					this.workAreaTabAreaEmptyLabel.setOpaque(false);
					this.workAreaTabAreaEmptyLabel.setRequestFocusEnabled(false);
					this.workAreaTabAreaEmptyLabel.setVerifyInputWhenFocusTarget(false);
					this.workAreaTabAreaEmptyLabel.setEditable(false);
					this.workAreaTabAreaEmptyLabel.setDragEnabled(false);
					this.workAreaTabAreaEmptyLabel.setFocusable(false);
					// The text area is disabled so its text cannot be selected or edited. The
					// disabled text color below is the same light gray as the foreground, so the
					// look does not change.
					this.workAreaTabAreaEmptyLabel.setEnabled(false);
					// Adds 30 pixels of padding on the left and right so wrapped lines stay off
					// the edges.
					this.workAreaTabAreaEmptyLabel.setBorder(new EmptyBorder(0, 30, 0, 30));
					this.workAreaTabAreaEmptyLabel.setLineWrap(true);
					// Rows and columns only feed the preferred size. With word-style line wrap,
					// text breaks at word boundaries within whatever width the layout gives.
					this.workAreaTabAreaEmptyLabel.setRows(3);
					this.workAreaTabAreaEmptyLabel.setTabSize(2);
					this.workAreaTabAreaEmptyLabel.setColumns(10);
					this.workAreaTabAreaEmptyLabel.setWrapStyleWord(true);
					this.workAreaTabAreaEmptyLabel.setForeground(Color.lightGray);
					this.workAreaTabAreaEmptyLabel.setInheritsPopupMenu(true);
					this.workAreaTabAreaEmptyLabel.setBackground(null);
					this.workAreaTabAreaEmptyLabel.setDisabledTextColor(Color.lightGray);
					// CENTER/CENTER inside the single growing cell keeps the text in the middle
					// both ways as the area resizes.
					this.workAreaTabAreaEmpty.add(this.workAreaTabAreaEmptyLabel, cc.xywh(1, 1, 1, 1, CellConstraints.CENTER,
							CellConstraints.CENTER));
				}
				contentPanel.add(this.workAreaTabAreaEmpty, BorderLayout.CENTER);
			}
		}
		this.dropFeedBackPanels.getContentPanel().add(this.contentPanel, cc.xy(1, 2));

		//======== topSlideInOut ========
		{
			this.topSlideInOut.setAlignment(SlideInOutLayoutAligment.SOUTH);
			this.topSlideInOut.setStartDelay(250);

			//======== contentPanel ========
			{
				final Container contentPanel = this.topSlideInOut.getContentPanel();
				contentPanel.setLayout(new BorderLayout());

				//======== emptyFillerPanel ========
				{
					this.emptyFillerPanel.setBorder(null);

					//======== contentPanel ========
					{
						final Container contentPanel2 = this.emptyFillerPanel.getContentPanel();
						contentPanel2.setLayout(new BorderLayout());
					}

					//---- tab ----
					this.topTabbedPane.addTab("Tab", new ImageIcon(this.getClass().getResource("/images/NewTabIcon.png")),
							this.emptyFillerPanel);
				}
				// The tabbed pane already holds one tab, whose content is the empty filler panel.
				// Its icon is read from /images/NewTabIcon.png on the classpath; if that resource
				// is absent, getResource returns null and the ImageIcon constructor throws.
				contentPanel.add(this.topTabbedPane, BorderLayout.NORTH);
			}
		}
		// The slide-in panel takes row 1, the default-height row above the content.
		this.dropFeedBackPanels.getContentPanel().add(this.topSlideInOut, cc.xy(1, 1));
		this.add(this.dropFeedBackPanels, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * This is the lower-index, topmost child of this panel, sharing its grid cells with
	 * dropFeedBackPanels.
	 */
	private JDropPanel centerDropPanel;
	private JTransparentPanel dropFeedBackPanels;
	private JTransparentPanel contentPanel;
	private javax.swing.JPanel workAreaTabAreaEmpty;
	private javax.swing.JTextArea workAreaTabAreaEmptyLabel;
	private JSlideInOut topSlideInOut;
	private JTabbedPane topTabbedPane;
	private JTransparentPanel emptyFillerPanel;
	private JTransferHandlerPlaceHolder centerTransferHandlerPlaceHolder;

}
