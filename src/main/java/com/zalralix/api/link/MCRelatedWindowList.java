/*
 * Builds related-window link commands for one pane and the foreign-key dialog key used to open
 * them. The constructor reads the global data model and the dialog name from the pane. Subclasses
 * decide which relations to offer in getReleatedWindowLinks and can use the final helper, which
 * turns each dialog tied to a named relation into a command through the factory. getLinks asks the
 * subclass for every candidate, while getDefaultLink and hasRelatedWindows ask only for default
 * candidates.
 */
package com.zalralix.api.link;

import com.zalralix.api.MDialogKey;
import com.zalralix.api.MCDialogKey;
import com.zalralix.api.MCGlobalDataModel;
import com.zalralix.api.MCPane;
import com.zalralix.api.MPane;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;
import com.zalralix.client.MClientGlobals;

import java.util.ArrayList;
import java.util.List;

public abstract class MCRelatedWindowList implements MRelatedWindowList {
	private final MCGlobalDataModel globalDataModel;
	private final MLinkCommandFactory factory;
	private final MCPane pane;
	private final String currentDialogName;

	public MCRelatedWindowList(MCPane pane, MLinkCommandFactory factory) {
		this.pane = pane;
		this.globalDataModel = pane.getCGlobalDataModel();
		this.factory = factory;
		this.currentDialogName = pane.getMCMSLDialog().getDialogName();
	}

	@Override
	public List<MLinkCommand> getLinks() {
		return getReleatedWindowLinks(false);
	}

	@Override
	public MLinkCommand getDefaultLink() {
		// Only default candidates are requested, and the first entry wins; a null or empty list
		// gives null.
		final List<MLinkCommand> links = getReleatedWindowLinks(true);
		if (links != null && links.size() > 0) {
			return links.get(0);
		} else {
			return null;
		}
	}

	abstract List<MLinkCommand> getReleatedWindowLinks(boolean onlyDefaultCandiates);

	/**
	 * Helper method for implementation of {@link #getReleatedWindowLinks(boolean)}.
	 */
	final List<MLinkCommand> getReleatedWindowLinks(String fkRelationName, boolean isDefault, boolean stopAtFirst) {
		// If the relation name is unknown, no lookup happens and the list comes back empty rather
		// than null.
		final MRelation relation = globalDataModel.getRelation(fkRelationName);
		final List<MLinkCommand> result = new ArrayList<MLinkCommand>();
		if (relation != null) {
			for (String dialogName : relation.getAssociatedDialogNames()) {
				String dialogTitle = globalDataModel.getDialogList().getDialogWindowTitle(dialogName);

				result.add(factory.createRelatedWindowCommand(dialogName, dialogTitle, isDefault, this));
				// With stopAtFirst, the list holds at most one command, taken from the first
				// associated dialog.
				if (stopAtFirst) {
					return result;
				}
			}
		}
		return result;
	}

	@Override
	public boolean hasRelatedWindows() {
		// A default link is built on each call, and the answer is false whenever the client runs
		// as an applet.
		return getDefaultLink() != null && !MClientGlobals.isApplet();
	}

	MCPane getPane() {
		return pane;
	}

	@Override
	public MDialogKey getFKDialogKey(boolean doFullPaneKey) {
		final MDSPaneSpec pane_spec = pane.getPaneSpec();
		final ArrayList<MCDialogKey.FieldValue> newFKList = new ArrayList<MCDialogKey.FieldValue>();

		// Key fields are read in pane spec order. If any one is missing, the whole key is null
		// rather than partial.
		for (int i = 0; i < pane_spec.getKeyFieldCount(); i++) {
			final String keyFieldName = pane_spec.getKeyFieldName(i);

			MDataValue fkdata;
			try {
				fkdata = pane.getFieldValueForFK(keyFieldName);
			} catch (MPane.FieldNotFoundException e) {
				return null;
			}
			newFKList.add(new MCDialogKey.FieldValue(keyFieldName, fkdata));
		}

		return MCDialogKey.create(newFKList.toArray(new MCDialogKey.FieldValue[newFKList.size()]));
	}

}
