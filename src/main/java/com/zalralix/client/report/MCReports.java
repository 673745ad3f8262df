/*
 * Keeps three server-backed report lists (the user's own reports, the templates and the last-used
 * reports) and builds the Reports menu from them. The constructor creates a ReportsMenuModel that
 * listens to all three lists and rebuilds its menu tree whenever one of them notifies it. It then
 * asks the report web service for every list and for the RGL page setup, and each asynchronous
 * reply fills the matching list or field. Report ids registered through addReportId are protected,
 * because the security manager refuses to remove, rename or move them. Opening a report is left to
 * subclasses, through the abstract open methods that the menu actions call.
 */
package com.zalralix.client.report;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.MDialogAPIVersionInfo;
import com.zalralix.api.MDialogKey;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.axis.MWebServiceCallReceiver;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.report.MReportWebService;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJProgressBar;
import com.zalralix.client.MShortcuts;
import com.zalralix.client.WorkAroundJava17u25;
import com.zalralix.client.axis.MWebServiceCallAdapter;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.widgets.MCDynamicMenuModel;
import com.zalralix.widgets.MJLazyDynamicModelMenu;
import com.zalralix.ws.mswsr.GetlistresponseType;
import com.zalralix.ws.mswsr.GetpagesetupresponseType;
import com.zalralix.ws.mswsr.PrintselectionType;
import com.zalralix.ws.mswsr.PrintselectiondataType;
import com.zalralix.ws.mswsr.ReportgroupelementType;
import com.zalralix.ws.mswsr.ReportgroupelementstartType;
import com.zalralix.ws.mswsr.ReportgroupelementtypeType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class MCReports {

	private final MReportWebService reportWebService;
	private final MCServerReportListData myReports;
	private final MCServerReportListData templateReports;
	private final MCServerReportListData lastUsedReports;
	private final ReportSecurityManager securityManager;
	private final ReportsMenuModel reportsMenuModel;
	private final Action organizeMyReportsAction;

	private final MDialogAPICallback.Alert alertHandler;

	private final MText mtext;
	private final MZalralixIni zalralixIni;
	private final MGlobalDataModel globalDataModel;
	private final MDialogAPIVersionInfo versionInfo;

	/**
	 * Ids of the reports registered as protected. addReportId appends without checking for
	 * duplicates and removeReportId drops only the first match, so an id added twice stays
	 * protected until it has been removed twice.
	 */
	private final ArrayList<String> registeredReports;

	/**
	 * Each check vetoes an operation by throwing SecurityException and allows it by returning
	 * normally.
	 */
	public interface ReportSecurityManager {
		void canRemove(String reportId) throws SecurityException;

		void canRename(String reportId) throws SecurityException;

		void canMove(String reportId) throws SecurityException;
	}

	/**
	 * Stays null until the reply to the page-setup request sent from the constructor arrives as a
	 * GetpagesetupresponseType.
	 */
	private PrintselectionType printSelection;

	public MCReports(final MDialogAPICallback.Alert alertHandler, MGlobalDataModel globalDataModel, final MReportWebService reportWebService, MDialogAPIVersionInfo versionInfo,
		@Nonnull final MINonNullComponentReference<?> organizeMyReportsDialogOwner, @Nonnull final MINonNullComponentReference<?> progressBarsOwner)
	{
		this.alertHandler = alertHandler;
		this.globalDataModel = globalDataModel;
		this.versionInfo = versionInfo;
		this.zalralixIni = globalDataModel.getZalralixIni();
		this.mtext = globalDataModel.getMText();
		this.reportWebService = reportWebService;
		this.myReports = new MCServerReportListData(mtext.MyReports());
		this.templateReports = new MCServerReportListData(mtext.StandardReports());
		this.lastUsedReports = new MCServerReportListData(mtext.LastUsedReports());
		// The action's label is the localized text followed by "...". It reads securityManager
		// through the enclosing instance when it runs, so the value assigned later in the
		// constructor is the one it sees.
		this.organizeMyReportsAction = new AbstractAction(mtext.OrganizeMyReports() + "...") {
			@Override
			public void actionPerformed(final ActionEvent event) {
				WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(event.getSource(), new Runnable() {
					@Override
					public void run() {
						MJProgressBar bar = new MJProgressBar(mtext, progressBarsOwner);
						MCOrganizeMyReportsDialogModel model = new MCOrganizeMyReportsDialogModel(myReports, securityManager, reportWebService, bar, getAlertPreferences(), mtext);

						// The dialog's owner depends on the kind of root the reference resolves
						// to: applets and windows use their root frame, frames and dialogs are
						// used directly, and anything else uses the supplied frame reference.
						MJOrganizeMyReportsDialog dialog = organizeMyReportsDialogOwner.doToRoot(new MINonNullComponentReference.MJDoToRoot<MJOrganizeMyReportsDialog>() {
							@Override
							@Nonnull
							public MJOrganizeMyReportsDialog doToApplet(@Nonnull final MINonNullAppletReference reference) {
								return new MJOrganizeMyReportsDialog(reference.getRootFrame(), model);
							}

							@Override
							@Nonnull
							public MJOrganizeMyReportsDialog doToWindow(@Nonnull final MINonNullWindowReference reference) {
								return new MJOrganizeMyReportsDialog(reference.getRootFrame(), model);
							}

							@Override
							@Nonnull
							public MJOrganizeMyReportsDialog doToFrame(@Nonnull final MINonNullFrameReference reference) {
								return new MJOrganizeMyReportsDialog(reference, model);
							}

							@Override
							@Nonnull
							public MJOrganizeMyReportsDialog doToDialog(@Nonnull final MINonNullDialogReference reference) {
								return new MJOrganizeMyReportsDialog(reference, model);
							}

							@Override
							@Nonnull
							public MJOrganizeMyReportsDialog doToEverythingElse(final Component component, @Nonnull final MINonNullFrameReference reference) {
								return new MJOrganizeMyReportsDialog(reference, model);
							}
						});

						dialog.pack();
						MJWindowUtil.centerWindow(dialog);
						try {
							dialog.setVisibleShowing();

							// Once setVisibleShowing returns, a non-null result is the edited
							// folder layout. It is saved to the server, and after a successful
							// save both my reports and the last-used list are fetched again. A
							// null result only fetches my reports again.
							ReportgroupelementstartType myReports = dialog.getMyReports();
							if (myReports != null) {
								// Marking the list dirty makes rebuild disable the My Reports
								// submenu, because that node's enabled state is the negation of
								// isDirty.
								MCReports.this.myReports.setDirty(true);
								reportWebService.saveReportFolders(myReports, new MWebServiceCallAdapter(alertHandler) {
									@Override
									public void handleResultImpl(Object result) {
										MCReports.this.invalidateMyReports();
										MCReports.this.invalidateLastUsedReports();
									}
								});
							} else {
								MCReports.this.myReports.setDirty(true);
								MCReports.this.invalidateMyReports();
							}
						} catch (MJDialog.MJDialogForciblyClosed e) {
						}
					}
				});
			}
		};

		// The model registers itself on the three lists here and builds its first menu from lists
		// that have not been fetched yet.
		this.reportsMenuModel = createReportsMenuModel();
		this.registeredReports = new ArrayList<String>();

		// Vetoes any operation on a report whose id is currently registered; all other ids pass.
		this.securityManager = new ReportSecurityManager() {

			@Override
			public void canRemove(String reportId) throws SecurityException {
				if (containsReportId(reportId)) {
					throw new SecurityException("The report cannot be removed");
				}
			}

			@Override
			public void canRename(String reportId) throws SecurityException {
				if (containsReportId(reportId)) {
					throw new SecurityException("The report cannot be renamed");
				}
			}

			@Override
			public void canMove(String reportId) throws SecurityException {
				if (containsReportId(reportId)) {
					throw new SecurityException("The report cannot be moved");
				}
			}

		};

		// Both requests are asynchronous, so the lists and printSelection fill in only when their
		// replies arrive.
		invalidateAllReports();
		retrieveRGLPageSetup();
	}

	/**
	 * Each call creates a new menu component over the same shared dynamic model, so all such menus
	 * show the result of a single rebuild.
	 */
	public JMenu getReportsMenu() {
		return new MJLazyDynamicModelMenu(reportsMenuModel.getDynamicMenuModel(), mtext);
	}

	/**
	 * Each call returns a new model that registers itself as a listener on the three lists. A
	 * caller other than the constructor should call dispose on it when finished, or it keeps
	 * receiving change events.
	 */
	public ReportsMenuModel createReportsMenuModel() {
		return new ReportsMenuModel(myReports, templateReports, lastUsedReports, organizeMyReportsAction, this);
	}

	public ReportsMenuModel getReportsMenuModel() {
		return reportsMenuModel;
	}

	/**
	 * Fetches all three lists with one request. The templates stay marked dirty until a non-null
	 * reply arrives, so a null reply leaves them dirty.
	 */
	private void invalidateAllReports() {
		{
			templateReports.setDirty(true);
			reportWebService.getAllReports(new MWebServiceCallAdapter(alertHandler) {
				@Override
				public void handleResultImpl(Object result) {
					if (result != null) {
						GetlistresponseType glrt = (GetlistresponseType) result;

						myReports.setReportListData(glrt.getReports());
						templateReports.setReportListData(glrt.getReporttemplates());
						lastUsedReports.setReportListData(glrt.getLastusedreports());

						templateReports.setDirty(false);
					}
				}
			});
		}
	}

	/**
	 * Refetches only the templates and, unlike invalidateAllReports, leaves the dirty flag alone.
	 * A null reply leaves the list unchanged.
	 */
	public void invalidateTemplateReports() {
		reportWebService.getReportTemplates(new MWebServiceCallAdapter(alertHandler) {
			@Override
			public void handleResultImpl(Object result) {
				if (result != null) {
					GetlistresponseType glrt = (GetlistresponseType) result;
					templateReports.setReportListData(glrt.getReporttemplates());
				}
			}
		});
	}

	/**
	 * Refetches only the user's own reports; a null reply leaves the list unchanged.
	 */
	public void invalidateMyReports() {
		reportWebService.getMyReports(new MWebServiceCallAdapter(alertHandler) {
			@Override
			public void handleResultImpl(Object result) {
				if (result != null) {
					GetlistresponseType glrt = (GetlistresponseType) result;
					myReports.setReportListData(glrt.getReports());
				}
			}
		});
	}

	/**
	 * Refetches only the last-used reports; a null reply leaves the list unchanged.
	 */
	public void invalidateLastUsedReports() {
		reportWebService.getLastUsedReports(new MWebServiceCallAdapter(alertHandler) {
			@Override
			public void handleResultImpl(Object result) {
				if (result != null) {
					GetlistresponseType glrt = (GetlistresponseType) result;
					lastUsedReports.setReportListData(glrt.getLastusedreports());
				}
			}
		});
	}

	public Action getOrganizeMyReportsDialogAction() {
		return organizeMyReportsAction;
	}

	public MReportWebService getReportWebService() {
		return reportWebService;
	}

	public MCServerReportListData getMyReports() {
		return myReports;
	}

	public MCServerReportListData getTemplateReports() {
		return templateReports;
	}

	public void clearReportCache(final MWebServiceCallReceiver receiver) {
		reportWebService.clearReportCache(receiver);
	}

	/**
	 * The refetch is sent right after the clear request without waiting for its reply.
	 */
	public void clearLastUsedReports(final MWebServiceCallReceiver receiver) {
		reportWebService.clearLastUsedReports(receiver);
		invalidateLastUsedReports();
	}

	/**
	 * As with clearing, the refetch does not wait for the rebuild request's reply.
	 */
	public void rebuildMyReports(final MWebServiceCallReceiver receiver) {
		reportWebService.rebuildMyReports(receiver);
		invalidateMyReports();
	}

	/**
	 * Menu action for a plain report: its label is the report title and it hands the element to
	 * the subclass's openNewReportComponent.
	 */
	public static class OpenReportAction extends AbstractAction {
		private final ReportgroupelementType reportElement;
		private final MCReports reports;

		public OpenReportAction(final ReportgroupelementType reportElement, final MCReports reports) {
			super(reportElement.getTitle());
			this.reportElement = reportElement;
			this.reports = reports;
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
				@Override
				public void run() {
					reports.openNewReportComponent(reportElement, reports);
				}
			});
		}

		@Override
		public String toString() {
			return reportElement.getTitle();
		}
	}

	/**
	 * Opens an RGL report as a standalone dialog by its template id. Login and external errors are
	 * passed to MClientGlobals.caughtException instead of being thrown out of the action.
	 */
	static class OpenRGLReportAction extends AbstractAction {
		private final ReportgroupelementType reportElement;
		private final MCReports reports;

		public OpenRGLReportAction(final ReportgroupelementType reportElement, final MCReports reports) {
			super(reportElement.getTitle());
			this.reportElement = reportElement;
			this.reports = reports;
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
				@Override
				public void run() {
					try {
						reports.openStandaloneDialog(reportElement.getRglreport().getTemplateid());
					} catch (NotLoggedInException exception) {
						MClientGlobals.caughtException(exception);
					} catch (MExternalError error) {
						MClientGlobals.caughtException(error);
					}
				}
			});
		}
	}

	/**
	 * Shared builder that turns report element trees into dynamic menu nodes. Its constructor is
	 * private, so only classes nested in MCReports can extend it.
	 */
	static abstract class MenuModel {

		private final MCReports reports;

		private final MCDynamicMenuModel dynamicMenuModel;

		private MenuModel(MCReports reports) {
			this.reports = reports;
			this.dynamicMenuModel = new MCDynamicMenuModel();

		}

		public MCDynamicMenuModel getDynamicMenuModel() {
			return dynamicMenuModel;
		}

		MCReports getReports() {
			return reports;
		}

		/**
		 * A null element array gives an empty group node.
		 */
		MCDynamicMenuModel.MDynamicMenuGroupNode createMenuGroupNode(final String title, final ReportgroupelementType elements[]) {
			MCDynamicMenuModel.MDynamicMenuGroupNode result = new MCDynamicMenuModel.MDynamicMenuGroupNode(title);
			if (elements != null) {
				for (int i = 0; i < elements.length; ++i) {
					createMenuNode(result, elements[i]);
				}
			}
			return result;
		}

		/**
		 * Reports and RGL reports become action nodes, each carrying the shortcut found for its
		 * template id. Folders recurse into their children, and any other element type throws
		 * MInternalError. For example, a folder holding two reports adds one group node containing
		 * two action nodes.
		 */
		void createMenuNode(MCDynamicMenuModel.MDynamicMenuGroupNode container, final ReportgroupelementType reportgroupelement) {
			MShortcuts instance = MShortcuts.getInstance();
			Action action = null;
			MShortcuts.Shortcut shortcut = null;
			MCDynamicMenuModel.MDynamicMenuNode child;
			if (reportgroupelement.getElementtype() == ReportgroupelementtypeType.report) {
				shortcut = instance.findReportShortcut(reportgroupelement.getReport().getTemplateid());
				action = new OpenReportAction(reportgroupelement, reports);
				MCDynamicMenuModel.MDynamicMenuActionNode menuAction = new MCDynamicMenuModel.MDynamicMenuActionNode(action, shortcut);
				child = menuAction;
			} else if (reportgroupelement.getElementtype() == ReportgroupelementtypeType.folder) {
				MCDynamicMenuModel.MDynamicMenuGroupNode menuGroup = new MCDynamicMenuModel.MDynamicMenuGroupNode(reportgroupelement.getTitle());
				ReportgroupelementType reportgroupelements[] = reportgroupelement.getReportgroupelement();
				if (reportgroupelements != null) {
					for (int i = 0; i < reportgroupelements.length; ++i) {
						createMenuNode(menuGroup, reportgroupelements[i]);
					}
				}
				child = menuGroup;
			} else if (reportgroupelement.getElementtype() == ReportgroupelementtypeType.rglreport) {
				shortcut = instance.findReportShortcut(reportgroupelement.getRglreport().getTemplateid());
				action = new OpenRGLReportAction(reportgroupelement, reports);
				MCDynamicMenuModel.MDynamicMenuActionNode menuAction = new MCDynamicMenuModel.MDynamicMenuActionNode(action, shortcut);
				child = menuAction;
			} else {
				throw new MInternalError("Unknown report group element type: " + reportgroupelement.getElementtype());
			}
			// Folders leave both shortcut and action null, so only report entries bind and
			// register a shortcut. Rebuilding binds an existing shortcut to the newest action.
			if (shortcut != null && action != null) {
				shortcut.setAction(action);
				instance.addUserDefinedShortcut(shortcut);
			}
			container.add(child);
		}

		protected abstract void rebuild();

	}

	/**
	 * Builds the complete Reports menu from the three lists and rebuilds it on each change event
	 * it receives.
	 */
	public static class ReportsMenuModel extends MenuModel implements ChangeListener {
		private final MCServerReportListData myReports;
		private final MCServerReportListData templateReports;
		private final MCServerReportListData lastUsedReports;
		private final Action organizeMyReports;

		ReportsMenuModel(MCServerReportListData myReports, MCServerReportListData templateReports, MCServerReportListData lastUsedReports, Action organizeMyReports, MCReports reports) {
			super(reports);
			this.myReports = myReports;
			this.templateReports = templateReports;
			this.lastUsedReports = lastUsedReports;
			this.organizeMyReports = organizeMyReports;

			myReports.addListener(this);
			templateReports.addListener(this);
			lastUsedReports.addListener(this);

			rebuild();

			getDynamicMenuModel().setMnemonic(KeyEvent.VK_R);

		}

		@Override
		public void stateChanged(final ChangeEvent e) {
			rebuild();
		}

		/**
		 * Unregisters from the three lists. After this, list changes no longer rebuild this
		 * model's menu.
		 */
		public void dispose() {
			myReports.removeListener(this);
			templateReports.removeListener(this);
			lastUsedReports.removeListener(this);
		}

		/**
		 * The root group holds the My Reports submenu and the organize action. Outside an applet
		 * it then adds a separator followed by the template entries inlined one by one, but only
		 * when there are any templates, and then a separator and the Last Used submenu. For
		 * example, with two templates outside an applet the order is My Reports, Organize,
		 * separator, template 1, template 2, separator, Last Used; inside an applet it is only My
		 * Reports and Organize. My reports are requested with the flag true, the other lists with
		 * false.
		 */
		@Override
		public void rebuild() {
			MCDynamicMenuModel.MDynamicMenuGroupNode myReportsNode = createMenuGroupNode(myReports.getTitle(), myReports.getElements(true));
			myReportsNode.setEnabled(!myReports.isDirty());

			MCDynamicMenuModel.MDynamicMenuGroupNode templateReportsNode = createMenuGroupNode(templateReports.getTitle(), templateReports.getElements(false));

			MCDynamicMenuModel.MDynamicMenuGroupNode lastUsedReportsNode = createMenuGroupNode(lastUsedReports.getTitle(), lastUsedReports.getElements(false));

			MCDynamicMenuModel.MDynamicMenuGroupNode group = new MCDynamicMenuModel.MDynamicMenuGroupNode(getReports().getMtext().Reports());
			group.add(myReportsNode);
			group.add(new MCDynamicMenuModel.MDynamicMenuActionNode(organizeMyReports));
			if (!MClientGlobals.isApplet()) {
				if (templateReportsNode.getChildCount() > 0) {
					group.add(new MCDynamicMenuModel.MDynamicMenuSeparatorNode());
					for (int i = 0; i < templateReportsNode.getChildCount(); ++i) {
						group.add(templateReportsNode.getChildAt(i));
					}
				}
				group.add(new MCDynamicMenuModel.MDynamicMenuSeparatorNode());
				group.add(lastUsedReportsNode);
			}
			getDynamicMenuModel().setRootNode(group);
			// MShortcuts is notified after every rebuild because createMenuNode may have
			// registered new user-defined shortcuts.
			MShortcuts.getInstance().shortcutsChanged();
		}

	}

	public abstract void openNewReportComponent(ReportgroupelementType reportElement, final MCReports reports);

	public abstract void openUrl(URL url);

	public abstract void openDialog(String dialog, MDialogKey key) throws NotLoggedInException, MExternalError;

	public abstract void openStandaloneDialog(String dialog) throws NotLoggedInException, MExternalError;

	public MDialogAPICallback.Alert getAlertHandler() {
		return alertHandler;
	}

	public MGlobalDataModel getGlobalDataModel() {
		return globalDataModel;
	}

	public MDialogAPIVersionInfo getVersionInfo() {
		return versionInfo;
	}

	/**
	 * Returns null when there is no global data model.
	 */
	public MIAlertPreferences getAlertPreferences() {
		if (globalDataModel != null) {
			return globalDataModel.getAlertPreferences();
		}
		return null;
	}

	public MZalralixIni getZalralixIni() {
		return zalralixIni;
	}

	public MText getMtext() {
		return mtext;
	}

	/**
	 * Null and empty ids are ignored. All three id methods synchronize on this instance.
	 */
	public synchronized void addReportId(String reportId) {
		if (reportId != null && !reportId.equals("")) { //$NON-NLS-1$
			registeredReports.add(reportId);
		}
	}

	/**
	 * Removes only the first matching entry and does nothing if the id is absent.
	 */
	public synchronized void removeReportId(String reportId) {
		if (reportId != null && !reportId.equals("")) { //$NON-NLS-1$
			for (int i = 0; i < registeredReports.size(); i++) {
				if (registeredReports.get(i).equals(reportId)) {
					registeredReports.remove(i);
					return;
				}
			}
		}
	}

	/**
	 * A linear scan; it returns false for a null or empty id.
	 */
	public synchronized boolean containsReportId(String reportId) {
		if (reportId != null && !reportId.equals("")) {
			for (int i = 0; i < registeredReports.size(); i++) {
				if (registeredReports.get(i).equals(reportId)) {
					return true;
				}
			}
		}
		return false;
	}

	ReportSecurityManager getSecurityManager() {
		return securityManager;
	}

	/**
	 * A reply of any other type, or null, leaves printSelection as it was.
	 */
	private void retrieveRGLPageSetup() {
		reportWebService.getRGLPageSetup(new MWebServiceCallAdapter(alertHandler) {
			@Override
			public void handleResultImpl(Object result) {
				if ((result != null) && (result instanceof GetpagesetupresponseType)) {
					printSelection = ((GetpagesetupresponseType) result).getPrintselection();
				}
			}
		});
	}

	/**
	 * Does nothing until the page setup has been retrieved. After that it updates the local copy
	 * first, then sends the data to the server and ignores the reply.
	 */
	public void setRGLPageSetup(PrintselectiondataType data) {
		if (printSelection != null) {
			printSelection.setData(data);
		}
		if (printSelection != null) {
			reportWebService.setRGLPageSetup(data, new MWebServiceCallAdapter(alertHandler) {
				@Override
				public void handleResultImpl(Object result) {
				}
			});
		}
	}

	/**
	 * Returns null until the page-setup reply has arrived.
	 */
	public PrintselectionType getRGLPageSetup() {
		return printSelection;
	}

}
