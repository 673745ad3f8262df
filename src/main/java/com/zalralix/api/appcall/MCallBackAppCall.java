package com.zalralix.api.appcall;

import com.zalralix.api.env.MLoginData;
import com.zalralix.util.MExternalError;

public interface MCallBackAppCall {

  MLoginData getLoginData();

  void setLoggedOff();

  void stopPinger();

  void startNewPingPeriod();

  /**
   * Both login failure and external errors propagate to the caller.
   */
  void reloginCR() throws MLoginData.LoginFailedException, MExternalError;

  void callbackReceived(String serverId);

  /**
   * This is the counterpart of callbackReceived, which is given the callback's server id.
   */
  void callbackHandled();
}
