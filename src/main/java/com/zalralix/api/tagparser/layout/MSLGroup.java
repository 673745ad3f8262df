/*
 * Lays out a group's boxes in two columns, closing a subgroup and starting a new one whenever the
 * next box would not fit beside the other column. calcInfo must follow setBoxes, setArraySpacing
 * and setWidth. It assigns each box a column, records each subgroup's box range and per-column
 * size limits, and sums the group height. draw uses that cached state to size each subgroup's
 * columns to the available width and has every box draw itself in its rectangle. getHeight and
 * draw throw if calcInfo has not run.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.favorites.MFavorites;
import com.zalralix.util.MInternalError;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

final class MSLGroup extends MSLTag
{
	// From layout parser:
	private List<?> Boxes = null;

	/**
	 * Elements must be MSLBox instances, since getBox casts each one on access.
	 */
	void setBoxes(List<?> boxes)
	{
		this.Boxes = boxes;
	}

	int getBoxCount()
	{
		return Boxes.size();
	}

	MSLBox getBox(int n)
	{
		return (MSLBox)Boxes.get(n);
	}

	// Stuff for draw:
	private static final class MSubGroupListElem
	{
		/**
		 * from and to are inclusive box indexes. colDimens keeps, per column, the largest minimum
		 * and natural widths and the largest stretch among its boxes.
		 */
		int from, to;
		final MSLDimen[] colDimens = new MSLDimen[2];

		MSubGroupListElem(int fromNumber)
		{
			this.from = fromNumber;
			this.to = fromNumber;
			colDimens[0] = new MSLDimen();
			colDimens[1] = new MSLDimen();
		}

		void zero(int fromBoxNumber)
		{
			from = fromBoxNumber;
			to = fromBoxNumber;
			colDimens[0].zero();
			colDimens[1].zero();
		}

		@Override
		public String toString()
		{
			return "MSubGroupListElem[from=" + from + ",to=" + to + ",colDimens[0]=" + colDimens[0] + ",colDimens[1]=" + colDimens[1] + "]";
		}
	}

	private boolean hasInfo = false;

	private Dimension arraySpacing;
	/**
	 * -1 marks the width as unset; calcInfo throws until setWidth has been called.
	 */
	private int width = -1, height;
	private ArrayList<MSubGroupListElem> subGroups;
	/**
	 * The column, 0 or 1, that calcInfo gives each box; draw reads it to place the box.
	 */
	private int[] colNumbers;

	Dimension getInnerArraySpacing()
	{
		return getBox(0).getArraySpacing();
	}

	void setArraySpacing(Dimension as)
	{
		arraySpacing = as;
	}

	void setWidth(int set)
	{
		width = set;
	}

	void calcInfo()
	{
		int boxCount = getBoxCount();

		if (width == -1) throw new MInternalError("MSLGroup.calcInfo: width not set.");
		final int imageWidth = width - arraySpacing.width;

		MSubGroupListElem sgl;
		MSLDimens b;
		int col;

		subGroups = new ArrayList<MSubGroupListElem>(3);
		colNumbers = new int[boxCount];
		height = 0;

		int extent = 0; // box-count extent in current group
		int[] colY = new int[2]; // y-Position of each column
		col = 0; // present column
		boolean fetchBoxSize = true;
		b = null;

		sgl = new MSubGroupListElem(0);
		int boxNumber = 0;
		// The loop runs one extra pass with boxNumber equal to boxCount, only to close the last
		// subgroup.
		while (boxNumber <= boxCount) {
			if (boxNumber < boxCount) {
				if (fetchBoxSize) {
					fetchBoxSize = false;
					b = getBox(boxNumber).getDimens();
				}
				colNumbers[boxNumber] = col;
			}

			// A subgroup closes when it already holds a box and the next box's minimum width plus
			// the other column's minimum exceeds the width left after spacing. E.g. with
			// imageWidth 300, other column minimum 180 and box minimum 150, 330 > 300 closes it;
			// boxNumber is not advanced, so the same box starts the next subgroup.
			if (boxNumber == boxCount
					|| (extent > 0 && b.x.minimumSize + sgl.colDimens[(col + 1) % 2].minimumSize > imageWidth))
			{
				// Boxes have been placed in group .. summarize
				subGroups.add(sgl);
				sgl = new MSubGroupListElem(0);

				height += Math.max(colY[0], colY[1]);

				if (boxNumber == boxCount) {
					break;
				} else {
					sgl.zero(boxNumber);
					extent = 0;
					colY[0] = 0;
					colY[1] = 0;
					col = 0;
				}
			} else {
				colY[col] += b.y + arraySpacing.height;
				sgl.to = boxNumber;
				sgl.colDimens[col].minimumSize = Math.max(b.x.minimumSize, sgl.colDimens[col].minimumSize);
				sgl.colDimens[col].naturalSize = Math.max(b.x.naturalSize, sgl.colDimens[col].naturalSize);
				sgl.colDimens[col].stretch = MSLStretch.max(b.x.stretch, sgl.colDimens[col].stretch);

				// The next box goes to the shorter column, with ties going to column 0, so the two
				// columns stay balanced by height.
				col = (colY[0] <= colY[1] ? 0 : 1);
				boxNumber++;
				extent++;

				fetchBoxSize = true;
			}
		}
		// height has one more arraySpacing.height than needed ...
		height -= arraySpacing.height;
		hasInfo = true;
	}

	int getHeight()
	{
		if (!hasInfo) {
			throw new MInternalError("MSLGroup: getHeight was called before calcInfo.");
		}
		return height;
	}

	/**
	 * A single-box subgroup spans the full width, or the box's minimum if that is larger, and
	 * moves both columns down. For two-column subgroups, the widths come from the steps below, and
	 * both columns are levelled after each subgroup.
	 */
	public void draw(MSLCardPane.BoxLayoutCallback cb, Point pos, MFavorites.PaneFavorites favs)
	{
		if (!hasInfo) {
			throw new MInternalError("MSLGroup: draw was called before calcInfo.");
		}

		Rectangle rect = new Rectangle(pos.x, pos.y, width, height);
		int sgc = subGroups.size();
		MSubGroupListElem sgl;

		// Calculate column widths for current group
		int[] colWidth = new int[2];
		int[] colY = new int[2]; /* position of each column */
		MSLBox box;
		MSLDimens mbox;

		int col;
		int effWidth = width - arraySpacing.width; // Width without inter-box space

		final int halfWidth = effWidth / 2;
		colY[0] = colY[1] = pos.y;

		for (int i = 0; i < sgc; i++) {
			sgl = subGroups.get(i);

			if (sgl.from == sgl.to) {
				/* There is only one box */
				box = getBox(sgl.from);
				mbox = box.getDimens();

				rect.x = pos.x;
				rect.y = colY[0];
				rect.width = Math.max(width, mbox.x.minimumSize);
				rect.height = mbox.y;

				box.draw(cb, rect, favs);

				colY[0] = (colY[1] += mbox.y + arraySpacing.height);
			} else {
				// When both natural widths fit under half, the width is split evenly with the odd
				// pixel going to column 0, e.g. effWidth 301 gives 151 and 150.
				if (sgl.colDimens[0].naturalSize < halfWidth && sgl.colDimens[1].naturalSize < halfWidth) {
					/* Just fit, GOOD! */
					colWidth[0] = halfWidth + (effWidth % 2);
					colWidth[1] = halfWidth;
				} else {
					/* Does not just fit: adjust space for each field in group */
					final MSLDimen sum = MSLDimen.add(sgl.colDimens[0], sgl.colDimens[1]);
					final int remainder = effWidth - sum.naturalSize;

					colWidth[0] = sgl.colDimens[0].naturalSize;
					colWidth[1] = sgl.colDimens[1].naturalSize;

					// With equal stretch orders, extra space is shared by each column's magnitude
					// over the summed magnitude, and a rounding pixel goes to column 0. E.g. if
					// the summed magnitude is 3 and the columns have 1 and 2, a remainder of 10
					// adds 3 and 6, then 1 more to column 0.
					if (remainder > 0) {
						int leftover = remainder;
						int part;

						/* Spend the extra space */

						if (sgl.colDimens[0].stretch.order == sgl.colDimens[1].stretch.order) {
							colWidth[0] += (part = remainder * sgl.colDimens[0].stretch.magnitude / sum.stretch.magnitude);
							leftover -= part;
							colWidth[1] += (part = remainder * sgl.colDimens[1].stretch.magnitude / sum.stretch.magnitude);
							leftover -= part;

							if (leftover != 0) {
								/* Distribute last part */
								colWidth[0]++;
								leftover--;
							}

							if (leftover != 0) {
								throw new MInternalError("MSLGroup.draw: No (stretch) space (" + leftover + ") should be left.");
							}
						}
						/* They are in different stretch order */
						/* Give all to the one with highest order */
						else if (sgl.colDimens[0].stretch.order == sum.stretch.order) {
							// With different stretch orders, the column whose order matches the
							// summed stretch's order takes all the extra space.
							colWidth[0] += remainder;
						} else {
							colWidth[1] += remainder;
						}
					} else if (remainder < 0) {
						// Overflow is removed from each column in proportion to its slack between
						// natural and minimum width, and one rounding pixel is taken from column 0
						// if it still has slack. E.g. overflow 10 with slacks 20 and 10 removes 6
						// and 3, then 1 more from column 0.
						int leftover = -remainder;
						int part;

						/* Compress the spacing, without going below minimum size */
						final int maxShrink = sum.naturalSize - sum.minimumSize;
						final int[] shrink = new int[2];

						shrink[0] = sgl.colDimens[0].naturalSize - sgl.colDimens[0].minimumSize;
						shrink[1] = sgl.colDimens[1].naturalSize - sgl.colDimens[1].minimumSize;

						part = shrink[0] * -remainder / maxShrink;
						colWidth[0] -= part;
						shrink[0] -= part;
						leftover -= part;
						part = shrink[1] * -remainder / maxShrink;
						colWidth[1] -= part;
						shrink[1] -= part;
						leftover -= part;

						if (leftover != 0) {
							if (shrink[0] != 0) {
								colWidth[0]--;
							} else {
								colWidth[1]--;
							}
							leftover--;
						}

						if (leftover != 0) {
							throw new MInternalError("MSLGroup.draw: No (shrink) space (" + leftover + ")" + "should be left.");
						}
					}
				}

				final int colX[] = new int[2];
				// x-Position of each column
				colX[0] = pos.x;
				// Column 1 starts after column 0's width plus the horizontal box spacing.
				colX[1] = pos.x + colWidth[0] + arraySpacing.width;

				// Boxes are drawn in index order, each below the previous box in the column chosen
				// by calcInfo.
				for (int boxNumber = sgl.from; boxNumber <= sgl.to; boxNumber++) {
					col = colNumbers[boxNumber];

					box = getBox(boxNumber);
					mbox = box.getDimens();
					rect.x = colX[col];
					rect.y = colY[col];
					rect.width = colWidth[col];
					rect.height = mbox.y;

					box.draw(cb, rect, favs);

					colY[col] += mbox.y + arraySpacing.height;
				}

				/* Align both columns to the lower one */
				colY[0] = colY[1] = Math.max(colY[0], colY[1]);
			}
		}
	}

	@Override
	public String toString()
	{
		String ret = "";
		for (int i = 0; i < getBoxCount(); i++) {
			ret += getBox(i).toString();
		}
		return ret;
	}
}
