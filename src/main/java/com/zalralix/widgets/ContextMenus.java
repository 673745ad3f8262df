/*
 * Attaches context menus to Swing components and shows them on the platform's popup trigger
 * through one shared instance. Registering stores a Definition as a client property and hooks this
 * object as mouse listener on the component and every descendant, and as container listener so
 * that children added later are hooked too. On a trigger, the clicked list, tree or table element
 * is selected first. The menus of the clicked component and its ancestors are then merged
 * innermost first, post-processed and copied into a popup that is shown later on the event queue.
 */
package com.zalralix.widgets;

import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.menu.MJLazyCleanupMenu;
import com.zalralix.util.menu.MJLazyCleanupPopupMenu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.ref.WeakReference;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.TreePath;

import treetable.JTreeTable;

/**
 * Sets context menu for a JComponent.<br/> (If there already is a menu on a
 * component, it is replaced.)
 */
public class ContextMenus implements ContainerListener, MouseListener {
	/**
	 * Stored under the CONTEXT_MENU client property. showPopup moves the returned menu's children
	 * into the popup, so the menu is emptied after each use and should be built fresh on every
	 * call.
	 */
	public interface Definition {
		/**
		 * Create menu
		 * 
		 * @param invokedFromComponent
		 *            Component the context-menu is invoked from
		 * @param clickPoint
		 *            Click-point relative to invokedFromComponent
		 * @return the context menu
		 */
		JMenu getMenu(JComponent invokedFromComponent, Point clickPoint);
	}

	/**
	 * Merges the menus collected along the ancestor chain, innermost component first, and reshapes
	 * the result before it is copied into the popup.
	 */
	public static interface LayoutStrategy {

		/**
		 * Concatenates two menus
		 * 
		 * @param thisMenu
		 * @param otherMenu
		 * @return concatenated menu
		 */
		public JMenu concatenateMenus(JMenu thisMenu, JMenu otherMenu);

		/**
		 * Postprocesses menu
		 * 
		 * @param menu
		 * @return postprocessed menu
		 */
		public JMenu postProcess(JMenu menu);
	}

	/**
	 * Created once in the constructor by createLayoutStrategy.
	 */
	protected final LayoutStrategy layoutStrategy;

	/**
	 * Created lazily by showPopup and set back to null by its own listener when it hides or is
	 * cancelled, so the next trigger builds a new one.
	 */
	protected JPopupMenu popup;
	static final String CONTEXT_MENU = "ContextMenu"; //$NON-NLS-1$

	/**
	 * Component and point of the last press, used by mouseReleased to test whether the release
	 * stayed on that component; it is cleared after each release.
	 */
	private MJMouseEvent mousePressedEvent;

	// Client property: request focus before showing the popup menu
	public static final String RequestFocusBeforeShowingPopupMenu = "RequestFocusBeforeShowingPopupMenu"; //$NON-NLS-1$
	// Client property: do not inherit context menus from ancestors
	public static final String DoNotInheritMenuFromAncestor = "ContextMenus.doNotInheritMenuFromAncestors"; //$NON-NLS-1$

	/**
	 * Popups whose triggering mouse event is older than this time are dropped in the deferred show
	 * step; it starts at zero.
	 */
	private long onlyShowContextMenusAfter;

	private static ContextMenus myInstance;

	/**
	 * Lazily creates the single instance on the first call and returns the same one afterwards.
	 */
	public static ContextMenus instance() {
		if (myInstance == null) {
			myInstance = new ContextMenus();
		}
		return myInstance;
	}

	private ContextMenus() {
		layoutStrategy = createLayoutStrategy();
	}

	/**
	 * For a JComboBox the focus flag goes on its editor component, because showPopup reads the
	 * flag from the component the mouse event came from.
	 */
	public void registerContextMenu(JComponent component, Definition childMenu, boolean requestFocusBeforeShowingPopupMenu) {
		registerContextMenu(component, childMenu);
		if (requestFocusBeforeShowingPopupMenu) {
			if (component instanceof JComboBox) {
				component = (JComponent) ((JComboBox) component).getEditor().getEditorComponent();
			}
			component.putClientProperty(RequestFocusBeforeShowingPopupMenu, Boolean.TRUE);
		}
	}
	
