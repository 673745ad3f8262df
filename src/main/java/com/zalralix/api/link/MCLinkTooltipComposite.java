/*
 * Builds a tooltip from a list-valued tooltip tag. The first element is a template string, and the
 * rest are parameters that are resolved each time getValue runs.
 */
package com.zalralix.api.link;

import com.zalralix.api.tagparser.MListTagValue;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.util.MDebugUtils;

import java.util.List;

public class MCLinkTooltipComposite implements MLinkTooltip {
	private MDSFieldOrVariable fieldSpec;
	private MNamedEnvironment namedEnv;
	private String tooltipString;
	private List<?> composite;

	public MCLinkTooltipComposite(MDSFieldOrVariable fieldSpec, MNamedEnvironment namedEnv) {
		this.fieldSpec = fieldSpec;
		this.namedEnv = namedEnv;
		
		final MDSFieldOrVariable field = fieldSpec;
		// Construction needs a list tooltip. The first element is cast to MStringTagValue, so a
		// non-string first element fails with ClassCastException and an empty list fails with
		// IndexOutOfBoundsException.
		MDebugUtils.rt_assert(field.getLinkDefinition().getTooltip() instanceof MListTagValue);
		final MListTagValue tagcomposite = (MListTagValue)field.getLinkDefinition().getTooltip();
		composite = tagcomposite.getParameters();
		tooltipString = ((MStringTagValue) this.composite.get(0)).get();

		
	}

	@Override
	public String getValue() {
		// Resolved on every call against the field's link definition and the named environment, so
		// the text follows current values.
		MNamedEnvironment linkDefinitionNamedEnv = MLinkUtil.getLinkDefinitionParameterValues(fieldSpec, namedEnv);
		// The subList view leaves out the template at index 0.
		MLinkParameterValues parameterValues = MLinkUtil.getParameterValues(composite.subList(1,composite.size()), linkDefinitionNamedEnv);
		return MLinkUtil.insertPlaceholderValues(tooltipString, parameterValues);
	}
}
