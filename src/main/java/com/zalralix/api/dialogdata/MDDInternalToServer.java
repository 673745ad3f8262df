/*
 * Builds tab-separated, newline-keyed request strings for a dialog and sends them to the server
 * through the app call. It then answers every callback the server returns (progress bar, input or
 * output file choice, client file contents, prompt value, warning check) with a new request, until
 * a final MDDFromServer arrives. When a progress bar is set up on a thread other than an
 * MSubThread, a SubThread takes over the exchange while the calling thread shows the bar. The
 * SubThread leaves its final reply in a shared field, which the calling thread reads afterwards.
 * The lock in each final reply replaces the held lock, is written into later common headers, and
 * makes the app call add or release its lock.
 */
package com.zalralix.api.dialogdata;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.dialogdata.datavalue.MBooleanDataValue;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MEnumTypeList;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.Base64;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MIOUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MProgressBar;
import com.zalralix.util.MSubThread;
import com.zalralix.util.MTimeoutError;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * Sends dialog data requests to the server and processes the replies.
 * Callbacks from the server (progress bar, input/output/client files, prompt values and warnings)
 * are handled here until the server returns a fully operational MDDFromServer object.
 */
public abstract class MDDInternalToServer extends MDDServer
{
	/**
	 * Sent after DDToServerVersion, so every request opens with the text "DDToServerVersion", a
	 * tab and "2".
	 */
	private static final int FormatVersion = 2;

	/**
	 * Lock held from the last final reply: unparse gives its header fragment, and isValid says
	 * whether the app call still accepts it.
	 */
	static abstract class MLock
	{
		abstract String unparse();

		abstract boolean isValid();

		/**
		 * Lock tied to a lock count that the app call issues when the lock is built; its validity
		 * is left to appcall.isValidLockCount for that count.
		 */
		static final class Proper extends MLock
		{
			private final MAppCall appcall;
			private final String value;
			private final long lockCount;

			Proper(MAppCall appcall, String value)
			{
				this.appcall = appcall;
				this.value = value;
				this.lockCount = appcall.newLockCount();
			}

			boolean isValid() {
				return this.appcall.isValidLockCount(this.lockCount);
			}

			String unparse()
			{
				// An invalid lock adds nothing to the header, exactly like EMPTY; a valid one with
				// value "X" adds a newline, "Lock", a tab and "X".
				return this.isValid() ? "\nLock" + '\t' + this.value : EMPTY.unparse();
			}
		}

		/**
		 * Shared no-lock instance; setLock compares the held lock against it by identity.
		 */
		static final MLock EMPTY = new MLock() {
			String unparse() {
				return "";
			}

			boolean isValid()
			{
				return false;
			}
		};
	}

	/**
	 * Replaced only in setLock, after a final reply from the server.
	 */
	private MLock lock = MLock.EMPTY;

	public final boolean hasInvalidLock()
	{
		// True only when the dialog spec asks for high-level locking and the held lock is not
		// valid; the non-short-circuit & evaluates both sides every time.
		return this.dialogSpec.getHighLevelLocking() & !this.lock.isValid();
	}

	final MEnvironment environment;
	final MAppCall appcall;
	final MEnumTypeList enumTypeList;
	final MDSDialog dialogSpec;
	final MPreferences pref;

	// ==================================================
	// ---  Static variables
	// ---------------------
	final static char NL = '\n';
	/**
	 * Separates a key from its value; the keys below start with NL, so each key opens a new line
	 * of the request.
	 */
	private static final char TAB = '\t';

	// --- Things we send

