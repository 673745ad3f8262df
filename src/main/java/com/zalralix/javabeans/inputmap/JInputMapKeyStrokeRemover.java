/*
 * Makes a key stroke stop resolving on a Swing component once both the component and the key
 * stroke are set through two bean properties. Each setter stores its value, reruns the removal and
 * fires a property change. The removal leaves existing input maps untouched. For each focus
 * condition whose input map resolves the key stroke, it installs a new map that hides that key
 * stroke and forwards every other lookup to the old map as its parent. For a text component it
 * either removes the keymap binding or wraps the keymap.
 */
package com.zalralix.javabeans.inputmap;

import com.zalralix.util.bean.JBean;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComponentInputMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * A JBean, JInputMapKeyStrokeRemover, is used to remove a key stroke from a component.
 * It can be used to remove key strokes from components in the forms. 
 *
 */
@SuppressWarnings("synthetic-access")
public class JInputMapKeyStrokeRemover extends JBean {
  /**
   * The three focus conditions checked in turn; each whose input map resolves the key stroke gets
   * a hiding map.
   */
  private static final int[] CONDITIONS = new int[] {
      JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT,
      JComponent.WHEN_FOCUSED,
      JComponent.WHEN_IN_FOCUSED_WINDOW
  };
  
  private JComponent componentToRemoveKeyStrokeFrom;
  private KeyStroke keyStrokeToRemove;

  public JInputMapKeyStrokeRemover() {
    super();
  }
  
  private void removeKeyStrokeFromComponent(){
    // Runs only when both values are set, so the two setters may be called in either order.
    if (componentToRemoveKeyStrokeFrom != null && keyStrokeToRemove != null){
      /* Remove the key stroke from actions within the component*/
      for (final int condition: JInputMapKeyStrokeRemover.CONDITIONS){
        final InputMap inputMap = componentToRemoveKeyStrokeFrom.getInputMap(condition);
        // Conditions under which the key stroke does not resolve are left as they are, so no extra
        // map is layered on them.
        if (inputMap != null && inputMap.get(keyStrokeToRemove) != null){
          
          final InputMap inputOScreenInputMap;
          // JComponent.setInputMap accepts only a ComponentInputMap for WHEN_IN_FOCUSED_WINDOW, so
          // that condition gets one tied to this component while the others get a plain InputMap.
          if (condition == JComponent.WHEN_IN_FOCUSED_WINDOW ){
            inputOScreenInputMap = new ComponentInputMap(componentToRemoveKeyStrokeFrom){
              @Override
              public Object get(final KeyStroke keyStroke) {
                // Answering null here stops the lookup before it reaches the parent, so the old
                // map's binding is never seen; any other key stroke falls through to super.get,
                // which searches this map and then its parent.
                if (keyStrokeToRemove != null && keyStrokeToRemove.equals(keyStroke)){
                  return null;
                }else{
                  return super.get(keyStroke);
                }
              }            
            };
          }else {
            inputOScreenInputMap = new InputMap(){

              @Override
              public Object get(final KeyStroke keyStroke) {
                if (keyStrokeToRemove != null && keyStrokeToRemove.equals(keyStroke)){
                  return null;
                }else{
                  return super.get(keyStroke);
                }
              }            
            };
          }
          // The old map becomes the parent, so all its other bindings stay active through the new
          // map.
          inputOScreenInputMap.setParent(inputMap);
          componentToRemoveKeyStrokeFrom.setInputMap(condition, inputOScreenInputMap);
        }
      }
      
      //Detail:
      //If the component is an JTextComponent, it might get the keymap, we will have to see how it interacts with the inputMap
      if (componentToRemoveKeyStrokeFrom instanceof JTextComponent){
        final JTextComponent textComponent = (JTextComponent) componentToRemoveKeyStrokeFrom;
        final Keymap keyMap = textComponent.getKeymap();
        if (keyMap != null){
          // The binding is removed in place only when the keymap has one and is not the keymap
          // registered under its own name; a registered keymap can be shared by other text
          // components, so it is wrapped instead.
          if (keyMap.getAction(keyStrokeToRemove) != null && JTextComponent.getKeymap(keyMap.getName()) != keyMap){
            keyMap.removeKeyStrokeBinding(keyStrokeToRemove);
          }else {
            final AbstractAction newEmptyKeyMapAction = new AbstractAction() {
              @Override
              public void actionPerformed(final ActionEvent e) {
                /*do nothing*/
              }
            };
            // The keymap has no action for the keystroke, or is shared, so it is wrapped. Queries for
            // keyStrokeToRemove answer with the empty action and report it as locally defined,
            // while every other call goes to the original keymap.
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
                if (keyStrokeToRemove != null && keyStrokeToRemove.equals(key)){
                  return true;
                }else{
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
                if (a == newEmptyKeyMapAction){ 
                  return new KeyStroke[] {keyStrokeToRemove};
                }else{
                  return keyMap.getKeyStrokesForAction(a);
                }
              }
              
              @Override
              public Action getDefaultAction() {
                return keyMap.getDefaultAction();
              }
              
              @Override
              public KeyStroke[] getBoundKeyStrokes() {
                // The hidden key stroke is listed with the real ones, matching the empty action
                // that getBoundActions adds and getAction returns for it.
                final List list = new ArrayList(Arrays.asList(keyMap.getBoundKeyStrokes()));
                list.add(keyStrokeToRemove);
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
                if (keyStrokeToRemove != null && keyStrokeToRemove.equals(key)){
                  return newEmptyKeyMapAction;
                }else {
                  return keyMap.getAction(key);
                }
              }
              
              @Override
              public void addActionForKeyStroke(final KeyStroke key, final Action a) {
                keyMap.addActionForKeyStroke(key, a);
              }
            });
          }
          
        }
      }
    }
  }
  
  /**
   * Setting the same instance again does nothing, and switching components leaves the hiding maps
   * already installed on the previous one in place.
   */
  public void setComponentToRemoveKeyStrokeFrom(final JComponent componentToRemove) {
    if (componentToRemove != this.componentToRemoveKeyStrokeFrom ){
      final JComponent oldComponentToRemove = this.componentToRemoveKeyStrokeFrom;
      
      this.componentToRemoveKeyStrokeFrom = componentToRemove;
      
      removeKeyStrokeFromComponent();
      
      firePropertyChange("componentToRemoveKeyStrokeFrom", oldComponentToRemove, componentToRemove);
    }      
  }

  public JComponent getComponentToRemoveKeyStrokeFrom() {
    return componentToRemoveKeyStrokeFrom;
  }



  /**
   * The installed maps and the wrapping keymap read keyStrokeToRemove on each lookup, so changing
   * it makes them hide the new key stroke instead of the old one, while a keymap binding removed
   * in place stays removed.
   */
  public void setKeyStrokeToRemove(final KeyStroke keyStrokeToRemove) {
    if (keyStrokeToRemove != this.keyStrokeToRemove){
      final KeyStroke oldKeyStrokeToRemove = this.keyStrokeToRemove;
      
      this.keyStrokeToRemove = keyStrokeToRemove;
      
      removeKeyStrokeFromComponent();

      firePropertyChange("keyStrokeToRemove", oldKeyStrokeToRemove, keyStrokeToRemove);
    }
  }

  public KeyStroke getKeyStrokeToRemove() {
    return keyStrokeToRemove;
  }

}
