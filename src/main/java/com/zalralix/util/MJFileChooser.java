package com.zalralix.util;

import java.io.File;

import javax.annotation.Nonnull;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;

/**
 * A file chooser that knows the component it is opened on.
 */
public class MJFileChooser extends JFileChooser {
	private static final long serialVersionUID = 1L;

	private final MINonNullComponentReference<?> owner;

	private MJFileChooser(@Nonnull final MINonNullComponentReference<?> owner, final File currentDirectory, final FileSystemView fileSystemView) {
		super(currentDirectory, fileSystemView);
		this.owner = owner;
	}

	/**
	 * A chooser of the type dialogType (JFileChooser.OPEN_DIALOG or SAVE_DIALOG) on owner, showing
	 * fileSystemView through fileView, starting in currentDirectory (null for the view's default);
	 * on Mac OS X packages are opened like directories.
	 */
	public static MJFileChooser createFileChooser(@Nonnull final MINonNullComponentReference<?> owner, final File currentDirectory,
			final FileSystemView fileSystemView, final FileView fileView, final int dialogType, final boolean macOSX) {
		final MJFileChooser fileChooser = new MJFileChooser(owner, currentDirectory, fileSystemView);
		fileChooser.setFileView(fileView);
		fileChooser.setDialogType(dialogType);
		if (macOSX) {
			fileChooser.putClientProperty("JFileChooser.packageIsTraversable", "always");
		}
		return fileChooser;
	}

	/** Shows an open dialog on the owner; returns the state as JFileChooser.showOpenDialog. */
	public int showOpenDialog() {
		return showOpenDialog(owner.get());
	}

	/** Shows a save dialog on the owner; returns the state as JFileChooser.showSaveDialog. */
	public int showSaveDialog() {
		return showSaveDialog(owner.get());
	}
}
