/*
 * Places a live renderer component as a child over the table cell under the mouse, so chosen cells
 * show a real component rather than a painted image. Mouse events feed
 * processCellTracerMouseEvent, which drops the old component when the cell changes, prepares the
 * new one through the cell renderer, sizes it to the cell rect and reposts the mouse event into
 * the window. Model, column, selection, property, size and container changes, link-key toggles and
 * mouse moves outside the table all lead to removeComponentOverCell, which detaches the component
 * and can post a synthetic move to retrace the cell at the pointer. The silentAdd flag suppresses
 * table invalidation and painting while the child is added or removed.
 */
package com.zalralix.widgets;

import com.zalralix.client.card.MKeyboardFocusManager;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJTableCellTracerRenderer;
import com.zalralix.util.MJTableSelection;

import de.zenvirix.JFocusTable;

import java.awt.AWTError;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import treetable.TreeTableModel;

/**
 * Subclasses opt cells in through isTableCellTraced and can rebuild renderers in
 * recreateRenderers; with neither overridden, no cell is ever traced.
 */
public abstract class MJTableCellTracer extends JFocusTable {
	/**
	 * Component currently added as a child over the traced cell, or null when there is none.
	 */
	private Component componentOverCell = null;
	/**
	 * Row and column of the traced cell; both are -1 when no cell is traced, and they are set and
	 * reset together with componentOverCell.
	 */
	private int componentOverRow = -1;
	private int componentOverColumn = -1;

	/**
	 * Modifiers of the last key event seen by the post-processor; -1 means no event has been seen
	 * yet.
	 */
	private int lastModifiers = -1;
	/**
	 * Global mouse-motion listener that is registered only while a component sits over a cell; it
	 * stays null when tracing is off.
	 */
	private MJTableCellTracer.ComponentOverCellRemover componentOverCellRemover;
	/**
	 * Each listened model is kept with its listener so the listener can be detached from the old
	 * model when the table switches to a new one.
	 */
	private TableModel listenedTableModel;
	private TableModelListener tableModelListener;
	private TableColumnModel listenedColumnModel;
	private TableColumnModelListener columnModelListener;
	private ListSelectionModel listenedColumnSelectionModel;
	private ListSelectionListener columnSelectionListener;
	private ListSelectionModel listenedSelectionModel;
	private ListSelectionListener selectionListener;

	/**
	 * Every listener is wired only when the flag is true; otherwise nothing here runs and
	 * componentOverCellRemover stays null.
	 */
	private void initializeInstance(boolean isComponentsUnderCellNeeded){

		if (isComponentsUnderCellNeeded) {

			addMouseListeners();
			addMouseMotionListeners();
			addTableModelListeners();
			addColumnModelListeners();
			addSelectionModelListeners();
			addComponentListeners();
			addContainerListeners();
			addPropertyListeners();

			// drops the traced component when the link key goes down or up
			final KeyEventPostProcessor keyEventPostProcessor = new KeyEventPostProcessor() {
				@Override
				public boolean postProcessKeyEvent(KeyEvent event) {
					// It reacts only when the modifier set differs from the last event, so
					// repeated key events with the same modifiers do not keep dropping the
					// component.
					if (event.getModifiers() != MJTableCellTracer.this.lastModifiers) {
						MJTableCellTracer.this.lastModifiers = event.getModifiers();
						// Only a link-key press or release drops the component, and it then
						// retraces so the cell is rebuilt under the new key state.
						if (MJEventUtil.isLinkKeyPressed(event) || MJEventUtil.isLinkKeyReleased(event)) {
							removeComponentOverCell(true);
						}
					}
					// Returning false leaves the event to any later post-processors.
					return false;
				}
			};

			// The manager is captured now because the current one can be replaced later; the
			// dispose action removes the processor from the current manager and also from the
			// captured one if they differ.
			final KeyboardFocusManager originalKeyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			originalKeyboardFocusManager.addKeyEventPostProcessor(keyEventPostProcessor);
			MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
				@Override
				public void disposeAction() {
					final KeyboardFocusManager currentKeyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
					currentKeyboardFocusManager.removeKeyEventPostProcessor(keyEventPostProcessor);
					if (currentKeyboardFocusManager != originalKeyboardFocusManager){
						originalKeyboardFocusManager.removeKeyEventPostProcessor(keyEventPostProcessor);
					}
				}
			});

