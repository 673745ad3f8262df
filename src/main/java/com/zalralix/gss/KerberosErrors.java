/*
 * Maps numeric Kerberos error codes to fixed English messages. The int constants name the codes,
 * getMessage turns a code into text through one switch, and getKerberosErrorMessage lets a
 * MessageCallback answer first, such as a localized bundle, before falling back to getMessage.
 * Codes with no case get null, including the gaps in the numbering and any negative value.
 */
package com.zalralix.gss;

/**
 * Holds no state: the members are constants, static methods and a nested interface, so calls from
 * any thread see the same fixed mapping.
 */
public final class KerberosErrors {

  /**
   * A callback interface that can be used to have the static {@link #getKerberosErrorMessage(int, MessageCallback)}
   * look up other error messages first, such as localized error messages in a special bundle.
   */
  public static interface MessageCallback {

    /**
     * Returns an error message for the given code or null in case this callback is not responsible for the code.
     * 
     * @param code
     *          error code
     * 
     * @return error message for the error code or null
     */
    String getMessage(int code);

  }

  /**
   * Each constant is the code's numeric value, and getMessage has one case per constant. Numbering
   * is not contiguous, so a code between two constants may have no entry at all.
   */
  public static final int KDC_ERR_NONE = 0;
  public static final int KDC_ERR_NAME_EXP = 1;
  public static final int KDC_ERR_SERVICE_EXP = 2;
  public static final int KDC_ERR_BAD_PVNO = 3;
  public static final int KDC_ERR_C_OLD_MAST_KVNO = 4;
  public static final int KDC_ERR_S_OLD_MAST_KVNO = 5;
  public static final int KDC_ERR_C_PRINCIPAL_UNKNOWN = 6;
  public static final int KDC_ERR_S_PRINCIPAL_UNKNOWN = 7;
  public static final int KDC_ERR_PRINCIPAL_NOT_UNIQUE = 8;
  public static final int KDC_ERR_NULL_KEY = 9;
  public static final int KDC_ERR_CANNOT_POSTDATE = 10;
  public static final int KDC_ERR_NEVER_VALID = 11;
  public static final int KDC_ERR_POLICY = 12;
  public static final int KDC_ERR_BADOPTION = 13;
  public static final int KDC_ERR_ETYPE_NOSUPP = 14;
  public static final int KDC_ERR_SUMTYPE_NOSUPP = 15;
  public static final int KDC_ERR_PADATA_TYPE_NOSUPP = 16;
  public static final int KDC_ERR_TRTYPE_NOSUPP = 17;
  public static final int KDC_ERR_CLIENT_REVOKED = 18;
  public static final int KDC_ERR_SERVICE_REVOKED = 19;
  public static final int KDC_ERR_TGT_REVOKED = 20;
  public static final int KDC_ERR_CLIENT_NOTYET = 21;
  public static final int KDC_ERR_SERVICE_NOTYET = 22;
  public static final int KDC_ERR_KEY_EXP = 23;
  public static final int KDC_ERR_PREAUTH_FAILED = 24;
  public static final int KDC_ERR_PREAUTH_REQUIRED = 25;
  public static final int KDC_ERR_SERVER_NOMATCH = 26;
  public static final int KDC_ERR_SVC_UNAVAILABLE = 27;
  /**
   * Codes jump from 27 to 31 here, so 28 through 30 have no constant and getMessage returns null
   * for them.
   */
  public static final int KRB_AP_ERR_BAD_INTEGRITY = 31;
  public static final int KRB_AP_ERR_TKT_EXPIRED = 32;
  public static final int KRB_AP_ERR_TKT_NYV = 33;
  public static final int KRB_AP_ERR_REPEAT = 34;
  public static final int KRB_AP_ERR_NOT_US = 35;
  public static final int KRB_AP_ERR_BADMATCH = 36;
  public static final int KRB_AP_ERR_SKEW = 37;
  public static final int KRB_AP_ERR_BADADDR = 38;
  public static final int KRB_AP_ERR_BADVERSION = 39;
  public static final int KRB_AP_ERR_MSG_TYPE = 40;
  public static final int KRB_AP_ERR_MODIFIED = 41;
  public static final int KRB_AP_ERR_BADORDER = 42;
  /**
   * 43 is skipped, so getMessage(43) returns null.
   */
  public static final int KRB_AP_ERR_BADKEYVER = 44;
  public static final int KRB_AP_ERR_NOKEY = 45;
  public static final int KRB_AP_ERR_MUT_FAIL = 46;
  public static final int KRB_AP_ERR_BADDIRECTION = 47;
  public static final int KRB_AP_ERR_METHOD = 48;
  public static final int KRB_AP_ERR_BADSEQ = 49;
  public static final int KRB_AP_ERR_INAPP_CKSUM = 50;
  public static final int KRB_AP_PATH_NOT_ACCEPTED = 51;
  public static final int KRB_ERR_RESPONSE_TOO_BIG = 52;
  /**
   * Codes jump from 52 to 60, so 53 through 59 have no constant and resolve to null.
   */
  public static final int KRB_ERR_GENERIC = 60;
  public static final int KRB_ERR_FIELD_TOOLONG = 61;
  public static final int KDC_ERR_CLIENT_NOT_TRUSTED = 62;
  public static final int KDC_ERR_KDC_NOT_TRUSTED = 63;
  public static final int KDC_ERR_INVALID_SIG = 64;
  public static final int KDC_ERR_KEY_TOO_WEAK = 65;
  public static final int KRB_AP_ERR_USER_TO_USER_REQUIRED = 66;
  public static final int KRB_AP_ERR_NO_TGT = 67;
  public static final int KDC_ERR_WRONG_REALM = 68;

