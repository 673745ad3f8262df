/*
 * Creates the client-side link commands the link API asks for: dialog links, related-window links,
 * hyperlinks from link definitions, hyperlinks typed in text and portal component links. It holds
 * the main client object, the localized texts and a link opener, and hands each command what it
 * needs. Every hyperlink and portal command gets this same opener.
 */
package com.zalralix.client.link;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.link.MLinkCommand;
import com.zalralix.api.link.MLinkCommandFactory;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.api.link.MRelatedWindowList;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.client.MJMain;
import com.zalralix.client.local.MText;
import com.zalralix.util.MURLUtil;

public class MJLinkCommandFactory implements MLinkCommandFactory {

	private final MJMain main;
	private final MText mtext;
	private final MLinkOpener linkOpener;

	public MJLinkCommandFactory(MJMain main, MText mtext, MLinkOpener linkOpener) {
		this.main = main;
		this.mtext = mtext;
		this.linkOpener = linkOpener;
	}

	public MLinkOpener getLinkOpener() {
		return this.linkOpener;
	}

	@Override
	public MLinkCommand createLinkDialogCommand(MDSFieldOrVariable fieldSpec, MNamedEnvironment namedEnv) {
		return new MJLinkDialogAction(fieldSpec, namedEnv, main);
	}

	@Override
	public MLinkCommand createRelatedWindowCommand(String relatedDialogName, String relatedDialogTitle, boolean isDefault,
			MRelatedWindowList list) {
		return new MJRelatedWindowAction(relatedDialogName, relatedDialogTitle, isDefault, list, main);
	}

	@Override
	public MLinkCommand createHyperlinkCommand(MDSFieldOrVariable fieldSpec, MNamedEnvironment namedEnv) {
		// A plain string URL gets the simple command; anything else goes to the composite command,
		// which casts it to a template list.
		if (fieldSpec.getLinkDefinition().getUrl() instanceof MStringTagValue) {
			return new MJHyperlinkActionSimple(fieldSpec, namedEnv, this.linkOpener);
		}
		return new MJHyperlinkActionComposite(fieldSpec, namedEnv, this.linkOpener);
	}

	@Override
	public MJHyperlinkCommand createHyperlinkCommandTyped(String urlString) {
		// The word is normalized first; an empty result means it is not a URL, and the method
		// returns null, so callers must check for null.
		urlString = MURLUtil.createURLString(urlString);
		if (!urlString.equals("")) {
			return new MJHyperlinkActionTyped(urlString, mtext, linkOpener);
		}
		return null;
	}

	@Override
	public MLinkCommand createPortalComponentLinkCommand(MDSFieldOrVariable fieldSpec, MNamedEnvironment namedEnv,
			MDialogAPICallback.Alert originalAlert) {
		return new MJLinkPortalComponentAction(fieldSpec, namedEnv, main.getGlobalDataModel().getAppcall(),
				originalAlert, linkOpener);
	}
}
