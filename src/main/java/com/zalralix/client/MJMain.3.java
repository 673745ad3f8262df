package com.zalralix.client;
import com.zalralix.api.MBasicAction;
import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MDialogAPIException;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MMSLDialog;
import com.zalralix.api.MWindowSettings;
import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.client.dnd.MIDialogTransferHandlerSource;
import com.zalralix.client.dnd.MJDialogPanelDragTransferHandler;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.client.workarea.settings.MJFrameState;
import com.zalralix.javabeans.tabbedpane.JTabPaneFocusRestorer;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJDialogWithDisposeAction;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJFrameWithDisposeAction;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MTimeoutError;
import com.zalralix.widgets.MJDialogContainer;
import java.awt.Component;
import java.awt.DefaultFocusTraversalPolicy;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;
import javax.swing.Icon;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.TransferHandler;

import jaxb.workarea.DialogFrameState;
import jaxb.workarea.DialogState;
import jaxb.workarea.FrameState;
import jaxb.workarea.KernelListedKey;

@SuppressWarnings({"PMD.UseLocaleWithCaseConversions",
	"PMD.UseStringBufferForStringAppends",
	"PMD.MoveMethodRule",
	"PMD.TooManyMethods",
	"PMD.UncommentedEmptyMethod",
	"PMD.CommentRequired",
	"PMD.UncommentedEmptyConstructor",
	"PMD.NonThreadSafeSingleton",
	"PMD.SingularField",
	"PMD.AvoidDuplicateLiterals",
	"PMD.AvoidReassigningParameters",
	"PMD.AvoidInstantiatingObjectsInLoops",
	"PMD.SimplifyBooleanReturns",
	"PMD.LocalVariableCouldBeFinal",
	"PMD.OnlyOneReturn",
	"PMD.GodClass",
	"PMD.UnusedPrivateField",
	"PMD.AvoidLiteralsInIfCondition"
})
public final class MJMain {
	public final MGlobalDataModel globalDataModel;
	private final MText mtext;
	
	private MJWorkAreaFrame mainWorkAreaFrame;
	
	private final class WindowDialogCloseListener extends DialogCloseListener {
		private JDialog frame;
		
		public WindowDialogCloseListener( final JDialog frame, final MJMSLDialog jMSLDialog ) {
			super( jMSLDialog );
			this.frame = frame;
		}
		
		@Override
		java.awt.Window getWindow() {
			return frame;
		}
	}
	
