package com.zalralix.client.local;

import java.util.Hashtable;


/**
 * Typed accessors for the client's localized texts. Each method looks up one named message through
 * the wrapped MMessage and fills its placeholders with the strings it was given. The key string
 * inside each method must equal, case included, a name registered in the static block at the end
 * of the class. The number of strings the method passes must equal the count registered for that
 * name.
 */
public final class MText {




	/**
	 * Every accessor reads through this one MMessage; MText holds no text of its own.
	 */
	private final MMessage msg;
	/**
	 * Package-private, so instances can be created only by code in com.zalralix.client.local.
	 */
	MText(MMessage msg) {
		this.msg = msg;
	}

	/**
	 * Looks up a registered definition by message name. An unknown name returns null. A null id
	 * throws NullPointerException, because Hashtable does not accept null keys.
	 */
	static MMsgDef getMsgDef(String id) {
		return msgDefs.get(id);
	}

	/**
	 * Delegates to the wrapped MMessage; nothing about genders is stored in this class.
	 */
	public MGenders getGenders() {
		return msg.getGenders();
	}


	/**
	 * No-argument form of the find item. FindMenu below is the one-value form under a separate
	 * key.
	 */
	public String FindMenu0() {
		return msg.getPlaceholderString("FindMenu0").apply();
	}

	/**
	*Describes the lets you enter a search criteria
	*Default:{1} ?
	*Context:Generic Find menu item
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'w'
	*}</pre>
	* Context:on 'FindMenu0'
	*/
	public String FindMenu(final String List) {
		// One value. The parameter named List becomes the only array element and fills the first
		// placeholder.
		return msg.getPlaceholderString("FindMenu").apply(new String[]{List});
	}


	/**
	*File
	*Default:File
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String FileMenu() {
		return msg.getPlaceholderString("FileMenu").apply();
	}

	/**
	*Edit
	*Default:Edit
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String EditMenu() {
		return msg.getPlaceholderString("EditMenu").apply();
	}

	/**
	*Cut
	*Default:Cut
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String CutMenu() {
		return msg.getPlaceholderString("CutMenu").apply();
	}

	/**
	*Copy
	*Default:Copy
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String CopyMenu() {
		return msg.getPlaceholderString("CopyMenu").apply();
	}

	/**
	*Paste
	*Default:Paste
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String PasteMenu() {
		return msg.getPlaceholderString("PasteMenu").apply();
	}

	/**
	*Delete
	*Default:Delete
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String DelMenu() {
		return msg.getPlaceholderString("DelMenu").apply();
	}

	/**
	*Undo
	*Default:Undo
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String UndoMenu() {
		return msg.getPlaceholderString("UndoMenu").apply();
	}

	/**
	*Redo
	*Default:Redo
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String RedoMenu() {
		return msg.getPlaceholderString("RedoMenu").apply();
	}

	/**
	*Select All
	*Default:Select all
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String SelectAllMenu() {
		return msg.getPlaceholderString("SelectAllMenu").apply();
	}

	/**
	*Print This
	*Default:Print This
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String PrintThisMenu() {
		return msg.getPlaceholderString("PrintThisMenu").apply();
	}

	/**
	*Print
	*Default:Print
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String PrintMenu() {
		return msg.getPlaceholderString("PrintMenu").apply();
	}

	/**
	*Close
	*Default:Cl&amp;ose
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String CloseMenu() {
		return msg.getPlaceholderString("CloseMenu").apply();
	}

	/**
	*Close All
	*Default:Close All
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String CloseAllMenu() {
		return msg.getPlaceholderString("CloseAllMenu").apply();
	}

	/**
	*Exit
	*Default:Exit
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String ExitMenu() {
		return msg.getPlaceholderString("ExitMenu").apply();
	}

	/**
	*Log Out
	*Default:Log Out
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String LogoutMenu() {
		return msg.getPlaceholderString("LogoutMenu").apply();
	}

	/**
	*Menu
	*Default:Menu
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String MenuMenu() {
		return msg.getPlaceholderString("MenuMenu").apply();
	}

	/**
	*Index
	*Default:Index
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String IndexMenu() {
		return msg.getPlaceholderString("IndexMenu").apply();
	}

	/**
	*New
	*Default:New {1} ...
	*Context:Generic New menu item
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'word'
	*}</pre>
	* Context:on 'NewMenu'
	*/
	public String NewMenu(final int Number, final String Word) {
		// Number goes to the lookup, not into the array, so it never appears as placeholder text;
		// Word is the only value. Inside this method the parameter Number hides java.lang.Number.
		return msg.getPlaceholderString("NewMenu", Number).apply(new String[]{Word});
	}

	/**
	*Delete
	*Default:Delete {1} ...
	*Context:Generic Delete menu item
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'word'
	*}</pre>
	* Context:on 'DeleteMenu'
	*/
	public String DeleteMenu(final int Number, final String Word) {
		// Same shape as NewMenu: the int selects through the lookup and Word is the single value.
		// This accessor differs from the no-argument DelMenu, which has its own key.
		return msg.getPlaceholderString("DeleteMenu", Number).apply(new String[]{Word});
	}

	/**
	*Add
	*Default:Add {1} ...
	*Context:Generic Add menu item
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'word'
	*}</pre>
	* Context:on 'AddMenu'
	*/
	public String AddMenu(final int Number, final String Word) {
		// Number goes to the lookup and Word fills the only placeholder, as in NewMenu.
		return msg.getPlaceholderString("AddMenu", Number).apply(new String[]{Word});
	}

	/**
	*Insert
	*Default:Insert {1} ...
	*Context:Generic Insert menu item
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'word'
	*}</pre>
	* Context:on 'InsertMenu'
	*/
	public String InsertMenu(final int Number, final String Word) {
		// Number goes to the lookup and Word fills the only placeholder, as in NewMenu.
		return msg.getPlaceholderString("InsertMenu", Number).apply(new String[]{Word});
	}

	/**
	*First
	*Default:First {1} ...
	*Context:Generic First menu item
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'word'
	*}</pre>
	* Context:on 'FirstMenu'
	*/
	public String FirstMenu(final int Number, final String Word) {
		// Number goes to the lookup and Word fills the only placeholder, as in NewMenu.
		return msg.getPlaceholderString("FirstMenu", Number).apply(new String[]{Word});
	}

	/**
	*Last
	*Default:Last {1} ...
	*Context:Generic Last menu item
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'word'
	*}</pre>
	* Context:on 'LastMenu'
	*/
	public String LastMenu(final int Number, final String Word) {
		// Number goes to the lookup and Word fills the only placeholder, as in NewMenu.
		return msg.getPlaceholderString("LastMenu", Number).apply(new String[]{Word});
	}

	/**
	*Next
	*Default:Next {1} ...
	*Context:Generic Next menu item
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'word'
	*}</pre>
	* Context:on 'NextMenu'
	*/
	public String NextMenu(final int Number, final String Word) {
		// Number goes to the lookup and Word fills the only placeholder, as in NewMenu.
		return msg.getPlaceholderString("NextMenu", Number).apply(new String[]{Word});
	}

	/**
	*Previous
	*Default:Previous {1} ...
	*Context:Generic Previous menu item
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'word'
	*}</pre>
	* Context:on 'PreviousMenu'
	*/
	public String PreviousMenu(final int Number, final String Word) {
		// Number goes to the lookup and Word fills the only placeholder, as in NewMenu.
		return msg.getPlaceholderString("PreviousMenu", Number).apply(new String[]{Word});
	}

	/**
	*Move Up
	*Default:Move Up {1} ...
	*Context:Generic Move Up Menu item
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'word'
	*}</pre>
	* Context:on 'MoveUpMenu'
	*/
	public String MoveUpMenu(final String Word) {
		// Unlike NewMenu this takes no int, which matches its unflagged registration. Word is the
		// single value.
		return msg.getPlaceholderString("MoveUpMenu").apply(new String[]{Word});
	}

	/**
	*Move Down
	*Default:Move Down {1} ...
	*Context:Generic Move Down Menu item
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'word'
	*}</pre>
	* Context:on 'MoveDownMenu'
	*/
	public String MoveDownMenu(final String Word) {
		// One value and no int, like MoveUpMenu.
		return msg.getPlaceholderString("MoveDownMenu").apply(new String[]{Word});
	}

	/**
	*Indent
	*Default:Indent {1} ...
	*Context:Generic Indent menu item
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'word'
	*}</pre>
	* Context:on 'IndentMenu'
	*/
	public String IndentMenu(final String Word) {
		// One value and no int, like MoveUpMenu.
		return msg.getPlaceholderString("IndentMenu").apply(new String[]{Word});
	}

	/**
	*Outdent
	*Default:Outdent {1} ...
	*Context:Generic Outdent menu item
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'word'
	*}</pre>
	* Context:on 'OutdentMenu'
	*/
	public String OutdentMenu(final String Word) {
		// One value and no int, like MoveUpMenu.
		return msg.getPlaceholderString("OutdentMenu").apply(new String[]{Word});
	}

	/**
	*Help
	*Default:Help
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String HelpMenu() {
		return msg.getPlaceholderString("HelpMenu").apply();
	}

	/**
	*Action
	*Default:Action
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String ActionMenu() {
		return msg.getPlaceholderString("ActionMenu").apply();
	}

	/**
	*Keys
	*Default:Keyboard Shortcuts
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String ShortcutDescMenu() {
		return msg.getPlaceholderString("ShortcutDescMenu").apply();
	}

	/**
	*About
	*Default:About
	*Context:Text that will occur as a menu item and same as AboutZalralix
	*Tags:
	*/
	public String AboutZalralixMenu() {
		return msg.getPlaceholderString("AboutZalralixMenu").apply();
	}

	/**
	*Window
	*Default:Window
	*Context:Menu item in the "Help" menu
	*Tags:
	*/
	public String WindowMenu() {
		return msg.getPlaceholderString("WindowMenu").apply();
	}

	/**
	*Window
	*Default:Show window
	*Context:Menu item in the "Help" menu
	*Tags:
	*/
	public String ShowWindowMenu() {
		return msg.getPlaceholderString("ShowWindowMenu").apply();
	}

	/**
	*Preferences
	*Default:Preferences
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String PrefMenu() {
		return msg.getPlaceholderString("PrefMenu").apply();
	}

	/**
	*Preferences
	*Default:Preferences...
	*Context:Text that will occur as a menu item in the "File" menu, also the name of the document used in "Preferences" dialog
	*Tags:
	*/
	public String PrefMenuItem() {
		return msg.getPlaceholderString("PrefMenuItem").apply();
	}

	/**
	*Save
	*Default:Save
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String SaveMenu() {
		return msg.getPlaceholderString("SaveMenu").apply();
	}

	/**
	*Revert
	*Default:Revert
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String RevertMenu() {
		return msg.getPlaceholderString("RevertMenu").apply();
	}

	/**
	*Refresh
	*Default:Refresh
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String RefreshMenu() {
		return msg.getPlaceholderString("RefreshMenu").apply();
	}

	/**
	*Offline
	*Default:Offline Work
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String OfflineMenu() {
		return msg.getPlaceholderString("OfflineMenu").apply();
	}

	/**
	*Sync
	*Default:Synchronize
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String SynchronizeMenu() {
		return msg.getPlaceholderString("SynchronizeMenu").apply();
	}

	/**
	*Sync
	*Default:Stop synchronizing
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String StopSynchronizeMenu() {
		return msg.getPlaceholderString("StopSynchronizeMenu").apply();
	}

	/**
	*Sync
	*Default:Skip synchronizing previously skipped records
	*Context:Text that will occur as a menu item
	*Tags:
	*/
	public String SkipSynchronizeMenu() {
		return msg.getPlaceholderString("SkipSynchronizeMenu").apply();
	}

	/**
	*Search
	*Default:Search
	*Context:Title of search header for search windows and dialogs
	*Tags:
	*/
	public String Search() {
		return msg.getPlaceholderString("Search").apply();
	}

	/**
	*Export
	*Default:Export Search Result...
	*Context:Menu entry for exporting the result from the serarch result pane
	*Tags:
	*/
	public String ExportSearchResult() {
		return msg.getPlaceholderString("ExportSearchResult").apply();
	}

	/**
	*Export
	*Default:Export Table...
	*Context:Menu entry for exporting a table
	*Tags:
	*/
	public String ExportTable() {
		return msg.getPlaceholderString("ExportTable").apply();
	}

	/**
	*Close All Window
	*Default:Close All Windows
	*Context:Menu entry closing all windows
	*Tags:
	*/
	public String CloseAllWindows() {
		return msg.getPlaceholderString("CloseAllWindows").apply();
	}

	/**
	*Close All Window
	*Default:Close All Windows and Tabs
	*Context:Menu entry closing all windows
	*Tags:
	*/
	public String CloseAllWindowsAndTabs() {
		return msg.getPlaceholderString("CloseAllWindowsAndTabs").apply();
	}

	/**
	* Open Dialog menu name
	*Default:Open Dialog
	*Context:menu
	*Tags:
	*/
	public String OpenDialogMenu() {
		return msg.getPlaceholderString("OpenDialogMenu").apply();
	}

	/**
	* Autopilot menu name
	*Default:Autopilot...
	*Context:menu
	*Tags:
	*/
	public String Autopilot() {
		return msg.getPlaceholderString("Autopilot").apply();
	}

	/**
	* View Menu
	*Default:View
	*Context:Menu caption
	*Tags:
	*/
	public String ViewMenu() {
		return msg.getPlaceholderString("ViewMenu").apply();
	}

	/**
	* Show/Hide Sumline Menu
	*Default:Show Sum Line
	*Context:Menu caption
	*Tags:
	*/
	public String ShowHideSumlineMenu() {
		return msg.getPlaceholderString("ShowHideSumlineMenu").apply();
	}

	/**
	* Settings Menu
	*Default:Settings
	*Context:Menu caption
	*Tags:
	*/
	public String SettingsMenu() {
		return msg.getPlaceholderString("SettingsMenu").apply();
	}

	/**
	* Analyze Menu
	*Default:Analyze
	*Context:Menu caption
	*Tags:
	*/
	public String AnalyzeMenu() {
		return msg.getPlaceholderString("AnalyzeMenu").apply();
	}

	/**
	* Expand All Menu
	*Default:Expand All
	*Context:Menu caption
	*Tags:
	*/
	public String ExpandAllMenu() {
		return msg.getPlaceholderString("ExpandAllMenu").apply();
	}

	/**
	* Expand Menu
	*Default:Expand to level {1}
	*Context:Menu caption
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'{level}'
	*}</pre>
	* Context:on 'ExpandToLevelMenu'
	*/
	public String ExpandToLevelMenu(final String level) {
		// The level arrives as a String and is placed in the array as is. Callers turn any numeric
		// level into text before calling.
		return msg.getPlaceholderString("ExpandToLevelMenu").apply(new String[]{level});
	}

	/**
	* Expand Menu
	*Default:Expand {1}
	*Context:Menu caption
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'{lable}'
	*}</pre>
	* Context:on 'ExpandMenu'
	*/
	public String ExpandMenu(final String label) {
		// One value, the label to expand.
		return msg.getPlaceholderString("ExpandMenu").apply(new String[]{label});
	}

	/**
	* Collpse Menu
	*Default:Collapse {1}
	*Context:Menu caption
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'{lable}'
	*}</pre>
	* Context:on 'CollapseMenu'
	*/
	public String CollapseMenu(final String label) {
		// One value, the label to collapse.
		return msg.getPlaceholderString("CollapseMenu").apply(new String[]{label});
	}

	/**
	*There is no default value for the field {1}!
	*Default:There is no default value for the field {1}!
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'{lable}'
	*}</pre>
	* Context:on 'MissingMandatoryEnum'
	*/
	public String MissingMandatoryEnum(final String lable) {
		// One value. The parameter keeps the spelling lable, as elsewhere in this class.
		return msg.getPlaceholderString("MissingMandatoryEnum").apply(new String[]{lable});
	}

	/**
	*Illegal value '{1}'
	*Default:Illegal value '{1}'
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'{value}'
	*}</pre>
	* Context:on 'IllegalValue'
	*/
	public String IllegalValue(final String value) {
		// One value, the rejected input, placed as given.
		return msg.getPlaceholderString("IllegalValue").apply(new String[]{value});
	}

	/**
	* Illegal Time Value
	*Default:Time value does not match the allowed time format(s)!
	*Context:Error message
	*Tags:
	*/
	public String IllegalTimeValue() {
		return msg.getPlaceholderString("IllegalTimeValue").apply();
	}

	/**
	* Illegal Amount Value
	*Default:Amount value does not match the allowed amount format!
	*Context:
	*Tags:
	*/
	public String IllegalAmountValue() {
		return msg.getPlaceholderString("IllegalAmountValue").apply();
	}

	/**
	* Illegal Real
	*Default:The value does not match a valid numeric value!
	*Context:Error message
	*Tags:
	*/
	public String IllegalRealValue() {
		return msg.getPlaceholderString("IllegalRealValue").apply();
	}

	/**
	* Illegal Real
	*Default:The value does not match the allowed time format!
	*Context:Error message
	*Tags:
	*/
	public String IllegalRealAsTimeValue() {
		return msg.getPlaceholderString("IllegalRealAsTimeValue").apply();
	}

	/**
	* Illegal Real
	*Default:The value does not match a valid numeric value or the allowed time format!
	*Context:Error message
	*Tags:
	*/
	public String IllegalRealAsTimeorRealValue() {
		return msg.getPlaceholderString("IllegalRealAsTimeorRealValue").apply();
	}

	/**
	*Date value is out of range {1}!
	*Default:Date value is out of range {1}!
	*Context:Error message about wrong date values
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Mas1'
	*}</pre>
	* Context:on 'IllegalDateValue'
	*/
	public String IllegalDateValue(final String System) {
		// One value. Inside this method the parameter named System hides java.lang.System, so a
		// System.out call here would not compile.
		return msg.getPlaceholderString("IllegalDateValue").apply(new String[]{System});
	}

	/**
	*Illegal Integer
	*Default:The value does not match the allowed integer format!
	*Context:Error message
	*Tags:
	*/
	public String IllegalIntegerValue() {
		return msg.getPlaceholderString("IllegalIntegerValue").apply();
	}

	/**
	* Too long string value
	*Default:Too long string value! {1} is larger than {2} characters
	*Context:Error message for too long string values
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Smily char'
	*}
	*Argument 1 : sv = {
	* Default:'1000'
	*}</pre>
	* Context:on 'TooLongStringValueCharacters'
	*/
	public String TooLongStringValueCharacters(final String Value, final String number) {
		// Two values in order: the offending value first, the character limit second, both already
		// as text.
		return msg.getPlaceholderString("TooLongStringValueCharacters").apply(new String[]{Value, number});
	}

	/**
	* Too long string value
	*Default:Too long string value! {1} is larger than {2} bytes
	*Context:Error message for too long string values
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Smily char'
	*}
	*Argument 1 : sv = {
	* Default:'1000'
	*}</pre>
	* Context:on 'TooLongStringValueBytes'
	*/
	public String TooLongStringValueBytes(final String current, final String maxBytes) {
		// Two values in order: current first, maxBytes second. This is the byte-limit counterpart
		// of TooLongStringValueCharacters, under its own key.
		return msg.getPlaceholderString("TooLongStringValueBytes").apply(new String[]{current, maxBytes});
	}

	/**
	*This is the first entry in {1}
	*Default:This is the first entry in {1}
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Table'
	*}</pre>
	* Context:on 'ThisIsFirst'
	*/
	public String ThisIsFirst(final int Type, final String Table) {
		// Type goes to the lookup and never into the text; Table is the single value.
		return msg.getPlaceholderString("ThisIsFirst", Type).apply(new String[]{Table});
	}

	/**
	*This is the last entry in {1}
	*Default:This is the last entry in {1}
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'wordsOf'
	*}</pre>
	* Context:on 'ThisIsLast'
	*/
	public String ThisIsLast(final int Type, final String wordsOf) {
		// Type goes to the lookup; wordsOf is the single value.
		return msg.getPlaceholderString("ThisIsLast", Type).apply(new String[]{wordsOf});
	}

	/**
	*This is the first entry in {1}
	*Default:This is the first entry in {1}
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'kindOf'
	*}</pre>
	* Context:on 'ThisIsFirstInSearchWindow'
	*/
	public String ThisIsFirstInSearchWindow(final int Type, final String kindOf) {
		// Type goes to the lookup; kindOf is the single value. This key is separate from
		// ThisIsFirst, so the search-window wording can differ.
		return msg.getPlaceholderString("ThisIsFirstInSearchWindow", Type).apply(new String[]{kindOf});
	}

	/**
	*This is the last entry in {1}
	*Default:This is the last entry in {1}
	*Context:error message related to field (item) definitions
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'kindOf'
	*}</pre>
	* Context:on 'ThisIsLastInSearchWindow'
	*/
	public String ThisIsLastInSearchWindow(final int Type, final String kindOf) {
		// Type goes to the lookup; kindOf is the single value.
		return msg.getPlaceholderString("ThisIsLastInSearchWindow", Type).apply(new String[]{kindOf});
	}

	/**
	*Cannot browse to record in {1}
	*Default:Cannot browse to record in {1}
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'kindOf'
	*}</pre>
	* Context:on 'CannotBrowseToRecordInSearchWindow'
	*/
	public String CannotBrowseToRecordInSearchWindow(final int Type, final String kindOf) {
		// Type goes to the lookup; kindOf is the single value.
		return msg.getPlaceholderString("CannotBrowseToRecordInSearchWindow", Type).apply(new String[]{kindOf});
	}

	/**
	*Cannot browse to another existing record in {1}. It may have been deleted by other user.
	*Default:Cannot browse to another existing record in {1}. It may have been deleted by other user.
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'kindOf'
	*}</pre>
	* Context:on 'CannotBrowseToRecordDueToNewState'
	*/
	public String CannotBrowseToRecordDueToNewState(final int Type, final String kindOf) {
		// Type goes to the lookup; kindOf is the single value.
		return msg.getPlaceholderString("CannotBrowseToRecordDueToNewState", Type).apply(new String[]{kindOf});
	}

	/**
	*Please correct highlighted fields before deleting the record.
	*Default:Please correct highlighted fields before deleting the record.
	*Context:Error message if the record cannot be deleted due to wrong input
	*Tags:
	*/
	public String FillOutField() {
		return msg.getPlaceholderString("FillOutField").apply();
	}

	/**
	*Another user has deleted this record.
	*Default:Another user has deleted this record.
	*Context:Informs that the record has been deleted by someone else.
	*Tags:
	*/
	public String DataDeletedByOtherUser() {
		return msg.getPlaceholderString("DataDeletedByOtherUser").apply();
	}

	/**
	*No entries exist. Set Filter to Off.
	*Default:No entries exist. Set Filter to Off.
	*Context:There are not entries that matches the filter applied, do you want to unset the filter?
	*Tags:
	*/
	public String NoEntriesExist() {
		return msg.getPlaceholderString("NoEntriesExist").apply();
	}

	/**
	*A temporary lock on the records for table {1} involving the record with id {2} has been lost.
	*Default:A temporary lock on the records for table {1} involving the record with id {2} has been lost.
	*Context:Text informing that a temporary lock on the records for a table has been lost.
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Order Line'
	*}
	*Argument 1 : sv = {
	* Default:'2000'
	*}</pre>
	* Context:on 'LockLostEtEk'
	*/
	public String LockLostEtEk(final String table, final String recordId) {
		// Two values, table first and recordId second. Use LockLostEt or LockLostEk when only one
		// of them is known, and LockLost when neither is.
		return msg.getPlaceholderString("LockLostEtEk").apply(new String[]{table, recordId});
	}

	/**
	*A temporary lock on the records for table {1} has been lost.
	*Default:A temporary lock on the records for table {1} has been lost.
	*Context:Text informing that a temporary lock on the records for a table has been lost.
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Order Line'
	*}</pre>
	* Context:on 'LockLostEt'
	*/
	public String LockLostEt(final String table) {
		// One value, the table, for when no record id is available.
		return msg.getPlaceholderString("LockLostEt").apply(new String[]{table});
	}

	/**
	*A temporary lock on the record with id {1} has been lost.
	*Default:A temporary lock on the record with id {1} has been lost.
	*Context:Text informing that a temporary lock on the records for a table has been lost.
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'2000'
	*}</pre>
	* Context:on 'LockLostEk'
	*/
	public String LockLostEk(final String recordId) {
		// One value, the record id, for when no table is available.
		return msg.getPlaceholderString("LockLostEk").apply(new String[]{recordId});
	}

	/**
	*A temporary lock on the record has been lost.
	*Default:A temporary lock on the record has been lost.
	*Context:Text informing that a temporary lock on the records for a table has been lost.
	*Tags:
	*/
	public String LockLost() {
		return msg.getPlaceholderString("LockLost").apply();
	}

	/**
	*Another user has inserted too many records
	*Default:Another user has inserted too many records
	*Context:
	*Tags:
	*/
	public String DialogRecordTableFull() {
		return msg.getPlaceholderString("DialogRecordTableFull").apply();
	}

	/**
	*The recently corrected data in the '{1}' card was deleted. A more recent version of the record was
	*Default:The recently corrected data in the '{1}' card was deleted. A more recent version of the record was found.
	*Context:A record has been changed by another user in the mean time.
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'lable'
	*}</pre>
	* Context:on 'DataChangedByOtherUser'
	*/
	public String DataChangedByOtherUser(final String lable) {
		// One value, the card label.
		return msg.getPlaceholderString("DataChangedByOtherUser").apply(new String[]{lable});
	}

	/**
	*{1} is in use by card named "{2}". The item is not updated in this card.
	*Default:{1} is in use by card named "{2}". The item is not updated in this card.
	*Context:Warning message explaining that the name of a table is used in another card and therefore not changed here.
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'qualifiedName'
	*}
	*Argument 1 : sv = {
	* Default:'lable'
	*}</pre>
	* Context:on 'IsInUseByCannotChange'
	*/
	public String IsInUseByCannotChange(final int Set, final String qualifiedName, final String lable) {
		// Set goes to the lookup. qualifiedName and lable follow as the first and second values.
		return msg.getPlaceholderString("IsInUseByCannotChange", Set).apply(new String[]{qualifiedName, lable});
	}

	/**
	*The combination of keys already exists.<br>Fill out the yellow fields with another key.
	*Default:The combination of keys already exists.<br>Fill out the yellow fields with another key.
	*Context:Dialog right click menu hint: new key
	*Tags:
	*/
	public String KeyExists() {
		return msg.getPlaceholderString("KeyExists").apply();
	}

