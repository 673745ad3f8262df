package com.zalralix.api.tagparser.layout;

import com.zalralix.api.favorites.MFavorites;
import com.zalralix.util.MInternalError;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

///////////////////////////////////////////////////////////////////////////////////////
//
// MSLArray
//
// FullPaneLayout has rows, rows contains boxes. If a box contains an array
// then this Array may contain new rows. The Array then is the common structure
// for a rectangle of boxes.
//
///////////////////////////////////////////////////////////////////////////////////////

/* package */final class MSLArray extends MSLBox {

	/**
	 * Every other method reads Rows, so this must be called first. Each element must be an MSLRow,
	 * or getRow fails on the cast.
	 */
	void setRows(List<?> r) {
		Rows = r;
	}

	int getRowCount() {
		return Rows.size();
	}

	MSLRow getRow(int i) {
		return (MSLRow)Rows.get(i);
	}

	MSLBox getBox(int r, int i) {
		return getRow(r).getBox(i);
	}

	@Override
	protected void calcInfo() {
		// This assumes at least one row and that every row has as many boxes as row 0, which sets
		// the column count.
		int rowCount = getRowCount();
		int colCount = getRow(0).getBoxCount();

		// Compute columns widths and rows heights.
		colDimens = new MSLDimen[colCount];
		for (int i = 0; i < colDimens.length; i++) {
			colDimens[i] = new MSLDimen();
			colDimens[i].zero();
		}
		heights = new int[rowCount];
		for (int j = 0; j < rowCount; j++) {
			boolean needLine = false; // Does this row require a vertical line
			// between some of it's boxes?
			heights[j] = 0;
			for (int k = 0; k < colCount; k++) {
				//
				// Set the position of this box, for the vertical line drawing.
				//
				getRow(j).getBox(k).increaseHorizontalPos(k);
				//
				// If there's more than one row, allow preceding vertical line.
				// Even if the box yields false when asked for whether it allows
				// a preceding vertical line, it may happen that one of it's
				// children
				// does allow a preceding vertical line, in which case we need to
				// put
				// down the vertical lines.
				//
				if (!nestedArray || rowCount > 1) {
					// The first box of a row never asks for a line; only boxes after it can.
					if (k > 0) {
						needLine = getRow(j).getBox(k).allowPrecedingVerticalLine() ||
								needLine;
					}
				}
				// Take previously computed column with into account
				MSLDimen colI = colDimens[k];
				MSLDimens dimenJK = getBox(j, k).getDimens();
				// A column gets the largest minimum and natural width of its boxes, and the
				// largest stretch.
				colDimens[k] = new MSLDimen(
						Math.max(colI.minimumSize, dimenJK.x.minimumSize), //
						Math.max(colI.naturalSize, dimenJK.x.naturalSize),
						MSLStretch.max(colI.stretch, dimenJK.x.stretch));
				// A row's height is the tallest box in it.
				heights[j] = Math.max(heights[j], dimenJK.y);
			}
			//
			// If some of the boxes require a vertical line, tell the first box
			// to put one down.
			//
			if (needLine) {
				getRow(j).getBox(0).setPostVerticalLine();
			}
		}
		// Compute array dimensions
		Dimension arraySpacing = getArraySpacing();
		// Reserve spacing
		// If the array contains only one column, there is no spacing.
		Dimension CPArrayExtra = MSLLayoutMetrics.CPArrayExtra;
		// Compute natural and minimum width of all the boxes
		MSLDimen dimensX = MSLDimen.mkZero();
		for (int k = 0; k < colCount; k++) {
			dimensX.add(colDimens[k]);
		}
		// With 3 columns of natural width 50, spacing 4 and an extra width of 10, the natural
		// width is 150 + 2*4 + 10 = 168.
		dimensX.add((colCount - 1) * arraySpacing.width + CPArrayExtra.width);
		// Total height of all rows plus row spacing
		int y = 0;
		for (int j = 0; j < rowCount; j++) {
			y += heights[j];
		}
		// One row gives no row spacing, just the extra height.
		int yExtra = (rowCount - 1) * arraySpacing.height + CPArrayExtra.height;
		setDimens(new MSLDimens(dimensX, y + yExtra));
	}

	@Override
	Dimension getArraySpacing() {
		// The spacing comes from the top-left box. If that box is itself an array, it recurses.
		return getBox(0, 0).getArraySpacing();
	}

	/**
	 * This becomes true only once a parent asks this array allowPrecedingVerticalLine. After that,
	 * a nested single-row array leaves its lines to the parent.
	 */
	private boolean nestedArray = false;

	@Override
	public void draw(MSLCardPane.BoxLayoutCallback boxLayout, Rectangle r, MFavorites.PaneFavorites favorites) {

		int rowCount = getRowCount();
		int colCount = getRow(0).getBoxCount();
		int widths[] = new int[colCount];

		//
		// Distribute the available space into the columns. First compute the
		// space left.
		// That amount of space is split into different stretch orders: first
		// come the 0th,
		// then the 1st, etc. each order's space is then computed by the weights
		// of each
		// column.
		//
		int spaceLeft = r.width - getDimens().x.naturalSize;

		// Initialize columns widths to default width
		for (int i = 0; i < colCount; i++) {
			widths[i] = colDimens[i].naturalSize;
		}
		if (spaceLeft > 0) {
			// Use available space we can stretch
			int totalStretch = getDimens().x.stretch.magnitude;
			int s = getDimens().x.stretch.order;
			int spaceLeftToDistribute = spaceLeft;
			// Add proportional part to the widths...
			for (int i = 0; i < colCount; i++) {
				MSLDimen ci = colDimens[i];
				if (ci.stretch.order == s) {
					// Only columns of the array's own stretch order grow. For example, spaceLeft
					// 10 with magnitudes 1, 1 and 1 (total 3) gives each column 3, with 1 left
					// over.
					int I = (ci.stretch.magnitude * spaceLeft) / totalStretch;
					widths[i] += I;
					spaceLeftToDistribute -= I;
				}
			}
			// Distribute left over, so we use all available space
			for (int i = 0; i < colCount && spaceLeftToDistribute > 0; i++) {
				// The left-over pixels go one per matching column from the left, so the 10 above
				// ends as 4, 3, 3. Any more than one pass can hand out throws below.
				if (colDimens[i].stretch.order == s) {
					widths[i]++;
					spaceLeftToDistribute--;
				}
			}
			// There should be not left of the spaceLeftToDistribute now
			if (spaceLeftToDistribute != 0) {
				throw new MInternalError("No (stretch) space should be left.");
			}
		} else if (spaceLeft < 0) {
			// Otherwise if we run out of space, do shrinks.
			int[] availableShrinks = new int[colCount];
			// Each column shrinks in proportion to its own slack (natural minus minimum width).
			int totalShrink = getDimens().x.naturalSize - getDimens().x.minimumSize;
			int amountToShrink = -spaceLeft;
			int spaceLeftToDistribute = amountToShrink;
			for (int i = 0; i < colCount; i++) {
				MSLDimen ci = colDimens[i];
				availableShrinks[i] = ci.naturalSize - ci.minimumSize;
				// For example, shrinking by 5 with slacks 4 and 6 (total 10) takes 2 and 3.
				int I = (availableShrinks[i] * amountToShrink) / totalShrink;
				widths[i] -= I;
				availableShrinks[i] -= I;
				spaceLeftToDistribute -= I;
			}
			for (int i = 0; i < colCount && spaceLeftToDistribute > 0; i++) {
				if (availableShrinks[i] > 0) {
					widths[i]--;
					spaceLeftToDistribute--;
				}
			}
			if (spaceLeftToDistribute != 0) {
				throw new MInternalError("No (shrink) space should be left.");
			}
		}

		// Use array spacing to get actual distance between rows and columns.
		//
		// Upper left corner of array
		Point r0 = new Point(r.x + MSLLayoutMetrics.CPArrayInnerPos.x, r.y + MSLLayoutMetrics.CPArrayInnerPos.y);
		// The first column starts at the array's inner offset. Each following column starts one
		// column width plus one spacing further on, and rows are placed the same way.
		Dimension arraySpacing = getArraySpacing();
		// Compute the actual column start positions
		int xs[] = new int[colCount];
		int xpos = r0.x;
		for (int i = 0; i < colCount; i++) {
			xs[i] = xpos;
			xpos += arraySpacing.width + widths[i];
		}
		// Compute the actual row start positions.
		int ys[] = new int[rowCount];
		int ypos = r0.y;
		for (int i = 0; i < rowCount; i++) {
			ys[i] = ypos;
			ypos += arraySpacing.height + heights[i];
		}
		// Using all the above information, draw.
		Rectangle box = new Rectangle();
		for (int j = 0; j < rowCount; j++) {
			for (int k = 0; k < colCount; k++) {
				MSLBox b = getBox(j, k);
				box.x = xs[k];
				box.y = ys[j];
				box.width = widths[k];
				// Boxes get their column's width but their own height, not the row's, so shorter
				// boxes sit at the top of the row.
				box.height = b.getDimens().y;
				b.draw(boxLayout, box, favorites);
			}
		}
	}

	//
	// A box may be a Field/Variable (in which case it returns false for both
	// functions).
	// Otherwise it returns whatever value the (only) child box returns.
	//
	@Override
	boolean allowPrecedingVerticalLine() {
		// This call has a side effect: it marks the array as nested, which changes how calcInfo
		// decides on vertical lines.
		nestedArray = true;
		boolean result = false;
		// Only a single-row array can report true, and only because of a box after its first.
		if (getRowCount() == 1) {
			MSLRow r = getRow(0);
			int len = r.getBoxCount();
			for (int i = 1; i < len; i++) {
				result = result || r.getBox(i).allowPrecedingVerticalLine();
			}
		}
		return result;
	}

	@Override
	final void setPostVerticalLine() {// Do nothing
	}

	/**
	 * A multi-row array ignores the column position. A single-row array passes the same index to
	 * each of its boxes.
	 */
	@Override
	final void increaseHorizontalPos(int i) {
		if (getRowCount() == 1) {
			MSLRow r = getRow(0);
			int len = r.getBoxCount();
			for (int j = 0; j < len; j++) {
				r.getBox(j).increaseHorizontalPos(i);
			}
		}
	}

	@Override
	public String toString() {
		String str = "Array:\n";
		for (int i = 0; i < getRowCount(); i++) {
			str += getRow(i).toString();
		}
		return str;
	}

	private MSLDimen[] colDimens;
	private int[] heights;
	private List<?> Rows = null;
}
