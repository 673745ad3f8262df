/*
 * Models everything tied to one server connection, and provides the static steps that build it.
 * connectToServer reads the encoding, version, localized texts and ini data before login, and
 * applies the encoding globally. login turns credentials into an MLoginHandle, and create hands
 * both results to MCGlobalDataModel.doCreate, so the calls go in the order connect, login, create.
 * Instances expose dialogs, menus, preferences and relations; menus form a tree of inner classes
 * searched depth-first. Factory methods build flag-carrying dialog property objects, static
 * helpers classify file types and extensions, and search favorites are cached per work area in one
 * map.
 */
package com.zalralix.api;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.appcall.MConnect;
import com.zalralix.api.distributechange.MDistributeChangeCenter;
import com.zalralix.api.env.MDialogList;
import com.zalralix.api.env.MLoginData;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.preferences.MUpdatePreferences;
import com.zalralix.api.search.favorites.MCFavorites;
import com.zalralix.api.settings.global.MGlobalSettings;
import com.zalralix.api.sql.MSQLExpr;
import com.zalralix.api.tagparser.dialogspec.MEnumTypeList;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.MShortcuts;
import com.zalralix.client.local.MText;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.client.portal.LoginApplet;
import com.zalralix.client.report.MCReports;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.workspaceclient.connection.MIConnection;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MCharacterConverter;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MLoginCredentials;
import com.zalralix.util.MStringUtil;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.util.xml.MCEncodingXML;

import java.io.IOException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import jaxb.windowsclientsearchfavorites.BookmarkList;
import jaxb.windowsclientsearchfavorites.SearchBookmarks;
import jaxb.workarea.KernelListedKey;
import jaxb.workarea.WorkAreaState;

/**
 * MGlobalDataModel class - contains globals and data structures that have the same lifetime and scope as the
 * connection to the Zalralix server.
 */
public abstract class MGlobalDataModel implements MGlobalChangeCount {

  /**
   * Compared case-insensitively by getFileTypeFromServerString, so "msl" and "MSL" map alike; RGL
   * is also the default file type of MStandAloneDialogProperties.
   */
  public static final String ALLFileImage = "ANY";
  public static final String TXTFileImage = "TXT";
  public static final String MDLFileImage = "MDL";
  public static final String MPLFileImage = "MPL";
  public static final String MSLFileImage = "MSL";
  public static final String RGLFileImage = "RGL";

  private static final String FileExtensionCharacter = ".";

  /**
   * Each extension keeps its leading dot and is upper case, because hasFileExtension upper-cases
   * the path and tests endsWith against these values.
   */
  private static final String ContainerReportFileExtension = FileExtensionCharacter + "GRN";
  private static final String ContainerGraphicsFileExtension = FileExtensionCharacter + "GRM";
  private static final String AbsoluteScriptFileExtension = FileExtensionCharacter + "PRG";
  private static final String ContainerAbsoluteScriptFileExtension = FileExtensionCharacter + "PRM";

  public static interface KeySelectedCallback {
    void keySelected(MSearchHandler.ResultKey key) throws KeySelectedException, NotLoggedInException, MExternalError;

    static class KeySelectedException extends MEventException {
      public KeySelectedException(String message) {
        super(message);
      }
    }
  }

  /**
   * Both overloads return an MDialogAPIEnvironment; this one derives it from the login applet, the
   * other from explicit properties, URLs and connection.
   */
  public static MEnvironment createEnvironment(LoginApplet loginApplet) {
    return new MDialogAPIEnvironment(loginApplet);
  }

  public static MEnvironment createEnvironment(Properties properties, String analyzerURL, String jnlpURL, MIConnection connection) {
    return new MDialogAPIEnvironment(properties, analyzerURL, jnlpURL, connection);
  }

  public static interface MBeforeLoginInfo {
    MDialogAPIVersionInfo getVersionInfo();

    MText getLocalizedTexts();

    MZalralixIni getZalralixIni();
  }

