/*
 * Models every reply the server sends back for a dialog request, plus the records, messages,
 * exceptions and dependency data that such replies carry. A reply is either filled in at once
 * (MReplyNow subclasses) or deferred (MReplyFuture), which blocks callers until another thread
 * stores a result or a throwable. Card and card-table replies add enable lists, upper and lower
 * records, and an isRedrawAll flag derived from which record wrapper came back. Reply exceptions
 * carry their own notification messages, and the lock-lost exception strips the lock message out
 * to get a user name. The dependency classes use static, process-wide version objects to tell
 * whether one request's reads were changed by another's writes.
 */
package com.zalralix.api.dialogdata;

import com.zalralix.api.env.MLoginData;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MParserException;
import com.zalralix.util.MStringList;
import com.zalralix.util.MTimeoutError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.exception.NestableException;

/**
 * Abstract root of every server answer; subclasses decide whether it carries messages, records or
 * an error, and the base answers false and null for the client callback and server id queries
 * below.
 */
public abstract class MDDFromServer extends MDDServer implements MIDialogDataReturn {

	/**
	 * Holds whatever lock object a caller attaches with setLock; nothing in this class reads it,
	 * so its meaning belongs to the callers.
	 */
	private MDDInternalToServer.MLock lock;

	MDDFromServer() {
	}

	public MDDInternalToServer.MLock getLock() {
		return lock;
	}

	public void setLock(MDDInternalToServer.MLock l) {
		lock = l;
	}

	/*
	 * Reply
	 */

	public static interface IReply extends MMessageList, MDependencyInformationList {
	}

	/**
	 * Replies that refresh a dialog: besides messages and dependency data they expose the enable
	 * list and whether the whole view has to be redrawn.
	 */
	public static interface IDialogReply extends IReply {
		public MDDServer.MEnableList getEnableList();

		/**
		 * Each concrete reply below fixes this value, either as a constant or from the type of the
		 * lower-records wrapper it was built with.
		 */
		public boolean isRedrawAll();
	}
	public static interface IExistReply extends IDialogReply {
	}

	/**
	 * Returns a freshly initialised upper record, as opposed to an existing one reached by
	 * navigation.
	 */
	public static interface INewUpperReply extends IDialogReply {
		public MRecord getUpper();
	}

	public static interface INewLowerReply extends IDialogReply {
		public MRecord getLower();
	}

	/**
	 * Navigation replies always carry a concrete upper record, while change replies below may
	 * carry MOptRecord.NONE instead.
	 */
	public static interface INavigationReply extends IExistReply {
		public MRecord getUpper();
	}

	public static interface IChangeReply extends IExistReply {
		public MOptRecord getUpper();
	}
	public static interface ICloseReply extends IDialogReply {
	}

	/**
	 * Common base of immediate and deferred replies, so callers can read messages and dependency
	 * data without knowing which kind they hold.
	 */
	public static abstract class MReply extends MDDFromServer implements IReply {

		MReply() {}

		/**
		 * Package-private so the raw message holder can be handed to exception constructors such
		 * as MInUseLockLostErrorException without going through the public list view.
		 */
		abstract NotificationMessages getNotificationMessages();

		public abstract int getMessageCount();
		public abstract MMessage getMMessage(int i);

		abstract void setMessages(NotificationMessages nms);

		public abstract MDependencyInformation getDependencyInformation();
		public abstract void setDependencyInformation(MDependencyInformation di);

		/**
		 * Throws when the reply reports that a high-level lock is held elsewhere; the deferred
		 * variant forwards the check to its resolved reply.
		 */
		abstract void checkHighlevelLock() throws MInUseLockLostErrorException;

	}

	/**
	 * Reply whose data is already present; messages and dependency information are stored in plain
	 * fields by the package code that builds it.
	 */
	public static abstract class MReplyNow extends MReply {

		MReplyNow() {}

		/**
		 * Stays null until setMessages runs; getMessageCount, getMMessage and checkHighlevelLock
		 * all dereference it, so the builder must set messages before the reply is read.
		 */
		private NotificationMessages nms;
		private MDependencyInformation di;

		@Override
		NotificationMessages getNotificationMessages() {
			return nms;
		}

		@Override
		public int getMessageCount() {
			return nms.getMessageCount();
		}
		@Override
		public MMessage getMMessage(int i) {
			return nms.getMMessage(i);
		}

		@Override
		void setMessages(NotificationMessages nms) {
			this.nms = nms;
		}

		@Override
		public MDependencyInformation getDependencyInformation() {
			return di;
		}
		@Override
		public void setDependencyInformation(MDependencyInformation di) {
			this.di = di;
		}

		@Override
		final void checkHighlevelLock() throws MInUseLockLostErrorException {
			// Scans every message; the first MHighlevelLockMessage ends the scan, and the
			// exception constructor then pulls the user name out of that message list again.
			for (int i = 0, i_max = nms.getMessageCount(); i < i_max; ++i) {
				final MMessage m = nms.getMMessage(i);
				if (m instanceof MHighlevelLockMessage) throw new MInUseLockLostErrorException(this);
			}
		}

	}

	/**
	 * Placeholder reply filled in later through one of the setReplyFuture overloads; readers
	 * synchronize on this object and wait on its monitor until the producer calls notifyAll. The
	 * timed getters wait about 150 ms before throwing MTimeoutError, and once a timeout has fired,
	 * later timed calls fail at once unless a result has arrived by then.
	 */
	public static final class MReplyFuture extends MReply {

		// Timeout in ms
		private int timeout = 150;

		/**
		 * Exactly one of this field and replyFuture is set, and only once; the assertions in the
		 * private setter enforce both rules.
		 */
		private Throwable replyTrowable;
		private MIDialogDataReturn replyFuture;

		/**
		 * Flag for post-processing after the result is used; it is set once through
		 * replyFuturePostProcessed and read without synchronization.
		 */
		private boolean replyFuturePostProcessed;

		public MReplyFuture() {}

		public void setReplyFuture(Throwable replyTrowable) {
			setReplyFuture(replyTrowable, null);
		}

		public void setReplyFuture(MIDialogDataReturn replyFuture) {
			setReplyFuture(null, replyFuture);
		}

		/**
		 * Stores the outcome under the monitor and wakes every waiting reader, so blocked
		 * getReplyFuture loops re-check their condition.
		 */
		private void setReplyFuture(Throwable replyTrowable, MIDialogDataReturn replyFuture) {
			synchronized (this) {
				// Guards the one-shot contract: a second call, or a call with both or neither
				// argument, fails here when assertions are enabled.
				assert (replyTrowable != null) != (replyFuture != null) : "Internal consistency error, 'replyTrowable' and 'replyFuture' cannot both be === null or != null"; 
				assert this.replyTrowable == null : "Internal consistency error, 'this.replyTrowable' assumed to be == null"; 
				assert this.replyFuture == null : "Internal consistency error, 'this.replyFuture' assumed to be == null"; 
				this.replyTrowable = replyTrowable;
				this.replyFuture = replyFuture;
				notifyAll();
			}
		}

