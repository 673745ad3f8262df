/*
 * Restores keyboard focus inside a component (the tab pane) when it is shown again after being
 * hidden. A hierarchy listener on that component watches its showing state. When it stops showing,
 * the listener saves a snapshot of the focused component through getCurrentFocus. When it shows
 * again, the listener schedules a Runnable that replays the snapshot, unless the tabbed pane
 * itself owns focus. The snapshot and the pending Runnable are the only shared state, and both are
 * cleared whenever the tab pane changes. setTabPane attaches the listener, and each setter drops
 * the other property when the tab pane is not inside the tabbed pane.
 */
package com.zalralix.javabeans.tabbedpane;

import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.bean.JBean;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.CellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import treetable.JTreeTable;

public class JTabPaneFocusRestorer extends JBean {

	/**
	 * Base for snapshots: restoring is skipped unless the saved component is displayable, showing,
	 * visible and focusable, and still lies within the tab pane, so a component moved or hidden
	 * meanwhile is ignored.
	 */
	private abstract static class AbstractSavedFocus implements SavedFocus {
		protected boolean
		componentCanFocus(Component component, Container tabPane)
		{
			return
				component.isDisplayable()
				&& component.isShowing()
				&& component.isVisible()
				&& component.isFocusable()
				&& MJComponentUtil.isComponentInContainer(component, tabPane);
		}
	}

	private interface SavedFocus {
		void restoreFocus();
	}

	/**
	 * Table snapshot: the editing cell and editor are read once, when this object is built at hide
	 * time, and are replayed on restore against the table's current size.
	 */
	private static SavedFocus
	getCurrentFocus(final JTable focusedTable, final JComponent tabPane)
	{
		return new AbstractSavedFocus() {
			// A JTreeTable reports its editing row through getRealEditingRow, and that value is
			// stored instead of getEditingRow.
			final int editingRow = focusedTable instanceof JTreeTable ?
				((JTreeTable)focusedTable).getRealEditingRow() :
				focusedTable.getEditingRow();

			final int editingColumn = focusedTable.getEditingColumn();

			final CellEditor cellEditor = focusedTable.getCellEditor();

			public void
			restoreFocus()
			{
				if (componentCanFocus(focusedTable, tabPane)) {
					final int rowCount = focusedTable.getRowCount();
					final int columnCount = focusedTable.getColumnCount();

					// A value of -1 means no cell was being edited, so only the table itself gets
					// focus back.
					if (
						editingRow == -1
						|| editingColumn == -1
					) {
						focusedTable.requestFocusInWindow();
					}
					else
					{
						// Rows or columns may have been removed while hidden, so the saved cell is
						// clamped. For example, a saved row 7 in a table now holding 5 rows
						// becomes row 4. An empty table yields -1 and falls through to a plain
						// focus request.
						final int row = Math.min(editingRow, rowCount-1);
						final int col = Math.min(editingColumn, columnCount-1);

						if (
							row == -1
							|| col == -1
						) {
							focusedTable.requestFocusInWindow();
						}
						else
						{
							focusedTable.changeSelection(row, col, false, false);
							// Editing restarts only if an editor was active at save time and the
							// clamped cell is still editable. Otherwise the cell stays selected
							// and the table takes focus.
							if (
								cellEditor != null
								&& focusedTable.isCellEditable(row, col)
							) {
								focusedTable.editCellAt(row, col);
							}
							else
							{
								focusedTable.requestFocusInWindow();
							}
						}
					}
				}
			}
		};
	}

	/**
	 * Text snapshot: the selection range is captured at hide time, and on restore it is reapplied
	 * before focus is requested.
	 */
	private static SavedFocus
	getCurrentFocus(final JTextComponent focusedTextComponent, final JComponent tabPane)
	{
		return new AbstractSavedFocus() {
			private final int selectionStart = focusedTextComponent.getSelectionStart();
			private final int selectionEnd = focusedTextComponent.getSelectionEnd();

			public void
			restoreFocus()
			{
				if (componentCanFocus(focusedTextComponent, tabPane))
				{
					focusedTextComponent.select(selectionStart, selectionEnd);
					focusedTextComponent.requestFocusInWindow();
				}
			}
		};
	}

