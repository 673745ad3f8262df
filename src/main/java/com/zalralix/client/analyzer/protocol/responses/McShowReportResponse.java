package com.zalralix.client.analyzer.protocol.responses;

import java.io.IOException;

/**
 * Server returns this response when the user has asked for a report. It just lets the caller know the result (ok or
 * failed).
 */
public class McShowReportResponse extends McAbstractAnalyzerResponse {

	private static final long serialVersionUID = 1L;

	public McShowReportResponse(final boolean ok) {
		super(ok);
	}

	@Override
	public boolean accept(final MiVisitor visitor) throws IOException {
		// Each response class calls exactly one visitor method, so a new response type needs a new
		// MiVisitor method.
		return visitor.showReportResponse(this);
	}

}
