/*
 * Immutable string tag value with a shared undefined instance; it matches only the string tag type
 * and, as a link parameter, is parsed into a string data value.
 */
package com.zalralix.api.tagparser;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MStringDataValue;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.util.MInternalError;

public final class MStringTagValue extends MTagValue
{

	/**
	 * Undefined marker holding null; get throws for it, so that null is never handed out.
	 */
	public static final MStringTagValue UNDEF = new MStringTagValue();

	private final String value;

	private MStringTagValue()
	{
		super(true);
		this.value = null;
	}

	public MStringTagValue(String text)
	{
		this.value = text;
	}

	@Override
	public boolean hasType(MTagType type)
	{
		return type instanceof MTagType.TTString;
	}

	public String get()
	{
		if (this.isUndefined())
		{
			throw new MInternalError("MStringTagValue.get called for undefined value");
		}

		return this.value;
	}

	@Override
	public String toString()
	{
		if (this.isUndefined())
		{
			return "Undefined";
		}

		return "String: " + this.value + "";
	}

	@Override
	public boolean isLinkParameterType()
	{
		return true;
	}

	@Override
	public MDataValue createMDataValue(MNamedEnvironment environment)
	{
		// A format failure from the parse is rethrown as MInternalError, which must be unchecked
		// since this override declares no exceptions, so callers only ever see that error.
		try
		{
			return MStringDataValue.parseAppCallString(this.get(), MTextFactory.getUnlocalizingMText());
		}
		catch (final MDataValueFormatException e)
		{
			throw new MInternalError("MStringTagValue.createMDataValue - format error");
		}
	}

}
