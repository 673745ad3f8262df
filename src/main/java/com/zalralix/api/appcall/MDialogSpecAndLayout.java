/*
 * Turns the raw bytes of one dialog into a single immutable object. That object holds the parsed
 * dialog specification, the screen layout, optional user layout and dialog settings, and at most
 * one of dialog frame state and search frame state. MDialogSpecAndLayoutBytes carries the raw
 * bytes and a readiness flag that threads can wait on. Each instance also keeps a server copy and
 * a cached copy of those bytes under its own monitor, so checkBytesAgainstServerBytes can tell
 * whether the cache still matches the server.
 */
package com.zalralix.api.appcall;

import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.settings.dialog.MDialogSettings;
import com.zalralix.api.settings.dialog.MDialogSettingsFactory;
import com.zalralix.api.settings.layout.MCardTableUserLayoutSettingsFactory;
import com.zalralix.api.settings.layout.MCardUserLayoutSettingsFactory;
import com.zalralix.api.settings.layout.MUserLayoutSettings;
import com.zalralix.api.settings.layout.MUserLayoutSettingsFactory;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MDialogSpecParser;
import com.zalralix.api.tagparser.dialogspec.MEnumTypeList;
import com.zalralix.api.tagparser.layout.MSLLayout;
import com.zalralix.api.tagparser.layout.MScreenLayoutParser;
import com.zalralix.client.local.MText;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import jaxb.workarea.DialogFrameState;
import jaxb.workarea.DialogSettingsRoot;
import jaxb.workarea.DialogSettingsRootZipped;
import jaxb.workarea.SearchFrameState;
import jaxb.workarea.SearchSettingsRoot;
import jaxb.workarea.SearchSettingsRootZipped;

public final class MDialogSpecAndLayout {

  /**
   * A mutable holder of raw dialog bytes whose public fields are filled by whoever produces them.
   * byteValuesReady starts true, so waiting returns at once unless some code first sets it to
   * false.
   */
  public static class MDialogSpecAndLayoutBytes {
    public byte[] dialogSpecBytes = null;
    public String layoutName = null;
    public byte[] layoutBytes = null;
    public byte[] userLayoutSettingsBytes = null;
    public byte[] dialogSettingsBytes = null;
    public byte[] dialogFrameStateBytes = null;
    public byte[] searchFrameStateBytes = null;
    public boolean byteValuesReady = true;

    /**
     * Synchronized so that setting the flag and notifyAll happen under the same monitor that
     * waitForBytesToBeReady waits on.
     */
    public synchronized void initialisationFinished() {
      byteValuesReady = true;
      notifyAll();
    }

    /**
     * Waits at most once, for up to 10000 ms, and then checks the flag again. It returns true if
     * the flag is set, and false on timeout or on interrupt.
     */
    public boolean waitForBytesToBeReady() {
      synchronized (this) {
        try {
          if (!byteValuesReady) {
            wait(1000 * 10);
          }
          if (byteValuesReady) {
            return true;
          } else {
            System.err.println("waitForBytesToBeReady failed during wait...");
            return false;
          }
        } catch (InterruptedException e) {
          return false;
        }
      }
    }

    /**
     * Two nulls count as equal, exactly one null as unequal, and otherwise the contents are
     * compared with Arrays.equals.
     */
    private boolean bytesEqual(byte[] bytes1, byte[] bytes2) {
      if (bytes1 == null || bytes2 == null) {
        if (bytes1 != null || bytes2 != null) {
          return false;
        }
      } else {
        if (!Arrays.equals(bytes1, bytes2)) {
          return false;
        }
      }
      return true;
    }

    /**
     * A null argument gives false. Otherwise layoutName is compared null-safely and all six byte
     * arrays are compared, while byteValuesReady is ignored.
     */
    public boolean bytesEqual(MDialogSpecAndLayoutBytes b) {
      if (b == null) {
        return false;
      }
      return (
          (layoutName == null ? b.layoutName == null : layoutName.equals(b.layoutName)) &&
              bytesEqual(dialogSpecBytes, b.dialogSpecBytes) &&
              bytesEqual(layoutBytes, b.layoutBytes) &&
              bytesEqual(userLayoutSettingsBytes, b.userLayoutSettingsBytes) &&
              bytesEqual(dialogSettingsBytes, b.dialogSettingsBytes) &&
              bytesEqual(dialogFrameStateBytes, b.dialogFrameStateBytes) &&
              bytesEqual(searchFrameStateBytes, b.searchFrameStateBytes));
    }
  }

  /**
   * Supplies the JAXB unmarshaller for work-area XML; the parser asks for it again before each
   * unmarshal call.
   */
  public static interface MDialogSpecAndLayoutUnmarshaller {
    public Unmarshaller getWorkAreaJAXBUnmarshaller() throws JAXBException;
  }

  /**
   * With no cached bytes the check passes. With cached bytes but no server bytes it fails, because
   * bytesEqual(null) returns false.
   */
  public synchronized boolean checkBytesAgainstServerBytes() {
    if (cachedBytes != null) {
      return cachedBytes.bytesEqual(serverBytes);
    }
    return true;
  }