	static final String Action = "\nAction";
	/**
	 * Keys sent to the server. DDToServerVersion is the only one without a leading newline,
	 * because it opens every request.
	 */
	static final String Callback = "\nCallback";
	static final String Card = "\nCard";
	static final String CardTable = "\nCardTable";
	static final String CardTreeTable = "\nCardTreeTable";
	static final String CheckWarning = "\nCheckWarning";
	static final String PromptValue = "\nPromptValue";
	static final String ClientDate = "\nClientDate";
	static final String ClientId = "\nClientId";
	static final String ClientTime = "\nClientTime";
	static final String ClientPathSeparator = "\nClientPathSeparator";
	static final String Close = "\nClose";
	static final String CloseProgressBar = "\nCloseProgressBar";
	static final String DDToServerVersion = "DDToServerVersion";
	static final String Delete = "\nDelete";
	static final String DeleteLower = "\nDeleteLower";
	static final String DeleteUpper = "\nDeleteUpper";
	static final String DialogName = "\nDialogName";
	static final String EnumTypeVersion = "\nEnumTypeVersion";
	static final String GetOpen = "\nGetOpen";
	static final String GetNavigate = "\nGetNavigate";
	static final String GetFirst = "\nGetFirst";
	static final String GetFirstUpper = "\nGetFirstUpper";
	static final String GetInputFileName = "\nGetInputFileName";
	static final String GetOutputFileName = "\nGetOutputFileName";
	static final String GetClientFile = "\nGetClientFile";
	static final String GetLast = "\nGetLast";
	static final String GetLastUpper = "\nGetLastUpper";
	static final String GetNext = "\nGetNext";
	static final String GetNextUpper = "\nGetNextUpper";
	static final String GetPrevious = "\nGetPrevious";
	static final String GetPreviousUpper = "\nGetPreviousUpper";
	static final String GetSpecFile = "\nGetSpecFile";
	static final String GetUpperOpen = "\nGetUpperOpen";
	static final String GetUpperNavigate = "\nGetUpperNavigate";
	static final String Initialize = "\nInitialize";
	static final String InitializeNew = "\nInitializeNew";
	static final String InitializeLowerInsert = "\nInitializeLowerInsert";
	static final String InitializeLowerInsertAfter = "\nInitializeLowerInsertAfter";
	static final String InitializeLowerAdd = "\nInitializeLowerAdd";
	static final String InitializeUpper = "\nInitializeUpper";
	static final String InitializeUpperNew = "\nInitializeUpperNew";
	static final String INTL = "\nINTL";
	static final String LineNumber = "\nLineNumber";
	static final String Lock = "\nLock";
	static final String Lower = "\nLower";
	static final String MoveLowerAfter = "\nMoveLowerAfter";
	static final String MoveLowerBefore = "\nMoveLowerBefore";
	static final String MoveLowerFirstChild = "\nMoveLowerFirstChild";
	static final String OneEnableList = "\n1EnableList";
	static final String Parameter = "\nParameter";
	static final String PrintThis = "\nPrintThis";
	static final String Put = "\nPut";
	static final String PutLower = "\nPutLower";
	static final String PutLowerAll = "\nPutLowerAll";
	static final String PutUpper = "\nPutUpper";
	static final String SetUpProgressBar = "\nSetUpProgressBar";
	static final String StandAlone = "\nStandAlone";
	static final String Submit = "\nSubmit";
	static final String TwoEnableList = "\n2EnableList";
	static final String Update = "\nUpdate";
	static final String UpdateAll = "\nUpdateAll";
	static final String UpdateLower = "\nUpdateLower";
	static final String UpdateProgressBar = "\nUpdateProgressBar";
	static final String UpdateUpper = "\nUpdateUpper";
	static final String Undefined = "\nUndefined";
	static final String Upper = "\nUpper";
	static final String UserName = "\nUserName";

	// ==================================================
	// ---  Construction and Initialization
	// ------------------------------------

	MDDInternalToServer(MAppCall appcall, MEnumTypeList enumTypeList, MDSDialog dialogSpec, MPreferences pref)
	{
		// The environment comes from the app call rather than from a separate parameter.
		this.environment = appcall.getEnvironment();
		this.appcall = appcall;
		this.enumTypeList = enumTypeList;
		this.dialogSpec = dialogSpec;
		this.pref = pref;
	}

	// ==============================
	// ---  Getters and Setters
	// ------------------------------

	public final MDSDialog getDialogSpec()
	{
		return this.dialogSpec;
	}

	// ==================================================
	// ---  Helper functions
	// ---------------------

	private String intToString(int i, int digits)
	{
		// Left-pads with zeros to at least digits characters and keeps longer numbers whole, e.g.
		// (5, 4) gives "0005" and (123, 2) gives "123".
		String s = Integer.toString(i);
		if (s.length() < digits) {
			int sum = digits - s.length();
			for (int j = 0; j < sum; ++j)
				s = "0" + s;
		}
		return s;
	}

	private String makeClientDate()
	{
		Calendar calendar = Calendar.getInstance();
		MDebugUtils.rt_assert(calendar != null);
		Date now = calendar.getTime();
		MDebugUtils.rt_assert(now != null);
		String date = "";
		// Date counts years from 1900 and months from 0, hence the +1900 and +1; month index 0
		// becomes "01", giving a four-digit/two-digit/two-digit text with slashes.
		date += this.intToString(now.getYear() + 1900, 4);
		date += "/";
		date += this.intToString(now.getMonth() + 1, 2);
		date += "/";
		date += this.intToString(now.getDate(), 2);
		return date;
	}

	private String makeClientTime()
	{
		Calendar calendar = Calendar.getInstance();
		MDebugUtils.rt_assert(calendar != null);
		Date now = calendar.getTime();
		MDebugUtils.rt_assert(now != null);
		String time = "";
		time += this.intToString(now.getHours(), 2);
		time += ":";
		time += this.intToString(now.getMinutes(), 2);
		time += ":";
		// Date.getSeconds may return 60 or 61 for leap seconds; % 60 maps these to "00" and "01"
		// so the field stays two digits.
		time += this.intToString(now.getSeconds() % 60, 2);
		return time;
	}

