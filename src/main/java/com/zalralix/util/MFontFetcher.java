package com.zalralix.util;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Keeps the font of a text component able to show its text: when the font lacks a glyph of the
 * text, a logical font of the same style and size that has it is fetched in its place.
 */
public class MFontFetcher implements DocumentListener {
	private final JTextComponent textComponent;
	private final boolean revalidate;
	private final Font originalFont;

	/**
	 * Watches the text of textComponent; revalidate tells to lay out the component's parent again
	 * when its font changes, so that it gets the size the new font needs.
	 */
	public MFontFetcher(final JTextComponent textComponent, final boolean revalidate) {
		this.textComponent = textComponent;
		this.revalidate = revalidate;
		this.originalFont = textComponent.getFont();
		this.textComponent.getDocument().addDocumentListener(this);
		fetchFont();
	}

	/** As the other constructor; the text of an always closed field is only set by the program. */
	public MFontFetcher(final JTextComponent textComponent, final boolean revalidate, final boolean alwaysClosed) {
		this(textComponent, revalidate);
	}

	/** A font like font that can show text, or font itself when it can or none can. */
	private static Font getFontFor(final Font font, final String text) {
		if (font == null || text == null || font.canDisplayUpTo(text) == -1) {
			return font;
		}
		final Font fallback = new Font(Font.DIALOG, font.getStyle(), font.getSize());
		return fallback.canDisplayUpTo(text) == -1 ? fallback : font;
	}

	private void fetchFont() {
		final Font font = getFontFor(originalFont, textComponent.getText());
		if (font != textComponent.getFont()) {
			textComponent.setFont(font);
			if (revalidate) {
				MJComponentUtil.revalidateParent(textComponent);
			}
		}
	}

	/** Sets a font on g that can show text when its font can't. */
	public static void validateFont(final Graphics g, final String text) {
		final Font font = getFontFor(g.getFont(), text);
		if (font != g.getFont()) {
			g.setFont(font);
		}
	}

	@Override
	public void insertUpdate(final DocumentEvent e) {
		fetchFont();
	}

	@Override
	public void removeUpdate(final DocumentEvent e) {
		fetchFont();
	}

	@Override
	public void changedUpdate(final DocumentEvent e) {
	}
}