  /**
   * Both fields are read and written only through synchronized methods of this object.
   */
  private MDialogSpecAndLayoutBytes serverBytes = null;
  private MDialogSpecAndLayoutBytes cachedBytes = null;

  public boolean isLayoutDefined() {
    return layout != null;
  }

  public boolean isDialogFrameStateDefined() {
    return dialogFrameState != null;
  }

  public boolean isSearchFrameStateDefined() {
    return searchFrameState != null;
  }

  // Instance
  public final MDSDialog dialogSpec;
  public final MSLLayout layout;
  public final MUserLayoutSettings uls;
  public final MDialogSettings dialogSettings;
  public final DialogFrameState dialogFrameState;
  public final SearchFrameState searchFrameState;

  // Construction

  MDialogSpecAndLayout(
      MDSDialog dialogSpec,
      MSLLayout layout,
      MUserLayoutSettings uls,
      MDialogSettings dialogSettings,
      DialogFrameState dialogFrameState,
      SearchFrameState searchFrameState) {
    //TODO add sanity checks between dialogSpec and layout
    this.dialogSpec = dialogSpec;
    this.layout = layout;
    this.uls = uls;
    this.dialogSettings = dialogSettings;
    this.dialogFrameState = dialogFrameState;
    this.searchFrameState = searchFrameState;
  }

