/*
 * A table field that is also a text field and whose undo/redo history can be discarded.
 */
package com.zalralix.widgets;

import com.zalralix.util.MJTextField;

import javax.swing.JComponent;

public interface MJTableTextField<T1 extends JComponent, T2 extends JComponent> extends MJTableField<T1, T2>, MJTextField {
    
	public void killUndoRedo();

}
