/*
 * A checkbox whose selection is a three-valued MCThreeStateBoolean kept in its own toggle model,
 * which mirrors the value's toBoolean() into the ordinary selected flag. The box listens to its
 * own action events and advances the value with next3State() on each activation. It republishes
 * isNeither() as a client property before every paint so the UI delegate sees the current value.
 */
package com.zalralix.widgets;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

public class MJThreeStateCheckBox extends MJTableRendererCheckBox implements ActionListener, MJTableCheckBoxField {

	public static class MJThreeStateCheckBoxToggleButtonModel extends JToggleButton.ToggleButtonModel {
		/**
		 * Starts as NEITHER; the constructor reads it to set the initial boolean state and client
		 * property.
		 */
		MCThreeStateBoolean selected = MCThreeStateBoolean.NEITHER;

		public MCThreeStateBoolean getSelected() {
			return this.selected;
		}

		/**
		 * sets the selected value of this model.
		 *
		 * @see #setSelected
		 */
		public void setSelected(final MCThreeStateBoolean selected) {
			this.selected = selected;
			// Keeps the inherited boolean selection in step so code that only sees ButtonModel
			// still gets a consistent state.
			super.setSelected(selected.toBoolean());
		}
	}

	public MJThreeStateCheckBox(final MJThreeStateCheckBoxToggleButtonModel model) {
		setModel(model);
		addActionListener(this);
		setBorder(MJTable.getTableCheckBoxBorder());
		setBorderPainted(false);
		setBorderPaintedFlat(false);
		setHorizontalAlignment(CENTER);
		setVerticalAlignment(CENTER);
		// Goes through the inherited boolean setter, so only the plain selected flag is touched
		// and the three-state value stays as the model holds it.
		setSelected(model.getSelected().toBoolean());
		this.putClientProperty("JComponent.sizeVariant", "mini");
		this.putClientProperty("ZalralixCheckBoxUI.neither", getSelected().isNeither());
	}

	@Override
	public void paint(final Graphics g) {
		// Refreshed on every paint because setSelected(MCThreeStateBoolean) does not update this
		// property itself.
		this.putClientProperty("ZalralixCheckBoxUI.neither", getSelected().isNeither());
		super.paint(g);
	}

	public MCThreeStateBoolean getSelected() {
		return getMJ3StateCheckBoxToggleButtonModel().getSelected();
	}

	public void setSelected(final MCThreeStateBoolean value) {
		getMJ3StateCheckBoxToggleButtonModel().setSelected(value);
	}

	public MJThreeStateCheckBoxToggleButtonModel getMJ3StateCheckBoxToggleButtonModel() {
		// Throws ClassCastException if setModel is later given a model of any other type.
		return (MJThreeStateCheckBoxToggleButtonModel) model;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// The toggle model has already flipped its boolean on the click; this call overwrites it
		// with the next three-state value's boolean.
		setSelected(getSelected().next3State());
	}

	@Override
	public MJThreeStateCheckBox getJComponent() {
		return this;
	}

	@Override
	public MJThreeStateCheckBox getContainer() {
		return this;
	}

}
