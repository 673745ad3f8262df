package com.zalralix.javabeans.note;

import java.awt.Container;

/**
 * Implements a simple editable display area which looks like
 * a single post it note
 * 
 */
public class JNote extends JNoteBase {

	/** serialVersionUID */
	private static final long serialVersionUID = -6601762223513703775L;

	/**
	 * @return the container for the Post It Note
	 */
	public Container getPostItNote() {
		// JNoteBeanInfo names this method as the containerDelegate, so GUI builders add child
		// components to the container it returns.
		return getPostItNoteEditor();
	}

}
