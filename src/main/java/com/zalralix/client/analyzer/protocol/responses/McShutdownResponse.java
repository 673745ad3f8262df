package com.zalralix.client.analyzer.protocol.responses;

import java.io.IOException;

/**
 * Server response sent to the client in response to the user asking to shut down the analyzer. It merely contains
 * a result: Did this go well?
 */
public class McShutdownResponse extends McAbstractAnalyzerResponse {

	private static final long serialVersionUID = 1L;

	public McShutdownResponse(final boolean ok) {
		// Carries the server's result for a user-requested shutdown, unlike the forced shutdown
		// response, which is always ok.
		super(ok);
	}

	@Override
	public boolean accept(final MiVisitor visitor) throws IOException {
		return visitor.shutdownResponse(this);
	}

}
