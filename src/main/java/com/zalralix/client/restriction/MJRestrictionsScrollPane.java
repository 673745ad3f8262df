/*
 * Scroll pane for the restriction table: it drops the border, uses a table viewport and registers
 * the restriction's find and cancel actions on itself. Its context menu is filled from the
 * restriction's edit menu and rebuilt on each request.
 */
package com.zalralix.client.restriction;

import com.zalralix.widgets.ContextMenus;
import com.zalralix.widgets.MJTableScrollPane;
import com.zalralix.widgets.MJTableViewport;

import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JViewport;

public class MJRestrictionsScrollPane extends MJTableScrollPane {

  public MJRestrictionsScrollPane(final MJRestriction restriction)
  {
    this.setBorder(null);

    final ContextMenus.Definition contextMenuDefinition = new ContextMenus.Definition() {
      @Override
      public JMenu getMenu(JComponent c, @SuppressWarnings("unused") Point p)
      {
        final JMenu menu = new JMenu();
        restriction.getDialogEditMenu().setupEditMenu(menu);
        return menu;
      }
    };
    ContextMenus.instance().registerContextMenu(this, contextMenuDefinition);

    restriction.addFindAndCancelActions(this);
  }

  @Override
  protected JViewport createViewport()
  {
    return new MJTableViewport();
  }
}
