/*
 * Contract a host dialog offers plugins: two enter actions, plus typed fields whose values can be
 * read, written and observed. Types and values each split into date and string kinds. A date type
 * builds a value from a Date, and a date value converts back with toDate.
 */
package com.zalralix.plugin;

import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;

import java.util.Date;

import javax.swing.Action;

public interface MPluginDialog {

	//
	//                    Actions
	//

	public Action getEnterAction();
	public Action getForcedEnterAction();

	//
	//                    Plugin field
	//

	public interface MPluginField {
		public MPluginType getType();
		public MPluginValue getPluginValue();
		/**
		 * Writing a value is declared to throw NotLoggedInException and MExternalError, so callers
		 * must handle both.
		 */
		public void setPluginValue(MPluginValue value) throws NotLoggedInException,MExternalError;
		public void addValueListener(MPluginFieldValueListener listener);
		public void removeValueListener(MPluginFieldValueListener listener);

		/**
		 * The callback takes no arguments, so a listener has to call getPluginValue to see the new
		 * value.
		 */
		public interface MPluginFieldValueListener {
			public void valuePropertyChanged();
		}
	}

	//
	//                    Plugin types
	//

	public interface MPluginType {
	}

	public interface MDateType extends MPluginType {
		public MPluginValue createValueFromDate(Date date);
	}

	public interface MStringType extends MPluginType {
	}

	//
	//                    Plugin values
	//

	public interface MPluginValue {
	}

	public interface MPluginDateValue extends MPluginValue {
		public Date toDate();
	}

	public interface MPluginStringValue extends MPluginValue {
		public String toKernelString();
	}

}
