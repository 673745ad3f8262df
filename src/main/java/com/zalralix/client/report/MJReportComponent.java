/*
 * Hosts a single report in a Swing panel. The panel holds a toolbar with a run panel, a gradient
 * header, a debug panel and a content area. The content area first shows a startup progress bar,
 * and later a vertical split between an upper island (column and row selection tabs) and a lower
 * island (preview and result tabs). MCReportComponentModel drives all of it: this component builds
 * the model with its own renderers, run progress bar and cursor, then handles each model event on
 * the EDT by swapping panel contents and passing the event on to its own listeners. As the model's
 * ReportComponent, it opens the export, page setup, file and field selector dialogs on whatever
 * root holds it, and dispose releases the focus listener and the model.
 */
package com.zalralix.client.report;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.api.MParameterList;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MDialogEnvironment;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.MJFileSelection;
import com.zalralix.client.action.edit.MJPreferencesAction;
import com.zalralix.client.local.MText;
import com.zalralix.client.report.output.MJPrintPanel;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.javabeans.debug.JDebugPanel;
import com.zalralix.javabeans.sirius.topwindowgradient.JTopWindowGradient;
import com.zalralix.javabeans.sirius.topwindowgradient.JWorkAreaPanelTopGradient;
import com.zalralix.util.MDesktop;
import com.zalralix.util.MDesktopFactory;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJDisposeActionWindowListener;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJFileChooser;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJLookAndFeelUtil;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.MCIslandOpenCloseModel;
import com.zalralix.widgets.MCStdEditMenu;
import com.zalralix.widgets.MJActionButton;
import com.zalralix.widgets.MJLabel;
import com.zalralix.widgets.MJLazyDynamicModelMenu;
import com.zalralix.widgets.MJPanel;
import com.zalralix.widgets.MJScrollPane;
import com.zalralix.widgets.MJSplitPane;
import com.zalralix.widgets.MJTabbedIsland;
import com.zalralix.widgets.MJVerifiedTextField;
import com.zalralix.widgets.MStdEditMenu;
import com.zalralix.widgets.columnselector.MJColumnSelector;
import com.zalralix.widgets.criteriaselector.MFieldSelector;
import com.zalralix.widgets.criteriaselector.MJCriterionSelector;
import com.zalralix.widgets.criteriaselector.MJFieldSelectorDialog;
import com.zalralix.ws.mswsr.ExportdefType;
import com.zalralix.ws.mswsr.PaperformatdefType;
import com.zalralix.ws.mswsr.PaperorientationdefType;
import com.zalralix.ws.mswsr.ReportgroupelementType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.filechooser.FileView;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * The ReportComponent callbacks below let the model ask the user for files, export formats and
 * page setup, each dialog parented on the root that contains this panel.
 */
public class MJReportComponent extends MJPanel implements MCReportComponentModel.ReportComponent {

	private final MCReportComponentModel model;
	private final MCReports reports;
	private MJPanel mainPanel;
	private MJPanel contentPanel;
	/**
	 * Created by the first createContent call and null before then, which is why the event handler
	 * checks it before swapping in the progress bar or the result.
	 */
	private MJPanel reportResultPanel;

	private JToolBar toolBar;

	/**
	 * Rebuilt on each createContent call, and set to null when the model offers no column selector
	 * model at that time.
	 */
	private MJColumnSelector columnSelector = null;
	private MJCriterionSelector criterionSelector = null;
	/**
	 * Shown in the content area from construction until REPORT_INFO_UPDATED stops it; the run bar
	 * is handed to the model and shown in the result panel while a report runs.
	 */
	private final MJContinuesProgressBar startUpProgressBar;
	private final MJContinuesProgressBar runReportProgressBar;
	private MJPanel upperPanel;
	private MJTabbedIsland upperTabbedIsland;
	private MJPanel lowerPanel;
	private MJTabbedIsland lowerTabbedIsland;

	private MJSplitPane splitPane;

	/**
	 * -1 means no location has been saved yet; islandClosed stores the position here so
	 * islandOpened can animate back to it.
	 */
	private int dividerLocation = -1;
	/**
	 * The result renderer sits under the info panel in reportResultAndInfoPanel, while the preview
	 * renderer becomes a lower tab only when a column selector exists.
	 */
	private final MJPrintPanel reportResultRenderer;
	private final MJPrintPanel reportPreviewRenderer;
	private final MJReportInfoPanel reportInfoPanel;
	private MJPanel reportResultAndInfoPanel;

	private final MText mtext;

	private final MCStdEditMenu stdEditMenu;

	private final MListenerSupport listeners;

	private final ForeignKeyAction foreignKeyAction;

	/**
	 * Supplies the dialog returned by getFieldSelectorDialog; its create method picks a parent
	 * from the root this panel sits in.
	 */
	private final MJDialogUtil.MJLazyComponentCreator<MJFieldSelectorDialog> fieldSelectorDialogCreator;
	/**
	 * When true, the toolbar and header are hidden, the content area shows only the lower panel,
	 * and the report runs right away in the constructor.
	 */
	private final boolean showOnlyReportOutput;

	private final Action preferencesAction;

	/**
	 * Passes no parameters and leaves output-only off, so the model is only given the report
	 * element and nothing runs until the user asks.
	 */
	public MJReportComponent(final ReportgroupelementType reportGroupElementType, final MCReports reports, final boolean iconIsWorkArea, final Action preferencesAction) {
		this(reportGroupElementType, reports, null, false, iconIsWorkArea, preferencesAction);
	}

