/*
 * Immutable time tag value kept as the given text; it matches only the time tag type and, as a
 * link parameter, is parsed into a time data value.
 */
package com.zalralix.api.tagparser;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MTimeDataValue;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.util.MInternalError;

public final class MTimeTagValue extends MTagValue
{

	/**
	 * Undefined marker; its placeholder text is never handed out, because get and toString check
	 * isUndefined first.
	 */
	public static final MTimeTagValue UNDEF = new MTimeTagValue();

	private final String time;

	private MTimeTagValue()
	{
		super(true);
		this.time = "-1:-1:-1";
	}

	public MTimeTagValue(String time)
	{
		this.time = time;
	}

	public String get()
	{
		if (this.isUndefined())
		{
			throw new MInternalError("MTimeTagValue.get called for undefined value");
		}

		return this.time;
	}

	@Override
	public boolean hasType(MTagType type)
	{
		return type instanceof MTagType.TTTime;
	}

	@Override
	public String toString()
	{
		if (this.isUndefined())
		{
			return "Undefined";
		}

		return "Time: " + this.time;
	}

	@Override
	public boolean isLinkParameterType()
	{
		return true;
	}

	@Override
	public MDataValue createMDataValue(MNamedEnvironment environment)
	{
		try
		{
			// The text is parsed here rather than at construction, so a malformed time only
			// surfaces, as MInternalError, when the data value is built.
			return MTimeDataValue.parseAppCallString(this.get() + "", MTextFactory.getUnlocalizingMText());
		}
		catch (final MDataValueFormatException e)
		{
			throw new MInternalError("MStringTagValue.createMDataValue - format error");
		}
	}

}
