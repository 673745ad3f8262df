/*
 * Holds four input streams for encoding, version, ini and messages data, and hands each back
 * unchanged. Nothing here checks for null, reads the streams or closes them.
 */
package com.zalralix.api.appcall;

import java.io.InputStream;

public class MConnect {

  // Instance
  final InputStream encodingInputStream;
  final InputStream versionInputStream;
  final InputStream zalralixIniInputStream;
  final InputStream messagesInputStream;

  // Construction

  public MConnect(
      InputStream encodingInputStream,
      InputStream versionInputStream,
      InputStream zalralixIniInputStream,
      InputStream messagesInputStream) {
    this.encodingInputStream = encodingInputStream;
    this.versionInputStream = versionInputStream;
    this.zalralixIniInputStream = zalralixIniInputStream;
    this.messagesInputStream = messagesInputStream;
  }

  // Access

  public InputStream getEncodingInputStream() {
    return encodingInputStream;
  }

  public InputStream getVersionInputStream() {
    return versionInputStream;
  }

  public InputStream getZalralixIniInputStream() {
    return zalralixIniInputStream;
  }

  public InputStream getMessagesInputStream() {
    return messagesInputStream;
  }
}
