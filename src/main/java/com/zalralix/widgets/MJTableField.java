package com.zalralix.widgets;

import com.zalralix.util.MJField;

import javax.swing.JComponent;

/**
 * Interface for fields to be used in table cells.
 *
 * @param <T1> the field components main swing component
 * @param <T2> the field components label swing component
 */
public interface MJTableField<T1 extends JComponent, T2 extends JComponent> extends MJField<T1, T2> {}
