/*
 * Holds browser-like navigation state for a report view. A drill-down stack holds the breadcrumb
 * path of history items, and back and forward stacks hold entries that each pair an item with a
 * snapshot of that path. performRunAction records each run: it changes the path according to the
 * run kind, pushes a snapshot onto the back stack and clears the forward stack. back and forward
 * move entries between the two stacks, restore the path from the snapshot and rerun the item. The
 * currentItemChanged flag means the view has moved away from the top back entry, so that back and
 * forward first save the current item from CurrentItem. Setters notify MNavigationListener
 * registrants.
 */
package com.zalralix.client.report;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MDateDataValue;
import com.zalralix.api.dialogdata.datavalue.MProperDateDataValue;
import com.zalralix.api.dialogdata.datavalue.MProperTimeDataValue;
import com.zalralix.api.dialogdata.datavalue.MTimeDataValue;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.widgets.MJLabel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.EventListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeSelectionEvent;

public class MNavigationModel implements EventListener {
	private static final boolean debug = false;
	/**
	 * Run-kind codes for performRunAction. DRILLUP and NAVIGATE are private because drillUpTo and
	 * BackForwardHistoryItem.run pass them internally.
	 */
	public static final int DRILLDOWN = 0;
	public static final int DRILLAROUND = 1;
	public static final int RUNNEWREPORT = 2;
	private static final int DRILLUP = 3;
	private static final int NAVIGATE = 4;

	protected final EventListenerList listenerList = new EventListenerList();
	private MDateDataValue dataCreatedDate = MDateDataValue.EMPTY;
	private MTimeDataValue dataCreatedTime = MTimeDataValue.EMPTY;

	/**
	 * One back or forward entry. The constructor copies the given path, so later changes to the
	 * live drill-down stack leave the entry unchanged.
	 */
	private static class BackForwardHistoryItem {
		private MHistoryItem historyItem;
		private ArrayList<MHistoryItem> drillDownStack;

		public BackForwardHistoryItem(MHistoryItem historyItem, ArrayList<MHistoryItem> drillDownStack) {
			super();
			this.historyItem = historyItem;
			this.drillDownStack = new ArrayList<MHistoryItem>(drillDownStack);
		}

		public ArrayList<MHistoryItem> getDrillDownStack() {
			return drillDownStack;
		}

		public void run() {
			// Replays the item with NAVIGATE, which performRunAction handles by refreshing the
			// actions without changing any stack.
			historyItem.run(NAVIGATE);
		}

		public void printDebug() {
			historyItem.printDebug();
		}
	}

	/**
	 * Not final because back and forward replace it with a copy of a stored snapshot.
	 */
	private ArrayList<MHistoryItem> drillDownStack = new ArrayList<MHistoryItem>();
	private final ArrayList<BackForwardHistoryItem> backStack = new ArrayList<BackForwardHistoryItem>();
	private final ArrayList<BackForwardHistoryItem> forwardStack = new ArrayList<BackForwardHistoryItem>();
	private final Action forwardAction, backAction, previousPageAction, nextPageAction;
	private final MCReportComponentModel.GotoPageAction gotoPageAction;
	private final MText mtext;

	private boolean showDrillDownSelector = true;

	private int currentPage = 1;
	private int numberOfPages = 0;
	private boolean printUptoDate = true;
	/**
	 * True when the displayed item is no longer the top back entry. back and forward then save the
	 * displayed item before moving.
	 */
	private boolean currentItemChanged = false;
	private final CurrentItem currentItem;

	public MNavigationModel(MText mtext, Action previousPageAction, Action nextPageAction, MCReportComponentModel.GotoPageAction gotoPageAction,
			CurrentItem currentItem) {

		this.previousPageAction = previousPageAction;
		this.nextPageAction = nextPageAction;
		this.gotoPageAction = gotoPageAction;

		this.mtext = mtext;
		this.currentItem = currentItem;
		// Registered under EventListener.class, while fireContentsChanged notifies only entries
		// keyed by MNavigationListener.class, so this listener is never called.
		listenerList.add(EventListener.class, new EventListener() {
			public void valueChanged(TreeSelectionEvent evt) {}
		});

		backAction = new AbstractAction(mtext.Back(), MJClientGUIUtils.getIcon("BackIcon")) {
			@Override
			public void actionPerformed(ActionEvent evt) {
				back();
			}
		};
		// Both actions start disabled, and updateBackForwardActions enables them once the stacks
		// allow it.
		backAction.setEnabled(false);

		forwardAction = new AbstractAction(mtext.Forward(), MJClientGUIUtils.getIcon("ForwardIcon")) {
			@Override
			public void actionPerformed(ActionEvent evt) {
				forward();
			}
		};
		forwardAction.setEnabled(false);
	}

	void reset() {
		dataCreatedDate = MDateDataValue.EMPTY;
		dataCreatedTime = MTimeDataValue.EMPTY;
		drillDownStack.clear();
		backStack.clear();
		forwardStack.clear();
		currentItemChanged = false;
	}

