package com.zalralix.api;

import com.zalralix.api.dialogdata.datavalue.MDataValue;

import java.util.Map;

/**
 * Merging returns a new key, so callers must use the returned value.
 */
public interface MDialogKey {

	/** Creates a new dialog key merged with the given table key values. */
	MDialogKey createNewMergedDialogKey(Map<String, MDataValue> tableKey);
}