	/**
	*You have chosen to delete {1} Do you want to continue?
	*Default:You have chosen to delete {1} Do you want to continue?
	*Context:Warning message, window asks user if deletion should be performed
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'OLDeleteRecs'
	*}</pre>
	* Context:on 'AcceptDelete'
	*/
	public String AcceptDelete(final String OLDeleteRecs) {
		// One value, passed under the parameter name OLDeleteRecs.
		return msg.getPlaceholderString("AcceptDelete").apply(new String[]{OLDeleteRecs});
	}

	/**
	*{1} Do you want to save your changes?
	*Default:{1} Do you want to save your changes?
	*Context:Window handling unsaved changes asks the user if he wants to save the changes
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'MessageForKeysCannotModified'
	*}</pre>
	* Context:on 'SaveChanges'
	*/
	public String SaveChanges(final String MessageForKeysCannotModified) {
		// One value that comes before the question in the default text.
		return msg.getPlaceholderString("SaveChanges").apply(new String[]{MessageForKeysCannotModified});
	}

	/**
	*{1} Do you want to save your current work before closing your connection to Zalralix?
	*Default:{1} Do you want to save your current work before closing your connection to Zalralix?
	*Context:Text on question if user wants to save changes before logging off
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'MessageForKeysCannotModified'
	*}</pre>
	* Context:on 'SavePrompt'
	*/
	public String SavePrompt(final String MessageForKeysCannotModified) {
		// One value, placed the same way as in SaveChanges but under its own key.
		return msg.getPlaceholderString("SavePrompt").apply(new String[]{MessageForKeysCannotModified});
	}

	/**
	*This operation requested by the {1} button in the Cockpit will be automatically performed in 1 second.
	*Default:This operation requested by the {1} button in the Cockpit will be automatically performed in 1 second.
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'operation'
	*}</pre>
	* Context:on 'AutoPerformIn1Second'
	*/
	public String AutoPerformIn1Second(final String operation) {
		// One value. The fixed one-second wording lives in this key, so there is no delay
		// argument.
		return msg.getPlaceholderString("AutoPerformIn1Second").apply(new String[]{operation});
	}

	/**
	*This operation requested by the {1} button in the Cockpit will be automatically performed in {2} second.
	*Default:This operation requested by the {1} button in the Cockpit will be automatically performed in {2} second.
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'operation'
	*}
	*Argument 1 : sv = {
	* Default:'delay in one digit'
	*}</pre>
	* Context:on 'AutoPerformInNSeconds'
	*/
	public String AutoPerformInNSeconds(final String operation, final String delay) {
		// Two values, operation first and delay second. The delay is passed as text.
		return msg.getPlaceholderString("AutoPerformInNSeconds").apply(new String[]{operation, delay});
	}

	/**
	* URL does not point at valid web location
	*Default:The web link is not valid!
	*Context:Error message if web link is not valid
	*Tags:
	*/
	public String IllegalURL() {
		return msg.getPlaceholderString("IllegalURL").apply();
	}

	/**
	* No communication error with context
	*Default:Communication error! {1}. Please notify system administrator.
	*Context:Error message if communication to server not working
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'contextDescription '
	*}</pre>
	* Context:on 'CommunicationError'
	*/
	public String CommunicationError(final String contextDescriptionReason) {
		// One value describing the context.
		return msg.getPlaceholderString("CommunicationError").apply(new String[]{contextDescriptionReason});
	}

	/**
	* Communication error
	*Default:{1} {2} is not installed on local machine! Please notify system administrator to install it to setup the help system.\\n
	*Context:Error message if communication to server not working
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'brand'
	*}
	*Argument 1 : sv = {
	* Default:'version '
	*}</pre>
	* Context:on 'HelpInstallationError'
	*/
	public String HelpInstallationError(final String brand, final String version) {
		// Two values in order: brand, then version.
		return msg.getPlaceholderString("HelpInstallationError").apply(new String[]{brand, version});
	}

	/**
	*Zalralix is busy closing the cards that will be automatically closed in {1} second. Do you want to continue?
	*Default:Zalralix is busy closing the cards that will be automatically closed in {1} second. Do you want to continue?
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'timeTillAutoCloseInR1S'
	*}</pre>
	* Context:on 'ContinueClosing'
	*/
	public String ContinueClosing(final String timeTillAutoCloseInR1S) {
		// One value, the remaining time already as text.
		return msg.getPlaceholderString("ContinueClosing").apply(new String[]{timeTillAutoCloseInR1S});
	}

	/**
	*Internal error has occurred!
	*Default:Internal error has occurred!
	*Context:
	*Tags:
	*/
	public String InternalError() {
		return msg.getPlaceholderString("InternalError").apply();
	}

	/**
	*Unexpected exception occured.
	*Default:Unexpected exception occured.
	*Context:Message shown in window in case of programming error
	*Tags:
	*/
	public String UnexpectedError() {
		return msg.getPlaceholderString("UnexpectedError").apply();
	}

	/**
	* DialogNotAccessible
	*Default:Could not successfully make contact with the dialog number {1}.
	*Context:warning
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'dialogNumber'
	*}</pre>
	* Context:on 'DialogNotAccessible'
	*/
	public String DialogNotAccessible(final String dialogNumber) {
		// One value. The dialog number is passed as a string.
		return msg.getPlaceholderString("DialogNotAccessible").apply(new String[]{dialogNumber});
	}

	/**
	*Do you want to exit Zalralix?
	*Default:Do you want to exit Zalralix?
	*Context:Yes/No question on message that is shown when closing main window
	*Tags:
	*/
	public String ExitZalralix() {
		return msg.getPlaceholderString("ExitZalralix").apply();
	}

	/**
	*The server address '{1}' is not valid.
	*Default:A mandatory parameter called {1} missing in XXX.config XML file.
	*Context:Error message
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Server property '
	*}</pre>
	* Context:on 'MissingConfiguration'
	*/
	public String MissingConfiguration(final String ServerProperty) {
		// One value, the name of the missing setting.
		return msg.getPlaceholderString("MissingConfiguration").apply(new String[]{ServerProperty});
	}

	/**
	*Invalid configuration: {1}="{2}"
	*Default:The address "{2}" given for the {1} key in the configuration file is not a valid model value
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'keyModelValue'
	*}
	*Argument 1 : sv = {
	* Default:'invalidValue'
	*}</pre>
	* Context:on 'InvalidConfiguration'
	*/
	public String InvalidConfiguration(final String keyModelValue, final String invalidValue) {
		// Two values in order: the key first, then the rejected value.
		return msg.getPlaceholderString("InvalidConfiguration").apply(new String[]{keyModelValue, invalidValue});
	}

	/**
	* Cannot get credentials for single Single Sign On
	*Default:Unable to enter Zalralix session, possibly due to server errors. {1} Try again later.
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'reason'
	*}</pre>
	* Context:on 'SSOFailed'
	*/
	public String SSOFailed(final String reason) {
		// One value, the reason text.
		return msg.getPlaceholderString("SSOFailed").apply(new String[]{reason});
	}

	/**
	*Operations toward the server cannot be performed due to communication errors.
	*Default:Operations toward the server cannot be performed due to communication errors.
	*Context:Error message shown to client if Zalralix Web Server is not connected
	*Tags:
	*/
	public String NetworkError() {
		return msg.getPlaceholderString("NetworkError").apply();
	}

	/**
	*Operations toward the server cannot be performed. Please check your internet connection and try again.
	*Default:Operations toward the server cannot be performed. Please check your internet connection and try again.
	*Context:Error message shown to client if client cannot find Lokator
	*Tags:
	*/
	public String NetworkErrorUserSettings() {
		return msg.getPlaceholderString("NetworkErrorUserSettings").apply();
	}

	/**
	*Zalralix may be having server errors.
	*Default:Zalralix may be having server errors.
	*Context:Error message shown to client if Zalralix Web Server is not running
	*Tags:
	*/
	public String ServerErrors() {
		return msg.getPlaceholderString("ServerErrors").apply();
	}

	/**
	*Zalralix may be overloaded due to many users
	*Default:Zalralix may be overloaded due to many users
	*Context:Error message
	*Tags:
	*/
	public String ServerOverload() {
		return msg.getPlaceholderString("ServerOverload").apply();
	}

	/**
	*Sorry, the requested file could not be found
	*Default:Sorry, the requested file could not be found
	*Context:Error message if file was not found
	*Tags:
	*/
	public String FileNotFound() {
		return msg.getPlaceholderString("FileNotFound").apply();
	}

	/**
	*This is not a valid file.
	*Default:This is not a valid file.
	*Context:Error message
	*Tags:
	*/
	public String RGLFileNotValid() {
		return msg.getPlaceholderString("RGLFileNotValid").apply();
	}

	/**
	*This is not a valid file.
	*Default:This is not a valid file.
	*Context:Error message
	*Tags:
	*/
	public String MSLFileNotValid() {
		return msg.getPlaceholderString("MSLFileNotValid").apply();
	}

	/**
	*The key "{1}" is unknown
	*Default:The key "{1}" is unknown
	*Context:Error message
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'keyValue'
	*}</pre>
	* Context:on 'AutomaticNavigationAlert0'
	*/
	public String AutomaticNavigationAlert0(final String keyValue) {
		// One value, the key.
		return msg.getPlaceholderString("AutomaticNavigationAlert0").apply(new String[]{keyValue});
	}

	/**
	*The key value pair "{1}" and "{2}" is unknown
	*Default:The key value pair "{1}" and "{2}" is unknown
	*Context:Error message
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'keyName'
	*}</pre>
	* Context:on 'AutomaticNavigationAlert1'
	*/
	public String AutomaticNavigationAlert1(final String keyName) {
		// One value, keyName, is the only element passed.
		return msg.getPlaceholderString("AutomaticNavigationAlert1").apply(new String[]{keyName});
	}

	/**
	*Unsupported character encoding: {1}
	*Default:Unsupported character encoding: {1}
	*Context:Warning message
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Set'
	*}</pre>
	* Context:on 'EncodingNotSupportedText0'
	*/
	public String EncodingNotSupportedText0(final String charset) {
		// One value, the charset name.
		return msg.getPlaceholderString("EncodingNotSupportedText0").apply(new String[]{charset});
	}

	/**
	*Unsupported character encoding: "{1}".<br>Instead "{2}" will be used. This influences how fields are filled with data when using text input method.
	*Default:Unsupported character encoding: "{1}".<br>Instead "{2}" will be used. This influences how fields are filled with data when using text input method.
	*Context:Warning message
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Set'
	*}
	*Argument 1 : sv = {
	* Default:'log'
	*}</pre>
	* Context:on 'EncodingNotSupportedText1'
	*/
	public String EncodingNotSupportedText1(final String charset, final String instead) {
		// Two values in order: the unsupported charset, then the one used instead.
		return msg.getPlaceholderString("EncodingNotSupportedText1").apply(new String[]{charset, instead});
	}

	/**
	*Unsupported character encoding: "{1}".<br>Instead "{2}" or "{3}" will be used. This influences how fields are filled with data when using text input method.
	*Default:Unsupported character encoding: "{1}".<br>Instead "{2}" or "{3}" will be used. This influences how fields are filled with data when using text input method.
	*Context:Warning message
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Attribute '
	*}
	*Argument 1 : sv = {
	* Default:'UTF-8'
	*}
	*Argument 2 : sv = {
	* Default:'ZalralixEncoding'
	*}</pre>
	* Context:on 'EncodingNotSupportedText2'
	*/
	public String EncodingNotSupportedText2(final String attribute, final String utf8, final String zalralixEncoding) {
		// Three values in order: attribute, utf8, zalralixEncoding.
		return msg.getPlaceholderString("EncodingNotSupportedText2").apply(new String[]{attribute, utf8, zalralixEncoding});
	}

	/**
	*Unsupported character encoding: "{1}".<br>Import and export of text files is not supported
	*Default:Unsupported character encoding: "{1}".<br>Import and export of text files is not supported
	*Context:Warning message
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Attribute '
	*}</pre>
	* Context:on 'EncodingNotSupportedFile'
	*/
	public String EncodingNotSupportedFile(final String attribute) {
		// One value, the attribute.
		return msg.getPlaceholderString("EncodingNotSupportedFile").apply(new String[]{attribute});
	}

	/**
	*There are some errors in the screen layouts (MSL files). Maybe your system is not yet installed. Contac
	*Default:There are some errors in the screen layouts (MSL files). Maybe your system is not yet installed. Contact Zalralix Support.
	*Context:Error message
	*Tags:
	*/
	public String ScreenLayoutErrors() {
		return msg.getPlaceholderString("ScreenLayoutErrors").apply();
	}

	/**
	*Application data has been changed by another user.<br>Some dialogs will be refreshed to hold the new d
	*Default:Application data has been changed by another user.<br>Some dialogs will be refreshed to hold the new data.
	*Context:Text on window that will inform the user that data has been changed by another user. Text explaining that some data will be refreshed is shown just below this sentence.
	*Tags:
	*/
	public String RefreshingDialogsAfterErrors() {
		return msg.getPlaceholderString("RefreshingDialogsAfterErrors").apply();
	}

	/**
	*Application data has been changed by another user.<br>The dialog "{1}" will be refreshed to hold the n
	*Default:Application data has been changed by another user.<br>The dialog "{1}" will be refreshed to hold the new data.
	*Context:Text on window that will inform the user of that the dialog named in the text field belows will be refreshed
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'dialogLabel'
	*}</pre>
	* Context:on 'RefreshingDialogAfterErrors'
	*/
	public String RefreshingDialogAfterErrors(final String dialogLabel) {
		// One value, the dialog label. RefreshingDialogsAfterErrors is the form without a name.
		return msg.getPlaceholderString("RefreshingDialogAfterErrors").apply(new String[]{dialogLabel});
	}

	/**
	*The Zalralix Web Client needs Window Server to run.<br>Contact Zalralix representative to download Mico
	*Default:The Zalralix Web Client needs Window Server to run.<br>Contact Zalralix representative to download Microsoft Remote Desktop Web Connection.
	*Context:Text that will appear at start of window stating that JREMoteClient or JREMoteAdmin cannot be launched because loch locator not up and running
	*Tags:
	*/
	public String JavaWindowsNotAvailable() {
		return msg.getPlaceholderString("JavaWindowsNotAvailable").apply();
	}

	/**
	*To run the Standard or Professional version of Zalralix you must have purchased a valid license. If you
	*Default:To run the Standard or Professional version of Zalralix you must have purchased a valid license. If you want to purchase a Standard or Professional version, please contact<br>a Zalralix representative.
	*Context:Text inserted after link in Registration dialog
	*Tags:
	*/
	public String RegistrationText() {
		return msg.getPlaceholderString("RegistrationText").apply();
	}

	/**
	*Opening windows
	*Default:Opening windows
	*Context:Dialog title text shown when opening windows after login or when user select "open all windows" option
	*Tags:
	*/
	public String OpeningWindows() {
		return msg.getPlaceholderString("OpeningWindows").apply();
	}

	/**
	*{1} using identifier {2} in tab {3}
	*Default:{1} using identifier {2} in tab {3}
	*Context:Item for list shown in dialog when entire tab is opened. Example: "Order using identifier 123 in tab 1"
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'displayName'
	*}
	*Argument 1 : sv = {
	* Default:'identifier'
	*}
	*Argument 2 : sv = {
	* Default:'identifier'
	*}</pre>
	* Context:on 'OpeningWindowListItem'
	*/
	public String OpeningWindowListItem(final String displayName, final String identifier, final String identifier_1) {
		// Three values in order: displayName, identifier, identifier_1. The two identifiers share
		// a name apart from the suffix, so keep their order when editing.
		return msg.getPlaceholderString("OpeningWindowListItem").apply(new String[]{displayName, identifier, identifier_1});
	}

	/**
	*Unable to open window '{1}' with identifier '{2}'.
	*Default:Unable to open window '{1}' with identifier '{2}'.
	*Context:Text inserted in dialog for opening windows if server fails to open a window.
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'cardLabel'
	*}
	*Argument 1 : sv = {
	* Default:'keyValue'
	*}</pre>
	* Context:on 'CouldNotOpenWindow'
	*/
	public String CouldNotOpenWindow(final String cardLabel, final String keyValue) {
		// Two values in order: cardLabel, then keyValue.
		return msg.getPlaceholderString("CouldNotOpenWindow").apply(new String[]{cardLabel, keyValue});
	}

	/**
	*About {1}
	*Default:About {1}
	*Context:Tittle for "About Zalralix" dialog. {1} will be a product name.
	*Tags:
	*/
	public String AboutZalralix() {
		return msg.getPlaceholderString("AboutZalralix").apply();
	}

	/**
	*Zalralix
	*Default:Zalralix
	*Context:The default product name shown in the "About Zalralix" dialog. After the product specialization rollout, this text will be replaced by the product name string in Parameters.xml
	*Tags:
	*/
	public String ZalralixProductName() {
		return msg.getPlaceholderString("ZalralixProductName").apply();
	}

	/**
	*Version: 
	*Default:Version: 
	*Context:Shown in the "About Zalralix" to shown version number of Zalralix
	*Tags:
	*/
	public String Version() {
		return msg.getPlaceholderString("Version").apply();
	}

	/**
	*Preferences
	*Default:Preferences
	*Context:Title in the preferences dialog seen when selecting the menu item "Preferences" in the file menu
	*Tags:
	*/
	public String PrefIsland() {
		return msg.getPlaceholderString("PrefIsland").apply();
	}

	/**
	*Date format
	*Default:Date format
	*Context:one of the items in the Appearance section of the Preferences dialog seen when selecting the menu item "Preferences" in the file menu
	*Tags:
	*/
	public String DateFormat() {
		return msg.getPlaceholderString("DateFormat").apply();
	}

	/**
	*Time format
	*Default:Time format
	*Context:one of the items in the Appearance section of the Preferences dialog seen when selecting the menu item "Preferences" in the file menu
	*Tags:
	*/
	public String TimeFormat() {
		return msg.getPlaceholderString("TimeFormat").apply();
	}

	/**
	*Decimals
	*Default:Decimals
	*Context:one of the items in the Appearance section of the Preferences dialog seen when selecting the menu item "Preferences" in the file menu
	*Tags:
	*/
	public String NoOfDecimals() {
		return msg.getPlaceholderString("NoOfDecimals").apply();
	}

	/**
	*Decimal separator
	*Default:Decimal separator
	*Context:one of the items in the Appearance section of the Preferences dialog seen when selecting the menu item "Preferences" in the file menu
	*Tags:
	*/
	public String DecimalSeparator() {
		return msg.getPlaceholderString("DecimalSeparator").apply();
	}

	/**
	*Grouping separator
	*Default:Grouping separator
	*Context:one of the items in the Appearance section of the Preferences dialog seen when selecting the menu item "Preferences" in the file menu
	*Tags:
	*/
	public String DigitGroupingSeparator() {
		return msg.getPlaceholderString("DigitGroupingSeparator").apply();
	}

	/**
	*Proceed to next field when you enter the last character
	*Default:Proceed to next field when you enter the last character
	*Context:one of the items in the Appearance section of the Preferences dialog seen when selecting the menu item "Preferences" in the file menu
	*Tags:
	*/
	public String GotoNewLine() {
		return msg.getPlaceholderString("GotoNewLine").apply();
	}

	/**
	*Number of records
	*Default:Number of records
	*Context:one of the items in the General section of the Preferences dialog seen when selecting the menu item "Preferences" in the file menu
	*Tags:
	*/
	public String NoOfRecordsPerSearch() {
		return msg.getPlaceholderString("NoOfRecordsPerSearch").apply();
	}

	/**
	* Warning text in Preferences
	*Default:The date format does not match the allowed date formats
	*Context:Error message
	*Tags:
	*/
	public String IllegalDateFormat() {
		return msg.getPlaceholderString("IllegalDateFormat").apply();
	}

	/**
	* Warning text in Preferences
	*Default:The time format does not match the allowed time formats
	*Context:Error message
	*Tags:
	*/
	public String IllegalTimeFormat() {
		return msg.getPlaceholderString("IllegalTimeFormat").apply();
	}

	/**
	* Warning text in Preferences
	*Default:The no of records does not match the allowed amount
	*Context:Error message
	*Tags:
	*/
	public String IllegalNoOfRecordsPerSearch() {
		return msg.getPlaceholderString("IllegalNoOfRecordsPerSearch").apply();
	}

	/**
	* Warning text in Preferences
	*Default:The no of decimals does not match the allowed amount
	*Context:Error message
	*Tags:
	*/
	public String IllegalNoOfDecimals() {
		return msg.getPlaceholderString("IllegalNoOfDecimals").apply();
	}

	/**
	* Warning text in Preferences
	*Default:Extended ASCII and Unicode symbols are not allowed for the decimal and grouping separators
	*Context:Error message
	*Tags:
	*/
	public String IllegalSeparatorSymbol() {
		return msg.getPlaceholderString("IllegalSeparatorSymbol").apply();
	}

	/**
	* Warning text in Preferences
	*Default:Same symbol cannot be used in both decimal separator and grouping separator field
	*Context:Error message
	*Tags:
	*/
	public String SameDecimalAndDigitGroupingSymbol() {
		return msg.getPlaceholderString("SameDecimalAndDigitGroupingSymbol").apply();
	}

	/**
	* Server ping
	*Default:Ping server
	*Context:Button in the preferences dialog seen when selecting the menu item "Preferences" in the file menu
	*Tags:
	*/
	public String PingServer() {
		return msg.getPlaceholderString("PingServer").apply();
	}

	/**
	* Negative format
	*Default:Negative format
	*Context:Text above a set of radio buttons within appereance section of the Preferences dialog seen in Zalralix File preferences dialog
	*Tags:
	*/
	public String NegNumFormat() {
		return msg.getPlaceholderString("NegNumFormat").apply();
	}

	/**
	* Default 
	*Default:Default
	*Context:Text shown instead of a value if default value is not valid
	*Tags:
	*/
	public String Default() {
		return msg.getPlaceholderString("Default").apply();
	}

	/**
	* Preference option
	*Default:Server-side
	*Context:Option in the combo box seen in Zalralix File preferences dialog to choose that the window will be reopened when the possibility is given for the window
	*Tags:
	*/
	public String ReopenWindowsAutomatically() {
		return msg.getPlaceholderString("ReopenWindowsAutomatically").apply();
	}

	/**
	* Preference option
	*Default:Client-side
	*Context:Option in the combo box seen in Zalralix File preferences dialog to choose that the window will be reopened only if the window has been closed in the client.
	*Tags:
	*/
	public String OpenWindowsSeparately() {
		return msg.getPlaceholderString("OpenWindowsSeparately").apply();
	}

	/**
	* Preference option
	*Default:Create tab-separated file from reports
	*Context:Option on where the set of radiobuttons within appereance section of the Preferences dialog seen in Zalralix File preferences dialog
	*Tags:
	*/
	public String CreateTabSeparatedFileFromReports() {
		return msg.getPlaceholderString("CreateTabSeparatedFileFromReports").apply();
	}

	/**
	* Preference option
	*Default:Use client line breaks
	*Context:Option on where the set of radiobuttons within appereance section of the Preferences dialog seen in Zalralix File preferences dialog
	*Tags:
	*/
	public String UseClientLineBreaks() {
		return msg.getPlaceholderString("UseClientLineBreaks").apply();
	}

	/**
	* Preference label
	*Default:After successful search
	*Context:Text labeling the combo box shown to the left of the combo box
	*Tags:
	*/
	public String AfterSearchWithOneResult() {
		return msg.getPlaceholderString("AfterSearchWithOneResult").apply();
	}

	/**
	* Preference combo box item
	*Default:No Navigation
	*Context:in the combo box shown will display the search result
	*Tags:
	*/
	public String AfterSearchWithOneResultNoNavigation() {
		return msg.getPlaceholderString("AfterSearchWithOneResultNoNavigation").apply();
	}

	/**
	* Preference combo box item
	*Default:Navigation
	*Context:in the combo box shown will not display the search result
	*Tags:
	*/
	public String AfterSearchWithOneResultNavigation() {
		return msg.getPlaceholderString("AfterSearchWithOneResultNavigation").apply();
	}

	/**
	* Preference combo box item
	*Default:Navigation and close
	*Context:in the combo box. The window will close and not display the search result
	*Tags:
	*/
	public String AfterSearchWithOneResultNavigationAndClose() {
		return msg.getPlaceholderString("AfterSearchWithOneResultNavigationAndClose").apply();
	}

	/**
	* Preference label
	*Default:Show pictures
	*Context:Text labeling the checkbox within preference island
	*Tags:
	*/
	public String ShowPictures() {
		return msg.getPlaceholderString("ShowPictures").apply();
	}

	/**
	* Preference lable
	*Default:Real as Time cutover (h)
	*Context:Text labeling the field on the preferences page shown when selecting the menu item "Preferences" in the file menu
	*Tags:
	*/
	public String RealAsTimeCutover() {
		return msg.getPlaceholderString("RealAsTimeCutover").apply();
	}

	/**
	* Preference lable
	*Default:Start at Windows login
	*Context:Text labeling the field on the preferences page shown when selecting the menu item "Preferences" in the file menu
	*Tags:
	*/
	public String StartAtLoginWindows() {
		return msg.getPlaceholderString("StartAtLoginWindows").apply();
	}

	/**
	* Preference lable
	*Default:Start at OS X log&amp;‌​in
	*Context:Text labeling the field on the preferences page shown when selecting the menu item "Preferences" in the file menu for MacOS
	*Tags:
	*/
	public String StartAtLoginMac() {
		return msg.getPlaceholderString("StartAtLoginMac").apply();
	}

	/**
	* Preference lable
	*Default:Start at login
	*Context:Text labeling the field on the preferences page shown when selecting the menu item "Preferences" in the file menu
	*Tags:
	*/
	public String StartAtLogin() {
		return msg.getPlaceholderString("StartAtLogin").apply();
	}

	/**
	* Preference lable
	*Default:Use dialog cache
	*Context:Text labeling the checkbox shown in the preferences page labeled "General"
	*Tags:
	*/
	public String UseDialogCache() {
		return msg.getPlaceholderString("UseDialogCache").apply();
	}

	/**
	* Preference lable
	*Default:No of minutes to use cache
	*Context:Text labeling the textfield shown in the preferences page labeled "General"
	*Tags:
	*/
	public String NoOfMinutesToUseCache() {
		return msg.getPlaceholderString("NoOfMinutesToUseCache").apply();
	}

	/**
	* Preference lable
	*Default:No of days to keep cache
	*Context:Text labeling the textfield shown in the preferences page labeled "General"
	*Tags:
	*/
	public String NoOfDaysToKeepCache() {
		return msg.getPlaceholderString("NoOfDaysToKeepCache").apply();
	}

	/**
	* Preference lable
	*Default:Clear dialog cache
	*Context:Text on a button the preferences page labeled "General"
	*Tags:
	*/
	public String ClearDialogCache() {
		return msg.getPlaceholderString("ClearDialogCache").apply();
	}

