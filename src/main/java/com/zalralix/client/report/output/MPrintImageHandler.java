/*
 * Image handler that ignores the requested file name and always returns the image from the
 * /images/ie.png class-path resource.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.report.MReportRenderer;

import java.awt.Image;

import javax.swing.ImageIcon;

public class MPrintImageHandler implements MReportRenderer.MImageHandler {

	@Override
	public Image getImage(final String filename) {
		final ImageIcon ii = new ImageIcon(this.getClass().getResource("/images/ie.png"));
		return ii.getImage();
	}
}
