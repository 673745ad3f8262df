/*
 * Renders each selected column in the column list as a row: a remove icon, an edit icon and the
 * column label, plus a subtotal checkbox when subtotals are used. A second instance, built with
 * forMouseClickDetection, serves only to map a mouse point to one of those parts through the
 * doesXContains methods. Both track the width of the left list header, so every row is stretched
 * to that width. Cell values must be MCListElement objects.
 */
package com.zalralix.widgets.columnselector;

import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.widgets.MJLabel;
import com.zalralix.widgets.MJPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

class MCColumnSelectorListCellRenderer extends MJPanel implements ListCellRenderer {
	private MJLabel label;
	private MJLabel removeColumnLabel;
	private MJLabel editColumnLabel;
	private JCheckBox checkBox;
	private MJPanel checkBoxPanel;
	private final Icon removeColumnIcon;
	private final Icon editColumnIcon;
	private final boolean useSubtotals;

	/**
	 * The renderer listens to the header's size, so the header must exist before construction.
	 */
	MCColumnSelectorListCellRenderer(final boolean useSubtotals, final boolean forMouseClickDetection, final MJColumnSelector columnSelector) {
		super(new GridBagLayout());
		removeColumnIcon = MJClientGUIUtils.getIcon("removeColumn");
		editColumnIcon = MJClientGUIUtils.getIcon("editColumn");
		this.useSubtotals = useSubtotals;
		final MJPanel panel = createIconsAndLabelPanel();
		columnSelector.getLeftListHeaderPanel().addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(final ComponentEvent e) {
				Rectangle bounds = e.getComponent().getBounds();
				Dimension dimension = panel.getPreferredSize();
				// Only the width follows the header; the height stays at the panel's preferred
				// height.
				dimension.width = bounds.width;
				panel.setMinimumSize(dimension);
				if(!forMouseClickDetection) {
					// re-set the renderer so the list recomputes its cell sizes
					columnSelector.getList().setCellRenderer(null);
					columnSelector.getList().setCellRenderer(MCColumnSelectorListCellRenderer.this);
				}
			}
		});
		final GridBagConstraints c = new GridBagConstraints();
		add(panel, c);
		// Without subtotals the checkbox is left null, and every use of it below is guarded by
		// useSubtotals.
		if(useSubtotals) {
			checkBox = new JCheckBox();
			checkBoxPanel = new MJPanel(new GridBagLayout());
			checkBoxPanel.add(checkBox);
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 1.0;
			add(checkBoxPanel, c);
		} else {
			checkBox = null;
		}
		// A border drawn in the panel background color leaves a visible gap between rows.
		setBorder(BorderFactory.createLineBorder(UIManager.getColor("Panel.background")));
		this.setBackground(UIManager.getColor("Tree.background"));

	}

	private MJPanel createIconsAndLabelPanel() {
		final MJPanel panel = new MJPanel(new GridBagLayout());
		final GridBagConstraints c = new GridBagConstraints();
		// The icons are anchored to the left. Only the label has weight, so it takes all the extra
		// width.
		c.anchor = GridBagConstraints.WEST;
		c.insets =  new Insets(0,0,0,1);
		removeColumnLabel = new MJLabel(removeColumnIcon);
		panel.add(removeColumnLabel, c);
		c.insets =  new Insets(0,0,0,0);
		removeColumnLabel.setBorder(BorderFactory.createLineBorder(UIManager.getColor("Table.gridColor")));
		editColumnLabel = new MJLabel(editColumnIcon);
		panel.add(editColumnLabel,c);
		editColumnLabel.setBorder(BorderFactory.createLineBorder(UIManager.getColor("Table.gridColor")));
		label = new MJLabel();
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1.0;
		c.weightx = 1.0;
		c.insets =  new Insets(0,1,0,0);
		panel.add(label, c);
		return panel;
	}
	public boolean doesCheckBoxContains(final Point point) {
		return doesComponentContains(checkBox, point);
	}
	public boolean doesRemoveColumnIconContains(final Point point) {
		return doesComponentContains(removeColumnLabel, point);
	}
	public boolean doesEditColumnIconContains(final Point point) {
		return doesComponentContains(editColumnLabel, point);
	}

	/**
	 * Matches only the component that getComponentAt finds, not its ancestors. With subtotals off,
	 * the null checkbox never matches because the found component is non-null.
	 */
	private boolean doesComponentContains(final Component component,final Point point) {
		Component c = this.getComponentAt(this, point.x, point.y);
		if(c != null && c == component) {
			return true;
		} else {
			return false;
		}
	}
	// finds the deepest component containing the point, with coordinates relative to the container
	private Component getComponentAt(final Container container ,final int x, final int y) {
		// Each child receives the point shifted by the child's position. For example, x=25 over a
		// child placed at x=20 is tested as x=5 inside that child. Children are searched before
		// the container itself, so the innermost hit wins.
		for(int i = 0 ; i < container.getComponentCount() ; i++) {
			Component c = container.getComponent(i);
			int xc = x - c.getX();
			int yc = y - c.getY();
			if (c instanceof Container) {
				Component c1 = getComponentAt((Container)c, xc, yc);
				if (c1 != null)return c1;
			}
			if (c.contains(xc, yc))return c;
		}
		return null;
	}
	@Override
	public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
		MCListElement element = (MCListElement)value;
		MTreeNode node = element.getNode();
		if(useSubtotals) {
			// Value nodes get no subtotal choice; the checkbox is hidden but keeps its space in
			// the layout.
			checkBox.setVisible(!node.isValue());
			checkBox.setSelected(element.getSubtotal());
			checkBox.setEnabled(element.getSubtotalEnabled());
		}
		MJGuiClientProperties.setZalralixUIIsInTable(label, true);
		label.putClientProperty("selected",isSelected);
		label.setText(element.toString());
		label.setEnabled(list.isEnabled());
		label.setFont(list.getFont());
		label.setOpaque(true);
		if(useSubtotals) checkBox.setOpaque(true);
		if(useSubtotals) {
			// Clearing the preferred size first makes getPreferredSize recompute from the layout,
			// not return the size set on an earlier call.
			this.setPreferredSize(null);
			Dimension dimension = this.getPreferredSize();
			Dimension labelDimension = label.getPreferredSize();
			Dimension checkBoxDimension = checkBox.getPreferredSize();
			// The row height is the taller of label and checkbox. For example, a 16-pixel label
			// and a 20-pixel checkbox give a 20-pixel row.
			int height = (labelDimension.height > checkBoxDimension.height) ? labelDimension.height : checkBoxDimension.height;
			this.setPreferredSize(new Dimension(dimension.width, height));
		}
		return this;
	}
}
