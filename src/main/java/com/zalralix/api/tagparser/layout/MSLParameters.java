/*
 * Holds the ordered list of parameter entries given to a plugin and serves them through two
 * parameter-root interfaces: one read by the plugin and one used when binding values to a pane.
 * Lookups go by index or by name. The typed getters hand the lookup and conversion to
 * MAbstractPluginParameters, passing this object. bindPluginFieldValuesToPane asks every child to
 * bind itself to a pane. It returns this object when no child changed, and otherwise returns a
 * fixed read-only snapshot of the bound children.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.MPanePluginParameters.MPane;
import com.zalralix.api.MPanePluginParameters.MPanePluginParameterChild;
import com.zalralix.api.MPanePluginParameters.MPanePluginParameterRoot;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.plugin.MPluginParameters.MPluginParameterChild;
import com.zalralix.plugin.MPluginParameters.MPluginParameterRoot;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MParserException;
import com.zalralix.util.MReflectionUtil;

import java.awt.Color;
import java.util.ArrayList;

public class MSLParameters extends MSLTag implements MPluginParameterRoot, MPanePluginParameterRoot {
	private final ArrayList<MSLParameter> parameters = new ArrayList<>();

	/**
	 * Validation is per parameter, in list order, with each parameter reporting its own problems
	 * to err; the dialog spec is only checked for null here.
	 */
	public void validate(MDSDialog dialogSpec, IMParserError err) throws MParserException {
		assert dialogSpec != null : "'dialogSpec' must be != null";
		assert err != null : "'err' must be != null";
		int size = parameters.size();
		for (int i = 0; i < size; ++i) {
			MSLParameter parameter = parameters.get(i);
			parameter.validate(err);
		}
	}

	/**
	 * The list keeps insertion order, and that order defines the indices used by both index-based
	 * getters; adding the same instance twice is rejected by assertion.
	 */
	public void addParameter(MSLParameter parameter) {
		assert parameter != null : "'parameter' must be != null";
		assert !parameters.contains(parameter) : "'parameter' must not already be part of 'parameters'";
		parameters.add(parameter);
	}

	public int getPluginParameterChildCount() {
		return parameters.size();
	}

	public MPluginParameterChild getPluginParameterChild(int pluginParameterChildIndex) {
		assert pluginParameterChildIndex >= 0 : "'pluginParameterChildIndex' must be >= 0";
		assert pluginParameterChildIndex < parameters.size() : "'pluginParameterChildIndex' must be < " + parameters.size();
		return parameters.get(pluginParameterChildIndex);
	}

	/**
	 * Returns the first parameter, in list order, whose name matches exactly; parameters without a
	 * name are skipped, and null means no match.
	 */
	public MPluginParameterChild getPluginParameterChild(String pluginParameterChildName) {
		assert pluginParameterChildName != null : "'pluginParameterChildName' must be != null";
		int size = parameters.size();
		for (int i = 0; i < size; ++i) {
			MSLParameter parameter = parameters.get(i);
			assert parameter != null : "Internal inconsistency, 'parameter' must be != null";
			String name = parameter.getName();
			if (name != null && name.equals(pluginParameterChildName)) { return parameter; }
		}
		return null;
	}

	/**
	 * The typed empty array only sets the result type; toArray returns a new array sized to the
	 * list, so with no parameters the result is empty, not null.
	 */
	public MPluginParameterChild[] getPluginParameterChildren() {
		return parameters.toArray(new MPluginParameterChild[0]);
	}

	/**
	 * Gives the same objects as getPluginParameterChild(int); both views index the one shared
	 * list.
	 */
	public MPanePluginParameterChild getPanePluginParameterChild(int panePluginParameterChildIndex) {
		assert panePluginParameterChildIndex >= 0 : "'panePluginParameterChildIndex' must be >= 0";
		assert panePluginParameterChildIndex < parameters.size() : "'panePluginParameterChildIndex' must be < " + parameters.size();
		return parameters.get(panePluginParameterChildIndex);
	}

	/**
	 * Each child binds itself and may return itself or another object. If every child returned
	 * itself, nothing changed and this root is returned as is. Otherwise a new root wraps the
	 * bound children. Its count and array are captured now, so later calls to addParameter do not
	 * show up in it.
	 */
	public MPluginParameterRoot bindPluginFieldValuesToPane(MPane pane) {
		assert pane != null : "'pane' must be != null";
		final int panePluginParameterChildCount = getPanePluginParameterChildCount();
		final MPluginParameterChild boundPluginParameterChildren[] = new MPluginParameterChild[panePluginParameterChildCount];
		boolean changed = false;
		// Example: with three parameters where only the second returns a new object, changed
		// becomes true and the wrapper serves the first and third originals plus the new second.
		for (int i = 0; i < panePluginParameterChildCount; ++i) {
			MPanePluginParameterChild pluginParameterChild = getPanePluginParameterChild(i);
			assert pluginParameterChild != null : "'pluginParameterChild' expected to be != null";
			boundPluginParameterChildren[i] = pluginParameterChild.bindPluginFieldValuesToPane(pane);
			if (boundPluginParameterChildren[i] != pluginParameterChild) {
				changed = true;
			}
		}
		if (changed) {
			return new MAbstractPluginParameterRoot() {
				public int getPluginParameterChildCount() {
					return panePluginParameterChildCount;
				}

				public MPluginParameterChild getPluginParameterChild(int pluginParameterChildIndex) {
					return boundPluginParameterChildren[pluginParameterChildIndex];
				}

				// Matches on getPluginParameterChildName of the bound children instead of getName,
				// and returns the first hit or null.
				public MPluginParameterChild getPluginParameterChild(String pluginParameterChildName) {
					assert pluginParameterChildName != null : "'pluginParameterChildName' must be != null";
					for (int i = 0; i < panePluginParameterChildCount; ++i) {
						MPluginParameterChild pluginParameterChild = boundPluginParameterChildren[i];
						assert pluginParameterChild != null : "Internal inconsistency, 'pluginParameterChild' expected to be != null";
						String name = pluginParameterChild.getPluginParameterChildName();
						if (name != null && name.equals(pluginParameterChildName)) { return pluginParameterChild; }
					}
					return null;
				}

				public MPluginParameterChild[] getPluginParameterChildren() {
					return boundPluginParameterChildren;
				}
			};
		}
		return this;
	}

	// Methods from MPanePluginParameterRoot
	public int getPanePluginParameterChildCount() {
		return parameters.size();
	}

	// Methods from MPluginParameterRoot

	public Object[] getPluginParameterValues() {
		// The helper reads the values through this root's child accessors, so the result follows
		// list order.
		return MAbstractPluginParameters.getPluginParameterValues(this);
	}

	/**
	 * The single-argument typed getters fall back to a fixed default: black for colors, false, 0,
	 * 0.0 and the empty string.
	 */
	public Color getPluginParameterChildColor(String pluginParameterChildName) {
		return getPluginParameterChildColor(pluginParameterChildName, Color.BLACK);
	}

	public Color getPluginParameterChildColor(String pluginParameterChildName, Color pluginParameterChildDefaultValue) {
		return MAbstractPluginParameters.getPluginParameterChildColor(this, pluginParameterChildName, pluginParameterChildDefaultValue);
	}

	public boolean getPluginParameterChildBoolean(String pluginParameterChildName) {
		return getPluginParameterChildBoolean(pluginParameterChildName, false);
	}

	public boolean getPluginParameterChildBoolean(String pluginParameterChildName, boolean pluginParameterChildDefaultValue) {
		return MAbstractPluginParameters.getPluginParameterChildBoolean(this, pluginParameterChildName, pluginParameterChildDefaultValue);
	}

	public int getPluginParameterChildInt(String pluginParameterChildName) {
		return getPluginParameterChildInt(pluginParameterChildName, 0);
	}

	public int getPluginParameterChildInt(String pluginParameterChildName, int pluginParameterChildDefaultValue) {
		return MAbstractPluginParameters.getPluginParameterChildInt(this, pluginParameterChildName, pluginParameterChildDefaultValue);
	}

	public double getPluginParameterChildDouble(String pluginParameterChildName) {
		return getPluginParameterChildDouble(pluginParameterChildName, 0.0);
	}

	public double getPluginParameterChildDouble(String pluginParameterChildName, double pluginParameterChildDefaultValue) {
		return MAbstractPluginParameters.getPluginParameterChildDouble(this, pluginParameterChildName, pluginParameterChildDefaultValue);
	}

	public String getPluginParameterChildString(String pluginParameterChildName) {
		return getPluginParameterChildString(pluginParameterChildName, "");
	}

	public String getPluginParameterChildString(String pluginParameterChildName, String pluginParameterChildDefaultValue) {
		return MAbstractPluginParameters.getPluginParameterChildString(this, pluginParameterChildName, pluginParameterChildDefaultValue);
	}

	@Override
	public String toString() {
		return MReflectionUtil.toString(this);
	}
}