	public void openDialogModal( final String dialogName,
		final MGlobalDataModel.MDialogProperties dialogProperties,
		final JFrame parentFrame,
		final JApplet parentApplet,
		final boolean showEditWarningMessageIfParameterDialog ) throws MDialogAPIException.DialogOpenFailure, MJDialog.MJDialogForciblyClosed {
		// The parent is chosen in this order: applet, then frame, then the main work area frame.
		final MINonNullComponentReference rootPerent; // if available
		if( parentApplet != null ) {
			rootPerent = MJDialogUtil.createComponentReference( parentApplet );
		} else if( parentFrame != null ) {
			rootPerent = MJDialogUtil.createComponentReference( parentFrame );
		} else {
			rootPerent = (MINonNullComponentReference)MJDialogUtil.createComponentReferenceIf( mainWorkAreaFrame );
		}
		
		// The modal window's owner follows the root kind. Applets and plain windows hand over
		// their root frame, and dialogs are used directly as the owner.
		final MJDialogDialog dialogDialog = rootPerent.doToRoot( new MINonNullComponentReference.MJDoToRoot<MJDialogDialog>() {
			@Override
			public @Nonnull MJDialogDialog doToEverythingElse( final Component everythingElse, final @Nonnull MINonNullFrameReference rootFrame ) {
				return new MJDialogDialog( rootFrame );
			}

			@Override
			public @Nonnull MJDialogDialog doToApplet( final @Nonnull MINonNullAppletReference rootApplet ) {
				return new MJDialogDialog( rootApplet.getRootFrame() );
			}

			@Override
			public @Nonnull MJDialogDialog doToWindow( final @Nonnull MINonNullWindowReference window ) {
				return new MJDialogDialog( window.getRootFrame() );
			}

			@Override
			public @Nonnull MJDialogDialog doToFrame( final @Nonnull MINonNullFrameReference frame ) {
				return new MJDialogDialog( frame );
			}

			@Override
			public @Nonnull MJDialogDialog doToDialog( final @Nonnull MINonNullDialogReference dialog ) {
				return new MJDialogDialog( dialog );
			}
		
		} );
		dialogDialog.setName( dialogName );
		dialogDialog.setModal( true );

		final MCDialogParameters initialParameters = new MCDialogParameters( parentApplet );
		
		final MJAlerts alerts = new MJAlerts( globalDataModel.getAlertPreferences(), 
				MJDialogUtil.createDialogReference( dialogDialog ) ); 
		final MJProgressBar progressBar = new MJProgressBar( mtext, MJDialogUtil.createDialogReference( dialogDialog ) );
		final MJFileSelection fileSelection = new MJFileSelection( MJDialogUtil.createDialogReference( dialogDialog ), mtext );
		// The callback below is built before createDialog returns, so it reaches the dialog
		// through this holder. If it runs before the holder is set further down, get() yields null
		// and restoring and saving the frame state is skipped.
		final AtomicReference<MJMSLDialog> mslDialogReference = new AtomicReference<MJMSLDialog>();
		final MJMSLDialog jmslDialog = createDialog( dialogName, "", null, null, dialogProperties, null, null, null, null, new MJDialogContainer.Window( dialogDialog, parentApplet ),
				alerts, progressBar, fileSelection, initialParameters, false, null, showEditWarningMessageIfParameterDialog, true, true, true, new Runnable() {	
			@Override
			public void run() {
				if( !getGlobalDataModel().getEnvironment().getDisableXSDUserSettings() ) {
					final MJMSLDialog mslDialog = mslDialogReference.get();
					if( mslDialog != null ) {
						final MMSLDialog dialog = mslDialog.getAPIDialog();
						if( dialog != null ) {
							dialogDialog.setDialogFrameState( dialog.getDialogFrameState() );
							dialog.addSaveUserSettingsListener( new MBasicDialog.SaveUserSettingsListener() {			
								@Override
								public void saveUserSettings() {
									try {
										final DialogFrameState mslFrameState = dialog.getDialogFrameState();
										final DialogFrameState currentFrameState = dialogDialog.getDialogFrameState();
										// && binds tighter than ||, so this saves when both states
										// exist and differ, or when exactly one of them is null.
										// If both are null, nothing is saved.
										if( mslFrameState !=  null && currentFrameState != null && !mslFrameState.equals( currentFrameState ) || ( mslFrameState ==  null ) != ( currentFrameState == null ) ) {
											dialog.setDialogFrameState(currentFrameState );
											// The saved state is also pushed back into the API
											// dialog first, so the next comparison starts from
											// what was just stored.
											getGlobalDataModel().getAppcall().saveDialogFrameState( currentFrameState, dialog.getDialogName(), getGlobalDataModel().getPreferences().getUseDialogCache() );
										}
									} catch( NotLoggedInException e ) {
										MClientGlobals.caughtException( e );
									} catch( MExternalError e ) {
										MClientGlobals.caughtException( e );
									}
								}
							} );
						}
					}
				}
			}
		}, null, new IMParserWarning() {
			
			@Override
			public void semWarning(final String warning) {
				// The notification is deferred through the event utility rather than shown inside
				// the parser callback.
				MJEventUtil.invokeLastWhenIdle(new Runnable() {
					
					@Override
					public void run() {
						alerts.showNotification(warning);
					}
				});
			}
		});
		mslDialogReference.set( jmslDialog );
		jmslDialog.setName( dialogName );
		JMenuBar menuBar = null;
		// If the menu bar is disabled, menuBar stays null, and the default window size calculation
		// below receives null.
		if( !initialParameters.isMenuBarDisabled() ) {
			menuBar = new JMenuBar();
			dialogDialog.setJMenuBar( menuBar );
			// Standalone and applet-hosted dialogs get different menu setups.
			if( parentApplet == null ) {
				setupDialogMenuStandAloneAsModal( dialogDialog, jmslDialog, menuBar, dialogProperties.isParameterDialog(), false, null );
			} else {
				setupAppletMenu( parentApplet, jmslDialog, menuBar, dialogProperties.isParameterDialog() );
			}
		}
		jmslDialog.setupContextMenus( true );
		dialogDialog.setTitle( mtext.DialogWindowTitle( jmslDialog.getDialogTitle(), getVersionInfo().getCompanyName() ) );
		MJGuiClientProperties.setWindowMenuTitle( dialogDialog, jmslDialog.getDialogTitle() );
		
		// One listener is registered both for window events and for the dialog's own close
		// requests.
		final WindowDialogCloseListener listener = new WindowDialogCloseListener( dialogDialog, jmslDialog );
		dialogDialog.addWindowListener( listener );
		jmslDialog.addCloseDialogListener( listener );
		dialogDialog.addWindowListener( jmslDialog );
		setUpContentPane( dialogDialog.getContentPane(), jmslDialog, jmslDialog.createToolBar( null, parentApplet != null ), true, false );
		// Use the user's own window settings if there are any, otherwise the calculated defaults.
		final MWindowSettings userWindowSettings = jmslDialog.getAPIDialog().getUserWindowSettings();
		// The user's stored window settings take precedence over the calculated defaults.
		if( userWindowSettings != null ) {
			applyWindowSettings( userWindowSettings, dialogDialog, false );
		} else {
			applyWindowSettings( calculateDefaultWindowSettings( jmslDialog, menuBar, null ), dialogDialog, false );
		}
		jmslDialog.getAPIDialog().setWindowSettingsCallback( new MBasicDialog.WindowSettingsCallback() {
			@Override
			public MWindowSettings getWindowSettings() {
				// The bounds are read each time settings are requested, so they reflect the window
				// at that moment.
				final Rectangle bounds = dialogDialog.getBounds();
				// The extended state is always reported as 0 for this window.
				final Integer extendedState = new Integer( 0 );
				return new MWindowSettings() {
					@Override
					public int getTop() {
						return bounds.y;
					}

					@Override
					public int getLeft() {
						return bounds.x;
					}

					@Override
					public int getWidth() {
						return bounds.width;
					}

					@Override
					public int getHeight() {
						return bounds.height;
					}

					@Override
					public Integer getExtendedState() {
						return extendedState;
					}
				};
			}
		} );
		
		try {
			// The window is shown only if start() completes and the dialog reports itself as
			// started. On any caught exception, and on a canceled script, it stays hidden.
			jmslDialog.getAPIDialog().start( false );
			// Only show the window if the dialog is started after start()
			if( jmslDialog.getAPIDialog().isStarted() ) {
				dialogDialog.setVisibleShowing();
			}
		} catch( NotLoggedInException e ) {
			MClientGlobals.caughtException( e );
		} catch( MDDFromServer.MScriptCanceledException e ) {
			// Script canceled; ignored
		} catch( MExternalError e ) {
			MClientGlobals.caughtException( e );
		} catch (MTimeoutError e) {
			MClientGlobals.caughtException( e );
		}
	}
	
