/*
 * Adapts a restrictions model to a Swing table. Column 0 holds the chosen search field as a
 * one-based number, the next columns hold the row's criteria, and one blank row at the end lets
 * the user add a restriction. Cell reads and writes go through a per-type handler from
 * getRestrictionHandler, which rebinds one of three shared handler instances to the row's
 * restriction before each use. Adding, deleting or re-fielding a row only changes the model. The
 * table then relies on the listener callback restrictionsModelChanged to refresh the width, fire
 * the event and restore the selection.
 */
package com.zalralix.client.restriction;

import com.zalralix.api.MRestrictionHandler;
import com.zalralix.client.MJAlerts;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MStaticUtil;
import com.zalralix.widgets.MCThreeStateBoolean;

import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class MJRestrictionsTableModel extends AbstractTableModel implements MRestrictionHandler.RestrictionsModel.Listener {

    /**
     * Number of trailing rows with no restriction component behind them; with 3 components
     * getRowCount returns 4, and row 3 is the blank input row.
     */
    private int blankRow = 1;

    private final MRestrictionHandler restrictionHandler;
    private final MRestrictionHandler.RestrictionsModel restrictionsModel;
    private final MJRestriction restriction;
    private final MJAlerts alerts;
    /**
     * The three handlers are shared and hold only the restriction last bound by
     * getRestrictionHandler, so a handler reference is valid only until the next lookup.
     */
    private MJBooleanRestrictionHandler brh = new MJBooleanRestrictionHandler();
    private MJEnumRestrictionHandler erh = new MJEnumRestrictionHandler();
    private MJTextRestrictionHandler trh = new MJTextRestrictionHandler();

    public MJRestrictionsTableModel(MRestrictionHandler restrictionHandler, MRestrictionHandler.RestrictionsModel restrictionsModel, MJRestriction restriction, MJAlerts alerts)
    {
	MDebugUtils.rt_assert(restrictionHandler != null);
	MDebugUtils.rt_assert(restrictionsModel != null);
	MDebugUtils.rt_assert(restriction != null);
	MDebugUtils.rt_assert(alerts != null);
	this.restrictionHandler = restrictionHandler;
	this.restrictionsModel = restrictionsModel;
	this.restriction = restriction;
	this.alerts = alerts;
	// Computed before the table asks for columns, since getColumnCount returns
	// restrictionsTableWidth as it is stored on the restriction.
	restriction.updateRestrictionsTableWidth();
    }

    @Override
    public int getRowCount()
    {
	return restrictionsModel.getRestrictionComponentCount() + blankRow;
    }

    @Override
    public int getColumnCount()
    {
	return restriction.restrictionsTableWidth;
    }

    @Override
    public Object getValueAt(int row, int column)
    {
	// Blank row: the field column reports 0, meaning no search field is chosen, and every
	// criterion cell is empty.
	if (row >= restrictionsModel.getRestrictionComponentCount()) {
	    if (column == 0) {
		return new Integer(0);
	    } else {
		return null;
	    }
	}

	MRestrictionHandler.RestrictionComponent restrictionComponent = restrictionsModel.getRestrictionComponent(row);
	MJRestrictionHandler restrictionHandler = getRestrictionHandler(restrictionComponent.getRestriction());

	if (column == 0) {
	    // Search field indices are zero-based but shown one-based, which leaves 0 to mean none;
	    // index 2 shows as 3.
	    return new Integer(restrictionComponent.getSearchField().getIndex() + 1);
	} else {
	    int criterionIndex = column - 1;
	    // For multi-criterion types the column just past the last criterion shows the handler's
	    // default value as a cell for typing a new criterion; with 2 criteria that is column 3
	    // (criterionIndex 2). Columns further right, and that column for non-multi rows, are
	    // empty.
	    if (criterionIndex == restrictionHandler.getCriterionCount() && restrictionHandler.isMulti()) {
		return restrictionHandler.getDefaultObject();
	    }
	    if (criterionIndex >= restrictionHandler.getCriterionCount()) {
		return null;
	    }
	    return restrictionHandler.getCriterion(criterionIndex);
	}
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
	// The field column is editable on every row including the blank one, which is how new rows are
	// started; criterion cells on the blank row are not.
	if (column == 0)
	    return true; // The search field
	column--;
	if (row >= restrictionsModel.getRestrictionComponentCount())
	    return false;
	MRestrictionHandler.Restriction restriction = restrictionsModel.getRestrictionComponent(row).getRestriction();
	// After the decrement, column is the criterion index: multi restrictions accept their existing
	// criteria plus the extra slot at index == count, so with 2 criteria columns 1 to 3 are
	// editable; any other restriction accepts only index 0.
	if (restriction instanceof MRestrictionHandler.MultiRestriction) {
	    return column <= ((MRestrictionHandler.MultiRestriction)restriction).getCriterionCount();
	} else {
	    return column == 0;
	}
    }

    @Override
    public void setValueAt(Object value, int row, int column)
    {
	// Writing back the value already shown is ignored, so re-committing an unchanged cell causes
	// no model change or event.
	if (value.equals(getValueAt(row, column))) {
	    // No modifications
	    return;
	}

	// neither marks a clearing edit, either a three-state boolean set to neither or the field
	// column set to 0; on an existing row it deletes the row.
	boolean neither;
	if (value instanceof MCThreeStateBoolean) {
	    neither = ((MCThreeStateBoolean)value).isNeither();
	} else {
	    neither = (column == 0 && ((Integer)value).intValue() == 0);
	}

	boolean blank = (row >= restrictionsModel.getRestrictionComponentCount());
	if (neither) {
	    if (blank) {
		// We should *not* delete the blank row
		return;
	    }

	    // Delete the row
	    restrictionsModel.deleteRestrictionComponent(row);
	} else {
	    // On the blank row only a field choice does anything: choosing 3 appends a component for
	    // restriction field 2 at the end, and edits to other columns are dropped.
	    if (blank) {
		if (column == 0) {
		    int intValue = ((Integer)value).intValue();
		    // Insert a new row
		    restrictionsModel.insertRestrictionComponent(restrictionsModel.getRestrictionComponentCount(),
								 restrictionHandler.getRestrictionField(intValue - 1));
		    // There are no other actions - listener will follow up
		}
	    } else {
		// From here the local restrictionHandler is the row's cell handler, while
		// this.restrictionHandler is the MRestrictionHandler that supplies search fields.
		MRestrictionHandler.RestrictionComponent restrictionComponent = restrictionsModel.getRestrictionComponent(row);
		MJRestrictionHandler restrictionHandler = getRestrictionHandler(restrictionComponent.getRestriction());
		if (column == 0) {
		    int intValue = ((Integer)value).intValue();
		    // Change the search field of the current row
		    restrictionComponent.changeSearchField(this.restrictionHandler.getRestrictionField(intValue - 1), alerts);
		    // There are no other actions - listener will follow up
		} else {
		    int criterionIndex = column - 1;
		    // Writing into the extra slot first inserts a criterion at that index and fires a
		    // change covering that column for all rows, then stores the value.
		    if (criterionIndex >= restrictionHandler.getCriterionCount()) {
			restrictionHandler.insertCriterion(criterionIndex);
			fireTableChanged(new TableModelEvent(this, 0, getRowCount() - 1, column));
		    }
		    restrictionHandler.setCriterion(criterionIndex, value);
		}
	    } // End update of row
	} // End !neither
    }

    @Override
    public void restrictionsModelChanged()
    {
	// Width is refreshed first so the data-changed event already sees the new column count.
	restriction.updateRestrictionsTableWidth();
	ListSelectionModel selectionModel = restriction.getRestrictionsTable().getSelectionModel();
	// Anchors are read before fireTableDataChanged, which can reset the table's selection, and are
	// restored afterwards clamped to the new last row and column: a row anchor of 5 with only 3
	// rows left selects row 2.
	int anchorSelectionIndex = selectionModel.getAnchorSelectionIndex();
	ListSelectionModel columnSelectionModel = restriction.getRestrictionsTable().getColumnModel().getSelectionModel();
	int anchorColumnIndex = columnSelectionModel.getAnchorSelectionIndex();

	fireTableDataChanged();

	int min = Math.min(anchorSelectionIndex, restriction.getRestrictionsTableModel().getRowCount() - 1);
	int minColumn = Math.min(anchorColumnIndex, restriction.getRestrictionsTableModel().getColumnCount() - 1);
	selectionModel.setSelectionInterval(min, min);
	columnSelectionModel.setSelectionInterval(minColumn, minColumn);
    }

    // Helper classes
    // -------------------------------------------------------------------------------------------

    public static class MJBooleanRestrictionHandler implements MJRestrictionHandler {

	/**
	 * Bound by setRestriction from getRestrictionHandler; null until the first lookup.
	 */
	MRestrictionHandler.BooleanRestriction br;

	public void setRestriction(MRestrictionHandler.BooleanRestriction br)
	{
	    this.br = br;
	}

	@Override
	public void setCriterion(int index, Object value) {
	    // There is one criterion, so the index is ignored; the cell value must be a Boolean.
	    br.setCriterion(((Boolean)value).booleanValue());
	}

	@Override
	public int getCriterionCount()
	{
	    return 1;
	}

	@Override
	public Object getCriterion(int index)
	{
	    return MStaticUtil.getBoolean(br.getCriterion());
	}

	@Override
	public boolean insertCriterion(int index)
	{
	    // Returns false and changes nothing, since a boolean restriction has a fixed single
	    // criterion.
	    return false;
	}

	@Override
	public Object getDefaultObject()
	{
	    return Boolean.FALSE;
	}

	@Override
	public boolean isMulti()
	{
	    return false;
	}
    }

    public static class MJEnumRestrictionHandler implements MJRestrictionHandler {

	MRestrictionHandler.EnumRestriction er;

	public void setRestriction(MRestrictionHandler.EnumRestriction er)
	{
	    this.er = er;
	}

	@Override
	public void setCriterion(int index, Object value)
	{
	    // Cell values map to calls as follows: 0 sets criterion 0 with true as the flag, 1 sets
	    // criterion 0 with false, and n of 2 or more sets criterion n - 1 with true, so 3 stores
	    // 2; negatives and non-Integer values make the same call as 0.
	    if (value instanceof Integer) {
		int intValue = ((Integer)value).intValue();
		if (intValue >= 0) {
		    switch (intValue) {
		    case 0:
			er.setCriterion(index, 0, true);
			break;
		    case 1:
			er.setCriterion(index, 0, false);
			break;
		    default:
			er.setCriterion(index, intValue - 1, true);
		    }
		} else {
		    er.setCriterion(index, 0, true);
		}
	    } else {
		er.setCriterion(index, 0, true);
	    }
	}

	@Override
	public int getCriterionCount()
	{
	    return er.getCriterionCount();
	}

	@Override
	public Object getCriterion(int index)
	{
	    // Inverse of setCriterion: criterion 0 reads as 0 when isEmptyCriterion holds and 1
	    // otherwise, and any other criterion k reads as k + 1, so a stored 2 reads back as 3.
	    int criterion = er.getCriterion(index);
	    switch (criterion) {
	    case 0:
		return er.isEmptyCriterion(index) ? 0 : 1;
	    default:
		return criterion + 1;
	    }
	}

	@Override
	public boolean insertCriterion(int index)
	{
	    er.insertCriterion(index);
	    return true;
	}

	@Override
	public Object getDefaultObject()
	{
	    // The extra column shows 0, the same value getCriterion returns for an empty criterion.
	    return 0;
	}

	@Override
	public boolean isMulti()
	{
	    return true;
	}
    }

    // Handlers
    // -------------------------------------------------------------------------------------------

    public static class MJTextRestrictionHandler implements MJRestrictionHandler {

	MRestrictionHandler.TextRestriction tr;

	public void setRestriction(MRestrictionHandler.TextRestriction tr)
	{
	    this.tr = tr;
	}

	@Override
	public void setCriterion(int index, Object value)
	{
	    // The cast requires the edited value to be a String.
	    tr.setCriterion(index, (String)value);
	}

	@Override
	public int getCriterionCount()
	{
	    return tr.getCriterionCount();
	}

	@Override
	public Object getCriterion(int index)
	{
	    return tr.getCriterion(index);
	}

	@Override
	public boolean insertCriterion(int index)
	{
	    tr.insertCriterion(index);
	    return true;
	}

	@Override
	public Object getDefaultObject()
	{
	    // The extra column of a text row shows an empty string.
	    return "";
	}

	@Override
	public boolean isMulti()
	{
	    return true;
	}
    }

    /**
     * Throws IllegalArgumentException for any restriction type other than these three; getValueAt
     * and setValueAt call it for every non-blank row.
     */
    private MJRestrictionHandler getRestrictionHandler(MRestrictionHandler.Restriction restriction)
    {
	if (restriction instanceof MRestrictionHandler.BooleanRestriction) {
	    brh.setRestriction((MRestrictionHandler.BooleanRestriction)restriction);
	    return brh;
	} else if (restriction instanceof MRestrictionHandler.EnumRestriction) {
	    erh.setRestriction((MRestrictionHandler.EnumRestriction)restriction);
	    return erh;
	} else if (restriction instanceof MRestrictionHandler.TextRestriction) {
	    trh.setRestriction((MRestrictionHandler.TextRestriction)restriction);
	    return trh;
	} else {
	    throw new IllegalArgumentException();
	}
    }

    /**
     * Uniform cell access for one restriction: criteria are addressed by zero-based index, isMulti
     * says whether an extra column for adding one is offered, and getDefaultObject is what that
     * column shows.
     */
    interface MJRestrictionHandler {

	public void setCriterion(int index, Object value);

	public int getCriterionCount();

	public Object getCriterion(int index);

	public boolean insertCriterion(int index);

	public Object getDefaultObject();

	public boolean isMulti();
    }

}