	/**
	* Preference lable
	*Default:Use Ok as default button in warning dialogs
	*Context:Text labeling the checkbox in the preferences dialog seen selecting the menu item Preferences in File menu
	*Tags:
	*/
	public String UseOKAsDefaultInWarnings() {
		return msg.getPlaceholderString("UseOKAsDefaultInWarnings").apply();
	}

	/**
	*Yes
	*Default:Yes
	*Context:Ok button in dialog box asking user to perform task
	*Tags:
	*/
	public String YesAndTrueText() {
		return msg.getPlaceholderString("YesAndTrueText").apply();
	}

	/**
	*No
	*Default:No
	*Context:Button inteded for negative answer in dialog box
	*Tags:
	*/
	public String NoAndFalseText() {
		return msg.getPlaceholderString("NoAndFalseText").apply();
	}

	/**
	*Cancel
	*Default:Cancel
	*Context:Cancel button in dialog box
	*Tags:
	*/
	public String CancelButton() {
		return msg.getPlaceholderString("CancelButton").apply();
	}

	/**
	*OK
	*Default:OK
	*Context:Button intended to perform task in dialog box
	*Tags:
	*/
	public String OKButton() {
		return msg.getPlaceholderString("OKButton").apply();
	}

	/**
	*Close
	*Default:Close
	*Context:Button intended to close dialog
	*Tags:
	*/
	public String CloseButton() {
		return msg.getPlaceholderString("CloseButton").apply();
	}

	/**
	*Apply
	*Default:Apply
	*Context:Button intended to apply task
	*Tags:
	*/
	public String ApplyButton() {
		return msg.getPlaceholderString("ApplyButton").apply();
	}

	/**
	*Reset
	*Default:Reset
	*Context:Button intended to reset dialog
	*Tags:
	*/
	public String ResetButton() {
		return msg.getPlaceholderString("ResetButton").apply();
	}

	/**
	*Stop
	*Default:Stop
	*Context:Button intended to stop operation
	*Tags:
	*/
	public String StopButton() {
		return msg.getPlaceholderString("StopButton").apply();
	}

	/**
	*Licenses
	*Default:Licenses
	*Context:Button for registration license. Opens a window that guides you through license entering
	*Tags:
	*/
	public String LicensesButton() {
		return msg.getPlaceholderString("LicensesButton").apply();
	}

	/**
	* Perform Search Button
	*Default:Perform Search
	*Context:Search mode label
	*Tags:
	*/
	public String PerformSearch() {
		return msg.getPlaceholderString("PerformSearch").apply();
	}

	/**
	* More Search Button
	*Default:More Search...
	*Context:Switches to Advanced (multiple criterion) Search mode for a field
	*Tags:
	*/
	public String MoreSearch() {
		return msg.getPlaceholderString("MoreSearch").apply();
	}

	/**
	* Simple Search And Result
	*Default:Simple Search And Result
	*Context:Search mode label to switch menu item
	*Tags:
	*/
	public String SimpleSearchAndResult() {
		return msg.getPlaceholderString("SimpleSearchAndResult").apply();
	}

	/**
	* Advanced Search
	*Default:Advanced Search...
	*Context:Switches to Advanced (multiple criterion) Search mode for a field
	*Tags:
	*/
	public String AdvancedSearch() {
		return msg.getPlaceholderString("AdvancedSearch").apply();
	}

	/**
	* Field column
	*Default:Field
	*Context:Title of a column in search table
	*Tags:
	*/
	public String SearchFieldColumnTitle() {
		return msg.getPlaceholderString("SearchFieldColumnTitle").apply();
	}

	/**
	* Criterion Column Title
	*Default:Criterion
	*Context:Name of column showing criteria for a filed in search pane
	*Tags:
	*/
	public String FirstCriterionColumnTitle() {
		return msg.getPlaceholderString("FirstCriterionColumnTitle").apply();
	}

	/**
	*And
	*Default:And
	*Context:Column title used when advanced search (advanced filter) is specified
	*Tags:
	*/
	public String OtherCriterionColumnTitle() {
		return msg.getPlaceholderString("OtherCriterionColumnTitle").apply();
	}

	/**
	* Change Search Field Warning
	*Default:Are you sure that you want to change the search field?
	*Context:Question if user want to remove filter and set new criteria on a field
	*Tags:
	*/
	public String ChangeSearchFieldWarning() {
		return msg.getPlaceholderString("ChangeSearchFieldWarning").apply();
	}

	/**
	* Add Value As Criteria
	*Default:Add Value As Criteria
	*Context:Right clicking on value in table in tab, text that appear in menu
	*Tags:
	*/
	public String AddValueAsCriterion() {
		return msg.getPlaceholderString("AddValueAsCriterion").apply();
	}

	/**
	* Add Criteria for Column
	*Default:Add Criteria for Column
	*Context:Right clicking on value in table in tab, text that appear in menu
	*Tags:
	*/
	public String AddCriterionForField() {
		return msg.getPlaceholderString("AddCriterionForField").apply();
	}

	/**
	* Column Selection...
	*Default:Column Selection...
	*Context:Open a dialog to modify selected columns
	*Tags:
	*/
	public String ColumnSelectionDots() {
		return msg.getPlaceholderString("ColumnSelectionDots").apply();
	}

	/**
	* Column Selection
	*Default:Column Selection
	*Context:Appear in dialog opened when looking for columns in the search pane of a tab
	*Tags:
	*/
	public String ColumnSelection() {
		return msg.getPlaceholderString("ColumnSelection").apply();
	}

	/**
	* Hided Columns
	*Default:Hided Columns
	*Context:Label in window to select visible columns
	*Tags:
	*/
	public String HiddenColumns() {
		return msg.getPlaceholderString("HiddenColumns").apply();
	}

	/**
	* Visible Columns
	*Default:Visible Columns
	*Context:Label in window to select visible columns
	*Tags:
	*/
	public String VisibleColumns() {
		return msg.getPlaceholderString("VisibleColumns").apply();
	}

	/**
	* Show All
	*Default:Show All
	*Context:Label on button
	*Tags:
	*/
	public String ShowAll() {
		return msg.getPlaceholderString("ShowAll").apply();
	}

	/**
	* Clear Search Criteria
	*Default:Clear Search Criteria
	*Context:Context menu item
	*Tags:
	*/
	public String ClearSearchCriteria() {
		return msg.getPlaceholderString("ClearSearchCriteria").apply();
	}

	/**
	* Clear Search Result
	*Default:Clear Search Result
	*Context:Context menu item
	*Tags:
	*/
	public String ClearSearchResult() {
		return msg.getPlaceholderString("ClearSearchResult").apply();
	}

	/**
	*Remove Filter
	*Default:Remove Filter
	*Context:Context menu in search body item
	*Tags:
	*/
	public String RemoveFilter() {
		return msg.getPlaceholderString("RemoveFilter").apply();
	}

	/**
	*Close Search Pane
	*Default:Close Search Pane
	*Context:Context menu in search body item
	*Tags:
	*/
	public String CloseSearchPane() {
		return msg.getPlaceholderString("CloseSearchPane").apply();
	}

	/**
	*Close Search Window
	*Default:Close Search Window
	*Context:Context menu in search body item
	*Tags:
	*/
	public String CloseSearchWindow() {
		return msg.getPlaceholderString("CloseSearchWindow").apply();
	}

	/**
	* Ascending sort
	*Default:Ascending
	*Context:Context menu item label.
	*Tags:
	*/
	public String AscendingSort() {
		return msg.getPlaceholderString("AscendingSort").apply();
	}

	/**
	* Descending sort
	*Default:Descending
	*Context:Context menu item label.
	*Tags:
	*/
	public String DescendingSort() {
		return msg.getPlaceholderString("DescendingSort").apply();
	}

	/**
	* Filter
	*Default:Filter
	*Context:Context menu item label.
	*Tags:
	*/
	public String Filter() {
		return msg.getPlaceholderString("Filter").apply();
	}

	/**
	* Text on button to remove search filter
	*Default:Turn off filter
	*Context:Label on button inside window asking user to enter new search criteria since old in ineffective
	*Tags:
	*/
	public String TurnOffFilter() {
		return msg.getPlaceholderString("TurnOffFilter").apply();
	}

	/**
	* No Value
	*Default:No value
	*Context:Table content when no value
	*Tags:
	*/
	public String NoValue() {
		return msg.getPlaceholderString("NoValue").apply();
	}

	/**
	*Loading...
	*Default:Loading...
	*Context:Temporary value displayed in cockpit when a dialog is opened
	*Tags:
	*/
	public String Loading() {
		return msg.getPlaceholderString("Loading").apply();
	}

	/**
	*Downloading {1}...
	*Default:Downloading {1}...
	*Context:Downloading content from server
	*Tags:
	*/
	public String Download(final String Property) {
		// One value, passed under the parameter name Property.
		return msg.getPlaceholderString("Download").apply(new String[]{Property});
	}

	/**
	*Intl String
	*Default:This is an interational string
	*Context:String test used for localization testing
	*Tags:
	*/
	public String INTLString() {
		return msg.getPlaceholderString("INTLString").apply();
	}

	/**
	* Login: Label
	*Default:Username:
	*Context:Label within Username field
	*Tags:
	*/
	public String LoginUserNameLabel() {
		return msg.getPlaceholderString("LoginUserNameLabel").apply();
	}

	/**
	* Login: Label
	*Default:Password:
	*Context:Label within Password field
	*Tags:
	*/
	public String LoginPasswordLabel() {
		return msg.getPlaceholderString("LoginPasswordLabel").apply();
	}

	/**
	* Login: Label
	*Default:You have already logged in to Maconimy. Do you want to login again with different credentials?
	*Context:Label of window that should popup if you are loged in twice, use PLACEHOLDER if character is important
	*Tags:
	*/
	public String LoggedInAlready() {
		return msg.getPlaceholderString("LoggedInAlready").apply();
	}

	/**
	* Login: Label
	*Default:Re-authenticate
	*Context:Label on button in inside popup window to logout again
	*Tags:
	*/
	public String LogoutButton() {
		return msg.getPlaceholderString("LogoutButton").apply();
	}

	/**
	* Login: Label
	*Default:Log In
	*Context:Title text in login window
	*Tags:
	*/
	public String LoginWindowTitle() {
		return msg.getPlaceholderString("LoginWindowTitle").apply();
	}

	/**
	*Wrong password or user name.
	*Default:Wrong password or user name.
	*Context:Text telling the user that either the password or the user name was wrong when attempting to logon
	*Tags:
	*/
	public String WrongPassword() {
		return msg.getPlaceholderString("WrongPassword").apply();
	}

	/**
	*User not found in password file.
	*Default:User not found in password file.
	*Context:Text telling the user that the user name was wrong
	*Tags:
	*/
	public String UserNotFound() {
		return msg.getPlaceholderString("UserNotFound").apply();
	}

	/**
	*Select document
	*Default:Select document
	*Context:Text telling the user that the Sharing file that will shown when this dialog appears should be chosen
	*Tags:
	*/
	public String SelectDocument() {
		return msg.getPlaceholderString("SelectDocument").apply();
	}

	/**
	*Save document
	*Default:Save document
	*Context:Text telling the user that the result should be saved in the document
	*Tags:
	*/
	public String SaveDocument() {
		return msg.getPlaceholderString("SaveDocument").apply();
	}

	/**
	*Offline
	*Default:Offline
	*Context:Offline related
	*Tags:
	*/
	public String Offline() {
		return msg.getPlaceholderString("Offline").apply();
	}

	/**
	*Synchronization failed due to an error. Please, retry.
	*Default:Synchronization failed due to an error. Please, retry.
	*Context:Error message shown when synchronization failed
	*Tags:
	*/
	public String SynchronizationFailed() {
		return msg.getPlaceholderString("SynchronizationFailed").apply();
	}

	/**
	*Synchronization completed.
	*Default:Synchronization completed.
	*Context:Message shown when synchronization completed successfully
	*Tags:
	*/
	public String SynchronizationEnded() {
		return msg.getPlaceholderString("SynchronizationEnded").apply();
	}

	/**
	*Synchronization stopped.
	*Default:Synchronization stopped.
	*Context:Message shown when synchronization stopped
	*Tags:
	*/
	public String SynchronizationStopped() {
		return msg.getPlaceholderString("SynchronizationStopped").apply();
	}

	/**
	*Synchronization complete. {1} {2} {3} {4} {5} {6} {7} {8} {9} {10}
	*Default:Synchronization complete. {1} {2} {3} {4} {5} {6} {7} {8} {9} {10}
	*Context: Message when synchronization of data skips some items, a record or table being locked x2 / y2 if y1 = is and y2 = was
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'x1'
	*}
	*Argument 1 : sv = {
	* Default:'y1'
	*}
	*Argument 2 : sv = {
	* Default:'x2'
	*}
	*Argument 3 : sv = {
	* Default:'y2_1A'
	*}
	*Argument 4 : sv = {
	* Default:'y2_1B'
	*}
	*Argument 5 : sv = {
	* Default:'x4'
	*}
	*Argument 6 : sv = {
	* Default:'y4'
	*}
	*Argument 7 : sv = {
	* Default:'x3'
	*}
	*Argument 8 : sv = {
	* Default:'y3_1'
	*}
	*Argument 9 : sv = {
	* Default:'y3_2'
	*}</pre>
	* Context:on 'RecordsSkipped1'
	*/
	public String RecordsSkipped1(final String Number, final String record, final String str, final String IsWas, final String kindOf,
			final String beginning, final String it, final String sLocked, final String number2, final String SLocked) {
		// Ten values in this exact order, matching the count of 10 registered for RecordsSkipped1.
		// sLocked (eighth) and SLocked (tenth) differ only in the case of their first letter, so
		// check which one is meant when reordering.
		return msg.getPlaceholderString("RecordsSkipped1").apply(
				new String[]{Number, record, str, IsWas, kindOf, beginning, it, sLocked, number2, SLocked});
	}

	/**
	*Synchronization complete. {1} {2} {3} {4} {5} {6} {7}
	*Default:Synchronization complete. {1} {2} {3} {4} {5} {6} {7}
	*Context: Message when synchronization of data skips some items, a record or table being locked x4 / y4
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'x1'
	*}
	*Argument 1 : sv = {
	* Default:'y1'
	*}
	*Argument 2 : sv = {
	* Default:'x2'
	*}
	*Argument 3 : sv = {
	* Default:'y2_1A'
	*}
	*Argument 4 : sv = {
	* Default:'y2_1B'
	*}
	*Argument 5 : sv = {
	* Default:'x4'
	*}
	*Argument 6 : sv = {
	* Default:'y4'
	*}</pre>
	* Context:on 'RecordsSkipped2'
	*/
	public String RecordsSkipped2(final String Number, final String record, final String str, final String IsWas, final String kindOf,
			final String beginning, final String it) {
		// Seven values in order, the same first seven as RecordsSkipped1, matching the count of 7.
		return msg.getPlaceholderString("RecordsSkipped2").apply(new String[]{Number, record, str, IsWas, kindOf, beginning, it});
	}

	/**
	*Work offline
	*Default:Work offline
	*Context:Menu text
	*Tags:
	*/
	public String WorkOffline() {
		return msg.getPlaceholderString("WorkOffline").apply();
	}

	/**
	*Record
	*Default:Record
	*Context:Label for the singular case of record* lables
	*Tags:
	*/
	public String Record() {
		return msg.getPlaceholderString("Record").apply();
	}

	/**
	*Records
	*Default:Records
	*Context:Label for the plural case of record* lables
	*Tags:
	*/
	public String Records() {
		return msg.getPlaceholderString("Records").apply();
	}

	/**
	*this record
	*Default:this record
	*Context:Part of failure to synchronize just this one record
	*Tags:
	*/
	public String ThisRecord() {
		return msg.getPlaceholderString("ThisRecord").apply();
	}

	/**
	*the saved records
	*Default:the saved records
	*Context:Part of failure to synchronize several records
	*Tags:
	*/
	public String TheseRecords() {
		return msg.getPlaceholderString("TheseRecords").apply();
	}

	/**
	*was
	*Default:was
	*Context:Part of failure to synchronize the singular case of "unsynchronized"
	*Tags:
	*/
	public String WasSkipped() {
		return msg.getPlaceholderString("WasSkipped").apply();
	}

	/**
	*were
	*Default:were
	*Context:Part of failure to synchronize the plural case of "unsynchronized"
	*Tags:
	*/
	public String WereSkipped() {
		return msg.getPlaceholderString("WereSkipped").apply();
	}

	/**
	*locked {1}
	*Default:locked {1}
	*Context:Part of failure to synchronize locked record for a specific person
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'name'
	*}</pre>
	* Context:on 'CardLocked'
	*/
	public String CardLocked(final String name) {
		// One value, the name.
		return msg.getPlaceholderString("CardLocked").apply(new String[]{name});
	}

	/**
	*with a locked table card
	*Default:with a locked table card. Card is locked by {1}
	*Context:Part of failure to synchronize locked table for a specific person
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'name'
	*}</pre>
	* Context:on 'TableLocked'
	*/
	public String TableLocked(final String name) {
		// One value, the name.
		return msg.getPlaceholderString("TableLocked").apply(new String[]{name});
	}

	/**
	*is locked {1}
	*Default:is locked {1}
	*Context:Part of failure to synchronize locked dialog for a specific person
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'lable'
	*}</pre>
	* Context:on 'DialogLockedUntilSynchronized'
	*/
	public String DialogLockedUntilSynchronized(final String lable) {
		// One value, the label.
		return msg.getPlaceholderString("DialogLockedUntilSynchronized").apply(new String[]{lable});
	}

	/**
	*An error occurred while fetching keys for {1}. The workspace saved for offline work may be corrupted. M
	*Default:An error occurred while fetching keys for {1}. The workspace saved for offline work may be corrupted. Make sure that your computer date/time is set to a date/time after the date of the last real logout from Zalralix.
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'table'
	*}
	*Argument 1 : sv = {
	* Default:'oldDesktopState'
	*}
	*Argument 2 : sv = {
	* Default:'lastTm'
	*}
	*Argument 3 : sv = {
	* Default:'ky'
	*}</pre>
	* Context:on 'ErrorFetchingKeysForSynchronization'
	*/
	public String ErrorFetchingKeysForSynchronization(final String table, final String OFFLINESTATE, final String LastSynchronizationDate,
			final String id) {
		// Four values in order: table, OFFLINESTATE, LastSynchronizationDate, id. All must be text
		// already.
		return msg.getPlaceholderString("ErrorFetchingKeysForSynchronization").apply(
				new String[]{table, OFFLINESTATE, LastSynchronizationDate, id});
	}

	/**
	*The latest changes on {1} could not be synchronized
	*Default:The latest changes on {1} could not be synchronized
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'path'
	*}</pre>
	* Context:on 'RecordNotTransferred'
	*/
	public String RecordNotTransferred(final String path) {
		// One value, the path.
		return msg.getPlaceholderString("RecordNotTransferred").apply(new String[]{path});
	}

	/**
	*Synchronization in progress. Synchronizing {1}
	*Default:Synchronization in progress. Synchronizing {1}
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'table'
	*}</pre>
	* Context:on 'SynchronizationInProgress'
	*/
	public String SynchronizationInProgress(final String table) {
		// One value, the table being synchronized.
		return msg.getPlaceholderString("SynchronizationInProgress").apply(new String[]{table});
	}

	/**
	*Available:
	*Default:Available:
	*/
	public String AvailableLabel() {
		return msg.getPlaceholderString("AvailableLabel").apply();
	}

	/**
	*Chosen:
	*Default:Chosen:
	*/
	public String ChosenLabel() {
		return msg.getPlaceholderString("ChosenLabel").apply();
	}

	/**
	*Search Result
	*Default:Search Result
	*/
	public String RCBTitle() {
		return msg.getPlaceholderString("RCBTitle").apply();
	}

	/**
	*equals (=)
	*Default:equals (=)
	*/
	public String RCBEquals() {
		return msg.getPlaceholderString("RCBEquals").apply();
	}

	/**
	*from
	*Default:from
	*/
	public String RCBFrom() {
		return msg.getPlaceholderString("RCBFrom").apply();
	}

	/**
	*to
	*Default:to
	*/
	public String RCBTo() {
		return msg.getPlaceholderString("RCBTo").apply();
	}

	/**
	*betw
	*Default:betw.
	*/
	public String RCBBetween() {
		return msg.getPlaceholderString("RCBBetween").apply();
	}

	/**
	*not equal to (<>)
	*Default:not equal to (<>)
	*/
	public String RCBDifferentFrom() {
		return msg.getPlaceholderString("RCBDifferentFrom").apply();
	}

	/**
	*empty
	*Default:empty
	*/
	public String RCBEmpty() {
		return msg.getPlaceholderString("RCBEmpty").apply();
	}

	/**
	*wildcards
	*Default:wildcards
	*/
	public String RCBWildcards() {
		return msg.getPlaceholderString("RCBWildcards").apply();
	}

	/**
	*matches 1 char (?)
	*Default:matches 1 char (?)
	*/
	public String RCBMatchesOne() {
		return msg.getPlaceholderString("RCBMatchesOne").apply();
	}

	/**
	*matches any characterbelow (*)
	*Default:matches any characterbelow (*)
	*/
	public String RCBMatchesAny() {
		return msg.getPlaceholderString("RCBMatchesAny").apply();
	}

	/**
	*special characters
	*Default:special characters
	*/
	public String RCBSpecialCharacters() {
		return msg.getPlaceholderString("RCBSpecialCharacters").apply();
	}

	/**
	*more than (>)
	*Default:more than (>)
	*/
	public String RCBGreaterThan() {
		return msg.getPlaceholderString("RCBGreaterThan").apply();
	}

	/**
	*less than (<)
	*Default:less than (<)
	*/
	public String RCBLessThan() {
		return msg.getPlaceholderString("RCBLessThan").apply();
	}

	/**
	*Result is sorted ascending.
	*Default:Result is sorted ascending.
	*/
	public String RCBResult() {
		return msg.getPlaceholderString("RCBResult").apply();
	}

	/**
	*Available rules for search
	*Default:Available rules for search
	*/
	public String RCBTooltip() {
		return msg.getPlaceholderString("RCBTooltip").apply();
	}

	/**
	*The characters {1} have special functions. To search for the literal characters instead the { should b
	*Default:The characters {1} have special functions. To search for the literal characters instead the { should be preceded by the character ^.
	*/
	public String RCBWildcardAlert(final String WildCards) {
		// One value, the wildcard characters, inserted as given.
		return msg.getPlaceholderString("RCBWildcardAlert").apply(new String[]{WildCards});
	}

	/**
	*Invalid input. Please enter a number between {1} and {2}.
	*Default:Invalid input. Please enter a number between {1} and {2}.
	*/
	public String RCBInvalidInputNumber() {
		return msg.getPlaceholderString("RCBInvalidInputNumber").apply();
	}

	/**
	*Invalid input. Please enter a date between {1} and {2}.
	*Default:Invalid input. Please enter a date between {1} and {2}.
	*/
	public String RCBInvalidInputDate() {
		return msg.getPlaceholderString("RCBInvalidInputDate").apply();
	}

	/**
	*Invalid input. Please enter a amount between {1} and {2}.
	*Default:Invalid input. Please enter a amount between {1} and {2}.
	*/
	public String RCBInvalidInputAmount() {
		return msg.getPlaceholderString("RCBInvalidInputAmount").apply();
	}

	/**
	*Invalid input.
	*Default:Invalid input.
	*/
	public String RCBInvalidInput() {
		return msg.getPlaceholderString("RCBInvalidInput").apply();
	}

	/**
	*Related Window
	*Default:Related window
	*Context:Context menu item for the navigation button related to a menu
	*Tags:
	*/
	public String RelatedWindows() {
		return msg.getPlaceholderString("RelatedWindows").apply();
	}

	/**
	*Related Window
	*Default:Related window
	*Context:Context menu item for the navigation button related to a field
	*Tags:
	*/
	public String FieldRelatedWindows() {
		return msg.getPlaceholderString("FieldRelatedWindows").apply();
	}

	/**
	*Open Link
	*Default:Open Link
	*Context:Context menu item for the navigation button related to a field with a link
	*Tags:
	*/
	public String OpenLink() {
		return msg.getPlaceholderString("OpenLink").apply();
	}

	/**
	*E-mail
	*Default:E-mail
	*Context:Context menu item for the navigation button related to a field with an e-mail adress
	*Tags:
	*/
	public String SendMailTo() {
		return msg.getPlaceholderString("SendMailTo").apply();
	}

	/**
	*Error '{1}' in '{2}'. One consequence may be that {3} or more characters were dropped from the link.
	*Default:Error '{1}' in '{2}'. One consequence may be that {3} or more characters were dropped from the link.
	*/
	public String ErrorOpeningLink(final String OpenLinkException, final String OpenLinkClass, final String minLenthLostCharsOnLinks) {
		// Three values in order: the exception text, the class, then the count of lost characters
		// as a string.
		return msg.getPlaceholderString("ErrorOpeningLink").apply(new String[]{OpenLinkException, OpenLinkClass, minLenthLostCharsOnLinks});
	}

	/**
	*The character {1} is not available{2} (character code: {3}).
	*Default:The character {1} is not available{2} (character code: {3}).
	*Context:Hint in tooltips. Example: The character «   » is not available in operating system font (character code: 0xC28F).
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'<character>'
	*}</pre>
	* Context:on 'LinkTooltip'
	*/
	public String LinkTooltip(final String MessageWinClient) {
		// One value, passed under the parameter name MessageWinClient.
		return msg.getPlaceholderString("LinkTooltip").apply(new String[]{MessageWinClient});
	}

	/**
	*Do you want to report the error to Zalralix?
	*Default:Do you want to report the error to Zalralix?
	*/
	public String ErrorReportDesc() {
		return msg.getPlaceholderString("ErrorReportDesc").apply();
	}

	/**
	*Yes
	*Default:Yes
	*/
	public String SendErrorReportButton() {
		// Kept under its own key apart from YesAndTrueText, so the two can be translated
		// independently.
		return msg.getPlaceholderString("SendErrorReportButton").apply();
	}

	/**
	*No
	*Default:No
	*/
	public String SendErrorReportCheckbox() {
		// Kept under its own key apart from NoAndFalseText, so the two can be translated
		// independently.
		return msg.getPlaceholderString("SendErrorReportCheckbox").apply();
	}

	/**
	*Send this e-mail to Zalralix:
	*Default:Send this e-mail to Zalralix:
	*/
	public String StepSendThisEMailDesc() {
		return msg.getPlaceholderString("StepSendThisEMailDesc").apply();
	}

	/**
	*1 Fill out the error report
	*Default:1 Fill out the error report
	*/
	public String FillOutErrorReportDesc() {
		return msg.getPlaceholderString("FillOutErrorReportDesc").apply();
	}

