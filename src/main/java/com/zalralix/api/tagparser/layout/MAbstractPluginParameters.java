/*
 * Reads plugin parameters by child name and collects all child values into one array. Each named
 * getter asks the parameters for the child and returns the caller's default when none is found;
 * otherwise the child converts its own value. The instance overrides route through the static
 * helpers with this. The one-argument forms add fixed defaults of black, false, 0, 0.0 and the
 * empty string.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.plugin.MPluginParameters;

import java.awt.Color;
import java.lang.reflect.Array;

public abstract class MAbstractPluginParameters implements MPluginParameters {

	/**
	 * Here the default itself must be non-null, which the other named getters do not require. A
	 * missing child returns the default directly, and otherwise the default is handed down to the
	 * child for its own conversion.
	 */
	public static Color getPluginParameterChildColor(MPluginParameters pluginParameters, String pluginParameterChildName,
			Color defaultValue) {
		assert pluginParameters != null : "'pluginParameters' must be != null";
		assert pluginParameterChildName != null : "'pluginParameterChildName' must be != null";
		assert defaultValue != null : "'defaultValue' must be != null";

		// A null result is treated as no such child.
		final MPluginParameterChild pluginParameterChild = pluginParameters.getPluginParameterChild(pluginParameterChildName);
		if (pluginParameterChild != null) {
			return pluginParameterChild.getPluginParameterChildColor(defaultValue);
		} else {
			return defaultValue;
		}
	}

	/**
	 * Follows the same lookup pattern as the color getter and passes the default on to the child's
	 * boolean conversion.
	 */
	public static boolean getPluginParameterChildBoolean(MPluginParameters pluginParameters, String pluginParameterChildName,
			boolean defaultValue) {
		assert pluginParameters != null : "'pluginParameters' must be != null";
		assert pluginParameterChildName != null : "'pluginParameterChildName' must be != null";

		final MPluginParameterChild pluginParameterChild = pluginParameters.getPluginParameterChild(pluginParameterChildName);
		if (pluginParameterChild != null) {
			return pluginParameterChild.getPluginParameterChildBoolean(defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static int getPluginParameterChildInt(MPluginParameters pluginParameters, String pluginParameterChildName, int defaultValue) {
		assert pluginParameters != null : "'pluginParameters' must be != null";
		assert pluginParameterChildName != null : "'pluginParameterChildName' must be != null";

		final MPluginParameterChild pluginParameterChild = pluginParameters.getPluginParameterChild(pluginParameterChildName);
		if (pluginParameterChild != null) {
			return pluginParameterChild.getPluginParameterChildInt(defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static double getPluginParameterChildDouble(MPluginParameters pluginParameters, String pluginParameterChildName,
			double defaultValue) {
		assert pluginParameters != null : "'pluginParameters' must be != null";
		assert pluginParameterChildName != null : "'pluginParameterChildName' must be != null";

		final MPluginParameterChild pluginParameterChild = pluginParameters.getPluginParameterChild(pluginParameterChildName);
		if (pluginParameterChild != null) {
			return pluginParameterChild.getPluginParameterChildDouble(defaultValue);
		} else {
			return defaultValue;
		}
	}

	/**
	 * When a child is found, its no-argument string getter supplies the result, so defaultValue
	 * only covers the missing-child case.
	 */
	public static String getPluginParameterChildString(MPluginParameters pluginParameters, String pluginParameterChildName,
			String defaultValue) {
		assert pluginParameters != null : "'pluginParameters' must be != null";
		assert pluginParameterChildName != null : "'pluginParameterChildName' must be != null";

		final MPluginParameterChild pluginParameterChild = pluginParameters.getPluginParameterChild(pluginParameterChildName);
		if (pluginParameterChild != null) {
			return pluginParameterChild.getPluginParameterChildString();
		} else {
			return defaultValue;
		}
	}

	/**
	 * The one-argument forms fix the defaults and delegate to the two-argument forms, so
	 * overriding a two-argument form also changes these.
	 */
	@Override
	public Color getPluginParameterChildColor(String pluginParameterChildName) {
		return getPluginParameterChildColor(pluginParameterChildName, Color.BLACK);
	}

	@Override
	public Color getPluginParameterChildColor(String pluginParameterChildName, Color defaultValue) {
		return getPluginParameterChildColor(this, pluginParameterChildName, defaultValue);
	}

	@Override
	public boolean getPluginParameterChildBoolean(String pluginParameterChildName) {
		return getPluginParameterChildBoolean(pluginParameterChildName, false);
	}

	@Override
	public boolean getPluginParameterChildBoolean(String pluginParameterChildName, boolean defaultValue) {
		return getPluginParameterChildBoolean(this, pluginParameterChildName, defaultValue);
	}

	@Override
	public int getPluginParameterChildInt(String pluginParameterChildName) {
		return getPluginParameterChildInt(pluginParameterChildName, 0);
	}

	@Override
	public int getPluginParameterChildInt(String pluginParameterChildName, int defaultValue) {
		return getPluginParameterChildInt(this, pluginParameterChildName, defaultValue);
	}

	@Override
	public double getPluginParameterChildDouble(String pluginParameterChildName) {
		return getPluginParameterChildDouble(pluginParameterChildName, 0d);
	}

	@Override
	public double getPluginParameterChildDouble(String pluginParameterChildName, double defaultValue) {
		return getPluginParameterChildDouble(this, pluginParameterChildName, defaultValue);
	}

	@Override
	public String getPluginParameterChildString(String pluginParameterChildName) {
		return getPluginParameterChildString(pluginParameterChildName, "");
	}

	@Override
	public String getPluginParameterChildString(String pluginParameterChildName, String defaultValue) {
		return getPluginParameterChildString(this, pluginParameterChildName, defaultValue);
	}

	/**
	 * Finds the one runtime class shared by every child value, used as the array component type.
	 * The first non-null value sets the candidate class. Any null value, or any value of a
	 * different exact class, clears the all-same flag, because getClass equality does not match
	 * subclasses. For example, Integer and Integer give Integer.class, Integer and null give
	 * Object.class, Integer and Double give Object.class, and no children give Object.class.
	 */
	private static Class<?> getMostCommonValueClass(MPluginParameters pluginParameters) {
		assert pluginParameters != null : "'pluginParameters' must be != null";

		final int pluginParameterChildCount = pluginParameters.getPluginParameterChildCount();
		if (pluginParameterChildCount > 0) {
			boolean pluginParameterChildValueAllNull = true;
			boolean pluginParameterChildValueAllSameClass = true;
			Class<?> pluginParameterChildValueMostCommonClass = null;
			for (int index = 0; index < pluginParameterChildCount; index++) {
				final MPluginParameterChild pluginParameterChild = pluginParameters.getPluginParameterChild(index);
				assert pluginParameterChild != null : "internal inconsitency error, 'pluginParameterChild' expected to be != null";

				final Object pluginParameterChildValue = pluginParameterChild.getPluginParameterChildValue();
				if (pluginParameterChildValue != null) {
					pluginParameterChildValueAllNull = false;
					if (pluginParameterChildValueMostCommonClass != null) {
						if (pluginParameterChildValueMostCommonClass != pluginParameterChildValue.getClass()) {
							pluginParameterChildValueAllSameClass = false;
						}
					} else {
						pluginParameterChildValueMostCommonClass = pluginParameterChildValue.getClass();
					}
				} else {
					pluginParameterChildValueAllSameClass = false;
				}
			}
			// This holds because a null value clears the same-class flag, so both flags could only
			// stay true together if there were no children, and the outer branch excludes that
			// case.
			assert !(pluginParameterChildValueAllSameClass && pluginParameterChildValueAllNull) :
					"internal inconsistency error, expected !(pluginParameterChildValueAllSameClass && pluginParameterChildValueAllNull)";

			// Both non-uniform branches return Object.class, so only a fully uniform, non-null set
			// yields a narrower type.
			if (pluginParameterChildValueAllSameClass) {
				return pluginParameterChildValueMostCommonClass;
			} else if (pluginParameterChildValueAllNull) {
				return Object.class; // create a generic Object array if all plugins have null as value
			} else {
				return Object.class;
			}
		} else {
			return Object.class; // create a generic Object array if a plugin has no childen
		}
	}

	/**
	 * Returns the child values in index order, in an array whose length equals the child count; an
	 * empty parameter set gives an empty Object array.
	 */
	public static Object[] getPluginParameterValues(MPluginParameters pluginParameters) {
		assert pluginParameters != null : "'pluginParameters' must be != null";

		final int pluginParameterChildCount = pluginParameters.getPluginParameterChildCount();
		final Class<?> mostCommonValueClass = getMostCommonValueClass(pluginParameters);
		assert mostCommonValueClass != null : "Internal inconsistency error, 'mostCommonValueClass' expected to be != null";

		// Reflection builds an array typed with the shared class, e.g. a String[] when every value
		// is a String, so callers may cast the result to that array type. Storing raises no
		// ArrayStoreException as long as each child returns the same value it gave during the
		// class scan.
		final Object[] values = (Object[]) Array.newInstance(mostCommonValueClass, pluginParameterChildCount);
		for (int index = 0; index < pluginParameterChildCount; index++) {
			final MPluginParameterChild pluginParameterChild = pluginParameters.getPluginParameterChild(index);
			assert pluginParameterChild != null : "internal inconsitency error, 'pluginParameterChild' expected to be != null";

			values[index] = pluginParameterChild.getPluginParameterChildValue();
		}

		return values;
	}

	/**
	 * Instance form of the array collector, which scans this object's own children.
	 */
	@Override
	public Object[] getPluginParameterValues() {
		return getPluginParameterValues(this);
	}
}
