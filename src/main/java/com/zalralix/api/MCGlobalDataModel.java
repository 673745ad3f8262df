/*
 * Wraps one logged-in MAppCall and gives the rest of the client its environment, preferences,
 * dialog list, relations, enum types and localized texts, each fetched from that appcall on
 * request. Its main job is opening dialogs: the private openDialog loads spec, layout and
 * favorites through the appcall, builds a card, card/table, card/tree-table, parameter or
 * stand-alone dialog, and adds listeners that keep the shared openDialogs set in step with each
 * dialog's started, blocked and closed state. That set is then walked by preference changes,
 * queued dependency refreshes, refresh after errors, key distribution and closeAllDialogs. It also
 * builds menu trees from the appcall's menu data, cached after the first build, and keeps a global
 * change counter.
 */
package com.zalralix.api;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.appcall.MConnect;
import com.zalralix.api.appcall.MDialogSpecAndLayout;
import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.distributechange.MCDistributeChangeCenter;
import com.zalralix.api.distributechange.MDistributeChangeCenter;
import com.zalralix.api.env.MDialogAccess;
import com.zalralix.api.env.MDialogList;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.env.MSettings;
import com.zalralix.api.env.MVersionInfo;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.env.menumenu.MMenuMenu;
import com.zalralix.api.favorites.MCFavorites;
import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.preferences.MUpdatePreferences;
import com.zalralix.api.preferences.MUpdatePreferencesImpl;
import com.zalralix.api.settings.layout.MUserLayoutSettings;
import com.zalralix.api.sql.MSQLExpr;
import com.zalralix.api.tagparser.dialogspec.MEnumTypeList;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.MShortcuts;
import com.zalralix.client.local.MText;
import com.zalralix.client.report.MCReports;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.util.xml.MCEncodingXML;
import com.zalralix.widgets.startupItem.StartupItem;
import com.zalralix.widgets.startupItem.implementations.StartupItemFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import jaxb.workarea.KernelListedKey;

/**
 * This class is used to open dialogs.
 * <br>
 * Use the class <code>MGlobalDataModel.MBeforeLoginInfo</code> in order to create instances of 
 * this class.
 */
public final class MCGlobalDataModel extends MGlobalDataModel {

    /**
     * Builds the appcall from the version info, localized texts and ini held by beforeLoginInfo
     * plus the login data of loginhandle, then wraps it in a new model. A NotLoggedInException or
     * MExternalError from MAppCall.create reaches the caller and no model is made.
     */
    public static MCGlobalDataModel doCreate( MEnvironment environment, MGlobalDataModel.MBeforeLoginInfo beforeLoginInfo,
                                       MGlobalDataModel.MLoginHandle loginhandle ) throws NotLoggedInException, MExternalError {
        
        MDialogAPIVersionInfo versionInfo = beforeLoginInfo.getVersionInfo();
        MText lt = beforeLoginInfo.getLocalizedTexts();
        MZalralixIni ini = beforeLoginInfo.getZalralixIni();

        final AtomicReference<MCGlobalDataModel> result = new AtomicReference<MCGlobalDataModel>();
        // The nested getVersionInfo call unwraps the MDialogAPIVersionInfo into the MVersionInfo
        // that MAppCall expects, the same object MCVersionInfo wraps in doGetVersionInfo.
        MAppCall appcall = MAppCall.create( environment, versionInfo.getVersionInfo(), lt, ini, loginhandle.getLoginData() );
        
        MCGlobalDataModel d = new MCGlobalDataModel( appcall );
        result.set( d );

        return d;
    }

    /**
     * Private, so doCreate is the only way to get an instance. Java runs the field initializers
     * first, including the MGlobalKeyHandler that receives this, so during that construction
     * getAppcall() still returns null.
     */
    private MCGlobalDataModel( MAppCall appcall ) {
        this.appcall = appcall;
    }

    @Override
    public void logout( boolean forceServerSideLogout ) {
        // The forceServerSideLogout flag is passed to the appcall unchanged; the tracked dialogs
        // are left as they are.
        appcall.logout( forceServerSideLogout );
    }

    /**
     * Holds the dialogs that have reported started or blocked through the listeners added in
     * openDialog; the close listener, closePrestartedDialog and closeAllDialogs take them out
     * again. Being a HashSet, a dialog that is first started and then blocked is held once, and
     * the order of the loops over it is unspecified.
     */
    final Set<MCMSLDialog> openDialogs = new HashSet<MCMSLDialog>();

    @Override
    public void preferencesChanged() {
        // Keeps the operating-system startup entry in line with the start-at-login preference:
        // true adds the startup item, false removes it. Then each tracked dialog gets its own
        // preferencesChanged call.
        MPreferences pref = getPreferences();
        boolean runOnStartup = pref.getStartAtLogin();

        StartupItem script = StartupItemFactory.getStartupItem();
        if( runOnStartup ) {
            script.addStartupItem();
        } else {
            script.removeStartupItem();
        }

        // Only dialogs already in openDialogs are told; a dialog that was opened but is neither
        // started nor blocked yet misses this change.
        for( MCMSLDialog mslDialog : openDialogs ) {
            mslDialog.preferencesChanged();
        }
    }

    /**
     * Queue of dependency changes not yet pushed to the dialogs; the no-argument refresh swaps in
     * a new empty list at the start of each round.
     */
    private List<MDDFromServer.MDependencyInformation> currentDependencyInformations = new ArrayList<MDDFromServer.MDependencyInformation>();

    /**
     * Only queues the change; no dialog sees it until refreshIfAnyDependencyInformationChanged()
     * runs. With assertions on, null and an entry already in the queue (by equals) are rejected,
     * so the same change can't be applied twice in one round.
     */
    public void refreshBecauseDependencyInformationChanged( MDDFromServer.MDependencyInformation dependencyInformation ) {
        assert dependencyInformation != null : "'currentDependencyInformations' must be != null";
        assert currentDependencyInformations.contains( dependencyInformation ) == false : "'dependencyInformation' already part of "
                + "the current list of dependencies changes";
        currentDependencyInformations.add( dependencyInformation );
    }

