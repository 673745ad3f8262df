/*
 * Permission flags for one dialog: get, modify, create and delete.
 */
package com.zalralix.api.env;

public interface MDialogAccess {
	public boolean isGet();
	public boolean isModify();
	public boolean isCreate();
	public boolean isDelete();
}