	/**
	*2 Paste the program log containing the technical details
	*Default:2 Paste the program log containing the technical details
	*/
	public String StepDescribeActionsDesc() {
		return msg.getPlaceholderString("StepDescribeActionsDesc").apply();
	}

	/**
	*Describe the actions that triggered the error:
	*Default:Describe the actions that triggered the error:
	*/
	public String HeaderDescribeActionsDesc() {
		return msg.getPlaceholderString("HeaderDescribeActionsDesc").apply();
	}

	/**
	*Start of description
	*Default:Start of description
	*/
	public String StartOfDescribeActionsDesc() {
		return msg.getPlaceholderString("StartOfDescribeActionsDesc").apply();
	}

	/**
	*3 Paste the program log containing the technical details
	*Default:3 Paste the program log containing the technical details
	*/
	public String StepPasteProgramLogDesc() {
		return msg.getPlaceholderString("StepPasteProgramLogDesc").apply();
	}

	/**
	*Paste the program log:
	*Default:Paste the program log:
	*/
	public String HeaderPasteProgramLogDesc() {
		return msg.getPlaceholderString("HeaderPasteProgramLogDesc").apply();
	}

	/**
	*The clipboard contains the program log containing the technical details. Paste it into this e-mail.
	*Default:The clipboard contains the program log containing the technical details. Paste it into this e-mail.
	*/
	public String ClipboardContainsProgramLogDesc() {
		return msg.getPlaceholderString("ClipboardContainsProgramLogDesc").apply();
	}

	/**
	*If you have not copied the program log press {1} to copy it before pasting it into this mail.
	*Default:If you have not copied the program log press {1} to copy it before pasting it into this mail.
	*/
	public String DetailsPasteWinDesc(final String ControlC) {
		// One value, the key combination text. The Mac form is DetailsPasteMacDesc.
		return msg.getPlaceholderString("DetailsPasteWinDesc").apply(new String[]{ControlC});
	}

	/**
	*If you have not copied the program log press {1} to copy it before pasting it into this mail.
	*Default:If you have not copied the program log press {1} to copy it before pasting it into this mail.
	*/
	public String DetailsPasteMacDesc(final String CommandC) {
		// One value, the key combination text. The Windows form is DetailsPasteWinDesc.
		return msg.getPlaceholderString("DetailsPasteMacDesc").apply(new String[]{CommandC});
	}

	/**
	*New folder
	*Default:New folder
	*Context:Context menu item on context menu for the file voulme used when storing reports
	*Tags:
	*/
	public String NewFolder() {
		return msg.getPlaceholderString("NewFolder").apply();
	}

	/**
	*Remove
	*Default:Remove
	*Context:Context menu item on context menu for the file volume used when storing reports
	*Tags:
	*/
	public String Remove() {
		return msg.getPlaceholderString("Remove").apply();
	}

	/**
	*Rename
	*Default:Rename
	*Context:Context menu item on context menu for the file volume used when storing reports
	*Tags:
	*/
	public String Rename() {
		return msg.getPlaceholderString("Rename").apply();
	}

	/**
	*Move to folder
	*Default:Move to folder
	*Context:Context menu item on context menu for the file volume used when storing reports
	*Tags:
	*/
	public String MoveToFolder() {
		return msg.getPlaceholderString("MoveToFolder").apply();
	}

	/**
	*A folder with the name '{1}' already exist in the current directory
	*Default:A folder with the name '{1}' already exist in the current directory
	*Context:Text in a dialog box that will inform the user that a report with the same file name is already in the current directory
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'nodename'
	*}</pre>
	* Context:on 'NodeWithNameAlreadyExist'
	*/
	public String NodeWithNameAlreadyExist(final String nodename) {
		// One value, the node name.
		return msg.getPlaceholderString("NodeWithNameAlreadyExist").apply(new String[]{nodename});
	}

	/**
	*You must specify a folder name
	*Default:You must specify a folder name
	*Context:Text in a dialog box that will inform the user that a folder name must be specified
	*Tags:
	*/
	public String NodeWithEmptyNameNotAllowed() {
		return msg.getPlaceholderString("NodeWithEmptyNameNotAllowed").apply();
	}

	/**
	*Preview
	*Default:Preview
	*Context:Title begginning for tab or window
	*Tags:
	*/
	public String ReportPreviewTitle() {
		return msg.getPlaceholderString("ReportPreviewTitle").apply();
	}

	/**
	*Report Result
	*Default:Report Result
	*Context:Suffix of title of the tab-reports execution result
	*Tags:
	*/
	public String ReportResultTitle() {
		return msg.getPlaceholderString("ReportResultTitle").apply();
	}

	/**
	*Run
	*Default:Run
	*Context:Context menu item for running a report set up for automatic refresh
	*Tags:
	*/
	public String Run() {
		return msg.getPlaceholderString("Run").apply();
	}

	/**
	*Support
	*Default:Support
	*Context:Context menu item for the navigation button related to a field with a link
	*Tags:
	*/
	public String Support() {
		return msg.getPlaceholderString("Support").apply();
	}

	/**
	*About Reports
	*Default:About Reports
	*Context:Context menu item for browing to the Support Web Page for more information about the Report Executability
	*Tags:
	*/
	public String AboutReports() {
		return msg.getPlaceholderString("AboutReports").apply();
	}

	/**
	*Help
	*Default:Help
	*Context:Context menu item for browing to the Support Web Page for more information about the report
	*Tags:
	*/
	public String HelpToThisReport() {
		return msg.getPlaceholderString("HelpToThisReport").apply();
	}

	/**
	*Forward
	*Default:Forward
	*Context:Tooltip for the forward button when browsing between reports or between report results
	*Tags:
	*/
	public String Forward() {
		return msg.getPlaceholderString("Forward").apply();
	}

	/**
	*Back
	*Default:Back
	*Context:Tooltip for the back button when browsing between reports or between report results
	*Tags:
	*/
	public String Back() {
		return msg.getPlaceholderString("Back").apply();
	}

	/**
	*Clear
	*Default:Clear
	*Context:Tooltip for the clear button in report input component
	*Tags:
	*/
	public String ClearAll() {
		return msg.getPlaceholderString("ClearAll").apply();
	}

	/**
	*Open
	*Default:Open
	*Context:Label for Open Report menu item
	*Tags:
	*/
	public String Open() {
		return msg.getPlaceholderString("Open").apply();
	}

	/**
	*Save as
	*Default:Save as
	*Context:Label for Save Result as menu item
	*Tags:
	*/
	public String SaveAs() {
		return msg.getPlaceholderString("SaveAs").apply();
	}

	/**
	*Export
	*Default:Export
	*Context:Label for Save the report layout menu item
	*Tags:
	*/
	public String Export() {
		return msg.getPlaceholderString("Export").apply();
	}

	/**
	*Import
	*Default:Import
	*Context:Label for Open the report layout menu item
	*Tags:
	*/
	public String Import() {
		return msg.getPlaceholderString("Import").apply();
	}

	/**
	*Exporting {1}
	*Default:Exporting {1}
	*Context:Export message to notify the user about the progress
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'filename'
	*}</pre>
	* Context:on 'ExportingReport'
	*/
	public String ExportingReport(final String filename) {
		// One value, the file name.
		return msg.getPlaceholderString("ExportingReport").apply(new String[]{filename});
	}

	/**
	*Importing {1}
	*Default:Importing {1}
	*Context:Import message to notify the user about the progress
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'filename'
	*}</pre>
	* Context:on 'ImportingReport'
	*/
	public String ImportingReport(final String filename) {
		// One value, the file name.
		return msg.getPlaceholderString("ImportingReport").apply(new String[]{filename});
	}

	/**
	*Print
	*Default:Print
	*Context:Label for Print menu item
	*Tags:
	*/
	public String Print() {
		return msg.getPlaceholderString("Print").apply();
	}

	/**
	*Properties
	*Default:Properties
	*Context:Label for a propertie dialog
	*Tags:
	*/
	public String Properties() {
		return msg.getPlaceholderString("Properties").apply();
	}

	/**
	*My reports
	*Default:My Reports
	*Context:Label for the name of the report folder in the Open Report dialog
	*Tags:
	*/
	public String MyReports() {
		return msg.getPlaceholderString("MyReports").apply();
	}

	/**
	*There has been no saved Reports.
	*Default:There has been no saved Reports.
	*Context:Label for the name of the report folder in the Open Report dialog
	*Tags:
	*/
	public String EmptyMyReportsMenuItem() {
		return msg.getPlaceholderString("EmptyMyReportsMenuItem").apply();
	}

	/**
	*Standard Reports
	*Default:Standard Reports
	*Context:Label for the name of the report folder in the Open Report dialog
	*Tags:
	*/
	public String StandardReports() {
		return msg.getPlaceholderString("StandardReports").apply();
	}

	/**
	*Last Used reports
	*Default:Last Used Reports
	*Context:Label for the name of the report folder in the Open Report dialog
	*Tags:
	*/
	public String LastUsedReports() {
		return msg.getPlaceholderString("LastUsedReports").apply();
	}

	/**
	*Organize My Reports...
	*Default:Organize My Reports...
	*Context:Label for the name of the report folder in the Open Report dialog
	*Tags:
	*/
	public String OrganizeMyReports() {
		return msg.getPlaceholderString("OrganizeMyReports").apply();
	}

	/**
	*Reports
	*Default:Reports
	*Context:Label for the name of the report folder in the sDesign main menu
	*Tags:
	*/
	public String Reports() {
		return msg.getPlaceholderString("Reports").apply();
	}

	/**
	*Select a folder
	*Default:Select a folder
	*Context:Label for in the Open Report dialog
	*Tags:
	*/
	public String SelectAFolder() {
		return msg.getPlaceholderString("SelectAFolder").apply();
	}

	/**
	*Waiting
	*Default:Waiting for data
	*Context:Report dialog title used when async data are requested
	*Tags:
	*/
	public String WaitingForDataFromServerTitle() {
		return msg.getPlaceholderString("WaitingForDataFromServerTitle").apply();
	}

	/**
	*Retrieving data from server.<br>This could take a little time.
	*Default:Retrieving data from server.<br>This could take a little time.
	*Context:Informs user is waiting for data from the server.
	*Tags:
	*/
	public String WaitingForDataFromServer() {
		return msg.getPlaceholderString("WaitingForDataFromServer").apply();
	}

	/**
	*RunningReport
	*Default:Running
	*Context:Text shown in workarea when report is executed
	*Tags:
	*/
	public String RunningReport() {
		return msg.getPlaceholderString("RunningReport").apply();
	}

	/**
	*Report
	*Default:Report
	*Context: Suffix for report menu items
	*Tags:
	*/
	public String Report() {
		return msg.getPlaceholderString("Report").apply();
	}

	/**
	*Row selection
	*Default:Row selection
	*Context: Preference label for selecting rows. The selected value only affects tabular data like reports, lists in dialogs, and Paste Special dialog
	*Tags:
	*/
	public String RowSelection() {
		return msg.getPlaceholderString("RowSelection").apply();
	}

	/**
	*The report is not finished. Press Run for the final result.
	*Default:The report is not finished. Press Run for the final result.
	*Context:A tranaslated message of fetch keys status: NO_PRINT
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'The translated message of FetchKeysNoPrint '
	*}</pre>
	* Context:on 'ReportNotFinishPressRun'
	*/
	public String ReportNotFinishPressRun(final String MessageWinClient) {
		// One value, passed under the parameter name MessageWinClient.
		return msg.getPlaceholderString("ReportNotFinishPressRun").apply(new String[]{MessageWinClient});
	}

	/**
	*Show By:
	*Default:Show By:
	*Context:Label for controling print column selection
	*Tags:
	*/
	public String ShowBy() {
		return msg.getPlaceholderString("ShowBy").apply();
	}

	/**
	*See Layout
	*Default:See Layout
	*Context:label for context menu item to display the report layout dialog box
	*Tags:
	*/
	public String SeeLayout() {
		return msg.getPlaceholderString("SeeLayout").apply();
	}

	/**
	*The print status is: 
	*Default:The print status is:    
	*Context:Label in a dialog
	*Tags:
	*/
	public String PrintStatus() {
		return msg.getPlaceholderString("PrintStatus").apply();
	}

	/**
	*PRINT
	*Default:PRINT
	*Context:A tranaslated message of fetch keys status
	*Tags:
	*/
	public String DataCreated() {
		return msg.getPlaceholderString("DataCreated").apply();
	}

	/**
	*NO_DATA_CREATION
	*Default:NO_DATA_CREATION
	*Context:A tranaslated message of fetch keys status
	*Tags:
	*/
	public String NoDataCreation() {
		return msg.getPlaceholderString("NoDataCreation").apply();
	}

	/**
	*NO_PRINT
	*Default:NO_PRINT
	*Context:A tranaslated message of fetch keys status
	*Tags:
	*/
	public String NoPrint() {
		return msg.getPlaceholderString("NoPrint").apply();
	}

	/**
	*General Properties
	*Default:General Properties
	*Context:Label for the column title of the Report General Properties dialog
	*Tags:
	*/
	public String GenerelColumnProperties() {
		return msg.getPlaceholderString("GenerelColumnProperties").apply();
	}

	/**
	*Traffic Lighting
	*Default: Traffic Lighting
	*Context:Label for the column title of the Report General Properties dialog
	*Tags:
	*/
	public String TrafficLighting() {
		return msg.getPlaceholderString("TrafficLighting").apply();
	}

	/**
	*Choose Color...
	*Default: Choose Color...
	*Context:Label in menu for choosing a color from a picker dialog
	*Tags:
	*/
	public String ChooseColor() {
		return msg.getPlaceholderString("ChooseColor").apply();
	}

	/**
	*Add {1}...
	*Default:Add {1}...
	*Context:Label in menu for adding a field to row or column
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Preview or Result'
	*}</pre>
	* Context:on 'AddColumns'
	*/
	public String AddColumns(final String PreviewOrResult) {
		// One value, PreviewOrResult.
		return msg.getPlaceholderString("AddColumns").apply(new String[]{PreviewOrResult});
	}

	/**
	*Remove Columns
	*Default:Remove Columns
	*Context:Label in menu for removing a field from row or column
	*Tags:
	*/
	public String RemoveColumns() {
		return msg.getPlaceholderString("RemoveColumns").apply();
	}

	/**
	*Move Up
	*Default:Move Up
	*Context:Label in menu for moving a row up
	*Tags:
	*/
	public String MoveColumnsUp() {
		return msg.getPlaceholderString("MoveColumnsUp").apply();
	}

	/**
	*Move Down
	*Default:Move Down
	*Context:Label in menu for moving a row down
	*Tags:
	*/
	public String MoveColumnsDown() {
		return msg.getPlaceholderString("MoveColumnsDown").apply();
	}

	/**
	*There are no value elements above row {1}
	*Default:There are no value elements above row {1}
	*Context:Descripition of move up process
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'lable'
	*}
	*Argument 1 : sv = {
	* Default:'direction'
	*}</pre>
	* Context:on 'ValueElementsAbove'
	*/
	public String ValueElementsAbove(final String lable, final String direction) {
		// Two values in order: lable, then direction.
		return msg.getPlaceholderString("ValueElementsAbove").apply(new String[]{lable, direction});
	}

	/**
	*There are no non-value elements below the value elements of column {1}
	*Default:There are no non-value elements below the value elements of column {1}
	*Context:Descripition of move up process
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'lable'
	*}</pre>
	* Context:on 'NoValueElementsBelow'
	*/
	public String NoValueElementsBelow(final String lable) {
		// One value, the label.
		return msg.getPlaceholderString("NoValueElementsBelow").apply(new String[]{lable});
	}

	/**
	*Subtotals may be enabled only for stored fields
	*Default:Subtotals may be enabled only for stored fields
	*Context:Explaination text for the subtotal disable
	*Tags:
	*/
	public String CannotSetSubtotalOnValue() {
		return msg.getPlaceholderString("CannotSetSubtotalOnValue").apply();
	}

	/**
	*Find Next
	*Default:Find Next
	*Context:
	*Tags:
	*/
	public String FindNext() {
		return msg.getPlaceholderString("FindNext").apply();
	}

	/**
	*Find Previous
	*Default:Find Previous
	*Context:
	*Tags:
	*/
	public String FindPrevious() {
		return msg.getPlaceholderString("FindPrevious").apply();
	}

	/**
	*Find All
	*Default:Find All
	*Context:
	*Tags:
	*/
	public String FindAll() {
		return msg.getPlaceholderString("FindAll").apply();
	}

	/**
	*Report Properties
	*Default: Report Properites
	*Context:Title of a dialog increased when sorting criterias of a report is asked
	*Tags:
	*/
	public String ReportProperites() {
		return msg.getPlaceholderString("ReportProperites").apply();
	}

	/**
	*Properties for Column "{1}"
	*Default: Properties for Column"{1}"
	*Context:Sub title of a dialog increased when sorting criterias of a report is asked
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'lable'
	*}</pre>
	* Context:on 'LayoutPropertiesForColumn'
	*/
	public String LayoutPropertiesForColumn(final String name) {
		// One value, the column name.
		return msg.getPlaceholderString("LayoutPropertiesForColumn").apply(new String[]{name});
	}

	/**
	* 
	*Default:Use Title
	*Context:
	*Tags:
	*/
	public String UseTitle() {
		return msg.getPlaceholderString("UseTitle").apply();
	}

	/**
	* 
	*Default:Use Width
	*Context:
	*Tags:
	*/
	public String UseWidth() {
		return msg.getPlaceholderString("UseWidth").apply();
	}

	/**
	* 
	*Default:Use Alignment
	*Context:
	*Tags:
	*/
	public String UseAlignment() {
		return msg.getPlaceholderString("UseAlignment").apply();
	}

	/**
	*Values of the selected field "{1}" will appear as separate columns.
	*Default:Values of the selected field "{1}" will appear as separate columns.
	*/
	public String YourColumns() {
		return msg.getPlaceholderString("YourColumns").apply();
	}

	/**
	*Edit report layout
	*Default:Edit report layout
	*/
	public String EditReportLayout() {
		return msg.getPlaceholderString("EditReportLayout").apply();
	}

	/**
	*Edit column layout
	*Default:Edit column layout
	*/
	public String EditColumnLayout() {
		return msg.getPlaceholderString("EditColumnLayout").apply();
	}

	/**
	*Find
	*Default:Find
	*/
	public String Find() {
		return msg.getPlaceholderString("Find").apply();
	}

	/**
	*Properties for Report "{1}"
	*Default:Properties for Report "{1}"
	*/
	public String LayoutPropertiesForReport(final String ReportName) {
		// One value, the report name.
		return msg.getPlaceholderString("LayoutPropertiesForReport").apply(new String[]{ReportName});
	}

	/**
	*Print header
	*Default:Use header
	*/
	public String UseHeader() {
		return msg.getPlaceholderString("UseHeader").apply();
	}

	/**
	*Print footer
	*Default:Use footer
	*/
	public String UseFooter() {
		return msg.getPlaceholderString("UseFooter").apply();
	}

	/**
	*Subtotals
	*Default:Subtotals
	*Context:part of a context menu, describes what the menu does.
	*Tags:
	*/
	public String Subtotal() {
		return msg.getPlaceholderString("Subtotal").apply();
	}

	/**
	*Add
	*Default:Add
	*Context:part of a context menu for report dialogs, describes what the menu does. An example would be: Column Add ""
	*Tags:
	*/
	public String Add() {
		return msg.getPlaceholderString("Add").apply();
	}

	/**
	*Add Field...
	*Default:Add Field...
	*Context:part of a context menu for report dialogs, describes what the menu does. To Add column or ROw
	*Tags:
	*/
	public String AddField() {
		return msg.getPlaceholderString("AddField").apply();
	}

	/**
	*No criterias is defined for the {1} table.
	*Default:No criterias is defined for the {1} table.
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Number'
	*}</pre>
	* Context:on 'NoCriteriasDefined'
	*/
	public String NoCriteriasDefined(final String Number) {
		// One value. This String parameter named Number hides java.lang.Number inside the method.
		return msg.getPlaceholderString("NoCriteriasDefined").apply(new String[]{Number});
	}

	/**
	*Cannot save the report {1}.
	*Default:Cannot save the report {1}.
	*Context:Text inserted in a window after a failed attempt to save a report
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'reportName'
	*}</pre>
	* Context:on 'CannotSaveReport'
	*/
	public String CannotSaveReport(final String reportName) {
		// One value, the report name.
		return msg.getPlaceholderString("CannotSaveReport").apply(new String[]{reportName});
	}

	/**
	*Cannot remove the report named {1}.
	*Default:Cannot remove the report named {1}.
	*Context:Text informing the user that a user tried ro remove a repport but could not do it. Cause unknown but it can sometime be the name that should be removed
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'nodeName'
	*}</pre>
	* Context:on 'CannotRemoveReport'
	*/
	public String CannotRemoveReport(final String nodeName) {
		// One value, the node name.
		return msg.getPlaceholderString("CannotRemoveReport").apply(new String[]{nodeName});
	}

	/**
	*Cannot remove the folder named {1}.
	*Default:Cannot remove the folder named {1}.
	*Context:Text informing the user that a user tried ro remove a repport but could not do it. Cause unknown but it can sometime be the name that should be removed
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'nodeName'
	*}</pre>
	* Context:on 'CannotRemoveFolder'
	*/
	public String CannotRemoveFolder(final String nodeName) {
		// One value, the node name; a separate key from CannotRemoveReport.
		return msg.getPlaceholderString("CannotRemoveFolder").apply(new String[]{nodeName});
	}

	/**
	*Cannot move the folder named {1}.
	*Default:Cannot move the folder named {1}.
	*Context:Text informing the user that a user tried ro remove a repport but could not do it. Cause unknown but it can sometime be the name that should be removed
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'nodeName'
	*}</pre>
	* Context:on 'CannotMoveReport'
	*/
	public String CannotMoveReport(final String nodeName) {
		// One value, the node name.
		return msg.getPlaceholderString("CannotMoveReport").apply(new String[]{nodeName});
	}

	/**
	*Cannot rename the report named {1}.
	*Default:Cannot rename the report named {1}.
	*Context:Text informing the user that a user tried ro remove a repport but could not do it. Cause unknown but it can sometime be the name that should be removed
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'nodeName'
	*}</pre>
	* Context:on 'CannotRenameReport'
	*/
	public String CannotRenameReport(final String nodeName) {
		// One value, the node name.
		return msg.getPlaceholderString("CannotRenameReport").apply(new String[]{nodeName});
	}

	/**
	*Cannot open the report named {1}.
	*Default:Cannot open the report named {1}.
	*Context:Text informing the user that a user tried ro open a report but could not find it. Cause unknown but it can sometime be the name that should be removed.
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'nodeName'
	*}</pre>
	* Context:on 'CannotOpenReport'
	*/
	public String CannotOpenReport(final String nodeName) {
		// One value, the node name.
		return msg.getPlaceholderString("CannotOpenReport").apply(new String[]{nodeName});
	}

	/**
	*Cannot access the report named {1}.
	*Default:Cannot access the report named {1}.
	*Context:Text informing the user that a user tried ro remove a repport but could not do it. Cause unknown but it can sometime be the name that should be removed
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'nodeName'
	*}</pre>
	* Context:on 'CannotAccessReport'
	*/
	public String CannotAccessReport(final String nodeName) {
		// One value, the node name.
		return msg.getPlaceholderString("CannotAccessReport").apply(new String[]{nodeName});
	}

	/**
	*Cannot run the report named {1} since it is too large.
	*Default:Cannot run the report named {1} since it is too large.
	*Context:Text informing the user that a user tried to run a report bu could not do it since it was too large to fit in memory. He should try to make the report smaller by specifying filters.
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'nodeName'
	*}</pre>
	* Context:on 'CannotRunReportOutOfMemory'
	*/
	public String CannotRunReportOutOfMemory(final String nodeName) {
		// One value, the node name.
		return msg.getPlaceholderString("CannotRunReportOutOfMemory").apply(new String[]{nodeName});
	}

	/**
	*Page
	*Default:Page
	*Context: Label for report navigation component
	*Tags:
	*/
	public String Page() {
		return msg.getPlaceholderString("Page").apply();
	}

	/**
	*Of
	*Default:of
	*Context:Label for report navigation component
	*Tags:
	*/
	public String Of() {
		return msg.getPlaceholderString("Of").apply();
	}

	/**
	*Go To
	*Default:Go To
	*Context:Tooltip Field where you enter page number to go to in a report
	*Tags:
	*/
	public String GoToPage() {
		return msg.getPlaceholderString("GoToPage").apply();
	}

	/**
	*Expand Folders
	*Default:Expand Folders
	*Context:Label in context menu in field tree
	*Tags:
	*/
	public String ExpandFolders() {
		return msg.getPlaceholderString("ExpandFolders").apply();
	}

	/**
	*Collapse Folders
	*Default:Collapse Folders
	*Context:Label in context menu in field tree
	*Tags:
	*/
	public String CollapseFolders() {
		return msg.getPlaceholderString("CollapseFolders").apply();
	}

	/**
	*All fields
	*Default:All fields
	*Context:Label in context menu in field tree
	*Tags:
	*/
	public String AllFields() {
		return msg.getPlaceholderString("AllFields").apply();
	}

	/**
	*Value fields
	*Default:Value fields
	*Context:Label in context menu in field tree
	*Tags:
	*/
	public String ValueFields() {
		return msg.getPlaceholderString("ValueFields").apply();
	}

	/**
	*Non-Value fields
	*Default:Non-Value fields
	*Context:Label in context menu in field tree
	*Tags:
	*/
	public String NonValueFields() {
		return msg.getPlaceholderString("NonValueFields").apply();
	}

	/**
	*Output matches criteria
	*Default:Output matches criteria
	*Context:Report property window when printing a column
	*Tags:
	*/
	public String OutputMatchesCriteria() {
		return msg.getPlaceholderString("OutputMatchesCriteria").apply();
	}

	/**
	*Output does not match criteria
	*Default:Output does not match criteria
	*Context:Report property window when printing a column
	*Tags:
	*/
	public String OutputDoesNotMatchCriteria() {
		return msg.getPlaceholderString("OutputDoesNotMatchCriteria").apply();
	}

	/**
	*Your path
	*Default:Your path
	*Context:In a dialog informing the user that his path is the one shown within quotes right below this text
	*Tags:
	*/
	public String YourPath() {
		return msg.getPlaceholderString("YourPath").apply();
	}

	/**
	*No path is available
	*Default:No path is available
	*Context:In a dialog informing the user that his path is not set
	*Tags:
	*/
	public String NoPathAvailable() {
		return msg.getPlaceholderString("NoPathAvailable").apply();
	}

