/*
 * Holds named parameters, reachable by index (bounded by size) or by name through getIndexOf,
 * getParameter and remove. add takes either a built MParameter or a String.
 */
package com.zalralix.api;

public interface MParameterList {

	public interface MParameter {
		String getName();

		String getValue();

		String getModifiedValue();

		String getType();
	}

	int size();

	MParameter get(int indx);

	void add(MParameter parameter);

	void add(String parameter);

	MParameter remove(String name);

	int getIndexOf(String name);

	MParameter getParameter(String name);
}
