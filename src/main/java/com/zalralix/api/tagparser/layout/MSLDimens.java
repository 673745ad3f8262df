package com.zalralix.api.tagparser.layout;

/** represents a scalable x dimension together with a fixed y size */
class MSLDimens {
	final MSLDimen x;
	final int y;

	MSLDimens(MSLDimen dim1, int dim2) {
		x = dim1;
		y = dim2;
	}

	/**
	 * Makes a new x dimen so the copy can change x without affecting the source.
	 */
	MSLDimens(MSLDimens dims) {
		this(new MSLDimen(dims.x), dims.y);
	}

}
