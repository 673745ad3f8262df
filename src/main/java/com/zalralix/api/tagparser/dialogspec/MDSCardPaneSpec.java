/*
 * Describes a card pane, adding an optional buttontitle attribute to the general pane spec.
 * Callers can test hasButtonTitle before reading getButtonTitle.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.client.local.MText;

public final class MDSCardPaneSpec extends MDSPaneSpec
{
	public boolean hasButtonTitle() { return !buttontitle.isUndefined(); }

	public String getButtonTitle() { return buttontitle.getStringValue().get(); }

	/**
	 * Prefixes the pane spec's own text with a "Card pane" header line.
	 */
	public String toString() { return "Card pane\n" + super.toString(); }

	MDSCardPaneSpec(MEnumTypeList keywords, MEnumFieldTypeTagValue nameType, MDSDialog dialog, MText texts)
	{ super(keywords, nameType, dialog, texts); }

	/**
	 * Registered with no default, so it stays undefined unless the tag supplies it.
	 */
	private final MStringTagAttribute buttontitle = addStringAttr(false, "buttontitle");
}
