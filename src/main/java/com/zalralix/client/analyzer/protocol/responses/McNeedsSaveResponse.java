/*
 * A response holding just the ok flag given to its constructor, dispatched to the visitor's
 * needsSaveResponse callback.
 */
package com.zalralix.client.analyzer.protocol.responses;

import java.io.IOException;

public class McNeedsSaveResponse extends McAbstractAnalyzerResponse {

	private static final long serialVersionUID = 1L;

	public McNeedsSaveResponse(final boolean ok) {
		super(ok);
	}

	@Override
	public boolean accept(final MiVisitor visitor) throws IOException {
		return visitor.needsSaveResponse(this);
	}

}
