/*
 * Shows a platform file dialog, parented to the root container that the owner resolves to, for
 * picking a file to read or write, and remembers the last used directory for each file type in
 * user preferences. getInputFile and getOutputFile both go through getFile. getFile builds the
 * dialog and seeds its file name and directory from the given path and the remembered directory.
 * It can also start a one-second Swing timer that closes the dialog once the autoclose count runs
 * out, then reads the selection, stores its directory and disposes the dialog. The directory
 * helpers walk up from a path to the nearest existing directory, falling back to the first
 * readable file-system root.
 */
package com.zalralix.client;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.client.local.MText;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJFileSaveOpenUtils;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.annotation.Nonnull;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.filechooser.FileSystemView;

public class MJFileSelection implements MDialogAPICallback.FileSelection {

	/**
	 * Component whose root container becomes the dialog parent on every call; fixed at
	 * construction.
	 */
	@Nonnull
	private final MINonNullComponentReference<?> owner;
	/**
	 * Supplies the localized dialog titles for selecting and for saving.
	 */
	private final MText mtext;

	public MJFileSelection(@Nonnull final MINonNullComponentReference<?> owner, final MText mtext) {
		this.owner = owner;
		this.mtext = mtext;
	}

	// paths

	private static File getClosestRoot() {
		// Returns the first root that canRead reports as readable, in the order getRoots gives
		// them, or null when there is none or no file-system view.
		File ret = null;
		final FileSystemView fsv = FileSystemView.getFileSystemView();
		if (fsv != null) {
			final File[] paths = fsv.getRoots();
			// return the first readable root!
			for (int i = 0; i < paths.length; i++) {
				if (paths[i].canRead()) {
					return paths[i];
				}
			}
		}
		return ret;
	}

	/**
	 * Climbs recursively from the file to its parents until it finds an existing directory; e.g.
	 * /a/b/c.txt where only /a exists yields /a. Running out of parents (null) falls back to
	 * getClosestRoot, so the result is null only when no readable root is found.
	 */
	private static File getClosestDirectory(final File file) {
		if (file == null) {
			return getClosestRoot();
		}
		if (file.exists() && file.isDirectory()) {
			return file;
		}
		return getClosestDirectory(file.getParentFile());
	}

	/**
	 * Preference node path under the user root; each key below names one per-file-type slot
	 * holding a canonical directory path.
	 */
	private static final String KEY_ROOT = "com/zalralix/client/fileselection";
	private static final String ALL_FILE_PREFERENCE_KEY = "all";
	private static final String MDL_FILE_PREFERENCE_KEY = "mdl";
	private static final String MPL_FILE_PREFERENCE_KEY = "mpl";
	private static final String MSL_FILE_PREFERENCE_KEY = "msl";
	private static final String RGL_FILE_PREFERENCE_KEY = "rgl";
	private static final String TEXT_FILE_PREFERENCE_KEY = "text";
	private static final String EXCEL_FILE_PREFERENCE_KEY = "excel";
	private static final String XRO_FILE_PREFERENCE_KEY = "xro";

	/**
	 * A stored path is only a starting point: it is resolved with getClosestDirectory, so a
	 * remembered directory deleted since then gives way to its nearest existing ancestor. Without
	 * a stored value, dirIfNull is resolved the same way.
	 */
	private static File getDirectoryFromPreferences(final String preferenceKey, final File dirIfNull) {
		final Preferences root = Preferences.userRoot();
		if (root != null) {
			final Preferences node = root.node(KEY_ROOT);
			final String dirPath = node.get(preferenceKey, null);
			if (dirPath != null) {
				return getClosestDirectory(new File(dirPath));
			} else {
				return getClosestDirectory(dirIfNull);
			}
		} else {
			return getClosestDirectory(dirIfNull);
		}
	}

	/**
	 * Stores the canonical path of dir. getCanonicalPath may throw IOException and flush or sync
	 * may throw BackingStoreException; either is swallowed, so a failure only means the directory
	 * is not remembered.
	 */
	private static void setDirectoryFromPreferences(final String preferenceKey, final File dir) {
		final Preferences root = Preferences.userRoot();
		if (root != null) {
			try {
				final Preferences node = root.node(KEY_ROOT);
				node.put(preferenceKey, dir.getCanonicalPath());
				final MPlatform platform = MThisPlatform.getThisPlatform();
				// applets on Mac OS X do not flush the preferences
				if (!platform.isApplet() || !platform.isMacOSX()) {
					// The condition is false only when isApplet and isMacOSX both hold; in every
					// other case the write is pushed to the backing store at once.
					root.flush();
					root.sync();
				}
			} catch (IOException | BackingStoreException e1) {
				// not much i can do
			}
		}
	}

