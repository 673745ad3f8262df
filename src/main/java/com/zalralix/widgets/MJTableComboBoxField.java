/*
 * Table field type whose main component is an MJComboBox, labelled by a JComponent.
 */
package com.zalralix.widgets;

import com.zalralix.util.MJField;

import javax.swing.JComponent;

public interface MJTableComboBoxField extends MJTableField<MJComboBox, JComponent>, MJField<MJComboBox, JComponent> {

}