	private char makeClientPathSeparator()
	{
		// The client file system's name separator, sent so the server can read the client paths it
		// receives.
		return File.separatorChar;
	}

	private String makeVersionHeader()
	{
		return DDToServerVersion + TAB + FormatVersion;
	}

	private String makeCommonHeader()
	{
		// One key per line with its value after a tab; the lock fragment comes last and is empty
		// when no valid lock is held. The make*Header methods below append their own key and name
		// after it.
		return this.makeVersionHeader() +
				UserName + TAB + this.appcall.getUserName() +
				ClientId + TAB + this.appcall.getClientId() +
				ClientDate + TAB + this.makeClientDate() +
				ClientTime + TAB + this.makeClientTime() +
				ClientPathSeparator + TAB + this.makeClientPathSeparator() +
				EnumTypeVersion + TAB + this.enumTypeList.getEnumVersion().get() +
				INTL + TAB + this.pref.getINTLString() +
				DialogName + TAB + this.dialogSpec.getName() +
				this.lock.unparse();
	}

	String makeDialogTypeHeader(String dTypeName, String name)
	{
		// dTypeName should be one of the newline-led keys; name is appended as is, with no
		// separator added here.
		return this.makeCommonHeader() + dTypeName + name;
	}

	String makeCardHeader(String name)
	{
		return this.makeCommonHeader() + Card + name;
	}

	String makeCardTableHeader(String name)
	{
		return this.makeCommonHeader() + CardTable + name;
	}

	String makeParameterHeader(String name)
	{
		return this.makeCommonHeader() + Parameter + name;
	}

	String makeStandAloneHeader(String name)
	{
		return this.makeCommonHeader() + StandAlone + name;
	}

	private String makeCallbackHeader(String name)
	{
		// Callback answers carry only the version line and the callback key, without the user,
		// client, date, time or lock lines of the common header.
		return this.makeVersionHeader() + Callback + name;
	}

	String makeURecord(MRecord record)
	{
		return Upper + record.makeCallString();
	}

	String makeLRecord(MRecord record)
	{
		return Lower + record.makeCallString();
	}

	String make1EnableList(M1EnableList en1)
	{
		return OneEnableList + TAB + en1.makeCallString();
	}

	String make2EnableList(M2EnableList en2)
	{
		return TwoEnableList + TAB + en2.makeCallString();
	}

	String makeLineNumber(int line)
	{
		return LineNumber + TAB + (line + 1);
	}

	String makeActionName(String name)
	{
		return TAB + name;
	}

	String makeFileName(String str)
	{
		return TAB + str;
	}

	String makeFileType(String str)
	{
		return TAB + str;
	}

	private String makeContinue(boolean b)
	{
		// Turns the boolean into the boolean data value's app call string after a tab; it serves
		// as the proceed flag for warnings and progress, and as the text-file flag for file
		// transfers.
		return TAB + (b ? MBooleanDataValue.TRUE : MBooleanDataValue.FALSE).toAppCallString();
	}

	// ================================================================================
	// ---  Handling of return from Server
	// --------------------------------------

	static final class MExtError extends MExternalError
	{
		MExtError(MAppCall appcall, MIDialogDataReturn dialogData, String expectedClass, String specificErrorInfo)
		{
			// Names the class actually received, the expected class and the calling function in a
			// message built by appcall.errorMsgDialogData.
			super(appcall.errorMsgDialogData("Wrong return type '" + dialogData.getClass().getName() + "'\n" +
					"received from server when calling function '" + specificErrorInfo + "'.\n" +
					"Expected type '" + expectedClass + "'."));
		}

		MExtError(MAppCall appcall, String exceptedCallbackType, String specificErrorInfo)
		{
			// Used when the server sends a callback of a kind the caller cannot handle.
			super(appcall.errorMsgDialogData("Unexpected exception '" + exceptedCallbackType + "'\n" +
					"received from server when calling function '" + specificErrorInfo + "'."));
		}
	}

