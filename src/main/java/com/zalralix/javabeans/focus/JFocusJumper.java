/*
 * Binds a keystroke that moves focus to a target component, in one of three modes picked by which
 * source field is set. With no source, the key goes into the target's WHEN_IN_FOCUSED_WINDOW input
 * map; with a source component, a key listener on that component watches for the key; with a
 * source container, the key goes into the container's WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map. Each
 * setter stores the new value, has removeAndAddKeyStrokeFromComponent undo the binding built from
 * the old values and build one from the new values, then fires a property change.
 */
package com.zalralix.javabeans.focus;

import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.bean.JBean;
import com.zalralix.util.focus.MJFocusUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class JFocusJumper extends JBean {

	private JComponent componentToMoveFocusTo;
	private JComponent componentToMoveFocusFrom;
	private JComponent containerToMoveFocusFrom;
	private KeyStroke focusJumpKey;

	/**
	 * The action key has to be read before the keystroke leaves the input map, because the input
	 * map is the only link from the keystroke to its action map entry.
	 */
	private static void removeKeyStrokeFromComponent(KeyStroke ks, JComponent jc, int condition) {
		if(ks != null) {
			InputMap im = jc.getInputMap(condition);
			Object action = im.get(ks);
			im.remove(ks);
			jc.setInputMap(condition, im);
			jc.getActionMap().remove(action);
		}
	}

	private static void addKeyStrokeToComponent(KeyStroke ks, final JComponent componentToFocus, JComponent jc, int condition) {
		if(ks != null) {
			InputMap im = jc.getInputMap(condition);
			// A fresh object as the action key cannot collide with any other binding on the
			// component, and removal finds it again through the input map.
			Object action = new Object();
			im.put(ks, action);
			jc.setInputMap(condition, im);
			jc.getActionMap().put(action, new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// In container mode the target may be null, and the action then does nothing.
					if(componentToFocus != null) {
						MJComponentUtil.reveal(componentToFocus);
						if(!MJComponentUtil.isFocused(componentToFocus)) MJComponentUtil.requestFocus(componentToFocus);
					}
				}
			});
		}
	}

	private final KeyListener keyListener = new KeyListener() {
		@Override
		public void keyTyped(KeyEvent ke) {
		}

		@Override
		public void keyReleased(KeyEvent ke) {
		}

		@Override
		public void keyPressed(KeyEvent ke) {
			// The keystroke is rebuilt from the pressed event so that equals can compare it with
			// focusJumpKey.
			KeyStroke ks = KeyStroke.getKeyStroke(ke.getKeyCode(), ke.getModifiers(), false);
			if(ks != null && focusJumpKey != null && ks.equals(focusJumpKey) && componentToMoveFocusTo != null) {
				// Consuming the event keeps the source component's own key bindings from also
				// handling it; when findComponentToFocus reports false, the key keeps its normal
				// effect.
				if(MJFocusUtils.findComponentToFocus(componentToMoveFocusTo, true)) {
					ke.consume();
				}
			}
		}
	};

	private void removeAndAddKeyStrokeFromComponent(KeyStroke oldKeyStroke, KeyStroke keyStroke,
													JComponent oldComponentToMoveFocusTo, JComponent componentToMoveFocustTo, int focusToCondition,
													JComponent oldComponentToMoveFocusFrom, JComponent componentToMoveFocusFrom,
													JComponent oldContainerToMoveFocusFrom, JComponent containerToMoveFocusFrom, int focusFromCondition) {
		if(oldComponentToMoveFocusTo != null) removeKeyStrokeFromComponent(oldKeyStroke, oldComponentToMoveFocusTo, focusToCondition);
		if(oldComponentToMoveFocusFrom != null) oldComponentToMoveFocusFrom.removeKeyListener(keyListener);
		if(oldContainerToMoveFocusFrom != null) removeKeyStrokeFromComponent(oldKeyStroke, oldContainerToMoveFocusFrom, focusFromCondition);

		// Target mode applies only when neither source is set, and the target itself holds the
		// binding.
		if(componentToMoveFocustTo != null && componentToMoveFocusFrom == null && containerToMoveFocusFrom == null) {
			addKeyStrokeToComponent(keyStroke, componentToMoveFocustTo, componentToMoveFocustTo, focusToCondition);
		}
		if(componentToMoveFocusFrom != null && containerToMoveFocusFrom == null) {
			componentToMoveFocusFrom.addKeyListener(keyListener);
		}
		// In container mode the binding fires while focus is anywhere inside the container.
		if(componentToMoveFocusFrom == null && containerToMoveFocusFrom != null) {
			addKeyStrokeToComponent(keyStroke, componentToMoveFocustTo, containerToMoveFocusFrom, focusFromCondition);
		}
	}

	public void setComponentToMoveFocusTo(JComponent componentToMoveFocusTo) {
		if(componentToMoveFocusTo != this.componentToMoveFocusTo) {
			JComponent oldComponentToMoveFocusTo = this.componentToMoveFocusTo;
			this.componentToMoveFocusTo = componentToMoveFocusTo;
			// The old and new source values are passed as equal so the source bindings are
			// rebuilt; the container's action holds the target it captured at binding time and
			// would otherwise keep jumping to the old target.
			removeAndAddKeyStrokeFromComponent(focusJumpKey, focusJumpKey, oldComponentToMoveFocusTo, componentToMoveFocusTo, JComponent.WHEN_IN_FOCUSED_WINDOW,
											   componentToMoveFocusFrom, componentToMoveFocusFrom,
											   containerToMoveFocusFrom, containerToMoveFocusFrom, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			firePropertyChange("componentToMoveFocusTo", oldComponentToMoveFocusTo, componentToMoveFocusTo);
		}
	}

	public JComponent getComponentToMoveFocusTo() {
		return componentToMoveFocusTo;
	}

	public void setComponentToMoveFocusFrom(JComponent componentToMoveFocusFrom) {
		if(componentToMoveFocusFrom != this.componentToMoveFocusFrom) {
			// Clearing the container first keeps at most one source set; that nested call already
			// unbinds the container, so both container arguments below are null.
			if(componentToMoveFocusFrom != null) setContainerToMoveFocusFrom(null);
			JComponent oldComponentToMoveFocusFrom = this.componentToMoveFocusFrom;
			this.componentToMoveFocusFrom = componentToMoveFocusFrom;
			removeAndAddKeyStrokeFromComponent(focusJumpKey, focusJumpKey, componentToMoveFocusTo, componentToMoveFocusTo, JComponent.WHEN_IN_FOCUSED_WINDOW,
											   oldComponentToMoveFocusFrom, componentToMoveFocusFrom,
											   containerToMoveFocusFrom, containerToMoveFocusFrom, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			firePropertyChange("componentToMoveFocusFrom", oldComponentToMoveFocusFrom, componentToMoveFocusFrom);
		}
	}

	public JComponent getComponentToMoveFocusFrom() {
		return componentToMoveFocusFrom;
	}

	public void setContainerToMoveFocusFrom(JComponent containerToMoveFocusFrom) {
		if(containerToMoveFocusFrom != this.containerToMoveFocusFrom) {
			// Mirrors the component setter, with the source component cleared first.
			if(containerToMoveFocusFrom != null) setComponentToMoveFocusFrom(null);
			JComponent oldContainerToMoveFocusFrom = this.containerToMoveFocusFrom;
			this.containerToMoveFocusFrom = containerToMoveFocusFrom;
			removeAndAddKeyStrokeFromComponent(focusJumpKey, focusJumpKey, componentToMoveFocusTo, componentToMoveFocusTo, JComponent.WHEN_IN_FOCUSED_WINDOW,
											   componentToMoveFocusFrom, componentToMoveFocusFrom,
											   oldContainerToMoveFocusFrom, containerToMoveFocusFrom, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			firePropertyChange("containerToMoveFocusFrom", oldContainerToMoveFocusFrom, containerToMoveFocusFrom);
		}
	}

	public JComponent getContainerToMoveFocusFrom() {
		return containerToMoveFocusFrom;
	}

	public void setFocusJumpKey(KeyStroke jumpKey) {
		if(jumpKey != this.focusJumpKey) {
			KeyStroke oldFocusJumpKey = this.focusJumpKey;
			this.focusJumpKey = jumpKey;
			// Only here do the old and new keys differ, so the old key is unbound and the new one
			// is bound.
			removeAndAddKeyStrokeFromComponent(oldFocusJumpKey, jumpKey, componentToMoveFocusTo, componentToMoveFocusTo, JComponent.WHEN_IN_FOCUSED_WINDOW,
											   componentToMoveFocusFrom, componentToMoveFocusFrom,
											   containerToMoveFocusFrom, containerToMoveFocusFrom, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			firePropertyChange("focusJumpKey", oldFocusJumpKey, jumpKey);
		}
	}

	public KeyStroke getFocusJumpKey() {
		return focusJumpKey;
	}
}
