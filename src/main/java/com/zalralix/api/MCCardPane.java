package com.zalralix.api;

import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.MDDServer;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueList;
import com.zalralix.api.dialogdata.datavalue.MDateDataValue;
import com.zalralix.api.dialogdata.datavalue.MProperDateDataValue;
import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.favorites.MFavoritesMarkedAsOutOfDateByThis;
import com.zalralix.api.link.MCLinkList;
import com.zalralix.api.link.MFieldValueDelegate;
import com.zalralix.api.link.MLinkCommandFactory;
import com.zalralix.api.link.MLinkList;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.api.link.MRelatedWindowList;
import com.zalralix.api.settings.layout.MUserLayoutSettings;
import com.zalralix.api.tagparser.dialogspec.MBooleanFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSCardPaneSpec;
import com.zalralix.api.tagparser.dialogspec.MDSFKDefFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSField;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSVariable;
import com.zalralix.api.tagparser.dialogspec.MDateFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MEnumFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.layout.IMSLFieldOrVariable;
import com.zalralix.api.tagparser.layout.MJustTypeTagValue;
import com.zalralix.api.tagparser.layout.MSLCardPane;
import com.zalralix.api.tagparser.layout.MSLDialogField;
import com.zalralix.api.tagparser.layout.MSLDialogVariable;
import com.zalralix.api.tagparser.layout.MSLFieldOrVariable;
import com.zalralix.api.tagparser.layout.MSLFrameStyle;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.plugin.MPluginDialog;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MFormattedField;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MStaticUtil;
import com.zalralix.util.MVerifiedField;
import com.zalralix.util.bean.JBean;
import com.zalralix.widgets.models.MForeignKeyField;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;

final public class MCCardPane extends MCPane implements MCardPane, MNamedEnvironment {

	private final MCMSLDialog dialogModel;
	private final MDialogAPICallback.Alert alertCB;
	private final MDSCardPaneSpec paneSpec;
	private final MCCardLayout cardLayout;
	private final MCCardFieldList cardFields = new MCCardFieldList();
	private final MUserLayoutSettings userLayoutSettings;
	private final MDDServer.MRecord EmptyRecord;
	private MDDServer.MRecord oldRecord;
	private final MListenerSupport[] titleListeners;

	private final class CCardDrawCallback implements MSLCardPane.CardDrawCallback {
		MCCardLayout cardDrawCallBackCardLayout;

		/* (non-Javadoc)
		 * @see com.zalralix.api.tagparser.layout.MSLCardPane$CardDrawCallback#createCardLayout(java.awt.Rectangle, int, int)
		 */
		@Override
		public MSLCardPane.BoxLayoutCallback createCardLayout(Rectangle bounds, int scrollUnitIncH, int scrollUnitIncV) {
			cardDrawCallBackCardLayout = new MCCardLayout(bounds, scrollUnitIncH, scrollUnitIncV);
			return cardDrawCallBackCardLayout;
		}
	}

	/**
	 * Constructor
	 * @param favorites The data for setting the favorites of this pane; can be <tt>null</tt>, but then no
	 * previous favorites will be restored and favorites cannot be used.
	 * @param pane layout object for the pane to model
	 * @param usePreWorkAreaUserSettings Whether the pre-work-area user settings are read and saved
	 * @param useDefaultPreWorkAreaUserSettings whether those settings are read without being saved
	 * @param warning If called on server reply will contain warning about invalide dialog spec, otherwise null
	 */
	MCCardPane(
		MCMSLDialog dialogModel,
		MDialogAPICallback.Alert alertCB,
		MDSCardPaneSpec paneSpec,
		MFavorites.PaneFavorites favorites,
		MSLCardPane pane,
		MUserLayoutSettings userLayoutSettings,
		boolean usePreWorkAreaUserSettings,
		boolean useDefaultPreWorkAreaUserSettings,
		IMParserWarning warning
		) {
		// Use the layout's buttons and dropdown button:
		super(dialogModel, paneSpec, pane.getButtons(), pane.getDropdownButton(), usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, warning);
		this.dialogModel = dialogModel;
		this.alertCB = alertCB;
		this.paneSpec = paneSpec;
		this.userLayoutSettings = userLayoutSettings;
		// Build EmptyRecord:
		final int fieldOrVariableCount = paneSpec.getFieldOrVariableCount();
		final MDataValueList fields = new MDataValueList(fieldOrVariableCount);
		for(int i=0; i<fieldOrVariableCount; i++) {
			fields.add(paneSpec.getFieldOrVariable(i).getType().createEmptyDataValue());
		}
		EmptyRecord = new MDDServer.MRecord(fields);
		// Starting from EmptyRecord rather than null lets the first server update compare old and
		// new values for every field without null checks.
		oldRecord = EmptyRecord;
		// Draw layout and fields:
		final CCardDrawCallback callback = new CCardDrawCallback();
		pane.draw(callback, favorites);
		// The draw call both creates the card layout through the callback and fills cardFields
		// through createField and createDynamicImage, so cardLayout can only be assigned after it
		// returns; the assertion catches a draw that never called createCardLayout.
		MDebugUtils.rt_assert(callback.cardDrawCallBackCardLayout != null);
		cardLayout = callback.cardDrawCallBackCardLayout;
		// Make cardFields ArrayList as small as possible...
		cardFields.trimToSize();
		// Indexed by pane spec index, not by card field index, so it has one slot per field or
		// variable in the spec; slots stay null until a listener is added.
		titleListeners = new MListenerSupport[fieldOrVariableCount];
	}

	private abstract class MCLayout extends JBean {

		/**
		 * The bounds RELATIVE TO THE CARD
		 */
		private final Rectangle bounds;

