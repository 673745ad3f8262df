/*
 * Immutable pair of frame flags, underline and post-vertical-line, with three shared presets
 * covering neither flag, underline only, and both; construction and presets are reachable only
 * within this package.
 */
package com.zalralix.api.tagparser.layout;

public final class MSLFrameStyle
{
	private final boolean underline;
	private final boolean postVerticalLine;

	MSLFrameStyle(boolean underline, boolean postVerticalLine)
	{
		this.underline = underline;
		this.postVerticalLine = postVerticalLine;
	}

	public boolean isUnderline()
	{
		return underline;
	}

	public boolean isPostVerticalLine()
	{
		return postVerticalLine;
	}

	static final MSLFrameStyle Empty = new MSLFrameStyle(false, false);
	static final MSLFrameStyle Underline = new MSLFrameStyle(true, false);
	static final MSLFrameStyle Frog = new MSLFrameStyle(true, true);
}
