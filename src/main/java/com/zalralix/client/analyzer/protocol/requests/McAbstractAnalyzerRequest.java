/*
 * Base for analyzer requests: a default log string of the simple class name plus " []", and an
 * empty regional format.
 */
package com.zalralix.client.analyzer.protocol.requests;

public abstract class McAbstractAnalyzerRequest implements MiAnalyzerRequest{

	private static final long serialVersionUID = 1L;

	@Override
	public String toJavaAnalyzerLogString(){
		return this.getClass().getSimpleName() + " []";
	}

	public String getRegionalFormat(){
		return "";
	}

}
