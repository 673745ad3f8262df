/*
 * Attaches, detaches and reorders link handlers on Swing text components. setLinkListener clears
 * any earlier MJLinkListener and, when the link list has links, registers one new instance for
 * mouse, motion, caret, focus, component and hierarchy events. removeLinkListeners and
 * moveLinkListeners find that instance again through the mouse listener list. For hyperlinks,
 * updateHyperlinkListener refreshes or adds an MJHyperlinkListener on the component's document.
 * moveHyperlinkListener then rebuilds the document's listener order so the hyperlink listeners are
 * re-added after all the others.
 */
package com.zalralix.client.link;

import com.zalralix.api.link.MLinkList;
import com.zalralix.client.local.MText;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;

public class MLinkListenerUtil {

	public final static Color LINKCOLOR = Color.blue.darker().darker();

	/**
	 * Returns true only when a listener was attached. Any earlier link listener is removed first,
	 * so a call with an empty link list detaches links from the component; links is read only when
	 * the component is non-null.
	 */
	public static boolean setLinkListener(JTextComponent textComponent, MLinkList links, MText mText, MLinkField linkField) {
		if(textComponent != null) {
			removeLinkListeners(textComponent);
			if(links.hasLinks()) {
				MJLinkListener jLinkListener = new MJLinkListener(textComponent, links, linkField, mText);
				textComponent.addMouseListener(jLinkListener);
				textComponent.addMouseMotionListener(jLinkListener);
				textComponent.addCaretListener(jLinkListener);
				textComponent.addFocusListener(jLinkListener);
				textComponent.addComponentListener(jLinkListener);
				textComponent.addHierarchyListener(jLinkListener);
				return true;
			}
		}
		return false;
	}

	public static void removeLinkListeners(JTextComponent textComponent) {
		// Matches are found through the mouse listener list alone. Each one is then removed from
		// all six listener kinds it was added to and from the toolkit-wide AWT listener list.
		MouseListener[] listeners = textComponent.getListeners(MouseListener.class);
		for(int i = 0; i < listeners.length; ++i) {
			if(listeners[i] instanceof MJLinkListener) {
				MJLinkListener linkListener = (MJLinkListener)listeners[i];
				textComponent.removeMouseListener(linkListener);
				textComponent.removeMouseMotionListener(linkListener);
				textComponent.removeCaretListener(linkListener);
				textComponent.removeFocusListener(linkListener);
				textComponent.removeComponentListener(linkListener);
				textComponent.removeHierarchyListener(linkListener);
				Toolkit.getDefaultToolkit().removeAWTEventListener(linkListener);
			}
		}
	}

	/**
	 * Removes the first link listener found on the component and registers it again,
	 * so it ends up after the listeners added since.
	 * @param textComponent
	 * @return the re-registered link listener, or null if the component has none
	 */
	public static MJLinkListener moveLinkListeners(JTextComponent textComponent) {
		// Unlike removeLinkListeners, this leaves the toolkit-wide AWT listener registration
		// untouched.
		MouseListener[] listeners = textComponent.getListeners(MouseListener.class);
		for(int i = 0; i < listeners.length; ++i) {
			if(listeners[i] instanceof MJLinkListener) {
				MJLinkListener linkListener = (MJLinkListener)listeners[i];
				textComponent.removeMouseListener(linkListener);
				textComponent.removeMouseMotionListener(linkListener);
				textComponent.removeCaretListener(linkListener);
				textComponent.removeFocusListener(linkListener);
				textComponent.removeComponentListener(linkListener);
				textComponent.removeHierarchyListener(linkListener);
				textComponent.addMouseListener(linkListener);
				textComponent.addMouseMotionListener(linkListener);
				textComponent.addCaretListener(linkListener);
				textComponent.addFocusListener(linkListener);
				textComponent.addComponentListener(linkListener);
				textComponent.addHierarchyListener(linkListener);
				return linkListener;
			}
		}
		return null;
	}

	/**
	 * Does nothing when activeHyperlinks is false, so an existing hyperlink listener keeps its
	 * previous link list. Otherwise an existing listener is reused and no second one is added, and
	 * the listener order is fixed afterwards in both cases.
	 */
	public static void updateHyperlinkListener(JTextComponent textComponent, MLinkList links, boolean activeHyperlinks, MText tr, MLinkField linkField) {
		if(activeHyperlinks) {
			MJHyperlinkListener hyperlinkListener = findHyperlinkListener(textComponent);
			if(hyperlinkListener != null) {
				hyperlinkListener.updateLinkList(links);
			} else {
				textComponent.getDocument().addDocumentListener(new MJHyperlinkListener(textComponent, links, tr, linkField, links.getLinkOpener()));
			}
			moveHyperlinkListener(textComponent);
		}
	}

	private static MJHyperlinkListener findHyperlinkListener(JTextComponent component) {
		// The cast assumes an AbstractDocument; any other document type throws ClassCastException
		// here.
		final AbstractDocument aDoc = (AbstractDocument)component.getDocument();
		final DocumentListener[] listeners = aDoc.getListeners(DocumentListener.class);
		for(int i = 0; i < listeners.length; ++i) {
			if(listeners[i] instanceof MJHyperlinkListener) {
				return (MJHyperlinkListener)listeners[i];
			}
		}
		return null;
	}

	public static void moveHyperlinkListener(JTextComponent textComponent) {
		final AbstractDocument aDoc = (AbstractDocument)textComponent.getDocument();
		// Arrays.asList wraps the returned array in a fixed-size list, so it can be reversed in
		// place but not resized.
		final List<DocumentListener> listeners = Arrays.asList(aDoc.getListeners(DocumentListener.class));
		Collections.reverse(listeners);
		if(!listeners.isEmpty()) {
			// After the reversal, index 0 holds the array's last entry; when that is already a
			// hyperlink listener the order is left as is.
			if(listeners.get(0) instanceof MJHyperlinkListener) {
				return;
			} else {
				// Every listener is removed and re-added: the rest first, then the hyperlink
				// listeners, each group in its original order. Example: added A, H, B is
				// re-added as A, B, H.
				Collections.reverse(listeners);
				final List<DocumentListener> restOfListeners = new ArrayList<DocumentListener>();
				final List<DocumentListener> hyperLinkListeners = new ArrayList<DocumentListener>();
				for(DocumentListener dl : listeners) {
					if(dl instanceof MJHyperlinkListener) {
						hyperLinkListeners.add(dl);
					} else {
						restOfListeners.add(dl);
					}
					// Removing while looping is allowed because the loop walks the copied array,
					// not the document's own listener list.
					aDoc.removeDocumentListener(dl);
				}
				for(DocumentListener rdl : restOfListeners) {
					aDoc.addDocumentListener(rdl);
				}
				for(DocumentListener hdl : hyperLinkListeners) {
					aDoc.addDocumentListener(hdl);
				}
			}
		}
	}
}
