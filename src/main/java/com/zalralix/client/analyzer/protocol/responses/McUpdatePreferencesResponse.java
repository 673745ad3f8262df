package com.zalralix.client.analyzer.protocol.responses;

import java.io.IOException;

/**
 * Response sent back to the client when the user pushes new preferences to the server. The response contains a flag
 * that indicates whether the request went well.
 */
public class McUpdatePreferencesResponse extends McAbstractAnalyzerResponse {

	private static final long serialVersionUID = 1L;

	public McUpdatePreferencesResponse(final boolean ok) {
		// A false ok signals a failed preferences request through a normal response rather than an
		// exception.
		super(ok);
	}

	@Override
	public boolean accept(final MiVisitor visitor) throws IOException {
		return visitor.updatePreferencesResponse(this);
	}

}