	// A modal window that holds one dialog, looked up among the content pane's direct children.
	public static class MJDialogDialog extends MJDialogWithDisposeAction {
		public MJDialogDialog( final @Nonnull MINonNullFrameReference parentFrame ) {
			super( parentFrame, true );
		}

		public MJDialogDialog( final @Nonnull MINonNullDialogReference parentDialog ) {
			super( parentDialog, true );
		}
		
		/**
		 * Searches the direct children of the content pane for an MJDBDialog.
		 * If none is found null is returned.
		 */
		public MJDBDialog getMJDBDialog() {
			final Component[] c = getContentPane().getComponents();
			for( int i = 0 ; i < c.length; i++ ) {
				if( c[i] instanceof MJDBDialog  ) {
					return (MJDBDialog)c[i];
				}
			}
			return null;
		}
		
		/**
		 * Searches the direct children of the content pane for an MJBasicDialog.
		 * If none is found null is returned.
		 */
		public MJBasicDialog getMJBasicDialog() {
			final Component[] c = getContentPane().getComponents();
			for( int i = 0 ; i < c.length; i++ ) {
				if( c[i] instanceof MJBasicDialog  ) {
					return (MJBasicDialog)c[i];
				}
			}
			return null;
		}
		
		private FrameState getFrameState() {
			return MJFrameState.getFrameState( this );
		}
		
