package com.zalralix.client.card;

import com.zalralix.util.MJTextField;

import javax.swing.JComponent;

/**
 * The interface encapsulates the properties shared amongst mjXXXTextField classes.
 */

public interface MJCardTextField<T1 extends JComponent, T2 extends JComponent> extends MJTextField, MJCardField<T1, T2> {

}
