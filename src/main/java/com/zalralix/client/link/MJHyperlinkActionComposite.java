/*
 * Builds a hyperlink command whose URL is a template filled from parameters in a list-valued link
 * definition. The constructor reads the template once. Each getURL call resolves the remaining
 * list entries against the named environment and fills the template's placeholders, so the URL
 * uses the values current at that call.
 */
package com.zalralix.client.link;

import com.zalralix.api.link.MLinkParameterValues;
import com.zalralix.api.link.MLinkTooltip;
import com.zalralix.api.link.MLinkUtil;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.api.tagparser.MListTagValue;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;

import java.util.List;

public class MJHyperlinkActionComposite extends MJHyperlinkCommand {
	private MDSFieldOrVariable fieldSpec;
	private MNamedEnvironment namedEnv;
	private MLinkTooltip tooltip;
	private String urlString;
	private List<?> composite;

	public MJHyperlinkActionComposite(MDSFieldOrVariable fieldSpec, MNamedEnvironment namedEnv, MLinkOpener linkOpener) {
		super(linkOpener);
		this.fieldSpec = fieldSpec;
		this.namedEnv = namedEnv;
		tooltip = MLinkUtil.createTooltip(fieldSpec, namedEnv);
		// The link definition's URL must be an MListTagValue here; the factory builds this class
		// only when the URL is not an MStringTagValue.
		this.composite = ((MListTagValue)fieldSpec.getLinkDefinition().getUrl()).getParameters();
		this.urlString = ((MStringTagValue)(this.composite.get(0))).get();
	}

	@Override
	public String getTooltip() {
		return tooltip.getValue();
	}

	@Override
	public String getURL() {
		MNamedEnvironment suppliedParamValues = MLinkUtil.getLinkDefinitionParameterValues(fieldSpec, namedEnv);
		// Every entry after the template is a parameter; a list holding only the template passes
		// an empty sublist.
		MLinkParameterValues parameterValues = MLinkUtil.getParameterValues(composite.subList(1, composite.size()),
				suppliedParamValues);
		return MLinkUtil.insertPlaceholderValues(urlString, parameterValues);
	}

	@Override
	public String getTitle() {
		return fieldSpec.getLinkDefinition().getTitle();
	}
}
