package com.zalralix.client;

import com.zalralix.api.link.MLinkList;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.link.MJLinkListener;
import com.zalralix.client.link.MLinkField;
import com.zalralix.client.link.MLinkListenerUtil;
import com.zalralix.util.MJGuiClientProperties;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Renderer for comboboxes. Renders the selected item as a text field that
 * can show a link.
 */

public class MJComboboxLinkRenderer implements ListCellRenderer {

	/**
	 * combobox is the box passed at construction. Alignment and selection state are always read
	 * from it, never from the box or list passed to later calls.
	 */
	private final JComboBox combobox;
	private final MLinkField field;
	private final ListCellRenderer originalListCellRenderer;
	private MLinkList linkList;
	private final boolean isUsingURLHighlight;
	private final boolean isUsedAsTableCellTracer;
	private final MPreferences preferences;
	/**
	 * A single text field is created on first use and then reused for every render. Each render
	 * call must therefore reset every property it relies on.
	 */
	private MJTextFieldNoFavoritesLink textFieldNoFavoritesLink = null;

	/**
	 * @param cb
	 *            the combo box
	 * @param field
	 *            the field
	 * @param originalListCellRenderer
	 *            the original list cell renderer
	 */
	public MJComboboxLinkRenderer(final JComboBox cb, final MLinkField field, final ListCellRenderer originalListCellRenderer, final boolean isUsingURLHighlight,
			final boolean isUsedAsTableCellTracer, final MPreferences preferences) {
		this(cb, field, originalListCellRenderer, null, isUsingURLHighlight, isUsedAsTableCellTracer, preferences);
	}

	/**
	 * @param cb
	 *            the combo box
	 * @param field
	 *            the field
	 * @param originalListCellRenderer
	 *            the original list cell renderer
	 * @param linkList
	 *            the link list
	 */
	public MJComboboxLinkRenderer(final JComboBox cb, final MLinkField field, final ListCellRenderer originalListCellRenderer, final MLinkList linkList,
			final boolean isUsingURLHighlight, final boolean isUsedAsTableCellTracer, final MPreferences preferences) {
		super();
		combobox = cb;
		this.field = field;
		this.originalListCellRenderer = originalListCellRenderer;
		this.linkList = linkList;
		this.isUsingURLHighlight = isUsingURLHighlight;
		this.isUsedAsTableCellTracer = isUsedAsTableCellTracer;
		this.preferences = preferences;
	}

	private void createTextFieldNoFavoritesLinkIfNeeded() {
		if (textFieldNoFavoritesLink == null) {
			textFieldNoFavoritesLink = new MJTextFieldNoFavoritesLink(isUsingURLHighlight, isUsedAsTableCellTracer, preferences, false) {

				@Override
				public boolean inside(final int x, final int y) {
					// Link hit-testing works only on the event dispatch thread. Calls from any
					// other thread report "not inside".
					if (!SwingUtilities.isEventDispatchThread()) {
						return false;
					}
					return super.inside(x, y) && MJLinkListener.isInside(this, x, y, getLinkList());
				}

				@Override
				public final boolean isLinkAlwaysShown() { return true; }

				@Override
				protected boolean isPartOfTableSelection() {
					// The box counts as selected only when its "selected" client property is
					// exactly Boolean.TRUE.
					return combobox != null && Boolean.TRUE.equals(combobox.getClientProperty("selected"));
				}

				@Override
				protected Color getMdlColor() {
					return combobox != null ? MJGuiClientProperties.getMdlColor(combobox) : null;
				}
			};
			// The link list known at creation time is applied here, so a list given to the
			// constructor takes effect without calling prepareLinkRenderer.
			if (linkList != null) {
				textFieldNoFavoritesLink.enableDisableLinkListener(linkList);
			}
		}
	}

	protected MJTextFieldNoFavoritesLink getTextFieldNoFavoritesLink() {
		createTextFieldNoFavoritesLinkIfNeeded();
		return textFieldNoFavoritesLink;
	}

