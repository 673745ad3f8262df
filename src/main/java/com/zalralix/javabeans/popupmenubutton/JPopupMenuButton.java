package com.zalralix.javabeans.popupmenubutton;

import com.zalralix.javabeans.cellrenderer.JCellRendererPane;
import com.zalralix.javabeans.sirius.combobox.JComboBocArrowButton;
import com.zalralix.javabeans.sirius.combobox.JPressedComboBocArrowButton;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ButtonModel;
import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Toggle button that opens a popup menu when pressed and paints itself as a combo box arrow
 * button. Pressing the model, by mouse or by Down or Alt+Down through doClick, triggers the change
 * listener, which shows the menu. Hiding or cancelling the menu resets the model so the button
 * looks released again. setPopupMenu moves the popup listener from the old menu to the new one.
 */
public class JPopupMenuButton extends JToggleButton {
	private static String CLICK = "JPopupMenuButton.click";

	/**
	 * These renderers are static and shared by every instance; they are only stamped through the
	 * cell renderer pane.
	 */
	private static final JComponent comboBoxArrowButton;
	private static final JComponent pressedComboBoxArrowButton;

	static {
		comboBoxArrowButton = new JComboBocArrowButton();
		pressedComboBoxArrowButton = new JPressedComboBocArrowButton();
	}

	private final CellRendererPane cellRendererPane = new JCellRendererPane();

	private JPopupMenu popupMenu;

	private PopupMenuListener popupMenuListener = new PopupMenuListener() {
		// Clears armed, pressed and selected so the toggle does not stay down after the menu
		// closes.
		private void resetToggleButton() {
			final ButtonModel buttonModel = getModel();
			buttonModel.setArmed(false);
			buttonModel.setPressed(false);
			buttonModel.setSelected(false);
		}

		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			resetToggleButton();
		}

		public void popupMenuCanceled(PopupMenuEvent e) {
			resetToggleButton();
		}
	};

	private final ChangeListener changeListener = new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
			final ButtonModel buttonModel = getModel();
			// Opens only while the model is pressed and the menu is not yet visible, so further
			// state changes during one press don't show it again.
			if ((buttonModel != null) && buttonModel.isPressed() && (popupMenu != null) && !popupMenu.isVisible()) {
				final AWTEvent event = EventQueue.getCurrentEvent();
				// With no current event nothing is shown. A mouse event places the menu at the
				// pointer; other events, such as the Down key, centre it, e.g. (40, 12) on an
				// 80x24 button.
				if (event != null) {
					if (event instanceof MouseEvent) {
						Point point = MouseInfo.getPointerInfo().getLocation();
						// convertPointFromScreen changes its argument in place, so it works on a
						// copy of the pointer location.
						point = new Point(point);
						SwingUtilities.convertPointFromScreen(point, JPopupMenuButton.this);
						popupMenu.show(JPopupMenuButton.this, point.x, point.y);
					} else {
						popupMenu.show(JPopupMenuButton.this, getWidth() / 2, getHeight() / 2);
					}
				}
			}
		}
	};

	private final AbstractAction clickAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			doClick();
		}
	};

	private void initComponents() {
		// The pane is added as a child so that paintComponent can stamp renderers through it.
		add(cellRendererPane);
		getModel().addChangeListener(changeListener);
		final InputMap inputMap = getInputMap(WHEN_FOCUSED);
		final ActionMap actionMap = getActionMap();
		// If either map is missing, both the key bindings and the enabled listener are skipped.
		if ((inputMap == null) || (actionMap == null)) {
			return;
		}

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), CLICK);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK), CLICK);
		actionMap.put(CLICK, clickAction);
		// Keeps the click action enabled exactly while the button is enabled.
		addPropertyChangeListener(
				"enabled",
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						clickAction.setEnabled(isEnabled());
					}
				});
	}

	public JPopupMenuButton() {
		super();
		initComponents();
	}

	public JPopupMenuButton(Icon icon) {
		super(icon);
		initComponents();
	}

	public JPopupMenuButton(String text) {
		super(text);
		initComponents();
	}

	public JPopupMenuButton(Action a) {
		super(a);
		initComponents();
	}

	public JPopupMenuButton(String text, Icon icon) {
		super(text, icon);
		initComponents();
	}

	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	public void setPopupMenu(JPopupMenu popupMenu) {
		JPopupMenu oldPopupMenu = this.popupMenu;
		this.popupMenu = popupMenu;
		if (oldPopupMenu != null) {
			oldPopupMenu.removePopupMenuListener(popupMenuListener);
		}
		if (popupMenu != null) {
			popupMenu.addPopupMenuListener(popupMenuListener);
		}
		firePropertyChange("popupMenu", oldPopupMenu, popupMenu);
	}

	@Override
	protected void paintComponent(Graphics g) {
		final Insets insets = getInsets();

		final ButtonModel buttonModel = getModel();
		// The pressed look is used while the button is selected or pressed. The button's own text
		// and icon are not drawn, since super.paintComponent is not called.
		final JComponent cellRendererComponent = ((buttonModel.isSelected() || buttonModel.isPressed()) ? pressedComboBoxArrowButton
				: comboBoxArrowButton);
		// Fills the area inside the insets, e.g. a 20x20 button with 2-pixel insets paints 16x16
		// at (2, 2). Validation is requested only when the renderer has children and its size
		// differs from the button's.
		cellRendererPane.paintComponent(g, cellRendererComponent, this, insets.left, insets.top, getWidth()
				- (insets.left + insets.right), getHeight() - (insets.top + insets.bottom), (cellRendererComponent
						.getComponentCount() > 0) && ((cellRendererComponent.getWidth() != getWidth()) || (cellRendererComponent
								.getHeight() != getHeight())));
	}
}
