/*
 * Holds the editable layout of one selected column: an optional title, a width with its unit, and
 * an alignment. The three "use" flags are stored in toggle button models, so the toggle buttons
 * built on those models and this model share one state. The constructor sets defaults and then
 * copies any given layout over them through setColumnLayout. getColumnLayout hands back the model
 * itself, so later setter calls show through it. The nested ColorIcon and ChooseColorAction give a
 * button that shows a color and lets the user pick a new one.
 */
package com.zalralix.widgets.columnselector;

import com.zalralix.client.local.MText;
import com.zalralix.widgets.MCDefaultIslandModel;
import com.zalralix.widgets.criteriaselector.MCCriterionModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JToggleButton;

public class MCColumnLayoutModel implements MSelectedColumn.MColumnLayout {
	private final String fieldTitle;

	private final MText mtext;

	private final MCDefaultIslandModel generalColumnPropertiesIsland;

	private final DefaultButtonModel useTitleButtonModel;
	private String title = "";

	private final DefaultButtonModel useWidthButtonModel;
	private float width;
	private Object widthType;
	private final Object[] widthTypes;

	private final DefaultButtonModel useAlignmentButtonModel;
	private Object alignmentType;
	private final Object[] alignmentTypes;

	/**
	 * The defaults are the field title and the first width and alignment types. The arrays must be
	 * non-null here, since their length is read.
	 */
	MCColumnLayoutModel(final String fieldTitle, final Object[] widthTypes, final Object[] alignmentTypes, final MSelectedColumn.MColumnLayout layout, final MText mtext) {
		this.fieldTitle = fieldTitle;
		this.title = fieldTitle;
		this.widthTypes = widthTypes;
		if (widthTypes.length > 0) this.widthType = widthTypes[0];
		this.alignmentTypes = alignmentTypes;
		if (alignmentTypes.length > 0)this.alignmentType = alignmentTypes[0];
		this.mtext = mtext;
		generalColumnPropertiesIsland = new MCDefaultIslandModel(mtext.GenerelColumnProperties());
		useTitleButtonModel = new JToggleButton.ToggleButtonModel();
		useWidthButtonModel = new JToggleButton.ToggleButtonModel();
		useAlignmentButtonModel = new JToggleButton.ToggleButtonModel();
		setColumnLayout(layout);
	}

	/**
	 * A null layout leaves the current values untouched. A non-null layout replaces every value,
	 * so a null title becomes "" rather than falling back to the field title.
	 */
	public void setColumnLayout(final MSelectedColumn.MColumnLayout layout) {
		if(layout != null) {
			setUseTitle(layout.getUseTitle());
			final String title = layout.getTitle();
			setTitle(title != null ? title : "");
			setUseWidth(layout.getUseWidth());
			setWidth(layout.getWidth());
			Object widthType = layout.getWidthType();
			// A missing width type falls back to the first offered type, e.g. "cm" from {"cm",
			// "points", "inch"}. If none is offered, it stays null.
			if(widthType == null && getWidthTypes() != null && getWidthTypes().length > 0) {
				widthType = getWidthTypes()[0];
			}
			setWidthType(widthType);
			setUseAlignment(layout.getUseAlignment());
			Object alignmentType = layout.getAlignmentType();
			if(alignmentType == null && getAlignmentTypes() != null && getAlignmentTypes().length > 0) {
				alignmentType = getAlignmentTypes()[0];
			}
			setAlignmentType(alignmentType);
		}
	}

	/**
	 * Returns this model, not a copy, so later edits are seen by whoever holds the result.
	 */
	public MSelectedColumn.MColumnLayout getColumnLayout() {
		return this;
	}
	@Override
	public boolean getUseTitle() {
		return useTitleButtonModel.isSelected();
	}
	/**
	 * Selecting the model also updates any toggle button that uses it.
	 */
	void setUseTitle(final boolean useTitle) {
		useTitleButtonModel.setSelected(useTitle);
	}

