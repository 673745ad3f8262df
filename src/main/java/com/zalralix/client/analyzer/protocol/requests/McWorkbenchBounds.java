package com.zalralix.client.analyzer.protocol.requests;

import java.io.Serializable;

/**
 * The screen bounds of the workbench that a report is shown in. Sent with the request, so it is
 * serializable.
 */
public class McWorkbenchBounds implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int x;
	private final int y;
	private final int width;
	private final int height;

	public McWorkbenchBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return "[x = " + x + ", y = " + y + ", width = " + width + ", height = " + height + "]";
	}
}
