/*
 * Two reencoders: the request one returns its argument unchanged, and the response one does the
 * same except that null becomes an empty string, so its callers never receive null.
 */
package com.zalralix.api.report;

import java.io.UnsupportedEncodingException;

public interface MStringReencoder {
  public String reencode(String s) throws UnsupportedEncodingException;

  public static class ServerRequestStringReencoder implements MStringReencoder {
    @Override
    public String reencode(String s) throws UnsupportedEncodingException {
      return s;
    }
  }

  public static class ServerResponseStringReencoder implements MStringReencoder {
    @Override
    public String reencode(String s) throws UnsupportedEncodingException {
      if (s == null) {
        return "";
      } else {
        return s;
      }

    }
  }
}