		/**
		 * Used by the MReply delegators below; converting the impossible timeout into
		 * MInternalError lets them declare only MExternalError.
		 */
		private MIDialogDataReturn getReplyFutureWaitForever() throws MExternalError {
			try {
				return getReplyFuture(true);
			} catch (MTimeoutError e) {
				throw new MInternalError("Got time out exception even though asked to wait forever", e);
			}
		}

		/**
		 * Two-phase lookup: if a result is present it is returned or its throwable is translated;
		 * otherwise the method waits and then calls itself once to reach the first branch.
		 */
		private MIDialogDataReturn getReplyFuture(boolean waitForever) throws MExternalError, MTimeoutError {
			synchronized (this) {
				// Translation of the stored throwable: parser, login and I/O failures become
				// MExternalError, an MExternalError is rethrown as is, and anything else is
				// wrapped in MInternalError.
				if (replyFuture != null || replyTrowable != null) {
					if (replyTrowable != null) {
						if (replyTrowable instanceof MParserException) throw new MExternalError(replyTrowable); 
						else if (replyTrowable instanceof MLoginData.LoginFailedException) throw new MExternalError(replyTrowable); 
						else if (replyTrowable instanceof IOException) throw new MExternalError(replyTrowable); 
						else if (replyTrowable instanceof MExternalError) throw (MExternalError)replyTrowable; 
						else throw new MInternalError(replyTrowable); 
					} else {
						// The stored reply is returned to every caller; it is never cleared, so
						// repeated calls see the same object.
						return replyFuture;
					}
				} else {
					try {
						assert replyFuture == null : "Internal consistency error, 'replyFuture' expected to be == null";
						// Start time for the overall timeout check; wait(timeout) alone can return
						// early on a spurious wakeup, so elapsed time is measured separately.
						final long start = System.currentTimeMillis();
						// Loop condition re-checks both fields after each wakeup, so a notifyAll
						// with no result yet simply waits again.
						while (replyFuture == null && replyTrowable == null) {
							if (waitForever) {
								// Untimed wait; only an InterruptedException or a stored result
								// ends it.
								wait();
							} else {
								//wait a timeout of time unit (time unit defined in timeout)
								if (timeout > 0) wait(timeout);
								// After a timed wait the result may have arrived; if not, elapsed
								// time decides whether to give up. Example: with timeout 150, a
								// wakeup after 60 ms loops again, and a later check at 151 ms
								// throws, while a check at exactly 150 ms waits once more because
								// the test is strictly greater.
								if (replyFuture == null && replyTrowable == null) {
									if (timeout > 0) {
										// check whether the waiting time exceeds the timeout
										if (Math.abs(System.currentTimeMillis() - start) > timeout) {
											// Resetting the field means every later timed call on
											// this instance skips the wait and throws
											// MTimeoutError straight away while no result exists.
											timeout = 0;
											throw new MTimeoutError();
										}
									} else {
										// Reached when an earlier call already zeroed the timeout:
										// no waiting, an immediate timeout.
										throw new MTimeoutError();
									}
								} else {
									break;
								}
							}
						}
						assert (replyTrowable != null || replyFuture != null) : "Internal consistency error, 'replyTrowable' or 'replyFuture' expected to be != null";
					} catch (InterruptedException ie) {
						// Interruption is reported as an internal error; the thread's interrupt
						// status is not restored here.
						throw new MInternalError(ie);
					}
					// Re-entering with a result now present goes through the first branch, so a
					// stored throwable is translated in one place only.
					return getReplyFuture(waitForever);
				}
			}
		}

		/**
		 * Timed variant: throws MTimeoutError if the producer has not answered within the timeout
		 * window.
		 */
		public MIDialogDataReturn getReplyFutureAsMIDialogDataReturn() throws MExternalError, MTimeoutError {
			synchronized (this) {
				return getReplyFuture(false);
			}
		}

		/**
		 * Timed variant that narrows the result; a result that is not an MDDFromServer yields null
		 * rather than an exception.
		 */
		public MDDFromServer getReplyFutureAsMDDFromServer() throws MExternalError, MTimeoutError {
			synchronized (this) {
				final MIDialogDataReturn dialogDataReturn = getReplyFuture(false);

				assert dialogDataReturn != null : "Internal consistency error, 'dialogDataReturn' expected to be != null";

				if (dialogDataReturn instanceof MDDFromServer) {
					return (MDDFromServer)dialogDataReturn;
				} else {
					return null;
				}
			}
		}

		/**
		 * Blocks without a time limit; non-MReply results, such as MErrorReply or MCanceledReply,
		 * yield null, which the delegators below turn into defaults.
		 */
		public MReply getReplyFutureAsMReply() throws MExternalError {
			synchronized (this) {
				final MIDialogDataReturn dialogDataReturn = getReplyFutureWaitForever();

				assert dialogDataReturn != null : "Internal consistency error, 'dialogDataReturn' expected to be != null";

				if (dialogDataReturn instanceof MReply) {
					return (MReply)dialogDataReturn;
				} else {
					return null;
				}
			}
		}

		/**
		 * Each delegator below blocks until the result arrives, then forwards to it; a null or
		 * failed result becomes null, 0 or a silent no-op instead of an exception.
		 */
		@Override
		NotificationMessages getNotificationMessages() {
			try {
				final MReply reply = getReplyFutureAsMReply();
				return reply == null ? null : reply.getNotificationMessages();
			} catch (MExternalError e) {
				return null;
			}
		}

		/**
		 * Example: if the producer stored an IOException, getReplyFuture throws MExternalError and
		 * this returns 0, so the caller sees an empty message list.
		 */
		@Override
		public int getMessageCount() {
			try {
				final MReply reply = getReplyFutureAsMReply();
				return reply == null ? 0 : reply.getMessageCount();
			} catch (MExternalError e) {
				return 0;
			}
		}
		@Override
		public MMessage getMMessage(int i) {
			try {
				final MReply reply = getReplyFutureAsMReply();
				return reply == null ? null : reply.getMMessage(i);
			} catch (MExternalError e) {
				return null;
			}
		}

		/**
		 * Setting messages on a deferred reply writes into the resolved reply, so the call blocks
		 * until the result has arrived.
		 */
		@Override
		void setMessages(NotificationMessages nms) {
			try {
				final MReply reply = getReplyFutureAsMReply();
				if (reply != null) reply.setMessages(nms);
			} catch (MExternalError e) {
				//Ignore 
			}
		}

		@Override
		public MDependencyInformation getDependencyInformation() {
			try {
				final MReply reply = getReplyFutureAsMReply();
				return reply == null ? null : reply.getDependencyInformation();
			} catch (MExternalError e) {
				return null;
			}
		}
		@Override
		public void setDependencyInformation(MDependencyInformation di) {
			try {
				final MReply reply = getReplyFutureAsMReply();
				if (reply != null) reply.setDependencyInformation(di);
			} catch (MExternalError e) {
				//Ignore
			}
		}

