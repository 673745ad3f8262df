/*
 * Builds the Swing components that tables use to render and edit cells: check boxes, combo boxes,
 * single-line text fields, multi-line text areas and favorites text fields. Check box, combo box,
 * favorites and single-line text results are wrapped in a top-alignment panel. That panel keeps
 * the field at its preferred height at the top of the cell and lets a filler panel take the rest
 * of the row. It also copies selection, row-focus and read-only client properties up from the
 * field, pushes cellFocused down to it, and forwards focus requests and key bindings to the
 * innermost component. Several renderer subclasses drop repaint requests and skip invalidation
 * when their size has not changed. The text factories choose between a favorites field, a text
 * area inside a scroll-wheel layer, or a plain field, based on the field's favorites and multiline
 * settings.
 */
package com.zalralix.client.table;

import com.zalralix.api.MField;
import com.zalralix.api.MTableDataPane;
import com.zalralix.api.MTableField;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.util.MDebugJCheckbox;
import com.zalralix.util.MDebugJComboBox;
import com.zalralix.util.MDebugJComponent;
import com.zalralix.util.MDebugJTextArea;
import com.zalralix.util.MDebugJTextField;
import com.zalralix.util.MFontFetcher;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJField;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJTableCellTracerRenderer;
import com.zalralix.util.MJTextField;
import com.zalralix.widgets.MITableTextFieldFavorites;
import com.zalralix.widgets.MJComboBox;
import com.zalralix.widgets.MJScrollWheelLayer;
import com.zalralix.widgets.MJTableCheckBoxField;
import com.zalralix.widgets.MJTableComboBoxField;
import com.zalralix.widgets.MJTableField;
import com.zalralix.widgets.MJTableTextField;
import com.zalralix.widgets.table.MJTableComboboxField;
import com.zalralix.widgets.table.MJTableDocument;
import com.zalralix.widgets.table.MJTableTextFieldFavorites;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.CellEditor;
import javax.swing.ComboBoxEditor;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Factory class for the Swing renderers and editors used in tables.
 */
public class MTableComponentFactory {
	// TOP-ALIGNMENT WRAPPERS
	// ----------------------

	private static class MJTableFieldWithTopAlignment<T extends JComponent> implements MJTableField<T, JComponent> {
		/**
		 * Filler panel placed below the wrapped field. It is disabled, unfocusable and reports no
		 * point as inside, so Swing hit testing (JComponent.contains defers to inside through the
		 * UI delegate) passes over it and mouse events land on the top panel. It mirrors selection
		 * and row focus to show or hide a row background, and stops painting once the owning top
		 * panel has become a cell tracer.
		 */
		private static class MJCenterAlignmentPanel<T extends JComponent> extends JPanel {
			/**
			 * Combined with the border below, this gives one pixel of inset on the right and one
			 * on the left.
			 */
			private static final Border gridlineAvoidanceBorder = new EmptyBorder(0, 0, 0, 1); // top, left, bottom, right
			private static final Border currentRowAvoidanceBorder = new EmptyBorder(0, 1, 0, 0); // top, left, bottom, right

			/**
			 * Owner panel: its tracer flag gates painting here, and its jComponent is both the
			 * source and the target of the mirrored client properties.
			 */
			private final MJTopAlignmentPanel<T> topAlignmentPanel;
			/**
			 * Fills the CENTER of this panel; inside returns false so it never takes mouse events,
			 * and its visibility is driven by inheritClientProperties.
			 */
			private final JComponent multilineRowBackground = new JMultilineRowBackground() {
				@Override
				public boolean inside(int x, int y) {
					return false;
				}
			};

			/**
			 * Copies each inherited key from the inner component, writing only when the reference
			 * differs so an unchanged value fires no extra property change. The background is then
			 * shown only for a focused row that is not selected: selected=TRUE hides it whatever
			 * focusedRow is, selected unset with focusedRow=TRUE shows it, and both unset hides
			 * it.
			 */
			private void inheritClientProperties(final JComponent jComponent) {
				for (final String key : clientPropertiesToInherit) {
					final Object newValue = jComponent.getClientProperty(key);
					final Object oldValue = getClientProperty(key);
					if (newValue != oldValue) {
						putClientProperty(key, newValue);
					}
				}
				if (Boolean.TRUE.equals(getClientProperty("selected"))) {
					multilineRowBackground.setVisible(false);
				} else {
					multilineRowBackground.setVisible(Boolean.TRUE.equals(getClientProperty("focusedRow")));
				}
			}

			/**
			 * Pushes this panel's cellFocused value down to the inner component, again skipping
			 * the write when the same reference is already there.
			 */
			private void distributeClientProperties(final JComponent jComponent) {
				for (final String key : clientPropertiesToDistribute) {
					final Object newValue = getClientProperty(key);
					final Object oldValue = jComponent.getClientProperty(key);
					if (newValue != oldValue) {
						jComponent.putClientProperty(key, newValue);
					}
				}
			}

			/**
			 * Disabled, unfocusable and transparent, so the panel only supplies space and an
			 * optional background.
			 */
			private MJCenterAlignmentPanel(final MJTopAlignmentPanel<T> topAlignmentPanel) {
				setEnabled(false);
				setFocusable(false);
				setFocusCycleRoot(false);
				setOpaque(false);
				setBorder(new CompoundBorder(gridlineAvoidanceBorder, currentRowAvoidanceBorder));
				setLayout(new BorderLayout());
				add(multilineRowBackground, BorderLayout.CENTER);
				this.topAlignmentPanel = topAlignmentPanel;
				// A change of any one inherited key on the inner component re-copies all of them;
				// a change of cellFocused on this panel pushes it down.
				for (final String key : clientPropertiesToInherit) {
					topAlignmentPanel.jComponent.addPropertyChangeListener(key, new PropertyChangeListener() {
						@Override
						public void propertyChange(final PropertyChangeEvent evt) {
							inheritClientProperties(topAlignmentPanel.jComponent);
						}
					});
				}
				for (final String key : clientPropertiesToDistribute) {
					addPropertyChangeListener(key, new PropertyChangeListener() {
						@Override
						public void propertyChange(final PropertyChangeEvent evt) {
							distributeClientProperties(topAlignmentPanel.jComponent);
						}
					});
				}
				// The listeners react only to later changes, so values already present must be
				// synced here once.
				inheritClientProperties(topAlignmentPanel.jComponent); // initialize
				distributeClientProperties(topAlignmentPanel.jComponent); // initialize
			}

			@Override
			public boolean inside(final int x, final int y) {
				return false;
			}

