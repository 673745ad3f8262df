/*
 * Holds the texts currently selected on a panel and keeps each text's marker in step. It tells the
 * panel whenever the selection changes. MSelectableTexts fills it through add after the mouse
 * handler has cleared it. getSelection joins the texts into lines for the system clipboard. Panel
 * notices and repaints are skipped until setPanel has supplied a panel.
 */
package com.zalralix.client.report.output;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.Vector;

public class MSelection implements ClipboardOwner {
	private MJPrintContentPanel panel = null;

	private Vector<MSelectableText> currentSelection = new Vector<MSelectableText>();

	/**
	 * Deselects each text before emptying the list so that no marker stays set, then notifies the
	 * panel and repaints.
	 */
	public void clear(){
		for (int i = 0; i < currentSelection.size(); i++){
			MSelectableText text = currentSelection.get(i);
			text.selected.deSelect();
		}
		
		currentSelection.clear();
		if (panel != null){
			panel.fireSelectionChange();
		}
		repaint();
	}

	/**
	 * Duplicates are not checked, so a text added twice appears twice in the copied string.
	 */
	public void add(MSelectableText value){
		currentSelection.add(value);
		value.selected.select();
		if (panel != null){
			panel.fireSelectionChange();
		}
	}

	/**
	 * Joins the texts in selection order, the same way as MSelectableTexts.getAll: a newline when
	 * the top edge changes, a space otherwise.
	 */
	public StringSelection getSelection(){
		String string = "";
		double lastY = -1;
		
		for (int i = 0; i < currentSelection.size(); i++){
			MSelectableText text = currentSelection.get(i);
			double y = text.shape.getBounds2D().getMinY();
			if (lastY != -1 && lastY != y)
				string += "\n";
			else if (string != "")
				string += " ";
			string += text.string;
			lastY = y;
		}

		return new StringSelection(string);
	}
	
	public void selectionToClipboard(){
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Clipboard clipboard = toolkit.getSystemClipboard();
		StringSelection selection = getSelection();
		// Registers this object as the clipboard owner; its lostOwnership does nothing.
		clipboard.setContents(selection, this);
	}
	
	public void setPanel(MJPrintContentPanel panel){
		this.panel = panel;
	}
	
	// ClipboardOwner methods
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents){
	}

	public void repaint(){
		if (panel != null)
			panel.repaint();
	}

	public boolean isSelectionEmpty() {
		return currentSelection.isEmpty();
	}
	
	public int size(){
		return currentSelection.size();
	}
}