		/**
		 * Only a resolved MReply is checked; if the result was an error, the lock check passes
		 * silently.
		 */
		@Override
		final void checkHighlevelLock() throws MInUseLockLostErrorException {
			try {
				final MReply reply = getReplyFutureAsMReply();
				if (reply != null) reply.checkHighlevelLock();
			} catch (MExternalError e) {
				//Ignore
			}
		}

		/**
		 * May be called only once per instance, as the assertion checks; the flag has no other
		 * effect in this class.
		 */
		public void replyFuturePostProcessed() {
			assert !replyFuturePostProcessed : "Internal consistency error, 'replyFuturePostProcessed' expected to be == false";
			replyFuturePostProcessed = true;
		}
		public boolean isReplyFuturePostProcessed() {
			return replyFuturePostProcessed;
		}

	}

	/**
	 * Card-style dialog reply holding two enable lists: the one exposed through getEnableList and
	 * a separate server copy. It never asks for a full redraw.
	 */
	public static abstract class M1Reply extends MReplyNow implements IDialogReply {

		M1Reply() {}

		/**
		 * Returned both through the generic MEnableList getter and the typed get1EnableList, so
		 * both views share one object.
		 */
		private M1EnableList enableList;

		/**
		 * Set separately through setServerEnableList; nothing in this class copies it to or from
		 * enableList.
		 */
		private M1EnableList serverEnableList;

		@Override
		public final MDDServer.MEnableList getEnableList() {
			return enableList;
		}

		public final M1EnableList get1EnableList() {
			return enableList;
		}

		public final M1EnableList getServerEnableList() {
			return serverEnableList;
		}

		void setEnableList(M1EnableList enableList) {
			this.enableList = enableList;
		}

		void setServerEnableList(M1EnableList serverEnableList) {
			this.serverEnableList = serverEnableList;
		}

		@Override
		public final boolean isRedrawAll() {
			return false;
		}

	}

	/**
	 * Card-table counterpart of M1Reply; it leaves isRedrawAll to each subclass, and the
	 * subclasses below choose according to the shape of the lower records.
	 */
	public static abstract class M2Reply extends MReplyNow implements IDialogReply {

		M2Reply() {}

		private M2EnableList enableList;

		private M2EnableList serverEnableList;

		@Override
		public final MDDServer.MEnableList getEnableList() {
			return enableList;
		}

		public final M2EnableList get2EnableList() {
			return enableList;
		}

		public final M2EnableList getServerEnableList() {
			return serverEnableList;
		}

		void setEnableList(M2EnableList enableList) {
			this.enableList = enableList;
		}

		void setServerEnableList(M2EnableList serverEnableList) {
			this.serverEnableList = serverEnableList;
		}
	}

	/**
	 * Replies for a single-record card dialog, grouped by the request that produced them:
	 * navigation, initialisation, change and close.
	 */
	public static abstract class MCardReply extends M1Reply {

		MCardReply() {}

		/**
		 * Navigation outcomes keep the resulting upper record in a final field; the concrete
		 * subclasses differ only in type, which tells the consumer which request produced them.
		 */
		public static abstract class MNavigationReply extends MCardReply implements INavigationReply {

			MNavigationReply(MRecord upper) {
				this.upper = upper;
			}

			private final MRecord upper;

			@Override
			public MRecord getUpper() {
				return upper;
			}
		}

		public static abstract class MGetReply extends MNavigationReply {

			MGetReply(MRecord upper) {
				super(upper);
			}

		}

		public static final class MGetOpenReply extends MGetReply {

			MGetOpenReply(MRecord upper) {
				super(upper);
			}
		}

		public static final class MGetOpenFutureReply extends MGetReply {

			MGetOpenFutureReply(MRecord upper) {
				super(upper);
			}
		}

		public static final class MGetNavigateReply extends MGetReply {

			MGetNavigateReply(MRecord upper) {
				super(upper);
			}
		}

		public static final class MGetFirstReply extends MNavigationReply {

			MGetFirstReply(MRecord upper) {
				super(upper);
			}
		}

		public static final class MGetPreviousReply extends MNavigationReply {

			MGetPreviousReply(MRecord upper) {
				super(upper);
			}
		}

		public static final class MGetNextReply extends MNavigationReply {

			MGetNextReply(MRecord upper) {
				super(upper);
			}
		}

		public static final class MGetLastReply extends MNavigationReply {

			MGetLastReply(MRecord upper) {
				super(upper);
			}
		}

		public static final class MDeleteReply extends MNavigationReply {

			MDeleteReply(MRecord upper) {
				super(upper);
			}
		}

		public static final class MPutReply extends MNavigationReply {

			MPutReply(MRecord upper) {
				super(upper);
			}

		}

		/**
		 * Non-final so MInitializeNewReply can mark a new-record initialisation while reusing the
		 * same upper record field.
		 */
		public static class MInitializeReply extends MCardReply implements INewUpperReply {

			MInitializeReply(MRecord upper) {
				this.upper = upper;
			}

			private final MRecord upper;

			@Override
			public MRecord getUpper() {
				return upper;
			}
		}

		public static final class MInitializeNewReply extends MInitializeReply {

			MInitializeNewReply(MRecord upper) {
				super(upper);
			}

		}

		/**
		 * Change replies may return MOptRecord.NONE instead of a record when there is no upper
		 * record to refresh.
		 */
		public static abstract class MChangeReply extends MCardReply implements IChangeReply {

			MChangeReply(MOptRecord upper) {
				this.upper = upper;
			}

			private final MOptRecord upper;

			@Override
			public MOptRecord getUpper() {
				return upper;
			}
		}

		public static final class MUpdateReply extends MChangeReply {

			MUpdateReply(MOptRecord upper) {
				super(upper);
			}

		}

		public static final class MActionReply extends MChangeReply {

			MActionReply(MOptRecord upper) {
				super(upper);
			}
		}

		public static final class MPrintThisReply extends MChangeReply {

			MPrintThisReply(MOptRecord upper) {
				super(upper);
			}
		}

		/**
		 * Close carries no record; enable list and messages come from the inherited setters.
		 */
		public static final class MCloseReply extends MCardReply implements ICloseReply {

			MCloseReply() {}
		}
	}

	/**
	 * Replies for dialogs that pair an upper record with a table of lower records; the redraw
	 * decision is taken per subclass.
	 */
	public static abstract class MCardTableReply extends M2Reply {

		MCardTableReply() {}

		/**
		 * Navigating the upper record replaces the whole lower table, so these replies always
		 * request a full redraw.
		 */
		public static abstract class MNavigationUpperReply extends MCardTableReply implements INavigationReply {

			MNavigationUpperReply(MRecord upper, MRecordList lower) {
				this.upper = upper;
				this.lower = lower;
			}

			private final MRecord upper;

			private final MRecordList lower;

			@Override
			public MRecord getUpper() {
				return upper;
			}

			public MRecordList getLower() {
				return lower;
			}

			@Override
			public final boolean isRedrawAll() {
				return true;
			}
		}

		public static abstract class MGetUpperReply extends MNavigationUpperReply {

