/*
 * Loads the client's application, tray, tree and dialog icons from classpath resources on first
 * request and keeps most of them in static fields, so later calls return the same object. The
 * application icon is wrapped in a nested BufferedImage subclass. That subclass paints the 32x32
 * image into its own 32x32 ARGB raster and passes size, source, property and scaling queries on to
 * that image. It also keeps the other square sizes in a map, so square scaling requests can use a
 * loaded variant instead of resampling the 32x32 one. Platform checks pick the dialog icon and the
 * tray resources.
 */
package com.zalralix.client;

import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJImageUtil;
import com.zalralix.util.MThisPlatform;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.util.HashMap;
import java.util.Map;

import javax.swing.plaf.IconUIResource;

/**
 * Holds only static state and static accessors; each getter tests its field for null before
 * loading, so a resource is read when its getter first runs.
 */
public class MJClientIconFactory {

	/** Static, lazy loaded sub-class for caching of multiple scaled images */
	private static class MJMultiImage extends BufferedImage {

		/** The original 32x32 image. Any operation on this object will be delegated to the 32x32 image */
		private final Image image32;

		/** Scaled images for multi-resolution support (only squared images are used). */
		private final Map<Integer, Image> scaledImagesMap = new HashMap<Integer, Image>();

		/** Add imageIcon to scaledImages if quadratic */
		private void addImage(final Image image) {
			// addImage is called both from the constructor and from the observer below, and needs
			// a non-null image on both paths.
			assert image != null : "'image' must be != null";
			// Note: width and height of some images are -1 until they are loaded.
			final ImageObserver o = new ImageObserver() {

				// Called while the image loads: once infoflags carries both WIDTH and HEIGHT,
				// addImage runs again with the size now known, and returning false ends further
				// updates; returning true keeps the observer waiting.
				@Override
				public boolean imageUpdate(Image image, int infoflags, int x, int y, int width, int height) {
					if ((infoflags & (ImageObserver.WIDTH | ImageObserver.HEIGHT)) == (ImageObserver.WIDTH | ImageObserver.HEIGHT)) {
						addImage(image); // retried once width and height are known
						return false;
					}
					return true;
				}
			};
			// Passing the observer registers it for a size not yet known; a -1 here means the
			// observer will call back later.
			final int width = image.getWidth(o);
			final int height = image.getHeight(o);
			// Only square images are stored, keyed by edge length: a 64x64 image goes under 64, a
			// 64x48 image is dropped, and a second image of the same size replaces the first.
			if (width != -1 && height != -1 && width == height) {
				scaledImagesMap.put(new Integer(width), image);
			}
		}

		/** Get cached image. If not exists return null. */
		private Image getImage(final int size) {
			// An exact size hit is returned unscaled; Integer keys compare by value, so a new
			// Integer finds the stored entry.
			final Image image = scaledImagesMap.get(new Integer(size));
			if (image != null) {
				return image;
			} else {
				// otherwise scale the largest cached image, provided one is larger than the requested size
				Image bestImage = null;
				// The loop ends on the largest cached size, but only if some cached size exceeds
				// the request: with 16, 32, 64 and 128 cached, a request for 48 scales the 128
				// image down to 48, while a request for 200 finds nothing and returns null, so
				// smaller images are never scaled up here.
				int bestSize = -1;
				for (final Integer integer : scaledImagesMap.keySet()) {
					if (bestImage == null) {
						if (integer.intValue() > size) {
							bestImage = scaledImagesMap.get(integer);
							bestSize = integer.intValue();
							continue;
						}
					} else {
						if (integer.intValue() > bestSize) {
							bestImage = scaledImagesMap.get(integer);
							bestSize = integer.intValue();
							continue;
						}
					}
				}
				if (bestImage != null) {
					// Each call makes a new scaled instance; the result is not added to the map.
					return bestImage.getScaledInstance(size, size, Image.SCALE_SMOOTH);
				}
				// Null makes getScaledInstance fall back on scaling the 32x32 image.
				return null;
			}
		}

