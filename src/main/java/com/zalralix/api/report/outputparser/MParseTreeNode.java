/*
 * Base of the drawable specifications. convertLength divides by 65536, so 131072 becomes 2.0
 * without changing the caller's value.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeGraphicsNode;

public abstract class MParseTreeNode {

	public abstract MDrawTreeGraphicsNode createDrawTree(double xmin, double ymin, String linkpath, MSize imageSize);

	protected double convertLength(double length) {
		return length /= 65536;
	}
}
