/*
 * Describes a table column field: title and cell fonts and colours, alignment, default width,
 * title listeners and per-row cell attributes. The MEnum, MBoolean and MText sub-interfaces join
 * it with the matching MField type and add a getValue by row. The text variant also gives a data
 * value per row and a total.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.link.MLinkCommandFactory;

import java.awt.Color;
import java.awt.Font;

public interface MTableField extends MField {

	interface TitleChangeListener {

		void titlePropertyChanged();

	}

	interface MEnum extends MTableField, MField.MEnum {

		int getValue(int pRow);

	}

	interface MBoolean extends MTableField, MField.MBoolean {

		boolean getValue(int pRow);

	}

	interface MText extends MTableField, MField.MText {

		String getValue(int pRow);

		MDataValue getMDataValue(int pRow);

		String getTotalValue();

	}

	String getTitle();

	Font getTitleFont();

	Color getTitleColor();

	Font getFont();

	Color getColor();

	MTextLayout.Alignment getAlignment();

	int getDefaultWidth();

	void addTitleListener(MTableField.TitleChangeListener l);

	void removeTitleListener(MTableField.TitleChangeListener l);

	MTableCellAttributes createCellAttributes(int pRow,
			MLinkCommandFactory pLinkCommandFactory);
}
