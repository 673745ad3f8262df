/*
 * Holds the state behind one open report view. It loads a report's definition from the report web
 * service and builds column and criterion selector models from it. It runs previews and full
 * results, renders them into two renderers, and handles export, print, save and page setup. The
 * usual path is setReportElement, then getReportInfo, then setGetInfoResponse, which checks field
 * ids and installs the selections. After that, selector, layout, show-by and preference changes
 * call runReport, and handleStdOutputResult draws the response into a renderer and records it in
 * the navigation history. Fields such as getInfoResponse, reportElement, the paper ids and the
 * selector models are shared by all these paths. ReportEvent notifications and the enabled state
 * of the Actions tell the view what changed.
 */
package com.zalralix.client.report;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.MDialogAPIVersionInfo;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MParameterList;
import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.report.MReportUtil;
import com.zalralix.api.report.MReportWebService;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.MClientProperties;
import com.zalralix.client.MDialogEnvironment;
import com.zalralix.client.MJAboutDialog;
import com.zalralix.client.WorkAroundJava17u25;
import com.zalralix.client.axis.MWebServiceCallAdapter;
import com.zalralix.client.local.MText;
import com.zalralix.client.report.alerts.MJOpenFailedMessage;
import com.zalralix.client.report.alerts.MJUnknownFieldsTable;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MDesktop;
import com.zalralix.util.MDesktopFactory;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog.MJDialogForciblyClosed;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJOptionPane;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MParserException;
import com.zalralix.util.MProperty;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.widgets.MCIslandOpenCloseModel;
import com.zalralix.widgets.MEventObject;
import com.zalralix.widgets.MStdEditMenu;
import com.zalralix.widgets.columnselector.MCColumnSelectorModel;
import com.zalralix.widgets.columnselector.MColumnSelectorListener;
import com.zalralix.widgets.columnselector.MSelectedColumn;
import com.zalralix.widgets.criteriaselector.MCCriterionSelectorModel;
import com.zalralix.widgets.criteriaselector.MCriterionSelectorListener;
import com.zalralix.widgets.criteriaselector.MFieldSelector;
import com.zalralix.ws.mswsr.ColumnselectionType;
import com.zalralix.ws.mswsr.ColumnselectiondataType;
import com.zalralix.ws.mswsr.ColumnselectiondatafieldType;
import com.zalralix.ws.mswsr.CriteriaType;
import com.zalralix.ws.mswsr.DatasourceType;
import com.zalralix.ws.mswsr.DefinitionsType;
import com.zalralix.ws.mswsr.EntryType;
import com.zalralix.ws.mswsr.EntrydeftypeType;
import com.zalralix.ws.mswsr.EntrygroupType;
import com.zalralix.ws.mswsr.ExportdefType;
import com.zalralix.ws.mswsr.FielddefType;
import com.zalralix.ws.mswsr.FielddefsType;
import com.zalralix.ws.mswsr.FieldentryType;
import com.zalralix.ws.mswsr.FiledefType;
import com.zalralix.ws.mswsr.FunctiongroupdefsType;
import com.zalralix.ws.mswsr.GetinforesponseType;
import com.zalralix.ws.mswsr.LayoutselectionType;
import com.zalralix.ws.mswsr.LayoutselectiondataType;
import com.zalralix.ws.mswsr.OutputType;
import com.zalralix.ws.mswsr.OutputformatType;
import com.zalralix.ws.mswsr.PaperformatdefType;
import com.zalralix.ws.mswsr.PaperorientationdefType;
import com.zalralix.ws.mswsr.PrintselectionType;
import com.zalralix.ws.mswsr.PrintselectiondataType;
import com.zalralix.ws.mswsr.ReportgroupelementType;
import com.zalralix.ws.mswsr.RowselectionType;
import com.zalralix.ws.mswsr.RowselectiondataType;
import com.zalralix.ws.mswsr.RunfaultType;
import com.zalralix.ws.mswsr.RunfaulttypeType;
import com.zalralix.ws.mswsr.RunresponseType;
import com.zalralix.ws.mswsr.SaveresponseType;
import com.zalralix.ws.mswsr.SearchdefsType;
import com.zalralix.ws.mswsr.ShowbyselectionType;
import com.zalralix.ws.mswsr.ShowbyselectiondataType;
import com.zalralix.ws.mswsr.ValueType;

import java.awt.EventQueue;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultSingleSelectionModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Model behind one report view. It implements MCColumnSelector.ReportTitle through getTitle, and
 * the column selector model receives this object when setGetInfoResponse creates it.
 */
@SuppressWarnings("serial")
public class MCReportComponentModel implements MCColumnSelector.ReportTitle {
	/**
	 * Event whose int type says what happened. The RUN_*_CALLED events fire before a run request
	 * is sent. PREVIEW_RUN and REPORT_RUN fire after a rendered response and on every failure path
	 * of a run, so a listener sees one of them after each run that got as far as the request.
	 */
	public static class ReportEvent extends MEventObject {
		public static final int RUN_REPORT_CALLED = 0;
		public static final int RUN_PREVIEW_CALLED = 1;
		public static final int REPORT_RUN = 2;
		public static final int PREVIEW_RUN = 3;
		public static final int EXPORT_DONE = 4;
		public static final int REPORT_INFO_UPDATED = 5;
		public static final int NEW_TITLE = 6;
		public static final int SAVED_NEEDED = 7;
		public static final int OPEN_FAILED = 8;

		public ReportEvent(Object src, int type) {
			super(src, type);
		}
	}

	/**
	 * Receives ReportEvents. The Fire callback in the constructor always calls handleEvent through
	 * MJEventUtil.invokeOnEDT, whichever thread fired the event.
	 */
	public static interface ReportEventListener {
		public void handleEvent(ReportEvent evt);
	}

	/**
	 * Callbacks into the view for the dialogs this model needs. Every prompt may throw
	 * MJDialogForciblyClosed, and the callers in this class catch it and treat it like a cancel.
	 */
	public static interface ReportComponent {
		MStdEditMenu getStdEditMenu();
		MFieldSelector getFieldSelectorDialog();
		MCReportsFileSystemView.ReportFile getOpenReportFile(MCReportsFileSystemView view) throws MJDialogForciblyClosed;
		MCReportsFileSystemView.ReportFile getSaveReportFile(MCReportsFileSystemView view) throws MJDialogForciblyClosed;

		/**
		 * Outcome of the export format prompt. getExportFormatIndex indexes the exportdefs array
		 * passed to the prompt, and exportReport uses that index to pick the file extension.
		 * getSave true means ask for a target file and do not open the result afterwards.
		 */
		public interface ExportFormat {
			public boolean getUserPressedCancel();
			public String getExportFormat();
			public int getExportFormatIndex();
			public boolean getSave();
		}
		ExportFormat getPromptUserForExportFormat(ExportdefType[] exportdefs) throws MJDialogForciblyClosed;
		/**
		 * Returning null means the user chose no file, and handleExportOutputResult then returns
		 * without writing anything or firing EXPORT_DONE.
		 */
		File getPromptUserSaveOutput(String filename, String defaultExtension) throws MJDialogForciblyClosed;
		MPageSetup getPromptUserForPaperFormat(PaperformatdefType[] pageformatdefs, PaperorientationdefType[] pageOrientationdefs, String paperformatid, String paperorientationid)
			throws MJDialogForciblyClosed;
	}

	private final MReportWebService reportWebService;
	private final MCReports reports;
	private final MCReports.ReportsMenuModel reportsMenuModel;
	/**
	 * Open/closed state of the upper selection area. It is opened when a selection tab is shown or
	 * a cached result is loaded, and closed when a full run starts.
	 */
	private final MCIslandOpenCloseModel upperOpenCloseModel;
	/**
	 * Last info response that passed the field-id check in setGetInfoResponse. exportReport reads
	 * export definitions from it, and cloneGetInfoType snapshots it for navigation.
	 */
	private GetinforesponseType getInfoResponse;
	/**
	 * Print setup from the info response. The page setup dialog reads the paper format and
	 * orientation definitions from its setup part, so it must be set before that action runs.
	 */
	private PrintselectionType printSelection;
	private ColumnselectionType columnSelection;
	private RowselectionType rowSelection;
	private FielddefsType fieldDefinitions;
	private SearchdefsType searchDefinitions;
	private FunctiongroupdefsType functionDefinitions;
	/**
	 * Null until info is loaded, and also null when the info has no column selection or no field
	 * definitions. Null makes getCurrentRender always pick the result renderer and makes the row
	 * tab index 0.
	 */
	private MCColumnSelectorModel columnSelectorModel = null;
	/**
	 * Null unless row selection, field definitions and function definitions are all present. While
	 * null, runs send no row criteria, getReportInfo starts no automatic run, and isSubstituted is
	 * false.
	 */
	private MCCriterionSelectorModel criterionSelectorModel = null;
	private final MCRunReportModel runReportModel;
	private final MNavigationModel navigationModel;
	private String title;
	/**
	 * Selected tab of the selection area. The column tab is index 0, and the row tab is index 1
	 * when a column selector exists, otherwise 0.
	 */
	private final DefaultSingleSelectionModel rowColumnSelectionModel;
	private final String reportPreviewTitle;
	private final String reportResultTitle;
	/**
	 * Selected output view: 0 is the preview and 1 is the result. getCurrentRender treats 0 as the
	 * preview only when a column selector exists.
	 */
	private final DefaultSingleSelectionModel outputSelectionModel;
	/**
	 * Paper format and orientation ids. setGetInfoResponse sets them and the page setup action may
	 * change them; every run, export, save and navigation snapshot sends them as a new
	 * PrintselectiondataType.
	 */
	private String paperFormatId;
	private String paperOrientationId;
	/**
	 * One output format object reused for every request. Screen runs reset its format id to null,
	 * print sets pdf, and export sets the chosen format, so each request must set it before
	 * sending.
	 */
	private OutputformatType outputFormat;
	private final MReportRenderer reportPreviewRenderer;
	private final MReportRenderer reportResultRenderer;
	private MDialogAPICallback.Alert alertHandler;
	private final MIAlertPreferences alertPreferences;
	private final MZalralixIni zalralixIni;
	private final MText mtext;
	private final MContinuesProgressBar progressBar;
	private final MCursor cursor;
	/**
	 * Explicit unsaved-changes flag. isSaveNeeded also reports true for a substituted report while
	 * considerSubstitutions is set, and a finished save turns both off.
	 */
	private boolean saveNeeded = false;
	private boolean considerSubstitutions = true;
	/**
	 * Set by handleOpenFailed and never cleared in this class. While true, isRunReportAllowed
	 * returns false, which blocks runs, exports and prints.
	 */
	private boolean openFailed = false;

	/**
	 * Delivers ReportEvents to the registered ReportEventListeners on the event dispatch thread.
	 */
	private final MListenerSupport listeners;

	/*
	 * used as the current selected report element in this report model
	 * updated as a deep clone when set: setReportElement(type)
	 */
	private ReportgroupelementType reportElement;
	/**
	 * View callbacks used for open, save, export and page setup prompts and for the field selector
	 * and edit menu given to the criterion selector.
	 */
	private final ReportComponent reportComponent;
	private final MPreferences.PreferencesListener preferencesListener;
	/**
	 * When true, a full recalculation with empty criteria first asks the user to confirm;
	 * setCheckForEmptyArguments turns the prompt off.
	 */
	private boolean checkForEmptyArguments = true;

