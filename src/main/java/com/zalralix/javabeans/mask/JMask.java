/*
 * A panel that clips its children through an alpha mask: it draws them into an off-screen buffer,
 * cuts the mask's opaque pixels out of that buffer and copies the rest to the screen. The mask can
 * come from an icon, a classpath image resource, an AWT image or a shape. Each setter turns its
 * source into one BufferedImage plus an offset, replaces any previous mask and fires changes for
 * the image, icon and resource properties. Hit testing follows the same mask, so only points over
 * fully transparent mask pixels count as inside. A configurable border alpha fades the area
 * outside the mask's rectangle.
 */
package com.zalralix.javabeans.mask;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.Beans;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JPanel;

public class JMask extends JPanel {

	private static final long serialVersionUID = 1280295801453998413L;

	/**
	 * Bounds for maskImageBorderAlpha, the range of a Color alpha component.
	 */
	private static final int MAX_MASK_IMAGE_BORDER_ALPHA = 255;
	private static final int MIN_MASK_IMAGE_BORDER_ALPHA = 0;

	private static final String MASK_ICON = "maskIcon";
	private static final String MASK_IMAGE = "maskImage";
	private static final String MASK_RESOURCE = "maskResource";
	private static final String MASK_IMAGE_BORDER_ALPHA = "maskImageBorderAlpha";
	private static final String MASK_IMAGE_PAINTED = "maskImagePainted";

	/**
	 * Background for drawImage in setMaskImage, so transparent source pixels stay transparent in
	 * the copy.
	 */
	private static final Color transparentColor = new Color(0, 0, 0, 0);

	/**
	 * Chooses a pixel type from a translucent image compatible with the default screen. Int-based
	 * and custom types map to TYPE_INT_ARGB and byte BGR/ABGR types to TYPE_4BYTE_ABGR, both
	 * non-premultiplied with alpha. Other types are returned unchanged.
	 */
	private static int getBestImageType() {
		final GraphicsEnvironment localGraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
		assert localGraphicsEnvironment != null : "Internal consistency error, 'graphicsEnvironment' expected to be != null";
		final GraphicsDevice graphicsDevice = localGraphicsEnvironment.getDefaultScreenDevice();
		assert graphicsDevice != null : "Internal consistency error, 'graphicsDevice' expected to be != null";
		final GraphicsConfiguration graphicsConfiguration = graphicsDevice.getDefaultConfiguration();
		assert graphicsConfiguration != null : "Internal consistency error, 'graphicsConfiguration' expected to be != null";
		final BufferedImage testImage = graphicsConfiguration.createCompatibleImage(1, 1, BufferedImage.TRANSLUCENT);
		assert testImage != null : "Internal consistency error, 'testImage' expected to be != null";
		final int testImageType = testImage.getType();
		// The result goes to the BufferedImage constructor, which rejects TYPE_CUSTOM, so custom
		// and int types map to an int type with a separate alpha channel and premultiplied types
		// become their plain counterparts.
		switch (testImageType) {
		case BufferedImage.TYPE_USHORT_565_RGB:
		case BufferedImage.TYPE_USHORT_555_RGB:
		case BufferedImage.TYPE_BYTE_GRAY:
		case BufferedImage.TYPE_USHORT_GRAY:
		case BufferedImage.TYPE_BYTE_BINARY:
		case BufferedImage.TYPE_BYTE_INDEXED:
			return testImageType;
		case BufferedImage.TYPE_CUSTOM:
		case BufferedImage.TYPE_INT_RGB:
		case BufferedImage.TYPE_INT_ARGB:
		case BufferedImage.TYPE_INT_ARGB_PRE:
			return BufferedImage.TYPE_INT_ARGB;
		case BufferedImage.TYPE_INT_BGR:
		case BufferedImage.TYPE_3BYTE_BGR:
		case BufferedImage.TYPE_4BYTE_ABGR:
		case BufferedImage.TYPE_4BYTE_ABGR_PRE:
			return BufferedImage.TYPE_4BYTE_ABGR;
		default:
			// Assertions run only with -ea; without them an unknown type is returned unchanged.
			assert false : "Unexpected test image type:" + testImageType;
			return testImageType;
		}
	}

	/**
	 * Returns the stored image for a URL when there is one; otherwise it reads the image with
	 * ImageIO and stores it, so callers for the same URL share one BufferedImage instance.
	 */
	static class JImageIOCache {
		private final HashMap<URL, BufferedImage> cacheHashMap = new HashMap<URL, BufferedImage>();

