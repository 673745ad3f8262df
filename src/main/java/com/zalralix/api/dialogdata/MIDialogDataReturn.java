/*
 * Exposes a dialog-data result's client-callback flag and server id.
 */
package com.zalralix.api.dialogdata;

public interface MIDialogDataReturn {
  boolean isCallBackToClient();
  String  getServerId();
}
