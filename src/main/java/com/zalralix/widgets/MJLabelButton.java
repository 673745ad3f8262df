/*
 * Label that behaves as a button for an Action. A mouse press, or doClick, runs the action while
 * the label is enabled. setAction copies the icon, and the name as text or tooltip, and attaches a
 * property listener that keeps the label's enabled state equal to the action's. Replacing the
 * action moves that listener from the old action to the new one.
 */
package com.zalralix.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;

public class MJLabelButton extends MJLabel {

  private Action action;
  private boolean useIcon = true;
  private boolean useText = true;
  private PropertyChangeListener enabledListener;

  public MJLabelButton(Action action, boolean useIcon, boolean useText) {
    super();
    this.useIcon = useIcon;
    this.useText = useText;
    // enabledListener is still null at this point, so setAction attaches nothing; the listener is
    // created and attached below.
    setAction(action);
    addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent evt) {
        // Runs on press rather than release or click, and only while enabled.
        if(isEnabled() && getAction() != null) {
          ActionEvent actionEvent = new ActionEvent(evt.getSource(), evt.getID(), "");
          getAction().actionPerformed(actionEvent);
        }
      }
    });
    // Follow the enabled state of the action on any property change.
    enabledListener = new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent e) {
        if(getAction() != null) {
          setEnabled(getAction().isEnabled());
        }
      }
    };
    // Dereferences the action directly, so this constructor requires a non-null action even though
    // setAction accepts null.
    action.addPropertyChangeListener(enabledListener);
  }

  public MJLabelButton(Action action, boolean useIcon) {
    this(action, useIcon, true);
  }

  public MJLabelButton(Action action) {
    this(action, true);
  }

  public Action getAction() {
    return action;
  }

  public void doClick() {
    if(isEnabled() && getAction() != null) {
      // Builds a synthetic event with this label as source and the MOUSE_CLICKED id.
      ActionEvent actionEvent = new ActionEvent(this, MouseEvent.MOUSE_CLICKED, "");
      getAction().actionPerformed(actionEvent);
    }
  }

  public void setAction(Action action) {
    // Detaches from the old action first, so it no longer drives this label's enabled state.
    if(enabledListener != null && this.action != null) {
      this.action.removePropertyChangeListener(enabledListener);
    }
    this.action = action;
    if(action != null) {
      if(enabledListener != null) {
        action.addPropertyChangeListener(enabledListener);
      }
      // With a null action, these steps are skipped, and the previous icon, text and enabled state
      // stay in place.
      if(useIcon) {
        setIcon((Icon)action.getValue(Action.SMALL_ICON));
      }
      if(useText) {
        setText((String)action.getValue(Action.NAME));
      }
      else {
        // When the name is not shown as text it becomes the tooltip; a null name leaves the
        // existing tooltip.
        String string = (String)action.getValue(Action.NAME);
        if(string != null) {
          setToolTipText(string);
        }
      }
      setEnabled(action.isEnabled());
    }
  }
}
