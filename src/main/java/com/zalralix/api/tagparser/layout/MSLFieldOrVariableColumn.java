/*
 * Describes one table column bound to a dialog-spec field or variable. It holds the column's tag
 * attributes: title choices, data id, width, text style, summing and rich text. validate checks
 * how these attributes combine against the entry returned by getDSFieldOrVariable, and the sizing
 * methods turn them into fonts, colours and pixel sizes. Subclasses say whether the column is a
 * field, closed, mandatory or zero-suppressed, and supply its description text. The draw methods
 * pass the resolved names, titles, styles and width to a table or search-table layout callback.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MBooleanTagValue;
import com.zalralix.api.tagparser.MIdTagAttribute;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MIntegerTagAttribute;
import com.zalralix.api.tagparser.MIntegerTagValue;
import com.zalralix.api.tagparser.MRealTagAttribute;
import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.api.tagparser.MTagType;
import com.zalralix.api.tagparser.MTripleTagAttribute;
import com.zalralix.api.tagparser.MTripleTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSVariable;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MStringFieldTypeTagValue;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MParserException;

import javax.swing.JTextArea;

public abstract class MSLFieldOrVariableColumn extends MSLTag implements IMSLFieldOrVariable
{
	private final MStringTagAttribute title = addStringAttr(false, "title");
	private final MIdTagAttribute fieldtitle = addIdAttr(false, "fieldtitle");
	private final MIdTagAttribute variabletitle = addIdAttr(false, "variabletitle");
	private final MIdTagAttribute data = addIdAttr(true, "data");
	protected final MJustTypeTagAttribute just = addJustTypeAttr(false, "justification");
	private final MRealTagAttribute width = addRealAttr(false, "width");
	private final MBooleanTagAttribute bold = addBooleanAttr(false, "bold");
	private final MBooleanTagAttribute italic = addBooleanAttr(false, "italic");
	private final MBooleanTagAttribute underline = addBooleanAttr(false, "underline");
	private final MColorTypeTagAttribute color = addColorTypeAttr(false, "color");
	private final MTripleTagAttribute rgb = addTripleAttr(false, "rgb", MTagType.ttTriple(MTagType.TTREAL, MTagType.TTREAL, MTagType.TTREAL));
	private final MStringTagAttribute font = addStringAttr(false, "fontname");
	private final MIntegerTagAttribute fontsize = addIntegerAttr(false, "fontsize");
	private final MIntegerTagAttribute textlength = addIntegerAttr(false, "textlength");
	private final MBooleanTagAttribute visualizeAsTime = addBooleanAttr("visualizeastime", false); // col time display style
	private final MBooleanTagAttribute summed = addBooleanAttr("summed", false); // col is summed
	private final MBooleanTagAttribute multiline = addBooleanAttr(false, "richtext");

	/**
	 * Problems are reported through err.semError. The colour/rgb and text-length checks are
	 * delegated to MSLUtil, and the title, summed and richtext rules are checked here against the
	 * bound entry.
	 */
	public void validate(IMParserError err, MFieldInfo info) throws MParserException
	{
		// The label is the description text, a space and the data id, and it names the column in
		// the MSLUtil messages.
		final String desc = new StringBuilder(64).append(getDescText()).append(" ").append(getData()).toString();
		final MDSFieldOrVariable ds = getDSFieldOrVariable();

		MSLUtil.validateColorRgb(err, desc, color, rgb);
		MSLUtil.validateTextLength(err, desc, textlength, ds);

		if (columnTitle == null) { // no dynamic title given at construction
			// Any two of the three title attributes together is an error, e.g. title plus
			// fieldtitle; one or none is accepted, and with none the title falls back to the bound
			// entry's title.
			final boolean gotTitle = !title.isUndefined();
			final boolean gotFieldTitle = !fieldtitle.isUndefined();
			final boolean gotVariableTitle = !variabletitle.isUndefined();
			if ((gotTitle && gotFieldTitle) ||
					(gotTitle && gotVariableTitle) ||
					(gotFieldTitle && gotVariableTitle)) {
				err.semError(
						"More than one of the attributes title, fieldtitle and\nvariabletitle have been specified; at most one of\nthese three attributes must be specified");
			}
		}

		// summed only counts when its value is true, so summed=false on a string column passes
		// this check.
		final MFieldTypeTagValue fieldTypeTagValue = ds.getType();
		if (!fieldTypeTagValue.hasType(MTagType.TTINT) &&
				!fieldTypeTagValue.hasType(MTagType.TTREAL) &&
				!fieldTypeTagValue.hasType(MTagType.TTAMOUNT) &&
				summed.isDefined()) {
			final MBooleanTagValue summedValue = summed.getBooleanValue();
			if (summedValue != null && summedValue.get()) err.semError("The attribute summed may only be used for integer, real or amount columns");
		}

		// The mere presence of richtext triggers the three checks, whatever its boolean value, so
		// richtext=false on a non-string column is still reported.
		if (multiline.isDefined()) {

			if (!(getDSFieldOrVariable().getType() instanceof MStringFieldTypeTagValue)) {
				err.semError("the 'richtext' attribute is only allowed for string columns");
			}

			if (getDSFieldOrVariable().getSecret()) {
				err.semError("the 'richtext' attribute is not allowed for secret columns");
			}

			if (!getDSFieldOrVariable().getMultiline()) {
				err.semError("the 'richtext' attribute is only allowed for rich text database columns or rich text variables");
			}
		}
	}

	/**
	 * The constructors that take a data value set data, and possibly title, directly and mark
	 * just, width and rgb as nameless instead.
	 */
	MSLFieldOrVariableColumn()
	{
		setNamelessAttr(title);
		setNamelessAttr(data);
		setNamelessAttr(width);
		setNamelessAttr(rgb);
	}

	MSLFieldOrVariableColumn(MIdTagValue dataValue)
	{
		data.setValue(dataValue);
		setNamelessAttr(just, MIdTagAttribute.class);
		setNamelessAttr(width);
		setNamelessAttr(rgb);
	}

	MSLFieldOrVariableColumn(MStringTagValue titleValue, MIdTagValue dataValue)
	{
		this(dataValue);
		title.setValue(titleValue);
	}

	/**
	 * The dynamic title stored here outranks every title attribute in getColumnTitle and turns off
	 * the title-exclusivity check in validate.
	 */
	MSLFieldOrVariableColumn(MSLUtil.DynamicTitle columnTitle, MIdTagValue dataValue)
	{
		this(dataValue);
		this.columnTitle = columnTitle;
	}

	@Override
	public abstract boolean isField();

	@Override
	public final boolean isVariable()
	{
		return !isField();
	}

	@Override
	public abstract boolean isClosed();

	@Override
	public abstract String getDescText();

	public abstract boolean isMandatory();

	/**
	 * An undefined attribute and a null value both yield false, so the attribute must be set
	 * explicitly to true; isSummed follows the same rule.
	 */
	public boolean isVisualizeAsTime()
	{
		if (visualizeAsTime.isDefined()) {
			final MBooleanTagValue booleanValue = visualizeAsTime.getBooleanValue();
			return booleanValue != null && booleanValue.get();
		} else {
			return false;
		}
	}

	public boolean isSummed()
	{
		if (summed.isDefined()) {
			final MBooleanTagValue booleanValue = summed.getBooleanValue();
			return booleanValue != null && booleanValue.get();
		} else {
			return false;
		}
	}

	/**
	 * Rich text needs the bound entry to be multiline and, when richtext is given, its value to be
	 * true; when richtext is absent, isMultilineDefault decides, and it is false unless a subclass
	 * overrides it.
	 */
	public boolean isMultiline()
	{
		return getDSFieldOrVariable().getMultiline() && (multiline.isDefined() ? multiline.getBooleanValue().get() : isMultilineDefault());
	}

	protected boolean isMultilineDefault()
	{
		return false;
	}

	/**
	 * Set only by the DynamicTitle constructor; null means the title comes from the attributes or
	 * the bound entry.
	 */
	private MSLUtil.DynamicTitle columnTitle = null;

	/**
	 * Returns an empty string when there is no bound entry or it has no title; hasDSTitle tells
	 * these cases apart from a real title.
	 */
	private String getDSTitle()
	{
		final MDSFieldOrVariable ds = getDSFieldOrVariable();
		return ((ds == null) || !ds.hasTitle()) ? "" : ds.getTitle();
	}

	private boolean hasDSTitle()
	{
		final MDSFieldOrVariable ds = getDSFieldOrVariable();
		return ((ds != null) && ds.hasTitle());
	}

	/**
	 * Precedence is the constructor's dynamic title, then title, fieldtitle, variabletitle, and
	 * last the bound entry's title as fixed text, which may be empty. The attribute cases build a
	 * new title object on each call, and hasColumnTitle follows the same order.
	 */
	private MSLUtil.DynamicTitle getColumnTitle()
	{
		if (columnTitle != null) return columnTitle;
		if (!title.isUndefined()) return new MSLUtil.FixedDynamicTitle(title.getStringValue().get());
		if (!fieldtitle.isUndefined()) return new MSLUtil.FieldDynamicTitle(fieldtitle.getIdValue().get());
		if (!variabletitle.isUndefined()) return new MSLUtil.VariableDynamicTitle(variabletitle.getIdValue().get());
		return new MSLUtil.FixedDynamicTitle(getDSTitle());
	}

	private boolean hasColumnTitle()
	{
		if (columnTitle != null) return true;
		if (!title.isUndefined()) return true;
		if (!fieldtitle.isUndefined()) return true;
		if (!variabletitle.isUndefined()) return true;
		return hasDSTitle();
	}

	/**
	 * Only fixed text counts here: a fixed dynamic title, the title attribute, or else the bound
	 * entry's title. A field or variable dynamic title, fieldtitle and variabletitle are passed
	 * over, so such columns start with the bound entry's title or an empty string.
	 */
	public final String getInitialTitle()
	{
		if (columnTitle != null && columnTitle instanceof MSLUtil.FixedDynamicTitle) {
			return ((MSLUtil.FixedDynamicTitle)columnTitle).getTitleString();
		}
		if (title.isUndefined()) return getDSTitle();
		return title.getStringValue().get();
	}

	private boolean hasInitialTitle()
	{
		if (columnTitle != null && columnTitle instanceof MSLUtil.FixedDynamicTitle) return true;
		if (title.isUndefined()) return hasDSTitle();
		return true;
	}

	public final String getData()
	{
		return data.getIdValue().get();
	}

	/**
	 * Body and title styles merge the same attribute values and differ only in the base style from
	 * MSLLayoutMetrics, so justification, font and colour settings apply to both.
	 */
	public final MSLStyle getStyle()
	{
		return MSLLayoutMetrics.TPFieldTextStyle.merge(
				(MJustTypeTagValue)just.getValue(),
				(MBooleanTagValue)bold.getValue(),
				(MBooleanTagValue)italic.getValue(),
				(MBooleanTagValue)underline.getValue(),
				(MColorTypeTagValue)color.getValue(),
				(MTripleTagValue)rgb.getValue(),
				(MStringTagValue)font.getValue(),
				(MIntegerTagValue)fontsize.getValue());
	}

	public final MSLStyle getTitleStyle()
	{
		return MSLLayoutMetrics.TPTitleTextStyle.merge(
				(MJustTypeTagValue)just.getValue(),
				(MBooleanTagValue)bold.getValue(),
				(MBooleanTagValue)italic.getValue(),
				(MBooleanTagValue)underline.getValue(),
				(MColorTypeTagValue)color.getValue(),
				(MTripleTagValue)rgb.getValue(),
				(MStringTagValue)font.getValue(),
				(MIntegerTagValue)fontsize.getValue());
	}

	public abstract boolean getZeroSuppression();

	/**
	 * With no initial title, the column is fitted to empty text, so the padding alone sets its
	 * width.
	 */
	private final int getTitlePixelWidth(MSLStyle style, int padding)
	{
		if (hasInitialTitle()) {
			return MJComponentUtil.fitTextColumnWidth(getInitialTitle(), style.getFont(), padding);
		} else {
			return MJComponentUtil.fitTextColumnWidth("", style.getFont(), padding);
		}
	}

	/**
	 * One text area is shared by all columns and created on first use; each call resets its font,
	 * rows and text before reading the height.
	 */
	private static JTextArea measurementRowTextArea;
	private final int getRowPixelHeight(MSLStyle style, int rows)
	{
		if (measurementRowTextArea == null) {
			measurementRowTextArea = new JTextArea();
		}
		measurementRowTextArea.setFont(style.getFont());
		measurementRowTextArea.setRows(rows);
		// The preferred height follows the row count set above, so rows=3 measures three lines in
		// the column's body font.
		measurementRowTextArea.setText(" ");
		return measurementRowTextArea.getPreferredSize().height;
	}

	/**
	 * Without width, the column fits its initial title plus padding of TPDefaultColEmWidth em
	 * widths in the title font. With width, the value is cast down to a whole number (e.g. 12.7
	 * becomes 12), capped at Integer.MAX_VALUE, turned into em characters and fitted with no
	 * padding.
	 */
	public final int getPixelWidth()
	{
		final MSLStyle titleStyle = getTitleStyle();
		if (width.isUndefined()) {
			return getTitlePixelWidth(titleStyle, (int)(MSLLayoutMetrics.getEmWidth(getTitleStyle()) * MSLLayoutMetrics.TPDefaultColEmWidth));
		} else {
			return MJComponentUtil.fitTextColumnWidth(MSLLayoutMetrics.getEmChars((int)Math.min(Integer.MAX_VALUE, (long)width.getRealValue().get())), titleStyle.getFont(), 0);
		}
	}

	public final int getPixelHeight(int rows)
	{
		return getRowPixelHeight(getStyle(), rows);
	}

	/**
	 * The column is mandatory if either the subclass or the bound entry says so. Title font and
	 * colour come from the title style; body font, colour and justification come from the body
	 * style.
	 */
	public final void draw(MSLTablePane.TableLayoutCallback cb, MFavorites.PaneFavorites favs)
	{
		final MDSFieldOrVariable ds = getDSFieldOrVariable();
		final MSLStyle style = getStyle();
		final MSLStyle titleStyle = getTitleStyle();
		final boolean mandatory = isMandatory() || ds.getMandatory();
		cb.createColumn(this, ds.getName(), ds instanceof MDSVariable, ds.getType(), getInitialTitle(), getColumnTitle(), titleStyle.getFont(), titleStyle.color, style.getFont(), style.color, getPixelWidth(), style.getJustification(), mandatory,
				getZeroSuppression(), favs);
	}

	/**
	 * The search column gets no dynamic title, title style, mandatory flag, zero suppression or
	 * favourites; only the body style and pixel width are passed.
	 */
	public final void draw(MSLTablePane.SearchTableLayoutCallback cb)
	{
		final MDSFieldOrVariable ds = getDSFieldOrVariable();
		final MSLStyle style = getStyle();
		cb.createSearchColumn(this, ds.getName(), ds instanceof MDSVariable, ds.getType(), getInitialTitle(), style.getFont(), style.color, getPixelWidth(), style.getJustification());
	}

	/**
	 * Width prints the attribute itself, not the computed pixel width.
	 */
	@Override
	public String toString()
	{
		return "  Title    : " + getInitialTitle() + "\n" +
				"  Data     : " + getData() + "\n" +
				"  Width    : " + width + "\n" +
				"  Style    : " + getStyle() + "\n";
	}

}