	public Action getForwardAction() {
		return forwardAction;
	}

	public Action getBackAction() {
		return backAction;
	}

	public void addDataListener(MNavigationListener dataListener) {
		listenerList.add(MNavigationListener.class, dataListener);
	}

	public String getDataCreated() {
		if (dataCreatedDate.isEmpty()) {
			return mtext.NoDataCreation();
		} else {
			// Gives the date followed by the time in parentheses, for example the date text then "
			// (" plus the time text plus ")".
			return dataCreatedDate.toString() + " (" + dataCreatedTime.toString() + ")";
		}
	}

	public void setDataCreatedDate(String dataCreatedDate) {
		if (dataCreatedDate == null) {
			this.dataCreatedDate = MDateDataValue.EMPTY;
		} else {
			try {
				// Input that fails to parse falls back to EMPTY, so getDataCreated shows the
				// no-data text instead of failing.
				this.dataCreatedDate = MProperDateDataValue.parseAppCallString(dataCreatedDate, mtext);
			} catch (MDataValueFormatException e) {
				this.dataCreatedDate = MDateDataValue.EMPTY;
			}
		}
		fireContentsChanged();
	}

	public void setDataCreatedTime(String dataCreatedTime) {
		if (dataCreatedTime == null) {
			this.dataCreatedTime = MTimeDataValue.EMPTY;
		} else {
			try {
				this.dataCreatedTime = MProperTimeDataValue.parseAppCallString(dataCreatedTime, mtext);
			} catch (MDataValueFormatException e) {
				this.dataCreatedTime = MTimeDataValue.EMPTY;
			}
		}
		fireContentsChanged();
	}

	/**
	 * Writes black matching text or red non-matching text into the given label instead of
	 * returning a value.
	 */
	public void getPrintStatus(MJLabel status) {
		if (printUptoDate) {
			status.setForeground(Color.BLACK);
			status.setText(getMtext().OutputMatchesCriteria());
		} else {
			status.setForeground(Color.RED);
			status.setText(getMtext().OutputDoesNotMatchCriteria());
		}
	}

	public boolean getShowDrillDownSelector() {
		return showDrillDownSelector;
	}

	public void setShowDrillDownSelector(boolean showDrillDownSelector) {
		this.showDrillDownSelector = showDrillDownSelector;
	}

	/*
	 * Stack operations
	 */
	public void performRunAction(MHistoryItem historyItem, int drillDownAction) {
		printDebugInfo("performRunAction");
		switch (drillDownAction) {
			case DRILLDOWN:
				// nothing
				break;

			case DRILLAROUND:
				// pop stack
				drillDownStack.remove(drillDownStack.size() - 1);
				break;

			case RUNNEWREPORT:
				// clear stack
				drillDownStack.clear();
				break;

			case DRILLUP:
				// handled elsewhere
				break;

			case NAVIGATE:
				updateBackForwardActions();
				fireContentsChanged();
				// NAVIGATE returns early so that the back and forward stacks stay as back and
				// forward left them.
				return;

			default:
				throw new MInternalError("MReportInfoModel.performRunAction: Unknown 'Run' action");

		}

		// A new report run with no pending change replaces the last back entry instead of adding
		// to the history. For example, back [A, B] becomes [A, N].
		if (drillDownAction == MNavigationModel.RUNNEWREPORT && !currentItemChanged) {
			int backSize = backStack.size();
			if (backSize >= 1) {
				backStack.remove(backSize - 1);
			}
		}
		drillDownStack.add(historyItem);

		// The snapshot is taken after the add, so it includes the new item as its last path entry.
		BackForwardHistoryItem backForwardHistoryItem = new BackForwardHistoryItem(historyItem, (ArrayList<MHistoryItem>) drillDownStack.clone());
		backStack.add(backForwardHistoryItem);
		// Any new run makes the forward history invalid, as in a web browser.
		forwardStack.clear();
		currentItemChanged = false;
		updateBackForwardActions();
		fireContentsChanged();
	}

	private void printDebugInfo(String textDebug) {}

	public void updateBackForwardActions() {
		printDebugInfo("updateBackForwardActions");
		int backSize = backStack.size();
		int forwardSize = forwardStack.size();
		// With a single entry and no change, that entry is what is being shown, so there is
		// nothing to go back to. Once currentItemChanged is set, back can return to that entry.
		if (backSize == 0 || (backSize == 1 && !currentItemChanged)) {
			backAction.setEnabled(false);
		} else {
			backAction.setEnabled(true);
		}
		if (forwardSize == 0) {
			forwardAction.setEnabled(false);
		} else {
			forwardAction.setEnabled(true);
		}
	}

	private void disableBackForwardActions() {
		backAction.setEnabled(false);
		forwardAction.setEnabled(false);
	}

	public int getDrillDownStackLength() {
		return drillDownStack.size();
	}

