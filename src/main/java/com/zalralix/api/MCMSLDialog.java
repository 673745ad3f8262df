/*
 * Abstract base for a server-driven dialog that ties a parsed dialog specification and layout to
 * one upper card pane, the favorites for its fields, and the saved per-user layout, dialog and
 * frame settings. Requests arriving from the server, such as progress, warnings, file prompts,
 * messages and reply errors, are turned into calls on the alert, progress and file-selection
 * callbacks inherited from the base dialog. Dependency changes come in through
 * refreshBecauseDependencyInformationChanged. It schedules a delayed data refresh on a
 * distribute-change runner and marks favorites out of date, so they are fetched again only when
 * needed. Favorites are fetched through the app call, either on the caller's thread or on a daemon
 * thread whose result is merged back on the EDT. Subclasses supply the dialog state, enable lists,
 * navigation, saving and the dirty check through abstract methods.
 */
package com.zalralix.api;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.appcall.MDialogSpecAndLayout;
import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.MDDInternalToServer;
import com.zalralix.api.dialogdata.MDDServer;
import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.distributechange.MCDistributeChangeRunner;
import com.zalralix.api.env.MDialogAccess;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.favorites.MCFavorites;
import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.favorites.MFavoritesMarkedAsOutOfDateByThis;
import com.zalralix.api.settings.MWindowUserSettings;
import com.zalralix.api.settings.UserSettingNames;
import com.zalralix.api.settings.dialog.MDialogSettings;
import com.zalralix.api.settings.layout.MUserLayoutSettings;
import com.zalralix.api.sql.MSQLExpr;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.layout.MSLAvailableActions;
import com.zalralix.api.tagparser.layout.MSLCardPane;
import com.zalralix.api.tagparser.layout.MSLLayout;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.local.MText;
import com.zalralix.client.notification.MCNotificationModel;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MIOUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MLogger;
import com.zalralix.util.MProgressBar;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractAction;
import javax.swing.Action;

import jaxb.workarea.DialogFrameState;
import jaxb.workarea.KernelListedKey;

import org.apache.commons.lang.SystemUtils;

public abstract class MCMSLDialog extends MCBasicDialog implements MMSLDialog {

	/**
	 * Final, so the typed model cannot be swapped. The constructor stores the same object it
	 * passes to the superclass constructor, so callers get it without a cast.
	 */
	@Override
	public final MGlobalDataModel getGlobalDataModel() {
		return this.mslDialogGlobalDataModel;
	}

	/**
	 * The spec name also keys the favorites request in refreshFavorites and the cache file names
	 * in saveUserSettings.
	 */
	@Override
	public String getDialogName() {
		return this.dialogSpec.getName();
	}

	/**
	 * These five references are assigned once in the constructor and never replaced.
	 */
	final MDialogAccess dialogAccess;
	/**
	 * The upper pane, built in the constructor from the spec's card pane spec and the layout's
	 * upper pane. Current key, upper dirtiness, titles and favorite records are all read from it.
	 */
	final MCCardPane cardPane;
	final MCGlobalDataModel mslDialogGlobalDataModel;
	final MDSDialog dialogSpec;
	final MSLLayout layout;

	/**
	 * Forwards server requests to this dialog's progress, alert and file-selection callbacks, so
	 * they reach the user.
	 */
	final MCServerCallback serverCB = new MCServerCallback();
	/**
	 * Answers the same server requests without any UI: warnings are denied and file and prompt
	 * requests get null.
	 */
	final MCDummyServerCallback dummyServerCB = new MCDummyServerCallback();
	
	
	/**
	 * Cached result of checkDirty. Only updateDirtyValue changes it, so isDirty can lag behind the
	 * panes until that method is called.
	 */
	private boolean dirty;

	private final MUserLayoutSettings usLayoutSettings;
	protected final MDialogSettings dialogSettings;

	/**
	 * Not final: setDialogFrameState can replace it at any time, including with null.
	 */
	private DialogFrameState dialogFrameState;

	/**
	 * May be null. refreshFavorites replaces it with a merged result, and every favorites check
	 * treats null as nothing to verify.
	 */
	private MCFavorites favorites;

	public final MCMSLDialog getImpl() {
		return this;
	}

	/**
	 * Cleared by dialogOpened. While it is null, checkDialogSpecsOk and specFetchedFromServer skip
	 * it.
	 */
	private MDialogSpecAndLayout specAndLayoutCallback = null;
	protected MDialogSpecAndLayout searchSpecAndLayoutCallback = null;
	/**
	 * Becomes true once a main spec callback is set and is never reset in this class.
	 * saveUserSettings uses it to decide whether settings are also written to a local cache file.
	 */
	protected boolean useSpecAndLayoutCache = false;
	
	/**
	 * Unlike the search setter, this also turns on use of the spec and layout cache.
	 */
	public void setDialogSpecAndLayoutCallback(MDialogSpecAndLayout specAndLayoutCallback) {
        this.specAndLayoutCallback = specAndLayoutCallback;
        useSpecAndLayoutCache = true;
	}
	
	public void setSearchDialogSpecAndLayoutCallback(MDialogSpecAndLayout searchSpecAndLayoutCallback) {
        this.searchSpecAndLayoutCallback = searchSpecAndLayoutCallback;
	}
	
	/**
	 * A missing callback, or a callback without server bytes, counts as consistent. Otherwise this
	 * blocks until the server bytes are ready and then compares them. If waiting returns false,
	 * the comparison is skipped and the result is false.
	 */
	private boolean checkDialogSpecOk(MDialogSpecAndLayout layout) {
		if (layout != null) {
			final MDialogSpecAndLayout.MDialogSpecAndLayoutBytes serverByte = layout.getServerBytes();
			if (serverByte != null) {
				return serverByte.waitForBytesToBeReady() && layout.checkBytesAgainstServerBytes();
			}
		}
		return true;
	}

	/**
	 * The search spec is checked only after the main spec passes, so a failing main spec never
	 * waits on the search spec's bytes.
	 */
	public boolean checkDialogSpecsOk() {
		if (checkDialogSpecOk(specAndLayoutCallback)) {
		    return checkDialogSpecOk(searchSpecAndLayoutCallback);
		}
		return false;
	}

	/**
	 * Same pattern as checkDialogSpecOk: null favorites or no server bytes pass, and otherwise the
	 * bytes are waited for and then compared.
	 */
	private boolean checkFavoritesOk(MCFavorites favorites) {
		if (favorites != null) {
			final MCFavorites.MCFavoritesBytes serverBytes = favorites.getServerBytes();
			if (serverBytes != null) {
				return serverBytes.waitForBytesToBeReady() && favorites.checkBytesAgainstServerBytes();
			}
		}
		return true;
	}

	/**
	 * Checks the favorites currently held, which refreshFavorites may already have replaced with a
	 * merged copy.
	 */
	public boolean checkFavoritesOk() {
		if (favorites != null) {
			return checkFavoritesOk(favorites);
		} else {
			return true;
		}
	}
	
