/*
 * Presents an MEnumType's literals as a Swing list model: size and elements are read live from the
 * enum type, and any change it reports refreshes the whole list. The model registers with the enum
 * type and with the global listener set on construction; either closeDialog or
 * removeGlobalListener detaches it from the enum type.
 */
package com.zalralix.client;

import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MEnumType;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MGlobalListener;
import com.zalralix.util.MGlobalListenerSet;
import com.zalralix.widgets.models.MEnumerationField;

import javax.swing.AbstractListModel;

public abstract class MJListModel extends AbstractListModel implements MEnumerationField.GuiIntAndStringChangeListener, MBasicDialog.CloseDialogListener, MGlobalListener
{

	protected MJListModel(final MEnumType enumType_, final MGlobalListenerSet globalEventNotificationListenerSet)
	{
		super();
		MDebugUtils.rt_assert(enumType_ != null);
		MDebugUtils.rt_assert(globalEventNotificationListenerSet != null);
		this.enumType = enumType_;
		this.enumType.addGuiIntAndStringChangeListener(this);

		globalEventNotificationListenerSet.addGlobalListener(this);
	}

	@Override
	public Object getElementAt(final int index)
	{
		return this.enumType.getLiteral(index);
	}

	/**
	 * Linear search comparing with equals; returns -1 when no literal matches. The value must be
	 * non-null, since equals is called on it.
	 */
	protected int getIndexOf(final Object value)
	{
		final int literalCount = this.enumType.getLiteralCount();
		for (int i = 0; i < literalCount; i++) {
			if (value.equals(this.enumType.getLiteral(i))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSize()
	{
		return this.enumType.getLiteralCount();
	}

	@Override
	public void guiIntAndStringChanged()
	{
		// Sends one change event over the whole range, because any literal may have changed.
		this.fireContentsChanged(this, 0, this.getSize());
	}

	@Override
	public void removeGlobalListener()
	{
		this.enumType.removeGuiIntAndStringChangeListener(this);
	}

	@Override
	public void closeDialog()
	{
		this.enumType.removeGuiIntAndStringChangeListener(this);
	}

	protected final MEnumType enumType;
}
