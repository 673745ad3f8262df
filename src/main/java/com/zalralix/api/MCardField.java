/*
 * Describes a field shown on a card. The base adds a show-as-label-when-closed flag and a link
 * list built from a command factory, and each nested type pairs it with one value kind from
 * MField.
 */
package com.zalralix.api;

import com.zalralix.api.link.MLinkCommandFactory;
import com.zalralix.api.link.MLinkList;
import com.zalralix.plugin.MPluginDialog;

import java.io.File;

public interface MCardField extends MField, MPluginDialog.MPluginField {

	boolean isShowAsLabelIfClosed();

	MLinkList getLinkList(MLinkCommandFactory commandFactory);

	public static interface MDate extends MCardField, MField.MDate {}

	public static interface MBoolean extends MCardField, MField.MBoolean {}

	public static interface MEnum extends MCardField, MField.MEnum {}

	public static interface MText extends MCardField, MField.MText {}

	/**
	 * Image fields are text fields that also expose a file.
	 */
	public static interface MImage extends MText {
		File getImageFile();
	}

	public interface ValueChangeListener extends MPluginFieldValueListener {
		void valuePropertyChanged();
	}

}
