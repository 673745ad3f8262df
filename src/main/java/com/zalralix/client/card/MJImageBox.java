/*
 * Shows a card image in a label, scaled to the layout's bounds, and keeps it current through
 * listeners. A dynamic layout redraws when its field's value changes; any other layout redraws
 * when preferences change and is drawn once at construction. Each redraw goes through updateImage,
 * which checks the picture preference and the box size, loads the file and scales it. Closing the
 * dialog removes whichever listener the constructor added.
 */
package com.zalralix.client.card;

import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MCardField;
import com.zalralix.api.MCardPane;
import com.zalralix.api.MMSLDialog;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.plaf.ZalralixIconFactory;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class MJImageBox extends JLabel implements MCardField.ValueChangeListener, MPreferences.PreferencesListener, MBasicDialog.CloseDialogListener {

	private final MCardPane.MImageLayout layout;
	/**
	 * Reused across redraws: updateImage swaps the image inside this one icon instead of making a
	 * new one.
	 */
	private final ImageIcon imageIcon;
	private final MPreferences preferences;

	public MJImageBox(final MCardPane.MImageLayout layout, final MMSLDialog dialog, final MPreferences preferences)
	{
		this.layout = layout;
		this.preferences = preferences;
		this.setBounds(layout.getBounds());
		this.imageIcon = new ImageIcon();
		this.setIcon(this.imageIcon);
		// Dynamic boxes are not drawn here; their first image appears only when the field value
		// changes.
		if(this.isDynamic()) {
			((MCardPane.MDynamicImageLayout)layout).getField().addValueListener(this);
		} else {
			preferences.addPreferencesListener(this);
			this.updateImage();
		}
		dialog.addCloseDialogListener(this);
	}

	private boolean isDynamic()
	{
		return this.layout instanceof MCardPane.MDynamicImageLayout;
	}

	public JComponent getJComponent() {
		return this;
	}

	private Image getScaledInstance(final Image image)
	{
		Image scaledImage = image;
		final int width = this.layout.getBounds().width;
		final int height = this.layout.getBounds().height;

		switch (this.layout.getScaleMethod()) {
		case MCardPane.MImageLayout.SCALE_NATURAL: // fit in, keeping aspect ratio
			// Wrapping in an ImageIcon waits for the load, so width and height are known below.
			scaledImage = new ImageIcon(scaledImage).getImage(); // Force immediate load
			final int imageWidth = scaledImage.getWidth(this);
			final int imageHeight = scaledImage.getHeight(this);
			// An unloaded or empty image keeps its natural size.
			if (imageWidth <= 0 || imageHeight <= 0) {
				break;
			}
			// Example: a 200x100 box and a 400x100 image give ratios 0.5 and 1.0, so scale 0.5
			// yields 200x50.
			final double hRatio = (double)width / imageWidth;
			final double vRatio = (double)height / imageHeight;
			final double scale;
			if (hRatio < vRatio) {
				scale = hRatio;
			} else {
				scale = vRatio;
			}
			scaledImage = scaledImage.getScaledInstance((int)(scale * imageWidth), (int)(scale * imageHeight), Image.SCALE_DEFAULT);
			break;
		case MCardPane.MImageLayout.SCALE_FILLBOX: // stretch
			scaledImage = scaledImage.getScaledInstance(width, height, Image.SCALE_DEFAULT);
			break;
		// Other scale methods leave the image at its natural size.
		default:
		}
		return scaledImage;
	}

	private boolean showImage()
	{
		if(!this.preferences.getShowPictures()) {
			return false;
		}
		final int width = this.layout.getBounds().width;
		final int height = this.layout.getBounds().height;
		// A box with no area shows nothing, even when pictures are enabled.
		if(!(width > 0 && height > 0)) {
			return false;
		}
		return true;
	}

	private void updateImage()
	{
		if(this.showImage()) {
			final File imageFile = this.layout.getImageFile();
			if(imageFile != null) {
				final Image image = Toolkit.getDefaultToolkit().createImage(imageFile.getAbsolutePath());
				this.imageIcon.setImage(this.getScaledInstance(image));
				this.setIcon(this.imageIcon);
			} else {
				// A missing file shows a placeholder rather than an empty box.
				this.setIcon(ZalralixIconFactory.getNoImageIcon());
			}
		} else {
			// A fresh empty icon clears the image when pictures are off or the box has no area.
			this.setIcon(new ImageIcon());
		}
		this.repaint();
	}

	@Override
	// value of dynamic image box changed
	public void valuePropertyChanged()
	{
		this.updateImage();
	}

	@Override
	// preferences changed
	public void valueChanged()
	{
		this.updateImage();

	}

	@Override
	public void closeDialog() {
		if(this.isDynamic()) {
			((MCardPane.MDynamicImageLayout)this.layout).getField().removeValueListener(this);
		} else {
			this.preferences.removePreferencesListener(this);
		}
	}
}
