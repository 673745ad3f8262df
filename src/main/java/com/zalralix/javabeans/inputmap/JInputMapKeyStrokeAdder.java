/*
 * Binds a key stroke to an action on a Swing component once a component, key stroke and action are
 * all set, with each value configurable as a bean property. Each of the four setters stores its
 * value, reruns the binding step and fires a property change, so the binding is applied again
 * whenever a setter changes a value. The binding step first clears the key stroke from the
 * component's input maps under all three focus conditions. When the component is a text component,
 * it then masks the key stroke in the text keymap. Last, it maps the key stroke under the chosen
 * condition to the action through a fresh action map key.
 */
package com.zalralix.javabeans.inputmap;

import com.zalralix.util.bean.JBean;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * JBean used to add a keyStroke/action pair to an existsising JComponent.
 *
 */
@SuppressWarnings("synthetic-access")
public class JInputMapKeyStrokeAdder extends JBean {
	/**
	 * Every focus condition a JComponent input map can have; the key stroke is unbound under each
	 * of them before the new binding is added.
	 */
	private static final int[] CONDITIONS = new int[] {
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT,
			JComponent.WHEN_FOCUSED,
			JComponent.WHEN_IN_FOCUSED_WINDOW
	};

	private JComponent componentToAddKeyStrokeTo;
	/**
	 * Defaults to WHEN_FOCUSED; JComponent.getInputMap rejects any value other than the three
	 * condition constants with an IllegalArgumentException, which surfaces from the setters once
	 * the other three properties are set.
	 */
	private int conditionToAdd = JComponent.WHEN_FOCUSED;
	private KeyStroke keyStrokeToAdd;
	private Action actionToAdd;

	public JInputMapKeyStrokeAdder() {
		super();
	}

