/*
 * Declares a callback that receives a card-table dialog's data view and an upper record whose
 * fields can be set by name.
 */
package com.zalralix.api.external;

public interface MXStateHandler {

	public interface Record {
		void setFieldValue(String fieldName, Object value) throws MXFieldNotFoundException;
	}

    public interface Dialog {
    }

	public interface CardTableDialog extends Dialog {
		void doInitializeUpper(MXDataStore.CardTableDialog dialog, Record upperRecord);
	}
    
}
