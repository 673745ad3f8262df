/*
 * Describes JNote to bean builder tools as a container whose children go through getPostItNote.
 * Its palette icon is drawn by painting a new note into an image.
 */
package com.zalralix.javabeans.note;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean info for {@link JNote}; the icon is a rendering of a fresh note
 * 
 */
public class JNoteBeanInfo extends SimpleBeanInfo {

	@Override
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor descriptor = new BeanDescriptor(JNote.class);
		descriptor.setValue("isContainer", Boolean.TRUE);
		descriptor.setValue("containerDelegate", "getPostItNote");
		return descriptor;
	}

	@Override
	public Image getIcon(int iconType) {
		// The iconType argument is ignored, so every icon request gets the same 16x16 image.
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		JNote panel = new JNote();
		// Laying out the new note first makes paint draw its children at their real positions
		// rather than at zero size.
		panel.invalidate();
		panel.validate();
		panel.paint(img.getGraphics());
		return img;
	}
}