	/**
	*A file or a folder named "{1}" already exists. Do you want to replace it?
	*Default:A file or a folder named "{1}" already exists. Do you want to replace it?
	*/
	public String OverwriteFile(final String File) {
		// One value. The parameter is named File, with no java.io.File import in this file.
		return msg.getPlaceholderString("OverwriteFile").apply(new String[]{File});
	}

	/**
	*Export format
	*Default:Export format
	*Context:describing export can be done with Excel, Acrobat or a standard line based format
	*Tags:
	*/
	public String ExportFormat() {
		return msg.getPlaceholderString("ExportFormat").apply();
	}

	/**
	*Page setup
	*Default:Page Setup
	*Context:title in sumithubwindow modifing excel option
	*Tags:
	*/
	public String PageSetup() {
		return msg.getPlaceholderString("PageSetup").apply();
	}

	/**
	*Show:
	*Default:Show:
	*Context:The report is exported
	*Tags:
	*/
	public String Show() {
		return msg.getPlaceholderString("Show").apply();
	}

	/**
	*Paper format
	*Default:Paper Format
	*Context:PaperFormat
	*Tags:
	*/
	public String PaperFormat() {
		return msg.getPlaceholderString("PaperFormat").apply();
	}

	/**
	*Paper Orientation
	*Default:Paper Orientaion
	*Context:Paper Orientaion
	*Tags:
	*/
	public String PaperOrientation() {
		return msg.getPlaceholderString("PaperOrientation").apply();
	}

	/**
	*Tools menu (Report Dialog Window)
	*Default:Tools
	*Context:Tools menu (Report Dialog Window)
	*Tags:
	*/
	public String ToolsMenu() {
		return msg.getPlaceholderString("ToolsMenu").apply();
	}

	/**
	*Add Criterion...
	*Default:Add Criterion...
	*Context:Add Criterion...
	*Tags:
	*/
	public String AddCriterion() {
		return msg.getPlaceholderString("AddCriterion").apply();
	}

	/**
	* Tooltip Add Criterion
	*Default:Create a Criterion
	*Context:Tooltip Add Criterion
	*Tags:
	*/
	public String AddCriterionHelp() {
		return msg.getPlaceholderString("AddCriterionHelp").apply();
	}

	/**
	*Add Criterion Above...
	*Default:Add Criterion Above...
	*Context:Add Criterion Above...
	*Tags:
	*/
	public String AddCriterionAbove() {
		return msg.getPlaceholderString("AddCriterionAbove").apply();
	}

	/**
	*Add Criterion Below...
	*Default:Add Criterion Below...
	*Context:Add Criterion Below...
	*Tags:
	*/
	public String AddCriterionBelow() {
		return msg.getPlaceholderString("AddCriterionBelow").apply();
	}

	/**
	*Remove Criterion
	*Default:Remove Criterion
	*Context:Remove Criterion
	*Tags:
	*/
	public String RemoveCriterion() {
		return msg.getPlaceholderString("RemoveCriterion").apply();
	}

	/**
	*Tooltip Add Field
	*Default:Insert a field
	*Context:Tooltip Add Field
	*Tags:
	*/
	public String AddFieldHelp() {
		return msg.getPlaceholderString("AddFieldHelp").apply();
	}

	/**
	*Add Field Above...
	*Default:Add Field Above...
	*Context:Add Field Above...
	*Tags:
	*/
	public String AddFieldAbove() {
		return msg.getPlaceholderString("AddFieldAbove").apply();
	}

	/**
	*Add Field Below...
	*Default:Add Field Below...
	*Context:Add Field Below...
	*Tags:
	*/
	public String AddFieldBelow() {
		return msg.getPlaceholderString("AddFieldBelow").apply();
	}

	/**
	*Remove Field
	*Default:Remove Field
	*Context:Remove Field
	*Tags:
	*/
	public String RemoveField() {
		return msg.getPlaceholderString("RemoveField").apply();
	}

	/**
	*Replace Field...
	*Default:Replace Field...
	*Context:Replace field menu item in the context menu
	*Tags:
	*/
	public String ReplaceCurrentField() {
		return msg.getPlaceholderString("ReplaceCurrentField").apply();
	}

	/**
	*General
	*Default:General
	*Context:General Tab
	*Tags:
	*/
	public String GeneralTab() {
		return msg.getPlaceholderString("GeneralTab").apply();
	}

	/**
	*Rebuild My Reports ...
	*Default:Rebuild My Reports
	*Context:Rebuild My Reports
	*Tags:
	*/
	public String ReportingTab() {
		return msg.getPlaceholderString("ReportingTab").apply();
	}

	/**
	*Clear
	*Default:Clear
	*Context:Clear
	*Tags:
	*/
	public String ClearReporting() {
		return msg.getPlaceholderString("ClearReporting").apply();
	}

	/**
	*Clear
	*Default:Clear Cache
	*Context:Clear
	*Tags:
	*/
	public String ClearReportingButton() {
		return msg.getPlaceholderString("ClearReportingButton").apply();
	}

	/**
	*Clear Last reports
	*Default:Clear
	*Context:Clear Last reports
	*Tags:
	*/
	public String ClearLastUsedReports() {
		return msg.getPlaceholderString("ClearLastUsedReports").apply();
	}

	/**
	*Rebuild
	*Default:Rebuild My Reports
	*Context:Rebuild
	*Tags:
	*/
	public String RebuildMyReports() {
		return msg.getPlaceholderString("RebuildMyReports").apply();
	}

	/**
	*Rebuild
	*Default:Rebuild
	*Context:Rebuild
	*Tags:
	*/
	public String RebuildMyReportsButton() {
		return msg.getPlaceholderString("RebuildMyReportsButton").apply();
	}

	/**
	*Page Setup
	*Default:Page Setup
	*Context:Page Setup
	*Tags:
	*/
	public String RGLPageSetup() {
		return msg.getPlaceholderString("RGLPageSetup").apply();
	}

	/**
	*Page Setup
	*Default:Page Setup
	*Context:Page Setup
	*Tags:
	*/
	public String RGLPageSetupButton() {
		// Separate key from RGLPageSetup, so the button caption can be translated apart from the
		// title.
		return msg.getPlaceholderString("RGLPageSetupButton").apply();
	}

	/**
	*Run the report to fetch data.
	*Default:Run the report to fetch data.
	*Context:Run the report to fetch the report data
	*Tags:
	*/
	public String RerunReportDueToNoCachedData() {
		return msg.getPlaceholderString("RerunReportDueToNoCachedData").apply();
	}

	/**
	*Actual Size
	*Default:Actual Size
	*Context:Show the Actual pixel size output
	*Tags:
	*/
	public String ActualSize() {
		return msg.getPlaceholderString("ActualSize").apply();
	}

	/**
	*Zoom in on the report.
	*Default:Zoom in on the report.
	*Context:Zooms in the report
	*Tags:
	*/
	public String ZoomIn() {
		return msg.getPlaceholderString("ZoomIn").apply();
	}

	/**
	*Zoom out from the report.
	*Default:Zoom out from the report.
	*Context:Zooms out from the the report
	*Tags:
	*/
	public String ZoomOut() {
		return msg.getPlaceholderString("ZoomOut").apply();
	}

	/**
	*Zoom
	*Default:Zoom
	*Context:Zooms
	*Tags:
	*/
	public String Zoom() {
		return msg.getPlaceholderString("Zoom").apply();
	}

	/**
	*Set Subtotal
	*Default:Set Subtotal
	*Context:Set Subtotal
	*Tags:
	*/
	public String SetSubtotal() {
		return msg.getPlaceholderString("SetSubtotal").apply();
	}

	/**
	*Clear Subtotal
	*Default:Clear Subtotal
	*Context:Clear Subtotal
	*Tags:
	*/
	public String ClearSubtotal() {
		return msg.getPlaceholderString("ClearSubtotal").apply();
	}

	/**
	*The design of the report have been changed (revision {1}).
	*Default:The design of the report have been changed (revision {1}).
	*Context:A report is upgraded the backing report of the instance is changed
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'revisionNumber'
	*}</pre>
	* Context:on 'ReportUpgraded'
	*/
	public String ReportUpgraded(final String revision) {
		// One value, the revision, passed as text.
		return msg.getPlaceholderString("ReportUpgraded").apply(new String[]{revision});
	}

	/**
	*Retrieving available reports from server
	*Default:Retrieving available reports from server
	*Context:Retrieving available reports from server
	*Tags:
	*/
	public String ReportOpenFailure1() {
		return msg.getPlaceholderString("ReportOpenFailure1").apply();
	}

	/**
	*Could not get a connection to the server. Make sure that the server is up-and-running.
	*Default:Could not get a connection to the server. Make sure that the server is up-and-running.
	*Context:Could not get a connection to the server. Make sure that the server is up-and-running
	*Tags:
	*/
	public String ReportOpenFailure2() {
		return msg.getPlaceholderString("ReportOpenFailure2").apply();
	}

	/**
	*Please, make sure that the report designer is properly installed on your system.
	*Default:Please, make sure that the report designer is properly installed on your system.
	*Context:Error message that will appear when a problem accour when loading a report
	*Tags:
	*/
	public String ReportOpenFailure3() {
		return msg.getPlaceholderString("ReportOpenFailure3").apply();
	}

	/**
	*Search Engine Results
	*Default:Search Engine Results
	*Context:Label Search Engine Results
	*Tags:
	*/
	public String Notifications() {
		return msg.getPlaceholderString("Notifications").apply();
	}

	/**
	*Notifications are being searched for.
	*Default:Notifications are being searched for.
	*Context:Notifications are being searched for.
	*Tags:
	*/
	public String SearchingForNotifications() {
		return msg.getPlaceholderString("SearchingForNotifications").apply();
	}

	/**
	*Refresh
	*Default:Refresh
	*Context:Refresh button on notifications component
	*Tags:
	*/
	public String RefreshNotifications() {
		return msg.getPlaceholderString("RefreshNotifications").apply();
	}

	/**
	*There are no notifications.
	*Default:There are no notifications.
	*Context:Text that is shown when there are no notifications to display
	*Tags:
	*/
	public String NoNotifications() {
		return msg.getPlaceholderString("NoNotifications").apply();
	}

	/**
	*Copy path
	*Default:Copy path
	*Context:Menu entry for copying the content in the clipboard
	*Tags:
	*/
	public String CopyPath() {
		return msg.getPlaceholderString("CopyPath").apply();
	}

	/**
	*Opening Window
	*Default:Opening Window
	*Context:Message when Opening Window startup process
	*Tags:
	*/
	public String OpeningWindow() {
		return msg.getPlaceholderString("OpeningWindow").apply();
	}

	/**
	*Reading Window Settings ...
	*Default:Reading Window Settings ...
	*Context:Message when Reading Window Settings ...
	*Tags:
	*/
	public String ReadingWindowSettings() {
		return msg.getPlaceholderString("ReadingWindowSettings").apply();
	}

	/**
	*Reading Window Menus ...
	*Default:Reading Window Menus ...
	*Context:Message when Reading Window Menus ...
	*Tags:
	*/
	public String ReadingWindowMenus() {
		return msg.getPlaceholderString("ReadingWindowMenus").apply();
	}

	/**
	*Starting Window
	*Default:Starting Window
	*Context:Message when Starting Window
	*Tags:
	*/
	public String StartingWindow() {
		return msg.getPlaceholderString("StartingWindow").apply();
	}

	/**
	*Finished Starting Window
	*Default:Finished Starting Window
	*Context:Message when finishing starting window
	*Tags:
	*/
	public String FinishedStartingWindow() {
		return msg.getPlaceholderString("FinishedStartingWindow").apply();
	}

	/**
	*Preopening Window "{1}" ...
	*Default:Preopening Window "{1}" ...
	*Context:Message when Preopening Window
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'strTableDisplayNameWithEk'
	*}</pre>
	* Context:on 'PreopeningWindow'
	*/
	public String PreopeningWindow(final String strTableDisplayNameWithEk) {
		// One value, the display name string.
		return msg.getPlaceholderString("PreopeningWindow").apply(new String[]{strTableDisplayNameWithEk});
	}

	/**
	*Stopped
	*Default:Stopped
	*Context:Stopped
	*Tags:
	*/
	public String Stopped() {
		return msg.getPlaceholderString("Stopped").apply();
	}

	/**
	*Preopening Windows
	*Default:Preopening Windows
	*Context:Preopening Windows
	*Tags:
	*/
	public String PreopeningWindows() {
		return msg.getPlaceholderString("PreopeningWindows").apply();
	}

	/**
	*Reading Window Settings ...
	*Default:Reading Window Settings ...
	*Context:Reading Window Settings
	*Tags:
	*/
	public String Preparing() {
		return msg.getPlaceholderString("Preparing").apply();
	}

	/**
	*Drop down button for toggle ...
	*Default:Drop down button for toggle ...
	*Context:Text for screen reader accessibility for a table control with add button
	*Tags:
	*/
	public String DropDownButton() {
		return msg.getPlaceholderString("DropDownButton").apply();
	}

	/**
	*Drop down button for ...
	*Default:Drop down button for ...
	*Context:Text for screen reader accessibility for a table in search result page in cockpit
	*Tags:
	*/
	public String DropDownButtonAlone() {
		return msg.getPlaceholderString("DropDownButtonAlone").apply();
	}

	/**
	*Show Line Identifiers
	*Default:Show Line Identifiers
	*Context:menu entry for showing line identifers
	*Tags:
	*/
	public String ShowLineIdentifiers() {
		return msg.getPlaceholderString("ShowLineIdentifiers").apply();
	}

	/**
	*Hide Line Identifiers
	*Default:Hide Line Identifiers
	*Context:menu entry for hiding line identifers
	*Tags:
	*/
	public String HideLineIdentifiers() {
		return msg.getPlaceholderString("HideLineIdentifiers").apply();
	}

	/**
	*Building
	*Default:Building
	*Context:MyReport is started building
	*Tags:
	*/
	public String Building() {
		return msg.getPlaceholderString("Building").apply();
	}

	/**
	*Rebuilding
	*Default:Rebuilding
	*Context:MyReportReconstructions it is restarired
	*Tags:
	*/
	public String Rebuilding() {
		return msg.getPlaceholderString("Rebuilding").apply();
	}

	/**
	*Failed
	*Default:Failed
	*Context:Failed to (re-)create My Reports, provides the reason
	*Tags:
	*/
	public String Failed() {
		return msg.getPlaceholderString("Failed").apply();
	}

	/**
	*Only {1} with {2} shown
	*Default:{1} shown earlier based on earlier decisions
	*Context:General explanation, for example shown for a search field explaining that only search results is shown
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Header'
	*}
	*Argument 1 : sv = {
	* Default:'quals and/or of Criterias <field names'
	*}</pre>
	* Context:on 'OnlyXShownWhere'
	*/
	public String OnlyXShownWhere(final String Header, final String Criterias) {
		// Two values in order: Header, then Criterias.
		return msg.getPlaceholderString("OnlyXShownWhere").apply(new String[]{Header, Criterias});
	}

	/**
	*Only {1} shown
	*Default:{1}  shown based on setting a rule
	*Context:General explanation for a rule, for example shown for a dropdown containing country names and states
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'name'
	*}
	*Argument 1 : sv = {
	* Default:'object'
	*}</pre>
	* Context:on 'OnlyXShown'
	*/
	public String OnlyXShown(final String listName, final String objectName) {
		// Two values in order: listName, then objectName.
		return msg.getPlaceholderString("OnlyXShown").apply(new String[]{listName, objectName});
	}

	/**
	*is
	*Default:is
	*Context:in text shown as OnlyWhere or OnlyXShown for search pane
	*Tags:
	*/
	public String OnlyXShownIs() {
		return msg.getPlaceholderString("OnlyXShownIs").apply();
	}

	/**
	*and
	*Default:and
	*Context:in text shown as OnlyWhere or OnlyXShown for search pane
	*Tags:
	*/
	public String OnlyXShownAnd() {
		return msg.getPlaceholderString("OnlyXShownAnd").apply();
	}

	/**
	*wildcard
	*Default:wildcard
	*Context:in text shown as OnlyWhere or OnlyXShown for search pane
	*Tags:
	*/
	public String OnlyXShownWildCard() {
		return msg.getPlaceholderString("OnlyXShownWildCard").apply();
	}

	/**
	*leftParen
	*Default:(
	*Context:in text shown as OnlyWhere or OnlyXShown for search pane
	*Tags:
	*/
	public String OnlyXShownLeftParenthesis() {
		return msg.getPlaceholderString("OnlyXShownLeftParenthesis").apply();
	}

	/**
	*rightParen
	*Default:)
	*Context:in text shown as OnlyWhere or OnlyXShown for search pane
	*Tags:
	*/
	public String OnlyXShownRightParenthesis() {
		return msg.getPlaceholderString("OnlyXShownRightParenthesis").apply();
	}

	/**
	*The record is being changed by another user (in program {1}).
	*Default:The record is being changed by another user (in program {1}).
	*Context:Other user is changing the same record
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'UserAndProgAffectasList'
	*}
	*Argument 1 : sv = {
	* Default:'ProgramNames'
	*}</pre>
	* Context:on 'LockedByAnotherUser'
	*/
	public String LockedByAnotherUser(final int state, final String UserAndProgAffectasList, final String ProgramNames) {
		// state goes to the lookup. UserAndProgAffectasList and ProgramNames follow as the two
		// values.
		return msg.getPlaceholderString("LockedByAnotherUser", state).apply(new String[]{UserAndProgAffectasList, ProgramNames});
	}

	/**
	*Enabled Autopilot for {1}
	*Default:Enabled Autopilot for {1}
	*Context:
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'MessageForKeysCannotModified'
	*}</pre>
	* Context:on 'EnabledAutopilot'
	*/
	public String EnabledAutopilot(final String MessageForKeysCannotModified) {
		// One value, passed under the parameter name MessageForKeysCannotModified.
		return msg.getPlaceholderString("EnabledAutopilot").apply(new String[]{MessageForKeysCannotModified});
	}

	/**
	*Create a new {1}...
	*Default:Create a new {1}...
	*Context:Menu display used, used for Myreport
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'CardLabel'
	*}</pre>
	* Context:on 'CreateNew'
	*/
	public String CreateNew(final int preFixNum, final String CardLabel) {
		// preFixNum goes to the lookup; CardLabel is the only value.
		return msg.getPlaceholderString("CreateNew", preFixNum).apply(new String[]{CardLabel});
	}

	/**
	*{1}
	*Default:{1}
	*Context:work area title in tab
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'TabIdentifier'
	*}</pre>
	* Context:on 'WorkAreaTitleWithoutTabName'
	*/
	public String WorkAreaTitleWithoutTabName(final String TabIdentifier) {
		// One value, the tab identifier. WorkAreaTitleWithTabName is the two-value form.
		return msg.getPlaceholderString("WorkAreaTitleWithoutTabName").apply(new String[]{TabIdentifier});
	}

	/**
	*{1} - {2}
	*Default:{1} - {2}
	*Context:work area title in tab
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'tabName'
	*}
	*Argument 1 : sv = {
	* Default:'TabIdentifier'
	*}</pre>
	* Context:on 'WorkAreaTitleWithTabName'
	*/
	public String WorkAreaTitleWithTabName(final String tabName, final String TabIdentifier) {
		// Two values in order: tabName first, TabIdentifier second.
		return msg.getPlaceholderString("WorkAreaTitleWithTabName").apply(new String[]{tabName, TabIdentifier});
	}

	/**
	*{1} ({2})
	*Default:{1} ({2})
	*Context:window title in stand alone dialog
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'DialogCaption'
	*}
	*Argument 1 : sv = {
	* Default:'TabIdentifier'
	*}</pre>
	* Context:on 'DialogWindowTitle'
	*/
	public String DialogWindowTitle(final String DialogCaption, final String TabIdentifier) {
		// Two values in order: DialogCaption, then TabIdentifier.
		return msg.getPlaceholderString("DialogWindowTitle").apply(new String[]{DialogCaption, TabIdentifier});
	}

	/**
	*{1} ({2})
	*Default:{1} ({2})
	*Context:window title in stand alone report dialog
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'DialogCaption'
	*}
	*Argument 1 : sv = {
	* Default:'TabIdentifier'
	*}</pre>
	* Context:on 'ReportWindowTitle'
	*/
	public String ReportWindowTitle(final String DialogCaption, final String TabIdentifier) {
		// Same two values as DialogWindowTitle under a separate key, so report windows can be
		// titled differently.
		return msg.getPlaceholderString("ReportWindowTitle").apply(new String[]{DialogCaption, TabIdentifier});
	}

	/**
	* Open dialogs here from the menu.
	*Default:Open dialogs here from the menu.
	*Context:describe the open in tab option of a menu
	*Tags:
	*/
	public String OpenDialogsHereFromTheMenu() {
		return msg.getPlaceholderString("OpenDialogsHereFromTheMenu").apply();
	}

	/**
	* Show menu to the left.
	*Default:Show menu to the left.
	*Context:describe the show menu left option of a menu
	*Tags:
	*/
	public String ShowMenuToTheLeft() {
		return msg.getPlaceholderString("ShowMenuToTheLeft").apply();
	}

	/**
	* Tab.
	*Default:Tab.
	*Context:Navigation of content lists
	*Tags:
	*/
	public String Tab() {
		return msg.getPlaceholderString("Tab").apply();
	}

	/**
	* Open dialogs here from the menu.
	*Default:Open dialogs here from the menu.
	*Context:describe the open in tab option of a menu
	*Tags:
	*/
	public String OpenDialogInsideWorkarea() {
		// Separate key from OpenDialogsHereFromTheMenu and OpenDialogOutsideWorkarea, so each can
		// be translated independently.
		return msg.getPlaceholderString("OpenDialogInsideWorkarea").apply();
	}

	/**
	* Open dialogs here from the menu.
	*Default:Open dialogs here from the menu.
	*Context:describe the open in tab option of a menu
	*Tags:
	*/
	public String OpenDialogOutsideWorkarea() {
		// Separate key from OpenDialogInsideWorkarea, so each can be translated independently.
		return msg.getPlaceholderString("OpenDialogOutsideWorkarea").apply();
	}

	/**
	* Keyboard.
	*Default:Keyboard.
	*Context:keyboard
	*Tags:
	*/
	public String Keyboard() {
		return msg.getPlaceholderString("Keyboard").apply();
	}

	/**
	* Tables.
	*Default:Tables.
	*Context:A word used to describe something.
	*Tags:
	*/
	public String Tables() {
		return msg.getPlaceholderString("Tables").apply();
	}

	/**
	* Use the Enter key to start a new line:
	*Default:Use the Enter key to start a new line:
	*Context:describes that a line break can be added using the enter key
	*Tags:
	*/
	public String HowToInsert() {
		return msg.getPlaceholderString("HowToInsert").apply();
	}

	/**
	* On Mac OS X: cmd+enter
	*Default:On Mac OS X: cmd+enter
	*Context:On Mac OS X: cmd+enter
	*Tags:
	*/
	public String InsertLineBreakUsing() {
		return msg.getPlaceholderString("InsertLineBreakUsing").apply();
	}

	/**
	* Use enter to save changes chooses to save changes.
	*Default:Use enter to save changes chooses to save changes.
	*Context:Use "Enter" to save changes
	*Tags:
	*/
	public String SaveChangesUsing() {
		return msg.getPlaceholderString("SaveChangesUsing").apply();
	}

	/**
	* On Mac OS X: enter
	*Default:On Mac OS X: enter
	*Context:On Mac OS X: enter
	*Tags:
	*/
	public String OnMacOSX() {
		return msg.getPlaceholderString("OnMacOSX").apply();
	}

	/**
	* On Windows, Linux and Browsers: shift+enter
	*Default:On Windows, Linux and Browsers: shift+enter
	*Context:On Windows, Linux and Browsers: shift+enter
	*Tags:
	*/
	public String OnWindowsLinuxAndBrowsers() {
		return msg.getPlaceholderString("OnWindowsLinuxAndBrowsers").apply();
	}

	/**
	* How to determine number of lines in a row:
	*Default:How to determine number of lines in a row:
	*Context:describes that a line break can be added using the enter key
	*Tags:
	*/
	public String HowToDetermine() {
		return msg.getPlaceholderString("HowToDetermine").apply();
	}

	/**
	* If the number of lines in a row is the same in all rows
	*Default:If the number of lines in a row is the same in all rows
	*Context:If the number of lines in a row is the same in all rows
	*Tags:
	*/
	public String ConstantNumberOfLines() {
		return msg.getPlaceholderString("ConstantNumberOfLines").apply();
	}

	/**
	* If the number of lines in a row varies among the rows
	*Default:If the number of lines in a row varies among the rows
	*Context:If the number of lines in a row varies among the rows
	*Tags:
	*/
	public String VaryingNumberOfLines() {
		return msg.getPlaceholderString("VaryingNumberOfLines").apply();
	}

	/**
	* Close tab
	*Default:Close tab
	*Context:Close tab
	*Tags:
	*/
	public String CloseTab() {
		return msg.getPlaceholderString("CloseTab").apply();
	}

	/**
	* Close other tabs
	*Default:Close other tabs
	*Context:Close other tabs
	*Tags:
	*/
	public String CloseOtherTabs() {
		return msg.getPlaceholderString("CloseOtherTabs").apply();
	}

	/**
	* Close all tabs
	*Default:Close all tabs
	*Context:Close all tabs
	*Tags:
	*/
	public String CloseAllTabs() {
		return msg.getPlaceholderString("CloseAllTabs").apply();
	}

	/**
	* Export selected tab
	*Default:Export selected tab
	*Context:Export selected tab
	*Tags:
	*/
	public String ExportTab() {
		return msg.getPlaceholderString("ExportTab").apply();
	}

	/**
	* Import into empty tab
	*Default:Import into empty tab
	*Context:Import into empty tab
	*Tags:
	*/
	public String ImportTab() {
		return msg.getPlaceholderString("ImportTab").apply();
	}

	/**
	* Add Split before selected tab
	*Default:Add Split before selected tab
	*Context:Add Split before selected tab
	*Tags:
	*/
	public String AddSplitBeforeTab() {
		return msg.getPlaceholderString("AddSplitBeforeTab").apply();
	}

	/**
	* Add Split after selected tab
	*Default:Add Split after selected tab
	*Context:Add Split after selected tab
	*Tags:
	*/
	public String AddSplitAfterTab() {
		return msg.getPlaceholderString("AddSplitAfterTab").apply();
	}

	/**
	* Show Hide Library
	*Default:Show Hide Library
	*Context:Show Hide Library
	*Tags:
	*/
	public String ShowHideLibrary() {
		return msg.getPlaceholderString("ShowHideLibrary").apply();
	}