	MIDialogDataReturn checkWarning(MCallbackToClient.MCheckWarningCommonReply reply, String serverId, MServerCallback serverCb) throws NotLoggedInException, MExternalError
	{
		// The pinger is stopped while the user answers, and a new ping period starts only after
		// the server has replied to that answer.
		this.appcall.stopPinger();
		MIDialogDataReturn dialogData;
		if (reply instanceof MCallbackToClient.MCheckWarningReply) {
			dialogData = this.doneCheckWarning(serverCb.checkWarning(((MCallbackToClient.MCheckWarningReply)reply).getMsg()), serverId);
		}
		else {
			// Any reply that is not an MCheckWarningReply is cast to the field-ident variant; a
			// third subtype would throw ClassCastException.
			MCallbackToClient.MCheckWarningFIReply checkWarningFIReply = (MCallbackToClient.MCheckWarningFIReply)reply;
			dialogData = this.doneCheckWarning(serverCb.checkWarning(checkWarningFIReply.getMsg(), checkWarningFIReply.getFieldIdent()), serverId);
		}
		this.appcall.startNewPingPeriod();
		return dialogData;
	}

	MDDFromServer getDialogData(String cmd, MServerCallback serverCb) throws NotLoggedInException, MExternalError
	{
		// Forwards to getDialogDataNow, which sends cmd and waits for the reply.
		return this.getDialogDataNow(cmd, serverCb);
	}

	public MDDFromServer.MReplyFuture getDialogDataFuture(String cmd)
	{
		// Returns without waiting; the future must then go through getDialogDataNowPostProcess
		// once, which the asserts there check.
		return this.appcall.getDialogDataFuture(cmd, this.dialogSpec, this.enumTypeList);
	}

	MDDFromServer getDialogDataNow(String cmd, MServerCallback serverCb) throws NotLoggedInException, MExternalError
	{
		return this.getDialogDataNowPostProcess(this.appcall.getDialogData(cmd, this.dialogSpec, this.enumTypeList), serverCb);
	}

	public MDDFromServer getDialogDataNowPostProcess(MDDFromServer.MReplyFuture replyFuture, MServerCallback serverCb) throws NotLoggedInException, MExternalError, MTimeoutError
	{
		// The asserts run only with assertions enabled; otherwise a null future fails at the first
		// call on it.
		assert replyFuture != null : "Parameter error, 'replyFuture' expected to be != null";
		assert !replyFuture.isReplyFuturePostProcessed() : "Parametere error, 'replyFuture' already post processed";
		try {
			MDDFromServer newReply = this.getDialogDataNowPostProcess(replyFuture.getReplyFutureAsMIDialogDataReturn(), serverCb);
			replyFuture.replyFuturePostProcessed();
			return newReply;
		}
		catch (NotLoggedInException | MExternalError ex) {
			// The future is marked processed on NotLoggedInException and MExternalError too; other
			// exceptions, such as MTimeoutError from the future, leave it unmarked.
			replyFuture.replyFuturePostProcessed();
			throw ex;
		}
	}

	private MDDFromServer getDialogDataNowPostProcess(MIDialogDataReturn dialogData, MServerCallback serverCb) throws NotLoggedInException, MExternalError
	{
		// Inside an MSubThread, a nested progress bar setup is only acknowledged, and
		// callbackHandled is not called in the finally block.
		final boolean isSubThread = Thread.currentThread() instanceof MSubThread;
		try {
			// Each handler sends the client's answer and returns the server's next reply, so the
			// loop runs until a reply is no longer a callback.
			while (dialogData instanceof MCallbackToClient) {
				MCallbackToClient callback = (MCallbackToClient)dialogData;
				String serverId = callback.getServerId();
				if (callback instanceof MCallbackToClient.MProgressBarReply) {
					if (callback instanceof MCallbackToClient.MSetUpProgressBarReply) {
						if (isSubThread) {
							dialogData = this.doneSetUpProgressBar(serverId);
						}
						else {
							MCallbackToClient.MSetUpProgressBarReply setUpProgressBar = (MCallbackToClient.MSetUpProgressBarReply)callback;
							// Shows the bar and drives the subthread; returns either the
							// subthread's final reply or the server's reply to the close
							// acknowledgment, which this loop keeps processing.
							dialogData = this.treatSetUpProgressReply(this.environment, setUpProgressBar, serverCb, serverId);
						}
					}
					else if (callback instanceof MCallbackToClient.MUpdateProgressBarReply) {
						// Outside a subthread, updates are answered with proceed = true, and the
						// callback's updateProgressBar is not asked.
						dialogData = this.doneUpdateProgressBar(true, serverId);
					}
					else {
						MDebugUtils.rt_assert(callback instanceof MCallbackToClient.MCloseProgressBarReply);
						dialogData = this.doneCloseProgressBar(serverId);
					}
				}
				else if (callback instanceof MCallbackToClient.MGetInputFileNameReply) {
					dialogData = this.getInputFileName((MCallbackToClient.MGetInputFileNameReply)callback, serverCb, serverId);
				}
				else if (callback instanceof MCallbackToClient.MGetClientFileReply) {
					dialogData = this.getClientFile((MCallbackToClient.MGetClientFileReply)callback, serverId);
				}
				else if (callback instanceof MCallbackToClient.MGetOutputFileNameReply) {
					dialogData = this.getOutputFileName((MCallbackToClient.MGetOutputFileNameReply)callback, serverCb, serverId);
				}
				else if (callback instanceof MCallbackToClient.MPromptValueReply) {
					dialogData = this.getPromptValue((MCallbackToClient.MPromptValueReply)callback, serverCb, serverId);
				}
				else {
					// Every callback not handled above must be a warning check; rt_assert enforces
					// this before the cast.
					MDebugUtils.rt_assert(callback instanceof MCallbackToClient.MCheckWarningCommonReply);
					dialogData = this.checkWarning((MCallbackToClient.MCheckWarningCommonReply)callback, serverId, serverCb);
				}
			}
			if (!(dialogData instanceof MDDFromServer)) {
				throw new MExtError(this.appcall, dialogData, "MDDFromServer", "MDDInternalToServer.getDialogData");
			}
			MDDFromServer fromServerDialogData = (MDDFromServer)dialogData;
			// The held lock changes only after a well-typed final reply; on any exception it is
			// kept.
			this.setLock(fromServerDialogData.getLock());
			return fromServerDialogData;
		}
		finally {
			if (!isSubThread) {
				// Runs on the calling thread after success and after exceptions alike.
				this.appcall.callbackHandled();
			}
		}
	}

