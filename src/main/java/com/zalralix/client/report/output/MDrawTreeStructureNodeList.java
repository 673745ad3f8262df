/*
 * Holds an ordered list of structure nodes with no added behaviour.
 */
package com.zalralix.client.report.output;

import java.util.Vector;

@SuppressWarnings("serial")
public class MDrawTreeStructureNodeList extends Vector<MDrawTreeStructureNode>{}
