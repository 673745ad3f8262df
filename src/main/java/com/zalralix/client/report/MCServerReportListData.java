/*
 * Keeps a tree of report group elements from the server, a title, the current report, a dirty flag
 * and an optional filter, and tells ChangeListeners when the data, the filter or the dirty flag
 * changes. getElements returns the stored top-level array, or a filtered copy built recursively by
 * applyFilter. Replacing the data always clears the dirty flag; whether an event fires is the
 * caller's choice.
 */
package com.zalralix.client.report;

import com.zalralix.api.report.MReportUtil;
import com.zalralix.util.MListenerSupport;
import com.zalralix.ws.mswsr.ReportType;
import com.zalralix.ws.mswsr.ReportgroupelementType;
import com.zalralix.ws.mswsr.ReportgroupelementstartType;
import com.zalralix.ws.mswsr.ReportgroupelementtypeType;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 * Client side report list data, optionally filtered.
 */
public class MCServerReportListData {

	/**
	 * Interface for filtering of data
	 */
	public static interface Filter {
		public boolean available(ReportgroupelementType me);
	}

	private ReportgroupelementstartType reportListData;

	private final MListenerSupport listeners;

	private final String title;
	private ReportType report;

	public MCServerReportListData(String title) {
		super();
		this.title = title;
		listeners = new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(Object listener, Object event) {
				((ChangeListener)listener).stateChanged((ChangeEvent)event);
			}
		});
	}

	public void setReportListData(ReportgroupelementstartType reportListData) {
		setReportListData(reportListData, true);
	}

	/**
	 * With fire false the data is replaced and the dirty flag cleared without notifying listeners.
	 */
	public void setReportListData(ReportgroupelementstartType reportListData, boolean fire) {
		this.reportListData = reportListData;
		setDirty(false, fire);
	}

	/**
	 * Null when no data is set; the filter is skipped when applyFilters is false or no filter is
	 * set.
	 */
	public ReportgroupelementType[] getElements(boolean applyFilters) {
		if (reportListData != null) {
			if (filter != null && applyFilters) {
				return applyFilter(reportListData.getReportgroupelement());
			} else {
				return reportListData.getReportgroupelement();
			}
		} else {
			return null;
		}
	}

	public void addListener(ChangeListener listener) {
		listeners.addListener(listener);
	}

	public void removeListener(ChangeListener listener) {
		listeners.removeListener(listener);
	}

	protected String getTitle() {
		return title;
	}

	ReportType getReport() {
		return report;
	}

	void setReport(ReportType report) {
		this.report = report;
	}

	private MCServerReportListData.Filter filter;

	/**
	 * Fires even when the filter is set to null, so views re-read getElements with the new rule.
	 */
	public void setFilter(MCServerReportListData.Filter filter) {
		this.filter = filter;
		listeners.fireChanged(new ChangeEvent(this));
	}

	/**
	 * Kept elements are cloned so their child arrays can be replaced by filtered ones without
	 * altering the stored tree. A rejected folder drops its whole subtree. An empty result gives
	 * null rather than an empty array, so a folder whose children all fail ends up with null
	 * children.
	 */
	private ReportgroupelementType[] applyFilter(ReportgroupelementType[] rges) {
		if (rges != null) {
			ArrayList<ReportgroupelementType> list = new ArrayList<ReportgroupelementType>();
			for (int i = 0; i < rges.length; i++) {
				ReportgroupelementType rge = rges[i];
				if (filter != null) {
					if (filter.available(rge)) {
						ReportgroupelementType copy = MReportUtil.cloneReportElement(rge);
						list.add(copy);
						if (rge.getElementtype() == ReportgroupelementtypeType.folder) {
							copy.setReportgroupelement(applyFilter(rge.getReportgroupelement()));
						}
					}
				}
			}
			if (list.size() > 0) {
				ReportgroupelementType[] filteredData = new ReportgroupelementType[list.size()];
				for (int i = 0; i < filteredData.length; i++) {
					filteredData[i] = list.get(i);
				}
				return filteredData;
			}
		}
		return null;
	}

	public boolean isDirty() {
		return dirty;
	}

	private boolean dirty;

	public void setDirty(boolean dirty) {
		setDirty(dirty, true);
	}

	/**
	 * Both public paths end here; only setDirty(boolean) and the one-argument setReportListData
	 * always fire.
	 */
	private void setDirty(boolean dirty, boolean fire) {
		this.dirty = dirty;
		if (fire) {
			listeners.fireChanged(new ChangeEvent(this));
		}
	}
}
