/*
 * Common base for the frame kinds, each of which builds one structure draw node.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeStructureNode;

public abstract class MParseTreeBranchFrameGeneral {
	public abstract MDrawTreeStructureNode createDrawTree();
}
