package com.zalralix.api;

import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;

/**
 * This interface represents the standard methods for dialog key subscriptions
 */
public interface MGlobalKeySubscriber {
  /**
   * Called with a relation's new key when it is distributed, in subscription order.
   */
  void doGotoKey(MKey key) throws NotLoggedInException, MExternalError;
}
