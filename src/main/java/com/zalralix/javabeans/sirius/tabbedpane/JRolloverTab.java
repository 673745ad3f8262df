/*
 * Draws a tab as a grid of layered pieces: a two-part gradient body with a two-tone top line, a
 * left and a right edge column each built inside a JMask, the icon-and-text content over the body,
 * and a JAreaBelowTabs strip along the bottom row. Everything is created and placed once in
 * initComponents, and getIconAndText is the only way in. Several pieces share cells, and Swing
 * paints children added earlier above those added later, so the order of the add calls decides
 * what shows on top.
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

public class JRolloverTab extends JCellRenderer{
	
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
	
	/**
	 * Returns the same panel that sits in the tab's grid, so changes to its icon or label show in
	 * this tab.
	 */
	public JIconAndTextInTab getIconAndText(){
		return iconAndText;
	}
	
	public JRolloverTab(){
		super();
		initComponents();
	}
	
	private void initComponents(){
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
		
		CellConstraints cc=new CellConstraints();

		setBorder(null);
		
		// Zero X and Y alignment asks box-style parent layouts to line the tab up by its left and
		// top edges.
		this.setAlignmentX(0.0f);
		this.setAlignmentY(0.0f);
		this.setBackground(Color.pink);
		this.setOpaque(false);
		// Six columns: a 1 pixel spacer, left edge, content, growing content, right edge and
		// another spacer. Seven rows: a 5 pixel top gap, five body rows of which the first is at
		// least 5 pixels, and a bottom row of at least 6 pixels for the strip. Only the strip, in
		// row 7, reaches the spacers, and nothing uses row 1.
		this.setLayout(new FormLayout(
		"1px, pref, pref, pref:grow, pref, 1px",
		"fill:5px, fill:max(pref;5px), fill:pref, fill:pref:grow, fill:pref:grow, fill:pref, fill:max(pref;6px)"));

        //---- iconAndText ----
        iconAndText.setVerifyInputWhenFocusTarget(false);
        iconAndText.setRequestFocusEnabled(false);
        iconAndText.setFocusable(false);
        iconAndText.setInheritsPopupMenu(false);
        iconAndText.setMinimumSize(new Dimension(80, 15));
        iconAndText.setBorder(new EmptyBorder(0, 6, 0, 17));
        // Covers columns 3 and 4, rows 2 to 6, over both gradients and the top line; LEFT keeps it
        // at its preferred width instead of stretching across the growing column, and the 6 and 17
        // pixel insets hold the text off the edges.
        add(iconAndText, cc.xywh(3,2,2,5, CellConstraints.LEFT, CellConstraints.DEFAULT));

        //======== topTabLine ========
        topTabLine.setBorder(new CompoundBorder(
        	new MatteBorder(1, 0, 0, 0, new Color(170, 170, 170)),
        	new MatteBorder(1, 0, 0, 0, Color.white)));
        topTabLine.setOpaque(false);
        topTabLine.setEnabled(false);
        topTabLine.setFocusable(false);
        topTabLine.setRequestFocusEnabled(false);
        topTabLine.setVerifyInputWhenFocusTarget(false);
        topTabLine.setLayout(null);
        // Row 2 only: its grey-over-white lines form the tab's top outline, painted above the
        // gradient added next.
        add(topTabLine,cc.xywh(3,2,2,1));

        //---- gradientPanelTop ----
        gradientPanelTop.setBackground(new Color(228, 228, 228));
        gradientPanelTop.setBackground2(new Color(226, 226, 226));
        gradientPanelTop.setVerifyInputWhenFocusTarget(false);
        gradientPanelTop.setRequestFocusEnabled(false);
        gradientPanelTop.setEnabled(false);
        gradientPanelTop.setFocusable(false);
        // The body gradient is split in two: this upper part spans rows 2 to 4 and the lower one
        // rows 5 and 6, each with its own color pair.
        add(gradientPanelTop, cc.xywh(3,2,2,3));

        //---- gradientPanelBottom ----
        gradientPanelBottom.setBackground(new Color(223, 225, 228));
        gradientPanelBottom.setBackground2(new Color(232, 232, 232));
        gradientPanelBottom.setVerifyInputWhenFocusTarget(false);
        gradientPanelBottom.setRequestFocusEnabled(false);
        gradientPanelBottom.setEnabled(false);
        gradientPanelBottom.setFocusable(false);
        add(gradientPanelBottom, cc.xywh(3,5,2,2));

        //======== maskLeft ========
        maskLeft.setMaskResource("images/TabLeftInactiveMask.gif");
        // The 5 pixel preferred width sets how wide outer column 2 is, since that column is sized
        // by preference.
        maskLeft.setMinimumSize(new Dimension(5, 5));
        maskLeft.setPreferredSize(new Dimension(5, 20));
        maskLeft.setOpaque(false);
        maskLeft.setMaskImageBorderAlpha(0);

        // Inner rows: a 5 pixel corner row, then two growing rows. The upper gradient spans rows 1
        // and 2 and the lower row 3, while the corner image and the side line sit over them, added
        // first so they paint on top.
        maskLeft.setLayout(new FormLayout("pref", "fill:5px, fill:pref:grow, fill:pref:grow"));

	        //---- leftEdgeTop ----
	        leftEdgeTop.setResource("images/TabLeftInactive.gif");
	        leftEdgeTop.setOpaque(false);
	        leftEdgeTop.setForeground(Color.white);
	        maskLeft.add(leftEdgeTop, cc.xy(1,1));

	        //---- leftEdge ----
	        leftEdge.setBorder(new CompoundBorder(
	        		new MatteBorder(0, 1, 0, 0, new Color(170, 170, 170)),
	        		new MatteBorder(0, 1, 0, 0, Color.white)));
	        leftEdge.setVerifyInputWhenFocusTarget(false);
	        leftEdge.setRequestFocusEnabled(false);
	        leftEdge.setEnabled(false);
	        leftEdge.setFocusable(false);
	        leftEdge.setOpaque(false);
	        leftEdge.setLayout(null);
	        // Spans both growing rows, so the grey-over-white side line runs from below the corner
	        // image to the bottom of the body.
	        maskLeft.add(leftEdge, cc.xywh(1,2,1,2));

	        //---- gradientPanelTopLeft ----
	        gradientPanelTopLeft.setBackground(new Color(228, 228, 228));
	        gradientPanelTopLeft.setBackground2(new Color(226, 226, 226));
	        gradientPanelTopLeft.setVerifyInputWhenFocusTarget(false);
	        gradientPanelTopLeft.setRequestFocusEnabled(false);
	        gradientPanelTopLeft.setEnabled(false);
	        gradientPanelTopLeft.setFocusable(false);
	        gradientPanelTopLeft.setOpaque(false);
	        maskLeft.add(gradientPanelTopLeft, cc.xywh(1,1,1,2));

	        //---- gradientPanelBottomLeft ----
	        gradientPanelBottomLeft.setBackground(new Color(223, 225, 228));
	        gradientPanelBottomLeft.setBackground2(new Color(232, 232, 232));
	        gradientPanelBottomLeft.setVerifyInputWhenFocusTarget(false);
	        gradientPanelBottomLeft.setRequestFocusEnabled(false);
	        gradientPanelBottomLeft.setEnabled(false);
	        gradientPanelBottomLeft.setFocusable(false);
	        gradientPanelBottomLeft.setOpaque(false);
	        maskLeft.add(gradientPanelBottomLeft, cc.xy(1,3));

	    // Rows 2 to 6, the same as the content, so the edge and the body end together above the
	    // strip.
	    add(maskLeft, cc.xywh(2,2,1,5));

        //======== maskRight ========
        maskRight.setMaskResource("images/TabRightInactiveMask.gif");
        maskRight.setMaskImageBorderAlpha(0);
        maskRight.setMinimumSize(new Dimension(5, 10));
        maskRight.setPreferredSize(new Dimension(5, 20));
        maskRight.setOpaque(false);

        // The first row here is max(pref;5px): 5 pixels, or the corner image's preferred height if
        // that is larger.
        maskRight.setLayout(new FormLayout("pref", "fill:max(pref;5px), fill:pref:grow, fill:pref:grow"));

	        //---- rightEdgeTop ----
	        rightEdgeTop.setResource("images/TabRightInactive.gif");
	        rightEdgeTop.setOpaque(false);
	        rightEdgeTop.setForeground(Color.white);
	        maskRight.add(rightEdgeTop, cc.xy(1,1));

	        //---- rightEdge ----
	        rightEdge.setBorder(new CompoundBorder(
	        		new MatteBorder(0, 0, 0, 1, new Color(170, 170, 170)),
	        		new MatteBorder(0, 0, 0, 1, Color.white)));
	        rightEdge.setVerifyInputWhenFocusTarget(false);
	        rightEdge.setRequestFocusEnabled(false);
	        rightEdge.setOpaque(false);
	        rightEdge.setEnabled(false);
	        rightEdge.setFocusable(false);
	        rightEdge.setLayout(null);
	        // Mirrors the left edge, with the two-tone line on the right side.
	        maskRight.add(rightEdge, cc.xywh(1,2,1,2));

	        //---- gradientPanelTopRight ----
	        gradientPanelTopRight.setBackground(new Color(228, 228, 228));
	        gradientPanelTopRight.setBackground2(new Color(226, 226, 226));
	        gradientPanelTopRight.setVerifyInputWhenFocusTarget(false);
	        gradientPanelTopRight.setRequestFocusEnabled(false);
	        gradientPanelTopRight.setEnabled(false);
	        gradientPanelTopRight.setFocusable(false);
	        gradientPanelTopRight.setOpaque(false);
	        maskRight.add(gradientPanelTopRight, cc.xywh(1,1,1,2));

	        //---- gradientPanelBottomRight ----
	        gradientPanelBottomRight.setBackground(new Color(223, 225, 228));
	        gradientPanelBottomRight.setBackground2(new Color(232, 232, 232));
	        gradientPanelBottomRight.setVerifyInputWhenFocusTarget(false);
	        gradientPanelBottomRight.setRequestFocusEnabled(false);
	        gradientPanelBottomRight.setEnabled(false);
	        gradientPanelBottomRight.setFocusable(false);
	        gradientPanelBottomRight.setOpaque(false);
	        maskRight.add(gradientPanelBottomRight, cc.xy(1,3));

		// Column 5, rows 2 to 6, framing the content on the right as maskLeft does on the left.
		add(maskRight,cc.xywh(5,2,1,5));

        //---- areaBelowTabs ----

        add(areaBelowTabs, cc.xywh(1,7,6,1));
	}
	
}