  /**
   * Returns the fixed text for a known code, or null for anything else, and never throws. For
   * example, getMessage(37) matches KRB_AP_ERR_SKEW and returns "The clock skew is too great",
   * while getMessage(43) and getMessage(-1) both reach the default.
   */
  public static String getMessage(int code) {
    switch (code) {
    case KDC_ERR_NONE:
      return "No error";
    case KDC_ERR_NAME_EXP:
      return "Client's entry in database has expired";
    case KDC_ERR_SERVICE_EXP:
      return "Server's entry in database has expired";
    case KDC_ERR_BAD_PVNO:
      return "Requested protocol version not supported";
    case KDC_ERR_C_OLD_MAST_KVNO:
      return "Client's key is encrypted in an old master key";
    case KDC_ERR_S_OLD_MAST_KVNO:
      return "Server's key is encrypted in an old master key";
    case KDC_ERR_C_PRINCIPAL_UNKNOWN:
      return "Client not found in Kerberos database";
    case KDC_ERR_S_PRINCIPAL_UNKNOWN:
      return "Server not found in Kerberos database";
    case KDC_ERR_PRINCIPAL_NOT_UNIQUE:
      return "Principal has multiple entries in Kerberos database";
    case KDC_ERR_NULL_KEY:
      return "Client or server has a null key";
    case KDC_ERR_CANNOT_POSTDATE:
      return "Ticket is ineligible for postdating";
    case KDC_ERR_NEVER_VALID:
      return "Requested effective lifetime is negative or too short";
    case KDC_ERR_POLICY:
      return "KDC policy rejects request";
    case KDC_ERR_BADOPTION:
      return "KDC can't fulfill requested option";
    case KDC_ERR_ETYPE_NOSUPP:
      return "KDC has no support for encryption type";
    case KDC_ERR_SUMTYPE_NOSUPP:
      return "KDC has no support for checksum type";
    case KDC_ERR_PADATA_TYPE_NOSUPP:
      return "KDC has no support for padata type";
    case KDC_ERR_TRTYPE_NOSUPP:
      return "KDC has no support for transited type";
    case KDC_ERR_CLIENT_REVOKED:
      return "Clients credentials have been revoked";
    case KDC_ERR_SERVICE_REVOKED:
      return "Credentials for server have been revoked";
    case KDC_ERR_TGT_REVOKED:
      return "TGT has been revoked";
    case KDC_ERR_CLIENT_NOTYET:
      return "Client not yet valid - try again later";
    case KDC_ERR_SERVICE_NOTYET:
      return "Server not yet valid - try again later";
    case KDC_ERR_KEY_EXP:
      return "Password has expired";
    case KDC_ERR_PREAUTH_FAILED:
      return "Preauthentication failed";
    case KDC_ERR_PREAUTH_REQUIRED:
      return "Additional pre-authentication required";
    case KDC_ERR_SERVER_NOMATCH:
      return "Requested server and ticket don't match";
    case KDC_ERR_SVC_UNAVAILABLE:
      return "KDC is unavailable";
    case KRB_AP_ERR_BAD_INTEGRITY:
      return "Integrity check on decrypted field failed";
    case KRB_AP_ERR_TKT_EXPIRED:
      return "The ticket has expired";
    case KRB_AP_ERR_TKT_NYV:
      return "The ticket is not yet valid";
    case KRB_AP_ERR_REPEAT:
      return "The request is a replay";
    case KRB_AP_ERR_NOT_US:
      return "The ticket is not for us";
    case KRB_AP_ERR_BADMATCH:
      return "The ticket and authenticator do not match";
    case KRB_AP_ERR_SKEW:
      return "The clock skew is too great";
    case KRB_AP_ERR_BADADDR:
      return "Network address in network layer header doesn't match address inside ticket";
    case KRB_AP_ERR_BADVERSION:
      return "Protocol version numbers don't match (PVNO)";
    case KRB_AP_ERR_MSG_TYPE:
      return "Message type is unsupported";
    case KRB_AP_ERR_MODIFIED:
      return "Message stream modified and checksum didn't match";
    case KRB_AP_ERR_BADORDER:
      return "Message out of order (possible tampering)";
    case KRB_AP_ERR_BADKEYVER:
      return "Specified version of key is not available";
    case KRB_AP_ERR_NOKEY:
      return "Service key not available";
    case KRB_AP_ERR_MUT_FAIL:
      return "Mutual authentication failed";
    case KRB_AP_ERR_BADDIRECTION:
      return "Incorrect message direction";
    case KRB_AP_ERR_METHOD:
      return "Alternative authentication method required";
    case KRB_AP_ERR_BADSEQ:
      return "Incorrect sequence number in message";
    case KRB_AP_ERR_INAPP_CKSUM:
      return "Inappropriate type of checksum in message (checksum may be unsupported)";
    case KRB_AP_PATH_NOT_ACCEPTED:
      return "Desired path is unreachable";
    case KRB_ERR_RESPONSE_TOO_BIG:
      return "Too much data";
    case KRB_ERR_GENERIC:
      return "Generic error";
    case KRB_ERR_FIELD_TOOLONG:
      return "Field is too long for this implementation";
    case KDC_ERR_CLIENT_NOT_TRUSTED:
      return "The client trust failed or is not implemented";
    case KDC_ERR_KDC_NOT_TRUSTED:
      return "The KDC server trust failed or could not be verified";
    case KDC_ERR_INVALID_SIG:
      return "The signature is invalid";
    case KDC_ERR_KEY_TOO_WEAK:
      return "A higher encryption level is needed";
    case KRB_AP_ERR_USER_TO_USER_REQUIRED:
      return "User-to-user authorization is required";
    case KRB_AP_ERR_NO_TGT:
      return "No TGT was presented or available";
    case KDC_ERR_WRONG_REALM:
      return "Incorrect domain or principal";
    // A null result is how callers learn the code is unknown. getKerberosErrorMessage passes it
    // through unchanged, so its callers must handle null too.
    default:
      return null;
    }
  }

  /**
   * Resolves a code in two stages: the callback first, then the built-in table. For example, a
   * callback that returns localized text only for 24 yields that text for 24. For 25 it returns
   * null, so the call falls through to "Additional pre-authentication required". The result is
   * null only when both stages have no entry. KerberosPluginUtil passes -1 when an error string
   * holds no parenthesized number, and -1 ends that way.
   */
  public static String getKerberosErrorMessage(int code, MessageCallback callback) {
    String msg = null;
    // A null callback is allowed and just skips the first stage.
    if (callback != null) {
      msg = callback.getMessage(code);
    }
    // Only a null from the callback triggers the fallback. Any non-null string the callback
    // returns wins over the built-in text, even for a code the table knows.
    if (msg == null) {
      msg = getMessage(code);
    }
    return msg;
  }

}
