package com.zalralix.javabeans.image;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * <p>
 * This class defines a simple JPanel which will paint the an image.
 * </p><p>
 * The image belonging to the panel can be set by calling either the {@link #setIcon(Icon)} or {@link #setImage(Image)}
 * methods. The image is drawn with upper-left corner of the panel by default. That translates the location of the image
 * by {@link #imageLocation}. If {@link #repeats} is set to <tt>true</tt> the repeating the image tiles the whole panel.
 * </p><p>
 * Notice that {@link Image} and {@link Icon} objects are both copied into private {@link BufferedImage} objects removing
 * any dependencies on the components and devices used to create these objects.
 * </p>
 */
public class JImage extends JPanel {
    private static final long serialVersionUID = 8738250440723895629L;
    private static final String ICON = "icon";
    private static final String IMAGE = "image";
    private static final String RESOURCE = "resource";

    /**
     * Name of the bean property 'repeats'; defaults to <tt>false</tt>.
     */
    private static final String REPEATS = "repeats";

    /**
     * Decides whether the image is repeated to fill the panel.
     */
    private boolean repeats = false;

    /**
     * Fully transparent colour passed as the drawImage background in setImage, so transparent
     * source pixels stay transparent in the copy.
     */
    private static final Color transparentColor = new Color(0, 0, 0, 0);

    /**
     * <p>
     * Returns the "best" (in regards to speed and memory) image type for the GraphicsConfiguration to use for
     * (non-antialiased) Rectangles and Images.
     * </p>
     */
    public static int getBestImageType(final int originalImageType) {
        // Needs a screen: in a headless environment getDefaultScreenDevice throws
        // HeadlessException, which setIcon and setImage then propagate.
        final GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        assert graphicsEnvironment != null : "Internal consistency error, 'graphicsEnvironment' expected to be != null";

        final GraphicsDevice graphicsDevice = graphicsEnvironment.getDefaultScreenDevice();
        assert graphicsDevice != null : "Internal consistency error, 'graphicsDevice' expected to be != null";

        final GraphicsConfiguration graphicsConfiguration = graphicsDevice.getDefaultConfiguration();
        assert graphicsConfiguration != null : "Internal consistency error, 'graphicsConfiguration' expected to be != null";

        // A 1x1 compatible image is created only to learn which pixel layout the default screen
        // configuration produces.
        final BufferedImage testImage = graphicsConfiguration.createCompatibleImage(1, 1, originalImageType);
        assert testImage != null : "Internal consistency error, 'testImage' expected to be != null";

        // Map the compatible image type onto an alpha-capable type of the same layout where one exists.
        switch (testImage.getType()) {
            // No alpha-capable counterpart is chosen for these layouts, so the probe's own type is
            // returned unchanged.
            case BufferedImage.TYPE_CUSTOM:                 // fall-through
            case BufferedImage.TYPE_USHORT_565_RGB:         // fall-through
            case BufferedImage.TYPE_USHORT_555_RGB:         // fall-through
            case BufferedImage.TYPE_BYTE_GRAY:              // fall-through
            case BufferedImage.TYPE_USHORT_GRAY:            // fall-through
            case BufferedImage.TYPE_BYTE_BINARY:            // fall-through
            case BufferedImage.TYPE_BYTE_INDEXED:
                return testImage.getType();

            case BufferedImage.TYPE_INT_RGB:                // fall-through
            case BufferedImage.TYPE_INT_ARGB:               // fall-through
            case BufferedImage.TYPE_INT_ARGB_PRE:
                return BufferedImage.TYPE_INT_ARGB;

            case BufferedImage.TYPE_INT_BGR:                // fall-through
            case BufferedImage.TYPE_3BYTE_BGR:              // fall-through
            case BufferedImage.TYPE_4BYTE_ABGR:             // fall-through
            case BufferedImage.TYPE_4BYTE_ABGR_PRE:
                return BufferedImage.TYPE_4BYTE_ABGR;

            default:
                // With assertions disabled, an unknown type is passed through as is.
                assert false : "Unexpected test image type:" + testImage.getType();
                return testImage.getType();
        }
    }

    /**
     * This class supports an optimized cache of {@link BufferedImage}s by their {@link java.net.URL}s.
     */
    static class JImageIOCache {
        /**
         * Every JImage shares this map through a static field. The map is unsynchronized, so
         * lookups must stay on one thread. Entries are never removed, so each image read stays in
         * memory for the life of the class. Callers receive the cached instance itself, not a
         * copy.
         */
        private final HashMap<URL, BufferedImage> cacheHashMap = new HashMap<URL, BufferedImage>();

        /**
         * @throws IOException
         */
        public BufferedImage getImage(final URL url) throws IOException {
            if (url != null) {
                BufferedImage image = cacheHashMap.get(url);
                if (image != null) {
                    return image;
                }

                // ImageIO.read returns null when no reader handles the format. That null is
                // stored, but get then reports a miss, so the read is retried on every later call.
                image = ImageIO.read(url);
                cacheHashMap.put(url, image);

                return image;
            }
            return null;
        }
    }

    private static JImageIOCache imageIOCache = new JImageIOCache();

    /**
     * This property is translating the {@link #image} (and also the {@link #icon} before translation to an image) when
     * it is drawn.
     */
    private Point imageLocation;

    /**
     * The image is Backed by this non-null reference. This provides the image independent of the API used when setting
     * the image.
     */
    private BufferedImage image = null;

    /**
     * This property stores a reference to the Icon assigned if it was assigned using the {@link #setIcon(Icon)} method.
     */
    private Icon icon = null;

    /**
     * Stores the filename currently assigned as the resouce loaded into this panel's image.
     */
    private String resource = null;

    /**
     * <p>
     * The constructor simply defines a default JImage to be used within the Swing GUI.
     * </p><p>
     * The following default settings are used for the panel.
     * <pre><tt>
     * setBorder(null);
     * setEnabled(false);
     * setFocusable(false);
     * setFocusCycleRoot(false);
     * setFocusTraversalPolicy(null);
     * setFocusTraversalPolicyProvider(false);
     * setRequestFocusEnabled(false);
     * setVerifyInputWhenFocusTarget(false);
     * setMinimumSize(new Dimension());
     * </tt></pre>
     * </p>
     */
    public JImage() {
        // Unlike JGradientPanel, only the minimum size is zeroed; the preferred size is set when
        // an image is assigned.
        super();

        setBorder(null);
        setEnabled(false);
        setFocusable(false);
        setFocusCycleRoot(false);
        setFocusTraversalPolicy(null);
        setFocusTraversalPolicyProvider(false);
        setRequestFocusEnabled(false);
        setVerifyInputWhenFocusTarget(false);
        setMinimumSize(new Dimension());
    }

    /**
     * <p>
     * Sets the <tt>{@link Icon}</tt> to use as this panel's image source. The supplied <tt>{@link Icon}</tt> reference
     * is translated into a {@link BufferedImage}, backed by reference <tt>{@link #image}</tt>.
     * </p><p>
     * This property is translating the icon (and also the {@link #icon} before translation to an image) when it is
     * drawn.
     * </p>
     */
    public void setIcon(final Icon icon) {
        // Make a note of all the previous values so we can pass these to the PropertyChangedEvents.
        final BufferedImage oldImage = this.image;
        final Icon oldIcon = this.icon;
        final String oldResource = this.resource;

        // All four fields are cleared before the icon is rendered, so a null icon leaves the panel
        // empty and every source property null.
        this.imageLocation = null;
        this.image = null;
        this.icon = null;
        this.resource = null;

        if (icon != null) {
            // The copy has the icon's pixel size. An icon with zero width or height makes this
            // constructor throw IllegalArgumentException, after the fields above were cleared and
            // before any event is fired.
            final BufferedImage imageBufferedImage = new BufferedImage(
                    icon.getIconWidth(),
                    icon.getIconHeight(),
                    getBestImageType(BufferedImage.TYPE_INT_ARGB_PRE));
            final Graphics2D graphics2D = imageBufferedImage.createGraphics();
            try {
                // The icon paints into the new buffer, which starts fully transparent, with this
                // panel passed as the component argument.
                icon.paintIcon(this, graphics2D, 0, 0);
            } finally {
                graphics2D.dispose();
            }

            this.imageLocation = new Point();
            this.image = imageBufferedImage;
            this.icon = icon;
        }

        // Notify any PropertyChangeListeners.
        this.firePropertyChange(JImage.IMAGE, oldImage, this.image);
        this.firePropertyChange(JImage.ICON, oldIcon, this.icon);
        this.firePropertyChange(JImage.RESOURCE, oldResource, this.resource);

        // Preferred size is the image's far corner: a 48x32 image at the origin gives 48x32. When
        // the image is cleared, the previous preferred size is kept.
        if ((this.image != null) && (this.imageLocation != null)) {
            setPreferredSize(new Dimension(
                    this.imageLocation.x + this.image.getWidth(),
                    this.imageLocation.y + this.image.getHeight()));
        }

        // Making sure that we revalidate and repaint.
        revalidate();
        repaint();
    }

    /**
     * <p>
     * Returns the last assigned <tt>{@link Icon}</tt> to this panel, which has been used to create the private image
     * property.
     * </p>
     * <p>
     * If no icon has been assigned using the method: <tt>{@link #setIcon(Icon)}</tt>, <tt>null</tt> is returned.
     * </p>
     */
    public Icon getIcon() {
        return this.icon;
    }

    /**
     * <p>
     * Sets the <tt>resource</tt> name to use as this panel's image source. The resource should be assigned as
     * classpath, and the resource will be loaded from the classpath that this class is loaded from.
     * </p><p>
     * An image can be drawn translated some specific number of pixels relative to the top left hand corner of the panel
     * using the {@link #imageLocation} property. Further the whole panel can be "tiled" with the specified image if the
     * {@link #repeats} property has been assigned <tt>true</tt> (default is <tt>false</tt>).
     * </p>
     *
     * @param resource is referencing a resource in the class path, or <tt>null</tt> to clear the image.
     * @throws IllegalArgumentException in case that the resource was not found in the classpath, or if the resouce was
     *                                  not a valid image.
     */
    public void setResource(final String resource) {
        // A null resource clears only an image that came from a resource; an image assigned by
        // setIcon or setImage is left untouched.
        if (resource != null) {
            // Locate the resource within the classpath for this class.
            final URL url = getClass().getClassLoader().getResource(resource);
            // Thrown before any field changes, so the previous image stays in place.
            if (url == null) {
                throw new IllegalArgumentException("Could not find the resource named: '" + resource + "'");
            }

            // Make a note of all the previous values so we can pass these to the PropertyChangedEvents.
            final BufferedImage oldImage = this.image;
            final Icon oldIcon = this.icon;
            final String oldResource = this.resource;

            try {
                // Loading the resource as an image and assign new values.
                final BufferedImage newImage = JImage.imageIOCache.getImage(url);
                if (newImage == null) {
                    throw new IllegalArgumentException("Could not read the resource named: '" + resource + "'");
                }

                this.imageLocation = new Point();
                // This is the cached instance, shared with any other JImage loaded from the same
                // URL, so drawing into getImage() alters them all.
                this.image = newImage;
                this.icon = null;
                this.resource = resource;

                // Notify any PropertyChangeListeners.
                this.firePropertyChange(JImage.IMAGE, oldImage, this.image);
                this.firePropertyChange(JImage.ICON, oldIcon, this.icon);
                this.firePropertyChange(JImage.RESOURCE, oldResource, this.resource);

                if ((this.image != null) && (this.imageLocation != null)) {
                    setPreferredSize(new Dimension(
                            this.imageLocation.x + this.image.getWidth(),
                            this.imageLocation.y + this.image.getHeight()));
                }

                // Making sure that we revalidate and repaint.
                revalidate();
                repaint();
            } catch (final IOException e) {
                // The read happens before any assignment, so on this failure the previous image
                // and properties are unchanged.
                throw new IllegalArgumentException("Could not read the resource named: '" + resource + "'", e);
            }
        } else if (this.resource != null) {
            // Make a note of all the previous values so we can pass these to the PropertyChangedEvents.
            final BufferedImage oldImage = this.image;
            final Icon oldIcon = this.icon;
            final String oldResource = this.resource;

            this.imageLocation = null;
            this.image = null;
            this.icon = null;
            this.resource = null;

            // Notify any PropertyChangeListeners.
            this.firePropertyChange(JImage.IMAGE, oldImage, this.image);
            this.firePropertyChange(JImage.ICON, oldIcon, this.icon);
            this.firePropertyChange(JImage.RESOURCE, oldResource, this.resource);

            // Making sure that we revalidate and repaint.
            revalidate();
            repaint();
        }
    }

    /**
     * <p>
     * Returns the last assigned <tt>resource</tt> to this panel, which has been used to create the private image
     * property.
     * </p>
     * <p>
     * If no resource has been assigned using the method: <tt>{@link #setResource(String)}</tt>, <tt>null</tt> is
     * returned.
     * </p>
     */
    public String getResource() {
        return this.resource;
    }

    /**
     * <p>
     * Set an <tt>{@link Image}</tt> object instance to this panel, the image is used by, and is drawn using the {@link
     * #paintComponent(Graphics)} method. Assigning a null <tt>{@link Image}</tt> reference clears any reference held to
     * an image. This also clears any <tt>{@link Icon}</tt> reference.<br>
     * Notice that {@link Image} and {@link Icon} objects are both copied into private {@link #image} objects removing
     * any dependencies on the components and devices used to create these image objects.  As a result of this, any
     * "modifications" to be image assigned must re-invoke this method.
     *
     * <p>
     * An image can be drawn translated some specific number of pixels relative to the top left hand corner of the panel
     * using the {@link #imageLocation} property. Further the whole panel can be "tiled" with the specified image if the
     * {@link #repeats} property has been assigned <tt>true</tt> (default is <tt>false</tt>).
     * </p>
     *
     * @see #setIcon(Icon)
     */
    public void setImage(final Image image) {
        // A null image clears only when an image is present; with nothing assigned, the call fires
        // no events and does not repaint.
        if (image != null) {
            // Make a note of all the previous values so we can pass these to the PropertyChangedEvents.
            final BufferedImage oldImage = this.image;
            final Icon oldIcon = this.icon;
            final String oldResource = this.resource;

            this.imageLocation = null;
            this.image = null;
            this.icon = null;
            this.resource = null;

            // Blockingly load the image.
            int imageWidth;
            // The calling thread waits until loading has finished or failed; a failed load leaves
            // the size at -1, which the BufferedImage constructor below rejects.
            final MediaTracker mediaTracker = new MediaTracker(this);
            mediaTracker.addImage(image, 0);
            try {
                mediaTracker.waitForID(0);
            } catch (final InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            imageWidth = image.getWidth(null);

            int imageHeight;
            imageHeight = image.getHeight(null);

            final BufferedImage imageBufferedImage = new BufferedImage(
                    imageWidth,
                    imageHeight,
                    getBestImageType(BufferedImage.TYPE_INT_ARGB_PRE));
            final Graphics2D graphics2D = imageBufferedImage.createGraphics();
            try {
                // drawImage returns false until the whole image has been drawn, so the draw is
                // repeated until complete; the transparent background keeps alpha intact.
                for (boolean imageLoaded = graphics2D.drawImage(image, 0, 0, JImage.transparentColor, null);
                        !imageLoaded;
                        imageLoaded = graphics2D.drawImage(image, 0, 0, JImage.transparentColor, null)) {}
            } finally {
                graphics2D.dispose();
            }

            // icon and resource stay null from above, so an image set here reports neither.
            this.imageLocation = new Point();
            this.image = imageBufferedImage;

            // Notify any PropertyChangeListeners.
            this.firePropertyChange(JImage.IMAGE, oldImage, this.image);
            this.firePropertyChange(JImage.ICON, oldIcon, this.icon);
            this.firePropertyChange(JImage.RESOURCE, oldResource, this.resource);

            if ((this.image != null) && (this.imageLocation != null)) {
                setPreferredSize(new Dimension(
                        this.imageLocation.x + this.image.getWidth(),
                        this.imageLocation.y + this.image.getHeight()));
            }

            // Making sure that we revalidate and repaint.
            revalidate();
            repaint();
        } else if (this.image != null) {
            // Make a note of all the previous values so we can pass these to the PropertyChangedEvents.
            final BufferedImage oldImage = this.image;
            final Icon oldIcon = this.icon;
            final String oldResource = this.resource;

            this.imageLocation = null;
            this.image = null;
            this.icon = null;
            this.resource = null;

            // Notify any PropertyChangeListeners.
            this.firePropertyChange(JImage.IMAGE, oldImage, this.image);
            this.firePropertyChange(JImage.ICON, oldIcon, this.icon);
            this.firePropertyChange(JImage.RESOURCE, oldResource, this.resource);

            // Making sure that we revalidate and repaint.
            revalidate();
            repaint();
        }
    }

    /**
     * <p>
     * Set the <tt>{@link #repeats}</tt> property.
     * </p>
     * <p>
     * Whether or not the image will be repeated to fill the panel.
     * </p><p>
     * Setting this property instructs the panel whether or not to repeat the image when it is painted. This is done to
     * facilitate repetative pattern images.
     * </p>
     */
    public void setRepeats(final boolean repeats) {
        final boolean old = this.repeats;
        this.repeats = repeats;
        // No repaint is requested here, so the change shows on the next paint. No event is fired
        // when the value is unchanged.
        this.firePropertyChange(JImage.REPEATS, old, repeats);
    }

    /**
     * <p>
     * Get the <tt>{@link #repeats}</tt> property.
     * </p>
     * <p>
     * Whether or not the image will be repeated to fill the panel.
     * </p><p>
     * Setting this property instructs the panel whether or not to repeat the image when it is painted. This is done to
     * facilitate repetative pattern images.
     * </p>
     */
    public boolean isRepeats() {
        return this.repeats;
    }

    /**
     * Provides read access to the private <tt>{@link BufferedImage}</tt> used by this panel to render the supplied
     * image.
     *
     * @see #setImage(Image)
     * @see #setIcon(Icon)
     * @see #setResource(String)
     */
    public BufferedImage getImage() {
        return this.image;
    }

    /**
     * @throws NullPointerException in case that <tt>g</tt> is null.
     * @throws ClassCastException   in case that <tt>g</tt> is not a {@link Graphics2D} instance.
     */
    @Override
    public void paintComponent(final Graphics g) {
        // The inherited call paints the background first, so the image is drawn over it.
        super.paintComponent(g);

        // Only paint if an image has been assigned.
        if (this.image != null) {
            final Graphics2D graphics2D = (Graphics2D)g;
            // SRC_OVER blends the image's alpha over what is already painted.
            graphics2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
            graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            if (this.repeats) {
                final Dimension imageSize = new Dimension(this.image.getWidth(), this.image.getHeight());
                // The tile step includes imageLocation, so the offset also becomes the gap between
                // tiles: a 20x10 image at (5, 3) repeats every 25x13 pixels.
                final Dimension tileSize = new Dimension(
                        this.imageLocation.x + imageSize.width,
                        this.imageLocation.y + imageSize.height);
                final Insets insets = getInsets();
                final Point locationPoint;
                final Dimension boundsSize;
                if (insets != null) {
                    locationPoint = new Point(insets.left, insets.top);
                    boundsSize = getSize();
                    // The tiled area shrinks by the insets on both sides, e.g. width 200 with
                    // 10-pixel left and right insets leaves 180.
                    boundsSize.width -= insets.left + insets.right;
                    boundsSize.height -= insets.top + insets.bottom;
                } else {
                    locationPoint = new Point();
                    boundsSize = getSize();
                }

                // Tiles are placed until a start position reaches the area's edge, so the last row
                // and column may be cut off.
                final int startX = locationPoint.x;
                final int startY = locationPoint.y;
                for (locationPoint.x = startX; locationPoint.x < startX + boundsSize.width; locationPoint.x += tileSize.width) {
                    for (locationPoint.y = startY; locationPoint.y < startY + boundsSize.height; locationPoint.y += tileSize.height) {
                        graphics2D.drawImage(
                                this.image,
                                locationPoint.x + this.imageLocation.x,
                                locationPoint.y + this.imageLocation.y,
                                null);
                    }
                }
            } else {
                final Insets insets = getInsets();
                if (insets != null) {
                    // Insets shift the single image so a border does not cover its top-left
                    // corner.
                    graphics2D.drawImage(
                            this.image,
                            this.imageLocation.x + insets.left,
                            this.imageLocation.y + insets.top,
                            null);
                } else {
                    graphics2D.drawImage(
                            this.image,
                            this.imageLocation.x,
                            this.imageLocation.y,
                            null);
                }
            }
        }
    }

}
