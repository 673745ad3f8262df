/*
 * Moves focus out of a tree when navigation runs past its ends. A key listener on the tree maps
 * each pressed or released key through the tree's WHEN_FOCUSED input map. A selectPrevious action
 * with the first row selected sends focus to the back target, and selectNext with the last row
 * selected sends it to the forward target. The targets are read at event time, so only the tree
 * setter has to move the listener.
 */
package com.zalralix.javabeans.focus;

import com.zalralix.util.bean.JBean;
import com.zalralix.util.focus.MJFocusUtils;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.TreeSelectionModel;

public class JTreeFocusJumper extends JBean {

	private static final String SELECT_PREVIOUS = "selectPrevious";
	private static final String SELECT_NEXT = "selectNext";

	private JComponent componentToMoveBackFocusTo;
	private JComponent componentToMoveForwardFocusTo;
	private JTree treeToMoveFocusFrom;

	private void moveFocusTo(JComponent component, KeyEvent ke) {
		if(component != null) {
			if(MJFocusUtils.findComponentToFocus(component, true)) {
				// Consuming the event stops the tree's own key bindings, so its selection does not
				// also move; if findComponentToFocus reports false, the tree handles the key as
				// usual.
				ke.consume();
			}
		}
	}

	private void moveFocusComponentToMoveBackFocusTo(KeyEvent ke) {
		moveFocusTo(componentToMoveBackFocusTo, ke);
	}

	private void moveFocusComponentToMoveForwardFocusTo(KeyEvent ke) {
		moveFocusTo(componentToMoveForwardFocusTo, ke);
	}

	private KeyListener keyListener = new KeyListener() {
		@Override
		public void keyReleased(KeyEvent ke) {
			handleKeyEvent(ke, true);
		}

		@Override
		public void keyPressed(KeyEvent ke) {
			handleKeyEvent(ke, false);
		}

		@Override
		public void keyTyped(KeyEvent arg0) {
		}

		private void handleKeyEvent(KeyEvent ke, boolean released) {
			if(treeToMoveFocusFrom != null && treeToMoveFocusFrom.isVisible() && treeToMoveFocusFrom.isFocusOwner()) {
				InputMap im = treeToMoveFocusFrom.getInputMap(JComponent.WHEN_FOCUSED);
				if(im != null) {
					// The looked-up keystroke has the same release flag as the event, so a binding
					// matches here only on the press or the release that the tree itself would act
					// on.
					Object action = im.get(KeyStroke.getKeyStroke(ke.getKeyCode(), ke.getModifiers(), released));
					if(treeToMoveFocusFrom.getRowCount() > 0) {
						TreeSelectionModel tsm = treeToMoveFocusFrom.getSelectionModel();
						if(tsm != null) {
							// With the first row selected only selectPrevious is tested, so in a
							// one-row tree selectNext never jumps forward, even though that row is
							// also the last.
							if(tsm.isRowSelected(0)) {
								if(SELECT_PREVIOUS.equals(action)) {
									moveFocusComponentToMoveBackFocusTo(ke);
								}
							} else {
								if(tsm.isRowSelected(treeToMoveFocusFrom.getRowCount() - 1)) {
									if(SELECT_NEXT.equals(action)) {
										moveFocusComponentToMoveForwardFocusTo(ke);
									}
								}
							}
						}
					} else {
						// An empty tree has no ends to reach, so either action jumps straight
						// away.
						if(SELECT_PREVIOUS.equals(action)) {
							moveFocusComponentToMoveBackFocusTo(ke);
						} else {
							if(SELECT_NEXT.equals(action)) {
								moveFocusComponentToMoveForwardFocusTo(ke);
							}
						}
					}
				}
			}
		}
	};

	public void setComponentToMoveBackFocusTo(JComponent componentToMoveBackFocusTo) {
		if(componentToMoveBackFocusTo != this.componentToMoveBackFocusTo) {
			JComponent oldComponentToMoveBackFocusTo = this.componentToMoveBackFocusTo;
			this.componentToMoveBackFocusTo = componentToMoveBackFocusTo;
			firePropertyChange("componentToMoveBackFocusTo", oldComponentToMoveBackFocusTo, componentToMoveBackFocusTo);
		}
	}

	public JComponent getComponentToMoveBackFocusTo() {
		return componentToMoveBackFocusTo;
	}

	public void setComponentToMoveForwardFocusTo(JComponent componentToMoveForwardFocusTo) {
		if(componentToMoveForwardFocusTo != this.componentToMoveForwardFocusTo) {
			JComponent oldComponentToMoveForwardFocusTo = this.componentToMoveForwardFocusTo;
			this.componentToMoveForwardFocusTo = componentToMoveForwardFocusTo;
			firePropertyChange("componentToMoveForwardFocusTo", oldComponentToMoveForwardFocusTo, componentToMoveForwardFocusTo);
		}
	}

	public JComponent getComponentToMoveForwardFocusTo() {
		return componentToMoveForwardFocusTo;
	}

	public void setTreeToMoveFocusFrom(JTree treeToMoveFocusFrom) {
		if(treeToMoveFocusFrom != this.treeToMoveFocusFrom) {
			JTree oldTreeToMoveFocusFrom = this.treeToMoveFocusFrom;
			this.treeToMoveFocusFrom = treeToMoveFocusFrom;

			// The listener moves from the old tree to the new one; the targets need no such step.
			if(oldTreeToMoveFocusFrom != null) oldTreeToMoveFocusFrom.removeKeyListener(keyListener);
			if(treeToMoveFocusFrom != null) treeToMoveFocusFrom.addKeyListener(keyListener);

			firePropertyChange("treeToMoveFocusFrom", oldTreeToMoveFocusFrom, treeToMoveFocusFrom);
		}
	}

	public JTree getTreeToMoveFocusFrom() {
		return treeToMoveFocusFrom;
	}
}