		/**
		 * Constructor
		 * @param bounds relative to the card
		 */
		protected MCLayout(Rectangle bounds) {
			// The bounds are copied on the way in and in getBounds, so callers cannot move the
			// layout by changing a rectangle.
			this.bounds = new Rectangle(bounds);
		}

		/**
		 * Turns a rectangle in the coordinates of the enclosing container into coordinates
		 * relative to this layout. E.g. a layout at (10,20) and a child at (15,30,40,12) gives
		 * (5,10,40,12).
		 */
		protected Rectangle makeRelative(Rectangle clientSpaceRect) {
			return new Rectangle(clientSpaceRect.x - bounds.x, clientSpaceRect.y - bounds.y,
								 clientSpaceRect.width, clientSpaceRect.height);
		}

		public Rectangle getBounds() {
			return new Rectangle(bounds);
		}

	}

	private abstract class MCBoxLayout extends MCLayout implements MSLCardPane.BoxLayoutCallback, MBoxLayout {

		/**
		 * Constructor
		 * @param bounds The bounds of this container, relative to the card pane.
		 */
		protected MCBoxLayout(Rectangle bounds) {
			super(bounds);
		}

		/**
		 * List of references to all text components for labels on the card pane.
		 */
		private final ArrayList<MLabelLayout> labels = new ArrayList<MLabelLayout>();

		@Override
		public final int getLabelCount() {
			return labels.size();
		}

		@Override
		public final MLabelLayout getLabel(int index) {
			return labels.get(index);
		}

		/**
		 * List of references to all text components for fields on the card pane.
		 */
		private final ArrayList<MFieldLayout> boxLayoutFields = new ArrayList<MFieldLayout>();

		@Override
		public final int getFieldCount() {
			return boxLayoutFields.size();
		}

		@Override
		public final MFieldLayout getField(int index) {
			return boxLayoutFields.get(index);
		}

		/**
		 * List of references to all image components on the card pane.
		 */
		private final ArrayList<MImageLayout> images = new ArrayList<MImageLayout>();

		@Override
		public final int getImageCount() {
			return images.size();
		}

		@Override
		public final MImageLayout getImage(int index) {
			return images.get(index);
		}

		/**
		 * List of references to all islands on the card pane.
		 */
		private final ArrayList<MIslandLayout> islands = new ArrayList<MIslandLayout>();

		@Override
		public final int getIslandCount() {
			return islands.size();
		}

		@Override
		public final MIslandLayout getIsland(int index) {
			return islands.get(index);
		}

		/**
		 * List of references to all plugin components on the card pane.
		 */
		private final ArrayList<MPluginLayout> plugins = new ArrayList<MPluginLayout>();

		@Override
		public final int getPluginCount() {
			return plugins.size();
		}

		@Override
		public final MPluginLayout getPlugin(int index) {
			return plugins.get(index);
		}

		@Override
		public final MSLCardPane.BoxLayoutCallback createIsland(String title, Font font, Color color, Rectangle bounds, boolean titleVisible) {
			final MCIslandLayout container = new MCIslandLayout(title, font, color, makeRelative(bounds), titleVisible);
			islands.add(container);
			return container;
		}

		@Override
		public final void createText(String text, Font font, Color color, MJustTypeTagValue just, Rectangle bounds,
									 MSLFrameStyle frameStyle, int colpos, boolean showAsClosedField) {
			labels.add(new MCLabelLayout(text, font, color, just, makeRelative(bounds),
										 frameStyle, colpos, showAsClosedField));
		}

		@Override
		public final void createField(MSLFieldOrVariable slField, String label, boolean isVariable,
									  MFieldTypeTagValue type, Font font, Color color, MJustTypeTagValue just,
									  boolean zeroSuppression, boolean closed, boolean mandatory, boolean password,
									  boolean time, Rectangle bounds, MSLFrameStyle frameStyle, int colpos, MFavorites.PaneFavorites favorites) {
			// The index is the size before the add, so it equals the field's position in
			// cardFields; the name is registered under that index before the field is added, and
			// getCCardField(index) relies on this match.
			final int index = cardFields.size();
			final MCCardField field = createCardField(slField, index, favorites);
			addFieldIndex(label, index);
			cardFields.add(field);
			boxLayoutFields.add(new MCFieldLayout(field, font, color, just, password, time,
												  makeRelative(bounds), frameStyle, colpos));
		}

		@Override
		public void createPlugin(Rectangle bounds,
								 String className,
								 MPanePluginParameters.MPanePluginParameterRoot pluginParameterRoot) {
			plugins.add(new MCPluginLayout(makeRelative(bounds), className, pluginParameterRoot));
		}

		@Override
		public final void createDynamicImage(MSLFieldOrVariable slField, Rectangle bounds, int scaling) {
			final int fieldIndex = cardFields.size();
			// The label joins the image data with the field index, e.g. data "Logo" at index 3
			// gives "Logo3", so image fields sharing the same data get distinct names.
			final String label = slField.getData() + fieldIndex;
			final MCImageCardField field = createImageCardField(slField, fieldIndex);
			addFieldIndex(label, fieldIndex);
			cardFields.add(field);
			images.add(new MCDynamicImageLayout(makeRelative(bounds), scaling, field));
		}

		@Override
		public final void createStaticImage(String name, Rectangle bounds, int scaling) {
			images.add(new MCStaticImageLayout(makeRelative(bounds), scaling, name));
		}

	}


	/**
	 * The layout of the card pane drawn using this class.
	 */
	private final class MCCardLayout extends MCBoxLayout implements MCardLayout {

		private final int scrollUnitIncH;
		private final int scrollUnitIncV;