	public String getDrillDownStackTitleAt(int item) {
		return drillDownStack.get(item).getTitle();
	}

	MText getMtext() {
		return mtext;
	}

	public void drillUpTo(int item) {
		printDebugInfo("drillUpTo");
		int stackLength = drillDownStack.size();
		// The chosen item must lie strictly below the top. For example, with [A, B, C], item 1
		// leaves [A] and reruns B with DRILLUP, while item 2 is ignored.
		if (0 <= item && item < stackLength - 1) {
			MHistoryItem historyItem = drillDownStack.get(item);
			drillDownStack.subList(item, stackLength).clear();
			historyItem.run(DRILLUP);
		}
		updateBackForwardActions();
	}

	private void back() {
		printDebugInfo("back");

		// The actions stay disabled while the item reruns and are re-enabled only by the update at
		// the end.
		disableBackForwardActions();

		int backSize = backStack.size();

		if (currentItemChanged || backSize > 1) {

			BackForwardHistoryItem forwardHistoryItem = null;
			BackForwardHistoryItem backForwardHistoryItem = null;

			// If the view changed, the displayed item is pushed forward and the top back entry is
			// rerun without popping it. Otherwise the top entry moves to forward and the one below
			// it is rerun. For example, back [A, B] becomes back [A], forward [B], and A runs.
			if (currentItemChanged) {
				backForwardHistoryItem = backStack.get(backSize - 1);
				final MDrillSpec currentItem = this.currentItem.get();
				forwardHistoryItem = new BackForwardHistoryItem(currentItem, (ArrayList<MHistoryItem>) drillDownStack.clone());
				forwardStack.add(forwardHistoryItem);
			} else if (backSize > 1) {
				forwardHistoryItem = backStack.get(backSize - 1);
				backForwardHistoryItem = backStack.get(backSize - 2);
				forwardStack.add(forwardHistoryItem);
				backStack.remove(backSize - 1);
			}

			// A fresh copy keeps later drill-down changes from altering the stored snapshot.
			drillDownStack = new ArrayList<MHistoryItem>(backForwardHistoryItem.getDrillDownStack());
			currentItemChanged = false;
			backForwardHistoryItem.run();

		}
		updateBackForwardActions();

	}

	private void forward() {
		printDebugInfo("forward");
		disableBackForwardActions();
		BackForwardHistoryItem backForwardHistoryItem = null;
		BackForwardHistoryItem forwardHistoryItem = null;
		int forwardSize = forwardStack.size();

		if (forwardSize > 0) {
			forwardHistoryItem = forwardStack.get(forwardSize - 1);
			// Saves a changed view onto the back stack first, so that back can return to it. Then
			// the top forward entry moves onto back and is rerun.
			if (currentItemChanged) {
				MDrillSpec currentItem = this.currentItem.get();
				backForwardHistoryItem = new BackForwardHistoryItem(currentItem, (ArrayList<MHistoryItem>) drillDownStack.clone());
				backStack.add(backForwardHistoryItem);
			}
			backStack.add(forwardHistoryItem);
			forwardStack.remove(forwardSize - 1);
			drillDownStack = new ArrayList<MHistoryItem>(forwardHistoryItem.getDrillDownStack());
			currentItemChanged = false;
			forwardHistoryItem.run();
		}
		updateBackForwardActions();
	}

	protected void fireContentsChanged() {

		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();

		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == MNavigationListener.class) {
				((MNavigationListener) listeners[i + 1]).contentsChanged();
			}
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getNumberOfPages() {
		return numberOfPages;
	}

	public Action getPreviousPageAction() {
		return previousPageAction;
	}

	public MCReportComponentModel.GotoPageAction getGotoPageAction() {
		return gotoPageAction;
	}

	public Action getNextPageAction() {
		return nextPageAction;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		fireContentsChanged();
	}

	public void setNumberOfPages(int numberOfPages) {
		this.numberOfPages = numberOfPages;
		// Clamps the current page to the new count. For example, 5 with 3 pages becomes 3, and a
		// count of 0 gives page 0.
		if (currentPage > numberOfPages) {
			currentPage = numberOfPages;
		}
		fireContentsChanged();
	}

	public void setPrintUptoDate(boolean printUptoDate) {
		this.printUptoDate = printUptoDate;
		fireContentsChanged();
	}

	public void setCurrentItemChanged(boolean currentItemChanged) {
		this.currentItemChanged = currentItemChanged;
		// Only a change to true refreshes the actions; clearing the flag leaves them as they are
		// until the next update.
		if (currentItemChanged) {
			updateBackForwardActions();
		}
	}

	public boolean isInitialState() {
		// Ignores the drill-down stack and checks only that no back or forward history exists.
		return backStack.size() == 0 && forwardStack.size() == 0;

	}

	/**
	 * Supplies the displayed item that back and forward save when currentItemChanged is set.
	 */
	public interface CurrentItem {
		public MDrillSpec get();
	}

}
