package com.zalralix.client.local;

import java.util.Hashtable;

// This is the default set of messages: the English text for each message key.

public final class MDefaultMessage extends MMessage {
	/**
	 * The constructor is private, so create() is the only way to get an instance. The genders and
	 * the filled table are passed straight on to MMessage.
	 */
	private MDefaultMessage(MGenders genders, Hashtable keyToText) {
		super(genders, keyToText);
	}

	/**
	 * Wraps one parsed string in a one-element array. Keys filled through this helper hold an
	 * array, while keys filled through makePS hold a single MPlaceholderString. Moving a key from
	 * one helper to the other changes the type stored under it, so code that reads that key has to
	 * change with it.
	 */
	private static MMessageParser.MPlaceholderString[] makePSS(String s) {
		return new MMessageParser.MPlaceholderString[] { makePS(s) };
	}

	/**
	 * Every call builds a new genders object and a new table, so two instances never share a
	 * table. Placeholders are written ^n, where n is the index of the argument.
	 */
	public static MDefaultMessage create() {
		// Only one gender name is defined.
		MGenders genders = new MGenders(new String[] {
				"New"
		});
		// A raw Hashtable rejects a null key or null value with a NullPointerException. Putting a
		// key a second time silently replaces the earlier text, so a duplicated key keeps only its
		// last entry. Keys are matched exactly and case-sensitively.
		Hashtable keyToText = new Hashtable();
		// FindMenu0 has no placeholder and FindMenu takes ^0. They are separate keys.
		keyToText.put("FindMenu0", makePS("&Navigate")); // Unmodifiable Find menu in the menubar
		keyToText.put("FindMenu", makePS("Find ^0")); // Find menu in the menubar
		keyToText.put("FileMenu", makePS("File")); // File menu in the menubar
		keyToText.put("EditMenu", makePS("Edit")); // Name of the Edit menu
		keyToText.put("CutMenu", makePS("Cut"));
		keyToText.put("CopyMenu", makePS("Copy"));
		keyToText.put("PasteMenu", makePS("Paste")); // Edit menu for editable text
		keyToText.put("DelMenu", makePS("Delete"));
		keyToText.put("UndoMenu", makePS("Undo"));
		keyToText.put("RedoMenu", makePS("Redo"));
		keyToText.put("SelectAllMenu", makePS("Select All"));
		keyToText.put("PrintThisMenu", makePS("Print This")); // File menu for the current context, e.g. dialog
		keyToText.put("PrintMenu", makePS("Print...")); // File menu for any context
		keyToText.put("CloseMenu", makePS("Close Window")); // Name of the menu item used to close a Window
		keyToText.put("CloseAllMenu", makePS("Close All")); // Name of the menu item used to close all Windows
		keyToText.put("ExitMenu", makePS("Exit"));
		keyToText.put("LogoutMenu", makePS("Logout"));
		keyToText.put("MenuMenu", makePS("Menu"));
		keyToText.put("IndexMenu", makePS("Index"));
		// NewMenu through PreviousMenu go through makePSS and are stored as arrays. MoveUpMenu
		// through OutdentMenu take the same kind of ^0 argument but go through makePS and are
		// stored as single strings.
		keyToText.put("NewMenu", makePSS("New ^0"));
		keyToText.put("DeleteMenu", makePSS("Delete ^0"));
		keyToText.put("AddMenu", makePSS("Add ^0"));
		keyToText.put("InsertMenu", makePSS("Insert ^0"));
		keyToText.put("FirstMenu", makePSS("First ^0"));
		keyToText.put("LastMenu", makePSS("Last ^0"));
		keyToText.put("NextMenu", makePSS("Next ^0"));
		keyToText.put("PreviousMenu", makePSS("Previous ^0"));
		// The placeholder sits in the middle of the text. For example, "line" gives "Move line
		// Up".
		keyToText.put("MoveUpMenu", makePS("Move ^0 Up"));
		keyToText.put("MoveDownMenu", makePS("Move ^0 Down"));
		keyToText.put("IndentMenu", makePS("Indent ^0"));
		keyToText.put("OutdentMenu", makePS("Outdent ^0"));
		keyToText.put("HelpMenu", makePS("Help")); // The menu with help items
		keyToText.put("ActionMenu", makePS("Action")); // The menu with auto-generated actions (both in menu and toolbar)
		keyToText.put("ShortcutDescMenu", makePS("Special Shortcuts"));
		keyToText.put("AboutZalralixMenu", makePS("About Zalralix..."));
		keyToText.put("WindowMenu", makePS("Window"));
		keyToText.put("ShowWindowMenu", makePS("Show Window")); // Menu containing the full list of windows
		keyToText.put("PrefMenu", makePS("Preferences")); // main menu for preferences
		keyToText.put("PrefMenuItem", makePS("Preferences...")); // main menu item for preferences
		keyToText.put("SaveMenu", makePS("Save")); // Save current changes, but do not leave state
		keyToText.put("RevertMenu", makePS("Revert")); // Revert to the unchanged state, whether modifying or creating new
		keyToText.put("RefreshMenu", makePS("Refresh")); // Refresh window
		keyToText.put("OfflineMenu", makePS("Offline")); // Go offline/Work offline
		keyToText.put("SynchronizeMenu", makePS("Synchronize")); // Synchronize records
		keyToText.put("StopSynchronizeMenu", makePS("Stop Synchronization")); // Stop synchronizing records
		keyToText.put("SkipSynchronizeMenu", makePS("Skip")); // Skip record
		keyToText.put("Search", makePS("Search")); // Search menu item for old style search window
		keyToText.put("ExportSearchResult", makePS("Export Result...")); // Export search result menu item
		keyToText.put("ExportTable", makePS("Export Table...")); // Export table menu item
		keyToText.put("CloseAllWindows", makePS("Close All Windows")); // Close all inside tabs windows
		keyToText.put("CloseAllWindowsAndTabs", makePS("Close All Windows and Tabs")); // Close/Kill all inside tabs windows and tabs
		keyToText.put("OpenDialogMenu", makePS("Open...")); // Menu for opening windows
		keyToText.put("Autopilot", makePS("Autopilot")); // Autopilot
		keyToText.put("ViewMenu", makePS("View")); // Menu with view commands
		keyToText.put("ShowHideSumlineMenu", makePS("Show Totals")); // Menu item to show/hide sumline
		keyToText.put("SettingsMenu", makePS("Settings")); // Name of the menu for the user's settings
		keyToText.put("AnalyzeMenu", makePS("Analyze")); // Name of the analyze/analysis table menu
		keyToText.put("ExpandAllMenu", makePS("Show All")); // Name of the Expand all analysis table menu
		keyToText.put("ExpandToLevelMenu", makePS("Show level ^0")); // Name of the menu that expands analysis table to be completely expanded to level x
		keyToText.put("ExpandMenu", makePS("Expand ^0")); // Name of the menu that expands analysis table to be completely expanded
		keyToText.put("CollapseMenu", makePS("Collapse ^0")); // Name of the menu that collapses analysis table to be completely collapse					
		keyToText.put("MissingMandatoryEnum", makePS("Popup fields of type ^0 need to be created"));
		keyToText.put("IllegalValue", makePS("Invalid value: ^0"));
		keyToText.put("IllegalTimeValue", makePS("Please enter a valid time in this field"));
		keyToText.put("IllegalAmountValue", makePS("Please enter a valid amount in this field"));
		keyToText.put("IllegalRealValue", makePS("Please enter a valid decimal number in this field"));
		// This has the same text as IllegalTimeValue but its own key, so the two can be worded
		// differently without touching each other.
		keyToText.put("IllegalRealAsTimeValue", makePS("Please enter a valid time in this field"));
		keyToText.put("IllegalRealAsTimeorRealValue", makePS("Please enter a valid time or decimal number in this field"));
		// The space after ^0 is part of the stored text.
		keyToText.put("IllegalDateValue", makePS("Please enter a valid date in this field. You entered: ^0 "));
		keyToText.put("IllegalIntegerValue", makePS("Please enter a valid integer in this field"));
		// Two arguments, in this order: ^0 is the current length and ^1 is the maximum. For
		// example, 120 and 80 give "This field contains 120 characters. It may contain a maximum
		// of 80 characters".
		keyToText.put("TooLongStringValueCharacters", makePS("This field contains ^0 characters. It may contain a maximum of ^1 characters"));
		// The same shape as the characters message, but counted in bytes. The two are separate
		// keys with the same argument order.
		keyToText.put("TooLongStringValueBytes", makePS("This field contains ^0 bytes. It may contain a maximum of ^1 bytes"));
		// ThisIsFirst through CannotBrowseToRecordDueToNewState use makePSS, so they are stored as
		// arrays, not single strings.
		keyToText.put("ThisIsFirst", makePSS("This is the first ^0"));
		keyToText.put("ThisIsLast", makePSS("This is the last ^0"));
		keyToText.put("ThisIsFirstInSearchWindow", makePSS("This is the first ^0 in the search pane"));
		keyToText.put("ThisIsLastInSearchWindow", makePSS("This is the last ^0 in the search pane"));
		keyToText.put("CannotBrowseToRecordInSearchWindow", makePSS("Cannot move to the requested ^0 in the search pane"));
		// ^0 appears twice, and both places are filled with the same argument.
		keyToText.put("CannotBrowseToRecordDueToNewState", makePSS("Cannot move to the requested ^0, as you are in the process of creating a new ^0"));
		keyToText.put("FillOutField", makePS("This field must be completed"));
		keyToText.put("DataDeletedByOtherUser", makePS("Data have been deleted in another window (or by another user)"));
		keyToText.put("NoEntriesExist", makePS("No entries exist in this window"));
		// The four LockLost keys differ by which arguments they take. EtEk uses ^0 and ^1, Et and
		// Ek each repeat ^0, and LockLost takes none.
		keyToText.put("LockLostEtEk", makePS("The operation cannot be completed, your exclusive access to ^0 ^1 was lost, the ^0 is possibly in use by another user"));
		keyToText.put("LockLostEt", makePS("The operation cannot be completed, your exclusive access to the ^0 was lost, the ^0 is possibly in use by another user"));
		keyToText.put("LockLostEk", makePS("The operation cannot be completed, your exclusive access to ^0 was lost, ^0 is possibly in use by another user"));
		keyToText.put("LockLost", makePS("The operation cannot be completed, your exclusive access was lost. Data is possibly in use by another user"));
		keyToText.put("DialogRecordTableFull",
				makePS("The configuration of the Zalralix Server does not allow a table with that many lines to be modified. It will not be possible to edit the table before the configuration has been changed. Please contact the Zalralix system administrator"));

		// ^0 sits inside single quotes in the text, so the argument is shown quoted.
		keyToText.put("DataChangedByOtherUser", makePS("Data in '^0' has been changed in another window (or by another user)"));
		// This is wrapped as a one-element array even though the text has two placeholders. The
		// array length does not follow the number of placeholders.
		keyToText.put("IsInUseByCannotChange", makePSS("^0 is in use by ^1 and cannot therefore be changed"));
		keyToText.put("KeyExists", makePS("This entry already exists"));
		keyToText.put("AcceptDelete", makePS("Delete ^0?"));
		keyToText.put("SaveChanges", makePS("Save changes to '^0'?"));
		keyToText.put("SavePrompt", makePS("Save ^0?"));
		// Singular and plural are separate keys. The one-second text uses only ^0, while the other
		// adds the count as ^1. For example, ^0 = "Save" and ^1 = 5 give "Automatically performing
		// Save in 5 seconds."
		keyToText.put("AutoPerformIn1Second", makePS("Automatically performing ^0 in 1 second."));
		keyToText.put("AutoPerformInNSeconds", makePS("Automatically performing ^0 in ^1 seconds."));
		keyToText.put("IllegalURL", makePS("Invalid URL"));
		// The \n is a real line break in the stored text, so ^0 appears on its own line.
		keyToText.put("CommunicationError", makePS("Communication failure:\n^0"));
		keyToText.put("HelpInstallationError", makePS("Error in help system, file\n'^0':\n^1"));
		// ^0 comes first, before the line breaks, followed by the fixed question.
		keyToText.put("ContinueClosing", makePS("^0\nFailed saving data on the server.\nShould the window be closed anyway?"));
		keyToText.put("InternalError", makePS("Internal error"));
		keyToText.put("UnexpectedError", makePS("Unexpected error"));
		keyToText.put("DialogNotAccessible", makePS("Window ^0 is not accessible"));
		keyToText.put("ExitZalralix", makePS("Exit Zalralix?"));
		keyToText.put("MissingConfiguration", makePS("Missing configuration setting: ^0"));
		keyToText.put("InvalidConfiguration", makePS("Invalid configuration setting : ^0 (^1)"));
		keyToText.put("SSOFailed", makePS("Automatic login failed: ^0"));
		keyToText.put("NetworkError", makePS("Network problems are preventing connection to the Zalralix Server."));
		keyToText.put("NetworkErrorUserSettings", makePS("Network problems are preventing connection to the Zalralix Server. If you close the window, the user settings for this window will be lost. Continue?"));
		keyToText.put("ServerErrors",
				makePS("The Web server or Zalralix Server is having problems, the problems may be intermittent, try the operation later"));
		keyToText.put("ServerOverload", makePS("The Web server or Zalralix Server is overloaded, the overload may be intermittent, try the operation later"));
		keyToText.put("FileNotFound",
				makePS("The program cannot perform the requested operation because a file could not be created or found, try the operation later"));
		keyToText.put("RGLFileNotValid", makePS("The selected file is not a valid RGL report"));
		keyToText.put("MSLFileNotValid", makePS("The selected file is not a valid MSL program"));
		// The double \n leaves an empty line before ^0.
		keyToText.put(
				"AutomaticNavigationAlert0",
				makePS("Are you sure you want to disable this action?\n\n^0"));
		keyToText.put(
				"AutomaticNavigationAlert1",
				makePS("If you confirm, you will not be able to create, update, delete or carry out any other actions in this window. You can enable the action again by activating it from the ^0 menu."));
		// The three EncodingNotSupportedText keys differ by how many characters are named: none,
		// one as ^1, or two as ^1 and ^2. ^0 is the text in every case.
		keyToText.put("EncodingNotSupportedText0", makePS("The text ^0 contains one or more characters which are not supported by the server's encoding"));
		keyToText.put("EncodingNotSupportedText1", makePS("The text ^0 contains one or more characters (^1) which are not supported by the server's encoding"));
		keyToText.put("EncodingNotSupportedText2",
				makePS("The text ^0 contains one or more characters (^1 and ^2) which are not supported by the server's encoding"));
		keyToText.put("EncodingNotSupportedFile", makePS("The file ^0 contains one or more characters which are not supported by the server's encoding"));
		keyToText.put("ScreenLayoutErrors", makePS("Could not open the window because of errors in the layout. Contact the system administrator."));
		keyToText.put("RefreshingDialogsAfterErrors", makePS("Refreshing windows and tabs after network or Zalralix Server errors"));
		keyToText.put("RefreshingDialogAfterErrors", makePS("Refreshing ^0 after network or Zalralix Server errors"));
		keyToText.put("JavaWindowsNotAvailable", makePS("Due to an earlier error, Java windows are not available. Please restart the Zalralix Portal."));

		keyToText.put("RegistrationText", makePS("This version of Zalralix is licensed to"));
		keyToText.put("OpeningWindows", makePS("Opening windows"));

		// Takes three arguments. For example, ^0 = "Customers", ^1 = 2 and ^2 = 5 give "Opening
		// 'Customers' (2 of 5)".
		keyToText.put("OpeningWindowListItem", makePS("Opening '^0' (^1 of ^2)"));
		keyToText.put("CouldNotOpenWindow", makePS("Could not open window '^0'.\nReason: ^1"));

		keyToText.put("AboutZalralix", makePS("About Zalralix"));
		keyToText.put("ZalralixProductName", makePS("Zalralix"));
		keyToText.put("Version", makePS("Version"));
		// This has the same text as PrefMenu but its own key.
		keyToText.put("PrefIsland", makePS("Preferences"));
		keyToText.put("DateFormat", makePS("Date format"));
		keyToText.put("TimeFormat", makePS("Time format"));
		keyToText.put("NoOfDecimals", makePS("No. of decimals"));
		keyToText.put("DecimalSeparator", makePS("Decimal symbol"));
		keyToText.put("DigitGroupingSeparator", makePS("1000 separator for amounts"));
		keyToText.put("GotoNewLine", makePS("Go to a new line after pressing Return"));
		keyToText.put("NoOfRecordsPerSearch", makePS("No. of entries per search"));
		keyToText.put("IllegalDateFormat", makePS("Invalid date format"));
		keyToText.put("IllegalTimeFormat", makePS("Invalid time format"));
		keyToText.put("IllegalNoOfRecordsPerSearch", makePS("The number of entries per search is not valid"));
		keyToText.put("IllegalNoOfDecimals", makePS("The number of decimals is not valid"));
		keyToText.put("IllegalSeparatorSymbol", makePS("Invalid separator symbol"));
		keyToText.put("SameDecimalAndDigitGroupingSymbol", makePS("You cannot choose the same separator symbol for both thousands and decimals"));
		keyToText.put("PingServer", makePS("Keep connection to server"));
		keyToText.put("NegNumFormat", makePS("Negative number format"));
		keyToText.put("Default", makePS("Default"));
		keyToText.put("ReopenWindowsAutomatically", makePS("Reopen windows automatically"));
		keyToText.put("OpenWindowsSeparately", makePS("Open windows separately"));
		keyToText.put("CreateTabSeparatedFileFromReports", makePS("Create Tab separated files from reports"));
		keyToText.put("UseClientLineBreaks", makePS("Use local line break conventions"));
		keyToText.put("AfterSearchWithOneResult", makePS("After search with exactly one result"));
		keyToText.put("AfterSearchWithOneResultNoNavigation", makePS("Do nothing"));
		keyToText.put("AfterSearchWithOneResultNavigation", makePS("Navigate to result"));
		keyToText.put("AfterSearchWithOneResultNavigationAndClose", makePS("Navigate to result and close search pane"));
		keyToText.put("ShowPictures", makePS("Show Pictures"));
		keyToText.put("RealAsTimeCutover", makePS("Interpret hour entry as minutes when above"));
		keyToText.put("StartAtLoginWindows", makePS("Run Zalralix when logging in to Windows"));
		keyToText.put("StartAtLoginMac", makePS("Run Zalralix when logging in to OS X"));
		keyToText.put("StartAtLogin", makePS("Run Zalralix when logging in"));
		keyToText.put("UseDialogCache", makePS("Cache windows"));
		keyToText.put("NoOfMinutesToUseCache", makePS("Refresh window cache after minutes"));
		keyToText.put("NoOfDaysToKeepCache", makePS("Clear window cache after days"));
		keyToText.put("ClearDialogCache", makePS("Clear window cache now"));
		keyToText.put("UseOKAsDefaultInWarnings", makePS("Use OK as default in warnings"));
		keyToText.put("YesAndTrueText", makePS("Yes"));
		keyToText.put("NoAndFalseText", makePS("No"));
		keyToText.put("CancelButton", makePS("Cancel"));
		keyToText.put("OKButton", makePS("OK"));
		keyToText.put("CloseButton", makePS("Close"));
		keyToText.put("ApplyButton", makePS("Apply"));
		keyToText.put("ResetButton", makePS("Reset"));
		keyToText.put("StopButton", makePS("Stop")); // Text on the stop button in MInStatusDialog and MScalableSplitWindow
		keyToText.put("LicensesButton", makePS("Licenses")); // Text on the licenses button in MinStatusDialog
		keyToText.put("PerformSearch", makePS("Do Search"));
		keyToText.put("MoreSearch", makePS("More")); // Button text in search window
		keyToText.put("SimpleSearchAndResult", makePS("Search")); // Used as Tab text in field help result window
		keyToText.put("AdvancedSearch", makePS("Advanced")); // Used as Tab text in field help search window
		keyToText.put("SearchFieldColumnTitle", makePS("Field")); // Column title in search window
		keyToText.put("FirstCriterionColumnTitle", makePS("Criteria")); // Column title for the first column (labeled 1) in search window
		keyToText.put("OtherCriterionColumnTitle", makePS("or")); // Column title for all other columns (labeled 2, 3, 4...) in search window
		keyToText.put("ChangeSearchFieldWarning",
				makePS("If you change to a field of a different type, all criteria in the column will be cleared. Proceed?"));
		keyToText.put("AddValueAsCriterion", makePS("Add Value as Criterion"));
		keyToText.put("AddCriterionForField", makePS("Add Criterion for Field"));
		keyToText.put("ColumnSelectionDots", makePS("Column Selection...")); // Popup menu item for column selection
		keyToText.put("ColumnSelection", makePS("Column Selection"));
		keyToText.put("HiddenColumns", makePS("Hidden Columns"));
		keyToText.put("VisibleColumns", makePS("Visible Columns"));
		keyToText.put("ShowAll", makePS("Show all"));
		keyToText.put("ClearSearchCriteria", makePS("Clear Search Criteria")); // Menu item on search criteria panel and button at the bottom of the main search window
		keyToText.put("ClearSearchResult", makePS("Clear Result"));
		keyToText.put("RemoveFilter", makePS("Remove filter"));
		keyToText.put("CloseSearchPane", makePS("Close Search Pane")); // Menu item in page Find menu
		keyToText.put("CloseSearchWindow", makePS("Close Search Window"));
		keyToText.put("AscendingSort", makePS("Sort &Ascending"));
		keyToText.put("DescendingSort", makePS("Sort &Descending"));
		keyToText.put("Filter", makePS("FILTER"));
		keyToText.put("TurnOffFilter", makePS("Double-click here to turn off filter"));
		keyToText.put("NoValue", makePS("<no value>"));
		keyToText.put("Loading", makePS("Retrieving data")); // Part of status indicator in status bar
		keyToText.put("Download", makePS("Download ^0")); // Dialog title
		// The characters, including the trailing spaces, are kept exactly as written. The text has
		// no ^ placeholders, so it takes no arguments.
		keyToText.put("INTLString", makePS("/MDY001:011000C.,0011.00011BCAM  CPM  "));
		keyToText.put("LoginUserNameLabel", makePS("User name")); // Text on login screen
		keyToText.put("LoginPasswordLabel", makePS("Password")); // Text on login screen
		keyToText.put("LoggedInAlready", makePS("Already logged in")); // Text on login screen when user is already logged in
		keyToText.put("LogoutButton", makePS("Logout")); // Text on logout button on login screen
		keyToText.put("LoginWindowTitle", makePS("Access control")); // Tab title for access control
		keyToText.put("WrongPassword", makePS("Password is not correct")); // Alert message in access control
		keyToText.put("UserNotFound", makePS("This user does not exist")); // Alert message in access control
		keyToText.put("SelectDocument", makePS("Select a Document"));
		keyToText.put("SaveDocument", makePS("Save the document as:"));
		keyToText.put("Offline", makePS("Offline")); // Info in offline work dialog.
		keyToText.put("SynchronizationFailed", makePS("Error occurred - synchronization will stop")); // Info in offline work dialog.
		keyToText.put("SynchronizationEnded", makePS("Synchronization done")); // Info in offline work dialog.
		keyToText.put("SynchronizationStopped", makePS("Synchronization stopped")); // Info in offline work dialog.
		// RecordsSkipped1 takes ten arguments, ^0 to ^9. RecordsSkipped2 is the shorter form with
		// seven, ^0 to ^6. A translation has to keep every index, or an argument is lost.
		keyToText.put(
				"RecordsSkipped1",
				makePS("^0 ^1 ^2 and ^3 ^4 ^5 ^6 during synchronization.\nDo you want to keep ^7 in the offline data for later re-synchronization?\nClick ^8 to keep. Click ^9 to delete.")); // Alert dialog upon failure to deliver all changes during synchronization.
		keyToText.put(
				"RecordsSkipped2",
				makePS("^0 ^1 ^2 ^3 during synchronization.\nDo you want to keep ^4 in the offline data for later re-synchronization?\nClick ^5 to keep. Click ^6 to delete.")); // Alert dialog upon failure to deliver all changes during synchronization.
		keyToText.put("WorkOffline", makePS("Work Offline"));
		// Record/Records, ThisRecord/TheseRecords and WasSkipped/WereSkipped keep the singular and
		// plural forms under separate keys, not as placeholders inside one text.
		keyToText.put("Record", makePS("record")); // Singular for record
		keyToText.put("Records", makePS("records")); // Plural for record
		keyToText.put("ThisRecord", makePS("this record")); // Singular for record
		keyToText.put("TheseRecords", makePS("these records")); // Plural for record
		keyToText.put("WasSkipped", makePS("was skipped"));
		keyToText.put("WereSkipped", makePS("were skipped"));
		keyToText.put("CardLocked", makePS("The ^0 is locked for updates")); // Alert in the Offline work dialog when transferring data
		keyToText.put("TableLocked", makePS("The ^0 table is locked for updates")); // Alert in the Offline work dialog when transferring data
		keyToText.put("DialogLockedUntilSynchronized", makePS("The window '^0' must be synchronized.\nStart synchronization now?")); // Alert in the Offline work dialog when transferring data
		// ^0, ^1 and ^2 are adjacent words in one sentence. ^3 holds the error details and comes
		// after a blank line.
		keyToText.put("ErrorFetchingKeysForSynchronization",
				makePS("An error occurred while transferring data to be used offline.\n^0 ^1 ^2 were transferred.\n\nError details:\n^3")); // Alert in the Offline work dialog when transferring data
		keyToText.put("RecordNotTransferred",
				makePS("A record with the following key was specified to be transferred, but was not found in the database:\n'^0'")); // Alert in the Offline work dialog when transferring data
		keyToText.put("SynchronizationInProgress", makePS("Synchronization in progress.\nThe '^0' action cannot be performed.")); // Alert when synchronization is in progress and some actions cannot be performed

		keyToText.put("AvailableLabel", makePS("Available"));
		keyToText.put("ChosenLabel", makePS("Selected"));
		// Search criteria builder
		keyToText.put("RCBTitle", makePS("Search Criteria Builder"));
		keyToText.put("RCBEquals", makePS("Equals")); // Label of button
		keyToText.put("RCBFrom", makePS("From")); // Label of button
		keyToText.put("RCBTo", makePS("To")); // Label of button
		keyToText.put("RCBBetween", makePS("Between")); // Label of button
		keyToText.put("RCBDifferentFrom", makePS("Different from")); // Label of button
		keyToText.put("RCBEmpty", makePS("The empty value")); // Label of button
		keyToText.put("RCBWildcards", makePS("Insert wildcard")); // Title of panel
		keyToText.put("RCBMatchesOne", makePS("Exactly one character")); // Label of button
		keyToText.put("RCBMatchesAny", makePS("Zero or any number of characters")); // Label of button
		keyToText.put("RCBSpecialCharacters", makePS("Insert special character")); // Title of panel
		keyToText.put("RCBGreaterThan", makePS("Greater than")); // Label of button
		keyToText.put("RCBLessThan", makePS("Less than")); // Label of button
		keyToText.put("RCBResult", makePS("Result")); // Title of textfield
		keyToText.put("RCBTooltip", makePS("Builder for inserting search criteria")); // Tooltip of the button
		keyToText.put("RCBWildcardAlert", makePS("Wildcards (? and *) in '^0' will be removed. Continue?")); // Alert for wildcards in the search term
		keyToText.put("RCBInvalidInputNumber", makePS("Invalid input. Only numbers are allowed.")); // Alert for invalid input
		keyToText.put("RCBInvalidInputDate", makePS("Invalid input. Only dates are allowed.")); // Alert for invalid input
		keyToText.put("RCBInvalidInputAmount", makePS("Invalid input. Only amounts are allowed.")); // Alert for invalid input
		keyToText.put("RCBInvalidInput", makePS("Invalid input. Wrong type of input.")); // Alert for invalid input

		// Page menu and field menu for link
		keyToText.put("RelatedWindows", makePS("Related Windows")); // Name of the submenu with the available links for the page
		keyToText.put("FieldRelatedWindows", makePS("Field-related Windows")); // Name of the submenu with the available links from the field
		keyToText.put("OpenLink", makePS("Open")); // Name of menu item to follow link
		keyToText.put("SendMailTo", makePS("Send mail to")); // Name of menu item to open mailer
		keyToText.put("ErrorOpeningLink", makePS("It is not possible to open the ^0 with ^1 for the window ^2"));
		// The existing comment names what goes in as ^0. The rest of the text is fixed.
		keyToText.put("LinkTooltip", makePS("^0 + click to follow link")); // Link tooltip. (CTRL_DESCRIPTION is inserted as first argument)

		// Error report
		keyToText.put("ErrorReportDesc", makePS("Error report")); // Description of the error reporting page
		keyToText.put("SendErrorReportButton", makePS("Send error report..."));
		keyToText.put("SendErrorReportCheckbox", makePS("Send error report")); // Label of checkbox on error page
		keyToText.put("StepSendThisEMailDesc", makePS("Send this e-mail to the responsible system administrator."));
		keyToText.put("FillOutErrorReportDesc", makePS("To complete the error report:"));
		keyToText.put("StepDescribeActionsDesc", makePS("Please describe the actions leading to the error. See below."));
		keyToText.put("HeaderDescribeActionsDesc", makePS("Describe actions")); // Header in error report
		keyToText.put("StartOfDescribeActionsDesc", makePS("When the error occurred, I was..."));
		keyToText.put("StepPasteProgramLogDesc", makePS("Insert program log. Look at the bottom of this e-mail."));
		keyToText.put("HeaderPasteProgramLogDesc", makePS("Insert program log")); // Header in error report
		keyToText.put("ClipboardContainsProgramLogDesc", makePS("The clipboard contains the program log."));
		// The Win and Mac variants are separate keys that take the same ^0, the command label.
		keyToText.put("DetailsPasteWinDesc", makePS("Right-click below, and choose '^0'.")); // Copy program log on error page on win (substitute cmd label)
		keyToText.put("DetailsPasteMacDesc", makePS("Click below while pressing Ctrl, and choose '^0'.")); // Copy program log on error page on mac (substitute cmd label)

		// Reporting
		keyToText.put("NewFolder", makePS("New Folder")); // Name of context menu item for adding new directory
		keyToText.put("Remove", makePS("Remove")); // Name of context menu item for removing a report
		keyToText.put("Rename", makePS("Rename")); // Name of context menu item for renaming a report
		keyToText.put("MoveToFolder", makePS("Move To Folder")); // Name of context menu item for moving a report
		keyToText.put("NodeWithNameAlreadyExist", makePS("A folder or report with the name ^0 already exists")); // Name of directory which already exists
		keyToText.put("NodeWithEmptyNameNotAllowed", makePS("A folder or report with a empty name is not allowed")); // Empty name not allowed
		keyToText.put("ReportPreviewTitle", makePS("Report Preview")); // Used as tab title on preview report button
		keyToText.put("ReportResultTitle", makePS("Finished Report")); // Used as tab title on finished report
		keyToText.put("Run", makePS("Run")); // Name of button for running a report
		keyToText.put("Support", makePS("Support")); // Name for supports button
		keyToText.put("AboutReports", makePS("About Reports")); // Name of the file -> about reports menu item
		keyToText.put("HelpToThisReport", makePS("Help for this report")); // Name of the help -> report help menu item
		keyToText.put("Forward", makePS("Forward")); // Name of button for moving forward in report viewer
		keyToText.put("Back", makePS("Back")); // Name of button for moving backward in report viewer
		keyToText.put("ClearAll", makePS("Clear All")); // Name of button for clearing all the fields in a setwindow
		keyToText.put("Open", makePS("Open")); // Name of button for opening an RGL file
		keyToText.put("SaveAs", makePS("Save As")); // Name of button for saving as an RGL file
		keyToText.put("Export", makePS("Export")); // Name of button (report finder title) for exporting an RGL file
		keyToText.put("Import", makePS("Import")); // Name of button (report finder title) for importing an RGL file
		keyToText.put("ExportingReport", makePS("Exporting report ^0")); // Export report progress dialog text
		keyToText.put("ImportingReport", makePS("Importing report ^0")); // Import report progress dialog text
		keyToText.put("Print", makePS("Print")); // Name of button for print an RGL report
		keyToText.put("Properties", makePS("Properties")); // Name of button for modifying report properties
		keyToText.put("MyReports", makePS("My Reports")); // Name of the people's report folder in the menu
		keyToText.put("EmptyMyReportsMenuItem", makePS("(Empty)")); // Name of the empty part of My Resport if no reports exist yet
		keyToText.put("StandardReports", makePS("Standard Reports")); // Name of the standard report folder in the menu
		keyToText.put("LastUsedReports", makePS("Recently Used Reports")); // Name of the most recent used folder in the menu
		keyToText.put("OrganizeMyReports", makePS("Organize My Reports")); // Name of the organize MyReports button
		keyToText.put("Reports", makePS("Reports")); // Name of the menu for reports
		keyToText.put("SelectAFolder", makePS("Select a folder")); // Default value in folder browser
		keyToText.put("WaitingForDataFromServerTitle", makePS("Waiting")); // Progress dialog text when waiting for data
		keyToText.put("WaitingForDataFromServer", makePS("Waiting for data from server")); // Progress dialog text when waiting for data
		keyToText.put("RunningReport", makePS("Running Report")); // Progress dialog name running report text
		keyToText.put("Report", makePS("Zalralix Report")); // Label for name of the running report in the progress dialog
		keyToText.put("RowSelection", makePS("Row Selection")); // Column name for rowselection
		keyToText.put("ReportNotFinishPressRun", makePS("Report not finished. Press '^0' to see report."));
		keyToText.put("ShowBy", makePS("Show by:"));
		keyToText.put("SeeLayout", makePS("Layout:"));
		keyToText.put("PrintStatus", makePS("Status:"));
		keyToText.put("DataCreated", makePS("Data Created:"));
		keyToText.put("NoDataCreation", makePS("No Data Creation Time"));
		keyToText.put("NoPrint", makePS("No Print"));
		keyToText.put("GenerelColumnProperties", makePS("General Column Properties"));
		keyToText.put("TrafficLighting", makePS("Traffic Lighting"));
		keyToText.put("ChooseColor", makePS("Choose Color"));
		keyToText.put("AddColumns", makePS("Add to ^0"));
		keyToText.put("RemoveColumns", makePS("Remove"));
		keyToText.put("MoveColumnsUp", makePS("Move Up"));
		keyToText.put("MoveColumnsDown", makePS("Move Down"));
		// ^0 and ^1 each appear twice. For example, ^0 = "Amount" and ^1 = "Total" give "...on
		// column 'Amount' since it is placed below column 'Total'...", and the same pair is
		// repeated in the second sentence.
		keyToText
				.put("ValueElementsAbove",
						makePS("The subtotal cannot be set on column '^0' since it is placed below column '^1'. To enable subtotals, move column '^0' up above column '^1'."));

		// ^0 appears twice, and both places get the same column name.
		keyToText.put("NoValueElementsBelow",
				makePS("The subtotal cannot be set on column '^0' since there is no subsequent column containing a value field. To enable subtotals, add a column with a value field below column '^0'."));

		keyToText.put("CannotSetSubtotalOnValue", makePS("The subtotal cannot be set on value elements"));

		keyToText.put("FindNext", makePS("Find Next"));
		keyToText.put("FindPrevious", makePS("Find Previous"));
		keyToText.put("FindAll", makePS("Find All"));
		keyToText.put("ReportProperites", makePS("Report Properties"));
		keyToText.put("LayoutPropertiesForColumn", makePS("Layout Properties for Column ^0"));
		keyToText.put("UseTitle", makePS("Use Title"));
		keyToText.put("UseWidth", makePS("Use Width"));
		keyToText.put("UseAlignment", makePS("Use Alignment"));
		keyToText.put("YourColumns", makePS("Your Columns"));
		keyToText.put("EditReportLayout", makePS("Edit Report Layout"));
		keyToText.put("EditColumnLayout", makePS("Edit Column Layout"));
		keyToText.put("Find", makePS("Find:"));
		keyToText.put("LayoutPropertiesForReport", makePS("Layout Properties for Report ^0"));
		keyToText.put("UseHeader", makePS("Use Header"));
		keyToText.put("UseFooter", makePS("Use Footer"));
		keyToText.put("Subtotal", makePS("Subtotals"));
		keyToText.put("Add", makePS("Add"));
		keyToText.put("AddField", makePS("Add Field"));
		// The \n\n pairs split the text into paragraphs, and ^0 is quoted in the first one.
		keyToText.put("NoCriteriasDefined", makePS("No criteria have been specified in '^0'.\n\nThis may slow the Zalralix server down significantly.\nIt may take a long time for the report to complete.\n\nContinue running report?"));
		keyToText.put("CannotSaveReport", makePS("The report ^0 cannot be saved under the specified filename, as another report with this name is already open in a window"));
		keyToText.put("CannotRemoveReport", makePS("The report ^0 cannot be removed, as it is opened in a window"));
		keyToText.put("CannotRemoveFolder", makePS("The folder ^0 cannot be removed, as it contains a report which is opened in a window"));
		keyToText.put("CannotMoveReport", makePS("The report ^0 cannot be moved, as it is opened in a window"));
		keyToText.put("CannotRenameReport", makePS("The report ^0 cannot be renamed, as it is opened in a window"));
		keyToText.put("CannotOpenReport", makePS("The report ^0 cannot be opened, as it does not exist"));
		keyToText.put("CannotAccessReport", makePS("The report ^0 cannot be run, as there is no access"));
		keyToText.put("CannotRunReportOutOfMemory", makePS("The report ^0 cannot be run, as there is not enough memory available.\n\nTry making the criteria more restrictive or select fewer fields"));
		// Page and Of are stored as separate words, not as one text with placeholders.
		keyToText.put("Page", makePS("Page"));
		keyToText.put("Of", makePS("of"));
		keyToText.put("GoToPage", makePS("Go to page"));
		keyToText.put("ExpandFolders", makePS("Expand all folders"));
		keyToText.put("CollapseFolders", makePS("Collapse all folders"));
		keyToText.put("AllFields", makePS("All fields"));
		keyToText.put("ValueFields", makePS("Value fields"));
		keyToText.put("NonValueFields", makePS("Non value fields"));
		keyToText.put("OutputMatchesCriteria", makePS("Output matches selections"));
		keyToText.put("OutputDoesNotMatchCriteria", makePS("Output does not match selections"));
		keyToText.put("YourPath", makePS("Your path"));
		keyToText.put("NoPathAvailable", makePS("No path"));
		keyToText.put("OverwriteFile", makePS("The file '^0' already exists. Do you wish to overwrite?"));
		keyToText.put("ExportFormat", makePS("Export Format"));
		keyToText.put("PageSetup", makePS("Page Setup"));

		keyToText.put("Show", makePS("Show"));

		keyToText.put("PaperFormat", makePS("Paper Format"));
		keyToText.put("PaperOrientation", makePS("Orientation"));
		keyToText.put("ToolsMenu", makePS("Tools"));
		keyToText.put("AddCriterion", makePS("Add Criterion"));
		keyToText.put("AddCriterionHelp", makePS("Click here to add a new criterion"));
		keyToText.put("AddCriterionAbove", makePS("Add Criterion Above"));
		keyToText.put("AddCriterionBelow", makePS("Add Criterion Below"));
		keyToText.put("RemoveCriterion", makePS("Remove Criterion"));
		keyToText.put("AddFieldHelp", makePS("Click here to add a new field"));
		keyToText.put("AddFieldAbove", makePS("Add Field Above"));
		keyToText.put("AddFieldBelow", makePS("Add Field Below"));
		keyToText.put("RemoveField", makePS("Remove Field"));
		keyToText.put("ReplaceCurrentField", makePS("Replace Current Field"));
		keyToText.put("GeneralTab", makePS("General"));
		keyToText.put("ReportingTab", makePS("Reporting"));
		keyToText.put("ClearReporting", makePS("Clear Reporting Server Cache"));
		keyToText.put("ClearReportingButton", makePS("Clear"));
		keyToText.put("ClearLastUsedReports", makePS("Clear 'Recently Used Reports'"));
		keyToText.put("RebuildMyReports", makePS("Rebuild 'My Reports'"));
		keyToText.put("RebuildMyReportsButton", makePS("Rebuild"));
		keyToText.put("RGLPageSetup", makePS("Edit RGL Page Setup"));
		keyToText.put("RGLPageSetupButton", makePS("Edit..."));
		keyToText.put("RerunReportDueToNoCachedData", makePS("No cached data available on server. Run report again?"));
		keyToText.put("ActualSize", makePS("Actual Size"));
		keyToText.put("ZoomIn", makePS("Zoom In"));
		keyToText.put("ZoomOut", makePS("Zoom Out"));
		keyToText.put("Zoom", makePS("Zoom"));
		keyToText.put("SetSubtotal", makePS("Set Subtotal"));
		keyToText.put("ClearSubtotal", makePS("Clear Subtotal"));
		keyToText.put("ReportUpgraded", makePS("The report ^0 was upgraded from an earlier version of Zalralix"));
		// The three ReportOpenFailure texts are separate pieces. Failure1 ends with a colon and
		// Failure2 starts in lower case, so they read as one sentence only in this order.
		keyToText.put("ReportOpenFailure1", makePS("Cannot open or upgrade report as one or more fields:"));
		keyToText.put("ReportOpenFailure2", makePS("are not known."));
		keyToText.put("ReportOpenFailure3",
				makePS("You should export this report using 'Organize My Reports...', fix the references to the unknown fields and then import the report again"));

		keyToText.put("Notifications", makePS("Notifications"));
		keyToText.put("SearchingForNotifications", makePS("<Searching for Notifications>"));
		keyToText.put("RefreshNotifications", makePS("Refresh Notifications"));
		keyToText.put("NoNotifications", makePS("<No Notifications>"));
		keyToText.put("CopyPath", makePS("Copy Path"));

		keyToText.put("OpeningWindow", makePS("Opening window"));
		keyToText.put("ReadingWindowSettings", makePS("Reading window settings"));
		keyToText.put("ReadingWindowMenus", makePS("Reading window menus"));
		keyToText.put("StartingWindow", makePS("Starting window"));
		keyToText.put("FinishedStartingWindow", makePS("Finished starting window"));
		keyToText.put("PreopeningWindow", makePS("Preopening window '^0'..."));
		keyToText.put("Stopped", makePS("Stopped..."));
		keyToText.put("PreopeningWindows", makePS("Preopening windows"));
		keyToText.put("Preparing", makePS("Preparing..."));
		keyToText.put("DropDownButton", makePS("More actions"));
		keyToText.put("DropDownButtonAlone", makePS("Actions"));
		keyToText.put("ShowLineIdentifiers", makePS("Show line identifiers"));
		keyToText.put("HideLineIdentifiers", makePS("Hide line identifiers"));
		keyToText.put("Building", makePS("Building..."));
		keyToText.put("Rebuilding", makePS("Rebuilding..."));
		keyToText.put("Failed", makePS("Failed, try again"));
		// ^0 and ^1 sit next to each other, with a literal "(s)" after ^1. For example, 25 and
		// "customer" give "25 customer(s) shown". The single-symbol keys that follow are stored as
		// messages like any other text.
		keyToText.put("OnlyXShownWhere", makePS("^0 ^1(s) shown where"));
		keyToText.put("OnlyXShown", makePS("^0 ^1(s) shown"));
		keyToText.put("OnlyXShownIs", makePS("is"));
		keyToText.put("OnlyXShownAnd", makePS("&"));
		keyToText.put("OnlyXShownWildCard", makePS("*"));
		keyToText.put("OnlyXShownLeftParenthesis", makePS("("));
		keyToText.put("OnlyXShownRightParenthesis", makePS(")"));
		// Stored as an array through makePSS, with two placeholders, the same way as
		// IsInUseByCannotChange.
		keyToText.put("LockedByAnotherUser", makePSS("^0 is in use by ^1 and cannot therefore be changed. Click here to attempt to open for change"));
		keyToText
				.put("EnabledAutopilot", makePS("^0 autopilot currently disabled, only manual navigation is possible. Click here to enable"));
		// This uses makePSS with ^0 appearing twice. For example, "invoice" gives "No invoice.
		// Click here to create new invoice".
		keyToText.put("CreateNew", makePSS("No ^0. Click here to create new ^0"));
		keyToText.put("WorkAreaTitleWithoutTabName", makePS("Zalralix (^0)"));
		// ^1 comes before ^0 in the text, because the indices name arguments, not positions. For
		// example, ^0 = "A" and ^1 = "Sales" gives "Sales - Zalralix Main Window (A)".
		keyToText.put("WorkAreaTitleWithTabName", makePS("^1 - Zalralix Main Window (^0)"));
		// Here ^0 comes first, the reverse of WorkAreaTitleWithTabName, and ^1 is the value in
		// parentheses.
		keyToText.put("DialogWindowTitle", makePS("^0 - Zalralix (^1)"));
		keyToText.put("ReportWindowTitle", makePS("^0 - Zalralix Report (^1)"));
		keyToText.put("OpenDialogsHereFromTheMenu", makePS("You may drag windows from the menu to this area"));
		keyToText.put("ShowMenuToTheLeft", makePS("Show menu to the left"));
		keyToText.put("Tab", makePS("Tab"));
		keyToText.put("OpenDialogInsideWorkarea", makePS("Open window as tab"));
		keyToText.put("OpenDialogOutsideWorkarea", makePS("Open window outside the menu"));
		keyToText.put("Keyboard", makePS("Keyboard"));
		keyToText.put("Tables", makePS("Tables"));
		keyToText.put("HowToInsert", makePS("Return key"));
		keyToText.put("InsertLineBreakUsing", makePS("Insert line break using:"));
		keyToText.put("SaveChangesUsing", makePS("Save changes using:"));
		keyToText.put("OnMacOSX", makePS("On Mac OS  X"));
		keyToText.put("OnWindowsLinuxAndBrowsers", makePS("On Windows, Linux + IE, Firefox & Safari browsers)"));
		keyToText.put("HowToDetermine", makePS("Height of multiline rows"));
		keyToText.put("ConstantNumberOfLines", makePS("Constant number of lines"));
		keyToText.put("VaryingNumberOfLines", makePS("Varying number of lines"));

		keyToText.put("CloseTab", makePS("Close Tab"));
		keyToText.put("CloseOtherTabs", makePS("Close Other Tabs"));
		keyToText.put("CloseAllTabs", makePS("Close All Tabs"));
		keyToText.put("ExportTab", makePS("Export Tab..."));
		keyToText.put("ImportTab", makePS("Import Tab..."));
		keyToText.put("AddSplitBeforeTab", makePS("Add Split Before Tab"));
		keyToText.put("AddSplitAfterTab", makePS("Add Split After Tab"));
		keyToText.put("ShowHideLibrary", makePS("Show/Hide Menu"));
		keyToText.put("CloseEmptyTabArea", makePS("Close Empty Tab Area"));
		keyToText.put("SplitEmptyTabAreaHorizontally", makePS("Split Empty Tab Area Horizontally"));
		keyToText.put("SplitEmptyTabAreaVertically", makePS("Split Empty Tab Area Vertically"));

		keyToText.put("ResetRowHeights", makePS("Reset row heights"));
		keyToText.put("ShowOneLineInRows", makePS("Show 1 line for each row"));
		keyToText.put("ShowNLinesInRows", makePS("Show n lines for each row"));
		keyToText.put("ShowAllLinesInRows", makePS("Show all lines"));
		keyToText.put("ShowingOneLineInRows", makePS("Showing 1 line in rows"));
		// The Showing texts carry the line count (1, 2, 3, 5, 8, 13, 20) in their wording, not
		// through a placeholder. Each count has its own key.
		keyToText.put("ShowingTwoLinesInRows", makePS("Showing 2 lines for each row"));
		keyToText.put("ShowingThreeLinesInRows", makePS("Showing 3 lines for each row"));
		keyToText.put("ShowingFiveLinesInRows", makePS("Showing 5 lines for each row"));
		keyToText.put("ShowingEightLinesInRows", makePS("Showing 8 lines for each row"));
		keyToText.put("ShowingThirteenLinesInRows", makePS("Showing 13 lines for each row"));
		keyToText.put("ShowingTwentyLinesInRows", makePS("Showing 20 lines for each row"));
		keyToText.put("ShowingAllLinesInRows", makePS("Showing all lines"));
		keyToText.put("ToolTipResetRowHeights", makePS("Use standard row heights instead of user specified row heights"));
		keyToText.put("ToolTipShowOneLineInRows", makePS("Show only 1 line for each row regardless of the number of lines in the row"));
		// The tooltips use the same counts as the Showing texts, one key per count. Changing a
		// count means changing both the text and its tooltip.
		keyToText.put("ToolTipShowTwoLineInRows", makePS("Show 2 lines for each row regardless of the number of lines in the row"));
		keyToText.put("ToolTipShowThreeLineInRows", makePS("Show 3 lines for each row regardless of the number of lines in the row"));
		keyToText.put("ToolTipShowFiveLineInRows", makePS("Show 5 lines for each row regardless of the number of lines in the row"));
		keyToText.put("ToolTipShowEightLineInRows", makePS("Show 8 lines for each row regardless of the number of lines in the row"));
		keyToText.put("ToolTipShowThirteenLineInRows", makePS("Show 13 lines for each row regardless of the number of lines in the row"));
		keyToText.put("ToolTipShowTwentyLineInRows", makePS("Show 20 lines for each row regardless of the number of lines in the row"));
		keyToText.put("ToolTipShowAllLinesInRows", makePS("Show all lines"));
		keyToText.put("ToolTipShowHideRowHeightBar", makePS("Show/Hide the number of lines in row preferences"));
		keyToText.put("ToolTipChangeLinesInRows", makePS("Change the number of lines for each row"));

		keyToText.put("Test", makePS("Tests"));
		keyToText.put("OpenAllWindows", makePS("Open All Windows"));
		keyToText.put("OpenAllReports", makePS("Open All Reports"));
		keyToText.put("ToolTipClickToShowHideMenu", makePS("Click to show/hide Menu"));
		keyToText.put("ToolTipFilter", makePS("Menu filter"));
		keyToText.put("ToolTipRemoveFilter", makePS("Click to remove menu filter"));
		keyToText.put("ToolTipDragToRepositionTabOrMoveToDesktop", makePS("Drag to reposition tab or copy to the desktop"));
		keyToText.put("ToolTipDragToRepositionWindowOrMoveToDesktop", makePS("Drag to copy the window to the desktop"));
		keyToText.put("ToolTipDragToRepositionWorkAreaOrMoveToDesktop", makePS("Drag to copy list of tabs to the desktop"));
		keyToText.put("ToolTipClickToActivateTab", makePS("Click to activate tab"));
		keyToText.put("ToolTipClickToCloseTab", makePS("Click to close tab"));
		keyToText.put("ToolTipMoveTabsHereOrDropDialogsHere", makePS("Move tabs here or drop windows here"));
		keyToText.put("ToolTipDoubleClickToOpenOutsideMenuOrDragOntoWorkArea", makePS("Open in window"));
		keyToText.put("ToolTipDoubleClickToOpenInsideMenuOrDragOntoWorkArea", makePS("Open in tab"));
		keyToText.put("CloseAllTabsAlert", makePS("Close all tabs?"));
		keyToText.put("OpeningTabs", makePS("Opening tabs"));
		keyToText.put("ExportTabs", makePS("Export Tabs..."));
		keyToText.put("ImportTabs", makePS("Import Tabs..."));
		keyToText.put("ToolTipExportTabs", makePS("Export tabs for later reuse"));
		keyToText.put("ToolTipImportTabs", makePS("Import previously exported tabs for reuse"));
		keyToText.put("ExportAsTab", makePS("Export as Tab..."));
		keyToText.put("ToolTipExportAsTab", makePS("Export Window for later reuse"));

		keyToText.put("FileNotModifiable", makePS("The file '^0' cannot be modified. Please choose another file."));
		keyToText.put("FileExists", makePS("The file '^0' exists. Do you wish to overwrite it?"));
		keyToText.put("FileCannotCreate", makePS("The file '^0' cannot be created. Please try again."));
		keyToText.put("FileSpecifyFirstWarning", makePS("Please specify a file."));
		keyToText.put("FileSpecifySecondWarning", makePS("Please specify a file. Note that cancelling can prevent the file from being recreated in some situations."));

		keyToText.put("FavoritesMenu", makePS("Favorites"));
		keyToText.put("FavoritesMenuToolTip", makePS("Favorites"));
		keyToText.put("PreviousSearchHistoryMenuItem", makePS("Previous search"));
		keyToText.put("PreviousSearchHistoryMenuItemToolTip", makePS("Previous search"));
		keyToText.put("NextSearchHistoryMenuItem", makePS("Next search"));
		keyToText.put("NextSearchHistoryMenuItemToolTip", makePS("Next search"));
		keyToText.put("PreviousSearchHistoryButtonToolTip", makePS("Previous search"));
		keyToText.put("NextSearchHistoryButtonToolTip", makePS("Next search"));
		keyToText.put("ManageFavoritesMenuItem", makePS("Manage Favorites..."));
		keyToText.put("ManageFavoritesMenuItemToolTip", makePS("Manage favorites (add, delete, rename, reorganize favorites etc.)"));
		keyToText.put("ManageFavoritesWindow", makePS("Manage Favorites"));
		keyToText.put("ManageFavoritesWindowOKButtonToolTip", makePS("Apply changes to favorites"));
		keyToText.put("ManageFavoritesWindowCancelButtonToolTip", makePS("Cancel changes to favorites"));
		keyToText.put("ManageFavoritesWindowCloseAlert", makePS("Save changes to favorites"));
		keyToText.put("ManageFavoritesToolTip", makePS("Drop document here to import favorites"));
		keyToText.put("AddFavoriteMenuItem", makePS("Add Favorite..."));
		keyToText.put("AddFavoriteMenuItemToolTip", makePS("Add favorite from current search setup"));
		keyToText.put("AddFavoriteWindow", makePS("Add Favorite"));
		keyToText.put("AddFavoriteWindowOkButtonToolTip", makePS("Add new favorite"));
		keyToText.put("AddFavoriteWindowCancelButtonToolTip", makePS("Cancel new favorite"));
		keyToText.put("AddFavoriteWindowCloseAlert", makePS("Add '^0' favorite"));
		keyToText.put("RenameFavoriteMenuItem", makePS("Rename Favorite..."));
		keyToText.put("RenameFavoriteMenuItemToolTip", makePS("Rename selected favorite"));
		keyToText.put("RenameFavoriteWindow", makePS("Rename Favorite"));
		keyToText.put("RenameFavoriteWindowOkButtonToolTip", makePS("Apply new name of favorite"));
		keyToText.put("RenameFavoriteWindowCancelButtonToolTip", makePS("Cancel change to name of favorite"));
		keyToText.put("RenameFavoriteWindowCloseAlert", makePS("Rename '^0' favorite to '^1'"));
		keyToText.put("FavoriteNameColumn", makePS("Name"));
		keyToText.put("FavoriteNameColumnToolTip", makePS("Name of the favorite, double click the name to rename the favorite"));
		keyToText.put("FavoriteAutofindColumn", makePS("Autofind"));
		keyToText.put("FavoriteAutofindColumnToolTip", makePS("Perform automatic search when favorite is selected if checked"));
		keyToText.put("FavoriteAutonavigateColumn", makePS("Autonavigate"));
		keyToText.put("FavoriteAutonavigateColumnToolTip", makePS("Perform automatic navigation to first result row when favorite is selected if checked"));
		keyToText.put("FavoriteHiddenColumn", makePS("Hidden"));
		keyToText.put("FavoriteHiddenColumnToolTip", makePS("Hide favorite from favorite menus if checked"));
		keyToText.put("FavoritesRemoveButton", makePS("Remove"));
		keyToText.put("FavoritesRemoveButtonToolTip", makePS("Remove selected favorite(s)"));
		keyToText.put("FavoritesUpdateButton", makePS("Update"));
		keyToText.put("FavoritesUpdateButtonToolTip", makePS("Update selected favorite(s) to current search setup"));
		keyToText.put("FavoritesExportFavoritesButton", makePS("Export..."));
		keyToText.put("FavoritesExportFavoritesButtonToolTip", makePS("Export selected favorite(s) to document"));
		keyToText.put("FavoritesImportFavoritesButton", makePS("Import..."));
		keyToText.put("FavoritesImportFavoritesButtonToolTip", makePS("Import favorites from document"));
		keyToText.put("FavoritesImportWindowsClientFavoritesButton", makePS("Import Windows Client Favorites"));
		keyToText.put("FavoritesImportWindowsClientFavoritesButtonToolTip", makePS("Import Windows client favorites"));
		keyToText.put("FavoritesMoveUpButton", makePS("Move Up"));
		keyToText.put("FavoritesMoveUpButtonToolTip", makePS("Move selected favorite(s) up"));
		keyToText.put("FavoritesMoveDownButton", makePS("Move Down"));
		keyToText.put("FavoritesMoveDownButtonToolTip", makePS("Move selected favorite(s) down"));
		keyToText.put("FavoritesAddButton", makePS("Add.."));
		keyToText.put("FavoritesAddButtonToolTip", makePS("Add favorite from current search setup"));
		keyToText.put("FavoritesRenameButton", makePS("Rename..."));
		keyToText.put("FavoritesRenameButtonTooltip", makePS("Rename selected favorite"));
		keyToText.put("FavoriteName", makePS("Name"));
		keyToText.put("FavoriteNameToolTip", makePS("Name of favorite"));
		keyToText.put("FavoriteOldName", makePS("Old Name"));
		keyToText.put("FavoriteOldNameToolTip", makePS("Old name of favorite"));
		keyToText.put("FavoriteNewName", makePS("New Name"));
		keyToText.put("FavoriteNewNameToolTip", makePS("New name of favorite"));
		keyToText.put("EmptyFavoritesMenuItem", makePS("No favorites"));
		keyToText.put("EmptyFavoritesMenuItemToolTip", makePS("No favorites, select 'Manage Favorites...' or 'Add Favorite...' to add favorites"));

		keyToText.put("WaitingForLoginToFinish", makePS("Waiting for server..."));
		// ^0 appears twice, and both places get the same name.
		keyToText.put("CouldNotOpenTabBecauseOfDialogSpecOrFavoriteErrors",
				makePS("Could not open ^0 because of errors in the description of ^0.\n\nContact the system administrator."));
		keyToText.put("CouldNotOpenTabBecauseOfDialogCouldNotStart",
				makePS("Could not open ^0 because an error was detected while starting.\n\nContact the system administrator."));
		// ^0 names the item and ^1 is shown in parentheses.
		keyToText.put("CouldNotOpenTabBecauseOfError", makePS("Could not open ^0 because of an error was detected (^1).\n\nContact the system administrator."));

		// The table is complete before it is handed over, and nothing is added to it after
		// construction.
		return new MDefaultMessage(genders, keyToText);
	}
}
