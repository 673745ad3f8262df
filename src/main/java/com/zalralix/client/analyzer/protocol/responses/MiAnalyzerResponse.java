package com.zalralix.client.analyzer.protocol.responses;

import java.io.IOException;
import java.io.Serializable;

/**
 * A {@link MiAnalyzerResponse} is passed back from the server process to the client.
 */
public interface MiAnalyzerResponse extends Serializable {

	/**
	 * The visitor pattern is used to get rid of
	 * {@code if (response instanceof ...)}-like statements in the client.
	 * 
	 * @param visitor
	 *            will be called back as part of this operation.
	 * @return the result of the visitor call for this response.
	 * @throws IOException
	 *             if the visitor fails with an I/O error
	 */
	public boolean accept(MiVisitor visitor) throws IOException;

	/**
	 * The response visitor, with one callback per response type.
	 */
	public interface MiVisitor {

		/**
		 * Every response class calls exactly one of these from accept. A new response type needs a
		 * method here, and every visitor implementation must then handle it.
		 */
		public boolean updatePreferencesResponse(McUpdatePreferencesResponse response) throws IOException;

		public boolean showReportResponse(McShowReportResponse response) throws IOException;

		public boolean startedResponse(McStartedResponse response) throws IOException;

		public boolean shutdownResponse(McShutdownResponse response) throws IOException;

		public boolean forcedShutdownResponse(McForcedShutdownResponse response) throws IOException;

		public boolean needsSaveResponse(McNeedsSaveResponse response) throws IOException;
	}
}
