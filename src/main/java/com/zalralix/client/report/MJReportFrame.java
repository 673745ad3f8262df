/*
 * A window that hosts one report component and builds its menu bar from that component's menus,
 * plus Close, an optional Exit, a windows list and an optional extra menu. It registers with a
 * frame handler so it appears in windows menus, and re-registers whenever its title changes. Model
 * events refresh the title, and a failed open closes the frame directly. Every normal close path
 * (window button, menu item or shortcut) goes through one lazily built action that offers to save
 * unsaved changes before calling close. isDirty reports the model's unsaved state to the frame
 * handler.
 */
package com.zalralix.client.report;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.MParameterList;
import com.zalralix.client.MJClientIconFactory;
import com.zalralix.client.MJFrameHandler;
import com.zalralix.client.MJMain;
import com.zalralix.client.WorkAroundJava17u25;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.workspaceclient.autoshutdown.MJAutoshutdown;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJFrameUtil;
import com.zalralix.util.MJFrameWithDisposeAction;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJRectangleUtil;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MThisPlatform;
import com.zalralix.ws.mswsr.ReportgroupelementType;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

public class MJReportFrame extends MJFrameWithDisposeAction implements MJFrameHandler.MIFrameSaveState {

	private final MText mtext;

	private final MJReportComponent reportComponent;
	private final MCReportComponentModel reportComponentModel;
	private final MJMain main;
	private final MJFrameHandler frameHandler;
	/**
	 * Built on first use by getCloseWindowAction and shared by the window listener and the File
	 * menu.
	 */
	private Action closeWindowAction;
	private final Action openMainWindowAction;

	public MJReportFrame(final ReportgroupelementType reportDef, final MCReports reports, final MJMain main,
			final MJFrameHandler frameHandler, final MParameterList parameters, final boolean reportOutputOnly, final boolean movetofront,
			final Rectangle optBreakoutBounds, final JMenu optBreakoutMenu, final Action optOpenMainWindowAction, final Action optPreferencesAction,
			final Action optExitAction) {
		super();
		setPreferredSize(new Dimension(825, 635));
		// The window system must not close the frame directly; the listener below routes the close
		// to the action, which can keep the frame open.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		reportComponent = new MJReportComponent(reportDef, reports, parameters, reportOutputOnly, false, optPreferencesAction);
		reportComponentModel = reportComponent.getModel();
		mtext = reports.getMtext();
		this.main = main;
		this.frameHandler = frameHandler;
		openMainWindowAction = optOpenMainWindowAction;

		reportComponent.getModel().addListener(new MCReportComponentModel.ReportEventListener() {
			@Override
			public void handleEvent(final MCReportComponentModel.ReportEvent e) {
				// A new title or save state refreshes the title. A failed open closes the frame
				// directly, with no save prompt.
				switch (e.getType()) {
					case MCReportComponentModel.ReportEvent.NEW_TITLE:
					case MCReportComponentModel.ReportEvent.SAVED_NEEDED:
						setTitle();
						break;
					case MCReportComponentModel.ReportEvent.OPEN_FAILED:
						MJReportFrame.this.close();
						break;
					default:
						break;
				}
			}
		});

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				// Turns the window event into an ActionEvent so the menu action's code can be
				// reused unchanged.
				final ActionEvent actionEvent = new ActionEvent(e.getSource(), e.getID(), "");
				getCloseWindowAction().actionPerformed(actionEvent);
			}

