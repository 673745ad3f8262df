/*
 * Common base for tag attributes: it keeps the id, the mandatory flag and the once-only flag fixed
 * at construction, while each subclass stores its own typed value behind getValue, from which
 * isDefined and isUndefined are derived.
 */
package com.zalralix.api.tagparser;

import com.zalralix.util.IMParserError;

public abstract class MTagAttribute
{
	private boolean Mandatory;
	private boolean OnlySetValueOnce;
	private String AttrId;

	public MTagAttribute(boolean Mandatory, boolean OnlySetValueOnce, String AttrId)
	{
		this.Mandatory = Mandatory;
		this.OnlySetValueOnce = OnlySetValueOnce;
		this.AttrId = AttrId;
	}

	public MTagAttribute(boolean Mandatory, String AttrId)
	{
		this(Mandatory, false, AttrId);
	}

	public abstract void setValue(IMParserError e, MTagValue value) throws Exception;

	/**
	 * For a string value x given to attribute "width", this yields: Illegal attribute value
	 * "String: x" for attribute "width"; a real was expected.
	 */
	public void attrError(IMParserError e, MTagValue value, String expectedTypeText) throws Exception
	{
		e.semError("Illegal attribute value \"" + value + "\" for attribute \"" + this.AttrId + "\"; " + expectedTypeText + " was expected");
	}

	boolean getMandatory()
	{
		return Mandatory;
	}

	boolean getOnlySetValueOnce()
	{
		return OnlySetValueOnce;
	}

	public String getAttrId()
	{
		return AttrId;
	}

	public abstract MTagValue getValue();

	public boolean isDefined()
	{
		return getValue().isDefined();
	}

	public boolean isUndefined()
	{
		return getValue().isUndefined();
	}

	@Override
	public String toString()
	{
		return AttrId + (Mandatory ? " (mandatory)" : "");
	}
}