		public BufferedImage getImage(final URL sourceUrl) throws IOException {
			if (sourceUrl != null) {
				final BufferedImage cachedImage = cacheHashMap.get(sourceUrl);
				if (cachedImage != null) {
					return cachedImage;
				} else {
					final BufferedImage newImage = ImageIO.read(sourceUrl);
					cacheHashMap.put(sourceUrl, newImage);
					return newImage;
				}
			} else {
				return null;
			}
		}
	}

	/**
	 * Static, so all JMask instances share loaded resource images, and several panels may hold the
	 * same mask object.
	 */
	private static JImageIOCache imageIOCache = new JImageIOCache();

	/**
	 * Off-screen buffer that paint draws the children into; it is reused across paints and rebuilt
	 * by getChildren when the panel size changes.
	 */
	private BufferedImage children;

	/**
	 * Top-left corner of the mask in panel coordinates: (0,0) for icon, resource and image masks,
	 * and the origin of the shape bounds for shape masks. It is set and cleared together with
	 * maskImage.
	 */
	private Point maskImageLocation;
	private BufferedImage maskImage;
	/**
	 * At most one of maskIcon and maskResource is non-null and records the mask's source; both are
	 * null for image and shape masks.
	 */
	private Icon maskIcon;
	private String maskResource;

	/**
	 * Alpha that paint uses to cut away the panel area outside the mask rectangle; the default,
	 * 255, removes that area fully.
	 */
	private int maskImageBorderAlpha = MAX_MASK_IMAGE_BORDER_ALPHA;
	private boolean maskImagePainted = false;

	public JMask() {
		super();
		setBorder(null);
		setEnabled(false); // don't allow actions on this component.
		setFocusable(false); // don't allow focus on this component.
		setFocusCycleRoot(false); // don't funnel keyboard focus through this
									// component.
		setFocusTraversalPolicy(null); // definitely don't funnel focus through
										// this component.
		setFocusTraversalPolicyProvider(false); // don't allow focus traversal keys
												// on this component.
		setRequestFocusEnabled(false); // don't allow focus request for this component.
		setVerifyInputWhenFocusTarget(false); // just in case....
	}

	public void setMaskIcon(final Icon maskIcon) {
		final BufferedImage oldValueMaskImage = this.maskImage;
		final Icon oldValueMaskIcon = this.maskIcon;
		final String oldValueMaskResource = this.maskResource;

		// The current mask is cleared whatever its source, so passing null always removes it.
		this.maskImageLocation = null;
		this.maskImage = null;
		this.maskIcon = null;
		this.maskResource = null;
		if (maskIcon != null) {
			// The icon is painted once at (0,0) into an image of its own size, and paint uses only
			// that snapshot, so later changes to the icon do not show.
			final BufferedImage newValueMaskImage = new BufferedImage(maskIcon.getIconWidth(), maskIcon.getIconHeight(),
					getBestImageType());
			final Graphics2D graphics2D = newValueMaskImage.createGraphics();
			try {
				maskIcon.paintIcon(this, graphics2D, 0, 0);
			} finally {
				graphics2D.dispose();
			}

			this.maskImageLocation = new Point();
			this.maskImage = newValueMaskImage;
			this.maskIcon = maskIcon;
		}
		// firePropertyChange sends nothing when old and new values are equal or both null, so
		// listeners receive only the events whose value changed.
		firePropertyChange(MASK_IMAGE, oldValueMaskImage, this.maskImage);
		firePropertyChange(MASK_ICON, oldValueMaskIcon, this.maskIcon);
		firePropertyChange(MASK_RESOURCE, oldValueMaskResource, this.maskResource);
		repaint();
	}

	public Icon getMaskIcon() {
		return maskIcon;
	}