  /**
   * Triggers connection with the server and returns information about the server, retrievable without having to login
   *
   * @param environment description of server to connect to
   * @return before login info
   * @throws MExternalError
   */
  public static MBeforeLoginInfo connectToServer(MEnvironment environment) throws MExternalError {
    try {
      // The connection supplies several input streams that are read below: encoding first, then
      // version, messages and ini.
      final MConnect connect = MCGlobalDataModel.doConnect(environment);
      MCEncodingXML encoding = MCGlobalDataModel.doGetEncoding(environment, connect.getEncodingInputStream());
      // With no encoding, the character converter, server encoding names and default font all keep
      // their current values.
      if(encoding != null) {
        try {
          // A ParseException from any call in this block skips the remaining calls, while the
          // calls already made stay in effect.
          MCharacterConverter.setTable(encoding.parseCCTable());
          MCharacterConverter.setServerEncoding(encoding.getEncodingJava());
          MClientGlobals.setServerEncodingServerName(encoding.getEncodingServer());
          MClientGlobals.setUserSettingsEncodingName(encoding.getEncodingServer());
          // The default font is replaced only when the encoding supplies one.
          if(encoding.getFont() != null) {
            MJClientGUIUtils.setDefaultFont(encoding.getFont());
          }
        } catch(final ParseException e) {
          // ignored, the default encoding settings are kept
        }
      }
      // The version info must exist before the texts are built, since the text factory takes
      // versionInfo.getVersionInfo().
      final MDialogAPIVersionInfo versionInfo = MCGlobalDataModel.doGetVersionInfo(environment, connect.getVersionInputStream());
      final MText mtext = MTextFactory.createLocalizingMText(environment, connect.getMessagesInputStream(), versionInfo.getVersionInfo());
      final MZalralixIni macIni = MAppCall.getZalralixIni(environment, connect.getZalralixIniInputStream());
      // The anonymous holder returns the three values fixed here, so they stay the same for later
      // calls.
      return new MBeforeLoginInfo() {
        @Override
        public MDialogAPIVersionInfo getVersionInfo() {
          return versionInfo;
        }

        @Override
        public MText getLocalizedTexts() {
          return mtext;
        }

        @Override
        public MZalralixIni getZalralixIni() {
          return macIni;
        }
      };
    } catch(NotLoggedInException e) {
      // A NotLoggedInException at this stage is rethrown as MInternalError, while I/O failures
      // become MExternalError.
      throw new MInternalError(e);
    } catch(IOException e) {
      throw new MExternalError(e);
    }
  }

  /**
   * The package-private constructor and getLoginData keep subclasses and the login data inside
   * this package; the handle carries that data from login to create.
   */
  public static abstract class MLoginHandle {
    MLoginHandle() {
    }

    abstract MLoginData getLoginData();

    public abstract String getLoginMessage();

    public abstract String getUserName();
  }

  /**
   * Both a rejected login and an MExternalError surface as FatalLoginFailure. The returned handle
   * reads its message and user name from the captured login data on each call.
   */
  public static MLoginHandle login(MEnvironment environment, MLoginCredentials loginCredentials, MText mText) throws MDialogAPIException.FatalLoginFailure {
    try {
      final MLoginData loginData = MAppCall.login(environment, loginCredentials, mText);
      return new MLoginHandle() {
        @Override
        MLoginData getLoginData() {
          return loginData;
        }

        @Override
        public String getLoginMessage() {
          return loginData.getMsg();
        }

        @Override
        public String getUserName() {
          return loginData.userName;
        }
      };
    } catch(MLoginData.LoginFailedException e) {
      throw new MDialogAPIException.FatalLoginFailure(e);
    } catch(MExternalError e) {
      throw new MDialogAPIException.FatalLoginFailure(e);
    }
  }

  /**
   * Needs the beforeLoginInfo from connectToServer and the handle from login, so both must have
   * run first.
   */
  public static MGlobalDataModel create(MEnvironment environment, MBeforeLoginInfo beforeLoginInfo, MLoginHandle loginHandle) throws NotLoggedInException, MExternalError {
    return MCGlobalDataModel.doCreate(environment, beforeLoginInfo, loginHandle);
  }

  public abstract void logout(boolean forceServerSideLogout);

  public abstract void preferencesChanged();

  public abstract void attemptToRefreshAllDialogsAfterError(MDialogAPICallback.ProgressBar progressListener);

  public abstract void closeAllDialogs();

