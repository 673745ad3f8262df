/*
 * Holds a real-number tag attribute that starts either undefined or with a default. Parsed values
 * arrive through setValue(IMParserError, MTagValue), which keeps real values, widens integers and
 * reports any other kind via attrError.
 */
package com.zalralix.api.tagparser;

import com.zalralix.util.IMParserError;

public final class MRealTagAttribute extends MTagAttribute
{

	private MRealTagValue Value;

	MRealTagAttribute(boolean Mandatory, String AttrId)
	{
		super(Mandatory, AttrId);
		Value = MRealTagValue.UNDEF;
	}

	MRealTagAttribute(String AttrId, double value)
	{
		super(false, AttrId);
		Value = new MRealTagValue(value);
	}

	public void setValue(MRealTagValue value)
	{
		Value = value;
	}

	@Override
	public void setValue(IMParserError e, MTagValue value) throws Exception
	{
		if (value instanceof MRealTagValue)
		{
			Value = (MRealTagValue)value;
		}
		else if (value instanceof MIntegerTagValue)
		{
			// An integer value such as 3 becomes the real 3.0, which is what lets MTag route
			// nameless integers to a real attribute.
			Value = new MRealTagValue(((MIntegerTagValue)value).get());
		}
		else
		{
			this.attrError(e, value, "a real");
		}
	}

	public void setValue(double value)
	{
		Value = new MRealTagValue(value);
	}

	@Override
	public MTagValue getValue()
	{
		return Value;
	}

	public MRealTagValue getRealValue()
	{
		return Value;
	}

	@Override
	public String toString()
	{
		return super.toString() + ": real value: " + Value.toString();
	}
}
