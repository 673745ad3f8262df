/*
 * Lays out a toolbar strip with a row-height button and a flat reset button on top of a background
 * panel that spans the whole bar. Callers get the button and the reset action placeholder through
 * the getters and wire their behaviour. The placeholder is the reset button's action and gets its
 * text and tooltip from the keys ResetRowHeights and ToolTipResetRowHeights.
 */
package com.zalralix.client.table;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.javabeans.sirius.toolbar.JTallToolbarBackground;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

public class JRowHeightBar extends JPanel
{
	private JRowHeightBarButton rowHeightBarComboBox;
	private JButton resetRowHeightsButton;
	private JTallToolbarBackground rowHeightBarBackground;
	/**
	 * This is both the reset button's action and the object callers get from
	 * getResetRowHeightsAbstractActionPlaceHolder.
	 */
	private JLocalizedAbstractActionPlaceHolder resetRowHeightsAbstractActionPlaceHolder;

	public JRowHeightBar()
	{
		initComponents();
	}

	public JLocalizedAbstractActionPlaceHolder getResetRowHeightsAbstractActionPlaceHolder()
	{
		return resetRowHeightsAbstractActionPlaceHolder;
	}

	public JRowHeightBarButton getRowHeightBarComboBox()
	{
		return rowHeightBarComboBox;
	}

	private void initComponents()
	{
		rowHeightBarComboBox = new JRowHeightBarButton();
		resetRowHeightsButton = new JButton();
		rowHeightBarBackground = new JTallToolbarBackground();
		resetRowHeightsAbstractActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();

		// Draws a 1px black line across the top of the bar.
		setBorder(new MatteBorder(1, 0, 0, 0, Color.black));
		// The columns are a 5px margin, the row-height button, a 20px gap, the reset button and a
		// fill column that takes the rest of the width. The rows are 5px padding, the preferred
		// content height and 5px padding. For example, content 24px high gives a 34px bar plus the
		// 1px top border.
		setLayout(new TableLayout(new double[][]
			{
				{5.0, TableLayout.PREFERRED, 20.0, TableLayout.PREFERRED, TableLayout.FILL}, // $columnSpecs
				{5.0, TableLayout.PREFERRED, 5.0}, // $rowSpecs
			}));
		add(rowHeightBarComboBox, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstants.FULL, TableLayoutConstants.FULL));

		// This literal is replaced when setAction below configures the button from the action's
		// properties.
		resetRowHeightsButton.setText("text"); // $NON-NLS-1$
		resetRowHeightsButton.setFocusable(false);
		resetRowHeightsButton.setFocusPainted(false);
		resetRowHeightsButton.setRequestFocusEnabled(false);
		resetRowHeightsButton.setVerifyInputWhenFocusTarget(false);
		// With no border, no fill and no painted border, only the text and rollover feedback show
		// over the background.
		resetRowHeightsButton.setBorder(BorderFactory.createEmptyBorder());
		resetRowHeightsButton.setDefaultCapable(false);
		resetRowHeightsButton.setBorderPainted(false);
		resetRowHeightsButton.setRolloverEnabled(true);
		resetRowHeightsButton.setContentAreaFilled(false);
		resetRowHeightsButton.setAction(resetRowHeightsAbstractActionPlaceHolder);
		add(resetRowHeightsButton, new TableLayoutConstraints(3, 1, 3, 1, TableLayoutConstants.LEFT, TableLayoutConstants.FULL));

		rowHeightBarBackground.setEnabled(false);
		rowHeightBarBackground.setFocusable(false);
		rowHeightBarBackground.setRequestFocusEnabled(false);
		rowHeightBarBackground.setVerifyInputWhenFocusTarget(false);
		// The background is added after the buttons, so it has the highest child index and Swing
		// paints it beneath them. Spanning cells (0,0) to (4,2) covers the margins as well.
		add(rowHeightBarBackground, new TableLayoutConstraints(0, 0, 4, 2, TableLayoutConstants.FULL, TableLayoutConstants.FULL));

		resetRowHeightsAbstractActionPlaceHolder.setTextMethod(new JMTextMethod("ResetRowHeights")); // $NON-NLS-1$
		resetRowHeightsAbstractActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("ToolTipResetRowHeights")); // $NON-NLS-1$
	}
}
