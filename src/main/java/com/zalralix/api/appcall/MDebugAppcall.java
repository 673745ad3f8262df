/*
 * A debug switch with an on/off flag, title and bit.
 */
package com.zalralix.api.appcall;

public interface MDebugAppcall {

  void setEnabled(boolean e);

  boolean getEnabled();

  String getTitle();

  int getBit();
}