		public MJMultiImage(final Image image32, final Image[] images) {
			// The BufferedImage base is fixed at 32x32 ARGB, whatever the real size of image32.
			super(32, 32, BufferedImage.TYPE_INT_ARGB);
			assert image32 != null : "'image32' must be != null";
			this.image32 = image32;
			// Registers image32 under its own size, so a 32x32 request is an exact hit in
			// getImage.
			addImage(image32);
			// Paints image32 into this image's own raster, so pixel access on the BufferedImage
			// shows the icon.
			final Graphics g = createGraphics();
			g.drawImage(image32, 0, 0, null);
			// A null array leaves image32 as the only cached size; otherwise each entry must be
			// non-null and is kept only if square.
			if (images != null) {
				for (int index = 0; index < images.length; index++) {
					final Image image = images[index];
					assert image != null : "'scaledImage' must be != null";
					addImage(image);
				}
			}
		}

		/*
		 * Base class methods are simply delegated to the 32x32 image. The scaled images are kept here only.
		 */

		@Override
		public int getWidth(final ImageObserver observer) {
			// the observer is notified about this multi image, not the 32x32 image
			if (observer != null) {
				// The wrapper hands this multi image, not image32, to the caller's observer, so an
				// observer that checks which image an update is about still matches it.
				return image32.getWidth(new ImageObserver() {

					@Override
					public boolean imageUpdate(final Image img, final int infoflags, final int x, final int y, final int width, final int height) {
						return observer.imageUpdate(MJMultiImage.this, infoflags, x, y, width, height);
					}
				});
			}
			// Without an observer the width is read directly and can be -1 while image32 is still
			// loading.
			return image32.getWidth(null);
		}

		@Override
		public int getHeight(final ImageObserver observer) {
			if (observer != null) {
				return image32.getHeight(new ImageObserver() {

					@Override
					public boolean imageUpdate(final Image img, final int infoflags, final int x, final int y, final int width, final int height) {
						return observer.imageUpdate(MJMultiImage.this, infoflags, x, y, width, height);
					}
				});
			}
			return image32.getHeight(null);
		}

		/**
		 * Pixel producer, graphics, properties and flushing all act on image32, not on this
		 * object's raster or on the cached variants.
		 */
		@Override
		public ImageProducer getSource() {
			return image32.getSource();
		}

		@Override
		public Graphics getGraphics() {
			return image32.getGraphics();
		}

		@Override
		public Object getProperty(final String name, final ImageObserver observer) {
			if (observer != null) {
				return image32.getProperty(name, new ImageObserver() {

					@Override
					public boolean imageUpdate(final Image img, final int infoflags, final int x, final int y, final int width, final int height) {
						return observer.imageUpdate(MJMultiImage.this, infoflags, x, y, width, height);
					}
				});
			}
			return image32.getProperty(name, null);
		}

		@Override
		public void flush() {
			image32.flush();
		}

		@Override
		public Image getScaledInstance(final int width, final int height, final int hints) {
			// Non-square requests skip the cache because only square images are stored.
			if (width == height) {
				// square sizes may be served from the cached images
				final Image image = getImage(width);
				if (image != null) {
					return image;
				} else {
					// fall back on scaling the 32x32 image
					return image32.getScaledInstance(width, height, hints);
				}
			}
			return image32.getScaledInstance(width, height, hints);
		}
	}

	/**
	 * Results of the Zalralix getters; each stays null until its getter first runs.
	 */
	private static Image zalralixImage32 = null;
	private static Image zalralixImage64 = null;
	private static Image zalralixImage128 = null;
	private static Image zalralixImage128p85 = null;

