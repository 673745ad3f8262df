/*
 * A link parameter that has a fixed tag value under an id and can be marked local, which is false
 * by default. validate reports values that are not allowed as link parameters. getMDataValue turns
 * the stored value into a data value for the given environment.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MParserException;
import com.zalralix.util.MReflectionUtil;

public class MDSLinkConstantParameter implements MDSLinkParameter {

	private final String id;
	private final MTagValue value;
	private final boolean local;

	public void validate(IMParserError error) throws MParserException {
		if (!value.isLinkParameterType()) {
			error.semError("Unexpected parameter value for " + id);
		}
	}

	public MDSLinkConstantParameter(String aId, MTagValue aValue) {
		this(aId, aValue, false);
	}

	public MDSLinkConstantParameter(String aId, MTagValue aValue, boolean isLocal) {
		id = aId;
		value = aValue;
		local = isLocal;
	}

	@Override
	public String toString() {
		return MReflectionUtil.toString(this);
	}

	@Override
	public String getId() {
		return id;
	}

	/**
	 * Passes the work to the tag value on every call; nothing is cached here.
	 */
	public MDataValue getMDataValue(MNamedEnvironment environment) {
		return value.createMDataValue(environment);
	}

	@Override
	public boolean isLocal() {
		return local;
	}

}