			MGetUpperReply(MRecord upper, MRecordList lower) {
				super(upper, lower);
			}
		}

		public static final class MGetUpperOpenReply extends MGetUpperReply {

			MGetUpperOpenReply(MRecord upper, MRecordList lower) {
				super(upper, lower);
			}
		}

		public static final class MGetUpperNavigateReply extends MGetUpperReply {

			MGetUpperNavigateReply(MRecord upper, MRecordList lower) {
				super(upper, lower);
			}
		}

		public static final class MGetFirstUpperReply extends MNavigationUpperReply {
			MGetFirstUpperReply(MRecord upper, MRecordList lower) {
				super(upper, lower);
			}
		}

		public static final class MGetPreviousUpperReply extends MNavigationUpperReply {
			MGetPreviousUpperReply(MRecord upper, MRecordList lower) {
				super(upper, lower);
			}
		}

		public static final class MGetNextUpperReply extends MNavigationUpperReply {
			MGetNextUpperReply(MRecord upper, MRecordList lower) {
				super(upper, lower);
			}
		}

		public static final class MGetLastUpperReply extends MNavigationUpperReply {
			MGetLastUpperReply(MRecord upper, MRecordList lower) {
				super(upper, lower);
			}
		}

		public static final class MDeleteUpperReply extends MNavigationUpperReply {
			MDeleteUpperReply(MRecord upper, MRecordList lower) {
				super(upper, lower);
			}
		}

		public static final class MPutUpperReply extends MNavigationUpperReply {
			MPutUpperReply(MRecord upper, MRecordList lower) {
				super(upper, lower);
			}
		}

		/**
		 * Unlike its siblings, this constructor also installs the enable list and messages, so a
		 * synchronize reply is complete once constructed.
		 */
		public static abstract class MSynchronizeReply extends MNavigationUpperReply {
			MSynchronizeReply(M2EnableList enableList, NotificationMessages nms, MRecord upper, MRecordList lower) {
				super(upper, lower);
				// Inherited M2Reply setter; the messages set next land in MReplyNow's field.
				setEnableList(enableList);
				setMessages(nms);
			}
		}

		/**
		 * Initialising a new upper record resets the table view, hence a constant true for redraw.
		 */
		public static class MInitializeUpperReply extends MCardTableReply implements INewUpperReply {
			MInitializeUpperReply(MRecord upper) {
				this.upper = upper;
			}

			private final MRecord upper;

			@Override
			public MRecord getUpper() {
				return upper;
			}

			@Override
			public final boolean isRedrawAll() {
				return true;
			}
		}

		public static class MInitializeUpperNewReply extends MInitializeUpperReply {

			MInitializeUpperNewReply(MRecord upper) {
				super(upper);
			}
		}

		/**
		 * Change replies keep the upper record and an optional set of lower records; the lower
		 * value's type drives the redraw flag.
		 */
		public static abstract class MChangeUpperReply extends MCardTableReply implements IChangeReply {

			MChangeUpperReply(MOptRecord upper, MOptRecords lower) {
				this.upper = upper;
				this.lower = lower;
			}

			private final MOptRecord upper;

			private final MOptRecords lower;

			@Override
			public MOptRecord getUpper() {
				return upper;
			}

			public MOptRecords getLower() {
				return lower;
			}

			@Override
			public final boolean isRedrawAll() {
				// Only a complete lower list means a full redraw. Example: MOptAllRecords.NONE
				// gives false, while an MYesAllRecords wrapper gives true.
				return lower instanceof MYesAllRecords;
			}
		}

		public final static class MUpdateUpperReply extends MChangeUpperReply {

			MUpdateUpperReply(MOptRecord upper, MOptAllRecords lower) {
				super(upper, lower);
			}
		}

		public final static class MDeleteLowerReply extends MChangeUpperReply {

			MDeleteLowerReply(MOptRecord upper, MOptAllRecords lower) {
				super(upper, lower);
			}
		}

		public final static class MActionReply extends MChangeUpperReply {

			MActionReply(MOptRecord upper, MOptRecords lower) {
				super(upper, lower);
			}
		}

		/**
		 * A new lower row is initialised and then inserted, added or placed after another row
		 * according to the subclass; a single row never forces a full redraw.
		 */
		public static abstract class MInitializeLowerReply extends MCardTableReply implements INewLowerReply {

			MInitializeLowerReply(MRecord lower) {
				this.lower = lower;
			}

			private final MRecord lower;

			@Override
			public MRecord getLower() {
				return lower;
			}

			@Override
			public final boolean isRedrawAll() {
				return false;
			}
		}

		public static final class MInitializeLowerInsertReply extends MInitializeLowerReply {

			MInitializeLowerInsertReply(MRecord lower) {
				super(lower);
			}
		}

		public static final class MInitializeLowerAddReply extends MInitializeLowerReply {

			MInitializeLowerAddReply(MRecord lower) {
				super(lower);
			}
		}

		public static final class MInitializeLowerInsertAfterReply extends MInitializeLowerReply {

			MInitializeLowerInsertAfterReply(MRecord lower) {
				super(lower);
			}
		}

		/**
		 * Changes to lower rows report either just the current row, the row with its ancestors, or
		 * every row through MUpdatedRecords.
		 */
		public static abstract class MChangeLowerReply extends MCardTableReply implements IChangeReply {

			MChangeLowerReply(MOptRecord upper, MUpdatedRecords lower) {
				this.upper = upper;
				this.lower = lower;
			}
			private final MOptRecord upper;
			private final MUpdatedRecords lower;

			@Override
			public MOptRecord getUpper() {
				return upper;
			}

			public MUpdatedRecords getLower() {
				return lower;
			}

			/**
			 * MCurrentRecord and MCurrentAndAncestorRecords give false and patch rows in place;
			 * MAllRecords gives true and rebuilds the table.
			 */
			@Override
			public final boolean isRedrawAll() {
				return lower instanceof MAllRecords;
			}
		}

		public static final class MPutLowerReply extends MChangeLowerReply {
			MPutLowerReply(MOptRecord upper, MUpdatedRecords lower) {
				super(upper, lower);
			}
		}

		public static final class MPutLowerAllReply extends MChangeLowerReply {

			MPutLowerAllReply(MOptRecord upper, MUpdatedRecords lower) {
				super(upper, lower);
			}
		}

		public static final class MUpdateLowerReply extends MChangeLowerReply {

			MUpdateLowerReply(MOptRecord upper, MUpdatedRecords lower) {
				super(upper, lower);
			}
		}

		public static final class MUpdateAllReply extends MChangeLowerReply {
			MUpdateAllReply(MOptRecord upper, MUpdatedRecords lower) {
				super(upper, lower);
			}
		}

		public static final class MMoveLowerBeforeReply extends MChangeLowerReply {
			MMoveLowerBeforeReply(MOptRecord upper, MUpdatedRecords lower) {
				super(upper, lower);
			}
		}

		public static final class MMoveLowerAfterReply extends MChangeLowerReply {

			MMoveLowerAfterReply(MOptRecord upper, MUpdatedRecords lower) {
				super(upper, lower);
			}
		}