			/**
			 * Once the top panel is used as a cell tracer, update, paint and paintImmediately all
			 * do nothing, so this filler draws nothing while tracing.
			 */
			@Override
			public void update(final Graphics g) {
				if (!topAlignmentPanel.usedAsTableCellTracer) {
					super.update(g);
				}
			}

			@Override
			public void paint(final Graphics g) {
				if (!topAlignmentPanel.usedAsTableCellTracer) {
					super.paint(g);
				}
			}

			@Override
			public void paintImmediately(final int x, final int y, final int w, final int h) {
				if (!topAlignmentPanel.usedAsTableCellTracer) {
					super.paintImmediately(x, y, w, h);
				}
			}
		}

		/**
		 * Cell component handed to the table. It holds the wrapped field's container in NORTH and
		 * the filler in CENTER, and relays client properties the same way the filler does. It
		 * turns mouse gestures into focus moves or into stopping the table's edit, and redirects
		 * focus requests and key bindings to the innermost component.
		 */
		private static class MJTopAlignmentPanel<T extends JComponent> extends JPanel implements MJTableCellTracerRenderer, MJField<JComponent, JComponent> {
			/**
			 * One pixel of bottom inset; top and left are zero, so the NORTH container starts at
			 * this panel's origin.
			 */
			private static final Border currentRowAvoidanceBorder = new EmptyBorder(0, 0, 1, 0); // top, left, bottom, right

			private final MJTableField<T, ?> jTableField;
			/**
			 * Inner component reported by the wrapped field; focus, key bindings and client
			 * properties are resolved from it.
			 */
			private final T jComponent;
			/**
			 * The wrapped field's container: this is what is laid out in NORTH, and its ancestors
			 * are searched for the JTable.
			 */
			private final JComponent container;
			@SuppressWarnings("unused")
			private final MJCenterAlignmentPanel<?> centerAlignmentPanel;

			/**
			 * Set by prepareProcessEventRenderer and never reset in this class; while true, both
			 * panels suppress painting and hit testing is delegated to the container.
			 */
			private boolean usedAsTableCellTracer = false;

			/**
			 * True while validate() runs on this panel; it is saved and restored so nested
			 * validate calls leave the outer value in place.
			 */
			private boolean isInValidate = false;
			/**
			 * One-shot flag: set by validateTree during validate and cleared by the next isVisible
			 * call, which then answers false.
			 */
			private boolean returnFalseInNextCallToIsVisible = false;

			/**
			 * Same reference-checked copy as in the filler panel, without touching any background.
			 */
			private void inheritClientProperties(final JComponent jComponent) {
				for (final String key : clientPropertiesToInherit) {
					final Object newValue = jComponent.getClientProperty(key);
					final Object oldValue = getClientProperty(key);
					if (newValue != oldValue) {
						putClientProperty(key, newValue);
					}
				}
			}

			private void distributeClientProperties(final JComponent jComponent) {
				for (final String key : clientPropertiesToDistribute) {
					final Object newValue = getClientProperty(key);
					final Object oldValue = jComponent.getClientProperty(key);
					if (newValue != oldValue) {
						jComponent.putClientProperty(key, newValue);
					}
				}
			}

			/**
			 * When the inner component is itself an MJField, this focuses that field's own
			 * component, looking only one level deep, whereas findComponentToFocus follows the
			 * whole chain.
			 */
			private void moveFocusToJComponentUnconditionally() {
				final JComponent jComponentToFocus;
				if (jComponent instanceof MJField) {
					jComponentToFocus = ((MJField<?, ?>) jComponent).getJComponent();
				} else {
					jComponentToFocus = jComponent;
				}
				jComponentToFocus.requestFocus();
			}

			/**
			 * An unconsumed press or click with a count of 2 or more moves focus into the field
			 * and consumes the event.
			 */
			private void moveFocusToJComponentOnDoubleClick(final MouseEvent e) {
				if ((e.isConsumed() == false) && (e.getClickCount() > 1)) {
					moveFocusToJComponentUnconditionally();
					e.consume();
				}
			}

			/**
			 * Finds the nearest JTable above the container and, if it is editing, asks its current
			 * cell editor to stop, which by the CellEditor contract accepts the edited value when
			 * it can. The event is consumed even when no table or editor is found, so later
			 * listeners ignore it.
			 */
			private void stopEditingUnconditionally(final MouseEvent e) {
				if (e.isConsumed() == false) {
					final JTable jTable = (JTable) MJComponentUtil.getAncestorOfClass(JTable.class, container);
					if (jTable != null) {
						if (jTable.isEditing()) {
							final CellEditor cellEditor = jTable.getCellEditor();
							if (cellEditor != null) {
								cellEditor.stopCellEditing();
							}
						}
					}
					e.consume();
				}
			}

			/**
			 * Only a first click (count 1) stops editing. Presses and clicks both route here, so a
			 * single click calls this twice; the second call finds no edit in progress once the
			 * first has ended it.
			 */
			private void stopEditingOnSingleClick(final MouseEvent e) {
				if ((e.isConsumed() == false) && (e.getClickCount() == 1)) {
					stopEditingUnconditionally(e);
					e.consume();
				}
			}

			/**
			 * Unlike the filler, this panel is enabled and focusable so it can receive the cell's
			 * mouse and key events.
			 */
			private MJTopAlignmentPanel(final MJTableField<T, ?> jTableField) {
				setEnabled(true);
				setFocusable(true);
				setFocusCycleRoot(false);
				setOpaque(false);
				setBorder(currentRowAvoidanceBorder);
				setLayout(new BorderLayout());
				this.jTableField = jTableField;
				jComponent = jTableField.getJComponent();
				container = jTableField.getContainer();
				// The filler is built after jComponent and container are assigned, because its
				// constructor reads topAlignmentPanel.jComponent at once.
				centerAlignmentPanel = new MJCenterAlignmentPanel<T>(this);
				// NORTH gives the field its preferred height at the top; CENTER lets the filler
				// take whatever extra height the row has.
				add(container, BorderLayout.NORTH);
				add(centerAlignmentPanel, BorderLayout.CENTER);
				for (final String key : clientPropertiesToInherit) {
					jComponent.addPropertyChangeListener(key, new PropertyChangeListener() {
						@Override
						public void propertyChange(final PropertyChangeEvent evt) {
							inheritClientProperties(jComponent);
						}
					});
				}
				for (final String key : clientPropertiesToDistribute) {
					addPropertyChangeListener(key, new PropertyChangeListener() {
						@Override
						public void propertyChange(final PropertyChangeEvent evt) {
							distributeClientProperties(jComponent);
						}
					});
				}
				inheritClientProperties(jComponent); // initialize
				distributeClientProperties(jComponent); // initialize
				// Press and click each run the same two checks; each is a separate MouseEvent, so
				// consuming one does not stop the other.
				addMouseListener(new MouseAdapter() {
					@Override
					public void mousePressed(final MouseEvent e) {
						moveFocusToJComponentOnDoubleClick(e);
						stopEditingOnSingleClick(e);
					}

					@Override
					public void mouseClicked(final MouseEvent e) {
						moveFocusToJComponentOnDoubleClick(e);
						stopEditingOnSingleClick(e);
					}
				});
				// Any unconsumed drag that reaches this panel ends the table's current edit.
				addMouseMotionListener(new MouseMotionAdapter() {
					@Override
					public void mouseDragged(final MouseEvent event) {
						stopEditingUnconditionally(event);
					}
				});
			}

