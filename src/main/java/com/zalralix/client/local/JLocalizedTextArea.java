/*
 * Text area whose content can be filled from a localized text method. The constructors mirror
 * JTextArea's, and each calls initComponents after super. That wires a JDictionary to invoke
 * setText on this area. textMethod is not held in a field but read from and written to the
 * dictionary, and changes fire a textMethod property event.
 */
package com.zalralix.client.local;

import javax.swing.JTextArea;
import javax.swing.text.Document;

/**
 * A {@link JTextArea} that has the capability of using a localized text.
 *
 */
public class JLocalizedTextArea extends JTextArea{
    
    // --- MEMBERS -----------------------------------------------------------
    
    private final JDictionary dictionary = new JDictionary();
    
    // --- CONSTRUCTORS ------------------------------------------------------
    
    public JLocalizedTextArea(){
        super();  
        initComponents();
    }
    
    public JLocalizedTextArea(Document doc, String text, int rows, int columns){
        super(doc, text, rows, columns);   
        // Must follow super so the dictionary targets a fully constructed component.
        initComponents();
    }
    
    public JLocalizedTextArea(Document doc){
        super(doc); 
        initComponents();
    }
    
    public JLocalizedTextArea(int rows, int columns){
        super(rows, columns);
        initComponents();
    }
    
    public JLocalizedTextArea(String text, int rows, int columns){
        super(text, rows, columns);
        initComponents();
    }
    
    public JLocalizedTextArea(String text){
        super(text);
        initComponents();
    }
    
    // --- METHODS -----------------------------------------------------------
    
    public void setTextMethod(JMTextMethod method){
        // The previous method is captured from the dictionary first so listeners receive the real
        // old value.
        JMTextMethod oldMethod = this.dictionary.getTextMethod();
        this.dictionary.setTextMethod(method);
        firePropertyChange("textMethod", oldMethod, method); //$NON-NLS-1$
    }
    
    public JMTextMethod getTextMethod(){
        return this.dictionary.getTextMethod();
    }
    
    // --- PRIVATE METHODS ---------------------------------------------------
    
    private void initComponents(){
        this.dictionary.setObject(this);
        // setText is found by name on JLocalizedTextArea via JMethod.
        this.dictionary.setMethod(new JMethod(JLocalizedTextArea.class.getName(), "setText")); //$NON-NLS-1$
    }
    
}
