/*
 * Runs AppleScript source through the javax.script engine registered under the name AppleScript.
 */
package com.zalralix.util;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class MMacOSXScriptUtils {
	private final static String APPLESCRIPT_ENGINE_NAME = "AppleScript"; //$NON-NLS-1$

	public static Object executeAppleScript(String script) throws ScriptException {
		Object result = null;
		ScriptEngineManager scriptEngineManager = new ScriptEngineManager();
		if (scriptEngineManager != null) {
			ScriptEngine scriptEngine = scriptEngineManager.getEngineByName(APPLESCRIPT_ENGINE_NAME);
			if (scriptEngine != null) {
				result = scriptEngine.eval(script);
			}
		}
		// Returns null when no engine of that name is installed; errors from eval reach the caller
		// as ScriptException.
		return result;

	}
}