	/**
	 * The open, save, save-as, help and about actions are created lazily by their getters; the
	 * others are created in the constructor.
	 */
	private Action openReportDialogAction;
	private final Action runAction;
	private Action saveAction;
	private Action saveAsDialogAction;
	private final Action exportAction;
	private final Action printAction;
	private Action helpTOCAction;
	private Action helpAction;
	private Action aboutReportsAction;
	private final Action firstPageAction;
	private final Action nextPageAction;
	private final Action previousPageAction;
	private final Action lastPageAction;
	private final Action pageDotDotDotAction;
	private final Action zoomToActualSizeAction;
	private final Action zoomInAction;
	private final Action zoomOutAction;
	private final Action zoomDotDotDotAction;
	private final GotoPageAction gotoPageAction;
	private final Action showColumnSelectionTabAction;
	private final Action showRowSelectionTabAction;

	/**
	 * Reports a failed open or upgrade. It lists the unknown field ids (nulls skipped) in an
	 * MJOpenFailedMessage table and shows it through the alert handler, if one is set. It then
	 * stops the progress bar and marks the model as open-failed, which disables running and fires
	 * OPEN_FAILED. A null exception does nothing.
	 */
	private void handleOpenFailed(MCCannotSetGetInfoResponse openFailedException) {
		if (openFailedException != null) {
			if (alertHandler != null) {
				MJOpenFailedMessage message = new MJOpenFailedMessage();
				Set<String> unknownFieldDefinitions = openFailedException.getUnknownFieldDefinitions();
				if (unknownFieldDefinitions != null) {
					int n = unknownFieldDefinitions.size();
					// The table gets the non-null ids in the set's iteration order. The exception
					// stores them in a HashSet, so that order is not defined.
					List<String> unknownDefs = new ArrayList<>(n);
					StringBuilder noodList = new StringBuilder();
					int i = 1;
					for (String def : unknownFieldDefinitions) {
						if (def != null) {
							unknownDefs.add(def);
							if (noodList.length() > 0) {
								if (i == n) {
									noodList.append(" & ");
								} else {
									noodList.append(", ");
								}
							}
							noodList.append(def);
							i = i + 1;
						}
					}
					MJUnknownFieldsTable table = message.getUnknownFieldsTable();
					if (table != null) {
						table.setUnknownFields(unknownDefs);
					}
					if (n > 1) {
						alertHandler.showError("", message, true);
					} else {
						alertHandler.showError("", message, true);
					}
				} else {
					alertHandler.showError("Cannot open or upgrade report");
				}
			}

			if (progressBar != null) {
				progressBar.stop();
			}

			setOpenFailed(true);
		}
	}