			// One instance serves every add and remove of the global listener, so
			// removeAWTEventListener finds the same object that was added.
			this.componentOverCellRemover = new ComponentOverCellRemover(this);

		}
	}
	/**
	 * Each constructor runs initializeInstance after super, so getModel, getColumnModel and
	 * getSelectionModel return the models just installed when listeners are attached.
	 */
	public MJTableCellTracer(boolean isComponentsUnderCellNeeded) {
		super();
		initializeInstance(isComponentsUnderCellNeeded);
	}

	public MJTableCellTracer(TableModel dm, boolean isComponentsUnderCellNeeded) {
		super(dm);
		initializeInstance(isComponentsUnderCellNeeded);
	}

	public MJTableCellTracer(TableModel dm, TableColumnModel cm, boolean isComponentsUnderCellNeeded) {
		super(dm, cm);
		initializeInstance(isComponentsUnderCellNeeded);
	}

	public MJTableCellTracer(TableModel dm, TableColumnModel cm, ListSelectionModel sm, boolean isComponentsUnderCellNeeded) {
		super(dm, cm, sm);
		initializeInstance(isComponentsUnderCellNeeded);
	}

	public MJTableCellTracer(TreeTableModel myModel, ListSelectionModel mySelectionModel,
			MTreeTableCellRenderer mtreeTableCellRenderer, TableCellEditor treeTableCellEditor, boolean isComponentsUnderCellNeeded) {
		super(myModel, mySelectionModel, mtreeTableCellRenderer, treeTableCellEditor);
		initializeInstance(isComponentsUnderCellNeeded);
	}

	/**
	 * Does nothing unless a cell is traced and has a component.
	 */
	private void removeComponentOverCell(boolean isToRestartUnderMouse) {
		// The check passes when either index is set and a component exists. The child is removed
		// with silentAdd on, so the table neither invalidates nor paints during the removal, and
		// the old flag is restored even if remove throws.
		if (!(componentOverRow == -1 && componentOverColumn == -1) && this.componentOverCell != null) {
			final Component componentOverCell = this.componentOverCell;
			final boolean old = this.silentAdd;
			this.silentAdd = true;
			try {
				remove(this.componentOverCell);
				removeComponentOverCellRemover();
				MDebugUtils.rt_assert(this.componentOverCell.getParent() == null);
			} finally {
				this.silentAdd = old;
			}
			// The freed cell is repainted before the indices are reset, because getCellRect still
			// needs them; with isToRestartUnderMouse a synthetic move then retraces whatever cell
			// the pointer is over now.
			repaint(getCellRect(componentOverRow, componentOverColumn, false));
			this.componentOverCell = null;
			componentOverRow = -1;
			componentOverColumn = -1;

			if (isToRestartUnderMouse) {
				restartComponentUnderLastKnownMousePosition();
			}
		}
	}
	/**
	 * The component is dropped only when the selection reports the traced cell as inside it, so
	 * selection changes elsewhere leave it in place.
	 */
	private void removeComponentOverCell(MJTableSelection selection) {
		if (selection.isCellInSelection(componentOverRow, componentOverColumn)) {
			removeComponentOverCell(true);
		}
	}
	/**
	 * Posts a synthetic MOUSE_MOVED at the pointer position converted to table coordinates, so the
	 * normal mouse path retraces the cell under it; the link modifier mask is set when the link
	 * key is held. AWTError and SecurityException from posting are caught and nothing is retraced.
	 */
	private void restartComponentUnderLastKnownMousePosition() {
		if (MouseInfo.getPointerInfo().getLocation() != null) {
			Point newp = new Point(MouseInfo.getPointerInfo().getLocation());
			SwingUtilities.convertPointFromScreen(newp, MJTableCellTracer.this);
			try {
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
						new MouseEvent(
								MJTableCellTracer.this, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(),
								MKeyboardFocusManager.isLinkKeyPressed() ? MJEventUtil.getLinkModifierMask() : 0,
								newp.x, newp.y, 0, false));
			} catch (AWTError e) {
				;
			} catch (SecurityException e) {
				;
			}
		}
	}
	/**
	 * True when button 1, 2 or 3 is held, read from the extended modifiers.
	 */
	private static boolean isSomeMouseButtonPressed(MouseEvent e) {
		int mods = e.getModifiersEx();
		return (mods & InputEvent.BUTTON1_DOWN_MASK) != 0 ||
				(mods & InputEvent.BUTTON2_DOWN_MASK) != 0 ||
				(mods & InputEvent.BUTTON3_DOWN_MASK) != 0;
	}
	/**
	 * isAddRes is true for clicks, presses and releases, which are handled even with a button
	 * down; moves, enters and exits with a button held return here without changing anything.
	 */
	private void processCellTracerMouseEvent(MouseEvent e, boolean isAddRes) {

		if (!isAddRes && isSomeMouseButtonPressed(e)) {
			return;
		}

		final Point p = new Point(e.getX(), e.getY());
		final int rowAtPoint = rowAtPoint(p);
		final int columnAtPoint = columnAtPoint(p);
		// the cell being edited is not traced
		final boolean isEditedCell = isEditing() && rowAtPoint == getRealEditingRow() && columnAtPoint == getEditingColumn();
		// Mapping the edited cell to -1 makes it count as no cell, so the traced component is
		// removed there and nothing is placed over the editor.
		final int row = isEditedCell ? -1 : rowAtPoint;
		final int column = isEditedCell ? -1 : columnAtPoint;
		// Example: moving inside traced cell (2,3) gives isNewResource false, so only the bounds
		// are synced; moving on to (2,4) first removes the component over (2,3).
		final boolean isNewResource = row != componentOverRow || column != componentOverColumn;
		if (isNewResource) {
			final boolean isToRemove = true;
			removeComponentOverCell(isToRemove);
		}

		if (row != -1 && column != -1 && isTableCellTraced(row, column) && !e.isConsumed()) {

			if (isNewResource) {
				// The hook runs before the renderer is fetched, before it is prepared and after
				// the component is stored, so a subclass can rebuild renderers between each step;
				// the prepared component is the one kept as componentOverCell.
				recreateRenderers(row, column);
				final TableCellRenderer simulator = getCellRenderer(row, column);
				recreateRenderers(row, column);
				this.componentOverCell = prepareRenderer(simulator, row, column);
				componentOverRow = row;
				componentOverColumn = column;
				recreateRenderers(row, column);
			}

			// Only MJTableCellTracerRenderer components get sizing, validation and the reposted
			// event; other components are just added as children.
			if (this.componentOverCell instanceof MJTableCellTracerRenderer) {
				final MJTableCellTracerRenderer componentOverCell = (MJTableCellTracerRenderer) this.componentOverCell;
				final boolean old = this.silentAdd;
				this.silentAdd = true;
				try {
					if (isNewResource) { // the event's coordinates hit a new cell
						componentOverCell.prepareProcessEventRenderer();
						if (this.componentOverCell != null) {
							add(this.componentOverCell);
							addComponentOverCellRemover();
							if(this.componentOverCell != null)
							{
								// Bounds are the cell rect without intercell spacing, and
								// invalidate followed by validate lays the child out at once.
								this.componentOverCell.setBounds(getCellRect(componentOverRow, componentOverColumn, false));
								this.componentOverCell.invalidate();
								this.componentOverCell.validate();
	
								// The event is converted to the root's coordinates and posted only
								// when that root is both the active and the focused window, so
								// ordinary dispatch can deliver it to the component now under the
								// pointer.
								final Component eventRoot = SwingUtilities.getRoot(this.componentOverCell);
								if (eventRoot != null) {
									final MouseEvent eventConverted = SwingUtilities.convertMouseEvent(MJTableCellTracer.this, e, eventRoot);
	
									final KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
									if (kfm != null) {
										final Window activeWindow = kfm.getActiveWindow();
										final Window focusedWindow = kfm.getFocusedWindow();
										if (activeWindow == eventRoot && focusedWindow == eventRoot) {
											Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(eventConverted);
										}
									}
								}
							}
						}
					} else {
						// Same cell as before, so bounds are synced to the current cell rect and
						// relayout happens only when the size differs. Example: bounds
						// (0,20,100,16) against cell rect (0,36,100,16) only calls setBounds,
						// while a rect of (0,20,100,24) also validates.
						final Rectangle bounds = this.componentOverCell.getBounds();
						final Rectangle cellRect = getCellRect(componentOverRow, componentOverColumn, false);
						if (!bounds.equals(cellRect)) {
							this.componentOverCell.setBounds(cellRect);
							if (!bounds.getSize().equals(cellRect.getSize())) {
								this.componentOverCell.invalidate();
								this.componentOverCell.validate();
							}
						}
					}
				} finally {
					this.silentAdd = old;
				}
				// It runs after silentAdd is restored, because paint is suppressed while the flag
				// is on.
				repaint(getCellRect(componentOverRow, componentOverColumn, false));
			} else if (isNewResource) {
				// Non-tracer components are added with no sizing or reposted event.
				add(this.componentOverCell);
				addComponentOverCellRemover();
			}
		} else {
			// Untraced, edited or off-table cells and consumed events leave no cell traced;
			// whenever the cell changed, the old child was already detached above.
			this.componentOverCell = null;
			componentOverRow = -1;
			componentOverColumn = -1;
		}
	}
	/**
	 * Every structural change funnels here, dropping the traced component and retracing under the
	 * pointer.
	 */
	private void modelChanged() {
		removeComponentOverCell(true);
	}
	private void selectionModelChanged(MJTableSelection selection) {
		removeComponentOverCell(selection);
	}
	private void tableModelChanged() {
		modelChanged();
	}
	private void tableColumnModelChanged() {
		modelChanged();
	}
	private void columnSelectionModelChanged(MJTableSelection selection) {
		selectionModelChanged(selection);
	}
	private void rowSelectionModelChanged(MJTableSelection selection) {
		selectionModelChanged(selection);
	}
	/**
	 * Drags drop the component; plain moves go through the tracer with isAddRes false.
	 */
	private void addMouseListeners() {
		addMouseMotionListener(new MouseMotionListener() {
			@Override
			public void mouseDragged(MouseEvent e) {
				removeComponentOverCell(true);
			}
			@Override
			public void mouseMoved(MouseEvent e) {
				processCellTracerMouseEvent(e, false);
			}
		});
	}
	/**
	 * Clicks, presses and releases pass isAddRes true so they are handled even with a button down;
	 * enter and exit are handled like moves.
	 */
	private void addMouseMotionListeners() {
		addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {
				processCellTracerMouseEvent(e, true);
			}
			@Override
			public void mousePressed(MouseEvent e) {
				processCellTracerMouseEvent(e, true);
			}
			@Override
			public void mouseReleased(MouseEvent e) {
				processCellTracerMouseEvent(e, true);
			}
			@Override
			public void mouseEntered(MouseEvent e) {
				processCellTracerMouseEvent(e, false);
			}
			@Override
			public void mouseExited(MouseEvent e) {
				processCellTracerMouseEvent(e, false);
			}
		});
	}
	/**
	 * The listener is detached from the previously listened model before a new one is attached to
	 * the current model, so a model swap leaves no listener behind on the old model.
	 */
	private void addTableModelListeners() {
		if (listenedTableModel != null) {
			listenedTableModel.removeTableModelListener(tableModelListener);
		}
		listenedTableModel = getModel();
		tableModelListener = new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				tableModelChanged();
			}
		};
		listenedTableModel.addTableModelListener(tableModelListener);
	}
	/**
	 * The column model and its selection model are tracked as a pair, and the old pair is detached
	 * first; a column selection change can reach columnSelectionModelChanged through both
	 * listeners.
	 */
	private void addColumnModelListeners() {
		final TableColumnModel columnModel = getColumnModel();
		if (listenedColumnModel != null) {
			listenedColumnModel.removeColumnModelListener(columnModelListener);
			listenedColumnSelectionModel.removeListSelectionListener(columnSelectionListener);
		}
		listenedColumnModel = columnModel;
		listenedColumnSelectionModel = columnModel.getSelectionModel();
		columnModelListener = new TableColumnModelListener() {
			@Override
			public void columnAdded(TableColumnModelEvent e) {
				tableColumnModelChanged();
			}
			@Override
			public void columnRemoved(TableColumnModelEvent e) {
				tableColumnModelChanged();
			}
			@Override
			public void columnMoved(TableColumnModelEvent e) {
				tableColumnModelChanged();
			}
			@Override
			public void columnMarginChanged(ChangeEvent e) {
				tableColumnModelChanged();
			}
			@Override
			public void columnSelectionChanged(ListSelectionEvent e) {
				columnSelectionModelChanged(new MJTableSelection(MJTableCellTracer.this, e));

			}
		};
		columnModel.addColumnModelListener(columnModelListener);
		columnSelectionListener = new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				columnSelectionModelChanged(new MJTableSelection(MJTableCellTracer.this, e));
			}
		};
		listenedColumnSelectionModel.addListSelectionListener(columnSelectionListener);
	}
	/**
	 * The row selection listener follows the same detach-old, attach-new pattern.
	 */
	private void addSelectionModelListeners() {
		if (listenedSelectionModel != null) {
			listenedSelectionModel.removeListSelectionListener(selectionListener);
		}
		listenedSelectionModel = getSelectionModel();
		selectionListener = new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				rowSelectionModelChanged(new MJTableSelection(e, MJTableCellTracer.this));
			}
		};
		listenedSelectionModel.addListSelectionListener(selectionListener);
	}
	/**
	 * A replaced model first drops the traced component, then moves the listener onto the model
	 * that getModel now returns.
	 */
	private void tableModelPropertyChanged() {
		modelChanged();
		addTableModelListeners();
	}
	private void columnModelPropertyChanged() {
		modelChanged();
		addColumnModelListeners();
	}
	private void selectionModelPropertyChanged() {
		modelChanged();
		addSelectionModelListeners();
	}
	private void simplePropertyChanged() {
		modelChanged();
	}
	private class SimplePropertyChangeListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			simplePropertyChanged();
		}
	}
	/**
	 * A change to any of these table properties drops the traced component and retraces under the
	 * pointer.
	 */
	private void addPropertyListeners() {
		addPropertyChangeListener("tableHeader", new SimplePropertyChangeListener());
		addPropertyChangeListener("rowHeight", new SimplePropertyChangeListener());
		addPropertyChangeListener("rowMargin", new SimplePropertyChangeListener());
		addPropertyChangeListener("gridColor", new SimplePropertyChangeListener());
		addPropertyChangeListener("showHorizontalLines", new SimplePropertyChangeListener());
		addPropertyChangeListener("showVerticalLines", new SimplePropertyChangeListener());
		addPropertyChangeListener("autoResizeMode", new SimplePropertyChangeListener());
		addPropertyChangeListener("rowSelectionAllowed", new SimplePropertyChangeListener());
		addPropertyChangeListener("columnSelectionAllowed", new SimplePropertyChangeListener());
		addPropertyChangeListener("cellSelectionEnabled", new SimplePropertyChangeListener());
		addPropertyChangeListener("selectionForeground", new SimplePropertyChangeListener());
		// model replacements also need the listeners to be re-registered on the new model
		addPropertyChangeListener("model", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				tableModelPropertyChanged();
			}
		});
		addPropertyChangeListener("columnModel", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				columnModelPropertyChanged();
			}
		});
		addPropertyChangeListener("selectionModel", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				selectionModelPropertyChanged();
			}
		});
		addPropertyChangeListener("tableCellEditor", new SimplePropertyChangeListener() {
			 @Override
			 public void propertyChange(PropertyChangeEvent evt) {
				 super.propertyChange(evt);
			 }
		 });
	}
	/**
	 * Resizing, moving, showing or hiding the table drops the traced component, because the cell
	 * rect or visibility may no longer match.
	 */
	private void addComponentListeners() {
		addComponentListener(new ComponentListener() {
			@Override
			public void componentResized(ComponentEvent e) {
				modelChanged();
			}
			@Override
			public void componentMoved(ComponentEvent e) {
				modelChanged();
			}
			@Override
			public void componentShown(ComponentEvent e) {
				modelChanged();
			}
			@Override
			public void componentHidden(ComponentEvent e) {
				modelChanged();
			}
		});
	}
	/**
	 * The tracer's own child is skipped by identity: at add and at remove, componentOverCell still
	 * holds it, so placing it does not trigger modelChanged and remove it again, while other
	 * children such as an editor do drop it.
	 */
	private void addContainerListeners() {
		addContainerListener(new ContainerListener() {
			@Override
			public void componentAdded(ContainerEvent e) {
				if (e.getChild() != componentOverCell) {
					modelChanged();
				}
			}
			@Override
			public void componentRemoved(ContainerEvent e) {
				if (e.getChild() != componentOverCell) {
					modelChanged();
				}
			}
		});
	}
	/**
	 * True while the tracer adds or removes its child; during that time invalidate, paint and
	 * update on the table do nothing. Each use saves and restores the previous value, so nested
	 * uses keep the outer setting.
	 */
	private boolean silentAdd = false;
	@Override
	public void invalidate() {
		if (!silentAdd) {
			super.invalidate();
		}
	}
	@Override
	public void paint(Graphics graphics) {
		if (!silentAdd) {
			super.paint(graphics);
		}
	}
	@Override
	public void update(Graphics graphics) {
		if (!silentAdd) {
			super.update(graphics);
		}
	}
	// hook for subclasses to rebuild the renderers of a cell before it is traced
	protected void recreateRenderers(int row, int column) {
	}

	// subclasses decide which cells get a live component under the mouse
	protected boolean isTableCellTraced(int row, int col) {
		// By default no cell is traced, so a subclass must override this to get any component over
		// a cell.
		return false;
	}

	@Override
	public void columnMarginChanged(ChangeEvent e){
		if (tableHeader != null) {
			//
			// If JTableHeader.columnMarginChanged() or JTableHeader.columnWidthChanged()
			// is called as the result of a cancelled edit, we should preserve 
			// the width of the column that is being edited instead of
			// simply keeping its preferred width.
			//
			TableColumn resizingColumn = tableHeader.getResizingColumn();
			// Example: with AUTO_RESIZE_OFF and a column being dragged to width 120, its preferred
			// width is set to 120 so later layout keeps that width.
			if (resizingColumn != null && autoResizeMode == AUTO_RESIZE_OFF) {
				resizingColumn.setPreferredWidth(resizingColumn.getWidth());
			}
		}
		resizeAndRepaint();
	}
	/**
	 * Added each time a new component is placed over a cell and removed together with that
	 * component.
	 */
	private void addComponentOverCellRemover() {
		Toolkit.getDefaultToolkit().addAWTEventListener(componentOverCellRemover, AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}
	private void removeComponentOverCellRemover() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(componentOverCellRemover);
	}
	private Component getComponentOverCell() {
		return componentOverCell;
	}
	// removes the traced component once the mouse moves over a component outside this table
	private static class ComponentOverCellRemover implements AWTEventListener {

		/**
		 * Table whose traced component this listener removes.
		 */
		private final MJTableCellTracer tracer;

		ComponentOverCellRemover(MJTableCellTracer tracer) {
			this.tracer = tracer;
		}

		@Override
		public void eventDispatched(AWTEvent event) {
			// The listener is registered with MOUSE_MOTION_EVENT_MASK only, so each event is
			// asserted to be a MouseEvent. Drags are ignored; a move over any component outside
			// the table's hierarchy removes the traced component without retracing, since the
			// pointer is no longer over the table.
			MDebugUtils.rt_assert(event instanceof MouseEvent);
			MouseEvent mouseEvent = (MouseEvent) event;
			if (mouseEvent.getID() == MouseEvent.MOUSE_MOVED && mouseEvent.getSource() instanceof Component) {
				if (!SwingUtilities.isDescendingFrom((Component) mouseEvent.getSource(), tracer)) {
					tracer.removeComponentOverCell(false);
				}
			}
		}

	}
}
