/*
 * Builds the tab drawn as not selected from the same kinds of parts as the selected tab, in a
 * six-column, seven-row FormLayout. A left-aligned label sits over a top line and two gradient
 * fills, with a masked edge column on each side and one strip across the whole bottom row. The
 * order of the add calls again sets what is painted on top, and only the label is reachable,
 * through getIconAndText. It differs from the selected tab in its lighter gray lines, its 5px top
 * gap and the lack of a separate strip under the tab body.
 */
package com.zalralix.javabeans.sirius.tabbedpane;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.cellrenderer.JCellRenderer;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;
import com.zalralix.javabeans.image.JImage;
import com.zalralix.javabeans.mask.JMask;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * This renderer component displays an unselected tab in a Macnomy Swing Tab View.
 */
@SuppressWarnings("all")
public class JUnselectedTab extends JCellRenderer {
	public JUnselectedTab() {
		initComponents();
	}
	
	/**
	 * Returns the label built and placed by initComponents, so changes made through it appear in
	 * this tab. The constructor has always built it before any caller can reach it.
	 */
	public JIconAndTextInTab getIconAndText() {
		return this.iconAndText;
	}
    
	private void initComponents() {
		iconAndText = new JIconAndTextInTab();
		topTabLine = new JPanel();
		gradientPanelTop = new JGradientPanel();
		gradientPanelBottom = new JGradientPanel();
		maskLeft = new JMask();
		leftEdgeTop = new JImage();
		leftEdge = new JPanel();
		gradientPanelTopLeft = new JGradientPanel();
		gradientPanelBottomLeft = new JGradientPanel();
		maskRight = new JMask();
		rightEdgeTop = new JImage();
		rightEdge = new JPanel();
		gradientPanelTopRight = new JGradientPanel();
		gradientPanelBottomRight = new JGradientPanel();
		areaBelowTabs = new JAreaBelowTabs();
		
		//======== this ========
		CellConstraints cc = new CellConstraints();
		// As in the selected tab, cc is reused for every add, which works because FormLayout keeps
		// its own copy of each constraint.
		setBorder(null);
		setAlignmentX(0.0F);
		setAlignmentY(0.0F);
		setBackground(Color.pink);
		setOpaque(false);
		setLayout(new FormLayout("1px, pref, pref, pref:grow, pref, 1px",
				"fill:5px, fill:max(pref;5px), fill:pref, fill:pref:grow, fill:pref:grow, fill:pref, fill:max(pref;6px)"));
		
		//---- iconAndText ----
		iconAndText.setVerifyInputWhenFocusTarget(false);
		iconAndText.setRequestFocusEnabled(false);
		iconAndText.setFocusable(false);
		iconAndText.setInheritsPopupMenu(false);
		iconAndText.setMinimumSize(new Dimension(80, 15));
		iconAndText.setBorder(new EmptyBorder(0, 6, 0, 17));
		// Added first, so it is painted above every part added after it. It spans columns 3-4 and
		// rows 2-6, aligned left, with at least 80x15 and a border of 6px before and 17px after
		// the content but no top inset.
		add(iconAndText, cc.xywh(3, 2, 2, 5, CellConstraints.LEFT, CellConstraints.DEFAULT));
		
		// ---- topTabLine ----
		topTabLine.setBorder(new CompoundBorder(new MatteBorder(1, 0, 0, 0, new Color(170, 170, 170)), new MatteBorder(1, 0, 0, 0,
				Color.white)));
		// A 1px gray line with a 1px white line under it. No size is set here, so row 2 gets its
		// height from its max(pref;5px) spec.
		topTabLine.setOpaque(false);
		topTabLine.setEnabled(false);
		topTabLine.setFocusable(false);
		topTabLine.setRequestFocusEnabled(false);
		topTabLine.setVerifyInputWhenFocusTarget(false);
		topTabLine.setLayout(null);
		add(topTabLine, cc.xywh(3, 2, 2, 1));
		
		//======== gradientPanelTop ========
		gradientPanelTop.setBackground(new Color(238, 238, 238));
		gradientPanelTop.setBackground2(new Color(245, 245, 245));
		gradientPanelTop.setVerifyInputWhenFocusTarget(false);
		gradientPanelTop.setRequestFocusEnabled(false);
		gradientPanelTop.setEnabled(false);
		gradientPanelTop.setFocusable(false);
		// The top gradient covers rows 2-4 and the bottom one rows 5-6, so they meet between the
		// two growing rows 4 and 5.
		add(gradientPanelTop, cc.xywh(3, 2, 2, 3));
		
		//======== gradientPanelBottom ========
		gradientPanelBottom.setBackground(new Color(242, 242, 242));
		gradientPanelBottom.setBackground2(new Color(237, 237, 237));
		gradientPanelBottom.setVerifyInputWhenFocusTarget(false);
		gradientPanelBottom.setRequestFocusEnabled(false);
		gradientPanelBottom.setEnabled(false);
		gradientPanelBottom.setFocusable(false);
		add(gradientPanelBottom, cc.xywh(3, 5, 2, 2));
		
		//======== maskLeft ========
		maskLeft.setMaskResource("images/TabLeftInactiveMask.gif");
		// The mask is given a 5px-wide minimum and a preferred height of 20. Its own layout has a
		// fixed 5px image row followed by two growing rows, and the image and edge line are added
		// before the gradients so they are painted over them.
		maskLeft.setMinimumSize(new Dimension(5, 5));
		maskLeft.setPreferredSize(new Dimension(5, 20));
		maskLeft.setOpaque(false);
		maskLeft.setMaskImageBorderAlpha(0);
		maskLeft.setLayout(new FormLayout("pref", "fill:5px, fill:pref:grow, fill:pref:grow"));
		
		//---- leftEdgeTop ----
		leftEdgeTop.setResource("images/TabLeftInactive.gif");
		leftEdgeTop.setOpaque(false);
		leftEdgeTop.setForeground(Color.white);
		maskLeft.add(leftEdgeTop, cc.xy(1, 1));
		
		//======== leftEdge ========
		leftEdge.setBorder(new CompoundBorder(new MatteBorder(0, 1, 0, 0, new Color(170, 170, 170)), new MatteBorder(0, 1, 0, 0,
				Color.white)));
		// Lighter gray than the selected tab's edge; the line spans mask rows 2-3, below the edge
		// image.
		leftEdge.setVerifyInputWhenFocusTarget(false);
		leftEdge.setRequestFocusEnabled(false);
		leftEdge.setEnabled(false);
		leftEdge.setFocusable(false);
		leftEdge.setOpaque(false);
		leftEdge.setLayout(null);
		maskLeft.add(leftEdge, cc.xywh(1, 2, 1, 2));
		
		//======== gradientPanelTopLeft ========
		gradientPanelTopLeft.setBackground(new Color(238, 238, 238));
		gradientPanelTopLeft.setBackground2(new Color(236, 236, 236));
		gradientPanelTopLeft.setVerifyInputWhenFocusTarget(false);
		gradientPanelTopLeft.setRequestFocusEnabled(false);
		gradientPanelTopLeft.setEnabled(false);
		gradientPanelTopLeft.setFocusable(false);
		// Unlike in the selected tab, the side gradients are set non-opaque here.
		gradientPanelTopLeft.setOpaque(false);
		maskLeft.add(gradientPanelTopLeft, cc.xywh(1, 1, 1, 2));
		
		//======== gradientPanelBottomLeft ========
		gradientPanelBottomLeft.setBackground(new Color(233, 235, 238));
		gradientPanelBottomLeft.setBackground2(new Color(242, 242, 242));
		gradientPanelBottomLeft.setVerifyInputWhenFocusTarget(false);
		gradientPanelBottomLeft.setRequestFocusEnabled(false);
		gradientPanelBottomLeft.setEnabled(false);
		gradientPanelBottomLeft.setFocusable(false);
		gradientPanelBottomLeft.setOpaque(false);
		maskLeft.add(gradientPanelBottomLeft, cc.xy(1, 3));
		// It covers rows 2-6 of column 2, matching the label's rows.
		add(maskLeft, cc.xywh(2, 2, 1, 5));
		
		//======== maskRight ========
		maskRight.setMaskResource("images/TabRightInactiveMask.gif");
		// This mirrors the left mask, except that its minimum height is 10 and its first row uses
		// max(pref;5px) where the left one is fixed at 5px.
		maskRight.setMaskImageBorderAlpha(0);
		maskRight.setMinimumSize(new Dimension(5, 10));
		maskRight.setPreferredSize(new Dimension(5, 20));
		maskRight.setOpaque(false);
		maskRight.setLayout(new FormLayout("pref", "fill:max(pref;5px), fill:pref:grow, fill:pref:grow"));
		
		//---- rightEdgeTop ----
		rightEdgeTop.setResource("images/TabRightInactive.gif");
		rightEdgeTop.setOpaque(false);
		rightEdgeTop.setForeground(Color.white);
		maskRight.add(rightEdgeTop, cc.xy(1, 1));
		
		//======== rightEdge ========
		rightEdge.setBorder(new CompoundBorder(new MatteBorder(0, 0, 0, 1, new Color(170, 170, 170)), new MatteBorder(0, 0, 0, 1,
				Color.white)));
		rightEdge.setVerifyInputWhenFocusTarget(false);
		rightEdge.setRequestFocusEnabled(false);
		rightEdge.setOpaque(false);
		rightEdge.setEnabled(false);
		rightEdge.setFocusable(false);
		rightEdge.setLayout(null);
		maskRight.add(rightEdge, cc.xywh(1, 2, 1, 2));
		
		//======== gradientPanelTopRight ========
		gradientPanelTopRight.setBackground(new Color(238, 238, 238));
		gradientPanelTopRight.setBackground2(new Color(236, 236, 236));
		gradientPanelTopRight.setVerifyInputWhenFocusTarget(false);
		gradientPanelTopRight.setRequestFocusEnabled(false);
		gradientPanelTopRight.setEnabled(false);
		gradientPanelTopRight.setFocusable(false);
		gradientPanelTopRight.setOpaque(false);
		maskRight.add(gradientPanelTopRight, cc.xywh(1, 1, 1, 2));
		
		//======== gradientPanelBottomRight ========
		gradientPanelBottomRight.setBackground(new Color(233, 235, 238));
		gradientPanelBottomRight.setBackground2(new Color(242, 242, 242));
		gradientPanelBottomRight.setVerifyInputWhenFocusTarget(false);
		gradientPanelBottomRight.setRequestFocusEnabled(false);
		gradientPanelBottomRight.setEnabled(false);
		gradientPanelBottomRight.setFocusable(false);
		gradientPanelBottomRight.setOpaque(false);
		maskRight.add(gradientPanelBottomRight, cc.xy(1, 3));
		add(maskRight, cc.xywh(5, 2, 1, 5));
		// A single strip spans all six columns of row 7, so the area below an unselected tab runs
		// unbroken under its edges and outer columns.
		add(areaBelowTabs, cc.xywh(1, 7, 6, 1));
	}
        
	
	private JIconAndTextInTab iconAndText;
	private JPanel topTabLine;
	private JGradientPanel gradientPanelTop;
	private JGradientPanel gradientPanelBottom;
	private JMask maskLeft;
	private JImage leftEdgeTop;
	private JPanel leftEdge;
	private JGradientPanel gradientPanelTopLeft;
	private JGradientPanel gradientPanelBottomLeft;
	private JMask maskRight;
	private JImage rightEdgeTop;
	private JPanel rightEdge;
	private JGradientPanel gradientPanelTopRight;
	private JGradientPanel gradientPanelBottomRight;
	private JAreaBelowTabs areaBelowTabs;
}
