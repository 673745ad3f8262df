/*
 * Defines the serializable request type and a visitor with one method per request type; each
 * request's accept calls its matching visitor method, so handlers dispatch on type without
 * instanceof.
 */
package com.zalralix.client.analyzer.protocol.requests;

import java.io.IOException;
import java.io.Serializable;

public interface MiAnalyzerRequest extends Serializable{

	void accept(MiVisitor visitor) throws IOException, InterruptedException;

	String toJavaAnalyzerLogString();

	/**
	 * Adding a request type needs a new method here and in every visitor implementation.
	 */
	public interface MiVisitor{

		void showReportRequest(McShowReportRequest request) throws IOException, InterruptedException;

		void shutdownRequest(McShutdownRequest request) throws IOException, InterruptedException;

		void forcedShutdownRequest(McForcedShutdownRequest request) throws IOException, InterruptedException;

		void updatePreferencesRequest(McUpdatePreferencesRequest request) throws IOException, InterruptedException;

		void needsSaveRequest(McNeedsSaveRequest request) throws IOException, InterruptedException;

	}
}
