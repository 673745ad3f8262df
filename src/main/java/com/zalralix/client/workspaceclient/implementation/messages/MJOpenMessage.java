/*
 * Wraps a show-report request and exposes its template id and workbench bounds in the form the
 * message interface expects. The bounds are converted into an AWT Rectangle. The report id getter
 * returns null whatever the request holds.
 */
package com.zalralix.client.workspaceclient.implementation.messages;

import com.zalralix.client.analyzer.protocol.requests.McShowReportRequest;
import com.zalralix.client.analyzer.protocol.requests.McWorkbenchBounds;
import com.zalralix.client.workspaceclient.messages.MIOpenMessage;
import com.zalralix.client.workspaceclient.messages.MIOpenResult;

import java.awt.Rectangle;

public class MJOpenMessage extends MJAbstractMessage<McShowReportRequest, MIOpenResult> implements MIOpenMessage<McShowReportRequest>
{

	public MJOpenMessage(final McShowReportRequest request)
	{
		super(request);
	}

	@Override
	public String getAnalyzerReportId()
	{
		return null;
	}

	@Override
	public String getAnalyzerTemplateId()
	{
		return getRequest().getAnalyzerTemplateId();
	}

	@Override
	public Rectangle getWorkbenchBounds()
	{
		// A new Rectangle is built on each call: bounds of x 10, y 20, width 800 and height 600
		// become Rectangle(10, 20, 800, 600). The request must carry bounds, because they are
		// dereferenced without a check.
		final McWorkbenchBounds workbenchBounds = getRequest().getWorkbenchBounds();
		return new Rectangle(workbenchBounds.getX(), workbenchBounds.getY(), workbenchBounds.getWidth(), workbenchBounds.getHeight());
	}

}
