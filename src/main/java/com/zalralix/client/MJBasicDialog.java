/*
 * Wraps an API-level dialog in a Swing panel and supplies the menu entries, close, export and
 * import actions, and standard edit menu that every dialog shares. Subclasses fill in the
 * dialog-specific menus, focus handling, icons and field panes. API actions are adapted into Swing
 * actions that follow the API action's enabled state through a listener, and they run with a wait
 * cursor and error reporting. When the dialog container is destroyed, its listener calls close(),
 * which runs closeDialogContainerAction. Exporting as a tab asks for a target file, builds a
 * transferable of the dialog, and moves each file it yields to the chosen directory with a .mdnd
 * suffix.
 */
package com.zalralix.client;

import com.zalralix.api.MBasicAction;
import com.zalralix.api.MBasicDialog;
import com.zalralix.api.appcall.MAppCall;
import com.zalralix.client.action.file.MJExportAsTabAction;
import com.zalralix.client.action.file.MJExportTabsAction;
import com.zalralix.client.action.file.MJImportTabsAction;
import com.zalralix.client.dnd.MJDialogDragTransferHandler;
import com.zalralix.client.link.MLinkOpener;
import com.zalralix.client.local.MText;
import com.zalralix.client.notification.MCNotificationModel;
import com.zalralix.client.util.MJAbstractAction;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MGlobalListenerSet;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJFileSaveOpenUtils;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MLogger;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.MCursorAnimationThread;
import com.zalralix.widgets.MJDialogContainer;
import com.zalralix.widgets.StdEditMenu;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import jaxb.workarea.LayoutState;
import jaxb.workarea.SearchState;
import jaxb.workarea.SplitState;

@SuppressWarnings("squid:S1188")
public abstract class MJBasicDialog extends JPanel implements WindowListener {

	/**
	 * Reaches the app call through the API dialog's global data model; showHelp passes it along
	 * with the dialog name to build the per-dialog help URL.
	 */
	public MAppCall getAppcall() {
		return apiDialog.getGlobalDataModel().getAppcall();
	}

	// *************************************************************************
	// File menu methods
	// *************************************************************************

	void setupFileMenu(JMenu m) {
		// Subclass entries go first, so the shared separator, notification refresh and close
		// entries always come after them; the whole shared block is skipped when running as an
		// applet.
		setupFileMenuDBDialog(m);
		if(!MClientGlobals.isApplet()) {
			MJGuiUtils.addMenuSeparator(m);
			// The refresh entry and its trailing separator appear only when a notification model
			// instance exists.
			if(MCNotificationModel.instance()!=null) {
				m.add(new MJGuiUtils.DisableToolTipMenuItem(MCNotificationModel.instance().getRefreshNotificationsAction()));
				MJGuiUtils.addMenuSeparator(m);
			}
			// With no frame close action passed in, the constructor made both close fields the
			// same MJCloseDialogAction, so this check keeps that one action from appearing twice
			// in the menu.
			if(closeDialogAction!=closeDialogContainerAction) m.add(new MJGuiUtils.DisableToolTipMenuItem(closeDialogAction));
			// closeOtherTabsAction comes straight from the constructor and may be null, in which
			// case the entry is left out.
			if(closeOtherTabsAction!=null) m.add(new MJGuiUtils.DisableToolTipMenuItem(closeOtherTabsAction));
			m.add(new MJGuiUtils.DisableToolTipMenuItem(closeDialogContainerAction));
		}
	}
	/**
	 * Hook that subclasses implement to add their own File menu items ahead of the shared ones.
	 */
	abstract void setupFileMenuDBDialog(JMenu m);

	// *************************************************************************
	// Context menu methods - must be overridden
	// *************************************************************************

	abstract void setupContextMenus(boolean newDialog);

	// *************************************************************************
	// Edit menu methods - must be overridden
	// *************************************************************************

	abstract void setupEditMenu(JMenu m, boolean basicMode);
	
	// *************************************************************************
	// Navigate menu methods
	// *************************************************************************

	void updateRelatedWindowsMenuItemsInFindMenu(MJNavigateMenu m) { }
	/**
	 * Default Navigate menu hooks do nothing; dialogs that offer navigation override them.
	 */
	void setupNavigateMenu(MJNavigateMenu m) { }
	
