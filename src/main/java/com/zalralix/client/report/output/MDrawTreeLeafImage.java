/*
 * Places a named image in a report rectangle. initialize fetches the image, builds a transform
 * that moves and scales it into the box, and registers the painted area as a link. draw paints the
 * image with that transform on the second graphics context, so initialize must run first.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.report.MReportRenderer;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class MDrawTreeLeafImage extends MDrawTreeGraphicsNode {
	private String imageName;
	private AffineTransform moveAndScale;
	private Image image;
	private double left, top, right, bottom;
	private String url;
	private Rectangle2D rect;

	public MDrawTreeLeafImage(final String imageName, final double left, final double top, final double right, final double bottom, final String url) {
		super();
		this.imageName = imageName;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.url = url;
	}

	@Override
	public void draw(final Graphics2D g, final Graphics2D gc) {
		gc.drawImage(this.image, this.moveAndScale, null);
	}

	@Override
	public void initialize(final MReportRenderer.MImageHandler handler, final MLinkVector links, final MSelectableTexts texts, final MToolTips toolTips) {
		this.image = handler.getImage(this.imageName);
		final int h = this.image.getHeight(null);
		final int w = this.image.getWidth(null);
		// A zero box height borrows the width scale, keeping the aspect ratio. For example, a
		// 200×100 image with width 100 and height 0 gets 0.5 both ways and covers 100×50. When
		// both are zero, the image keeps its natural size.
		double s1 = (this.bottom - this.top) / h;
		double s2 = (this.right - this.left) / w;
		if (s1 == 0.0 && s2 == 0.0) {
			s1 = 1.0;
			s2 = 1.0;
		} else if (s1 == 0.0) {
			s1 = s2;
		} else if (s2 == 0.0) {
			s2 = s1;
		}
		this.moveAndScale = AffineTransform.getTranslateInstance(this.left, this.top);
		this.moveAndScale.scale(s2, s1);
		// The link rectangle is the area the image actually covers, not the box from the
		// constructor.
		this.rect = new Rectangle2D.Double(this.left, this.top, s2 * w, s1 * h);
		links.addLink(this.rect, this.url);
	}
}
