package com.zalralix.widgets;

import com.zalralix.util.MJImageUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The MJDropDownButton class associates a popup menu with a button. The
 * popup menu can be given to the constructor or individual actions can be added to the
 * popup menu.
 */

public class MJDropDownButton extends JDropDownButton {

  // --------------------------------------------------------------------------------------------
  // instance variables

  private JButton mainButton;
  private AbstractButton arrowButton;
  private JPopupMenu popupMenu;
  /**
   * True when a main button exists. In the label-only mode it is false and mainButton stays null.
   */
  private final boolean mainRunsDefaultMenuOption;
  private final boolean insertSubmenu;

  // --------------------------------------------------------------------------------------------
  // constructors

  // If only a label is to be used for the dropdown
  public MJDropDownButton(String label, boolean insertSubmenu) {
    // Must be assigned before setupGUI, which reads it to pick the layout. setupGUI does not read
    // insertSubmenu, so that field can be assigned afterwards.
    mainRunsDefaultMenuOption = false;
    setupGUI(label, null, null, true, null, false);
    this.insertSubmenu = insertSubmenu;
  }

  // If the main button is to do the same as the default menu option
  public MJDropDownButton(Action action, boolean insertSubmenu, boolean drawIcon, boolean drawText) {
    mainRunsDefaultMenuOption = true;
    setupGUI("", action, null, drawIcon, null, drawText);
    this.insertSubmenu = insertSubmenu;
  }

  // If the main button is to do the same as the default menu option and an extra icon is to be used
  public MJDropDownButton(Action action, boolean insertSubmenu, boolean drawIcon, Icon extraIcon, boolean drawText) {
    mainRunsDefaultMenuOption = true;
    setupGUI("", action, null, drawIcon, extraIcon, drawText);
    this.insertSubmenu = insertSubmenu;
  }

  /**
   * A caller-supplied menu is used as it is; the action is not added to it.
   */
  public MJDropDownButton(Action action, JPopupMenu menu, boolean insertSubmenu, boolean drawIcon, Icon extraIcon, boolean drawText) {
    mainRunsDefaultMenuOption = true;
    setupGUI("", action, menu, drawIcon, extraIcon, drawText);
    this.insertSubmenu = insertSubmenu;
  }

  /**
   * Defaults to drawing the icon without text.
   */
  public MJDropDownButton(Action action, boolean insertSubmenu) {
    this(action, insertSubmenu, true, false);
  }

  private void setupGUI(String label, Action action, JPopupMenu menu, boolean drawIcon, Icon extraIcon, boolean drawText) {

    ImageIcon arrow = MJImageUtil.loadImageIcon("/images/Dropdown.gif");

    popupMenu = menu != null ? menu : new JPopupMenu();

    if(mainRunsDefaultMenuOption) {

      // Only a freshly created menu gets the default action, so a supplied menu is not given a
      // duplicate entry.
      if(menu == null) {
        // add it to the menu
        popupMenu.add(action);
      }

      mainButton = new MJActionButton(action, drawIcon, extraIcon, drawText);

      mainButton.setVerticalTextPosition(AbstractButton.CENTER);
      mainButton.setHorizontalTextPosition(AbstractButton.RIGHT);
      mainButton.setFocusPainted(false);
      mainButton.setBorderPainted(false);
      mainButton.setBorder(null);
      mainButton.setOpaque(false);
      mainButton.setRequestFocusEnabled(false);
      mainButton.setRolloverEnabled(true);

      setPlainFont(mainButton);

      getMainButtonPlaceHolder().add(mainButton);

      // creates the JToggleButton that pops up the JPopupMenu
      arrowButton = new JToggleButton("", arrow);
      arrowButton.setRolloverEnabled(false);

    }
    else {
      arrowButton = new JToggleButton(label, arrow);
      arrowButton.setRolloverEnabled(true);
    }

    getArrowButtonPlaceHolder().add(arrowButton);

    // add a listener capable of alerting us when the popup menu becomes invisible
    popupMenu.addPopupMenuListener(new DropDownPopupListener());

    setPlainFont(arrowButton);
    arrowButton.setVerticalTextPosition(AbstractButton.CENTER);
    arrowButton.setHorizontalTextPosition(AbstractButton.LEFT);
    arrowButton.addActionListener(new ArrowButtonAction());
    arrowButton.setFocusPainted(false);
    arrowButton.setBorderPainted(false);
    arrowButton.setBorder(null);
    arrowButton.setOpaque(false);
    arrowButton.setFocusable(false);
    arrowButton.setRequestFocusEnabled(false);
  }