	// *************************************************************************
	// Search menu methods - must be overridden
	// *************************************************************************

	abstract void setupSearchMenu(JMenu m);

	
	// *************************************************************************
	// Special focus management - must be overridden
	// *************************************************************************
	
	abstract public static class MSavedFocusInBasicDialog {
		/**
		 * Records whether the saved focus has been used, so that a snapshot is applied at most
		 * once.
		 */
		private boolean restoreFocusCalled = false;
	
		public MSavedFocusInBasicDialog(){
		}
		
		public void restoreFocus(){
			// The flag is set only after doRestoreFocus returns, so a call that throws leaves it
			// false and a second attempt does not trip the assertion.
			MDebugUtils.rt_assert(!restoreFocusCalled, "Do not call 'restoreFocus' more than once");
			doRestoreFocus();
			restoreFocusCalled = true;
		}

		protected abstract void doRestoreFocus();
	}
	
	/**
	 * Returns a snapshot of the current focus owner; callers apply it later through restoreFocus,
	 * once.
	 */
	public abstract MSavedFocusInBasicDialog getCurrentFocus();
	
	// *************************************************************************
	// Dialog name
	// *************************************************************************

	public final String getDialogName() {
		return apiDialog.getDialogName();
	}

	// *************************************************************************
	// Dialog title
	// *************************************************************************

	public final String getDialogTitle() {
		return apiDialog.getDialogTitle();
	}

	// *************************************************************************
	// Instance variables
	// *************************************************************************

	protected final MGlobalListenerSet globalListenerSet = new MGlobalListenerSet(this);
	/**
	 * Taken from main in the constructor; it is not created here.
	 */
	final Action preferenceAction;
	final MLogger.SubLogger logger; // Used for debugging; make subLogger with a name that is displayed along with the message when calling debug.
	final MJMain main;
	protected final StdEditMenu stdEditMenu;

	final MIAlerts alerts;
	final MJProgressBar progBar;
	/**
	 * This flag and the next are stored exactly as the constructor received them, for subclasses
	 * to read.
	 */
	final boolean usePreWorkAreaUserSettings;
	final boolean useDefaultPreWorkAreaUserSettings;

	// *************************************************
	// Constructor
	// *************************************************

	protected MJBasicDialog(
			MJMain main,
			Action closeFrameAction,
			Action closeOtherTabsAction,
			Action exportTabsAction,
			Action importTabsAction,
			MJDialogContainer dialogContainer,
			MBasicDialog apiDialog,
			MIAlerts alerts,
			MJProgressBar progBar,
			boolean usePreWorkAreaUserSettings,
			boolean useDefaultPreWorkAreaUserSettings){

		// Must be assigned before the close action is built below, because the MJBasicDialogAction
		// constructor writes a debug line through this logger; the sub-logger is named after the
		// dialog title so its messages can be told apart.
		this.logger = MLogger.makeSubLogger(MClientGlobals.getDebugLogPrintStream(), apiDialog.getDialogTitle());
		this.main = main;
		// apiDialog and main must also be set before the close action is created, since
		// MJCloseDialogAction reads apiDialog.getCloseAction() and main.getMtext().
		this.apiDialog = apiDialog;
		this.alerts = alerts;
		this.progBar = progBar;
		this.usePreWorkAreaUserSettings = usePreWorkAreaUserSettings;
		this.useDefaultPreWorkAreaUserSettings = useDefaultPreWorkAreaUserSettings;

		// forcedclose is true when a frame close action is supplied; the dialog's own close action
		// then gets the tab shortcut and the "Close tab" label.
		final MJCloseDialogAction ca = new MJCloseDialogAction(closeFrameAction!=null);
		// Without a frame close action, the container close falls back to the dialog's own close
		// action, so both fields refer to one object.
		this.closeDialogContainerAction = closeFrameAction!=null ? closeFrameAction : ca;
		this.closeOtherTabsAction = closeOtherTabsAction;
		this.exportTabsAction = exportTabsAction;
		this.importTabsAction = importTabsAction;
		// Left null in applet mode, and setupFileMenuWindowExportOp then adds nothing.
		this.exportWindowAction = MClientGlobals.isApplet() ? null : new MJBasicExportAsTabAction();
		this.closeDialogAction = ca;
		
		
		this.dialogContainer = dialogContainer;
		// dialogContainerListener is a field initializer, so it already holds its listener when
		// the constructor body runs; registering it makes a container destruction close this
		// dialog.
		dialogContainer.addListener(dialogContainerListener);

		final MText localizedTexts = main.getGlobalDataModel().getLocalizedTexts();
		// Builds the edit menu from localized labels and the shared cut, copy and paste icons,
		// then registers it with the container.
		this.stdEditMenu = new StdEditMenu(
				this,
				localizedTexts.UndoMenu(),
				localizedTexts.RedoMenu(),
				localizedTexts.CutMenu(),
				localizedTexts.CopyMenu(),
				localizedTexts.PasteMenu(),
				localizedTexts.DelMenu(),
				localizedTexts.SelectAllMenu(),
				MJClientGUIUtils.getIcon("cutIcon"),
				MJClientGUIUtils.getIcon("copyIcon"),
				MJClientGUIUtils.getIcon("pasteIcon"));
		dialogContainer.addStdEditMenuListener(stdEditMenu);

		final Action pa = main.getPreferenceAction();
		this.preferenceAction = pa;
	}