  public abstract void closePrestartedDialog(MMSLDialog dialog);

  public abstract MEnvironment getEnvironment();

  public abstract MAppCall getAppcall();

  public abstract String getUserName();

  public abstract MGlobalDataModel.Menu getMenuMenu();

  public abstract MGlobalDataModel.Menu getSystemTrayMenuMenu();

  public abstract boolean isParameterDialog(String dialogName);

  public abstract MDialogList getDialogList();

  public abstract String getCorrectNameCasingForDialog(String dialogName);

  public abstract MDBDialog openDialog(String dialogName, String viewName, MDialogKey keySourceForTreeOpener, KernelListedKey treeOpenerKey, MDialogAPICallback.Alert alertListener, MDialogAPICallback.ProgressBar progressListener, MDialogAPICallback.FileSelection fileSelector, MDialogAPICallback.VisibleField visibleFieldListener, boolean useServerLayout, boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings, boolean useFrameState, MProgress myProgress, boolean preStart, IMParserWarning parserWarning) throws MDialogAPIException.DialogOpenFailure;

  public abstract MActionDialog openParameterDialog(String relationName, MDialogProperties dialogProperties, MDialogAPICallback.Alert alertListener, MDialogAPICallback.ProgressBar progressListener, MDialogAPICallback.FileSelection fileSelector, MDialogAPICallback.VisibleField visibleFieldListener, boolean keepDialogSpecAndLayoutAfterParsing, boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings, boolean useFrameState, MProgress myProgress, boolean preStart, IMParserWarning parserWarning) throws MDialogAPIException.DialogOpenFailure;

  public abstract MActionDialog openStandAloneDialog(String dialogName, MDialogProperties dialogProperties, MDialogAPICallback.Alert alertListener, MDialogAPICallback.ProgressBar progressListener, MDialogAPICallback.FileSelection fileSelector, MDialogAPICallback.VisibleField visibleFieldListener, boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings, boolean showScreenAfterEachExecution, MProgress myProgress, boolean preStart, IMParserWarning parserWarning) throws MDialogAPIException.DialogOpenFailure;

  public abstract MUpdatePreferences createUpdatePreferences(MCReports reportsAccumulator);

  public abstract MText getLocalizedTexts();

  public abstract void newGlobalChange();

  /**
   * Together with newGlobalChange this satisfies MGlobalChangeCount, and MGlobalKeyHandler
   * compares this count to decide whether a stored relation key is replaced.
   */
  public abstract long getGlobalChangeCount();

  public abstract MPreferences getPreferences();

  public abstract MFieldTypeTagValue getType(String string);

  public abstract MEnumTypeList getEnumTypeList();

  public abstract MRelation getRelation(String string);

  public abstract MRelation.RMap getRelationMap();

  public abstract MIAlertPreferences getAlertPreferences();

  public abstract MZalralixIni getZalralixIni();

  public abstract MText getMText();

  /**
   * Being a non-static inner class, each menu item belongs to an enclosing MGlobalDataModel
   * instance. A plain item counts as one in getDeepMenuItemCount.
   */
  public abstract class MenuItem {
    MenuItem() {
    }

    public int getDeepMenuItemCount() {
      return 1;
    }
  }

  public abstract class Menu extends MenuItem {

    public Menu() {
    }

    public abstract String getTitle();

    /**
     * @return the number of menu items in this menu
     */
    public abstract int getMenuItemCount();

    public int getDeepMenuItemCount() {
      // Sums the deep counts of the direct items, so submenus add their own totals, separators add
      // 0, and the menu itself is not counted. Example: two dialog items, a separator and a
      // submenu of three dialog items give 1 + 1 + 0 + 3 = 5.
      int result = 0;

      // calculate the number of menuitems recursively
      for(int i = 0; i < getMenuItemCount(); i++) {
        result = result + getMenuItem(i).getDeepMenuItemCount();
      }

      return result;
    }

    /**
     * @param no
     * @return the no'th menu item in this menu
     */
    public abstract MenuItem getMenuItem(int no);

