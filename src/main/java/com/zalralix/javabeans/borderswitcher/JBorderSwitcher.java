package com.zalralix.javabeans.borderswitcher;

import com.zalralix.util.bean.JBean;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Puts one of two borders on a component according to the switcher flag. When the flag is true, a
 * chained switcher's border, if one is set, takes precedence over border1.
 */
public class JBorderSwitcher extends JBean {

	//======================================== Fields
	
	/**
	 * The component.
	 */
	private JComponent component;
	
	/**
	 * The switcher. 
	 */ 
	private boolean switcher;
	
	/**
	 * Border 1.
	 */
	private Border border1;
	
	/**
	 * Border 2.
	 */
	private Border border2;
	
	/**
	 * The border switcher 1.
	 */
	private JBorderSwitcher borderSwitcher1;
	
	//======================================== Methods
	
	/**
	 * Get a border based on switching state and priority.
	 * @return A border based on switching state and priority.
	 */
	private Border getBorder() {
		// The chained switcher's border is read only when this bean updates. Changing that
		// switcher alone does not re-border this component. The chain must not loop back on itself
		// while its members are true, because this recursion has no other stop.
		if(this.switcher) {
			return this.borderSwitcher1 != null ? this.borderSwitcher1.getBorder() : this.border1;
		}
		return this.border2;
	}
	
	/**
	 * Support changing components in order to update the border.
	 * @param oldComponent The old component.
	 * @param newComponent The new component.
	 */
	private void updateBorder(final JComponent oldComponent, final JComponent newComponent) {
		// The component being dropped has its border set to null, not to whatever it had before
		// this bean. When old and new are the same, nothing is cleared, so the border is just
		// reapplied.
		if(oldComponent != newComponent && oldComponent != null) {
			oldComponent.setBorder(null);
		}
		if(newComponent != null) {
			newComponent.setBorder(this.getBorder());
		}
	}
	
	//======================================== Methods: Methods
	
	/**
	 * Set the component.
	 * @param component The component.
	 */
	public void setComponent(final javax.swing.JComponent component) {
		final JComponent oldComponent = this.component;
		// Each setter compares by reference and returns early on an unchanged value, so neither a
		// border update nor an event happens.
		if(oldComponent != component) {
			this.component = component;
			this.updateBorder(oldComponent, component);
			this.firePropertyChange("component", oldComponent, component);
		}
	}
	
	/**
	 * Get the component.
	 * @return The component.
	 */
	public JComponent getComponent() {
		return this.component;
	}
	
	/**
	 * Set the switcher.
	 * @param switcher The switcher.
	 */
	public void setSwitcher(final boolean switcher) {
		final boolean oldSwitcher = this.switcher;
		if(oldSwitcher != switcher) {
			this.switcher = switcher;
			// Passing the same component as old and new reapplies the current border. When no
			// component is set, nothing happens.
			this.updateBorder(this.component, this.component);
			this.firePropertyChange("switcher", oldSwitcher, switcher);
		}
	}
	
	/**
	 * Get the switcher.
	 * @return The switcher.
	 */
	public boolean isSwitcher() {
		return this.switcher;
	}
	
	/**
	 * Get the border when the switcher is true.
	 * @return The border when the switcher is true.
	 */
	public Border getBorder1() {
		return this.border1;
	}
	
	/**
	 * Set the border when the switcher is true.
	 * @param border1 The border when the switcher is true.
	 */
	public void setBorder1(final Border border1) {
		final Border oldBorder1 = this.border1;
		if(oldBorder1 != border1) {
			this.border1 = border1;
			this.updateBorder(this.component, this.component);
			this.firePropertyChange("border1", oldBorder1, border1);
		}
	}
	
	/**
	 * Get the border when the switcher is false.
	 * @return The border when the switcher is false.
	 */
	public Border getBorder2() {
		return this.border2;
	}
	
	/**
	 * Set the border when the switcher is false.
	 * @param border2 The border when the switcher is false.
	 */
	public void setBorder2(final Border border2) {
		final Border oldBorder2 = this.border2;
		if(oldBorder2 != border2) {
			this.border2 = border2;
			this.updateBorder(this.component, this.component);
			this.firePropertyChange("border2", oldBorder2, border2);
		}
	}
	
	/**
	 * Set the border switcher priority 1. When the switcher is true, this switcher's border takes precedence over {@link #border1}.
	 * @param borderSwitcher1 The border switcher priority 1.
	 */
	public void setBorderSwitcher1(final JBorderSwitcher borderSwitcher1) {
		final JBorderSwitcher oldBorderSwitcher1 = this.borderSwitcher1;
		if(oldBorderSwitcher1 != borderSwitcher1) {
			this.borderSwitcher1 = borderSwitcher1;
			this.updateBorder(this.component, this.component);
			this.firePropertyChange("borderSwitcher1", oldBorderSwitcher1, borderSwitcher1);
		}
	}
	
	/**
	 * Get the border switcher priority 1.
	 * @return The border switcher priority 1.
	 */
	public JBorderSwitcher getBorderSwitcher1() {
		return this.borderSwitcher1;
	}
	
}