	public MBasicDialog getAPIBasicDialog(){
		return apiDialog;
	}

	// *************************************************
	// Reference to the API Dialog
	// *************************************************

	private final MBasicDialog apiDialog;

	// *************************************************
	// Listen to events fired from the FrameContainer
	// *************************************************

	private final MJDialogContainer.Listener dialogContainerListener = new MJDialogContainer.Listener() {
		@Override
		public void destroyed() {
			// Container destruction routes through close(), so the same close action runs as for a
			// user-initiated close.
			logger.debug("gui:dialog", "calling close()");
			close();
		}
	};

	final void addCloseDialogListener(MBasicDialog.CloseDialogListener l){
		apiDialog.addCloseDialogListener(l);
	}
	final void removeCloseDialogListener(MBasicDialog.CloseDialogListener l){
		apiDialog.removeCloseDialogListener(l);
	}

	// *************************************************
	// Close the GUI
	// *************************************************

	public void close() {
		// Runs the close action with a null event; the MJDialogAction path never reads the event.
		closeDialogContainerAction.actionPerformed(null);
	}

	// *************************************************
	// Get access to MJCloseDialogAction
	// *************************************************
	
	public Action getCloseDialogAction(){
		return closeDialogAction;
	}
	
	public Action getCloseOtherTabsAction(){
		// May return null when no close-other-tabs action was supplied.
		return closeOtherTabsAction;
	}

	// *************************************************************************
	// Action
	// *************************************************************************

	public abstract class MJBasicDialogAction extends MJAbstractAction implements MBasicAction.Listener {

		/**
		 * The API action mirrored by this Swing action; its title, shortcut and enabled state are
		 * copied here.
		 */
		protected final MBasicDialog.MBasicDialogAction basicDialogAction;

		// ********************************************
		// Constructor
		// ********************************************

		protected MJBasicDialogAction(MBasicDialog.MBasicDialogAction basicDialogAction) {
			// The API title serves as both the menu text and the tooltip.
			super(basicDialogAction.getTitle());
			putValue(SHORT_DESCRIPTION, basicDialogAction.getTitle());
			this.basicDialogAction = basicDialogAction;
			final boolean enabled = basicDialogAction.isEnabled();
			// Logs the new value together with the inherited enabled field as it stood before the
			// change.
			logger.debug("gui:dialog:action", "Action " + basicDialogAction.getTitle() + " setEnabled("+enabled+") before = " + this.enabled);
			setEnabled(enabled);

			// The API shortcut is used when present; constructors that take an explicit KeyStroke
			// override it afterwards.
			if(basicDialogAction.getShortcut()!=null) this.setAccelerator(basicDialogAction.getShortcut());
			// Registering as a listener keeps the Swing enabled state in step through
			// enabledChanged; close() must be called when the action is discarded, or the API
			// action keeps holding this listener.
			basicDialogAction.addListener(this);

		}

		public void close(){
			basicDialogAction.removeListener(this);
		}