    /**
     * @return an enabled basic dialog menu item with the given name, found in this menu or any of its submenus - null if not found.
     */
    public BasicDialogMenuItem getBasicDialogMenuItem(String dialogName) {
      // Searches depth-first in item order, so a match inside an earlier submenu wins over a later
      // one. Names are compared with case-sensitive equals. A matching but disabled item is
      // skipped and the search goes on, and a null name never matches.
      for(int i = 0; i < getMenuItemCount(); i++) {
        MenuItem item = getMenuItem(i);
        if(item instanceof Menu) {
          BasicDialogMenuItem dialogItem = ((Menu) item).getBasicDialogMenuItem(dialogName);
          if(dialogItem != null) {
            return dialogItem;
          }
        } else if(item instanceof BasicDialogMenuItem) {
          BasicDialogMenuItem dialogItem = (BasicDialogMenuItem) item;
          if(dialogItem.getName().equals(dialogName) && dialogItem.isEnabled()) {
            return dialogItem;
          }
        }
      }
      return null;
    }

    /**
     * @return the first dialog menu item from this menu or any of its submenus - null if not found.
     */
    public BasicDialogMenuItem getFirstDialogMenuItem() {
      // Takes the first BasicDialogMenuItem in depth-first order whether or not it is enabled.
      // Separators are passed over, and a submenu with no dialog item returns null, so the loop
      // moves to the next item.
      for(int i = 0; i < getMenuItemCount(); i++) {
        MenuItem item = getMenuItem(i);
        if(item instanceof Menu) {
          BasicDialogMenuItem dialogItem = ((Menu) item).getFirstDialogMenuItem();
          if(dialogItem != null) {
            return dialogItem;
          }
        } else if(item instanceof BasicDialogMenuItem) {
          return (BasicDialogMenuItem) item;
        }
      }
      return null;
    }

    /**
     * @return the first dialog menu item from this menu or any of its submenus
     * that is marked as a system tray default - null if not found.
     */
    public BasicDialogMenuItem getDefaultDialogMenuItem() {
      // Uses the same depth-first order as getFirstDialogMenuItem but accepts only items flagged
      // isSystemTrayDefault; null when none is flagged anywhere in the tree.
      for(int i = 0; i < getMenuItemCount(); i++) {
        MenuItem item = getMenuItem(i);
        if(item instanceof Menu) {
          BasicDialogMenuItem dialogItem = ((Menu) item).getDefaultDialogMenuItem();
          if(dialogItem != null) {
            return dialogItem;
          }
        } else if(item instanceof BasicDialogMenuItem) {
          final BasicDialogMenuItem basicDialogMenuItem = (BasicDialogMenuItem) item;
          if(basicDialogMenuItem.isSystemTrayDefault()) {
            return basicDialogMenuItem;
          }
        }
      }
      return null;
    }

    public String toString() {
      return getTitle();
    }

  }

  public abstract class SeparatorMenuItem extends MenuItem {
    public SeparatorMenuItem() {
    }

    /**
     * Separators contribute nothing to a menu's deep item count.
     */
    public int getDeepMenuItemCount() {
      return 0;
    }
  }

  public abstract class BasicDialogMenuItem extends MenuItem {
    public BasicDialogMenuItem() {
    }

    public abstract String getTitle();

    public abstract String getName();

    public abstract boolean isEnabled();

    public abstract boolean isSystemTrayDefault();

    public abstract MDialogProperties getDialogProperties();

    public abstract MShortcuts.Shortcut getShortcut();

    public String toString() {
      return getTitle();
    }

    /**
     * A dialog item is its own first dialog.
     */
    public BasicDialogMenuItem findFirstDialog() {
      return this;
    }
  }

  public abstract class StandAloneDialogMenuItem extends BasicDialogMenuItem {
    public StandAloneDialogMenuItem() {
    }
  }

  public abstract class ParameterDialogMenuItem extends BasicDialogMenuItem {
    public ParameterDialogMenuItem() {
    }
  }

  public abstract class DialogMenuItem extends BasicDialogMenuItem {
    public DialogMenuItem() {
    }
  }

  /**
   * Every kind flag starts false and access control starts true. Each subclass constructor then
   * switches on its own kind flag, and some change access control or modality.
   */
  public static abstract class MDialogProperties {

