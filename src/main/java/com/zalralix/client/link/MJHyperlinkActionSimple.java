/*
 * Hyperlink command for a link definition whose URL is one fixed string. getURL returns that
 * string unchanged, with no placeholder substitution, while the tooltip and title come from the
 * field spec.
 */
package com.zalralix.client.link;

import com.zalralix.api.link.MLinkTooltip;
import com.zalralix.api.link.MLinkUtil;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;

public class MJHyperlinkActionSimple extends MJHyperlinkCommand {
	private MDSFieldOrVariable fieldSpec;
	private MNamedEnvironment namedEnv;
	private MLinkTooltip tooltip;

	public MJHyperlinkActionSimple(MDSFieldOrVariable fieldSpec, MNamedEnvironment namedEnv, MLinkOpener linkOpener) {
		super(linkOpener);
		this.fieldSpec = fieldSpec;
		this.namedEnv = namedEnv;
		tooltip = MLinkUtil.createTooltip(fieldSpec, namedEnv);
	}

	@Override
	public String getTooltip() {
		return tooltip.getValue();
	}

	@Override
	public String getURL() {
		// The cast holds because the factory picks this class only when the URL is an
		// MStringTagValue.
		return ((MStringTagValue)fieldSpec.getLinkDefinition().getUrl()).get();
	}

	@Override
	public String getTitle() {
		return fieldSpec.getLinkDefinition().getTitle();
	}
}