	public MDDFromServer getDialogDataNowPostProcess(MDDFromServer.MReplyFuture replyFuture) throws NotLoggedInException, MExternalError, MTimeoutError
	{
		// Callback with no user interface: no bar is created, warnings and updates answer false,
		// and prompts and file choices return null, so the server receives '0' answers.
		return this.getDialogDataNowPostProcess(replyFuture, new MServerCallback() {
			@Override public MProgressBar createProgressBar(MEnvironment env, boolean hasCancelButton,
					String text)
			{
				return null;
			}

			@Override
			public void showProgressBar()
			{
			}

			@Override public boolean updateProgressBar(float percentage, String text)
			{
				return false;
			}

			@Override public void closeProgressBar()
			{
			}

			@Override public boolean checkWarning(String message)
			{
				return false;
			}

			@Override public boolean checkWarning(String message, MDDFromServer.MFieldIdent fieldIdent)
			{
				return false;
			}

			@Override public void error(String message)
			{
			}

			@Override public String getPromptValue(String type, String msg)
			{
				return null;
			}

			@Override public File getInputFile(String defaultName, String fileType)
			{
				return null;
			}

			@Override public File getOutputFile(String defaultName, String fileType)
			{
				return null;
			}
		});
	}

	/**
	 * User-interface hooks for server callbacks. A MJDialogForciblyClosed from a prompt or file
	 * choice is answered as if nothing had been chosen, and one from showProgressBar is ignored.
	 */
	public interface MServerCallback
	{
		MProgressBar createProgressBar(MEnvironment environment, boolean hasCancelButton, String text);

		void showProgressBar() throws MJDialog.MJDialogForciblyClosed;

		boolean updateProgressBar(float percentage, String text);

		void closeProgressBar();

		boolean checkWarning(String message);

		boolean checkWarning(String message, MDDFromServer.MFieldIdent fieldIdent);

		void error(String message);

		String getPromptValue(String type, String msg) throws MJDialog.MJDialogForciblyClosed;

		File getInputFile(String defaultName, String fileType) throws MJDialog.MJDialogForciblyClosed;

		File getOutputFile(String defaultName, String fileType) throws MJDialog.MJDialogForciblyClosed;
	}

	private MIDialogDataReturn treatSetUpProgressReply(MEnvironment environment, MCallbackToClient.MSetUpProgressBarReply setUpProgressBar, MServerCallback serverCb, String serverId) throws NotLoggedInException, MExternalError
	{
		// Order matters: the bar is created first, the subthread is started so it can acknowledge
		// the setup and read the server's replies, and only then is the bar shown on this thread.
		MProgressBar progressBar = serverCb.createProgressBar(environment, setUpProgressBar.isCancelButton(), setUpProgressBar.getMsg());
		SubThread calculationSubThread = new SubThread(serverId, serverCb, progressBar);
		calculationSubThread.start();
		try {
			serverCb.showProgressBar();
		}
		catch (MJDialog.MJDialogForciblyClosed e) {
			// Dialog was forcibly closed.
			// Do nothing
		}
		try {
			// MExternalError passes through unchanged, IOException is wrapped as MExternalError,
			// and any other exception is wrapped as MInternalError.
			calculationSubThread.throwError();
		}
		catch (MExternalError err) {
			throw err;
		}
		catch (IOException ioe) {
			throw new MExternalError(ioe);
		}
		catch (Exception ex) {
			throw new MInternalError(ex);
		}
		// Null means the subthread stopped at a close-progress-bar callback, so this thread
		// acknowledges the close and returns the server's reply to that.
		if (this.fromServerGeneratedInSubThread == null) {
			return this.doneCloseProgressBar(serverId);
		}
		else {
			return this.fromServerGeneratedInSubThread;
		}
	}

