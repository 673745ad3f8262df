/*
 * Request with no data; accept dispatches it to the visitor's forcedShutdownRequest method.
 */
package com.zalralix.client.analyzer.protocol.requests;

import java.io.IOException;

public class McForcedShutdownRequest extends McAbstractAnalyzerRequest{

	private static final long serialVersionUID = 1L;

	@Override
	public void accept(MiVisitor visitor) throws IOException, InterruptedException{
		visitor.forcedShutdownRequest(this);
	}
}