		public static final class MPrintThisReply extends MChangeUpperReply {

			MPrintThisReply(MOptRecord upper, MOptAllRecords lower) {
				super(upper, lower);
			}
		}

		public static final class MCloseReply extends MCardTableReply implements ICloseReply {

			MCloseReply() {}

			@Override
			public final boolean isRedrawAll() {
				return false;
			}
		}
	}

	/**
	 * Tree-table dialogs reuse the card-table replies and add one move operation of their own.
	 */
	public static abstract class MCardTreeTableReply extends MCardTableReply {

		/**
		 * Extends MCardTableReply.MChangeLowerReply, so it shares that class's redraw rule for the
		 * lower records.
		 */
		public final static class MMoveLowerFirstChildReply extends MChangeLowerReply {
			MMoveLowerFirstChildReply(MOptRecord upper, MUpdatedRecords lower) {
				super(upper, lower);
			}
		}

	}

	/**
	 * Replies for parameter dialogs; these carry no enable list and do not implement IDialogReply.
	 */
	public static abstract class MParameterReply extends MReplyNow {

		MParameterReply() {}

		public final static class MInitializeReply extends MParameterReply {

			MInitializeReply(MRecord upper) {
				this.upper = upper;
			}

			private final MRecord upper;

			public MRecord getUpper() {
				return upper;
			}
		}

		public static class MSubmitReply extends MParameterReply {

			MSubmitReply(MOptRecord upper) {
				this.upper = upper;
			}

			private final MOptRecord upper;

			public MOptRecord getUpper() {
				return upper;
			}
		}
	}

	/**
	 * Stand-alone dialogs reuse the parameter reply base and add only a close reply.
	 */
	public static abstract class MStandAloneReply extends MParameterReply {

		public static class MCloseReply extends MStandAloneReply {

			MCloseReply() {}
		}
	}

	/**
	 * Replies that are not tied to a dialog type; the one shown returns the name of a file on the
	 * server side.
	 */
	public static abstract class MUndefinedReply extends MReplyNow {

		public static class MGetSpecFileReply extends MUndefinedReply {

			MGetSpecFileReply(String fileName) {
				this.fileName = fileName;
			}

			private final String fileName;

			public String getServerFileName() {
				return fileName;
			}
		}
	}

	/*
	 * Enables, records etc.
	 */

	public static abstract class MOptRecord {

		/**
		 * Either MOptRecord.NONE or an MSingleRecord wrapping a record; consumers tell the two
		 * apart by type.
		 */
		protected MOptRecord() {}

		/**
		 * Shared marker for "no record"; the private MNoRecord constructor means this file decides
		 * how many instances exist, and only this one is created here.
		 */
		public static final MNoRecord NONE = new MNoRecord();
	}

	public static final class MNoRecord extends MOptRecord {

		private MNoRecord() {}

		@Override
		public String toString() {
			return "MNoRecord";
		}
	}

	public static final class MSingleRecord extends MOptRecord {

		public MSingleRecord(MRecord record) {
			this.record = record;
		}

		private final MRecord record;

		public MRecord getRecord() {
			return record;
		}

		@Override
		public String toString() {
			return "MSingleRecord: " + getRecord();
		}
	}

	/**
	 * Read-only view of server records. Elements are held as Object and cast on access, so a
	 * non-MRecord element fails only when it is read.
	 */
	public static final class MRecordList {

		private MRecordList(List<?> records) {
			this.records = records;
		}

		private final List<?> records;

		/**
		 * An empty input always maps to the shared EMPTY instance; otherwise the given list is
		 * wrapped, not copied, so later changes to it show through.
		 */
		static MRecordList create(List<?> records) {
			return records.isEmpty() ? EMPTY : new MRecordList(records);
		}

		/**
		 * Shared empty list; create returns it for any empty input.
		 */
		public static final MRecordList EMPTY = new MRecordList(new ArrayList<MRecord>());

		public int getRecordCount() {
			return records.size();
		}

		/**
		 * Throws IndexOutOfBoundsException outside 0 to getRecordCount()-1 and ClassCastException
		 * if the element is not an MRecord.
		 */
		public MRecord getRecord(int i) {
			return (MRecord)records.get(i);
		}

		/**
		 * One line per record after a header line; a null element would throw here because
		 * toString is called on it.
		 */
		@Override
		public String toString() {
			final StringBuilder sb = new StringBuilder();
			final Iterator<?> i = records.iterator();
			while (i.hasNext()) {
				final Object record = i.next();
				sb.append(record.toString());
				sb.append('\n');
			}
			return "MRecordList:\n" + sb;
		}

		/**
		 * The typed array makes a non-MRecord element fail with ArrayStoreException.
		 */
		public MRecord[] toArray() {
			return records.toArray(new MRecord[records.size()]);
		}
	}

	/**
	 * Root of the lower-records variants: NONE, the updated-record shapes under MUpdatedRecords,
	 * and the all-or-nothing MOptAllRecords.
	 */
	public static abstract class MOptRecords {

		public static final MNoRecords NONE = new MNoRecords();

		protected MOptRecords() {}
	}

	public static abstract class MYesRecords extends MOptRecords {
	}

	public final static class MNoRecords extends MOptRecords {

		protected MNoRecords() {}
	}

	/**
	 * Shapes a lower-row change can report; MChangeLowerReply redraws everything only for
	 * MAllRecords.
	 */
	public static abstract class MUpdatedRecords extends MOptRecords {
	}

	/**
	 * Only the edited row; its MOptRecord can itself be NONE.
	 */
	public final static class MCurrentRecord extends MUpdatedRecords {

		MCurrentRecord(MOptRecord record) {
			this.record = record;
		}

		private final MOptRecord record;

		public MOptRecord getRecord() {
			return record;
		}

		@Override
		public String toString() {
			return "MCurrentRecord: " + getRecord();
		}
	}

	/**
	 * The complete lower list; used directly in lower-change replies and wrapped by MYesAllRecords
	 * for upper-change replies.
	 */
	public final static class MAllRecords extends MUpdatedRecords {

		MAllRecords(MRecordList records) {
			this.records = records;
		}

		private final MRecordList records;

		public MRecordList getRecords() {
			return records;
		}

		@Override
		public String toString() {
			return "MAllRecords: " + getRecords();
		}
	}

	public final static class MCurrentAndAncestorRecords extends MUpdatedRecords {

		MCurrentAndAncestorRecords(MRecordList records) {
			this.records = records;
		}

		private final MRecordList records;

		public MRecordList getRecords() {
			return records;
		}

		@Override
		public String toString() {
			return "MCurrentAndAncestorRecords: " + getRecords();
		}
	}

	/**
	 * All-or-nothing lower data for upper-change replies: NONE means the table is unchanged,
	 * MYesAllRecords carries the full list.
	 */
	public static abstract class MOptAllRecords extends MOptRecords {

		protected MOptAllRecords() {}

		public static final MNoAllRecords NONE = new MNoAllRecords();
	}