	/**
	 * False as soon as any source that is present lacks server bytes; absent sources are ignored,
	 * so with nothing set the result is true. After dialogOpened, only favorites are still
	 * considered.
	 */
	public boolean specFetchedFromServer() {
		if (specAndLayoutCallback != null) {
			if (specAndLayoutCallback.getServerBytes() == null) {
				return false;
			}
		}
		if (searchSpecAndLayoutCallback != null) {
			if (searchSpecAndLayoutCallback.getServerBytes() == null) {
				return false;
			}
		}
		if (favorites != null) {
			if (favorites.getServerBytes() == null) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Drops the spec callbacks so that later consistency checks no longer wait on or compare them.
	 * Favorites are kept.
	 */
	public void dialogOpened() {
		this.specAndLayoutCallback = null;
		this.searchSpecAndLayoutCallback = null;
	}
	
	/**
	 * Delegates to the upper card pane. Both fetch paths in refreshFavorites send this record with
	 * the request.
	 */
	public MDDServer.MRecord getFavoriteUpperRecord() {
		return getUpperPane().getImpl().getFavoriteRecord();
	}
	
	/**
	 * Always null here, so favorites requests made by this class carry no lower record.
	 */
	public MDDServer.MRecord getFavoriteLowerRecord() {
		return null;
	}
	
	/**
	 * This method will refresh the 'favorites'.
	 * @param whenFavoritesAreAvailable when this is != null then favorites are fetched asynchronously, otherwise
	 * 		  the fetching is synchronous. If 'whenFavoritesAreAvailable' != null then it will be called on the EDT
	 * 		  after the fetching.
	 * @param whenFavoritesAreNotAvailable if not null then this will be called when favorites are not available. This
	 * 		  argument is only interesting if 'whenFavoritesAreAvailable' != null.
	 * @param field the field that needs favorites.
	 */
	protected void refreshFavorites(final Runnable whenFavoritesAreAvailable,
			final Runnable whenFavoritesAreNotAvailable, final MField field) {
		// Precondition: a not-available callback is only meaningful in asynchronous mode, where
		// whenFavoritesAreAvailable is non-null.
		assert whenFavoritesAreAvailable != null || whenFavoritesAreNotAvailable == null : "Parameter error, wh\u00bfenFavoritesAreAvailable\u00bf == null implies 'whenFavoritesAreNotAvailable' == null";
		assert field != null : "Parameter error, 'field' == null";
		// Before the dialog is started, nothing is fetched. The available callback, if any, still
		// runs, directly on the calling thread.
		if (isStarted()) {
			final MZalralixIni zalralixIni = globalDataModel.getZalralixIni();
			final String name = getDialogName();
			assert name != null : "Internal consistency error, 'name' expected to be != null";
			final String fieldName = field != null ? field.getName() : null;
			// Both records are read on the caller's thread before any background thread starts, so
			// the worker only uses these captured values.
			final MDDServer.MRecord favoriteUpperRecord = getFavoriteUpperRecord();
			final MDDServer.MRecord favoriteLowerRecord = getFavoriteLowerRecord();
			// Asynchronous mode: the server call runs on a separate thread, and its result is
			// applied on the EDT.
			if (whenFavoritesAreAvailable != null) {
				final Thread thread = new Thread("Getting favorites") {
					// Merging happens on the EDT, so the favorites field is only written there in
					// asynchronous mode, and the caller's callback sees the merged value.
					private void favoritesAreAvailable(final MCFavorites newFavorites) {
						MJEventUtil.invokeOnEDT(new Runnable() {
							@Override
							public void run() {
								// Created before the merge so that the out-of-date callback handed
								// to the merge can later read the merged favorites. It is filled
								// in just after the merge.
								final AtomicReference<MFavorites> reference = 
										new AtomicReference<MFavorites>();
								MCMSLDialog.this.favorites = MCFavorites.mergeUpdateAndCurrentFavoritesIf(newFavorites,
										MCMSLDialog.this.favorites, zalralixIni, 
										new MFavorites.HowToGetFavoritesUpToDate() {
											@Override
											public void run(final MField dependencyField) {
												// The ini is read again when the callback fires
												// rather than captured. A null ini is treated like
												// an enabled setting.
												final MZalralixIni currentZalralixIni = MCMSLDialog.this.globalDataModel.getZalralixIni();
												if (currentZalralixIni == null || currentZalralixIni.isDependencyUpdateOnFavoritePopupActivateEnabled()) {
													// Runs any pending dependency refresh immediately,
													// so the data is up to date before the favorites are
													// fetched again.
													MCMSLDialog.this.distributeDependencyChangeRunner.runDistributeChangeRunner();
												}
												MCMSLDialog.this.refreshFavoritesBecauseDependencyInformationChanged(reference.get(), dependencyField);
											}
										});
								reference.set(MCMSLDialog.this.favorites);
								// Runs only after the field holds the merged favorites, so the
								// callback can read them through getFavorites.
								whenFavoritesAreAvailable.run();
							} 
						});
					}
					// Posted to the EDT even when there is nothing to run, which keeps both
					// outcomes on the same thread.
					private void favoritesAreNotAvailable() {
						MJEventUtil.invokeOnEDT(new Runnable() {
							@Override
							public void run() {
								if (whenFavoritesAreNotAvailable != null) {
									whenFavoritesAreNotAvailable.run();
								}
							} 
						});
					}
					@Override
					public void run() {
						try {
							// Runs on the worker thread. The dialog-cache preference is read here
							// at fetch time, not when refreshFavorites was called.
							final MCFavorites newFavorites = MCMSLDialog.this.globalDataModel.getAppcall().getFavorites(name, 
									MCFavorites.useFieldNameIf(fieldName, zalralixIni), favoriteUpperRecord, favoriteLowerRecord,
									MCMSLDialog.this.globalDataModel.getPreferences().getUseDialogCache(), true);
							favoritesAreAvailable(newFavorites);
						} catch (final NotLoggedInException e) {
							favoritesAreNotAvailable();
						} catch (final MExternalError e) {
							favoritesAreNotAvailable();
						}
					}
				};
				// Daemon, so a pending favorites request does not keep the JVM alive.
				thread.setDaemon(true);
				thread.start();
			} else {
				// Synchronous mode: fetch and merge run on the caller's thread. With no callback
				// to report failure to, checked errors are rethrown as unchecked MInternalError.
				try {
					final AtomicReference<MFavorites> reference = new AtomicReference<MFavorites>();
					MCFavorites newFavorites = MCMSLDialog.this.globalDataModel.getAppcall().getFavorites(name, 
							MCFavorites.useFieldNameIf(fieldName, zalralixIni), favoriteUpperRecord, favoriteLowerRecord,
							MCMSLDialog.this.globalDataModel.getPreferences().getUseDialogCache(), true);
					MCMSLDialog.this.favorites = MCFavorites.mergeUpdateAndCurrentFavoritesIf(newFavorites,
							MCMSLDialog.this.favorites, zalralixIni, 
							new MFavorites.HowToGetFavoritesUpToDate() {
								@Override
								public void run(final MField dependencyField) {
									final MZalralixIni currentZalralixIni = MCMSLDialog.this.globalDataModel.getZalralixIni();
									if (currentZalralixIni == null || currentZalralixIni.isDependencyUpdateOnFavoritePopupActivateEnabled()) {
										MCMSLDialog.this.distributeDependencyChangeRunner.runDistributeChangeRunner();
									}
									MCMSLDialog.this.refreshFavoritesBecauseDependencyInformationChanged(reference.get(), dependencyField);
								}
							});
					// Set after the merge, as in the asynchronous path, so the out-of-date
					// callback sees the merged favorites.
					reference.set(MCMSLDialog.this.favorites);
				} catch (final NotLoggedInException e) {
					throw new MInternalError(e);
				} catch (final MExternalError e) {
					throw new MInternalError(e);
				}
			}
		} else {
			if (whenFavoritesAreAvailable != null) {
				whenFavoritesAreAvailable.run();
			}
		}
	}

	/**
	 * May return null when no favorites were supplied or fetched.
	 */
	protected MFavorites getFavorites() {
		return this.favorites;
	}

	/**
	 * Created lazily by getEnterAction and reused afterwards.
	 */
	private Action enterAction;

	/**
	 * Wraps the save action once. Checked errors from execute are passed to caughtException
	 * instead of escaping the Swing handler. The listener mirrors later enable changes; the
	 * explicit setEnabled after it copies the current state, since the listener reacts only to
	 * changes.
	 */
	public Action getEnterAction() {
		if (this.enterAction == null) {
			final MBasicDialog.MDialogAction saveAction = getSaveAction();
			assert saveAction != null : "Internal consistency error: 'saveAction' is == null";
			this.enterAction = new AbstractAction() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					try {
						saveAction.execute();
					} catch (final NotLoggedInException e1) {
						MClientGlobals.caughtException(e1);
					} catch (final MExternalError e1) {
						MClientGlobals.caughtException(e1);
					}
				}
			};
			saveAction.addListener(new MBasicAction.Listener() {
				@Override
				public void enabledChanged() {
					MCMSLDialog.this.enterAction.setEnabled(saveAction.isEnabled());
				}
			});
			this.enterAction.setEnabled(saveAction.isEnabled());
		}
		return this.enterAction;
	}

