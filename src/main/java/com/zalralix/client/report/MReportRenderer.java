/*
 * Contract for a view that reads a report from a stream and draws it. It offers page and zoom
 * navigation as Swing actions, page count and position, change listeners, and hooks for handling
 * links and supplying images by name.
 */
package com.zalralix.client.report;

import com.zalralix.util.MParserException;

import java.awt.Component;
import java.awt.Image;
import java.io.InputStream;

import javax.swing.Action;
import javax.swing.event.ChangeListener;

public interface MReportRenderer {

	public void reset();

	public void setInputStream(InputStream reportInputStream) throws MParserException;

	void setLinkHandler(MLinkHandler linkHandler);

	void setImageHandler(MImageHandler imageHandler);

	void draw();

	Action getFirstPageAction();

	Action getPreviousPageAction();

	Action getNextPageAction();

	Action getLastPageAction();

	Action getPageDotDotDotAction();

	Action getZoomToActualSizeAction();

	Action getZoomInAction();

	Action getZoomOutAction();

	Action getZoomDotDotDotAction();

	void addChangeListener(ChangeListener s);

	void removeChangeListener(ChangeListener s);

	int getNumberOfPages();

	int getCurrentPage();

	void gotoPage(int currentPage);

	/**
	 * Receives a link string from the report along with the component to handle it in.
	 */
	public static interface MLinkHandler {
		void handleLink(Component parent, String reportLink);
	}

	/**
	 * Resolves an image name used in the report to an Image.
	 */
	public static interface MImageHandler {
		Image getImage(String imageName);
	}

}