		private void setFrameState( final FrameState frameState ) {
			MJFrameState.setFrameState( this, frameState );
		}
		
		public void setDialogFrameState( final DialogFrameState dialogFrameState ) {
			final MJBasicDialog mjBasicDialog = getMJBasicDialog();
			// A null state, or no basic dialog in the content pane, makes this a no-op.
			if( dialogFrameState != null && mjBasicDialog != null ) {
				mjBasicDialog.setSearchState( dialogFrameState.getSearchState() );
				mjBasicDialog.setSearchSplitState( dialogFrameState.getSearchSplitState() );				
				mjBasicDialog.setLayoutStates( dialogFrameState.getLayoutState() );
				setFrameState( dialogFrameState.getFrameState() );
			}
		}
		
		/**
		 * Returns null when there is no basic dialog panel or it has no API dialog.
		 */
		public DialogFrameState getDialogFrameState() {
			final MJBasicDialog mjBasicDialog = getMJBasicDialog();
			if( mjBasicDialog != null ) {
				final MBasicDialog mBasicDialog = mjBasicDialog.getAPIBasicDialog();
				if( mBasicDialog != null ) {
					return new DialogFrameState( mBasicDialog.getDialogName(), mBasicDialog.getDialogTitle(), mBasicDialog.getKernelListedKey(), mjBasicDialog.getSearchState(), mjBasicDialog.getSearchSplitState(), mjBasicDialog.getLayoutStates(), getFrameState() );
				} else {
					return null;
				}
			} else {
				return null;
			}
		}
	}
	
	// A top-level frame that hosts one dialog. It keeps a window menu item until the frame is
	// closed.
	public static class MJDialogFrame extends MJFrameWithDisposeAction implements MJFrameHandler.MIFrameSaveState {
		private final MGlobalDataModel globalDataModel;
		/** The window menu item for this window. */
		private MJGuiUtils.WindowMenuItem windowMenuItem;
		/** Reference to the window menu. */
		private JMenu windowMenu;
		
		/**
		 * Creates a new dialog frame.
		 * @throws UnsupportedOperationException
		 */
		public MJDialogFrame( final MGlobalDataModel globalDataModel ) throws UnsupportedOperationException {
			super();
			assert globalDataModel != null : "'globalDataModel' must be != null";
			this.globalDataModel = globalDataModel; 
			initialize();
		}
		