	/**
	 * Preferences are consulted only when a default file exists; with file null the dialog opens
	 * at the closest root even if a directory was remembered. For a filetype without a case, the
	 * file's own nearest directory is used and preferences are not read.
	 */
	private static File getDefaultDirectory(final File file, final int filetype) {
		File ret = null;
		if (file != null) {
			switch (filetype) {
			case TEXT_FILE:
				ret = getDirectoryFromPreferences(TEXT_FILE_PREFERENCE_KEY, file);
				break;
			case MDL_FILE:
				ret = getDirectoryFromPreferences(MDL_FILE_PREFERENCE_KEY, file);
				break;
			case MPL_FILE:
				ret = getDirectoryFromPreferences(MPL_FILE_PREFERENCE_KEY, file);
				break;
			case MSL_FILE:
				ret = getDirectoryFromPreferences(MSL_FILE_PREFERENCE_KEY, file);
				break;
			case RGL_FILE:
				ret = getDirectoryFromPreferences(RGL_FILE_PREFERENCE_KEY, file);
				break;
			case EXCEL_FILE:
				ret = getDirectoryFromPreferences(EXCEL_FILE_PREFERENCE_KEY, file);
				break;
			case XRO_FILE:
				ret = getDirectoryFromPreferences(XRO_FILE_PREFERENCE_KEY, file);
				break;
			case ALL_FILE:
				ret = getDirectoryFromPreferences(ALL_FILE_PREFERENCE_KEY, file);
				break;
			default:
				ret = getClosestDirectory(file);
				break;
			}
		} else {
			ret = getClosestRoot();
		}
		return ret;
	}

	/**
	 * Records the nearest existing directory of the chosen file, so a save target that does not
	 * exist yet still stores its parent; filetypes without a case store nothing.
	 */
	private static void setDefaultDirectory(final File file, final int filetype) {
		final File dir = getClosestDirectory(file);
		if (dir != null) {
			switch (filetype) {
			case TEXT_FILE:
				setDirectoryFromPreferences(TEXT_FILE_PREFERENCE_KEY, dir);
				break;
			case MDL_FILE:
				setDirectoryFromPreferences(MDL_FILE_PREFERENCE_KEY, dir);
				break;
			case MPL_FILE:
				setDirectoryFromPreferences(MPL_FILE_PREFERENCE_KEY, dir);
				break;
			case MSL_FILE:
				setDirectoryFromPreferences(MSL_FILE_PREFERENCE_KEY, dir);
				break;
			case ALL_FILE:
				setDirectoryFromPreferences(ALL_FILE_PREFERENCE_KEY, dir);
				break;
			case RGL_FILE:
				setDirectoryFromPreferences(RGL_FILE_PREFERENCE_KEY, dir);
				break;
			case EXCEL_FILE:
				setDirectoryFromPreferences(EXCEL_FILE_PREFERENCE_KEY, dir);
				break;
			case XRO_FILE:
				setDirectoryFromPreferences(XRO_FILE_PREFERENCE_KEY, dir);
				break;
			default:
				break;
			}
		}
	}

	private static File getDefaultFile(final String path) {
		if (path != null) {
			return getDefaultFile(new File(path));
		}
		return null;
	}

	/**
	 * A path naming an existing directory is dropped as null, which also makes getDefaultDirectory
	 * ignore it and open at the closest root.
	 */
	private static File getDefaultFile(final File file) {
		if (file != null) {
			if (file.isDirectory()) {
				return null;
			}
			return file;
		}
		return null;
	}

	/**
	 * Returns null when the dialog gives no file name or no directory, and getFile then remembers
	 * nothing; otherwise the two are joined as new File(directory, filename).
	 */
	private static File getSelectedFile(final MJFileSaveOpenUtils.MJFileSaveOpenUtil fsou) {
		final String filename = fsou.getFile();
		if (filename == null) {
			return null;
		}
		final String directory = fsou.getDirectory();
		if (directory == null) {
			return null;
		}
		return new File(directory, filename);
	}

	// filter

	private static class MJFilenameFilter implements FilenameFilter {

		private final String ext;

		public MJFilenameFilter(final String ext) {
			this.ext = ext;
		}

		@Override
		public boolean accept(final File dir, final String name) {
			final int index = name.lastIndexOf('.');
			if (index >= 0) {
				final String filenameExt = name.substring(index + 1);
				if (filenameExt.equalsIgnoreCase(ext)) {
					return true;
				}
			}
			return false;
		}
	}

	// get file