  /**
   * Parses in a fixed order: the spec first, because the layout parser receives it; then the
   * layout; then settings if requested; then the frame state that matches dialogType. A
   * JAXBException while reading frame state is only logged and leaves that state null, while spec,
   * layout, settings and gzip errors propagate to the caller.
   */
  public static MDialogSpecAndLayout parseDialogSpecAndLayoutBytes(
      String dialogType,
      String theDialogName,
      MEnumTypeList enumTypes,
      MText texts,
      MDialogSpecAndLayoutBytes dialogSpecAndLayoutBytes,
      final boolean loadDialogLayout, final boolean loadDialogSettings,
      MZalralixIni mmi,
      IMParserWarning warningListener,
      MDialogSpecAndLayoutUnmarshaller dialogSpecAndLayoutUnmarshaller) throws MParserException, IOException, MExternalError {

    MUserLayoutSettings cachedUserLayoutSettings = null;
    MDialogSettings cachedDialogSettings = null;

    //parse dialog spec
    final String dialogSpecInfo = "dialog specification";
    // Spec bytes pass through the CRLF converter, and the parse name is the dialog name with
    // "-dsl" appended.
    MDSDialog dialogSpec = MDialogSpecParser.parse(
        MAppCall.makeCRLFCharConverter(dialogSpecAndLayoutBytes.dialogSpecBytes),
        enumTypes, texts, theDialogName + "-dsl", warningListener);
    // parse layout (or make empty if undefined);
    final String screenLayoutInfo = "screen layout";
    MSLLayout layout = MScreenLayoutParser.parse(
        MAppCall.makeCRLFCharConverter(dialogSpecAndLayoutBytes.layoutBytes),
        dialogSpec, mmi, theDialogName);
    // Settings are built only when a load flag is set and a layout name exists; with a layout
    // name, missing bytes give empty settings rather than null.
    if (loadDialogLayout || loadDialogSettings) {
      final String uls = "user layout settings";
      if (dialogSpecAndLayoutBytes.layoutName != null) {
        // Card table dialogs get the card-table settings factory and all other dialogs get the
        // card factory, both keyed by the layout name.
        MUserLayoutSettingsFactory ulsFactory = dialogSpec.isCardTableDialog() ?
            new MCardTableUserLayoutSettingsFactory(dialogSpecAndLayoutBytes.layoutName) :
            new MCardUserLayoutSettingsFactory(dialogSpecAndLayoutBytes.layoutName);
        if (dialogSpecAndLayoutBytes.userLayoutSettingsBytes != null) {
          cachedUserLayoutSettings = (MUserLayoutSettings)ulsFactory.parseSettings(
              new ByteArrayInputStream(dialogSpecAndLayoutBytes.userLayoutSettingsBytes));
        } else {
          cachedUserLayoutSettings = (MUserLayoutSettings)ulsFactory.makeEmptySettings();
        }
        final String dl = "dialog settings";
        if (dialogSpecAndLayoutBytes.dialogSettingsBytes != null) {
          cachedDialogSettings = (MDialogSettings)new MDialogSettingsFactory().parseSettings(
              new ByteArrayInputStream(dialogSpecAndLayoutBytes.dialogSettingsBytes));
        } else {
          cachedDialogSettings = MDialogSettingsFactory.makeEmptyDialogSettings();
        }
      } else {
        cachedUserLayoutSettings = null;
        cachedDialogSettings = null;
      }
    }

    DialogFrameState tmpDialogFrameState = null;
    // Dialog frame state is read for every dialog type except "2", and search frame state only
    // for "2", so at most one of them is non-null. dialogType must not be null.
    if (!dialogType.equals("2")) {
      if (dialogSpecAndLayoutBytes.dialogFrameStateBytes != null) {
        final String dialogFrameStateInfo = "dialog state";
        try {
          // A plain frame state inside the root wins. Otherwise the zipped bytes are gunzipped and
          // unmarshalled a second time, and the state is taken only if the result is a
          // DialogSettingsRootZipped.
          DialogSettingsRoot dialogSettingsRoot = (DialogSettingsRoot)dialogSpecAndLayoutUnmarshaller.getWorkAreaJAXBUnmarshaller().unmarshal(new ByteArrayInputStream(dialogSpecAndLayoutBytes.dialogFrameStateBytes));
          if (dialogSettingsRoot != null) {
            DialogFrameState plainDialogFrameState = dialogSettingsRoot.getDialogFrameState();
            byte[] zippedDialogFrameBytes = dialogSettingsRoot.getDialogFrameStateZipped();
            if (plainDialogFrameState != null) {
              tmpDialogFrameState = plainDialogFrameState;
            } else if (zippedDialogFrameBytes != null) {
              InputStream is = new ByteArrayInputStream(zippedDialogFrameBytes);
              is = new GZIPInputStream(is);
              Object instance = dialogSpecAndLayoutUnmarshaller.getWorkAreaJAXBUnmarshaller().unmarshal(is);
              if (instance instanceof DialogSettingsRootZipped) {
                DialogSettingsRootZipped dialogSettingsRootZipped = (DialogSettingsRootZipped)instance;
                tmpDialogFrameState = dialogSettingsRootZipped.getDialogFrameState();
              }
            }
          }
        } catch (JAXBException e) {
          System.err.println("Failed to read " + dialogFrameStateInfo + " for " + theDialogName + ": " + e);
        }
      }
    }

    SearchFrameState tmpSearchFrameState = null;
    if (dialogType.equals("2")) {
      if (dialogSpecAndLayoutBytes.searchFrameStateBytes != null) {
        final String searchFrameStateInfo = "search state";
        try {
          // Mirrors the dialog frame state path for search dialogs: a plain state first, then a
          // gunzipped DialogSettingsRootZipped-style root of type SearchSettingsRootZipped.
          SearchSettingsRoot searchSettingsRoot = (SearchSettingsRoot)dialogSpecAndLayoutUnmarshaller.getWorkAreaJAXBUnmarshaller().unmarshal(new ByteArrayInputStream(dialogSpecAndLayoutBytes.searchFrameStateBytes));
          if (searchSettingsRoot != null) {
            SearchFrameState plainSearchFrameState = searchSettingsRoot.getSearchFrameState();
            byte[] zippedSearchFrameBytes = searchSettingsRoot.getSearchFrameStateZipped();
            if (plainSearchFrameState != null) {
              tmpSearchFrameState = plainSearchFrameState;
            } else if (zippedSearchFrameBytes != null) {
              InputStream is = new ByteArrayInputStream(zippedSearchFrameBytes);
              is = new GZIPInputStream(is);
              Object instance = dialogSpecAndLayoutUnmarshaller.getWorkAreaJAXBUnmarshaller().unmarshal(is);
              if (instance instanceof SearchSettingsRootZipped) {
                SearchSettingsRootZipped searchSettingsRootZipped = (SearchSettingsRootZipped)instance;
                tmpSearchFrameState = searchSettingsRootZipped.getSearchFrameState();
              }
            }
          }
        } catch (JAXBException e) {
          System.err.println("Failed to read " + searchFrameStateInfo + " for " + theDialogName + ": " + e);
        }
      }
    }

    // Settings go into the result only when a load flag was set; otherwise they are null.
    MUserLayoutSettings tmpUserLayoutSettings;
    if (loadDialogLayout || loadDialogSettings) {
      tmpUserLayoutSettings = cachedUserLayoutSettings;
    } else {
      tmpUserLayoutSettings = null;
    }

    MDialogSettings tmpDialogSettings;
    if (loadDialogLayout || loadDialogSettings) {
      tmpDialogSettings = cachedDialogSettings;
    } else {
      tmpDialogSettings = null;
    }

    // The constructor is package-private, so outside this package instances come only from this
    // factory method.
    return new MDialogSpecAndLayout(dialogSpec, layout, tmpUserLayoutSettings, tmpDialogSettings, tmpDialogFrameState, tmpSearchFrameState);
  }

  /**
   * Synchronized together with setCachedBytes and checkBytesAgainstServerBytes, so a comparison
   * sees a consistent pair.
   */
  public synchronized void setServerBytes(MDialogSpecAndLayoutBytes serverBytes) {
    this.serverBytes = serverBytes;
  }

  public synchronized void setCachedBytes(MDialogSpecAndLayoutBytes cachedBytes) {
    this.cachedBytes = cachedBytes;
  }

  public synchronized MDialogSpecAndLayoutBytes getServerBytes() {
    return serverBytes;
  }
}
