/*
 * Holds an editable report title, page header and page footer with a use flag for each, and serves
 * itself as the MReportLayout it describes. The three flags live in toggle button models, so a
 * button bound to one changes what getUseTitle, getUseHeader or getUseFooter return without any
 * setter call. The constructor starts the title at the report title and then copies values from
 * the given layout, if there is one.
 */
package com.zalralix.widgets.columnselector;

import com.zalralix.client.local.MText;
import com.zalralix.widgets.MCDefaultIslandModel;

import javax.swing.DefaultButtonModel;
import javax.swing.JToggleButton;

public class MCReportLayoutModel implements MColumnSelectorDataProvider.MReportLayout {

	private final MText mtext;
	private final String reportTitle; // the report title
	private String title; // the report title (inserted by user)
	private final DefaultButtonModel useTitleButtonModel;
	private String header; // the page header
	private final DefaultButtonModel useHeaderButtonModel;
	private String footer; // the page footer
	private final DefaultButtonModel useFooterButtonModel;
	private final MCDefaultIslandModel reportLayoutIsland;

	/**
	 * The button models must exist before setReportLayout, which writes the flags into them. With
	 * a null layout the title stays the report title and header and footer stay null.
	 */
	MCReportLayoutModel(final String reportTitle, final MColumnSelectorDataProvider.MReportLayout layout, final MText mtext) {

		this.reportTitle = reportTitle;
		this.mtext = mtext;

		setTitle(reportTitle);
		useTitleButtonModel = new JToggleButton.ToggleButtonModel();
		useHeaderButtonModel = new JToggleButton.ToggleButtonModel();
		useFooterButtonModel = new JToggleButton.ToggleButtonModel();

		this.reportLayoutIsland = new MCDefaultIslandModel(mtext.ReportProperites());

		setReportLayout(layout);
	}

	/**
	 * Copies values rather than keeping the argument; null strings from the layout become empty
	 * strings, and a null layout leaves everything unchanged.
	 */
	public void setReportLayout(final MColumnSelectorDataProvider.MReportLayout reportLayout) {
		if (reportLayout != null) {
			setUseTitle(reportLayout.getUseTitle());
			final String title = reportLayout.getTitle();
			setTitle(title != null ? title : "");
			setUseHeader(reportLayout.getUseHeader());
			final String header = reportLayout.getHeader();
			setHeader(header != null ? header : "");
			setUseFooter(reportLayout.getUseFooter());
			final String footer = reportLayout.getFooter();
			setFooter(footer != null ? footer : "");
		}
	}

	public MColumnSelectorDataProvider.MReportLayout getReportLayout() {
		// Returns this model itself, so whoever stores the result sees every later edit made here.
		return this;
	}

	public MCDefaultIslandModel getReportLayoutIsland() {
		return reportLayoutIsland;
	}

	String getReportTitle() {
		return reportTitle;
	}

	DefaultButtonModel getUseFooterButtonModel() {
		return useFooterButtonModel;
	}

	DefaultButtonModel getUseHeaderButtonModel() {
		return useHeaderButtonModel;
	}

	DefaultButtonModel getUseTitleButtonModel() {
		return useTitleButtonModel;
	}

	@Override
	public boolean getUseTitle() {
		return useTitleButtonModel.isSelected();
	}

	void setUseTitle(final boolean selected) {
		useTitleButtonModel.setSelected(selected);
	}

	@Override
	public boolean getUseHeader() {
		return useHeaderButtonModel.isSelected();
	}

	void setUseHeader(final boolean selected) {
		useHeaderButtonModel.setSelected(selected);
	}

	@Override
	public boolean getUseFooter() {
		return useFooterButtonModel.isSelected();
	}

	void setUseFooter(final boolean selected) {
		useFooterButtonModel.setSelected(selected);
	}

	@Override
	public String getTitle() {
		return title;
	}

	void setTitle(final String title) {
		this.title = title;
	}

	@Override
	public String getHeader() {
		return header;
	}

	void setHeader(final String header) {
		this.header = header;
	}

	@Override
	public String getFooter() {
		return footer;
	}

	void setFooter(final String footer) {
		this.footer = footer;
	}

	MText getMtext() {
		return mtext;
	}

}
