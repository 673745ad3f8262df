package com.zalralix.api.tagparser.layout;

import com.zalralix.api.favorites.MFavorites;

import java.awt.Dimension;
import java.awt.Rectangle;

///////////////////////////////////////////////////////////////////////////////////////
//
// MSLBox
//
// Abstract base class for fields, variables and arrays.
//
///////////////////////////////////////////////////////////////////////////////////////

abstract /* package */class MSLBox extends MSLTag {
	/**
	 * calcInfo must end by calling this. Otherwise getDimens returns null and recomputes on every
	 * call.
	 */
	protected void setDimens(MSLDimens d) {
		dimens = d;
	}

	//
	// Delayed computation of the dimensions, so that we may be sure to have all
	// our
	// children set when we compute it (the children may at the time the box is
	// constructed,
	// still be missing fields/variables etc).
	//
	MSLDimens getDimens() {
		// The dimensions are computed once and cached, so children changed after the first call
		// are not reflected.
		if (dimens == null) {
			calcInfo();
		}
		return dimens;
	}

	//
	// Computes the natural/min/max size info, called only from getDimens.
	// Should be implemented by each subclass.
	//
	protected abstract void calcInfo();

	public abstract void draw(
			MSLCardPane.BoxLayoutCallback boxLayout,
			Rectangle r,
			MFavorites.PaneFavorites favorites);

	abstract Dimension getArraySpacing();

	abstract boolean allowPrecedingVerticalLine();

	abstract void setPostVerticalLine();

	// These are used to determine whether to draw vertical lines between the
	// columns.
	abstract void increaseHorizontalPos(int i);

	private MSLDimens dimens;
}
