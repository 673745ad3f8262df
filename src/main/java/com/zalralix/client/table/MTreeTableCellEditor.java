/*
 * Adapts the table field widgets to the tree-table editor. A factory picks a constructor by widget
 * kind, and each constructor wraps the widget in an MTableCellEditor that supplies the value and
 * judges mouse-started edits. When a cell is edited, that cell is selected and the font is made
 * bold on parent rows and plain on others. A hierarchy listener then shifts and narrows the editor
 * by the tree offset and keeps its size in step with column width and table layout while the
 * editor has a parent.
 */
package com.zalralix.client.table;

import com.zalralix.api.MTableField;
import com.zalralix.client.MJCardTreeTableDialog;
import com.zalralix.util.MJField;
import com.zalralix.widgets.MITableTextFieldFavorites;
import com.zalralix.widgets.MJTable;
import com.zalralix.widgets.MJTableCheckBoxField;
import com.zalralix.widgets.MJTableComboBoxField;
import com.zalralix.widgets.MJTableField;
import com.zalralix.widgets.MJTableTextField;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.TableColumn;

import treetable.TreeTableCellEditor;

public class MTreeTableCellEditor extends TreeTableCellEditor {

	/**
	 * Created in every constructor. The delegate set up by init reads the cell value from it.
	 */
	private final MTableCellEditor tableCellEditor;

	private boolean isCheckBox = false;
	private boolean isComboBox = false;
	final static String STOPEDITING = "stopEditing";

	public static MTreeTableCellEditor create(MJTableField<?, ?> comp) {
		return MTreeTableCellEditor.create(comp, null);
	}

	public static MTreeTableCellEditor create(MJTableField<?, ?> comp, MTableField tableField) {
		// Kinds are checked in this order, so favorites fields are matched before plain text
		// fields. Any other widget throws IllegalArgumentException.
		if(comp instanceof MITableTextFieldFavorites){
			return new MTreeTableCellEditor((MITableTextFieldFavorites)comp, tableField);
		}
		if(comp instanceof MJTableTextField){
			return new MTreeTableCellEditor((MJTableTextField<?, ?>)comp, tableField);
		}
		if(comp instanceof MJTableComboBoxField){
			return new MTreeTableCellEditor((MJTableComboBoxField)comp, tableField);
		}
		if(comp instanceof MJTableCheckBoxField){
			return new MTreeTableCellEditor((MJTableCheckBoxField)comp, tableField);
		}
		throw new IllegalArgumentException();
	}

	private void init(){
		// Editing starts on a single click, and the inherited delegate is replaced so the value
		// comes from the wrapped editor's delegate.
		this.setClickCountToStart(1);
		this.delegate =
				new DefaultCellEditor.EditorDelegate() {

					@Override
					public Object getCellEditorValue() {
						return MTreeTableCellEditor.this.tableCellEditor.getDelegate().getCellEditorValue();
					}
				};
	}

	@Override
	public boolean isCellEditable(EventObject anEvent) {
		// Only mouse events are judged by the wrapped editor. Any other event, including null,
		// allows editing.
		if(anEvent instanceof MouseEvent)
			return this.tableCellEditor.isCellEditable(anEvent);
		else return true;
	}

	public MTreeTableCellEditor(MJTableTextField<?, ?> comp, MTableField tableField) {
		super(comp.getTextComponent());
		this.tableCellEditor = new MTableCellEditor(comp, tableField);
		this.init();
	}

	public MTreeTableCellEditor(MITableTextFieldFavorites comp, MTableField tableField) {
		super((JComboBox)comp.getJComponent());
		// The superclass registers its delegate as an action listener on the combo box; removing
		// it here means combo actions no longer reach that delegate, which init then replaces.
		comp.getJComponent().removeActionListener(this.delegate);
		this.isComboBox = true;
		this.tableCellEditor = new MTableCellEditor(comp, tableField);
		this.init();
	}

	public MTreeTableCellEditor(MJTableCheckBoxField comp, MTableField tableField) {
		super(comp.getJComponent());
		this.isCheckBox = true;
		this.tableCellEditor = new MTableCellEditor(comp, tableField);
		this.init();
		comp.getJComponent().setHorizontalAlignment(JCheckBox.LEFT);
	}

	public MTreeTableCellEditor(MJTableComboBoxField comp, MTableField tableField) {
		super((JComboBox)comp.getJComponent());
		comp.getJComponent().removeActionListener(this.delegate);
		this.isComboBox = true;
		this.tableCellEditor = new MTableCellEditor(comp, tableField);
		this.init();
	}

	/**
	 * Hierarchy listeners this editor has put on editor containers, so that later calls can find
	 * and detach them.
	 */
	private Set<HierarchyListener> hierarchyListenersAdded = new HashSet<HierarchyListener>();

