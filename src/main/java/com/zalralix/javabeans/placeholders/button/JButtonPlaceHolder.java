/*
 * Button-shaped design-time placeholder. It hands two static, non-opaque JButtons, one labelled
 * and one empty, to JComponentPlaceHolder, which sizes and paints from whichever one is selected.
 */
package com.zalralix.javabeans.placeholders.button;

import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolder;

import javax.swing.JButton;

@SuppressWarnings("serial")
public class JButtonPlaceHolder extends JComponentPlaceHolder {

    private final static JButton buttonWithLoremIpsum = new JButton("Lorem ipsum");
    private final static JButton buttonWithoutLoremIpsum = new JButton();

    static {
        buttonWithLoremIpsum.setOpaque(false);
        buttonWithoutLoremIpsum.setOpaque(false);
    }

    public JButtonPlaceHolder() {
        super("Button placeholder", buttonWithLoremIpsum, buttonWithoutLoremIpsum);
    }

}