	/**
	 * Takes the web service, alert preferences, ini, texts and the reports-menu model from
	 * reports. It builds every always-present action with its shortcut, wires the renderers and
	 * selection models to keep the proxy actions' enabled state current, and registers a
	 * preferences listener that dispose removes again. owner is the parent component for the
	 * dialogs opened by export, print and page setup.
	 */
	MCReportComponentModel(MCReports reports, MDialogAPICallback.Alert alertHandler, MContinuesProgressBar progressBar, MCursor cursor,
			MReportRenderer reportResultRenderer, MReportRenderer reportPreviewRenderer, ReportComponent reportComponent,
			@Nonnull final MINonNullComponentReference<?> owner) {
		this.reportWebService = reports.getReportWebService();
		this.reports = reports;
		this.alertHandler = alertHandler;
		this.alertPreferences = reports.getAlertPreferences();
		this.zalralixIni = reports.getZalralixIni();
		this.mtext = reports.getMtext();
		this.progressBar = progressBar;
		this.cursor = cursor;
		this.reportResultRenderer = reportResultRenderer;
		this.reportPreviewRenderer = reportPreviewRenderer;
		this.reportComponent = reportComponent;
		reportResultTitle = mtext.ReportResultTitle();
		reportPreviewTitle = mtext.ReportPreviewTitle();
		// Each fired event is wrapped in a Runnable and handed to MJEventUtil.invokeOnEDT, so
		// listeners can update Swing components even when the event comes from a web service
		// callback.
		listeners = new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(Object object, Object arg) {
				final Object listener = object;
				final Object evt = arg;
				MJEventUtil.invokeOnEDT(new Runnable() {
					@Override
					public void run() {
						((ReportEventListener) listener).handleEvent((ReportEvent) evt);
					}
				});
			}
		});

		upperOpenCloseModel = new MCIslandOpenCloseModel();
		outputSelectionModel = new DefaultSingleSelectionModel();
		// Both selection models start at index 0: the preview output and the first selection tab.
		outputSelectionModel.setSelectedIndex(0);
		rowColumnSelectionModel = new DefaultSingleSelectionModel();
		rowColumnSelectionModel.setSelectedIndex(0);
		outputFormat = new OutputformatType();
		reportsMenuModel = reports.createReportsMenuModel();

		// Runs a full recalculation. It starts disabled and is enabled by updateRunAction once the
		// loaded selections allow a run.
		runAction = new AbstractAction(mtext.Run()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
					@Override
					public void run() {
						MCReportComponentModel.this.runReport(DatasourceType.recalculate);
					}
				});
			}
		};
		runAction.setEnabled(false);
		// Uses the platform menu-shortcut modifier from MJGuiUtils with R.
		setShortCut(runAction, KeyEvent.VK_R);

		// Export asks for a format and may save or open the file. A dialog closed by force is
		// treated as a cancel; the action stays disabled until a run is allowed.
		exportAction = new AbstractAction(mtext.Export() + "...", MJClientGUIUtils.getIcon("ExportIcon")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
					@Override
					public void run() {
						try {
							exportReport(false, owner);
						} catch (MJDialogForciblyClosed ex) {
							// OK
						}
					}
				});
			}
		};
		exportAction.putValue(Action.SHORT_DESCRIPTION, MJGuiUtils.getToolTipText(mtext.Export(), null));
		exportAction.setEnabled(false);

		// Print exports as PDF and opens the file. It shares exportReport with export and is
		// enabled and disabled together with run.
		printAction = new AbstractAction(mtext.Print(), MJClientGUIUtils.getIcon("printThisIcon")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					exportReport(true, owner);
				} catch (MJDialogForciblyClosed ex) {
					// OK
				}
			}
		};
		printAction.setEnabled(false);
		setShortCut(printAction, KeyEvent.VK_P);

		// Each navigation and zoom action is a proxy that forwards to the same action of whichever
		// renderer is current when clicked. All start disabled, and updateRendererActions copies
		// the current renderer's enabled state onto them. Keys 1 to 4 map to first, previous, next
		// and last page.
		firstPageAction = createRendererAction(reportResultRenderer.getFirstPageAction(), reportPreviewRenderer.getFirstPageAction());
		setShortCut(firstPageAction, KeyEvent.VK_1);

		previousPageAction = createRendererAction(reportResultRenderer.getPreviousPageAction(), reportPreviewRenderer.getPreviousPageAction());
		setShortCut(previousPageAction, KeyEvent.VK_2);

		nextPageAction = createRendererAction(reportResultRenderer.getNextPageAction(), reportPreviewRenderer.getNextPageAction());
		setShortCut(nextPageAction, KeyEvent.VK_3);

		lastPageAction = createRendererAction(reportResultRenderer.getLastPageAction(), reportPreviewRenderer.getLastPageAction());
		setShortCut(lastPageAction, KeyEvent.VK_4);

		pageDotDotDotAction = createRendererAction(reportResultRenderer.getPageDotDotDotAction(), reportPreviewRenderer.getPageDotDotDotAction());

		zoomToActualSizeAction = createRendererAction(reportResultRenderer.getZoomToActualSizeAction(), reportPreviewRenderer.getZoomToActualSizeAction());
		setShortCut(zoomToActualSizeAction, KeyEvent.VK_0);

		zoomInAction = createRendererAction(reportResultRenderer.getZoomInAction(), reportPreviewRenderer.getZoomInAction());
		setShortCut(zoomInAction, KeyEvent.VK_PLUS);
		zoomOutAction = createRendererAction(reportResultRenderer.getZoomOutAction(), reportPreviewRenderer.getZoomOutAction());
		setShortCut(zoomOutAction, KeyEvent.VK_MINUS);

		zoomDotDotDotAction = createRendererAction(reportResultRenderer.getZoomDotDotDotAction(), reportPreviewRenderer.getZoomDotDotDotAction());

		// Holds the target page for jumps and forwards the jump to the current renderer.
		gotoPageAction = new GotoPageAction(reportResultRenderer, reportPreviewRenderer);

		showColumnSelectionTabAction = new AbstractAction(mtext.ColumnSelection()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
					@Override
					public void run() {
						MCReportComponentModel.this.showColumnSelectionTab();
					}
				});
			}
		};
		// Shift is added here so the shortcut differs from the plain menu-modifier shortcuts used
		// elsewhere.
		setShortCut(showColumnSelectionTabAction, KeyEvent.VK_C, true);

		showRowSelectionTabAction = new AbstractAction(mtext.RowSelection()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
					@Override
					public void run() {
						MCReportComponentModel.this.showRowSelectionTab();
					}
				});
			}
		};
		// Shift plus R keeps this shortcut apart from Run, which uses R without shift.
		setShortCut(showRowSelectionTabAction, KeyEvent.VK_R, true);

		// The navigation model gets the previous, next and goto-page actions and a supplier of the
		// current item. The supplier snapshots the current selections through cloneGetInfoType
		// each time it is asked.
		navigationModel = new MNavigationModel(mtext, previousPageAction, nextPageAction, gotoPageAction, new MNavigationModel.CurrentItem() {
			@Override
			public MDrillSpec get() {
				// The current navigation item is a snapshot of the current selections. Running it
				// with a navigation code reapplies the snapshot and runs a preview.
				return new MDrillSpec(getTitle(), MCReportComponentModel.this.cloneGetInfoType()) {
					@Override
					public void run(int drillDownSpecOperation) {
						try {
							// Replaying a snapshot reinstalls its info. It can still fail the
							// field-id check, and then the open failure is reported instead of a
							// run.
							MCReportComponentModel.this.setGetInfoResponse(super.getGetInfoResponse());
							MCReportComponentModel.this.runReport(DatasourceType.preview, drillDownSpecOperation);
						} catch (MCCannotSetGetInfoResponse openFailedException) {
							MCReportComponentModel.this.handleOpenFailed(openFailedException);
						}
					}
				};
			}
		});

		// History shortcuts: on macOS the menu modifier with 8 and 9, elsewhere Alt with the Left
		// and Right arrows.
		if (MThisPlatform.getThisPlatform().isMacOSX()) {
			setShortCut(getBackAction(), KeyEvent.VK_8);
			setShortCut(getForwardAction(), KeyEvent.VK_9);
		} else {
			KeyStroke ks;
			//back
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK);
			setShortCut(getBackAction(), ks);
			//forward
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK);
			setShortCut(getForwardAction(), ks);
		}

		// Any change in either renderer or in the output selection refreshes the proxy actions
		// from the renderer that is now current.
		ChangeListener changeListener = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				updateRendererActions(getCurrentRender());
			}
		};

		reportPreviewRenderer.addChangeListener(changeListener);
		reportResultRenderer.addChangeListener(changeListener);
		outputSelectionModel.addChangeListener(changeListener);

		// The run model receives runAction so that its own controls share its enabled state.
		runReportModel = new MCRunReportModel(runAction, mtext);
		// Layout and show-by changes rerun the report and then mark it unsaved, the print stale
		// and the current navigation item changed.
		runReportModel.addListener(new MCRunReportModel.RunReportEventListener() {
			@Override
			public void handleEvent(com.zalralix.client.report.MCRunReportModel.RunReportEvent evt) {
				switch (evt.getType()) {
				// A new layout selection reruns whatever output is current: preview stays
				// preview, and the result is redrawn from cached data.
				case MCRunReportModel.RunReportEvent.LAYOUT_SELECTION_CHANGED:
				{
					if (getCurrentRender() == getReportPreviewRenderer()) {
						runReport(DatasourceType.preview);
					} else if (getCurrentRender() == getReportResultRenderer()) {
						runReport(DatasourceType.cached);
					}
					setSaveNeeded(true);
					navigationModel.setPrintUptoDate(false);
					navigationModel.setCurrentItemChanged(true);
				}
				break;

				case MCRunReportModel.RunReportEvent.SHOW_BY_SELECTION_CHANGED:
				{
					// A new show-by selection recalculates, or uses cached data, and always goes
					// to the result output.
					runReport(DatasourceType.recalculateorcached);
					setSaveNeeded(true);
					navigationModel.setPrintUptoDate(false);
					navigationModel.setCurrentItemChanged(true);
				}
				break;
				}

			}
		});

		// A preference change redraws whatever output is shown. A preview is previewed again, and
		// a result is rerun from cached data, so the server does not recalculate.
		preferencesListener = new MPreferences.PreferencesListener() {
			@Override
			public void valueChanged() {
				if (getCurrentRender() == getReportPreviewRenderer()) {
					runReport(DatasourceType.preview);
				} else if (getCurrentRender() == getReportResultRenderer()) {
					runReport(DatasourceType.cached);
				}
			}
		};

		reports.getGlobalDataModel().getPreferences().addPreferencesListener(preferencesListener);
	}

	/**
	 * Builds a proxy action that takes its name and icon from the result renderer's action once,
	 * at creation. It decides at click time whether to call the preview or the result action,
	 * depending on getCurrentRender, and starts disabled until updateRendererActions enables it.
	 */
	private Action createRendererAction(final Action resultAction, final Action previewAction) {
		String name = (String) resultAction.getValue(Action.NAME);
		Icon icon = (Icon) resultAction.getValue(Action.SMALL_ICON);
		AbstractAction action = new AbstractAction(name, icon) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
					@Override
					public void run() {
						if (getCurrentRender() == reportPreviewRenderer) {
							previewAction.actionPerformed(e);
						} else {
							resultAction.actionPerformed(e);
						}
					}
				});
			}
		};
		action.setEnabled(false);
		return action;
	}

	/**
	 * Copies each enabled flag from the given renderer's own actions onto the matching proxy. It
	 * is called after any renderer or output selection change, so the proxies never reflect the
	 * hidden renderer.
	 */
	private void updateRendererActions(MReportRenderer currentRender) {
		firstPageAction.setEnabled(currentRender.getFirstPageAction().isEnabled());
		nextPageAction.setEnabled(currentRender.getNextPageAction().isEnabled());
		previousPageAction.setEnabled(currentRender.getPreviousPageAction().isEnabled());
		lastPageAction.setEnabled(currentRender.getLastPageAction().isEnabled());
		pageDotDotDotAction.setEnabled(currentRender.getPageDotDotDotAction().isEnabled());
		zoomToActualSizeAction.setEnabled(currentRender.getZoomToActualSizeAction().isEnabled());
		zoomInAction.setEnabled(currentRender.getZoomInAction().isEnabled());
		zoomOutAction.setEnabled(currentRender.getZoomOutAction().isEnabled());
		zoomDotDotDotAction.setEnabled(currentRender.getZoomDotDotDotAction().isEnabled());
	}

	/**
	 * The preview renderer counts as current only when a column selector exists and output index 0
	 * is selected. For example, with no column selector the result renderer is returned even at
	 * index 0.
	 */
	private MReportRenderer getCurrentRender() {
		if (columnSelectorModel != null) {
			if (outputSelectionModel.getSelectedIndex() == 0) {
				return reportPreviewRenderer;
			}
		}
		return reportResultRenderer;
	}

	/**
	 * Known field ids of one info response, used to check that stored selections only refer to
	 * fields the server still defines. It builds two sets once: the qualified ids as given, and
	 * their unqualified forms from MCColumnSelector.unqualifyFieldId.
	 */
	private static class MCKnownFieldDefinitions {
		private final GetinforesponseType getInfoResponse;
		private final Set<String> knownQualifiedFieldIds;
		private final Set<String> knownUnqualifiedFieldIds;

		private interface MCDoToFieldDefinition {
			public void doToFieldDefinition(FielddefType definition);
		}

		private static String getUnqualifiedFieldId(String qualifiedfieldid) {
			if (qualifiedfieldid != null) {
				return MCColumnSelector.unqualifyFieldId(qualifiedfieldid);
			}
			return null;
		}

		/**
		 * Calls the callback for each non-null field definition. A null response, definitions
		 * block, field-defs block or array at any level simply means no calls.
		 */
		private static void forAllFieldDefinitions(GetinforesponseType getInfoResponse, MCDoToFieldDefinition doToFieldDefinition) {
			if (getInfoResponse != null && doToFieldDefinition != null) {
				DefinitionsType definitions = getInfoResponse.getDefinitions();
				if (definitions != null) {
					FielddefsType fieldDefs = definitions.getFielddefs();
					if (fieldDefs != null) {
						FielddefType[] fieldDefinitions = fieldDefs.getFielddef();
						if (fieldDefinitions != null) {
							for (FielddefType fieldDefinition : fieldDefinitions) {
								if (fieldDefinition != null) {
									doToFieldDefinition.doToFieldDefinition(fieldDefinition);
								}
							}
						}
					}
				}
			}
		}

		private static Set<String> getKnownQualifiedFieldDefinitions(GetinforesponseType getInfoResponse) {
			final Set<String> knownQualifiedFieldDefinitions = new HashSet<>();
			forAllFieldDefinitions(getInfoResponse, new MCDoToFieldDefinition() {
				@Override
				public void doToFieldDefinition(FielddefType definition) {
					String qualifiedfieldid = definition.getQualifiedfieldid();
					if (qualifiedfieldid != null) {
						knownQualifiedFieldDefinitions.add(qualifiedfieldid);
					}
				}
			});
			return knownQualifiedFieldDefinitions;
		}

		/**
		 * Ids that map to the same unqualified form collapse into one entry of the set.
		 */
		private static Set<String> getKnownUnqualifiedFieldDefinitions(GetinforesponseType getInfoResponse) {
			final Set<String> knownUnqualifiedFieldDefinitions = new HashSet<>();
			forAllFieldDefinitions(getInfoResponse, new MCDoToFieldDefinition() {
				@Override
				public void doToFieldDefinition(FielddefType definition) {
					String qualifiedfieldid = definition.getQualifiedfieldid();
					if (qualifiedfieldid != null) {
						knownUnqualifiedFieldDefinitions.add(MCColumnSelector.unqualifyFieldId(qualifiedfieldid));
					}
				}
			});
			return knownUnqualifiedFieldDefinitions;
		}

		public MCKnownFieldDefinitions(GetinforesponseType getInfoResponse) {
			this.getInfoResponse = getInfoResponse;
			this.knownQualifiedFieldIds = getKnownQualifiedFieldDefinitions(getInfoResponse);
			this.knownUnqualifiedFieldIds = getKnownUnqualifiedFieldDefinitions(getInfoResponse);
		}

		/**
		 * A null id counts as known. An id is otherwise known if it matches a definition exactly,
		 * or if its unqualified form matches the unqualified form of any definition. For example,
		 * a stored id absent from the definitions is still accepted when unqualifyFieldId maps it
		 * to the same value as a defined id.
		 */
		public boolean checkFieldId(String qualifiedFieldId) {
			if (qualifiedFieldId != null) {
				if (this.knownQualifiedFieldIds.contains(qualifiedFieldId)) {
					return true;
				}
				String unqualifiedFieldId = getUnqualifiedFieldId(qualifiedFieldId);
				if (unqualifiedFieldId != null) {
					return this.knownUnqualifiedFieldIds.contains(unqualifiedFieldId);
				} else {
					return false;
				}
			} else {
				return true;
			}
		}
	}

	/**
	 * Thrown by setGetInfoResponse when stored selections name fields the response does not
	 * define. The set is copied into an unmodifiable HashSet, so later changes to the caller's set
	 * do not show; the no-argument form carries an empty set.
	 */
	public static class MCCannotSetGetInfoResponse extends java.lang.Exception {
		private final Set<String> unknownFieldDefinitions;

		public MCCannotSetGetInfoResponse() {
			unknownFieldDefinitions = Collections.emptySet();
		}

		public MCCannotSetGetInfoResponse(Set<String> unknownFieldDefinitions) {
			this.unknownFieldDefinitions = Collections.unmodifiableSet(new HashSet<>(unknownFieldDefinitions));
		}

		public Set<String> getUnknownFieldDefinitions() {
			return unknownFieldDefinitions;
		}
	}

	/**
	 * Adds the id to the unknown set when it fails checkFieldId. Since the target is a set, an id
	 * used in several places is reported once. Any null argument makes this a no-op.
	 */
	private static void checkQualifiedFieldId(MCKnownFieldDefinitions knownFieldDefinitions, Set<String> unknownFieldDefinitions, String qualifiedFieldId) {
		if (knownFieldDefinitions != null && unknownFieldDefinitions != null && qualifiedFieldId != null) {
			if (!knownFieldDefinitions.checkFieldId(qualifiedFieldId)) {
				unknownFieldDefinitions.add(qualifiedFieldId);
			}
		}
	}

	/**
	 * The check helpers below walk the selection trees top down, skipping null nodes and arrays at
	 * every level, and feed each qualified field id they reach into checkQualifiedFieldId.
	 */
	private static void checkFieldEntry(MCKnownFieldDefinitions knownFieldDefinitions, Set<String> unknownFieldDefinitions, FieldentryType entry) {
		if (entry != null) {
			checkQualifiedFieldId(knownFieldDefinitions, unknownFieldDefinitions, entry.getQualifiedfieldid());
		}
	}

	private static void checkFieldEntries(MCKnownFieldDefinitions knownFieldDefinitions, Set<String> unknownFieldDefinitions, FieldentryType[] entries) {
		if (entries != null) {
			for (FieldentryType entry : entries) {
				checkFieldEntry(knownFieldDefinitions, unknownFieldDefinitions, entry);
			}
		}
	}

	private static void checkColumnSelectionDataField(MCKnownFieldDefinitions knownFieldDefinitions, Set<String> unknownFieldDefinitions, ColumnselectiondatafieldType dataField) {
		if (dataField != null) {
			checkQualifiedFieldId(knownFieldDefinitions, unknownFieldDefinitions, dataField.getQualifiedfieldid());
		}
	}

	private static void checkFieldDef(MCKnownFieldDefinitions knownFieldDefinitions, Set<String> unknownFieldDefinitions, FielddefType definition) {
		if (definition != null) {
			checkQualifiedFieldId(knownFieldDefinitions, unknownFieldDefinitions, definition.getQualifiedfieldid());
		}
	}

	private static void checkFieldDefinitions(MCKnownFieldDefinitions knownFieldDefinitions, Set<String> unknownFieldDefinitions, FielddefType[] definitions) {
		if (definitions != null) {
			for (FielddefType definition : definitions) {
				checkFieldDef(knownFieldDefinitions, unknownFieldDefinitions, definition);
			}
		}
	}

	private static void checkFieldDefs(MCKnownFieldDefinitions knownFieldDefinitions, Set<String> unknownFieldDefinitions, FielddefsType definitions) {
		if (definitions != null) {
			checkFieldDefinitions(knownFieldDefinitions, unknownFieldDefinitions, definitions.getFielddef());
		}
	}

	private static void checkColumnSelectionDataFields(MCKnownFieldDefinitions knownFieldDefinitions, Set<String> unknownFieldDefinitions,
			ColumnselectiondatafieldType[] columnSelectionDataFields) {
		if (columnSelectionDataFields != null) {
			for (ColumnselectiondatafieldType columnSelectionDataField : columnSelectionDataFields) {
				checkColumnSelectionDataField(knownFieldDefinitions, unknownFieldDefinitions, columnSelectionDataField);
			}
		}
	}

	private static void checkColumnSelectionData(MCKnownFieldDefinitions knownFieldDefinitions, Set<String> unknownFieldDefinitions, ColumnselectiondataType data) {
		if (data != null) {
			checkColumnSelectionDataFields(knownFieldDefinitions, unknownFieldDefinitions, data.getField());
		}
	}

	private static void checkColumnSelection(MCKnownFieldDefinitions knownFieldDefinitions, Set<String> unknownFieldDefinitions, ColumnselectionType columnSelection) {
		if (columnSelection != null) {
			checkColumnSelectionData(knownFieldDefinitions, unknownFieldDefinitions, columnSelection.getData());
		}
	}

	/**
	 * An entry can refer to fields both through its static entry and through each dynamic entry,
	 * so both are checked.
	 */
	private static void checkEntry(MCKnownFieldDefinitions knownFieldDefinitions, Set<String> unknownFieldDefinitions, EntryType entry) {
		if (entry != null) {
			checkFieldEntry(knownFieldDefinitions, unknownFieldDefinitions, entry.getEntrystatic());
			checkFieldEntries(knownFieldDefinitions, unknownFieldDefinitions, entry.getEntrydynamic());
		}
	}

	private static void checkEntries(MCKnownFieldDefinitions knownFieldDefinitions, Set<String> unknownFieldDefinitions, EntryType[] entries) {
		if (entries != null) {
			for (EntryType entry : entries) {
				checkEntry(knownFieldDefinitions, unknownFieldDefinitions, entry);
			}
		}
	}

	private static void checkEntryGroup(MCKnownFieldDefinitions knownFieldDefinitions, Set<String> unknownFieldDefinitions, EntrygroupType entryGroup) {
		if (entryGroup != null) {
			checkEntries(knownFieldDefinitions, unknownFieldDefinitions, entryGroup.getEntry());
		}
	}

	private static void checkEntryGroups(MCKnownFieldDefinitions knownFieldDefinitions, Set<String> unknownFieldDefinitions, EntrygroupType[] entryGroups) {
		if (entryGroups != null) {
			for (EntrygroupType entryGroup : entryGroups) {
				checkEntryGroup(knownFieldDefinitions, unknownFieldDefinitions, entryGroup);
			}
		}
	}

	private static void checkRowSelectionData(MCKnownFieldDefinitions knownFieldDefinitions, Set<String> unknownFieldDefinitions, RowselectiondataType data) {
		if (data != null) {
			checkEntryGroups(knownFieldDefinitions, unknownFieldDefinitions, data.getEntrygroup());
		}
	}

	private static void checkRowSelection(MCKnownFieldDefinitions knownFieldDefinitions, Set<String> unknownFieldDefinitions, RowselectionType rowSelection) {
		if (rowSelection != null) {
			checkRowSelectionData(knownFieldDefinitions, unknownFieldDefinitions, rowSelection.getData());
		}
	}

	/**
	 * Only the column selection data fields and the row selection entries are checked, and only
	 * against the field definitions in the same response. Unknown ids are added to the caller's
	 * set, and the caller decides what to do with them.
	 */
	private static void checkGetInfoResponse(GetinforesponseType getInfoResponse, Set<String> unknownFieldDefinitions) {
		if (getInfoResponse != null && unknownFieldDefinitions != null) {
			MCKnownFieldDefinitions knownFieldDefinitions = new MCKnownFieldDefinitions(getInfoResponse);
			if (knownFieldDefinitions != null) {
				checkColumnSelection(knownFieldDefinitions, unknownFieldDefinitions, getInfoResponse.getColumnselection());
				checkRowSelection(knownFieldDefinitions, unknownFieldDefinitions, getInfoResponse.getRowselection());
			}
		}
	}

	/**
	 * Installs an info response. reportElement must already be set, since its report is replaced
	 * from the response. Unknown field ids throw MCCannotSetGetInfoResponse before any state
	 * changes, so the previous report stays in place. A valid response sets title, paper settings,
	 * definitions, run selections and new selector models, then refreshes the save and run state.
	 * REPORT_INFO_UPDATED is fired at the end, even for a null response.
	 */
	@SuppressWarnings("deprecation")
	private void setGetInfoResponse(GetinforesponseType getInfoResponse) throws MCCannotSetGetInfoResponse {
		if (getInfoResponse != null) {
			Set<String> unknownFieldDefinitions = new HashSet<>();
			checkGetInfoResponse(getInfoResponse, unknownFieldDefinitions);
			if (!unknownFieldDefinitions.isEmpty()) {
				throw new MCCannotSetGetInfoResponse(unknownFieldDefinitions);
			}

			this.getInfoResponse = getInfoResponse;
			reportElement.setReport(getInfoResponse.getReport());

			// The help block must be present. setTitle ignores a null title, so the previous title
			// is then kept.
			setTitle(getInfoResponse.getHelp().getReporttitle());

			// Paper format and orientation come from the report, else from the RGL page setup, else the first definition.
			printSelection = getInfoResponse.getPrintselection();
			// The print selection and its data must be present. The default falls back to index 0
			// of the setup definitions, so at least one paper format and one orientation
			// definition must exist when neither the report nor the RGL page setup gives an id.
			if (printSelection.getData().getPaperformatid() != null) {
				paperFormatId = printSelection.getData().getPaperformatid();
			} else {
				boolean hasRGLPaperFormat = reports.getRGLPageSetup() != null
						&& (reports.getRGLPageSetup().getData() != null && reports.getRGLPageSetup().getData().getPaperformatid() != null);
				if (hasRGLPaperFormat) {
					paperFormatId = reports.getRGLPageSetup().getData().getPaperformatid();
				} else {
					//use default
					paperFormatId = printSelection.getSetup().getPageformatdef(0).getPaperformatid();
				}
			}

			if (printSelection.getData().getPaperorientationid() != null) {
				paperOrientationId = printSelection.getData().getPaperorientationid();
			} else {
				boolean hasRGLPaperOrientation = reports.getRGLPageSetup() != null
						&& (reports.getRGLPageSetup().getData() != null && reports.getRGLPageSetup().getData().getPaperorientationid() != null);
				if (hasRGLPaperOrientation) {
					paperOrientationId = reports.getRGLPageSetup().getData().getPaperorientationid();
				} else {
					//use default
					paperOrientationId = printSelection.getSetup().getPageorientationdef(0).getPaperorientationtid();
				}
			}

			columnSelection = getInfoResponse.getColumnselection();
			rowSelection = getInfoResponse.getRowselection();
			fieldDefinitions = getInfoResponse.getDefinitions().getFielddefs();
			searchDefinitions = getInfoResponse.getDefinitions().getSearchdefs();
			functionDefinitions = getInfoResponse.getDefinitions().getFunctiongroupdefs();

			// The run model receives the show-by and layout selections before the selector models
			// are rebuilt, so its events can already trigger runs.
			runReportModel.setSelection(getInfoResponse.getShowbyselection(), getInfoResponse.getLayoutselection());

			// Field values above have already been replaced when this error is thrown.
			if (rowSelection == null) {
				throw new MInternalError("No row selections available in data received from server");
			}

			// A new column selector model and listener are built for every accepted response. The
			// old model is only dropped from the field, not detached here.
			if (columnSelection != null && fieldDefinitions != null) {
				columnSelectorModel = MCColumnSelector.create(this, columnSelection, fieldDefinitions, searchDefinitions, alertPreferences, zalralixIni, mtext);
				columnSelectorModel.addListener(new MColumnSelectorListener() {
					@Override
					public void columnSelectionChanged(MSelectedColumn[] selectedColumns) {
						// An empty column selection clears the preview so stale pages are not
						// shown. The rerun below does nothing while no column is selected, because
						// isRunReportAllowed refuses it.
						if (selectedColumns == null && reportPreviewRenderer != null) {
							reportPreviewRenderer.reset();
						}

						updateRunAction();

						runReport(DatasourceType.preview);
						setSaveNeeded(true);
						navigationModel.setPrintUptoDate(false);
						navigationModel.setCurrentItemChanged(true);
					}
				});
			} else {
				columnSelectorModel = null;
			}
			showColumnSelectionTabAction.setEnabled(columnSelectorModel != null);

			// The criterion selector gets the field selector dialog and edit menu from the view.
			// Its parser warnings are shown as notifications once the event queue is idle.
			if (rowSelection != null && fieldDefinitions != null && functionDefinitions != null) {
				criterionSelectorModel = MCCriterionSelector.create(rowSelection, fieldDefinitions, functionDefinitions, searchDefinitions, reports, reportElement.getReport(), mtext,
						reportComponent.getFieldSelectorDialog(), reportComponent.getStdEditMenu(), new IMParserWarning() {
					@Override
					public void semWarning(final String msg) {
						MJEventUtil.invokeLastWhenIdle(new Runnable() {
							@Override
							public void run() {
								if (alertHandler != null) {
									alertHandler.showNotification(msg);
								}
							}
						});
					}
				});
				criterionSelectorModel.addListener(new MCriterionSelectorListener() {
					@Override
					public void handleEvent(com.zalralix.widgets.criteriaselector.MCriterionSelectorListener.MCCriterionSelectorEvent evt) {
						// Only changes of mandatory emptiness or validity change whether a run is
						// possible. Every event marks the report dirty and the printout stale.
						switch (evt.getType()) {
						case MCriterionSelectorListener.MCCriterionSelectorEvent.MANDATORY_EMPTINESS_CHANGED:
						case MCriterionSelectorListener.MCCriterionSelectorEvent.VALIDITY_CHANGED:
						{
							updateRunAction();
						}
						break;
						}
						setSaveNeeded(true);
						navigationModel.setPrintUptoDate(false);
						navigationModel.setCurrentItemChanged(true);
					}
				});
			} else {
				criterionSelectorModel = null;
			}

			// Save state is recomputed here because isSaveNeeded depends on substitutions in the
			// new criterion model. The run actions are recomputed because the selectors changed.
			updateSaveNeeded();
			updateRunAction();
			reports.invalidateLastUsedReports();

			if (isSubstituted()) {
				// Show the notification once the event queue is idle
				MJEventUtil.invokeLastWhenIdle(new Runnable() {
					@Override
					public void run() {
						if (alertHandler != null && reportElement != null) {
							alertHandler.showNotification(mtext.ReportUpgraded(reportElement.getTitle()));
						}
					}
				});
			}
		}
		ReportEvent evt = new ReportEvent(this, ReportEvent.REPORT_INFO_UPDATED);
		listeners.fireChanged(evt);
	}

	/**
	 * Asks the server for the current report's info asynchronously. The handler clears both
	 * renderers, installs the response, and then, if a criterion selector exists, shows the cached
	 * result when the server reports generated data, or else previews when columns are selected.
	 * An MInternalError stops the progress bar and is shown as an error; a failed field check goes
	 * to handleOpenFailed.
	 */
	void getReportInfo() {
		reportWebService.getReportInfo(reportElement.getReport(), new MWebServiceCallAdapter(alertHandler) {
			@Override
			public void handleResultImpl(Object result) {
				try {
					reportPreviewRenderer.reset();
					reportResultRenderer.reset();
					try {
						setGetInfoResponse((GetinforesponseType) result);
						if (criterionSelectorModel != null) {
							if (((GetinforesponseType) result).getProperties().getDatagenerated() != null) {
								runReport(DatasourceType.cached);
								upperOpenCloseModel.open();
							} else if (columnSelectorModel != null && columnSelectorModel.getSelectedColumns() != null) {
								runReport(DatasourceType.preview);
							}
						}
					} catch (MCCannotSetGetInfoResponse openFailedException) {
						handleOpenFailed(openFailedException);
					}
				} catch (MInternalError ex) {
					progressBar.stop();
					MCReportComponentModel.this.alertHandler.showError(ex);
				}
			}
		});
	}

	/**
	 * Stores a clone, so later changes by the caller do not reach this model. It moves the report
	 * id registered in reports from the old report to the new one, takes the title from the given
	 * element, and clears the save flag. It fetches info from the server only when asked;
	 * saveReport and the parameter run pass false because their responses already carry what they
	 * need.
	 */
	private void setReportElement(ReportgroupelementType reportElement, boolean fetchInfoFromServer) {
		ReportgroupelementType clone = MReportUtil.cloneReportElement(reportElement);
		if (this.reportElement != null && this.reportElement.getReport() != null) {
			reports.removeReportId(this.reportElement.getReport().getReportid());
		}
		this.reportElement = clone;
		if (this.reportElement.getReport() != null) {
			reports.addReportId(this.reportElement.getReport().getReportid());
		}

		setTitle(reportElement.getTitle());
		setSaveNeeded(false);

		if (fetchInfoFromServer) {
			getReportInfo();
		}
	}

	public void setReportElement(ReportgroupelementType reportElement) {
		setReportElement(reportElement, true);
	}

	public ReportgroupelementType getReportElement() {
		return reportElement;
	}

	/**
	 * Ignored until info is loaded, because the criterion selector model is still null then.
	 */
	public void setReportParameters(MParameterList parameters) {
		if (criterionSelectorModel != null && parameters != null) {
			criterionSelectorModel.setCriterionParameters(parameters);
		}
	}

	/**
	 * Called just before the run request is sent, after the empty-criteria prompt has passed.
	 */
	private void fireRunCalled(boolean isPreview) {
		ReportEvent evt = null;
		if (isPreview) {
			evt = new ReportEvent(this, ReportEvent.RUN_PREVIEW_CALLED);
		} else {
			evt = new ReportEvent(this, ReportEvent.RUN_REPORT_CALLED);
		}
		listeners.fireChanged(evt);
	}

	private void fireReportRun(boolean isPreview) {
		ReportEvent evt = null;
		if (isPreview) {
			evt = new ReportEvent(this, ReportEvent.PREVIEW_RUN);
		} else {
			evt = new ReportEvent(this, ReportEvent.REPORT_RUN);
		}
		listeners.fireChanged(evt);
	}

	private void fireExportDone() {
		ReportEvent evt = new ReportEvent(this, ReportEvent.EXPORT_DONE);
		listeners.fireChanged(evt);
	}

	private void fireOpenFailed() {
		ReportEvent evt = new ReportEvent(this, ReportEvent.OPEN_FAILED);
		listeners.fireChanged(evt);
	}

	/**
	 * Runs a report as a new navigation entry.
	 */
	public void runReport(ReportgroupelementType report, MParameterList parameters) {
		runReport(report, parameters, MNavigationModel.RUNNEWREPORT);
	}

	/**
	 * Runs a report given by parameters without loading its info first. Each parameter becomes one
	 * field entry with a single eq criterion, typed STRING when its type is null or empty. For
	 * example, two parameters give one entry group with two entries. The run uses
	 * recalculateorcached with hasNewReportSelectionOnly set, so handleStdOutputResult installs
	 * the info returned with the result. A null list sends no row selection.
	 */
	public void runReport(ReportgroupelementType report, MParameterList parameters, int drillDownSpecOperation) {
		setReportElement(report, false);

		RowselectiondataType selection = null;
		if (parameters != null) {
			EntryType[] entries = new EntryType[parameters.size()];
			for (int i = 0; i < parameters.size(); i++) {
				MParameterList.MParameter parameter = parameters.get(i);
				ValueType value = new ValueType();
				value.setDve(parameter.getValue());
				if (parameter.getType() == null || parameter.getType().equals("")) {
					value.setType(MSimpleFieldTypeTagValue.STRING.toString());
				} else {
					value.setType(parameter.getType());
				}
				CriteriaType cType = new CriteriaType();
				cType.setFunctionid("eq");
				cType.setValue(new ValueType[] {
						value
				});
				FieldentryType fieldEntry = new FieldentryType();
				fieldEntry.setCriteria(new CriteriaType[] {
						cType
				});
				fieldEntry.setQualifiedfieldid(parameter.getName());
				entries[i] = new EntryType();
				entries[i].setEntrytype(EntrydeftypeType.field);
				entries[i].setEntrystatic(fieldEntry);
			}
			EntrygroupType egt = new EntrygroupType();
			egt.setEntry(entries);
			selection = new RowselectiondataType();
			selection.setEntrygroup(new EntrygroupType[] {
						egt
			});
		}

		runReport(DatasourceType.recalculateorcached, drillDownSpecOperation, selection, true);
	}

	/**
	 * Runs with the current criterion data as a new navigation entry.
	 */
	public void runReport(DatasourceType runType) {
		runReport(runType, MNavigationModel.RUNNEWREPORT);
	}

	void runReport(final DatasourceType runType, final int drillDownSpecOperation) {
		runReport(runType, drillDownSpecOperation, MCCriterionSelector.getData(criterionSelectorModel), false);
	}

	/**
	 * Sends a run request with the current column, show-by, layout and paper selections and the
	 * given row selection. It returns at once when running is not allowed. A preview only switches
	 * to the preview output. A full run closes the selection area, starts the progress bar and
	 * switches to the result output when a column selector exists. The response, a fault or an
	 * out-of-memory error is handled in the callbacks below.
	 */
	@SuppressWarnings("deprecation")
	void runReport(final DatasourceType runType, final int drillDownSpecOperation, final RowselectiondataType rowselection, final boolean hasNewReportSelectionOnly) {
		if (this.isRunReportAllowed() == false) {
			return;
		}
		final boolean isPreview = (runType == DatasourceType.preview);
		ColumnselectiondataType columnSelection = MCColumnSelector.getData(columnSelectorModel);
		ShowbyselectiondataType showBySelection = runReportModel.getShowBySelection();
		LayoutselectiondataType layoutSelection = runReportModel.getLayoutSelection();
		PrintselectiondataType printSelection = new PrintselectiondataType(paperFormatId, paperOrientationId);

		//Set Output
		outputFormat.setFormatid(null);
		// The empty-criteria prompt applies only to a full recalculation and only while
		// checkForEmptyArguments is set. Without a criterion selector there is nothing to check.
		if (runType == DatasourceType.recalculate && checkForEmptyArguments) {
			if (criterionSelectorModel != null && criterionSelectorModel.areArgumentsEmpty()) {
				try {
					// The prompt's default answer is NO. NO, or a forcibly closed dialog, cancels
					// the run; NO also opens the row selection tab.
					if (alertHandler.askUserYesNo(mtext.NoCriteriasDefined(mtext.RowSelection()), MDialogAPICallback.Alert.NO) == MDialogAPICallback.Alert.NO) {
						showRowSelectionTab();
						return;
					}
				} catch (MJDialogForciblyClosed fce) {
					return;
				}
			}
		}

		fireRunCalled(isPreview);

		if (isPreview == false) {
			if (this.upperOpenCloseModel.isOpen()) {

				this.upperOpenCloseModel.close();

			}
			progressBar.start();
			// Without a column selector, output index 0 is the only one used, so getCurrentRender
			// picks the result renderer anyway.
			if (columnSelectorModel == null) {
				outputSelectionModel.setSelectedIndex(0);
			} else {
				outputSelectionModel.setSelectedIndex(1);
			}
		} else {
			outputSelectionModel.setSelectedIndex(0);
		}

		reportWebService.runReport(reportElement.getReport(), outputFormat, columnSelection, rowselection, showBySelection, layoutSelection, printSelection, runType,
				hasNewReportSelectionOnly, new MWebServiceCallAdapter(alertHandler) {
					@Override
					public void handleResultImpl(Object result) {
						handleStdOutputResult(result, isPreview, drillDownSpecOperation, hasNewReportSelectionOnly);
					}

					@Override
					public void handleException(String message, Exception exception) {
						// A cached run whose data is gone asks whether to recalculate. On OK the
						// report is rerun as a full recalculation through runReport, which checks
						// the permission and the empty criteria again.
						if (runType == DatasourceType.cached && exception instanceof RunfaultType
								&& ((RunfaultType) exception).getFaulttype() == RunfaulttypeType.cashed_data_not_available) {
							try {
								int answer = MCReportComponentModel.this.alertHandler.askUserOKCancel(mtext.RerunReportDueToNoCachedData());
								if (answer == MDialogAPICallback.Alert.OK) {
									runReport(DatasourceType.recalculate); // recursive call
								}
							} catch (MJDialogForciblyClosed ex) {
							}
						} else if (exception instanceof RunfaultType && ((RunfaultType) exception).getFaulttype() == RunfaulttypeType.no_access) {
							MCReportComponentModel.this.alertHandler.showError(mtext.CannotAccessReport(getTitle()));
						} else {
							super.handleException(message, exception);
						}
						// Every failure still fires the matching run-done event and stops the
						// progress bar, so listeners and the busy indicator are released.
						fireReportRun(isPreview);
						progressBar.stop();
					}

					@Override
					public void handleOutOfMemoryError(String message, OutOfMemoryError oome) {
						MCReportComponentModel.this.alertHandler.showError(mtext.CannotRunReportOutOfMemory(getTitle()));
						runReport(DatasourceType.preview);
						fireReportRun(isPreview);
						progressBar.stop();
					}
				});
	}

	/**
	 * Takes the run response. It stores the returned report in reportElement, draws file 0 as a
	 * text/plain report stream, and serves the other files as images by file id. Previews go to
	 * the preview renderer. Full results go to the result renderer, update the print and data-date
	 * state, and are added to navigation history. Nothing is drawn and no run event is fired when
	 * there are no files. The progress bar is stopped after a full run even when the result is
	 * null.
	 */
	private void handleStdOutputResult(Object result, final boolean isPreview, final int drillDownAction, final boolean refresh) {
		if (result != null) {
			RunresponseType response = (RunresponseType) result;
			reportElement.setReport(response.getReport());
			final OutputType output = response.getOutput();
			String contenttype = output.getContenttype();
			final FiledefType[] files = output.getFiledef();
			if (files.length > 0) {
				final byte[] filedata = files[0].getFiledata();
				if (contenttype.equals("text/plain") == false) {
					throw new MInternalError("Unknown output type returned in run response: " + contenttype);
				}
				MReportRenderer.MImageHandler imageHandler = new MReportRenderer.MImageHandler() {
					@Override
					public Image getImage(String fileid) {
						// Index 0 holds the report stream, so the image search starts at 1. An id
						// missing from the response raises MInternalError.
						for (int i = 1; i < files.length; i++) {
							if (files[i].getFileid().equals(fileid)) {
								return new ImageIcon(files[i].getFiledata()).getImage();
							}
						}
						throw new MInternalError("Could not find image " + fileid);
					}
				};
				MReportRenderer.MLinkHandler linkHandler = new MCLinkHandler(this);
				ByteArrayInputStream inputStream = new ByteArrayInputStream(filedata);
				if (isPreview && reportPreviewRenderer != null) {
					renderReport(reportPreviewRenderer, inputStream, imageHandler, linkHandler);
				} else {
					if (reportResultRenderer != null) {
						renderReport(reportResultRenderer, inputStream, imageHandler, linkHandler);
						navigationModel.setPrintUptoDate(true);
						if (response.getDatagenerated() != null) {
							navigationModel.setDataCreatedDate(response.getDatagenerated().getDatedve());
							navigationModel.setDataCreatedTime(response.getDatagenerated().getTimedve());
						}
						// Only a drill down or drill around shows the drill-down selector.
						boolean showDrillDown = drillDownAction == MNavigationModel.DRILLDOWN || drillDownAction == MNavigationModel.DRILLAROUND;
						navigationModel.setShowDrillDownSelector(showDrillDown);
					}
				}
				// A full result is stored in navigation as a snapshot that reruns with
				// recalculateorcached. The current-item snapshot built in the constructor previews
				// instead.
				if (isPreview == false) {
					GetinforesponseType getInfoType = cloneGetInfoType();
					MDrillSpec drillSpec = new MDrillSpec(getTitle(), getInfoType) {
						@Override
						public void run(int drillDownSpecOperation) {
							try {
								MCReportComponentModel.this.setGetInfoResponse(super.getGetInfoResponse());
								MCReportComponentModel.this.runReport(DatasourceType.recalculateorcached, drillDownSpecOperation);
							} catch (MCCannotSetGetInfoResponse openFailedException) {
								MCReportComponentModel.this.handleOpenFailed(openFailedException);
							}
						}
					};
					navigationModel.performRunAction(drillSpec, drillDownAction);
				}
				fireReportRun(isPreview);
			}
			// When the run came from a parameter list, the info returned with the response becomes
			// the model's info.
			if (refresh) {
				try {
					setGetInfoResponse(response.getGetinfo());
				} catch (MCCannotSetGetInfoResponse openFailedException) {
					handleOpenFailed(openFailedException);
				}
			}
		}
		if (!isPreview) {
			progressBar.stop();
		}
	}

	/**
	 * Clears the renderer and loads the new stream. A parse error is shown, and the handlers are
	 * still set and draw still runs on what the renderer holds.
	 */
	private void renderReport(MReportRenderer renderer, InputStream inputStream, MReportRenderer.MImageHandler imageHandler, MReportRenderer.MLinkHandler linkHandler) {
		renderer.reset();
		try {
			renderer.setInputStream(inputStream);
		} catch (MParserException ex) {
			alertHandler.showError(ex);
		}
		renderer.setLinkHandler(linkHandler);
		renderer.setImageHandler(imageHandler);
		renderer.draw();
	}

	/**
	 * Prepares a print or export and sends it. Print forces PDF and opens the file; export asks
	 * for a format, and its save flag chooses between saving through a file dialog and opening an
	 * auto-named file. The extension comes from the chosen export definition, and pdf is the
	 * default for print. Data is taken from cache unless navigation is still in its initial state,
	 * when recalculateorcached is used.
	 */
	protected void exportReport(final boolean printReport, @Nonnull final MINonNullComponentReference<?> reference) throws MJDialogForciblyClosed {
		if (this.isRunReportAllowed() == false) {
			return;
		}
		final MProperty.Boolean save = new MProperty.Boolean(false);
		final MProperty.Boolean show = new MProperty.Boolean(true);
		final MProperty.String extension = new MProperty.String("pdf");
		if (printReport) {
			outputFormat.setFormatid("pdf");
		} else {
			// Needs the loaded info to have an export selection setup.
			ExportdefType[] exportdefs = getInfoResponse.getExportselection().getSetup().getExportdef();
			ReportComponent.ExportFormat exportFormat = reportComponent.getPromptUserForExportFormat(exportdefs);
			if (exportFormat.getUserPressedCancel() == true) {
				return;
			}
			outputFormat.setFormatid(exportFormat.getExportFormat());
			save.set(exportFormat.getSave());
			show.set(!exportFormat.getSave());
			extension.set(exportdefs[exportFormat.getExportFormatIndex()].getFileextension());
		}
		DatasourceType dataSource = navigationModel.isInitialState() ? DatasourceType.recalculateorcached : DatasourceType.cached;
		performExportReport(dataSource, save, show, extension, reference);
	}

	/**
	 * Sends the export request with the current selections under a wait cursor, which both
	 * callbacks turn off again. A missing cache triggers an OK/Cancel prompt and a retry with full
	 * recalculation. The renderers are not touched.
	 */
	private void performExportReport(final DatasourceType dataSource, final MProperty.Boolean save, final MProperty.Boolean show, final MProperty.String extension,
			@Nonnull final MINonNullComponentReference<?> reference) {
		cursor.wait(true);
		final RowselectiondataType data = MCCriterionSelector.getData(criterionSelectorModel);
		ColumnselectiondataType columnSelection = MCColumnSelector.getData(columnSelectorModel);
		ShowbyselectiondataType showBySelection = runReportModel.getShowBySelection();
		LayoutselectiondataType layoutSelection = runReportModel.getLayoutSelection();
		PrintselectiondataType printSelection = new PrintselectiondataType(paperFormatId, paperOrientationId);
		reportWebService.runReport(reportElement.getReport(), outputFormat, columnSelection, data, showBySelection, layoutSelection, printSelection, dataSource, false,
				new MWebServiceCallAdapter(alertHandler) {
					@Override
					public void handleResultImpl(Object result) {
						cursor.wait(false);
						try {
							handleExportOutputResult(result, save.get(), show.get(), extension.get(), reference);
						} catch (MJDialogForciblyClosed e) {
							// do nothing ...
						}
					}

					@Override
					public void handleException(String message, Exception exception) {
						MCReportComponentModel.this.cursor.wait(false);
						if (dataSource == DatasourceType.cached && exception instanceof RunfaultType
								&& ((RunfaultType) exception).getFaulttype() == RunfaulttypeType.cashed_data_not_available) {
							try {
								int answer = MCReportComponentModel.this.alertHandler.askUserOKCancel(mtext.RerunReportDueToNoCachedData());
								if (answer == MDialogAPICallback.Alert.OK) {
									performExportReport(DatasourceType.recalculate, save, show, extension, reference);
								}
							} catch (MJDialogForciblyClosed ex) {
								// OK
							}
						} else {
							super.handleException(message, exception);
						}
					}
				});
	}

	/**
	 * Writes the single returned file and optionally opens it. Any other file count raises
	 * MInternalError. The target is either chosen by the user from the cleaned title plus
	 * extension, or generated in the output directory. A null target returns without firing
	 * EXPORT_DONE. IOExceptions become MInternalError. A null result still fires EXPORT_DONE.
	 */
	private void handleExportOutputResult(Object result, boolean promptUserToSelectFileToSaveOutput, boolean open, String extension, @Nonnull final MINonNullComponentReference<?> reference)
			throws MJDialogForciblyClosed {
		if (result != null) {
			RunresponseType response = (RunresponseType) result;
			reportElement.setReport(response.getReport());
			FiledefType[] filedefs = response.getOutput().getFiledef();
			if (filedefs.length != 1) {
				throw new MInternalError("Wrong number of files returned when exporting: " + filedefs.length);
			}
			byte[] filedata = filedefs[0].getFiledata();
			try {
				File file;
				if (promptUserToSelectFileToSaveOutput) {
					file = reportComponent.getPromptUserSaveOutput(getTitleRemoveInvalidChars() + "." + extension, extension);
				} else {
					file = generateFileName(getTitleRemoveInvalidChars(), extension);
				}
				if (file == null) {
					return;
				}
				// The stream is closed in finally, so a failed write does not leave the file
				// handle open.
				FileOutputStream output = new FileOutputStream(file);
				try {
					output.write(filedata);
					output.flush();
				} finally {
					output.close();
				}

				if (open == true) {
					file.getCanonicalPath();
					// Windows and macOS open through the desktop helper directly. Linux checks for
					// a null desktop and shows a message instead. Any other platform only gets an
					// error dialog.
					if (MThisPlatform.getThisPlatform().isWindows()) {
						MDesktopFactory.getDesktop().open(reference, file);
					} else if (MThisPlatform.getThisPlatform().isMacOSX()) {
						MDesktopFactory.getDesktop().open(reference, file);
					} else if (MThisPlatform.getThisPlatform().isLinux()) {
						MDesktop desktop = MDesktopFactory.getDesktop();
						if (desktop != null) {
							desktop.open(reference, file);
						} else {
							MJOptionPane.showMessageDialog(reference, "No desktop support for this version of Linux.",
									"Could not open exported document", JOptionPane.ERROR_MESSAGE);
						}
					} else {
						MJOptionPane.showMessageDialog(reference, "This platform not supported: " + MThisPlatform.getThisPlatform().toString(),
								"Could not open exported document", JOptionPane.ERROR_MESSAGE);
					}
				}
			} catch (IOException ioe) {
				throw new MInternalError("Export failed: " + ioe.getMessage());
			}
		}
		fireExportDone();
	}

	/**
	 * Finds the first free name in the analyzer output directory: name.ext, then name1.ext,
	 * name2.ext and so on. For example, with Sales.pdf and Sales1.pdf present it returns
	 * Sales2.pdf. Reaching n = 50000 always throws, so the candidate with suffix 49999 is checked
	 * but never returned.
	 */
	private File generateFileName(String name, String extension) throws IOException {
		int n = 0;
		String n_str = "";
		File outputDir = MClientProperties.getAnalyzerOutputDir();
		File file;
		do {
			String filename = name + n_str + "." + extension;
			file = new File(outputDir, filename);
			n++;
			n_str = Integer.toString(n);
		} while (file.exists() && n < 50000);
		if (n >= 50000) {
			throw new IOException("More than 50000 file names generated in this session");
		}
		return file;
	}

	/**
	 * Saves the current selections on the server. A null file saves the report in place with no
	 * path or title. Otherwise the folder titles between the root and the file, outermost first,
	 * become the path, and the file title becomes the new title. For example, root/A/B/Q gives
	 * path [A, B] and title Q. Overwriting a different report requires the right to remove it.
	 */
	@SuppressWarnings("deprecation")
	private void saveReport(final MCReportsFileSystemView.ReportFile saveReportFile) {
		ColumnselectiondataType columnSelection = MCColumnSelector.getData(columnSelectorModel);
		RowselectiondataType rowSelection = MCCriterionSelector.getData(criterionSelectorModel);
		ShowbyselectiondataType showBySelection = runReportModel.getShowBySelection();
		LayoutselectiondataType layoutSelection = runReportModel.getLayoutSelection();
		PrintselectiondataType printSelection = new PrintselectiondataType(paperFormatId, paperOrientationId);

		String title = null;
		String[] path = null;

		if (saveReportFile != null) {
			if (saveReportFile.getElement() != null && saveReportFile.getElement().getReport() != null
					&& saveReportFile.getElement().getReport().getReportid() != null && reportElement.getReport() != null
					&& !saveReportFile.getElement().getReport().getReportid().equals(reportElement.getReport().getReportid())) {
				// overwriting another report requires the right to remove it
				try {
                    reports.getSecurityManager().canRemove(saveReportFile.getElement().getReport().getReportid());
                } catch (SecurityException e) {
                    alertHandler.showError(mtext.CannotSaveReport(saveReportFile.getElement().getTitle()));
                    return;
                }
			}
			// Folder titles are inserted at the front while walking up the tree, so the array ends
			// in top-down order. The root itself is not included.
			List<String> pathList = new ArrayList<>();
			MCReportsFileSystemView.ReportFile file = (MCReportsFileSystemView.ReportFile) saveReportFile.getParentFile();
			while (file != null && !file.isRoot()) {
				pathList.add(0, file.getTitle());
				file = (MCReportsFileSystemView.ReportFile) file.getParentFile();
			}
			path = new String[pathList.size()];
			for (int i = 0; i < path.length; i++) {
				path[i] = pathList.get(i);
			}
			title = saveReportFile.getTitle();
		}

		final MProperty.Boolean saveFinished = new MProperty.Boolean(false);
		reportWebService.saveReport(reportElement.getReport(), columnSelection, rowSelection, showBySelection, layoutSelection, printSelection, path, title,
				new MWebServiceCallAdapter(alertHandler) {
					@Override
					public void handleResultImpl(Object result) {
						if (result != null) {
							SaveresponseType response = (SaveresponseType) result;
							// The saved report replaces the current one without a new info fetch,
							// which also moves the registered report id and resets the title.
							// setSaveNeeded(false, false) then stops a substituted report from
							// counting as unsaved.
							ReportgroupelementType newReportGroupElement = MReportUtil.cloneReportElement(reportElement);
							if (saveReportFile != null) {
								newReportGroupElement.setTitle(saveReportFile.getTitle());
							}
							newReportGroupElement.setReport(response.getReport());
							setReportElement(newReportGroupElement, false);
							// since changes has been made online
							reports.invalidateMyReports();
							reports.invalidateLastUsedReports();
							setSaveNeeded(false, false);
						}
						// The flag is set and waiters are woken on both the result and the failure
						// path, so a thread waiting below is released either way.
						synchronized (MCReportComponentModel.this) {
							saveFinished.set(true);
							MCReportComponentModel.this.notifyAll();
						}
					}

					@Override
					public void handleException(String message, Exception exception) {
						try {
							super.handleException(message, exception);
						} finally {
							synchronized (MCReportComponentModel.this) {
								saveFinished.set(true);
								MCReportComponentModel.this.notifyAll();
							}
						}
					}
				});

		// The save runs asynchronously. Off the event dispatch thread, the caller blocks on this
		// object's monitor until the save call has finished, with or without a result, and
		// notifyAll is called. On the event dispatch thread the method returns without waiting.
		if (!EventQueue.isDispatchThread()) {
			// The wait also ends early when the report no longer needs saving. An interrupt
			// restores the thread's interrupt flag and returns.
			synchronized (this) {
				while (this.isSaveNeeded() && !saveFinished.get()) { //caution (risk) for infinit loop
					try {
						this.wait(); // wait for the save result on the event dispatch thread
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
						return;
					}
				}
			}
		}

	}

	Action getRunAction() {
		return this.runAction;
	}

	/**
	 * Run, print and export always share the same enabled state.
	 */
	private void updateRunAction() {
		boolean enabled = isRunReportAllowed();
		runAction.setEnabled(enabled);
		printAction.setEnabled(enabled);
		exportAction.setEnabled(enabled);
	}

	/**
	 * Running requires at least one selected column when a column selector exists, valid criteria
	 * with no empty mandatory ones when a criterion selector exists, and no failed open. With
	 * neither selector present and no open failure, running is allowed.
	 */
	boolean isRunReportAllowed() {
		if (columnSelectorModel != null) {
			MSelectedColumn[] selectedColumns = columnSelectorModel.getSelectedColumns();
			if (selectedColumns == null || selectedColumns.length == 0) {
				return false;
			}
		}
		if (criterionSelectorModel != null && criterionSelectorModel.areArgumentsValidAndMandatoryNotEmpty() == false) {
			return false;
		}
		if (openFailed == true) {
			return false;
		}
		return true;
	}

	/**
	 * True for explicit changes, and also for a substituted report while substitutions are still
	 * considered.
	 */
	boolean isSaveNeeded() {
		return saveNeeded || (considerSubstitutions && isSubstituted());
	}

	/**
	 * Creates the save action if needed, syncs its enabled state, and always fires SAVED_NEEDED.
	 */
	void updateSaveNeeded() {
		getSaveAction().setEnabled(isSaveNeeded());
		listeners.fireChanged(new ReportEvent(this, ReportEvent.SAVED_NEEDED));
	}

	/**
	 * Only a real change updates the save action and fires an event.
	 */
	void setSaveNeeded(boolean saveNeeded) {
		if (this.saveNeeded != saveNeeded) {
			this.saveNeeded = saveNeeded;
			updateSaveNeeded();
		}
	}

	/**
	 * Also controls whether substitutions count as unsaved changes. Changing either flag triggers
	 * the update.
	 */
	void setSaveNeeded(boolean saveNeeded, boolean considerSubstitutions) {
		if (this.saveNeeded != saveNeeded || this.considerSubstitutions != considerSubstitutions) {
			this.saveNeeded = saveNeeded;
			this.considerSubstitutions = considerSubstitutions;
			updateSaveNeeded();
		}
	}

	/**
	 * OPEN_FAILED fires only when the flag actually changes.
	 */
	private void setOpenFailed(boolean openFailed) {
		if (openFailed != this.openFailed) {
			this.openFailed = openFailed;
			fireOpenFailed();
		}
	}

	public boolean isHelpAvailable() {
		return reports.getGlobalDataModel().getAppcall().getEnvironment().isHelpDirDefined();
	}

	/**
	 * Opens the general reporting help page. A malformed help URL becomes MInternalError. The
	 * enabled state is fixed from help availability when the action is created.
	 */
	Action getAboutReportsAction() {
		if (aboutReportsAction == null) {
			aboutReportsAction = new AbstractAction(mtext.AboutReports()) {
				@Override
				public void actionPerformed(ActionEvent e) {
					MAppCall appCall = reports.getGlobalDataModel().getAppcall();
					MDialogEnvironment env = appCall.getEnvironment();
					try {
						URL url = new URL(env.getHelpForDialog("Reporting", appCall));
						reports.openUrl(url);
					} catch (MalformedURLException ex) {
						throw new MInternalError(ex);
					}
				}
			};
			aboutReportsAction.setEnabled(isHelpAvailable());
		}
		return aboutReportsAction;
	}

	/**
	 * Opens the help table of contents, with the same URL and enable handling as the other help
	 * actions.
	 */
	Action getHelpTOCAction() {
		if (helpTOCAction == null) {
			helpTOCAction = new AbstractAction(mtext.IndexMenu()) {
				@Override
				public void actionPerformed(ActionEvent e) {
					MAppCall appCall = reports.getGlobalDataModel().getAppcall();

					try {
						URL url = new URL(appCall.getEnvironment().getHelpZalralixTOC());
						reports.openUrl(url);
					} catch (MalformedURLException ex) {
						throw new MInternalError(ex);
					}
				}
			};
			helpTOCAction.setEnabled(isHelpAvailable());
		}
		return helpTOCAction;
	}

	/**
	 * Opens the help for this report's template id, read at click time, so reportElement must be
	 * set.
	 */
	Action getHelpAction() {
		if (helpAction == null) {
			helpAction = new AbstractAction(mtext.HelpToThisReport(), MJClientGUIUtils.getIcon("HelpIcon")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					MAppCall appCall = reports.getGlobalDataModel().getAppcall();
					MDialogEnvironment env = appCall.getEnvironment();
					try {
						URL url = new URL(env.getHelpForDialog(reportElement.getReport().getTemplateid(), appCall));
						reports.openUrl(url);
					} catch (MalformedURLException ex) {
						throw new MInternalError(ex);
					}
				}
			};
			helpAction.setEnabled(isHelpAvailable());
		}
		return helpAction;
	}

	/**
	 * Builds a new action on every call, showing the about dialog over the given owner.
	 */
	Action getAboutZalralixAction(@Nonnull final MINonNullComponentReference<?> owner) {
		return new AbstractAction(mtext.AboutZalralixMenu()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
					@Override
					public void run() {
						MGlobalDataModel globalDataModel = reports.getGlobalDataModel();
						MDialogAPIVersionInfo versionInfo = reports.getVersionInfo();
						MJAboutDialog.showAboutDialog(owner, mtext.AboutZalralix(), globalDataModel, versionInfo);
					}
				});
			}
		};
	}

	Action getForwardAction() {
		return navigationModel.getForwardAction();
	}

	Action getBackAction() {
		return navigationModel.getBackAction();
	}

	/**
	 * Lets the user pick a report from their own reports and the templates. The pick is opened
	 * only if its title still exists under its parent folder, and then in a new report component
	 * rather than this one.
	 */
	Action getOpenReportDialogAction() {
		if (openReportDialogAction == null) {
			openReportDialogAction = new AbstractAction(mtext.Open() + "...", MJClientGUIUtils.getIcon("OpenReportIcon")) {
				@Override
				public void actionPerformed(final ActionEvent e) {
					WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
						@Override
						public void run() {
							final MCServerReportListData mcMyReports = reports.getMyReports();
							final MCServerReportListData mcTemplateReports = reports.getTemplateReports();
							MCReportsFileSystemView fileSystemView = new MCReportsFileSystemView(new MCServerReportListData[] {
									mcMyReports, mcTemplateReports
							}, true);
							try {
								MCReportsFileSystemView.ReportFile reportFile = reportComponent.getOpenReportFile(fileSystemView);
								if (reportFile != null) {
									MCReportsFileSystemView.ReportFile checkReportFile = (MCReportsFileSystemView.ReportFile) reportFile.getParentFile();
									if (checkReportFile.getChildWithTitle(reportFile.getTitle()) == null) {
										alertHandler.showError(mtext.CannotOpenReport(reportFile.getTitle()));
									} else {
										ReportgroupelementType element = reportFile.getElement();
										if (element != null) {
											reports.openNewReportComponent(element, MCReportComponentModel.this.reports);
										}
									}
								}
							} catch (MJDialogForciblyClosed cd) {
								//OK
							}
						}
					});
				}
			};
			setShortCut(openReportDialogAction, KeyEvent.VK_O);
		}
		return openReportDialogAction;
	}

	/**
	 * A report without a server id has no place to save in place, so Save delegates to Save As
	 * with the same event.
	 */
	Action getSaveAction() {
		if (saveAction == null) {
			saveAction = new AbstractAction(mtext.SaveMenu(), MJClientGUIUtils.getIcon("saveIcon")) {
				@Override
				public void actionPerformed(final ActionEvent e) {
					WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
						@Override
						public void run() {
							if (reportElement.getReport().getReportid() == null) {
								// the report has no id on the server yet, so ask where to save it
								getSaveAsDialogAction().actionPerformed(e);
							} else {
								saveReport(null);
							}
						}
					});
				}
			};
			// The enabled state is set at creation and kept current by updateSaveNeeded
			// afterwards.
			setShortCut(saveAction, KeyEvent.VK_S);
			saveAction.setEnabled(isSaveNeeded());
		}
		return saveAction;
	}

	/**
	 * Save As lists only the user's own reports. A chosen target goes to saveReport, while cancel
	 * or a forcibly closed dialog does nothing.
	 */
	Action getSaveAsDialogAction() {
		if (saveAsDialogAction == null) {
			saveAsDialogAction = new AbstractAction(mtext.SaveAs() + "...") {
				@Override
				public void actionPerformed(final ActionEvent e) {
					WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
						@Override
						public void run() {
							final MCServerReportListData mcMyReports = reports.getMyReports();
							MCReportsFileSystemView fileSystemView = new MCReportsFileSystemView(new MCServerReportListData[] {
									mcMyReports
							}, false);
							try {
								MCReportsFileSystemView.ReportFile saveReportFile = reportComponent.getSaveReportFile(fileSystemView);
								if (saveReportFile != null) {
									saveReport(saveReportFile);
								}
							} catch (MJDialogForciblyClosed fce) {
							}
						}
					});
				}
			};
		}
		return saveAsDialogAction;
	}

	Action getExportAction() {
		return exportAction;
	}

	Action getPrintAction() {
		return printAction;
	}

	/**
	 * Builds a new page setup action per call. It needs the loaded print selection. A changed
	 * format or orientation replaces both ids, marks the report unsaved and the print stale.
	 * Choosing print in the dialog then prints with the new settings.
	 */
	Action getPageSetupAction(@Nonnull final MINonNullComponentReference<?> owner) {
		return new AbstractAction(mtext.PageSetup() + "...") {
			@Override
			public void actionPerformed(final ActionEvent e) {
				WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
					@Override
					public void run() {
						PaperformatdefType[] paperFormatDefs = printSelection.getSetup().getPageformatdef();
						PaperorientationdefType[] paperOrientationDefs = printSelection.getSetup().getPageorientationdef();
						try {
							MPageSetup pageSetup = reportComponent.getPromptUserForPaperFormat(paperFormatDefs, paperOrientationDefs, paperFormatId, paperOrientationId);
							if (pageSetup.getUserPressedCancel() == false) {
								String selectedPaperFormatId = pageSetup.getPaperFormat().getPaperformatid();
								String selectedPaperOrientationId = pageSetup.getOrientation().getPaperorientationtid();
								// Both ids must be non-null here, which setGetInfoResponse ensures
								// when the definitions supply defaults.
								if (!paperFormatId.equals(selectedPaperFormatId) || !paperOrientationId.equals(selectedPaperOrientationId)) {
									paperFormatId = pageSetup.getPaperFormat().getPaperformatid();
									paperOrientationId = pageSetup.getOrientation().getPaperorientationtid();
									setSaveNeeded(true);
									navigationModel.setPrintUptoDate(false);
								}
								if (pageSetup.getUserPressedPrint() == true) {
									try {
										exportReport(true, owner);
									} catch (MJDialogForciblyClosed ex) {
										// OK
									}
								}
							}
						} catch (MJDialogForciblyClosed fce) {
						}
					}
				});
			}
		};

	}

	Action getFirstPageAction() {
		return firstPageAction;
	}

	Action getLastPageAction() {
		return lastPageAction;
	}

	Action getNextPageAction() {
		return nextPageAction;
	}

	Action getPreviousPageAction() {
		return previousPageAction;
	}

	Action getPageDotDotDotAction() {
		return pageDotDotDotAction;
	}

	Action getZoomInAction() {
		return zoomInAction;
	}

	Action getZoomOutAction() {
		return zoomOutAction;
	}

	Action getZoomToActualSizeAction() {
		return zoomToActualSizeAction;
	}

	Action getZoomDotDotDotAction() {
		return zoomDotDotDotAction;
	}

	Action getShowRowSelectionTabAction() {
		return showRowSelectionTabAction;
	}

	Action getShowColumnSelectionTabAction() {
		return showColumnSelectionTabAction;
	}

	public MDialogAPICallback.Alert getAlertHandler() {
		return alertHandler;
	}

	public void setAlertHandler(MDialogAPICallback.Alert alertHandler) {
		this.alertHandler = alertHandler;
	}

	/**
	 * Jump-to-page support for the navigation field. The stored page starts at 1, and the action
	 * sends it to whichever renderer is current when clicked.
	 */
	public class GotoPageAction {
		private final Action action;
		private int page = 1;

		GotoPageAction(final MReportRenderer reportResultRenderer, final MReportRenderer reportPreviewRenderer) {
			String name = mtext.GoToPage();
			Icon icon = MJClientGUIUtils.getIcon("nextUpperIcon");
			action = new AbstractAction(name, icon) {
				@Override
				public void actionPerformed(ActionEvent e) {
					WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
						@Override
						public void run() {
							if (getCurrentRender() == reportPreviewRenderer) {
								reportPreviewRenderer.gotoPage(page);
							} else {
								reportResultRenderer.gotoPage(page);
							}
						}
					});
				}
			};
			action.setEnabled(true);
		}

		/**
		 * Accepts only whole numbers from 1 to the result renderer's page count, even when the
		 * preview is shown. For example, with 10 pages, 12 or abc leave the page unchanged.
		 */
		public void setPage(String newPage) {
			int pages = reportResultRenderer.getNumberOfPages();
			try {
				int i = Integer.valueOf(newPage);
				if (i >= 1 && i <= pages) {
					page = i;
				}
			} catch (NumberFormatException ex) {
				// do nothing
			}

		}

		/**
		 * Uses the same range check as setPage but only enables or disables the action. It returns
		 * true for a page that setPage would accept.
		 */
		public boolean verifyField(String newPage) {
			int pages = reportResultRenderer.getNumberOfPages();

			try {
				int i = Integer.valueOf(newPage);
				if (i >= 1 && i <= pages) {
					action.setEnabled(true);
					return true;
				} else {
					action.setEnabled(false);
					return false;
				}
			} catch (NumberFormatException ex) {
				action.setEnabled(false);
				return false;
			}
		}

		public Action getAction() {
			return action;
		}
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Title with characters illegal in file names removed by the platform helper; export uses it
	 * for file names.
	 */
	public String getTitleRemoveInvalidChars() {
		return MThisPlatform.getThisPlatform().removeIllegalCharsInFilename(title);
	}

	/**
	 * A null title is ignored, so the current title stays and no NEW_TITLE event fires.
	 */
	public void setTitle(String title) {
		if (title != null) {
			this.title = title;
			ReportEvent evt = new ReportEvent(this, ReportEvent.NEW_TITLE);
			listeners.fireChanged(evt);
		}
	}

	/**
	 * Does nothing when the report has no column selection.
	 */
	private void showColumnSelectionTab() {
		if (columnSelectorModel != null) {
			rowColumnSelectionModel.setSelectedIndex(0);
			upperOpenCloseModel.open();
		}
	}

	/**
	 * The row tab follows the column tab when both exist, so its index is 1, otherwise 0.
	 */
	private void showRowSelectionTab() {
		int tabIndex = columnSelectorModel != null ? 1 : 0;
		rowColumnSelectionModel.setSelectedIndex(tabIndex);
		upperOpenCloseModel.open();
	}

	MCColumnSelectorModel getColumnSelectorModel() {
		return columnSelectorModel;
	}

	MCCriterionSelectorModel getCriterionSelectorModel() {
		return criterionSelectorModel;
	}

	public MCRunReportModel getRunReportModel() {
		return runReportModel;
	}

	String getReportPreviewTitle() {
		return reportPreviewTitle;
	}

	String getReportResultTitle() {
		return reportResultTitle;
	}

	DefaultSingleSelectionModel getOutputSelectionModel() {
		return outputSelectionModel;
	}

	DefaultSingleSelectionModel getRowColumnSelectionModel() {
		return rowColumnSelectionModel;
	}

	MCIslandOpenCloseModel getUpperOpenCloseModel() {
		return upperOpenCloseModel;
	}

	public MNavigationModel getNavigationModel() {
		return navigationModel;
	}

	public void addListener(ReportEventListener listener) {
		listeners.addListener(listener);
	}

	public void removeListener(ReportEventListener listener) {
		listeners.removeListener(listener);
	}

	public MReportRenderer getReportPreviewRenderer() {
		return reportPreviewRenderer;
	}

	public MReportRenderer getReportResultRenderer() {
		return reportResultRenderer;
	}

	public MCReports.MenuModel getReportsMenuModel() {
		return reportsMenuModel;
	}

	public MCReports getReports() {
		return reports;
	}

	/**
	 * Removes the preferences listener, releases the report id registered in reports, and closes
	 * the server session unless the user is logged off. reportElement must be set before this is
	 * called.
	 */
	public void dispose() {
		this.reports.getGlobalDataModel().getPreferences().removePreferencesListener(preferencesListener);
		if (this.reportElement.getReport() != null) {
			reports.removeReportId(this.reportElement.getReport().getReportid());
		}
		if (!reports.getGlobalDataModel().getAppcall().getLoginData().isLoggedOff()) { // only call the server while logged in
			reportWebService.closeSession(this.reportElement.getReport(), new MWebServiceCallAdapter(alertHandler) {
				@Override
				public void handleResultImpl(Object result) {
				}
			});
		}
		reportsMenuModel.dispose();
	}

	/**
	 * Applies the filter to both report lists held by reports, not just to this component.
	 */
	public void setFilter(MCServerReportListData.Filter filter) {
		this.reports.getMyReports().setFilter(filter);
		this.reports.getTemplateReports().setFilter(filter);
	}

	public void setCheckForEmptyArguments(boolean checkForEmptyArguments) {
		this.checkForEmptyArguments = checkForEmptyArguments;
	}

	/**
	 * Shortcut with the menu modifier only.
	 */
	static void setShortCut(Action action, int vk) {
		setShortCut(action, vk, false, false, true);
	}

	/**
	 * Shortcut with the menu modifier, plus shift if requested.
	 */
	static void setShortCut(Action action, int vk, boolean shift) {
		setShortCut(action, vk, shift, false, true);
	}

	/**
	 * Combines the requested modifier masks. For example, VK_C with shift and accelerator gives
	 * SHIFT_MASK combined with the platform menu mask.
	 */
	static void setShortCut(Action action, int vk, boolean shift, boolean alt, boolean accelerator) {
		int modifier = 0;
		if (shift) {
			modifier = modifier | InputEvent.SHIFT_MASK;
		}
		if (alt) {
			modifier = modifier | InputEvent.ALT_MASK;
		}
		if (accelerator) {
			modifier = modifier | MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet();
		}
		KeyStroke ks = KeyStroke.getKeyStroke(vk, modifier);
		setShortCut(action, ks);
	}

	/**
	 * Sets the accelerator and rebuilds the tooltip from the action name and keystroke, replacing
	 * any tooltip set earlier.
	 */
	static void setShortCut(Action action, KeyStroke keyStroke) {
		String name = (String) action.getValue(Action.NAME);
		action.putValue(Action.ACCELERATOR_KEY, keyStroke);
		action.putValue(Action.SHORT_DESCRIPTION, MJGuiUtils.getToolTipText(name, keyStroke));
	}

	/**
	 * Snapshot of the current state for navigation. The top-level object is new and most parts are
	 * shared with the loaded info. The column, row, layout and show-by wrappers are new, carrying
	 * the current UI data with the original setups. The print data is rebuilt from the current
	 * paper ids. Returns null before any info is loaded.
	 */
	private GetinforesponseType cloneGetInfoType() {
		if (getInfoResponse != null) {
			GetinforesponseType getInfoType = new GetinforesponseType();
			getInfoType.setAccess(getInfoResponse.getAccess());
			getInfoType.setDebug(getInfoResponse.getDebug());
			getInfoType.setDefinitions(getInfoResponse.getDefinitions());
			getInfoType.setExportselection(getInfoResponse.getExportselection());
			getInfoType.setHelp(getInfoResponse.getHelp());
			getInfoType.setPrintselection(getInfoResponse.getPrintselection());
			getInfoType.setProperties(getInfoResponse.getProperties());
			getInfoType.setProtocolversion(getInfoResponse.getProtocolversion());
			getInfoType.setReport(getInfoResponse.getReport());
			getInfoType.setRunselection(getInfoResponse.getRunselection());
			if (getInfoResponse.getColumnselection() != null) {
				ColumnselectionType columnselectionType = new ColumnselectionType();
				getInfoType.setColumnselection(columnselectionType);
				columnselectionType.setData(MCColumnSelector.getData(columnSelectorModel));
				columnselectionType.setSetup(getInfoResponse.getColumnselection().getSetup());
			}
			if (getInfoResponse.getRowselection() != null) {
				RowselectionType rowselectionType = new RowselectionType();
				getInfoType.setRowselection(rowselectionType);
				rowselectionType.setData(MCCriterionSelector.getData(criterionSelectorModel));
				rowselectionType.setSetup(getInfoResponse.getRowselection().getSetup());
			}
			if (getInfoResponse.getLayoutselection() != null) {
				LayoutselectionType layoutSelectionType = new LayoutselectionType();
				getInfoType.setLayoutselection(layoutSelectionType);
				layoutSelectionType.setData(runReportModel.getLayoutSelection());
				layoutSelectionType.setSetup(getInfoResponse.getLayoutselection().getSetup());
			}
			if (getInfoResponse.getShowbyselection() != null) {
				ShowbyselectionType showBySelectionType = new ShowbyselectionType();
				getInfoType.setShowbyselection(showBySelectionType);
				showBySelectionType.setData(runReportModel.getShowBySelection());
				showBySelectionType.setSetup(getInfoResponse.getShowbyselection().getSetup());
			}
			if (getInfoResponse.getPrintselection() != null) {
				PrintselectionType printSelectionType = new PrintselectionType();
				getInfoType.setPrintselection(printSelectionType);
				printSelectionType.setData(new PrintselectiondataType(paperFormatId, paperOrientationId));
				printSelectionType.setSetup(getInfoResponse.getPrintselection().getSetup());
			}
			return getInfoType;
		} else {
			return null;
		}

	}

	/**
	 * False while no criterion selector exists; otherwise the criterion model decides.
	 */
	public boolean isSubstituted() {
		return criterionSelectorModel != null && criterionSelectorModel.isSubstibuted();
	}

}
