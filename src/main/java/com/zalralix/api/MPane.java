/*
 * Describes a pane of fields, reachable by index or by name plus table pane spec index, together
 * with state listeners, its pane spec, buttons and dropdown button. The by-name lookup reports a
 * miss through the nested FieldNotFoundException.
 */
package com.zalralix.api;

import com.zalralix.api.link.MRelatedWindowsSource;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;
import com.zalralix.api.tagparser.layout.MSLButtons;
import com.zalralix.api.tagparser.layout.MSLDropdownButton;

import org.apache.commons.lang.exception.NestableException;

public interface MPane extends MRelatedWindowsSource {

	int getGender();

	String getTitle();

	int getFieldCount();

	MField getField(int index);

	public interface StateListener {

		void stateChanged();
	}

	void addStateListener(StateListener l);

	void removeStateListener(StateListener l);

	/**
	 * Extends commons-lang NestableException, so a cause can be chained; the four constructors
	 * mirror its message and cause combinations.
	 */
	public final static class FieldNotFoundException extends NestableException {

		public FieldNotFoundException() {
			super();
		}

		public FieldNotFoundException(String pMessage) {
			super(pMessage);
		}

		public FieldNotFoundException(Throwable pCause) {
			super(pCause);
		}

		public FieldNotFoundException(String pMessage,
				Throwable pCause) {
			super(pMessage,
					pCause);
		}

	}

	MField getField(String fieldName,
			int tablePaneSpecIndex) throws FieldNotFoundException;

	MCPane getImpl();

	MDSPaneSpec getPaneSpec();

	MSLButtons getButtons();

	MSLDropdownButton getDropDownButton();

}