	public static final class MNoAllRecords extends MOptAllRecords {

		private MNoAllRecords() {}

		@Override
		public String toString() {
			return "MNoAllRecords";
		}
	}

	/**
	 * Its presence alone makes MChangeUpperReply.isRedrawAll return true.
	 */
	public final static class MYesAllRecords extends MOptAllRecords {

		MYesAllRecords(MAllRecords allRecords) {
			this.allRecords = allRecords;
		}

		private final MAllRecords allRecords;

		public MAllRecords getAllRecords() {
			return allRecords;
		}

		@Override
		public String toString() {
			return "MYesAllRecords: " + getAllRecords();
		}
	}

	/**
	 * Points at a field by index; the subclass says whether the index refers to the upper record
	 * or to lower rows.
	 */
	public static abstract class MFieldIdent {

		MFieldIdent(int fieldIndex) {
			this.fieldIndex = fieldIndex;
		}

		private final int fieldIndex;

		public int getFieldIndex() {
			return fieldIndex;
		}
	}

	public final static class MUpperFieldIdent extends MFieldIdent {

		MUpperFieldIdent(int fieldIndex) {
			super(fieldIndex);
		}
	}

	public final static class MLowerFieldIdent extends MFieldIdent {

		MLowerFieldIdent(int fieldIndex) {
			super(fieldIndex);
		}
	}

	/*
	 * Message List
	 */

	public static interface MMessageList {
		public int getMessageCount();
		public MMessage getMMessage(int i);
	}



	/*
	 * Messages
	 */

	public static final class MTableOverflowMessage extends MMessage {
		MTableOverflowMessage() {}
	}

	/**
	 * Base of every notification message; package-private constructors keep creation inside this
	 * package.
	 */
	public static abstract class MMessage {
		MMessage() {}
	}
	public static final class MDataChangedMessage extends MMessage {
		MDataChangedMessage() {}
	}
	public static final class MLowerPaneDataNotUsedMessage extends MMessage {
		MLowerPaneDataNotUsedMessage() {}
	}

	/**
	 * Message carrying text; MHighlevelLockMessage reuses this text as the name of the lock
	 * holder.
	 */
	public static abstract class MMsgMessage extends MMessage {

		MMsgMessage(String msg) {
			this.msg = msg;
		}

		private final String msg;

		public String getMsg() {
			return msg;
		}
	}

	/**
	 * Text message that also names the field it concerns.
	 */
	public static abstract class MMsgFIMessage extends MMsgMessage {

		MMsgFIMessage(String msg, MFieldIdent fi) {
			super(msg);
			this.fi = fi;
		}

		private final MFieldIdent fi;

		public MFieldIdent getFieldIdent() {
			return fi;
		}
	}

	public static final class MCheckNotifyMessage extends MMsgMessage {
		MCheckNotifyMessage(String msg) {
			super(msg);
		}
	}
	public static final class MCheckNotifyFIMessage extends MMsgFIMessage {
		MCheckNotifyFIMessage(String msg, MFieldIdent fi) {
			super(msg, fi);
		}
	}
	/**
	 * Its presence in a reply makes checkHighlevelLock throw, and its text becomes the lock-lost
	 * exception's user name.
	 */
	public static final class MHighlevelLockMessage extends MMsgMessage {
		MHighlevelLockMessage(String msg) {
			super(msg);
		}
	}

	/**
	 * Base for messages naming a file on the server; subclasses add the client-side name.
	 */
	public static abstract class MFileNameMessage extends MMessage {

		MFileNameMessage(String serverFileName) {
			this.serverFileName = serverFileName;
		}

		private final String serverFileName;

		public String getServerFileName() {
			return serverFileName;
		}
	}

	/**
	 * Keeps its own client file name rather than extending MClientFileNameMessage, so code testing
	 * for that type will not match it.
	 */
	public static final class MPrintGeneratedMessage extends MFileNameMessage {

		MPrintGeneratedMessage(String serverFileName, String clientFileName) {
			super(serverFileName);
			this.clientFileName = clientFileName;
		}

		private final String clientFileName;

		public String getClientFileName() {
			return clientFileName;
		}
	}

	public static abstract class MClientFileNameMessage extends MFileNameMessage {

		MClientFileNameMessage(String serverFileName, String clientFileName) {
			super(serverFileName);
			this.clientFileName = clientFileName;
		}

		private final String clientFileName;

		public String getClientFileName() {
			return clientFileName;
		}
	}

	public static final class MFileGeneratedMessage extends MClientFileNameMessage {


		/**
		 * The wire value is an int: any nonzero value means text. Example: 1 or -1 give true, 0
		 * gives false.
		 */
		MFileGeneratedMessage(String serverFileName, String clientFileName, int isText) {
			super(serverFileName, clientFileName);
			this.isText = isText != 0;
		}

		private final boolean isText;

		public boolean isText() {
			return isText;
		}
	}

	public static final class MDocumentGeneratedMessage extends MClientFileNameMessage {


		MDocumentGeneratedMessage(String serverFileName, String clientFileName, String contentType) {
			super(serverFileName, clientFileName);
			this.contentType = contentType;
		}

		private final String contentType;

		public String getContentType() {
			return contentType;
		}
	}

	public static final class MNotificationsChangedMessage extends MMessage {
		MNotificationsChangedMessage() {}
	}

	/**
	 * Thin wrapper over the message list; the list is stored as given and read by index.
	 */
	static class NotificationMessages {

		NotificationMessages(List<MMessage> messages) {
			this.messages = messages;
		}

		private final List<MMessage> messages;

		public int getMessageCount() {
			return messages.size();
		}
		public MMessage getMMessage(int i) {
			return messages.get(i);
		}
	}

	/**
	 * Non-error reply for a cancelled script; the cancellation exception carries the notification
	 * messages.
	 */
	public static class MCanceledReply extends MDDFromServer {

		MCanceledReply(MScriptCanceledException ex) {
			this.ex = ex;
		}

		private final MScriptCanceledException ex;

		MScriptCanceledException getException() {
			return ex;
		}
	}

	/**
	 * Error outcome; messages for it are stored inside the wrapped exception rather than in a
	 * reply field.
	 */
	public static final class MErrorReply extends MDDFromServer {

		MReplyException getErrorException() {
			return errorException;
		}

		public MErrorReply(MReplyException errorException) {
			this.errorException = errorException;
		}

		private final MReplyException errorException;

		/**
		 * Forwards to the exception, so the messages travel with it when it is rethrown.
		 */
		void setMessages(NotificationMessages nms) {
			errorException.setMessages(nms);
		}
	}

	/*
	 * Reply Exception
	 */

	//there is basically two types of exception, general exceptions (which may occur
	//during any operation) and exceptions which is returned to indicate a notification should be shown. 

	public static abstract class MReplyException extends NestableException implements MMessageList {

		/**
		 * Script and lock exceptions pass their own class name as a literal string here.
		 */
		MReplyException(String className) {
			this.className = className;
		}

