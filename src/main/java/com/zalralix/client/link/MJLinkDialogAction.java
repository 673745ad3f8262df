/*
 * Link command that opens another dialog in a frame, keyed by values taken from the current
 * field's link parameters. The target dialog name and the tooltip are fixed at construction. The
 * key is rebuilt on each openLink, so parameter values are resolved at click time. Opening is
 * refused with an error alert when the dialog list grants no get access, and the command reports
 * itself illegal when running as an applet.
 */
package com.zalralix.client.link;

import com.zalralix.api.MCDialogKey;
import com.zalralix.api.MCDialogKey.FieldValue;
import com.zalralix.api.link.MLinkCommand;
import com.zalralix.api.link.MLinkTooltip;
import com.zalralix.api.link.MLinkUtil;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSLinkParameter;
import com.zalralix.api.tagparser.dialogspec.MDSLinkParameters;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.MJMain;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MJDialogUtil;

import java.util.List;
import java.util.Vector;

public class MJLinkDialogAction extends MLinkCommand {

	private final MDSFieldOrVariable fieldSpec;
	private final MNamedEnvironment namedEnv;
	private MLinkTooltip tooltip;
	private final MJMain main;
	private final String dialogName;

	public MJLinkDialogAction(MDSFieldOrVariable fieldSpec, MNamedEnvironment namedEnv, MJMain main) {
		this.fieldSpec = fieldSpec;
		this.namedEnv = namedEnv;
		this.main = main;
		this.dialogName = fieldSpec.getLinkDefinition().getDialog();
		tooltip = MLinkUtil.createTooltip(fieldSpec, namedEnv);
	}

	@Override
	public void openLink() {
		MCDialogKey windowKey = createDialogKey();
		// A null key skips opening without any message.
		if (windowKey != null) {
			if (!main.getGlobalDataModel().getDialogList().getDialogAccess(dialogName).isGet()) {
				MJAlerts alerts = new MJAlerts(main.getAlertPreferences(), (MINonNullComponentReference)MJDialogUtil.getGlobalRootFrameForAlerts());
				alerts.showError(main.getMtext().DialogNotAccessible(dialogName));
			} else {
				try {
					main.openDialogInFrame(dialogName, "", windowKey, true, true);
				} catch (NotLoggedInException e) {
					// Login and external failures go to the global handler instead of propagating
					// out of the click.
					MClientGlobals.caughtException(e);
				} catch (MExternalError e) {
					MClientGlobals.caughtException(e);
				}
			}
		}
	}

	@Override
	public String getWindowTitle() {
		// A missing title yields "", so callers always get a non-null string.
		if (fieldSpec.getLinkDefinition().getTitle() != null) {
			return fieldSpec.getLinkDefinition().getTitle();
		} else {
			return "";
		}
	}

	@Override
	public String getInternalName() {
		return dialogName;
	}

	@Override
	public String getTooltip() {
		return tooltip.getValue();
	}

	private MCDialogKey createDialogKey() {
		List<FieldValue> keyFields = new Vector<FieldValue>();
		MNamedEnvironment parameterValues = MLinkUtil.getLinkDefinitionParameterValues(fieldSpec, namedEnv);
		MDSLinkParameters linkParameters = fieldSpec.getLinkDefinition().getParameters();
		// Parameters marked local are skipped; every other parameter becomes a key field named by
		// its id, holding the value the resolved environment has for that id. For parameters a
		// (local), b and c, the key is built from b and c in that order.
		for (int i = 0; i < linkParameters.size(); i++) {
			MDSLinkParameter param = linkParameters.get(i);
			if (!param.isLocal()) {
				String value = param.getId();
				keyFields.add(new FieldValue(value, parameterValues.getValue(value)));
			}
		}
		return MCDialogKey.create(keyFields.toArray(new FieldValue[keyFields.size()]));
	}

	@Override
	public boolean isLegal() {
		return !MClientGlobals.isApplet();
	}

	@Override
	public boolean isMDXLDialog() {
		return true;
	}

}