	/**
	 * Written by SubThread and read by the calling thread in treatSetUpProgressReply; reset at the
	 * start of each subthread exchange.
	 */
	private MDDFromServer fromServerGeneratedInSubThread;

	private void initializeCommunicationVars()
	{
		this.fromServerGeneratedInSubThread = null;
	}

	/**
	 * Runs the server exchange for one progress bar off the calling thread; the bar handed to the
	 * MSubThread constructor comes from the callback and may be null.
	 */
	private final class SubThread extends MSubThread
	{
		private final MServerCallback serverCb;
		private final String serverId;

		SubThread(String serverId, MServerCallback serverCb, MProgressBar progressBar)
		{
			super(progressBar);
			this.serverId = serverId;
			this.serverCb = serverCb;
		}

		@Override protected void perform() throws NotLoggedInException, MExternalError
		{
			// The whole exchange runs here; a failure is thrown out of perform.
			this.awaitCloseProgressBarGoAhead();
		}

		@Override protected void performLast()
		{
			// Asks the callback to close the bar once the exchange is over.
			this.serverCb.closeProgressBar();
		}

		private void awaitCloseProgressBarGoAhead() throws NotLoggedInException, MExternalError
		{
			// Cleared first so that a result from an earlier progress bar cannot be returned for
			// this one.
			MDDInternalToServer.this.initializeCommunicationVars();
			// The setup acknowledgment opens the exchange, and the server's reply starts the loop.
			MIDialogDataReturn dialogData = MDDInternalToServer.this.doneSetUpProgressBar(this.serverId);
			while (dialogData instanceof MCallbackToClient) {
				MCallbackToClient callback = (MCallbackToClient)dialogData;
				String serverId = callback.getServerId();
				if (callback instanceof MCallbackToClient.MProgressBarReply) {
					if (callback instanceof MCallbackToClient.MSetUpProgressBarReply) {
						dialogData = MDDInternalToServer.this.doneSetUpProgressBar(serverId);
					}
					else if (callback instanceof MCallbackToClient.MUpdateProgressBarReply) {
						MCallbackToClient.MUpdateProgressBarReply updateProgressBarReply = (MCallbackToClient.MUpdateProgressBarReply)callback;
						MEnvironment.DuringCallBackType oldDuringCallback = MDDInternalToServer.this.environment.getDuringCallback();
						try {
							// Marks the environment as being inside a progress update and restores
							// the previous mark in finally; the percentage is a fraction, so 0.5
							// picks the 50-percent-plus type and 0.49 the plain one.
							MDDInternalToServer.this.environment.setDuringCallback(updateProgressBarReply.getPercentage() >= 0.5F ? MEnvironment.DuringCallBackType.UPDATE_PROGRESS_BAR_50_PERCENT_PLUS_CALLBACK : MEnvironment.DuringCallBackType.UPDATE_PROGRESS_BAR_CALLBACK);
							// The callback's boolean is sent back as the proceed flag; false asks
							// the server not to continue.
							boolean proceed = this.serverCb.updateProgressBar(updateProgressBarReply.getPercentage(), updateProgressBarReply.getMsg());
							dialogData = MDDInternalToServer.this.doneUpdateProgressBar(proceed, callback.getServerId());
						}
						finally {
							MDDInternalToServer.this.environment.setDuringCallback(oldDuringCallback);
						}
					}
					else {
						MDebugUtils.rt_assert(callback instanceof MCallbackToClient.MCloseProgressBarReply);
						// Returns without setting the shared field, so the calling thread sends
						// the close acknowledgment.
						return;
					}
				}
				else {
					// Any callback other than a progress callback is cast to a warning check; file
					// or prompt callbacks here throw ClassCastException.
					dialogData = MDDInternalToServer.this.checkWarning((MCallbackToClient.MCheckWarningCommonReply)callback, callback.getServerId(), this.serverCb);
				}
			}
			if (dialogData instanceof MDDFromServer) {
				// Left for the calling thread, which reads it after showProgressBar and
				// throwError.
				MDDInternalToServer.this.fromServerGeneratedInSubThread = (MDDFromServer)dialogData;
			}
			else {
				throw new MExtError(MDDInternalToServer.this.appcall, dialogData, "MDDFromServer", "MDDInternalToServer.SubThread.awaitCloseProgressBarGoAhead");
			}
		}
	}

