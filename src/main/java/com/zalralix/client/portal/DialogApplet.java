/*
 * Applet that opens one named dialog from its parameters once BasicApplet supplies the logged-in
 * main. initApplet reads dialogname and layoutspec, takes the dialog name's casing from the global
 * data model, builds an optional key from numbered keyfield/keyvalue/modifiedKeyvalue parameters
 * and opens the dialog inside the applet. The model's spelling of the name is the applet name
 * BasicApplet uses to register the dialog open and closed. On destroy, sub-components get the
 * destroyed notification on the event thread before the parent cleanup.
 */
package com.zalralix.client.portal;

import com.zalralix.api.MCDialogAppletKey;
import com.zalralix.api.MDialogAPIException;
import com.zalralix.client.MCDialogParameters;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJMain;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJGuiUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DialogApplet extends BasicApplet {

	void destroySubComponents() {
		fireDestroyed();
	}	
	
	@Override
	protected void destroyImplementation() {
		// Skipped when the workaround already ran or destroyOnEDT is used, since destroyOnEDT
		// fires the notification itself; a failure is reported but the parent destroy still runs.
		if (!isDestroyWorkaroundCalled() && !useDestroyOnEDT()) {
			try {
				MJEventUtil.invokeOnEDT(new Runnable() {
					@Override
					public void run() {
						destroySubComponents();
					}
				});
			} catch (Throwable e) {
				MClientGlobals.uncaughtException((MINonNullComponentReference) MJDialogUtil.createAppletReference(this), e, true);
			}
		}
		// destroy as parent
		super.destroyImplementation();
	}

	@Override
	protected void destroyOnEDT() {
		try {
			destroySubComponents();
		} catch (Throwable e) {
			MClientGlobals.uncaughtException((MINonNullComponentReference) MJDialogUtil.createAppletReference(this), e, true);
		}
		// destroy as parent
		super.destroyOnEDT();
	}

	@Override
	protected void initApplet(Runnable runnable) throws NotLoggedInException, MExternalError {
		String dialogName = MAppletMain.unescapeParameter(getParameter("dialogname"));
		String layoutSpec = MAppletMain.unescapeParameter(getParameter("layoutspec"));

		// Both parameters are unescaped first; an empty or missing dialogname fails this
		// assertion.
		MDebugUtils.rt_assert(dialogName != null && !dialogName.equals(""));
		try {
			MJMain main = getMain();
			boolean isParameterDialog = main.getGlobalDataModel().isParameterDialog(dialogName);
			MCDialogParameters params = new MCDialogParameters(this);
			// Kept as the applet name, so open and close registration use the model's casing
			// rather than the parameter's.
			dialogNameRegistered = main.getGlobalDataModel().getCorrectNameCasingForDialog(dialogName);
			MCDialogAppletKey key = createKey();
			// Without a keyfield0 parameter there is no key and the overload without one is used.
			if (key == null) {
				main.openDialogInApplet(this, dialogNameRegistered, layoutSpec, isParameterDialog, params, runnable);
			} else {
				main.openDialogInApplet(this, dialogNameRegistered, layoutSpec, key, isParameterDialog, params, runnable);
			}

			MJComponentUtil.revalidateTree(this);
			// paint explicitly
			MJGuiUtils.validateAndPaintAllComponents(this, true);
		} catch (MDialogAPIException.DialogOpenFailure e) {
			e.printStackTrace();
			// The cause's message is shown in place of the dialog.
			showMessage(e.getCause().getMessage());;
		}
	};

	/**
	 * Returns null when keyfield plus the index is missing or empty, which ends the scan in
	 * createKey; a missing key value becomes an empty string, while the modified value may stay
	 * null.
	 */
	private MCDialogAppletKey.FieldValue getKeyFieldValue(int index) {
		String keyField = getParameter("keyfield" + index);
		if (StringUtils.isNotEmpty(keyField)) {
			String keyValue = StringUtils.defaultString(getParameter("keyvalue" + index));
			String modifiedKeyValue = getParameter("modifiedKeyvalue" + index);
			return new MCDialogAppletKey.FieldValue(keyField, keyValue, modifiedKeyValue);
		}
		return null;
	}

	private MCDialogAppletKey createKey() {
		// Indexes are read from 0 upward and the scan stops at the first gap: with keyfield0 and
		// keyfield1 set but keyfield2 absent, two values are collected and keyfield3 is never
		// read.
		int i = 0;
		List<MCDialogAppletKey.FieldValue> fieldValues = new ArrayList<>();
		MCDialogAppletKey.FieldValue fieldValue = getKeyFieldValue(i);
		while (fieldValue != null) {
			fieldValues.add(fieldValue);
			i++;
			fieldValue = getKeyFieldValue(i);
		}

		if (fieldValues.isEmpty()) {
			return null;
		}
		return MCDialogAppletKey.create(fieldValues.toArray(new MCDialogAppletKey.FieldValue[fieldValues.size()]));
	}

	@Override
	protected String getAppletName() {
		// Null until initApplet has run.
		return dialogNameRegistered;
	}

	private String dialogNameRegistered = null;

}
