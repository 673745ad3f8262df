/*
 * Holds a string tag attribute with a mandatory flag and an optional once-only flag passed to
 * MTagAttribute; parsed values are accepted only when they are string values, anything else is
 * reported via attrError.
 */
package com.zalralix.api.tagparser;

import com.zalralix.util.IMParserError;

public final class MStringTagAttribute extends MTagAttribute
{

	private MStringTagValue Value;

	/**
	 * Every other constructor funnels here; without an explicit value the attribute starts as
	 * MStringTagValue.UNDEF, while the (AttrId, value) form makes an optional attribute that is
	 * already defined.
	 */
	private MStringTagAttribute(boolean Mandatory, boolean OnlySetValueOnce, String AttrId, MStringTagValue value)
	{
		super(Mandatory, OnlySetValueOnce, AttrId);
		Value = value;
	}

	MStringTagAttribute(boolean Mandatory, boolean OnlySetValueOnce, String AttrId)
	{
		this(Mandatory, OnlySetValueOnce, AttrId, MStringTagValue.UNDEF);
	}

	MStringTagAttribute(boolean Mandatory, String AttrId)
	{
		this(Mandatory, false, AttrId);
	}

	MStringTagAttribute(String AttrId, String value)
	{
		this(false, false, AttrId, new MStringTagValue(value));
	}

	public void setValue(MStringTagValue value)
	{
		Value = value;
	}

	@Override
	public void setValue(IMParserError e, MTagValue value) throws Exception
	{
		if (value instanceof MStringTagValue)
		{
			Value = (MStringTagValue)value;
		}
		else
		{
			this.attrError(e, value, "a string");
		}
	}

	@Override
	public MTagValue getValue()
	{
		return Value;
	}

	public MStringTagValue getStringValue()
	{
		return Value;
	}

	@Override
	public String toString()
	{
		return super.toString() + ": string value: " + Value.toString();
	}
}
