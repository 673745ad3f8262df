/*
 * Builds, once in the constructor, a fixed stack of Swing parts that together paint a tab drawn as
 * selected. A left-aligned icon-and-text label sits over a top line and two gradient fills, with a
 * masked edge column on each side and strips along the bottom row. All parts share one six-column,
 * nine-row FormLayout and overlap in common cells, so the order of the add calls decides which
 * part is painted on top. Only the label is exposed, through getIconAndText.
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
 * This renderer component displays a selected tab in a Macnomy Swing Tab View.
 */
@SuppressWarnings("all")
public class JSelectedTab extends JCellRenderer {
	public JSelectedTab() {
		initComponents();
	}
	
	/**
	 * Returns the label that initComponents built and placed in this layout, so text or an icon
	 * set on it shows in this tab. It is never null after construction, because the constructor
	 * builds it first.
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
		areaBelowTabsLeft = new JAreaBelowTabs();
		areaBelowActiveTab1 = new JAreaBelowActiveTab();
		areaBelowTabsRight = new JAreaBelowTabs();
		
		//======== this ========
		CellConstraints cc = new CellConstraints();
		// The one CellConstraints instance, cc, is reused for every add. FormLayout stores a copy
		// of the constraints for each component, so later xy or xywh calls on cc do not move
		// components already added.
		setBorder(null);
		setAlignmentX(0.0F);
		setAlignmentY(0.0F);
		setBackground(Color.pink);
		setOpaque(false);
		// Columns 1 and 6 are 1px outer strips, columns 2 and 5 hold the edges, and columns 3-4
		// hold the body. Only column 4 grows, so extra width widens the body and never the edges.
		// Row 1 is a 3px gap, 2px less than the unselected tab's 5px, so this tab's top line sits
		// 2px higher. Rows 5 and 6 take any extra height, and row 9, at least 6px, holds the
		// strips below.
		setLayout(new FormLayout(
				"1px, pref, pref, pref:grow, pref, 1px",
				"fill:3px, fill:max(pref;5px), fill:min, fill:6px, top:min:grow, bottom:min:grow, fill:min, fill:max(pref;5px), fill:max(pref;6px)"));
		
		//---- iconAndText ----
		iconAndText.setBorder(new EmptyBorder(2, 6, 0, 17));
		iconAndText.setFocusable(false);
		iconAndText.setInheritsPopupMenu(false);
		iconAndText.setRequestFocusEnabled(false);
		iconAndText.setVerifyInputWhenFocusTarget(false);
		iconAndText.setName("label");
		iconAndText.setMinimumSize(new Dimension(80, 0));
		// Added first, so it has z-order index 0, which Swing paints last; the top line and
		// gradients added after it are drawn beneath it. It spans columns 3-4 and rows 2-8, and
		// its border leaves 2px above, 6px before and 17px after the content.
		add(iconAndText, cc.xywh(3, 2, 2, 7, CellConstraints.LEFT, CellConstraints.DEFAULT));
		
		// ---- topTabLine ----
		topTabLine.setBorder(new CompoundBorder(new MatteBorder(1, 0, 0, 0, new Color(110, 110, 110)), new MatteBorder(1, 0, 0, 0,
				Color.white)));
		// The compound border draws a 1px gray line at the very top with a 1px white line just
		// under it. The 5x5 size means this part never asks for less than row 2's 5px floor.
		topTabLine.setOpaque(false);
		topTabLine.setEnabled(false);
		topTabLine.setFocusable(false);
		topTabLine.setRequestFocusEnabled(false);
		topTabLine.setVerifyInputWhenFocusTarget(false);
		topTabLine.setMinimumSize(new Dimension(5, 5));
		topTabLine.setPreferredSize(new Dimension(5, 5));
		topTabLine.setLayout(null);
		// Added before the gradients, so its two lines are painted over the fill that also covers
		// row 2.
		add(topTabLine, cc.xywh(3, 2, 2, 1));
		
		//======== gradientPanelTop ========
		gradientPanelTop.setBackground(new Color(248, 244, 248));
		gradientPanelTop.setBackground2(Color.white);
		gradientPanelTop.setVerifyInputWhenFocusTarget(false);
		gradientPanelTop.setRequestFocusEnabled(false);
		gradientPanelTop.setEnabled(false);
		gradientPanelTop.setFocusable(false);
		// A zero minimum and preferred size keep this panel, which spans rows 2-5, from enlarging
		// those rows; it only fills the height the other parts give them.
		gradientPanelTop.setMinimumSize(new Dimension(0, 0));
		gradientPanelTop.setPreferredSize(new Dimension(0, 0));
		add(gradientPanelTop, cc.xywh(3, 2, 2, 4));
		
		//======== gradientPanelBottom ========
		gradientPanelBottom.setBackground(new Color(235, 239, 235));
		gradientPanelBottom.setBackground2(new Color(244, 242, 244));
		gradientPanelBottom.setVerifyInputWhenFocusTarget(false);
		gradientPanelBottom.setRequestFocusEnabled(false);
		gradientPanelBottom.setEnabled(false);
		gradientPanelBottom.setFocusable(false);
		// The top gradient covers rows 2-5 and this one covers rows 6-8 of the same columns, so
		// the two meet without overlap and fill the body down to the strip row.
		add(gradientPanelBottom, cc.xywh(3, 6, 2, 3));
		
		//======== maskLeft ========
		maskLeft.setMaskResource("images/TabLeftInactiveMask.gif");
		maskLeft.setOpaque(false);
		maskLeft.setMaskImageBorderAlpha(0);
		// The mask lays out its children in its own single column, which is at least 5px wide. Row
		// 1 holds the edge image and is at least 5px high, and rows 2-3 grow. The image and edge
		// line are added before the side gradients so they are painted over them.
		maskLeft.setLayout(new FormLayout("max(pref;5px)", "fill:max(pref;5px), fill:min:grow, fill:min:grow"));
		
		//---- leftEdgeTop ----
		leftEdgeTop.setResource("images/TabLeftActive.gif");
		leftEdgeTop.setOpaque(false);
		leftEdgeTop.setForeground(Color.white);
		maskLeft.add(leftEdgeTop, cc.xy(1, 1));
		
		//======== leftEdge ========
		leftEdge.setBorder(new CompoundBorder(new MatteBorder(0, 1, 0, 0, new Color(110, 110, 110)), new MatteBorder(0, 1, 0, 0,
				Color.white)));
		// The outer 1px gray line and inner 1px white line run down the left side. Spanning mask
		// rows 2-3, they reach from under the edge image to the bottom of the mask.
		leftEdge.setVerifyInputWhenFocusTarget(false);
		leftEdge.setRequestFocusEnabled(false);
		leftEdge.setEnabled(false);
		leftEdge.setFocusable(false);
		leftEdge.setOpaque(false);
		leftEdge.setLayout(null);
		maskLeft.add(leftEdge, cc.xywh(1, 2, 1, 2));
		
		//======== gradientPanelTopLeft ========
		gradientPanelTopLeft.setBackground(new Color(240, 243, 245));
		gradientPanelTopLeft.setBackground2(Color.white);
		gradientPanelTopLeft.setVerifyInputWhenFocusTarget(false);
		gradientPanelTopLeft.setRequestFocusEnabled(false);
		gradientPanelTopLeft.setEnabled(false);
		gradientPanelTopLeft.setFocusable(false);
		maskLeft.add(gradientPanelTopLeft, cc.xywh(1, 1, 1, 2));
		
		//======== gradientPanelBottomLeft ========
		gradientPanelBottomLeft.setBackground(new Color(238, 240, 243));
		gradientPanelBottomLeft.setBackground2(new Color(242, 242, 242));
		gradientPanelBottomLeft.setVerifyInputWhenFocusTarget(false);
		gradientPanelBottomLeft.setRequestFocusEnabled(false);
		gradientPanelBottomLeft.setEnabled(false);
		gradientPanelBottomLeft.setFocusable(false);
		maskLeft.add(gradientPanelBottomLeft, cc.xy(1, 3));
		// The mask spans rows 2-8 of column 2, the same rows as the label, so the edge runs the
		// whole height of the tab body.
		add(maskLeft, cc.xywh(2, 2, 1, 7));
		
		//======== maskRight ========
		maskRight.setMaskResource("images/TabRightInactiveMask.gif");
		// The right side mirrors the left, using the same mask layout and the right-hand images,
		// and its edge line is drawn on the right border.
		maskRight.setMaskImageBorderAlpha(0);
		maskRight.setOpaque(false);
		maskRight.setLayout(new FormLayout("max(pref;5px)", "fill:max(pref;5px), fill:min:grow, fill:min:grow"));
		
		//---- rightEdgeTop ----
		rightEdgeTop.setResource("images/TabRightActive.gif");
		rightEdgeTop.setOpaque(false);
		rightEdgeTop.setForeground(Color.white);
		maskRight.add(rightEdgeTop, cc.xy(1, 1));
		
		//======== rightEdge ========
		rightEdge.setBorder(new CompoundBorder(new MatteBorder(0, 0, 0, 1, new Color(110, 110, 110)), new MatteBorder(0, 0, 0, 1,
				Color.white)));
		rightEdge.setVerifyInputWhenFocusTarget(false);
		rightEdge.setRequestFocusEnabled(false);
		rightEdge.setOpaque(false);
		rightEdge.setEnabled(false);
		rightEdge.setFocusable(false);
		rightEdge.setLayout(null);
		maskRight.add(rightEdge, cc.xywh(1, 2, 1, 2));
		
		//======== gradientPanelTopRight ========
		gradientPanelTopRight.setBackground(new Color(240, 243, 245));
		gradientPanelTopRight.setBackground2(Color.white);
		gradientPanelTopRight.setVerifyInputWhenFocusTarget(false);
		gradientPanelTopRight.setRequestFocusEnabled(false);
		gradientPanelTopRight.setEnabled(false);
		gradientPanelTopRight.setFocusable(false);
		maskRight.add(gradientPanelTopRight, cc.xywh(1, 1, 1, 2));
		
		//======== gradientPanelBottomRight ========
		gradientPanelBottomRight.setBackground(new Color(238, 240, 243));
		gradientPanelBottomRight.setBackground2(new Color(242, 242, 242));
		gradientPanelBottomRight.setVerifyInputWhenFocusTarget(false);
		gradientPanelBottomRight.setRequestFocusEnabled(false);
		gradientPanelBottomRight.setEnabled(false);
		gradientPanelBottomRight.setFocusable(false);
		maskRight.add(gradientPanelBottomRight, cc.xy(1, 3));
		add(maskRight, cc.xywh(5, 2, 1, 7));
		
		//---- areaBelowTabsLeft ----
		areaBelowTabsLeft.setPreferredSize(new Dimension(1, 1));
		// These strips sit in the fixed 1px outer columns, and their 1x1 size does not raise row 9
		// above its 6px floor.
		areaBelowTabsLeft.setMinimumSize(new Dimension(1, 1));
		areaBelowTabsLeft.setEnabled(false);
		areaBelowTabsLeft.setFocusable(false);
		areaBelowTabsLeft.setRequestFocusEnabled(false);
		areaBelowTabsLeft.setVerifyInputWhenFocusTarget(false);
		add(areaBelowTabsLeft, cc.xy(1, 9));
		// Row 9 is split: the outer columns get area-below-tabs strips, while columns 2-5, the
		// full width of the tab including its edges, get the area below the active tab.
		add(areaBelowActiveTab1, cc.xywh(2, 9, 4, 1));
		
		//---- areaBelowTabsRight ----
		areaBelowTabsRight.setEnabled(false);
		areaBelowTabsRight.setFocusable(false);
		areaBelowTabsRight.setMinimumSize(new Dimension(1, 1));
		areaBelowTabsRight.setPreferredSize(new Dimension(1, 1));
		areaBelowTabsRight.setRequestFocusEnabled(false);
		areaBelowTabsRight.setVerifyInputWhenFocusTarget(false);
		add(areaBelowTabsRight, cc.xy(6, 9));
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
	private JAreaBelowTabs areaBelowTabsLeft;
	private JAreaBelowActiveTab areaBelowActiveTab1;
	private JAreaBelowTabs areaBelowTabsRight;
}
