/*
 * Panel that mirrors its own text into the tab title of an enclosing JTabbedPane. Text reaches
 * setText directly or through a JDictionary wired to call setText. Each setText, and each ancestor
 * change, rewrites the title at the panel's current tab index.
 */
package com.zalralix.client.local;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A panel whose localized text is used as its title in an enclosing {@link JTabbedPane}.
 *
 */
public class JLocalizedTabPanel extends JPanel{
  
  // --- MEMBERS -----------------------------------------------------------
  
  private String text;
  private final JDictionary dictionary = new JDictionary();

  // --- CONSTRUCTORS ------------------------------------------------------
    
  public JLocalizedTabPanel() {
    super();
    initComponents();
  }
  
  // --- METHODS -----------------------------------------------------------
  
  public Container getContentPanel() {
    // Returns the panel itself; the bean info names this as the container delegate, so children
    // are added directly to the panel.
    return this;
  }
    
  public void setText(String text) {
    String oldText = this.text;
    this.text = text;
    firePropertyChange("text", oldText, text); //$NON-NLS-1$
    // The title is pushed after the event fires; nothing happens if the panel is not yet inside a
    // tabbed pane.
    updateTabTitle();
  }
  
  public String getText() {
    return this.text;
  }
  
  public void setTextMethod(JMTextMethod method){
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
    this.dictionary.setMethod(new JMethod(JLocalizedTabPanel.class.getName(), "setText")); //$NON-NLS-1$
    // The ancestor property changes when the panel is added to or removed from a parent, so text
    // set before insertion still reaches the tab title.
    addPropertyChangeListener("ancestor", new PropertyChangeListener(){ //$NON-NLS-1$

      @Override
      public void propertyChange(PropertyChangeEvent evt)
      {
        updateTabTitle();
      }
      
    });
  }
  
  private void updateTabTitle(){
    final Container parent = getParent();
    if (parent instanceof JTabbedPane){
      final JTabbedPane tabbedPane = (JTabbedPane)parent;
      // The index is -1 when the pane does not hold this panel as a tab.
      final int index = tabbedPane.indexOfComponent(this);
      if (index != -1){
        // A null text becomes an empty title rather than being passed as null.
        tabbedPane.setTitleAt(index, this.text != null ? this.text : ""); //$NON-NLS-1$
      }
    }
  }

}
