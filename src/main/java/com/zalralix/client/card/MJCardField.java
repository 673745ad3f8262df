/*
 * Card field interface extending MJField with a preferred width that may be null.
 */
package com.zalralix.client.card;

import com.zalralix.util.MJField;

import javax.swing.JComponent;

public interface MJCardField<T1 extends JComponent, T2 extends JComponent> extends MJField<T1, T2> {

    public Integer getPreferredWidth();

}
