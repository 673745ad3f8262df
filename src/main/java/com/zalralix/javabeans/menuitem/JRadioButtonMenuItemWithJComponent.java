/*
 * Draws a caller-supplied Swing component over a radio-button menu item, with separate components
 * for the normal, armed and disabled states. It can also run the item's Action automatically once
 * the item has stayed armed long enough. A model listener watches arming and starts a one-shot
 * Swing Timer; when the timer fires it calls the action if the item is still armed. A hierarchy
 * listener stops the timer and resets the first-run flag when the item is hidden or loses
 * displayability, so each showing starts with the initial delay again. setJComponent also installs
 * a blank icon sized like the component, so that JRadioButtonMenuItem's own layout reserves room
 * for it.
 */
package com.zalralix.javabeans.menuitem;

import com.zalralix.javabeans.cellrenderer.JCellRendererPane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JRadioButtonMenuItemWithJComponent extends JRadioButtonMenuItem {
	private JCellRendererPane cellRendererPane = new JCellRendererPane();

	private JComponent jComponent;

	private JComponent selectedJComponent;

	private JComponent disabledJComponent;

	/**
	 * When false, arming starts no timer, and a timer that is already running ends without calling
	 * the action.
	 */
	private boolean runActionWhenArmed = false;

	private int runActionWhenArmedInitialDelay = 0;

	private int runActionWhenArmedDelay = 0;

	/**
	 * True until the timer fires once. While it is true the initial delay is used; after that the
	 * repeat delay is used, until the item is hidden, loses displayability, or gets a new initial
	 * delay.
	 */
	private boolean initialActionPerformedOfRunActionWhenArmedTimer = true;

	/**
	 * The timer runs on the event dispatch thread. Its 0 delay is replaced by the initial delay
	 * set before each start.
	 */
	private Timer runActionWhenArmedTimer = new Timer(0,
			new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Cleared before the check so later arming uses the repeat delay, even when
					// the item was no longer armed and the action did not run.
					initialActionPerformedOfRunActionWhenArmedTimer = false;
					// Arming is checked again because the item may have lost the armed state while
					// the timer was waiting. The event uses this item as source, ACTION_FIRST as
					// id and an empty command.
					if (isArmed() && runActionWhenArmed) {
						Action action = getAction();
						if (action != null && action.isEnabled())
							action.actionPerformed(new ActionEvent(JRadioButtonMenuItemWithJComponent.this,
									ActionEvent.ACTION_FIRST, ""));
					}
					runActionWhenArmedTimer.stop();
				}
			});

	private void initComponents() {
		add(cellRendererPane);
		// Run action if armed
		final ChangeListener armedListener = new ChangeListener() {

			// Each change of the button model calls this, for example pressed or rollover as well
			// as armed. A timer that is already running is not restarted, so a burst of changes
			// leads to at most one run.
			public void stateChanged(ChangeEvent e) {
				if (isArmed() && runActionWhenArmed) {
					Action action = getAction();
					if (action != null && action.isEnabled()) {
						if (!runActionWhenArmedTimer.isRunning()) {
							runActionWhenArmedTimer.setRepeats(false);
							runActionWhenArmedTimer.setCoalesce(true);
							// Example: with an initial delay of 500 and a delay of 200, the first
							// arming after the popup is shown waits 500 ms and later armings wait
							// 200 ms.
							runActionWhenArmedTimer
									.setInitialDelay(initialActionPerformedOfRunActionWhenArmedTimer ? runActionWhenArmedInitialDelay
											: runActionWhenArmedDelay);
							runActionWhenArmedTimer.start();
						}
					}
				}
			}
		};
		// Keeps armedListener attached to exactly one model, the current one, and moves it when
		// the item's model property changes.
		class ModelListener implements PropertyChangeListener {

			private ButtonModel buttonModelForArmedListener;

			public void updateArmedListener() {
				// Remove old listener
				if (buttonModelForArmedListener != null) {
					buttonModelForArmedListener
							.removeChangeListener(armedListener);
					buttonModelForArmedListener = null;
				}

				// Add changeListener to model
				ButtonModel buttonModelLocal = getModel();
				if (buttonModelLocal != null) {
					buttonModelLocal.addChangeListener(armedListener);
					buttonModelForArmedListener = buttonModelLocal;
				}
			}

			public void propertyChange(PropertyChangeEvent e) {
				updateArmedListener();
			}
		}
		ModelListener modelListener = new ModelListener();
		addPropertyChangeListener("model", modelListener);
		// The model was set by the superclass constructor before this listener existed, so the
		// listener is attached here by hand.
		modelListener.updateArmedListener();
		addHierarchyListener(new HierarchyListener() {

			public void hierarchyChanged(HierarchyEvent e) {
				// The two flag constants are distinct bits, so adding them selects the same events
				// as OR-ing them.
				if ((e.getChangeFlags() & (HierarchyEvent.DISPLAYABILITY_CHANGED + HierarchyEvent.SHOWING_CHANGED)) != 0) {
					if (!isShowing() && runActionWhenArmedTimer.isRunning())
						// Stop running
						runActionWhenArmedTimer.stop();
					// The flag is reset on every displayability or showing change, shown or
					// hidden, so the next arming waits the initial delay.
					initialActionPerformedOfRunActionWhenArmedTimer = true;
				}
			}
		});
	}

	public JRadioButtonMenuItemWithJComponent() {
		super();
		initComponents();
	}

	public JRadioButtonMenuItemWithJComponent(Action action) {
		super(action);
		initComponents();
	}

	public JRadioButtonMenuItemWithJComponent(Icon icon, boolean selected) {
		super(icon, selected);
		initComponents();
	}

	public JRadioButtonMenuItemWithJComponent(Icon icon) {
		super(icon);
		initComponents();
	}

	public JRadioButtonMenuItemWithJComponent(String text, boolean selected) {
		super(text, selected);
		initComponents();
	}

	public JRadioButtonMenuItemWithJComponent(String text, Icon icon,
			boolean selected) {
		super(text, icon, selected);
		initComponents();
	}

	public JRadioButtonMenuItemWithJComponent(String text, Icon icon) {
		super(text, icon);
		initComponents();
	}

	public JRadioButtonMenuItemWithJComponent(String text) {
		super(text);
		initComponents();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Paint jComponent
		if (!Beans.isDesignTime()) {
			JComponent paintCptn = null;
			if (isEnabled()) {
				// Armed, not the radio selection, decides between selectedJComponent and
				// jComponent.
				if (isArmed())
					paintCptn = selectedJComponent;
				else
					paintCptn = jComponent;
			} else
				paintCptn = disabledJComponent;
			if (paintCptn != null)
				cellRendererPane.paintComponent(g, paintCptn, this, 0, 0,
						getWidth(), getHeight(), !paintCptn.isValid() || paintCptn.getWidth() != getWidth() || paintCptn.getHeight() != getHeight());
		}
	}

	@Override
	protected PropertyChangeListener createActionPropertyChangeListener(
			Action action) {
		PropertyChangeListener propertyChangeListener = super
				.createActionPropertyChangeListener(action);
		// When the superclass returns null, no wrapper is made.
		if (propertyChangeListener != null) {
			// Also forwards the action's short description as tool tip
			class Listener implements PropertyChangeListener {

				private final PropertyChangeListener propertyChangeListener;

				private final Action action;

				/**
				 * The item is read through this WeakReference on each event instead of being
				 * stored in a plain field.
				 */
				private final WeakReference<JMenuItem> radioButtonMenuItem = new WeakReference<JMenuItem>(
						JRadioButtonMenuItemWithJComponent.this);

				public Listener(PropertyChangeListener propertyChangeListener,
						Action action) {
					this.propertyChangeListener = propertyChangeListener;
					this.action = action;
				}

				/**
				 * The wrapped listener always runs first. If the reference has been cleared, the
				 * wrapper removes itself from the action. Otherwise a change to SHORT_DESCRIPTION
				 * becomes the tooltip, and its new value must be a String or null.
				 */
				public void propertyChange(PropertyChangeEvent e) {
					propertyChangeListener.propertyChange(e);
					JMenuItem myButton = radioButtonMenuItem.get();
					if (myButton == null)
						action.removePropertyChangeListener(this);
					else if (Action.SHORT_DESCRIPTION.equals(e
							.getPropertyName()))
						myButton.setToolTipText((String) e.getNewValue());
				}
			}
			return new Listener(propertyChangeListener, action);
		} else
			return propertyChangeListener;
	}

	public void setJComponent(JComponent jComponent) {
		JComponent oldJComponent = this.jComponent;
		this.jComponent = jComponent;
		// A new blank icon is installed on each call. It paints nothing, but it reports the
		// current jComponent's preferred size, or 0x0 when jComponent is null. This makes the
		// superclass lay out text beside a gap the size of the component, for example 16x16.
		setIcon(new Icon() {

			public void paintIcon(Component c, Graphics g, int x, int y) {
			}

			private Dimension getPreferredSize() {
				Dimension prefSize = null;
				if (JRadioButtonMenuItemWithJComponent.this.jComponent != null)
					prefSize = JRadioButtonMenuItemWithJComponent.this.jComponent
							.getPreferredSize();
				if (prefSize != null)
					return prefSize;
				else
					return new Dimension();
			}

			public int getIconWidth() {
				return getPreferredSize().width;
			}

			public int getIconHeight() {
				return getPreferredSize().height;
			}
		});
		firePropertyChange("jComponent", oldJComponent, jComponent);
	}

	public JComponent getJComponent() {
		return jComponent;
	}

	public void setSelectedJComponent(JComponent selectedJComponent) {
		JComponent oldSelectedJComponent = this.selectedJComponent;
		this.selectedJComponent = selectedJComponent;
		firePropertyChange("selectedJComponent", oldSelectedJComponent,
				selectedJComponent);
	}

	public JComponent getSelectedJComponent() {
		return selectedJComponent;
	}

	public void setDisabledJComponent(JComponent disabledJComponent) {
		JComponent oldDisabledJComponent = this.disabledJComponent;
		this.disabledJComponent = disabledJComponent;
		firePropertyChange("disabledJComponent", oldDisabledJComponent,
				disabledJComponent);
	}

	public JComponent getDisabledJComponent() {
		return disabledJComponent;
	}

	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension prefSize = null;
		if (jComponent != null)
			prefSize = jComponent.getPreferredSize();
		Dimension prefSize2 = super.getPreferredSize();
		if (prefSize != null && prefSize2 != null)
			return new Dimension(Math.max(prefSize.width, prefSize2.width), Math
					.max(prefSize.height, prefSize2.height));
		if (prefSize != null)
			return prefSize;
		else if (prefSize2 != null)
			return prefSize2;
		else
			return null;
	}

	public void setRunActionWhenArmed(boolean runActionWhenArmed) {
		boolean oldRunActionWhenArmed = this.runActionWhenArmed;
		this.runActionWhenArmed = runActionWhenArmed;
		firePropertyChange("runActionWhenArmed", oldRunActionWhenArmed,
				runActionWhenArmed);
	}

	public boolean isRunActionWhenArmed() {
		return runActionWhenArmed;
	}

	public void setRunActionWhenArmedDelay(int runActionWhenArmedDelay) {
		// Negative values are ignored without an event; zero means the action runs as soon as the
		// timer is serviced.
		if (runActionWhenArmedDelay >= 0) {
			int oldRunActionWhenArmedDelay = this.runActionWhenArmedDelay;
			this.runActionWhenArmedDelay = runActionWhenArmedDelay;
			firePropertyChange("runActionWhenArmedDelay",
					oldRunActionWhenArmedDelay, runActionWhenArmedDelay);
		}
	}

	public int getRunActionWhenArmedDelay() {
		return runActionWhenArmedDelay;
	}

	public void setRunActionWhenArmedInitialDelay(
			int runActionWhenArmedInitialDelay) {
		if (runActionWhenArmedInitialDelay >= 0) {
			int oldRunActionWhenArmedInitialDelay = this.runActionWhenArmedInitialDelay;
			this.runActionWhenArmedInitialDelay = runActionWhenArmedInitialDelay;
			// Resetting the flag makes the next arming use the new initial delay, even if the
			// timer had already fired once.
			initialActionPerformedOfRunActionWhenArmedTimer = true;
			firePropertyChange("runActionWhenArmedInitialDelay",
					oldRunActionWhenArmedInitialDelay,
					runActionWhenArmedInitialDelay);
		}
	}

	public int getRunActionWhenArmedInitialDelay() {
		return runActionWhenArmedInitialDelay;
	}
}
