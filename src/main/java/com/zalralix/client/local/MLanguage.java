/*
 * Keeps one shared locale, chosen from a language code, and uses it both to collate strings and to
 * find line-break points when wrapping text.
 */
package com.zalralix.client.local;

import java.text.BreakIterator;
import java.text.Collator;
import java.util.Locale;

public abstract class MLanguage {
	public static final String LANG_US = "US";
	public static final String LANG_DK = "DK";
	public static final String LANG_S = "S";
	public static final String LANG_N = "N";

	/**
	 * Shared by every caller; it holds the JVM default until setLanguage is first called.
	 */
	static Locale serverLocale = Locale.getDefault();

	public static void setLanguage(String lang) {
		// Codes are matched case-insensitively, and null or any unknown code selects en_US.
		if(lang == null) {
			lang = LANG_US;
		}
		if(lang.equalsIgnoreCase(LANG_DK)) {
			serverLocale = new Locale("da", "DK");
		} else if(lang.equalsIgnoreCase(LANG_S)) {
			serverLocale = new Locale("sv", "SE");
		} else if(lang.equalsIgnoreCase(LANG_N)) {
			serverLocale = new Locale("no", "NO");
		} else {
			serverLocale = new Locale("en", "US");
		}
	}

	public static int compare(String s1, String s2) {
		return Collator.getInstance(serverLocale).compare(s1, s2);
	}

	/**
	 * Breaks only at the locale's line-break opportunities. A wrap happens when the next segment
	 * would push the current line past maxline and the line is not empty, so a single overlong
	 * segment is never split. Each wrap uses up one of maxnoflines. Once it reaches zero, the loop
	 * ends after appending the segment that caused the wrap, and the rest of the text is dropped.
	 */
	public static String breakSentence(String s, int maxnoflines, int maxline) {
		StringBuilder sb = new StringBuilder();
		String l = "";
		BreakIterator b = BreakIterator.getLineInstance(serverLocale);

		b.setText(s);
		int st = b.first();
		int end = b.next();
		while(end != BreakIterator.DONE & maxnoflines > 0) {
			String s2 = s.substring(st, end);
			if(l.length() + s2.length() > maxline && l.length() > 0) {
				sb.append("\n");
				l = "";
				maxnoflines--;
			}
			sb.append(s2);
			l += s2;
			st = end;
			end = b.next();
		}
		return sb.toString();
	}
}
