/*
 * Immutable real-number tag value with one shared undefined instance; it matches only the real tag
 * type and, as a link parameter, becomes a real data value built from get.
 */
package com.zalralix.api.tagparser;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MRealDataValue;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.util.MInternalError;

public final class MRealTagValue extends MTagValue
{
	/**
	 * Undefined marker; its stored 0 is never handed out, since get throws MInternalError for it,
	 * as does createMDataValue through get.
	 */
	public static final MRealTagValue UNDEF = new MRealTagValue();

	private final double value;

	private MRealTagValue()
	{
		super(true);
		this.value = 0;
	}

	public MRealTagValue(double value)
	{
		this.value = value;
	}

	public double get()
	{
		if (this.isUndefined())
		{
			throw new MInternalError("MRealTagValue.get called for undefined value");
		}

		return this.value;
	}

	@Override
	public boolean hasType(MTagType type)
	{
		return type instanceof MTagType.TTReal;
	}

	@Override
	public String toString()
	{
		if (this.isUndefined())
		{
			return "Undefined";
		}

		return "Real: " + this.value;
	}

	@Override
	public boolean isLinkParameterType()
	{
		return true;
	}

	@Override
	public MDataValue createMDataValue(MNamedEnvironment environment)
	{
		return MRealDataValue.parseRealFromLinkSpec(this.get());
	}

}