	/**
	 * Order matters here: mtext is needed by the foreign key action, the renderers and run
	 * progress bar must exist before the model, and the model must exist before createGUI builds
	 * toolbar buttons from its actions. The model listener is added before runReport or
	 * setReportElement so that events those calls raise are handled.
	 */
	public MJReportComponent(final ReportgroupelementType reportGroupElementType, final MCReports reports, final MParameterList parameters, final boolean reportOutputOnly,
			final boolean iconIsWorkArea, final Action preferencesAction) {
		super(new BorderLayout());
		this.reports = reports;
		this.mtext = reports.getMtext();
		this.showOnlyReportOutput = reportOutputOnly;
		this.preferencesAction = preferencesAction;
		this.foreignKeyAction = new ForeignKeyAction(mtext, this);
		// Every delivery is moved onto the EDT and casts blindly, so only ReportEventListener
		// instances may be added and only ReportEvent values fired.
		listeners = new MListenerSupport(new MListenerSupport.Fire() {
			@Override public void changed(final Object listener, final Object arg) {
				MJEventUtil.invokeOnEDT(new Runnable() {
					@Override public void run() {
						((MCReportComponentModel.ReportEventListener)listener).handleEvent((MCReportComponentModel.ReportEvent)arg);
					}
				});
			}
		});
		stdEditMenu = new MCStdEditMenu(this, mtext);
		fieldSelectorDialogCreator = new MJDialogUtil.MJLazyComponentCreator<MJFieldSelectorDialog>() {

			@Override
			protected MJFieldSelectorDialog create() {
				// Applet and window roots contribute their root frame as owner, while frame and
				// dialog roots become the owner directly.
				final MJFieldSelectorDialog result = MJDialogUtil.createComponentReference(MJReportComponent.this)
						.doToRoot(new MINonNullComponentReference.MJDoToRoot<MJFieldSelectorDialog>() {
							@Override
							public MJFieldSelectorDialog doToApplet(@Nonnull final MINonNullAppletReference applet) {
								return new MJFieldSelectorDialog(applet.getRootFrame(), reports.getZalralixIni(), reports.getAlertPreferences(), mtext);
							}

							@Override
							public MJFieldSelectorDialog doToWindow(@Nonnull final MINonNullWindowReference window) {
								return new MJFieldSelectorDialog(window.getRootFrame(), reports.getZalralixIni(), reports.getAlertPreferences(), mtext);
							}

							@Override
							public MJFieldSelectorDialog doToFrame(@Nonnull final MINonNullFrameReference frame) {
								return new MJFieldSelectorDialog(frame, reports.getZalralixIni(), reports.getAlertPreferences(), mtext);
							}

							@Override
							public MJFieldSelectorDialog doToDialog(@Nonnull final MINonNullDialogReference dialog) {
								return new MJFieldSelectorDialog(dialog, reports.getZalralixIni(), reports.getAlertPreferences(), mtext);
							}

							@Override
							public MJFieldSelectorDialog doToEverythingElse(final Component parentComponent, @Nonnull final MINonNullFrameReference frame) {
								return new MJFieldSelectorDialog(frame, reports.getZalralixIni(), reports.getAlertPreferences(), mtext);
							}
						});
				// When this panel's dispose actions run, the dialog's own dispose actions are
				// fired through its root pane as well.
				MJDisposeAction.MJDisposeActionUtils.addDisposeAction(MJReportComponent.this, new MJDisposeAction() {
					@Override public void disposeAction() {
						MJDisposeActionWindowListener.fireDisposeActions(result.getRootPane());
					}
				});
				return result;
			}

		};
		startUpProgressBar = new MJContinuesProgressBar(mtext.WaitingForDataFromServer()+"...");
		runReportProgressBar = new MJContinuesProgressBar(mtext.RunningReport()+"...");
		// Each bar takes the background of the panel it appears on: the startup content panel uses
		// TextField.background and the result panel TabbedPane.background.
		startUpProgressBar.setBackground(UIManager.getColor("TextField.background"));
		runReportProgressBar.setBackground(UIManager.getColor("TabbedPane.background"));
		reportResultRenderer = new MJPrintPanel(mtext, stdEditMenu);
		reportPreviewRenderer = new MJPrintPanel(mtext, stdEditMenu);
		model = new MCReportComponentModel(reports,
				new MJAlerts(reports.getAlertPreferences(), MJDialogUtil.createComponentReference(this)),
				runReportProgressBar,
				new MJCursor(this),
				reportResultRenderer,
				reportPreviewRenderer,
				this,
				MJDialogUtil.createComponentReference(this));
		// The renderers and the model refer to each other, so the renderers can only be given the
		// model once it has been built.
		reportResultRenderer.setReportFrameModel(model);
		reportPreviewRenderer.setReportFrameModel(model);
		reportInfoPanel = new MJReportInfoPanel(model.getNavigationModel(), stdEditMenu);
		createGUI(iconIsWorkArea);
		model.addListener(new MCReportComponentModel.ReportEventListener() {
			@Override
			public void handleEvent(final MCReportComponentModel.ReportEvent e) {
				MJEventUtil.invokeOnEDT(new Runnable() {
					@Override
					public void run() {
						// Only the three branches below change the layout, and every type,
						// handled or not, is passed on to this component's own listeners
						// afterwards.
						switch (e.getType()) {
						// Any earlier result or message in the result panel is replaced by the run
						// progress bar until REPORT_RUN arrives.
						case MCReportComponentModel.ReportEvent.RUN_REPORT_CALLED:
							if (reportResultPanel != null) {
								reportResultPanel.removeAll();
								reportResultPanel.repaint();
								reportResultPanel.add(runReportProgressBar);
								MJComponentUtil.revalidate(reportResultPanel);
							}
							break;
						// The progress bar is swapped out for the combined info and result panel,
						// and focus moves into the result panel.
						case MCReportComponentModel.ReportEvent.REPORT_RUN:
							if (reportResultPanel != null) {
								reportResultPanel.removeAll();
								reportResultPanel.add(reportResultAndInfoPanel);
								MJComponentUtil.revalidate(reportResultPanel);
								reportResultPanel.requestFocusInWindow();
							}
							break;
						// Once report info arrives, the selector models are available, so the
						// waiting content is replaced by the real split layout. Focusing the
						// column search field waits until the event queue is idle so it happens
						// after the new layout is in place.
						case MCReportComponentModel.ReportEvent.REPORT_INFO_UPDATED:
							startUpProgressBar.stop();
							createContent(contentPanel);
							MJEventUtil.invokeWhenIdle(new Runnable() {
								@Override
								public void run() {
									final MJColumnSelector selector = getColumnSelector();
									if (selector != null) {
										selector.getSearchInputField().requestFocusInWindow();
									}
								}
							});
							MJComponentUtil.revalidate(contentPanel);
							break;
						default:
							break;
						}
						listeners.fireChanged(e);
					}
				});
			}
		});
		// In output-only mode the content is built first so that reportResultPanel exists when
		// RUN_REPORT_CALLED and REPORT_RUN arrive; without it both events would leave the layout
		// unchanged.
		if (showOnlyReportOutput) {
			createContent(contentPanel);
			model.runReport(reportGroupElementType, parameters);
		} else {
			model.setReportElement(reportGroupElementType);
		}
		// Each key is combined with the menu shortcut modifier, so for example the numeric keypad
		// plus key with that modifier zooms in.
		setShortcutOnInputmap("zoomIn", model.getZoomInAction(), KeyEvent.VK_ADD);
		setShortcutOnInputmap("zoomOut", model.getZoomOutAction(), KeyEvent.VK_SUBTRACT);
		setShortcutOnInputmap("zoomToActualSize", model.getZoomToActualSizeAction(), KeyEvent.VK_NUMPAD0);

		setShortcutOnInputmap("firstPage", model.getFirstPageAction(), KeyEvent.VK_NUMPAD1);
		setShortcutOnInputmap("previousPage", model.getPreviousPageAction(), KeyEvent.VK_NUMPAD2);
		setShortcutOnInputmap("nextPage", model.getNextPageAction(), KeyEvent.VK_NUMPAD3);
		setShortcutOnInputmap("lastPage", model.getLastPageAction(), KeyEvent.VK_NUMPAD4);

		// Back and forward shortcuts are registered only on macOS.
		if (MThisPlatform.getThisPlatform().isMacOSX()) {
			setShortcutOnInputmap("back", model.getBackAction(), KeyEvent.VK_NUMPAD8);
			setShortcutOnInputmap("forward", model.getForwardAction(), KeyEvent.VK_NUMPAD9);
		}

	}