	/**
	 * Because component is reassigned here, for a JComboBox the menu and the focus flag are
	 * registered on the editor component rather than on the combo box itself.
	 */
	public void registerContextMenu(JComponent component, Definition childMenu, boolean requestFocusBeforeShowingPopupMenu,
			boolean doNotInheritMenuFromAncestor) {

		if (doNotInheritMenuFromAncestor) {
			if (component instanceof JComboBox) {
				component = (JComponent) ((JComboBox) component).getEditor().getEditorComponent();
			}
			component.putClientProperty(DoNotInheritMenuFromAncestor, Boolean.TRUE);
		}
		registerContextMenu(component, childMenu, requestFocusBeforeShowingPopupMenu);
	}

	/**
	 * Replaces any earlier Definition on this component.
	 */
	public void registerContextMenu(JComponent component, Definition childMenu) {
		component.putClientProperty(CONTEXT_MENU, childMenu);
		registerListenersRecursively(component);
	}

	/**
	 * Recursion stops at any component that already has this listener, so registered subtrees are
	 * not walked again and repeated registration adds no duplicate listeners.
	 */
	void registerListenersRecursively(Component component) {
		if (!registerAsMouseListener(component)) {
			return;
		}
		if (!(component instanceof Container)) {
			return;
		}
		Container container = (Container) component;

		registerAsContainerListener(container);

		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			registerListenersRecursively(children[i]);
		}
	}

	/**
	 * The identity check keeps at most one registration of this object per container.
	 */
	void registerAsContainerListener(Container container) {
		// check if already registered as listener
		ContainerListener[] listeners = container.getListeners(ContainerListener.class);
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] == this) {
				return;
			}
		}

		container.addContainerListener(this);
	}

	/**
	 * Returns false when the listener is already present, which tells registerListenersRecursively
	 * to skip that subtree.
	 */
	boolean registerAsMouseListener(Component component) {
		// check if already registered as listener
		MouseListener[] listeners = component.getListeners(MouseListener.class);
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] == this) {
				return false;
			}
		}

		component.addMouseListener(this);
		return true;
	}

	// ContainerListener methods
	// -------------------------------
	public void componentAdded(ContainerEvent e) {
		/*
		 * Register all subcomponents. Create maximum one listener per component
		 * (for each listener type)
		 */
		registerListenersRecursively(e.getChild());
	}

	/**
	 * Listeners stay on removed components; nothing is unregistered.
	 */
	public void componentRemoved(ContainerEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Set when a press opened the popup, so the matching release consumes its event and does not
	 * open it again.
	 */
	private boolean hasPopuped = false;

	/**
	 * Triggers are checked on both press and release because AWT platforms differ in which of the
	 * two reports isPopupTrigger.
	 */
	public void mousePressed(MouseEvent e) {
		if (!e.isPopupTrigger() && popup != null && popup.isVisible()) {
			popup.setVisible(false);
		}
		if (e.isPopupTrigger()) {
			showPopup(e);
			e.consume();
			hasPopuped = true;
		}

		// Recorded for every press, including triggers, so mouseReleased can compare against it.
		mousePressedEvent = new MJMouseEvent(e.getComponent(), e.getPoint());
	}

	/**
	 * A release with no recorded press is ignored.
	 */
	public void mouseReleased(MouseEvent e) {
		if (mousePressedEvent != null) {
			MJMouseEvent mouseReleasedEvent = new MJMouseEvent(e.getComponent(), e.getPoint());

			if (hasPopuped) {
				if (popup != null) {
					// A press opened the popup but the release landed outside the pressed
					// component, so the popup is hidden.
					if (!mousePressedEvent.equals(mouseReleasedEvent)) {
						popup.setVisible(false);
					}
				}

				e.consume();
				hasPopuped = false;
			} else if (mousePressedEvent.equals(mouseReleasedEvent) && e.isPopupTrigger()) {
				showPopup(e);
				e.consume();
			}

			mousePressedEvent = null;
		}

	}

	private void showPopup(final MouseEvent mouseEvent) {
		// Selection is updated first so that each Definition builds its menu for the element that
		// was clicked.
		selectClickedElementInComponent(mouseEvent);

		Object eventSource = mouseEvent.getSource();
		// Only a JComponent carries the client properties read below.
		if (mouseEvent.getComponent() == null || !(mouseEvent.getComponent() instanceof JComponent)) {
			return;
		}
		JComponent component = (JComponent) mouseEvent.getComponent();
		if (MJComponentUtil.getBooleanClientProperty(component, RequestFocusBeforeShowingPopupMenu) && !component.hasFocus()) {
			component.requestFocusInWindow();
		}

		// Create PopupMenu:
		if (popup == null) {
			// The listener discards the popup whenever it hides; the deferred show step checks
			// popup for null for this reason.
			popup = new MJLazyCleanupPopupMenu();
			popup.addPopupMenuListener(new PopupMenuListener() {
				private void uninstallPopup() {
					if (popup != null) {
						popup.removePopupMenuListener(this);
						popup = null;
					}

				}

				public void popupMenuCanceled(PopupMenuEvent e) {
					uninstallPopup();
				}

				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
					uninstallPopup();
				}

				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				}
			});
		}
		// A reused popup is emptied before it is refilled.
		popup.removeAll();

		JMenu menu = null;

		Point clickPoint = mouseEvent.getPoint();
		popup.setInvoker(component);

		// Walks from the clicked component up through its ancestors. The accumulated menu is
		// passed first, so items of inner components come before those of outer ones.
		for (Component c = component; c != null;) {
			boolean processParent = true;
			if (c instanceof JComponent) {
				JComponent jc = (JComponent) c;
				final Definition ft = (Definition) jc.getClientProperty(CONTEXT_MENU);
				
				if (ft != null) {
					menu = layoutStrategy.concatenateMenus(menu, ft.getMenu(jc, clickPoint));
				}
				
				// When the flag is set, this component's menu is still included but the walk ends
				// here.
				processParent = !MJComponentUtil.getBooleanClientProperty(jc, DoNotInheritMenuFromAncestor);
			}

			// Moves clickPoint into the parent's coordinates after this component's menu is built.
			// For example, a click at (5,5) on a child located at (40,10) reaches the parent's
			// Definition as (45,15).
			Point p = c.getLocation();
			clickPoint.translate(p.x, p.y);

			if (!processParent) {
				// stop here: ancestors do not contribute to this menu
				c = null;
			} else {
				// Find parent to current component:
				c = c.getParent();
			}
		}

		// No Definition was found along the chain, so no popup is shown.
		if (menu == null) {
			return;
		}

		menu = layoutStrategy.postProcess(menu);

		// Adding each child moves it out of menu; iterating the array taken beforehand keeps the
		// loop unaffected.
		for (Component child : menu.getMenuComponents()) {
			popup.add(child);
		}
		popup.pack();
		final Dimension dim = popup.getSize();
		// The popup is at least 150 pixels wide.
		dim.width = Math.max(150, dim.width);
		popup.setSize(dim);

		// Deferring lets a later call to onlyShowContextMenusAfter, queued before this runnable,
		// still suppress the popup.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				// Ignore all context menus shown before "onlyShowContextMenusAfter"
				if (mouseEvent.getWhen() < onlyShowContextMenusAfter) {
					return;
				}

				Component eventComponent = mouseEvent.getComponent();
				// Skips components that are no longer showing; popup may also have been nulled by
				// its listener in the meantime.
				if ((eventComponent == null) || eventComponent.isShowing()) {
					// show popupMenu:
					if (popup != null) {
						Point p = mouseEvent.getPoint();
						popup.show(mouseEvent.getComponent(), p.x, p.y);
					}
					mouseEvent.consume();
				}
			}
		});
	}

	/**
	 * A layout strategy that joins menus with separators and expands a leading submenu.
	 */
	public LayoutStrategy createLayoutStrategy() {
		return new ExpandFirstMenuLayoutStrategy();
	}

	protected static class ExpandFirstMenuLayoutStrategy implements LayoutStrategy {

		/**
		 * If either side is null, the other is returned unchanged. Otherwise a new menu holds this
		 * menu's items, a separator, then the other menu's items, so [A,B] and [C] give
		 * [A,B,separator,C]; the items are moved out of both inputs.
		 */
		public JMenu concatenateMenus(JMenu thisMenu, JMenu otherMenu) {
			if (thisMenu == null) {
				return otherMenu;
			}
			if (otherMenu == null) {
				return thisMenu;
			}
			Component[] thisComponents = thisMenu.getMenuComponents();
			Component[] otherComponents = otherMenu.getMenuComponents();

			JMenu newMenu = new MJLazyCleanupMenu();
			for (int i = 0; i < thisComponents.length; i++) {
				newMenu.add(thisComponents[i]);
			}
			newMenu.addSeparator();
			for (int i = 0; i < otherComponents.length; i++) {
				newMenu.add(otherComponents[i]);
			}
			return newMenu;
		}

		/**
		 * If the first item is a submenu, its children replace it at the top, so [Sub{x,y}, z]
		 * becomes [x,y,z]. An empty menu, or one whose first entry is a separator or a plain item,
		 * is returned as is.
		 */
		public JMenu postProcess(JMenu menu) {
			if (menu.getItemCount() == 0) {
				return menu;
			}

			JMenuItem menuItem = menu.getItem(0);
			if (!(menuItem instanceof JMenu)) {
				return menu;
			}
			JMenu subMenu = (JMenu) menuItem;
			menu.remove(subMenu);
			Component[] subComponents = subMenu.getMenuComponents();
			for (int i = 0; i < subComponents.length; i++) {
				// Inserting at index i keeps the submenu's order ahead of the remaining items.
				menu.add(subComponents[i], i);
			}

			return menu;
		}

	}

	/**
	 * Holds the component weakly so that a stored press does not keep a removed component alive.
	 */
	private static final class MJMouseEvent {
		private final WeakReference<Component> src;
		private final Point p;

		MJMouseEvent(Component src, Point p) {
			this.src = new WeakReference<Component>(src);
			this.p = p;
		}

		//tests if the mousereleased is within bounds of mousepressed
		public boolean equals(MJMouseEvent mouseReleasedEvent) {
			// Returns false once the pressed component has been garbage collected.
			Component c = src.get();
			if (c != null) {
				// Same component, and the release point, converted to parent coordinates, lies
				// inside its bounds. For a component at (10,20) of size 100x50, a release at
				// (30,5) maps to (40,25) and matches, while one at (-5,5) maps to (5,25) and does
				// not.
				return c.equals(mouseReleasedEvent.src.get()) && c.getBounds().contains(c.getX() + mouseReleasedEvent.p.x, c.getY()
						+ mouseReleasedEvent.p.y);
			} else {
				return false;
			}
		}

	}

	/**
	 * Makes the element under the pointer selected before the menu is built, unless it is already
	 * selected, so an existing multi-selection survives a right click.
	 */
	public static void selectClickedElementInComponent(MouseEvent mouseEvent) {
		Object eventSource = mouseEvent.getSource();
		// Meta on macOS, Control elsewhere, adds the clicked element to the selection instead of
		// replacing it.
		boolean andPreviouslySelectedItems = MThisPlatform.getThisPlatform().isMacOSX() ? mouseEvent.isMetaDown() : mouseEvent
				.isControlDown();
		if (eventSource instanceof JList) {
			JList abstractListComponent = (JList) eventSource;
			// locationToIndex gives the nearest index even below the last cell, so the cell-bounds
			// test below prevents selecting a row the pointer is not on.
			int mousePosition = abstractListComponent.locationToIndex(new Point(mouseEvent.getX(), mouseEvent.getY()));
			Rectangle cellRect = abstractListComponent.getCellBounds(mousePosition, mousePosition);

			// If mousepressed is inside a previous selected entry, dont change
			// selection (px ctrl-drag for DND)
			if (cellRect != null && cellRect.contains(mouseEvent.getX(), mouseEvent.getY())
					&& !abstractListComponent.isSelectedIndex(mousePosition)) {
				if (andPreviouslySelectedItems) {
					abstractListComponent.addSelectionInterval(mousePosition, mousePosition);
				} else {
					abstractListComponent.setSelectionInterval(mousePosition, mousePosition);
				}
			}
		} else if (eventSource instanceof JTree) {
			JTree abstractListComponent = (JTree) eventSource;
			// Returns null outside any row, in which case the selection is left alone.
			TreePath mousePosition = abstractListComponent.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
			if (mousePosition != null && !abstractListComponent.isPathSelected(mousePosition)) {
				if (andPreviouslySelectedItems) {
					abstractListComponent.addSelectionPath(mousePosition);
				} else {
					abstractListComponent.setSelectionPath(mousePosition);
				}
			}
		} else if (eventSource instanceof JTable) {
			JTable table = (JTable) eventSource;
			Point mousePos = mouseEvent.getPoint();
			int col = table.columnAtPoint(mousePos);
			int row = table.rowAtPoint(mousePos);
			// For a JTreeTable the editing row comes from getRealEditingRow.
			int editingRow = (table instanceof JTreeTable) ? ((JTreeTable) table).getRealEditingRow() : table.getEditingRow();
			// A click on the cell currently being edited leaves the selection untouched.
			if (!(table.isEditing() && editingRow == row && table.getEditingColumn() == col)) {
				if (!(table.isRowSelected(row) && table.isColumnSelected(col)) && col != -1 && row != -1) {

					// The cell is unselected here, so a true toggle argument adds it; Shift
					// extends the selection.
					table.changeSelection(row, col, andPreviouslySelectedItems, mouseEvent.isShiftDown());
				}
			}
		}
	}

	/**
	 * The value persists until the next call.
	 */
	public void onlyShowContextMenusAfter(long timestampOfListSelectionEvent) {
		onlyShowContextMenusAfter = timestampOfListSelectionEvent;
	}

}
