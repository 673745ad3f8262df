package com.zalralix.javabeans.note;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * The look of a post it note: a yellow sheet with a shadow on its right and bottom edges,
 * filled by a wrapping text editor.
 */
public class JNoteBase extends JPanel {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	private JTextArea postItNoteEditor;

	public JNoteBase() {
		initComponents();
	}

	/**
	 * @return the editor that fills the note
	 */
	protected JTextArea getPostItNoteEditor() {
		return postItNoteEditor;
	}

	private void initComponents() {
		postItNoteEditor = new JTextArea();

		//======== this ========
		setBackground(new Color(255, 255, 153));
		setBorder(new MatteBorder(0, 0, 2, 2, new Color(153, 153, 102)));
		setLayout(new BorderLayout());

		//---- postItNoteEditor ----
		postItNoteEditor.setOpaque(false);
		postItNoteEditor.setLineWrap(true);
		postItNoteEditor.setWrapStyleWord(true);
		postItNoteEditor.setBorder(new EmptyBorder(4, 4, 4, 4));
		add(postItNoteEditor, BorderLayout.CENTER);
	}

}