	/**
	 * Each tree and dialog icon has its own field and IconUIResource instance, even where several
	 * load the same resource file.
	 */
	private static IconUIResource treeBranchIcon = null;
	private static IconUIResource treeLeafIcon = null;
	private static IconUIResource cardDialogIcon = null;
	private static IconUIResource cardTableDialogIcon = null;
	private static IconUIResource parameterDialogIcon = null;
	private static IconUIResource cardDialogDirtyIcon = null;
	private static IconUIResource cardTableDialogDirtyIcon = null;
	private static IconUIResource parameterDialogDirtyIcon = null;
	private static IconUIResource cardDialogReadOnlyIcon = null;
	private static IconUIResource cardTableDialogReadOnlyIcon = null;
	private static IconUIResource parameterDialogReadOnlyIcon = null;
	private static IconUIResource genericDialogIcon = null;

	private static IconUIResource favoritesIcon = null;

	// Icons for the system tray.
	private static Image systemTrayIconWin = null;
	/**
	 * Passed by the tray getters to getSharedMultiImage, which loads the named resource whenever
	 * the value passed in is null.
	 */
	private static Image systemTrayNotificationIconWin = null;
	private static Image systemTrayIconMac = null;
	private static Image systemTrayNotificationIconMac = null;

	/** Get Zalralix icon as a 32x32 image, also carrying the 16x16, 64x64 and 128x128 variants */
	public static Image getZalralixImage32() {
		// The first call builds the multi image from the 32x32 resource plus the 16, 64 and 128
		// variants, so square scaling to those sizes needs no resampling.
		if (zalralixImage32 == null) {
			zalralixImage32 = new MJMultiImage(
					MJImageUtil.loadImageIcon("/images/ZalralixIcon32.png").getImage(),
					new Image[] {
							MJImageUtil.loadImageIcon("/images/ZalralixIcon16.png").getImage(),
							MJImageUtil.loadImageIcon("/images/ZalralixIcon64.png").getImage(),
							MJImageUtil.loadImageIcon("/images/ZalralixIcon128.png").getImage(),
					});
		}
		MDebugUtils.rt_assert(zalralixImage32 != null);
		return zalralixImage32;
	}

	/** Get Zalralix icon as a 128x128 image */
	public static Image getZalralixImage128() {
		// Kept apart from the 128x128 variant held inside the multi image that getZalralixImage32
		// returns.
		if (zalralixImage128 == null) {
			zalralixImage128 = MJImageUtil.loadImageIcon("/images/ZalralixIcon128.png").getImage();
		}
		MDebugUtils.rt_assert(zalralixImage128 != null);
		return zalralixImage128;
	}

	/** Get the 128p85 variant of the Zalralix icon */
	public static Image getZalralixImage128p85() {
		if (zalralixImage128p85 == null) {
			zalralixImage128p85 = MJImageUtil.loadImageIcon("/images/ZalralixIcon128p85.png").getImage();
		}
		MDebugUtils.rt_assert(zalralixImage128p85 != null);
		return zalralixImage128p85;
	}

	/** Get Zalralix icon for usage in the dialogs */
	public static Image getZalralixImageDialogs() {
		// On Mac OS X dialogs get the plain 64x64 image from its own field; every other platform
		// shares the 32x32 multi image.
		if (MThisPlatform.getThisPlatform().isMacOSX()) {
			// Mac OS X uses the 64x64 icon
			if (zalralixImage64 == null) {
				zalralixImage64 = MJImageUtil.loadImageIcon("/images/ZalralixIcon64.png").getImage();
			}
			MDebugUtils.rt_assert(zalralixImage64 != null);
			return zalralixImage64;
		} else {
			return getZalralixImage32();
		}
	}

