/*
 * Three-valued flag cycling NEITHER to TRUE to FALSE and back via next3State; only TRUE converts
 * to true, and fromBoolean never yields NEITHER.
 */
package com.zalralix.widgets;

public enum MCThreeStateBoolean {
	NEITHER {
		@Override
		public boolean isNeither() {
			return true;
		}

		@Override
		public MCThreeStateBoolean next3State() {
			return TRUE;
		}
	},
	FALSE {
		@Override
		public MCThreeStateBoolean next3State() {
			return NEITHER;
		}
	},
	TRUE {
		@Override
		public boolean toBoolean() {
			return true;
		}
		@Override
		public MCThreeStateBoolean next3State() {
			return FALSE;
		}
	};
	/**
	 * NEITHER and FALSE both inherit false here.
	 */
	public boolean toBoolean() {
		return false;
	}
	public boolean isNeither() {
		return false;
	}
	public abstract MCThreeStateBoolean next3State();
	static public MCThreeStateBoolean fromBoolean(final boolean flag) {
		return flag ? TRUE : FALSE;
	}
}
