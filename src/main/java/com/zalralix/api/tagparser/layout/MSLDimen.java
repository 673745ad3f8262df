/*
 * Value type for one layout axis, holding a minimum size, a natural size and a stretch. The
 * instance add methods change the object in place. The static add methods work on a copy made by
 * the copy constructor, which also copies the stretch, so both inputs stay unchanged.
 */
package com.zalralix.api.tagparser.layout;

/** represents a (possibly scalable) dimension: minimum size, natural size and stretch */
class MSLDimen {
	int minimumSize;
	int naturalSize;
	MSLStretch stretch;

	static MSLDimen mkZero() {
		return new MSLDimen(0, 0, MSLStretch.mkLowest());
	}

	MSLDimen() {
		minimumSize = 0;
		naturalSize = 0;
		stretch = new MSLStretch();
	}

	MSLDimen(int minimumSizeP, int naturalSizeP, MSLStretch stretchP) {
		minimumSize = minimumSizeP;
		naturalSize = naturalSizeP;
		stretch = stretchP;
	}

	MSLDimen(MSLDimen dimen) {
		this(dimen.minimumSize, dimen.naturalSize, new MSLStretch(dimen.stretch));
	}

	void zero() {
		minimumSize = 0;
		naturalSize = 0;
		stretch.lowest();
	}

	/**
	 * Shifts both sizes but leaves the stretch alone, e.g. (10, 20) plus 5 gives (15, 25).
	 */
	void add(int offset) {
		minimumSize += offset;
		naturalSize += offset;
	}

	void add(MSLDimen dim) {
		minimumSize += dim.minimumSize;
		naturalSize += dim.naturalSize;
		stretch.add(dim.stretch);
	}

	static MSLDimen add(MSLDimen dimen, int offset) {
		MSLDimen ret = new MSLDimen(dimen);
		ret.add(offset);
		return ret;
	}

	static MSLDimen add(MSLDimen d1, MSLDimen d2) {
		MSLDimen ret = new MSLDimen(d1);
		ret.add(d2);
		return ret;
	}

	@Override
	public String toString() {
		return "MSLDimen[minimumSize="+minimumSize+",naturalSize="+naturalSize+",stretch="+stretch+"]";
	}

}