	/**
	 * Builds a disabled action that does nothing, used as a keymap binding so the key stroke
	 * resolves in this component's local keymap without running the shared keymap's action.
	 */
	private static Action createDisabledEmptyAction() {
		final AbstractAction action = new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				/* do nothing */
			}
		};
		action.setEnabled(false);
		return action;
	}

	private void addKeyStrokeAndActionToComponent() {
		// Until all three values are set there is nothing to bind, so setters may be called in any
		// order and the one that sets the last value applies the binding.
		if (componentToAddKeyStrokeTo != null && keyStrokeToAdd != null && actionToAdd != null) {
			// First remove key Stroke from all inputsMaps
			for (final int condition : JInputMapKeyStrokeAdder.CONDITIONS) {
				final InputMap inputMap = componentToAddKeyStrokeTo.getInputMap(condition);
				if (inputMap != null && inputMap.get(keyStrokeToAdd) != null) {

					inputMap.remove(keyStrokeToAdd);
					// remove clears only this map's own entry while get also searches parent maps,
					// so this second lookup shows whether a parent still supplies a binding.
					if (inputMap.get(keyStrokeToAdd) != null) {
						// Still bound in a parent map, so it is masked in this one.
						inputMap.put(keyStrokeToAdd, "none");
					}
					componentToAddKeyStrokeTo.setInputMap(condition, inputMap);
				}
			}

			// Detail:
			// If the component is an JTextComponent, it might get the keymap, we
			// will have to see how it interacts with the inputMap
			if (componentToAddKeyStrokeTo instanceof JTextComponent) {
				final JTextComponent textComponent = (JTextComponent) componentToAddKeyStrokeTo;
				final Keymap keyMap = textComponent.getKeymap();
				if (keyMap != null) {
					if (keyMap.getAction(keyStrokeToAdd) != null) {
						// The keymap may be shared with other text components, so the binding is
						// masked in a keymap local to this component.
						final Keymap localKeyMap = JTextComponent.addKeymap(null, keyMap);
						// Lookups resolve in the child keymap before the parent passed to
						// addKeymap, so this disabled entry overrides the inherited binding for
						// this component only.
						localKeyMap.addActionForKeyStroke(keyStrokeToAdd, createDisabledEmptyAction());
						textComponent.setKeymap(localKeyMap);
					} else {
						final AbstractAction newEmptyKeyMapAction = new AbstractAction() {
							@Override
							public void actionPerformed(final ActionEvent event) {
								/* do nothing */
							}
						};
						newEmptyKeyMapAction.setEnabled(false);
						// Without a keymap binding for the key stroke, the keymap is wrapped
						// instead: queries for keyStrokeToAdd answer with the disabled empty
						// action and report it as locally defined, and every other call goes to
						// the original keymap. The wrapper reads keyStrokeToAdd on each call, so
						// it follows later changes to that field.
						textComponent.setKeymap(new Keymap() {

							@Override
							public void setResolveParent(final Keymap parent) {
								keyMap.setResolveParent(parent);
							}

							@Override
							public void setDefaultAction(final Action action) {
								keyMap.setDefaultAction(action);
							}

							@Override
							public void removeKeyStrokeBinding(final KeyStroke keys) {
								keyMap.removeKeyStrokeBinding(keys);
							}

							@Override
							public void removeBindings() {
								keyMap.removeBindings();
							}

							@Override
							public boolean isLocallyDefined(final KeyStroke key) {
								if (keyStrokeToAdd != null && keyStrokeToAdd.equals(key)) {
									return true;
								} else {
									return keyMap.isLocallyDefined(key);
								}
							}

							@Override
							public Keymap getResolveParent() {
								return keyMap.getResolveParent();
							}

							@Override
							public String getName() {
								return keyMap.getName();
							}

							@Override
							public KeyStroke[] getKeyStrokesForAction(final Action a) {
								if (a == newEmptyKeyMapAction) {
									return new KeyStroke[] {keyStrokeToAdd};
								} else {
									return keyMap.getKeyStrokesForAction(a);
								}
							}

							@Override
							public Action getDefaultAction() {
								return keyMap.getDefaultAction();
							}

							@Override
							public KeyStroke[] getBoundKeyStrokes() {
								final List list = new ArrayList(Arrays.asList(keyMap.getBoundKeyStrokes()));
								list.add(keyStrokeToAdd);
								return (KeyStroke[]) list.toArray(new KeyStroke[list.size()]);
							}

							@Override
							public Action[] getBoundActions() {
								final List list = new ArrayList(Arrays.asList(keyMap.getBoundActions()));
								list.add(newEmptyKeyMapAction);
								return (Action[]) list.toArray(new Action[list.size()]);
							}

							@Override
							public Action getAction(final KeyStroke key) {
								if (keyStrokeToAdd != null && keyStrokeToAdd.equals(key)) {
									return newEmptyKeyMapAction;
								} else {
									return keyMap.getAction(key);
								}
							}

							@Override
							public void addActionForKeyStroke(final KeyStroke key, final Action action) {
								keyMap.addActionForKeyStroke(key, action);
							}


						});
					}
				}
			}


			// Create a new , unique action pair and insert in component
			final Object actionObj = new Object();

			// A new Object equals no other key, so the action never replaces an existing action
			// map entry; each application adds another key.
			final ActionMap actionMap = componentToAddKeyStrokeTo.getActionMap();
			actionMap.put(actionObj, actionToAdd);
			componentToAddKeyStrokeTo.setActionMap(actionMap);

			final InputMap inputMap = componentToAddKeyStrokeTo.getInputMap(conditionToAdd);
			if (inputMap != null) {
				inputMap.put(keyStrokeToAdd, actionObj);
				componentToAddKeyStrokeTo.setInputMap(conditionToAdd, inputMap);
			}
		}
	}

	/**
	 * The reference comparison makes setting the same component again a no-op, and switching
	 * components leaves the bindings already made on the previous one in place.
	 */
	public void setComponentToAddKeyStrokeTo(final JComponent componentToAddKeyStrokeTo) {
		if (componentToAddKeyStrokeTo != this.componentToAddKeyStrokeTo) {
			final JComponent oldComponentToAddKeyStrokeTo = this.componentToAddKeyStrokeTo;

			this.componentToAddKeyStrokeTo = componentToAddKeyStrokeTo;

			addKeyStrokeAndActionToComponent();

			firePropertyChange("componentToAddKeyStrokeTo", oldComponentToAddKeyStrokeTo, componentToAddKeyStrokeTo);
		}
	}

	public JComponent getComponentToAddKeyStrokeTo() {
		return componentToAddKeyStrokeTo;
	}

	public void setConditionToAdd(final int conditionToAdd) {
		if (conditionToAdd != this.conditionToAdd) {
			final int oldConditionToAdd = this.conditionToAdd;

			this.conditionToAdd = conditionToAdd;

			addKeyStrokeAndActionToComponent();

			firePropertyChange("conditionToAdd", oldConditionToAdd, conditionToAdd);
		}
	}

	public int getConditionToAdd() {
		return conditionToAdd;
	}

	public void setKeyStrokeToAdd(final KeyStroke keyStrokeToAdd) {
		if (keyStrokeToAdd != this.keyStrokeToAdd) {
			final KeyStroke oldKeyStrokeToAdd = this.keyStrokeToAdd;

			this.keyStrokeToAdd = keyStrokeToAdd;

			addKeyStrokeAndActionToComponent();

			firePropertyChange("keyStrokeToAdd", oldKeyStrokeToAdd, keyStrokeToAdd);
		}
	}

	public KeyStroke getKeyStrokeToAdd() {
		return keyStrokeToAdd;
	}

	public void setActionToAdd(final Action actionToAdd) {
		if (actionToAdd != this.actionToAdd) {
			final Action oldActionToAdd = this.actionToAdd;

			this.actionToAdd = actionToAdd;

			addKeyStrokeAndActionToComponent();

			firePropertyChange("actionToAdd", oldActionToAdd, actionToAdd);
		}
	}

	public Action getActionToAdd() {
		return actionToAdd;
	}
}
