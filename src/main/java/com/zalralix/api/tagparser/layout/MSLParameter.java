/*
 * Represents one parameter tag of a dialog layout, which holds either a single typed value or an
 * ordered set of child parameters, named as a map or unnamed as a list. The parser builds the tree
 * through the add methods. Then validate, validateParameterList and validateParameterMap report
 * semantic errors to the given error sink, checking value types against the dialog's card pane
 * spec. Plugins read the tree through the two child interfaces, where typed tag values become
 * plain Java objects. bindPluginFieldValuesToPane produces a view of the tree in which field and
 * variable references are replaced by the fields of a pane.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.MPanePluginParameters.MPane;
import com.zalralix.api.MPanePluginParameters.MPanePluginParameterChild;
import com.zalralix.api.tagparser.MBooleanTagValue;
import com.zalralix.api.tagparser.MIdTagAttribute;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MIntegerTagValue;
import com.zalralix.api.tagparser.MRealTagValue;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.api.tagparser.MTagAttribute;
import com.zalralix.api.tagparser.MTagType;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.api.tagparser.MTripleTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSCardPaneSpec;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.plugin.MPluginDialog.MPluginField;
import com.zalralix.plugin.MPluginDialog.MPluginField.MPluginFieldValueListener;
import com.zalralix.plugin.MPluginDialog.MPluginType;
import com.zalralix.plugin.MPluginDialog.MPluginValue;
import com.zalralix.plugin.MPluginParameters.MPluginParameterChild;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MParserException;
import com.zalralix.util.MReflectionUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MSLParameter extends MSLTag implements MPluginParameterChild, MPanePluginParameterChild {

	/**
	 * Optional 'name' and 'value' attributes, registered through the inherited MSLTag helpers;
	 * when either is undefined, getName or getValue returns null.
	 */
	private final MIdTagAttribute name;
	private final MTagAttribute value;
	/**
	 * Children in insertion order; the same list backs the plugin child view and the pane child
	 * view, so index i names the same child in both.
	 */
	private final ArrayList<MSLParameter> parameters = new ArrayList<MSLParameter>();

	/**
	 * Created on the first request for an id-valued parameter and reused afterwards, so repeated
	 * calls to getPluginParameterChildValue return the same field object.
	 */
	private MPluginField pluginField = null;
	private final MDSDialog dialogSpec;

	public MSLParameter(MDSDialog dialogSpec) {
		this.name = addIdAttr(false, "name");
		// The assert comes before addParameterValueAttr because that call already receives
		// dialogSpec.
		assert dialogSpec != null : "'dialogSpec' must be != null";
		this.value = addParameterValueAttr(dialogSpec, false, "value");
		this.dialogSpec = dialogSpec;
	}

	/**
	 * Accepts only a defined value whose type is one of the nine listed types; an undefined value
	 * returns false. A variable or field id is accepted when the card pane spec knows a field or
	 * variable with that id. Otherwise it is accepted only when MColorTypeTagValue.parseType
	 * returns non-null for the id text.
	 */
	public static boolean validateValue(MDSDialog dialog, MTagValue value) {
		assert dialog != null : "'dialogSpec' must be != null";
		assert value != null : "'tagValue' must be != null";
		if(value.isDefined()) {
			MTagType[] types = new MTagType[] {
				MTagType.TTBOOL,
				MTagType.TTINT,
				MTagType.TTREAL,
				MTagType.TTSTRING,
				MTagType.TTCOLOR,
				MTagType.TTVARIABLEID,
				MTagType.TTFieldID,
				MTagType.ttTriple(MTagType.TTINT, MTagType.TTINT, MTagType.TTINT),
				MTagType.ttTriple(MTagType.TTREAL, MTagType.TTREAL, MTagType.TTREAL) };
			for(int i = 0; i < types.length; i++) {
				if(value.hasType(types[i])) {
					// The loop can match any listed type, so the id types are tested again here to
					// pick the lookup path; the cast to MIdTagValue holds only for those two
					// types.
					if(value.hasType(MTagType.TTVARIABLEID) || value.hasType(MTagType.TTFieldID)) {
						MIdTagValue idValue = (MIdTagValue)value;
						MDSCardPaneSpec cardPaneSpec = dialog.getCardPaneSpec();
						assert cardPaneSpec != null : "'cardPaneSpec' expected to be != null";
						if(cardPaneSpec.getFieldOrVariable(idValue.get()) != null) {
							return true;
						}
						return MColorTypeTagValue.parseType(idValue.get()) != null;
					}
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/* package */void validate(IMParserError e) throws MParserException {
		assert e != null : "'err' must be != null";
		// The name resolves to null when the attribute or its id value is undefined, and null
		// selects the messages below that leave the name out; an empty name is reported but is
		// still used in those messages.
		String parameterName;
		if(this.name.isDefined()) {
			MIdTagValue idValue = this.name.getIdValue();
			if(idValue.isDefined()) {
				parameterName = idValue.get();
				if(parameterName.length() == 0) {
					e.semError("the 'name' attribute length must be > 0");
				}
			} else {
				parameterName = null;
			}
		} else {
			parameterName = null;
		}

		// Only a defined value is checked. Its type must pass validateValue, and a value set on a
		// tag that also has children is reported by a separate check.
		if(this.value.isDefined()) {
			if(!MSLParameter.validateValue(this.dialogSpec, this.value.getValue())) {
				if(parameterName != null) {
					e.semError("value type not allowed for parameter named '" + parameterName + "'");
				} else {
					e.semError("value type not allowed");
				}
			}
			if(this.parameters.size() > 0) {
				if(parameterName != null) {
					e.semError("'value' attributes are not allowed for parameter list/map named '" + parameterName + "'");
				} else {
					e.semError("'value' attributes are not allowed for parameter list/map");
				}
			}
		}
	}

	/**
	 * Requires every child to have a name when named is true (map) and to have none when it is
	 * false (list), with one error per mismatching child. For maps a second pass reports each
	 * repeated name, so names a, b, a yield one error, raised at the third child.
	 */
	private void validateParameterNames(IMParserError e, boolean named) throws MParserException {
		assert e != null : "'err' must be != null";
		int size = this.parameters.size();
		for(int i = 0; i < size; i++) {
			MSLParameter parameter = this.parameters.get(i);
			assert parameter != null : "'parameter' must be != null";
			// Parsed as (getName() != null) != named, which is true when the child's having a name
			// differs from what is required.
			if(parameter.getName() != null != named) {
				if(named) {
					e.semError("parameter names required");
				} else {
					e.semError("parameter names not allowed");
				}
			}
		}

		if(named) {
			// Holds the names seen so far; the asserts below expect the first pass to have found
			// every child in a map named.
			Set<String> set = new HashSet<String>();
			for(int i = 0; i < size; i++) {
				MSLParameter parameter = this.parameters.get(i);
				assert parameter != null : "'parameter' must be != null";
				String name = parameter.getName();
				assert name != null : "'parameterName' must be != null";
				assert name.length() > 0 : "'parameterName.length()' must be > 0";
				if(set.contains(name)) {
					e.semError("parameter name '" + name + "' used more than once");
				} else {
					set.add(name);
				}
			}
		}
	}

	/* package */void validateParameterList(IMParserError e) throws MParserException {
		assert e != null : "'err' must be != null";
		// List content comes only from children, so a 'value' attribute is reported before the
		// names are checked with every child required to be unnamed.
		if(this.value.isDefined()) {
			e.semError("'value' attributes are not allowed for parameter list");
		}
		validateParameterNames(e, false);
	}

	/* package */void validateParameterMap(IMParserError e) throws MParserException {
		assert e != null : "'err' must be != null";
		// Map content comes only from children, which must each carry a unique name.
		if(this.value.isDefined()) {
			e.semError("'value' attributes are not allowed for parameter map");
		}
		validateParameterNames(e, true);
	}

	public String getName() {
		// Returns null both when the attribute is missing and when its id value is undefined.
		if(this.name.isDefined()) {
			MIdTagValue idValue = this.name.getIdValue();
			if(idValue.isDefined()) {
				return idValue.get();
			}
			return null;
		}
		return null;
	}

	public MTagValue getValue() {
		// Null when the 'value' attribute was not given, otherwise the attribute's tag value as
		// parsed.
		if(this.value.isDefined()){
			return this.value.getValue();
		}
		return null;
	}

	public void addParameterList(ArrayList<?> list) {
		// Elements arrive untyped and are cast one by one, so an element of another class fails
		// with ClassCastException; the asserts require every element to be unnamed.
		assert list != null : "'parameterlist' must be != null";
		int size = list.size();
		for(int i = 0; i < size; i++) {
			MSLParameter parameter = (MSLParameter)list.get(i);
			assert parameter != null : "'parameter' must be != null";
			assert parameter.getName() == null : "'parameter.getName()' must be == null";
			addParameter(parameter);
		}
	}

	public void addParameterMap(ArrayList<?> list) {
		// Same as addParameterList, except the asserts require every element to carry a name.
		assert list != null : "'parameterlist' must be != null";
		int size = list.size();
		for(int i = 0; i < size; i++) {
			MSLParameter parameter = (MSLParameter)list.get(i);
			assert parameter != null : "'parameter' must be != null";
			assert parameter.getName() != null : "'parameter.getName()' must be != null";
			addParameter(parameter);
		}
	}

	public void addParameter(MSLParameter parameter) {
		// The same object added twice is caught only by this assert; the list itself would accept
		// it.
		assert parameter != null : "'parameter' must be != null";
		assert !this.parameters.contains(parameter) : "'parameter' must not already be part of 'parameters'";
		this.parameters.add(parameter);
	}

	// ----------------------------------------------------
	// MPluginParameterChild
	// ----------------------------------------------------

	@Override
	public String getPluginParameterChildName() {
		// The child name is the 'name' id, or null for a list entry.
		return getName();
	}

	@Override
	public Object getPluginParameterChildValue() {
		// Converts the value by the first matching type in this order: boolean, int, real, string,
		// color, variable or field id, int triple, real triple. Booleans and numbers are boxed.
		// Any other type, or no value, gives null.
		if(this.value.isDefined()){
			MTagValue tagValue = this.value.getValue();
			assert tagValue != null : "'tagValue' expected to be != null";
			assert tagValue.isDefined() : "'tagValue' expected to be defined";
			if(tagValue.hasType(MTagType.TTBOOL)) {
				return Boolean.valueOf(((MBooleanTagValue)tagValue).get());
			} else if(tagValue.hasType(MTagType.TTINT)) {
				return new Integer(((MIntegerTagValue)tagValue).get());
			} else if(tagValue.hasType(MTagType.TTREAL)) {
				return new Double(((MRealTagValue)tagValue).get());
			} else if(tagValue.hasType(MTagType.TTSTRING)) {
				return ((MStringTagValue)tagValue).get();
			} else if(tagValue.hasType(MTagType.TTCOLOR)) {
				return ((MColorTypeTagValue)tagValue).getColor();
			} else if(tagValue.hasType(MTagType.TTVARIABLEID) || tagValue.hasType(MTagType.TTFieldID)) {
				// An id value yields a field object whose getType looks up the field or variable
				// in the card pane spec on each call, asserting that it exists. The object is
				// created once and kept in pluginField.
				if(this.pluginField == null) {
					this.pluginField = new MPluginField() {

						@Override
						public MPluginType getType() {
							MIdTagValue value = (MIdTagValue)tagValue;
							MDSCardPaneSpec cardPaneSpec = MSLParameter.this.dialogSpec.getCardPaneSpec();
							assert cardPaneSpec != null : "'cardPaneSpec' expected to be != null";
							MDSFieldOrVariable fieldOrVariable = cardPaneSpec.getFieldOrVariable(value.get());
							assert fieldOrVariable != null : "'fieldOrVariable' expected to be != null";
							return fieldOrVariable.getType();
						}

						@Override
						public MPluginValue getPluginValue() {
							return null;
						}

						@Override
						public void setPluginValue(MPluginValue value) {
							assert value != null : "'value' expected to be != null";
						}

						@Override
						public void addValueListener(MPluginFieldValueListener listener) {
							assert listener != null : "'listener' expected to be != null";
						}

						@Override
						public void removeValueListener(MPluginFieldValueListener listener) {
							assert listener != null : "'listener' expected to be != null";
						}

						@Override
						public String toString() {
							return MReflectionUtil.toString(this);
						}
					};
				}
				return this.pluginField;
			} else	if (tagValue.hasType(MTagType.ttTriple(MTagType.TTINT, MTagType.TTINT, MTagType.TTINT))) {
				MTripleTagValue triple = (MTripleTagValue)tagValue;
				MIntegerTagValue t1 = (MIntegerTagValue)triple.get1st();
				MIntegerTagValue t2 = (MIntegerTagValue)triple.get2nd();
				MIntegerTagValue t3 = (MIntegerTagValue)triple.get3rd();

				// A new array is built on every call, so (1, 2, 3) gives a fresh int[] {1, 2, 3}
				// each time.
				return new int[] { t1.get(), t2.get(), t3.get() };
			} else	if (tagValue.hasType(MTagType.ttTriple(MTagType.TTREAL, MTagType.TTREAL, MTagType.TTREAL))) {
				MTripleTagValue triple = (MTripleTagValue)tagValue;
				MRealTagValue t1 = (MRealTagValue)triple.get1st();
				MRealTagValue t2 = (MRealTagValue)triple.get2nd();
				MRealTagValue t3 = (MRealTagValue)triple.get3rd();

				return new double[] { t1.get(), t2.get(), t3.get() };
			}
			return null;
		}
		return null;
	}

	@Override
	public int getPluginParameterChildCount() {
		// Counts only direct children; a parameter with a value has none.
		return this.parameters.size();
	}

	@Override
	public MPluginParameterChild getPluginParameterChild(int i) {
		assert i >= 0 : "'pluginParameterChildIndex' must be >= 0";
		assert i < this.parameters.size() : "'pluginParameterChildIndex' must be < " + this.parameters.size();
		return this.parameters.get(i);
	}

	@Override
	public MPluginParameterChild getPluginParameterChild(String childName) {
		// Linear search for the first child whose name equals childName; unnamed children never
		// match. With duplicate names, which validateParameterMap reports, the earliest child
		// wins.
		assert childName != null : "'pluginParameterChildName' must be != null";
		int size = this.parameters.size();
		for(int i = 0; i < size; i++) {
			MSLParameter parameter = this.parameters.get(i);
			assert parameter != null : "Internal inconsistency, 'parameter' must be != null";
			String name = parameter.getName();
			if(name != null && name.equals(childName)) {
				return parameter;
			}
		}
		return null;
	}

	@Override
	public MPluginParameterChild[] getPluginParameterChildren() {
		// Copies the children into a new array, so changes to that array do not reach the list.
		return this.parameters.toArray(new MPluginParameterChild[0]);
	}

	@Override
	public MPluginParameterChild bindPluginFieldValuesToPane(MPane pane) {
		assert pane != null : "'pane' must be != null";
		// A parameter with a value is a leaf. Only an id value needs binding, and it becomes a
		// wrapper whose value is the pane's field for that id; any other value returns this.
		if(this.value.isDefined()){
			assert this.parameters.isEmpty() : "Internal inconsistency error, 'parameters' should be empty for parameters having values";
			MTagValue tagValue = this.value.getValue();
			assert tagValue != null : "'tagValue' expected to be != null";
			assert tagValue.isDefined() : "'tagValue' expected to be defined";
			if(tagValue.hasType(MTagType.TTVARIABLEID) || tagValue.hasType(MTagType.TTFieldID)) {
				// The pane is asked once, here; the wrapper keeps the field object found at bind
				// time.
				final MPluginField boundPluginField = pane.getPluginField(((MIdTagValue)tagValue).get());
				assert boundPluginField != null : "'boundPluginField' expected to be != null";
				return new MAbstractPluginParameterChild() {

					@Override
					public String getPluginParameterChildName() {
						return MSLParameter.this.getPluginParameterChildName();
					}

					@Override
					public Object getPluginParameterChildValue() {
						return boundPluginField;
					}

					@Override
					public int getPluginParameterChildCount() {
						// A bound id parameter has no children, so index access trips the assert
						// and lookup by name returns null.
						return 0;
					}

					@Override
					public MPluginParameterChild getPluginParameterChild(int i) {
						assert false : "no plugin parameter children available";
						return null;
					}

					@Override
					public MPluginParameterChild getPluginParameterChild(String pluginParameterChildName) {
						return null;
					}

					@Override
					public MPluginParameterChild[] getPluginParameterChildren() {
						return new MPluginParameterChild[0];
					}
				};
			}
			return this;
		}
		// A container binds each child recursively, and an identity test tells whether any child
		// was replaced. For example, with children [bool, id, int] only the id child changes, so
		// the result is a wrapper holding [bool, bound id wrapper, int].
		int panePluginParameterChildCount = getPanePluginParameterChildCount();
		final MPluginParameterChild[] boundPluginParameterChildren = new MPluginParameterChild[panePluginParameterChildCount];
		boolean changed = false;
		for(int i = 0; i < panePluginParameterChildCount; i++) {
			MPanePluginParameterChild pluginParameterChild = getPanePluginParameterChild(i);
			assert pluginParameterChild != null : "'pluginParameterChild' expected to be != null";
			boundPluginParameterChildren[i] = pluginParameterChild.bindPluginFieldValuesToPane(pane);
			if(boundPluginParameterChildren[i] != pluginParameterChild) {
				changed = true;
			}
		}
		// When no child changed, this is returned as it is, and unbound subtrees are shared with
		// the original tree rather than copied.
		if(changed) {
			// The wrapper keeps this parameter's name, reports a null value as containers do, and
			// serves the bound children by index and by name.
			return new MAbstractPluginParameterChild() {

				@Override
				public int getPluginParameterChildCount() {
					return panePluginParameterChildCount;
				}

				@Override
				public MPluginParameterChild getPluginParameterChild(int i) {
					return boundPluginParameterChildren[i];
				}

				@Override
				public MPluginParameterChild getPluginParameterChild(String pluginParameterChildName) {
					assert pluginParameterChildName != null : "'pluginParameterChildName' must be != null";
					for(int i = 0; i < panePluginParameterChildCount; i++) {
						MPluginParameterChild pluginParameterChild = boundPluginParameterChildren[i];
						assert pluginParameterChild != null : "Internal inconsistency, 'pluginParameterChild' expected to be != null";
						String name = pluginParameterChild.getPluginParameterChildName();
						if(name != null && name.equals(pluginParameterChildName)) {
							return pluginParameterChild;
						}
					}
					return null;
				}

				@Override
				public MPluginParameterChild[] getPluginParameterChildren() {
					// Returns the stored array itself, not a copy as getPluginParameterChildren
					// above does.
					return boundPluginParameterChildren;
				}

				@Override
				public String getPluginParameterChildName() {
					return MSLParameter.this.getPluginParameterChildName();
				}

				@Override
				public Object getPluginParameterChildValue() {
					return null;
				}
			};
		}
		return this;
	}

	// ----------------------------------------------------
	// MPanePluginParameterChild
	// ----------------------------------------------------
	@Override
	public int getPanePluginParameterChildCount() {
		// Pane children are the same list as plugin children; bindPluginFieldValuesToPane walks
		// them through this count and the index getter below.
		return this.parameters.size();
	}

	@Override
	public MPanePluginParameterChild getPanePluginParameterChild(int i) {
		assert i >= 0 : "'panePluginParameterChildIndex' must be >= 0";
		assert i < this.parameters.size() : "'panePluginParameterChildIndex' must be < " + this.parameters.size();
		return this.parameters.get(i);
	}

	@Override
	public String toString() {
		return MReflectionUtil.toString(this);
	}

	@Override
	public Color getPluginParameterChildColor() {
		// The typed getters from here on delegate to shared helpers. MAbstractPluginParameterChild
		// handles this parameter's own value and MAbstractPluginParameters handles a child looked
		// up by name. The fixed defaults are black, 0, 0d, false and the empty string.
		return MAbstractPluginParameterChild.getPluginParameterChildColor(this, Color.BLACK);
	}

	@Override
	public int getPluginParameterChildInt() {
		return MAbstractPluginParameterChild.getPluginParameterChildInt(this, 0);
	}

	@Override
	public double getPluginParameterChildDouble() {
		return MAbstractPluginParameterChild.getPluginParameterChildDouble(this, 0d);
	}

	@Override
	public boolean getPluginParameterChildBoolean() {
		// The form without arguments fixes the default to false.
		return getPluginParameterChildBoolean(false);
	}

	@Override
	public boolean getPluginParameterChildBoolean(boolean defaultValue) {
		return MAbstractPluginParameterChild.getPluginParameterChildBoolean(this, defaultValue);
	}

	@Override
	public boolean getPluginParameterChildBoolean(String pluginParameterChildName) {
		// Looks up a boolean child by name, defaulting to false.
		return MAbstractPluginParameters.getPluginParameterChildBoolean(this, pluginParameterChildName, false);
	}

	@Override
	public Object[] getPluginParameterValues() {
		// The children's values are collected by the shared helper working on this parameter.
		return MAbstractPluginParameters.getPluginParameterValues(this);
	}

	@Override
	public Color getPluginParameterChildColor(Color defaultValue) {
		return MAbstractPluginParameterChild.getPluginParameterChildColor(this, defaultValue);
	}

	@Override
	public int getPluginParameterChildInt(int defaultValue) {
		return MAbstractPluginParameterChild.getPluginParameterChildInt(this, defaultValue);
	}

	@Override
	public double getPluginParameterChildDouble(double defaultValue) {
		return MAbstractPluginParameterChild.getPluginParameterChildDouble(this, defaultValue);
	}

	@Override
	public Color getPluginParameterChildColor(String pluginParameterChildName) {
		// With no default given, a color child looked up by name falls back to black.
		return getPluginParameterChildColor(pluginParameterChildName, Color.BLACK);
	}

	@Override
	public Color getPluginParameterChildColor(String pluginParameterChildName, Color defaultValue) {
		return MAbstractPluginParameters.getPluginParameterChildColor(this, pluginParameterChildName, defaultValue);
	}

	@Override
	public boolean getPluginParameterChildBoolean(String pluginParameterChildName, boolean defaultValue) {
		return MAbstractPluginParameters.getPluginParameterChildBoolean(this, pluginParameterChildName, defaultValue);
	}

	@Override
	public int getPluginParameterChildInt(String pluginParameterChildName) {
		// With no default given, an int child looked up by name falls back to 0.
		return getPluginParameterChildInt(pluginParameterChildName, 0);
	}

	@Override
	public int getPluginParameterChildInt(String pluginParameterChildName, int defaultValue) {
		return MAbstractPluginParameters.getPluginParameterChildInt(this, pluginParameterChildName, defaultValue);
	}

	@Override
	public double getPluginParameterChildDouble(String pluginParameterChildName) {
		// With no default given, a double child looked up by name falls back to 0d.
		return getPluginParameterChildDouble(pluginParameterChildName, 0d);
	}

	@Override
	public double getPluginParameterChildDouble(String pluginParameterChildName, double defaultValue) {
		return MAbstractPluginParameters.getPluginParameterChildDouble(this, pluginParameterChildName, defaultValue);
	}

	@Override
	public String getPluginParameterChildString() {
		// This parameter's own string, with the empty string as default.
		return MAbstractPluginParameterChild.getPluginParameterChildString(this, "");
	}

	@Override
	public String getPluginParameterChildString(String pluginParameterChildName) {
		// A string child looked up by name, with the empty string as default.
		return MAbstractPluginParameters.getPluginParameterChildString(this, pluginParameterChildName, "");
	}

	@Override
	public String getPluginParameterChildString(String pluginParameterChildName, String defaultValue) {
		// Same lookup by name, with a default chosen by the caller.
		return MAbstractPluginParameters.getPluginParameterChildString(this, pluginParameterChildName, defaultValue);
	}
}