		private void initialize() {
			windowMenuItem = new MJGuiUtils.WindowMenuItem( this );
			windowMenu = null;
			
			addWindowListener( new WindowAdapter() {
				@Override
				public void windowClosed( final WindowEvent e ) {
					// On close, this listener removes itself and drops the menu references. From
					// then on getWindowMenuItem() returns null.
					removeWindowListener( this );
					windowMenuItem = null;
					windowMenu = null;
				}
			} );
			
			addWindowListener(
					new WindowAdapter() {
						@Override
						public void windowActivated( final WindowEvent e ) {
							final MJBasicDialog mjBasicDialog = getMJBasicDialog();
							if( mjBasicDialog != null ) {
								final MBasicDialog mBasicDialog = mjBasicDialog.getAPIBasicDialog();
								// Updates run only for a dialog that has finished starting and is
								// not blocked, closing or closed.
								if( mBasicDialog != null && !mBasicDialog.isBlocked() && !mBasicDialog.isClosed() &&
										!mBasicDialog.isStarting() && mBasicDialog.isStarted() &&
										!mBasicDialog.isBlocked() && !mBasicDialog.isClosed() && !mBasicDialog.isClosing()) {
									final MZalralixIni zalralixIni = globalDataModel.getZalralixIni();
									// Global and local dependency updates require an ini that
									// enables them. A missing ini disables them.
									if( zalralixIni != null && zalralixIni.isGlobalDependencyUpdateOnDialogActivateEnabled() ) {
										globalDataModel.getDistributeDependencyChangeCenter().runAllDistributeChangeThreads();
									}
									// Run the dependency manager
									final MJDBDialog jdbdialog = getMJDBDialog();
									final MMSLDialog mslDialog = jdbdialog != null ? jdbdialog.getAPIDialog() : null;
									if( mslDialog != null ) {
										if( zalralixIni != null && zalralixIni.isLocalDependencyUpdateOnDialogActivateEnabled() ) {
											mslDialog.runDependencyUpdateRunner();
										}
									}
									// Autopilot navigation works the other way round: it runs when
									// there is no ini, and otherwise only if the ini enables it.
									if( zalralixIni == null || zalralixIni.isGlobalAutopilotNavigationOnDialogActivateEnabled() ) {
										globalDataModel.getDistributeKeyChangeCenter().runAllDistributeChangeThreads();
									}
								}
							}
						}
					} );
		}
		
		public JMenuItem getWindowMenuItem() {
			return windowMenuItem;
		}
		
		/**
		 * Searches the direct children of the content pane for an MJDBDialog.
		 * If none is found null is returned.
		 */
		public MJDBDialog getMJDBDialog() {
			final Component[] c = getContentPane().getComponents();
			for( int i = 0 ; i < c.length; i++ ) {
				if( c[i] instanceof MJDBDialog  ) {
					return (MJDBDialog)c[i];
				}
			}
			return null;
		}
		
		/**
		 * Searches the direct children of the content pane for an MJBasicDialog.
		 * If none is found null is returned.
		 */
		public MJBasicDialog getMJBasicDialog() {
			final Component[] c = getContentPane().getComponents();
			for( int i = 0 ; i < c.length; i++ ) {
				if( c[i] instanceof MJBasicDialog  ) {
					return (MJBasicDialog)c[i];
				}
			}
			return null;
		}
		
		public boolean isDirty() {
			final MJDBDialog mjDBDialog = getMJDBDialog();
			// A frame without a DB dialog is never dirty.
			return mjDBDialog != null && mjDBDialog.isDirty();
		}
		
		private FrameState getFrameState() {
			return MJFrameState.getFrameState( this );
		}
		
		private void setFrameState( final FrameState frameState ) {
			MJFrameState.setFrameState( this, frameState );
		}
		
		public void setDialogFrameState( final DialogFrameState dialogFrameState ) {
			final MJBasicDialog mjBasicDialog = getMJBasicDialog();
			if( dialogFrameState != null && mjBasicDialog != null ) {
				mjBasicDialog.setSearchState( dialogFrameState.getSearchState() );
				mjBasicDialog.setSearchSplitState( dialogFrameState.getSearchSplitState() );				
				mjBasicDialog.setLayoutStates( dialogFrameState.getLayoutState() );
				setFrameState( dialogFrameState.getFrameState() );
			}
		}
		
		public DialogFrameState getDialogFrameState() {
			final MJBasicDialog mjBasicDialog = getMJBasicDialog();
			if( mjBasicDialog != null ) {
				final MBasicDialog mBasicDialog = mjBasicDialog.getAPIBasicDialog();
				if( mBasicDialog != null ) {
					return new DialogFrameState( mBasicDialog.getDialogName(), mBasicDialog.getDialogTitle(), mBasicDialog.getKernelListedKey(), mjBasicDialog.getSearchState(), mjBasicDialog.getSearchSplitState(), mjBasicDialog.getLayoutStates(), getFrameState() );
				} else {
					return null;
				}
			} else {
				return null;
			}
		}
	}
	
