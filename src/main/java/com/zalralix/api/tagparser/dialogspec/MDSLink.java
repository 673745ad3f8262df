/*
 * Describes a named link target, which is a dialog, a URL or a portal component, with an optional
 * tooltip and title and a parameter list set after parsing. Fields reach it by name through
 * MDSLinks. validate demands exactly one target, and the getters return null for attributes that
 * were not defined.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.tagparser.MIdTagAttribute;
import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MParserException;
import com.zalralix.util.MReflectionUtil;

public class MDSLink extends MDSTag {

	private final MIdTagAttribute name = addIdAttr(true, "name");
	private final MIdTagAttribute dialog = addIdAttr(false, true, "dialog");
	private final MURLTagAttribute url = addURLAttr(false, "url");
	private final MPortalComponentTagAttribute portalComponent = addPortalComponentAttr(false, "portalComponent");

	private final MTooltipTagAttribute tooltip = addTooltipAttr(false, "tooltip");
	private final MStringTagAttribute title = addStringAttr(false, "title");

	/**
	 * Stays null until setParameters is called.
	 */
	private MDSLinkParameters parameters = null;


	void validate(IMParserError error) throws MParserException {
		// Counts the defined targets. Example: giving dialog and url makes 2 and reports the "Only
		// one of" error; giving none makes 0 and reports the "At least one" error.
		final int numDefined =
			(dialog.isUndefined() ? 0 : 1) +
				(url.isUndefined() ? 0 : 1) +
				(portalComponent.isUndefined() ? 0 : 1);

		if (numDefined > 1) {
			error.semError("Only one of " + dialog.getAttrId() + "," + url.getAttrId() + " or " + portalComponent.getAttrId() + " may be defined");
		} else if (numDefined == 0) {
			error.semError("At least one of " + dialog.getAttrId() + "," + url.getAttrId() + " or " + portalComponent.getAttrId() + " should be defined");
		}
	}

	public MDSLink(MEnumTypeList enumTypesList, MEnumFieldTypeTagValue nullFieldTypeValue) {
		super(enumTypesList, nullFieldTypeValue);
		setNamelessAttr(name);
	}


	public String getName() {
		return name.getIdValue().get();
	}

	public String getDialog() {
		return dialog.isUndefined() ? null : dialog.getIdValue().get();
	}

	public MTagValue getUrl() {
		return url.isUndefined() ? null : url.getValue();
	}

	public String getPortalComponent() {
		return portalComponent.isUndefined() ? null : portalComponent.getIdValue().get();
	}

	public MTagValue getTooltip() {
		return tooltip.isUndefined() ? null : tooltip.getValue();
	}

	public String getTitle() {
		return title.isUndefined() ? null : title.getStringValue().get();
	}


	/**
	 * These helpers add the attribute to the inherited attributes list so the tag parses it. The
	 * field initialisers above call them, so registration follows declaration order.
	 */
	private final MURLTagAttribute addURLAttr(boolean isMandatory, String attrId) {
		final MURLTagAttribute ret = new MURLTagAttribute(isMandatory, attrId);
		attributes.add(ret);
		return ret;
	}

	private final MPortalComponentTagAttribute addPortalComponentAttr(
		boolean isMandatory,
		String attrId) {
		final MPortalComponentTagAttribute ret = new MPortalComponentTagAttribute(isMandatory, attrId);
		attributes.add(ret);
		return ret;
	}


	private final MTooltipTagAttribute addTooltipAttr(boolean isMandatory, String attrId) {
		final MTooltipTagAttribute ret = new MTooltipTagAttribute(isMandatory, attrId);
		attributes.add(ret);
		return ret;
	}

	public void setParameters(MDSLinkParameters params) {
		parameters = params;
	}

	public MDSLinkParameters getParameters() {
		return parameters;
	}

	@Override
	public String toString() {
		return MReflectionUtil.toString(this);
	}
}