		// ********************************************
		// Constructors
		// ********************************************

		protected MJBasicDialogAction(MBasicDialog.MBasicDialogAction basicDialogAction, Icon icon) {
			// The icon and shortcut variants all chain back to the base constructor, so the
			// listener registration and enabled sync always happen.
			this(basicDialogAction);
			this.putValue(Action.SMALL_ICON, icon);
		}

		protected MJBasicDialogAction(MBasicDialog.MBasicDialogAction basicDialogAction, KeyStroke shortcut) {
			this(basicDialogAction);
			// An explicit shortcut replaces the API one, and the tooltip is rebuilt to show it.
			this.setAccelerator(shortcut);
			this.setDescription(MJGuiUtils.getToolTipText(basicDialogAction.getTitle(), shortcut));
		}

		protected MJBasicDialogAction(MBasicDialog.MBasicDialogAction basicDialogAction, KeyStroke shortcut, Icon icon) {
			this(basicDialogAction, shortcut);
			this.putValue(Action.SMALL_ICON, icon);
		}

		// ********************************************
		// Notifications 
		// ********************************************

		@Override
		public final void enabledChanged() {
			// Re-reads the API state rather than trusting a value passed in, so the Swing action
			// always matches the API action at the time of the notification.
			final boolean enabled = basicDialogAction.isEnabled();
			logger.debug("gui:dialog:action", "Action " + basicDialogAction.getTitle() + " setEnabled("+enabled+") before = " + this.enabled);
			setEnabled(enabled);
		}

		/**
		 * Returns the API shortcut, which may differ from an explicit accelerator given to a
		 * constructor.
		 */
		public KeyStroke getShortcut(){
			return basicDialogAction.getShortcut();
		}
	}

	// *************************************************************************
	// DialogAction
	// *************************************************************************

	public abstract class MJDialogAction extends MJBasicDialogAction {

		/**
		 * The same object as basicDialogAction, kept with its narrower type for execute() and
		 * getName().
		 */
		protected final MBasicDialog.MDialogAction dialogAction;

		// ********************************************
		// Constructor
		// ********************************************

		protected MJDialogAction(MBasicDialog.MDialogAction dialogAction) {
			super(dialogAction);
			this.dialogAction = dialogAction;
		}

		protected MJDialogAction(MBasicDialog.MDialogAction dialogAction, Icon icon) {
			super(dialogAction, icon);
			this.dialogAction = dialogAction;
		}

		protected MJDialogAction(MBasicDialog.MDialogAction dialogAction, KeyStroke shortcut) {
			super(dialogAction, shortcut);
			this.dialogAction = dialogAction;
		}

		protected MJDialogAction(MBasicDialog.MDialogAction dialogAction, KeyStroke shortcut, Icon icon) {
			super(dialogAction, shortcut, icon);
			this.dialogAction = dialogAction;
		}

		// ********************************************
		// Execute the dialog action
		// ********************************************

		@Override
		public void actionPerformed(ActionEvent e) {
			// Checks the API action's enabled state at run time, so a stale Swing enabled flag
			// cannot trigger execution.
			if(dialogAction.isEnabled()){
				// The subclass hook runs before the wait cursor is shown.
				doBeforeExecuteDialogAction(this);
				dialogContainer.setWaitCursor();
				// The animation thread starts before execute and is stopped in the finally block,
				// together with clearing the wait cursor, even when execute throws.
				final MCursorAnimationThread cursorAnimationThread = new MCursorAnimationThread();
				try {
					dialogAction.execute();
				} catch (final NotLoggedInException ex){
					MClientGlobals.caughtException(MJDialogUtil.createComponentReference(MJBasicDialog.this), ex);
				} catch (final MExternalError ex) {
					MClientGlobals.caughtException(MJDialogUtil.createComponentReference(MJBasicDialog.this), ex, false, true);
				} finally {
					cursorAnimationThread.stopAnimationThread();
					dialogContainer.clearWaitCursor();
				}
			}
		}
		
		public String getName(){
			return dialogAction.getName();
		}
		
	}

	// *************************************************************************
	// Special dialog action for closing a dialog
	// *************************************************************************

	protected final class MJCloseDialogAction extends MJDialogAction {

