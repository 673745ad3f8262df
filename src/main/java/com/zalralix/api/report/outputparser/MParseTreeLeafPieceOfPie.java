/*
 * A pie slice given by a centre, a radius and two angles, converted into a pie draw node after
 * lengths are scaled by 1/65536 and colours by 1/65535.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeGraphicsNode;
import com.zalralix.client.report.output.MDrawTreeLeafPieceOfPie;

public class MParseTreeLeafPieceOfPie extends MParseTreeNode {
	private double x;
	private double y;
	private double radius;
	private double startAngle;
	private double endAngle;
	private float penSize;
	private float backgroundRed;
	private float backgroundGreen;
	private float backgroundBlue;
	private float penRed;
	private float penGreen;
	private float penBlue;

	public MParseTreeLeafPieceOfPie(String x, String y, String radius, String startAngle, String endAngle,
	                                String penSize, String backgroundRed, String backgroundGreen, String backgroundBlue,
	                                String penRed, String penGreen, String penBlue) {
		this.x = Integer.valueOf(x).doubleValue();
		this.y = Integer.valueOf(y).doubleValue();
		this.radius = Integer.valueOf(radius).doubleValue();
		// The angles are kept as given; only the centre and radius are converted later.
		this.startAngle = Integer.valueOf(startAngle).doubleValue();
		this.endAngle = Integer.valueOf(endAngle).doubleValue();
		this.penSize = Integer.valueOf(penSize).floatValue();
		this.backgroundRed = Integer.valueOf(backgroundRed).floatValue();
		this.backgroundGreen = Integer.valueOf(backgroundGreen).floatValue();
		this.backgroundBlue = Integer.valueOf(backgroundBlue).floatValue();
		this.penRed = Integer.valueOf(penRed).floatValue();
		this.penGreen = Integer.valueOf(penGreen).floatValue();
		this.penBlue = Integer.valueOf(penBlue).floatValue();
	}

	@Override
	public MDrawTreeGraphicsNode createDrawTree(double xmin, double ymin, String linkpath, MSize imageSize) {
		// Conversion happens in place, so afterwards the fields hold drawing units. For example, x
		// = 655360 with xmin 4 gives 10 - 4 = 6.
		x = convertLength(x)-xmin;
		y = convertLength(y)-ymin;
		radius = convertLength(radius);

		// The slice's bottom-right bounding corner is (x + radius, y + radius). With x 6, y 2 and
		// radius 3, this offers (9, 5) to imageSize.
		imageSize.max(new MSize(x+radius, y+radius));
		return new MDrawTreeLeafPieceOfPie(x, y, radius, startAngle, endAngle, penSize,
				penRed/65535, penGreen/65535, penBlue/65535,
				backgroundRed/65535, backgroundGreen/65535, backgroundBlue/65535,
				linkpath);
	}
}
