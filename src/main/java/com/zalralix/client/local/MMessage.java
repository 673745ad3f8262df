/*
 * A message catalogue keyed by message id, paired with the genders it was written for. A value is
 * either one placeholder string or an array with one string per gender, and each getter casts to
 * the shape its caller expects. getMessages flattens the catalogue into the order of
 * MText.msgNames.
 */
package com.zalralix.client.local;

import com.zalralix.client.local.MMessageParser.MPlaceholderString;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MStringUtil;

import java.io.Reader;
import java.util.Hashtable;

public abstract class MMessage {
	private final Hashtable<?, ?> placeholderStrings;
	private final MGenders genders;

	private Object get(String msgId) {
		final Object o = placeholderStrings.get(msgId);
		// A missing id is reported through MDebugUtils.rt_assert before any cast is attempted.
		MDebugUtils.rt_assert(o != null, "Message '" + msgId + "' not found.");
		return o;
	}

	public final MGenders getGenders() {
		return genders;
	}

	final MPlaceholderString getPlaceholderString(String placeholderId) {
		return (MPlaceholderString)get(placeholderId);
	}

	final MMessageParser.MPlaceholderString getPlaceholderString(String msgId, int genderIndex) {
		// genderIndex follows the order of getGenders(), so it must be below
		// getGenders().getCount().
		return ((MPlaceholderString[])get(msgId))[genderIndex];
	}

	MMessage(MGenders genders, Hashtable<?, ?> placeholderStrings) {
		this.genders = genders;
		this.placeholderStrings = placeholderStrings;
	}

	static MPlaceholderString makePS(String raw) {
		return MPlaceholderString.parseNoUnusedPlaceholderCheck(raw);
	}

	static MPlaceholderString[] makePSS(String[] raw) {
		final MPlaceholderString[] rc = new MPlaceholderString[raw.length];
		for(int i = 0; i < rc.length; i++) {
			rc[i] = MPlaceholderString.parseNoUnusedPlaceholderCheck(raw[i]);
		}
		return rc;
	}

	public static MMessage parseDyn(Reader r, String filename) {
		return MDynMessage.parse(r, filename);
	}

	public static String removeAmpersands(String text) {
		return MStringUtil.substitute(text, "&", "");
	}

	public String[] getMessages() {
		final String []msg = new String[MText.msgNames.length];
		for(int i = 0; i < msg.length; i++) {
			final Object mo = placeholderStrings.get(MText.msgNames[i]);
			if(mo instanceof MPlaceholderString) {
				msg[i] = ((MPlaceholderString)mo).getMessageString();
			} else if(mo instanceof MPlaceholderString[]) {
				final MPlaceholderString[] mps = (MPlaceholderString[])mo;
				final StringBuilder sb = new StringBuilder();
				for(int j = 0; j < mps.length; j++) {
					sb.append("|"+mps[j].getMessageString());
				}
				sb.append("|");
				msg[i] = sb.toString();
			} else {
				msg[i] = mo.toString();
			}
		}
		return msg;
	}
}
