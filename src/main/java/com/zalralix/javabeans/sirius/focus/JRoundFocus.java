/*
 * Builds a transparent overlay of two unfilled rounded outlines, one nested a pixel inside the
 * other, that stretch to whatever size the panel is given. Both outlines share the single cell of
 * the content panel's FormLayout. The outer one has the larger corner radius, and each is stroked
 * with a paint that fades out toward the bottom.
 */
package com.zalralix.javabeans.sirius.focus;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.panel.JTransparentPanel;
import com.zalralix.javabeans.roundrectangle.JRoundRectangle;

import java.awt.Color;
import java.awt.Container;
import java.awt.GradientPaint;
import java.awt.Insets;

public class JRoundFocus extends JTransparentPanel {
	private JRoundRectangle innerFocusRectangle;
	private JRoundRectangle outerFocusRectangle;
	
	/**
	 * Creates new form JRoundFocus
	 */
	public JRoundFocus() {
		initComponents();
	}
	
	private void initComponents() {
		
		innerFocusRectangle = new JRoundRectangle();
		outerFocusRectangle = new JRoundRectangle();
		CellConstraints cc = new CellConstraints();
		
		setBorder(null);
		setOpaque(false);
		Container contentPanel = getContentPanel();
		// One growing column and one filling, growing row, so the cell and both outlines track the
		// panel's size.
		contentPanel.setLayout(new FormLayout("default:grow", "fill:default:grow"));
		
		//---- innerFocusRectangle ----
		innerFocusRectangle.setPenWidth(1);
		innerFocusRectangle.setBorder(null);
		innerFocusRectangle.setRadius(6);
		innerFocusRectangle.setFilled(false);
		innerFocusRectangle.setForeground(new Color(139, 166, 173));
		// The paint runs from light gray at y=0 to fully transparent white at y=20 and, being
		// acyclic, stays transparent past 20, so in the coordinates it is drawn in, any part of
		// the stroke below 20 pixels is invisible.
		innerFocusRectangle.setPenPaint(new GradientPaint(
			0.0f, 0.0f, Color.lightGray,
			0.0f, 20.0f, new Color(255, 255, 255, 0)));
		// It is inset by 1 pixel on every side of the shared cell. Because it is added first,
		// Swing paints it above the outer rectangle, which is added to the same cell below.
		contentPanel.add(innerFocusRectangle, new CellConstraints(1, 1, 1, 1,
			CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(1, 1, 1, 1)));
		
		//---- outerFocusRectangle ----
		outerFocusRectangle.setForeground(Color.black);
		outerFocusRectangle.setPenWidth(1);
		outerFocusRectangle.setRadius(8);
		outerFocusRectangle.setBorder(null);
		outerFocusRectangle.setFilled(false);
		outerFocusRectangle.setPenPaint(new GradientPaint(
			0.0f, 0.0f, Color.black,
			0.0f, 20.0f, new Color(255, 255, 255, 0)));
		// Fills the whole cell, reaching 1 pixel beyond the inner outline on each side, and fades
		// from black instead of light gray.
		contentPanel.add(outerFocusRectangle, cc.xy(1, 1));
		
		
	}
}
