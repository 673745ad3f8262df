/*
 * Models a table pane of a layout: its columns, the optional lines and adaptive attributes, and
 * drawing through callbacks supplied by the caller. The attributes are registered on the pane as
 * its fields initialize, and validate checks them after parsing. Columns are handed in later
 * through setColumns and must be present before any column, row-height, summing, string or draw
 * method runs. Drawing asks the callback for a layout sized to the column count, then lets each
 * column in index order describe itself to that layout.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MIntegerTagAttribute;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MParserException;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MSLTablePane extends MSLPane {

	public boolean isHideLineNumbers() {
		return this.hidelinenumbers.getBooleanValue().get();
	}

	private final MBooleanTagAttribute hidelinenumbers = addBooleanAttr("hidelineid", false);

	final private MIntegerTagAttribute lines = addIntegerAttr(false, "lines");
	final private MBooleanTagAttribute adaptive = addBooleanAttr(false, "adaptive");

	MSLTablePane(final MDSPaneSpec dspane) {
		super(dspane);
	}

	/**
	 * Reports a semantic error when lines is below 1, when it is not among
	 * MSLLayoutMetrics.getAllowedLinesValues(), or when lines and adaptive are both given.
	 */
	public void validate(final IMParserError errHandler, final MFieldInfo fieldInfo) throws MParserException {
		if (this.lines.isDefined()) {
			if (this.lines.getIntegerValue().get() < 1) {
				errHandler.semError("the 'lines' attribute value must be >= 1,value specified: " + this.lines.getIntegerValue().get());
			}
			if (!MSLLayoutMetrics.getAllowedLinesValues().contains(this.lines.getIntegerValue().get())) {
				// Joins the allowed values with ", " between them for the error message.
				final StringBuilder stringList = new StringBuilder();
				for (final Integer allowedNumberValue : MSLLayoutMetrics.getAllowedLinesValues()) {
					if (stringList.toString().length() > 0) {
						stringList.append(", ");
						stringList.append(allowedNumberValue.toString());
					} else {
						stringList.append(allowedNumberValue.toString());
					}
				}
				stringList.append(",");
				errHandler.semError("the 'lines' attribute value must be one of " + stringList + "value specified: " + this.lines.getIntegerValue().get());
			}
		}
		if (this.adaptive.isDefined()) {
			// nothing to do , boolean attribute
		}

		if (this.lines.isDefined() && this.adaptive.isDefined()) {
			errHandler.semError("the 'lines' and 'adaptive' attributes cannot be specified at the same time");
		}
	}

	/**
	 * Holds MSLFieldOrVariableColumn elements; it stays null until setColumns runs, so column
	 * access before then throws NullPointerException, and an element of another type fails the
	 * cast in getColumn.
	 */
	private List<?> Columns = null;

	void setColumns(final List<?> l) {
		this.Columns = l;
	}

	public int getColumnCount() {
		return this.Columns.size();
	}

	public MSLFieldOrVariableColumn getColumn(final int i) {
		return (MSLFieldOrVariableColumn) this.Columns.get(i);
	}

	public boolean hasLines() {
		return this.lines.isDefined();
	}

	/**
	 * Falls back to one line when the attribute is absent.
	 */
	public int getLines() {
		if (this.lines.isDefined()) {
			return this.lines.getIntegerValue().get();
		} else {
			return 1;
		}
	}

	public boolean hasAdaptive() {
		return this.adaptive.isDefined();
	}

	/**
	 * An absent attribute means not adaptive.
	 */
	public boolean isAdaptive() {
		if (this.adaptive.isDefined()) {
			return this.adaptive.getBooleanValue().get();
		} else {
			return false;
		}
	}

	/**
	 * Returns true as soon as one column is summed; a pane with no columns is never summed.
	 */
	public boolean isSummed() {
		for (int i = 0, n = getColumnCount(); i < n; i++) {
			if (getColumn(i).isSummed()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		String s = "";
		for (int i = 0; i < getColumnCount(); i++) {
			s += getColumn(i).toString();
		}
		return s;
	}

	/**
	 * Per-row cache filled by getRowHeight; entries are kept for the pane's lifetime, so a row's
	 * height is computed only once, even if setColumns later replaces the columns.
	 */
	private Map<Integer, Integer> rowHeights = new HashMap<Integer, Integer>();

	/**
	 * The height is the tallest column pixel height for the row, with a floor of 16; for example
	 * column heights 12 and 20 give 20, while 10 and 14 give 16.
	 */
	public int getRowHeight(final int row) {
		if (!this.rowHeights.containsKey(row)) {
			final int cc = getColumnCount();
			int maxHeight = 16;
			for (int c = 0; c < cc; c++) {
				maxHeight = Math.max(maxHeight, getColumn(c).getPixelHeight(row));
			}
			this.rowHeights.put(row, maxHeight);
		}
		return this.rowHeights.get(row);
	}

	/**
	 * createTableLayout is called once with the column count before any column draws; the columns
	 * then add themselves in index order, each receiving favoritesPane.
	 */
	public void draw(final TableDrawCallback dc, final MFavorites.PaneFavorites favoritesPane) {
		final int cc = getColumnCount();

		final TableLayoutCallback ltc = dc.createTableLayout(cc);
		for (int c = 0; c < cc; c++) {
			getColumn(c).draw(ltc, favoritesPane);
		}

	}

	/**
	 * Same order as the table draw, but with the search table callbacks and without favorites.
	 */
	public void draw(final SearchTableDrawCallback dc) {
		final int cc = getColumnCount();
		final SearchTableLayoutCallback ltc = dc.createSearchTableLayout(cc);
		for (int c = 0; c < cc; c++) {
			getColumn(c).draw(ltc);
		}
	}

	/**
	 * Implemented by the caller; this is the layout object passed to each column's draw during a
	 * search table draw.
	 */
	public static interface SearchTableLayoutCallback {

		public void createSearchColumn(MSLFieldOrVariableColumn col, String sqlAlias, boolean isVariable, MFieldTypeTagValue type, String title, Font font, Color color, int width, MJustTypeTagValue just);
	}

	public static interface SearchTableDrawCallback {

		public SearchTableLayoutCallback createSearchTableLayout(int ccount);
	}

	public static interface TableLayoutCallback {

		public void createColumn(MSLFieldOrVariableColumn col, String sqlAlias, boolean isVariable, MFieldTypeTagValue type, String initialTitle,
				MSLUtil.DynamicTitle title, Font titleFont, Color titleColor,
				Font font, Color color, int width, MJustTypeTagValue just, 
				boolean mandatory, boolean zeroSuppression,
				MFavorites.PaneFavorites favoritesPane);
	}

	/**
	 * Entry point supplied by the caller of draw; the layout it returns is shared by all columns
	 * of one draw call.
	 */
	public static interface TableDrawCallback {

		public TableLayoutCallback createTableLayout(int ccount); // called from MSLTablePane.draw()
	}
}
