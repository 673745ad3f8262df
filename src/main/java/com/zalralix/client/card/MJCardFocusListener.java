/*
 * Focus listener for card field components. A permanent focus gain makes a non-editable text
 * component show a blinking caret and updates the dialog's foreign-key menu and toolbar actions.
 * Once the event queue is idle, it also scrolls the component into view in the card pane and
 * records it as the dialog's focus owner and current field. A permanent focus loss disables both
 * foreign-key actions.
 */
package com.zalralix.client.card;

import com.zalralix.client.MJMSLDialog;
import com.zalralix.util.MJEventUtil;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public final class MJCardFocusListener extends FocusAdapter {

    private final MJMSLDialog dialog;
    private final JScrollPane cardPane;

    public MJCardFocusListener(final MJMSLDialog dialog, final JScrollPane cardPane) {
        this.dialog = dialog;
        this.cardPane = cardPane;
    }

    private void scrollComponentToVisible(final JComponent component) {
        final JViewport viewPort = cardPane.getViewport();
        if (viewPort != null) {
            // The component's full bounds, converted into card pane coordinates, are handed to the
            // viewport.
            final Rectangle r = new Rectangle(0, 0, component.getWidth(), component.getHeight());
            viewPort.scrollRectToVisible(SwingUtilities.convertRectangle(component, r, cardPane));
        }
        // Focus owner and current field are recorded even when the pane has no viewport.
        dialog.setCardPaneFocusOwner(component);
        dialog.setCurrentField(MJMSLDialog.getApiField(component));
    }

    // update the enable/disable toolbar and menubar actions

    @Override
    public void focusGained(final FocusEvent event) {
        // Temporary focus changes, such as those caused by a window losing activation, are ignored
        // here and in focusLost.
        if (event.isTemporary()) {
            return;
        }
        // Precondition: the listener is only added to JComponents, otherwise this cast fails.
        final JComponent component = (JComponent) event.getComponent();
        if (component instanceof JTextComponent) {
            final JTextComponent textComponent = (JTextComponent) component;
            // Non-editable text components get the look and feel's caret blink rate and a visible
            // caret, so the focus position still shows.
            if (!textComponent.isEditable()) {
                final Caret c = textComponent.getCaret();
                c.setBlinkRate(UIManager.getInt("TextField.caretBlinkRate"));
                c.setVisible(true);
            }
        }

        // Scrolling and current-field recording wait until idle, while the action updates below
        // run at once.
        MJEventUtil.invokeWhenIdle(new Runnable() {

            @Override
            public void run() {
                scrollComponentToVisible(component);
            }
        });

        dialog.getForeignKeyActionForMenu().update();
        dialog.getForeignKeyActionForToolBar().update();

    }

    @Override
    public void focusLost(final FocusEvent event) {
        if (event.isTemporary()) {
            return;
        }
        dialog.getForeignKeyActionForMenu().setEnabled(false);
        dialog.getForeignKeyActionForToolBar().setEnabled(false);
    }

    private final Point getPoint(Container container) {
        final Point p = new Point(0, 0);
        while (container != cardPane) {
            p.x += container.getX();
            p.y += container.getY();
            container = container.getParent();
        }
        return p;
    }

}