	public Action getForcedEnterAction() {
		// returns the same as getEnterAction
		return getEnterAction();
	}

	/**
	 * Public view of the same card pane that getCUpperPane returns to package code.
	 */
	public MCardPane getUpperPane() {
		return getCUpperPane();
	}

	MCCardPane getCUpperPane() {
		return this.cardPane;
	}

	/**
	 * Subclasses resolve a relation name to one of their panes, throwing the checked exception
	 * below when there is none.
	 */
	abstract MCPane getPaneByRelationName(String relationName) throws PaneNotFoundException;

	/**
	 * Checked, so callers of getPaneByRelationName must handle a missing pane.
	 */
	static final class PaneNotFoundException extends Exception {
		public PaneNotFoundException(String message) {
			super(message);
		}
	}

	
	/* Constructor */
	protected MCMSLDialog(MCGlobalDataModel globalDataModel, MDialogAccess dialogAccess,
			MDialogAPICallback.Alert alert, MDialogAPICallback.ProgressBar progressBar,
			MDialogAPICallback.FileSelection fileSelection, MDialogAPICallback.VisibleField visibleField,
			MDSDialog dialogSpec, MCFavorites favorites, MSLLayout layout,
			MUserLayoutSettings usLayoutSettings, MDialogSettings dialogSettings, DialogFrameState dialogFrameState,
			boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings) {
		// The title comes from the spec. Upper-pane favorites are passed only when favorites
		// exist, and the layout's upper pane must be an MSLCardPane or the cast fails. Parser
		// warnings are not shown right away. They are queued until the event queue is idle and
		// dropped if no alert callback is set by then.
		super(dialogSpec.getTitle(), globalDataModel, alert, progressBar, fileSelection, visibleField, usePreWorkAreaUserSettings, 
				useDefaultPreWorkAreaUserSettings);
		this.dialogAccess = dialogAccess;
		this.mslDialogGlobalDataModel = globalDataModel;
		this.dialogSpec = dialogSpec;
		this.layout = layout;
		this.usLayoutSettings = usLayoutSettings;
		this.favorites = favorites;
		this.dialogSettings = dialogSettings;
		this.dialogFrameState = dialogFrameState;
		this.dirty = false;
		this.cardPane = new MCCardPane(this, alert, dialogSpec.getCardPaneSpec(),
				favorites != null ? favorites.getUpperPaneFavorites() : null,
				(MSLCardPane) layout.getUpperPane(), usLayoutSettings, usePreWorkAreaUserSettings,
						useDefaultPreWorkAreaUserSettings, new IMParserWarning() {
							@Override
							public void semWarning(final String message) {
								MJEventUtil.invokeLastWhenIdle(new Runnable() {
									public void run() {
										if (MCMSLDialog.this.alertCB != null) {
											MCMSLDialog.this.alertCB.showNotification(message);
										}
									}
								});
							}
						});
	}

	/**
	 * Instance field initializers run after the superclass constructor returns and before the
	 * constructor body. This one needs globalDataModel and its ini to be non-null at that point.
	 * The ini supplies the delay before scheduled refreshes run.
	 */
	private final MCDistributeChangeRunner distributeDependencyChangeRunner = new MCDistributeChangeRunner(
			this.globalDataModel.getDistributeDependencyChangeCenter(), 
					this.globalDataModel.getZalralixIni().getDependencyUpdateDelay()); 

	/**
	 * Re-entrancy marker for refreshBecauseDependencyInformationChanged. It is saved and restored
	 * around each call, so nested calls see true.
	 */
	private boolean isInRefreshBecauseDependencyInformationChanged = false;
	
	/**
	 * A data refresh is scheduled only when the dialog is not dirty, the dependency versions
	 * differ, the card pane is affected and this is not a nested call. The refresh is deferred
	 * through the runner, which reports errors rather than throwing them. Favorites are checked
	 * separately, even when the dialog is dirty.
	 */
	@Override
	public void refreshBecauseDependencyInformationChanged(MDDFromServer.MDependencyInformation dependencyInformation,
			MFavoritesMarkedAsOutOfDateByThis favorites) throws NotLoggedInException, MExternalError {
		assert dependencyInformation != null : "'dependencyInformation' must be != null";
		final boolean originalIsInRefresh = isInRefreshBecauseDependencyInformationChanged;
		try {
			isInRefreshBecauseDependencyInformationChanged = true;
			// Uses the live checkDirty rather than the cached flag, so unsaved edits at this
			// moment block the automatic data refresh.
			if (!checkDirty()) {
				final MDDFromServer.MDependencyInformation cardPaneDependencyInformation = getDependencyInformation();
				if (cardPaneDependencyInformation.getVersion() != dependencyInformation.getVersion() &&
						cardPaneDependencyInformation.isChangedBy(dependencyInformation) &&
						!originalIsInRefresh) {
					/* the refresh is done later by the delayed distribute change runner */
					this.distributeDependencyChangeRunner.startDistributeChangeRunner(new Runnable() {
						@Override
						public void run() {
							try {
								refreshDialogDataBecauseDependencyInformationChanged();
							} catch (final NotLoggedInException e) {
								MClientGlobals.caughtException(e);
							} catch (final MExternalError e) {
								MClientGlobals.caughtException(e);
							}
						}
					});
				}			
			}
			if (this.favorites != null) {
				final MDDFromServer.MDependencyInformation currentFavoritesDependencyInformation = this.favorites.getDependencyInformation();
				// Favorites compare both the data version and the dialog version, so a dialog-only
				// change can invalidate them while the data refresh above ignores it.
				final boolean versionChanged = currentFavoritesDependencyInformation.getVersion() != dependencyInformation.getVersion();
				final boolean dialogVersionChanged = currentFavoritesDependencyInformation.getDialogVersion() != dependencyInformation.getDialogVersion();
				if ((versionChanged || dialogVersionChanged) && currentFavoritesDependencyInformation.isChangedBy(dependencyInformation)) {
					// Captured so the callback refreshes against the favorites that were marked,
					// even if the field is replaced before the callback runs.
					final MCFavorites initialFavorites = this.favorites;
					// favorites is the method parameter here, which shadows the field. It is
					// passed along with the mark, while this.favorites is the object being marked.
					this.favorites.markFavoritesAsOutOfDate(new MFavorites.HowToGetFavoritesUpToDate() {
						@Override
						public void run(final MField field) {
							final MZalralixIni zalralixIni = MCMSLDialog.this.globalDataModel.getZalralixIni();
							if (zalralixIni == null || zalralixIni.isDependencyUpdateOnFavoritePopupActivateEnabled()) {
								MCMSLDialog.this.distributeDependencyChangeRunner.runDistributeChangeRunner();
							}
							MCMSLDialog.this.refreshFavoritesBecauseDependencyInformationChanged(initialFavorites, field);
						}
					}, favorites);
				}
			}
		} finally {
			// Restoring the saved value rather than false keeps an outer call's marker intact when
			// this call was nested.
			isInRefreshBecauseDependencyInformationChanged = originalIsInRefresh; 
		}
	}

	/**
	 * Runs any pending scheduled refresh now instead of waiting for the delay.
	 */
	public void runDependencyUpdateRunner() {
		this.distributeDependencyChangeRunner.runDistributeChangeRunner();
	}
	