	public void setMaskResource(final String maskResource) {
		if (maskResource != null) {
			// The name is resolved through the class loader of the runtime class, so it is a path
			// from the classpath root with no leading slash, such as images/mask.png.
			final URL sourceUrl = getClass().getClassLoader().getResource(maskResource);
			// A missing resource throws before any field changes, so the current mask stays in
			// place.
			if (sourceUrl == null) {
				throw new IllegalArgumentException("Could not find the resource named: '" + maskResource + "'");
			}
			final BufferedImage oldValueMaskImage = this.maskImage;
			final Icon oldValueMaskIcon = this.maskIcon;
			final String oldValueMaskResource = this.maskResource;
			try {
				// If reading throws an IOException the fields stay untouched, because they are
				// assigned only after the image is returned.
				final BufferedImage newValueMaskImage = imageIOCache.getImage(sourceUrl);
				this.maskImageLocation = new Point();
				this.maskImage = newValueMaskImage;
				this.maskIcon = null;
				this.maskResource = maskResource;
				firePropertyChange(MASK_IMAGE, oldValueMaskImage, this.maskImage);
				firePropertyChange(MASK_ICON, oldValueMaskIcon, this.maskIcon);
				firePropertyChange(MASK_RESOURCE, oldValueMaskResource, this.maskResource);
				repaint();
			} catch (final IOException e) {
				throw new IllegalArgumentException("Could not read the resource named: '" + maskResource + "'", e);
			}
		} else if (this.maskResource != null) {
			final BufferedImage oldValueMaskImage = this.maskImage;
			final Icon oldValueMaskIcon = this.maskIcon;
			final String oldValueMaskResource = this.maskResource;
			this.maskImageLocation = null;
			this.maskImage = null;
			this.maskIcon = null;
			this.maskResource = null;
			firePropertyChange(MASK_IMAGE, oldValueMaskImage, this.maskImage);
			firePropertyChange(MASK_ICON, oldValueMaskIcon, this.maskIcon);
			firePropertyChange(MASK_RESOURCE, oldValueMaskResource, this.maskResource);
			repaint();
		}
	}

	public String getMaskResource() {
		return maskResource;
	}

