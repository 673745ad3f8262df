/*
 * Describes a card pane's layout as a tree. A card layout is a box whose labels, fields, images,
 * islands and plugins are read by count and then by index from 0 to count minus 1. An island is
 * itself a box, so islands can nest inside islands. Every element reports its bounds as a
 * Rectangle, and card fields are reachable by position or by name and occurrence.
 */
package com.zalralix.api;

import com.zalralix.api.tagparser.dialogspec.MDSFKDefFieldOrVariable;
import com.zalralix.util.MJIsland;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;

public interface MCardPane extends MPane, MPanePluginParameters.MPane {

	public static interface MLayoutElement {
		Rectangle getBounds();
	}

	public static interface MBoxLayout extends MLayoutElement {
		int getLabelCount();

		MLabelLayout getLabel(int index);

		int getFieldCount();

		MFieldLayout getField(int index);

		int getImageCount();

		MImageLayout getImage(int index);

		int getIslandCount();

		MIslandLayout getIsland(int index);

		int getPluginCount();

		MPluginLayout getPlugin(int index);
	}

	public static interface MCardLayout extends MBoxLayout {
		/**
		 * Horizontal and vertical scroll increments for the whole card.
		 */
		int getScrollUnitIncH();

		int getScrollUnitIncV();
	}

	public static interface MFrameLayout extends MLayoutElement {
		int getColPos();

		boolean isUnderline();

		boolean isPostVerticalLine();
	}

	/**
	 * Labels and fields share text and frame layout, so both carry column position and underline
	 * and post-vertical-line flags.
	 */
	public static interface MLabelLayout extends MLayoutElement, MTextLayout, MFrameLayout {
		String getText();

		boolean isShowAsClosedField();
	}

	public static interface MFieldLayout extends MLayoutElement, MTextLayout, MFrameLayout {
		MCardField getField();

		boolean isSecret();
	}

	public static interface MImageLayout extends MLayoutElement {
		/**
		 * getScaleMethod is expected to return one of these two values.
		 */
		public static final int SCALE_NATURAL = 0;
		public static final int SCALE_FILLBOX = 1;

		File getImageFile();

		int getScaleMethod();
	}

	/**
	 * Besides the inherited image file, this kind also names a card field.
	 */
	public static interface MDynamicImageLayout extends MImageLayout {
		MCardField getField();
	}

	public static interface MIslandLayout extends MBoxLayout, MJIsland.MIslandModel {
		String getTitle();

		Font getFont();

		Color getColor();

		boolean isTitleVisible();
	}

	public static interface MPluginLayout extends MLayoutElement {

		/**
		 * The plugin is identified by class name, with its parameters under a separate root.
		 */
		String getClassName();

		public MPanePluginParameters.MPanePluginParameterRoot getPluginParameterRoot();

	}

	/**
	 * Positional lookup; the overload below finds a field by name instead.
	 */
	MCardField getCardField(int index);

	/**
	 * Looks up a card field by name and occurrence of that name. Throws FieldNotFoundException when
	 * no field has that name.
	 */
	MCardField getCardField(String fieldName, int occurance) throws FieldNotFoundException;

	MCardLayout getCardLayout();

	MDSFKDefFieldOrVariable.GetFieldValueCB getFieldValueCB();

}
