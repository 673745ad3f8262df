/*
 * Converts a plugin parameter child's raw value into a boolean, int, double, String or Color. The
 * static converters take any child and a caller default, and the instance overrides pass this with
 * fixed defaults of false, 0, 0.0, the empty string and black. A null raw value always yields the
 * default. An unsupported type either throws IllegalArgumentException or, for colors, yields null.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.plugin.MPluginParameters;

import java.awt.Color;

public abstract class MAbstractPluginParameterChild extends MAbstractPluginParameters implements MPluginParameters.MPluginParameterChild {

	/**
	 * Only a Boolean value is accepted, and strings such as "true" are not parsed.
	 */
	public static boolean getPluginParameterChildBoolean(MPluginParameterChild pluginParameterChild, boolean defaultValue) {
		assert pluginParameterChild != null : "'pluginParameterChild' must be != null";

		final Object value = pluginParameterChild.getPluginParameterChildValue();
		if (value != null) {
			if (value instanceof Boolean) {
				return (Boolean) value;
			} else {
				throw new IllegalArgumentException("plugin value cannot be converted to 'boolean'");
			}
		} else {
			return defaultValue;
		}
	}

	/**
	 * Accepts a three-element int array (each 0 to 255, e.g. {255,0,0} is red), a three-element
	 * double array narrowed to float (each 0.0 to 1.0), or a Color. Any other type or array length
	 * returns null rather than the default, and out-of-range components make the Color constructor
	 * throw.
	 */
	public static Color getPluginParameterChildColor(MPluginParameterChild pluginParameterChild, Color defaultValue) {
		assert pluginParameterChild != null : "'pluginParameterChild' must be != null";

		final Object value = pluginParameterChild.getPluginParameterChildValue();
		if (value != null) {
			if (value instanceof int[]) {
				final int[] rgb = (int[]) value;
				if (rgb.length == 3) {
					return new Color(rgb[0], rgb[1], rgb[2]);
				} else {
					return null;
				}
			} else if (value instanceof double[]) {
				final double[] rgb = (double[]) value;
				if (rgb.length == 3) {
					return new Color((float) rgb[0], (float) rgb[1], (float) rgb[2]);
				} else {
					return null;
				}
			} else if (value instanceof Color) {
				return (Color) value;
			} else {
				return null;
			}
		} else {
			return defaultValue;
		}
	}

	/**
	 * A Double is cast toward zero, so 2.9 gives 2 and -2.9 gives -2, while a String such as "3"
	 * throws.
	 */
	public static int getPluginParameterChildInt(MPluginParameterChild pluginParameterChild, int defaultValue) {
		assert pluginParameterChild != null : "'pluginParameterChild' must be != null";

		final Object value = pluginParameterChild.getPluginParameterChildValue();
		if (value != null) {
			if (value instanceof Integer) {
				return (Integer) value;
			} else if (value instanceof Double) {
				return (int) ((Double) value).doubleValue();
			} else {
				throw new IllegalArgumentException("plugin value cannot be converted to 'int'");
			}
		} else {
			return defaultValue;
		}
	}

	/**
	 * An Integer widens exactly, e.g. 7 gives 7.0, and any other type throws.
	 */
	public static double getPluginParameterChildDouble(MPluginParameterChild pluginParameterChild, double defaultValue) {
		assert pluginParameterChild != null : "'pluginParameterChild' must be != null";

		final Object value = pluginParameterChild.getPluginParameterChildValue();
		if (value != null) {
			if (value instanceof Integer) {
				return ((Integer) value).intValue();
			} else if (value instanceof Double) {
				return (Double) value;
			} else {
				throw new IllegalArgumentException("plugin value cannot be converted to 'double'");
			}
		} else {
			return defaultValue;
		}
	}

	/**
	 * There is no conversion: only a String passes, so an Integer value throws.
	 */
	public static String getPluginParameterChildString(MPluginParameterChild pluginParameterChild, String defaultValue) {
		assert pluginParameterChild != null : "'pluginParameterChild' must be != null";

		final Object value = pluginParameterChild.getPluginParameterChildValue();
		if (value != null) {
			if (value instanceof String) {
				return (String) value;
			} else {
				throw new IllegalArgumentException("plugin value cannot be converted to 'String'");
			}
		} else {
			return defaultValue;
		}
	}

	/**
	 * Black is the fallback only for a null value, and a malformed value still yields null.
	 */
	@Override
	public Color getPluginParameterChildColor() {
		return getPluginParameterChildColor(this, Color.BLACK);
	}

	@Override
	public Color getPluginParameterChildColor(Color defaultValue) {
		return getPluginParameterChildColor(this, defaultValue);
	}

	@Override
	public boolean getPluginParameterChildBoolean() {
		return getPluginParameterChildBoolean(this, false);
	}

	@Override
	public boolean getPluginParameterChildBoolean(boolean defaultValue) {
		return getPluginParameterChildBoolean(this, defaultValue);
	}

	@Override
	public int getPluginParameterChildInt() {
		return getPluginParameterChildInt(this, 0);
	}

	@Override
	public int getPluginParameterChildInt(int defaultValue) {
		return getPluginParameterChildInt(this, defaultValue);
	}

	@Override
	public double getPluginParameterChildDouble() {
		return getPluginParameterChildDouble(this, 0d);
	}

	@Override
	public double getPluginParameterChildDouble(double defaultValue) {
		return getPluginParameterChildDouble(this, defaultValue);
	}

	/**
	 * A null raw value comes back as the empty string, not null.
	 */
	@Override
	public String getPluginParameterChildString() {
		return getPluginParameterChildString(this, "");
	}
}