    protected boolean isCardOrCardTableDialog = false;
    protected boolean isParameterDialog = false;
    protected boolean isStandaloneDialog = false;
    protected boolean isFileDialog = false;
    protected boolean isExportDialog = false;
    protected boolean accessControl;
    //used to determine if a parameter dialog should be a modal dialog
    protected boolean isModal = false;

    public MDialogProperties() {
      this.accessControl = true;
    }

    public boolean isCardOrCardTableDialog() {
      return isCardOrCardTableDialog;
    }

    public boolean isParameterDialog() {
      return isParameterDialog;
    }

    public boolean isStandAloneDialog() {
      return isStandaloneDialog;
    }

    public boolean isFileDialog() {
      return isFileDialog;
    }

    public boolean isExportDialog() {
      return isExportDialog;
    }

    public boolean isModal() {
      return isModal;
    }

    public boolean accessControl() {
      return accessControl;
    }

  }

  public static class MCardOrCardTableDialogProperties extends MDialogProperties {
    /**
     * Only the card/card-table flag is set; access control stays on from the base constructor.
     */
    public MCardOrCardTableDialogProperties() {
      super.isCardOrCardTableDialog = true;
    }
  }

  public static class MParameterDialogProperties extends MDialogProperties {
    /**
     * Defaults to a non-modal dialog with access control on; the two-argument overload lets the
     * caller choose both.
     */
    public MParameterDialogProperties() {
      super.isParameterDialog = true;
      super.isModal = false;
      super.accessControl = true;
    }

    public MParameterDialogProperties(boolean accessControl, boolean isModal) {
      super.isParameterDialog = true;
      super.isModal = isModal;
      super.accessControl = accessControl;
    }
  }

  /**
   * Each constructor first runs the no-argument parent constructor, so standalone properties
   * report isParameterDialog as true as well as isStandAloneDialog. They are never modal, and
   * access control is then turned off.
   */
  public static class MStandAloneDialogProperties extends MParameterDialogProperties {

    private final String fileType;

    /**
     * RGL file type, with isFileDialog left false.
     */
    public MStandAloneDialogProperties() {
      super.isStandaloneDialog = true;
      super.accessControl = false;
      this.fileType = RGLFileImage;
    }

    public MStandAloneDialogProperties(boolean isFileDialog, String fileType) {
      super.isStandaloneDialog = true;
      super.isFileDialog = isFileDialog;
      super.accessControl = false;
      this.fileType = fileType;
    }

    /**
     * Unlike the two-argument form, this one always marks the dialog as a file dialog.
     */
    public MStandAloneDialogProperties(String fileType) {
      super.isStandaloneDialog = true;
      super.isFileDialog = true;
      super.accessControl = false;
      this.fileType = fileType;
    }

    public String getFileType() {
      return fileType;
    }

  }

  public static class MExportDialogProperties extends MDialogProperties {

    public MExportDialogProperties() {
      // Export dialogs keep access control on.
      super.isExportDialog = true;
      super.accessControl = true;
    }

  }

  public static MDialogProperties createDialogProperties() {
    // Plain dialog properties are the card/card-table kind.
    return new MCardOrCardTableDialogProperties();
  }

  public static MDialogProperties createParameterDialogProperties() {
    return new MParameterDialogProperties();
  }

  public static MDialogProperties createStandaloneDialogProperties() {
    return new MStandAloneDialogProperties();
  }

  /**
   * Uses the MSL file type, and the caller decides whether it is a file dialog; the RGL variant
   * below works the same way.
   */
  public static MDialogProperties createStandaloneMSLDialogProperties(boolean isFileDialog) {
    return new MStandAloneDialogProperties(isFileDialog, MSLFileImage);
  }

  public static MDialogProperties createStandaloneRGLDialogProperties(boolean isFileDialog) {
    return new MStandAloneDialogProperties(isFileDialog, RGLFileImage);
  }

  /**
   * These no-flag overloads always mark the dialog as a file dialog.
   */
  public static MDialogProperties createStandaloneMSLDialogProperties() {
    return new MStandAloneDialogProperties(MSLFileImage);
  }

  public static MDialogProperties createStandaloneRGLDialogProperties() {
    return new MStandAloneDialogProperties(RGLFileImage);
  }