			/**
			 * Resolves ks through the component's input map for the given condition and then its
			 * action map. When an action is found, it returns true at once but runs the action
			 * later on the event thread, so a focus request made here for an unfocused text
			 * component can be processed first; notifyAction gets the original event's modifiers.
			 * It returns false for a disabled component, missing maps or an unbound key.
			 */
			private boolean processKeyBinding(final JComponent jComponentToProcessKeyBinding, final KeyStroke ks, final KeyEvent e, final int condition, final boolean pressed) {
				if (jComponentToProcessKeyBinding.isEnabled()) {
					final InputMap inputMap = jComponentToProcessKeyBinding.getInputMap(condition);
					final ActionMap actionMap = jComponentToProcessKeyBinding.getActionMap();
					if ((inputMap != null) && (actionMap != null)) {
						final Object actionMapKey = inputMap.get(ks);
						if (actionMapKey != null) {
							final Action action = actionMap.get(actionMapKey);
							if (action != null) {
								if (jComponentToProcessKeyBinding instanceof JTextComponent) {
									final JTextComponent jTextComponent = (JTextComponent) jComponentToProcessKeyBinding;
									if (!jTextComponent.hasFocus()) {
										jTextComponent.requestFocus(); // move focus to the text component to be able to process caret or selection navigation
									}
								}
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										SwingUtilities.notifyAction(action, ks, e, jComponentToProcessKeyBinding, e.getModifiers());
									}
								});
								return true;
							}
						}
					}
				}
				return false;
			}

			/**
			 * Used to forward key events to the JComponent in the interface WHEN IT IS PART OF A CELLEDITOR.
			 */
			@Override
			protected boolean processKeyBinding(final KeyStroke ks, final KeyEvent e, final int condition, final boolean pressed) {
				// Consumed events are left alone and answer false.
				if (!e.isConsumed()) {
					final JComponent jComponentToProcessKeyBinding;
					if (jComponent instanceof MJField) {
						MJField<?, ?> jField = (MJField<?, ?>) jComponent;
						JComponent innerJComponent = jField.getJComponent();
						// Walks the MJField chain: each field's component replaces the current one
						// until it is not an MJField or an MJField returns itself. Example: field
						// A returning field B returning text component C resolves to C.
						while (jField != null && jField != innerJComponent) {
							if (innerJComponent instanceof MJField) {
								jField = (MJField<?, ?>) innerJComponent;
								innerJComponent = jField.getJComponent();
							} else {
								jField = null;
							}
						}
						jComponentToProcessKeyBinding = innerJComponent;
					} else {
						jComponentToProcessKeyBinding = jComponent;
					}
					// A disabled target answers false here without trying the combo box editor.
					if (jComponentToProcessKeyBinding.isEnabled()) {
						if (processKeyBinding(jComponentToProcessKeyBinding, ks, e, condition, pressed)) {
							return true;
						}
						/* Process key bindings associated to editable combo box editor.
						 * This is usually used by the auto-complete feature.
						 */
						if (jComponentToProcessKeyBinding instanceof JComboBox) {
							final JComboBox jComboBox = (JComboBox) jComponentToProcessKeyBinding;
							// A read-only MJComboBox handles no further keys. For other combo
							// boxes whose bindings did not match, the editor's text component is
							// focused and its bindings are tried, but only if it is editable,
							// enabled and not yet focused; an already focused editor falls through
							// to false.
							if (jComboBox instanceof MJComboBox && ((MJComboBox) jComboBox).isReadOnly()) {
								return false;
							}
							final ComboBoxEditor comboBoxEditor = jComboBox.getEditor();
							if (comboBoxEditor != null) {
								final Component editorComponent = comboBoxEditor.getEditorComponent();
								if (editorComponent instanceof JTextComponent) {
									final JTextComponent editorTextComponent = (JTextComponent) editorComponent;
									if (editorTextComponent.isEditable() && editorTextComponent.isEnabled() && !editorTextComponent.hasFocus()) {
										editorTextComponent.requestFocus(); // move focus to the editor text component to be able to process caret or selection navigation
										return processKeyBinding(editorTextComponent, ks, e, condition, pressed);
									}
								}
							}
						}
					}
				}
				return false;
			}

			/**
			 * Same chain walk as in processKeyBinding. It returns null when jComponent is null or
			 * a field in the chain returns null, and the focus methods then fall back to this
			 * panel.
			 */
			private JComponent findComponentToFocus() {
				final JComponent jComponentToFocus;
				if (jComponent instanceof MJField) {
					MJField<?, ?> jField = (MJField<?, ?>) jComponent;
					JComponent innerJComponent = jField.getJComponent();
					while (jField != null && jField != innerJComponent) {
						if (innerJComponent instanceof MJField) {
							jField = (MJField<?, ?>) innerJComponent;
							innerJComponent = jField.getJComponent();
						} else {
							jField = null;
						}
					}
					jComponentToFocus = innerJComponent;
				} else {
					jComponentToFocus = jComponent;
				}
				return jComponentToFocus;
			}

			/**
			 * All three focus requests go to the innermost component, so focusing the cell puts
			 * focus in the field itself and not on this wrapper panel.
			 */
			@Override
			public void requestFocus() {
				final JComponent jComponentToFocus = findComponentToFocus();
				if (jComponentToFocus != null) {
					jComponentToFocus.requestFocus();
				} else {
					super.requestFocus();
				}
			}

			@Override
			public boolean requestFocus(final boolean temporary) {
				final JComponent jComponentToFocus = findComponentToFocus();
				if (jComponentToFocus != null) {
					return jComponentToFocus.requestFocus(temporary);
				} else {
					return super.requestFocus(temporary);
				}
			}

			@Override
			public boolean requestFocusInWindow() {
				final JComponent jComponentToFocus = findComponentToFocus();
				if (jComponentToFocus != null) {
					return jComponentToFocus.requestFocusInWindow();
				} else {
					return super.requestFocusInWindow();
				}
			}

			/**
			 * Turns this panel into a cell tracer. The assert (active only with assertions
			 * enabled) rejects a second call, the flag is set, and the request is passed on to the
			 * container when it supports tracing.
			 */
			@Override
			public void prepareProcessEventRenderer() {
				assert usedAsTableCellTracer == false : "Internal consistency error: 'usedAsTableCellTracer' assumed to be false";
				usedAsTableCellTracer = true;
				if (container instanceof MJTableCellTracerRenderer) {
					((MJTableCellTracerRenderer) container).prepareProcessEventRenderer();
				}
			}

			/**
			 * As a tracer, hit testing follows the container. The coordinates are passed
			 * unchanged, which matches the container's own space because it sits at this panel's
			 * origin.
			 */
			@Override
			public boolean inside(final int x, final int y) {
				if (!usedAsTableCellTracer) {
					return super.inside(x, y);
				} else {
					return container.inside(x, y);
				}
			}

			/**
			 * No painting at all while used as a tracer.
			 */
			@Override
			public void update(final Graphics g) {
				if (!usedAsTableCellTracer) {
					super.update(g);
				}
			}

			@Override
			public void paint(final Graphics g) {
				if (!usedAsTableCellTracer) {
					super.paint(g);
				}
			}

			@Override
			public void paintImmediately(final int x, final int y, final int w, final int h) {
				if (!usedAsTableCellTracer) {
					super.paintImmediately(x, y, w, h);
				}
			}

			/**
			 * The panel itself is the container placed in the table; getJComponent exposes the
			 * inner component for focus and data operations.
			 */
			@Override
			public JComponent getContainer() {
				return this;
			}

			@Override
			public JComponent getJComponent() {
				return jComponent;
			}

			/**
			 * The other repaint variants of Component and JComponent call this method to reach the
			 * RepaintManager, so with it empty this panel queues no repaint of its own.
			 */
			@Override
			public void repaint(final long tm, final int x, final int y, final int width, final int height) {
				// NOP: do not use this method to get repaint events
			}

			/*
			 * Reports the panel as invisible once after a tree validation
			 * that was triggered from within validate().
			 */
			@Override
			public boolean isVisible() {
				// The flag is cleared before answering, so only the first call after such a
				// validation sees false and later calls report the real visibility.
				if (returnFalseInNextCallToIsVisible) {
					returnFalseInNextCallToIsVisible = false;
					return false;
				} else {
					return super.isVisible();
				}
			}

			/*
			 * Tracks whether validateTree() is called from within validate().
			 */
			@Override
			public void validate() {
				// Restoring the previous value in finally keeps the flag correct for nested calls
				// and when super.validate throws.
				final boolean wasInValidate = isInValidate;
				try {
					isInValidate = true;
					super.validate();
				} finally {
					isInValidate = wasInValidate;
				}
			}

			@Override
			protected void validateTree() {
				// The flag is set only after super.validateTree returns, so the false answer
				// cannot affect calls made during the validation itself; a validateTree reached
				// outside validate() leaves the flag alone.
				super.validateTree();
				if (isInValidate) {
					returnFalseInNextCallToIsVisible = true;
				}
			}

		}

		/**
		 * Keys copied upward from the inner component to both panels; each key gets its own
		 * listener in both panel constructors, so a key added here is both watched and copied.
		 */
		private static final String[] clientPropertiesToInherit = { // SHOULD ONLY BE CHANGED IF YOU KNOW WHAT YOU ARE DOING 
		"selected",
		"focusedRow",
		"com.zalralix.isReadOnly"
		};

		/**
		 * Keys copied downward from each panel to the inner component, each one watched on the
		 * panel.
		 */
		private static final String[] clientPropertiesToDistribute = { // SHOULD ONLY BE CHANGED IF YOU KNOW WHAT YOU ARE DOING 
		"cellFocused"
		};

		/**
		 * The wrapper's only state; the MJTableField view is layered over this panel.
		 */
		private final MJTopAlignmentPanel<T> topAlignmentPanel;

		/**
		 * The field's component and container are read once, when the panel is built, and kept in
		 * final fields.
		 */
		public MJTableFieldWithTopAlignment(final MJTableField<T, JComponent> jTableField) {
			topAlignmentPanel = new MJTopAlignmentPanel<T>(jTableField);
		}

		/**
		 * Returns the inner component, not the panel, so callers act on the real field while the
		 * panel is what gets laid out.
		 */
		@Override
		public T getJComponent() {
			return topAlignmentPanel.jComponent;
		}

		@Override
		public JComponent getContainer() {
			return topAlignmentPanel;
		}
	}

	/**
	 * Adds the typed check box interface on top of the generic wrapper.
	 */
	private static class MJTableCheckBoxFieldWithTopAlignment extends MJTableFieldWithTopAlignment<JCheckBox> implements MJTableCheckBoxField {
		MJTableCheckBoxFieldWithTopAlignment(final MJTableCheckBoxField jTableField) {
			super(jTableField);
		}
	}

	/**
	 * Adds the typed combo box interface on top of the generic wrapper.
	 */
	private static class MJTableComboBoxFieldWithTopAlignment extends MJTableFieldWithTopAlignment<MJComboBox> implements MJTableComboBoxField {
		MJTableComboBoxFieldWithTopAlignment(final MJTableComboBoxField jTableField) {
			super(jTableField);
		}
	}

	/**
	 * Adds the text operations by forwarding each call to the wrapped field; layout, focus and key
	 * handling come from the top panel.
	 */
	private static class MJTableTextFieldWithTopAlignment extends MJTableFieldWithTopAlignment<JTextComponent> implements MJTableTextField<JTextComponent, JComponent> {
		private final MJTableTextField<JTextComponent, JComponent> tableTextField;
		public MJTableTextFieldWithTopAlignment(final MJTableTextField<JTextComponent, JComponent> tableTextField) {
			super(tableTextField);
			this.tableTextField = tableTextField;

		}

		@Override
		public JTextComponent getTextComponent() {
			return tableTextField.getTextComponent();
		}

		@Override
		public void deselectText() {
			tableTextField.deselectText();
		}

		@Override
		public void addSelectionListener(final MJTextField.SelectionListener listener) {
			tableTextField.addSelectionListener(listener);
		}

		@Override
		public void removeSelectionListener(final MJTextField.SelectionListener listener) {
			tableTextField.removeSelectionListener(listener);
		}

		@Override
		public void killUndoRedo() {
			tableTextField.killUndoRedo();
		}

	}

	/**
	 * Same forwarding as the plain text wrapper, for the favorites field.
	 */
	private static class MJTableTextFieldFavoritesWithTopAlignment extends MJTableFieldWithTopAlignment<MJTableTextFieldFavorites> implements MITableTextFieldFavorites {

		private final MJTableTextFieldFavorites tableTextFieldFavorites;
		public MJTableTextFieldFavoritesWithTopAlignment(final MJTableTextFieldFavorites tableTextFieldFavorites) {
			super(tableTextFieldFavorites);
			this.tableTextFieldFavorites = tableTextFieldFavorites;
		}

		@Override
		public void deselectText() {
			tableTextFieldFavorites.deselectText();
		}

		@Override
		public JTextComponent getTextComponent() {
			return tableTextFieldFavorites.getTextComponent();
		}

		@Override
		public void addSelectionListener(final MJTextField.SelectionListener listener) {
			tableTextFieldFavorites.addSelectionListener(listener);
		}

		@Override
		public void removeSelectionListener(final MJTextField.SelectionListener listener) {
			tableTextFieldFavorites.removeSelectionListener(listener);
		}

		@Override
		public void killUndoRedo() {
			tableTextFieldFavorites.killUndoRedo();
		}
	}

	// COMBO BOX RENDERERS
	// -------------------
	public static MJTableComboBoxField createComboBoxRenderer(final MTableField tableField, final MPreferences preferences) {
		// Renderer subclass: repaint requests are dropped, and invalidate passes through only
		// after a reshape that changed the size.
		final MJTableComboBoxField tableRenderer = new MJTableComboboxField(tableField, false, preferences) {
			// Starts true so the first invalidate before any reshape still goes through.
			private boolean widthOrHeightChanged = true;
			@Override
			public void repaint(final long tm, final int x, final int y, final int width, final int height) {
				// reduce traffic going through the repaint manager
			}

			@Override
			public void reshape(final int x, final int y, final int width, final int height) {
				// Recorded before super.reshape runs, so an invalidate it triggers sees the new
				// value. Example: a 100x20 renderer reshaped to 100x20 at another position stores
				// false and the next invalidate is skipped; reshaped to 120x20 it stores true.
				widthOrHeightChanged = (width != getWidth()) || (height != getHeight());
				super.reshape(x, y, width, height);
			}

			@Override
			public void invalidate() {
				// avoiding calls to layouting methods, when no height or width changes has occurred 
				if (widthOrHeightChanged) {
					super.invalidate();
				}
				// Cleared after every call, so at most one invalidate gets through per size
				// change.
				widthOrHeightChanged = false;
			}
		};
		// Marks the box with the autocomplete client property and attaches debug listeners before
		// it is wrapped in the top-alignment panel.
		final JComboBox jComboBox = (JComboBox) tableRenderer.getJComponent();
		jComboBox.putClientProperty("autocomplete", Boolean.TRUE);
		MDebugJComboBox.addDebugListeners(jComboBox);
		return new MJTableComboBoxFieldWithTopAlignment(tableRenderer);
	}

	// CHECK BOX RENDERERS
	// -------------------
	public static MJTableCheckBoxField createCheckBoxRenderer() {
		// Local class, so the check box is its own field and its own container; it uses the same
		// cached-size invalidation and dropped repaints as the combo box renderer.
		class MJTableCheckBoxRenderer extends JCheckBox implements MJTableCheckBoxField {
			private boolean widthOrHeightChanged = true;

			@Override
			public void repaint(final long tm, final int x, final int y, final int width, final int height) {
				// reduce traffic going through the repaint manager
			}

			@Override
			public void reshape(final int x, final int y, final int width, final int height) {
				widthOrHeightChanged = (width != getWidth()) || (height != getHeight());
				super.reshape(x, y, width, height);
			}

			@Override
			public void invalidate() {
				// avoiding calls to layouting methods, when no height or width changes has occurred 
				if (widthOrHeightChanged) {
					super.invalidate();
				}
				widthOrHeightChanged = false;
			}

			@Override
			public JCheckBox getContainer() {
				return this;
			}

			@Override
			public MJTableCheckBoxRenderer getJComponent() {
				return this;
			}
		}
		final MJTableCheckBoxField tableRenderer = new MJTableCheckBoxRenderer();
		final JCheckBox jCheckBox = tableRenderer.getJComponent();
		// The sizeVariant client property asks look-and-feels that honour it, such as the macOS
		// Aqua one, for the mini size.
		jCheckBox.putClientProperty("JComponent.sizeVariant", "mini");
		MDebugJCheckbox.addDebugListeners(jCheckBox);
		return new MJTableCheckBoxFieldWithTopAlignment(tableRenderer);
	}

	// MJTableTextField Editors & Renderers
	// ------------------------------------

	private static class MJTableTextFieldNoFavoritesWithF6 extends MJTableTextFieldNoFavorites {
		public MJTableTextFieldNoFavoritesWithF6(final MField.MText mText, final MJTableDocument.MTableDocumentTable table, final boolean isUsingURLHighlight, final boolean selectableWhenReadOnly, final MPreferences preferences, final boolean isEditor) {
			super(mText, table, isUsingURLHighlight, selectableWhenReadOnly, preferences, isEditor);
		}

		public MJTableTextFieldNoFavoritesWithF6(final boolean editable) {
			super(editable);
		}

		/**
		 * True from the first focus request until a queued task runs; while it is set, every key
		 * takes the deferred path, even keys that would normally go straight to the bindings.
		 */
		private boolean focusListenerInProgress = false;

		@Override
		protected boolean processKeyBinding(final KeyStroke keyStroke, final KeyEvent keyEvent, final int condition, final boolean pressed) {
			// Keys go straight to the normal bindings when the field has focus or the key is F5,
			// F6 or a menu shortcut. Otherwise focus is requested once, the flag is set and the
			// key is re-dispatched later if focus has moved by then. Keys that arrive while the
			// flag is set are queued the same way, which keeps them in order behind the focus
			// change. This branch returns true even when the field is hidden or has no parent and
			// nothing is queued.
			if (!focusListenerInProgress && (hasFocus() || (keyEvent.getKeyCode() == KeyEvent.VK_F6) || (keyEvent.getKeyCode() == KeyEvent.VK_F5) || MJGuiUtils.isMenuShortcutKeyMask(keyEvent))) {
				return super.processKeyBinding(keyStroke, keyEvent, condition, pressed);
			} else {
				if (isVisible() && getParent() != null) {
					if (!focusListenerInProgress) {
						requestFocusInWindow();
						focusListenerInProgress = true;
					}
					// Each deferred key gets its own task. The first task to run clears the flag,
					// and each task replays its key only if the field has focus by then; with the
					// flag cleared, the replay takes the direct path. A key whose task finds no
					// focus is dropped.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							focusListenerInProgress = false;
							if (hasFocus()) {
								processKeyBinding(keyStroke, keyEvent, condition, pressed);
							}
						}
					});
				}
				return true;
			}
		}

	}

	/**
	 * Text area version of the deferred-key handling, with Tab kept out of the bindings.
	 */
	private static class MJTableTextAreaNoFavoritesWithF6 extends MJTableTextAreaNoFavorites {
		public MJTableTextAreaNoFavoritesWithF6(final MField.MText mText, final MJTableDocument.MTableDocumentTable table, final boolean isUsingURLHighlight, final boolean selectableWhenReadOnly, final MPreferences preferences, final boolean isEditor) {
			super(mText, table, isUsingURLHighlight, selectableWhenReadOnly, preferences, isEditor);
			// Null traversal key sets make the area inherit backward, forward and up-cycle
			// traversal keys from its parent instead of keeping its own.
			setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
			setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
			setFocusTraversalKeys(KeyboardFocusManager.UP_CYCLE_TRAVERSAL_KEYS, null);
		}

		public MJTableTextAreaNoFavoritesWithF6(final boolean editable) {
			super(editable);
			setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
			setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
			setFocusTraversalKeys(KeyboardFocusManager.UP_CYCLE_TRAVERSAL_KEYS, null);
		}

		private boolean focusListenerInProgress = false;

		@Override
		protected boolean processKeyBinding(final KeyStroke keyStroke, final KeyEvent keyEvent, final int condition, final boolean pressed) {
			// Tab joins F5, F6 and menu shortcuts as keys that skip the focus request.
			if (!focusListenerInProgress && (hasFocus() || (keyEvent.getKeyCode() == KeyEvent.VK_F6) || (keyEvent.getKeyCode() == KeyEvent.VK_F5) || (keyEvent.getKeyCode() == KeyEvent.VK_TAB) || MJGuiUtils.isMenuShortcutKeyMask(keyEvent))) {
				// Returning false for Tab skips the area's own Tab binding and leaves the key to
				// whatever handles it after this component.
				if (keyEvent.getKeyCode() == KeyEvent.VK_TAB) {
					return false;
				} else {
					return super.processKeyBinding(keyStroke, keyEvent, condition, pressed);
				}
			} else {
				// Same deferral as in the text field: focus is requested once, the key is queued
				// and replayed only if the area has focus when the task runs, and true is returned
				// even when nothing is queued.
				if (isVisible() && getParent() != null) {
					if (!focusListenerInProgress) {
						requestFocusInWindow();
						focusListenerInProgress = true;
					}
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							focusListenerInProgress = false;
							if (hasFocus()) {
								processKeyBinding(keyStroke, keyEvent, condition, pressed);
							}
						}
					});
				}
				return true;
			}
		}
	}

	/**
	 * Editor construction (last argument true) with debug listeners attached.
	 */
	private static MJTableTextFieldNoFavorites createJTextField(final MField.MText mText, final MJTableDocument.MTableDocumentTable table, final boolean isUsingURLHighlight, final boolean selectableWhenReadOnly, final MPreferences preferences) {
		final MJTableTextFieldNoFavorites tableTextField = new MJTableTextFieldNoFavoritesWithF6(mText, table, isUsingURLHighlight, selectableWhenReadOnly, preferences, true);
		MDebugJTextField.addDebugListeners(tableTextField);
		return tableTextField;
	}

	/**
	 * Plain field built from the editable flag alone; used by createTextFieldEditor.
	 */
	private static MJTableTextFieldNoFavorites createJTextField(final boolean editable) {
		final MJTableTextFieldNoFavorites tableTextField = new MJTableTextFieldNoFavoritesWithF6(editable);
		MDebugJTextField.addDebugListeners(tableTextField);
		return tableTextField;
	}

	/**
	 * Renderer construction (last argument false), with cached-size invalidation and dropped
	 * repaints as in the other renderers.
	 */
	private static MJTableTextFieldNoFavorites createJTextFieldRenderer(final MField.MText mText, final MJTableDocument.MTableDocumentTable table, final boolean isUsingURLHighlight, final boolean selectableWhenReadOnly, final MPreferences preferences) {
		final MJTableTextFieldNoFavorites tableTextField = new MJTableTextFieldNoFavoritesWithF6(mText, table, isUsingURLHighlight, selectableWhenReadOnly, preferences, false) {
			private boolean widthOrHeightChanged = true;

			@Override
			public void repaint(final long tm, final int x, final int y, final int width, final int height) {
				// reduce traffic going through the repaint manager
			}

			@Override
			public void reshape(final int x, final int y, final int width, final int height) {
				widthOrHeightChanged = (width != getWidth()) || (height != getHeight());
				super.reshape(x, y, width, height);
			}

			@Override
			public void invalidate() {
				// avoiding calls to layouting methods, when no height or width changes has occurred 
				if (widthOrHeightChanged) {
					super.invalidate();
				}
				widthOrHeightChanged = false;
			}
		};
		MDebugJTextField.addDebugListeners(tableTextField);
		return tableTextField;
	}

	/**
	 * Editor text area with debug listeners; it keeps normal repaint and invalidation.
	 */
	private static MJTableTextAreaNoFavorites createJTextArea(final MField.MText mText, final MJTableDocument.MTableDocumentTable table, final boolean isUsingURLHighlight, final boolean selectableWhenReadOnly, final MPreferences preferences) {
		final MJTableTextAreaNoFavoritesWithF6 tableTextArea = new MJTableTextAreaNoFavoritesWithF6(mText, table, isUsingURLHighlight, selectableWhenReadOnly, preferences, true);
		MDebugJTextArea.addDebugListeners(tableTextArea);
		return tableTextArea;
	}

	/**
	 * Text area built from the editable flag alone.
	 */
	private static MJTableTextAreaNoFavorites createJTextArea(final boolean editable) {
		final MJTableTextAreaNoFavorites tableTextArea = new MJTableTextAreaNoFavoritesWithF6(editable);
		MDebugJTextArea.addDebugListeners(tableTextArea);
		return tableTextArea;
	}

	/**
	 * Renderer text area with the same cached-size invalidation and dropped repaints.
	 */
	private static MJTableTextAreaNoFavorites createJTextAreaRenderer(final MField.MText mText, final MJTableDocument.MTableDocumentTable table, final boolean isUsingURLHighlight, final boolean selectableWhenReadOnly, final MPreferences preferences) {
		final MJTableTextAreaNoFavorites tableTextArea = new MJTableTextAreaNoFavoritesWithF6(mText, table, isUsingURLHighlight, selectableWhenReadOnly, preferences, false) {
			private boolean widthOrHeightChanged = true;

			@Override
			public void repaint(final long tm, final int x, final int y, final int width, final int height) {
				// reduce traffic going through the repaint manager
			}

			@Override
			public void reshape(final int x, final int y, final int width, final int height) {
				widthOrHeightChanged = (width != getWidth()) || (height != getHeight());
				super.reshape(x, y, width, height);
			}

			@Override
			public void invalidate() {
				// avoiding calls to layouting methods, when no height or width changes has occurred 
				if (widthOrHeightChanged) {
					super.invalidate();
				}
				widthOrHeightChanged = false;
			}
		};
		MDebugJTextArea.addDebugListeners(tableTextArea);
		return tableTextArea;
	}

	/**
	 * Favorites editor with debug listeners; unlike the renderer, it receives the table and keeps
	 * normal repaint and invalidation.
	 */
	private static MJTableTextFieldFavorites createJTextFieldFavoritesEditor(final MTableField.MText mText, final MJTableDocument.MTableDocumentTable table, final boolean isUsingURLHighlight, final MPreferences preferences) {
		final MJTableTextFieldFavorites tableTextFieldFavorites = new MJTableTextFieldFavorites(mText, table, isUsingURLHighlight, preferences);
		MDebugJComponent.addDebugListeners(tableTextFieldFavorites);
		return tableTextFieldFavorites;
	}

	private static MJTableTextFieldFavorites createJTextFieldFavoritesRenderer(final MTableField.MText mText, final boolean isUsingURLHighlight, final MPreferences preferences) {
		// Built without the table, and with the same cached-size invalidation and dropped repaints
		// as the other renderers.
		final MJTableTextFieldFavorites tableTextFieldFavorites = new MJTableTextFieldFavorites(mText, isUsingURLHighlight, preferences) {
			private boolean widthOrHeightChanged = true;
			@Override
			public void reshape(final int x, final int y, final int width, final int height) {
				widthOrHeightChanged = (width != getWidth()) || (height != getHeight());
				super.reshape(x, y, width, height);
			}

			@Override
			public void repaint(final long tm, final int x, final int y, final int width, final int height) {
				// reduce traffic going through the repaint manager
			}

			@Override
			public void invalidate() {
				// avoiding calls to layouting methods, when no height or width changes has occurred 
				if (widthOrHeightChanged) {
					super.invalidate();
				}
				widthOrHeightChanged = false;
			}

		};
		// The favorites renderer is always read-only.
		tableTextFieldFavorites.setReadOnly(true);
		MDebugJComponent.addDebugListeners(tableTextFieldFavorites);
		return tableTextFieldFavorites;
	}

	// EDITOR INIT
	// -----------
	public static MJTableTextFieldNoFavorites createTextFieldEditor(final boolean editable) {
		// Delegates to the flag-only field; the result is not wrapped in the top-alignment panel.
		return createJTextField(editable);
	}

	/**
	 * Creates one of the following field editor types:
	 * * MJTableTextFieldFavorites, if favorites are present.
	 * * MJScrollWheelLayer wrapping a text area, if favorites are not present and the field is multi-line.
	 * * A single-line text field otherwise.
	 */
	public static MJTableTextField<? extends JComponent, JComponent> createTableTextFieldEditor(final AtomicReference<JTable> atomicJTable, final MTableDataPane dataPane, final MTableField.MText mText, final MJTableDocument.MTableDocumentTable table, final boolean isUsingURLHighlight, final boolean selectableWhenReadOnly,
			final MPreferences preferences) {
		final MField.FavoriteValues favoriteValues = mText.getFavoriteValues();
		// Favorites count as present when a favorites object exists and is dependent or lists at
		// least one item. Example: a non-dependent list with 0 items gives false, so a multi-line
		// field gets the text area; 3 items gives true, and the favorites editor is chosen even
		// for a multi-line field.
		final boolean favoritesSupported = (favoriteValues != null) && ((favoriteValues.isDependent() == true) || (favoriteValues.getItemCount() > 0));
		if (!favoritesSupported && mText.isMultiline()) {
			final MJTableTextField tableTextAreaEditor = createJTextArea(mText, table, isUsingURLHighlight, selectableWhenReadOnly, preferences);
			// The text area's container goes inside a scroll-wheel layer whose resize handle is
			// always shown for the editor.
			final MJScrollWheelLayer scrollWheelLayerTextArea = new MJScrollWheelLayer(tableTextAreaEditor.getContainer(), atomicJTable, dataPane, true, false, false, false) {
				@Override
				public boolean isScrollWheelLayerResizeHandleVisible() {
					return true;
				}

				@Override
				public Dimension getPreferredSize() {
					// Preferred size is the text area's own plus the insets accumulated between
					// this layer and the area. Example: a 200x40 area with 2 pixels of insets on
					// each side gives 204x44; when no insets are found, the area's size is used as
					// is.
					final Insets insets = MJComponentUtil.getAccumulatedInsets(this, tableTextAreaEditor.getJComponent());
					if (insets != null) {
						final Dimension dimension = ((MJTableTextAreaNoFavorites) tableTextAreaEditor.getJComponent()).getPreferredSize();
						return new Dimension(dimension.width + insets.left + insets.right, dimension.height + insets.top + insets.bottom);
					} else {
						return ((MJTableTextAreaNoFavorites) tableTextAreaEditor.getJComponent()).getPreferredSize();
					}
				}
			};
			// Exposes the text area as both component and text component, with the scroll layer as
			// container, so the table lays out the layer; every text call goes to the area's
			// field. This branch is not wrapped in the top-alignment panel.
			return new MJTableTextField<JTextComponent, JComponent>() {
				@Override
				public JTextComponent getJComponent() {
					return tableTextAreaEditor.getTextComponent();
				}

				@Override
				public JComponent getContainer() {
					return scrollWheelLayerTextArea;
				}

				@Override
				public JTextComponent getTextComponent() {
					return tableTextAreaEditor.getTextComponent();
				}

				@Override
				public void deselectText() {
					tableTextAreaEditor.deselectText();
				}

				@Override
				public void addSelectionListener(final MJTextField.SelectionListener listener) {
					tableTextAreaEditor.addSelectionListener(listener);
				}

				@Override
				public void removeSelectionListener(final MJTextField.SelectionListener listener) {
					tableTextAreaEditor.removeSelectionListener(listener);
				}

				@Override
				public void killUndoRedo() {
					tableTextAreaEditor.killUndoRedo();
				}
			};

		} else if (favoritesSupported) {
			// The favorites and single-line editors each get an MFontFetcher on their text
			// component and the top-alignment wrapper.
			final MJTableTextFieldFavorites tableTextFieldFavorites = createJTextFieldFavoritesEditor(mText, table, isUsingURLHighlight, preferences);
			new MFontFetcher(tableTextFieldFavorites.getTextComponent(), false);
			return new MJTableTextFieldFavoritesWithTopAlignment(tableTextFieldFavorites);
		} else {
			final MJTableTextField tableTextField = createJTextField(mText, table, isUsingURLHighlight, selectableWhenReadOnly, preferences);
			new MFontFetcher(tableTextField.getTextComponent(), false);
			return new MJTableTextFieldWithTopAlignment(tableTextField);
		}
	}

	// RENDERER INIT
	// -------------
	public static MJTableTextField<?, ?> createTextFieldRenderer(final AtomicReference<JTable> atomicJTable, final MTableDataPane dataPane, final MTableField.MText mText, final MJTableDocument.MTableDocumentTable table, final boolean isUsingURLHighlight, final boolean selectableWhenReadOnly,
			final boolean favoritesSupported, final MPreferences preferences) {

		final MField.FavoriteValues favoriteValues = mText.getFavoriteValues();
		// Unlike the editor, favorites count only when the caller allows them. With
		// favoritesSupported false, a multi-line field goes to the text area and a single-line
		// field to the plain renderer, whatever the favorites hold.
		final boolean containsFavorites = favoritesSupported && (favoriteValues != null) && ((favoriteValues.isDependent() == true) || (favoriteValues.getItemCount() > 0));
		if (!containsFavorites && mText.isMultiline()) {
			final MJTableTextField jTableTextField = createJTextAreaRenderer(mText, table, isUsingURLHighlight, selectableWhenReadOnly, preferences);
			// Renderer layer: the resize handle follows the text instead of always being shown.
			final MJScrollWheelLayer scrollWheelLayerTextArea = new MJScrollWheelLayer(jTableTextField.getContainer(), atomicJTable, dataPane, false, true, true, false) {
				// Field initializers and the instance block below run after the superclass
				// constructor, in text order, so textArea is set before the document listener is
				// added.
				final JTextArea textArea = (JTextArea) jTableTextField.getJComponent();
				{
					// Every insert, removal or attribute change re-evaluates the handle, so it
					// appears and disappears as line breaks come and go.
					textArea.getDocument().addDocumentListener(new DocumentListener() {
						@Override
						public void removeUpdate(final DocumentEvent e) {
							updateScrollWheelLayerResizeHandleVisibillity();
						}

						@Override
						public void insertUpdate(final DocumentEvent e) {
							updateScrollWheelLayerResizeHandleVisibillity();
						}

						@Override
						public void changedUpdate(final DocumentEvent e) {
							updateScrollWheelLayerResizeHandleVisibillity();
						}

					});
					// Ensure that the resize handle visibility matches the initial text.
					updateScrollWheelLayerResizeHandleVisibillity();
				}

				@Override
				public boolean isScrollWheelLayerResizeHandleVisible() {
					// textArea is null until its initializer has run, so any call before that
					// answers false.
					if (textArea != null) {
						final String text = textArea.getText();
						// The handle is shown only for text containing a newline: two lines give
						// true, while a single line or empty text gives false.
						return ((text != null) && (text.indexOf('\n') != -1));
					} else {
						return false;
					}
				}

				@Override
				public Dimension getPreferredSize() {
					// Same inset arithmetic as in the editor layer, measured against the text
					// area.
					final Insets insets = MJComponentUtil.getAccumulatedInsets(this, textArea);
					if (insets != null) {
						final Dimension dimension = textArea.getPreferredSize();
						return new Dimension(dimension.width + insets.left + insets.right, dimension.height + insets.top + insets.bottom);
					} else {
						return textArea.getPreferredSize();
					}
				}
			};
			// Same delegating view as in the editor branch, with the renderer layer as container
			// and no top-alignment wrapper.
			return new MJTableTextField<JTextComponent, JComponent>() {
				@Override
				public JTextComponent getJComponent() {
					return jTableTextField.getTextComponent();
				}

				@Override
				public JComponent getContainer() {
					return scrollWheelLayerTextArea;
				}

				@Override
				public JTextComponent getTextComponent() {
					return jTableTextField.getTextComponent();
				}

				@Override
				public void deselectText() {
					jTableTextField.deselectText();
				}

				@Override
				public void addSelectionListener(final MJTextField.SelectionListener listener) {
					jTableTextField.addSelectionListener(listener);
				}

				@Override
				public void removeSelectionListener(final MJTextField.SelectionListener listener) {
					jTableTextField.removeSelectionListener(listener);
				}

				@Override
				public void killUndoRedo() {
					jTableTextField.killUndoRedo();
				}

			};
		} else if (containsFavorites) {
			// The favorites renderer (forced read-only) gets a font fetcher and the top-alignment
			// wrapper; the plain branch does the same with the single-line renderer.
			final MJTableTextFieldFavorites tableTextFieldFavorites = createJTextFieldFavoritesRenderer(mText, isUsingURLHighlight, preferences);
			new MFontFetcher(tableTextFieldFavorites.getTextComponent(), false);
			return new MJTableTextFieldFavoritesWithTopAlignment(tableTextFieldFavorites);
		} else {
			final MJTableTextFieldNoFavorites tableTextField = createJTextFieldRenderer(mText, table, isUsingURLHighlight, selectableWhenReadOnly, preferences);
			new MFontFetcher(tableTextField.getTextComponent(), false);
			return new MJTableTextFieldWithTopAlignment(tableTextField);
		}
	}


	// STANDALONE TEXT FIELD RENDERER
	// ------------------------------
	public static MJTableTextField<?, ?> createTextFieldRenderer() {
		// Anonymous subclass of the plain field with all three flags false; it has none of the
		// cached-size or deferred-key overrides this factory adds to its other text fields.
		final MJTableTextFieldNoFavorites jTableTextField = new MJTableTextFieldNoFavorites(false, false, false) {};
		MJGuiClientProperties.setZalralixUIIsInTable(jTableTextField, true);
		// The field is its own container: no top-alignment panel or scroll layer is added, and
		// every text call is forwarded to it.
		return new MJTableTextField<JTextComponent, JComponent>() {
			@Override
			public JTextComponent getJComponent() {
				return jTableTextField.getTextComponent();
			}

			@Override
			public JComponent getContainer() {
				return jTableTextField;
			}

			@Override
			public JTextComponent getTextComponent() {
				return jTableTextField.getTextComponent();
			}

			@Override
			public void deselectText() {
				jTableTextField.deselectText();
			}

			@Override
			public void addSelectionListener(final MJTextField.SelectionListener listener) {
				jTableTextField.addSelectionListener(listener);
			}

			@Override
			public void removeSelectionListener(final MJTextField.SelectionListener listener) {
				jTableTextField.removeSelectionListener(listener);
			}

			@Override
			public void killUndoRedo() {
				jTableTextField.killUndoRedo();
			}

		};
	}

}
