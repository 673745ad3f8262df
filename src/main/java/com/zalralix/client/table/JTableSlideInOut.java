/*
 * Holds a JRowHeightBar inside a slide-in-out container aligned to the south that starts hidden.
 * The content panel has one cell that grows in both directions and holds the slide container.
 * Callers use the two getters to show the container and to wire the bar.
 */
package com.zalralix.client.table;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.panel.JTransparentPanel;
import com.zalralix.javabeans.slideinout.JSlideInOut;
import com.zalralix.javabeans.slideinout.SlideInOutLayoutAligment;

import java.awt.BorderLayout;
import java.awt.Container;

public class JTableSlideInOut extends JTransparentPanel
{
	private JSlideInOut rowHeigtBarSlideInOut;
	private JRowHeightBar rowHeightBar;

	public JTableSlideInOut()
	{
		initComponents();
	}

	public JRowHeightBar getRowHeightBar()
	{
		return rowHeightBar;
	}

	public JSlideInOut getRowHeigtBarSlideInOut()
	{
		return rowHeigtBarSlideInOut;
	}

	private void initComponents()
	{
		rowHeigtBarSlideInOut = new JSlideInOut();
		rowHeightBar = new JRowHeightBar();

		CellConstraints cc = new CellConstraints();

		Container thisContentPanel = getContentPanel();
		thisContentPanel.setLayout(new FormLayout(
			"default:grow",
			"top:default:grow"));

		rowHeigtBarSlideInOut.setAlignment(SlideInOutLayoutAligment.SOUTH);
		// The bar starts hidden and stays so until a caller makes the slide container visible.
		rowHeigtBarSlideInOut.setVisible(false);

		Container rowHeightBarSlideInOutContentPanel = rowHeigtBarSlideInOut.getContentPanel();
		rowHeightBarSlideInOutContentPanel.setLayout(new BorderLayout());
		// With NORTH in a BorderLayout, the bar keeps its preferred height and sits at the top of
		// the slide container's content.
		rowHeightBarSlideInOutContentPanel.add(rowHeightBar, BorderLayout.NORTH);

		// The slide container is the only component in the single grow cell, which is top-aligned.
		thisContentPanel.add(rowHeigtBarSlideInOut, cc.xy(1, 1));
	}
}
