/*
 * Menu whose items come from an MCDynamicMenuModel and are rebuilt lazily. A model change only
 * marks the items stale and schedules an update of the enabled state on the event thread. The
 * actual rebuild runs just before the menu reports that it was selected. A dispose action removes
 * the model listener again.
 */
package com.zalralix.widgets;

import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MJDisposeAction;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MJDynamicMenu extends JMenu {

  private final MCDynamicMenuModel model;
  /**
   * True while the items no longer match the model.
   */
  private boolean rebuild = true;
  final MText mText;

  public MJDynamicMenu(final MCDynamicMenuModel model, MText mText) {
    this.model = model;
    setMnemonic(model.getMnemonic());
    this.mText = mText;
    final ChangeListener changeListener = new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent arg0) {
        // Only marks the items stale; the costly rebuild waits until the menu is opened.
        rebuild = true;
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            // Deferred to the event thread, where the enabled state is read from the model's root
            // node.
            setEnabled(model.getRootNode().getEnabled());
          }
        });
      }
    };
    model.addListener(changeListener);
    MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
      @Override
      public void disposeAction() {
        model.removeListener(changeListener);
      }
    });
    rebuild = true;
    // Builds the items once up front, so the menu has content before it is first opened.
    rebuild();
  }

  @Override
  protected void fireMenuSelected() {
    // Rebuilds before super fires, so selection listeners already see the current items.
    if(rebuild) {
      rebuild();
    }
    super.fireMenuSelected();
  }

  private void rebuild() {
    MJClientGUIUtils.rebuildMenuFromModel(this, model, mText);
    rebuild = false;
  }

}