	private File getFile(final String path, final int filetype, final int autoclose, final int type, @Nonnull final MINonNullComponentReference<?> owningComponent) throws MJDialog.MJDialogForciblyClosed {
		// Type FileDialog.LOAD opens a "select" dialog, any other value a "save" dialog; the parent is taken
		// from whatever root container the owner has.
		final MJFileSaveOpenUtils.MJFileSaveOpenUtil fsou = owningComponent.doToRoot(new MINonNullComponentReference.MJDoToRoot<MJFileSaveOpenUtils.MJFileSaveOpenUtil>() {
			@Override
			@Nonnull
			public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToApplet(@Nonnull final MINonNullAppletReference applet) {
				return MJFileSaveOpenUtils.create(applet.getRootFrame(),
						type == FileDialog.LOAD ? MJFileSelection.this.mtext.SelectDocument() : MJFileSelection.this.mtext.SaveDocument(), type);
			}

			@Override
			@Nonnull
			public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToWindow(@Nonnull final MINonNullWindowReference window) {
				return MJFileSaveOpenUtils.create(window.getRootFrame(),
						type == FileDialog.LOAD ? MJFileSelection.this.mtext.SelectDocument() : MJFileSelection.this.mtext.SaveDocument(), type);
			}

			@Override
			@Nonnull
			public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToFrame(@Nonnull final MINonNullFrameReference frame) {
				return MJFileSaveOpenUtils.create(frame,
						type == FileDialog.LOAD ? MJFileSelection.this.mtext.SelectDocument() : MJFileSelection.this.mtext.SaveDocument(), type);
			}

			@Override
			@Nonnull
			public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToDialog(@Nonnull final MINonNullDialogReference dialog) {
				// Frames and dialogs serve as the parent directly, while applets and windows are
				// first mapped to their root frame.
				return MJFileSaveOpenUtils.create(dialog,
						type == FileDialog.LOAD ? MJFileSelection.this.mtext.SelectDocument() : MJFileSelection.this.mtext.SaveDocument(), type);
			}

			@Override
			@Nonnull
			public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToEverythingElse(final Component component, @Nonnull final MINonNullFrameReference frame) {
				return MJFileSaveOpenUtils.create(frame,
						type == FileDialog.LOAD ? MJFileSelection.this.mtext.SelectDocument() : MJFileSelection.this.mtext.SaveDocument(), type);
			}
		});

		// defaults

		final File defaultFile = getDefaultFile(path);
		// Example: path /home/u/docs/a.txt gives the name a.txt here. The directory comes from the
		// filetype's remembered slot, or from /home/u/docs (or its nearest existing ancestor) when
		// nothing is stored.
		fsou.setFile(defaultFile != null ? defaultFile.getName() : null);
		final File defaultDir = getDefaultDirectory(defaultFile, filetype);
		fsou.setDirectory(defaultDir != null ? defaultDir.getPath() : null);

		// auto close

		Timer timer = null;
		// Zero or negative autoclose creates no timer, so the dialog stays open until the user
		// closes it.
		if (autoclose > 0) {
			// Each tick counts down one second. With autoclose 3, the ticks at about 1 s and 2 s
			// leave 2 and 1, and the tick at about 3 s reaches 0 and queues the close. The counter
			// lives in this listener, so each call gets its own countdown.
			timer = new Timer(1000, new ActionListener() {
				// "1000" has three reasons behind it: 1) timer fires up every second. 2) autoclose is in seconds. 3) the internals of timer is in milli seconds.
				private int secondsToAutoclose = autoclose;

				@Override
				public void actionPerformed(final ActionEvent e) {
					if (secondsToAutoclose > 0) {
						secondsToAutoclose--;
					}
					// we are using invokeLater so this or for that matter any other dialog does not block the
					// timer for it's own purpose.
					if (secondsToAutoclose > 0) {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								// just check disposing and do nothing.
								if (!fsou.isDisposed()) {
									// could set a timer visible here if we wanted it...
								}
							}
						});
					} else {
						// Once the count is zero, every later tick lands here again; the
						// isDisposed check keeps a repeated close from acting on a disposed
						// dialog.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								// auto close / cancel
								if (!fsou.isDisposed()) {
									fsou.setVisibleClosing();
								}
							}
						});
					}
				}
			});
			timer.setRepeats(true);
			timer.start();
		}

		// show

		fsou.setVisibleShowing();
		// Ends the countdown once setVisibleShowing returns, before the selection is read and the
		// dialog is disposed.
		if (timer != null) {
			timer.stop();
		}

		// The selection is read and its directory stored before disposeClosing, and the remembered
		// directory changes only when a file was picked.
		final File file = getSelectedFile(fsou);
		if (file != null) {
			setDefaultDirectory(file, filetype);
		}

		// closing

		fsou.disposeClosing();

		return file;
	}

	@Override
	public File getInputFile(final String path, final int filetype, final int autoclose) throws MJDialog.MJDialogForciblyClosed {
		final File file = getFile(path, filetype, autoclose, FileDialog.LOAD, owner);
		// A chosen file that does not exist yields null, although getFile has already remembered
		// its nearest existing directory.
		if (file != null && file.exists()) {
			return file;
		} else {
			return null;
		}
	}

	@Override
	public File getOutputFile(final String path, final int filetype, final int autoclose) throws MJDialog.MJDialogForciblyClosed {
		// No existence check: a new name typed in the save dialog is returned as it is, and null
		// means nothing was chosen.
		return getFile(path, filetype, autoclose, FileDialog.SAVE, owner);
	}

}
