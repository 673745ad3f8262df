/*
 * Read-only window position, size and optional extended state.
 */
package com.zalralix.api;

public interface MWindowSettings {

  // Data

  public int getLeft();

  public int getTop();

  public int getWidth();

  public int getHeight();

  public Integer getExtendedState();
}
