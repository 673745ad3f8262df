/*
 * Label whose text can come from a localized text method. The constructors mirror JLabel's, and
 * each then calls initComponents. That call wires a JDictionary to invoke setText on this label.
 * textMethod is stored only in that dictionary and is exposed as a bound property.
 */
package com.zalralix.client.local;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A {@link JLabel} that has the capability of using a localized text.
 *
 */
public class JLocalizedLabel extends JLabel{

	// --- MEMBERS -----------------------------------------------------------
	
	private final JDictionary dictionary = new JDictionary();
	
	// --- CONSTRUCTORS ------------------------------------------------------
	
	public JLocalizedLabel(){
		super();
		initComponents();
	}
	
	public JLocalizedLabel(String text){
		super(text);
		initComponents();
	}
	
	public JLocalizedLabel(Icon image){
		super(image);
		initComponents();
	}
	
	public JLocalizedLabel(String text, int horizontalAlignment){
		super(text, horizontalAlignment);
		initComponents();
	}
	
	public JLocalizedLabel(Icon image, int horizontalAlignment){
		super(image, horizontalAlignment);
		initComponents();
	}
	
	public JLocalizedLabel(String text, Icon icon, int horizontalAlignment){
		super(text, icon, horizontalAlignment);
		initComponents();
	}
	
	// --- METHODS -----------------------------------------------------------
	
	public void setTextMethod(JMTextMethod method){
		// The old value is taken from the dictionary before replacement so the textMethod change
		// event carries both values.
		JMTextMethod oldMethod = this.dictionary.getTextMethod();
		this.dictionary.setTextMethod(method);
		firePropertyChange("textMethod", oldMethod, method); //$NON-NLS-1$
	}
	
	public JMTextMethod getTextMethod(){
		return this.dictionary.getTextMethod();
	}
	
	// --- PRIVATE METHODS ---------------------------------------------------
	
	private void initComponents(){
		// Without this wiring the dictionary has no target, so setting a text method would not
		// reach the label.
		this.dictionary.setObject(this);
		// setText is resolved by name on JLocalizedLabel through JMethod.
		this.dictionary.setMethod(new JMethod(JLocalizedLabel.class.getName(), "setText")); //$NON-NLS-1$
	}

}
