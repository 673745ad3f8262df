/*
 * Holds the parsed attributes shared by dialog fields and variables, and resolves their link
 * attribute. The link value is either a link invocation (MLinkTagValue), checked by validate and
 * bound by name to an MDSLink from the pane's links, or a reference (MIdTagValue) that the pane
 * spec resolves and copies into this object. Once mdsLink is bound, createLinkCommand chooses a
 * command kind from it. Foreign-key questions are passed to the owning pane spec, and the
 * mayHaveFKDef answer is cached.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.link.MLinkCommand;
import com.zalralix.api.link.MLinkCommandFactory;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MIdTagAttribute;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MLinkTagAttribute;
import com.zalralix.api.tagparser.MLinkTagValue;
import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MParserException;

import java.util.List;

public abstract class MDSFieldOrVariable extends MDSTag {
	private final MIdTagAttribute name = addIdAttr(true, "name");
	private final MStringTagAttribute title = addStringAttr(false, "title");
	private final MFieldTypeTagAttribute type = addFieldTypeAttr(true, "type");
	private final MBooleanTagAttribute mandatory = addBooleanAttr("mandatory", false);
	private final MBooleanTagAttribute rwnew = addBooleanAttr("rwnew", false);
	private final MBooleanTagAttribute rwupdate = addBooleanAttr("rwupdate", false);
	private final MBooleanTagAttribute secret = addBooleanAttr("secret", false);
	/**
	 * The Java field named multiline is bound to the richtext attribute; getMultiline,
	 * isMultilineAttrSet and validate read it.
	 */
	private final MBooleanTagAttribute multiline = addBooleanAttr("richtext", false);
	private final MBooleanTagAttribute hidden = addBooleanAttr("hidden", false);
	private final MIdTagAttribute condref = addIdAttr(false, "conditionalreference");
	private final MLinkTagAttribute link = addLinkAttr(false, "link");

	private final MDSDialog dialog;
	private final MDSPaneSpec paneSpec;
	private final int paneSpecIndex;

	/**
	 * Link definition set by the bind methods. It stays null until one of them finds a link, and
	 * createLinkCommand needs it set.
	 */
	private MDSLink mdsLink;

	void validate(IMParserError error) throws MParserException {
		final MDSLinks mdsLinks = paneSpec.getLinks();
		// With no links section in the pane, the id is not checked here; link references are not
		// checked by this step.
		if (mdsLinks != null && hasLink()) {
			final String linkId = ((MLinkTagValue) link.getValue()).getLinkId();
			if (mdsLinks.getLink(linkId) == null) {
				error.semError("Unknown link " + linkId);
			}
		}
		// getMultiline already folds in type, secret, conditional reference and link, so this runs
		// only for a field that resolves as multiline. The name suffix is added only when a name
		// is defined, because getName would otherwise read an undefined id.
		if (multiline.isDefined() && getMultiline() && type.isDefined()) {
			if (getType() instanceof MStringFieldTypeTagValue) {
				if (secret.isDefined() && getSecret()) {
					error.semError("Only non secret string type fields are allowed to have the multiline attribute set to true" + (name.isDefined() ? " (" + getDescText() + ": " + getName() + ")" : ""));
				}
			} else {
				error.semError("Only string type fields are allowed to have the multiline attribute set to true" + (name.isDefined() ? " (" + getDescText() + ": " + getName() + ")" : ""));
			}
		}
	}

	MDSFieldOrVariable(
		MEnumTypeList enumTypesList,
		MEnumFieldTypeTagValue nullFieldTypeValue,
		MDSDialog dialogSpec,
		MDSPaneSpec paneSpec,
		int paneSpecIndex) {
		super(enumTypesList, nullFieldTypeValue);

		this.paneSpecIndex = paneSpecIndex;
		this.dialog = dialogSpec;
		this.paneSpec = paneSpec;

		// Here the name comes from the tag itself, so name and title are registered as nameless
		// attributes; the second constructor receives the name and registers type in its place.
		setNamelessAttr(name);
		setNamelessAttr(title);
	}

	MDSFieldOrVariable(
		MIdTagValue nameValue,
		MEnumTypeList enumTypesList,
		MEnumFieldTypeTagValue nullFieldTypeValue,
		MDSDialog dialogSpec,
		MDSPaneSpec paneSpec,
		int paneSpecIndex) {
		super(enumTypesList, nullFieldTypeValue);

		this.paneSpecIndex = paneSpecIndex;
		// The name is set from nameValue, so it is defined even though the tag does not supply it.
		name.setValue(nameValue);
		this.dialog = dialogSpec;
		this.paneSpec = paneSpec;

		setNamelessAttr(type, MIdTagAttribute.class);
		setNamelessAttr(title);
	}

	abstract String getDescText();

	public String getFieldDesc() {
		return getDescText() + " " + getName();
	}

	public boolean hasName() {
		return name.isDefined();
	}

	/**
	 * Calls get on the id value, so check hasName first.
	 */
	public String getName() {
		return name.getIdValue().get();
	}

	public MIdTagValue getId() {
		return name.getIdValue();
	}

	public boolean hasTitle() {
		return !title.isUndefined();
	}

	public String getTitle() {
		return title.getStringValue().get();
	}

	public MFieldTypeTagValue getType() {
		return type.getFieldTypeValue();
	}

	public boolean getMandatory() {
		return mandatory.getBooleanValue().get();
	}

	public boolean getRWNew() {
		return rwnew.getBooleanValue().get();
	}

	public boolean getRWUpdate() {
		return rwupdate.getBooleanValue().get();
	}

	public boolean getSecret() {
		return secret.getBooleanValue().get();
	}

	public boolean hasMultiline() {
		return type.isDefined() || multiline.isDefined();
	}

	/**
	 * True only when the richtext attribute is given and set to true.
	 */
	boolean isMultilineAttrSet() {
		return multiline.isDefined() && multiline.getBooleanValue().get();
	}

	/**
	 * True only when every part allows it: type absent or multiline-capable, richtext absent or
	 * true, secret absent or false, and no conditional reference and no link of either kind.
	 * Example: a multiline-capable type with nothing else set gives true; adding secret=true or
	 * any link gives false.
	 */
	public boolean getMultiline() {
		return (!type.isDefined() || type.getFieldTypeValue().isMultiline()) &&
			(!multiline.isDefined() || multiline.getBooleanValue().get()) &&
			(!secret.isDefined() || !secret.getBooleanValue().get()) &&
			condref.isUndefined() &&
			link.isUndefined();
	}

	public boolean getHidden() {
		return hidden.getBooleanValue().get();
	}

	public boolean hasCondRef() {
		return !condref.isUndefined();
	}

	public String getCondRef() {
		return condref.getIdValue().get();
	}

	/**
	 * Casts without checking, so use only when hasLink is true.
	 */
	public MLinkTagValue getLinkInvocation() {
		return (MLinkTagValue) link.getValue();
	}

	public boolean hasLink() {
		return !link.isUndefined() && link.getValue() instanceof MLinkTagValue;
	}

	public MTagValue getLinkValue() {
		return link.getValue();
	}

	/**
	 * Casts without checking, so use only when hasLinkReference is true.
	 */
	public String getLinkReference() {
		return ((MIdTagValue) link.getValue()).get();
	}

	public boolean hasLinkReference() {
		return !link.isUndefined() && link.getValue() instanceof MIdTagValue;
	}

	public boolean getReadWrite() {
		return rwnew.getBooleanValue().get();
	}

	public MDSDialog getDialogSpec() {
		return dialog;
	}

	public abstract boolean isLineNoControl();

	public final int getPaneSpecIndex() {
		return paneSpecIndex;
	}

	public void bindLinkToFieldOrVariable() {
		// Once mdsLink is set, later calls keep the first binding. With no pane links or an
		// unknown id, mdsLink stays null.
		if (hasLink() && mdsLink == null) {
			final MDSLinks links = paneSpec.getLinks();
			if (links != null) {
				mdsLink = links.getLink(((MLinkTagValue) link.getValue()).getLinkId());
			}
		}
	}

	public void bindLinkReferenceToFieldOrVariable() {
		recursiveBindLinkReferenceToFieldOrVariable(null);
	}

	/**
	 * The referred field must not be this one. When the link is a reference and nothing is bound
	 * yet, the pane resolves it, and the resolved link definition and value are copied into this
	 * field.
	 */
	public void recursiveBindLinkReferenceToFieldOrVariable(MDSFieldOrVariable referredField) {
		MDebugUtils.rt_assert(this != referredField);
		if (hasLinkReference() && mdsLink == null) {
			final MLinkReferenceHolder referenceHolder = paneSpec.recursiveBindLinkReferenceToFieldOrVariable(this, getLinkReference());
			try {
				mdsLink = referenceHolder.getMdslink();
				link.setValue(null, referenceHolder.getValue());
			} catch (Exception e) {
				// Any failure while copying is rethrown as MInternalError, and the original
				// exception is not attached.
				throw new MInternalError("Parser error. Cannot set reference value");
			}
		}
	}

	public MDSLink getLinkDefinition() {
		return mdsLink;
	}

	/**
	 * Cache for mayHaveFKDef; null means the pane has not been asked yet.
	 */
	private Boolean bMayHaveFKDef = null;

	public final boolean mayHaveFKDef() {
		// The pane is asked once, and later calls return that first answer.
		if (bMayHaveFKDef == null) {
			bMayHaveFKDef = new Boolean(paneSpec.mayHaveFKDef(this));
		}
		return bMayHaveFKDef.booleanValue();
	}

	public MDSFKDef findFKDef(MDSPaneSpec.GetFieldValueCB cb, boolean matchAll) {
		return paneSpec.findFKDef(this, cb, matchAll);
	}

	@Override
	public String toString() {
		// Each link section appears only when present, and each ends in a newline.
		return super.toString() + "\n" +
			(hasLink() ? "Link: " + getLinkInvocation().toString() + "\n" : "") +
			(hasLinkReference() ? "Linkreference: " + getLinkReference() + "\n" : "") +
			(getLinkDefinition() != null ? "MDSLink: " + getLinkDefinition().toString() + "\n" : "");
	}

	public List<?> getInvocationParameters() {
		return getLinkInvocation().getParameters();
	}

	public MLinkCommand createLinkCommand(MLinkCommandFactory linkCommandFactory, MNamedEnvironment environment, MDialogAPICallback.Alert alert) {
		// Needs mdsLink bound by a bind method. A URL is chosen over a dialog, and a dialog over a
		// portal component. A link that defines none of the three ends in MInternalError.
		if (mdsLink.getUrl() != null) {
			return linkCommandFactory.createHyperlinkCommand(this, environment);
		} else if (mdsLink.getDialog() != null) {
			return linkCommandFactory.createLinkDialogCommand(this, environment);
		} else if (mdsLink.getPortalComponent() != null) {
			return linkCommandFactory.createPortalComponentLinkCommand(this, environment, alert);
		} else {
			throw new MInternalError("Link is undefined");
		}
	}
}