    /**
     * Walks the queued changes in order and, for each, calls every tracked dialog with a null
     * second argument; 3 changes and 4 dialogs give 12 calls. The first NotLoggedInException or
     * MExternalError ends the walk and reaches the caller.
     */
    private void refreshIfAnyDependencyInformationChanged( List<MDDFromServer.MDependencyInformation> previousDependencyInformations )
            throws NotLoggedInException, MExternalError {
        assert previousDependencyInformations != null : "'previousDependencyInformations' must be != null";
        int size = previousDependencyInformations.size();
        for( int i = 0; i < size; i++ ) {
            MDDFromServer.MDependencyInformation previousDependencyInformation = previousDependencyInformations.get( i );
            assert previousDependencyInformation != null : "Internal inconsistency error, "
                    + "'previousDependencyInformation' expected to be != null";
            for( MCMSLDialog dialog : openDialogs ) {
                dialog.refreshBecauseDependencyInformationChanged( previousDependencyInformation, null );
            }
        }
    }

    /**
     * The queue is swapped for a fresh list before the work starts, so a change that a dialog
     * queues while it refreshes goes into the new list instead of the one being walked. The loop
     * then runs again until a pass queues nothing; for example 2 queued changes whose refreshes
     * add 1 more take two passes, and the method returns once the queue is empty.
     */
    public void refreshIfAnyDependencyInformationChanged() throws NotLoggedInException, MExternalError {
        while( !currentDependencyInformations.isEmpty() ) {
            List<MDDFromServer.MDependencyInformation> previousDependencyInformations = currentDependencyInformations;
            currentDependencyInformations = new ArrayList<MDDFromServer.MDependencyInformation>();
            refreshIfAnyDependencyInformationChanged( previousDependencyInformations );
        }
    }

