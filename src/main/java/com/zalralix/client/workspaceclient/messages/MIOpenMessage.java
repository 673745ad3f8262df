/*
 * Open message naming an analyzer report and template, plus workbench bounds, answered with
 * MIOpenResult.
 */
package com.zalralix.client.workspaceclient.messages;

import java.awt.Rectangle;

public interface MIOpenMessage<T> extends MIMessage<T, MIOpenResult> {

	public String getAnalyzerReportId();

	public String getAnalyzerTemplateId();

	public Rectangle getWorkbenchBounds();

}