	protected abstract void refreshDialogDataBecauseDependencyInformationChanged() throws NotLoggedInException, MExternalError;

	protected abstract void refreshFavoritesBecauseDependencyInformationChanged(MFavorites favorites, MField field);

	protected abstract MDDServer.MEnableList getEnableList();

	/**
	 * Upper-pane part of the subclass's current enable list. Each call asks getEnableList again.
	 */
	final MDDServer.MPaneEnableList getUpperPaneEnableList() {
		return getEnableList().getUpper();
	}

	/**
	 * Moves focus to the failing field first, so the error refers to the field now current.
	 */
	@Override
	void handleInvalidFieldValueException(final MDataValidationException.InvalidFieldValue e) {
		setCurrentField(e.getField());
		this.alertCB.showError(e.getErrorMessage());
	}

	@Override
	void handleMissingMandatoryException(final MDataValidationException.MissingMandatory e) {
		setCurrentField(e.getField());
		this.alertCB.showError(getMText().FillOutField());
	}

	/**
	 * Logs only when logging is on, labelling the field as card or table. Listeners are notified
	 * in every case, including with null when no field applies.
	 */
	final void setCurrentField(MField field) {
		if (MLogger.isEnabled()) {
			if (field != null) {
				final String kind = field instanceof MCardField ? "card" //$NON-NLS-1$
						: "table"; //$NON-NLS-1$
				logger.debug("api:dialog:currentfield", kind + ':' + field.getName()); //$NON-NLS-1$
			} else {
				logger.debug("api:dialog:currentfield", "<none>"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		this.currentFieldListeners.fireChanged(field);
	}

	/**
	 * An identifier that matches no open field clears the current field instead of failing. The
	 * cast picks the MField overload.
	 */
	final void setCurrentField(MDDFromServer.MFieldIdent fieldIdent) {
		try {
			final MField field = findOpenField(fieldIdent);
			setCurrentField(field);
		}
		catch (final MPane.FieldNotFoundException e) {
			setCurrentField((MField) null);
		}
	}

	abstract MField findOpenField(MDDFromServer.MFieldIdent fieldIdent) throws MPane.FieldNotFoundException;

	/**
	 * Converts the generic fire call into currentFieldPropertyChanged. The source may be null.
	 */
	private final MListenerSupport currentFieldListeners = 
			new MListenerSupport(new MListenerSupport.Fire() {
				@Override
				public void changed(final Object listener, final Object source) {
					((MMSLDialog.CurrentFieldChangedListener) listener).currentFieldPropertyChanged((MField) source);
				}
			});

	public final void addCurrentFieldListener(MMSLDialog.CurrentFieldChangedListener listener) {
		this.currentFieldListeners.addListener(listener);
	}

	public final void removeCurrentFieldListener(MMSLDialog.CurrentFieldChangedListener listener) {
		this.currentFieldListeners.removeListener(listener);
	}

	/**
	 * Same adapter pattern, passing the generated document URL to each DocumentGeneratedListener.
	 */
	private final MListenerSupport documentGeneratedListeners =
			new MListenerSupport(new MListenerSupport.Fire() {
				@Override
				public void changed(final Object listener, final Object source) {
					((MMSLDialog.DocumentGeneratedListener) listener).documentGenerated((URL) source);
				}
			});
	
	final void fireDocumentGenerated(final URL url) {
		this.documentGeneratedListeners.fireChanged(url);
	}

	public final void addDocumentGeneratedListener(MMSLDialog.DocumentGeneratedListener listener) {
		this.documentGeneratedListeners.addListener(listener);
	}

	public final void removeDocumentGeneratedListener(MMSLDialog.DocumentGeneratedListener listener) {
		this.documentGeneratedListeners.removeListener(listener);
	}

	/**
	 * Notifies only on a transition. For example, false to true calls dirtyValueChanged once, and
	 * a second call while still dirty calls nothing.
	 */
	public void updateDirtyValue() {
		final boolean origDirty = this.dirty;
		this.dirty = checkDirty();
		if (origDirty != this.dirty) {
			dirtyValueChanged();
		}
	}

	/**
	 * Cached value; call updateDirtyValue first if pane contents may have changed.
	 */
	public boolean isDirty() {
		return this.dirty;
	}

	abstract boolean checkDirty();

	abstract void dirtyValueChanged();

	/**
	 * Asks the card pane directly, so unlike isDirty it is never stale.
	 */
	final boolean isUpperDirty() {
		return this.cardPane.isDirty();
	}

	/**
	 * Builds dependency information describing this pane, and the field when given, then adds the
	 * dialog version. It then takes the same path as a change reported from outside, so favorites
	 * of this dialog are also checked.
	 */
	protected void refreshBecauseDialogDependencyInformationChanged(final MCPane pane, final MCPane.MCField field,
			final MFavoritesMarkedAsOutOfDateByThis favorites) throws NotLoggedInException, MExternalError {
		assert pane != null : "Internal consistency check, 'pane' expected to be != null";
		final MDDFromServer.MCNonEmptyDependencyInformation originalDependencyInformation = new MDDFromServer.MCNonEmptyDependencyInformation();
		pane.addObjectChanged(originalDependencyInformation);
		if (field != null) {
			field.addObjectChanged(originalDependencyInformation);
		}
		originalDependencyInformation.addDialogVersion();
		refreshBecauseDependencyInformationChanged(originalDependencyInformation, favorites);
	}
		
	/* A general federation of the dialog actions */
	abstract class MCMSLDialogActionWithTimeoutException 
	    extends MCBasicDialog.MCDialogActionWithTimeoutException {

		/* if saveFirst is 'true' the dialog is saved before the
		 *  action is executed */
		private final boolean saveFirst;

		/**
		 * saveFirst fixes, per action, whether checkBeforeExecute saves before the action runs.
		 */
		MCMSLDialogActionWithTimeoutException(String name, boolean saveFirst) {
			super(name);
			this.saveFirst = saveFirst;
		}

		@Override
		public abstract String getName();
		
		/**
		 * Returns true only if the requested save completed without throwing. Validation errors
		 * focus the field and show a message, and a user cancel returns false silently. Reply
		 * errors are shown, except that a network error while closing asks whether to close
		 * anyway. A wrapped external error is rethrown unwrapped.
		 */
		@Override
		boolean checkBeforeExecute() throws NotLoggedInException, MExternalError {
			final MText mText = getMText();
			boolean ret = false;
			try {
				if (this.saveFirst) {
					saveAskUser();
				}
				// Reached only when the save threw nothing, or no save was requested.
				ret = true;
			} catch (final MDataValidationException.InvalidFieldValue e) {
				setCurrentField(e.getField());
				MCMSLDialog.this.alertCB.showError(e.getErrorMessage());
			} catch (final MDataValidationException.MissingMandatory e) {
				setCurrentField(e.getField());
				MCMSLDialog.this.alertCB.showError(mText.FillOutField());
			} catch (final MCBasicDialog.CancelOperationException e) {
				/* no-op cancel is ok */
			} catch (final MEventException e) {
				throw new MInternalError(e);
			} catch (MDDFromServer.MReplyException e) {
				// Network failure. During closing, OK or a forcibly closed prompt marks the dialog
				// closed and fires the close event. In either case the method returns false.
				if (e.getCause() instanceof IOException) { // a network error
					if (isClosing()) { // fallback in case network error occur while closing
						try {
							if (MCMSLDialog.this.alertCB.askUserOKCancel(getMText().NetworkErrorUserSettings()) == MDialogAPICallback.Alert.OK) {
								setClosed();
								fireCloseDialog();
							}
						} catch (MJDialog.MJDialogForciblyClosed c) {
							setClosed();
							fireCloseDialog();
						}
					} else {
						showReplyException(e, cardPane.getTitle(), null);
					}
					return ret;
				}
				// Rethrows the original external error instead of showing it, so the caller's own
				// handling applies.
				if (e.getCause() instanceof MExternalError) { // Special case!
					throw (MExternalError) e.getCause();
				}
				showReplyException(e, cardPane.getTitle(), null);
			}
			return ret;
		}
	}

	/* A general federation of the dialog actions */
	abstract class MCMSLDialogActionWithException 
	    extends MCBasicDialog.MCDialogActionWithException {

		/* if saveFirst is 'true' the dialog is saved before the
		 *  action is executed */
		private final boolean saveFirst;

		MCMSLDialogActionWithException(String name, boolean saveFirst) {
			super(name);			
			this.saveFirst = saveFirst;
		}

		@Override
		public abstract String getName();

		
		/**
		 * Handles errors exactly like the timeout variant above: true only after a save that
		 * completed or was not requested, false after any handled error or cancel.
		 */
		@Override
		boolean checkBeforeExecute() throws NotLoggedInException, MExternalError {
			final MText mText = getMText();
			boolean ret = false;
			try {
				if (this.saveFirst) {
					saveAskUser();
				}
				ret = true;
			} catch (final MDataValidationException.InvalidFieldValue e) {
				setCurrentField(e.getField());
				MCMSLDialog.this.alertCB.showError(e.getErrorMessage());
			} catch (final MDataValidationException.MissingMandatory e) {
				setCurrentField(e.getField());
				MCMSLDialog.this.alertCB.showError(mText.FillOutField());
			} catch (final MCBasicDialog.CancelOperationException e) {
				/* no-op, cancel is ok */
			} catch (final MEventException e) {
				throw new MInternalError(e);
			} catch (MDDFromServer.MReplyException e) {
				// During closing, OK or a forcibly closed prompt closes the dialog. Otherwise the
				// reply error is shown with the card pane title, and false is returned.
				if (e.getCause() instanceof IOException) { // a network error
					if (isClosing()) { // fallback in case network error occur while closing
						try {
							if (MCMSLDialog.this.alertCB.askUserOKCancel(getMText().NetworkErrorUserSettings()) == MDialogAPICallback.Alert.OK) {
								setClosed();
								fireCloseDialog();
							}
						} catch (MJDialog.MJDialogForciblyClosed c) {
							setClosed();
							fireCloseDialog();
						}
					} else {
						showReplyException(e, cardPane.getTitle(), null);
					}
					return ret;
				}
				if (e.getCause() instanceof MExternalError) { // Special case!
					throw (MExternalError) e.getCause();
				}
				showReplyException(e, cardPane.getTitle(), null);
			}
			return ret;
		}
	}	

	/* A federation of the dialog actions independent of the state */
	abstract class MCMSLDialogStateIndependentDialogActionWithTimeoutException 
	    extends MCMSLDialogActionWithTimeoutException {
		MCMSLDialogStateIndependentDialogActionWithTimeoutException(String name, boolean saveFirst) {			
			super(name, saveFirst);
		}
	}	

	/* A federation of the dialog actions independent of the state */
	abstract class MCMSLDialogStateIndependentDialogActionWithException 
	    extends MCMSLDialogActionWithException {
		MCMSLDialogStateIndependentDialogActionWithException(String name, boolean saveFirst) {			
			super(name, saveFirst);
		}
	}
	
	/* A federation of the dialog actions dependent of the state */
	abstract class MCMSLDialogStateDependentDialogActionWithException 
	    extends MCMSLDialogActionWithException {

		MCMSLDialogStateDependentDialogActionWithException(String name, boolean saveFirst) {			
			super(name, saveFirst);
		}
		/**
		 * Subclasses decide enablement from the current dialog state and the server's enable list.
		 */
		abstract boolean isEnabled(MState state, MDDServer.MEnableList enablingList);
		@Override
        public final boolean isEnabled() {
            return super.isEnabled() && isEnabled(getCurrentState(), getEnableList());
		}
		@Override
        public void updateFromServer() {
            fireEnabledChanged();
		}
	}	


	/* A federation of the dialog actions dependent of the state */
	abstract class MCMSLDialogAction extends MCMSLDialogStateDependentDialogActionWithException implements MBasicDialog.MDialogAction {

		MCMSLDialogAction(String name, boolean saveFirst) {			
			super(name, saveFirst);
		}
	}

	
	/* A federation of the dialog actions dependent of the state */
	abstract class MCMSLDialogEventAction extends MCMSLDialogAction {
		MCMSLDialogEventAction(String name, boolean saveFirst) {			
			super(name, saveFirst);
		}

		/**
		 * The action body contributes nothing, so executing an event action does only what the
		 * base execution and the save-first check do.
		 */
		@Override
		void run() {
			/* no-op */
		}
	}

	/**
	 * Example: an empty state is closed and a new record is open. Any other state is closed
	 * exactly when the server's upper enable list disallows updates.
	 */
	protected static boolean isUpperPaneClosed(MState currentDialogState, MDDServer.MEnableList enableList) {
		if (currentDialogState.isEmpty()) { 
			return true;
		} else if (currentDialogState.isNew()) { 
			return false;
		} else {
			return !enableList.getUpper().isUpdateEnabled();
		}
	}
	
	/**
	 * Entries that are not MCBasicDialogAction are skipped silently.
	 */
	protected void updateDialogActions() {
		for (final Object action : this.dialogActions) {
			if (action instanceof MCBasicDialog.MCBasicDialogAction) {
				((MCBasicDialog.MCBasicDialogAction) action).updateFromServer();
			}
		}
	}
	
	/**
	 * Ignores both arguments here and just refreshes every action's enabled state.
	 */
	protected void updateFromServer(final MState currentDialogState, final MDDServer.MEnableList enableList) {
		updateDialogActions();	
	}

	abstract MState getCurrentState();


	private final class MCServerCallback implements MDDInternalToServer.MServerCallback {
		/* normal ProgressBar */
		@Override
		public MProgressBar createProgressBar(MEnvironment env, boolean canBeCancelled, String initialMessage) {
			// The real progress UI lives in the callback. The returned object is an empty
			// placeholder that satisfies the interface.
			MCMSLDialog.this.progBarCB.createProgressBar(initialMessage, canBeCancelled);
			return new MProgressBar() {};
		}

		@Override
		public void showProgressBar() throws MJDialog.MJDialogForciblyClosed {
			MCMSLDialog.this.progBarCB.showProgressBar();
		}

		// This will return true if the user whishes to cancel the running job
		@Override
		public boolean updateProgressBar(float percentage, String message) {
			// Converts a fraction to a percentage, for example 0.456 becomes Math.round(45.6),
			// which is 46.
			return MCMSLDialog.this.progBarCB.updateProgressBar(message, Math.round(percentage*100));
		}

		@Override
		public void closeProgressBar() {
			MCMSLDialog.this.progBarCB.stopProgressBar();
		}

		/* CheckWarning */
		@Override
		public boolean checkWarning(final String message) {
			// Uses the configured check-warning timeout. A forcibly closed prompt counts as a
			// refusal.
			final int checkWarningTimeOut = MCMSLDialog.this.mslDialogGlobalDataModel.getSettings().getCheckWarningTimeOut();
			try {
				return MCMSLDialog.this.alertCB.askUserOKCancelAuto(message, checkWarningTimeOut, getMText()) == MDialogAPICallback.Alert.OK;
			} catch (final MJDialog.MJDialogForciblyClosed e) {
				return false;
			}
		}

		@Override
		public boolean checkWarning(String message, MDDFromServer.MFieldIdent fieldIdent) {
			// Focuses the field the warning refers to before asking, so the user sees which field
			// it concerns.
			setCurrentField(fieldIdent);
			return checkWarning(message);
		}
		@Override
		public void error(final String errorMessage) {
			MCMSLDialog.this.alertCB.showError(errorMessage);
		}

		/**
		 * Maps the server's type string to a local file-type code and reuses the check-warning
		 * timeout for the file chooser.
		 */
		private File getFile(String defaultName, String serverFileType, boolean input) throws MJDialog.MJDialogForciblyClosed
		{
			final int fileType = MGlobalDataModel.getFileTypeFromServerString(serverFileType);
			final int timeout = MCMSLDialog.this.mslDialogGlobalDataModel.getSettings().getCheckWarningTimeOut();
			return input ? MCMSLDialog.this.fileSelectionCB.getInputFile(defaultName, fileType, timeout)
					: MCMSLDialog.this.fileSelectionCB.getOutputFile(defaultName, fileType, timeout);
		}
		
		
		@Override
		public File getInputFile(String defaultName, String format) throws MJDialog.MJDialogForciblyClosed
		{	
			return this.getFile(defaultName, format, true /* input file */);
		}

		@Override
		public File getOutputFile(String defaultName, String format) throws MJDialog.MJDialogForciblyClosed
		{
			return this.getFile(defaultName, format, false /* output file */);
		}

		@Override
		public String getPromptValue(final String type, final String msg)
			throws MJDialog.MJDialogForciblyClosed
		{
			// Passes the global data model so the prompt can use its settings.
			return MCMSLDialog.this.alertCB.askUserValue(type, msg, MCMSLDialog.this.mslDialogGlobalDataModel);
		}
	}

	private static final class MCDummyServerCallback implements MDDInternalToServer.MServerCallback {
		/* dummy ProgressBar */
		@Override
		public MProgressBar createProgressBar(MEnvironment env, boolean canBeCancelled, String initialMessage) {
			// Fails a runtime assertion, and returns null when the assertion does not throw.
			MDebugUtils.rt_assert(false, "Not implemented");
			return null;
		}

		@Override
		public void showProgressBar() {
			/*no-op*/
		}

		// This will return true if the user whishes to cancel the running job
		@Override
		public boolean updateProgressBar(float percentage, String message) {
			// True means cancel, so any job that reports progress through the dummy callback stops
			// at its first update.
			return true;
		}

		@Override
		public void closeProgressBar() {
			/* no-op */
		}

		/* CheckWarning */
		@Override
		public boolean checkWarning(String message) {
			// Dummy server => set action to denied
			return false;
		}
		@Override
		public boolean checkWarning(String message, MDDFromServer.MFieldIdent fieldIdent) {
			// Dummy server => set action to denied
			return false;
		}
		@Override
		public void error(final String errorMessage) {
			/*no-op*/
		}

		@Override
		public File getInputFile(String defaultName, String format)
		{
			// No chooser is shown, so file requests get no file.
			return null;
		}

		@Override
		public File getOutputFile(String defaultName, String format)
		{
			return null;
		}

		@Override
		public String getPromptValue(final String type, final String msg)
		{
			// No prompt is shown, so the value asked for is null.
			return null;
		}
	}

	/**
	 * Dispatches on message type. The three specific message subtypes are checked before the plain
	 * message fallback, so each gets its own treatment: notify, lock with message, or focus the
	 * field and then notify. A type not listed trips a runtime assertion.
	 */
	@Override
	void showUserMessage(MDDFromServer.MMessage message) {
		final MText mText = getMText();
		if (message instanceof MDDFromServer.MMsgMessage) {
			//Message shown in a dialogue box
			if (message instanceof MDDFromServer.MCheckNotifyMessage) {
				this.alertCB.showNotification(((MDDFromServer.MCheckNotifyMessage) message).getMsg());
			} else if (message instanceof MDDFromServer.MHighlevelLockMessage) {
				setLockedByAnohterUser(true, ((MDDFromServer.MHighlevelLockMessage) message).getMsg());
			} else if (message instanceof MDDFromServer.MMsgFIMessage) {
				final MDDFromServer.MMsgFIMessage msgFIMessage = (MDDFromServer.MMsgFIMessage) message;
				setCurrentField(msgFIMessage.getFieldIdent());
				this.alertCB.showNotification(msgFIMessage.getMsg());
			} else {
				this.alertCB.showNotification(((MDDFromServer.MMsgMessage) message).getMsg());
			}
		} else if (message instanceof MDDFromServer.MDataChangedMessage) {
			this.alertCB.showError(mText.DataChangedByOtherUser(this.dialogSpec.getTitle()));
		} else if (message instanceof MDDFromServer.MLowerPaneDataNotUsedMessage) {
			// Nothing to show
		} else if (message instanceof MDDFromServer.MFileNameMessage) {
			handleGeneratedFile((MDDFromServer.MFileNameMessage) message);
		} else if (message instanceof MDDFromServer.MTableOverflowMessage) {
			this.alertCB.showNotification(mText.DialogRecordTableFull());
		} else if (message instanceof MDDFromServer.MNotificationsChangedMessage) {
			// The notification model is global and may not exist. It is refreshed only when
			// present.
			if (MCNotificationModel.instance() != null)
				MCNotificationModel.instance().updateNotifications();
		} else {
			MDebugUtils.rt_assert(false, "Cannot show this message to user");
		}
	}

	/**
	 * A generated file is saved to disk and listeners are not told. Documents get a URL carrying
	 * content type and client name, print output gets one with the client name, and any other
	 * file-name message gets a print URL from the server name alone.
	 */
	private void handleGeneratedFile(MDDFromServer.MFileNameMessage message) {
		if (message instanceof MDDFromServer.MFileGeneratedMessage)
			saveServerFile((MDDFromServer.MFileGeneratedMessage) message);
		else {
			URL url;
			if (message instanceof MDDFromServer.MDocumentGeneratedMessage) {
				url = makeDocURL(
						message.getServerFileName(),
						((MDDFromServer.MDocumentGeneratedMessage) message).getContentType(),
						((MDDFromServer.MDocumentGeneratedMessage) message).getClientFileName()
						);
			} else if (message instanceof MDDFromServer.MPrintGeneratedMessage) {
				url = makePrintURL(
						message.getServerFileName(),
						((MDDFromServer.MPrintGeneratedMessage) message).getClientFileName()
						);
			} else
				url = makePrintURL(message.getServerFileName());
			fireDocumentGenerated(url);
		}
	}

	/**
	 * The malformed-URL exception is wrapped as unchecked MInternalError, so callers need no
	 * handler.
	 */
	private URL makePrintURL(final String servername) {
		URL url;
		try {
			url = this.mslDialogGlobalDataModel.getAppcall().makePrintURL(servername);
		}
		catch (final MalformedURLException e) {
			throw new MInternalError(e);
		}
		return url;
	}

	private URL makePrintURL(final String servername, final String clientname) {
		URL url;
		try {
			url = this.mslDialogGlobalDataModel.getAppcall().makePrintURL(servername, clientname);
		}
		catch (final MalformedURLException e) {
			throw new MInternalError(e);
		}
		return url;
	}

	private URL makeDocURL(final String servername, final String mimeType, final String clientname) {
		URL url;
		try {
			url = this.mslDialogGlobalDataModel.getAppcall().makeDocURL(servername, mimeType, clientname);
		}
		catch (final MalformedURLException e) {
			throw new MInternalError(e);
		}
		return url;
	}

	/**
	 * A client name containing the platform separator is used as given. A bare name goes to the
	 * user's home directory, so report.txt becomes that directory plus report.txt. Client line
	 * breaks apply only when both the ini and the preferences allow them. Errors are shown and
	 * yield null.
	 */
	private File saveServerFile(MDDFromServer.MFileGeneratedMessage message) {
		File clientFile;
		final String name = message.getClientFileName();
		final boolean hasPath = name.indexOf(File.separator) >= 0;
		if (hasPath) {
			clientFile = new File(message.getClientFileName());
		} else {
			clientFile = new File(SystemUtils.USER_HOME, message.getClientFileName());
		}
		try {
			this.mslDialogGlobalDataModel.getAppcall().getTmpFileFromServer(
					message.getServerFileName(), clientFile.getAbsolutePath(), message.isText(),
					this.globalDataModel.getZalralixIni().isClientLineBreaksEnabled()
					&& this.globalDataModel.getPreferences().getUseClientLineBreaks(),
					this.alertCB);
			return clientFile;
		}
		catch (final NotLoggedInException e) {
			showError(e);
			return null;
		}
		catch (final MExternalError e) {
			showError(e);
			return null;
		}
	}

	/**
	 * A null target asks the user with an empty suggestion. A failed move asks again, suggesting
	 * the path that failed. This repeats until a move succeeds or the user returns no file, which
	 * gives null.
	 */
	private File attemptMoveFile(File source, File target) throws MJDialog.MJDialogForciblyClosed {
		if(target == null)
			return promptAndMoveFile(source, "");
		
		try {
			MIOUtils.moveFile(source, target);
			return target;
		}
		catch(final IOException e) {
			return promptAndMoveFile(source, target.getAbsolutePath());
		}
	}
	
	private File promptAndMoveFile(File source, String suggestedTarget) throws MJDialog.MJDialogForciblyClosed {
		// Timeout 0 and the all-files type are passed, unlike the server-driven chooser, which
		// uses the configured timeout.
		final File target = this.fileSelectionCB.getOutputFile(suggestedTarget, MDialogAPICallback.FileSelection.ALL_FILE, 0);
		return target != null ? attemptMoveFile(source, target) : null;
	}

	/**
	 * Show a reply exception for the card pane, using its title and current key.
	 * 
	 * @param e
	 *            the MReplyException to show info about.
	 */
	@Override
	void showReplyException(MDDFromServer.MReplyException e) {
		// Supplies the current key, so a lost-lock message can name the record.
		showReplyException(e, cardPane.getTitle(), cardPane.getCurrentKey()); 
	}

	/**
	 * Show a reply exception. This method prefers a detailed message over other information.
	 * 
	 * @param e
	 *            the MReplyException to show info about.
	 * @param paneTitle the title of the pane
	 * @param currentPaneKey the value of the pane key
	 */
	@Override
	void showReplyException(MDDFromServer.MReplyException e, String paneTitle, MKey currentPaneKey) {
		
		final MText mText = getMText();
		
		// Messages attached to the reply are shown first, before the error text chosen below.
		showMessages(e);

		// Show common errors with specific text
		if (e instanceof MDDFromServer.MKeyExistsErrorException) {
			showError(mText.KeyExists());
		} else if (e instanceof MDDFromServer.MLockLostErrorException) {
			final String key;
			final String title;
			// Four outcomes: both key and title, key only, title only, or neither. A key counts
			// only if it is valid, and a title only if it is non-empty.
			final boolean hasKey = (currentPaneKey != null && currentPaneKey.isValid());
			final boolean hasTitle = (paneTitle != null && paneTitle.length() > 0);
			if (hasKey) {
				key = currentPaneKey.toGUIString(this.globalDataModel.getPreferences());
				if (hasTitle) {
					title = mText.LockLostEtEk(paneTitle, key);
				} else {
					title = mText.LockLostEk(key);
				}
			} else if (hasTitle) {
				title = mText.LockLostEt(paneTitle);
			} else {
				title = mText.LockLost();
			}
			showError(title);
		} else if (e instanceof MDDFromServer.MRecordNotFoundErrorException) {
			showError(mText.DataDeletedByOtherUser());
		} else if (e instanceof MDDFromServer.MScriptCanceledException) {
			// No need to show this
		} else if (e instanceof MDDFromServer.MScriptFIErrorException) {
			final MDDFromServer.MScriptFIErrorException fie = (MDDFromServer.MScriptFIErrorException) e;
			setCurrentField(fie.getFieldIdent());
			showError(fie.getMsg());
		} else if (e instanceof MDDFromServer.MScriptErrorException) {
			showError(((MDDFromServer.MScriptErrorException) e).getMsg());
		} else if (e.getCause() instanceof NoRouteToHostException) {
			showError(mText.NetworkError());
		} else {
			showError(e);
		}
	}

	/**
	 * A successful reply only shows its attached messages here.
	 */
	final void handleReply(MDDFromServer.MReply reply) {
		showMessages(reply);
	}

	abstract void updateCancel() throws NotLoggedInException, MExternalError;

	abstract void saveAskUser() throws MCBasicDialog.CancelOperationException,
			MDataValidationException, MDDFromServer.MReplyException, MDDFromServer.MReplyException,
			NotLoggedInException, MExternalError;

	/**
	 * Computed once and cached. The free space is split so the window sits slightly above and left
	 * of centre. For example, a 1920x1080 screen and an 800x600 layout give top
	 * round(480×0.35)=168 and left round(1120×0.45)=504.
	 */
	private MWindowUserSettings.SizeAndPos getDefaultSizeAndPos() {
		if (this.defaultSizeAndPos == null) {
			/* No user settings for a dialog, so use default values */
			final Dimension dialogPrefSize = this.layout.getLayoutSize();
			final int dialogWidth = (int) Math.round(dialogPrefSize.getWidth());
			final int dialogHeight = (int) Math.round(dialogPrefSize.getHeight());
			final Dimension screenSize = MJWindowUtil.getScreenSize();
			final int top = (int) Math.round((screenSize.height - dialogHeight) * 0.35);
			final int left = (int) Math.round((screenSize.width - dialogWidth) * 0.45);
			this.defaultSizeAndPos = new MWindowUserSettings.SizeAndPos() {
				@Override
				public int getTop() {
					return top;
				}
				@Override
				public int getLeft() {
					return left;
				}
				@Override
				public int getWidth() {
					return dialogWidth;
				}
				@Override
				public int getHeight() {
					return dialogHeight;
				}
				@Override
				public boolean isOpen() {
				    return true;
				}
                @Override
                public Integer getExtendedState() {
                    return null;
                }
			};
		}
		return this.defaultSizeAndPos;
	}
	
	/**
	 * Cache for getDefaultSizeAndPos. The layout size is read only on the first call.
	 */
	private MWindowUserSettings.SizeAndPos defaultSizeAndPos;

	/**
	 * Returns null when 'usePreWorkAreaUserSettings' is disabled, or when no dialog settings or no stored
	 * size and position are available.
	 */
	@Override
	public MWindowSettings getUserWindowSettings() {
		if (this.usePreWorkAreaUserSettings) {
			if (this.dialogSettings != null) {
				final MWindowUserSettings.SizeAndPos sap = this.dialogSettings.getSizeAndPos();
				if (sap == null) {
					return null;
				} else {
					return new MWindowSettings() {
						@Override
						public int getTop() {
							return sap.getTop();
						}
						@Override
						public int getLeft() {
							return sap.getLeft();
						}
						@Override
						public int getWidth() {
							return sap.getWidth();
						}
						@Override
						public int getHeight() {
							return sap.getHeight();
						}
						@Override
						public Integer getExtendedState() {
							return sap.getExtendedState();
						}
					};
				}
			} else {
				return null;
			} 
		} else {
			return null;
		}
	}

	@Override
	public MWindowSettings getDefaultWindowSettingsRef() {
		final MWindowUserSettings.SizeAndPos sap = getDefaultSizeAndPos();
		return new MWindowSettings() {
			@Override
			public int getTop() {
				return sap.getTop();
			}
			@Override
			public int getLeft() {
				return sap.getLeft();
			}
			@Override
			public int getWidth() {
				return sap.getWidth();
			}
			@Override
			public int getHeight() {
				return sap.getHeight();
			}
			@Override
			public Integer getExtendedState() {
                return sap.getExtendedState();
			}
		};
	}
	
	/**
	 * Compares the window's current bounds and extended state with the stored values, or with the
	 * defaults when none are stored. It writes only on a difference, marked open. Extended states
	 * differ when exactly one is null, or when both are set with different values.
	 */
	private void saveWindowSettings() {
		if (this.usePreWorkAreaUserSettings) {
			if (this.windowSettingsCallback != null) {
				if (this.dialogSettings != null) {
					MWindowUserSettings.SizeAndPos sap = this.dialogSettings.getSizeAndPos();
					if (sap == null) {
						sap = getDefaultSizeAndPos();
					}
					final MWindowSettings info = this.windowSettingsCallback.getWindowSettings();
					// Example: stored 100,50,800,600 with no extended state against a window at
					// 100,50,800,600 with state 6 differs only in the null check, so it is
					// written.
					if (info.getLeft() != sap.getLeft() 
							|| info.getTop() != sap.getTop() 
							|| info.getWidth() != sap.getWidth() 
							|| info.getHeight() != sap.getHeight() ||
							(info.getExtendedState() != null) != (sap.getExtendedState() != null) 
							|| info.getExtendedState() != null && sap.getExtendedState() != null && 
						(info.getExtendedState().intValue() != sap.getExtendedState().intValue())) {
						this.dialogSettings.setSizeAndPos(info.getLeft(), info.getTop(), info.getWidth(), 
								info.getHeight(), true /* open */, info.getExtendedState());
					}
				}
			}
		}
	}
	
	public DialogFrameState getDialogFrameState() {
		return this.dialogFrameState;
	}
	
	public void setDialogFrameState(DialogFrameState dialogFrameState) {
		this.dialogFrameState = dialogFrameState;	
	}
	
	public boolean isDialogFrameStateAvailable() {
		return this.dialogFrameState != null;
	}
	
	/**
	 * Returns the same flag saveUserSettings already checks. Overriding this is the only way it
	 * adds a further condition.
	 */
	boolean doSaveUserSettings() {
		return this.usePreWorkAreaUserSettings;
	}
	abstract void doBeforeSaveUserSettings();
	abstract void saveSearchSettings();
	abstract void saveCurrentKey();
	
	protected String getDialogNameForUserSettings() {
		return this.dialogSpec.getName();
	}
	
	/**
	 * The hooks run in a fixed order: before-save, current key, search settings, then window.
	 * After that, changed layout settings and then changed dialog settings go to the server, plus
	 * a cache file when the spec cache is used. A failed save throws before overwriteOldWithNew,
	 * so the change stays pending. Not being logged in is ignored in applet mode.
	 */
	final void saveUserSettings() throws MCBasicDialog.SaveUserSettingsFailedException {
		if (this.usePreWorkAreaUserSettings) {
			if (!doSaveUserSettings()) {
				return;
			}
			doBeforeSaveUserSettings();
			saveCurrentKey();
			saveSearchSettings();
			saveWindowSettings();
			if (this.usLayoutSettings != null && this.usLayoutSettings.isChanged()) {
				// The layout settings name combines the dialog name with the layout name, so each
				// layout of a dialog is stored separately.
				final String cachedUserSetName = UserSettingNames
						.getLayoutSettingsName(getDialogNameForUserSettings(), this.usLayoutSettings.getLayoutName());
				logger.debug("api:usersettings:layout", "Saving layout settings: " + cachedUserSetName); //$NON-NLS-1$ //$NON-NLS-2$
				try {
					final MAppCall appcall = this.mslDialogGlobalDataModel.getAppcall();
					final String cachePath = useSpecAndLayoutCache ? 
							appcall.getUserLayoutSettingsCacheFileName(this.dialogSpec.getName()) : null; 
					appcall.saveClientUserSettings(this.usLayoutSettings, cachedUserSetName, cachePath);
					this.usLayoutSettings.overwriteOldWithNew();
				} catch (NotLoggedInException e) {
					if (!MClientGlobals.isApplet()) {
						throw new MCBasicDialog.SaveUserSettingsFailedException(e);
					}
				} catch (MExternalError e) {
					throw new MCBasicDialog.SaveUserSettingsFailedException(e);
				}
			}

			if (this.dialogSettings != null && this.dialogSettings.isChanged()) {
				final String settingsName = UserSettingNames.getDialogSettingsName(getDialogNameForUserSettings());
				logger.debug("api:usersettings:dialog", "Saving dialog settings: " + settingsName); //$NON-NLS-1$ //$NON-NLS-2$
				try {
					final MAppCall appcall = this.mslDialogGlobalDataModel.getAppcall();
					final String cachePath = useSpecAndLayoutCache ? 
							appcall.getDialogSettingsCacheFileName(this.dialogSpec.getName()) : null;
					appcall.saveClientUserSettings(this.dialogSettings, settingsName, cachePath);
					this.dialogSettings.overwriteOldWithNew();
				} catch (NotLoggedInException e) {
					if (!MClientGlobals.isApplet()) {
						throw new MCBasicDialog.SaveUserSettingsFailedException(e);
					}
				} catch (MExternalError e) {
					throw new MCBasicDialog.SaveUserSettingsFailedException(e);
				}
			}
		}
	}

	public abstract void gotoKey(MKey key)
		throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError;

	public abstract void gotoKeyIgnoringChangeCount(MKey key) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError;
	
	abstract boolean readOnlyMode();
	
	/**
	 * Default does nothing; subclasses react to changed preferences here.
	 */
	public void preferencesChanged() {
		// to be overridden in descendant
		// no default behaviour needed
	}
	
	public MSLAvailableActions getAvailableActions() {
		return this.layout.getAvailableActions();
	}
	
	public boolean isToolbarSuppressed() {
		return this.layout.isToolbarSuppressed();
	}

	public MSQLExpr.Condition getClause() {
		return this.dialogSpec.getClause();
	}
	
	/**
	 * Set once and never cleared, so the post-action runs at most once per dialog.
	 */
	private boolean isPreStartFailed = false;
	
	/** Called when pre-start handling of a dialog has failed. */
	public final void preStartFailed() {
		// The guard makes repeated failure reports harmless: only the first one calls
		// preStartFailedPostAction.
		if (!this.isPreStartFailed) {
			this.isPreStartFailed = true;
			preStartFailedPostAction();
		}
	}
	
	/**
	 * Implemented to specify actions on this dialog when pre-start handling fails.
	 */
	protected abstract void preStartFailedPostAction();
	
	/** True if pre-start handling has failed for this dialog. */
	public boolean isPreStartFailed() {
		return this.isPreStartFailed;
	}

	@Override
	public KernelListedKey getKernelListedKey() {
		MState currentDialogState = getCurrentState();
		if (currentDialogState == null || currentDialogState.isEmpty()) { 
			// There should not be a key
			return null;
		} 
		
		MKey currentKey = cardPane.getCurrentKey();
		if (currentKey != null) {
			int valueCount = currentKey.getValueCount();
			if (valueCount > 0) {
				KernelListedKey kernelKey = new KernelListedKey();
				for (int k = 0; k < valueCount; k++) {
					kernelKey.getValue().add(currentKey.getValue(k).toAppCallString());
				}
				return kernelKey;
			}
		}
		return null;
	} 
	
	@Override
	public void setKernelListedKey(KernelListedKey key) {
		// Uses the cached dirty flag and does nothing while it is set, so unsaved edits are not
		// replaced by navigation.
		if (!isDirty()) {
			// A key the card pane cannot build yields null, and nothing happens. Navigation errors
			// are reported through caughtException rather than thrown.
			MKey zalralixKey = cardPane.makeKey(key);
			if (zalralixKey != null) {
				try {
					gotoKeyIgnoringChangeCount(zalralixKey);
				} catch (MDDFromServer.MScriptException e) {
					MClientGlobals.caughtException(e);
				} catch (MDDFromServer.MReplyException e) {
					MClientGlobals.caughtException(e);
				} catch (NotLoggedInException e) {
					MClientGlobals.caughtException(e);
				} catch (MExternalError e) {
					MClientGlobals.caughtException(e);
				}
			}
		}
	}
}