		MCCardLayout(Rectangle bounds, int scrollUnitIncH, int scrollUnitIncV) {
			super(bounds);
			this.scrollUnitIncH = scrollUnitIncH;
			this.scrollUnitIncV = scrollUnitIncV;
		}

		@Override
		public int getScrollUnitIncH() {
			return scrollUnitIncH;
		}

		@Override
		public int getScrollUnitIncV() {
			return scrollUnitIncV;
		}

	}

	/**
	 * An island area on a card pane drawn using this class.
	 */
	private final class MCIslandLayout extends MCBoxLayout implements MIslandLayout {

		private final String title;
		private final Color color;
		private final Font font;
		private final boolean titleVisible;

		MCIslandLayout(String title, Font font, Color color, Rectangle bounds, boolean titleVisible) {
			super(bounds);
			this.title = title;
			this.font = font;
			this.color = color;
			this.titleVisible = titleVisible;
		}

		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public Font getFont() {
			return font;
		}

		@Override
		public Color getColor() {
			return color;
		}

		/**
		 * null means the user setting has not been read yet; it is read once and then kept here.
		 */
		private Boolean imploded = null;

		private void syncWithUserSettings() {
			if (userLayoutSettings != null) { // != null means changing to user settings is allowed
				if (imploded == null) {
					imploded = MStaticUtil.getBoolean(userLayoutSettings.isIslandImploded(title));
				}
			}
		}

		@Override
		public boolean isImploded() {
			if (userLayoutSettings != null) {
				syncWithUserSettings();
			}
			// Without user settings and before any setImploded call, islands count as not
			// imploded.
			return imploded != null ? imploded.booleanValue() : false;
		}

		@Override
		public void setImploded(boolean newImploded) {
			final boolean oldImploded = isImploded();
			if (userLayoutSettings != null) {// != null means changing to user settings is allowed
				syncWithUserSettings();
				final Boolean newImplodedBoolean = MStaticUtil.getBoolean(newImploded);
				// User settings are written only when the value really changes.
				if (!newImplodedBoolean.equals(imploded)) {
					userLayoutSettings.setIslandImploded(title, newImploded);
					imploded = newImplodedBoolean;
				}
			} else {
				// Without user settings the state is kept only in this object.
				imploded = newImploded;
			}
			firePropertyChange("imploded", Boolean.valueOf(oldImploded), imploded);
		}

		@Override
		public boolean isTitleVisible() {
			return titleVisible;
		}

	}

	/**
	 * Base class for screen drawable text components.
	 */
	private abstract class MCTextLayout extends MCLayout {

		private final Font font;
		private final Color color;
		private final MJustTypeTagValue just;
		private final int colpos;
		private final MSLFrameStyle frameStyle;

		MCTextLayout(Font font, Color color, MJustTypeTagValue just, Rectangle bounds,
					 MSLFrameStyle frameStyle, int colpos) {
			super(bounds);
			this.font = font;
			this.color = color;
			this.just = just;
			this.colpos = colpos;
			this.frameStyle = frameStyle;
		}

		public Font getFont() {
			return font;
		}

		public Color getColor() {
			return color;
		}

		/**
		 * Returns information about how text should be aligned in the field.
		 */
		public MTextLayout.Alignment getAlignment() {
			return MTextLayout.Alignment.getEnum(just);
		}

		/**
		 * The colpos parameter specifies the column number of this object in the pane. If the same
		 * colpos is specified for several components in adjacent rows, the components are aligned
		 * vertically with respect to each other. Whereas if no colpos is specified for some
		 * component, it is assumed to have its own private column, and the origin of that column is
		 * determined by the field/label.
		 */
		public int getColPos() {
			return colpos;
		}

		/**
		 * frameStyle must be non-null for the underline and vertical line queries.
		 */
		public boolean isUnderline() {
			return frameStyle.isUnderline();
		}

		public boolean isPostVerticalLine() {
			return frameStyle.isPostVerticalLine();
		}

	}

	/**
	 * Specific class for labels on card panes.
	 *
	 */
	private final class MCLabelLayout extends MCTextLayout implements MLabelLayout {

		private final String text;
		private final boolean showAsClosedField;

		MCLabelLayout(String text, Font font, Color color, MJustTypeTagValue just, Rectangle bounds,
					  MSLFrameStyle frameStyle, int colpos, boolean showAsClosedField) {
			super(font, color, just, bounds, frameStyle, colpos);
			this.text = text;
			this.showAsClosedField = showAsClosedField;
		}

		@Override
		public String getText() {
			return text;
		}

		@Override
		public boolean isShowAsClosedField() {
			return showAsClosedField;
		}

		@Override
		public boolean isVisualizeAsTime() {
			return false;
		}

	}

	/**
	 * Specific class for text fields on card panes.
	 *
	 */
	private final class MCFieldLayout extends MCTextLayout implements MFieldLayout {

		private final MCardField field;
		private final boolean secret;
		private final boolean visualizeAsTime;

		MCFieldLayout(MCardField field, Font font, Color color, MJustTypeTagValue just,
					  boolean secret, boolean visualizeAsTime, Rectangle bounds, MSLFrameStyle frameStyle, int colpos) {
			super(font, color, just, bounds, frameStyle, colpos);
			this.field = field;
			this.secret = secret;
			this.visualizeAsTime = visualizeAsTime;
		}

		@Override
		public MCardField getField() {
			return field;
		}

		@Override
		public boolean isSecret() {
			return secret;
		}

		@Override
		public boolean isVisualizeAsTime() {
			return visualizeAsTime;
		}

	}

	/**
	 * Specific class for plugins on card panes.
	 */
	private final class MCPluginLayout extends MCBoxLayout implements MPluginLayout {

