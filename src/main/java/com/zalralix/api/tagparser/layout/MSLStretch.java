/*
 * A stretch priority made of an order and a magnitude. Order decides first, and magnitude only
 * compares or adds within the same order. The factories give fixed levels: lowest uses
 * Integer.MIN_VALUE for both, and low, medium and high are magnitude 1 at orders 1 to 3.
 */
package com.zalralix.api.tagparser.layout;

class MSLStretch {

	int magnitude;
	int order;

	static MSLStretch mkLowest() {
		return new MSLStretch(Integer.MIN_VALUE, Integer.MIN_VALUE);
	}

	static MSLStretch mkLow() {
		return new MSLStretch(1, 1);
	}

	static MSLStretch mkMedium() {
		return new MSLStretch(1, 2);
	}

	static MSLStretch mkHigh() {
		return new MSLStretch(1, 3);
	}

	MSLStretch() {
		magnitude = Integer.MIN_VALUE;
		order = Integer.MIN_VALUE;
	}

	MSLStretch(int magnitude, int order) {
		this.magnitude = magnitude;
		this.order = order;
	}

	MSLStretch(MSLStretch s) {
		this(s.magnitude, s.order);
	}

	void lowest() {
		magnitude = Integer.MIN_VALUE;
		order = Integer.MIN_VALUE;
	}

	// addition functions computing the (point-wise!) addition of two stretch values.
	void add(MSLStretch s) {
		if(order == s.order) {
			magnitude += s.magnitude;
		} else if(order < s.order) {
			magnitude = s.magnitude;
			order = s.order;
		}
	}

	/**
	 * Copies s1 first so that neither argument changes.
	 */
	static MSLStretch add(MSLStretch s1, MSLStretch s2) {
		MSLStretch result = new MSLStretch(s1);
		result.add(s2);
		return result;
	}

	boolean greaterThan(MSLStretch s) {
		if(order == s.order) {
			return magnitude > s.magnitude;
		} else {
			return order > s.order;
		}
	}

	/**
	 * On a tie, where neither is greater, s2 is returned; the result is one of the arguments, not
	 * a copy.
	 */
	static MSLStretch max(MSLStretch s1, MSLStretch s2) {
		if(s1.greaterThan(s2)) {
			return s1;
		} else {
			return s2;
		}
	}

	@Override
	public String toString() {
		return "MSLStretch[magnitude=" + magnitude + ",order=" + order + "]";
	}

}