	/** get icon for systemtray */
	public static Image getSystemTrayIcon() {

		// Mac with Java 6 or newer gets the larger icon
		if (MThisPlatform.getThisPlatform().isMacOSX()) {
			// isJava160OrNewer picks SystemTrayMac21.png; an older runtime gets SystemTrayMac.png.
			if (MThisPlatform.getThisPlatform().isJava160OrNewer()) {
				return getSharedMultiImage(systemTrayIconMac, "/images/SystemTrayMac21.png");
			} else {
				return getSharedMultiImage(systemTrayIconMac, "/images/SystemTrayMac.png");
			}
		} else if (MThisPlatform.getThisPlatform().isWindows()) {
			// Windows and any unmatched platform use the ZalralixIcon16 resource, Linux the
			// ZalralixIcon24 one.
			return getSharedMultiImage(systemTrayIconWin, "/images/ZalralixIcon16.png");
		} else if (MThisPlatform.getThisPlatform().isLinux()) {
			return getSharedMultiImage(systemTrayIconWin, "/images/ZalralixIcon24.png");
		} else {
			return getSharedMultiImage(systemTrayIconWin, "/images/ZalralixIcon16.png");
		}
	}

	/**
	 * Chooses a tray notification resource in the same platform order as getSystemTrayIcon: Mac OS
	 * X with its Java check, then Windows, Linux, and a fallback for anything else.
	 */
	public static Image getSystemTrayNotificationIcon() {
		// Mac with Java 6 or newer gets the larger icon
		if (MThisPlatform.getThisPlatform().isMacOSX()) {
			if (MThisPlatform.getThisPlatform().isJava160OrNewer()) {
				return getSharedMultiImage(systemTrayNotificationIconMac, "/images/ZalralixIconNotificationMac21.png");
			} else {
				return getSharedMultiImage(systemTrayNotificationIconMac, "/images/ZalralixIconNotificationMac16.png");
			}
		} else if (MThisPlatform.getThisPlatform().isWindows()) {
			return getSharedMultiImage(systemTrayNotificationIconMac, "/images/ZalralixIconNotificationWin16.gif");
		} else if (MThisPlatform.getThisPlatform().isLinux()) {
			return getSharedMultiImage(systemTrayNotificationIconMac, "/images/ZalralixIconNotificationLinux24.png");
		} else {
			return getSharedMultiImage(systemTrayNotificationIconWin, "/images/SystemTrayNotificationWin.jpg");
		}
	}

	/**
	 * Returns the given image if non-null, else loads the resource named by id; Java passes the
	 * reference by value, so assigning the parameter leaves the caller's field as it was.
	 */
	private static Image getSharedMultiImage(Image image, final String id) {
		if (image == null) {
			image = MJImageUtil.loadImageIcon(id).getImage();
		}
		// Checked only when Java assertions are enabled, unlike the MDebugUtils.rt_assert checks
		// in the other getters.
		assert image != null;
		return image;
	}

	/**
	 * Wrapping in IconUIResource marks the icon as a UI default, which Swing look-and-feel code
	 * may replace when the look and feel changes.
	 */
	public static IconUIResource getTreeBranchIcon() {
		if (treeBranchIcon == null) {
			treeBranchIcon = new IconUIResource(MJImageUtil.loadImageIcon("/images/Nothing.gif"));
		}
		MDebugUtils.rt_assert(treeBranchIcon != null);
		return treeBranchIcon;
	}

	public static IconUIResource getTreeLeafIcon() {
		if (treeLeafIcon == null) {
			treeLeafIcon = new IconUIResource(MJImageUtil.loadImageIcon("/images/MenuBullet.png"));
		}
		MDebugUtils.rt_assert(treeLeafIcon != null);
		return treeLeafIcon;
	}

	public static IconUIResource getCardDialogIcon() {
		if (cardDialogIcon == null) {
			// The card, card table, parameter and generic dialog icons and their dirty variants
			// all load TransparentPlaceHolder.png, each into its own instance.
			cardDialogIcon = new IconUIResource(MJImageUtil.loadImageIcon("/images/TransparentPlaceHolder.png"));
		}
		MDebugUtils.rt_assert(cardDialogIcon != null);
		return cardDialogIcon;
	}

