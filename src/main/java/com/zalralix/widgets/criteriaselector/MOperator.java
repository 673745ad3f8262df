/*
 * Describes a criterion operator: argument count, title, name and equality test.
 */
package com.zalralix.widgets.criteriaselector;

public interface MOperator {

	int getArgumentCount();

	String getTitle();

	String getName();

	boolean equals(MOperator operator);
}