    /**
     * Does nothing at all unless an ini is present and it enables refreshing dialogs after errors;
     * the progress bar is created only in that case.
     */
    @Override
    public void attemptToRefreshAllDialogsAfterError( final MDialogAPICallback.ProgressBar progBarCB ) {
        MZalralixIni mi = getZalralixIni();
        if( (mi != null) && mi.isRefreshDialogsAfterErrorsEnabled() ) {
            boolean showDialog = true;
            try {
                // All the work sits in this runnable so it can either run on the spot or be queued
                // behind the progress bar in the callback case below.
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // get a list of all open dialogs that are started, not blocked, not dirty, not closing and not closed.
                            List<MCDBDialog> savedDialogs = new ArrayList<MCDBDialog>();
                            // Only MCDBDialog entries pass, since refreshData is called on that
                            // type. Gathering them into savedDialogs first gives the next loop a
                            // fixed list and a fixed denominator for the percentage.
                            for( MCMSLDialog mslDialog : openDialogs ) {
                                if( mslDialog.isStarted() && !mslDialog.isBlocked() && !mslDialog.isDirty() && !mslDialog.isClosing() &&
                                        !mslDialog.isClosed() ) {
                                    if( mslDialog instanceof MCDBDialog ) {
                                        savedDialogs.add( (MCDBDialog)mslDialog );
                                    }
                                }
                            }
                            // idx counts dialogs already handled, so the percentage shown before
                            // each refresh is round(100 * idx / size); with 4 dialogs that is 0,
                            // 25, 50 and 75. Size is never zero here because the loop body only
                            // runs for a non-empty list. Without a callback the condition is true
                            // and every collected dialog is refreshed.
                            int idx = 0;
                            for( MCDBDialog dbDialog : savedDialogs ) {
                                if( (progBarCB != null) ? progBarCB.updateProgressBar( getMText()
                                        .RefreshingDialogAfterErrors( dbDialog.getDialogTitle() ), Math.round( 100.0f * ((float)idx++ / savedDialogs.size()) ) )
                                        : true ) {
                                    // try to refresh the dialog by reloading the current data
                                    dbDialog.refreshData( false );
                                } else {
                                    // updateProgressBar returned false, so the rest of the dialogs
                                    // are skipped. The first of the four caught exceptions also
                                    // ends the whole pass, leaving later dialogs as they were.
                                    break;
                                }
                            }
                        } catch( MDDFromServer.MScriptException e ) {
                            // the progress bar is stopped below
                        } catch( MDDFromServer.MReplyException e ) {
                            // the progress bar is stopped below
                        } catch( NotLoggedInException e ) {
                            // the progress bar is stopped below
                        } catch( MExternalError e ) {
                            // the progress bar is stopped below
                        } finally {
                            // With a callback, stopProgressBar is reached both here and in the
                            // outer finally, so the callback has to accept being stopped more than
                            // once.
                            if( progBarCB != null ) {
                                progBarCB.stopProgressBar();
                            }
                        }
                    }
                };
                // With a callback the refresh is queued through invokeWhenIdle, and this thread
                // then creates and shows the progress bar; without one the refresh runs right away
                // on the calling thread with no progress display.
                if( progBarCB != null ) {
                    MJEventUtil.invokeWhenIdle( runnable );
                    // we disregard any MJDialog.MJDialogForciblyClosed that might be thrown as this forcible close is excactly what we
                    // want: the user wants to quit the progress bar
                    progBarCB.createProgressBar( getMText().RefreshingDialogsAfterErrors(), showDialog );
                    // A forcible close of the progress dialog is taken as the user ending the wait
                    // and is swallowed; the outer finally still stops the bar.
                    try {
                        progBarCB.showProgressBar();
                    } catch( MJDialog.MJDialogForciblyClosed e ) {
                        // do nothing
                    }
                } else {
                    runnable.run();
                }
            } finally {
                if( progBarCB != null ) {
                    progBarCB.stopProgressBar();
                }
            }
        }
    }

    @Override
    public void closeAllDialogs() {
        // The iterator's remove is used to drop each entry while looping. Only tracked dialogs
        // that are MCDBDialogs are force closed; every entry is dropped from the set.
        for( Iterator<MCMSLDialog> i = openDialogs.iterator(); i.hasNext(); ) {
            MCMSLDialog next = i.next();
            if( next instanceof MCDBDialog ) {
                MCDBDialog dialog = (MCDBDialog)next;
                dialog.forceClose();
            }
            // Going through the iterator keeps the HashSet loop valid while entries are taken out;
            // once the loop ends the set is empty.
            i.remove();
        }
    }

    /**
     * For a dialog that was pre-started and is being dropped before it ever started. The dialog
     * may be in the set through the blocked listener; removing one that isn't there changes
     * nothing.
     */
    @Override
    public void closePrestartedDialog( MMSLDialog mslDialog ) {
        assert mslDialog != null : "Parameter check, 'mslDialog' expected to be != null";
        assert mslDialog.isStarted() == false : "Parameter check, 'mslDialog' is still started";
        openDialogs.remove( mslDialog );
    }

    /**
     * Fills in the default properties from createDialogProperties and forwards useServerLayout
     * into the keepDialogSpecAndLayoutAfterParsing position. The result is cast to MDBDialog, so
     * this entry point relies on the default properties yielding a dialog of that type.
     */
    @Override
    public MDBDialog openDialog( String dialogName,
                                 String viewName,
                                 MDialogKey mk,
                                 KernelListedKey wic,
                                 MDialogAPICallback.Alert alertCB,
                                 MDialogAPICallback.ProgressBar progBarCB,
                                 MDialogAPICallback.FileSelection fileDialogCB,
                                 MDialogAPICallback.VisibleField visFieldCB,
                                 boolean useServerLayout,
                                 boolean usePreWorkAreaUserSettings,
                                 boolean useDefaultPreWorkAreaUserSettings,
                                 boolean useFrameState,
                                 MProgress progress,
                                 boolean preStart,
                                 IMParserWarning parserWarning ) throws MDialogAPIException.DialogOpenFailure {

        return (MDBDialog)openDialog( dialogName, viewName, mk, wic, MGlobalDataModel.createDialogProperties(), alertCB, progBarCB,
                fileDialogCB, visFieldCB, useServerLayout, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, useFrameState, progress, preStart, parserWarning );
    }

    /**
     * Every public open method ends here. Properties pick the access check and the stand-alone or
     * spec-driven path; the other flags shape what is loaded and how the dialog is pre-started.
     * NotLoggedInException and MExternalError from any step are wrapped in DialogOpenFailure.
     */
    private MMSLDialog openDialog( String dialogName,
                                   String viewName,
                                   MDialogKey mk,
                                   KernelListedKey wic,
                                   MGlobalDataModel.MDialogProperties properties,
                                   MDialogAPICallback.Alert alertCB,
                                   MDialogAPICallback.ProgressBar progBarCB,
                                   MDialogAPICallback.FileSelection fileDialogCB,
                                   MDialogAPICallback.VisibleField visFieldCB,
                                   boolean keepDialogSpecAndLayoutAfterParsing,
                                   boolean usePreWorkAreaUserSettings,
                                   boolean useDefaultPreWorkAreaUserSettings,
                                   boolean useFrameState,
                                   MProgress progress,
                                   boolean preStart,
                                   IMParserWarning parserWarning ) throws MDialogAPIException.DialogOpenFailure {

        try {
            // With access control the access rules for dialogName come from the dialog list;
            // without it the allow-all access object is used. For the stand-alone path properties
            // must be an MStandAloneDialogProperties, since it is cast to that type to read the
            // file type.
            MDialogAccess dialogAccess = properties.accessControl() ? getDialogList().getDialogAccess( dialogName ) : getDialogList()
                    .getAllowAllDialogAccess();

            MCFavorites favorites = null;
            MCMSLDialog mslDialog;
            // kernelKey stays null on the stand-alone path and whenever frame state is not used,
            // so the preStart chain below then falls through to the no-key or other-key cases.
            KernelListedKey kernelKey = null;

            // before we can create a dialog we need to:
            // 1. get the dialog spec
            // 2. get the layout
            // 3. get the user layout settings
            // 4. get the list of favorites for that dialog
            // 5. get the dialog settings (column sort order and column width)
            // 6. get the dialog frame state (if the dialog using the frame is not stand alone)
            if( !properties.isStandaloneDialog ) {
                // prepare parameters
                String requestType = properties.isParameterDialog() ? "1" : "0"; // use the dialog for parameterDialog or not parameterDialog
                final boolean foreignSearchWT = false; // if or not to read the search frame state of a foreign search

                // 1+2+3 + add parserWarning to parse map
                MDialogSpecAndLayout spec = getAppcall().getDialogSpecAndLayout( requestType, dialogName, viewName, foreignSearchWT,
                        keepDialogSpecAndLayoutAfterParsing, getEnumTypeList(), usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, useFrameState, parserWarning );

                // Progress checkpoints are 20 after spec and layout, 60 after favorites and 100
                // once the dialog exists; the stand-alone path reports none of them.
                if( progress != null ) {
                    progress.progressedUntil( 20 );
                }

                // 4.
                try {
                    // Conflict detection is off and the three null arguments are passed as they
                    // are; whether the favorites are kept follows
                    // keepDialogSpecAndLayoutAfterParsing just like the spec.
                    final boolean detectConflict = false;
                    favorites = getAppcall().getFavorites( dialogName, null, null, null, keepDialogSpecAndLayoutAfterParsing, detectConflict );

                } catch( NotLoggedInException e ) {
                    // Unlike a spec-loading failure, which escapes to the outer catch and becomes
                    // DialogOpenFailure, a favorites failure is printed, shown through alertCB and
                    // the dialog still opens with favorites null. alertCB is dereferenced here, so
                    // it must be non-null whenever this path can fail.
                    System.out.println( e.getMessage() );
                    favorites = null;
                    alertCB.showError( "Error getting favourite values. Favourite values will not be available. "
                            + "Error message from server : \n" + e.getMessage() );
                } catch( MExternalError e ) {
                    System.out.println( e.getMessage() );
                    favorites = null;
                    alertCB.showError( "Error getting favourite values. Favourite values will not be available. "
                            + "Error message from server : \n" + e.getMessage() );
                }

                if( progress != null ) {
                    progress.progressedUntil( 60 );
                }

                // 5.
                // dialogSettings will be handed directly to the dialog
                // 6.
                // the frame state is only used if it is requested and defined
                boolean useFrameState_ = useFrameState && spec.isDialogFrameStateDefined();

                // create the dialog start
                kernelKey = useFrameState_ ? spec.dialogFrameState.getKernelKey() : null;

                // instantiate the dialog
                if( spec.dialogSpec.isCardDialog() ) {// create a card dialog
                    // Kinds are tested in order card, card/table, parameter; anything else ends in
                    // MInternalError. The last two flags pass the pre-work-area settings only when
                    // frame state is not in use: with useFrameState true and a defined frame state
                    // both become false, while an undefined frame state lets the caller's flags
                    // through unchanged.
                    mslDialog = MCCardDialog.create( MCGlobalDataModel.this, dialogAccess, spec.dialogSpec, favorites, spec.layout,
                            (MUserLayoutSettings.CardDialog)spec.uls, spec.dialogSettings, spec.dialogFrameState, alertCB, progBarCB,
                            fileDialogCB, visFieldCB, !useFrameState_ && usePreWorkAreaUserSettings, !useFrameState_ && useDefaultPreWorkAreaUserSettings );
                } else if( spec.dialogSpec.isCardTableDialog() ) { // card/table dialog
                    // Tree-table is checked inside the card/table branch, so a card/tree-table
                    // spec must also report isCardTableDialog to get here.
                    if( spec.dialogSpec.isCardTreeTableDialog() ) { //create a card/tree table dialog
                        mslDialog = MCCardTreeTableDialog.createDialog( MCGlobalDataModel.this, dialogAccess, spec.dialogSpec, favorites,
                                spec.layout, (MUserLayoutSettings.CardTableDialog)spec.uls, spec.dialogSettings, spec.dialogFrameState,
                                alertCB, progBarCB, fileDialogCB, visFieldCB, !useFrameState_ && usePreWorkAreaUserSettings, !useFrameState_ && useDefaultPreWorkAreaUserSettings );
                    } else { // create a card/table dialog
                        mslDialog = MCCardTableDialog.create( MCGlobalDataModel.this, dialogAccess, spec.dialogSpec, favorites,
                                spec.layout, (MUserLayoutSettings.CardTableDialog)spec.uls, spec.dialogSettings, spec.dialogFrameState,
                                alertCB, progBarCB, fileDialogCB, visFieldCB, !useFrameState_ && usePreWorkAreaUserSettings, !useFrameState_ && useDefaultPreWorkAreaUserSettings );
                    }
                } else if( spec.dialogSpec.isParameterDialog() ) {// create a parameter dialog
                    // The parameter dialog alone also gets dialogName, and its user layout
                    // settings are cast to the card-dialog kind like a plain card dialog.
                    mslDialog = MCParameterDialog.create( MCGlobalDataModel.this, dialogAccess, dialogName, spec.dialogSpec, favorites,
                            spec.layout, (MUserLayoutSettings.CardDialog)spec.uls, spec.dialogSettings, spec.dialogFrameState, alertCB,
                            progBarCB, fileDialogCB, visFieldCB, !useFrameState_ && usePreWorkAreaUserSettings, !useFrameState_ && useDefaultPreWorkAreaUserSettings );
                } else {
                    // Reached for a spec that is none of the handled kinds; the outer catch
                    // clauses name only NotLoggedInException and MExternalError.
                    throw new MInternalError( "\"" + dialogName + "\" is not a card or card/table dialog!" );
                }
                // keep the dialog spec and layout in the dialog
                if( keepDialogSpecAndLayoutAfterParsing ) {
                    // Hands the parsed spec and layout to the dialog only when the caller asked to
                    // keep them, matching the flag already given to the appcall.
                    mslDialog.setDialogSpecAndLayoutCallback( spec );
                }

                if( progress != null ) {
                    progress.progressedUntil( 100 );
                }
            } else {
                // create a stand alone dialog
                mslDialog = MCStandAloneDialog.create( MCGlobalDataModel.this, dialogAccess, dialogName,
                        ((MStandAloneDialogProperties)properties).getFileType(), getEnumTypeList(), alertCB, progBarCB, fileDialogCB,
                        visFieldCB, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, parserWarning );
            }

            // Out-of-date handling is set up only when some field favorites are empty and
            // dependency information exists to refresh them; on the stand-alone path favorites is
            // always null so this is skipped.
            if( (favorites != null) && favorites.isOneOrMoreFieldFavoritesEmpty() && (favorites.getDependencyInformation() != null) ) {
                // if there are missing favorite values, tell the favorites object how to get up to date. Hereby favorite values will only
                // be requested when the user clicks on the favorite popup
                final MCFavorites finalFavorites = favorites;
                final MCMSLDialog finalMslDialog = mslDialog;
                // The empty favorites are filled lazily: this callback runs when the user opens a
                // favorites popup. It runs the dialog's dependency update first unless an ini
                // exists that disables it, then asks the dialog to refresh the favorites for the
                // updated field.
                favorites.markFavoritesAsOutOfDate( new MFavorites.HowToGetFavoritesUpToDate() {
                    @Override
                    public void run( MField updatedField ) {
                        MZalralixIni ini = getZalralixIni();
                        if( (ini == null) || ini.isDependencyUpdateOnFavoritePopupActivateEnabled() ) {
                            finalMslDialog.runDependencyUpdateRunner();
                        }
                        finalMslDialog.refreshFavoritesBecauseDependencyInformationChanged( (MFavorites)finalFavorites, updatedField );
                    }
                }, null );
            }

            // Tracking is deferred: a dialog enters openDialogs only once it reports started or
            // blocked, so a dialog returned without preStart is not yet reached by preference,
            // refresh or key distribution.
            mslDialog.addStartedListener( new MBasicDialog.StartListener() {
                @Override
                public void startChanged() {
                    if( mslDialog.isStarted() ) {
                        openDialogs.add( mslDialog );
                    }
                }
            } );
            // A blocked dialog is tracked too, which is why closePrestartedDialog may find a
            // never-started dialog in the set.
            mslDialog.addBlockedListener( new MBasicDialog.BlockedListener() {
                @Override
                public void blockedChanged() {
                    if( mslDialog.isBlocked() ) {
                        openDialogs.add( mslDialog );
                    }
                }
            } );
            // The close listener removes itself before dropping the dialog from the set; the start
            // and blocked listeners stay registered.
            mslDialog.addCloseDialogListener( new MBasicDialog.CloseDialogListener() {
                @Override
                public void closeDialog() {
                    mslDialog.removeCloseDialogListener( this );
                    openDialogs.remove( mslDialog );
                }
            } );

            // Key precedence is mk, then wic, then the frame-state kernelKey, then none. For
            // example mk null with a wic given calls preStart(wic) even when the frame state holds
            // a key.
            if( preStart ) {
                if( mk != null ) {
                    mslDialog.preStart( mk );
                } else if( wic != null ) {
                    mslDialog.preStart( wic );
                } else if( kernelKey != null ) {
                    mslDialog.preStart( kernelKey );
                } else {
                    mslDialog.preStart();
                }
            }
            return mslDialog;
        } catch( NotLoggedInException e ) {
            // Both checked failures are wrapped the same way, so callers see only
            // DialogOpenFailure with the cause attached.
            throw new MDialogAPIException.DialogOpenFailure( e );
        } catch( MExternalError e ) {
            throw new MDialogAPIException.DialogOpenFailure( e );
        }
    }

    /**
     * Opens with an empty view name and no start key, so preStart can only use a frame-state key
     * or none; the caller supplies the properties that decide the dialog kind.
     */
    @Override
    public MActionDialog openParameterDialog( String dialogName,
                                              MGlobalDataModel.MDialogProperties properties,
                                              MDialogAPICallback.Alert alertCB,
                                              MDialogAPICallback.ProgressBar progBarCB,
                                              MDialogAPICallback.FileSelection fileDialogCB,
                                              MDialogAPICallback.VisibleField visFieldCB,
                                              boolean keepDialogSpecAndLayoutAfterParsing,
                                              boolean usePreWorkAreaUserSettings,
                                              boolean useDefaultPreWorkAreaUserSettings,
                                              boolean useFrameState,
                                              MProgress progress,
                                              boolean preStart,
                                              IMParserWarning parserWarning ) throws MDialogAPIException.DialogOpenFailure {
        return (MActionDialog)openDialog( dialogName, "", null, null, properties, alertCB, progBarCB, fileDialogCB, visFieldCB,
                keepDialogSpecAndLayoutAfterParsing, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, useFrameState, progress, preStart, parserWarning );
    }

    /**
     * Passes false for keeping spec and layout and puts showScreenAfterEachExecution in the
     * useFrameState position. Which branch runs is set by properties.isStandaloneDialog, not by
     * this method's name.
     */
    @Override
    public MActionDialog openStandAloneDialog( String dialogName,
                                               MGlobalDataModel.MDialogProperties properties,
                                               MDialogAPICallback.Alert alertCB,
                                               MDialogAPICallback.ProgressBar progBarCB,
                                               MDialogAPICallback.FileSelection fileDialogCB,
                                               MDialogAPICallback.VisibleField visFieldCB,
                                               boolean usePreWorkAreaUserSettings,
                                               boolean useDefaultPreWorkAreaUserSettings,
                                               boolean showScreenAfterEachExecution,
                                               MProgress progress,
                                               boolean preStart,
                                               IMParserWarning parserWarning ) throws MDialogAPIException.DialogOpenFailure {
        return (MActionDialog)openDialog( dialogName, "", null, null, properties, alertCB, progBarCB, fileDialogCB, visFieldCB, false,
                usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, showScreenAfterEachExecution, progress, preStart, parserWarning );
    }

    /**
     * Built on the first getMenuMenu call and reused afterwards, so later changes in the appcall's
     * menu data are not picked up.
     */
    private Menu menuMenu = null;

    @Override
    public Menu getMenuMenu() {
        if( menuMenu == null ) {
            menuMenu = makeSubMenu( getMText().MenuMenu(), appcall.getMenuMenu().getMenuItems() );
        }
        return menuMenu;
    }

    private Menu systemTrayMenuMenu = null;

    /**
     * Same caching as menuMenu, built from the appcall's system-tray menu items under the same
     * localized title.
     */
    @Override
    public Menu getSystemTrayMenuMenu() {
        if( systemTrayMenuMenu == null ) {
            systemTrayMenuMenu = makeSubMenu( getMText().MenuMenu(), appcall.getSystemTrayMenuMenu().getMenuItems() );
        }
        return systemTrayMenuMenu;
    }

    /**
     * One shared separator instance serves every LineEntry in all menus; removeDisabledItems
     * recognizes separators by type, not by identity.
     */
    private final SeparatorMenuItem seperatorMenuItem = new SeparatorMenuItem() {};

    /**
     * Recursively converts the appcall's menu tree: a nested Menu becomes a submenu, a DialogEntry
     * a dialog or parameter item, StdGraphEntry and ProgramEntry stand-alone items, and LineEntry
     * the shared separator. A menu item of any other kind leaves a null slot. The returned Menu
     * reads from the fixed array, so an index outside 0..itemCount-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    private Menu makeSubMenu( final String title, final MMenuMenu.MenuItems menuItems ) {
        final int itemCount = menuItems.getMenuItemCount();
        final MenuItem[] mitems = new MenuItem[itemCount];
        for( int i = 0; i < itemCount; i++ ) {
            MMenuMenu.MenuItem menuItem = menuItems.getMenuItem( i );
            if( menuItem instanceof MMenuMenu.Menu ) {
                MMenuMenu.Menu subMenuItem = (MMenuMenu.Menu)menuItem;
                mitems[i] = makeSubMenu( subMenuItem.getTitle(), subMenuItem.getMenuItems() );
            } else if( menuItem instanceof MMenuMenu.DialogEntry ) {
                mitems[i] = makeBasicDialogMenuItem( (MMenuMenu.DialogEntry)menuItem );
            } else if( menuItem instanceof MMenuMenu.StdGraphEntry ) {
                mitems[i] = makeStandAloneDialogMenuItem( (MMenuMenu.StdGraphEntry)menuItem );
            } else if( menuItem instanceof MMenuMenu.ProgramEntry ) {
                mitems[i] = makeStandAloneDialogMenuItem( (MMenuMenu.ProgramEntry)menuItem );
            } else if( menuItem instanceof MMenuMenu.LineEntry ) {
                mitems[i] = seperatorMenuItem;
            }
        }
        return new Menu() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public int getMenuItemCount() {
                return itemCount;
            }

            @Override
            public MenuItem getMenuItem( int index ) {
                return mitems[index];
            }
        };
    }

    /**
     * Returns a copy that keeps enabled dialog items and non-empty submenus and removes leading,
     * trailing and repeated separators. A separator is held back and written only when a kept item
     * follows it. Example [Sep, A, Sep, B(disabled), Sep, C, Sep]: the first Sep is dropped, A
     * kept, the next Sep held, B skipped, the third Sep dropped because one is already held, C
     * brings the held Sep and is kept, and the last Sep is never written, giving [A, Sep, C].
     */
    private Menu removeDisabledItems( Menu menu ) {
        final int itemCount = menu.getMenuItemCount();
        final String title = menu.getTitle();
        MenuItem[] items = new MenuItem[itemCount];
        int j = 0;
        boolean includePreviousSeperatorMenuItem = false;
        MenuItem previousSeperatorMenuItem = null;
        for( int i = 0; i < itemCount; i++ ) {
            MenuItem menuItem = menu.getMenuItem( i );
            if( (menuItem instanceof Menu) ) {
                // remove disabled items in sub menu
                Menu subMenu = removeDisabledItems( (Menu)menuItem );
                // add the sub menu only if it has menu items
                if( subMenu.getMenuItemCount() > 0 ) {
                    if( previousSeperatorMenuItem != null ) {
                        items[j++] = previousSeperatorMenuItem;
                        previousSeperatorMenuItem = null;
                    }
                    items[j++] = subMenu;
                    includePreviousSeperatorMenuItem = true;
                }
            } else if( (menuItem instanceof BasicDialogMenuItem) ) {
            	// Only enabled items survive; any item that is neither a Menu, a
            	// BasicDialogMenuItem nor a separator is dropped silently.
            	BasicDialogMenuItem dialogItem = (BasicDialogMenuItem)menuItem;
				if(dialogItem.isEnabled()) {
                    if( previousSeperatorMenuItem != null ) {
                        items[j++] = previousSeperatorMenuItem;
                        previousSeperatorMenuItem = null;
                    }
                    items[j++] = dialogItem;
                    includePreviousSeperatorMenuItem = true;
                }
            } else if( (menuItem instanceof SeparatorMenuItem) ) {
                if( includePreviousSeperatorMenuItem ) {
                    previousSeperatorMenuItem = menuItem;
                    includePreviousSeperatorMenuItem = false;
                }
            }
        }

        // The copy reports j items, not the original count; the unused tail of the items array
        // stays null and is never returned through valid indexes.
        final int itemCount_ = j;
        return new Menu() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public int getMenuItemCount() {
                return itemCount_;
            }

            @Override
            public MenuItem getMenuItem( int index ) {
                return items[index];
            }
        };
    }

    /**
     * A name the dialog list knows as a dialog gets a DialogMenuItem with the dialog's window
     * title and default properties; any other name is treated as a parameter dialog with its
     * parameter title and parameter properties. Titles are looked up once here, while shortcuts
     * are looked up on each getShortcut call.
     */
    private BasicDialogMenuItem makeBasicDialogMenuItem( final MMenuMenu.DialogEntry dialogEntry ) {

        MDialogList dialogList = appcall.getDialogList();
        MShortcuts shortcuts = MShortcuts.getInstance();
        final MMenuMenu.DialogEntry de = dialogEntry;
        final String name = dialogEntry.getName();

        if( dialogList.isDialog( dialogEntry.getName() ) ) {
            final String title = dialogList.getDialogWindowTitle( name );

            return new DialogMenuItem() {
                @Override
                public String getTitle() {
                    return title;
                }

                @Override
                public String getName() {
                    return name;
                }

                // Because isEnabled is always true here, removeDisabledItems keeps every such
                // item.
                @Override
                public boolean isEnabled() {
                    // Enabled state of the menu item if disable and therefore not on the list
                    return true;
                }

                @Override
                public boolean isSystemTrayDefault() {
                    return de.isSystemTrayDefault();
                }

                @Override
                public MDialogProperties getDialogProperties() {
                    return MGlobalDataModel.createDialogProperties();
                }
                
                @Override
                public MShortcuts.Shortcut getShortcut() {
                    return shortcuts.findDialogShortcut( name );
                }                
                
            };
        }

        final String title = dialogList.getParameterDialogWindowTitle( name );
        return new ParameterDialogMenuItem() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public boolean isEnabled() {
                // Enabled state of the menu item if disable and therefore not on the list
                return true;
            }

            @Override
            public boolean isSystemTrayDefault() {
                return de.isSystemTrayDefault();
            }

            @Override
            public MDialogProperties getDialogProperties() {
                return MGlobalDataModel.createParameterDialogProperties();
            }
            
            @Override
            public MShortcuts.Shortcut getShortcut() {
                return shortcuts.findDialogShortcut( name );
            }            
        };
    }

    /**
     * The menu entry's file name becomes the item name; stand-alone graph items never have a
     * shortcut and are never the system-tray default.
     */
    private BasicDialogMenuItem makeStandAloneDialogMenuItem( final MMenuMenu.StdGraphEntry stdGraphEntry ) {
        return new StandAloneDialogMenuItem() {
            @Override
            public String getTitle() {
                return stdGraphEntry.getTitle();
            }

            @Override
            public String getName() {
                return stdGraphEntry.getFilename();
            }

            @Override
            public boolean isEnabled() {
                // Enabled state of the menu item if disable and therefore not on the list
                return true;
            }

            @Override
            public boolean isSystemTrayDefault() {
                return false;
            }

            @Override
            public MDialogProperties getDialogProperties() {
                return MGlobalDataModel.createStandaloneDialogProperties();
            }

			@Override
			public MShortcuts.Shortcut getShortcut() {
				return null;
			}            
        };
    }

    /**
     * Program entries get an empty name; the entry's own name only chooses the dialog properties.
     */
    private BasicDialogMenuItem makeStandAloneDialogMenuItem( final MMenuMenu.ProgramEntry programEntry ) {
        return new StandAloneDialogMenuItem() {
            @Override
            public String getTitle() {
                return programEntry.getTitle();
            }

            @Override
            public String getName() {
                return "";
            }

            @Override
            public boolean isEnabled() {
                // Enabled state of the menu item if disable and therefore not on the list
                return true;
            }

            @Override
            public boolean isSystemTrayDefault() {
                return false;
            }

            @Override
            public MDialogProperties getDialogProperties() {
                // The match ignores case, so "$REPORTS" also yields the RGL properties, "$Export"
                // the export properties, and every other name the MSL properties.
                if( programEntry.getName().equalsIgnoreCase( "$Reports" ) ) {
                    return MGlobalDataModel.createStandaloneRGLDialogProperties();
                } else if( programEntry.getName().equalsIgnoreCase( "$Export" ) ) {
                    return MGlobalDataModel.createExportDialogProperties();
                }
                return MGlobalDataModel.createStandaloneMSLDialogProperties();
            }

			@Override
			public MShortcuts.Shortcut getShortcut() {
				return null;
			}
		};
    }

    @Override
    public MUpdatePreferences createUpdatePreferences( final MCReports reports ) {
        // A new MUpdatePreferencesImpl is built on each call from the current appcall, ini, texts
        // and preferences together with the given reports.
        return new MUpdatePreferencesImpl( getAppcall(), getZalralixIni(), getMText(), getPreferences(), reports );
    }

    @Override
    public MText getLocalizedTexts() {
        return getMText();
    }

    /**
     * Created during field initialization with this, once per model, and returned as is by
     * getGlobalKeyHandler.
     */
    private final MGlobalKeyHandler globalKeyHandler = new MGlobalKeyHandler( this );
    private final MAppCall appcall;

    public MGlobalKeyHandler getGlobalKeyHandler() {
        return globalKeyHandler;
    }

    @Override
    public MAppCall getAppcall() {
        return appcall;
    }

    @Override
    public MEnvironment getEnvironment() {
        return appcall.getEnvironment();
    }

    @Override
    public MPreferences getPreferences() {
        return appcall.getPreferences();
    }

    @Override
    public MFieldTypeTagValue getType( String typeName ) {
        // if it is a simple type (String, Integer, ...) it won't be in the enum type list
        MSimpleFieldTypeTagValue st = MSimpleFieldTypeTagValue.parseType( typeName );
        // parseType returns UNDEF for any name that is not a simple type; only then is the enum
        // type list asked, so a simple type name never reaches it.
        if( st != MSimpleFieldTypeTagValue.UNDEF ) {
            return st;
        }

        return getEnumTypeList().getEnumType( typeName );
    }

    @Override
    public MEnumTypeList getEnumTypeList() {
        return appcall.getEnumTypeList();
    }

    @Override
    public MIAlertPreferences getAlertPreferences() {
        // A new object is returned each call and every query rereads the current values:
        // preferences win, then the ini, and true when neither exists.
        return new MIAlertPreferences() {
            @Override
            public boolean useOKAsDefaultInWarnings() {
                MPreferences preferences = MCGlobalDataModel.this.getPreferences();
                if( preferences != null )
                    return preferences.useOKAsDefaultInWarnings();

                MZalralixIni zalralixIni = MCGlobalDataModel.this.getZalralixIni();
                if( zalralixIni != null )
                    return zalralixIni.useOKAsDefaultInWarnings();

                return true;
            }
        };
    }

    @Override
    public MZalralixIni getZalralixIni() {
        return appcall.getZalralixIni();
    }

    @Override
    public MRelation getRelation( String relName ) {
        return getRelationMap().getRelation( relName );
    }

    @Override
    public MRelation.RMap getRelationMap() {
        return appcall.getRelationMap();
    }

    @Override
    public MForeignKeySearchHandler create( MGlobalDataModel.KeySelectedCallback selectedCB,
                                            MDialogAPICallback.FileSelection fileSelectionCB,
                                            MRelation rel,
                                            MSQLExpr.Condition baseQBECond,
                                            boolean usePreWorkAreaUserSettings,
                                            boolean useDefaultPreWorkAreaUserSettings,
                                            IMParserWarning parserWarning ) throws MDialogAPIException.SearchDialogOpenFailure {
        // The foreign-key search handler gets this model and the caller's callbacks, relation,
        // base condition and settings flags; its open failures come back as
        // SearchDialogOpenFailure.
        return MCForeignKeySearchHandler.create( this, selectedCB, fileSelectionCB, rel, baseQBECond, usePreWorkAreaUserSettings,
                useDefaultPreWorkAreaUserSettings, parserWarning );
    }

    @Override
    public MText getMText() {
        return appcall.getMText();
    }

    @Override
    public MDialogList getDialogList() {
        return appcall.getDialogList();
    }

    @Override
    public String getUserName() {
        return appcall.getUserName();
    }

	public MSettings getSettings() {
		return appcall.getSettings();
	}
	
    /**
     * Adapter that presents the appcall's MVersionInfo through the MDialogAPIVersionInfo type;
     * each getter forwards to the wrapped object, and getVersionInfo hands it back so doCreate can
     * unwrap it.
     */
    private static final class MCVersionInfo extends MDialogAPIVersionInfo {

        private final MVersionInfo versionInfo;

        MCVersionInfo( MVersionInfo versionInfo ) {
            this.versionInfo = versionInfo;
        }

        @Override
        public String getServerVersion() {
            return versionInfo.getServerVersion();
        }

        @Override
        public String getServerVersionString() {
            return versionInfo.getServerVersionString();
        }

        @Override
        public String getWebDaemonVersion() {
            return versionInfo.getWebDaemonVersion();
        }

        @Override
        public String getDisplayVersion() {
            return versionInfo.getDisplayVersion();
        }

        @Override
        public String getApplicationVersion() {
            return versionInfo.getApplicationVersion();
        }

        @Override
        public String getApplicationPatchLevel() {
            return versionInfo.getApplicationPatchLevel();
        }

        @Override
        public String getApplicationCountryCode() {
            return versionInfo.getApplicationCountryCode();
        }

        @Override
        public String getOriginalCompanyName() {
            return versionInfo.getOriginalCompanyName();
        }

        @Override
        public String getCompanyName() {
            return versionInfo.getCompanyName();
        }


        @Override
        public MVersionInfo getVersionInfo() {
            return versionInfo;
        }
    }

    /**
     * doConnect, doGetVersionInfo and doGetEncoding are package-level static helpers that run
     * before a model exists, passing straight to the static MAppCall calls.
     */
    static MConnect doConnect( MEnvironment env ) throws NotLoggedInException, MExternalError {
        return MAppCall.connect( env );
    }

    /**
     * The version info read from the stream is wrapped in MCVersionInfo so callers see only the
     * API type.
     */
    static MDialogAPIVersionInfo doGetVersionInfo( MEnvironment env, InputStream in ) throws NotLoggedInException, MExternalError {
        return new MCVersionInfo( MAppCall.getVersionInfo( env, in ) );
    }

    static MCEncodingXML doGetEncoding( MEnvironment env, InputStream in ) throws NotLoggedInException, MExternalError {
        return MAppCall.getEncoding( env, in );
    }

    @Override
    public boolean isParameterDialog( String dn ) {
        return getDialogList().isParameterDialog( dn );
    }

    @Override
    public String getCorrectNameCasingForDialog( String dn ) {
        return getDialogList().getCorrectNameCasing( dn );
    }

    /**
     * Starts at 1 and only grows, by one per newGlobalChange; a caller that saved an earlier count
     * sees a larger value after any change. As a long it won't overflow in practice.
     */
    private long globalChangeCount = 1;

    @Override
    public void newGlobalChange() {
        globalChangeCount++;
    }

    @Override
    public long getGlobalChangeCount() {
        return globalChangeCount;
    }

    /**
     * Each tracked dialog is moved to the key. A failure in one dialog is passed to
     * MClientGlobals.caughtException and the loop goes on with the rest, unlike the refresh after
     * errors, which stops at the first failure.
     */
    public void distributeKeyChange( MKey key ) {
        for( MCMSLDialog d : openDialogs ) {
            try {
                d.gotoKey( key );
            } catch( MDDFromServer.MScriptException e ) {
                MClientGlobals.caughtException( e );
            } catch( MDDFromServer.MReplyException e ) {
                MClientGlobals.caughtException( e );
            } catch( NotLoggedInException e ) {
                MClientGlobals.caughtException( e );
            } catch( MExternalError e ) {
                MClientGlobals.caughtException( e );
            }
        }
    }

    /**
     * Key changes and dependency changes each have their own change center, created once per model
     * and returned as the same instance on every call.
     */
    private final MDistributeChangeCenter distributeKeyChangeCenter = new MCDistributeChangeCenter();

    @Override
    public MDistributeChangeCenter getDistributeKeyChangeCenter() {
        return distributeKeyChangeCenter;
    }

    private final MDistributeChangeCenter distributeDependencyChangeCenter = new MCDistributeChangeCenter();

    @Override
    public MDistributeChangeCenter getDistributeDependencyChangeCenter() {
        return distributeDependencyChangeCenter;
    }

}
