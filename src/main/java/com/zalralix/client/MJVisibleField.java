/*
 * Forwards visible-field lookups to the dialog last given to setDialog; while it is null, both
 * lookups return null.
 */
package com.zalralix.client;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.MField;

/**
 * Implementation of  {@link MDialogAPICallback.VisibleField}
 *
 */
public class MJVisibleField implements MDialogAPICallback.VisibleField {
	private MJMSLDialog dialog = null;

	public void setDialog(MJMSLDialog dialog) {this.dialog = dialog;}

	@Override
	public MField getFirstVisibleOpenCardField() {return (this.dialog == null) ? null : this.dialog.getFirstVisibleOpenCardField();}

	@Override
	public MField getFirstVisibleOpenTableField() {return (this.dialog == null) ? null : this.dialog.getFirstVisibleOpenTableField();}
}