	/**
	 * Fallback snapshot for any other JComponent: it only requests focus again.
	 */
	private static SavedFocus
	getCurrentFocus(final JComponent focusedComponent, final JComponent tabPane)
	{
		return new AbstractSavedFocus() {
			public void
			restoreFocus()
			{
				if (componentCanFocus(focusedComponent, tabPane))
				{
					focusedComponent.requestFocusInWindow();
				}
			}
		};
	}

	/**
	 * Builds the snapshot for the current permanent focus owner. It returns null if there is no
	 * tab pane, if focus lies outside it, or if the owner is not a JComponent. Table handling is
	 * checked before text and combo boxes, so a text editor inside a table cell is saved as the
	 * table's editing cell.
	 */
	private SavedFocus
	getCurrentFocus()
	{
		if (tabPane != null)
		{
			if (MJComponentUtil.isFocusInComponent(tabPane))
			{
				final Component focusedComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
				// The ancestor lookups let an editor component nested in a table or combo box
				// resolve to that enclosing widget.
				final JTable focusedTable = (JTable)MJComponentUtil.getAncestorOfClass(JTable.class, focusedComponent);
				final JComboBox focusedComboBox = (JComboBox)MJComponentUtil.getAncestorOfClass(JComboBox.class, focusedComponent);
				if (
					focusedComponent instanceof JTable
					|| focusedTable != null
				) {
					// focused component is a table (or in one)
					if (focusedTable != null)
					{
						if (
							MJComponentUtil.isComponentInContainer(focusedTable, tabPane)
						) {
							// focused component is in a table in the tab pane
							return getCurrentFocus(focusedTable, tabPane);
						}
						else
						{
							// focused component is a table not from the tab pane
							return getCurrentFocus((JTable)focusedComponent, tabPane);
						}
					}
					else
					{
						// focused component is a table not from the tab pane
						return getCurrentFocus((JTable)focusedComponent, tabPane);
					}
				}
				else if (
					focusedComponent instanceof JTextComponent
					|| focusedComboBox != null
				) {
					// A combo box inside the tab pane goes to the plain JComponent overload, so
					// only focus is restored, not any text selection in its editor.
					if (focusedComboBox != null)
					{
						// focused component is inside a combo box
						if (
							MJComponentUtil.isComponentInContainer(focusedComboBox, tabPane)
						) {
							// focused component is in a combo box in the tab pane
							return getCurrentFocus(focusedComboBox, tabPane);
						}
						else
						{
							// the combo box is not from the tab pane
							return getCurrentFocus((JTextComponent)focusedComponent, tabPane);
						}
					}
					else
					{
						return getCurrentFocus((JTextComponent)focusedComponent, tabPane);
					}
				}
				else if (focusedComponent instanceof JComponent)
				{
					return getCurrentFocus((JComponent)focusedComponent, tabPane);
				}
				else
				{
					// focused component is not a JComponent
					return null;
				}
			}
			else
			{
				// focus is not in the tab pane
				return null;
			}
		}
		else
		{
			// tabPane is not there, we cannot do anything (right now)
			return null;
		}
	}