	public MIDialogDataReturn doneSetUpProgressBar(String serverId) throws NotLoggedInException, MExternalError
	{
		// Each done* method sends a callback header, plus the proceed flag for updates and
		// warnings, with no input stream, passing the serverId taken from the callback being
		// answered.
		String cmd = this.makeCallbackHeader(SetUpProgressBar);
		return this.appcall.getDialogData(cmd, null, this.dialogSpec, this.enumTypeList, serverId);
	}

	public MIDialogDataReturn doneUpdateProgressBar(boolean proceed, String serverId) throws NotLoggedInException, MExternalError
	{
		String cmd = this.makeCallbackHeader(UpdateProgressBar);
		cmd += this.makeContinue(proceed);
		return this.appcall.getDialogData(cmd, null, this.dialogSpec, this.enumTypeList, serverId);
	}

	public MIDialogDataReturn doneCloseProgressBar(String serverId) throws NotLoggedInException, MExternalError
	{
		String cmd = this.makeCallbackHeader(CloseProgressBar);
		return this.appcall.getDialogData(cmd, null, this.dialogSpec, this.enumTypeList, serverId);
	}

	public MIDialogDataReturn doneCheckWarning(boolean proceed, String serverId) throws NotLoggedInException, MExternalError
	{
		String cmd = this.makeCallbackHeader(CheckWarning);
		cmd += this.makeContinue(proceed);
		return this.appcall.getDialogData(cmd, null, this.dialogSpec, this.enumTypeList, serverId);
	}

	private InputStream getFileInputStreamForServerTransfer(InputStream in, boolean useBase64Encoding) throws IOException
	{
		// NOTE: At the api layer we use Base64 encoding always.
		return new Base64.InputStream(in, true);
	}

	private MIDialogDataReturn getInputFileName(MCallbackToClient.MGetInputFileNameReply serverCallbackToClient, MServerCallback serverCb, String serverId) throws NotLoggedInException, MExternalError
	{
		String cmd;
		long startTime = System.currentTimeMillis();
		// The user must choose within the check-warning timeout, given in seconds; with 30 the
		// deadline is 30000 ms after the request arrived, and a later choice is answered '0'.
		long waitPeriod = 1000L * this.appcall.getSettings().getCheckWarningTimeOut();
		long endTime = startTime + waitPeriod;
		try {
			File file = serverCb.getInputFile(serverCallbackToClient.getDefaultName(), serverCallbackToClient.getFileType());
			// A file picked after the deadline, a null choice or a path that does not exist gets a
			// '0' answer.
			if (System.currentTimeMillis() <= endTime && file != null && file.exists()) {
				try {
					InputStream in = null;
					String mime = MIOUtils.getMimeType(file);
					BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
					// Content is attached only when the server asked for it; otherwise in stays
					// null and only the file's name data is sent.
					if (serverCallbackToClient.returnFileContent()) {
						// NOTE: At the api layer we use Base64 encoding always.
						in = this.getFileInputStreamForServerTransfer(inputStream, true);
					}
					cmd = this.makeCallbackHeader(GetInputFileName);
					// String.valueOf is needed because TAB + '1' alone would add the two chars as
					// numbers and append an int.
					cmd += String.valueOf(TAB) + '1';
					cmd += TAB + file.getParent();
					cmd += TAB + file.getName();
					cmd += TAB + mime;
					// The flag field here carries whether the file has a text MIME type.
					cmd += this.makeContinue(MIOUtils.isTextMimeType(file));
					cmd += NL;

					try {
						return this.appcall.getDialogData(cmd, in, this.dialogSpec, this.enumTypeList, serverId);
					}
					finally {
						// Both the Base64 wrapper and the buffered file stream are closed after
						// the server has replied.
						if (in != null)
							in.close();
						if (inputStream != null)
							inputStream.close();
					}
				}
				catch (IOException ex) {
					// Failures while opening or sending the file surface as MExternalError.
					throw new MExternalError(ex);
				}
			}
			else {
				cmd = this.makeCallbackHeader(GetInputFileName) + TAB + '0';
				return this.appcall.getDialogData(cmd, null, this.dialogSpec, this.enumTypeList, serverId);
			}
		}
		catch (MJDialog.MJDialogForciblyClosed e) {
			// A forcibly closed file dialog is answered like a cancelled choice.
			cmd = this.makeCallbackHeader(GetInputFileName) + TAB + '0';
			return this.appcall.getDialogData(cmd, null, this.dialogSpec, this.enumTypeList, serverId);
		}
	}