	@Override
	public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected, final int row, final int column) {
		table.setRowSelectionInterval(row, row);
		table.setColumnSelectionInterval(column, column);
		this.treeTable.getTreeTableCellRenderer().setVisibleRow(row);

		final JComponent container = (JComponent)this.tableCellEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
		JComponent component = container;
		// For a field that wraps a component, the font is set on the inner component, while sizing
		// and listeners stay on the container.
		if(container instanceof MJField) {
			component = ((MJField)container).getJComponent();
		}

		Font font = component.getFont();
		// Parent rows are edited in bold and other rows in plain; a new font is derived only when
		// the style differs.
		if(((MJCardTreeTableDialog.MJTreeTable)this.treeTable).isParent(row)) {
			if(!font.isBold()) {
				component.setFont(font.deriveFont(Font.BOLD));
			}
		} else {
			if(!font.isPlain()) {
				component.setFont(font.deriveFont(Font.PLAIN));
			}
		}

		HierarchyListener[] listeners = container.getHierarchyListeners();
		assert listeners != null : "Internal consistency error, 'hierarchyListeners' expected to be != null";
		Set<HierarchyListener> hierarchyListeners = new HashSet<HierarchyListener>(Arrays.asList(listeners));
		Set<HierarchyListener> unusedHierarchyListeners = hierarchyListeners;

		// Narrows the set to listeners this editor added on earlier edits. They are removed so
		// that the container carries exactly one of them after each call, however often it is
		// reused.
		unusedHierarchyListeners.retainAll(this.hierarchyListenersAdded);

		for(HierarchyListener l: unusedHierarchyListeners) {
			container.removeHierarchyListener(l);
		}
		this.hierarchyListenersAdded.removeAll(unusedHierarchyListeners);

		HierarchyListener l = new HierarchyListener() {
			// Example with column width 200 and editor offset 30: the container moves 30 to the
			// right and is resized to 200 - 30 - 1 = 169 wide.
			private static final int MAGIC_NUMBER_CORRECTION = 1;
			private final TableColumn tableColumn = table.getColumnModel().getColumn(column);
			// Follows column width changes while the editor is shown and keeps the current height.
			private final PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if(evt.getPropertyName().equals("width")) {
						container.setSize(tableColumn.getWidth()-MTreeTableCellEditor.this.treeTable.getEditorOffset(row)-MAGIC_NUMBER_CORRECTION, container.getHeight());
					}
				}
			};

			private final MJTable.MJDoLayoutListener doLayoutListener = new MJTable.MJDoLayoutListener() {
				@Override
				public void doLayout() {
					container.setSize(tableColumn.getWidth()-MTreeTableCellEditor.this.treeTable.getEditorOffset(row)-MAGIC_NUMBER_CORRECTION, MTreeTableCellEditor.this.treeTable.getRowHeight(row));
				}
			};

			private final AncestorListener ancestorListener = new AncestorListener() {

				@Override
				public void ancestorAdded(AncestorEvent event) {
					//offset for treeTable
					int offset = MTreeTableCellEditor.this.treeTable.getEditorOffset(row);
					container.setLocation(container.getLocation().x + offset, container.getLocation().y);
					container.setSize(container.getWidth()-offset-MAGIC_NUMBER_CORRECTION, container.getHeight());
				}

				@Override
				public void ancestorRemoved(AncestorEvent event) {
				}

				@Override
				public void ancestorMoved(AncestorEvent event) {
				}
			};

			@Override
			public void hierarchyChanged(HierarchyEvent evt) {
				// Only parent changes matter. Gaining a parent shifts and sizes the container once
				// and registers the width, ancestor and layout listeners. Losing the parent
				// unregisters all three, so they stop resizing the container.
				if((evt.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0) {
					if(container.getParent() != null) {
						//offset for treeTable
						int offset = MTreeTableCellEditor.this.treeTable.getEditorOffset(row);
						container.setLocation(container.getLocation().x + offset, container.getLocation().y);
						container.setSize(this.tableColumn.getWidth()-offset-MAGIC_NUMBER_CORRECTION, container.getHeight());
						this.tableColumn.addPropertyChangeListener(this.propertyChangeListener);
						container.addAncestorListener(this.ancestorListener);
						((MJCardTreeTableDialog.MJTreeTable)MTreeTableCellEditor.this.treeTable).addDoLayoutListener(this.doLayoutListener);
					} else {
						this.tableColumn.removePropertyChangeListener(this.propertyChangeListener);
						container.removeAncestorListener(this.ancestorListener);
						((MJCardTreeTableDialog.MJTreeTable)MTreeTableCellEditor.this.treeTable).removeDoLayoutListener(this.doLayoutListener);
					}
				}
			}
		};
		// Recorded so that the next call for this container removes it.
		this.hierarchyListenersAdded.add(l);
		container.addHierarchyListener(l);
		return container;
	}

}
