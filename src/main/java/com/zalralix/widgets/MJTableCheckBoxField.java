/*
 * Table field type whose main component is a JCheckBox, labelled by a JComponent.
 */
package com.zalralix.widgets;

import com.zalralix.util.MJField;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public interface MJTableCheckBoxField extends MJTableField<JCheckBox, JComponent>, MJField<JCheckBox, JComponent> {

}