  /**
   * Clearing the short description keeps it from appearing as a tooltip on the menu item. This
   * changes the shared Action, so other components bound to it lose it as well.
   */
  public void addActionToMenu(Action action) {
    // Null's a components shortDescription
    action.putValue(Action.SHORT_DESCRIPTION, null);
    popupMenu.add(action);
  }

  private boolean isEmpty() {
    return popupMenu.getComponentCount() == 0;
  }

  /**
   * Keeps the current font name and size and drops only the bold or italic style.
   */
  private static void setPlainFont(AbstractButton b) {
    b.setFont(new Font(b.getFont().getName(), Font.PLAIN, b.getFont().getSize()));
  }

  // --------------------------------------------------------------------------------------------
  // public API

  public void insertInPopupMenu(JPopupMenu menu) {
    // Copies the actions, not the menu items, so this button's own popup is left intact. Every
    // child of popupMenu must be a JMenuItem for the cast to succeed. The submenu title is the
    // arrow button's text, which is empty unless the label constructor was used.
    if(insertSubmenu) {
      JMenu submenu = new JMenu();
      submenu.setText(arrowButton.getText());
      for(int i = 0; i < popupMenu.getComponentCount(); i++) {
        submenu.add(((JMenuItem)popupMenu.getComponent(i)).getAction());
      }
      menu.add(submenu);
    }
    else {
      for(int i = 0; i < popupMenu.getComponentCount(); i++) {
        menu.add(((JMenuItem)popupMenu.getComponent(i)).getAction());
      }
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Inner classes

  // --------------------------------------------------------------------------------------------
  // listener to detect when the popup menu is hidden
  private class DropDownPopupListener implements PopupMenuListener {

    // how to set the arrow when the popup menu is unselected or cancelled
    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      // Clicking the toggle resets its selected state once the popup closes. Deferring the click
      // lets the hide finish first, and with the arrow now unselected ArrowButtonAction does not
      // reopen the menu.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          arrowButton.doClick();
        }
      });
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {}

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}

  }

  private class MainButtonAction extends AbstractAction {

    MainButtonAction(String name) {
      putValue(Action.NAME, name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      if(!mainRunsDefaultMenuOption || isEmpty()) {
        // if the users press and holds the mouse o the dropdown button make sure the popup pops up
        popupMenu.show(mainButton, 0, mainButton.getHeight());
      }
      else {
        // run action at index 0
        JMenuItem firstMenu = (JMenuItem)popupMenu.getComponent(0);

        if(firstMenu != null) {
          firstMenu.doClick(0);
        }
      }
    }

  }

  // --------------------------------------------------------------------------------------------
  // action listener for the toggle button (arrow)
  private class ArrowButtonAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {

      // if the users press and holds the mouse o the dropdown button make sure the popup pops up
      if(arrowButton.isSelected()) {
        if(mainRunsDefaultMenuOption) {
          // pop up the menu from the _mainButton_ pushing it down to the height
          // needed by the mainButton to avoid blocking the view for the JPopupMenu
          popupMenu.show(mainButton, 0, mainButton.getHeight());
        }
        else {
          // pop up the menu from the _arrowButton_ pushing it down to the height
          // needed by the arrowButton to avoid blocking the view for the JPopupMenu
          popupMenu.show(arrowButton, 0, arrowButton.getHeight());
        }
      }

    }

  }

  /**
   * Ignored in label-only mode, where there is no main button.
   */
  public void setMainButtonToolTip(String tip) {
    if(mainButton != null) {
      mainButton.setToolTipText(tip);
    }
  }

  public void setArrowButtonToolTip(String tip) {
    if(arrowButton != null) {
      arrowButton.setToolTipText(tip);
    }
  }

  public int getPreferredArrowButtonWidth() {
    return arrowButton.getPreferredSize().width;
  }

  /**
   * A property change is fired only when the width actually changes. The height is taken over from
   * the current preferred size.
   */
  public void setPreferrredArrowButtonWidth(int width) {
    int oldWidth = getPreferredArrowButtonWidth();
    if(width != oldWidth) {
      Dimension size = arrowButton.getPreferredSize();
      arrowButton.setPreferredSize(new Dimension(width, size.height));
      firePropertyChange("preferredArrowButtonWidth", oldWidth, width);
    }
  }

  /**
   * Unless a maximum size was set explicitly, the button never grows beyond its preferred size in
   * stretching layouts.
   */
  @Override
  public Dimension getMaximumSize() {
    if(isMaximumSizeSet()) {
      return super.getMaximumSize();
    }
    return getPreferredSize();
  }

}