		private final String className;
		private final MPanePluginParameters.MPanePluginParameterRoot pluginParameterRoot;

		MCPluginLayout(Rectangle bounds,
					   String className,
					   MPanePluginParameters.MPanePluginParameterRoot pluginParameterRoot) {
			super(bounds);
			this.className = className;
			this.pluginParameterRoot = pluginParameterRoot;
		}

		@Override
		public String getClassName() {
			return className;
		}

		@Override
		public MPanePluginParameters.MPanePluginParameterRoot getPluginParameterRoot() {
			return pluginParameterRoot;
		}

	}

	/**
	 * Abstract specific class for both dynamic picture fields and static pictures.
	 */
	private abstract class MCImageLayout extends MCLayout implements MImageLayout {

		/**
		 * Describes how the associated image is scaled in its component.
		 */
		private final int scaleType;

		MCImageLayout(Rectangle bounds, int scaleType) {
			super(bounds);
			this.scaleType = scaleType;
		}

		@Override
		public int getScaleMethod() {
			return scaleType;
		}

	}

	/**
	 * Specific class for dynamic image fields.
	 *
	 */
	private final class MCDynamicImageLayout extends MCImageLayout implements MDynamicImageLayout {

		private final MCardField.MImage field;

		MCDynamicImageLayout(Rectangle bounds, int scaleType, MCardField.MImage field) {
			super(bounds, scaleType);
			this.field = field;
		}

		@Override
		public File getImageFile() {
			return field.getImageFile();
		}

		@Override
		public MCardField getField() {
			return field;
		}

	}

	/**
	 * Specific class for static images.
	 *
	 */
	private final class MCStaticImageLayout extends MCImageLayout {

		private final String name;

		MCStaticImageLayout(Rectangle bounds, int scaleType, String name) {
			super(bounds, scaleType);
			this.name = name;
		}

		@Override
		public File getImageFile() {
			return MCCardPane.this.getImageFile(name, MCCardPane.this.alertCB);
		}

	}

	@Override
	public MCardLayout getCardLayout() {
		return cardLayout;
	}

	/**
	 * @return the number of fields on this card pane.
	 */
	@Override
	public int getFieldCount() {
		return cardFields.size();
	}

	public MField getField(int index) {
		return getCardField(index);
	}

	@Override
	public MCardField getCardField(int index) {
		return getCCardField(index);
	}

	@Override
	MCField getCField(int index) {
		return getCCardField(index);
	}

	MCCardField getCCardField(int index) {
		return cardFields.get(index);
	}

	MCCardField getCCardField(String kernelName, int occurance) throws MPane.FieldNotFoundException {
		return getCCardField(getFieldIndex(kernelName, occurance));
	}

	@Override
	public final MCardField getCardField(String kernelName, int occurance) throws MPane.FieldNotFoundException {
		return getCCardField(kernelName, occurance);
	}

	/**
	 * Get the most open field with name 'kernelName'
	 * @throws FieldNotFoundException
	 */
	protected final MCCardField getMostOpenField(String kernelName) throws MPane.FieldNotFoundException {
		final MCField[] all_fields = getFields(kernelName);
		MCField f_fully_open = null;
		MCField f_closed = null;
		for(int i=0; i<all_fields.length; i++) {
			final MCField f = all_fields[i];
			if(!f.isClosedInNew() && !f.isClosedInExist()) {
				f_fully_open = f; // found open in new + exist
				break;
			} else if(f.isClosedInNew() && f.isClosedInExist()) {
				f_closed = f; // hidden in new + exist
			} else {
				f_fully_open = f; // show as label, consider fully open
			}
		}
		if(f_fully_open != null) return (MCCardField)f_fully_open;
		if(f_closed != null) return (MCCardField)f_closed;
		throw new MPane.FieldNotFoundException();
	}

	abstract class MCCardField extends MCField implements MCardField {

		MCCardField(MSLFieldOrVariable slField, int fieldIndex) {
			super(slField, fieldIndex);
			// slField is kept here as well as passed to the superclass, for getSLField and the
			// label-if-closed query.
			this.slField = slField;
		}

		@Override
		public final String toString() {
			return super.toString() + '"' + ", val=" + getFieldAux() + '}';
		}

