/*
 * Keeps a text component's typed hyperlinks in step with its text. On construction and after every
 * document insert, remove or attribute change, update drops the earlier typed links and link
 * listeners, scans the component's words and registers one typed command per distinct URL. It then
 * reinstalls the link listener. When no listener gets installed, it resets the tooltip, the
 * HAS_LINK property and the cursor.
 */
package com.zalralix.client.link;

import com.zalralix.api.link.MLinkList;
import com.zalralix.client.local.MText;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MURLUtil;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.util.HashSet;
import java.util.Set;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class MJHyperlinkListener
		implements
		DocumentListener {

	private final JTextComponent textComponent;
	private MLinkList linkList;
	private final MText mtext;
	private final MLinkField linkField;
	private final MLinkOpener linkOpener;

	public MJHyperlinkListener(JTextComponent textComponent,
			MLinkList linkList,
			MText mtext,
			MLinkField linkField,
			MLinkOpener linkOpener) {
		this.textComponent = textComponent;
		this.linkList = linkList;
		this.mtext = mtext;
		this.linkField = linkField;
		this.linkOpener = linkOpener;
		update();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		update();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		update();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		update();
	}

	/**
	 * Swapping the list also rebuilds at once, so the new list receives the typed links of the
	 * current text.
	 */
	public void updateLinkList(MLinkList linkList) {
		// replace the MLinkList object associated with this MJHyperLinkListener
		// and update the hyperlinks associated with the text.
		this.linkList = linkList;
		update();
	}

	private void update() {
		// Set to true before the scan; the cleanup branch below sets it back to false.
		textComponent.putClientProperty("HAS_LINK", new Boolean(true));
		// Clearing both first keeps links from earlier text from surviving edits that removed
		// them.
		linkList.removeHyperLinkTyped();
		MLinkListenerUtil.removeLinkListeners(textComponent);

		// Keys are lower-cased, so URL strings that differ only in case produce a single command,
		// made for the first one met.
		final Set<String> urlStringsEncountered = new HashSet<String>();
		MJComponentUtil.doToWords(textComponent,
				null,
				null,
				new MJComponentUtil.MDoToWord() {
					@Override
					public boolean doToWord(String word, boolean wrapped, Rectangle wordBounds,
							Integer baseline) {
						String urlString = MURLUtil.createURLString(word);
						// An empty string from createURLString means the word is not a link.
						if (urlString.length() > 0) {
							// don't add the url string if it have been encountered before.
							if (!urlStringsEncountered.contains(urlString.toLowerCase())) {
								urlStringsEncountered.add(urlString.toLowerCase());
								linkList.addHyperLinkTyped(new MJHyperlinkActionTyped(urlString,
										mtext,
										linkOpener));
							}
						}
						return true; // continue encountering words
					}
				});

		// must be called as the last thing in update
		if (!MLinkListenerUtil.setLinkListener(textComponent,
				linkList,
				mtext,
				linkField)) {
			// cleanup
			textComponent.setToolTipText(null);
			textComponent.putClientProperty("HAS_LINK", new Boolean(false));
			Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
			if (textComponent.getCursor() != defaultCursor) {
				textComponent.setCursor(defaultCursor);
			}
		}
	}
}