  /**
   * Parameter properties with access control off, and modality chosen by the caller.
   */
  public static MDialogProperties createParameterDialogPropertiesNoAccessControl(boolean isModal) {
    return new MParameterDialogProperties(false, isModal);
  }

  public static MDialogProperties createExportDialogProperties() {
    return new MExportDialogProperties();
  }

  /* maps a file type string sent by the server to a numeric file type */
  public static int getFileTypeFromServerString(String fileType) {
    // Tests each known tag case-insensitively, e.g. "rgl" gives RGL_FILE and "xyz" falls through
    // to ALL_FILE. A null fileType throws NullPointerException from equalsIgnoreCase.
    if(fileType.equalsIgnoreCase(MGlobalDataModel.ALLFileImage)) {
      return MDialogAPICallback.FileSelection.ALL_FILE;
    } else if(fileType.equalsIgnoreCase(MGlobalDataModel.TXTFileImage)) {
      return MDialogAPICallback.FileSelection.TEXT_FILE;
    } else if(fileType.equalsIgnoreCase(MGlobalDataModel.MDLFileImage)) {
      return MDialogAPICallback.FileSelection.MDL_FILE;
    } else if(fileType.equalsIgnoreCase(MGlobalDataModel.MPLFileImage)) {
      return MDialogAPICallback.FileSelection.MPL_FILE;
    } else if(fileType.equalsIgnoreCase(MGlobalDataModel.MSLFileImage)) {
      return MDialogAPICallback.FileSelection.MSL_FILE;
    } else if(fileType.equalsIgnoreCase(MGlobalDataModel.RGLFileImage)) {
      return MDialogAPICallback.FileSelection.RGL_FILE;
    }

    /* unknown file types fall back to the same value as ANY */
    return MDialogAPICallback.FileSelection.ALL_FILE;
  }

  /**
   * The general MSL list includes the report container extension, and the program list leaves it
   * out; the other three entries are shared.
   */
  private static final List<String> MSLFileExtensions = Arrays.asList(ContainerReportFileExtension, ContainerGraphicsFileExtension, AbsoluteScriptFileExtension, ContainerAbsoluteScriptFileExtension);
  private static final List<String> MSLProgramFileExtensions = Arrays.asList(ContainerGraphicsFileExtension, AbsoluteScriptFileExtension, ContainerAbsoluteScriptFileExtension);

  private static boolean hasFileExtension(String path) {
    // Any dot anywhere in a non-empty path counts as having an extension; null or empty gives
    // false.
    return path != null && path.length() > 0 ? path.contains(FileExtensionCharacter) : false;
  }

  private static boolean hasFileExtension(String path, List<String> fileExtensions) {
    // Null or empty paths give false, and a path with no dot gives true. Otherwise the path must
    // end with one of the listed extensions, ignoring case. Example: "report.grn" passes the MSL
    // list but fails the program list, "report" passes both, and "notes.txt" fails both.
    if(path != null && path.length() > 0) {
      if(hasFileExtension(path)) {
        for(String fileExtension : fileExtensions) {
          if(path.toUpperCase(Locale.US).endsWith(fileExtension)) {
            return true;
          }
        }
        return false;
      } else {
        return true;
      }
    } else {
      return false;
    }
  }

  public static boolean hasMSLFileExtension(String path) {
    return hasFileExtension(path, MSLFileExtensions);
  }

  public static boolean hasMSLProgramFileExtension(String path) {
    return hasFileExtension(path, MSLProgramFileExtensions);
  }

