/*
 * Keeps the client's notifications from a web service, polls for them on a background thread, and
 * groups them into digests shown as menu items or tree nodes. NotificationThread fetches once
 * after an initial delay and then at a fixed interval, and hands each result to the event dispatch
 * thread. There setNotifications compares it with the previous array, records which entries are
 * new, drops the cached digest and fires events to registered NotificationListeners.
 * getNotificationDigest rebuilds the digest, grouped by notification name, and keeps it until the
 * next change. The model must be built once through create before instance returns it.
 */
package com.zalralix.client.notification;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.axis.MWebServiceCallReceiver;
import com.zalralix.api.env.MDialogList;
import com.zalralix.api.notification.MNotificationWebService;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MListenerSupport;
import com.zalralix.widgets.MEventObject;
import com.zalralix.widgets.MJMenu;
import com.zalralix.ws.mswsn.GetNotificationsResponse;
import com.zalralix.ws.mswsn.Notification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public final class MCNotificationModel {
	/**
	 * Tree leaf for one notification plus how many same-named notifications it stands for; the
	 * digest-item constructor copies that count, the other leaves it at 1.
	 */
	public static class NotificationTreeNode extends DefaultMutableTreeNode implements NotificationTreeNodeMarker {
		private final Notification notification;
		private int notificationCount = 1;

		NotificationTreeNode(Notification notification) {
			this.notification = notification;
		}

		NotificationTreeNode(NotificationDigest.DigestItem item) {
			this.notification = item.getNotification();
			this.notificationCount = item.getNotificationCount();
		}

		@Override
		public String toString() {
			// A count of 3 gives "Name (3)", while a count of 1 gives just "Name".
			return notification.getName() + (getNotificationCount() > 1 ? " (" + getNotificationCount() + ")" : "");
		}

		public Notification getNotification() {
			return notification;
		}

		public int getNotificationCount() {
			return notificationCount;
		}

		public void setNotificationCount(int notificationCount) {
			this.notificationCount = notificationCount;
		}

		public String getReport() {
			return this.notification.getReportReference();
		}
	}

	// ********************************************************************
	// **************************** Variables *****************************
	// ********************************************************************

	private static MCNotificationModel model = null;
	private final NotificationThread notificationThread;
	private final MDialogAPICallback.Alert alertHandler;
	private final MText mtext;
	private final MDialogList dialogList;
	/**
	 * Null until the first setNotifications; after that it is never null, because a null input is
	 * stored as an empty array.
	 */
	private Notification[] notifications;
	/**
	 * Entries of the latest array whose instance key was not in the previous array and that pass
	 * doDisplayNotification; cleared and rebuilt on every setNotifications.
	 */
	private List<Notification> newNotifications = new ArrayList<Notification>();
	private final MListenerSupport listeners;
	private final Action refreshNotificationsAction;
	/**
	 * Stays false until the first changed or refreshed event; while false, getNotificationDigest
	 * returns only a placeholder "searching" item.
	 */
	private boolean initialRequestCompleted = false;

	// ********************************************************************
	// ****************************** Methods *****************************
	// ********************************************************************

	private MCNotificationModel(MNotificationWebService notificationWebService, MDialogAPICallback.Alert alertHandler, MText mtext, MDialogList dialogList,
		float initialUpdateFrequency, float updateFrequency) {

		this.alertHandler = alertHandler;
		this.mtext = mtext;
		this.dialogList = dialogList;
		// Created before the thread because the thread's callbacks fire events through it; every
		// registered listener must be a NotificationListener, since each event is cast and passed
		// to handleEvent.
		this.listeners = new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(Object listener, Object event) {
				((NotificationListener) listener).handleEvent((NotificationEvent) event);
			}
		});

		// One NotificationThread per model

		this.notificationThread = new NotificationThread(this, notificationWebService, initialUpdateFrequency, updateFrequency, alertHandler);

		// The refresh event is fired before the fetch starts, and this fetch passes ignoreErrors
		// false, so failures reach the alert handler, unlike the periodic polls.
		this.refreshNotificationsAction = new AbstractAction(mtext.RefreshNotifications(), MJClientGUIUtils.getIcon("refreshData")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				fireRefreshNotificationActionCalled();
				updateNotifications();
			}
		};
	}

	/**
	 * Stores the single model in a static field; a second call throws MInternalError whatever its
	 * arguments.
	 */
	public static MCNotificationModel create(MNotificationWebService notificationWebService, MDialogAPICallback.Alert alertHandler, MText mtext, MDialogList dialogList,
		float initialUpdateFrequency, float updateFrequency) {
		if (model == null) {
			model = new MCNotificationModel(notificationWebService, alertHandler, mtext, dialogList, initialUpdateFrequency, updateFrequency);
			return model;
		}
		else {
			throw new MInternalError("Notification model must only be instantiated once");
		}
	}

	/**
	 * Returns null until create has run.
	 */
	public static MCNotificationModel instance() {
		return model;
	}

	/**
	 * Identity is the instance key alone; n1's key must be non-null, while a null key in n2 simply
	 * gives false.
	 */
	private boolean compareNotifications(Notification n1, Notification n2) {
		return n1.getInstanceKey().equals(n2.getInstanceKey());
	}

	/**
	 * With a dialog reference, n2 must have the same reference, and each of name, category type
	 * and object instance key that is non-null in n1 must be equal in n2; null fields in n1 match
	 * anything. Without a dialog reference the result is false.
	 */
	private boolean matchNotifications(Notification n1, Notification n2) {
		final String dialogReference = n1.getDialogReference();
		if (dialogReference != null) {

			if (!dialogReference.equals(n2.getDialogReference())) {
				return false;
			}

			final String name = n1.getName();
			if (name != null && !name.equals(n2.getName())) {
				return false;
			}

			final String catType = n1.getNotificationCatType();
			if (catType != null && !catType.equals(n2.getNotificationCatType())) {
				return false;
			}

			final String objectInstanceKey = n1.getObjectInstanceKey();
			if (objectInstanceKey != null && !objectInstanceKey.equals(n2.getObjectInstanceKey())) {
				return false;
			}

			return true;
		}

		// No support for report notifications yet

		final String reportReference = n1.getReportReference();
		// Both outcomes of this branch return false, matched reference or not.
		if (reportReference != null) {

			if (!reportReference.equals(n2.getReportReference())) {
				return false;
			}

			return false;
		}

		return false;
	}

	/**
	 * Linear scan by instance key, so setNotifications costs new length times old length
	 * comparisons.
	 */
	private boolean findNotification(Notification notification, Notification notifications[]) {
		for (int notificationIndex = 0; notificationIndex < notifications.length; ++notificationIndex) {
			if (compareNotifications(notification, notifications[notificationIndex])) {
				return true;
			}
		}

		return false;
	}

	/**
	 * For example, old keys {a, b} and new keys {b, c} make c the only new entry, provided it is
	 * displayable. New entries are only worked out when both arrays exist, so the first result
	 * never marks anything as new.
	 */
	void setNotifications(Notification[] notifications) {
		final Notification[] oldNotifications = this.notifications;
		// Dropping the cached digest makes the next getNotificationDigest rebuild it from the new
		// array and new list.
		currentDigest = null;
		this.newNotifications.clear();

		if (oldNotifications != null && notifications != null) {
			for (int notificationIndex = 0; notificationIndex < notifications.length; ++notificationIndex) {
				final Notification notification = notifications[notificationIndex];
				if (!findNotification(notification, oldNotifications) && doDisplayNotification(notification)) {
					this.newNotifications.add(notification);
				}
			}
		}

		if (notifications != null) {
			this.notifications = notifications;
		}
		else {
			this.notifications = new Notification[0];
		}

		// This also sets initialRequestCompleted, so listeners reading the digest get real data
		// rather than the placeholder.
		fireNotificationsChanged();
	}

	/**
	 * Returns null only before the first setNotifications.
	 */
	public Notification[] getNotifications() {
		if (this.notifications != null) {
			return this.notifications;
		}
		else {
			return null;
		}
	}

	/**
	 * Before the first request the digest holds one placeholder item whose notification is null,
	 * so this reports false; an empty digest also reports false.
	 */
	public boolean hasNotifications() {
		final NotificationDigest notificationDigest = getNotificationDigest();
		if (notificationDigest.size() > 0) {
			if (notificationDigest.size() == 1) {
				if (notificationDigest.get(0).getNotification() == null) {
					return false;
				}
			}
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Copies into a fresh array so callers cannot change the list kept here.
	 */
	public Notification[] getNewNotifications() {
		final int newNotificationCount = this.newNotifications.size();
		final Notification[] result = new Notification[newNotificationCount];
		for (int i = 0; i < newNotificationCount; ++i) {
			result[i] = this.newNotifications.get(i);
		}

		return result;
	}

	public void updateNotifications() {
		this.notificationThread.updateNotifications(false);
	}

	/**
	 * The dialog reference must be non-null, since length() is called on it. An empty reference is
	 * rejected. Without a dialog list, any non-empty reference is accepted; with one, it must name
	 * a dialog or a parameter dialog.
	 */
	final boolean doDisplayNotification(Notification notification) {
		if (notification.getDialogReference().length() > 0) {
			if (this.dialogList != null) {
				String reference = notification.getDialogReference();
				return this.dialogList.isDialog(reference) || this.dialogList.isParameterDialog(reference);
			}
			else {
				return true;
			}
		}
		else {
			return false;
		}
	}

	public void setInitialRequestCompleted(boolean initialRequestCompleted) {
		this.initialRequestCompleted = initialRequestCompleted;
	}

	private void fireRefreshNotificationActionCalled() {
		listeners.fireChanged(new NotificationEvent(this, NotificationEvent.REFRESH_NOTIFICATION_ACTION_CALLED));
	}

	private void fireNotificationsChanged() {
		setInitialRequestCompleted(true);
		listeners.fireChanged(new NotificationEvent(this, NotificationEvent.NOTIFICATIONS_CHANGED));
	}

	/**
	 * Like fireNotificationsChanged, this marks the initial request as completed before notifying,
	 * and it is fired after every fetch, failed or not.
	 */
	private void fireNotificationsRefreshed() {
		setInitialRequestCompleted(true);
		listeners.fireChanged(new NotificationEvent(this, NotificationEvent.NOTIFICATIONS_REFRESHED));
	}

	public Action getRefreshNotificationsAction() {
		return this.refreshNotificationsAction;
	}

	NotificationThread getNotificationThread() {
		return this.notificationThread;
	}

	// ********************************************************************
	// ************************ Notification Digest ***********************
	// ********************************************************************

	private static class CNotificationDigest implements NotificationDigest {
		/**
		 * Lazily filled snapshot of the map's values; add resets it so the next read takes a new
		 * snapshot.
		 */
		private Object[] values;
		/**
		 * Keyed by item text, which is the notification name, so HashMap order, not arrival order,
		 * decides item indexes.
		 */
		private Map<String, DigestItem> map;

		/**
		 * Groups all notifications sharing one text; the first added one represents the group.
		 */
		public static class CDigestItem implements DigestItem {
			private String text;
			private List<Notification> notifications;
			private boolean hasNewNotifications;

			public CDigestItem(String text, Notification notification) {
				this.text = text;
				this.notifications = new ArrayList<Notification>();

				// A null notification is still added, so a placeholder item has a count of 1 and
				// its representative is null.
				addNotification(notification);
			}

			void addNotification(Notification notification) {
				this.notifications.add(notification);
			}

			// Interface DigestItem
			@Override
			public String getText() {
				return this.text;
			}

			@Override
			public String toString() {
				return getText() + " (" + getNotificationCount() + ")";
			}

			@Override
			public Notification getNotification() {
				// The list always holds the constructor's entry, so a placeholder returns null
				// here through that stored null element.
				if (getNotificationCount() > 0) {
					return this.notifications.get(0);
				}
				else {
					return null;
				}
			}

			public List<Notification> getNotifications() {
				return this.notifications;
			}

			@Override
			public int getNotificationCount() {
				return this.notifications.size();
			}

			@Override
			public boolean hasNewNotifications() {
				return this.hasNewNotifications;
			}

			public void setHasNewNotifications(boolean hasNewEvents) {
				this.hasNewNotifications = hasNewEvents;
			}
		}

		private Object[] getValues() {
			if (this.values == null) {
				this.values = this.map.values().toArray();
			}

			return this.values;
		}

		// Interface NotificationDigest

		public CNotificationDigest() {
			this.map = new HashMap<String, DigestItem>();
		}

		/**
		 * When the text exists already, only the incoming item's first notification is appended to
		 * the existing item, and the incoming item itself is discarded.
		 */
		private void add(DigestItem item) {
			String text = item.getText();
			if (this.map.containsKey(text)) {
				((CDigestItem) get(text)).addNotification(item.getNotification());
			}
			else {
				this.map.put(text, item);
			}

			// Invalidate
			this.values = null;
		}

		public void add(Notification notification) {
			add(new CDigestItem(notification.getName(), notification));
		}

		/**
		 * Builds a placeholder item that holds text but no notification.
		 */
		private void add(String text) {
			add(new CDigestItem(text, null));
		}

		private void remove(String text) {
			this.map.remove(text);
		}

		@Override
		public DigestItem[] getItems() {
			Object[] values = getValues();
			int size = values.length;
			DigestItem[] result = new DigestItem[size];
			for (int k = 0; k < size; ++k) {
				result[k] = (DigestItem) values[k];
			}

			return result;
		}

		@Override
		public DigestItem get(String text) {
			return this.map.get(text);
		}

		/**
		 * Looks up the group by the notification's name, then confirms through the list's
		 * equals-based contains that this very notification is in it.
		 */
		@Override
		public DigestItem get(Notification notification) {
			CDigestItem item = (CDigestItem) get(notification.getName());
			if (item != null && item.getNotifications().contains(notification)) {
				return item;
			}
			else {
				return null;
			}
		}

		@Override
		public DigestItem get(int index) {
			// The index follows the cached snapshot's order; an index outside 0 to size-1 throws.
			return (DigestItem) getValues()[index];
		}

		@Override
		public int size() {
			// Counts distinct texts, not notifications.
			return this.map.size();
		}
	}

	public static class HelpTreeNode extends DefaultMutableTreeNode implements NotificationTreeNodeMarker {
		public HelpTreeNode(String text) {
			super(text);
		}
	}

	public static class NotificationCategoryTreeNode extends DefaultMutableTreeNode implements NotificationTreeNodeMarker {
		public NotificationCategoryTreeNode(String notificationCatType) {
			super(notificationCatType);
		}
	}

	/**
	 * Pre-order search that checks the node itself and then each subtree, returning the first
	 * category node whose label equals the category.
	 */
	NotificationCategoryTreeNode getCategory(TreeNode node, String category) {
		if (node instanceof NotificationCategoryTreeNode) {
			NotificationCategoryTreeNode categoryNode = (NotificationCategoryTreeNode) node;
			if (categoryNode.toString().equals(category)) {
				return categoryNode;
			}
		}

		for (int i = 0; i < node.getChildCount(); ++i) {
			NotificationCategoryTreeNode categoryNode = getCategory(node.getChildAt(i), category);
			if (categoryNode != null) {
				return categoryNode;
			}
		}

		return null;
	}

	/**
	 * Matches on notification type only, not on name or key, and returns the first such leaf in
	 * pre-order.
	 */
	NotificationTreeNode getNotificationTreeNode(TreeNode node, Notification notification) {
		if (node instanceof NotificationTreeNode) {
			NotificationTreeNode notificationNode = (NotificationTreeNode) node;
			if (notificationNode.getNotification().getNotificationType().equals(notification.getNotificationType())) {
				return notificationNode;
			}
		}

		for (int i = 0; i < node.getChildCount(); ++i) {
			NotificationTreeNode notificationNode = getNotificationTreeNode(node.getChildAt(i), notification);
			if (notificationNode != null) {
				return notificationNode;
			}
		}

		return null;
	}

	/**
	 * Checks the menu's direct items only; Objects.equals lets two null names match.
	 */
	NotificationMenuItem getNotificationMenuItem(MJMenu menu, Notification notification) {
		for (int i = 0; i < menu.getItemCount(); ++i) {
			if (menu.getItem(i) instanceof NotificationMenuItem) {
				NotificationMenuItem item = (NotificationMenuItem) menu.getItem(i);
				if (Objects.equals(notification.getName(), item.getNotification().getName())) {
					return item;
				}
			}
		}

		return null;
	}

	// ********************************************************************
	// **************************** Menu Items ****************************
	// ********************************************************************

	public static class NotificationMenuItem extends MJGuiUtils.DisableToolTipMenuItem {
		private Notification notification;
		private int notificationCount;

		public NotificationMenuItem(Notification notification, ActionListener actionListener) {
			super(notification.getName());
			this.notification = notification;
			this.notificationCount = 1;

			addActionListener(actionListener);
		}

		/**
		 * A placeholder item keeps the digest text as its label; otherwise the label is rebuilt
		 * with the count, e.g. "Name (2)".
		 */
		public NotificationMenuItem(NotificationDigest.DigestItem digestItem, ActionListener actionListener) {
			super(digestItem.getText());
			this.notification = digestItem.getNotification();
			this.notificationCount = digestItem.getNotificationCount();

			if (this.notification != null) {
				setText(toString());
			}

			addActionListener(actionListener);
		}

		/**
		 * Relabels at once, so going from 1 to 2 changes "Name" to "Name (2)".
		 */
		public void increaseNotificationCount() {
			this.notificationCount += 1;
			setText(toString());
		}

		@Override
		public String toString() {
			if (this.notification != null) {
				return this.notification.getName() + (this.notificationCount > 1 ? " (" + this.notificationCount + ")" : "");
			}
			else {
				return getText();
			}
		}

		public Notification getNotification() {
			return this.notification;
		}
	}

	/**
	 * Builds a new, uncached digest from the displayable entries; a null array gives an empty
	 * digest.
	 */
	public NotificationDigest getNotificationDigest(Notification[] notifications) {
		CNotificationDigest digest = new CNotificationDigest();
		if (notifications != null) {
			for (int i = 0; i < notifications.length; ++i) {
				if (doDisplayNotification(notifications[i])) {
					digest.add(notifications[i]);
				}
			}
		}

		return digest;
	}

	/**
	 * Static and shared; cleared by setNotifications and rebuilt lazily by getNotificationDigest.
	 */
	private static NotificationDigest currentDigest;

	/**
	 * Three cases: before the first event, a new placeholder digest each call; after it, the
	 * cached digest if present; otherwise a rebuild that flags new entries.
	 */
	public NotificationDigest getNotificationDigest() {
		if (!this.initialRequestCompleted) {
			// Use fake digest until request is completed
			final CNotificationDigest digest = new CNotificationDigest();
			digest.add(this.mtext.SearchingForNotifications());
			return digest; // Do not assign currentDigest to this, since we want the next call to replace this
		}

		// Kept stable until notifications are updated
		if (currentDigest == null) {

			// Create digest and add 'hasNewNotifications' indications
			currentDigest = getNotificationDigest(getNotifications());
			// get(Notification) returns the whole named group, so one new member is enough to flag
			// the group as having new notifications.
			final Notification[] newNotifications = getNewNotifications();
			for (int i = 0, ii = newNotifications.length; i < ii; ++i) {
				CNotificationDigest.CDigestItem item = (CNotificationDigest.CDigestItem) currentDigest.get(newNotifications[i]);
				if (item != null) {
					item.setHasNewNotifications(true);
				}
			}
		}

		return currentDigest;
	}

	/**
	 * Adds one item per digest entry, in the digest's hash order.
	 */
	public void addNotificationMenuItems(MJMenu menu, ActionListener actionListener) {
		NotificationDigest digest = getNotificationDigest();
		for (int i = 0; i < digest.size(); ++i) {
			menu.add(new NotificationMenuItem(digest.get(i), actionListener));
		}
	}

	/**
	 * Category nodes are made on demand, and the search covers the whole tree under root, so a
	 * category node already present there is reused.
	 */
	public void addNotificationNodes(DefaultMutableTreeNode root) {
		NotificationDigest digest = getNotificationDigest();
		for (int i = 0; i < digest.size(); ++i) {
			NotificationDigest.DigestItem item = digest.get(i);
			Notification notification = item.getNotification();
			if (notification == null) { // This should only happen when no notification is shown in the node, only helptext is shown
				root.add(new HelpTreeNode(item.getText()));
			}
			else {
				String category = notification.getNotificationCatType();
				NotificationCategoryTreeNode categoryNode = getCategory(root, category);
				if (categoryNode == null) {
					categoryNode = new NotificationCategoryTreeNode(category);
					root.add(categoryNode);
				}
				categoryNode.add(new NotificationTreeNode(digest.get(i)));
			}
		}

		// Only an empty digest leads here; the searching placeholder has already become a help
		// node.
		if (root.getChildCount() == 0) {
			root.add(new HelpTreeNode(this.mtext.NoNotifications()));
		}
	}

	// ********************************************************************
	// ************************ Notification Thread ***********************
	// ********************************************************************

	public static class NotificationThread extends Thread {
		private final MCNotificationModel notificationModel;
		private final MNotificationWebService notificationWebService;
		/**
		 * Intervals are given in seconds and kept in milliseconds, e.g. 2.5 becomes 2500; the cast
		 * truncates, so 0.0004 becomes 0.
		 */
		private final long initialMillis;
		private final long millis;
		private final MDialogAPICallback.Alert alertHandler;
		private GetNotificationsResponse response;

		public NotificationThread(MCNotificationModel notificationModel, MNotificationWebService notificationWebService, float initialUpdateFrequency,
			float updateFrequency, MDialogAPICallback.Alert alertHandler) {
			this.notificationModel = notificationModel;
			this.notificationWebService = notificationWebService;
			this.initialMillis = (long) (1000 * initialUpdateFrequency);
			this.millis = (long) (1000 * updateFrequency);
			this.alertHandler = alertHandler;
			// Polling starts as soon as the model constructs this thread.
			start();
		}

		@Override
		public void run() {
			// A zero or negative initial delay skips the first wait; an interrupt only cuts a
			// sleep short, and the loop never exits.
			if (this.initialMillis > 0) {
				try {
					sleep(this.initialMillis);
				}
				catch (InterruptedException e) {
				}
			}
			while (true) {
				updateNotifications(true);

				try {
					sleep(this.millis);
				}
				catch (InterruptedException e) {
				}
			}
		}

		/**
		 * Does nothing without a service. The call is asynchronous, and each callback moves its
		 * model updates onto the event dispatch thread through invokeOnEDT.
		 */
		public void updateNotifications(final boolean ignoreErrors) {
			if (this.notificationWebService != null) {
				this.notificationWebService.getNotifications(new MWebServiceCallReceiver() {
					@Override
					public void handleException(String text, Exception e) {
						// The error is shown only for manual refreshes, and it is shown before the
						// hop to the event dispatch thread; the state is cleared either way.
						if (!ignoreErrors) {
							NotificationThread.this.alertHandler.showError(text);
						}
						MJEventUtil.invokeOnEDT(new Runnable() {
							@Override
							public void run() {
								// A failure counts as an empty result: the model is cleared only
								// if a response had been stored before.
								setNotifications(null);
								NotificationThread.this.notificationModel.fireNotificationsRefreshed();
							}
						});
					}

					@Override
					public void handleOutOfMemoryError(String text, OutOfMemoryError e) {
						if (!ignoreErrors) {
							NotificationThread.this.alertHandler.showError(text);
						}
						MJEventUtil.invokeOnEDT(new Runnable() {
							@Override
							public void run() {
								setNotifications(null);
								NotificationThread.this.notificationModel.fireNotificationsRefreshed();
							}
						});
					}

					@Override
					public void handleResult(final Object result) {
						MJEventUtil.invokeOnEDT(new Runnable() {
							@Override
							public void run() {
								// A null result leaves the stored response and the model
								// unchanged, but the refreshed event still fires.
								if (result != null) {
									setNotifications((GetNotificationsResponse) result);
								}
								NotificationThread.this.notificationModel.fireNotificationsRefreshed();
							}
						});
					}
				});
			}
		}

		/**
		 * The model changes only when the response differs by equals from the stored one, so
		 * identical polls neither fire NOTIFICATIONS_CHANGED nor reset the new entries; null after
		 * null does nothing, and the stored response is replaced every time.
		 */
		private void setNotifications(GetNotificationsResponse response) {
			if (response == null && this.response != null) {
				this.notificationModel.setNotifications(null);
			}
			else if (response != null && !response.equals(this.response)) {
				this.notificationModel.setNotifications(response.getNotifications());
			}

			this.response = response;
		}
	}

	// ********************************************************************
	// ****************************** Listener ****************************
	// ********************************************************************

	public static class NotificationEvent extends MEventObject {
		/**
		 * Type codes passed to MEventObject with each event.
		 */
		public static int REFRESH_NOTIFICATION_ACTION_CALLED = 0;
		public static int NOTIFICATIONS_CHANGED = 1;
		public static int NOTIFICATIONS_REFRESHED = 2;

		NotificationEvent(Object source, int type) {
			super(source, type);
		}
	}

	public interface NotificationListener {
		void handleEvent(NotificationEvent event);
	}

	/**
	 * Listeners receive events on whichever thread fires them; fetch results arrive on the event
	 * dispatch thread.
	 */
	public void addListener(NotificationListener listener) {
		this.listeners.addListener(listener);
	}

	public void removeListener(NotificationListener listener) {
		this.listeners.removeListener(listener);
	}
	// ********************************************************************
	// **************************** Interfaces ****************************
	// ********************************************************************

	public interface NotificationTreeNodeMarker {
	}

	/**
	 * Read-only view of notifications grouped by text, addressable by text, by notification or by
	 * index.
	 */
	public interface NotificationDigest {
		public interface DigestItem {
			public String getText();

			@Override
			public String toString();

			public Notification getNotification();

			public int getNotificationCount();

			public boolean hasNewNotifications();
		}

		public DigestItem[] getItems();

		public DigestItem get(String text);

		public DigestItem get(Notification notification);

		public DigestItem get(int index);

		public int size();
	}
}
