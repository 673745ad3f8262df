/*
 * Lets the user pick one .mdnd file in a load-mode file dialog and imports it into the favorites
 * table through the favorites drop transfer handler. The dialog's parent is found by walking the
 * owner reference to its root. A file name filter limits what the dialog offers. The chosen file
 * is wrapped in a Transferable that carries a one-entry file list. If the dialog is cancelled or
 * forcibly closed, or the path is not a readable regular file, the action ends without importing
 * anything.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.api.search.favorites.MCFavorites;
import com.zalralix.client.dnd.MJFavoriteDropTransferHandler;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJAbstractAction;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJFileSaveOpenUtils;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.annotation.Nonnull;

import jaxb.workarea.SearchState;

public class MJImportFavoritesAction extends MJAbstractAction {
	private final MText mText;

	@Nonnull
	private final MINonNullComponentReference<?> owner;
	final MJFavoritesTable favoritesTable;
	final SearchState currentSearchState;
	final MCFavorites favorites;

	public MJImportFavoritesAction(final MText text, @Nonnull final MINonNullComponentReference<?> _owner, final MJFavoritesTable _favoritesTable, final SearchState _currentSearchState, final MCFavorites _favorites) {
		mText = text;
		owner = _owner;
		favoritesTable = _favoritesTable;
		favorites = _favorites;
		currentSearchState = _currentSearchState;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Every branch builds a load-mode dialog titled with mText.ImportTabs(). Applet and window
		// roots pass their root frame, frame and dialog roots are used as they are, and any other
		// component uses the frame reference supplied with it.
		final MJFileSaveOpenUtils.MJFileSaveOpenUtil util = owner.doToRoot(new MINonNullComponentReference.MJDoToRoot<MJFileSaveOpenUtils.MJFileSaveOpenUtil>() {

			@Override
			@Nonnull
			public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToApplet(@Nonnull final MINonNullAppletReference root) {
				return MJFileSaveOpenUtils.create(root.getRootFrame(), mText.ImportTabs(), FileDialog.LOAD);
			}

			@Override
			@Nonnull
			public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToFrame(@Nonnull final MINonNullFrameReference root) {
				return MJFileSaveOpenUtils.create(root, mText.ImportTabs(), FileDialog.LOAD);
			}

			@Override
			@Nonnull
			public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToWindow(@Nonnull final MINonNullWindowReference root) {
				return MJFileSaveOpenUtils.create(root.getRootFrame(), mText.ImportTabs(), FileDialog.LOAD);
			}

			@Override
			@Nonnull
			public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToDialog(@Nonnull final MINonNullDialogReference root) {
				return MJFileSaveOpenUtils.create(root, mText.ImportTabs(), FileDialog.LOAD);
			}

			@Override
			@Nonnull
			public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToEverythingElse(final Component component, @Nonnull final MINonNullFrameReference root) {
				return MJFileSaveOpenUtils.create(root, mText.ImportTabs(), FileDialog.LOAD);
			}
		});
		util.setFilenameFilter(new FilenameFilter() {
			@Override
			public boolean accept(final File dir, final String name) {
				// The suffix check is case-sensitive: notes.mdnd is listed, but notes.MDND and
				// notes.txt are not.
				return (name != null) && name.endsWith(".mdnd");
			}
		});
		try {
			util.setVisibleShowing();
			final String dir = util.getDirectory();
			final String filename = util.getFile();
			// A null directory or a null file name means no file was chosen, so nothing is
			// imported.
			if ((dir != null) && (filename != null)) {
				final File file = new File(dir, filename);
				// Missing paths, directories and unreadable files are skipped without any message
				// to the user.
				if (file.exists() && file.isFile() && file.canRead()) {
					// A new handler is built for each import from the stored search state and
					// favorites, and the favorites table is passed to it as the target component.
					new MJFavoriteDropTransferHandler(currentSearchState, favorites).importData(favoritesTable, new Transferable() {
						@Override
						public DataFlavor[] getTransferDataFlavors() {
							return new DataFlavor[] { DataFlavor.javaFileListFlavor };
						}

						@Override
						public boolean isDataFlavorSupported(final DataFlavor flavor) {
							return DataFlavor.javaFileListFlavor.equals(flavor);
						}

						@Override
						public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException, IOException {
							if (DataFlavor.javaFileListFlavor.equals(flavor)) {
								// Each call returns a new mutable list holding only the chosen
								// file. Any other flavor throws UnsupportedFlavorException.
								return new ArrayList<File>(Arrays.asList(file));
							} else {
								throw new UnsupportedFlavorException(flavor);
							}
						}
					});
				}
			}
		} catch (final MJDialog.MJDialogForciblyClosed ex) {
			// The file dialog was closed without a selection; nothing to import
		}
	}
}