	/**
	* Close this Tabarea
	*Default:Close this Tabarea
	*Context:Close this Tabarea
	*Tags:
	*/
	public String CloseEmptyTabArea() {
		return msg.getPlaceholderString("CloseEmptyTabArea").apply();
	}

	/**
	* Split the tab area horizontally
	*Default:Split the tab area horizontally
	*Context:Split the tab area horizontally
	*Tags:
	*/
	public String SplitEmptyTabAreaHorizontally() {
		return msg.getPlaceholderString("SplitEmptyTabAreaHorizontally").apply();
	}

	/**
	* Split the tab area vertically
	*Default:Split the tab area vertically
	*Context:Split the tab area vertically
	*Tags:
	*/
	public String SplitEmptyTabAreaVertically() {
		return msg.getPlaceholderString("SplitEmptyTabAreaVertically").apply();
	}

	/**
	* Reset Row Heights
	*Default:Reset Row Heights
	*Context:Reset Row Heights
	*Tags:
	*/
	public String ResetRowHeights() {
		return msg.getPlaceholderString("ResetRowHeights").apply();
	}

	/**
	* Show One Line in Rows
	*Default:Show One Line in Rows
	*Context:Show One Line in Rows
	*Tags:
	*/
	public String ShowOneLineInRows() {
		return msg.getPlaceholderString("ShowOneLineInRows").apply();
	}

	/**
	* Show {1} Lines in Rows
	*Default:Show {1} Lines in Rows
	*Context:Show {1} Lines in Rows
	*Tags:
	*/
	public String ShowNLinesInRows() {
		return msg.getPlaceholderString("ShowNLinesInRows").apply();
	}

	/**
	* Show All Lines in Rows
	*Default:Show All Lines in Rows
	*Context:Show All Lines in Rows
	*Tags:
	*/
	public String ShowAllLinesInRows() {
		return msg.getPlaceholderString("ShowAllLinesInRows").apply();
	}

	/**
	* Showing One Line in Rows
	*Default:Showing One Line in Rows
	*Context:Showing One Line in Rows
	*Tags:
	*/
	public String ShowingOneLineInRows() {
		return msg.getPlaceholderString("ShowingOneLineInRows").apply();
	}

	/**
	* Showing Two Lines in Rows
	*Default:Showing Two Lines in Rows
	*Context:Showing Two Lines in Rows
	*Tags:
	*/
	public String ShowingTwoLinesInRows() {
		return msg.getPlaceholderString("ShowingTwoLinesInRows").apply();
	}

	/**
	* Showing Three Lines in Rows
	*Default:Showing Three Lines in Rows
	*Context:Showing Three Lines in Rows
	*Tags:
	*/
	public String ShowingThreeLinesInRows() {
		return msg.getPlaceholderString("ShowingThreeLinesInRows").apply();
	}

	/**
	* Showing Five Lines in Rows
	*Default:Showing Five Lines in Rows
	*Context:Showing Five Lines in Rows
	*Tags:
	*/
	public String ShowingFiveLinesInRows() {
		return msg.getPlaceholderString("ShowingFiveLinesInRows").apply();
	}

	/**
	* Showing Eight Lines in Rows
	*Default:Showing Eight Lines in Rows
	*Context:Showing Eight Lines in Rows
	*Tags:
	*/
	public String ShowingEightLinesInRows() {
		return msg.getPlaceholderString("ShowingEightLinesInRows").apply();
	}

	/**
	* Showing Thirteen Lines in Rows
	*Default:Showing Thirteen Lines in Rows
	*Context:Showing Thirteen Lines in Rows
	*Tags:
	*/
	public String ShowingThirteenLinesInRows() {
		return msg.getPlaceholderString("ShowingThirteenLinesInRows").apply();
	}

	/**
	* Showing Twenty Lines in Rows
	*Default:Showing Twenty Lines in Rows
	*Context:Showing Twenty Lines in Rows
	*Tags:
	*/
	public String ShowingTwentyLinesInRows() {
		return msg.getPlaceholderString("ShowingTwentyLinesInRows").apply();
	}

	/**
	* Showing All Lines in Rows
	*Default:Showing All Lines in Rows
	*Context:Showing All Lines in Rows
	*Tags:
	*/
	public String ShowingAllLinesInRows() {
		return msg.getPlaceholderString("ShowingAllLinesInRows").apply();
	}

	/**
	* Reset row heights to default (3 lines in rows)
	*Default:Reset row heights to default (3 lines in rows)
	*Context:Show (maximum) one line for each row. (Tool tip)
	*Tags:
	*/
	public String ToolTipResetRowHeights() {
		return msg.getPlaceholderString("ToolTipResetRowHeights").apply();
	}

	/**
	* Show (maximum) one line for each row. (Tool tip)
	*Default:Show (maximum) one line for each row. (Tool tip)
	*Context:Show (maximum) one line for each row. (Tool tip)
	*Tags:
	*/
	public String ToolTipShowOneLineInRows() {
		return msg.getPlaceholderString("ToolTipShowOneLineInRows").apply();
	}

	/**
	* Show (maximum) two lines for each row. (Tool tip)
	*Default:Show (maximum) two lines for each row. (Tool tip)
	*Context:Show (maximum) two lines for each row. (Tool tip)
	*Tags:
	*/
	public String ToolTipShowTwoLineInRows() {
		return msg.getPlaceholderString("ToolTipShowTwoLineInRows").apply();
	}

	/**
	* Show (maximum) three lines for each row.
	*Default:Show (maximum) three lines for each row.
	*Context:Show (maximum) three lines for each row.
	*Tags:
	*/
	public String ToolTipShowThreeLineInRows() {
		return msg.getPlaceholderString("ToolTipShowThreeLineInRows").apply();
	}

	/**
	* Show (maximum) five lines for each row.
	*Default:Show (maximum) five lines for each row.
	*Context:Show (maximum) five lines for each row.
	*Tags:
	*/
	public String ToolTipShowFiveLineInRows() {
		return msg.getPlaceholderString("ToolTipShowFiveLineInRows").apply();
	}

	/**
	* Show (maximum) eight lines for each row.
	*Default:Show (maximum) eight lines for each row.
	*Context:Show (maximum) eight lines for each row.
	*Tags:
	*/
	public String ToolTipShowEightLineInRows() {
		return msg.getPlaceholderString("ToolTipShowEightLineInRows").apply();
	}

	/**
	* Show (maximum) thirteen lines for each row.
	*Default:Show (maximum) thirteen lines for each row.
	*Context:Show (maximum) thirteen lines for each row.
	*Tags:
	*/
	public String ToolTipShowThirteenLineInRows() {
		return msg.getPlaceholderString("ToolTipShowThirteenLineInRows").apply();
	}

	/**
	* Show (maximum) twenty lines for each row.
	*Default:Show (maximum) twenty lines for each row.
	*Context:Show (maximum) twenty lines for each row.
	*Tags:
	*/
	public String ToolTipShowTwentyLineInRows() {
		return msg.getPlaceholderString("ToolTipShowTwentyLineInRows").apply();
	}

	/**
	* Show all lines for each row.
	*Default:Show all lines for each row.
	*Context:Show all lines for each row.
	*Tags:
	*/
	public String ToolTipShowAllLinesInRows() {
		return msg.getPlaceholderString("ToolTipShowAllLinesInRows").apply();
	}

	/**
	* Show/Hide Row Height Bar (Tooltip)
	*Default:Show/Hide Row Height Bar
	*Context:Displays or hides the row height selection bar (Tooltip)
	*Tags:
	*/
	public String ToolTipShowHideRowHeightBar() {
		return msg.getPlaceholderString("ToolTipShowHideRowHeightBar").apply();
	}

	/**
	* Number of lines selection button (Tooltip)
	*Default:Number of lines for each row
	*Context:Click on button shows various options for number of lines in rows.
	*Tags:
	*/
	public String ToolTipChangeLinesInRows() {
		return msg.getPlaceholderString("ToolTipChangeLinesInRows").apply();
	}

	/**
	*DO NOT TRANSLATE
	*Default:DO NOT TRANSLATE "Will read title in English in screen reader" or similar
	*Context:DO NOT TRANSLATE
	*Tags:
	*/
	public String Test() {
		return msg.getPlaceholderString("Test").apply();
	}

	/**
	* Show All Windows
	*Default:Show All Windows
	*Context:Show All Windows button
	*Tags:
	*/
	public String OpenAllWindows() {
		return msg.getPlaceholderString("OpenAllWindows").apply();
	}

	/**
	* Show All Reports
	*Default:Show All Reports
	*Context:Show All Reports button
	*Tags:
	*/
	public String OpenAllReports() {
		return msg.getPlaceholderString("OpenAllReports").apply();
	}

	/**
	*Click to show/hide menu
	*Default:Click to show/hide menu
	*Context:Button that toggles the current menu on screen (tooltip)
	*Tags:
	*/
	public String ToolTipClickToShowHideMenu() {
		return msg.getPlaceholderString("ToolTipClickToShowHideMenu").apply();
	}

	/**
	*Filter
	*Default:Filter
	*Context:Label or tooltip for the filter
	*Tags:
	*/
	public String ToolTipFilter() {
		return msg.getPlaceholderString("ToolTipFilter").apply();
	}

	/**
	*Click to remove the filter
	*Default:Click to remove the filter
	*Context:Button that removes the filter, also tooltip
	*Tags:
	*/
	public String ToolTipRemoveFilter() {
		return msg.getPlaceholderString("ToolTipRemoveFilter").apply();
	}

	/**
	*Click and move to reorder tab, outside window for detached window
	*Default:Click and move to reorder tab, outside window for detached window
	*Context:Click and move to reorder tab, outside window for detached window
	*Tags:
	*/
	public String ToolTipDragToRepositionTabOrMoveToDesktop() {
		return msg.getPlaceholderString("ToolTipDragToRepositionTabOrMoveToDesktop").apply();
	}

	/**
	*Click and drag to reposition window
	*Default:Click and drag to reposition window
	*Context:Click and drag to reposition window
	*Tags:
	*/
	public String ToolTipDragToRepositionWindowOrMoveToDesktop() {
		return msg.getPlaceholderString("ToolTipDragToRepositionWindowOrMoveToDesktop").apply();
	}

	/**
	*Click and drag to reposition work area
	*Default: Click and drag to reposition work area
	*Context: Click and drag to reposition work area
	*Tags:
	*/
	public String ToolTipDragToRepositionWorkAreaOrMoveToDesktop() {
		return msg.getPlaceholderString("ToolTipDragToRepositionWorkAreaOrMoveToDesktop").apply();
	}

	/**
	*Click to activate tab
	*Default:Click to activate the tab
	*Context:Click to activate the tab
	*Tags:
	*/
	public String ToolTipClickToActivateTab() {
		return msg.getPlaceholderString("ToolTipClickToActivateTab").apply();
	}

	/**
	*Click to close tab
	*Default:Click to close the tab
	*Context:Click to close the tab
	*Tags:
	*/
	public String ToolTipClickToCloseTab() {
		return msg.getPlaceholderString("ToolTipClickToCloseTab").apply();
	}

	/**
	*Move tabs here or open dialogs from the menu (tooltip)
	*Default: Move tabs here or open dialogs from the menu
	*Context:Move tabs here or open dialogs from the menu (tooltip)
	*Tags:
	*/
	public String ToolTipMoveTabsHereOrDropDialogsHere() {
		return msg.getPlaceholderString("ToolTipMoveTabsHereOrDropDialogsHere").apply();
	}

	/**
	*Double-click to open dialog in active tab. Drag onto the work area to open in a tab of the dragged position.
	*Default:Double-click to open dialog in active tab. Drag onto the work area to open in a tab of the dragged position.
	*Context:Double-click to open dialog in active tab. Drag onto the work area to open in a tab of the dragged position.
	*Tags:
	*/
	public String ToolTipDoubleClickToOpenOutsideMenuOrDragOntoWorkArea() {
		return msg.getPlaceholderString("ToolTipDoubleClickToOpenOutsideMenuOrDragOntoWorkArea").apply();
	}

	/**
	*Double-click to open tab in split workarea. Drag onto the dialog to open in detached window or to the work area to open in a tab.
	*Default:Double-click to open tab in split workarea. Drag onto the dialog to open in detached window or to the work area to open in a tab.
	*Context:Double-click to open tab in split workarea. Drag onto the dialog to open in detached window or to the work area to open in a tab.
	*Tags:
	*/
	public String ToolTipDoubleClickToOpenInsideMenuOrDragOntoWorkArea() {
		return msg.getPlaceholderString("ToolTipDoubleClickToOpenInsideMenuOrDragOntoWorkArea").apply();
	}

	/**
	*Are you sure that you want to close all tabs?
	*Default:Are you sure that you want to close all tabs?
	*Context:Delete alert
	*Tags:
	*/
	public String CloseAllTabsAlert() {
		return msg.getPlaceholderString("CloseAllTabsAlert").apply();
	}

	/**
	*Opening tabs
	*Default:Opening tabs
	*Context:Opening tabs
	*Tags:
	*/
	public String OpeningTabs() {
		return msg.getPlaceholderString("OpeningTabs").apply();
	}

	/**
	*Export tabs
	*Default:Export tabs
	*Context:Export tabs
	*Tags:
	*/
	public String ExportTabs() {
		return msg.getPlaceholderString("ExportTabs").apply();
	}

	/**
	*Import tabs
	*Default:Import tabs
	*Context:Import tabs
	*Tags:
	*/
	public String ImportTabs() {
		return msg.getPlaceholderString("ImportTabs").apply();
	}

	/**
	*Export tabs to file from this application.
	*Default:Export tabs to file from this application.
	*Context:Export tabs to file from this application.
	*Tags:
	*/
	public String ToolTipExportTabs() {
		return msg.getPlaceholderString("ToolTipExportTabs").apply();
	}

	/**
	*Import tabs from file to this application.
	*Default:Import tabs from file to this application.
	*Context:Import tabs from file to this application.
	*Tags:
	*/
	public String ToolTipImportTabs() {
		return msg.getPlaceholderString("ToolTipImportTabs").apply();
	}

	/**
	*Export Card as tab...
	*Default:Export Card as tab...
	*Context:Export Card as tab...
	*Tags:
	*/
	public String ExportAsTab() {
		return msg.getPlaceholderString("ExportAsTab").apply();
	}

	/**
	*Export the selected card to tab file from this application.
	*Default:Export the selected card to tab file from this application.
	*Context:Export the selected card to tab file from this application.
	*Tags:
	*/
	public String ToolTipExportAsTab() {
		return msg.getPlaceholderString("ToolTipExportAsTab").apply();
	}

	/**
	*{1} is not modifiable.
	*Default:{1} is not modifiable.
	*Context:{1} is not modifiable.
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'A field label'
	*}</pre>
	* Context:on 'FileNotModifiable'
	*/
	public String FileNotModifiable(final String A_field_label) {
		// One value, the field label.
		return msg.getPlaceholderString("FileNotModifiable").apply(new String[]{A_field_label});
	}

	/**
	*"{1}" exists already.
	*Default:"{1}" exists already.
	*Context:"{1}" exists already.
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Chosen file name'
	*}</pre>
	* Context:on 'FileExists'
	*/
	public String FileExists(final String Chosen_file_name) {
		// One value, the chosen file name.
		return msg.getPlaceholderString("FileExists").apply(new String[]{Chosen_file_name});
	}

	/**
	*Cannot create the file "{1}".
	*Default:Cannot create the file "{1}".
	*Context:Cannot create the file "{1}".
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Sugested file name'
	*}</pre>
	* Context:on 'FileCannotCreate'
	*/
	public String FileCannotCreate(final String Sugested_file_name) {
		// One value, the suggested file name.
		return msg.getPlaceholderString("FileCannotCreate").apply(new String[]{Sugested_file_name});
	}

	/**
	*First, enter the file name in field
	*Default:First, enter the file name in field
	*Context:First, enter the file name in field {1}
	*Tags:
	*/
	public String FileSpecifyFirstWarning() {
		return msg.getPlaceholderString("FileSpecifyFirstWarning").apply();
	}

	/**
	*Then, click on your button
	*Default:Then, click on your button
	*Context:Then, click on your button
	*Tags:
	*/
	public String FileSpecifySecondWarning() {
		return msg.getPlaceholderString("FileSpecifySecondWarning").apply();
	}

	/**
	*Favorites
	*Default:Favorites
	*Context:Menu items in list of Favorite menu (Seach pane)
	*Tags:
	*/
	public String FavoritesMenu() {
		return msg.getPlaceholderString("FavoritesMenu").apply();
	}

	/**
	*Previous search alternatives
	*Default:Previous search alternatives
	*Context:Favorites menu tooltip
	*Tags:
	*/
	public String FavoritesMenuToolTip() {
		return msg.getPlaceholderString("FavoritesMenuToolTip").apply();
	}

	/**
	*Previous search history
	*Default:Previous search alternative
	*Context:Favorites menu item label
	*Tags:
	*/
	public String PreviousSearchHistoryMenuItem() {
		return msg.getPlaceholderString("PreviousSearchHistoryMenuItem").apply();
	}

	/**
	*Go to previous alternative for the last search
	*Default:Go to previous search history
	*Context:Favorites menu item tooltip
	*Tags:
	*/
	public String PreviousSearchHistoryMenuItemToolTip() {
		return msg.getPlaceholderString("PreviousSearchHistoryMenuItemToolTip").apply();
	}

	/**
	*Next search history
	*Default:Next search history
	*Context:Favorites menu item label
	*Tags:
	*/
	public String NextSearchHistoryMenuItem() {
		return msg.getPlaceholderString("NextSearchHistoryMenuItem").apply();
	}

	/**
	*Go to next alternative for the last search
	*Default:Go to next search
	*Context:Favorites menu item tooltip
	*Tags:
	*/
	public String NextSearchHistoryMenuItemToolTip() {
		return msg.getPlaceholderString("NextSearchHistoryMenuItemToolTip").apply();
	}

	/**
	*Go to previous alternative for the last search
	*Default:Go to previous search history
	*Context:Previous search alternative button tooltip
	*Tags:
	*/
	public String PreviousSearchHistoryButtonToolTip() {
		return msg.getPlaceholderString("PreviousSearchHistoryButtonToolTip").apply();
	}

	/**
	*Go to previous alternative for the last search
	*Default:Go to next search
	*Context:Next search alternative button tooltip
	*Tags:
	*/
	public String NextSearchHistoryButtonToolTip() {
		// Separate key from NextSearchHistoryMenuItemToolTip, so the button and menu tooltips can
		// differ.
		return msg.getPlaceholderString("NextSearchHistoryButtonToolTip").apply();
	}

	/**
	*Manage Favorites...
	*Default:Manage Favorites...
	*Context:Favorites handling item in the context menu...
	*Tags:
	*/
	public String ManageFavoritesMenuItem() {
		return msg.getPlaceholderString("ManageFavoritesMenuItem").apply();
	}

	/**
	*Open window for Favorites management
	*Default:Open window for Favorites management
	*Context:Menu item explanation with tooltip
	*Tags:
	*/
	public String ManageFavoritesMenuItemToolTip() {
		return msg.getPlaceholderString("ManageFavoritesMenuItemToolTip").apply();
	}

	/**
	*Manage Favorites
	*Default:Manage Favorites
	*Context:Window title when having Favorites table window.
	*Tags:
	*/
	public String ManageFavoritesWindow() {
		return msg.getPlaceholderString("ManageFavoritesWindow").apply();
	}

	/**
	*Save modified favorites table to server. (When saved you get feedback on added, modified and named records.)
	*Default:Save modified favorites table to server. (When saved you get feedback on added, modified and named records.)
	*Context:Perform button tooltip
	*Tags:
	*/
	public String ManageFavoritesWindowOKButtonToolTip() {
		return msg.getPlaceholderString("ManageFavoritesWindowOKButtonToolTip").apply();
	}

	/**
	*Close without saving to server. (All modificaltions to table will be lost.)
	*Default:Close without saving to server. (All modificaltions to table will be lost.)
	*Context:Close button tooltip
	*Tags:
	*/
	public String ManageFavoritesWindowCancelButtonToolTip() {
		return msg.getPlaceholderString("ManageFavoritesWindowCancelButtonToolTip").apply();
	}

	/**
	*Are you sure that you want to modify the Favorites table?
	*Default:Are you sure that you want to modify the Favorites table?
	*Context:Delete alert
	*Tags:
	*/
	public String ManageFavoritesWindowCloseAlert() {
		return msg.getPlaceholderString("ManageFavoritesWindowCloseAlert").apply();
	}

	/**
	*Update title of the window for Favorites management.
	*Default:Update title of the window for Favorites management.
	*Context:Tooltip for manage favorites tab/window title
	*Tags:
	*/
	public String ManageFavoritesToolTip() {
		return msg.getPlaceholderString("ManageFavoritesToolTip").apply();
	}

	/**
	*Create favorite from search pane...
	*Default:Create favorite from search pane...
	*Context:Add Favorite menu item label
	*Tags:
	*/
	public String AddFavoriteMenuItem() {
		return msg.getPlaceholderString("AddFavoriteMenuItem").apply();
	}

	/**
	*Add current search pane criteria selections as favorite to the table of favorites.
	*Default:Add current search pane criteria selections as favorite to the table of favorites.
	*Context:Add Favorite menu item label tooltip
	*Tags:
	*/
	public String AddFavoriteMenuItemToolTip() {
		return msg.getPlaceholderString("AddFavoriteMenuItemToolTip").apply();
	}

	/**
	*Setup favorite for autofind/autonavigate
	*Default:Setup favorite
	*Context:This is a window title for adding Favorites from search pane. Add Favorite window title
	*Tags:
	*/
	public String AddFavoriteWindow() {
		return msg.getPlaceholderString("AddFavoriteWindow").apply();
	}

	/**
	*Add and create favorite to the table of favorites.
	*Default:Add and create favorite to the table of favorites.
	*Context:OK button text
	*Tags:
	*/
	public String AddFavoriteWindowOkButtonToolTip() {
		return msg.getPlaceholderString("AddFavoriteWindowOkButtonToolTip").apply();
	}

	/**
	*Cancel creation of favorite to the table of favorites.
	*Default:Cancel creation of favorite to the table of favorites.
	*Context:Cancel button text
	*Tags:
	*/
	public String AddFavoriteWindowCancelButtonToolTip() {
		return msg.getPlaceholderString("AddFavoriteWindowCancelButtonToolTip").apply();
	}

	/**
	*Are you sure that you want to add favorite {1} to the table of favorites?
	*Default:Are you sure that you want to add favorite {1} to the table of favorites?
	*Context:close alert for the adding of favorite dialog
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'Name of the favoritecurrently being added'
	*}</pre>
	* Context:on 'AddFavoriteWindowCloseAlert'
	*/
	public String AddFavoriteWindowCloseAlert(final String Name_of_the_favoritecurrently_being_added) {
		// One value, the name of the favorite being added.
		return msg.getPlaceholderString("AddFavoriteWindowCloseAlert").apply(new String[]{Name_of_the_favoritecurrently_being_added});
	}

	/**
	*Update favorite
	*Default:Update favorite
	*Context:Rename item in the Manage Favorite context menu
	*Tags:
	*/
	public String RenameFavoriteMenuItem() {
		return msg.getPlaceholderString("RenameFavoriteMenuItem").apply();
	}

	/**
	*Update favorite (rename, autofind and autonavigate settings in current row)
	*Default:Update favorite (rename, autofind and autonavigate settings in current row)
	*Context:Rename item in the Manage Favorite context menu tooltip
	*Tags:
	*/
	public String RenameFavoriteMenuItemToolTip() {
		return msg.getPlaceholderString("RenameFavoriteMenuItemToolTip").apply();
	}

	/**
	*Rename favorite
	*Default:Rename favorite
	*Context:This is a title of the window opened when renaming a favorite item.
	*Tags:
	*/
	public String RenameFavoriteWindow() {
		return msg.getPlaceholderString("RenameFavoriteWindow").apply();
	}

	/**
	*Rename the favorite. (No change if same as before.)
	*Default:Rename the favorite. (No change if same as before.)
	*Context:The OK button text in the second rename dialog
	*Tags:
	*/
	public String RenameFavoriteWindowOkButtonToolTip() {
		return msg.getPlaceholderString("RenameFavoriteWindowOkButtonToolTip").apply();
	}

	/**
	*Cancel the rename for the current favorite.
	*Default:Cancel the rename for the current favorite.
	*Context:The Cancel button text in the second rename dialog
	*Tags:
	*/
	public String RenameFavoriteWindowCancelButtonToolTip() {
		return msg.getPlaceholderString("RenameFavoriteWindowCancelButtonToolTip").apply();
	}

	/**
	*Are you sure that you want to rename {1} to {2}?
	*Default:Are you sure that you want to rename {1} to {2}?
	*Context:close alert for the renaming of favorite dialog
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'oldNameOfFavorite'
	*}
	*Argument 1 : sv = {
	* Default:'newNameOfFavorite'
	*}</pre>
	* Context:on 'RenameFavoriteWindowCloseAlert'
	*/
	public String RenameFavoriteWindowCloseAlert(final String oldNameOfFavorite, final String newNameOfFavorite) {
		// Two values in order: old name first, new name second.
		return msg.getPlaceholderString("RenameFavoriteWindowCloseAlert").apply(new String[]{oldNameOfFavorite, newNameOfFavorite});
	}

	/**
	* Favorite name
	*Default:Name
	*Context:Column label for Favorite name column
	*Tags:
	*/
	public String FavoriteNameColumn() {
		return msg.getPlaceholderString("FavoriteNameColumn").apply();
	}

	/**
	* Favorite name
	*Default:Name of the Favorite.
	*Context:Column tooltip for Favorite name column
	*Tags:
	*/
	public String FavoriteNameColumnToolTip() {
		return msg.getPlaceholderString("FavoriteNameColumnToolTip").apply();
	}

	/**
	* Favorite autofind
	*Default:Autofind
	*Context:Column label for Favorite autofind column
	*Tags:
	*/
	public String FavoriteAutofindColumn() {
		return msg.getPlaceholderString("FavoriteAutofindColumn").apply();
	}

	/**
	* Favorite autofind
	*Default:Autofind settings for the Favorite.
	*Context:Column tooltip for Favorite autofind column
	*Tags:
	*/
	public String FavoriteAutofindColumnToolTip() {
		return msg.getPlaceholderString("FavoriteAutofindColumnToolTip").apply();
	}

	/**
	* Favorite autonavigate
	*Default:Autonavigate
	*Context:Column label for Favorite autonavigate column
	*Tags:
	*/
	public String FavoriteAutonavigateColumn() {
		return msg.getPlaceholderString("FavoriteAutonavigateColumn").apply();
	}

	/**
	* Favorite autonavigate
	*Default:Autonavigate settings for the Favorite.
	*Context:Column tooltip for Favorite autonavigate column
	*Tags:
	*/
	public String FavoriteAutonavigateColumnToolTip() {
		return msg.getPlaceholderString("FavoriteAutonavigateColumnToolTip").apply();
	}

