package com.zalralix.util;

/**
 * Mutable holders of a value, for values set from inner classes and other threads.
 */
public final class MProperty {

	private MProperty() {
	}

	public static final class Boolean {
		private volatile boolean value;

		public Boolean(boolean value) {
			this.value = value;
		}

		public boolean get() {
			return value;
		}

		public void set(boolean value) {
			this.value = value;
		}
	}

	public static final class String {
		private volatile java.lang.String value;

		public String(java.lang.String value) {
			this.value = value;
		}

		public java.lang.String get() {
			return value;
		}

		public void set(java.lang.String value) {
			this.value = value;
		}
	}

}
