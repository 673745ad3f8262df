/*
 * Builds the Swing view for a card dialog on top of MJDBDialog by placing the card pane inside a
 * filter bar. The filter bar has strips for the filter summary, the waiting message, the read-only
 * lock, autopilot and create-new, and each is shown or hidden by listeners registered on the API
 * dialog, its search GUI and its actions. Each listener is called once right after registration,
 * so the bars match the current state before any event fires. The card-specific primary search
 * supplies a find action that opens or closes the find split pane, and the split-pane toggle
 * action moves focus between the search GUI and the card. On dispose, the global listeners are
 * removed if this dialog owns them.
 */
package com.zalralix.client;

import com.zalralix.api.MBasicAction;
import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MCardDialog;
import com.zalralix.api.MDBDialog;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MPrimaryKeySearchHandler;
import com.zalralix.api.MSearchHandler;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MDSFKDefFieldOrVariable;
import com.zalralix.client.dialog.toolbar.MJDialogDragPanel;
import com.zalralix.client.local.MText;
import com.zalralix.client.primarysearch.MJPrimarySearch;
import com.zalralix.client.primarysearch.MJPrimarySearchSplitPane;
import com.zalralix.client.search.MJSearch;
import com.zalralix.client.search.favorites.MJFavoritesDropDownButton;
import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolder;
import com.zalralix.javabeans.sirius.filterbar.JFilterBar;
import com.zalralix.util.MGlobalListenerSet;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.widgets.MJDialogContainer;
import com.zalralix.widgets.MJScrollPane;
import com.zalralix.widgets.StdEditMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public final class MJCardDialog extends MJDBDialog {
	/**
	 * Typed reference to the card API dialog; the find action's isEnabled reads it.
	 */
	private final MCardDialog apiDialog;

	public MJCardDialog(MJMain main, Action closeFrameAction,
			Action closeOtherTabsAction, Action exportTabsAction,
			Action importTabsAction, MJDialogContainer container,
			final MCardDialog apiDialog, MIAlerts alerts, MJProgressBar progressBar,
			final MCDialogParameters dialogParameters) {
		// The user-setting flags are read from apiDialog as arguments to super, so apiDialog must
		// be non-null before any base-class setup runs.
		super(main,
				closeFrameAction,
				closeOtherTabsAction, exportTabsAction,
				importTabsAction, container, apiDialog, alerts, progressBar, dialogParameters, apiDialog.isUsePreWorkAreaUserSettings(), apiDialog.isUseDefaultPreWorkAreaUserSettings());
		this.apiDialog = apiDialog;

		this.setLayout(new BorderLayout());

		JFilterBar filterBar = new JFilterBar();
		// The filter bar wraps the card pane, so the search split pane is built around the filter
		// bar rather than the bare card pane.
		filterBar.getFilteredPane().add(cardPane);
		createSearchSplitPane(filterBar, isNavigationDisabled());
		// Without a search GUI there is no filter to describe, so the else branch hides the filter
		// strip entirely.
		if (optionalSearchGUI != null) {
			final JComponent filterBarPanel = filterBar.getFilterBar();
			final JLabel filterBarDescription1 = filterBar
					.getFilterBarDescription1();
			final JLabel filterBarDescription2 = filterBar
					.getFilterBarDescription2();
			final AbstractAction removeFilterAction = optionalSearchGUI
					.getRemoveFilterAction();
			final TableModel resultTableModel = optionalSearchGUI
					.getResultTableModel();
			// Runs on any property change of the remove-filter action, including enablement, so
			// the strip is visible exactly while a filter can be removed. For example, 12 result
			// rows give OnlyXShownWhere("12", title) with the description in the second label, or
			// OnlyXShown("12", title) with an empty second label when there is no description.
			removeFilterAction.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					filterBarPanel.setVisible(removeFilterAction.isEnabled());
					String filterDescription = optionalSearchGUI
							.getFilterDescription();
					if (filterDescription != null) {
						filterBarDescription1.setText(mtext.OnlyXShownWhere(Integer
								.toString(resultTableModel.getRowCount()),
								getAPIDialog().getUpperPane().getPaneSpec().getTitle()));
						filterBarDescription2.setText(filterDescription);
					} else {
						filterBarDescription1.setText(mtext.OnlyXShown(Integer
								.toString(resultTableModel.getRowCount()),
								getAPIDialog().getUpperPane().getPaneSpec().getTitle()));
						filterBarDescription2.setText("");
					}
				}
			});
			filterBar.getFilterBarClearButton().setAction(removeFilterAction);
			// Keeps the count current as results change; unlike the property listener above, zero
			// rows blank both labels instead of showing a count.
			resultTableModel.addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(TableModelEvent e) {
					String filterDescription = optionalSearchGUI
							.getFilterDescription();
					if (resultTableModel.getRowCount() > 0) {
						if (filterDescription != null) {
							filterBarDescription1.setText(mtext.OnlyXShownWhere(Integer
									.toString(resultTableModel.getRowCount()),
									getAPIDialog().getUpperPane().getPaneSpec().getTitle()));
							filterBarDescription2.setText(filterDescription);
						} else {
							filterBarDescription1.setText(mtext.OnlyXShown(Integer
									.toString(resultTableModel.getRowCount()),
									getAPIDialog().getUpperPane().getPaneSpec().getTitle()));
							filterBarDescription2.setText("");
						}
					} else {
						filterBarDescription1.setText("");
						filterBarDescription2.setText("");
					}
				}
			});
			// The search GUI configures the favorites drop-down before it goes into the filter
			// bar's placeholder.
			final JComponentPlaceHolder filterBarFavoritesDropDownButtonPlaceHolder = filterBar
					.getFilterBarFavoritesDropDownButtonPlaceHolder();
			final MJFavoritesDropDownButton favoritesMenuButton = new MJFavoritesDropDownButton(
					mtext);
			optionalSearchGUI
					.setupFavoritesDropDownButton(favoritesMenuButton);
			filterBarFavoritesDropDownButtonPlaceHolder.add(favoritesMenuButton);
			// Sets initial visibility, because the property listener only reacts to later changes.
			filterBarPanel.setVisible(removeFilterAction.isEnabled());
		} else {
			filterBar.getFilterBar().setVisible(false);
		}

		// The waiting-for-data message is visible only while the dialog is neither started nor
		// blocked; either state hides it.
		class MessageBarListener implements
				MBasicDialog.StartListener,
				MBasicDialog.BlockedListener {
			public void updateMessageBar() {
				if (apiDialog.isStarted()) {
					filterBar.getMessageBar().setVisible(false);
				} else if (apiDialog.isBlocked()) {
					filterBar.getMessageBar().setVisible(false);
				} else {
					filterBar.getMessageBar().setVisible(true);
					filterBar.getMessageBarDescription().setText(mtext.WaitingForDataFromServer());
				}
			}

			@Override
			public void blockedChanged() {
				this.updateMessageBar();
			}

			@Override
			public void startChanged() {
				this.updateMessageBar();
			}
		};
		MessageBarListener messageBarListener = new MessageBarListener();
		apiDialog.addBlockedListener(messageBarListener);
		apiDialog.addStartedListener(messageBarListener);
		// Run once so the message bar reflects the state at construction.
		messageBarListener.updateMessageBar();

		// Relabels the unlock action with text built from the upper pane's gender and title and
		// from getLockedByThisUser, and shows the read-only bar only while another user holds the
		// lock.
		final MBasicDialog.LockedByAnotherUserListener lockedByAnotherUserListener = new MBasicDialog.LockedByAnotherUserListener() {
			@Override
			public void lockedByAnotherUserChanged() {
				filterBar.getAttemptUnlockAction().setName(
						main.getMtext().LockedByAnotherUser(
								apiDialog.getUpperPane().getGender(),
								apiDialog.getUpperPane().getTitle(),
								apiDialog.getLockedByThisUser()));
				filterBar.getReadOnlyBar().setVisible(apiDialog.isLockedByAnotherUser());
			}
		};
		// Attempting to unlock runs the dialog's refresh-data action.
		filterBar.getAttemptUnlockAction().setWrappedAction(createRefreshDataAction());
		apiDialog.addLockedByAnotherUserListener(lockedByAnotherUserListener);
		lockedByAnotherUserListener.lockedByAnotherUserChanged();

		// With automatic navigation on, the autopilot bar is hidden. With it off, the bar is
		// labelled with the upper pane title and shown only if the toggle action exists and is
		// enabled; otherwise its visibility is left unchanged.
		MDBDialog.AutomaticNavigationListener automaticNavigationListener = new MDBDialog.AutomaticNavigationListener() {
			@Override
			public void automaticNavigationChanged() {
				if (apiDialog.isAutomaticNavigationOn()) {
					filterBar.getAutoPilotBar().setVisible(false);
				} else {
					MBasicDialog.MDialogAction action = apiDialog.getAutomaticNavigationToggleAction();
					if (action != null && action.isEnabled()) {
						filterBar.getEnableAutoPilotAction().putValue(Action.NAME,
								main.getMtext().EnabledAutopilot(
										apiDialog.getUpperPane().getTitle()));
						filterBar.getAutoPilotBar().setVisible(true);
					}
				}
			}
		};
		apiDialog.addAutomaticNavigationListener(automaticNavigationListener);
		automaticNavigationListener.automaticNavigationChanged();
		filterBar.getEnableAutoPilotAction().setWrappedAbstractAction(
				new MJDBDialog.MJEnableAutomaticNavigationToggleAction());

		// The create-new bar appears only when the dialog is empty and the new-upper action exists
		// and is enabled; every other case hides it.
		final MDBDialog.StateListener stateListener = new MDBDialog.StateListener() {
			@Override
			public void stateChanged() {
				if (apiDialog.isEmpty()) {
					MBasicDialog.MDialogAction action = apiDialog.getNewUpperAction();
					if (action != null && action.isEnabled()) {
						filterBar.getCreateNewAction().putValue(Action.NAME,
								main.getMtext().CreateNew(
										apiDialog.getUpperPane().getGender(),
										apiDialog.getUpperPane().getTitle()));
						filterBar.getCreateNewBar().setVisible(true);
					} else {
						filterBar.getCreateNewBar().setVisible(false);
					}
				} else {
					filterBar.getCreateNewBar().setVisible(false);
				}
			}
		};
		apiDialog.addStateChangedListener(stateListener);
		stateListener.stateChanged();
		// Whether the bar appears also depends on the action's enablement, which changes
		// separately from dialog state, so enablement changes rerun stateChanged to keep the bar
		// in step.
		MBasicDialog.MDialogAction newAction = apiDialog.getNewUpperAction();
		if (newAction != null) {
			MBasicAction.Listener listener = new MBasicAction.Listener() {
				@Override
				public void enabledChanged() {
					stateListener.stateChanged();
				}
			};
			newAction.addListener(listener);
			listener.enabledChanged();
		}
		filterBar.getCreateNewAction().setWrappedAbstractAction(
				new MJDBDialog.MJNewUpperAction());

		// Listeners are removed only when this dialog owns the shared set, so disposing this
		// dialog leaves another owner's listeners in place.
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
			@Override
			public void disposeAction() {
				if (globalListenerSet.isOwnedBy(MJCardDialog.this)) {
					globalListenerSet.removeGlobalListeners();
				}
			}
		});
	}

	@Override
	protected MJScrollPane createCardScrollPane() {
		return new MJScrollPane(true);
	}
	
	@Override
	protected MJPrimarySearch createPrimarySearch(MPrimaryKeySearchHandler pksInstance, MJPrimarySearchSplitPane findSplitPane, boolean usePreWindowSettings, boolean useDefaultPreWindowSettings) {
		// Creates the card variant of the search with its own alert object referring to this
		// dialog and with preferences taken from the global data model.
		return new MJCardPrimarySearch(globalListenerSet, main.getGlobalDataModel(), this, pksInstance,
				findSplitPane, new MJAlerts(main.getAlertPreferences(),
				MJDialogUtil.createComponentReference(this)), main.getGlobalDataModel().getPreferences(), mtext,
				stdEditMenu,
				usePreWindowSettings,
				useDefaultPreWindowSettings);
	}
	
	/**
	 * Primary search that differs only in its find action; that action needs the split pane, so it
	 * is kept in a field here.
	 */
	private final class MJCardPrimarySearch extends MJPrimarySearch {
		private final MJPrimarySearchSplitPane findSplitPane;
		
		private final class MJCardDialogFindAction extends MJSearch.MJShowHideFindPaneAction<MJPrimarySearch> {
			
			private MJCardDialogFindAction(MSearchHandler searchHandler, MJPrimarySearch optionalSearchGUI) {
				super(searchHandler, MJCardPrimarySearch.this.findSplitPane, optionalSearchGUI);
			}
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// When the pane is open, the restrictions-table edit is stopped before closing so
				// no cell is left mid-edit. Otherwise the pane is revealed at find size and then
				// the inherited show/hide behaviour runs.
				if (MJCardPrimarySearch.this.findSplitPane.isOpen()) {
					search.stopRestrictionsTableEditing();
					search.closeSplitPane();
				} else {
					MJCardPrimarySearch.this.findSplitPane.revealSearchPaneAtFindSizeIf();
					super.actionPerformed(e);
				}
			}

			@Override
			public boolean isEnabled() {
				// Enablement is read from the API dialog on every query instead of being stored.
				return MJCardDialog.this.apiDialog.isFindEnabled();
			}
			
		}
		
		private MJCardPrimarySearch(MGlobalListenerSet globalListenerSet, MGlobalDataModel globalDataModel,
				MJDBDialog dbDialog, MPrimaryKeySearchHandler searchHandler, MJPrimarySearchSplitPane findSplitPane, MJAlerts alerts,
				MPreferences mPreferences,
				MText mText, StdEditMenu stdEditMenu, boolean usePreWindowSettings,
				boolean useDefaultPreWindowSettings) {
			super(globalListenerSet, globalDataModel, dbDialog, searchHandler, findSplitPane, alerts,
					mPreferences, mText, stdEditMenu,
					usePreWindowSettings,
					useDefaultPreWindowSettings);
			this.findSplitPane = findSplitPane;
		}
		
		@Override
		public AbstractAction createDialogFindAction() {
			return new MJCardDialogFindAction(searchHandler, this);
		}
	}
	
	@Override
	protected Action getSplitPaneToggleAction(JSplitPane pane) {
		return new MJCardToggleFocusAction(pane);
	}
	
	private final class MJCardToggleFocusAction extends AbstractAction {
		
		private MJCardToggleFocusAction(JSplitPane findSplitPane) {
			super();
		}
		
		/**
		 * Focus inside the search GUI: stop editing and move to the card. Focus inside the card:
		 * record that component via setCardPaneFocusOwner and, if the search pane is open, focus
		 * the restrictions or result table. Neither holds focus: set the initial focus.
		 */
		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			Component permanentFocusOwner = SwingUtilities.findFocusOwner(optionalSearchGUI);
			if (null != permanentFocusOwner) {
				optionalSearchGUI.stopRestrictionsTableEditing();
				moveFocusToCard();
				return;
			}
			permanentFocusOwner = SwingUtilities.findFocusOwner(cardPane);
			if (null != permanentFocusOwner) {
				setCardPaneFocusOwner(permanentFocusOwner);
				if (isSearchPaneOpen()) {
					optionalSearchGUI.setFocusToRestrictionsOrResultTable();
					return;
				}
				return;
			}
			setInitialFocus();
		}		
	}

	@Override
	public void setFocusAfterFind() {
		// After a find, focus goes back to the dialog's initial focus target.
		super.setInitialFocus();
	}
	
	@Override
	void setupFileMenuCardTableDialogLowerPaneOps(JMenu menu) {
		// nothing for card dialogs
	}

	@Override
	void setupFileMenuCardTableDialogExportOp(JMenu menu) {
		// nothing for card dialogs
	}
		
	void setupEditMenuMoveUpDown(JMenu menu) {
		// move up/down is not supported in card dialogs
	}

	@Override
	protected MJPrimarySearch getSearchGUI() {
		return optionalSearchGUI;
	}
	
	@Override
	public MDSFKDefFieldOrVariable.GetFieldValueCB getFieldValueCB() {
		// The field-value callback is taken directly from the API dialog.
		return apiDialog.getFieldValueCB();
	}

	@Override
	public Icon getIcon() {
		return MJClientIconFactory.getCardDialogIcon();
	}

	@Override
	public Icon getDirtyIcon() {
		return MJClientIconFactory.getCardDialogDirtyIcon();
	}

	@Override
	public Icon getReadOnlyIcon() {
		return MJClientIconFactory.getCardDialogReadOnlyIcon();
	}

	@Override
	protected MJDialogDragPanel createDialogDragPanel() {
		// Card dialogs have no drag panel, so this factory returns null.
		return null;
	}
}