	/**
	* Favorite hidden
	*Default:Hide
	*Context:Column label for Favorite hidden column
	*Tags:
	*/
	public String FavoriteHiddenColumn() {
		return msg.getPlaceholderString("FavoriteHiddenColumn").apply();
	}

	/**
	* Favorite hidden
	*Default:Hidden setting for the Favorite.
	*Context:Column tooltip for Favorite hidden column
	*Tags:
	*/
	public String FavoriteHiddenColumnToolTip() {
		return msg.getPlaceholderString("FavoriteHiddenColumnToolTip").apply();
	}

	/**
	* Delete favorite button id
	*Default:Remove
	*Context:Button for delete the selected favorite
	*Tags:
	*/
	public String FavoritesRemoveButton() {
		return msg.getPlaceholderString("FavoritesRemoveButton").apply();
	}

	/**
	* Delete favorite button id
	*Default:Delete the favorite.
	*Context:Button to delete the selected favorite tooltip
	*Tags:
	*/
	public String FavoritesRemoveButtonToolTip() {
		return msg.getPlaceholderString("FavoritesRemoveButtonToolTip").apply();
	}

	/**
	* Profile manager update button id
	*Default:Update favorite
	*Context:Button for update the selected favorite in the Favorites Manager window
	*Tags:
	*/
	public String FavoritesUpdateButton() {
		return msg.getPlaceholderString("FavoritesUpdateButton").apply();
	}

	/**
	* Profile manager update button id
	*Default:Update favorite (rename, autofind and autonavigate settings in current row)
	*Context:Button to update the selected favorite tooltip In the Favorites Manager window
	*Tags:
	*/
	public String FavoritesUpdateButtonToolTip() {
		return msg.getPlaceholderString("FavoritesUpdateButtonToolTip").apply();
	}

	/**
	* Profile manager export button id
	*Default:Export
	*Context:Button for exporting Favorites in the Manage Favorites dialog
	*Tags:
	*/
	public String FavoritesExportFavoritesButton() {
		return msg.getPlaceholderString("FavoritesExportFavoritesButton").apply();
	}

	/**
	* Profile manager export button id
	*Default:Export Favorites to file
	*Context:Button to export the Favorites in the Manage Favorites dialog (tooltip)
	*Tags:
	*/
	public String FavoritesExportFavoritesButtonToolTip() {
		return msg.getPlaceholderString("FavoritesExportFavoritesButtonToolTip").apply();
	}

	/**
	* Profile manager import button id
	*Default:Import
	*Context:Button for importing Favorites in the Manage Favorites dialog
	*Tags:
	*/
	public String FavoritesImportFavoritesButton() {
		return msg.getPlaceholderString("FavoritesImportFavoritesButton").apply();
	}

	/**
	* Profile manager import button id
	*Default:Import Favorites from file
	*Context:Button to import the Favorites in the Manage Favorites dialog (tooltip)
	*Tags:
	*/
	public String FavoritesImportFavoritesButtonToolTip() {
		return msg.getPlaceholderString("FavoritesImportFavoritesButtonToolTip").apply();
	}

	/**
	* Profile manager import Windows Client favorites button id
	*Default:Import windows client favorites
	*Context:Button to import the Windows client Favorites in the Manage Favorites dialog
	*Tags:
	*/
	public String FavoritesImportWindowsClientFavoritesButton() {
		return msg.getPlaceholderString("FavoritesImportWindowsClientFavoritesButton").apply();
	}

	/**
	* Profile manager import Windows client favorites button tooltip id
	*Default:Import Favorites from file
	*Context:Button tooltip to import the Windows client Favorites in the Manage Favorites dialog (tooltip)
	*Tags:
	*/
	public String FavoritesImportWindowsClientFavoritesButtonToolTip() {
		return msg.getPlaceholderString("FavoritesImportWindowsClientFavoritesButtonToolTip").apply();
	}

	/**
	* Profile manager move up button id
	*Default:Move up
	*Context:Button for moving Search Favorites up in the Manage Favorites dialog
	*Tags:
	*/
	public String FavoritesMoveUpButton() {
		return msg.getPlaceholderString("FavoritesMoveUpButton").apply();
	}

	/**
	* Profile manager move up button id
	*Default:Move up the selected Favorite
	*Context:Button for moving Search up in the Manage Favorites dialog (tooltip)
	*Tags:
	*/
	public String FavoritesMoveUpButtonToolTip() {
		return msg.getPlaceholderString("FavoritesMoveUpButtonToolTip").apply();
	}

	/**
	* Profile manager move down button id
	*Default:Move down
	*Context:Button for moving Favorites down in the Manage Favorites dialog
	*Tags:
	*/
	public String FavoritesMoveDownButton() {
		return msg.getPlaceholderString("FavoritesMoveDownButton").apply();
	}

	/**
	* Profile manager move down button id
	*Default:Move down the selected Favorite
	*Context:Button for moving down in the Manage Favorites dialog (tooltip)
	*Tags:
	*/
	public String FavoritesMoveDownButtonToolTip() {
		return msg.getPlaceholderString("FavoritesMoveDownButtonToolTip").apply();
	}

	/**
	* Profile manager add button id
	*Default:Add table (search & columns)
	*Context:Button to add the current table (search & columns) as a new Favorite
	*Tags:
	*/
	public String FavoritesAddButton() {
		return msg.getPlaceholderString("FavoritesAddButton").apply();
	}

	/**
	* Profile manager add button id
	*Default:Add the current search table as a new Favorite
	*Context:Button tooltip to add the current search table as a new Favorites in the Manage Favorites dialog
	*Tags:
	*/
	public String FavoritesAddButtonToolTip() {
		return msg.getPlaceholderString("FavoritesAddButtonToolTip").apply();
	}

	/**
	* Profile manager add button id
	*Default:Rename favorite table
	*Context:Button to rename the selected Favorite
	*Tags:
	*/
	public String FavoritesRenameButton() {
		return msg.getPlaceholderString("FavoritesRenameButton").apply();
	}

	/**
	* Profile manager add button id
	*Default:Rename selected favorite name
	*Context:Button to rename the selected Favorite tooltip
	*Tags:
	*/
	public String FavoritesRenameButtonTooltip() {
		return msg.getPlaceholderString("FavoritesRenameButtonTooltip").apply();
	}

	/**
	* Rename favorite enter new label 
	*Default:New name:
	*Context:Label text for favorite as it will be displayed when renamed
	*Tags:
	*/
	public String FavoriteName() {
		return msg.getPlaceholderString("FavoriteName").apply();
	}

	/**
	* Rename favorite enter new label old table name tooltip
	*Default:The new name of the favorite
	*Context:New name of search table tooltip
	*Tags:
	*/
	public String FavoriteNameToolTip() {
		return msg.getPlaceholderString("FavoriteNameToolTip").apply();
	}

	/**
	* Rename favorite enter old label 
	*Default:Old name:
	*Context:Label text for old favorite name as it will be displayed when renamed
	*Tags:
	*/
	public String FavoriteOldName() {
		return msg.getPlaceholderString("FavoriteOldName").apply();
	}

	/**
	* NME_RenameFavoriteWindowNewName tooltip
	*Default:The old name of the favorite
	*Context:Old name of favorite tooltip
	*Tags:
	*/
	public String FavoriteOldNameToolTip() {
		return msg.getPlaceholderString("FavoriteOldNameToolTip").apply();
	}

	/**
	* NME_RenameFavoriteWindowOldName label
	*Default:New name:
	*Context:Label for the new favorite name as displayed when renamed
	*Tags:
	*/
	public String FavoriteNewName() {
		return msg.getPlaceholderString("FavoriteNewName").apply();
	}

	/**
	* NME_RenameFavoriteWindowOldNameTT tooltip
	*Default:The desired new name of the favorite
	*Context:Desired new name of search table tooltip
	*Tags:
	*/
	public String FavoriteNewNameToolTip() {
		return msg.getPlaceholderString("FavoriteNewNameToolTip").apply();
	}

	/**
	* Text displayed in menu item label in menu for choosing favorites when the favorites are not present for the currently active dialog
	*Default:Empty
	*Context:Menu item label
	*Tags:
	*/
	public String EmptyFavoritesMenuItem() {
		return msg.getPlaceholderString("EmptyFavoritesMenuItem").apply();
	}

	/**
	* Text displayed in menu item labels tooltip for when the empty menuitem in menu for choosing favorites is present because no favorites for the currently active dialog are present
	*Default:No favorites present for the current dialog (known issue: favorites initialization not completed)
	*Context:Menu item label tooltip
	*Tags:
	*/
	public String EmptyFavoritesMenuItemToolTip() {
		return msg.getPlaceholderString("EmptyFavoritesMenuItemToolTip").apply();
	}

	/**
	* popup text for when user try open Favorites window before login is finished
	*Default:Waiting for login before opening Server Favorites Window...
	*Context:login busy message
	*Tags:
	*/
	public String WaitingForLoginToFinish() {
		return msg.getPlaceholderString("WaitingForLoginToFinish").apply();
	}

	/**
	* NME_CouldNotOpenTabBecauseOfDialogSpecOrFavoriteErrors arg1
	*Default:Due to dialog or Favorite errors.
	*Context:Message shown to user about error opening tab
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'NME_ CloseAllErrors'
	*}</pre>
	* Context:on 'CouldNotOpenTabBecauseOfDialogSpecOrFavoriteErrors'
	*/
	public String CouldNotOpenTabBecauseOfDialogSpecOrFavoriteErrors(final String NME_CloseAllErrors) {
		// One value, NME_CloseAllErrors.
		return msg.getPlaceholderString("CouldNotOpenTabBecauseOfDialogSpecOrFavoriteErrors").apply(new String[]{NME_CloseAllErrors});
	}

	/**
	* NME_CouldNotOpenTabBecauseOfDialogCouldNotStart arg1
	*Default:Dialog could not be started.
	*Context:Message shown to user about error opening tab
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'NME_ CloseAllErrors'
	*}</pre>
	* Context:on 'CouldNotOpenTabBecauseOfDialogCouldNotStart'
	*/
	public String CouldNotOpenTabBecauseOfDialogCouldNotStart(final String NME_CloseAllErrors) {
		// One value, NME_CloseAllErrors.
		return msg.getPlaceholderString("CouldNotOpenTabBecauseOfDialogCouldNotStart").apply(new String[]{NME_CloseAllErrors});
	}

	/**
	* NME_CouldNotOpenTabBecauseOfError arg1
	*Default:The tab was not open properly: {1}
	*Context:Message shown to user about error opening tab
	*Tags:
	*<pre style='tab-size:2'>
	*Argument 0 : sv = {
	* Default:'NME_ CloseAllErrors'
	*}
	*Argument 1 : sv = {
	* Default:'Dialog Name'
	*}</pre>
	* Context:on 'CouldNotOpenTabBecauseOfError'
	*/
	public String CouldNotOpenTabBecauseOfError(final String Dialog_Name, final String NME_CloseAllErrors) {
		// Two values. Dialog_Name is first in the array and NME_CloseAllErrors second, the reverse
		// of the parameter list's mention order in the docs.
		return msg.getPlaceholderString("CouldNotOpenTabBecauseOfError").apply(new String[]{Dialog_Name, NME_CloseAllErrors});
	}


