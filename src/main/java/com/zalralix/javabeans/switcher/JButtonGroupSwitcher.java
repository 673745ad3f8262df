/*
 * Panel that shows exactly one of its child components, chosen by which button of a referenced
 * button group is selected: the n-th button in group order pairs with the n-th child. An item
 * listener is attached to every button model in the group, so each selection change re-runs the
 * visibility update. At design time nothing is hidden and no listeners are attached, so all
 * children stay visible in a builder. Children without a matching button are hidden, and with no
 * group every child is hidden.
 */
package com.zalralix.javabeans.switcher;

import com.zalralix.util.MJComponentUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Beans;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JPanel;

public class JButtonGroupSwitcher extends JPanel {

    private ButtonGroup buttonGroup;
    /**
     * Shared single listener instance so the same object can later be removed from each button
     * model.
     */
    private final ItemListener itemListener = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
            updateComponentVisibillity();
        }
    };

    public JButtonGroupSwitcher() {
        setBorder(null);
    }

    private void updateComponentVisibillity() {
        if (!Beans.isDesignTime()) {
            if (buttonGroup != null) {
                final Component[] comps = getComponents();
                int i = 0;
                final Enumeration<AbstractButton> elements = buttonGroup.getElements();
                final ButtonModel bs = buttonGroup.getSelection();
                // With buttons A, B, C where C is selected and children p0 to p3, p2 becomes
                // visible, p0 and p1 hidden, and p3 is handled by the loop below; surplus buttons
                // without a child are ignored.
                while (elements.hasMoreElements() && i < comps.length) {
                    final AbstractButton b = elements.nextElement();
                    MJComponentUtil.setVisible(comps[i++], b.getModel() == bs);
                }
                while (i < comps.length) {
                    MJComponentUtil.setVisible(comps[i++], false);
                }
            } else {
                for (final Component comp : getComponents()) {
                    MJComponentUtil.setVisible(comp, false);
                }
            }
            // Marks the layout stale since child visibility changed.
            invalidate();
        }
    }

    private void addItemListeners() {
        if (!Beans.isDesignTime() && buttonGroup != null) {
            final Enumeration<AbstractButton> elements = buttonGroup.getElements();
            while (elements.hasMoreElements()) {
                elements.nextElement().getModel().addItemListener(itemListener);
            }
        }

    }

    private void removeItemListeners() {
        if (!Beans.isDesignTime() && buttonGroup != null) {
            final Enumeration<AbstractButton> elements = buttonGroup.getElements();
            while (elements.hasMoreElements()) {
                elements.nextElement().getModel().removeItemListener(itemListener);
            }
        }
    }

    public ButtonGroup getButtonGroup() {
        return buttonGroup;
    }

    public void setButtonGroup(ButtonGroup referencedButtonGroup) {
        // Listeners must come off the old group's models before the field is replaced, otherwise
        // the old buttons would keep triggering updates for a group no longer referenced.
        removeItemListeners();
        final ButtonGroup old = buttonGroup;
        buttonGroup = referencedButtonGroup;
        // Attaches to the new group, then refreshes visibility at once so the panel matches the
        // group's current selection.
        addItemListeners();
        updateComponentVisibillity();
        firePropertyChange("buttonGroup", old, referencedButtonGroup);
    }

    /**
     * Named as the container delegate in the bean info; children are added to this panel itself.
     */
    public Container getContentPanel() {
        return this;
    }

}
