/*
 * Joins the table text field and field contracts for the favorites table text field, with
 * JComponent as the component type.
 */
package com.zalralix.widgets;

import com.zalralix.util.MJField;
import com.zalralix.widgets.table.MJTableTextFieldFavorites;

import javax.swing.JComponent;

public interface MITableTextFieldFavorites extends MJTableTextField<MJTableTextFieldFavorites, JComponent>, MJField<MJTableTextFieldFavorites, JComponent> {

}
