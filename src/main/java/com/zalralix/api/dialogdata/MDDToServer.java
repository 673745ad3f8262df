/*
 * Builds the request text for server-driven dialogs, sends it, and turns each server reply into a
 * typed result or a thrown exception. Each nested dialog kind offers three methods per operation:
 * a blocking do method, a ServerString method that builds the same request text, and a Future
 * method that hands that text to getDialogDataFuture so the blocking method can take the reply
 * from the future later. Card and card/table dialogs keep the enable list from their latest
 * successful reply and embed it in write, action, print and close requests, so the order of calls
 * decides which list is sent. Lock-dependent operations go through a public wrapper that regains a
 * lost lock by re-navigating, checks the record set with a caller callback, and then tries once
 * more.
 */
package com.zalralix.api.dialogdata;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.dialogdata.MDDFromServer.MRecordList;
import com.zalralix.api.dialogdata.MDDFromServer.MReplyException;
import com.zalralix.api.dialogdata.MDDFromServer.MReplyFuture;
import com.zalralix.api.dialogdata.MDDFromServer.MUnexpectedLockLostErrorException;
import com.zalralix.api.dialogdata.MDDServer.M1EnableList;
import com.zalralix.api.dialogdata.MDDServer.M2EnableList;
import com.zalralix.api.dialogdata.MDDServer.MRecord;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MEnumTypeList;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MTimeoutError;

/**
 * Common base of the dialog kinds below. It only forwards construction; the request helpers used
 * everywhere, such as makeDialogTypeHeader, makeURecord, getDialogData,
 * getDialogDataNowPostProcess and getDialogDataFuture, come from the superclass chain.
 */
public abstract class MDDToServer extends MDDInternalToServer {

	/**
	 * Package-private, so only code in this package, such as the static create factories of the
	 * nested classes, can construct dialogs.
	 */
	MDDToServer(MAppCall appcall, MEnumTypeList enumTypeList, MDSDialog dialogSpec, MPreferences pref) {
		super(appcall, enumTypeList, dialogSpec, pref);
	}

	// ************************************************************************
	// Card dialogs
	// ************************************************************************

	public static class CardDialog extends MDDToServer {

		/**
		 * Card dialogs work on one upper record at a time and keep a one-part enable list.
		 */
		CardDialog(MAppCall appcall, MEnumTypeList enumTypeList, MDSDialog dialogSpec, MPreferences pref) {
			super(appcall, enumTypeList, dialogSpec, pref);
		}

		/**
		 * Each call returns a new dialog, and each dialog has its own enable list built from the
		 * given specification.
		 */
		public static CardDialog create(MAppCall appcall, MEnumTypeList enumTypeList, MDSDialog dialogSpec, MPreferences pref) {
			return new CardDialog(appcall, enumTypeList, dialogSpec, pref);
		}

		/**
		 * Enable list sent with Delete, Update, Action, PrintThis and Close requests. It starts
		 * from the dialog specification and is replaced only on the success path of each do
		 * method. The initializer runs after the superclass constructor has returned, so
		 * dialogSpec here is the inherited member rather than the constructor argument. Private,
		 * so only this class changes it.
		 */
		private M1EnableList enableList = M1EnableList.createInitEnableList(dialogSpec);

		/**
		 * Recovers after a lock was lost. It re-reads serverURec with a fresh GetNavigate request,
		 * which also replaces enableList with the server's current list, and calls
		 * checkHighlevelLock on the reply. If the callback says the returned upper record is not
		 * the record set the caller expects, the data changed while the lock was gone, and
		 * MDataChangedLockLostErrorException carries the navigate reply back instead of allowing a
		 * retry.
		 */
		protected void regainLostLock(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord serverURec)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MLockLostErrorException {
			// A null future forces a new request built from serverURec, so the check always
			// reflects the server's state at this moment.
			MDDFromServer.MCardReply.MGetReply replyGetNavigate = doGetNavigate(callback, serverURec, null);
			replyGetNavigate.checkHighlevelLock();
			// This is the one-argument equals declared by MLockLostCallback below, not
			// Object.equals.
			if (!lockLostCallback.equals(replyGetNavigate.getUpper()))
				throw new MDDFromServer.MDataChangedLockLostErrorException(replyGetNavigate);
		}