		/**
		 * On macOS the shortcut is W with the menu shortcut mask, plus Shift when forcedclose;
		 * elsewhere it is F4 with Ctrl when forcedclose and Alt otherwise. For example, on Windows
		 * without a frame action it is Alt+F4, and with one it is Ctrl+F4.
		 */
		MJCloseDialogAction(boolean forcedclose) {
			super(apiDialog.getCloseAction(),
					MThisPlatform.getThisPlatform().isMacOSX()
					? KeyStroke.getKeyStroke(KeyEvent.VK_W, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet() | (forcedclose ? InputEvent.SHIFT_DOWN_MASK : 0))
					: KeyStroke.getKeyStroke(KeyEvent.VK_F4, forcedclose ? InputEvent.CTRL_DOWN_MASK : InputEvent.ALT_DOWN_MASK));
			// In tab mode the action is relabeled to the localized "Close tab" text, used for both
			// its name and its tooltip.
			if(forcedclose){
				this.putValue(Action.NAME, main.getMtext().CloseTab());
				this.putValue(SHORT_DESCRIPTION, main.getMtext().CloseTab());
			}
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Marks the API dialog as closing for the duration of the close; the finally block
			// clears the mark even if execution throws.
			apiDialog.setIsClosing(true);
			try {
				super.actionPerformed(e);
			} finally {
				apiDialog.setIsClosing(false);
			}
		}
		
	}

	// ********************************************
	// Tabs menu
	// ********************************************

	protected final Action closeDialogContainerAction;
	protected final Action closeDialogAction;
	protected final MJDialogContainer dialogContainer;

	/**
	 * This field and the two export and import actions below come from the constructor unchanged
	 * and may be null.
	 */
	protected final Action closeOtherTabsAction;
	protected final Action exportTabsAction;
	protected final Action importTabsAction;
	protected final Action exportWindowAction;
	
	// ********************************************
	// Symbol bar
	// ********************************************

	protected JToolBar createToolBar(Action openMainWindowAction, boolean useToolTipText) {
		// Every JComponent added to the toolbar has request-focus disabled, so clicking a toolbar
		// button leaves keyboard focus in the dialog.
		final JToolBar t = new JToolBar(){
			@Override
			protected void addImpl(final Component comp,final Object constraints,final int index){
				super.addImpl(comp, constraints, index);
				if (comp instanceof JComponent) 
					((JComponent)comp).setRequestFocusEnabled(false);
			}
		};
		t.setFloatable(false);
		// The toolbar starts with a separator, so items that subclasses add follow it.
		t.addSeparator();
		return t;
	}

	// ********************************************
	// Setup export and import as tab menu operations
	// ********************************************

	protected void setupFileMenuTabsExportImportOp(JMenu m) {
		MPlatform platform = MThisPlatform.getThisPlatform();
		// Adds nothing for a null menu, in applet mode, or on the workspace analyzer platform.
		if (m != null && !platform.isApplet() && !platform.isWorkspaceAnalyzer()){
			// A separator is added only when the menu already has items, so the menu never starts
			// with a separator.
			if (m.getMenuComponentCount() > 0) { 
				m.addSeparator();
			}
			{
				// export tabs
				final MJExportTabsAction mae = new MJExportTabsAction();
				// The menu actions wrap the export and import tab actions supplied to the
				// constructor.
				mae.setWrappedAction(exportTabsAction);
				m.add(new MJGuiUtils.DisableToolTipMenuItem(mae));
			}
			{
				// import tabs
				final MJImportTabsAction mai = new MJImportTabsAction();
				mai.setWrappedAction(importTabsAction);
				m.add(new MJGuiUtils.DisableToolTipMenuItem(mai));
			}
		}
	}

	// ********************************************
	// Setup export as tab menu operation
	// ********************************************

	protected void setupFileMenuWindowExportOp(JMenu m) {
		MPlatform platform = MThisPlatform.getThisPlatform();
		// Besides the platform checks, this also requires exportWindowAction, which is null in
		// applet mode.
		if (m != null && !platform.isApplet() && !platform.isWorkspaceAnalyzer() && exportWindowAction != null) {
			if (m.getMenuComponentCount() > 0) { 
				m.addSeparator();
			}
			{
				// export window => logic similar to "Export as tab" but allow the window to be exported as tab no matter what type of window it is
				final MJExportAsTabAction mae = new MJExportAsTabAction();
				mae.setWrappedAction(this.exportWindowAction);
				m.add(new MJGuiUtils.DisableToolTipMenuItem(mae));
			}
		}
	}

