/*
 * Exports the favorites selected in the favorites table as ".mdnd" files into a directory the user
 * picks. The action builds a directories-only chooser owned by the owner's root window and
 * pre-fills a name derived from the selected favorite states. It then asks a drag transfer handler
 * for a file-list transferable of the selection and moves each listed file into the chosen
 * directory under a numbered name. Failures are reported through the client's exception handler,
 * and a forcibly closed dialog ends the action without a message.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.api.search.favorites.MCFavorites;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.dnd.MJFavoriteDragTransferHandler;
import com.zalralix.client.dnd.MJSelectedFavoriteDragTransferHandler;
import com.zalralix.client.local.MText;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJFileSaveOpenUtils;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.annotation.Nonnull;
import javax.swing.JFileChooser;

import jaxb.workarea.SearchFavoriteState;

public class MJExportFavoritesAction extends MJFavoritesTableAction {

	private final MText mText;
	/**
	 * Component whose root (applet, window, frame, dialog or default frame) becomes the owner of
	 * the directory chooser.
	 */
	@Nonnull
	private final MINonNullComponentReference<?> owner;
	
	public MJExportFavoritesAction(MText mText, @Nonnull MINonNullComponentReference<?> owner, 
			MJFavoritesTable favoritesTable, MCFavorites favorites) 
	{
		super(favoritesTable, false, true, null, true);
		this.mText = mText;
		this.owner = owner;
	}

	@Override
	public void tableActionPerformed(ActionEvent e) {
		// doToRoot dispatches on the kind of root the owner resolves to; every branch creates the
		// same directories-only chooser titled with the export text and differs only in the owner
		// passed, with applet and window roots using their root frame.
		MJFileSaveOpenUtils.MJFileSaveOpenUtil fileUtil = owner.doToRoot(new MINonNullComponentReference.MJDoToRoot<MJFileSaveOpenUtils.MJFileSaveOpenUtil>(){

			@Override
			public @Nonnull MJFileSaveOpenUtils.MJFileSaveOpenUtil doToApplet(@Nonnull MINonNullAppletReference appletReference) {
				return MJFileSaveOpenUtils.create(
						appletReference.getRootFrame(), mText.ExportTabs(),
						JFileChooser.DIRECTORIES_ONLY);
			}

			@Override
			public @Nonnull MJFileSaveOpenUtils.MJFileSaveOpenUtil doToWindow(@Nonnull MINonNullWindowReference windowReference) {
				return MJFileSaveOpenUtils.create(
						windowReference.getRootFrame(), mText.ExportTabs(),
						JFileChooser.DIRECTORIES_ONLY);
			}

			@Override
			public @Nonnull MJFileSaveOpenUtils.MJFileSaveOpenUtil doToFrame(@Nonnull MINonNullFrameReference frameReference) {
				return MJFileSaveOpenUtils.create(frameReference, mText.ExportTabs(),
						JFileChooser.DIRECTORIES_ONLY);
			}

			@Override
			public @Nonnull MJFileSaveOpenUtils.MJFileSaveOpenUtil doToDialog(@Nonnull MINonNullDialogReference dialogReference) {
				return MJFileSaveOpenUtils.create(dialogReference, mText.ExportTabs(),
						JFileChooser.DIRECTORIES_ONLY);
			}
			
			@Override
			public @Nonnull MJFileSaveOpenUtils.MJFileSaveOpenUtil doToEverythingElse(
					Component comp, @Nonnull MINonNullFrameReference defaultOwner) {
				return MJFileSaveOpenUtils.create(defaultOwner, mText.ExportTabs(),
						JFileChooser.DIRECTORIES_ONLY);
			}});
		
		final List<SearchFavoriteState> selectedFavoriteStates = favoritesTable.getSelectedSearchFavoriteStates();

		// With a null or empty selection nothing happens and no chooser is shown.
		if(selectedFavoriteStates != null && !selectedFavoriteStates.isEmpty()) {
			String filename;
			// The proposed name comes from the selected states; the name actually used is read
			// back from the chooser afterwards.
			fileUtil.setFile(MJFavoriteDragTransferHandler.getDefaultDragFileTitle(selectedFavoriteStates));
			try {
				fileUtil.setVisibleShowing();
				
				// A null directory or file name after the chooser returns means nothing is
				// written.
				String dir = fileUtil.getDirectory();
				filename = fileUtil.getFile();
				if(dir != null && filename != null) {
					MJSelectedFavoriteDragTransferHandler dragHandler = new MJSelectedFavoriteDragTransferHandler();
					// The exported favorites are expected as a list of files; any other flavor,
					// data type or element type is skipped.
					Transferable trans = dragHandler.createTransferableForExport(favoritesTable);
					
					if(trans!=null && trans.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
						try {
							Object tempData = trans.getTransferData(DataFlavor.javaFileListFlavor);
							
							if(tempData instanceof List<?>) {
								List<?> fileList = (List<?>)tempData;
								// index advances only for File elements, so numbering has no gaps
								// caused by other entries.
								int index = 1;
								for(Object o : fileList) {
									if(o instanceof File) {
										File currFile = (File)o;
										// One trailing ".mdnd" is stripped so it is not doubled:
										// with the name "Search.mdnd" and three files the targets
										// are Search.mdnd, Search2.mdnd and Search3.mdnd.
										String noSuffix = filename;
										if(noSuffix.endsWith(".mdnd")) {
											noSuffix = noSuffix.substring(0, noSuffix.length() - ".mdnd".length());
										}
										String indexString = ""; 
										if(index > 1) {
											indexString = Integer.toString(index);
										}
										File f = new File(dir, noSuffix + indexString + ".mdnd");
										
										// An existing target is deleted so it can be replaced; a
										// SecurityException from the delete is swallowed, and the
										// existence check below catches the failure.
										if(f.exists()) {
											try {
												f.delete();
											} catch(SecurityException ex) {
											}
										}
										// If the target still exists the delete did not succeed,
										// so an IOException naming the path is reported and that
										// file is not moved.
										if(!f.exists()) {
											
											try {
												// renameTo can return false, for example across file
												// systems, so Files.move is tried next; its
												// IOException is reported and the loop goes on with
												// the next file.
												if(!currFile.renameTo(f)) {
													Files.move(currFile.toPath(), f.toPath());
												}
											} catch(IOException ex) {
												MClientGlobals.caughtException(MJDialogUtil.createComponentReferenceIf(favoritesTable), ex);
											}
										} else {
											MClientGlobals.caughtException(MJDialogUtil.createComponentReferenceIf(favoritesTable),
													new IOException("Could not replace " + f.getPath()));
										}
										index++;
									}
								}
								
							}
						} catch(UnsupportedFlavorException ex) {
							// Failures reading the transfer data end the export for all files and
							// are reported like the per-file errors.
							MClientGlobals.caughtException(MJDialogUtil.createComponentReferenceIf(favoritesTable), ex);
						} catch(IOException ex) {
							MClientGlobals.caughtException(MJDialogUtil.createComponentReferenceIf(favoritesTable), ex);
						}
					}
				}
				
			} catch(MJDialog.MJDialogForciblyClosed mjdfc) {
				/*the dialog was closed forcibly*/
			}
		}
	}
	
}