		/**
		 * Wrapping constructor: the recorded name is the runtime class of the wrapped throwable,
		 * for example java.io.IOException.
		 */
		MReplyException(Throwable t) {
			super(t);
			className = t.getClass().getName();
		}
		private final String className;

		String getClassName() {
			return className;
		}

		/**
		 * Null until setMessages runs; getMessageCount treats null as zero messages.
		 */
		private NotificationMessages nms;

		@Override
		public int getMessageCount() {
			return nms == null ? 0 : nms.getMessageCount();
		}
		/**
		 * Has no null check, so callers should use getMessageCount first, which reports 0 when no
		 * messages were set.
		 */
		@Override
		public MMessage getMMessage(int i) {
			return nms.getMMessage(i);
		}

		void setMessages(NotificationMessages nms) {
			this.nms = nms;
		}
	}

	/**
	 * Wraps any other exception; its class name comes from the wrapped exception.
	 */
	public static class MGeneralException extends MReplyException {
		MGeneralException(Exception e) { super(e); }
	}

	public static abstract class MScriptException extends MReplyException {

		MScriptException(String className) {
			super(className);
		}
	}

	/**
	 * Script errors add a message text; the FI variant below also names the offending field.
	 */
	public static abstract class MScriptErrorException extends MScriptException {


		MScriptErrorException(String className, String msg) {
			super(className);
			this.msg = msg;
		}

		private final String msg;

		public String getMsg() {
			return msg;
		}
	}

	public static abstract class MScriptFIErrorException extends MScriptErrorException {

		MScriptFIErrorException(String className, String msg, MFieldIdent fi) {
			super(className, msg);
			this.fi = fi;
		}

		private final MFieldIdent fi;

		public MFieldIdent getFieldIdent() {
			return fi;
		}
	}

	public final static class MCheckFatalErrorException extends MScriptErrorException {
		MCheckFatalErrorException(String msg) {
			super("MCheckFatalErrorException", msg);
		}
	}
	public final static class MCheckErrorException extends MScriptErrorException {
		public MCheckErrorException(String msg) {
			super("MCheckErrorException", msg);
		}
	}
	public final static class MCheckErrorFIException extends MScriptFIErrorException {
		public MCheckErrorFIException(String msg, MFieldIdent fi) {
			super("MCheckErrorFIException", msg, fi);
		}
	}
	public final static class MApplicationErrorException extends MScriptErrorException {
		MApplicationErrorException(String msg) {
			super("MApplicationErrorException", msg);
		}
	}
	public final static class MToolsErrorException extends MScriptErrorException {
		MToolsErrorException(String msg) {
			super("MToolsErrorException", msg);
		}
	}
	public final static class MSynchronizeErrorException extends MScriptErrorException {
		public MSynchronizeErrorException(String msg) {
			super("MSynchronizeErrorException", msg);
		}
	}

	public final static class MNavigationFailedErrorException extends MReplyException {
		MNavigationFailedErrorException() {
			super("MNavigationFailedErrorException");
		}
	}
	public final static class MRecordNotFoundErrorException extends MReplyException {
		MRecordNotFoundErrorException() {
			super("MRecordNotFoundErrorException");
		}
	}
	public final static class MKeyExistsErrorException extends MReplyException {
		MKeyExistsErrorException() {
			super("MKeyExistsErrorException");
		}
	}

	/**
	 * Base of the three lock-lost cases: unexpected, data changed and in use.
	 */
	public static abstract class MLockLostErrorException extends MReplyException {
		MLockLostErrorException(String className) {
			super(className);
		}
	}

	public final static class MUnexpectedLockLostErrorException extends MLockLostErrorException {
		MUnexpectedLockLostErrorException() {
			super("MUnexpectedLockLostErrorException");
		}
	}

	/**
	 * Reuses the reply's notification messages so they can be shown with the error.
	 */
	public final static class MDataChangedLockLostErrorException extends MLockLostErrorException {
		MDataChangedLockLostErrorException(MReply reply) {
			super("MDataChangedLockLostErrorException");
			setMessages(reply.getNotificationMessages());
		}
	}

	/**
	 * Built only from a reply whose messages contain an MHighlevelLockMessage, which
	 * checkHighlevelLock guarantees.
	 */
	public final static class MInUseLockLostErrorException extends MLockLostErrorException {
		MInUseLockLostErrorException(MReply reply) {
			super("MInUseLockLostErrorException");

			// If several lock messages occur, the last one's text wins.
			String user = null;

			final List<MMessage> messages = new ArrayList<MMessage>();
			final NotificationMessages nms = reply.getNotificationMessages();

			// Splits the messages: lock messages give the user name and every other message is
			// kept for display.
			for (int i = 0, i_max = nms.getMessageCount(); i < i_max; ++i) {
				final MMessage m = nms.getMMessage(i);
				if (m instanceof MHighlevelLockMessage) user = ((MHighlevelLockMessage)m).getMsg();
				else messages.add(m);
			}

			// Stores the filtered list, so the lock message itself is not shown again as a
			// notification.
			setMessages(new NotificationMessages(messages));

			// Fails at runtime if no lock message was found, which would leave the user name null.
			MDebugUtils.rt_assert(user != null, "username != null");

			username = user;
		}

		private final String username;

		public String getUsername() {
			return username;
		}
	}

	/**
	 * Holds its messages in its own final field; these overrides read that field, not the one
	 * setMessages stores in MReplyException.
	 */
	public final static class MScriptCanceledException extends MScriptException implements MMessageList {

		MScriptCanceledException(NotificationMessages nms) {
			super("MScriptCanceledException");
			this.nms = nms;
		}

		private final NotificationMessages nms;

		/**
		 * Unlike the base class, this does not check for null, so the constructor argument must
		 * not be null.
		 */
		@Override
		public int getMessageCount() {
			return nms.getMessageCount();
		}
		@Override
		public MMessage getMMessage(int i) {
			return nms.getMMessage(i);
		}
	}

	/**
	 * The base answer is false and no class shown here overrides it.
	 */
	public boolean isCallBackToClient() {
		return false;
	}

	public String getServerId() {
		return null;
	}

	/**
	 * Lets the client decide whether cached data from one request is stale after another request:
	 * isChangedBy compares reads with writes, and the version getters expose identity tokens.
	 */
	public static interface MDependencyInformation {
		public boolean isChangedBy(MDependencyInformation di);

		public Object getVersion();

		public Object getDialogVersion();
	}

	public static interface MDependencyInformationList {
		public MDependencyInformation getDependencyInformation();
	}

	public static class MCEmptyDependencyInformation implements MDependencyInformation {

		@Override
		public boolean isChangedBy(MDependencyInformation di) {
			assert di != null : "'dependencyInformation' must be != null";
			return false;
		}

		@Override
		public Object getVersion() {
			return null;
		}

		@Override
		public Object getDialogVersion() {
			return null;
		}
	}

	/**
	 * Tracks the object names a request read and changed. The two static fields are version tokens
	 * shared by all instances, and a new token is made whenever a request changes the matching
	 * data.
	 */
	public static class MCNonEmptyDependencyInformation implements MDependencyInformation {

