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
		public BoxLayoutCallback createIsland(String title, Font titleFont, Color titleColor, Rectangle r, boolean titleVisible);
		
		/**
		 * The alignment is one of the MJustTypeTagValue constants, and colpos is the column number
		 * of the text in the pane.
		 */
		public void createText(String text, Font font, Color fontColor, MJustTypeTagValue alignment, Rectangle r, MSLFrameStyle frameStyle, int colpos, boolean showAsClosedField);
		
		public void createField(MSLFieldOrVariable field, String label, boolean isVariable, MFieldTypeTagValue type, Font font, Color textColor, MJustTypeTagValue alignment,
				boolean zeroSuppression, boolean closed, boolean mandatory, boolean password, boolean time, Rectangle r, MSLFrameStyle frameStyle, int colpos, MFavorites.PaneFavorites favorites);
		
		public void createDynamicImage(MSLFieldOrVariable field, Rectangle r, int scaling);
		
		public void createStaticImage(String name, Rectangle r, int scaling);
		
		public void createPlugin(Rectangle r, String pluginName, MPanePluginParameters.MPanePluginParameterRoot parameters);
	}
}
