package com.zalralix.api.tagparser.layout;

import com.zalralix.api.MPanePluginParameters;
import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

public abstract class MSLCardPane extends MSLPane {
	MSLCardPane(MDSPaneSpec dsPane) {
		super(dsPane);
	}
	
	public abstract void draw(CardDrawCallback cardDraw, MFavorites.PaneFavorites favorites);
	
	/**
	 * CardDrawCallback.
	 */
	public static interface CardDrawCallback {
		/**
		 * The returned callback receives the boxes laid out inside r, given the card's horizontal
		 * and vertical scroll unit increments.
		 */
		public BoxLayoutCallback createCardLayout(Rectangle r, int scrollUnitIncH, int scrollUnitIncV);
	}
	
	/**
	 * BoxLayoutCallback.
	 */
	public static interface BoxLayoutCallback {
		/**
		 * This returns its own BoxLayoutCallback, so islands can nest and their contents are laid
		 * out through it.
		 */
		public BoxLayoutCallback createIsland(String title, Font titleFont, Color titleColor, Rectangle r, boolean drawLine);
		
		/**
		 * The alignment is one of the MJustTypeTagValue constants, and maxLines limits how many
		 * lines the text takes up.
		 */
		public void createText(String text, Font font, Color fontColor, MJustTypeTagValue alignment, Rectangle r, MSLFrameStyle frameStyle, int maxLines, boolean richText);
		
		public void createField(MSLFieldOrVariable field, String clientTypeString, boolean hasButtonPane, MFieldTypeTagValue editor, Font font, Color textColor, MJustTypeTagValue alignment,
				boolean needRED, boolean readOnly, boolean editColor, boolean zeroSuppression, boolean multiline, Rectangle r, MSLFrameStyle frameStyle, int maxLines, MFavorites.PaneFavorites favorites);
		
		public void createDynamicImage(MSLFieldOrVariable field, Rectangle r, int maxLines);
		
		public void createStaticImage(String text, Rectangle r, int maxLines);
		
		public void createPlugin(Rectangle r, String pluginName, MPanePluginParameters.MPanePluginParameterRoot parameters);
	}
}
