/*
 * Base for tag values: it carries an undefined flag fixed at construction and offers defaults that
 * subclasses override for type checks and for conversion to data values when used as link
 * parameters.
 */
package com.zalralix.api.tagparser;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MEmptyDataValue;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.util.MDebugUtils;

public abstract class MTagValue
{
	/**
	 * Generic undefined marker; it overrides isUndefined instead of passing true to the
	 * constructor.
	 */
	public static final MTagValue UNDEF = new MTagValue()
	{
		@Override
		public boolean isUndefined()
		{
			return true;
		};
	};

	private boolean undefined;

	public MTagValue(boolean undefined)
	{
		this.undefined = undefined;
	}

	public MTagValue()
	{
		this.undefined = false;
	}

	public boolean isDefined()
	{
		return !this.isUndefined();
	}

	public boolean isUndefined()
	{
		return this.undefined;
	}

	public boolean hasType(MTagType tagType)
	{
		return false;
	}

	public boolean isLinkParameterType()
	{
		return false;
	}

	public MDataValue createMDataValue(MNamedEnvironment environment)
	{
		MDebugUtils.rt_assert(false); // default for subclasses that does not implement this method
		return MEmptyDataValue.EMPTY;
	}
}