			@Override
			public void windowOpened(final WindowEvent e) {
				getContentPane().requestFocusInWindow();
			}
		});
		setIconImage(MJClientIconFactory.getZalralixImage32());
		setTitle();
		final JMenuBar menuBar = new JMenuBar();
		// FILE
		final JMenu fileMenu = reportComponent.getFileMenu();
		fileMenu.addSeparator();
		fileMenu.add(new MJGuiUtils.DisableToolTipMenuItem(getCloseWindowAction()));
		// Exit is added only on platforms other than macOS, and only when an exit action was
		// supplied.
		if (!MThisPlatform.getThisPlatform().isMacOSX() && optExitAction != null) {
			fileMenu.add(new MJGuiUtils.DisableToolTipMenuItem(optExitAction));
		}
		menuBar.add(fileMenu);
		// EDIT
		menuBar.add(reportComponent.getEditMenu());
		// VIEW
		menuBar.add(reportComponent.getViewMenu());
		if (optBreakoutMenu != null) {
			menuBar.add(optBreakoutMenu);
		}
		// REPORTS
		menuBar.add(reportComponent.getReportsMenu());
		// WINDOWS
		if (frameHandler != null) {
			menuBar.add(frameHandler.createWindowsMenu());
		}
		// HELP
		final JMenu helpMenu = reportComponent.getHelpMenu();
		if (helpMenu != null) {
			menuBar.add(helpMenu);
		}

		// In output-only mode the menu bar is built but never installed on the frame.
		if (!reportOutputOnly) {
			setJMenuBar(menuBar);
		}
		// Mnemonics are assigned even in output-only mode, when the bar is not installed.
		MJClientGUIUtils.assignMenuMnemonics(menuBar);

		final InputMap inputMap = reportComponent.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		final ActionMap actionMap = reportComponent.getActionMap();

		// ALT+0 is bound in the map for WHEN_IN_FOCUSED_WINDOW, so it works wherever focus is
		// inside this frame.
		if (optOpenMainWindowAction != null) {
			// ALT + 0
			final KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_0, KeyEvent.ALT_DOWN_MASK);
			inputMap.put(keyStroke, "openMain");
			MJGuiUtils.addKeyStrokeDisposeAction(reportComponent, keyStroke);
			actionMap.put("openMain", optOpenMainWindowAction);
		}

		if (getOpenMainWindowAction() != null) {
			reportComponent.addSeparatorToToolBar(0);
			reportComponent.addActionToToolBar(getOpenMainWindowAction(), false, 1);
			// Re-lays out the toolbar after the separator and button are inserted at positions 0
			// and 1.
			reportComponent.getToolBar().validate();
		}

		getContentPane().add(reportComponent);
		pack();

		// The packed frame is centred on the given bounds and then moved, if needed, to lie inside
		// the available screen area.
		if (optBreakoutBounds != null) {
			setBounds(MJRectangleUtil.centerRectangle(optBreakoutBounds, getBounds()));
			MJWindowUtil.placeFrameInsideAvailableScreenBounds(this, true);
		} else {
			MJWindowUtil.centerWindow(this);
		}
		MJFrameUtil.setVisible(this, true);
		if (movetofront) {
			MJWindowUtil.moveFrameToFront(this);
		}
		reportComponent.updateSaveNeeded();
	}

	/**
	 * On macOS the unsaved state goes into the windowModified client property; elsewhere it
	 * becomes a star. For example, report "Sales" with unsaved changes gets "Sales*" in the window
	 * title and a star before "Sales" in the windows-menu title.
	 */
	private void setTitle() {
		final boolean macOSX = MThisPlatform.getThisPlatform().isMacOSX();
		if (macOSX) {
			final Boolean modified = reportComponentModel.isSaveNeeded();
			getRootPane().putClientProperty("windowModified", modified); //$NON-NLS-1$
		}
		final String title = mtext.ReportWindowTitle(
				reportComponentModel.getTitle() + (reportComponentModel.isSaveNeeded() && !macOSX ? "*" : ""), //$NON-NLS-1$ //$NON-NLS-2$
				reportComponent.getReports().getVersionInfo().getCompanyName());
		final String windowsMenuTitle = mtext.Report() + ": " + (reportComponentModel.isSaveNeeded() && !macOSX ? "*" : "") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ reportComponentModel.getTitle();
		// Only a changed title updates the frame. The frame is then removed and re-added so the
		// handler picks up the new windows-menu title.
		if (!super.getTitle().equals(title)) {
			super.setTitle(title);
			MJGuiClientProperties.setWindowMenuTitle(this, windowsMenuTitle);
			if(frameHandler != null) {
				if(frameHandler.contains(this)) {
					frameHandler.removeFrame(this);
				}
				frameHandler.addFrame(this);
			}
		}
	}

	/**
	 * Created once. The shortcut is W on macOS and F4 with the given modifier flags elsewhere.
	 */
	private Action getCloseWindowAction() {
		if (closeWindowAction == null) {
			closeWindowAction = new AbstractAction(mtext.CloseMenu()) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {

						@Override
						public void run() {
							if (reportComponentModel.isSaveNeeded()) {
								final MDialogAPICallback.Alert alertHandler = reportComponentModel.getAlertHandler();
								try {
									// YES runs the save action, then closes only if saving cleared
									// the save-needed state; NO closes without saving; any other
									// answer leaves the frame open.
									final int selection = alertHandler.askUserYesNoCancel(mtext.SaveChanges(reportComponentModel.getTitle()));
									if (selection == MDialogAPICallback.Alert.YES) {
										reportComponentModel.getSaveAction().actionPerformed(e);
									}
									if (selection == MDialogAPICallback.Alert.YES && !reportComponentModel.isSaveNeeded() || selection == MDialogAPICallback.Alert.NO) {
										close();
									}
								} catch (final MJDialog.MJDialogForciblyClosed ignore) {
									close();
								}
							} else {
								close();
							}
						}
					});
				}
			};
			if (MThisPlatform.getThisPlatform().isMacOSX()) {
				MCReportComponentModel.setShortCut(closeWindowAction, KeyEvent.VK_W);
			} else {
				MCReportComponentModel.setShortCut(closeWindowAction, KeyEvent.VK_F4, false, true, false);
			}

		}
		return closeWindowAction;
	}

	/**
	 * Order: unregister from the handler, post auto-shutdown, hide, dispose the report component,
	 * then dispose the frame. Reached with no save prompt when called directly, for example after
	 * OPEN_FAILED.
	 */
	public void close() {
		// break frame reference
		if (frameHandler != null) {
			frameHandler.removeFrame(this);
		}
		if (main != null) {
			MJAutoshutdown.postAutoShutdown(main);
		}
		MJFrameUtil.setVisible(this, false);
		reportComponent.dispose();
		MJFrameUtil.dispose(this);
	}

	public MCReportComponentModel getReportComponentModel() {
		return reportComponentModel;
	}

	public MJReportComponent getReportComponent() {
		return reportComponent;
	}

	MText getMtext() {
		return mtext;
	}

	public Action getOpenMainWindowAction() {
		return openMainWindowAction;
	}

	@Override
	public boolean isDirty() {
		// With no model this returns false; otherwise it returns true exactly when the model
		// reports a save is needed.
		return reportComponentModel == null || !reportComponentModel.isSaveNeeded() ? false : true;
	}
}
