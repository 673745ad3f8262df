/*
 * An immutable operator that holds an argument count, a display title and a name; toString shows
 * the title.
 */
package com.zalralix.widgets.criteriaselector;

/** A basic immutable operator implementation. */
public class MCOperator implements MOperator {
	private final int argumentCount;
	private final String title;
	private final String name;

	public MCOperator(final int argumentCount, final String title, final String name) {
		this.argumentCount = argumentCount;
		this.title = title;
		this.name = name;
	}

	@Override
	public int getArgumentCount() {
		return argumentCount;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		return getTitle();
	}

	/**
	 * True only when the name, title and argument count all match. Because it takes an MOperator,
	 * it overloads Object.equals(Object) rather than overriding it.
	 */
	public boolean equals(final MOperator other) {
		if (name.equals(other.getName()) && title.equals(other.getTitle()) && argumentCount == other.getArgumentCount()) {
			return true;
		} else {
			return false;
		}
	}
}
