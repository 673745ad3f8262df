/*
 * Lays out two component placeholders side by side in one row, a main button on the left and an
 * arrow button on the right. Callers fill them through the getters.
 */
package com.zalralix.widgets;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolder;

import javax.swing.JPanel;

public class JDropDownButton extends JPanel {

	private JComponentPlaceHolder mainButtonPlaceHolder;
	private JComponentPlaceHolder arrowButtonPlaceHolder;

	public JDropDownButton() {
		super();
		initComponents();
	}

	/**
	 * @return the mainButtonPlaceHolder
	 */
	public JComponentPlaceHolder getMainButtonPlaceHolder() {
		return mainButtonPlaceHolder;
	}

	/**
	 * @return the arrowButtonPlaceHolder
	 */
	public JComponentPlaceHolder getArrowButtonPlaceHolder() {
		return arrowButtonPlaceHolder;
	}

	private void initComponents() {
		mainButtonPlaceHolder = new JComponentPlaceHolder();
		arrowButtonPlaceHolder = new JComponentPlaceHolder();
		CellConstraints cc = new CellConstraints();

		// Both columns take their preferred width, and the single row fills the panel's height and
		// grows with it.
		setLayout(new FormLayout(
				"pref, pref",
				"fill:default:grow"));

		mainButtonPlaceHolder.getPlaceHolder();
		add(mainButtonPlaceHolder, cc.xy(1, 1));
		arrowButtonPlaceHolder.getPlaceHolder();
		add(arrowButtonPlaceHolder, cc.xy(2, 1));
	}
}