	public static IconUIResource getCardTableIcon() {
		if (cardTableDialogIcon == null) {
			cardTableDialogIcon = new IconUIResource(MJImageUtil.loadImageIcon("/images/TransparentPlaceHolder.png"));
		}
		MDebugUtils.rt_assert(cardTableDialogIcon != null);
		return cardTableDialogIcon;
	}

	public static IconUIResource getParameterDialogIcon() {
		if (parameterDialogIcon == null) {
			parameterDialogIcon = new IconUIResource(MJImageUtil.loadImageIcon("/images/TransparentPlaceHolder.png"));
		}
		MDebugUtils.rt_assert(parameterDialogIcon != null);
		return parameterDialogIcon;
	}

	public static IconUIResource getCardDialogDirtyIcon() {
		if (cardDialogDirtyIcon == null) {
			cardDialogDirtyIcon = new IconUIResource(MJImageUtil.loadImageIcon("/images/TransparentPlaceHolder.png"));
		}
		MDebugUtils.rt_assert(cardDialogDirtyIcon != null);
		return cardDialogDirtyIcon;
	}

	public static IconUIResource getCardTableDirtyIcon() {
		if (cardTableDialogDirtyIcon == null) {
			cardTableDialogDirtyIcon = new IconUIResource(MJImageUtil.loadImageIcon("/images/TransparentPlaceHolder.png"));
		}
		MDebugUtils.rt_assert(cardTableDialogDirtyIcon != null);
		return cardTableDialogDirtyIcon;
	}

	public static IconUIResource getParameterDialogDirtyIcon() {
		if (parameterDialogDirtyIcon == null) {
			parameterDialogDirtyIcon = new IconUIResource(MJImageUtil.loadImageIcon("/images/TransparentPlaceHolder.png"));
		}
		MDebugUtils.rt_assert(parameterDialogDirtyIcon != null);
		return parameterDialogDirtyIcon;
	}

	public static IconUIResource getCardDialogReadOnlyIcon() {
		if (cardDialogReadOnlyIcon == null) {
			// The three read-only variants all load MonochromeLock.png.
			cardDialogReadOnlyIcon = new IconUIResource(MJImageUtil.loadImageIcon("/images/MonochromeLock.png"));
		}
		MDebugUtils.rt_assert(cardDialogReadOnlyIcon != null);
		return cardDialogReadOnlyIcon;
	}

	public static IconUIResource getCardTableReadOnlyIcon() {
		if (cardTableDialogReadOnlyIcon == null) {
			cardTableDialogReadOnlyIcon = new IconUIResource(MJImageUtil.loadImageIcon("/images/MonochromeLock.png"));
		}
		MDebugUtils.rt_assert(cardTableDialogReadOnlyIcon != null);
		return cardTableDialogReadOnlyIcon;
	}

	public static IconUIResource getParameterDialogReadOnlyIcon() {
		if (parameterDialogReadOnlyIcon == null) {
			parameterDialogReadOnlyIcon = new IconUIResource(MJImageUtil.loadImageIcon("/images/MonochromeLock.png"));
		}
		MDebugUtils.rt_assert(parameterDialogReadOnlyIcon != null);
		return parameterDialogReadOnlyIcon;
	}

	public static IconUIResource getGenericDialogIcon() {
		if (genericDialogIcon == null) {
			genericDialogIcon = new IconUIResource(MJImageUtil.loadImageIcon("/images/TransparentPlaceHolder.png"));
		}
		MDebugUtils.rt_assert(genericDialogIcon != null);
		return genericDialogIcon;
	}

	public static IconUIResource getFavoritesIcon() {
		if (favoritesIcon == null) {
			favoritesIcon = new IconUIResource(MJImageUtil.loadImageIcon("/images/Favorites.gif"));
		}
		MDebugUtils.rt_assert(favoritesIcon != null);
		return favoritesIcon;
	}

}
