package com.zalralix.util;

import java.awt.Dimension;
import java.awt.Point;

/**
 * The space an island of a card pane takes around its content; MJIsland draws its border inside
 * these.
 */
public abstract class MLayoutMetrics {
	/** Where the content of an island starts, below its title. */
	public static final Point CPIslandInnerPos = new Point(8, 4);
	/** The width and height an island adds to its content, its title not counted. */
	public static final Dimension CPIslandExtra = new Dimension(16, 12);
	/** The space between islands in an array. */
	public static final Dimension CPArraySpaceIsland = new Dimension(4, 4);
}
