/*
 * Request carrying an analyzer template id and workbench bounds; accept dispatches it to the
 * visitor's showReportRequest. It replaces the base log string with toString, so logs show both
 * fields.
 */
package com.zalralix.client.analyzer.protocol.requests;

import java.io.IOException;

public class McShowReportRequest extends McAbstractAnalyzerRequest{

	private static final long serialVersionUID = 1L;

	private final String analyzerTemplateId;
	private final McWorkbenchBounds workbenchBounds;

	/**
	 * Neither argument is checked; a null one appears as "null" in toString.
	 */
	public McShowReportRequest(String analyzerTemplateId, McWorkbenchBounds workbenchBounds){
		super();
		this.analyzerTemplateId = analyzerTemplateId;
		this.workbenchBounds = workbenchBounds;
	}

	@Override
	public void accept(MiVisitor visitor) throws IOException, InterruptedException{
		visitor.showReportRequest(this);
	}

	public String getAnalyzerTemplateId(){
		return analyzerTemplateId;
	}

	public McWorkbenchBounds getWorkbenchBounds(){
		return workbenchBounds;
	}

	@Override
	public String toJavaAnalyzerLogString(){
		return toString();
	}

	@Override
	public String toString(){
		return this.getClass().getSimpleName() + " [analyzerTemplateId = " + analyzerTemplateId + ", workbenchBounds = " + workbenchBounds + "]";
	}

}
