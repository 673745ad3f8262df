/*
 * Shutdown request that implements the interface directly, not the abstract base, so it lacks
 * getRegionalFormat; it logs just its simple class name.
 */
package com.zalralix.client.analyzer.protocol.requests;

import java.io.IOException;

public class McShutdownRequest implements MiAnalyzerRequest{

	private static final long serialVersionUID = 1L;

	@Override
	public void accept(MiVisitor visitor) throws IOException, InterruptedException{
		visitor.shutdownRequest(this);
	}

	@Override
	public String toJavaAnalyzerLogString(){
		return toString();
	}

	@Override
	public String toString(){
		return this.getClass().getSimpleName();
	}

}