    /**
     * Acts only on HIERARCHY_CHANGED events carrying the SHOWING_CHANGED bit. When the pane is
     * hidden, an existing snapshot is replaced only while focus is still inside the pane, so a
     * hide that happens after focus has moved away keeps the older snapshot. When the pane is
     * shown, at most one restorer is pending at a time.
     */
    private HierarchyListener tabPaneHierarchyListener = new HierarchyListener() {
        public void
        hierarchyChanged(HierarchyEvent e)
        {
            if (
                e.getID() == HierarchyEvent.HIERARCHY_CHANGED
                && (e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0L
            ) {
                // the fact that we get in here means that its showing status has changed
                if (tabPane.isShowing())
                {
    				// tabPane is showing
                    // re-focus if tabbedPane hasn't got it.
                    if (
                        tabPaneSavedFocus != null
                        && tabPaneSavedFocusRestorer == null
                    ) {
                        tabPaneSavedFocusRestorer = new Runnable() {
                            public void
                            run()
                            {
                                // The identity check makes a restorer inert once the field has
                                // been cleared or replaced, for example by setTabPane, before it
                                // runs.
                                if (tabPaneSavedFocusRestorer == this)
                                {
                                    try
                                    {
                                        // Focus is not taken from the tabbed pane when it already
                                        // owns focus, and the check is repeated because the
                                        // showing state may have changed before this ran.
                                        if (
                                            tabPane.isShowing()
                                            && tabPaneSavedFocus != null
                                            &&
                                            (
                                               tabbedPane == null
                                               || !tabbedPane.isFocusOwner()
                                            )
                                        ) {
                                            tabPaneSavedFocus.restoreFocus();
                                            // The snapshot is discarded only after a restore
                                            // attempt, so a skipped run keeps it for the next
                                            // show.
                                            tabPaneSavedFocus = null;
                                        }
                                    }
                                    finally
                                    {
                                        // Cleared in finally so that a later show can schedule a
                                        // new restorer even if restoreFocus throws.
                                        tabPaneSavedFocusRestorer = null;
                                    }
                                }
                            }
                        };

                        MJEventUtil.invokeLastWhenIdle(tabPaneSavedFocusRestorer);
                    }
                }
                else
                {
    				// tabPane is not showing
    				// de-focus and save location if necessary
                    if(
                        tabPaneSavedFocus == null
                        ||
                        (
                   			tabPane != null
                   			&& MJComponentUtil
                                .isFocusInComponent(tabPane)
                        )
                    ) {
                        // getCurrentFocus() only finds something while focus is in the tabPane
                        tabPaneSavedFocus = getCurrentFocus();
                    }
                }
            }
            return;
        }
    };

	/**
	 * Snapshot taken at the last hide, or null when there is none.
	 */
	private SavedFocus tabPaneSavedFocus;
	/**
	 * The scheduled restorer; it is non-null only while one is pending and serves as the guard
	 * against scheduling twice.
	 */
	private Runnable tabPaneSavedFocusRestorer;

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}
	/**
	 * After firing the change, if the new tabbed pane does not contain the current tab pane, the
	 * tab pane is detached: its listener is removed, the saved state is cleared and the field is
	 * nulled.
	 */
	public void
	setTabbedPane(JTabbedPane tabbedPane)
	{
		JTabbedPane old = this.tabbedPane;
		this.tabbedPane = tabbedPane;
		firePropertyChange("tabbedPane", old, tabbedPane);

		if (
			old != tabbedPane
			&& tabbedPane != null
			&& this.tabPane != null
			&& !MJComponentUtil.isComponentInContainer(this.tabPane, tabbedPane)
		) {
			this.tabPane.removeHierarchyListener(tabPaneHierarchyListener);
			tabPaneSavedFocus = null;
			tabPaneSavedFocusRestorer = null;
			this.tabPane = null;
		}
	}
	private JTabbedPane tabbedPane;

	public JComponent getTabPane() {
		return tabPane;
	}
	/**
	 * Moves the hierarchy listener from the old component to the new one and drops saved state
	 * tied to the old one. The old != tabPane guard prevents adding the listener twice when the
	 * same component is set again. A tabbed pane that does not contain the new component is
	 * forgotten.
	 */
	public void
	setTabPane(JComponent tabPane)
	{
		JComponent old = this.tabPane;
		this.tabPane = tabPane;
		firePropertyChange("tabPane", old, tabPane);

		if (old != tabPane)
		{
			if (old != null)
			{
				old.removeHierarchyListener(tabPaneHierarchyListener);
				tabPaneSavedFocus = null;
				tabPaneSavedFocusRestorer = null;
			}
			if (tabPane != null)
			{
				tabPane.addHierarchyListener(tabPaneHierarchyListener);
				if (
					tabbedPane != null
					&& !MJComponentUtil.isComponentInContainer(tabPane, tabbedPane)
				) {
					tabbedPane = null;
				}
			}
		}
	}
	private JComponent tabPane;
}
