package com.zalralix.client;

import com.zalralix.api.appcall.MAppCall;

import java.net.URL;

/**
 * MDialogEnvironment describes the environment the client dialogs run in.
 * 
 */
public interface MDialogEnvironment {
  //
  // Help system
  //

  boolean isHelpDirDefined();

  void setHTMLHelpDir(String dirName);

  String getHelpForDialog(String dialogFileName, MAppCall appCall);

  String getHelpZalralixTOC();

  //
  // Environment information: web server, debug, etc.
  //

  boolean isPortal();

  /**
   * Returns true when the client has been started as applet.
   * 
   * @return True if started as applet.
   */
  boolean isApplet();

  boolean antialiasTextAndGraphics();

  void setAntialiasTextAndGraphics(boolean aa);

  String getAnalyzerURL();

  String getJNLPURL();

  String getJNLPRunTimeTestURL();

  String getAppletURL();

  URL mmlFile2URL(String mmlFile);

  String getDefinitionsDir();

  String getZalralixIniFileName();

  boolean hasIgnoredVersionViolation();

  String getIgnoredVersionViolationText();

  void setIgnoredVersionViolation(String text);

  String getExitJavaVMOnLogout();

  void setExitJavaVMOnLogout(String exitJavaVMOnLogout);

  String getWebServerInfo();

  void setWebServerInfo(String webServerInfo);

  String getSysInfo();

  /**
   * Returns the name of the host server for this client.
   * 
   * @return The server host name
   */
  String getHost();

  /**
   * Returns the port number of the server.
   * 
   * @return The port number
   */
  int getServerPort();

  /**
   * Returns the protocol being used.
   * 
   * @return The protocol
   */
  String getServerProtocol();

  URL getDebugURL();

  //
  // Debug output functionality
  //

  public interface DebugOutputIndicator {

    /**
     * Callbacks registered with registerDebugOutputIndicator and told when writing debug output is
     * switched on or off.
     */
    void setWritingDebugOutputOn();

    void setWritingDebugOutputOff();
  }

  boolean isWritingDebugOutput();

  void setWritingDebugOutput(boolean on);

  void showDebugWindow();

  /**
   * Indicators registered here are removed with deRegisterDebugOutputIndicator.
   */
  void registerDebugOutputIndicator(DebugOutputIndicator dc);

  void deRegisterDebugOutputIndicator(DebugOutputIndicator dc);
}