	/**
	 * WHEN_IN_FOCUSED_WINDOW makes the keystroke fire whenever any component in this panel's
	 * window has focus. The identifier links the input map entry to the action map entry, so
	 * reusing an identifier replaces the earlier action.
	 */
	private void setShortcutOnInputmap(final String identifier, final Action action, final int keyEvent) {
		final InputMap inputMap = getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		final ActionMap am = this.getActionMap();
		final KeyStroke keyStroke = KeyStroke.getKeyStroke(keyEvent, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet());
		inputMap.put(keyStroke, identifier);
		am.put(identifier, action);
		MJGuiUtils.addKeyStrokeDisposeAction(this, keyStroke);
	}

	/**
	 * The FormLayout has two columns (pref, grow) and three rows: the toolbar spans row 1, the
	 * header spans row 2, and row 3 holds the debug panel in column 1 next to the content in
	 * column 2, which takes the growing space.
	 */
	private void createGUI(final boolean iconIsWorkArea) {
		final CellConstraints cc = new CellConstraints();
		reportResultAndInfoPanel = createReportResultAndInfoPanel();
		mainPanel = new MJPanel(new FormLayout("pref, default:grow", "fill:default, default, fill:default:grow"));
		final JToolBar toolBar = createToolbarAndRunReportPanel();
		if (showOnlyReportOutput) {
			toolBar.setVisible(false);
		}
		mainPanel.add(toolBar, cc.xyw(1, 1, 2));
		// The header gradient depends on whether this panel serves as a work area or as a top
		// window.
		final JComponent icon = iconIsWorkArea ? MJClientGUIUtils.selectGradientColors(new JWorkAreaPanelTopGradient()) : MJClientGUIUtils.selectGradientColors(new JTopWindowGradient());
		if (showOnlyReportOutput) {
			icon.setVisible(false);
		}
		mainPanel.add(icon, cc.xyw(1, 2, 2));
		// The one-cell GridLayout lets whichever single child it holds fill it, first the progress
		// panel and later the split pane or lower panel.
		contentPanel = new MJPanel(new GridLayout());
		contentPanel.add(createContentWhileWaiting());
		mainPanel.add(contentPanel, cc.xyw(2, 3, 1));
		final MEnvironment env = reports.getGlobalDataModel().getEnvironment();
		final JDebugPanel debugPanel = new JDebugPanel();
		debugPanel.getStopButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				env.stopGeneratingLoggingOutput();
			}
		});
		debugPanel.getShowLogButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				final MDesktop desktop = MDesktopFactory.getDesktop();
				if (desktop != null) {
					try {
						// If the log file cannot be opened, the click simply does nothing.
						desktop.open(MJDialogUtil.createComponentReference(debugPanel),
								new File(MClientGlobals.getDebugLogFileFullPathFileName()));
					} catch (final IOException f) {
						// Do nothing
					}
				}
			}
		});
		mainPanel.add(debugPanel, cc.xyw(1, 3, 1));
		final MDialogEnvironment.DebugOutputIndicator debugOutputIndicator = new MDialogEnvironment.DebugOutputIndicator() {
			@Override
			public void setWritingDebugOutputOn() {
				debugPanel.setVisible(true);
			}

			@Override
			public void setWritingDebugOutputOff() {
				debugPanel.setVisible(false);
			}
		};
		// The indicator toggles the debug panel when the environment starts or stops debug output,
		// and the next line sets the starting visibility from the current state.
		env.registerDebugOutputIndicator(debugOutputIndicator);
		debugPanel.setVisible(env.isWritingDebugOutput());
		// Deregistering on dispose stops the environment from holding on to this panel's
		// indicator.
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {

			@Override
			public void disposeAction() {
				env.deRegisterDebugOutputIndicator(debugOutputIndicator);
			}

		});
		add(mainPanel);
	}

	/**
	 * Both children share column 0 and fill both ways. The info panel has weighty 0 and 10-pixel
	 * insets, so it keeps its natural height, while the renderer has weighty 1 and takes all
	 * remaining height. setConstraints copies the constraints, so gbagcons can be changed between
	 * the two components, and the later panel.add without constraints keeps them.
	 */
	private MJPanel createReportResultAndInfoPanel() {
		final MJPanel panel = new MJPanel(new GridBagLayout());
		final GridBagLayout gbagl = (GridBagLayout)panel.getLayout();
		final GridBagConstraints gbagcons = new GridBagConstraints();
		panel.setBackground(UIManager.getColor("TabbedPane.background"));
		gbagcons.gridx = 0;
		gbagcons.fill = GridBagConstraints.BOTH;
		gbagcons.weightx = 1.0;
		gbagcons.insets = new Insets(10, 10, 10, 10);
		gbagcons.weighty = 0.0;
		gbagl.addLayoutComponent(reportInfoPanel, gbagcons);
		panel.add(reportInfoPanel);
		gbagcons.insets = new Insets(0, 0, 0, 0);
		gbagcons.weighty = 1.0;
		gbagl.addLayoutComponent(reportResultRenderer, gbagcons);
		panel.add(reportResultRenderer);
		return panel;
	}

	/**
	 * The model's buttons are added first, and the run report panel goes at the end of the same
	 * toolbar.
	 */
	private JToolBar createToolbarAndRunReportPanel() {
		// Create the toolbar
		this.toolBar = new JToolBar();
		toolBar.setFloatable(false);
		createButtonsInToolBar();
		final MJRunReportPanel jrunreportpanel = new MJRunReportPanel(model.getRunReportModel());
		toolBar.add(jrunreportpanel);
		return toolBar;
	}

	// EFFECTS: return the initialized menu bar
	public JMenuBar getMenuBar() {
		final JMenuBar menuBar = new JMenuBar();
		menuBar.add(getFileMenu());
		menuBar.add(getEditMenu());
		menuBar.add(getViewMenu());
		menuBar.add(getReportsMenu());
		if (getHelpMenu() != null) {
			menuBar.add(getHelpMenu());
		}
		MJClientGUIUtils.assignMenuMnemonics(menuBar);
		return menuBar;
	}

	/**
	 * Windows and Linux always get a help menu, macOS only when the model has help available, and
	 * any other platform gets null.
	 */
	public JMenu getHelpMenu() {
		JMenu helpMenu = null;
		final MPlatform thisPlatform = MThisPlatform.getThisPlatform();
		if (thisPlatform.isWindows() || thisPlatform.isLinux() || (thisPlatform.isMacOSX() && model.isHelpAvailable())) {
			helpMenu = new JMenu(mtext.HelpMenu());
			addHelpMenuItems(helpMenu);
		}
		return helpMenu;
	}

	public JMenu getViewMenu() {
		return addViewMenuItems(new JMenu(mtext.ViewMenu()));
	}

	public JMenu getEditMenu() {
		return addEditMenuItems(new JMenu(mtext.EditMenu()));
	}

	/**
	 * Items come from the model's dynamic menu model rather than being added here.
	 */
	public JMenu getReportsMenu() {
		return new MJLazyDynamicModelMenu(model.getReportsMenuModel().getDynamicMenuModel(), mtext);
	}

	public JMenu getFileMenu() {
		return addFileMenuItems(new JMenu(mtext.FileMenu()));
	}

	public JMenu addFileMenuItems(final JMenu menu) {
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getOpenReportDialogAction()));
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getRunAction()));
		menu.addSeparator();
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getSaveAction()));
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getSaveAsDialogAction()));
		menu.addSeparator();
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getExportAction()));
		menu.addSeparator();
		// The page setup action gets a reference to this panel so its dialog can be parented
		// correctly.
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getPageSetupAction(MJDialogUtil.createComponentReference(this))));
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getPrintAction()));
		return menu;
	}

	public JMenu addEditMenuItems(final JMenu menu) {
		stdEditMenu.setupEditMenu(menu);
		menu.addSeparator();
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(getForeignKeyAction()));
		final MPlatform platform = MThisPlatform.getThisPlatform();
		// Preferences appear only off macOS, outside applets, and when a preferences action was
		// supplied to the constructor.
		if (!platform.isMacOSX() && !platform.isApplet() && preferencesAction != null) {
			menu.addSeparator();
			final MJPreferencesAction action = new MJPreferencesAction();
			action.setWrappedAction(preferencesAction);
			menu.add(action);
		}
		return menu;
	}

	public JMenu addViewMenuItems(final JMenu menu) {
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getBackAction()));
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getForwardAction()));
		menu.addSeparator();
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getFirstPageAction()));
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getPreviousPageAction()));
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getNextPageAction()));
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getLastPageAction()));
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getPageDotDotDotAction()));
		menu.addSeparator();
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getZoomToActualSizeAction()));
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getZoomInAction()));
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getZoomOutAction()));
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getZoomDotDotDotAction()));
		menu.addSeparator();
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getShowColumnSelectionTabAction()));
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getShowRowSelectionTabAction()));
		return menu;
	}

	public JMenu addHelpMenuItems(final JMenu menu) {
		final MPlatform thisPlatform = MThisPlatform.getThisPlatform();
		// The About item appears only on Windows and Linux, and the help items only when the model
		// reports help as available.
		if (thisPlatform.isWindows() || thisPlatform.isLinux()) {
			menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getAboutZalralixAction(MJDialogUtil.createComponentReference(this))));
		}
		if (model.isHelpAvailable()) {
			menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getHelpTOCAction()));
			menu.add(new MJGuiUtils.DisableToolTipMenuItem(model.getAboutReportsAction()));
		}
		return menu;
	}

	/**
	 * An index of -1 appends the button; any other index inserts it at that position, counting
	 * separators and the run panel as entries.
	 */
	public void addActionToToolBar(final Action action, final boolean toggleButton, final int index) {
		final MJActionButton button = new MJActionButton(action, true, toggleButton);
		if (index == -1) {
			toolBar.add(button);
		} else {
			toolBar.add(button, index);
		}
	}

	public void addSeparatorToToolBar(final int index) {
		toolBar.add((new JToolBar.Separator()), index);
	}

	public void addActionToToolBar(final Action action) {
		addActionToToolBar(action, false, -1);
	}

	private void createButtonsInToolBar() {
		toolBar.addSeparator();
		// Save is the only toolbar button created as a toggle button.
		addActionToToolBar(model.getSaveAction(), true, -1);
		toolBar.addSeparator();
		addActionToToolBar(model.getPrintAction());
		toolBar.addSeparator();
		addActionToToolBar(model.getExportAction());
		toolBar.addSeparator();
		addActionToToolBar(model.getBackAction());
		addActionToToolBar(model.getForwardAction());
		toolBar.addSeparator();
		addActionToToolBar(model.getFirstPageAction());
		addActionToToolBar(model.getPreviousPageAction());
		addActionToToolBar(model.getNextPageAction());
		addActionToToolBar(model.getLastPageAction());
		toolBar.addSeparator();
		addActionToToolBar(model.getZoomToActualSizeAction());
		addActionToToolBar(model.getZoomInAction());
		addActionToToolBar(model.getZoomOutAction());
		toolBar.addSeparator();
		addActionToToolBar(getForeignKeyAction());
	}

	/**
	 * The startup bar is started here and keeps running until REPORT_INFO_UPDATED stops it.
	 */
	private MJPanel createContentWhileWaiting() {
		final MJPanel mainContentPanel = new MJPanel(new GridBagLayout());
		mainContentPanel.setBackground(UIManager.getColor("TextField.background"));
		startUpProgressBar.start();
		mainContentPanel.add(startUpProgressBar);
		return mainContentPanel;
	}

	/**
	 * This can run more than once: in the constructor in output-only mode and on each
	 * REPORT_INFO_UPDATED. The selectors are rebuilt each time, while the panels, islands, result
	 * panel and split pane are created only on the first call and then get their tabs refilled.
	 */
	private void createContent(final MJPanel mainContentPanel) {
		final GridBagConstraints gbagcons = new GridBagConstraints();
		gbagcons.anchor = GridBagConstraints.NORTHWEST;
		gbagcons.fill = GridBagConstraints.BOTH;
		gbagcons.weighty = 1;
		gbagcons.weightx = 1;
		gbagcons.insets = new Insets(0,0,0,0);

		if (model.getColumnSelectorModel() != null) {
			columnSelector = new MJColumnSelector(model.getColumnSelectorModel(), stdEditMenu);
		} else {
			columnSelector = null;
		}

		if (model.getCriterionSelectorModel() != null) {
			criterionSelector = new MJCriterionSelector(model.getCriterionSelectorModel());
		} else {
			criterionSelector = null;
		}

		// Upper panel
		if (upperPanel == null) {
			upperPanel = new MJPanel(new GridBagLayout());
			upperPanel.setBackground(UIManager.getColor("TextField.background"));
			final GridBagLayout upperPanelLayout = (GridBagLayout)upperPanel.getLayout();
			upperTabbedIsland = new MJTabbedIsland(model.getUpperOpenCloseModel());
			// splitPane is read only when an island event fires, and it is created later in this
			// same first call.
			setupEventListener(upperTabbedIsland);
			upperPanelLayout.addLayoutComponent(upperTabbedIsland, gbagcons);
			upperPanel.add(upperTabbedIsland);
		}

		// Tabs are cleared before refilling so repeated calls do not add duplicate tabs.
		upperTabbedIsland.removeAll();

		if (columnSelector!=null) {
			columnSelector.setBackground(UIManager.getColor("TabbedPane.background"));
			upperTabbedIsland.addTab(mtext.ColumnSelection(), columnSelector);
		}

		if (criterionSelector!=null) {
			criterionSelector.setBackground(UIManager.getColor("TabbedPane.background"));
			final MJScrollPane jscrollPane = new MJScrollPane(criterionSelector);
			jscrollPane.setBorder(null);
			upperTabbedIsland.addTab(mtext.RowSelection(), jscrollPane);
		}

		// The row and column selection model is attached only when at least one tab exists.
		if(upperTabbedIsland.getTabCount() > 0)
			upperTabbedIsland.setModel(model.getRowColumnSelectionModel());
		upperTabbedIsland.validate();

		// Lower panel
		if (lowerPanel == null) {
			lowerPanel = new MJPanel(new GridBagLayout());
			lowerPanel.setBackground(UIManager.getColor("TextField.background"));
			final GridBagLayout lowerPanelLayout = (GridBagLayout)lowerPanel.getLayout();

			// The lower island gets no open or close model and no listeners, so it never collapses
			// the split.
			lowerTabbedIsland = new MJTabbedIsland(null);
			lowerPanelLayout.addLayoutComponent(lowerTabbedIsland, gbagcons);
			lowerPanel.add(lowerTabbedIsland);

			reportResultPanel = new MJPanel(new GridLayout());
			reportResultPanel.setBackground(UIManager.getColor("TabbedPane.background"));
			// The result panel shows a hint to press Run until the first RUN_REPORT_CALLED
			// replaces it.
			reportResultPanel.add(new MJLabel(mtext.ReportNotFinishPressRun(mtext.Run())));
		}

		lowerTabbedIsland.removeAll();
		// The preview tab appears only with a column selector, but the result tab is always
		// present.
		if(columnSelector != null) {
			reportPreviewRenderer.setBackground(UIManager.getColor("TabbedPane.background"));
			lowerTabbedIsland.addTab(model.getReportPreviewTitle(), reportPreviewRenderer);
		}
		lowerTabbedIsland.addTab(model.getReportResultTitle(), reportResultPanel);
		lowerTabbedIsland.setModel(model.getOutputSelectionModel());
		lowerTabbedIsland.validate();

		// Split pane
		if (splitPane == null) {
			splitPane = new MJSplitPane(JSplitPane.VERTICAL_SPLIT, upperPanel, lowerPanel);
			setupEventListener(splitPane);
			splitPane.setBorder(null);
			mainContentPanel.removeAll();
			mainContentPanel.add(splitPane);

			validate();
			if(splitPane.getPreferredSize().height > splitPane.getBounds().height)
				splitPane.setDividerLocation(0.9);
		}

		// Adding lowerPanel here takes it out of the split pane, since a component has only one
		// parent, so in output-only mode only the lower tabs are shown.
		if (showOnlyReportOutput) {
			mainContentPanel.removeAll();
			mainContentPanel.add(lowerPanel);
		}
	}

	/**
	 * Closing the island saves the divider, animates it to the upper panel's preferred height and
	 * disables dragging. Opening animates back to the saved position, if there is one, and
	 * re-enables dragging. Both steps are deferred so the closed or opened state is laid out
	 * first, and pressing the mouse on a closed island opens it.
	 */
	private void setupEventListener(final MJTabbedIsland jtabbedisland) {
		jtabbedisland.getIslandOpenCloseModel().addActionListener(new MCIslandOpenCloseModel.ActionListener() {

			@Override
			public void islandClosed() {
				dividerLocation = splitPane.getDividerLocation();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						upperPanel.revalidate();
						final Dimension dim = upperPanel.getPreferredSize();
						new AnimateSplitPane(splitPane, dim.height);
						splitPane.setEnabled(false);
					}
				});
			}

			@Override
			public void islandOpened() {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (dividerLocation > -1) {
							new AnimateSplitPane(splitPane, dividerLocation);
						}
						splitPane.setEnabled(true);
					}
				});
			}
		});
		jtabbedisland.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent e) {
				if (!jtabbedisland.getIslandOpenCloseModel().isOpen()) {
					jtabbedisland.getIslandOpenCloseModel().open();
				}
			}
		});
	}

	/**
	 * Pressing the divider reopens a closed upper island, which in turn triggers the opening
	 * animation above.
	 */
	private void setupEventListener(final MJSplitPane splitPane) {
		final BasicSplitPaneUI basicSplitPaneUI = MJLookAndFeelUtil.getUI(BasicSplitPaneUI.class, splitPane);
		final Component divider = basicSplitPaneUI.getDivider();
		divider.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent e) {
				if (upperTabbedIsland != null && !upperTabbedIsland.getIslandOpenCloseModel().isOpen()) {
					upperTabbedIsland.getIslandOpenCloseModel().open();
				}
			}
		});
	}

	public MCReportComponentModel getModel() {
		return model;
	}

	JToolBar getToolBar() {
		return toolBar;
	}

	MJTabbedIsland getUpperTabbedIsland() {
		return upperTabbedIsland;
	}

	public MJColumnSelector getColumnSelector() {
		return columnSelector;
	}

	MJCriterionSelector getCriterionSelector() {
		return criterionSelector;
	}

	public Action getForeignKeyAction() {
		return foreignKeyAction;
	}

	public MCReports getReports() {
		return reports;
	}

	/**
	 * Shows plain file names with no descriptions, so the chooser falls back to its defaults.
	 * Directories and roots (files with no parent) get the folder icon, everything else the report
	 * icon, and only directories can be entered.
	 */
	static private class MJReportFileView extends FileView {

		private final Icon directoryIcon;

		public MJReportFileView() {
			directoryIcon = UIManager.getIcon("FileView.directoryIcon");
		}

		@Override
		public String getName(final File f) {
			return f.getName();
		}

		@Override
		public String getDescription(final File f) {
			return null;
		}

		@Override
		public String getTypeDescription(final File f) {
			return null;
		}

		@Override
		public Icon getIcon(final File f) {
			if(f.isDirectory() || f.getParent() == null)
				return directoryIcon;
			else
				return MJClientGUIUtils.getIcon("reportIcon");
		}

		@Override
		public Boolean isTraversable(final File f) {
			return f.isDirectory();
		}
	}

	/**
	 * Forwards to the foreign key action of the focused verified text field in this
	 * component's window, and is disabled when no such action is available.
	 */
	static private class ForeignKeyAction extends AbstractAction implements PropertyChangeListener {

		/**
		 * The field action that calls are forwarded to, or null when the focused field offers
		 * none.
		 */
		private Action action; // The one that actual operates
		private final KeyboardFocusManager keyboardFocusManager;
		private final MText mtext;
		private KeyStroke keyStroke;
		private final Component parentComponent;

		/**
		 * setAction(null) installs the disabled defaults. Registering with the global focus
		 * manager keeps this action referenced until dispose removes it.
		 */
		ForeignKeyAction(final MText mtext, final Component parentComponent) {
			this.mtext = mtext;
			keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_G, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet());
			this.parentComponent = parentComponent;
			setAction(null);

			// Listens for which child is focused
			keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			keyboardFocusManager.addPropertyChangeListener("permanentFocusOwner", this);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// A call is forwarded only if the field action is enabled at that moment; otherwise it
			// does nothing.
			if (action != null && action.isEnabled()) {
				action.actionPerformed(e);
			}
		}

		/**
		 * Only focus changes within this panel's own root are acted on. A verified text field
		 * there supplies its action, and any other component clears it. Focus in other windows, or
		 * a focus owner with no root, leaves the current action untouched.
		 */
		@Override
		public void propertyChange(final PropertyChangeEvent e) {
			final String s = e.getPropertyName();
			if (s != null && s.equals("permanentFocusOwner")) {
				Action a = null;
				final Component permanentFocusOwner = keyboardFocusManager.getFocusOwner();
				final Component root = SwingUtilities.getRoot(permanentFocusOwner);
				final Component thisRoot = SwingUtilities.getRoot(parentComponent);
				if (root != null && thisRoot != null) {
					if (thisRoot == root) {
						if (permanentFocusOwner instanceof MJVerifiedTextField) {
							final MJVerifiedTextField mjfield = (MJVerifiedTextField)permanentFocusOwner;
							a = mjfield.getForeignKeyAction();
						}
						setAction(a);
					}
				}
			}
		}

		public void dispose() {
			action = null;
			keyboardFocusManager.removePropertyChangeListener("permanentFocusOwner", this);
		}

		// May be null, if current field has no action.
		private void setAction(final Action action) {
			this.action = action;
			if (action != null && action.isEnabled()) {
				this.setEnabled(true);
				final String s = (String)action.getValue(NAME);
				putValue(NAME, s);
				putValue(SHORT_DESCRIPTION, MJGuiUtils.getToolTipText(s, keyStroke));

			} else {
				this.setEnabled(false);
				// Assign default values
				final String s = mtext.FindMenu("");
				putValue(NAME, s);
				putValue(SMALL_ICON, MJClientGUIUtils.getIcon("enabledFindForeignIcon"));
				putValue(ACCELERATOR_KEY, keyStroke);
				putValue(SHORT_DESCRIPTION, MJGuiUtils.getToolTipText(s,keyStroke));
			}
		}

	}

	void addListener(final MCReportComponentModel.ReportEventListener listener) {
		listeners.addListener(listener);
	}

	void removeListener(final MCReportComponentModel.ReportEventListener listener) {
		listeners.removeListener(listener);
	}

	/**
	 * Removes the focus listener from the global focus manager and disposes the model.
	 */
	public void dispose() {
		foreignKeyAction.dispose();
		model.dispose();
	}

	@Override
	public MFieldSelector getFieldSelectorDialog() {
		return fieldSelectorDialogCreator.get();
	}

	@Override
	public MStdEditMenu getStdEditMenu() {
		return stdEditMenu;
	}

	/**
	 * Moves the divider linearly from its current location to the target over about 100 ms, on a
	 * Swing timer ticking every millisecond. For example, from 400 to 150: moveBy is 250 and
	 * movingDown false; at 40 ms the factor is 0.4, so the divider sits at 300. Once more than 100
	 * ms have passed, it is set to exactly 150 and the timer stops.
	 */
	private static class AnimateSplitPane {

		private final Timer timer;
		private long animationLength = 100;
		boolean movingDown = true;

		AnimateSplitPane(final JSplitPane theSplitPane, final int desiredLocation) {

			final int startingAt = theSplitPane.getDividerLocation();
			final int moveBy = Math.abs(desiredLocation - startingAt);
			if (desiredLocation < startingAt) {
				movingDown = false;
			}
			final long start = System.currentTimeMillis();
			timer = new Timer(1, new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					final long elapsed = System.currentTimeMillis() - start;
					if (elapsed > animationLength) {
						timer.stop();
						theSplitPane.setDividerLocation(desiredLocation);
					} else {
						final float factor = (float)elapsed / (float)animationLength;
						final int move = (int)(moveBy * factor);
						if (movingDown) {
							theSplitPane.setDividerLocation(startingAt + move);
						} else {
							theSplitPane.setDividerLocation(startingAt - move);
						}
					}
				}
			});
			timer.start();
		}
	}

	/**
	 * Builds an export format dialog owned by this panel's root, chosen the same way as the field
	 * selector dialog, and returns what it shows.
	 */
	public MCReportComponentModel.ReportComponent.ExportFormat getPromptUserForExportFormat(final ExportdefType[] exportDefs) throws MJDialog.MJDialogForciblyClosed {
		final MJExportFormatDialog format = MJDialogUtil.createComponentReference(this)
				.doToRoot(new MINonNullComponentReference.MJDoToRoot<MJExportFormatDialog>() {
					@Override
					public MJExportFormatDialog doToApplet(@Nonnull final MINonNullAppletReference applet) {
						return new MJExportFormatDialog(applet.getRootFrame(), mtext, exportDefs);
					}

					@Override
					public MJExportFormatDialog doToWindow(@Nonnull final MINonNullWindowReference window) {
						return new MJExportFormatDialog(window.getRootFrame(), mtext, exportDefs);
					}

					@Override
					public MJExportFormatDialog doToFrame(@Nonnull final MINonNullFrameReference frame) {
						return new MJExportFormatDialog(frame, mtext, exportDefs);
					}

					@Override
					public MJExportFormatDialog doToDialog(@Nonnull final MINonNullDialogReference dialog) {
						return new MJExportFormatDialog(dialog, mtext, exportDefs);
					}

					@Override
					public MJExportFormatDialog doToEverythingElse(final Component parentComponent, @Nonnull final MINonNullFrameReference frame) {
						return new MJExportFormatDialog(frame, mtext, exportDefs);
					}
				});
		return format.showExportDialog();

	}

	/**
	 * Asks for the output file through MJFileSelection using its EXCEL_FILE choice.
	 */
	@Override
	public File getPromptUserSaveOutput(final String filename, final String defaultExtension) throws MJDialog.MJDialogForciblyClosed {
		return new MJFileSelection(MJDialogUtil.createComponentReference(this), mtext).getOutputFile(filename, MJFileSelection.EXCEL_FILE, 0);
	}

	/**
	 * Browses the reports file system view for one report; returns null if the user does not
	 * approve, and casts the choice to ReportFile.
	 */
	@Override
	public MCReportsFileSystemView.ReportFile getOpenReportFile(final MCReportsFileSystemView reportsFileSystemView) throws MJDialog.MJDialogForciblyClosed {
		final MJFileChooser jfileChooser = MJFileChooser.createFileChooser(MJDialogUtil.createComponentReference(this), null, reportsFileSystemView, new MJReportFileView(), JFileChooser.OPEN_DIALOG, MThisPlatform
				.getThisPlatform()
				.isMacOSX());
		jfileChooser.setMultiSelectionEnabled(false);
		if (jfileChooser.showOpenDialog() == JFileChooser.APPROVE_OPTION) {
			return (MCReportsFileSystemView.ReportFile)jfileChooser.getSelectedFile();
		}
		return null;
	}

	/**
	 * Save counterpart of getOpenReportFile; returns null when the dialog is not approved.
	 */
	@Override
	public MCReportsFileSystemView.ReportFile getSaveReportFile(final MCReportsFileSystemView reportsFileSystemView) throws MJDialog.MJDialogForciblyClosed {
		final MJFileChooser jfileChooser = MJFileChooser.createFileChooser(MJDialogUtil.createComponentReference(this), null, reportsFileSystemView, new MJReportFileView(), JFileChooser.SAVE_DIALOG, MThisPlatform
				.getThisPlatform()
				.isMacOSX());
		jfileChooser.setMultiSelectionEnabled(false);
		if (jfileChooser.showSaveDialog() == JFileChooser.APPROVE_OPTION) {
			return (MCReportsFileSystemView.ReportFile)jfileChooser.getSelectedFile();
		}
		return null;
	}

	/**
	 * The page setup dialog starts from the current paper format and orientation and is owned by
	 * this panel's root.
	 */
	@Override
	public MPageSetup getPromptUserForPaperFormat(final PaperformatdefType[] paperFormats, final PaperorientationdefType[] paperOrientationDefs, final String paperFormat, final String paperOrientation) throws MJDialog.MJDialogForciblyClosed {
		final MJPageSetupDialog setup = MJDialogUtil.createComponentReference(this).doToRoot(new MINonNullComponentReference.MJDoToRoot<MJPageSetupDialog>() {
			@Override
			public MJPageSetupDialog doToApplet(@Nonnull final MINonNullAppletReference applet) {
				return new MJPageSetupDialog(mtext, paperFormats, paperOrientationDefs, applet.getRootFrame(), paperFormat, paperOrientation, true);
			}

			@Override
			public MJPageSetupDialog doToWindow(@Nonnull final MINonNullWindowReference window) {
				return new MJPageSetupDialog(mtext, paperFormats, paperOrientationDefs, window.getRootFrame(), paperFormat, paperOrientation, true);
			}

			@Override
			public MJPageSetupDialog doToFrame(@Nonnull final MINonNullFrameReference frame) {
				return new MJPageSetupDialog(mtext, paperFormats, paperOrientationDefs, frame, paperFormat, paperOrientation, true);
			}

			@Override
			public MJPageSetupDialog doToDialog(@Nonnull final MINonNullDialogReference dialog) {
				return new MJPageSetupDialog(mtext, paperFormats, paperOrientationDefs, dialog, paperFormat, paperOrientation, true);
			}

			@Override
			public MJPageSetupDialog doToEverythingElse(final Component parentComponent, @Nonnull final MINonNullFrameReference frame) {
				return new MJPageSetupDialog(mtext, paperFormats, paperOrientationDefs, frame, paperFormat, paperOrientation, true);
			}
		});
		return setup.showDialog();
	}

	/**
	 * Forwards to the model, skipping the call while model is still null.
	 */
	void updateSaveNeeded() {
		if (model != null) {
			model.updateSaveNeeded();
		}
	}
}
