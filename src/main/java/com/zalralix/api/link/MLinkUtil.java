/*
 * Resolves link parameters against a named environment, builds link tooltips, and substitutes
 * numbered caret placeholders in link text. getParameterValues turns invocation tags into an
 * ordered value list. getLinkDefinitionParameterValues maps each definition parameter id to either
 * one of those values or a constant, and returns the result as a new environment.
 * insertPlaceholderValues replaces tokens such as "^2" with parameter values, URL-encoding them
 * when the text is a URL.
 */
package com.zalralix.api.link;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSLinkConstantParameter;
import com.zalralix.api.tagparser.dialogspec.MDSLinkFreeParameter;
import com.zalralix.api.tagparser.dialogspec.MDSLinkParameter;
import com.zalralix.api.tagparser.dialogspec.MDSLinkParameters;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MStringUtil;
import com.zalralix.util.MURLUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 *
 * Helper methods for evaluating link parameters and tooltips.
 *
 */
public class MLinkUtil {

	/**
	 * Template method evaluating values in invocation parameters
	 * @param lfv {@link MDSFieldOrVariable} defining the link.
	 * @param env {@link MNamedEnvironment} supplying the context for the evaluation of the link parameters.
	 * @return An environment with the link definition parameter values
	 */
	public static MNamedEnvironment getLinkDefinitionParameterValues(MDSFieldOrVariable lfv, MNamedEnvironment env) {
		final Map<String, MDataValue> paramNamedValues = new HashMap<String, MDataValue>();
		// Invocation values are positional, so a free parameter's index selects from this list.
		final MLinkParameterValues invocationParameterValues = MLinkUtil.getParameterValues(lfv.getInvocationParameters(), env);
		final MDSLinkParameters linkDefinitionParameters = lfv.getLinkDefinition().getParameters();
		for (int i = 0; i < linkDefinitionParameters.size(); i++) {
			final MDSLinkParameter parameter = linkDefinitionParameters.get(i);
			final String id = parameter.getId();
			// Every parameter that is not free is cast to a constant parameter and evaluated in
			// the same environment.
			if (parameter instanceof MDSLinkFreeParameter) {
				final MDSLinkFreeParameter freeparam = (MDSLinkFreeParameter) parameter;
				paramNamedValues.put(id, invocationParameterValues.getValue(freeparam.getIndex()));
			} else {
				final MDSLinkConstantParameter constantparam = (MDSLinkConstantParameter) parameter;
				paramNamedValues.put(id, constantparam.getMDataValue(env));
			}
		}
		// The map is keyed by parameter id, so a repeated id keeps the value of the last one.
		return new MCNamedEnvironment(paramNamedValues);
	}

	public static MLinkParameterValues getParameterValues(final List<?> invocationParameters, final MNamedEnvironment env) {
		final Vector<MDataValue> valueVector = new Vector<MDataValue>();
		for (int i = 0; i < invocationParameters.size(); i++) {
			final MTagValue tagValue = (MTagValue) invocationParameters.get(i);
			if (tagValue instanceof MIdTagValue) {
				// Id tags are looked up by name in the environment; every other tag builds its own
				// value from it. Either way, entry i matches invocation parameter i.
				valueVector.add(env.getValue(((MIdTagValue) tagValue).get()));
			} else {
				valueVector.add(tagValue.createMDataValue(env));
			}
		}
		return new MCLinkParameterValues(valueVector);
	}

	public static MLinkTooltip createTooltip(MDSFieldOrVariable fieldOrVariable, MNamedEnvironment linkEnvironment) {
		final MTagValue toolTipTag = fieldOrVariable.getLinkDefinition().getTooltip();
		// With no tooltip tag, the tooltip is an empty string; a string tag is used literally; any
		// other tag is evaluated later as a composite.
		if (toolTipTag == null) {
			return new MCLinkTooltipSimple("");
		}
		if (toolTipTag instanceof MStringTagValue) {
			return new MCLinkTooltipSimple((((MStringTagValue) toolTipTag).get()));
		}
		return new MCLinkTooltipComposite(fieldOrVariable, linkEnvironment);
	}

	public static String insertPlaceholderValues(String input, MLinkParameterValues parameterValues) {
		// Decided once for the whole input, so every substituted value is encoded, or none is.
		final boolean isURL = MURLUtil.isURLString(input);
		String tmpInput = input;
		int position = 0;
		// The scan walks the unchanged input, while tmpInput collects the replacements, so
		// positions never shift as values are inserted.
		while (position < input.length()) {
			if (input.charAt(position) == '^') {
				// Start token detected
				String num = "";
				position++;
				// Get whole number (0..n digits long)
				while (position < input.length() && input.charAt(position) >= '0' && input.charAt(position) <= '9') {
					num += input.charAt(position++);
				}
				// A caret with no digits, or a number too large for an int, fails the parse, and
				// the text is left unchanged.
				if (isInteger(num)) {
					// Placeholders are 1-based: "^1" reads value index 0.
					final int index = (new Integer(num)).intValue() - 1;
					final String stringValue = MStringUtil.normalize(parameterValues.getValue(index).toString());
					if (stringValue != null) {
						if (isURL) {
							try {
								// The lookahead stops "^1" from matching the start of "^12". For
								// "a^1b^12", "^1" replaces only the first token. Every occurrence
								// of a token is replaced at its first sighting.
								tmpInput = tmpInput.replaceAll(Pattern.quote("^" + num) + "(?![0-9])",
										Matcher.quoteReplacement(MURLUtil.URLEncodeString(stringValue)));
							} catch (final UnsupportedEncodingException cause) {
								// Encoding failure becomes an internal error naming the
								// placeholder number and its raw value.
								throw new MInternalError(
										"Unable to URL encode link parameter number: " + num + ", the link parameter value is: '"
												+ parameterValues.getValue(index).toString() + "'", cause);
							}

						} else {
							// Not a URL just replace it
							tmpInput = tmpInput.replaceAll(Pattern.quote("^" + num) + "(?![0-9])", Matcher.quoteReplacement(stringValue));
						}
					}
				}
			} else {
				position++;
			}
		}
		return tmpInput;
	}

	/**
	 * Util that will help us define, if the string was an integer or not
	 *
	 * @param number
	 * @return true if the input string was an integer, else false
	 */
	private static boolean isInteger(String number) {
		try {
			// Parsing through Integer keeps the check in step with the conversion used at the call
			// site.
			new Integer(number);
			return true;
		} catch (final NumberFormatException e) {
			return false;
		}
	}

}