		/**
		 * Listeners notified when the value changes
		 */
		private final MListenerSupport valueListeners = new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(Object listener) {
				((MPluginDialog.MPluginField.MPluginFieldValueListener)listener).valuePropertyChanged();
			}
		});

		private final MSLFieldOrVariable slField;

		@Override
		public void addValueListener(MPluginDialog.MPluginField.MPluginFieldValueListener listener) {
			valueListeners.addListener(listener);
		}

		@Override
		public void removeValueListener(MPluginDialog.MPluginField.MPluginFieldValueListener listener) {
			valueListeners.removeListener(listener);
		}

		/**
		 * Fire value changed to all listeners
		 */
		final void fireValueChanged() {
			valueListeners.fireChanged();
		}

		final void updateFromServer(MState.Pane oldPaneState, MDataValue oldValue, MDataValue newValue) {
			getFieldAux().updateFromServer(oldPaneState, oldValue, newValue);
		}

		@Override
		public IMSLFieldOrVariable getSLField() {
			return slField;
		}

		@Override
		public boolean isShowAsLabelIfClosed() {
			return slField.isShowAsLabelIfClosed();
		}

		@Override
		public boolean isSafeToUseAPIField() {
			return true;
		}

		@Override
		public MLinkList getLinkList(MLinkCommandFactory linkCommandFactory) {
			final MRelatedWindowList relatedWindowList = getRelatedWindowList(linkCommandFactory);
			final MDSFieldOrVariable dsFieldOrVariable = MCCardPane.this.getPaneSpec().getFieldOrVariable(getName());
			return new MCLinkList(dsFieldOrVariable, relatedWindowList, linkCommandFactory.getLinkOpener());
		}

		@Override
		public MPluginDialog.MPluginType getType() {
			return getDSField().getType();
		}

		@Override
		public MPluginDialog.MPluginValue getPluginValue() {
			return getFieldAux().getCurrentMDataValue();
		}

		@Override
		public void setPluginValue(MPluginDialog.MPluginValue value) throws NotLoggedInException, MExternalError {
			setValue((MDataValue)value);
		}

	}

	class MCTextCardField extends MCCardField implements MCardField.MText {

		private final MCTextFieldAux fieldAux;

		@Override
		MCFieldAux getFieldAux() {
			return fieldAux;
		}

		protected MCTextFieldAux getTextFieldAux() {
			return fieldAux;
		}

		@Override
		String getDebugClassName() {
			return "MCardField.MText";
		}

		MCTextCardField(MSLFieldOrVariable slField, int fieldIndex, MFavorites.PaneFavorites favorites) {
			super(slField, fieldIndex);
			fieldAux = new MCTextFieldAux(favorites);
		}

		/**
		 * Determines if this field is being used by dialog to calculate highlight flags in dialog.
		 * @return true if field is used to calculate highlight
		 */
		@Override
		public boolean isUsingURLHighlight() {
			return getDSField().getType().isUsingURLHighlight();
		}

		@Override
		public String getValue() {
			return fieldAux.getValue();
		}

		@Override
		public void setValue(String value) throws NotLoggedInException, MExternalError {
			fieldAux.setValue(value);
		}

		/**
		 * Set the value of this field, optionally picking the favorite value at a given index
		 * @param index only relevant if byIndex==true
		 */
		@Override
		public void setValue(String value, boolean byIndex, Integer index) throws NotLoggedInException, MExternalError {
			fieldAux.setValue(value, byIndex, index);
		}

		/**
		 * Determines if this field is valid
		 * @return true if field is valid
		 */
		@Override
		public boolean isValid() {
			return fieldAux.isValid();
		}

		/**
		 * Formats the text shown in the text component.
		 */
		@Override
		public void format() {
			fieldAux.format();
		}

		@Override
		public boolean isEmpty() {
			return fieldAux.isEmpty();
		}

		@Override
		public MField.FavoriteValues getFavoriteValues() {
			return fieldAux.getFavoriteValues();
		}

		@Override
		public void addFormatChangedListener(MFormattedField.FormatChangeListener listener) {
			// do nothing
		}

		@Override
		public void removeFormatChangedListener(MFormattedField.FormatChangeListener listener) {
		}

		@Override
		public void addValidListener(MVerifiedField.ValidChangeListener listener) {
			// do nothing
		}

		@Override
		public void removeValidListener(MVerifiedField.ValidChangeListener listener) {
		}

		@Override
		public String getGUIString() {
			return getValue();
		}

		@Override
		public void preferencesChanged() {
			fieldAux.preferencesChanged();
		}

		@Override
		public boolean isMultiline() {
			return getSLField().isMultiline();
		}

		@Override
		public MFavoritesMarkedAsOutOfDateByThis getFavoritesMarkedAsOutOfDateByThis() {
			return MCCardPane.this.createMarkedAsOutOfDateBy(this);
		}

	}

	class MCImageCardField extends MCTextCardField implements MCardField.MImage {

		@Override
		public boolean isMultiline() {
			return false;
		}

		/**
		 * Image fields never get favorites; the text value holds the image name.
		 */
		MCImageCardField(MSLFieldOrVariable slField, int fieldIndex) {
			super(slField, fieldIndex, null /*favorites*/);
		}

		@Override
		public File getImageFile() {
			// The field's text value is used as the image name.
			final String imageName = super.getValue();
			return MCCardPane.this.getImageFile(imageName, alertCB);
		}

	}

	final class MCDateCardField extends MCTextCardField implements MCardField.MDate {

		MCDateCardField(MSLFieldOrVariable slField, int fieldIndex, MFavorites.PaneFavorites favorites) {
			super(slField, fieldIndex, favorites);
		}

		@Override
		public boolean isMultiline() {
			return false;
		}

		@Override
		public Date getDate() {
			// While the user is editing, the typed text is validated and an invalid date gives
			// null instead of an exception; otherwise the server value is used. Both casts expect
			// a date value.
			if(isDirty()) {
				try {
					return ((MDateDataValue)getTextFieldAux().getAndValidateDirtyDataValue()).toDate();
				} catch(MDataValidationException vex) {
					return null;
				}
			} else {
				return ((MDateDataValue)getTextFieldAux().getCurrentMDataValue()).toDate();
			}
		}

		@Override
		public void setDate(Date date) {
			getTextFieldAux().updateValue(MProperDateDataValue.createFromJavaDate(date));
		}

	}

	final class MCBooleanCardField extends MCCardField implements MCardField.MBoolean {

		private final MCBooleanFieldAux fieldAux = new MCBooleanFieldAux();

		@Override
		MCFieldAux getFieldAux() {
			return fieldAux;
		}

		@Override
		String getDebugClassName() {
			return "MCardField.MBoolean";
		}

		MCBooleanCardField(MSLFieldOrVariable slField, int fieldIndex) {
			super(slField, fieldIndex);
		}

		/**
		 * Determines if this field is being used by dialog to calculate highlight flags in dialog.
		 * @return always false
		 */
		@Override
		public boolean isUsingURLHighlight() {
			return false;
		}

		@Override
		public boolean getValue() {
			return fieldAux.getValue();
		}

		/**
		 * Determines if this field is valid
		 * @return always true
		 */
		public boolean isValid() {
			return true;
		}

		/**
		 * Set the value of this field to true/false
		 */
		@Override
		public void setValue(boolean value) throws NotLoggedInException, MExternalError {
			fieldAux.setValue(value);
		}

		/**
		 * @return always false
		 */
		@Override
		public boolean isEmpty() {
			return false;
		}

		@Override
		public void preferencesChanged() {
			fieldAux.preferencesChanged();
		}

	}

	final class MCEnumCardField extends MCCardField implements MCardField.MEnum {

		private final MCEnumFieldAux fieldAux = new MCEnumFieldAux();

		@Override
		MCFieldAux getFieldAux() {
			return fieldAux;
		}

		@Override
		String getDebugClassName() {
			return "MCardField.MEnum";
		}

		MCEnumCardField(MSLFieldOrVariable slField, int fieldIndex) {
			super(slField, fieldIndex);
		}

		@Override
		public MEnumType getEnumType() {
			return (MEnumFieldTypeTagValue)getDSField().getType();
		}

		/**
		 * Determines if this field is being used by dialog to calculate highlight flags in dialog.
		 * @return always false
		 */
		@Override
		public boolean isUsingURLHighlight() {
			return false;
		}

		/**
		 * @return int - Enum value for this fields value, Enum values are zero based
		 */
		@Override
		public int getValue() {
			return fieldAux.getValue();
		}

		/**
		 * Determines if this field is valid
		 * @return always true
		 */
		public boolean isValid() {
			return true;
		}

		/**
		 * Set the enum value of this field
		 */
		@Override
		public void setValue(int enumValue) throws NotLoggedInException, MExternalError {
			fieldAux.setValue(enumValue);
		}

		@Override
		public boolean isEmpty() {
			return fieldAux.isEmpty();
		}

		@Override
		public void preferencesChanged() {
			fieldAux.preferencesChanged();
		}

	}

	/**
	 * Boolean and enum types get their own field classes; date types keep the text behaviour with
	 * date access; every other type becomes a text field.
	 */
	MCCardField createCardField(MSLFieldOrVariable slField, int fieldIndex, MFavorites.PaneFavorites favorites) {
		final MFieldTypeTagValue type = slField.getDSFieldOrVariable().getType();
		if(type instanceof  MBooleanFieldTypeTagValue) {
			return new MCBooleanCardField(slField, fieldIndex);
		} else if(type instanceof  MEnumFieldTypeTagValue) {
			return new MCEnumCardField(slField, fieldIndex);
		} else if(type instanceof MDateFieldTypeTagValue) {
			return new MCDateCardField(slField, fieldIndex, favorites);
		} else {
			return new MCTextCardField(slField, fieldIndex, favorites);
		}
	}

	MCImageCardField createImageCardField(MSLFieldOrVariable slField, int fieldIndex) {
		return new MCImageCardField(slField, fieldIndex);
	}

	/**
	 * Returns the old record.
	 */
	@Override
	MDDServer.MRecord getOldRecord() {
		return oldRecord;
	}

	/**
	 * Reads from the last server record by pane spec index, so values the user is editing are not
	 * seen here.
	 */
	@Override
	public MDataValue getFieldValue(MDSFieldOrVariable dsFieldOrVariableForTable) {
		return oldRecord.getField(dsFieldOrVariableForTable.getPaneSpecIndex());
	}

	@Override
	public MDataValue getFieldValue(MDSFieldOrVariable dsFieldOrVariableForTable, MFieldValueDelegate fieldValueDelegate) {
		return oldRecord.getField(dsFieldOrVariableForTable.getPaneSpecIndex());
	}

	private final MListenerSupport.Fire titleListenerFire = new MListenerSupport.Fire() {
		@Override
		public void changed(Object listener) {
			((MTableField.TitleChangeListener)listener).titlePropertyChanged();
		}
	};
	/**
	 * Listener support for an entry is created on first use; fireTitleChange skips entries with no
	 * listener so none is allocated just to fire.
	 */
	private MListenerSupport getTitleListener(int paneSpecIndex) {
		if(titleListeners[paneSpecIndex] == null) {
			titleListeners[paneSpecIndex] = new MListenerSupport(titleListenerFire);
		}
		return titleListeners[paneSpecIndex];
	}
	private final void fireTitleChange(int paneSpecIndex) {
		if(titleListeners[paneSpecIndex] != null) {
			titleListeners[paneSpecIndex].fireChanged();
		}
	}

	/**
	 * Adds a SLFieldListener. The callback will be invoked whenever a field has been changed on the
	 * server.
	 * @param slField Either a kernel name of a field or an id used in the tag 'FIELD'
	 */
	final void addSLFieldListener(String slField, boolean isExistMode, MTableField.TitleChangeListener listener) {
		final MDSFieldOrVariable dsFieldOrVariableForTable = paneSpec.getFieldOrVariable(slField, isExistMode);
		// An unknown name or id is ignored, both when adding and when removing.
		if(dsFieldOrVariableForTable != null) {
			getTitleListener(dsFieldOrVariableForTable.getPaneSpecIndex()).addListener(listener);
		}
	}

	/**
	 * Remove a SLFieldListener
	 * @see #addSLFieldListener(String, boolean, MTableField.TitleChangeListener)
	 * @param slField Either a kernel name of a field or an id used in the tag 'FIELD'
	 */
	final void removeSLFieldListener(String slField, boolean isExistMode, MTableField.TitleChangeListener listener) {
		final MDSFieldOrVariable dsFieldOrVariableForTable = paneSpec.getFieldOrVariable(slField, isExistMode);
		if(dsFieldOrVariableForTable != null) {
			final int paneSpecIndex = dsFieldOrVariableForTable.getPaneSpecIndex();
			if(titleListeners[paneSpecIndex] != null) {
				titleListeners[paneSpecIndex].removeListener(listener);
			}
		}
	}

	protected MDDServer.MPaneEnableList getPaneEnableList() {
		return dialogModel.getUpperPaneEnableList();
	}

	/**
	 * This method is called when an initialize/resynch/abort command (e.g., initializeUpper0/resynchUpper/abortUpper) has
	 * occurred. The new record sent from the server is examined and it is checked if any value has changed. If a value has
	 * changed, the changed flag is set.
	 */
	void updateFromServer(MDDFromServer.MParameterReply.MInitializeReply reply) {
		// Initialize and submit replies carry no enable list; the pane goes to new mode, where the
		// lock rule does not read it.
		updateFromServer(reply.getUpper(), MState.Pane.New, null);
	}

	/**
	 * This method is called when a this Form had a submit-command and has returned from the
	 * server. The server operation can be either a naked submit (submit wo button press), a submit
	 * with working buttons action on the client and a submit with action on the server.
	 */
	void updateFromServer(MDDFromServer.MParameterReply.MSubmitReply reply) {
		updateFromServer(reply.getUpper(), MState.Pane.New, null);
	}

	/**
	 * This method is called when a this Form makes a navigation command and has returned from the
	 * server.
	 */
	void updateFromServer(MDDFromServer.INavigationReply reply) {
		updateFromServer(reply.getUpper(), MState.Pane.Exist, reply.getEnableList().getUpper());
	}

	/**
	 * This method is called when a this Form makes a change command and has returned from the server.
	 */
	void updateFromServer(MDDFromServer.IChangeReply reply) {
		updateFromServer(reply.getUpper(), MState.Pane.Exist, reply.getEnableList().getUpper());
	}

	/**
	 * This method is called when the server call due to a problem has generated a new empty upper or
	 * has made an upper history change after resynch.
	 * @param reply An upper new reply of some new upper reply object.
	 */
	void updateFromServer(MDDFromServer.INewUpperReply reply) {
		updateFromServer(reply.getUpper(), MState.Pane.New, reply.getEnableList().getUpper());
	}

	/**
	 * This method is called when the server has generated a new lower upper command.
	 * @param reply An upper new reply of some new lower reply object (newRow or openLower).
	 */
	void updateFromServer(MDDFromServer.INewLowerReply reply) {
		// No record is passed, so the values currently in the fields are kept and become the old
		// record in exist mode.
		updateFromServer(MDDFromServer.MOptRecord.NONE, MState.Pane.Exist, reply.getEnableList().getUpper());
	}

	/**
	 * pane go to mode PaneEmpty
	 */
	void updateFromServer() {
		// Resets every field to its empty value and locks the pane.
		updateFromServer(EmptyRecord, MState.Pane.PaneEmpty, null);
	}

	private void updateFromServer(MDDServer.MRecord record, MState.Pane paneState, MDDServer.MPaneEnableList enableList) {
		updateFromServer(new MDDFromServer.MSingleRecord(record), paneState, enableList);
	}

	/**
	 * Central update. The previous record, pane state and lock flag are captured before anything
	 * changes, because each field and the title listeners need both the old and the new values.
	 */
	private void updateFromServer(MDDFromServer.MOptRecord optRecord, MState.Pane paneState, MDDServer.MPaneEnableList enableList) {
		final MDDServer.MRecord oldOldRecord = oldRecord;
		// this may be last pane state (while saving last pane state while preserving updated oldRecord is beneficial for undoing group and global changes
		final MState.Pane oldPaneState = getCurrentPaneState();
		final boolean oldPaneLocked = paneLocked;
		// Set while the fields are refreshed; reset in the finally block so a failing update does
		// not leave the pane marked as updating.
		inServerUpdate = true;
		try {
			// A single record from the server replaces oldRecord; with no record, the values
			// currently in the fields become the new oldRecord.
			if(optRecord instanceof MDDFromServer.MSingleRecord) {
				oldRecord = ((MDDFromServer.MSingleRecord)optRecord).getRecord();
			} else {
				// Note: if any of the fields has errors at this point, the record returned is undefined!
				try {
					// A validation failure here is turned into an internal error, so callers
					// passing no record must make sure the fields validate first.
					oldRecord = getAndValidateCurrentRecord();
				} catch(MDataValidationException.MissingMandatory e) {
					throw new MInternalError( "Empty value for mandatory field "
											  + e.getField().getName()
											  + "." );
				} catch(MDataValidationException e) {
					throw new MInternalError(e);
				}
			}
			setCurrentPaneState(paneState);
			// The pane is locked when empty, in exist mode with updates disabled, or when the
			// dialog is read only. enableList is only read in exist mode, which is why the new and
			// empty cases can pass null.
			paneLocked = paneState == MState.Pane.PaneEmpty
						 || ( paneState == MState.Pane.Exist
							  && !enableList.isUpdateEnabled() )
						 || dialogModel.readOnlyMode();
			final int fieldCount = getFieldCount();
			// We have to update values before firePropertyChanged is called because a listener might try to
			// reenter the CardPane code in fieldAux.stateChanged.
			for(int i = 0; i < fieldCount; i++) {
				final MCCardField field = getCCardField(i);
				final int dsFieldOrVariableForTableIndex = field.getPaneSpecIndex();
				// The old and new values are looked up by the field's pane spec index, not by its
				// position in cardFields.
				field.updateFromServer(oldPaneState, oldOldRecord.getField(dsFieldOrVariableForTableIndex), oldRecord.getField(dsFieldOrVariableForTableIndex));
			}
			// Fire state change for each field which will update the fields' underlying MTextFields
			for(int i = 0; i < fieldCount; i++) {
				getCField(i).stateChanged(oldPaneState, oldPaneLocked);
			}
			final int fieldOrVariableCount = paneSpec.getFieldOrVariableCount();
			for( int i = 0; i
					< fieldOrVariableCount; i++) {
				// Title listeners fire only for entries whose value differs by equals between the
				// previous and the new record.
				if(titleListeners[i] != null && !oldOldRecord.getField(i).equals(oldRecord.getField(i))) {
					fireTitleChange(i);
				}
			}
			// Runs after the new values and states are in place.
			updateDirtyValue(false);
			fireStateChanged();
		} catch(MInternalError e1) {
			throw e1;
		} finally {
			inServerUpdate = false;
		}
	}

	@Override
	public void updateFavoritesFromServer(MFavorites.PaneFavorites upperPaneFavorites) {
		assert upperPaneFavorites != null: "'upperPaneFavorites' must be != null";
		final int fieldCount = getFieldCount();
		for(int i = 0; i
				< fieldCount; i++) {
			getCField(i).updateFavoritesFromServer(upperPaneFavorites);
		}
	}

	/**
	 * Compares with the record from the last server update or the empty record, not with the
	 * edited values.
	 */
	boolean equalsOldRecord(MDDServer.MRecord record) {
		return oldRecord.equals(record);
	}

	/**
	 * This method is called before any user setting is changed (the method may be overriden).
	 */
	@Override
	void doBeforeSaveUserSettings() {
		// does nothing...
	}

	public void preferencesChanged() {
		final int fieldCount = getFieldCount();
		for(int i = 0; i
				< fieldCount; i++) {
			getCField(i).preferencesChanged();
		}
	}

	@Override
	public MDataValue getValue(String kernelName) {
		try {
			// A missing field is reported as an internal error rather than as
			// FieldNotFoundException.
			return  getFieldValueForFK(kernelName);
		} catch(MPane.FieldNotFoundException ex) {
			throw new MInternalError("Field " + kernelName + " not not.");
		}
	}

	/**
	 * A plugin can use this method to get access to a field 'kernelName'
	 */
	@Override
	public MPluginDialog.MPluginField getPluginField(String kernelName) {
		assert kernelName != null: "'kernelName' must be != null";
		try {
			return  getMostOpenField(kernelName);
		} catch(MPane.FieldNotFoundException ex) {
			// If we reach here the kernelName is not laid out on the card pane
			// we then handle this by defining the missing field and making it available via a MCCardField
			final MDSFieldOrVariable dsFieldOrVariable = getPaneSpec().getFieldOrVariable(kernelName);
			MCCardField cardField;
			assert dsFieldOrVariable != null: "'dsFieldOrVariable' expected to be != null";
			if(dsFieldOrVariable instanceof MDSField) {
				// dsvariable has not found yet other slvariable with the same name we should create it
					MSLDialogField slDialogField = new MSLDialogField(dsFieldOrVariable.getId());
					assert slDialogField != null: "internal inconsistency error, 'slDialogField' expected to be != null";
					slDialogField.setDSField((MDSField)dsFieldOrVariable);
					// As in createField, the new index is the current size, so it matches the
					// position after the add.
					cardField = createCardField(slDialogField, cardFields.size(), null);
					assert cardField != null: "internal inconsistency error, 'cardField' expected to be != null";
					cardFields.add(cardField);
					addFieldIndex(cardField.getName(), cardField.getFieldIndex());
			} else if(dsFieldOrVariable instanceof MDSVariable) {
				// dsvariable has not found yet other slvariable with the same name we should create it
					MSLDialogVariable slDialogVariable = new MSLDialogVariable(dsFieldOrVariable.getId());
					assert slDialogVariable != null: "internal inconsistency error, 'slDialogVariable' expected to be != null";
					slDialogVariable.setDSVariable((MDSVariable)dsFieldOrVariable);
					cardField = createCardField(slDialogVariable, cardFields.size(), null);
					assert cardField != null: "internal inconsistency error, 'cardField' expected to be != null";
					cardFields.add(cardField);
					addFieldIndex(cardField.getName(), cardField.getFieldIndex());
			} else {
				// Only fields and variables are expected here; with assertions disabled the method
				// returns null.
				assert false: "internal inconsistency error, not field nor variable";
				return null;
			}
			return cardField;
		}
	}

	public MForeignKeyField.ForeignKeySearch findForeignKeySearch(String fk_kernelName, boolean matchAll, boolean noPrimary, MForeignKeyField.MForeignKeyGetFieldValueCB cb) {
		try {
			final MCField[] fields = getFields(fk_kernelName);
			if(fields==null || fields.length<=0) {
				return null;
			}
			// Only the first field with the name is asked; null is returned when no such field
			// exists.
			final MCField f = fields[0];
			if(f==null) {
				return null;
			}
			return f.findForeignKeySearch(matchAll, noPrimary, cb);
		} catch(MPane.FieldNotFoundException ex) {
			return null;
		}
	}

	/**
	 * When the MCardPane is part of a Foreign Key popup/search then the MForeignKeyGetFieldValueCB takes care of
	 * retrieving actual field values as they are displayed in the popup fieldspec (may differ from general MCardPane impl)
	 */
	@Override
	public MDSFKDefFieldOrVariable.GetFieldValueCB getFieldValueCB() {
		return getForeignKeyGetFieldValueCB();
	}

}