	public void setMaskImage(final Image maskImage) {
		if (maskImage != null) {
			// MediaTracker blocks until the image has loaded, failed or been aborted; an interrupt
			// ends the wait early and restores the thread's interrupt flag.
			final MediaTracker mediaTracker = new MediaTracker(this);
			mediaTracker.addImage(maskImage, 0);
			try {
				mediaTracker.waitForID(0);
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// A status without COMPLETE, for example after an error, an abort or an interrupted
			// wait, throws before the current mask is touched.
			if ((mediaTracker.statusID(0, false) & MediaTracker.COMPLETE) == 0) {
				throw new IllegalArgumentException("Could not load the mask image");
			}
			final BufferedImage oldValueMaskImage = this.maskImage;
			final Icon oldValueMaskIcon = this.maskIcon;
			final String oldValueMaskResource = this.maskResource;

			this.maskImageLocation = null;
			this.maskImage = null;
			this.maskIcon = null;
			this.maskResource = null;

			int maskImageWidth = -1;
			while ((maskImageWidth = maskImage.getWidth(null)) == -1) {
			}
			int maskImageHeight = -1;
			while ((maskImageHeight = maskImage.getHeight(null)) == -1) {
			}

			// The loaded image is copied into a new buffer and only the copy is kept; maskIcon and
			// maskResource stay null.
			final BufferedImage newValueMaskImage = new BufferedImage(maskImageWidth, maskImageHeight, getBestImageType());
			final Graphics2D graphics2D = newValueMaskImage.createGraphics();
			try {
				while (!graphics2D.drawImage(maskImage, 0, 0, transparentColor, null)) {
				}
			} finally {
				graphics2D.dispose();
			}
			this.maskImageLocation = new Point();
			this.maskImage = newValueMaskImage;
			firePropertyChange(MASK_IMAGE, oldValueMaskImage, this.maskImage);
			firePropertyChange(MASK_ICON, oldValueMaskIcon, this.maskIcon);
			firePropertyChange(MASK_RESOURCE, oldValueMaskResource, this.maskResource);
			repaint();
		} else if (this.maskImage != null) {
			final BufferedImage oldValueMaskImage = this.maskImage;
			final Icon oldValueMaskIcon = this.maskIcon;
			final String oldValueMaskResource = this.maskResource;
			this.maskImageLocation = null;
			this.maskImage = null;
			this.maskIcon = null;
			this.maskResource = null;
			firePropertyChange(MASK_IMAGE, oldValueMaskImage, this.maskImage);
			firePropertyChange(MASK_ICON, oldValueMaskIcon, this.maskIcon);
			firePropertyChange(MASK_RESOURCE, oldValueMaskResource, this.maskResource);
			repaint();
		}
	}

	public BufferedImage getMaskImage() {
		return maskImage;
	}

	public void setMaskShape(final Shape shape) {
		if (shape != null) {
			// Bounds with no area would give an empty image, so they are rejected before the
			// current mask is cleared.
			final Rectangle shapeBounds = shape.getBounds();
			if (shapeBounds.width <= 0 || shapeBounds.height <= 0) {
				throw new IllegalArgumentException("Cannot build a mask from a shape with empty bounds: " + shapeBounds);
			}
			final BufferedImage oldValueMaskImage = this.maskImage;
			final Icon oldValueMaskIcon = this.maskIcon;
			final String oldValueMaskResource = this.maskResource;

			this.maskImageLocation = null;
			this.maskImage = null;
			this.maskIcon = null;
			this.maskResource = null;

			if (shape != null) {
				final Rectangle bounds = shape.getBounds();
				final BufferedImage newValueMaskImage = new BufferedImage(bounds.width, bounds.height,
						getBestImageType());
				final Graphics2D graphics2D = newValueMaskImage.createGraphics();
				try {
					// The translation maps shape coordinates into the image. Bounds at (10,20) of
					// size 50x30 give a 50x30 image, the fillRect at (10,20) covers it from pixel
					// (0,0), and maskImageLocation becomes (10,20).
					graphics2D.translate(-bounds.x, -bounds.y);
					graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
					// SRC replaces pixels instead of blending them, so the opaque fill followed by
					// the alpha-0 shape fill leaves a mask that is transparent inside the shape
					// and partly transparent along its anti-aliased edge. The children therefore
					// show only inside the shape.
					graphics2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC));
					graphics2D.setColor(new Color(0, 0, 0, 255));
					graphics2D.fillRect(bounds.x, bounds.y, newValueMaskImage.getWidth(), newValueMaskImage.getHeight());
					graphics2D.setColor(new Color(0, 0, 0, 0));
					graphics2D.fill(shape);

					this.maskImageLocation = bounds.getLocation();
					this.maskImage = newValueMaskImage;
				} finally {
					graphics2D.dispose();
				}
			}
			firePropertyChange(MASK_IMAGE, oldValueMaskImage, this.maskImage);
			firePropertyChange(MASK_ICON, oldValueMaskIcon, this.maskIcon);
			firePropertyChange(MASK_RESOURCE, oldValueMaskResource, this.maskResource);
			repaint();
		} else if (this.maskImage != null) {
			final BufferedImage oldValueMaskImage = this.maskImage;
			final Icon oldValueMaskIcon = this.maskIcon;
			final String oldValueMaskResource = this.maskResource;
			this.maskImageLocation = null;
			this.maskImage = null;
			this.maskIcon = null;
			this.maskResource = null;
			firePropertyChange(MASK_IMAGE, oldValueMaskImage, this.maskImage);
			firePropertyChange(MASK_ICON, oldValueMaskIcon, this.maskIcon);
			firePropertyChange(MASK_RESOURCE, oldValueMaskResource, this.maskResource);
			repaint();
		}
	}

	public void setMaskImageBorderAlpha(final int maskImageBorderAlpha) {
		// Values outside 0..255 throw, and the property keeps its value.
		if ((maskImageBorderAlpha >= MIN_MASK_IMAGE_BORDER_ALPHA) && (maskImageBorderAlpha <= MAX_MASK_IMAGE_BORDER_ALPHA)) {
			final int oldValue = this.maskImageBorderAlpha;
			this.maskImageBorderAlpha = maskImageBorderAlpha;
			firePropertyChange(MASK_IMAGE_BORDER_ALPHA, oldValue, maskImageBorderAlpha);
			repaint();
		} else {
			throw new IllegalArgumentException("Cannot set value to: " + maskImageBorderAlpha + ", allowed range is: "
					+ MIN_MASK_IMAGE_BORDER_ALPHA + ".." + MAX_MASK_IMAGE_BORDER_ALPHA + ".");
		}
	}

	public int getMaskImageBorderAlpha() {
		return maskImageBorderAlpha;
	}

	public void setMaskImagePainted(final boolean maskImagePainted) {
		final boolean oldValue = this.maskImagePainted;
		// When true, paint also draws the mask image itself over the masked children.
		this.maskImagePainted = maskImagePainted;
		firePropertyChange(MASK_IMAGE_PAINTED, oldValue, this.maskImagePainted);
		repaint();
	}

	public boolean getMaskImagePainted() {
		return maskImagePainted;
	}

	public boolean isMasked() {
		// Every setter assigns or clears the image and its location together.
		return (maskImage != null) && (maskImageLocation != null);
	}

	private BufferedImage getChildren() {
		if (children == null // not created
				|| children.getWidth() != getWidth() // size changed
				|| children.getHeight() != getHeight() // size changed
		) {
			// The buffer is rebuilt only when it is missing or its size no longer matches the
			// panel; otherwise the old one is reused, and paint clears it.
			children = new BufferedImage(getWidth(), getHeight(), getBestImageType());
		}

		return children;
	}

	private boolean containsMask(final int x, final int y) {
		if (isMasked()) {
			// In a GUI builder at design time the mask is ignored and every point counts as
			// inside.
			if (Beans.isDesignTime() && Beans.isGuiAvailable()) {
				return true;
			}
			// Points outside the mask rectangle never count as inside, whatever
			// maskImageBorderAlpha is.
			final Rectangle bounds = new Rectangle(maskImageLocation, new Dimension(maskImage.getWidth(), maskImage.getHeight()));
			if (bounds.contains(x, y)) {
				// Only a mask pixel with alpha 0 counts as inside. For example, with
				// maskImageLocation (10,20) the point (15,25) samples mask pixel (5,5), and an
				// anti-aliased edge pixel with alpha 40 is already outside.
				return (maskImage.getRGB(x - maskImageLocation.x, y - maskImageLocation.y) & 0xff000000) == 0; // test transparency
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	@Override
	public boolean contains(final int x, final int y) {
		if (isMasked()) {
			// The && stops at super.contains, so containsMask sees only points within the panel
			// rectangle.
			return super.contains(x, y) && containsMask(x, y);
		} else {
			return super.contains(x, y);
		}
	}

	@Override
	public Component getComponentAt(final int x, final int y) {
		if (isMasked()) {
			// A point outside the mask yields null instead of this panel or a child, so lookups
			// through this panel find nothing there; findComponentAt below does the same for the
			// deepest lookup.
			if (contains(x, y)) {
				return super.getComponentAt(x, y);
			} else {
				return null;
			}

		} else {
			return super.getComponentAt(x, y);
		}
	}

	@Override
	public Component findComponentAt(final int x, final int y) {
		if (isMasked()) {
			if (contains(x, y)) {
				return super.findComponentAt(x, y);
			} else {
				return null;
			}

		} else {
			return super.findComponentAt(x, y);
		}
	}

	@Override
	public void paint(final Graphics graphics) {
		if (isMasked()) {
			final BufferedImage children = getChildren();
			final Graphics2D childrenGraphics2D = children.createGraphics();
			try {
				// The reused buffer is cleared with SRC first, because blending a transparent
				// colour with SRC_OVER would leave the previous frame's pixels in place.
				childrenGraphics2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC));
				childrenGraphics2D.setColor(new Color(0, 0, 0, 0));
				childrenGraphics2D.fillRect(0, 0, children.getWidth(), children.getHeight());
				// A separate Graphics starts with default settings, so super.paint does not
				// inherit the SRC composite set on the first one.
				final Graphics2D childrenMaskedGraphics2D = children.createGraphics();
				try {
					super.paint(childrenMaskedGraphics2D);
				} finally {
					childrenMaskedGraphics2D.dispose();
				}
				// Cut the opaque parts of the mask out of the painted children
				childrenGraphics2D.setComposite(AlphaComposite.getInstance(AlphaComposite.DST_OUT));
				// DST_OUT multiplies each buffer pixel's alpha by one minus the mask's alpha: mask
				// alpha 255 erases the child pixel and 0 keeps it, and the mask's colour does not
				// matter.
				childrenGraphics2D.drawImage(maskImage, maskImageLocation.x, maskImageLocation.y, null);
				// When the mask rectangle does not match the panel exactly, the rest of the panel
				// is cut using maskImageBorderAlpha. Alpha 128 leaves children there at about half
				// opacity (1 - 128/255), and 0 leaves them unchanged.
				if (maskImage.getWidth() != getWidth()
						|| maskImage.getHeight() != getHeight()
						|| !maskImageLocation.equals(new Point())
				) {
					final Area maskedArea = new Area(new Rectangle2D.Float(maskImageLocation.x, maskImageLocation.y, maskImage.getWidth(), maskImage.getHeight()));
					final Area childrenArea = new Area(new Rectangle2D.Float(0, 0, getWidth(), getHeight()));
					childrenArea.subtract(maskedArea);
					if (!childrenArea.isEmpty()) {
						childrenGraphics2D.setColor(new Color(0, 0, 0, maskImageBorderAlpha));
						childrenGraphics2D.fill(childrenArea);
					}
				}
				final Graphics2D graphics2D = (Graphics2D) graphics;
				// SRC_OVER blends the masked buffer onto what lies beneath, so erased parts show
				// the background instead of black.
				graphics2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
				graphics2D.drawImage(children, 0, 0, null);
				// The mask image is drawn last, on top of the children, at its own offset.
				if (maskImagePainted) {
					graphics2D.drawImage(maskImage, maskImageLocation.x, maskImageLocation.y, null);
				}
			} finally {
				childrenGraphics2D.dispose();
			}
		} else {
			super.paint(graphics);
		}
	}
}
