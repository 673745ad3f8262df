package com.zalralix.client.analyzer.protocol.responses;

/**
 * This class implements some functionality that is common for all {@link MiAnalyzerResponse} implementations.
 */
public abstract class McAbstractAnalyzerResponse implements MiAnalyzerResponse {

	private static final long serialVersionUID = 1L;

	private final boolean ok;

	public McAbstractAnalyzerResponse(final boolean ok) {
		this.ok = ok;
	}

	public boolean isOk() {
		return this.ok;
	}

	/**
	 * The log line for a response is its toString, so a subclass overriding toString also changes
	 * what gets logged.
	 */
	public String toJavaAnalyzerLogString() {
		return toString();
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + " [ok=" + this.ok + "]";
	}

}
