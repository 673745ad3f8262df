/*
 * Base for tags whose subclasses declare their attributes with the add methods, each of which
 * appends the new attribute to a shared list and returns it so the subclass keeps a typed handle
 * to the same object. The parser then fills values either by name through setNamedValue, which
 * searches that list, or without a name through setNamelessValue and setNamelessIdValue, which
 * pick the attribute registered for the value's kind with setNamelessAttr. checkMandatoryAttrs has
 * to come last: it reports unset mandatory attributes and then drops both the list and the
 * nameless map.
 */
package com.zalralix.api.tagparser;

import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MInternalError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class MTag
{
	/**
	 * Kept in declaration order and scanned front to back, so with duplicate ids the first one
	 * wins.
	 */
	protected ArrayList<MTagAttribute> attributes = new ArrayList<>();

	/**
	 * Like every add method below: create, append, return, so the subclass field and the list
	 * entry are one instance that setNamedValue later fills.
	 */
	protected final MBooleanTagAttribute addBooleanAttr(boolean Mandatory, String AttrId)
	{
		MBooleanTagAttribute Attr;

		Attr = new MBooleanTagAttribute(Mandatory, AttrId);
		this.attributes.add(Attr);
		return Attr;
	}

	protected final MBooleanTagAttribute addBooleanAttr(String AttrId, boolean Value)
	{
		MBooleanTagAttribute Attr;

		Attr = new MBooleanTagAttribute(AttrId, Value);
		this.attributes.add(Attr);
		return Attr;
	}

	protected final MIdTagAttribute addIdAttr(boolean Mandatory, String AttrId)
	{
		MIdTagAttribute Attr;

		Attr = new MIdTagAttribute(Mandatory, AttrId);
		this.attributes.add(Attr);
		return Attr;
	}

	protected final MIdTagAttribute addIdAttr(boolean Mandatory, boolean OnlySetValueOnce, String AttrId)
	{
		MIdTagAttribute Attr;

		Attr = new MIdTagAttribute(Mandatory, OnlySetValueOnce, AttrId);
		this.attributes.add(Attr);
		return Attr;
	}

	protected final MIdTagAttribute addIdAttr(String AttrId, String Value)
	{
		MIdTagAttribute Attr;

		Attr = new MIdTagAttribute(AttrId, Value);
		this.attributes.add(Attr);
		return Attr;
	}

	protected final MStringTagAttribute addStringAttr(boolean Mandatory, String AttrId)
	{
		MStringTagAttribute Attr;

		Attr = new MStringTagAttribute(Mandatory, AttrId);
		this.attributes.add(Attr);
		return Attr;
	}

	protected final MStringTagAttribute addStringAttr(String AttrId, String Value)
	{
		MStringTagAttribute Attr;

		Attr = new MStringTagAttribute(AttrId, Value);
		this.attributes.add(Attr);
		return Attr;
	}

	protected final MIntegerTagAttribute addIntegerAttr(boolean Mandatory, String AttrId)
	{
		MIntegerTagAttribute Attr;

		Attr = new MIntegerTagAttribute(Mandatory, AttrId);
		this.attributes.add(Attr);
		return Attr;
	}

	protected final MIntegerTagAttribute addIntegerAttr(String AttrId, int value)
	{
		MIntegerTagAttribute Attr;

		Attr = new MIntegerTagAttribute(AttrId, value);
		this.attributes.add(Attr);
		return Attr;
	}

	protected final MRealTagAttribute addRealAttr(boolean Mandatory, String AttrId)
	{
		MRealTagAttribute Attr;

		Attr = new MRealTagAttribute(Mandatory, AttrId);
		this.attributes.add(Attr);
		return Attr;
	}

	/**
	 * As shown for the real and string attributes, the value form yields a non-mandatory attribute
	 * that is already defined, so checkMandatoryAttrs never reports it.
	 */
	protected final MRealTagAttribute addRealAttr(String AttrId, double value)
	{
		MRealTagAttribute Attr;

		Attr = new MRealTagAttribute(AttrId, value);
		this.attributes.add(Attr);
		return Attr;
	}

	protected final MPairTagAttribute addPairAttr(boolean mandatory, String AttrId, MTagType.TTPair tt)
	{
		MPairTagAttribute Attr;

		Attr = new MPairTagAttribute(mandatory, AttrId, tt);
		this.attributes.add(Attr);
		return Attr;
	}

	protected final MTripleTagAttribute addTripleAttr(boolean mandatory, String AttrId, MTagType.TTTriple tt)
	{
		MTripleTagAttribute Attr;

		Attr = new MTripleTagAttribute(mandatory, AttrId, tt);
		this.attributes.add(Attr);
		return Attr;
	}

	protected final MMoveTypeTagAttribute addMoveTypeAttr(boolean mandatory, String AttrId, MMoveTypeTagValue defaultValue)
	{
		MMoveTypeTagAttribute Attr;

		Attr = new MMoveTypeTagAttribute(mandatory, AttrId, defaultValue);
		this.attributes.add(Attr);
		return Attr;
	}

	protected final MParameterValueTagAttribute addParameterValueAttr(MDSDialog dialog, boolean mandatory, String AttrId)
	{
		MParameterValueTagAttribute Attr;

		Attr = new MParameterValueTagAttribute(dialog, mandatory, AttrId);
		this.attributes.add(Attr);
		return Attr;
	}

	/**
	 * Case-insensitive linear search by id, so "Width" and "width" name the same attribute; an
	 * unknown id is reported through e.semError and then null is returned.
	 */
	private MTagAttribute lookupAttr(IMParserError e, String AttrId) throws Exception
	{
		MTagAttribute Attr;

		for (int i = 0; i < this.attributes.size(); i++)
		{
			Attr = this.attributes.get(i);
			if (Attr.getAttrId().equalsIgnoreCase(AttrId))
			{
				return Attr;
			}
		}
		e.semError("Unknown attribute: \"" + AttrId + "\"");
		return null;
	}

	/**
	 * An undefined attribute always takes the value; a defined one is overwritten unless built
	 * with OnlySetValueOnce, in which case name=a followed by name=b is reported as already set.
	 * The attribute's own setValue does the type check.
	 */
	public void setNamedValue(IMParserError e, String AttrId, MTagValue value) throws Exception
	{
		MTagAttribute Attr;

		Attr = this.lookupAttr(e, AttrId);
		if (Attr.isUndefined())
		{
			Attr.setValue(e, value);
		}
		else if (Attr.getOnlySetValueOnce())
		{
			e.semError("Attribute: \"" + AttrId + "\" already set");
		}
		else
		{
			Attr.setValue(e, value);
		}
	}

	/**
	 * Maps an exact attribute class to the one attribute that takes values given without a name;
	 * created lazily by getNamelessMap and released by checkMandatoryAttrs.
	 */
	private Map<Class, MTagAttribute> namelessMap = null;

	private Map<Class, MTagAttribute> getNamelessMap()
	{
		if (this.namelessMap == null)
		{
			this.namelessMap = new HashMap<>();
		}
		return this.namelessMap;
	}

	/**
	 * The exact classes allowed as nameless keys; a subclass of one of them does not match,
	 * because Class objects are compared by identity.
	 */
	private boolean isKnownNamelessAttributeType(Class<?> attributeType)
	{
		if (
				attributeType == MIdTagAttribute.class
						|| attributeType == MStringTagAttribute.class
						|| attributeType == MIntegerTagAttribute.class
						|| attributeType == MRealTagAttribute.class
						|| attributeType == MPairTagAttribute.class
						|| attributeType == MTripleTagAttribute.class
		)
		{
			return true;
		}
		return false;
	}

	protected final void setNamelessAttr(MTagAttribute attribute)
	{
		this.setNamelessAttr(attribute, attribute.getClass());
	}

	/**
	 * Explicit key form, for registering an attribute under a listed class other than its own; an
	 * MEnumTagAttribute that setNamelessIdValue finds under MIdTagAttribute.class can only get
	 * there this way. A second registration for the same key replaces the first.
	 */
	protected final void setNamelessAttr(MTagAttribute attribute, Class<?> attributeType)
	{
		if (!this.isKnownNamelessAttributeType(attributeType))
		{
			throw new MInternalError("Unknown nameless attribute type " + attribute.getClass());
		}
		this.getNamelessMap().put(attributeType, attribute);
	}

	/**
	 * Chooses the attribute by the runtime class of the value; when none is registered it reports
	 * through e.semError and falls through to return null. A value kind not listed here is an
	 * internal error rather than a user error.
	 */
	protected MTagAttribute lookupNamelessAttr(IMParserError e, MTagValue value) throws Exception
	{
		if (value instanceof MBooleanTagValue)
		{
			MTagAttribute Attr;

			Attr = this.getNamelessMap().get(MBooleanTagAttribute.class);
			if (Attr != null)
			{
				return Attr;
			}
			e.semError("No nameless boolean attribute (value \"" + value + "\") defined for this tag");
		}
		else if (value instanceof MIdTagValue)
		{
			MTagAttribute Attr;

			Attr = this.getNamelessMap().get(MIdTagAttribute.class);
			if (Attr != null)
			{
				return Attr;
			}
			e.semError("No nameless identifier attribute (value \"" + value + "\") defined for this tag");
		}
		else if (value instanceof MStringTagValue)
		{
			MTagAttribute Attr;

			Attr = this.getNamelessMap().get(MStringTagAttribute.class);
			if (Attr != null)
			{
				return Attr;
			}
			e.semError("No nameless string attribute (value \"" + value + "\") defined for this tag");
		}
		else if (value instanceof MIntegerTagValue)
		{
			MTagAttribute Attr;

			// Integers fall back to a nameless real attribute: with only a real registered, a bare
			// 3 lands there and MRealTagAttribute.setValue stores it as 3.0.
			Attr = this.getNamelessMap().get(MIntegerTagAttribute.class);
			if (Attr != null)
			{
				return Attr;
			}
			Attr = this.getNamelessMap().get(MRealTagAttribute.class);
			if (Attr != null)
			{
				return Attr;
			}
			e.semError("No nameless integer attribute (value \"" + value + "\") defined for this tag");
		}
		else if (value instanceof MRealTagValue)
		{
			MTagAttribute Attr;

			Attr = this.getNamelessMap().get(MRealTagAttribute.class);
			if (Attr != null)
			{
				return Attr;
			}
			e.semError("No nameless real attribute (value \"" + value + "\") defined for this tag");

		}
		else if (value instanceof MPairTagValue)
		{
			MTagAttribute Attr;

			Attr = this.getNamelessMap().get(MPairTagAttribute.class);
			if (Attr != null)
			{
				return Attr;
			}
			e.semError("No nameless pair attribute (value \"" + value + "\") defined for this tag");
		}
		else if (value instanceof MTripleTagValue)
		{
			MTagAttribute Attr;

			Attr = this.getNamelessMap().get(MTripleTagAttribute.class);
			if (Attr != null)
			{
				return Attr;
			}
			e.semError("No nameless triple attribute (value \"" + value + "\") defined for this tag");
		}
		else
		{
			throw new MInternalError("Unexpected value type");
		}
		return null;
	}

	/**
	 * Unlike setNamedValue, this does not consult OnlySetValueOnce and assigns even when the
	 * attribute is already defined.
	 */
	public void setNamelessValue(IMParserError e, MTagValue value) throws Exception
	{
		MTagAttribute Attr;

		Attr = this.lookupNamelessAttr(e, value);
		Attr.setValue(e, value);
	}

	/**
	 * Identifiers without a name go to whatever is registered under MIdTagAttribute.class: an enum
	 * attribute receives it through its own setNamelessIdValue, any other through setValue, and an
	 * absent entry is reported by MEnumTagAttribute.attrNamelessError.
	 */
	public void setNamelessIdValue(IMParserError e, MIdTagValue value) throws Exception
	{
		MTagAttribute Attr;

		Attr = this.getNamelessMap().get(MIdTagAttribute.class);
		if (Attr == null)
		{
			MEnumTagAttribute.attrNamelessError(e, value);
		}
		else if (Attr instanceof MEnumTagAttribute)
		{
			((MEnumTagAttribute)Attr).setNamelessIdValue(e, value);
		}
		else
		{
			Attr.setValue(e, value);
		}
	}

	/**
	 * Reports every mandatory attribute whose value is still undefined, then clears and nulls both
	 * collections, after which any add or lookup on this tag would fail.
	 */
	public void checkMandatoryAttrs(IMParserError e) throws Exception
	{
		MTagAttribute Attr;

		for (int i = 0; i < this.attributes.size(); i++)
		{
			Attr = this.attributes.get(i);
			if (Attr.getMandatory() && Attr.getValue().isUndefined())
			{
				e.semError("Mandatory attribute \"" + Attr.getAttrId() + "\" has not been defined");
			}
		}

		if (this.namelessMap != null)
		{
			this.namelessMap.clear();
			this.namelessMap = null;
		}

		this.attributes.clear();
		this.attributes = null;
	}
}
