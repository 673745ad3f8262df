/*
 * Builds the panel for a parameter dialog: the inherited card pane sits inside a JFilterBar, with
 * a row of buttons below it. The start button calls save() and follows the enabled state of
 * saveAction. A cancel button is added only for modal dialogs. A listener on apiDialog shows a
 * waiting-for-data message until the dialog is started or blocked. On dispose, the shared global
 * listeners are removed, but only if this dialog owns them. After a save, a modal applet dialog on
 * macOS closes itself.
 */
package com.zalralix.client;

import com.zalralix.api.MActionDialog;
import com.zalralix.api.MBasicDialog;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.javabeans.sirius.filterbar.JFilterBar;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.ContextMenus;
import com.zalralix.widgets.MJDialogContainer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public final class MJParameterDialog extends MJMSLDialog {

	/**
	 * South row of buttons; getAddedExtraHeight reports its preferred height to the superclass.
	 */
	private final JPanel startPanel;
	private final MText mtext;
	private final MActionDialog apiDialog;
	/**
	 * Decides whether a cancel button is added and whether postSave closes the dialog.
	 */
	private final boolean isModal;

	MJParameterDialog(final MJMain main, final Action firstAction, final Action secondAction, final Action thirdAction, final Action fourthAction, final MJDialogContainer tabContainer, final MActionDialog apiDialog, final MIAlerts alerts,
			final MJProgressBar progress, final boolean isModal) {
		// The two pre-work-area settings flags are read from apiDialog and passed up with the
		// actions and container.
		super(main, firstAction, secondAction, thirdAction, fourthAction, tabContainer, apiDialog, alerts, progress, apiDialog.isUsePreWorkAreaUserSettings(), apiDialog.isUseDefaultPreWorkAreaUserSettings());
		this.apiDialog = apiDialog;
		this.isModal = isModal;

		setLayout(new BorderLayout());

		// The card pane goes into the filtered pane, and the filter, read-only, auto-pilot and
		// create-new bars are hidden, so only the message bar can appear above it.
		final JFilterBar jFilterBar = new JFilterBar();
		jFilterBar.getFilteredPane().add(cardPane);
		jFilterBar.getFilterBar().setVisible(false);
		jFilterBar.getReadOnlyBar().setVisible(false);
		jFilterBar.getAutoPilotBar().setVisible(false);
		jFilterBar.getCreateNewBar().setVisible(false);

		add(jFilterBar, BorderLayout.CENTER);
		mtext = main.getGlobalDataModel().getLocalizedTexts();

		startPanel = new JPanel();
		final boolean isMacOSX = MThisPlatform.getThisPlatform().isMacOSX();
		// macOS uses a horizontal gap of 2 and a vertical gap of 5; other platforms use the
		// FlowLayout default gaps.
		startPanel.setLayout(isMacOSX
				? new FlowLayout(FlowLayout.RIGHT, 2, 5)
				: new FlowLayout(FlowLayout.RIGHT));
		// Falls back to "Start" when the API dialog gives no button title, and prints the dialog
		// name to stderr.
		String startButtonText = "Start";
		final String startButtonTitle = apiDialog.getButtonTitle();
		if(startButtonTitle == null) {
			System.err.println("Error getting start button title for dialog " + getDialogName());
		}
		else {
			startButtonText = startButtonTitle;
		}
		// Start Button
		final JButton startButton = new JButton(startButtonText);
		startButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				save();
			}
		});

		if(saveAction != null) {
			// Mirrors every later change of saveAction, so Start is clickable only when saving is
			// possible.
			saveAction.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
					startButton.setEnabled(saveAction.isEnabled());
				}
			});
		}
		startButton.setEnabled(saveAction.isEnabled());
		// The row is right-aligned, so add order sets the look: other platforms show Start then
		// Cancel, while macOS shows Cancel then Start, with Start nearest the right edge.
		if(!isMacOSX) {
			startPanel.add(startButton);
		}

		if(isModal) {
			// Cancel Button
			final JButton cancelButton = new JButton(new MJCancelAction(apiDialog));
			cancelButton.setText(mtext.CancelButton());
			startPanel.add(cancelButton);
		}
		if(isMacOSX) {
			startPanel.add(startButton);
		}

		// On MAC leave some space for resize power grip
		if(MThisPlatform.getThisPlatform().isMacOSX()) {
			// Invisible spacer as wide as the platform's resize handle and 1 pixel high; it paints
			// nothing and keeps Start clear of the grip.
			final JPanel grip = new JPanel() {
				@Override
				public Dimension getMinimumSize() {
					return new Dimension(MThisPlatform.getThisPlatform().getIntrudingResizeHandleSize(), 1);
				}

				@Override
				public Dimension getPreferredSize() {
					return new Dimension(MThisPlatform.getThisPlatform().getIntrudingResizeHandleSize(), 1);
				}

				@Override
				public void paintComponent(final Graphics g) {
				}
			};
			startPanel.add(grip);
		}

		add(startPanel, BorderLayout.SOUTH);

		// The message bar is visible only while the dialog is neither started nor blocked. For
		// example, not started and not blocked shows the waiting-for-data text, and any started
		// state hides it.
		class MessageBarListener implements MBasicDialog.StartListener, MBasicDialog.BlockedListener {
			public void updateMessageBar() {
				if(apiDialog.isStarted()) {
					jFilterBar.getMessageBar().setVisible(false);
				}
				else {
					if(apiDialog.isBlocked()) {
						jFilterBar.getMessageBar().setVisible(false);
					}
					else {
						jFilterBar.getMessageBar().setVisible(true);
						jFilterBar.getMessageBarDescription().setText(mtext.WaitingForDataFromServer());
					}
				}
			}

			@Override
			public void blockedChanged() {
				updateMessageBar();
			}

			@Override
			public void startChanged() {
				updateMessageBar();
			}
		}
		final MessageBarListener mb = new MessageBarListener();
		apiDialog.addBlockedListener(mb);
		apiDialog.addStartedListener(mb);
		// Sets the initial visibility before any start or blocked event arrives.
		mb.updateMessageBar();

		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
			@Override
			public void disposeAction() {
				// The listener set is shared, so it is removed only when this dialog owns it;
				// another dialog's registration is left alone.
				if(globalListenerSet.isOwnedBy(MJParameterDialog.this)) {
					globalListenerSet.removeGlobalListeners();
				}
			}
		});
	}

	@SuppressWarnings("serial")
	class MJCancelAction extends MJBasicDialog.MJDialogAction {
		public MJCancelAction(final MActionDialog apiDialog) {
			super(apiDialog.getCloseAction(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		}
	}

	@Override
	void setupFileMenuDBDialog(final JMenu fileMenu) {
		setupFileMenuTabsExportImportOp(fileMenu);
		setupFileMenuWindowExportOp(fileMenu);
	}

	void setupEditMenuMoveUpDown(final JMenu editMenu) {
	}

	@Override
	void setupSearchMenu(final JMenu searchMenu) {
		searchMenu.add(new MJGuiUtils.DisableToolTipMenuItem(foreignKeyActionForMenu));
	}

	@Override
	void setupContextMenus(final boolean isApplet) {

		// The menu is built fresh on each request: an Edit submenu filled by setupEditMenu, a
		// separator, then the foreign-key item.
		ContextMenus.Definition menuDefinition = new ContextMenus.Definition() {
			@Override
			public JMenu getMenu(final JComponent component, final Point p) {
				final JMenu contextMenu = new JMenu();
				final JMenu editMenu = new JMenu(mtext.EditMenu());
				setupEditMenu(editMenu, isApplet);
				contextMenu.add(editMenu);
				MJGuiUtils.addMenuSeparator(contextMenu);
				contextMenu.add(new MJGuiUtils.DisableToolTipMenuItem(foreignKeyActionForMenu));
				return contextMenu;
			}
		};

		ContextMenus.instance().registerContextMenu(getContextComponent(), menuDefinition);
	}

	void addCancelItems(final JMenu cancelMenu) {
		// Empty by design
	}

	@Override
	public int getAddedExtraHeight() {
		// The extra height is the preferred height of the button row, including the layout gaps.
		return (int)startPanel.getPreferredSize().getHeight();
	}

	@Override
	protected void postSave() throws NotLoggedInException, MExternalError {
		super.postSave();
		final MPlatform platform = MThisPlatform.getThisPlatform();
		// Only a modal applet on macOS closes itself after a save; in every other case the dialog
		// stays open after super.postSave.
		if(platform.isMacOSX() && platform.isApplet() && isModal) {
			apiDialog.getCloseAction().execute();
		}
	}

	@Override
	protected JToolBar createToolBar(final Action openMainWindowAction, final boolean useButtonText) {
		// Returning null gives this dialog no toolbar.
		return null;
	}

	@Override
	public Icon getIcon() {
		return MJClientIconFactory.getParameterDialogIcon();
	}

	@Override
	public Icon getDirtyIcon() {
		return MJClientIconFactory.getParameterDialogDirtyIcon();
	}

	@Override
	public Icon getReadOnlyIcon() {
		return MJClientIconFactory.getParameterDialogReadOnlyIcon();
	}

}
