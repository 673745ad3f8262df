/*
 * Panel that shows one of two referenced components, component1 when the switcher flag is true and
 * component2 otherwise, hiding the other. The setters only record references; the components must
 * also be children of this panel for them to appear. At run time SwitcherLayoutManager sizes the
 * shown component to the whole panel, while at design time a vertical BoxLayout stacks children
 * and visibility is left alone. After a switch, if keyboard focus has moved to nothing usable,
 * focus can be restored to a chosen component.
 */
package com.zalralix.javabeans.switcher;

import com.zalralix.util.MJEventUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.beans.Beans;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JSwitcher extends JPanel {

    private JComponent component1;
    private JComponent component2;
    /**
     * Optional target that receives focus when switching leaves focus on no usable component.
     */
    private JComponent componentToFocusIfFocusNull;
    private boolean switcher = true;

    public JSwitcher() {
        if (Beans.isDesignTime()) {
            // At design time children are stacked so both remain editable.
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        } else {
            setLayout(new SwitcherLayoutManager(this));
        }
        setBorder(null);
    }

    private void updateComponentVisibillity() {
        if (!Beans.isDesignTime()) {
            final JComponent compOn;
            final JComponent compOff;
            if (switcher) {
                compOn = component1;
                compOff = component2;
            } else {
                compOn = component2;
                compOff = component1;
            }
            // Captured before hiding, so the deferred check below can tell whether the switch
            // moved focus.
            final Component oldFocusedComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            if (compOff != null) {
                compOff.setVisible(false);
            }
            if (compOn != null) {
                compOn.setVisible(true);
            }
            if (componentToFocusIfFocusNull != null) {
                // The check runs inside a Runnable handed to MJEventUtil.invokeLastWhenIdle and
                // reads the focus owner at the time it runs.
                MJEventUtil.invokeLastWhenIdle(new Runnable() {
                    @Override
                    public void run() {
                        final Component root = SwingUtilities.getRoot(JSwitcher.this);
                        // Only acts while this switcher's own window holds focus, so focus is
                        // never pulled into a window the user left.
                        if (root != null && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow() == root) {
                            final Component currentFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                            // Focus moved, but not to a usable component
                            if (oldFocusedComponent != currentFocusOwner
                                            && (currentFocusOwner == null
                                            || !currentFocusOwner.isDisplayable()
                                            || !currentFocusOwner.isShowing()
                                            || !currentFocusOwner.isVisible()
                                            || !currentFocusOwner.isFocusable()
                                            || currentFocusOwner == SwingUtilities.getRootPane(JSwitcher.this))) {
                                // The field is read again because it may have been cleared after
                                // the task was scheduled.
                                if (componentToFocusIfFocusNull != null) {
                                    componentToFocusIfFocusNull.requestFocusInWindow();
                                }
                            }
                        }
                    }
                });
            }
            invalidate();
        }
    }

    public JComponent getComponent1() {
        return component1;
    }

    public void setComponent1(JComponent component1) {
        // Same reference skips both the event and the visibility update.
        if (this.component1 != component1) {
            final JComponent old = this.component1;
            this.component1 = component1;
            firePropertyChange("component1", old, component1);
            updateComponentVisibillity();
        }
    }

    public JComponent getComponent2() {
        return component2;
    }

    public void setComponent2(JComponent component2) {
        if (this.component2 != component2) {
            final JComponent old = this.component2;
            this.component2 = component2;
            firePropertyChange("component2", old, component2);
            updateComponentVisibillity();
        }
    }

    public JComponent getComponentToFocusIfFocusNull() {
        return componentToFocusIfFocusNull;
    }

    public void setComponentToFocusIfFocusNull(JComponent componentToFocusIfFocusNull) {
        if (this.componentToFocusIfFocusNull != componentToFocusIfFocusNull) {
            final JComponent old = this.componentToFocusIfFocusNull;
            this.componentToFocusIfFocusNull = componentToFocusIfFocusNull;
            firePropertyChange("componentToFocusIfFocusNull", old, componentToFocusIfFocusNull);
        }
    }

    public boolean getSwitcher() {
        return switcher;
    }

    public void setSwitcher(boolean switcherOn) {
        final boolean old = this.switcher;
        this.switcher = switcherOn;
        // No equality check here, so visibility is recomputed even when the value is unchanged;
        // the property change fires only if the values differ.
        firePropertyChange("switcher", old, switcherOn);
        updateComponentVisibillity();
    }

    /**
     * Named as the container delegate in the bean info; children are added to this panel itself.
     */
    public Container getContentPanel() {
        return this;
    }
}
