/*
 * Groups parameter key strings as public constants with no behavior of their own. Every member is
 * a static final String, and the abstract class declares no methods or constructors.
 */
package com.zalralix.client;

/**
 * Being abstract, it cannot be instantiated directly; its constants are referenced through the
 * class name.
 */
public abstract class MBasicEnvironment {

	/**
	 * Key spellings differ in style: some use lower case with underscores, others use mixed case.
	 * A lookup must use the exact string given here.
	 */
	public final static String HostParName = "host";
	public final static String PathParName = "path";
	public final static String MMLPathParName = "mmlpath";
	public final static String ServerPortParName = "server_port";
	public final static String CookieParName = "cookie";
	public final static String AuthorizationParName = "authorization";
	public final static String SysInfoParName = "sysinfo";
	public final static String ServerProtocolParName = "server_protocol";
	public final static String EnforcedReloadParName = "enforced_reload";
	public final static String SocketCommunicationParName = "socket_communication";
	public final static String DebugAppCallParName = "DEBUG_APPCALL";
	public final static String HTMLHelpDirParName = "HTMLHelpDir";
	public final static String MainWindowHTMLHelpParName = "MainWindowHTMLHelp";
	public final static String HelpAliasesParName = "HelpAliases";
	public final static String FindHelpAliasParName = "FindHelpAlias";
	public final static String DialogShortcutsHelpAliasParName = "DialogShortcutsHelpAlias";
	public final static String FindShortcutsHelpAliasParName = "FindShortcutsHelpAlias";
	public final static String JaconomyURLParName = "JaconomyURL";
	public final static String JaconomyURLNoQStringParName = "JaconomyURLNoQString";
	public final static String DefinitionsDirParName = "DefinitionsDir";
	public final static String ZalralixIniFileNameParName = "ZalralixIniFileName";
	public final static String TranslationsFileNameParName = "TranslationsFileName";
	public final static String BrowserColorParName = "BrowserColor";
	public final static String WindowColorParName = "WindowColor";
	public final static String SingleLoginParName = "SingleLogin";
	public final static String SingleLoginMethodParName = "SingleLoginMethod";
	public final static String SingleLoginTicketParName = "SingleLoginTicket";
	public final static String PortalParName = "portal";
	/**
	 * Declared the same way as the others, though its name lacks the suffix the other constants
	 * share.
	 */
	public final static String BrowserName = "browserName";
}