	/**
	 * Represents the content of a dialog in a tab.
	 */
	public static class MJDialogPanel extends JPanel implements MIDialogTransferHandlerSource {
		private final MText mText;
		private final JTabPaneFocusRestorer tabPaneFocusRestorer = new JTabPaneFocusRestorer();
		private MJMSLDialog jMSLDialog;
		private MMSLDialog mslDialog;
		private MBasicAction.Listener saveActionListener = new MBasicAction.Listener() {			
			@Override
			public void enabledChanged() {
				final boolean isDirty = isDirty();
				// Old and new values are always opposite, so the change is never suppressed as
				// equal. The events carry no title or icon, so receivers read getTitle() and
				// getIcon() again.
				firePropertyChange( "dirty", !isDirty, isDirty );
				firePropertyChange( "title", !isDirty, isDirty );
				firePropertyChange( "icon", !isDirty, isDirty );
			}
		};
		
		private MBasicDialog.ReadOnlyListener readOnlyListener = new MBasicDialog.ReadOnlyListener() {			
			@Override
			public void readOnlyChanged() {
				// Here the flag sent with all three events is the read-only state, which includes
				// being locked by another user.
				final boolean isDirty = isReadOnly();
				firePropertyChange( "dirty", !isDirty, isDirty );
				firePropertyChange( "title", !isDirty, isDirty );
				firePropertyChange( "icon", !isDirty, isDirty );
			}
		};

		private MBasicDialog.LockedByAnotherUserListener lockedByAnotherUserListener = new MBasicDialog.LockedByAnotherUserListener() {
			@Override
			public void lockedByAnotherUserChanged() {
				final boolean isDirty = isReadOnly();
				firePropertyChange( "dirty", !isDirty, isDirty );
				firePropertyChange( "title", !isDirty, isDirty );
				firePropertyChange( "icon", !isDirty, isDirty );
			}
		};
		
		public MJDialogPanel( final MText mText ) {
			this.mText = mText;
			tabPaneFocusRestorer.setTabPane( this );
			setEnabled( true );
			// Only JLayeredPane components are accepted as focus targets inside this panel.
			setFocusTraversalPolicy( new DefaultFocusTraversalPolicy() {
				
				@Override
				protected boolean accept( final Component aComponent ) {
					if( aComponent instanceof JLayeredPane ) {
						return true;
					}
					return false;
				}
			} );
			// Focus traversal is kept within the panel.
			setFocusCycleRoot( true );
			setFocusable( true );
		}
		
		public JTabbedPane getTabbedPane() {
			return tabPaneFocusRestorer.getTabbedPane();
		}
		
		public void setTabbedPane( final JTabbedPane newTabbedPane ) {
			final JTabbedPane oldTabbedPane = getTabbedPane();
			tabPaneFocusRestorer.setTabbedPane( newTabbedPane );
			firePropertyChange( "tabbedPane", oldTabbedPane, newTabbedPane );
		}
		
		public MJMSLDialog getJMSLDialog() {
			return jMSLDialog;
		}
		
		public void setJMSLDialog( final MJMSLDialog jMSLDialog ) {
			final MJMSLDialog oldJMSLDialog = this.jMSLDialog;
			this.jMSLDialog = jMSLDialog;
			firePropertyChange( "JMSLDialog", oldJMSLDialog, jMSLDialog );
		}
		
		public MMSLDialog getMSLDialog() {
			return mslDialog;
		}
		