  /**
   * This convenience method uses getAppcall().getWorkAreaState(workArea)
   *
   * @param workArea
   * @return the workAreaState if it is possible to get its value, null otherwise
   */
  public WorkAreaState getWorkAreaState(String workArea) throws NotLoggedInException, MExternalError {
    // Returns null, without calling the server, when workArea is null or no appcall is available.
    if(workArea != null) {
      MAppCall appCall = getAppcall();
      if(appCall != null) {
        return appCall.getWorkAreaState(workArea);
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Favorites cached by the exact work area string; entries are added on successful loads and
   * never removed here.
   */
  private Map<String, MCFavorites> searchFavorites = new HashMap<String, MCFavorites>();

  public MCFavorites getSearchFavorites(String workArea) {
    // Tries the cache first, then a bookmark list in the global settings whose relation matches
    // the work area, and otherwise starts with empty favorites. Both loading paths attach the
    // server-side favorites state before caching.
    if(workArea != null) {
      // if a favorites list for this workarea already exists, just return the list
      MCFavorites favorites = searchFavorites.get(workArea);
      if(favorites != null) {
        return favorites;
      }

      // look for workArea specific bookmarks in the global settings
      MGlobalSettings globalSettings = getAppcall().getGlobalSettings();
      if(globalSettings != null) {
        SearchBookmarks bookmarks = globalSettings.getSearchBookmarks();
        if(bookmarks != null) {
          List<BookmarkList> bookmarkLists = bookmarks.getBookmarkList();
          if(bookmarkLists != null && !bookmarkLists.isEmpty()) {
            for(BookmarkList bookmarkList : bookmarkLists) {
              if(bookmarkList != null && bookmarkList.getRelation() != null) {
                // Both sides are lower-cased with the Danish rules, so the work area and the
                // bookmark relation match regardless of case. The cache key, however, stays
                // case-sensitive.
                if(MStringUtil.toDanishLowerCase(workArea).equals(MStringUtil.toDanishLowerCase(bookmarkList.getRelation()))) {
                  // workarea specific bookmarks found

                  try {
                    MCFavorites importedFavorites = new MCFavorites(bookmarkList.getBookmark());
                    // Server state is attached before the check, so importBookmarks runs only when
                    // that state does not already mark the bookmarks as imported.
                    importedFavorites.setSearchFavoritesState(getAppcall().getSearchFavorites(workArea, getPreferences().getUseDialogCache()));
                    if(!importedFavorites.isBookmarksImported()) {
                      importedFavorites.importBookmarks();
                    }
                    // Only successful loads are cached; on a failure null is returned and nothing
                    // is stored, so a later call tries again.
                    searchFavorites.put(workArea, importedFavorites);
                    return importedFavorites;
                  } catch(NotLoggedInException n) {
                    // not logged in, no favorites available
                    return null;
                  } catch(MExternalError m) {
                    // failed to retrieve the search favorites
                    return null;
                  }
                }
              }
            }
          }
        }
      }

      // no workarea specific bookmarks available, create a new set of favorites
      try {
        // Reached when there is no global settings object, no bookmarks, or no matching list.
        MCFavorites favoritesList = new MCFavorites();
        favoritesList.setSearchFavoritesState(getAppcall().getSearchFavorites(workArea, getPreferences().getUseDialogCache()));
        searchFavorites.put(workArea, favoritesList);
        return favoritesList;
      } catch(NotLoggedInException n) {
        // not logged in, no favorites available
        return null;
      } catch(MExternalError m) {
        // failed to retrieve the search favorites
        return null;
      }
    } else {
      return null;
    }
  }

  public void replaceSearchFavorites(String workArea, MCFavorites newFavorites) {
    if(workArea != null && newFavorites != null) {
      // Loads and caches the favorites first if needed. The cached object is updated in place, so
      // callers holding it see the new content.
      MCFavorites oldFavorites = getSearchFavorites(workArea);
      if(oldFavorites != null) {
        oldFavorites.replaceFavorites(newFavorites);
        try {
          // A failed save leaves the in-memory replacement in place while the server copy stays
          // unchanged.
          getAppcall().saveSearchFavorites(oldFavorites, workArea, getPreferences().getUseDialogCache());
        } catch(NotLoggedInException n) {
          // ignored, the favorites are just not saved
        } catch(MExternalError m) {
          // ignored, the favorites are just not saved
        }
      }
    }
  }

  public abstract MForeignKeySearchHandler create(KeySelectedCallback listener, MDialogAPICallback.FileSelection fileSelection, MRelation rightSide, MSQLExpr.Condition condition, boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings, IMParserWarning parserWarning) throws MDialogAPIException.SearchDialogOpenFailure;

  public abstract MDistributeChangeCenter getDistributeKeyChangeCenter();

  public abstract MDistributeChangeCenter getDistributeDependencyChangeCenter();
}