	@Override
	public boolean getUseWidth() {
		return useWidthButtonModel.isSelected();
	}
	void setUseWidth(final boolean useWidth) {
		useWidthButtonModel.setSelected(useWidth);

	}
	@Override
	public boolean getUseAlignment() {
		return useAlignmentButtonModel.isSelected();
	}
	void setUseAlignment(final boolean useAlignment) {
		useAlignmentButtonModel.setSelected(useAlignment);
	}

	public String getFieldTitle() {
		return fieldTitle;
	}

	/**
	 * Handed to the view so a toggle button can share this flag.
	 */
	DefaultButtonModel getUseTitleButtonModel() {
		return useTitleButtonModel;
	}

	@Override
	public String getTitle() {
		return title;
	}
	void setTitle(final String title) {
		this.title = title;
	}

	DefaultButtonModel getUseAlignmentButtonModel() {
		return useAlignmentButtonModel;
	}

	DefaultButtonModel getUseWidthButtonModel() {
		return useWidthButtonModel;
	}

	@Override
	public float getWidth() {
		return width;
	}
	void setWidth(final float width) {
		this.width = width;
	}

	@Override
	public Object getWidthType() {
		return widthType;
	}
	void setWidthType(final Object widthType) {
		this.widthType = widthType;
	}


	/**
	 * Never returns null; a missing array reads as empty.
	 */
	public Object[] getWidthTypes() {
		if (widthTypes != null)return widthTypes;
		else return new Object[0];
	}

	@Override
	public Object getAlignmentType() {
		return alignmentType;
	}
	void setAlignmentType(final Object alignmentType) {
		this.alignmentType = alignmentType;
	}

	public Object[] getAlignmentTypes() {
		if (alignmentTypes != null)return alignmentTypes;
		else return new Object[0];
	}

	MCDefaultIslandModel getGeneralColumnPropertiesIsland() {
		return generalColumnPropertiesIsland;
	}

	public MText getMtext() {
		return mtext;
	}


	/**
	 * Paints a 15x15 square in a mutable color. The color can change after the icon is installed,
	 * so the next repaint shows the new one.
	 */
	public static class ColorIcon implements Icon {
		private Color color;

		public ColorIcon(final Color baseColor) {
			this.color = baseColor;
		}
		Color getColor() {
			return color;
		}
		void setColor(final Color color) {
			this.color = color;
		}
		@Override
		public int getIconHeight() {
			return 15;
		}
		@Override
		public int getIconWidth() {
			return 15;
		}
		@Override
		public void paintIcon(final Component c, final Graphics g, final int x,final int y) {
			Color oldColor = g.getColor();
			g.setColor(color);
			g.fillRect(x, y, getIconWidth(), getIconHeight());
			// Restores the caller's color so later painting with the same Graphics is unaffected.
			g.setColor(oldColor);
		}
	}
	static class ChooseColorAction extends AbstractAction implements MCCriterionModel.CloneableAction {
		private final MCColumnLayoutModel.ColorIcon colorIcon;
		private final MText mtext;
		ChooseColorAction(final Color color, final MText mtext) {
			this(color, mtext, mtext.ChooseColor());
		}

		ChooseColorAction(final Color color, final MText mtext, final String string) {
			super(string);
			this.mtext = mtext;
			colorIcon = new MCColumnLayoutModel.ColorIcon(color);
			// Installed as SMALL_ICON, so components bound to this action show the current color
			// as their icon.
			putValue(SMALL_ICON, colorIcon);
		}
		@Override
		public void actionPerformed(final ActionEvent e) {
			JColorChooser tcc = new JColorChooser();
			Color color = JColorChooser.showDialog(null,mtext.ChooseColor(), colorIcon.getColor());
			// A cancelled dialog returns null, which keeps the previous color.
			if(color != null) {
				colorIcon.setColor(color);
			}
		}
		@Override
		public Object clone() {
			// The copy gets its own icon holding the current color, so later picks on either
			// action do not change the other.
			return new ChooseColorAction(colorIcon.getColor(), mtext);
		}
	}
}
