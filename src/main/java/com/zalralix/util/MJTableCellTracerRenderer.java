package com.zalralix.util;

/**
 * A renderer component that MJTableCellTracer puts over the cell under the mouse, so that it gets
 * the mouse events itself.
 */
public interface MJTableCellTracerRenderer {
	/** Readies the component to process events before it is added over the cell. */
	void prepareProcessEventRenderer();
}