		public void setMSLDialog( final MMSLDialog mslDialog ) {
			// Dirtiness is captured before the swap, so the events below compare the old dialog
			// with the new one. If both report the same value, the events are dropped as
			// unchanged.
			final boolean isDirty = isDirty();
			final MMSLDialog oldMSLDialog = this.mslDialog;
			this.mslDialog = mslDialog;
			firePropertyChange( "MSLDialog", oldMSLDialog, mslDialog );
			// Listeners move from the old dialog to the new one, so a replaced dialog no longer
			// drives this panel's events.
			if( oldMSLDialog != null ) {
				final MBasicAction saveAction = oldMSLDialog.getSaveAction();
				if( saveAction != null ) {
					saveAction.removeListener( saveActionListener );
				}
				oldMSLDialog.removeLockedByAnotherUserListener( lockedByAnotherUserListener );
				oldMSLDialog.removeReadOnlyListener( readOnlyListener );
			}
			if( mslDialog != null ) {
				final MBasicAction saveAction = mslDialog.getSaveAction();
				if( saveAction != null ) {
					saveAction.addListener( saveActionListener );
				}
				mslDialog.addReadOnlyListener( readOnlyListener );
				mslDialog.addLockedByAnotherUserListener( lockedByAnotherUserListener );
			}
			firePropertyChange( "dirty", isDirty, isDirty() );
			firePropertyChange( "title", isDirty, isDirty() );
			firePropertyChange( "icon", isDirty, isDirty() );
		}
		
		public boolean isDirty() {
			if( mslDialog != null ) {
				return mslDialog.isDirty();
			}
			return false;
		}
		
		public boolean isReadOnly() {
			if( mslDialog != null ) {
				// Being locked by another user counts as read-only.
				return mslDialog.isReadOnly() || mslDialog.isLockedByAnotherUser();
			}
			return false;
		}
		
		public String getTitle() {
			if( mslDialog != null ) {
				// A dirty dialog gets a leading "*". For example, a title "Orders" becomes
				// "*Orders".
				return ( isDirty() ? "*" : "" ) + mslDialog.getDialogTitle();
			}
			// Without an MSL dialog, the generic tab text is used.
			return mText.Tab();
		}
		
		public Icon getIcon() {
			if( jMSLDialog != null ) {
				if( isDirty() ) {
					// Read-only takes precedence over dirty when choosing the icon.
					return isReadOnly() ? jMSLDialog.getReadOnlyIcon() : jMSLDialog.getDirtyIcon();
				} else {
					return isReadOnly() ? jMSLDialog.getReadOnlyIcon() : jMSLDialog.getIcon();
				}
			}
			// No icon until the JMSL dialog is set.
			return null;
		}
		
		public void setDialogState( final DialogState dialogState ) {
			// Both dialog references must be set, otherwise the state is ignored.
			if( dialogState != null && jMSLDialog != null && mslDialog != null ) {
				jMSLDialog.setSearchState( dialogState.getSearchState() );
				jMSLDialog.setSearchSplitState( dialogState.getSearchSplitState() );				
				jMSLDialog.setLayoutStates( dialogState.getLayoutState() );
			}
		}
		
		/**
		 * Returns null until both dialog references are set.
		 */
		public DialogState getDialogState() {
			if( jMSLDialog != null && mslDialog != null ) {
				return new DialogState( mslDialog.getDialogName(), mslDialog.getDialogTitle(), mslDialog.getKernelListedKey(), jMSLDialog.getSearchState(), jMSLDialog.getSearchSplitState(), jMSLDialog.getLayoutStates() );
			} else {
				return null;
			}
		}
		
		public void createDefaultDialogState() {
			if( jMSLDialog != null && mslDialog != null ) {
				jMSLDialog.createDefaultSearchState();
			}
		}
		
		/**
		 * A new handler is created on every call. It needs the MSL dialog to be set.
		 */
		@Override
		public TransferHandler getTransferHandler() {
			return new MJDialogPanelDragTransferHandler(mslDialog.getGlobalDataModel().getEnvironment().getJNLPURL());
		}
		
		/**
		 * A null key is ignored. A non-null key requires the MSL dialog to be set.
		 */
		public void setKernelListedKey( final KernelListedKey kernelListedKey ) {
			if( kernelListedKey != null ) {
				mslDialog.setKernelListedKey( kernelListedKey );
			}
		}
		
		public JComponent getComponent() {
			return this;
		}
	}
}