	/** Before using the cell renderer, this update method must be called. */
	public void prepareLinkRenderer(final MLinkList newLinkList) {
		// A null list removes the field's link listener and underline left from an earlier list.
		linkList = newLinkList;
		createTextFieldNoFavoritesLinkIfNeeded();
		if (linkList != null) {
			textFieldNoFavoritesLink.enableDisableLinkListener(linkList);
		} else {
			MLinkListenerUtil.removeLinkListeners(textFieldNoFavoritesLink);
			textFieldNoFavoritesLink.putClientProperty(MJLinkListener.HAS_LINK, Boolean.FALSE);
		}
	}

	/** This method returns the shared textfield configured for the selected item of the given combo box. Call
	 * {@link MJComboboxLinkRenderer#prepareLinkRenderer(MLinkList)} before to configure it correctly. */
	public MJTextFieldNoFavoritesLink getComboBoxTracerComponent(final JComboBox cb) {
		final MJTextFieldNoFavoritesLink textFieldNoFavoritesLink = getTextFieldNoFavoritesLink();
		final Object selectedItem = cb.getSelectedItem();
		// A null selection is shown as empty text.
		final String text = selectedItem == null ? "" : selectedItem.toString();
		textFieldNoFavoritesLink.setText(text);
		textFieldNoFavoritesLink.setEnabled(true); // ...to get correct colors
		textFieldNoFavoritesLink.setEditable(false);
		textFieldNoFavoritesLink.setOpaque(false);
		textFieldNoFavoritesLink.setRequestFocusEnabled(false);
		textFieldNoFavoritesLink.setBackground(cb.getBackground());
		textFieldNoFavoritesLink.setForeground(cb.getForeground());
		textFieldNoFavoritesLink.setFont(cb.getFont());
		final Border border = UIManager.getDefaults().getBorder("Label.border");
		if (border != null) {
			textFieldNoFavoritesLink.setBorder(border);
		}
		final Object alignment = combobox.getClientProperty("textAlignment");
		if (alignment != null) {
			// The "textAlignment" client property must hold an Integer; any other type fails this
			// cast.
			textFieldNoFavoritesLink.setHorizontalAlignment((Integer) alignment);
		}
		return textFieldNoFavoritesLink;
	}

	@Override
	public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
		// Swing paints the closed box's current value with index -1. That position, and every
		// position when no original renderer is set, gets the link text field. Popup rows with an
		// original renderer keep their normal rendering.
		if (originalListCellRenderer != null && index >= 0) {
			return originalListCellRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		} else {
			// this is the position without list - we return the textfield - whether a link or not.
			final MJTextFieldNoFavoritesLink textFieldNoFavoritesLink = getTextFieldNoFavoritesLink();
			// The field stays enabled so it keeps normal colors, while being made non-editable so
			// it cannot be typed into.
			textFieldNoFavoritesLink.setEnabled(true); // ...to get correct colors
			textFieldNoFavoritesLink.setEditable(false);
			textFieldNoFavoritesLink.setOpaque(false);
			textFieldNoFavoritesLink.setRequestFocusEnabled(false);
			if (isSelected) {
				textFieldNoFavoritesLink.setBackground(list.getSelectionBackground());
				textFieldNoFavoritesLink.setForeground(list.getSelectionForeground());
			} else {
				textFieldNoFavoritesLink.setBackground(list.getBackground());
				textFieldNoFavoritesLink.setForeground(list.getForeground());
			}
			textFieldNoFavoritesLink.setFont(list.getFont());
			final String text = value == null ? "" : value.toString();
			textFieldNoFavoritesLink.setText(text);
			final Border border = UIManager.getDefaults().getBorder("Label.border");
			if (border != null) {
				textFieldNoFavoritesLink.setBorder(border);
			}
			final Object alignment = combobox.getClientProperty("textAlignment");
			if (alignment != null) {
				textFieldNoFavoritesLink.setHorizontalAlignment((Integer) alignment);
			}
			return textFieldNoFavoritesLink;
		}
	}
}
