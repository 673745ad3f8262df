package com.zalralix.javabeans.accelerators;

import com.zalralix.util.bean.JBean;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * A platform dependent accelerator bean.
 * <p>
 * When connecting <link>JAccelerator</link> to <link>AbstractAction</link>s and setting appropriate 
 * properties in subclasses this JavaBean can be used to describe accelerators in a platform
 * dependent way.
 * <p>
 * The Bean can be used to build menu items with accelerators.
 * <p>
 * The Bean can be used to build accelerators manually by extracting the <link>ActionListener</link> from
 * the <link>AbstractAction</link> and building/adding a platform specific <link>KeyStroke</link>.
 */
public abstract class JAccelerator extends JBean {
	
	//======================================== Fields
	
	/**
	 * The abstract action.
	 */
	private AbstractAction abstractAction;

	/**
	 * The key stroke.
	 */
	private KeyStroke keyStroke;

	
	//======================================== Methods: Methods
	
	/**
	 * Update the accelerator of the abstract action. The update will only be done if the result
	 * of {@link #isAcceleratorUpdateNeeded} is true.
	 */
	private void updateAccelerator() {
		// The accelerator is written only when the subclass reports the matching platform and both
		// the action and the key stroke are set. With either one null nothing is written, and an
		// accelerator already on the action is never cleared.
		if (this.isAcceleratorUpdateNeeded() && this.abstractAction != null && this.keyStroke != null) {
			this.abstractAction.putValue(Action.ACCELERATOR_KEY, this.keyStroke);
		}
	}

	/**
	 * Set the abstract action for this accelerator platform dependent accelerator bean.
	 * @param abstractAction The abstract action.
	 */
	public void setAbstractAction(final AbstractAction abstractAction) {
		final AbstractAction oldAbstractAction = this.abstractAction;
		this.abstractAction = abstractAction;
		// The update runs before the event fires, so listeners already see the action carrying the
		// key stroke. The two setters may be called in either order; whichever comes second
		// completes the pair.
		this.updateAccelerator();
		this.firePropertyChange("abstractAction", oldAbstractAction, abstractAction);
	}
	
	/**
	 * Get the abstract action for this accelerator platform dependent accelerator bean.
	 * @return The abstract action.
	 */
	public AbstractAction getAbstractAction() {
		return this.abstractAction;
	}

	/**
	 * Set the key stroke for this accelerator platform dependent accelerator bean.
	 * @param keyStroke The key stroke.
	 */
	public void setKeyStroke(final KeyStroke keyStroke) {
		final KeyStroke oldKeyStroke = this.keyStroke;
		this.keyStroke = keyStroke;
		// Setting the same key stroke again still rewrites the accelerator.
		this.updateAccelerator();
		this.firePropertyChange("keyStroke", oldKeyStroke, keyStroke);
	}
	
	/**
	 * Get the key stroke for this accelerator platform dependent accelerator bean.
	 * @return The key stroke.
	 */
	public KeyStroke getKeyStroke() {
		return this.keyStroke;
	}
	
	/**
	 * Test if this accelerator platform dependent accelerator bean needs to update the platform dependent accelerator.
	 * @return True if this accelerator platform dependent accelerator bean needs to update the platform dependent
	 * accelerator, else false.
	 */
	abstract boolean isAcceleratorUpdateNeeded();
	
}
