package com.zalralix.widgets;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * The tree that the tree column of a tree table paints with: one cell shows one row of the tree,
 * the visible row, at the top of the cell.
 */
public class MJTreeTableTreeRenderer extends JTree {

	private int visibleRow = 0;

	public MJTreeTableTreeRenderer(TreeModel model) {
		super(model);
	}

	public void setVisibleRow(int row) {
		this.visibleRow = row;
	}

	/**
	 * The area of the cell the tree paints in; subclasses may narrow it.
	 */
	protected Rectangle getClipBounds(Rectangle r) {
		return r;
	}

	/**
	 * Paints the tree moved up by the rows above the visible row, clipped to the cell.
	 */
	@Override
	public void paint(Graphics g) {
		final Rectangle clip = getClipBounds(new Rectangle(0, 0, getWidth(), getHeight()));
		final Graphics treeGraphics = g.create();
		try {
			treeGraphics.clipRect(clip.x, clip.y, clip.width, clip.height);
			final Rectangle rowBounds = getRowBounds(visibleRow);
			treeGraphics.translate(0, rowBounds == null ? 0 : -rowBounds.y);
			super.paint(treeGraphics);
		} finally {
			treeGraphics.dispose();
		}
	}
}
