/*
 * Immutable string wrapper that is compared, hashed and printed by its text.
 */
package com.zalralix.api.tagparser.layout;

public final class MDLHandle {
	private final String value;

	public MDLHandle(String value) {
		this.value = value;
	}

	public String get() {
		return value;
	}

	/**
	 * The wrapped value must be non-null, because equality and hashing dereference it.
	 */
	public boolean equals(MDLHandle o) {
		return value.equals(o.get());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MDLHandle && equals((MDLHandle) o);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return value;
	}
}