	/**
	 * Holds one MMsgDef per message name and is filled only by addMsgDef from the static block
	 * below. 574 is Hashtable's initial capacity, not a limit. With the default load factor of
	 * 0.75 the threshold is (int)(574 * 0.75) = 430, so the table rehashes once while the 574
	 * definitions go in. Hashtable rejects null keys and values, so a null name passed to
	 * addMsgDef throws NullPointerException during class initialization.
	 */
	static final Hashtable<String, MMsgDef> msgDefs = new Hashtable<String, MMsgDef>(574);
	/**
	 * Maps a slot number to its message name. The length must be the highest slot passed to
	 * addMsgDef plus one: 574 covers slots 0 to 573. A registration with slot 574 would throw
	 * ArrayIndexOutOfBoundsException inside the static initializer. That surfaces as
	 * ExceptionInInitializerError and leaves every MText member unusable. This file writes to the
	 * array only from addMsgDef.
	 */
	static final String[] msgNames = new String[574];
	static {
		// This block must stay below both field declarations above it. Static initializers run in
		// textual order, so moving the block higher would call addMsgDef while msgDefs and
		// msgNames are still null. Slots run from 0 in registration order with no gaps, and a new
		// message takes the next free slot. The boolean is true exactly for the messages whose
		// accessor passes an int to getPlaceholderString. The count equals the length of the
		// String array that accessor hands to apply, and 0 pairs with the no-argument apply().
		addMsgDef("FindMenu0", false, 0, 0);
		// Registered apart from FindMenu0: same kind of text, but this one takes one value while
		// FindMenu0 takes none.
		addMsgDef("FindMenu", false, 1, 1);
		addMsgDef("FileMenu", false, 0, 2);
		addMsgDef("EditMenu", false, 0, 3);
		addMsgDef("CutMenu", false, 0, 4);
		addMsgDef("CopyMenu", false, 0, 5);
		addMsgDef("PasteMenu", false, 0, 6);
		addMsgDef("DelMenu", false, 0, 7);
		addMsgDef("UndoMenu", false, 0, 8);
		addMsgDef("RedoMenu", false, 0, 9);
		addMsgDef("SelectAllMenu", false, 0, 10);
		addMsgDef("PrintThisMenu", false, 0, 11);
		addMsgDef("PrintMenu", false, 0, 12);
		addMsgDef("CloseMenu", false, 0, 13);
		addMsgDef("CloseAllMenu", false, 0, 14);
		addMsgDef("ExitMenu", false, 0, 15);
		addMsgDef("LogoutMenu", false, 0, 16);
		addMsgDef("MenuMenu", false, 0, 17);
		addMsgDef("IndexMenu", false, 0, 18);
		// NewMenu through PreviousMenu are the first flagged entries. Their accessors pass an int
		// to the lookup, and the count of 1 covers only the Word string, not that int.
		addMsgDef("NewMenu", true, 1, 19);
		addMsgDef("DeleteMenu", true, 1, 20);
		addMsgDef("AddMenu", true, 1, 21);
		addMsgDef("InsertMenu", true, 1, 22);
		addMsgDef("FirstMenu", true, 1, 23);
		addMsgDef("LastMenu", true, 1, 24);
		addMsgDef("NextMenu", true, 1, 25);
		addMsgDef("PreviousMenu", true, 1, 26);
		// MoveUpMenu through OutdentMenu also take one word. Their accessors pass no int, so they
		// stay unflagged.
		addMsgDef("MoveUpMenu", false, 1, 27);
		addMsgDef("MoveDownMenu", false, 1, 28);
		addMsgDef("IndentMenu", false, 1, 29);
		addMsgDef("OutdentMenu", false, 1, 30);
		addMsgDef("HelpMenu", false, 0, 31);
		addMsgDef("ActionMenu", false, 0, 32);
		addMsgDef("ShortcutDescMenu", false, 0, 33);
		addMsgDef("AboutZalralixMenu", false, 0, 34);
		addMsgDef("WindowMenu", false, 0, 35);
		addMsgDef("ShowWindowMenu", false, 0, 36);
		addMsgDef("PrefMenu", false, 0, 37);
		addMsgDef("PrefMenuItem", false, 0, 38);
		addMsgDef("SaveMenu", false, 0, 39);
		addMsgDef("RevertMenu", false, 0, 40);
		addMsgDef("RefreshMenu", false, 0, 41);
		addMsgDef("OfflineMenu", false, 0, 42);
		addMsgDef("SynchronizeMenu", false, 0, 43);
		addMsgDef("StopSynchronizeMenu", false, 0, 44);
		addMsgDef("SkipSynchronizeMenu", false, 0, 45);
		addMsgDef("Search", false, 0, 46);
		addMsgDef("ExportSearchResult", false, 0, 47);
		addMsgDef("ExportTable", false, 0, 48);
		addMsgDef("CloseAllWindows", false, 0, 49);
		addMsgDef("CloseAllWindowsAndTabs", false, 0, 50);
		addMsgDef("OpenDialogMenu", false, 0, 51);
		addMsgDef("Autopilot", false, 0, 52);
		addMsgDef("ViewMenu", false, 0, 53);
		addMsgDef("ShowHideSumlineMenu", false, 0, 54);
		addMsgDef("SettingsMenu", false, 0, 55);
		addMsgDef("AnalyzeMenu", false, 0, 56);
		addMsgDef("ExpandAllMenu", false, 0, 57);
		// ExpandToLevelMenu, ExpandMenu and CollapseMenu each take one string; the level is passed
		// as text, not as an int.
		addMsgDef("ExpandToLevelMenu", false, 1, 58);
		addMsgDef("ExpandMenu", false, 1, 59);
		addMsgDef("CollapseMenu", false, 1, 60);
		addMsgDef("MissingMandatoryEnum", false, 1, 61);
		addMsgDef("IllegalValue", false, 1, 62);
		addMsgDef("IllegalTimeValue", false, 0, 63);
		addMsgDef("IllegalAmountValue", false, 0, 64);
		addMsgDef("IllegalRealValue", false, 0, 65);
		addMsgDef("IllegalRealAsTimeValue", false, 0, 66);
		addMsgDef("IllegalRealAsTimeorRealValue", false, 0, 67);
		addMsgDef("IllegalDateValue", false, 1, 68);
		addMsgDef("IllegalIntegerValue", false, 0, 69);
		// Two values each, matching the two-element arrays in TooLongStringValueCharacters and
		// TooLongStringValueBytes.
		addMsgDef("TooLongStringValueCharacters", false, 2, 70);
		addMsgDef("TooLongStringValueBytes", false, 2, 71);
		// ThisIsFirst through CannotBrowseToRecordDueToNewState are flagged because their
		// accessors pass the int Type to the lookup. The count of 1 is the single string that
		// follows it.
		addMsgDef("ThisIsFirst", true, 1, 72);
		addMsgDef("ThisIsLast", true, 1, 73);
		addMsgDef("ThisIsFirstInSearchWindow", true, 1, 74);
		addMsgDef("ThisIsLastInSearchWindow", true, 1, 75);
		addMsgDef("CannotBrowseToRecordInSearchWindow", true, 1, 76);
		addMsgDef("CannotBrowseToRecordDueToNewState", true, 1, 77);
		addMsgDef("FillOutField", false, 0, 78);
		addMsgDef("DataDeletedByOtherUser", false, 0, 79);
		addMsgDef("NoEntriesExist", false, 0, 80);
		// The LockLost family counts 2, 1, 1 and 0 values, matching table plus recordId, table
		// alone, recordId alone, and neither.
		addMsgDef("LockLostEtEk", false, 2, 81);
		addMsgDef("LockLostEt", false, 1, 82);
		addMsgDef("LockLostEk", false, 1, 83);
		addMsgDef("LockLost", false, 0, 84);
		addMsgDef("DialogRecordTableFull", false, 0, 85);
		addMsgDef("DataChangedByOtherUser", false, 1, 86);
		// Flagged with a count of 2. The int Set goes to the lookup and does not count toward the
		// two strings qualifiedName and lable.
		addMsgDef("IsInUseByCannotChange", true, 2, 87);
		addMsgDef("KeyExists", false, 0, 88);
		addMsgDef("AcceptDelete", false, 1, 89);
		addMsgDef("SaveChanges", false, 1, 90);
		addMsgDef("SavePrompt", false, 1, 91);
		// AutoPerformIn1Second takes only the operation; AutoPerformInNSeconds takes the operation
		// and the delay, hence 1 and 2.
		addMsgDef("AutoPerformIn1Second", false, 1, 92);
		addMsgDef("AutoPerformInNSeconds", false, 2, 93);
		addMsgDef("IllegalURL", false, 0, 94);
		addMsgDef("CommunicationError", false, 1, 95);
		addMsgDef("HelpInstallationError", false, 2, 96);
		addMsgDef("ContinueClosing", false, 1, 97);
		addMsgDef("InternalError", false, 0, 98);
		addMsgDef("UnexpectedError", false, 0, 99);
		addMsgDef("DialogNotAccessible", false, 1, 100);
		addMsgDef("ExitZalralix", false, 0, 101);
		addMsgDef("MissingConfiguration", false, 1, 102);
		addMsgDef("InvalidConfiguration", false, 2, 103);
		addMsgDef("SSOFailed", false, 1, 104);
		addMsgDef("NetworkError", false, 0, 105);
		addMsgDef("NetworkErrorUserSettings", false, 0, 106);
		addMsgDef("ServerErrors", false, 0, 107);
		addMsgDef("ServerOverload", false, 0, 108);
		addMsgDef("FileNotFound", false, 0, 109);
		addMsgDef("RGLFileNotValid", false, 0, 110);
		addMsgDef("MSLFileNotValid", false, 0, 111);
		addMsgDef("AutomaticNavigationAlert0", false, 1, 112);
		addMsgDef("AutomaticNavigationAlert1", false, 1, 113);
		// Counts of 1, 2 and 3 for the Text0, Text1 and Text2 variants follow the sizes of their
		// accessors' arrays.
		addMsgDef("EncodingNotSupportedText0", false, 1, 114);
		addMsgDef("EncodingNotSupportedText1", false, 2, 115);
		addMsgDef("EncodingNotSupportedText2", false, 3, 116);
		addMsgDef("EncodingNotSupportedFile", false, 1, 117);
		addMsgDef("ScreenLayoutErrors", false, 0, 118);
		addMsgDef("RefreshingDialogsAfterErrors", false, 0, 119);
		addMsgDef("RefreshingDialogAfterErrors", false, 1, 120);
		addMsgDef("JavaWindowsNotAvailable", false, 0, 121);
		addMsgDef("RegistrationText", false, 0, 122);
		addMsgDef("OpeningWindows", false, 0, 123);
		// Three values: displayName, identifier and identifier_1, in that order.
		addMsgDef("OpeningWindowListItem", false, 3, 124);
		addMsgDef("CouldNotOpenWindow", false, 2, 125);
		addMsgDef("AboutZalralix", false, 0, 126);
		addMsgDef("ZalralixProductName", false, 0, 127);
		addMsgDef("Version", false, 0, 128);
		addMsgDef("PrefIsland", false, 0, 129);
		addMsgDef("DateFormat", false, 0, 130);
		addMsgDef("TimeFormat", false, 0, 131);
		addMsgDef("NoOfDecimals", false, 0, 132);
		addMsgDef("DecimalSeparator", false, 0, 133);
		addMsgDef("DigitGroupingSeparator", false, 0, 134);
		addMsgDef("GotoNewLine", false, 0, 135);
		addMsgDef("NoOfRecordsPerSearch", false, 0, 136);
		addMsgDef("IllegalDateFormat", false, 0, 137);
		addMsgDef("IllegalTimeFormat", false, 0, 138);
		addMsgDef("IllegalNoOfRecordsPerSearch", false, 0, 139);
		addMsgDef("IllegalNoOfDecimals", false, 0, 140);
		addMsgDef("IllegalSeparatorSymbol", false, 0, 141);
		addMsgDef("SameDecimalAndDigitGroupingSymbol", false, 0, 142);
		addMsgDef("PingServer", false, 0, 143);
		addMsgDef("NegNumFormat", false, 0, 144);
		addMsgDef("Default", false, 0, 145);
		addMsgDef("ReopenWindowsAutomatically", false, 0, 146);
		addMsgDef("OpenWindowsSeparately", false, 0, 147);
		addMsgDef("CreateTabSeparatedFileFromReports", false, 0, 148);
		addMsgDef("UseClientLineBreaks", false, 0, 149);
		addMsgDef("AfterSearchWithOneResult", false, 0, 150);
		addMsgDef("AfterSearchWithOneResultNoNavigation", false, 0, 151);
		addMsgDef("AfterSearchWithOneResultNavigation", false, 0, 152);
		addMsgDef("AfterSearchWithOneResultNavigationAndClose", false, 0, 153);
		addMsgDef("ShowPictures", false, 0, 154);
		addMsgDef("RealAsTimeCutover", false, 0, 155);
		addMsgDef("StartAtLoginWindows", false, 0, 156);
		addMsgDef("StartAtLoginMac", false, 0, 157);
		addMsgDef("StartAtLogin", false, 0, 158);
		addMsgDef("UseDialogCache", false, 0, 159);
		addMsgDef("NoOfMinutesToUseCache", false, 0, 160);
		addMsgDef("NoOfDaysToKeepCache", false, 0, 161);
		addMsgDef("ClearDialogCache", false, 0, 162);
		addMsgDef("UseOKAsDefaultInWarnings", false, 0, 163);
		addMsgDef("YesAndTrueText", false, 0, 164);
		addMsgDef("NoAndFalseText", false, 0, 165);
		addMsgDef("CancelButton", false, 0, 166);
		addMsgDef("OKButton", false, 0, 167);
		addMsgDef("CloseButton", false, 0, 168);
		addMsgDef("ApplyButton", false, 0, 169);
		addMsgDef("ResetButton", false, 0, 170);
		addMsgDef("StopButton", false, 0, 171);
		addMsgDef("LicensesButton", false, 0, 172);
		addMsgDef("PerformSearch", false, 0, 173);
		addMsgDef("MoreSearch", false, 0, 174);
		addMsgDef("SimpleSearchAndResult", false, 0, 175);
		addMsgDef("AdvancedSearch", false, 0, 176);
		addMsgDef("SearchFieldColumnTitle", false, 0, 177);
		addMsgDef("FirstCriterionColumnTitle", false, 0, 178);
		addMsgDef("OtherCriterionColumnTitle", false, 0, 179);
		addMsgDef("ChangeSearchFieldWarning", false, 0, 180);
		addMsgDef("AddValueAsCriterion", false, 0, 181);
		addMsgDef("AddCriterionForField", false, 0, 182);
		addMsgDef("ColumnSelectionDots", false, 0, 183);
		addMsgDef("ColumnSelection", false, 0, 184);
		addMsgDef("HiddenColumns", false, 0, 185);
		addMsgDef("VisibleColumns", false, 0, 186);
		addMsgDef("ShowAll", false, 0, 187);
		addMsgDef("ClearSearchCriteria", false, 0, 188);
		addMsgDef("ClearSearchResult", false, 0, 189);
		addMsgDef("RemoveFilter", false, 0, 190);
		addMsgDef("CloseSearchPane", false, 0, 191);
		addMsgDef("CloseSearchWindow", false, 0, 192);
		addMsgDef("AscendingSort", false, 0, 193);
		addMsgDef("DescendingSort", false, 0, 194);
		addMsgDef("Filter", false, 0, 195);
		addMsgDef("TurnOffFilter", false, 0, 196);
		addMsgDef("NoValue", false, 0, 197);
		addMsgDef("Loading", false, 0, 198);
		addMsgDef("Download", false, 1, 199);
		addMsgDef("INTLString", false, 0, 200);
		addMsgDef("LoginUserNameLabel", false, 0, 201);
		addMsgDef("LoginPasswordLabel", false, 0, 202);
		addMsgDef("LoggedInAlready", false, 0, 203);
		addMsgDef("LogoutButton", false, 0, 204);
		addMsgDef("LoginWindowTitle", false, 0, 205);
		addMsgDef("WrongPassword", false, 0, 206);
		addMsgDef("UserNotFound", false, 0, 207);
		addMsgDef("SelectDocument", false, 0, 208);
		addMsgDef("SaveDocument", false, 0, 209);
		addMsgDef("Offline", false, 0, 210);
		addMsgDef("SynchronizationFailed", false, 0, 211);
		addMsgDef("SynchronizationEnded", false, 0, 212);
		addMsgDef("SynchronizationStopped", false, 0, 213);
		// The two largest counts in the table, 10 and 7, must match the arrays built in
		// RecordsSkipped1 and RecordsSkipped2.
		addMsgDef("RecordsSkipped1", false, 10, 214);
		addMsgDef("RecordsSkipped2", false, 7, 215);
		addMsgDef("WorkOffline", false, 0, 216);
		addMsgDef("Record", false, 0, 217);
		addMsgDef("Records", false, 0, 218);
		addMsgDef("ThisRecord", false, 0, 219);
		addMsgDef("TheseRecords", false, 0, 220);
		addMsgDef("WasSkipped", false, 0, 221);
		addMsgDef("WereSkipped", false, 0, 222);
		addMsgDef("CardLocked", false, 1, 223);
		addMsgDef("TableLocked", false, 1, 224);
		addMsgDef("DialogLockedUntilSynchronized", false, 1, 225);
		// Four values, matching the four-element array in ErrorFetchingKeysForSynchronization.
		addMsgDef("ErrorFetchingKeysForSynchronization", false, 4, 226);
		addMsgDef("RecordNotTransferred", false, 1, 227);
		addMsgDef("SynchronizationInProgress", false, 1, 228);
		addMsgDef("AvailableLabel", false, 0, 229);
		addMsgDef("ChosenLabel", false, 0, 230);
		addMsgDef("RCBTitle", false, 0, 231);
		addMsgDef("RCBEquals", false, 0, 232);
		addMsgDef("RCBFrom", false, 0, 233);
		addMsgDef("RCBTo", false, 0, 234);
		addMsgDef("RCBBetween", false, 0, 235);
		addMsgDef("RCBDifferentFrom", false, 0, 236);
		addMsgDef("RCBEmpty", false, 0, 237);
		addMsgDef("RCBWildcards", false, 0, 238);
		addMsgDef("RCBMatchesOne", false, 0, 239);
		addMsgDef("RCBMatchesAny", false, 0, 240);
		addMsgDef("RCBSpecialCharacters", false, 0, 241);
		addMsgDef("RCBGreaterThan", false, 0, 242);
		addMsgDef("RCBLessThan", false, 0, 243);
		addMsgDef("RCBResult", false, 0, 244);
		addMsgDef("RCBTooltip", false, 0, 245);
		addMsgDef("RCBWildcardAlert", false, 1, 246);
		addMsgDef("RCBInvalidInputNumber", false, 0, 247);
		addMsgDef("RCBInvalidInputDate", false, 0, 248);
		addMsgDef("RCBInvalidInputAmount", false, 0, 249);
		addMsgDef("RCBInvalidInput", false, 0, 250);
		addMsgDef("RelatedWindows", false, 0, 251);
		addMsgDef("FieldRelatedWindows", false, 0, 252);
		addMsgDef("OpenLink", false, 0, 253);
		addMsgDef("SendMailTo", false, 0, 254);
		// Three values, matching the exception, class and length strings passed by
		// ErrorOpeningLink.
		addMsgDef("ErrorOpeningLink", false, 3, 255);
		addMsgDef("LinkTooltip", false, 1, 256);
		addMsgDef("ErrorReportDesc", false, 0, 257);
		addMsgDef("SendErrorReportButton", false, 0, 258);
		addMsgDef("SendErrorReportCheckbox", false, 0, 259);
		addMsgDef("StepSendThisEMailDesc", false, 0, 260);
		addMsgDef("FillOutErrorReportDesc", false, 0, 261);
		addMsgDef("StepDescribeActionsDesc", false, 0, 262);
		addMsgDef("HeaderDescribeActionsDesc", false, 0, 263);
		addMsgDef("StartOfDescribeActionsDesc", false, 0, 264);
		addMsgDef("StepPasteProgramLogDesc", false, 0, 265);
		addMsgDef("HeaderPasteProgramLogDesc", false, 0, 266);
		addMsgDef("ClipboardContainsProgramLogDesc", false, 0, 267);
		addMsgDef("DetailsPasteWinDesc", false, 1, 268);
		addMsgDef("DetailsPasteMacDesc", false, 1, 269);
		addMsgDef("NewFolder", false, 0, 270);
		addMsgDef("Remove", false, 0, 271);
		addMsgDef("Rename", false, 0, 272);
		addMsgDef("MoveToFolder", false, 0, 273);
		addMsgDef("NodeWithNameAlreadyExist", false, 1, 274);
		addMsgDef("NodeWithEmptyNameNotAllowed", false, 0, 275);
		addMsgDef("ReportPreviewTitle", false, 0, 276);
		addMsgDef("ReportResultTitle", false, 0, 277);
		addMsgDef("Run", false, 0, 278);
		addMsgDef("Support", false, 0, 279);
		addMsgDef("AboutReports", false, 0, 280);
		addMsgDef("HelpToThisReport", false, 0, 281);
		addMsgDef("Forward", false, 0, 282);
		addMsgDef("Back", false, 0, 283);
		addMsgDef("ClearAll", false, 0, 284);
		addMsgDef("Open", false, 0, 285);
		addMsgDef("SaveAs", false, 0, 286);
		addMsgDef("Export", false, 0, 287);
		addMsgDef("Import", false, 0, 288);
		addMsgDef("ExportingReport", false, 1, 289);
		addMsgDef("ImportingReport", false, 1, 290);
		addMsgDef("Print", false, 0, 291);
		addMsgDef("Properties", false, 0, 292);
		addMsgDef("MyReports", false, 0, 293);
		addMsgDef("EmptyMyReportsMenuItem", false, 0, 294);
		addMsgDef("StandardReports", false, 0, 295);
		addMsgDef("LastUsedReports", false, 0, 296);
		addMsgDef("OrganizeMyReports", false, 0, 297);
		addMsgDef("Reports", false, 0, 298);
		addMsgDef("SelectAFolder", false, 0, 299);
		addMsgDef("WaitingForDataFromServerTitle", false, 0, 300);
		addMsgDef("WaitingForDataFromServer", false, 0, 301);
		addMsgDef("RunningReport", false, 0, 302);
		addMsgDef("Report", false, 0, 303);
		addMsgDef("RowSelection", false, 0, 304);
		addMsgDef("ReportNotFinishPressRun", false, 1, 305);
		addMsgDef("ShowBy", false, 0, 306);
		addMsgDef("SeeLayout", false, 0, 307);
		addMsgDef("PrintStatus", false, 0, 308);
		addMsgDef("DataCreated", false, 0, 309);
		addMsgDef("NoDataCreation", false, 0, 310);
		addMsgDef("NoPrint", false, 0, 311);
		addMsgDef("GenerelColumnProperties", false, 0, 312);
		addMsgDef("TrafficLighting", false, 0, 313);
		addMsgDef("ChooseColor", false, 0, 314);
		addMsgDef("AddColumns", false, 1, 315);
		addMsgDef("RemoveColumns", false, 0, 316);
		addMsgDef("MoveColumnsUp", false, 0, 317);
		addMsgDef("MoveColumnsDown", false, 0, 318);
		addMsgDef("ValueElementsAbove", false, 2, 319);
		addMsgDef("NoValueElementsBelow", false, 1, 320);
		addMsgDef("CannotSetSubtotalOnValue", false, 0, 321);
		addMsgDef("FindNext", false, 0, 322);
		addMsgDef("FindPrevious", false, 0, 323);
		addMsgDef("FindAll", false, 0, 324);
		addMsgDef("ReportProperites", false, 0, 325);
		addMsgDef("LayoutPropertiesForColumn", false, 1, 326);
		addMsgDef("UseTitle", false, 0, 327);
		addMsgDef("UseWidth", false, 0, 328);
		addMsgDef("UseAlignment", false, 0, 329);
		addMsgDef("YourColumns", false, 0, 330);
		addMsgDef("EditReportLayout", false, 0, 331);
		addMsgDef("EditColumnLayout", false, 0, 332);
		addMsgDef("Find", false, 0, 333);
		addMsgDef("LayoutPropertiesForReport", false, 1, 334);
		addMsgDef("UseHeader", false, 0, 335);
		addMsgDef("UseFooter", false, 0, 336);
		addMsgDef("Subtotal", false, 0, 337);
		addMsgDef("Add", false, 0, 338);
		addMsgDef("AddField", false, 0, 339);
		addMsgDef("NoCriteriasDefined", false, 1, 340);
		addMsgDef("CannotSaveReport", false, 1, 341);
		addMsgDef("CannotRemoveReport", false, 1, 342);
		addMsgDef("CannotRemoveFolder", false, 1, 343);
		addMsgDef("CannotMoveReport", false, 1, 344);
		addMsgDef("CannotRenameReport", false, 1, 345);
		addMsgDef("CannotOpenReport", false, 1, 346);
		addMsgDef("CannotAccessReport", false, 1, 347);
		addMsgDef("CannotRunReportOutOfMemory", false, 1, 348);
		addMsgDef("Page", false, 0, 349);
		addMsgDef("Of", false, 0, 350);
		addMsgDef("GoToPage", false, 0, 351);
		addMsgDef("ExpandFolders", false, 0, 352);
		addMsgDef("CollapseFolders", false, 0, 353);
		addMsgDef("AllFields", false, 0, 354);
		addMsgDef("ValueFields", false, 0, 355);
		addMsgDef("NonValueFields", false, 0, 356);
		addMsgDef("OutputMatchesCriteria", false, 0, 357);
		addMsgDef("OutputDoesNotMatchCriteria", false, 0, 358);
		addMsgDef("YourPath", false, 0, 359);
		addMsgDef("NoPathAvailable", false, 0, 360);
		addMsgDef("OverwriteFile", false, 1, 361);
		addMsgDef("ExportFormat", false, 0, 362);
		addMsgDef("PageSetup", false, 0, 363);
		addMsgDef("Show", false, 0, 364);
		addMsgDef("PaperFormat", false, 0, 365);
		addMsgDef("PaperOrientation", false, 0, 366);
		addMsgDef("ToolsMenu", false, 0, 367);
		addMsgDef("AddCriterion", false, 0, 368);
		addMsgDef("AddCriterionHelp", false, 0, 369);
		addMsgDef("AddCriterionAbove", false, 0, 370);
		addMsgDef("AddCriterionBelow", false, 0, 371);
		addMsgDef("RemoveCriterion", false, 0, 372);
		addMsgDef("AddFieldHelp", false, 0, 373);
		addMsgDef("AddFieldAbove", false, 0, 374);
		addMsgDef("AddFieldBelow", false, 0, 375);
		addMsgDef("RemoveField", false, 0, 376);
		addMsgDef("ReplaceCurrentField", false, 0, 377);
		addMsgDef("GeneralTab", false, 0, 378);
		addMsgDef("ReportingTab", false, 0, 379);
		addMsgDef("ClearReporting", false, 0, 380);
		addMsgDef("ClearReportingButton", false, 0, 381);
		addMsgDef("ClearLastUsedReports", false, 0, 382);
		addMsgDef("RebuildMyReports", false, 0, 383);
		addMsgDef("RebuildMyReportsButton", false, 0, 384);
		addMsgDef("RGLPageSetup", false, 0, 385);
		addMsgDef("RGLPageSetupButton", false, 0, 386);
		addMsgDef("RerunReportDueToNoCachedData", false, 0, 387);
		addMsgDef("ActualSize", false, 0, 388);
		addMsgDef("ZoomIn", false, 0, 389);
		addMsgDef("ZoomOut", false, 0, 390);
		addMsgDef("Zoom", false, 0, 391);
		addMsgDef("SetSubtotal", false, 0, 392);
		addMsgDef("ClearSubtotal", false, 0, 393);
		addMsgDef("ReportUpgraded", false, 1, 394);
		addMsgDef("ReportOpenFailure1", false, 0, 395);
		addMsgDef("ReportOpenFailure2", false, 0, 396);
		addMsgDef("ReportOpenFailure3", false, 0, 397);
		addMsgDef("Notifications", false, 0, 398);
		addMsgDef("SearchingForNotifications", false, 0, 399);
		addMsgDef("RefreshNotifications", false, 0, 400);
		addMsgDef("NoNotifications", false, 0, 401);
		addMsgDef("CopyPath", false, 0, 402);
		addMsgDef("OpeningWindow", false, 0, 403);
		addMsgDef("ReadingWindowSettings", false, 0, 404);
		addMsgDef("ReadingWindowMenus", false, 0, 405);
		addMsgDef("StartingWindow", false, 0, 406);
		addMsgDef("FinishedStartingWindow", false, 0, 407);
		addMsgDef("PreopeningWindow", false, 1, 408);
		addMsgDef("Stopped", false, 0, 409);
		addMsgDef("PreopeningWindows", false, 0, 410);
		addMsgDef("Preparing", false, 0, 411);
		addMsgDef("DropDownButton", false, 0, 412);
		addMsgDef("DropDownButtonAlone", false, 0, 413);
		addMsgDef("ShowLineIdentifiers", false, 0, 414);
		addMsgDef("HideLineIdentifiers", false, 0, 415);
		addMsgDef("Building", false, 0, 416);
		addMsgDef("Rebuilding", false, 0, 417);
		addMsgDef("Failed", false, 0, 418);
		// OnlyXShownWhere and OnlyXShown each take two strings. The short OnlyXShown* entries
		// after them take none.
		addMsgDef("OnlyXShownWhere", false, 2, 419);
		addMsgDef("OnlyXShown", false, 2, 420);
		addMsgDef("OnlyXShownIs", false, 0, 421);
		addMsgDef("OnlyXShownAnd", false, 0, 422);
		addMsgDef("OnlyXShownWildCard", false, 0, 423);
		addMsgDef("OnlyXShownLeftParenthesis", false, 0, 424);
		addMsgDef("OnlyXShownRightParenthesis", false, 0, 425);
		// Flagged with two strings. The int state goes to the lookup and is not one of the two
		// counted values.
		addMsgDef("LockedByAnotherUser", true, 2, 426);
		addMsgDef("EnabledAutopilot", false, 1, 427);
		// Flagged. preFixNum is the int passed to the lookup; only CardLabel is counted.
		addMsgDef("CreateNew", true, 1, 428);
		addMsgDef("WorkAreaTitleWithoutTabName", false, 1, 429);
		addMsgDef("WorkAreaTitleWithTabName", false, 2, 430);
		addMsgDef("DialogWindowTitle", false, 2, 431);
		addMsgDef("ReportWindowTitle", false, 2, 432);
		addMsgDef("OpenDialogsHereFromTheMenu", false, 0, 433);
		addMsgDef("ShowMenuToTheLeft", false, 0, 434);
		addMsgDef("Tab", false, 0, 435);
		addMsgDef("OpenDialogInsideWorkarea", false, 0, 436);
		addMsgDef("OpenDialogOutsideWorkarea", false, 0, 437);
		addMsgDef("Keyboard", false, 0, 438);
		addMsgDef("Tables", false, 0, 439);
		addMsgDef("HowToInsert", false, 0, 440);
		addMsgDef("InsertLineBreakUsing", false, 0, 441);
		addMsgDef("SaveChangesUsing", false, 0, 442);
		addMsgDef("OnMacOSX", false, 0, 443);
		addMsgDef("OnWindowsLinuxAndBrowsers", false, 0, 444);
		addMsgDef("HowToDetermine", false, 0, 445);
		addMsgDef("ConstantNumberOfLines", false, 0, 446);
		addMsgDef("VaryingNumberOfLines", false, 0, 447);
		addMsgDef("CloseTab", false, 0, 448);
		addMsgDef("CloseOtherTabs", false, 0, 449);
		addMsgDef("CloseAllTabs", false, 0, 450);
		addMsgDef("ExportTab", false, 0, 451);
		addMsgDef("ImportTab", false, 0, 452);
		addMsgDef("AddSplitBeforeTab", false, 0, 453);
		addMsgDef("AddSplitAfterTab", false, 0, 454);
		addMsgDef("ShowHideLibrary", false, 0, 455);
		addMsgDef("CloseEmptyTabArea", false, 0, 456);
		addMsgDef("SplitEmptyTabAreaHorizontally", false, 0, 457);
		addMsgDef("SplitEmptyTabAreaVertically", false, 0, 458);
		addMsgDef("ResetRowHeights", false, 0, 459);
		addMsgDef("ShowOneLineInRows", false, 0, 460);
		addMsgDef("ShowNLinesInRows", false, 0, 461);
		addMsgDef("ShowAllLinesInRows", false, 0, 462);
		addMsgDef("ShowingOneLineInRows", false, 0, 463);
		addMsgDef("ShowingTwoLinesInRows", false, 0, 464);
		addMsgDef("ShowingThreeLinesInRows", false, 0, 465);
		addMsgDef("ShowingFiveLinesInRows", false, 0, 466);
		addMsgDef("ShowingEightLinesInRows", false, 0, 467);
		addMsgDef("ShowingThirteenLinesInRows", false, 0, 468);
		addMsgDef("ShowingTwentyLinesInRows", false, 0, 469);
		addMsgDef("ShowingAllLinesInRows", false, 0, 470);
		addMsgDef("ToolTipResetRowHeights", false, 0, 471);
		addMsgDef("ToolTipShowOneLineInRows", false, 0, 472);
		addMsgDef("ToolTipShowTwoLineInRows", false, 0, 473);
		addMsgDef("ToolTipShowThreeLineInRows", false, 0, 474);
		addMsgDef("ToolTipShowFiveLineInRows", false, 0, 475);
		addMsgDef("ToolTipShowEightLineInRows", false, 0, 476);
		addMsgDef("ToolTipShowThirteenLineInRows", false, 0, 477);
		addMsgDef("ToolTipShowTwentyLineInRows", false, 0, 478);
		addMsgDef("ToolTipShowAllLinesInRows", false, 0, 479);
		addMsgDef("ToolTipShowHideRowHeightBar", false, 0, 480);
		addMsgDef("ToolTipChangeLinesInRows", false, 0, 481);
		addMsgDef("Test", false, 0, 482);
		addMsgDef("OpenAllWindows", false, 0, 483);
		addMsgDef("OpenAllReports", false, 0, 484);
		addMsgDef("ToolTipClickToShowHideMenu", false, 0, 485);
		addMsgDef("ToolTipFilter", false, 0, 486);
		addMsgDef("ToolTipRemoveFilter", false, 0, 487);
		addMsgDef("ToolTipDragToRepositionTabOrMoveToDesktop", false, 0, 488);
		addMsgDef("ToolTipDragToRepositionWindowOrMoveToDesktop", false, 0, 489);
		addMsgDef("ToolTipDragToRepositionWorkAreaOrMoveToDesktop", false, 0, 490);
		addMsgDef("ToolTipClickToActivateTab", false, 0, 491);
		addMsgDef("ToolTipClickToCloseTab", false, 0, 492);
		addMsgDef("ToolTipMoveTabsHereOrDropDialogsHere", false, 0, 493);
		addMsgDef("ToolTipDoubleClickToOpenOutsideMenuOrDragOntoWorkArea", false, 0, 494);
		addMsgDef("ToolTipDoubleClickToOpenInsideMenuOrDragOntoWorkArea", false, 0, 495);
		addMsgDef("CloseAllTabsAlert", false, 0, 496);
		addMsgDef("OpeningTabs", false, 0, 497);
		addMsgDef("ExportTabs", false, 0, 498);
		addMsgDef("ImportTabs", false, 0, 499);
		addMsgDef("ToolTipExportTabs", false, 0, 500);
		addMsgDef("ToolTipImportTabs", false, 0, 501);
		addMsgDef("ExportAsTab", false, 0, 502);
		addMsgDef("ToolTipExportAsTab", false, 0, 503);
		addMsgDef("FileNotModifiable", false, 1, 504);
		addMsgDef("FileExists", false, 1, 505);
		addMsgDef("FileCannotCreate", false, 1, 506);
		addMsgDef("FileSpecifyFirstWarning", false, 0, 507);
		addMsgDef("FileSpecifySecondWarning", false, 0, 508);
		addMsgDef("FavoritesMenu", false, 0, 509);
		addMsgDef("FavoritesMenuToolTip", false, 0, 510);
		addMsgDef("PreviousSearchHistoryMenuItem", false, 0, 511);
		addMsgDef("PreviousSearchHistoryMenuItemToolTip", false, 0, 512);
		addMsgDef("NextSearchHistoryMenuItem", false, 0, 513);
		addMsgDef("NextSearchHistoryMenuItemToolTip", false, 0, 514);
		addMsgDef("PreviousSearchHistoryButtonToolTip", false, 0, 515);
		addMsgDef("NextSearchHistoryButtonToolTip", false, 0, 516);
		addMsgDef("ManageFavoritesMenuItem", false, 0, 517);
		addMsgDef("ManageFavoritesMenuItemToolTip", false, 0, 518);
		addMsgDef("ManageFavoritesWindow", false, 0, 519);
		addMsgDef("ManageFavoritesWindowOKButtonToolTip", false, 0, 520);
		addMsgDef("ManageFavoritesWindowCancelButtonToolTip", false, 0, 521);
		addMsgDef("ManageFavoritesWindowCloseAlert", false, 0, 522);
		addMsgDef("ManageFavoritesToolTip", false, 0, 523);
		addMsgDef("AddFavoriteMenuItem", false, 0, 524);
		addMsgDef("AddFavoriteMenuItemToolTip", false, 0, 525);
		addMsgDef("AddFavoriteWindow", false, 0, 526);
		addMsgDef("AddFavoriteWindowOkButtonToolTip", false, 0, 527);
		addMsgDef("AddFavoriteWindowCancelButtonToolTip", false, 0, 528);
		addMsgDef("AddFavoriteWindowCloseAlert", false, 1, 529);
		addMsgDef("RenameFavoriteMenuItem", false, 0, 530);
		addMsgDef("RenameFavoriteMenuItemToolTip", false, 0, 531);
		addMsgDef("RenameFavoriteWindow", false, 0, 532);
		addMsgDef("RenameFavoriteWindowOkButtonToolTip", false, 0, 533);
		addMsgDef("RenameFavoriteWindowCancelButtonToolTip", false, 0, 534);
		addMsgDef("RenameFavoriteWindowCloseAlert", false, 2, 535);
		addMsgDef("FavoriteNameColumn", false, 0, 536);
		addMsgDef("FavoriteNameColumnToolTip", false, 0, 537);
		addMsgDef("FavoriteAutofindColumn", false, 0, 538);
		addMsgDef("FavoriteAutofindColumnToolTip", false, 0, 539);
		addMsgDef("FavoriteAutonavigateColumn", false, 0, 540);
		addMsgDef("FavoriteAutonavigateColumnToolTip", false, 0, 541);
		addMsgDef("FavoriteHiddenColumn", false, 0, 542);
		addMsgDef("FavoriteHiddenColumnToolTip", false, 0, 543);
		addMsgDef("FavoritesRemoveButton", false, 0, 544);
		addMsgDef("FavoritesRemoveButtonToolTip", false, 0, 545);
		addMsgDef("FavoritesUpdateButton", false, 0, 546);
		addMsgDef("FavoritesUpdateButtonToolTip", false, 0, 547);
		addMsgDef("FavoritesExportFavoritesButton", false, 0, 548);
		addMsgDef("FavoritesExportFavoritesButtonToolTip", false, 0, 549);
		addMsgDef("FavoritesImportFavoritesButton", false, 0, 550);
		addMsgDef("FavoritesImportFavoritesButtonToolTip", false, 0, 551);
		addMsgDef("FavoritesImportWindowsClientFavoritesButton", false, 0, 552);
		addMsgDef("FavoritesImportWindowsClientFavoritesButtonToolTip", false, 0, 553);
		addMsgDef("FavoritesMoveUpButton", false, 0, 554);
		addMsgDef("FavoritesMoveUpButtonToolTip", false, 0, 555);
		addMsgDef("FavoritesMoveDownButton", false, 0, 556);
		addMsgDef("FavoritesMoveDownButtonToolTip", false, 0, 557);
		addMsgDef("FavoritesAddButton", false, 0, 558);
		addMsgDef("FavoritesAddButtonToolTip", false, 0, 559);
		addMsgDef("FavoritesRenameButton", false, 0, 560);
		addMsgDef("FavoritesRenameButtonTooltip", false, 0, 561);
		addMsgDef("FavoriteName", false, 0, 562);
		addMsgDef("FavoriteNameToolTip", false, 0, 563);
		addMsgDef("FavoriteOldName", false, 0, 564);
		addMsgDef("FavoriteOldNameToolTip", false, 0, 565);
		addMsgDef("FavoriteNewName", false, 0, 566);
		addMsgDef("FavoriteNewNameToolTip", false, 0, 567);
		addMsgDef("EmptyFavoritesMenuItem", false, 0, 568);
		addMsgDef("EmptyFavoritesMenuItemToolTip", false, 0, 569);
		addMsgDef("WaitingForLoginToFinish", false, 0, 570);
		addMsgDef("CouldNotOpenTabBecauseOfDialogSpecOrFavoriteErrors", false, 1, 571);
		addMsgDef("CouldNotOpenTabBecauseOfDialogCouldNotStart", false, 1, 572);
		// Slot 573 is the last index msgNames can hold. Another registration needs both 574 sizes
		// raised along with it.
		addMsgDef("CouldNotOpenTabBecauseOfError", false, 2, 573);
	}
	/**
	 * Records one message definition under its name and its slot. A repeated name replaces the
	 * earlier MMsgDef in msgDefs, while msgNames keeps the name in both slots. A repeated slot
	 * overwrites the earlier name in msgNames, while both definitions stay in msgDefs. Neither
	 * case is detected here.
	 */
	private static void addMsgDef(final String name, final boolean matchGender, final int nArgs, final int i) {
		// The slot number is not handed to MMsgDef; only msgNames records it.
		msgDefs.put(name, new MMsgDef(name, matchGender, nArgs));
		// The slot is bounds-checked only by the array store itself; see msgNames for the size
		// rule.
		msgNames[i] = name;
	}

}
