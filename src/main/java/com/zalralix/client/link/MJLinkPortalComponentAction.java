/*
 * Builds a link command that asks the application for a portal URL and opens it. The constructor
 * reads the portal component, title and tooltip from the field's link definition once. openLink
 * sends the portal name and the output of createParameterString to appCall, then hands the
 * returned URL to the opener. The command counts as legal only when the client runs as an applet.
 */
package com.zalralix.client.link;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.link.MLinkCommand;
import com.zalralix.api.link.MLinkTooltip;
import com.zalralix.api.link.MLinkUtil;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSLinkParameter;
import com.zalralix.api.tagparser.dialogspec.MDSLinkParameters;
import com.zalralix.client.MClientGlobals;
import com.zalralix.util.MExternalError;

import java.net.URL;

public class MJLinkPortalComponentAction extends MLinkCommand {
	private final MDSFieldOrVariable fieldSpec;
	private final MNamedEnvironment namedEnv;
	private MLinkTooltip tooltip;
	private final MAppCall appCall;
	private final MDialogAPICallback.Alert alertCB;
	private final String portalString;
	private final String title;
	private final MLinkOpener opener;

	MJLinkPortalComponentAction(final MDSFieldOrVariable fieldSpec, final MNamedEnvironment namedEnv, final MAppCall appCall, final MDialogAPICallback.Alert alertCB, MLinkOpener opener) {
		this.fieldSpec = fieldSpec;
		this.namedEnv = namedEnv;
		this.portalString = fieldSpec.getLinkDefinition().getPortalComponent();
		this.title = fieldSpec.getLinkDefinition().getTitle();
		this.appCall = appCall;
		this.alertCB = alertCB;
		this.tooltip = MLinkUtil.createTooltip(fieldSpec, namedEnv);
		this.opener = opener;
	}

	@Override
	public void openLink() throws MExternalError {
		String url = null;
		try {
			url = appCall.portalGenerateLinkURL(portalString, createParameterString());
			final int firstLetterIndex = url.indexOf('\n');
			if(firstLetterIndex > 0){
				final String target = url.substring(0, firstLetterIndex);
				final String goodUrl = url.substring(firstLetterIndex + 1);
				opener.showURL(new URL(goodUrl), target);
			}
		} catch (final Exception e) {
			// A null url means generation failed, so the error is thrown; otherwise the reply
			// could not be opened and its text is shown as a notification.
			if (url == null) {
				// we could not produce legal link
				throw new MExternalError(e);
			} else {
				// we fetched a non legal link
				alertCB.showNotification(url);
			}
		}
	}

	@Override
	public String getWindowTitle() {
		return title;
	}

	@Override
	public String getInternalName() {
		return "";
	}

	@Override
	public String getTooltip() {
		return tooltip.getValue();
	}

	public String createParameterString() {
		final StringBuilder retString = new StringBuilder();
		final MNamedEnvironment envWithActualValues = MLinkUtil.getLinkDefinitionParameterValues(fieldSpec, namedEnv);
		final MDSLinkParameters params = fieldSpec.getLinkDefinition().getParameters();
		for (int i = 0; i < params.size(); ++i) {
			final MDSLinkParameter param = params.get(i);
			if (!param.isLocal()) {
				final String key = param.getId();
				if (retString.length() > 0) {
					retString.append(",");
				}
				// Backslashes are doubled before quotes are escaped, so the backslash added before
				// a quote is not doubled again: a"b\c becomes a\"b\\c.
				final String value = envWithActualValues.getValue(key).toString().replace("\\", "\\\\").replace("\"", "\\\"");
				retString.append(key).append(":\"").append(value).append("\"");
			}
		}
		// Braces depend on the parameter count, not on what was written, so only local parameters
		// give "{}" and none give "". For non-local id=7 and name=x the result is
		// {id:"7",name:"x"}.
		if (params.size() > 0) {
			retString.insert(0, "{");
			retString.append("}");
		}

		return retString.toString();
	}

	@Override
	public boolean isLegal() {
		return MClientGlobals.isApplet();
	}

	@Override
	public boolean isMDXLDialog() {
		return false;
	}

}
