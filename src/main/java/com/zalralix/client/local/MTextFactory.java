/*
 * Builds the message text the client displays, either loaded from the messages file for the
 * application's country code or built from default messages. Any NotLoggedInException,
 * MUncheckedExternalError or MExternalError falls back to the default messages, so a text object
 * is still produced and published to MLanguage and JDictionary.
 */
package com.zalralix.client.local;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.env.MVersionInfo;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MUncheckedExternalError;

import java.io.IOException;
import java.io.InputStream;

public class MTextFactory
{
	public static MText createLocalizingMText(MEnvironment env, InputStream is, MVersionInfo info)
		throws IOException
	{
		String code = info.getApplicationCountryCode();
		String fileName = null;
		if (code.equals(""))
			fileName = env.getMessagesUS(); // name of US language file
		else if (code.equals(""))
			fileName = env.getMessagesDK(); // name of DK language file
		else {
			MDebugUtils.rt_assert(false, "Unknown country code: \"" + code + "\"");
		}
		MText ltex = null;
		try {
			ltex = new MText(MAppCall.getMessages(env, is, fileName));
		} catch (NotLoggedInException e) {
			ltex = new MText(MDefaultMessage.create());
		} catch (MUncheckedExternalError e) {
			ltex = new MText(MDefaultMessage.create());
		} catch (MExternalError e) {
			ltex = new MText(MDefaultMessage.create());
		}
		// An IOException escaping the load skips these three assignments, leaving language,
		// dictionary and the error-handling text unchanged.
		MLanguage.setLanguage(code);
		JDictionary.setMText(ltex);
		localizingMTextForErrorHandling = ltex;
		return ltex;
	}

	private static MText unlocalizingMText = null;
	/**
	 * Builds the default text on the first call and returns that same instance afterwards.
	 */
	public static MText getUnlocalizingMText() {
		if (unlocalizingMText == null) {
			unlocalizingMText = new MText(MDefaultMessage.create());
		}
		return unlocalizingMText;
	}

	private static MText localizingMTextForErrorHandling = null;
	/** Use this for catched exceptions. */
	public static MText getLocalizingMTextForErrorHandling() {
		if (localizingMTextForErrorHandling != null)
			return localizingMTextForErrorHandling;
		else
			return getUnlocalizingMText();
	}
}
