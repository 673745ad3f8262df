/*
 * An IOException subtype that carries a message string.
 */
package com.zalralix.api.appcall;

import java.io.IOException;

public class MServerException extends IOException {
  public MServerException(String s) {
    super(s);
  }
}