	// ********************************************
	// Export window or tab to a file with the .mdnd suffix 
	// ********************************************

	public class MJBasicExportAsTabAction extends MJAbstractAction {

		public MJBasicExportAsTabAction() {
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Picks the owner for the save dialog by the kind of root component: applets and
			// windows use their root frame, frames and dialogs are used directly, and anything
			// else uses the supplied frame reference. All branches open a SAVE dialog titled with
			// the localized ExportAsTab text.
			final MJFileSaveOpenUtils.MJFileSaveOpenUtil fsou = MJDialogUtil.createComponentReference(MJBasicDialog.this).doToRoot(new MINonNullComponentReference.MJDoToRoot<MJFileSaveOpenUtils.MJFileSaveOpenUtil>(){
				@Override
				public @Nonnull MJFileSaveOpenUtils.MJFileSaveOpenUtil doToApplet(@Nonnull MINonNullAppletReference rw) {
					return MJFileSaveOpenUtils.create(rw.getRootFrame(), main.getMtext().ExportAsTab(), FileDialog.SAVE);
				}
				@Override
				public @Nonnull MJFileSaveOpenUtils.MJFileSaveOpenUtil doToWindow(@Nonnull MINonNullWindowReference rw) {
					return MJFileSaveOpenUtils.create(rw.getRootFrame(), main.getMtext().ExportAsTab(), FileDialog.SAVE);
				}
				@Override
				public @Nonnull MJFileSaveOpenUtils.MJFileSaveOpenUtil doToFrame(@Nonnull MINonNullFrameReference rw) {
					return MJFileSaveOpenUtils.create(rw, main.getMtext().ExportAsTab(), FileDialog.SAVE);
				}
				@Override
				public @Nonnull MJFileSaveOpenUtils.MJFileSaveOpenUtil doToDialog(@Nonnull MINonNullDialogReference rw) {
					return MJFileSaveOpenUtils.create(rw, main.getMtext().ExportAsTab(), FileDialog.SAVE);
				}
				@Override
				public @Nonnull MJFileSaveOpenUtils.MJFileSaveOpenUtil doToEverythingElse(Component component,
						@Nonnull MINonNullFrameReference rw) {
					return MJFileSaveOpenUtils.create(rw, main.getMtext().ExportAsTab(), FileDialog.SAVE);
				}
			});
            // The default drag title is offered as the suggested file name.
            final String suggestedFileName = MJDialogDragTransferHandler.getDefaultDragFileTitle(MJBasicDialog.this);
            fsou.setFile(suggestedFileName);
			try {
				// retrieve selected path and file name
				fsou.setVisibleShowing();
				final String directoryPath = fsou.getDirectory();
				final String fileName = fsou.getFile();
				// A null directory or file name from the dialog is treated as cancel, and nothing
				// is exported.
				if(directoryPath == null || fileName == null){ //cancel
					return;
				}
								
				// retrieve transferable
				final Transferable tf = new MJDialogDragTransferHandler( main.getGlobalDataModel().getEnvironment().getJNLPURL() ).createTransferableForExport(MJBasicDialog.this);
				if (tf == null ){ // nothing to export
					return;
				}
				// Only the file-list flavor is handled; a transferable without it exports nothing.
				if (tf.isDataFlavorSupported(DataFlavor.javaFileListFlavor)){
					try {
						// get list of file
						final Object oFileList = tf.getTransferData(DataFlavor.javaFileListFlavor);
						if(oFileList != null && oFileList instanceof List<?>){
							int counter = 1;
							for(Object oFile:(List<?>) oFileList){
								// if file is an object of java.io.File, rename and move file to the selected directory path
								if (oFile instanceof File){
									final File file = (File) oFile;
									// strip the suffix if the user already typed it
									final String mainName = fileName.endsWith(".mdnd")?fileName.substring(0, fileName.length() - ".mdnd".length()):fileName;
									// The first file gets no number and later ones get 2, 3 and so
									// on. For example, the name "report.mdnd" with three files
									// yields report.mdnd, report2.mdnd and report3.mdnd in the
									// chosen directory.
									final String counterStr = (counter>1) ? Integer.toString(counter) : "";
									final File dest = new File( directoryPath , mainName + counterStr + ".mdnd");
									// Existing files at the target are overwritten. Entries that
									// are not File objects are skipped and do not advance the
									// counter.
									Files.move(file.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
									counter++;
								}
							}
						}
					} catch (final UnsupportedFlavorException e1) {
						MClientGlobals.caughtException(MJDialogUtil.createComponentReference(MJBasicDialog.this),e1);
					} catch (final IOException e1) {
						MClientGlobals.caughtException(MJDialogUtil.createComponentReference(MJBasicDialog.this),e1);
					}
				}
			} catch (final MJDialog.MJDialogForciblyClosed e1){
			}
		}
	};