		/**
		 * Identity token for the current database state; only identity matters, so a fresh Object
		 * marks a new version.
		 */
		private static Object currentDatabaseVersion = new Object();

		/**
		 * Latest token per dialog prefix, replaced whenever a request changes that dialog; shared
		 * by all instances.
		 */
		private static Map<String, Object> currentDialogVersions = new HashMap<String, Object>();

		private Set<String> objectsRead = new HashSet<String>();
		private Set<String> objectsChanged = new HashSet<String>();

		/**
		 * Set once by addDatabaseVersion and returned by getVersion; null until then.
		 */
		private Object databaseVersionForObjectsReadAndChanged = null;

		/**
		 * Names are matched by prefix. Example: prefix "RELATION." matches "RELATION.orders" but
		 * not "DIALOG.orders".
		 */
		private static boolean isChange(String objectChangePrefix, String objectChange) {
			assert objectChangePrefix != null : "'objectChangePrefix' must be != null";
			assert objectChange != null : "'objectChange' must be != null";

			return objectChange.startsWith(objectChangePrefix);
		}
		private static boolean isChanged(String objectChangePrefix, Set<String> objectsChanged) {
			assert objectsChanged != null : "'objectsChanged' must be != null";

			final Iterator<String> i = objectsChanged.iterator();
			while (i.hasNext()) {
				if (isChange(objectChangePrefix, i.next())) return true;
			}

			return false;
		}
		private static final String DIALOG_CHANGE_PREFIX = "DIALOG.";
		/**
		 * Any changed name under the "RELATION." prefix counts as a database change.
		 */
		private static boolean isDatabaseChanged(Set<String> objectsChanged) {
			assert objectsChanged != null : "'objectsChanged' must be != null";
			return isChanged("RELATION.", objectsChanged);
		}
		private static boolean isDialogChanged(Set<String> objectsChanged) {
			assert objectsChanged != null : "'objectsChanged' must be != null";

			return isChanged(DIALOG_CHANGE_PREFIX, objectsChanged);
		}
		/**
		 * Takes the first dialog entry in HashSet iteration order and cuts it at the dot after the
		 * prefix. Example: "DIALOG.orders.row" gives "DIALOG.orders".
		 */
		private static String getDialogChangePrefix(Set<String> objectsChanged) {
			assert objectsChanged != null : "'objectsChanged' must be != null";
			assert isDialogChanged(objectsChanged) : "'objectsChanged' contains no dialog changes";

			final Iterator<String> i = objectsChanged.iterator();
			while (i.hasNext()) {
				final String s = i.next();

				if (s.startsWith(DIALOG_CHANGE_PREFIX)) {
					try {
						// indexOf returns -1 when no further dot exists, and substring then
						// throws; the catch below handles that case.
						return s.substring(0, s.indexOf('.', DIALOG_CHANGE_PREFIX.length()));
					} catch (IndexOutOfBoundsException ioobe) {
						// Example: "DIALOG.orders" has no second dot, so the whole string is used
						// as the prefix.
						return s;
					}
				}
			}

			// Unreachable when the precondition holds; returns null only when assertions are
			// disabled.
			assert false : "internal consistency error, 'objectsChanged' did not after all contain a dialog change";
			return null;
		}

		public void addObjectRead(String objectRead) {
			assert objectRead != null : "'objectRead' must be != null";
			objectsRead.add(objectRead);
		}
		public void addObjectsRead(MStringList objectsRead) {
			assert objectsRead != null : "'objectsRead' must be != null";
			for (int n = objectsRead.size(), i = 0; i < n; ++i) {
				addObjectRead(objectsRead.get(i));
			}
		}

		public void addObjectChanged(String objectChanged) {
			assert objectChanged != null : "'objectChanged' must be != null";
			objectsChanged.add(objectChanged);
		}
		public void addObjectsChanged(MStringList objectsChanged) {
			assert objectsChanged != null : "'objectsChanged' must be != null";
			for (int n = objectsChanged.size(), i = 0; i < n; ++i) {
				addObjectChanged(objectsChanged.get(i));
			}
		}

		/**
		 * Call once per instance, after the changed objects are added: a database change creates a
		 * new shared token first, so this request records the new version.
		 */
		public void addDatabaseVersion() {
			assert databaseVersionForObjectsReadAndChanged == null : "internal inconsistency error, 'databaseVersionForObjectsReadAndChanged' expected to be == null";

			if (!objectsChanged.isEmpty()) {
				if (isDatabaseChanged(objectsChanged)) {
					// Replacing the static token makes every other instance's recorded version
					// differ from the current one. Example: A records V1, B changes "RELATION.x"
					// and records V2, so A.getVersion() is V1 while the current token is V2.
					currentDatabaseVersion = new Object();
					databaseVersionForObjectsReadAndChanged = currentDatabaseVersion;
				} else {
					databaseVersionForObjectsReadAndChanged = currentDatabaseVersion;
				}
			} else {
				databaseVersionForObjectsReadAndChanged = currentDatabaseVersion;
			}
		}

		/**
		 * Unlike addDatabaseVersion it records nothing locally; it only replaces the shared token
		 * for the changed dialog's prefix.
		 */
		public void addDialogVersion() {
			if (!objectsChanged.isEmpty()) {
				if (isDialogChanged(objectsChanged)) {
					// Example: a change to "DIALOG.orders.row" stores a new token under
					// "DIALOG.orders".
					currentDialogVersions.put(getDialogChangePrefix(objectsChanged), new Object());
				}
			}
		}

		/**
		 * True when this request read an object the other request changed; names must match
		 * exactly, not by prefix.
		 */
		@Override
		public boolean isChangedBy(MDependencyInformation di) {
			assert di != null : "'dependencyInformation' must be != null";

			// Comparing an instance with itself always yields false. For another non-empty
			// instance, removeAll on a copy of the read set is true only if the two sets overlap.
			// Example: reads {"RELATION.a","RELATION.b"} and changes {"RELATION.b"} give true; any
			// other implementation throws IllegalArgumentException.
			if (di != this) {
				if (di instanceof MCEmptyDependencyInformation) {
					return false;
				} else if (di instanceof MCNonEmptyDependencyInformation) {
					// changed if any object read here was changed by the other
					return new HashSet<String>(objectsRead).removeAll(((MCNonEmptyDependencyInformation)di).objectsChanged);
				} else throw new IllegalArgumentException("Unexpected implementation of 'MDependencyInformation' interface"); 
			} else return false;
		}

		@Override
		public Object getVersion() {
			return databaseVersionForObjectsReadAndChanged;
		}

		/**
		 * Returns the current shared token for this request's changed dialog, not a snapshot, so
		 * it moves whenever any later request changes the same dialog.
		 */
		@Override
		public Object getDialogVersion() {
			if (objectsChanged.isEmpty()) return null;
			else {
				// Returns null when addDialogVersion never stored a token for the prefix.
				if (isDialogChanged(objectsChanged)) return currentDialogVersions.get(getDialogChangePrefix(objectsChanged));
				else return null;
			}
		}
	}
}
