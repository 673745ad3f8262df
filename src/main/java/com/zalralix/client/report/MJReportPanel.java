/*
 * Hosts one report component as a tab in a given tabbed pane. The constructor builds the
 * component, its menu bar and shortcuts, then adds the panel as a tab and selects it. A listener
 * on the report model rewrites the tab title whenever the report's title or save state changes.
 * The close action asks whether to save unsaved changes and, depending on the answer, disposes the
 * component and removes the tab through close.
 */
package com.zalralix.client.report;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.MParameterList;
import com.zalralix.client.MJFrameHandler;
import com.zalralix.client.WorkAroundJava17u25;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MThisPlatform;
import com.zalralix.ws.mswsr.ReportgroupelementType;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

public class MJReportPanel extends JPanel {

	private final JTabbedPane tabbedPane;

	private final MText mtext;
	private final MJReportComponent reportComponent;
	private final MCReportComponentModel reportComponentModel;

	private Action closeWindowAction;
	private final Action openMainWindowAction;

	public MJReportPanel(JTabbedPane tabbedPane, ReportgroupelementType reportElement, MCReports reportsModel, MJFrameHandler handler, MParameterList parameterList, boolean synchronous,
			JMenu commandMenu, Action openMainWindowAction, Action preferencesAction, Action exitAction) {

		this.tabbedPane = tabbedPane;
		reportComponent = new MJReportComponent(reportElement, reportsModel, parameterList, false, true, preferencesAction);
		reportComponentModel = reportComponent.getModel();
		mtext = reportsModel.getMtext();
		this.openMainWindowAction = openMainWindowAction;

		// The tab title depends only on the report title and the save-needed flag, so only these
		// two event types rebuild it.
		reportComponent.getModel().addListener(new MCReportComponentModel.ReportEventListener() {
			@Override
			public void handleEvent(MCReportComponentModel.ReportEvent event) {
				// Title or save status changed
				switch (event.getType()) {
				case MCReportComponentModel.ReportEvent.NEW_TITLE:
				case MCReportComponentModel.ReportEvent.SAVED_NEEDED:
					setTitle();
					break;
				default:
					break;
				}
			}
		});

		// The panel is not a tab yet, so this call finds no index and changes nothing.
		setTitle();

		// Menu order is File, Edit, View, the optional command menu, Reports, the optional Windows
		// menu and the optional Help menu; mnemonics are assigned only after all are in place.
		JMenuBar menuBar = new JMenuBar();

		JMenu menu = reportComponent.getFileMenu();
		menu.addSeparator();
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(getCloseWindowAction()));
		// on all platforms except macOS we need to add exit here (could be a null-action and then it is not added)
		if (!MThisPlatform.getThisPlatform().isMacOSX() && exitAction != null) {
			menu.add(new MJGuiUtils.DisableToolTipMenuItem(exitAction));
		}
		menuBar.add(menu);
		menuBar.add(reportComponent.getEditMenu());
		menuBar.add(reportComponent.getViewMenu());
		if (commandMenu != null) {
			menuBar.add(commandMenu);
		}
		menuBar.add(reportComponent.getReportsMenu());
		if (handler != null) {
			menuBar.add(handler.createWindowsMenu());
		}
		JMenu helpMenu = reportComponent.getHelpMenu();
		if (helpMenu != null) {
			menuBar.add(helpMenu);
		}
		MJClientGUIUtils.assignMenuMnemonics(menuBar);
		MJGuiClientProperties.setMenuBar(this, menuBar);

		// Binding in the when-in-focused-window map lets Alt+0 work wherever focus sits inside the
		// report component's window.
		InputMap inputMap = reportComponent.getInputMap(WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionMap = reportComponent.getActionMap();

		if (openMainWindowAction != null) {
			KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_0, InputEvent.ALT_DOWN_MASK);
			inputMap.put(keyStroke, "openMain");
			MJGuiUtils.addKeyStrokeDisposeAction(reportComponent, keyStroke);
			actionMap.put("openMain", openMainWindowAction);
		}

		if (openMainWindowAction != null) {
			reportComponent.addSeparatorToToolBar(0);
			reportComponent.addActionToToolBar(openMainWindowAction, false, 1);
			// validate makes the toolbar lay out the separator and button just inserted.
			reportComponent.getToolBar().validate();
		}
		
		this.setLayout(new BorderLayout());
		this.add(reportComponent, BorderLayout.CENTER);
		tabbedPane.add(this);
		final int index = tabbedPane.indexOfComponent(this);
		if (index != -1) {
			// Shows the full title with the "Report" suffix and "*" marker now that the tab exists.
			setTitle();
			tabbedPane.setSelectedIndex(index);
		}
	}

	/**
	 * Created on first use and then cached, so the File menu item and any later callers share one
	 * action and its shortcut.
	 */
	private Action getCloseWindowAction() {
		if (closeWindowAction == null) {
			closeWindowAction = new AbstractAction(mtext.CloseMenu()) {
				@Override
				public void actionPerformed(final ActionEvent eventObject) {
					WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(eventObject.getSource(), new Runnable() {
						@Override
						public void run() {
							// With no unsaved changes, the tab closes at once. Yes runs the save
							// action and closes only if saving cleared the save-needed flag, so a
							// failed or abandoned save keeps the tab open. No closes without
							// saving, and any other answer keeps the tab. A forcibly closed dialog
							// also closes the tab, discarding the changes.
							if (reportComponentModel.isSaveNeeded()) {
								final MDialogAPICallback.Alert alertHandler = reportComponentModel.getAlertHandler();
								try {
									final int answer = alertHandler.askUserYesNoCancel(mtext.SaveChanges(reportComponentModel.getTitle()));
									// 1 = yes, 2 = no
									if (answer == MDialogAPICallback.Alert.YES) {
										reportComponentModel.getSaveAction().actionPerformed(eventObject);
									}
									if ((answer == MDialogAPICallback.Alert.YES && !reportComponentModel.isSaveNeeded()) || (answer == MDialogAPICallback.Alert.NO)) {
										// All is well - close the panel!
										close();
									}
								} catch (MJDialog.MJDialogForciblyClosed e) {
									close();
								}
							} else {
								close();
							}
						}
					});
				}
			};
			// The key is W on macOS and F4 elsewhere; the modifiers come from setShortCut and the
			// flags passed to it.
			if (MThisPlatform.getThisPlatform().isMacOSX()) {
				MCReportComponentModel.setShortCut(closeWindowAction, KeyEvent.VK_W);
			} else {
				MCReportComponentModel.setShortCut(closeWindowAction, KeyEvent.VK_F4, false, true, false);
			}
		}
		return closeWindowAction;
	}

	/**
	 * For a report titled Sales this gives "Sales - " plus the localized Report word, plus "*"
	 * while a save is needed; it does nothing until the panel is a tab.
	 */
	private void setTitle() {
		final int index = tabbedPane.indexOfComponent(this);
		if (index != -1) {
			final String title = reportComponentModel.getTitle() + " - " + mtext.Report() + (reportComponentModel.isSaveNeeded() ? "*" : "");
			tabbedPane.setTitleAt(index, title);
		}
	}

	/**
	 * Does nothing once the panel is no longer in the tabbed pane, so a second call neither
	 * disposes the component again nor removes a different tab.
	 */
	public void close() {
		final int index = tabbedPane.indexOfComponent(MJReportPanel.this);
		if (index != -1) {
			reportComponent.dispose();
			tabbedPane.removeTabAt(index);
		}
	}

}