	// *************************************************************************
	// Help
	// *************************************************************************

	public void doBeforeExecuteDialogAction(MJDialogAction action) {} 	// Does nothing in basic dialogs; subclasses may override.
	/**
	 * Opens the help contents in a "_blank" target; a malformed URL from the environment is
	 * rethrown as an MInternalError.
	 */
	public void showHelpTOC() {
		final MDialogEnvironment env = apiDialog.getGlobalDataModel().getEnvironment();
		try {
			dialogContainer
			.showURL(new URL(env.getHelpZalralixTOC()), "_blank");
		} catch (MalformedURLException e1) {
			throw new MInternalError(e1);
		}
	}

	public void showHelp() {
		final MDialogEnvironment env = apiDialog.getGlobalDataModel().getEnvironment();
		try {
			// The help URL is derived from the dialog name and the app call, so each dialog opens
			// its own help page.
			dialogContainer.showURL(new URL(env.getHelpForDialog(apiDialog.getDialogName(), getAppcall())), "_blank");
		} catch (final MalformedURLException e1) {
			throw new MInternalError(e1);
		}

	}

	public MLinkOpener getLinkOpener() {
		// Each call returns a new opener that forwards both URL forms to the dialog container.
		return new MLinkOpener() {
			@Override
			public void showURL(URL url) {
				dialogContainer.showURL(url);
			}

			@Override
			public void showURL(URL url, String target) {
				dialogContainer.showURL(url, target);
			}
		};
	}

	// *************************************************************************
	// Get field panes
	// *************************************************************************

	public abstract Set<? extends JComponent> getFieldPanes();

	// *************************************************************************
	// Getting the added size of the extra header of the dialog
	// *************************************************************************

	public abstract int getAddedExtraHeight();
	// *************************************************************************
	// Getting the dialog's icon
	// *************************************************************************

	public abstract Icon getIcon();

	// *************************************************************************
	// Getting the dialog's dirty icon
	// *************************************************************************

	public abstract Icon getDirtyIcon();
	
	// *************************************************************************
	// Getting the dialog's readonly icon
	// *************************************************************************

	public abstract Icon getReadOnlyIcon();
	
	// *************************************************
	// Set/save search states
	// *************************************************

	public void setSearchState(SearchState state){
		// method is a placeholder
	}

	/**
	 * The default null means the dialog has no search state to save; dialogs that keep one
	 * override this together with setSearchState.
	 */
	public SearchState getSearchState(){
		return null;
	}
	
	// *************************************************
	// Default search state
	// *************************************************

	public void createDefaultSearchState(){
		// method is a placeholder
	}

	
	// *************************************************
	// Get/set split state
	// *************************************************

	public SplitState getSearchSplitState(){
		// Null by default, meaning there is no split state to persist.
		return null;
	}
	public void setSearchSplitState(SplitState searchSplitState) {
		// method is a placeholder
	}
	
	// *************************************************
	// Set/save layout states
	// *************************************************

	public void setLayoutStates(List<LayoutState> layoutStates){
		// method is a placeholder
	}

	/**
	 * Null by default, meaning there are no layout states to persist; it pairs with the empty
	 * setLayoutStates above.
	 */
	public List<LayoutState> getLayoutStates(){
		return null;
	}

}
