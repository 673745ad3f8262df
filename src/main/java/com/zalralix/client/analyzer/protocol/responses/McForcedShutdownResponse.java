package com.zalralix.client.analyzer.protocol.responses;

import java.io.IOException;

/**
 * A {@link MiAnalyzerResponse} that signals that the server has been forced to shut down.
 */
public class McForcedShutdownResponse extends McAbstractAnalyzerResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * A forced shutdown response is always ok.
	 */
	public McForcedShutdownResponse() {
		super(true);
	}

	@Override
	public boolean accept(final MiVisitor visitor) throws IOException {
		// Dispatches to the visitor's forced shutdown callback and returns that callback's boolean
		// unchanged.
		return visitor.forcedShutdownResponse(this);
	}

}