		/**
		 * Sends a Card GetOpen for cur, or takes the reply of a future made by doGetOpenFuture,
		 * and then maps the reply. A canceled reply rethrows its stored exception. An error reply
		 * rethrows script, navigation-failed or record-not-found errors and wraps any other error
		 * kind in MExtError. A GetOpen reply updates enableList and is returned. Any other reply
		 * type becomes MExtError naming the expected type.
		 */
		public MDDFromServer.MCardReply.MGetOpenReply doGetOpen(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException,
		MDDFromServer.MRecordNotFoundErrorException {
			// This string is built even when a future is supplied; in that case it is never sent,
			// because the reply comes from the future.
			String serverString = makeDialogTypeHeader("\nCard", "\nGetOpen")
					+ makeURecord(cur) + '\n';
			// A non-null future wins, and getDialogDataNowPostProcess obtains its reply. Otherwise
			// getDialogData sends serverString now. The callback is passed on either way.
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			// Canceled replies are tested before error replies, so a cancellation surfaces as the
			// exception it holds and not as a server error.
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			// Only error kinds that this operation declares are rethrown with their own type. The
			// cast keeps the checked type visible to callers.
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				// Any error kind not matched in this chain is reported as MExtError, built from
				// its class name and a tag naming this method.
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				else if (ex instanceof MDDFromServer.MNavigationFailedErrorException)
					throw (MDDFromServer.MNavigationFailedErrorException) ex;
				else if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardReply.MGetOpenReply.doGetOpen");
			} else if (reply instanceof MDDFromServer.MCardReply.MGetOpenReply) {
				// enableList is replaced only on this success path. Canceled, error or unexpected
				// replies leave the previous list in place for the next request.
				MDDFromServer.MCardReply.MGetOpenReply r = (MDDFromServer.MCardReply.MGetOpenReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardReply.MGetOpenReply", "MCardReply.MGetOpenReply.doGetOpen");
		}

		/**
		 * Builds the same text doGetOpen sends: the Card header with GetOpen, then the upper
		 * record, then one newline. It carries no enable list.
		 */
		public String doCardGetOpenServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCard", "\nGetOpen")
					+ makeURecord(cur) + '\n';
		}

		/**
		 * Wraps the GetOpen text in a future. enableList is updated only when that future is
		 * passed back to doGetOpen, not when the future is created.
		 */
		public MReplyFuture doGetOpenFuture(MRecord cur) {
			return getDialogDataFuture(doCardGetOpenServerString(cur));
		}

		/**
		 * Same reply mapping as doGetOpen, but navigation-failed errors are not rethrown here, so
		 * they end in MExtError. regainLostLock calls this with a null future, so every lock
		 * recovery refreshes enableList through this method.
		 */
		public MDDFromServer.MCardReply.MGetNavigateReply doGetNavigate(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException {
			String serverString = makeDialogTypeHeader("\nCard", "\nGetNavigate")
					+ makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				// Only script and record-not-found errors keep their type; every other error kind
				// falls to MExtError with this method's tag.
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				else if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardReply.MGetNavigateReply.doGetNavigate");
			} else if (reply instanceof MDDFromServer.MCardReply.MGetNavigateReply) {
				// This navigate reply's enable list is the one that a lock-protected retry in this
				// class embeds right afterwards.
				MDDFromServer.MCardReply.MGetNavigateReply r = (MDDFromServer.MCardReply.MGetNavigateReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardReply.MGetNavigateReply", "MCardReply.MGetNavigateReply.doGetNavigate");
		}

		/**
		 * GetNavigate text: the Card header, GetNavigate, the upper record and a newline, with no
		 * enable list.
		 */
		public String doCardGetNavigateServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCard", "\nGetNavigate")
					+ makeURecord(cur) + '\n';
		}

		/**
		 * Future form of GetNavigate. The reply is checked and stored only when the future reaches
		 * doGetNavigate.
		 */
		public MReplyFuture doGetNavigateFuture(MRecord cur) {
			return getDialogDataFuture(doCardGetNavigateServerString(cur));
		}

		/**
		 * Record-less GetFirst: the request is only the header plus a newline. Script and
		 * navigation-failed errors are rethrown; other error kinds become MExtError.
		 */
		public MDDFromServer.MCardReply.MGetFirstReply doGetFirst(MServerCallback callback, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException {
			String serverString = makeDialogTypeHeader("\nCard", "\nGetFirst")
					+ '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				// Every matching if throws, so these separate ifs behave as one chain, and the
				// trailing else only catches kinds that neither test matched.
				if (ex instanceof MDDFromServer.MNavigationFailedErrorException)
					throw (MDDFromServer.MNavigationFailedErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardReply.MGetFirstReply.doGetFirst");
			} else if (reply instanceof MDDFromServer.MCardReply.MGetFirstReply) {
				// A GetFirst reply is the only accepted success type; the enable list it carries
				// replaces the current one.
				MDDFromServer.MCardReply.MGetFirstReply r = (MDDFromServer.MCardReply.MGetFirstReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardReply.MGetFirstReply", "MCardReply.MGetFirstReply.doGetFirst");
		}

		/**
		 * Record-less GetFirst text. The overload taking a record inserts makeURecord(cur) before
		 * the final newline.
		 */
		public String doCardGetFirstServerString() {
			return makeDialogTypeHeader("\nCard", "\nGetFirst")
					+ '\n';
		}

		/**
		 * Future for the record-less GetFirst request. Its reply can be processed by either
		 * doGetFirst overload, since both accept the same reply type.
		 */
		public MReplyFuture doGetFirstFuture() {
			return getDialogDataFuture(doCardGetFirstServerString());
		}

		/**
		 * Overload that adds the current record to GetFirst. With a non-null future, cur only
		 * feeds the request string, which then goes unused, so both overloads then behave the
		 * same.
		 */
		public MDDFromServer.MCardReply.MGetFirstReply doGetFirst(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException {
			String serverString = makeDialogTypeHeader("\nCard", "\nGetFirst")
					+ makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MNavigationFailedErrorException)
					throw (MDDFromServer.MNavigationFailedErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardReply.MGetFirstReply.doGetFirst");
			} else if (reply instanceof MDDFromServer.MCardReply.MGetFirstReply) {
				// The successful reply replaces enableList exactly as in the record-less overload.
				MDDFromServer.MCardReply.MGetFirstReply r = (MDDFromServer.MCardReply.MGetFirstReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardReply.MGetFirstReply", "MCardReply.MGetFirstReply.doGetFirst");
		}

		/**
		 * Same as the record-less text except that the encoded current record sits between the
		 * header and the newline.
		 */
		public String doCardGetFirstServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCard", "\nGetFirst")
					+ makeURecord(cur) + '\n';
		}

		/**
		 * The request text, including cur, is fixed when the future is created.
		 */
		public MReplyFuture doGetFirstFuture(MRecord cur) {
			return getDialogDataFuture(doCardGetFirstServerString(cur));
		}

		/**
		 * Moves to the previous record relative to cur. Script and navigation-failed errors are
		 * rethrown; a GetPrevious reply updates enableList and is returned.
		 */
		public MDDFromServer.MCardReply.MGetPreviousReply doGetPrevious(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException {
			String serverString = makeDialogTypeHeader("\nCard", "\nGetPrevious")
					+ makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				// Navigation-failed errors keep their type, so callers can tell a failed move
				// apart from a server-side failure wrapped in MExtError.
				if (ex instanceof MDDFromServer.MNavigationFailedErrorException)
					throw (MDDFromServer.MNavigationFailedErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardReply.MGetPreviousReply.doGetPrevious");
			} else if (reply instanceof MDDFromServer.MCardReply.MGetPreviousReply) {
				// Only a GetPrevious reply counts as success; any other reply type, even another
				// navigation reply, ends in MExtError.
				MDDFromServer.MCardReply.MGetPreviousReply r = (MDDFromServer.MCardReply.MGetPreviousReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardReply.MGetPreviousReply", "MCardReply.MGetPreviousReply.doGetPrevious");
		}

		/**
		 * GetPrevious text: the Card header, GetPrevious, the encoded current record and a
		 * newline.
		 */
		public String doCardGetPreviousServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCard", "\nGetPrevious")
					+ makeURecord(cur) + '\n';
		}

		/**
		 * Future for GetPrevious; pass it to doGetPrevious to process the reply and update
		 * enableList.
		 */
		public MReplyFuture doGetPreviousFuture(MRecord cur) {
			return getDialogDataFuture(doCardGetPreviousServerString(cur));
		}

		/**
		 * Moves to the next record relative to cur, using the same reply mapping as doGetPrevious
		 * but accepting only a GetNext reply.
		 */
		public MDDFromServer.MCardReply.MGetNextReply doGetNext(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException {
			String serverString = makeDialogTypeHeader("\nCard", "\nGetNext")
					+ makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				// A navigation failure is rethrown as is and leaves enableList unchanged.
				if (ex instanceof MDDFromServer.MNavigationFailedErrorException)
					throw (MDDFromServer.MNavigationFailedErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardReply.MGetNextReply.doGetNext");
			} else if (reply instanceof MDDFromServer.MCardReply.MGetNextReply) {
				// The success cast and enable-list update happen only after the instanceof check
				// above passes.
				MDDFromServer.MCardReply.MGetNextReply r = (MDDFromServer.MCardReply.MGetNextReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardReply.MGetNextReply", "MCardReply.MGetNextReply.doGetNext");
		}

		/**
		 * GetNext text: the Card header, GetNext, the encoded current record and a newline.
		 */
		public String doCardGetNextServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCard", "\nGetNext")
					+ makeURecord(cur) + '\n';
		}

		/**
		 * Future for GetNext; the cur given here is the one the request carries, whatever is later
		 * passed to doGetNext.
		 */
		public MReplyFuture doGetNextFuture(MRecord cur) {
			return getDialogDataFuture(doCardGetNextServerString(cur));
		}

		/**
		 * Record-less GetLast: like the record-less GetFirst, the request is only the header and a
		 * newline.
		 */
		public MDDFromServer.MCardReply.MGetLastReply doGetLast(MServerCallback callback, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException {
			String serverString = makeDialogTypeHeader("\nCard", "\nGetLast")
					+ '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				// Script and navigation-failed errors keep their type; others become MExtError.
				if (ex instanceof MDDFromServer.MNavigationFailedErrorException)
					throw (MDDFromServer.MNavigationFailedErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardReply.MGetLastReply.doGetLast");
			} else if (reply instanceof MDDFromServer.MCardReply.MGetLastReply) {
				// The reply's enable list replaces the current one before the reply is returned.
				MDDFromServer.MCardReply.MGetLastReply r = (MDDFromServer.MCardReply.MGetLastReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardReply.MGetLastReply", "MCardReply.MGetLastReply.doGetLast");
		}

		/**
		 * Record-less GetLast text, the header followed by a newline.
		 */
		public String doCardGetLastServerString() {
			return makeDialogTypeHeader("\nCard", "\nGetLast")
					+ '\n';
		}

		/**
		 * Future for the record-less GetLast.
		 */
		public MReplyFuture doGetLastFuture() {
			return getDialogDataFuture(doCardGetLastServerString());
		}

		/**
		 * GetLast with the current record. With a non-null future, cur only feeds the unused
		 * request string.
		 */
		public MDDFromServer.MCardReply.MGetLastReply doGetLast(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException {
			String serverString = makeDialogTypeHeader("\nCard", "\nGetLast")
					+ makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MNavigationFailedErrorException)
					throw (MDDFromServer.MNavigationFailedErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardReply.MGetLastReply.doGetLast");
			} else if (reply instanceof MDDFromServer.MCardReply.MGetLastReply) {
				// Success path, identical to the record-less overload.
				MDDFromServer.MCardReply.MGetLastReply r = (MDDFromServer.MCardReply.MGetLastReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardReply.MGetLastReply", "MCardReply.MGetLastReply.doGetLast");
		}

		/**
		 * GetLast text with the encoded current record before the newline.
		 */
		public String doCardGetLastServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCard", "\nGetLast")
					+ makeURecord(cur) + '\n';
		}

		/**
		 * Future for GetLast with a record; the text is fixed at creation.
		 */
		public MReplyFuture doGetLastFuture(MRecord cur) {
			return getDialogDataFuture(doCardGetLastServerString(cur));
		}

		/**
		 * Lock-protected delete. If hasInvalidLock() is false, the delete is tried first, and an
		 * MUnexpectedLockLostErrorException leads to regainLostLock and then one more attempt. If
		 * the lock is already known to be invalid, it is regained before the only attempt. There
		 * is at most one retry; a second failure, or MDataChangedLockLostErrorException from
		 * regainLostLock, reaches the caller.
		 */
		public MDDFromServer.MCardReply.MDeleteReply doDelete(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord serverURec, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException,
		MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MLockLostErrorException {

			// hasInvalidLock() only decides whether the delete is tried first or the lock is
			// regained first.
			if (!hasInvalidLock()) {
				try {
					// The first attempt may consume the caller's future; if it succeeds, no
					// navigate request is made.
					return doDelete(callback, serverURec, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, serverURec);
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, serverURec);
			// Reached on both paths, after regaining. After a failed first attempt replyFuture is
			// spent, so the retry sends a fresh request with the regained enable list.
			return doDelete(callback, serverURec, replyFuture);
		}

		/**
		 * Single Delete attempt. The request embeds enableList as it is when this method runs,
		 * which after regainLostLock is the list from the fresh navigate reply. Lock-lost errors
		 * are rethrown with their type so that they reach the public wrapper.
		 */
		private MDDFromServer.MCardReply.MDeleteReply doDelete(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException,
		MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MLockLostErrorException {
			// Order of parts: header, enable list, upper record, newline.
			String serverString = makeDialogTypeHeader("\nCard", "\nDelete")
					+ make1EnableList(enableList) + makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MNavigationFailedErrorException)
					throw (MDDFromServer.MNavigationFailedErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				// The else is attached only to this last if, but because every earlier branch
				// throws, any kind not matched above still ends in MExtError.
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardReply.MDeleteReply.doDelete");
			} else if (reply instanceof MDDFromServer.MCardReply.MDeleteReply) {
				// A successful delete returns the server's new enable list, which later requests
				// embed.
				MDDFromServer.MCardReply.MDeleteReply r = (MDDFromServer.MCardReply.MDeleteReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardReply.MDeleteReply", "MCardReply.MDeleteReply.doDelete");
		}

		/**
		 * Reads enableList at call time. Text built for a future therefore carries the list that
		 * was current when the future was made, not when its reply is processed.
		 */
		public String doCardDeleteServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCard", "\nDelete")
					+ make1EnableList(enableList) + makeURecord(cur) + '\n';
		}

		/**
		 * Future for Delete. Passing it to the public doDelete uses it for the first attempt only;
		 * a retry sends a fresh request.
		 */
		public MReplyFuture doDeleteFuture(MRecord cur) {
			// The future holds text built now, including the current enable list.
			return getDialogDataFuture(doCardDeleteServerString(cur));
		}

		/**
		 * Put has no lock wrapper and sends no enable list: the header, the current record, the
		 * new values and a newline. A duplicate key comes back as MKeyExistsErrorException, and a
		 * successful reply still replaces enableList.
		 */
		public MDDFromServer.MCardReply.MPutReply doPut(MServerCallback callback, MRecord cur, MRecord value, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MKeyExistsErrorException {
			String serverString = makeDialogTypeHeader("\nCard", "\nPut")
					+ makeURecord(cur) + makeURecord(value) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				// Key-exists is the only error kind besides script errors that keeps its type
				// here.
				if (ex instanceof MDDFromServer.MKeyExistsErrorException)
					throw (MDDFromServer.MKeyExistsErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardReply.MPutReply.doPut");
			} else if (reply instanceof MDDFromServer.MCardReply.MPutReply) {
				// A Put reply is accepted only as MCardReply.MPutReply; its enable list replaces
				// the stored one.
				MDDFromServer.MCardReply.MPutReply r = (MDDFromServer.MCardReply.MPutReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardReply.MPutReply", "MCardReply.MPutReply.doPut");
		}

		/**
		 * Put text: the current record followed by the values record, both encoded as upper
		 * records.
		 */
		public String doCardPutServerString(MRecord cur, MRecord value) {
			return makeDialogTypeHeader("\nCard", "\nPut")
					+ makeURecord(cur) + makeURecord(value) + '\n';
		}

		/**
		 * Future for Put; both records are encoded when the future is created.
		 */
		public MReplyFuture doPutFuture(MRecord cur, MRecord value) {
			return getDialogDataFuture(doCardPutServerString(cur, value));
		}

		/**
		 * Initialize carries no record. Only script errors are rethrown; every other error kind
		 * becomes MExtError.
		 */
		public MDDFromServer.MCardReply.MInitializeReply doInitialize(MServerCallback callback, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError {
			String serverString = makeDialogTypeHeader("\nCard", "\nInitialize")
					+ '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardReply.MInitializeReply.doInitialize");
			} else if (reply instanceof MDDFromServer.MCardReply.MInitializeReply) {
				// The initialize reply sets enableList, just as the navigation replies do.
				MDDFromServer.MCardReply.MInitializeReply r = (MDDFromServer.MCardReply.MInitializeReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardReply.MInitializeReply", "MCardReply.MInitializeReply.doInitialize");
		}

		/**
		 * Initialize text, the header followed by a newline.
		 */
		public String doCardInitializeServerString() {
			return makeDialogTypeHeader("\nCard", "\nInitialize")
					+ '\n';
		}

		/**
		 * Future for Initialize.
		 */
		public MReplyFuture doInitializeFuture() {
			return getDialogDataFuture(doCardInitializeServerString());
		}

		/**
		 * Like Initialize, but the current record follows the header. Only script errors keep
		 * their type.
		 */
		public MDDFromServer.MCardReply.MInitializeNewReply doInitializeNew(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError {
			String serverString = makeDialogTypeHeader("\nCard", "\nInitializeNew")
					+ makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardReply.MInitializeNewReply.doInitializeNew");
			} else if (reply instanceof MDDFromServer.MCardReply.MInitializeNewReply) {
				// The reply's enable list replaces the current one.
				MDDFromServer.MCardReply.MInitializeNewReply r = (MDDFromServer.MCardReply.MInitializeNewReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardReply.MInitializeNewReply", "MCardReply.MInitializeNewReply.doInitializeNew");
		}

		/**
		 * InitializeNew text: the header, the encoded current record and a newline.
		 */
		public String doCardInitializeNewServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCard", "\nInitializeNew")
					+ makeURecord(cur) + '\n';
		}

		/**
		 * Future for InitializeNew.
		 */
		public MReplyFuture doInitializeNewFuture(MRecord cur) {
			return getDialogDataFuture(doCardInitializeNewServerString(cur));
		}

		/**
		 * Lock-protected update, with the same try-then-regain flow as doDelete. value is passed
		 * unchanged to both attempts; regainLostLock only confirms the upper record set and does
		 * not merge value with what the navigate returned.
		 */
		public MDDFromServer.MCardReply.MUpdateReply doUpdate(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord serverURec, MRecord value, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {
			// A known invalid lock skips the optimistic attempt and goes straight to
			// regainLostLock.
			if (!hasInvalidLock()) {
				try {
					return doUpdate(callback, serverURec, value, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, serverURec);
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, serverURec);

			// Also reached when hasInvalidLock() was true. In that case replyFuture is still the
			// caller's, so a supplied future is used for this only attempt.
			return doUpdate(callback, serverURec, value, replyFuture);
		}

		/**
		 * Single Update attempt. Request order: header, enable list, current record, new values,
		 * newline. Script, record-not-found, key-exists and lock-lost errors keep their type.
		 */
		private MDDFromServer.MCardReply.MUpdateReply doUpdate(MServerCallback callback, MRecord cur, MRecord value, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {
			String serverString = makeDialogTypeHeader("\nCard", "\nUpdate")
					+ make1EnableList(enableList) + makeURecord(cur) + makeURecord(value) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				if (ex instanceof MDDFromServer.MKeyExistsErrorException)
					throw (MDDFromServer.MKeyExistsErrorException) ex;
				// A lock-lost error is rethrown so the public doUpdate can decide whether to
				// regain and retry.
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardReply.MUpdateReply.doUpdate");
			} else if (reply instanceof MDDFromServer.MCardReply.MUpdateReply) {
				// After a successful update the server's enable list replaces the one that was
				// just sent.
				MDDFromServer.MCardReply.MUpdateReply r = (MDDFromServer.MCardReply.MUpdateReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardReply.MUpdateReply", "MCardReply.MUpdateReply.doUpdate");
		}

		/**
		 * Update text. Because it includes enableList, a future made from it carries the list
		 * current at creation.
		 */
		public String doCardUpdateServerString(MRecord cur, MRecord value) {
			return makeDialogTypeHeader("\nCard", "\nUpdate")
					+ make1EnableList(enableList) + makeURecord(cur) + makeURecord(value) + '\n';
		}

		/**
		 * Future for Update; pass it to the public doUpdate, where it is used for the first
		 * attempt only.
		 */
		public MReplyFuture doUpdateFuture(MRecord cur, MRecord value) {
			return getDialogDataFuture(doCardUpdateServerString(cur, value));
		}

		/**
		 * Runs a named action under the lock wrapper. actionName goes unchanged to both attempts,
		 * and the lock check uses serverURec only.
		 */
		public MDDFromServer.MCardReply.MActionReply doAction(MServerCallback callback, MLockLostCallback lockLostCallback, String actionName, MRecord serverURec, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MLockLostErrorException {
			if (!hasInvalidLock()) {
				try {
					return doAction(callback, actionName, serverURec, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, serverURec);
					// After a failed first attempt the future is dropped, so the retry rebuilds
					// the Action text with the refreshed enable list.
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, serverURec);
			return doAction(callback, actionName, serverURec, replyFuture);
		}

		/**
		 * Single Action attempt. The action name comes right after the header, ahead of the enable
		 * list and the record.
		 */
		private MDDFromServer.MCardReply.MActionReply doAction(MServerCallback callback, String actionName, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MLockLostErrorException {
			String serverString = makeDialogTypeHeader("\nCard", "\nAction")
					+ makeActionName(actionName) + make1EnableList(enableList) + makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				// Lock-lost errors keep their type so the wrapper above can catch the unexpected
				// case.
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardReply.MActionReply.doAction");
			} else if (reply instanceof MDDFromServer.MCardReply.MActionReply) {
				// The action reply's enable list replaces the current one.
				MDDFromServer.MCardReply.MActionReply r = (MDDFromServer.MCardReply.MActionReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardReply.MActionReply", "MCardReply.MActionReply.doAction");
		}

		/**
		 * Action text: header, action name, enable list, upper record, newline.
		 */
		public String doCardActionServerString(String actionName, MRecord cur) {
			return makeDialogTypeHeader("\nCard", "\nAction")
					+ makeActionName(actionName) + make1EnableList(enableList) + makeURecord(cur) + '\n';
		}

		/**
		 * Future for Action; the name and the enable list are fixed in its text when it is
		 * created.
		 */
		public MReplyFuture doActionFuture(String actionName, MRecord cur) {
			return getDialogDataFuture(doCardActionServerString(actionName, cur));
		}

		// No lock required for print this
		public MDDFromServer.MCardReply.MPrintThisReply doPrintThis(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException {
			// Although no lock wrapper is involved, PrintThis still sends the current enableList,
			// and its reply replaces that list.
			String serverString = makeDialogTypeHeader("\nCard", "\nPrintThis")
					+ make1EnableList(enableList) + makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				// Only script and record-not-found errors keep their type; other kinds become
				// MExtError, with no lock recovery.
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardReply.MPrintThisReply.doPrintThis");
			} else if (reply instanceof MDDFromServer.MCardReply.MPrintThisReply) {
				// The print reply is returned after its enable list is stored.
				MDDFromServer.MCardReply.MPrintThisReply r = (MDDFromServer.MCardReply.MPrintThisReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardReply.MPrintThisReply", "MCardReply.MPrintThisReply.doPrintThis");
		}

		/**
		 * PrintThis text: header, enable list, upper record, newline.
		 */
		public String doCardPrintThisServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCard", "\nPrintThis")
					+ make1EnableList(enableList) + makeURecord(cur) + '\n';
		}

		/**
		 * Future for PrintThis.
		 */
		public MReplyFuture doPrintThisFuture(MRecord cur) {
			return getDialogDataFuture(doCardPrintThisServerString(cur));
		}

		// No lock required for close
		public MDDFromServer.MCardReply.MCloseReply doClose(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException {
			// Close also sends the current enableList and replaces it on success. Any error
			// besides script and record-not-found becomes MExtError, and there is no lock
			// recovery.
			String serverString = makeDialogTypeHeader("\nCard", "\nClose")
					+ make1EnableList(enableList) + makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardReply.MCloseReply.doClose");
			} else if (reply instanceof MDDFromServer.MCardReply.MCloseReply) {
				// Even a closing reply refreshes enableList, so a dialog object used after Close
				// holds the list the server returned.
				MDDFromServer.MCardReply.MCloseReply r = (MDDFromServer.MCardReply.MCloseReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardReply.MCloseReply", "MCardReply.MCloseReply.doClose");
		}

		/**
		 * Close text: header, enable list, upper record, newline.
		 */
		public String doCardCloseServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCard", "\nClose")
					+ make1EnableList(enableList) + makeURecord(cur) + '\n';
		}

		/**
		 * Future for Close.
		 */
		public MReplyFuture doCloseFuture(MRecord cur) {
			return getDialogDataFuture(doCardCloseServerString(cur));
		}

		/**
		 * Card version of the lock callback. Its equals is a one-argument overload, not an
		 * override of Object.equals. regainLostLock in this class passes it the upper record from
		 * the navigate reply, and returning false makes the operation fail with
		 * MDataChangedLockLostErrorException.
		 */
		public interface MLockLostCallback {
			/**
			 * Callback to discover if the view is the same as the one sought after.
			 *
			 * @param upper The upper record of the record set the caller hopes to see on the view.
			 * @return true if the record sought is in this record set of the view; false otherwise.
			 */
			public boolean equals(MRecord upper);
		}
	}

	// ************************************************************************
	// Card/Table dialogs
	// ************************************************************************

	public static class CardTableDialog extends MDDToServer {

		/**
		 * Card/table dialogs pair an upper record with lower records and keep a two-part enable
		 * list.
		 */
		CardTableDialog(MAppCall appcall, MEnumTypeList enumTypeList, MDSDialog dialogSpec, MPreferences pref) {
			super(appcall, enumTypeList, dialogSpec, pref);
		}

		/**
		 * Each call returns a new card/table dialog with its own enable list.
		 */
		public static CardTableDialog create(MAppCall appcall, MEnumTypeList enumTypeList, MDSDialog dialogSpec, MPreferences pref) {
			return new CardTableDialog(appcall, enumTypeList, dialogSpec, pref);
		}

		/**
		 * Two-part enable list, sent through make2EnableList. It is protected so
		 * CardTreeTableDialog updates this same field; every successful reply in either class
		 * replaces it.
		 */
		protected M2EnableList enableList = M2EnableList.createInitEnableList(dialogSpec);

		/**
		 * Card/table lock recovery. It re-reads with GetUpperNavigate and hands both the upper
		 * record and the lower record list to the two-argument callback. checkHighlevelLock is
		 * called before the comparison. If the callback returns false,
		 * MDataChangedLockLostErrorException carries the reply instead of allowing a retry.
		 */
		protected void regainLostLock(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord serverURec)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MLockLostErrorException {
			// The navigate reply is held as MGetUpperReply, a type it is assignable to, which
			// provides getUpper and getLower. A null future forces a fresh request, and the call
			// refreshes enableList.
			MDDFromServer.MCardTableReply.MGetUpperReply replyGetNavigate = doGetUpperNavigate(callback, serverURec, null);
			replyGetNavigate.checkHighlevelLock();
			if (!lockLostCallback.equals(replyGetNavigate.getUpper(), replyGetNavigate.getLower()))
				throw new MDDFromServer.MDataChangedLockLostErrorException(replyGetNavigate);
		}


		/**
		 * Opens the upper record cur. Script, navigation-failed and record-not-found errors keep
		 * their type; a GetUpperOpen reply updates enableList and is returned.
		 */
		public MDDFromServer.MCardTableReply.MGetUpperOpenReply doGetUpperOpen(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException,
		MDDFromServer.MRecordNotFoundErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nGetUpperOpen")
					+ makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				// This if and its else-if chain only run when the script test did not throw; any
				// error kind not matched becomes MExtError.
				if (ex instanceof MDDFromServer.MNavigationFailedErrorException)
					throw (MDDFromServer.MNavigationFailedErrorException) ex;
				else if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MGetUpperOpenReply.doGetUpperOpen");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MGetUpperOpenReply) {
				// The open reply's two-part enable list replaces the current one.
				MDDFromServer.MCardTableReply.MGetUpperOpenReply r = (MDDFromServer.MCardTableReply.MGetUpperOpenReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MGetUpperOpenReply",
						"MCardTableReply.MGetUpperOpenReply.doGetUpperOpen");
		}


		/**
		 * GetUpperOpen text: the CardTable header, GetUpperOpen, the upper record and a newline,
		 * with no enable list.
		 */
		public String doCardTableGetUpperOpenServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCardTable", "\nGetUpperOpen")
					+ makeURecord(cur) + '\n';
		}

		/**
		 * Future for GetUpperOpen; the reply is processed and stored only in doGetUpperOpen.
		 */
		public MReplyFuture doGetUpperOpenFuture(MRecord cur) {
			return getDialogDataFuture(doCardTableGetUpperOpenServerString(cur));
		}

		/**
		 * Re-reads the upper record cur without a navigation-failed case: only script and
		 * record-not-found errors keep their type. regainLostLock uses this with a null future.
		 */
		public MDDFromServer.MCardTableReply.MGetUpperNavigateReply doGetUpperNavigate(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nGetUpperNavigate")
					+ makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MGetUpperNavigateReply.doGetUpperNavigate");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MGetUpperNavigateReply) {
				// This reply's enable list is the one a lock-protected retry in this class embeds
				// right afterwards.
				MDDFromServer.MCardTableReply.MGetUpperNavigateReply r = (MDDFromServer.MCardTableReply.MGetUpperNavigateReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MGetUpperNavigateReply",
						"MCardTableReply.MGetUpperNavigateReply.doGetUpperNavigate");
		}

		/**
		 * GetUpperNavigate text: header, upper record, newline.
		 */
		public String doCardTableGetUpperNavigateServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCardTable", "\nGetUpperNavigate")
					+ makeURecord(cur) + '\n';
		}

		/**
		 * Future for GetUpperNavigate.
		 */
		public MReplyFuture doGetUpperNavigateFuture(MRecord cur) {
			return getDialogDataFuture(doCardTableGetUpperNavigateServerString(cur));
		}

		/**
		 * Record-less move to the first upper record; the request is only the header and a
		 * newline.
		 */
		public MDDFromServer.MCardTableReply.MGetFirstUpperReply doGetFirstUpper(MServerCallback callback, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nGetFirstUpper")
					+ '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				// Navigation failures keep their type and leave enableList unchanged.
				if (ex instanceof MDDFromServer.MNavigationFailedErrorException)
					throw (MDDFromServer.MNavigationFailedErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MGetFirstUpperReply.doGetFirstUpper");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MGetFirstUpperReply) {
				// The reply is accepted only as MGetFirstUpperReply; its enable list replaces the
				// stored one.
				MDDFromServer.MCardTableReply.MGetFirstUpperReply r = (MDDFromServer.MCardTableReply.MGetFirstUpperReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MGetFirstUpperReply",
						"MCardTableReply.MGetFirstUpperReply.doGetFirstUpper");
		}

		/**
		 * Record-less GetFirstUpper text.
		 */
		public String doCardTableGetFirstUpperServerString() {
			return makeDialogTypeHeader("\nCardTable", "\nGetFirstUpper")
					+ '\n';
		}

		/**
		 * Future for the record-less GetFirstUpper.
		 */
		public MReplyFuture doGetFirstUpperFuture() {
			return getDialogDataFuture(doCardTableGetFirstUpperServerString());
		}

		/**
		 * GetFirstUpper with the current upper record. With a non-null future, cur only feeds the
		 * unused request string.
		 */
		public MDDFromServer.MCardTableReply.MGetFirstUpperReply doGetFirstUpper(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nGetFirstUpper")
					+ makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MNavigationFailedErrorException)
					throw (MDDFromServer.MNavigationFailedErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MGetFirstUpperReply.doGetFirstUpper");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MGetFirstUpperReply) {
				// Success path, identical to the record-less overload.
				MDDFromServer.MCardTableReply.MGetFirstUpperReply r = (MDDFromServer.MCardTableReply.MGetFirstUpperReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MGetFirstUpperReply",
						"MCardTableReply.MGetFirstUpperReply.doGetFirstUpper");
		}

		/**
		 * GetFirstUpper text with the encoded upper record before the newline.
		 */
		public String doCardTableGetFirstUpperServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCardTable", "\nGetFirstUpper")
					+ makeURecord(cur) + '\n';
		}

		/**
		 * Future for GetFirstUpper with a record.
		 */
		public MReplyFuture doGetFirstUpperFuture(MRecord cur) {
			return getDialogDataFuture(doCardTableGetFirstUpperServerString(cur));
		}

		/**
		 * Moves to the previous upper record relative to cur. Script and navigation-failed errors
		 * are rethrown; other kinds become MExtError.
		 */
		public MDDFromServer.MCardTableReply.MGetPreviousUpperReply doGetPreviousUpper(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nGetPreviousUpper")
					+ makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MNavigationFailedErrorException)
					throw (MDDFromServer.MNavigationFailedErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MGetPreviousUpperReply.doGetPreviousUpper");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MGetPreviousUpperReply) {
				// The previous-upper reply's enable list replaces the current one.
				MDDFromServer.MCardTableReply.MGetPreviousUpperReply r = (MDDFromServer.MCardTableReply.MGetPreviousUpperReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MGetPreviousUpperReply",
						"MCardTableReply.MGetPreviousUpperReply.doGetPreviousUpper");
		}

		/**
		 * GetPreviousUpper text: header, upper record, newline.
		 */
		public String doCardTableGetPreviousUpperServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCardTable", "\nGetPreviousUpper")
					+ makeURecord(cur) + '\n';
		}

		/**
		 * Future for GetPreviousUpper.
		 */
		public MReplyFuture doGetPreviousUpperFuture(MRecord cur) {
			return getDialogDataFuture(doCardTableGetPreviousUpperServerString(cur));
		}

		/**
		 * Moves to the next upper record relative to cur, with the same reply mapping as
		 * doGetPreviousUpper.
		 */
		public MDDFromServer.MCardTableReply.MGetNextUpperReply doGetNextUpper(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nGetNextUpper")
					+ makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MNavigationFailedErrorException)
					throw (MDDFromServer.MNavigationFailedErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MGetNextUpperReply.doGetNextUpper");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MGetNextUpperReply) {
				// The next-upper reply's enable list replaces the current one.
				MDDFromServer.MCardTableReply.MGetNextUpperReply r = (MDDFromServer.MCardTableReply.MGetNextUpperReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MGetNextUpperReply",
						"MCardTableReply.MGetNextUpperReply.doGetNextUpper");
		}

		/**
		 * GetNextUpper text: header, upper record, newline.
		 */
		public String doCardTableGetNextUpperServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCardTable", "\nGetNextUpper")
					+ makeURecord(cur) + '\n';
		}

		/**
		 * Future for GetNextUpper; the cur given here is the one the request carries.
		 */
		public MReplyFuture doGetNextUpperFuture(MRecord cur) {
			return getDialogDataFuture(doCardTableGetNextUpperServerString(cur));
		}

		/**
		 * Record-less move to the last upper record.
		 */
		public MDDFromServer.MCardTableReply.MGetLastUpperReply doGetLastUpper(MServerCallback callback, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nGetLastUpper")
					+ '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MNavigationFailedErrorException)
					throw (MDDFromServer.MNavigationFailedErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MGetLastUpperReply.doGetLastUpper");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MGetLastUpperReply) {
				// The reply's enable list replaces the stored one before it is returned.
				MDDFromServer.MCardTableReply.MGetLastUpperReply r = (MDDFromServer.MCardTableReply.MGetLastUpperReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MGetLastUpperReply",
						"MCardTableReply.MGetLastUpperReply.doGetLastUpper");
		}

		/**
		 * Record-less GetLastUpper text.
		 */
		public String doCardTableGetLastUpperServerString() {
			return makeDialogTypeHeader("\nCardTable", "\nGetLastUpper")
					+ '\n';
		}

		/**
		 * Future for the record-less GetLastUpper.
		 */
		public MReplyFuture doGetLastUpperFuture() {
			return getDialogDataFuture(doCardTableGetLastUpperServerString());
		}

		/**
		 * GetLastUpper with the current upper record; with a future, cur is only used for the
		 * unused request string.
		 */
		public MDDFromServer.MCardTableReply.MGetLastUpperReply doGetLastUpper(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nGetLastUpper")
					+ makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MNavigationFailedErrorException)
					throw (MDDFromServer.MNavigationFailedErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MGetLastUpperReply.doGetLastUpper");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MGetLastUpperReply) {
				// Same success handling as the record-less overload.
				MDDFromServer.MCardTableReply.MGetLastUpperReply r = (MDDFromServer.MCardTableReply.MGetLastUpperReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MGetLastUpperReply",
						"MCardTableReply.MGetLastUpperReply.doGetLastUpper");
		}

		/**
		 * GetLastUpper text with the encoded upper record.
		 */
		public String doCardTableGetLastUpperServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCardTable", "\nGetLastUpper")
					+ makeURecord(cur) + '\n';
		}

		/**
		 * Future for GetLastUpper with a record.
		 */
		public MReplyFuture doGetLastUpperFuture(MRecord cur) {
			return getDialogDataFuture(doCardTableGetLastUpperServerString(cur));
		}

		/**
		 * Lock-protected delete of the upper record: try first unless hasInvalidLock() is true,
		 * regain after an unexpected lock loss, and retry once with a fresh request.
		 */
		public MDDFromServer.MCardTableReply.MDeleteUpperReply doDeleteUpper(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord serverURec, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException,
		MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MLockLostErrorException {

			if (!hasInvalidLock()) {
				try {
					return doDeleteUpper(callback, serverURec, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, serverURec);
					// The spent future is cleared so the retry sends newly built text with the
					// refreshed enable list.
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, serverURec);
			return doDeleteUpper(callback, serverURec, replyFuture);
		}

		/**
		 * Single DeleteUpper attempt. Request order: header, two-part enable list, upper record,
		 * newline. Script, navigation-failed, record-not-found and lock-lost errors keep their
		 * type.
		 */
		private MDDFromServer.MCardTableReply.MDeleteUpperReply doDeleteUpper(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MNavigationFailedErrorException,
		MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MLockLostErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nDeleteUpper")
					+ make2EnableList(enableList) + makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MNavigationFailedErrorException)
					throw (MDDFromServer.MNavigationFailedErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MDeleteUpperReply.doDeleteUpper");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MDeleteUpperReply) {
				// A successful delete returns the server's new enable list for later requests.
				MDDFromServer.MCardTableReply.MDeleteUpperReply r = (MDDFromServer.MCardTableReply.MDeleteUpperReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MDeleteUpperReply",
						"MCardTableReply.MDeleteUpperReply.doDeleteUpper");
		}

		/**
		 * DeleteUpper text; enableList is read at call time.
		 */
		public String doCardTableDeleteUpperServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCardTable", "\nDeleteUpper")
					+ make2EnableList(enableList) + makeURecord(cur) + '\n';
		}

		/**
		 * Future for DeleteUpper; pass it to the public doDeleteUpper, where it serves only the
		 * first attempt.
		 */
		public MReplyFuture doDeleteUpperFuture(MRecord cur) {
			return getDialogDataFuture(doCardTableDeleteUpperServerString(cur));
		}

		/**
		 * PutUpper has no lock wrapper and no enable list: header, current upper record, values
		 * record, newline. Duplicate keys are rethrown as MKeyExistsErrorException.
		 */
		public MDDFromServer.MCardTableReply.MPutUpperReply doPutUpper(MServerCallback callback, MRecord cur, MRecord value, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MKeyExistsErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nPutUpper")
					+ makeURecord(cur) + makeURecord(value) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MKeyExistsErrorException)
					throw (MDDFromServer.MKeyExistsErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MPutUpperReply.doPutUpper");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MPutUpperReply) {
				// A successful put still replaces enableList.
				MDDFromServer.MCardTableReply.MPutUpperReply r = (MDDFromServer.MCardTableReply.MPutUpperReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MPutUpperReply",
						"MCardTableReply.MPutUpperReply.doPutUpper");
		}

		/**
		 * PutUpper text: both records are encoded as upper records.
		 */
		public String doCardTablePutUpperServerString(MRecord cur, MRecord value) {
			return makeDialogTypeHeader("\nCardTable", "\nPutUpper")
					+ makeURecord(cur) + makeURecord(value) + '\n';
		}

		/**
		 * Future for PutUpper.
		 */
		public MReplyFuture doPutUpperFuture(MRecord cur, MRecord value) {
			return getDialogDataFuture(doCardTablePutUpperServerString(cur, value));
		}

		/**
		 * Initializes the upper part without a record. Only script errors keep their type.
		 */
		public MDDFromServer.MCardTableReply.MInitializeUpperReply doInitializeUpper(MServerCallback callback, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nInitializeUpper")
					+ '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MInitializeUpperReply.doInitializeUpper");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MInitializeUpperReply) {
				// The initialize reply sets the two-part enable list.
				MDDFromServer.MCardTableReply.MInitializeUpperReply r = (MDDFromServer.MCardTableReply.MInitializeUpperReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MInitializeUpperReply",
						"MCardTableReply.MInitializeUpperReply.doInitializeUpper");
		}

		/**
		 * InitializeUpper text, the header followed by a newline.
		 */
		public String doCardTableInitializeUpperServerString() {
			return makeDialogTypeHeader("\nCardTable", "\nInitializeUpper")
					+ '\n';
		}

		/**
		 * Future for InitializeUpper.
		 */
		public MReplyFuture doInitializeUpperFuture() {
			return getDialogDataFuture(doCardTableInitializeUpperServerString());
		}

		/**
		 * Like InitializeUpper, but sends the current upper record after the header.
		 */
		public MDDFromServer.MCardTableReply.MInitializeUpperNewReply doInitializeUpperNew(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nInitializeUpperNew")
					+ makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MInitializeUpperNewReply.doInitializeUpperNew");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MInitializeUpperNewReply) {
				// The reply's enable list replaces the current one.
				MDDFromServer.MCardTableReply.MInitializeUpperNewReply r = (MDDFromServer.MCardTableReply.MInitializeUpperNewReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MInitializeUpperNewReply",
						"MCardTableReply.MInitializeUpperNewReply.doInitializeUpperNew");
		}

		/**
		 * InitializeUpperNew text: header, upper record, newline.
		 */
		public String doCardTableInitializeUpperNewServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCardTable", "\nInitializeUpperNew")
					+ makeURecord(cur) + '\n';
		}

		/**
		 * Future for InitializeUpperNew.
		 */
		public MReplyFuture doInitializeUpperNewFuture(MRecord cur) {
			return getDialogDataFuture(doCardTableInitializeUpperNewServerString(cur));
		}

		/**
		 * Lock-protected update of the upper record. value is re-sent as given on the retry, and
		 * the lock check uses serverURec.
		 */
		public MDDFromServer.MCardTableReply.MUpdateUpperReply doUpdateUpper(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord serverURec, MRecord value, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {

			if (!hasInvalidLock()) {
				try {
					return doUpdateUpper(callback, serverURec, value, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, serverURec);
					// After the catch the future is dropped, so the retry rebuilds the text with
					// the enable list from the navigate reply.
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, serverURec);

			return doUpdateUpper(callback, serverURec, value, replyFuture);
		}

		/**
		 * Single UpdateUpper attempt. Request order: header, enable list, current upper record,
		 * new values, newline.
		 */
		private MDDFromServer.MCardTableReply.MUpdateUpperReply doUpdateUpper(MServerCallback callback, MRecord cur, MRecord value, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nUpdateUpper")
					+ make2EnableList(enableList) + makeURecord(cur) + makeURecord(value) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				if (ex instanceof MDDFromServer.MKeyExistsErrorException)
					throw (MDDFromServer.MKeyExistsErrorException) ex;
				// Lock-lost errors keep their type so the wrapper can catch the unexpected case
				// and retry.
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MUpdateUpperReply.doUpdateUpper");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MUpdateUpperReply) {
				// The update reply's enable list replaces the one just sent.
				MDDFromServer.MCardTableReply.MUpdateUpperReply r = (MDDFromServer.MCardTableReply.MUpdateUpperReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MUpdateUpperReply",
						"MCardTableReply.MUpdateUpperReply.doUpdateUpper");
		}

		/**
		 * UpdateUpper text, with enableList read at call time.
		 */
		public String doCardTableUpdateUpperServerString(MRecord cur, MRecord value) {
			return makeDialogTypeHeader("\nCardTable", "\nUpdateUpper")
					+ make2EnableList(enableList) + makeURecord(cur) + makeURecord(value) + '\n';
		}

		/**
		 * Future for UpdateUpper.
		 */
		public MReplyFuture doUpdateUpperFuture(MRecord cur, MRecord value) {
			return getDialogDataFuture(doCardTableUpdateUpperServerString(cur, value));
		}

		/**
		 * Lock-protected delete of one lower row. The lock check and the retry use serverURec,
		 * while value identifies the row and is passed unchanged to both attempts.
		 */
		public MDDFromServer.MCardTableReply.MDeleteLowerReply doDeleteLower(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord serverURec, MRecord value, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MLockLostErrorException {

			if (!hasInvalidLock()) {
				try {
					return doDeleteLower(callback, serverURec, value, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, serverURec);
					// The retry sends fresh text, so value is encoded again with the refreshed
					// enable list.
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, serverURec);
			return doDeleteLower(callback, serverURec, value, replyFuture);
		}

		/**
		 * Single DeleteLower attempt. value is encoded with makeLRecord as a lower record after
		 * the upper record cur.
		 */
		private MDDFromServer.MCardTableReply.MDeleteLowerReply doDeleteLower(MServerCallback callback, MRecord cur, MRecord value, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MLockLostErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nDeleteLower")
					+ make2EnableList(enableList) + makeURecord(cur) + makeLRecord(value) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				// Lock-lost errors keep their type; any error kind not matched becomes MExtError.
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MDeleteLowerReply.doDeleteLower");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MDeleteLowerReply) {
				// The server's new enable list replaces the stored one after the row is removed.
				MDDFromServer.MCardTableReply.MDeleteLowerReply r = (MDDFromServer.MCardTableReply.MDeleteLowerReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MDeleteLowerReply",
						"MCardTableReply.MDeleteLowerReply.doDeleteLower");
		}

		/**
		 * DeleteLower text: header, enable list, upper record, lower record, newline.
		 */
		public String doCardTableDeleteLowerServerString(MRecord cur, MRecord value) {
			return makeDialogTypeHeader("\nCardTable", "\nDeleteLower")
					+ make2EnableList(enableList) + makeURecord(cur) + makeLRecord(value) + '\n';
		}

		/**
		 * Future for DeleteLower.
		 */
		public MReplyFuture doDeleteLowerFuture(MRecord cur, MRecord value) {
			return getDialogDataFuture(doCardTableDeleteLowerServerString(cur, value));
		}

		/**
		 * Action on the upper record only, under the lock wrapper. The overload with a lower
		 * record follows below.
		 */
		public MDDFromServer.MCardTableReply.MActionReply doAction(MServerCallback callback, MLockLostCallback lockLostCallback, String actionName, MRecord serverURec, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MLockLostErrorException {
			if (!hasInvalidLock()) {
				try {
					return doAction(callback, actionName, serverURec, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, serverURec);
					// The spent future is cleared so the retry sends the action again with newly
					// built text.
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, serverURec);
			return doAction(callback, actionName, serverURec, replyFuture);
		}

		/**
		 * Single upper-only Action attempt. The action name comes right after the header, then the
		 * enable list and the upper record.
		 */
		private MDDFromServer.MCardTableReply.MActionReply doAction(MServerCallback callback, String actionName, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MLockLostErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nAction")
					+ makeActionName(actionName) + make2EnableList(enableList) + makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MActionReply.doAction");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MActionReply) {
				// The action reply's enable list replaces the current one.
				MDDFromServer.MCardTableReply.MActionReply r = (MDDFromServer.MCardTableReply.MActionReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MActionReply", "MCardTableReply.MActionReply.doAction");
		}

		/**
		 * Upper-only Action text.
		 */
		public String doCardTableActionServerString(String actionName, MRecord cur) {
			return makeDialogTypeHeader("\nCardTable", "\nAction")
					+ makeActionName(actionName) + make2EnableList(enableList) + makeURecord(cur) + '\n';
		}

		/**
		 * Future for the upper-only Action; it must be paired with the upper-only doAction, since
		 * both overloads accept the same reply type.
		 */
		public MReplyFuture doActionFuture(String actionName, MRecord cur) {
			return getDialogDataFuture(doCardTableActionServerString(actionName, cur));
		}

		/**
		 * Action that also names a lower row. Lock recovery still checks only serverURec, and
		 * serverLRec is passed unchanged to both attempts.
		 */
		public MDDFromServer.MCardTableReply.MActionReply doAction(MServerCallback callback, MLockLostCallback lockLostCallback, String actionName, MRecord serverURec, MRecord serverLRec, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MLockLostErrorException {

			if (!hasInvalidLock()) {
				try {
					return doAction(callback, actionName, serverURec, serverLRec, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, serverURec);
					// After the catch the future is dropped and the request is rebuilt with the
					// same lower record.
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, serverURec);

			return doAction(callback, actionName, serverURec, serverLRec, replyFuture);
		}

		/**
		 * Single Action attempt with a lower record, which is encoded with makeLRecord after the
		 * upper record.
		 */
		private MDDFromServer.MCardTableReply.MActionReply doAction(MServerCallback callback, String actionName, MRecord cur, MRecord value, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MLockLostErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nAction")
					+ makeActionName(actionName) + make2EnableList(enableList) + makeURecord(cur) + makeLRecord(value) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MActionReply.doAction");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MActionReply) {
				// Both Action overloads accept the same reply type and update enableList the same
				// way.
				MDDFromServer.MCardTableReply.MActionReply r = (MDDFromServer.MCardTableReply.MActionReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MActionReply", "MCardTableReply.MActionReply.doAction");
		}

		/**
		 * Action text with a lower record: header, action name, enable list, upper record, lower
		 * record, newline.
		 */
		public String doCardTableActionServerString(String actionName, MRecord cur, MRecord value) {
			return makeDialogTypeHeader("\nCardTable", "\nAction")
					+ makeActionName(actionName) + make2EnableList(enableList) + makeURecord(cur) + makeLRecord(value) + '\n';
		}

		/**
		 * Future for the Action with a lower record.
		 */
		public MReplyFuture doActionFuture(String actionName, MRecord cur, MRecord value) {
			return getDialogDataFuture(doCardTableActionServerString(actionName, cur, value));
		}

		/**
		 * Lock-protected insert initialization for a lower row. value goes to both attempts
		 * unchanged, and the lock check uses serverURec.
		 */
		public MDDFromServer.MCardTableReply.MInitializeLowerInsertReply doInitializeLowerInsert(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord serverURec, MRecord value, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MLockLostErrorException {

			if (!hasInvalidLock()) {
				try {
					return doInitializeLowerInsert(callback, serverURec, value, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, serverURec);
					// The retry rebuilds the request with the refreshed enable list.
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, serverURec);

			return doInitializeLowerInsert(callback, serverURec, value, replyFuture);
		}

		/**
		 * Single InitializeLowerInsert attempt. value is encoded as a lower record after the upper
		 * record.
		 */
		private MDDFromServer.MCardTableReply.MInitializeLowerInsertReply doInitializeLowerInsert(MServerCallback callback, MRecord cur, MRecord value, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MLockLostErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nInitializeLowerInsert")
					+ make2EnableList(enableList) + makeURecord(cur) + makeLRecord(value) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MInitializeLowerInsertReply.doInitializeLowerInsert");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MInitializeLowerInsertReply) {
				// The reply's enable list replaces the stored one.
				MDDFromServer.MCardTableReply.MInitializeLowerInsertReply r = (MDDFromServer.MCardTableReply.MInitializeLowerInsertReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MInitializeLowerInsertReply",
						"MCardTableReply.MInitializeLowerInsertReply.doInitializeLowerInsert");
		}

		/**
		 * InitializeLowerInsert text: header, enable list, upper record, lower record, newline.
		 */
		public String doCardTableInitializeLowerInsertServerString(MRecord cur, MRecord value) {
			return makeDialogTypeHeader("\nCardTable", "\nInitializeLowerInsert")
					+ make2EnableList(enableList) + makeURecord(cur) + makeLRecord(value) + '\n';
		}

		/**
		 * Future for InitializeLowerInsert.
		 */
		public MReplyFuture doInitializeLowerInsertFuture(MRecord cur, MRecord value) {
			return getDialogDataFuture(doCardTableInitializeLowerInsertServerString(cur, value));
		}

		/**
		 * Lock-protected add initialization. groupNo is passed unchanged to both attempts, and no
		 * lower record is sent.
		 */
		public MDDFromServer.MCardTableReply.MInitializeLowerAddReply doInitializeLowerAdd(MServerCallback callback, MLockLostCallback lockLostCallback, int groupNo, MRecord serverURec, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MLockLostErrorException {

			if (!hasInvalidLock()) {
				try {
					return doInitializeLowerAdd(callback, groupNo, serverURec, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, serverURec);
					// The spent future is cleared, so the retry encodes groupNo again in a new
					// request.
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, serverURec);

			return doInitializeLowerAdd(callback, groupNo, serverURec, replyFuture);
		}

		/**
		 * Single InitializeLowerAdd attempt. groupNo is encoded with makeLineNumber directly after
		 * the header, ahead of the enable list.
		 */
		private MDDFromServer.MCardTableReply.MInitializeLowerAddReply doInitializeLowerAdd(MServerCallback callback, int groupNo, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MLockLostErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nInitializeLowerAdd")
					+ makeLineNumber(groupNo) + make2EnableList(enableList) + makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MInitializeLowerAddReply.doInitializeLowerAdd");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MInitializeLowerAddReply) {
				// The reply's enable list replaces the current one.
				MDDFromServer.MCardTableReply.MInitializeLowerAddReply r = (MDDFromServer.MCardTableReply.MInitializeLowerAddReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MInitializeLowerAddReply",
						"MCardTableReply.MInitializeLowerAddReply.doInitializeLowerAdd");
		}

		/**
		 * InitializeLowerAdd text: header, encoded groupNo, enable list, upper record, newline.
		 */
		public String doCardTableInitializeLowerAddServerString(int groupNo, MRecord cur) {
			return makeDialogTypeHeader("\nCardTable", "\nInitializeLowerAdd")
					+ makeLineNumber(groupNo) + make2EnableList(enableList) + makeURecord(cur) + '\n';
		}

		/**
		 * Future for InitializeLowerAdd.
		 */
		public MReplyFuture doInitializeLowerAddFuture(int groupNo, MRecord cur) {
			return getDialogDataFuture(doCardTableInitializeLowerAddServerString(groupNo, cur));
		}

		/**
		 * Lock-protected put of a lower row. Here the upper record is named cur, and that same
		 * record is what regainLostLock checks.
		 */
		public MDDFromServer.MCardTableReply.MPutLowerReply doPutLower(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord cur, MRecord value, MRecord iVal, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {
			if (!hasInvalidLock()) {
				try {
					return doPutLower(callback, cur, value, iVal, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, cur);
					// After the catch the retry sends fresh text with the refreshed enable list.
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, cur);

			return doPutLower(callback, cur, value, iVal, replyFuture);
		}

		/**
		 * Single PutLower attempt. value and iVal are each encoded with makeLRecord after the
		 * upper record. Key-exists and lock-lost errors keep their type.
		 */
		private MDDFromServer.MCardTableReply.MPutLowerReply doPutLower(MServerCallback callback, MRecord cur, MRecord value, MRecord iVal, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nPutLower")
					+ make2EnableList(enableList) + makeURecord(cur) + makeLRecord(value) + makeLRecord(iVal) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				if (ex instanceof MDDFromServer.MKeyExistsErrorException)
					throw (MDDFromServer.MKeyExistsErrorException) ex;
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MPutLowerReply.doPutLower");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MPutLowerReply) {
				// The put reply's enable list replaces the stored one.
				MDDFromServer.MCardTableReply.MPutLowerReply r = (MDDFromServer.MCardTableReply.MPutLowerReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MPutLowerReply",
						"MCardTableReply.MPutLowerReply.doPutLower");
		}

		/**
		 * PutLower text: header, enable list, upper record, then the two lower records in argument
		 * order, newline.
		 */
		public String doCardTablePutLowerServerString(MRecord cur, MRecord value, MRecord iVal) {
			return makeDialogTypeHeader("\nCardTable", "\nPutLower")
					+ make2EnableList(enableList) + makeURecord(cur) + makeLRecord(value) + makeLRecord(iVal) + '\n';
		}

		/**
		 * Future for PutLower.
		 */
		public MReplyFuture doPutLowerFuture(MRecord cur, MRecord value, MRecord iVal) {
			return getDialogDataFuture(doCardTablePutLowerServerString(cur, value, iVal));
		}

		/**
		 * Lock-protected put of upper and lower data together. The lock check uses cur, and all
		 * four records go unchanged to both attempts.
		 */
		public MDDFromServer.MCardTableReply.MPutLowerAllReply doPutLowerAll(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord cur, MRecord value, MRecord iVal, MRecord iStat, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {
			if (!hasInvalidLock()) {
				try {
					return doPutLowerAll(callback, cur, value, iVal, iStat, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, cur);
					// The retry rebuilds the text, so all four records are encoded again with the
					// refreshed enable list.
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, cur);

			return doPutLowerAll(callback, cur, value, iVal, iStat, replyFuture);
		}

		/**
		 * The private parameters are renamed from the wrapper's: value arrives as addVal and is
		 * encoded with makeURecord, while iVal arrives as insVal and, with iStat, is encoded with
		 * makeLRecord.
		 */
		private MDDFromServer.MCardTableReply.MPutLowerAllReply doPutLowerAll(MServerCallback callback, MRecord cur, MRecord addVal, MRecord insVal, MRecord iStat, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError,
		MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nPutLowerAll")
					+ make2EnableList(enableList) + makeURecord(cur) + makeURecord(addVal) + makeLRecord(insVal) + makeLRecord(iStat) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				if (ex instanceof MDDFromServer.MKeyExistsErrorException)
					throw (MDDFromServer.MKeyExistsErrorException) ex;
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MPutLowerAllReply.doPutLowerAll");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MPutLowerAllReply) {
				// The reply's enable list replaces the current one.
				MDDFromServer.MCardTableReply.MPutLowerAllReply r = (MDDFromServer.MCardTableReply.MPutLowerAllReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MPutLowerAllReply",
						"MCardTableReply.MPutLowerAllReply.doPutLowerAll");
		}

		/**
		 * PutLowerAll text: header, enable list, cur and addVal as upper records, insVal and iStat
		 * as lower records, newline.
		 */
		public String doCardTablePutLowerAllServerString(MRecord cur, MRecord addVal, MRecord insVal, MRecord iStat) {
			return makeDialogTypeHeader("\nCardTable", "\nPutLowerAll")
					+ make2EnableList(enableList) + makeURecord(cur) + makeURecord(addVal) + makeLRecord(insVal) + makeLRecord(iStat) + '\n';
		}

		/**
		 * Future for PutLowerAll; its argument order matches the text method, not the wrapper's
		 * parameter names.
		 */
		public MReplyFuture doPutLowerAllFuture(MRecord cur, MRecord addVal, MRecord insVal, MRecord iStat) {
			return getDialogDataFuture(doCardTablePutLowerAllServerString(cur, addVal, insVal, iStat));
		}

		/**
		 * Lock-protected update of a lower row, checked against cur. value and iVal go unchanged
		 * to both attempts.
		 */
		public MDDFromServer.MCardTableReply.MUpdateLowerReply doUpdateLower(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord cur, MRecord value, MRecord iVal, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError,
		MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {

			if (!hasInvalidLock()) {
				try {
					return doUpdateLower(callback, cur, value, iVal, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, cur);
					// The spent future is cleared so the retry sends newly built text.
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, cur);

			return doUpdateLower(callback, cur, value, iVal, replyFuture);
		}

		/**
		 * Single UpdateLower attempt. value and iVal are encoded as lower records after the upper
		 * record.
		 */
		private MDDFromServer.MCardTableReply.MUpdateLowerReply doUpdateLower(MServerCallback callback, MRecord cur, MRecord value, MRecord iVal, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nUpdateLower")
					+ make2EnableList(enableList) + makeURecord(cur) + makeLRecord(value) + makeLRecord(iVal) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				if (ex instanceof MDDFromServer.MKeyExistsErrorException)
					throw (MDDFromServer.MKeyExistsErrorException) ex;
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MUpdateLowerReply.doUpdateLower");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MUpdateLowerReply) {
				// The update reply's enable list replaces the one just sent.
				MDDFromServer.MCardTableReply.MUpdateLowerReply r = (MDDFromServer.MCardTableReply.MUpdateLowerReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MUpdateLowerReply",
						"MCardTableReply.MUpdateLowerReply.doUpdateLower");
		}

		/**
		 * UpdateLower text: header, enable list, upper record, two lower records, newline.
		 */
		public String doCardTableUpdateLowerServerString(MRecord cur, MRecord value, MRecord iVal) {
			return makeDialogTypeHeader("\nCardTable", "\nUpdateLower")
					+ make2EnableList(enableList) + makeURecord(cur) + makeLRecord(value) + makeLRecord(iVal) + '\n';
		}

		/**
		 * Future for UpdateLower.
		 */
		public MReplyFuture doUpdateLowerFuture(MRecord cur, MRecord value, MRecord iVal) {
			return getDialogDataFuture(doCardTableUpdateLowerServerString(cur, value, iVal));
		}

		/**
		 * Lock-protected update of both parts, checked against cur. uVal, lVal and lStat go
		 * unchanged to both attempts.
		 */
		public MDDFromServer.MCardTableReply.MUpdateAllReply doUpdateAll(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord cur, MRecord uVal, MRecord lVal, MRecord lStat, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError,
		MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {
			if (!hasInvalidLock()) {
				try {
					return doUpdateAll(callback, cur, uVal, lVal, lStat, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, cur);
					// After the catch the future is dropped and the request is rebuilt.
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, cur);

			return doUpdateAll(callback, cur, uVal, lVal, lStat, replyFuture);
		}

		/**
		 * Single UpdateAll attempt. cur and uValue are encoded as upper records, and lValue and
		 * lStat as lower records, in that order.
		 */
		private MDDFromServer.MCardTableReply.MUpdateAllReply doUpdateAll(MServerCallback callback, MRecord cur, MRecord uValue, MRecord lValue, MRecord lStat, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError,
		MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nUpdateAll")
					+ make2EnableList(enableList) + makeURecord(cur) + makeURecord(uValue) + makeLRecord(lValue) + makeLRecord(lStat) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				if (ex instanceof MDDFromServer.MKeyExistsErrorException)
					throw (MDDFromServer.MKeyExistsErrorException) ex;
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MUpdateAllReply.doUpdateAll");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MUpdateAllReply) {
				// The reply's enable list replaces the current one.
				MDDFromServer.MCardTableReply.MUpdateAllReply r = (MDDFromServer.MCardTableReply.MUpdateAllReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MUpdateAllReply",
						"MCardTableReply.MUpdateAllReply.doUpdateAll");
		}

		/**
		 * UpdateAll text, in the same order as the request in doUpdateAll.
		 */
		public String doCardTableUpdateAllServerString(MRecord cur, MRecord uVal, MRecord lVal, MRecord lStat) {
			return makeDialogTypeHeader("\nCardTable", "\nUpdateAll")
					+ make2EnableList(enableList) + makeURecord(cur) + makeURecord(uVal) + makeLRecord(lVal) + makeLRecord(lStat) + '\n';
		}

		/**
		 * Future for UpdateAll.
		 */
		public MReplyFuture doUpdateAllFuture(MRecord cur, MRecord uVal, MRecord lVal, MRecord lStat) {
			return getDialogDataFuture(doCardTableUpdateAllServerString(cur, uVal, lVal, lStat));
		}

		/**
		 * PrintThis has no lock wrapper but still sends the two-part enableList and replaces it on
		 * success.
		 */
		public MDDFromServer.MCardTableReply.MPrintThisReply doPrintThis(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nPrintThis")
					+ make2EnableList(enableList) + makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MPrintThisReply.doPrintThis");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MPrintThisReply) {
				// The print reply is returned after its enable list is stored.
				MDDFromServer.MCardTableReply.MPrintThisReply r = (MDDFromServer.MCardTableReply.MPrintThisReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MPrintThisReply",
						"MCardTableReply.MPrintThisReply.doPrintThis");
		}

		/**
		 * PrintThis text: header, enable list, upper record, newline.
		 */
		public String doCardTablePrintThisServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCardTable", "\nPrintThis")
					+ make2EnableList(enableList) + makeURecord(cur) + '\n';
		}

		/**
		 * Future for PrintThis.
		 */
		public MReplyFuture doPrintThisFuture(MRecord cur) {
			return getDialogDataFuture(doCardTablePrintThisServerString(cur));
		}

		/**
		 * Close sends the enable list and replaces it on success. Any error besides script and
		 * record-not-found becomes MExtError, with no lock recovery.
		 */
		public MDDFromServer.MCardTableReply.MCloseReply doClose(MServerCallback callback, MRecord cur, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nClose")
					+ make2EnableList(enableList) + makeURecord(cur) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MCloseReply.doClose");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MCloseReply) {
				// Even the close reply refreshes enableList.
				MDDFromServer.MCardTableReply.MCloseReply r = (MDDFromServer.MCardTableReply.MCloseReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MCloseReply", "MCardTableReply.MCloseReply.doClose");
		}

		/**
		 * Close text: header, enable list, upper record, newline.
		 */
		public String doCardTableCloseServerString(MRecord cur) {
			return makeDialogTypeHeader("\nCardTable", "\nClose")
					+ make2EnableList(enableList) + makeURecord(cur) + '\n';
		}

		/**
		 * Future for Close.
		 */
		public MReplyFuture doCloseFuture(MRecord cur) {
			return getDialogDataFuture(doCardTableCloseServerString(cur));
		}

		/**
		 * Lock-protected move of the lower row src before next, checked against cur. The wrapper's
		 * cur, src and next become serverURec, cpyv and cpyb in the private method.
		 */
		public MDDFromServer.MCardTableReply.MMoveLowerBeforeReply doMoveLowerBefore(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord cur, MRecord src, MRecord next, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError,
		MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {
			if (!hasInvalidLock()) {
				try {
					return doMoveLowerBefore(callback, cur, src, next, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, cur);
					// The retry sends fresh text with the same three records and the refreshed
					// enable list.
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, cur);

			return doMoveLowerBefore(callback, cur, src, next, replyFuture);
		}

		/**
		 * Single MoveLowerBefore attempt. cpyv, the row being moved, comes before cpyb, both
		 * encoded as lower records.
		 */
		private MDDFromServer.MCardTableReply.MMoveLowerBeforeReply doMoveLowerBefore(MServerCallback callback, MRecord serverURec, MRecord cpyv, MRecord cpyb, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError,
		MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nMoveLowerBefore")
					+ make2EnableList(enableList) + makeURecord(serverURec) + makeLRecord(cpyv) + makeLRecord(cpyb) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				if (ex instanceof MDDFromServer.MKeyExistsErrorException)
					throw (MDDFromServer.MKeyExistsErrorException) ex;
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MMoveLowerBeforeReply.doMoveLowerBefore");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MMoveLowerBeforeReply) {
				// The move reply's enable list replaces the current one.
				MDDFromServer.MCardTableReply.MMoveLowerBeforeReply r = (MDDFromServer.MCardTableReply.MMoveLowerBeforeReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MMoveLowerBeforeReply",
						"MCardTableReply.MMoveLowerBeforeReply.doMoveLowerBefore");
		}

		/**
		 * MoveLowerBefore text: header, enable list, upper record, moved row, reference row,
		 * newline.
		 */
		public String doCardTableMoveLowerBeforeServerString(MRecord serverURec, MRecord cpyv, MRecord cpyb) {
			return makeDialogTypeHeader("\nCardTable", "\nMoveLowerBefore")
					+ make2EnableList(enableList) + makeURecord(serverURec) + makeLRecord(cpyv) + makeLRecord(cpyb) + '\n';
		}

		/**
		 * Future for MoveLowerBefore.
		 */
		public MReplyFuture doMoveLowerBeforeFuture(MRecord serverURec, MRecord cpyv, MRecord cpyb) {
			return getDialogDataFuture(doCardTableMoveLowerBeforeServerString(serverURec, cpyv, cpyb));
		}

		/**
		 * Lock-protected move after a reference row. It has the same shape as doMoveLowerBefore,
		 * and the lock check uses serverURec.
		 */
		public MDDFromServer.MCardTableReply.MMoveLowerAfterReply doMoveLowerAfter(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord serverURec, MRecord cpyv, MRecord cpyb, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError,
		MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {
			if (!hasInvalidLock()) {
				try {
					return doMoveLowerAfter(callback, serverURec, cpyv, cpyb, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, serverURec);
					// The spent future is cleared so the retry sends newly built text.
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, serverURec);

			return doMoveLowerAfter(callback, serverURec, cpyv, cpyb, replyFuture);
		}

		/**
		 * Single MoveLowerAfter attempt. Its record order matches MoveLowerBefore; only the
		 * operation name in the header differs.
		 */
		private MDDFromServer.MCardTableReply.MMoveLowerAfterReply doMoveLowerAfter(MServerCallback callback, MRecord serverURec, MRecord cpyv, MRecord cpyb, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError,
		MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nMoveLowerAfter")
					+ make2EnableList(enableList) + makeURecord(serverURec) + makeLRecord(cpyv) + makeLRecord(cpyb) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				if (ex instanceof MDDFromServer.MKeyExistsErrorException)
					throw (MDDFromServer.MKeyExistsErrorException) ex;
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MMoveLowerAfterReply.doMoveLowerAfter");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MMoveLowerAfterReply) {
				// The move reply's enable list replaces the current one.
				MDDFromServer.MCardTableReply.MMoveLowerAfterReply r = (MDDFromServer.MCardTableReply.MMoveLowerAfterReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MMoveLowerAfterReply",
						"MCardTableReply.MMoveLowerAfterReply.doMoveLowerAfter");
		}

		/**
		 * MoveLowerAfter text: header, enable list, upper record, two lower records, newline.
		 */
		public String doCardTableMoveLowerAfterServerString(MRecord serverURec, MRecord cpyv, MRecord cpyb) {
			return makeDialogTypeHeader("\nCardTable", "\nMoveLowerAfter")
					+ make2EnableList(enableList) + makeURecord(serverURec) + makeLRecord(cpyv) + makeLRecord(cpyb) + '\n';
		}

		/**
		 * Future for MoveLowerAfter.
		 */
		public MReplyFuture doMoveLowerAfterFuture(MRecord serverURec, MRecord cpyv, MRecord cpyb) {
			return getDialogDataFuture(doCardTableMoveLowerAfterServerString(serverURec, cpyv, cpyb));
		}

		/**
		 * Lock-protected insert-after initialization. src goes unchanged to both attempts and
		 * arrives in the private method as value.
		 */
		public MDDFromServer.MCardTableReply.MInitializeLowerInsertAfterReply doInitializeLowerInsertAfter(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord serverURec, MRecord src, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MLockLostErrorException {

			if (!hasInvalidLock()) {
				try {
					return doInitializeLowerInsertAfter(callback, serverURec, src, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, serverURec);
					// After the catch the request is rebuilt with the refreshed enable list.
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, serverURec);
			return doInitializeLowerInsertAfter(callback, serverURec, src, replyFuture);
		}

		/**
		 * Single InitializeLowerInsertAfter attempt. value is encoded as a lower record after the
		 * upper record.
		 */
		private MDDFromServer.MCardTableReply.MInitializeLowerInsertAfterReply doInitializeLowerInsertAfter(MServerCallback callback, MRecord cur, MRecord value, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError, MDDFromServer.MRecordNotFoundErrorException,
		MDDFromServer.MLockLostErrorException {
			String serverString = makeDialogTypeHeader("\nCardTable", "\nInitializeLowerInsertAfter")
					+ make2EnableList(enableList) + makeURecord(cur) + makeLRecord(value) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTableReply.MInitializeLowerInsertAfterReply.doInitializeLowerInsertAfter");
			} else if (reply instanceof MDDFromServer.MCardTableReply.MInitializeLowerInsertAfterReply) {
				// The reply's enable list replaces the stored one.
				MDDFromServer.MCardTableReply.MInitializeLowerInsertAfterReply r = (MDDFromServer.MCardTableReply.MInitializeLowerInsertAfterReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTableReply.MInitializeLowerInsertAfterReply",
						"MCardTableReply.MInitializeLowerInsertAfterReply.doInitializeLowerInsertAfter");
		}

		/**
		 * InitializeLowerInsertAfter text: header, enable list, upper record, lower record,
		 * newline.
		 */
		public String doCardTableInitializeLowerInsertAfterServerString(MRecord cur, MRecord value) {
			return makeDialogTypeHeader("\nCardTable", "\nInitializeLowerInsertAfter")
					+ make2EnableList(enableList) + makeURecord(cur) + makeLRecord(value) + '\n';
		}

		/**
		 * Future for InitializeLowerInsertAfter.
		 */
		public MReplyFuture doInitializeLowerInsertAfterFuture(MRecord cur, MRecord value) {
			return getDialogDataFuture(doCardTableInitializeLowerInsertAfterServerString(cur, value));
		}

		/**
		 * Card/table version of the lock callback. regainLostLock passes it both the upper record
		 * and the lower record list from GetUpperNavigate, so the caller can compare both parts;
		 * returning false ends the operation with MDataChangedLockLostErrorException.
		 */
		public interface MLockLostCallback {
			/**
			 * Callback to discover if the view is the same as the one sought after.
			 *
			 * @param upper The upper record of the record set the caller hopes to see on the view.
			 * @param lower The lower record of the record set the caller hopes to see on the view.
			 * @return true if the record sought is in this record set of the view; false otherwise.
			 */
			public boolean equals(MRecord upper, MRecordList lower);
		}
	}

	// ************************************************************************
	// Card/Tree Table dialogs
	// ************************************************************************

	public static class CardTreeTableDialog extends CardTableDialog {

		/**
		 * Tree-table dialogs inherit every card/table operation, the shared enableList field and
		 * the card/table regainLostLock.
		 */
		CardTreeTableDialog(MAppCall appcall, MEnumTypeList enumTypeList, MDSDialog dialogSpec, MPreferences pref) {
			super(appcall, enumTypeList, dialogSpec, pref);
		}

		/**
		 * Each call returns a new tree-table dialog.
		 */
		public static CardTreeTableDialog create(MAppCall appcall, MEnumTypeList enumTypeList, MDSDialog dialogSpec, MPreferences pref) {
			return new CardTreeTableDialog(appcall, enumTypeList, dialogSpec, pref);
		}

		/**
		 * Lock-protected move of src to become the first child under the row next, checked against
		 * cur. MLockLostCallback here resolves to the inherited two-argument card/table interface.
		 */
		public MDDFromServer.MCardTreeTableReply.MMoveLowerFirstChildReply doMoveLowerFirstChild(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord cur, MRecord src, MRecord next, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError,
		MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {
			if (!hasInvalidLock()) {
				try {
					return doMoveLowerFirstChild(callback, cur, src, next, replyFuture);
				} catch (MUnexpectedLockLostErrorException e) {
					// it is ok - we regain the lock
					regainLostLock(callback, lockLostCallback, cur);
					// The spent future is cleared, so the retry rebuilds the text with the enable
					// list refreshed by the inherited regainLostLock.
					replyFuture = null;
				}
			} else
				regainLostLock(callback, lockLostCallback, cur);

			return doMoveLowerFirstChild(callback, cur, src, next, replyFuture);
		}

		/**
		 * Single MoveLowerFirstChild attempt. The parameter roles match the card/table move
		 * methods: cpyv is the moved row and cpyb the reference row.
		 */
		private MDDFromServer.MCardTreeTableReply.MMoveLowerFirstChildReply doMoveLowerFirstChild(MServerCallback callback, MRecord serverURec, MRecord cpyv, MRecord cpyb,
				MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError,
		MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException {
			// The header names CardTreeTable, while the enable list is the shared two-part list
			// encoded by make2EnableList.
			String serverString = makeDialogTypeHeader("\nCardTreeTable", "\nMoveLowerFirstChild")
					+ make2EnableList(enableList) + makeURecord(serverURec) + makeLRecord(cpyv) + makeLRecord(cpyb) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				if (ex instanceof MDDFromServer.MRecordNotFoundErrorException)
					throw (MDDFromServer.MRecordNotFoundErrorException) ex;
				if (ex instanceof MDDFromServer.MKeyExistsErrorException)
					throw (MDDFromServer.MKeyExistsErrorException) ex;
				if (ex instanceof MDDFromServer.MLockLostErrorException)
					throw (MDDFromServer.MLockLostErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MCardTreeTableReply.MMoveLowerFirstChildReply.doMoveLowerFirstChild");
			} else if (reply instanceof MDDFromServer.MCardTreeTableReply.MMoveLowerFirstChildReply) {
				// The reply updates the inherited enableList, so later card/table requests from
				// this dialog embed it.
				MDDFromServer.MCardTreeTableReply.MMoveLowerFirstChildReply r = (MDDFromServer.MCardTreeTableReply.MMoveLowerFirstChildReply) reply;
				//Store reply from the call in enablelist
				enableList = r.getServerEnableList();
				return r;
			} else
				throw new MExtError(appcall, reply, "MCardTreeTableReply.MMoveLowerFirstChildReply",
						"MCardTreeTableReply.MMoveLowerFirstChildReply.doMoveLowerFirstChild");
		}

		/**
		 * MoveLowerFirstChild text: the CardTreeTable header, enable list, upper record, two lower
		 * records, newline.
		 */
		public String doCardTreeTableMoveLowerFirstChildServerString(MRecord serverURec, MRecord cpyv, MRecord cpyb) {
			return makeDialogTypeHeader("\nCardTreeTable", "\nMoveLowerFirstChild")
					+ make2EnableList(enableList) + makeURecord(serverURec) + makeLRecord(cpyv) + makeLRecord(cpyb) + '\n';
		}

		/**
		 * Future for MoveLowerFirstChild.
		 */
		public MReplyFuture doMoveLowerFirstChildFuture(MRecord serverURec, MRecord cpyv, MRecord cpyb) {
			return getDialogDataFuture(doCardTreeTableMoveLowerFirstChildServerString(serverURec, cpyv, cpyb));
		}
	}

	// ************************************************************************
	// Parameter dialogs
	// ************************************************************************

	public static class ParameterDialog extends MDDToServer {
		/**
		 * Parameter dialogs keep no enable list and have no lock handling; each reply is returned
		 * as is, and nothing is stored between calls.
		 */
		ParameterDialog(MAppCall appcall, MEnumTypeList enumTypeList, MDSDialog dialogSpec, MPreferences pref) {
			super(appcall, enumTypeList, dialogSpec, pref);
		}

		/**
		 * Each call returns a new parameter dialog.
		 */
		public static ParameterDialog create(MAppCall appcall, MEnumTypeList enumTypeList, MDSDialog dialogSpec, MPreferences pref) {
			return new ParameterDialog(appcall, enumTypeList, dialogSpec, pref);
		}

		/**
		 * Initialize with no record. Only script errors keep their type, and the reply is returned
		 * without storing anything.
		 */
		public MDDFromServer.MParameterReply.MInitializeReply doInitialize(MServerCallback callback, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError {
			String serverString = makeDialogTypeHeader("\nParameter", "\nInitialize")
					+ '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MParameterReply.MInitializeReply.doInitialize");
			} else if (reply instanceof MDDFromServer.MParameterReply.MInitializeReply) {
				// No state is updated here, unlike the card dialogs.
				return (MDDFromServer.MParameterReply.MInitializeReply) reply;
			} else
				throw new MExtError(appcall, reply, "MParameterReply.MInitializeReply", "MParameterReply.MInitializeReply.doInitialize");
		}

		/**
		 * Parameter Initialize text, the header followed by a newline.
		 */
		public String doParameterInitializeServerString() {
			return makeDialogTypeHeader("\nParameter", "\nInitialize")
					+ '\n';
		}

		/**
		 * Future for Parameter Initialize.
		 */
		public MReplyFuture doInitializeFuture() {
			return getDialogDataFuture(doParameterInitializeServerString());
		}

		/**
		 * Submits the parameter record, encoded as an upper record. Only script errors keep their
		 * type; other error kinds and unexpected replies become MExtError.
		 */
		public MDDFromServer.MParameterReply.MSubmitReply doSubmit(MServerCallback callback, MRecord parameter, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError {
			String serverString = makeDialogTypeHeader("\nParameter", "\nSubmit")
					+ makeURecord(parameter) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MParameterReply.MSubmitReply.doSubmit");
			} else if (reply instanceof MDDFromServer.MParameterReply.MSubmitReply) {
				// The submit reply is returned as is.
				return (MDDFromServer.MParameterReply.MSubmitReply) reply;
			} else
				throw new MExtError(appcall, reply, "MParameterReply.MSubmitReply", "MParameterReply.MSubmitReply.doSubmit");
		}

		/**
		 * Submit text: header, encoded parameter record, newline.
		 */
		public String doParameterSubmitServerString(MRecord parameter) {
			return makeDialogTypeHeader("\nParameter", "\nSubmit")
					+ makeURecord(parameter) + '\n';
		}

		/**
		 * Future for Submit.
		 */
		public MReplyFuture doSubmitFuture(MRecord parameter) {
			return getDialogDataFuture(doParameterSubmitServerString(parameter));
		}
	}

	// ************************************************************************
	// Stand-alone dialogs
	// ************************************************************************


	public static class StandAloneDialog extends MDDToServer {
		/**
		 * Stand-alone dialogs keep no enable list and never regain locks.
		 */
		StandAloneDialog(MAppCall appcall, MEnumTypeList enumTypeList, MDSDialog dialogSpec, MPreferences pref) {
			super(appcall, enumTypeList, dialogSpec, pref);
		}

		/**
		 * Gives regainLostLock a callback type; the empty regainLostLock below never calls it.
		 */
		public interface MLockLostCallback {
			/**
			 * Callback to discover if the view is the same as the one sought after.
			 *
			 * @param upper The upper record of the record set the caller hopes to see on the view.
			 * @return true if the record sought is in this record set of the view; false otherwise.
			 */
			public boolean equals(MRecord upper);
		}

		/**
		 * Each call returns a new stand-alone dialog.
		 */
		public static StandAloneDialog create(MAppCall appcall, MEnumTypeList enumTypeList, MDSDialog dialogSpec, MPreferences pref) {
			return new StandAloneDialog(appcall, enumTypeList, dialogSpec, pref);
		}

		/**
		 * Empty: stand-alone dialogs have nothing to regain, and no method of this class calls it.
		 */
		protected void regainLostLock(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord serverURec) {
		}

		/**
		 * Uses the StandAlone header but accepts MParameterReply.MInitializeReply, so the two
		 * dialog kinds share that reply type. The error tags name MStandAloneReply.
		 */
		public MDDFromServer.MParameterReply.MInitializeReply doInitialize(MServerCallback callback, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError {
			String serverString = makeDialogTypeHeader("\nStandAlone", "\nInitialize")
					+ '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MStandAloneReply.MInitializeReply.doInitialize");
			} else if (reply instanceof MDDFromServer.MParameterReply.MInitializeReply) {
				// Returned without storing any state.
				return (MDDFromServer.MParameterReply.MInitializeReply) reply;
			} else
				throw new MExtError(appcall, reply, "MStandAloneReply.MInitializeReply", "MStandAloneReply.MInitializeReply.doInitialize");
		}

		/**
		 * StandAlone Initialize text, the header followed by a newline.
		 */
		public String doStandAloneInitializeServerString() {
			return makeDialogTypeHeader("\nStandAlone", "\nInitialize")
					+ '\n';
		}

		/**
		 * Future for StandAlone Initialize.
		 */
		public MReplyFuture doInitializeFuture() {
			return getDialogDataFuture(doStandAloneInitializeServerString());
		}

		/**
		 * Submits the parameter record together with a file name. makeFileName(filespec) comes
		 * before the record in the request, and the accepted reply type is
		 * MParameterReply.MSubmitReply.
		 */
		public MDDFromServer.MParameterReply.MSubmitReply doSubmit(MServerCallback callback, String filespec, MRecord parameter, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError {
			String serverString = makeDialogTypeHeader("\nStandAlone", "\nSubmit")
					+ makeFileName(filespec) + makeURecord(parameter) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MStandAloneReply.MSubmitReply.doSubmit");
			} else if (reply instanceof MDDFromServer.MParameterReply.MSubmitReply) {
				// The submit reply is returned as is.
				return (MDDFromServer.MParameterReply.MSubmitReply) reply;
			} else
				throw new MExtError(appcall, reply, "MStandAloneReply.MSubmitReply", "MStandAloneReply.MSubmitReply.doSubmit");
		}

		/**
		 * StandAlone Submit text: header, file name, parameter record, newline.
		 */
		public String doStandAloneSubmitServerString(String filespec, MRecord parameter) {
			return makeDialogTypeHeader("\nStandAlone", "\nSubmit")
					+ makeFileName(filespec) + makeURecord(parameter) + '\n';
		}

		/**
		 * Future for StandAlone Submit.
		 */
		public MReplyFuture doSubmitFuture(String filespec, MRecord parameter) {
			return getDialogDataFuture(doStandAloneSubmitServerString(filespec, parameter));
		}

		/**
		 * Close sends no record and accepts only MStandAloneReply.MCloseReply; script errors keep
		 * their type.
		 */
		public MDDFromServer.MStandAloneReply.MCloseReply doClose(MServerCallback callback, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError {
			String serverString = makeDialogTypeHeader("\nStandAlone", "\nClose")
					+ '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MStandAloneReply.MCloseReply.doClose");
			} else if (reply instanceof MDDFromServer.MStandAloneReply.MCloseReply) {
				// Returned without any state update.
				return (MDDFromServer.MStandAloneReply.MCloseReply) reply;
			} else
				throw new MExtError(appcall, reply, "MStandAloneReply.MCloseReply", "MStandAloneReply.MCloseReply.doClose");
		}

		/**
		 * StandAlone Close text, the header followed by a newline.
		 */
		public String doStandAloneCloseServerString() {
			return makeDialogTypeHeader("\nStandAlone", "\nClose")
					+ '\n';
		}

		/**
		 * Future for StandAlone Close.
		 */
		public MReplyFuture doCloseFuture() {
			return getDialogDataFuture(doStandAloneCloseServerString());
		}
	}

	// ************************************************************************
	// Undefined dialogs
	// ************************************************************************

	public static class UndefinedDialog extends MDDToServer {
		/**
		 * Undefined dialogs only fetch specification files and keep no enable list.
		 */
		UndefinedDialog(MAppCall appcall, MEnumTypeList enumTypeList, MDSDialog dialogSpec, MPreferences pref) {
			super(appcall, enumTypeList, dialogSpec, pref);
		}

		/**
		 * Each call returns a new undefined dialog.
		 */
		public static UndefinedDialog create(MAppCall appcall, MEnumTypeList enumTypeList, MDSDialog dialogSpec, MPreferences pref) {
			return new UndefinedDialog(appcall, enumTypeList, dialogSpec, pref);
		}

		/**
		 * Empty: there is no lock to regain. MLockLostCallback resolves to the interface declared
		 * later in this class.
		 */
		protected void regainLostLock(MServerCallback callback, MLockLostCallback lockLostCallback, MRecord serverURec) {
		}

		/**
		 * Requests a specification file by type and name. makeFileType(type) comes before
		 * makeFileName(name), only script errors keep their type, and the reply is returned as is.
		 */
		public MDDFromServer.MUndefinedReply.MGetSpecFileReply doGetSpecFile(MServerCallback callback, String type, String name, MReplyFuture replyFuture)
		throws MDDFromServer.MGeneralException,
		MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError {
			String serverString = makeDialogTypeHeader("\nUndefined", "\nGetSpecFile")
					+ makeFileType(type) + makeFileName(name) + '\n';
			MDDFromServer reply = replyFuture != null ? getDialogDataNowPostProcess(replyFuture, callback) :  getDialogData(serverString, callback);
			if (reply instanceof MDDFromServer.MCanceledReply)
				throw ((MDDFromServer.MCanceledReply) reply).getException();
			if (reply instanceof MDDFromServer.MErrorReply) {
				MReplyException ex = ((MDDFromServer.MErrorReply) reply).getErrorException();
				if (ex instanceof MDDFromServer.MScriptErrorException)
					throw (MDDFromServer.MScriptErrorException) ex;
				else
					throw new MExtError(appcall, ex.getClassName(), "MUndefinedReply.MGetSpecFileReply.doGetSpecFile");
			} else if (reply instanceof MDDFromServer.MUndefinedReply.MGetSpecFileReply) {
				// A GetSpecFile reply is returned as is; no state is kept.
				return (MDDFromServer.MUndefinedReply.MGetSpecFileReply) reply;
			} else
				throw new MExtError(appcall, reply, "MUndefinedReply.MGetSpecFileReply", "MUndefinedReply.MGetSpecFileReply.doGetSpecFile");
		}

		/**
		 * GetSpecFile text: header, file type, file name, newline.
		 */
		public String doUndefinedGetSpecFileServerString(String type, String name) {
			return makeDialogTypeHeader("\nUndefined", "\nGetSpecFile")
					+ makeFileType(type) + makeFileName(name) + '\n';
		}

		/**
		 * Future for GetSpecFile; the type and name are fixed when it is created.
		 */
		public MReplyFuture doGetSpecFileFuture(String type, String name) {
			return getDialogDataFuture(doUndefinedGetSpecFileServerString(type, name));
		}

		/**
		 * Gives the empty regainLostLock above a callback type; nothing in this class calls it.
		 */
		public interface MLockLostCallback {
			/**
			 * Callback to discover if the view is the same as the one sought after.
			 *
			 * @param upper The upper record of the record set the caller hopes to see on the view.
			 * @return true if the record sought is in this record set of the view; false otherwise.
			 */
			public boolean equals(MRecord upper);
		}
	}
}
