/*
 * A field value that reports whether it is empty and renders itself as a kernel string.
 */
package com.zalralix.widgets.models;

/** Values. */

public interface MFieldValue {

	public boolean isEmpty();

	public String toKernelString();
}
