package com.zalralix.client.analyzer.protocol.responses;

import java.io.IOException;

/**
 * A {@link MiAnalyzerResponse} that the server sends to signal that it has just started.
 */
public class McStartedResponse extends McAbstractAnalyzerResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * A started response is always ok.
	 */
	public McStartedResponse() {
		super(true);
	}

	@Override
	public boolean accept(final MiVisitor visitor) throws IOException {
		// isOk is always true for this response, because the constructor fixes it.
		return visitor.startedResponse(this);
	}

}