	private MIDialogDataReturn getClientFile(MCallbackToClient.MGetClientFileReply serverCallbackToClient, String serverId) throws NotLoggedInException, MExternalError
	{
		String cmd;
		// Path and name come from the server's callback; the file is read from the client's disk.
		File clientFile = new File(serverCallbackToClient.getPath(), serverCallbackToClient.getFileName());
		if (clientFile != null && clientFile.exists()) {
			try {
				BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(clientFile));
				// The text flag is sent to the server, and the content is Base64 encoded either
				// way.
				boolean isText = MIOUtils.isTextMimeType(clientFile);
				InputStream in = this.getFileInputStreamForServerTransfer(inputStream, !isText);

				cmd = this.makeCallbackHeader(GetClientFile);
				cmd += String.valueOf(TAB) + '1';
				cmd += this.makeContinue(isText);
				cmd += NL;

				try {
					return this.appcall.getDialogData(cmd, in, this.dialogSpec, this.enumTypeList, serverId);
				}
				finally {
					in.close();
				}
			}
			catch (IOException ex) {
				throw new MExternalError(ex);
			}
		}
		else {
			// '0' tells the server the requested file does not exist on the client.
			cmd = this.makeCallbackHeader(GetClientFile) + TAB + '0';
			return this.appcall.getDialogData(cmd, null, this.dialogSpec, this.enumTypeList, serverId);
		}
	}

	private MIDialogDataReturn getOutputFileName(MCallbackToClient.MGetOutputFileNameReply serverCallbackToClient, MServerCallback serverCb, String serverId) throws NotLoggedInException, MExternalError
	{
		String cmd;
		long startTime = System.currentTimeMillis();
		// Same deadline rule as for input files; existence is not checked, since the chosen file
		// is only named here.
		long waitPeriod = 1000L * this.appcall.getSettings().getCheckWarningTimeOut();
		long endTime = startTime + waitPeriod;
		try {
			File file = serverCb.getOutputFile(serverCallbackToClient.getDefaultName(), serverCallbackToClient.getFileType());
			if (System.currentTimeMillis() > endTime || file == null) {
				cmd = this.makeCallbackHeader(GetOutputFileName) + TAB + '0';
				return this.appcall.getDialogData(cmd, null, this.dialogSpec, this.enumTypeList, serverId);
			}
			else {
				cmd = this.makeCallbackHeader(GetOutputFileName);
				cmd += String.valueOf(TAB) + '1';
				// Only the absolute path is sent; no file content goes with the answer.
				cmd += TAB + file.getAbsolutePath();
				cmd += NL;

				return this.appcall.getDialogData(cmd, null, this.dialogSpec, this.enumTypeList, serverId);
			}
		}
		catch (MJDialog.MJDialogForciblyClosed e) {
			cmd = this.makeCallbackHeader(GetOutputFileName) + TAB + '0';
			return this.appcall.getDialogData(cmd, null, this.dialogSpec, this.enumTypeList, serverId);
		}
	}

	private MIDialogDataReturn getPromptValue(MCallbackToClient.MPromptValueReply serverCallbackToClient, MServerCallback serverCb, String serverId) throws NotLoggedInException, MExternalError
	{
		try {
			String value = serverCb.getPromptValue(serverCallbackToClient.getVariableType(), serverCallbackToClient.getMsg());
			String cmd = this.makeCallbackHeader(PromptValue);
			// '1' with the value when the user gave one, '0' when the prompt returned null;
			// dummyString fills the value field otherwise, so the answer always has a field after
			// the flag.
			cmd += String.valueOf(TAB) + (value != null ? '1' : '0');
			cmd += TAB + (value != null ? value : dummyString);
			cmd += NL;
			return this.appcall.getDialogData(cmd, null, this.dialogSpec, this.enumTypeList, serverId);
		}
		catch (MJDialog.MJDialogForciblyClosed e) {
			// A forcibly closed prompt dialog gives the same answer as a null value.
			String cmd = this.makeCallbackHeader(PromptValue);
			cmd += String.valueOf(TAB) + '0';
			cmd += TAB + dummyString;
			cmd += NL;
			return this.appcall.getDialogData(cmd, null, this.dialogSpec, this.enumTypeList, serverId);
		}
	}

	private final static String dummyString = "WillNotBeUsed";

	// ===========================================
	// ---  Lock handling
	// ----------------------

	private void setLock(MLock newLock)
	{
		// The app call is only told about changes: EMPTY to Proper calls addLock, Proper to EMPTY
		// calls releaseLock, and Proper to Proper swaps the held lock with no call.
		if (newLock instanceof MLock.Proper) {
			// Add lock
			if (this.lock == MLock.EMPTY) {
				this.appcall.addLock();
			}
		}
		else {
			// Release lock
			if (this.lock instanceof MLock.Proper) {
				this.appcall.releaseLock();
			}
		}
		this.lock = newLock;
	}

}
