/*
 * A combo-box text field with favorites, used in table cells either as a renderer or as an editor.
 * The first constructor builds a renderer backed by a one-item model that holds the displayed
 * value and has no text document. The second starts with an eight-row placeholder model, then
 * swaps in an editor model bound to the text document and registers itself with the table
 * document. Once a link list is set, prepareProcessEventRenderer installs a link renderer and
 * tracer and wires listeners on the first child JButton. Those listeners put a tracer component
 * inside the button, rebuild it on resize and drop it when editability changes, and inside() uses
 * that tracer for hit testing.
 */
package com.zalralix.widgets.table;

import com.zalralix.api.MField;
import com.zalralix.api.MTableField;
import com.zalralix.api.link.MLinkList;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.MJComboboxLinkRenderer;
import com.zalralix.client.MJComboboxLinkTracer;
import com.zalralix.client.MJTextFieldNoFavoritesLink;
import com.zalralix.client.link.MJLinkListener;
import com.zalralix.client.link.MLinkListenerUtil;
import com.zalralix.util.MDebugJComboBox;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJTextFieldDocument;
import com.zalralix.util.MLinkFieldModel;
import com.zalralix.widgets.MITableTextFieldFavorites;
import com.zalralix.widgets.MJAsynchronousComboBoxModel;
import com.zalralix.widgets.field.MJTextFieldFavorites;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class MJTableTextFieldFavorites extends MJTextFieldFavorites implements MITableTextFieldFavorites {
	private final boolean isUsingURLHighlight;
	/**
	 * Set by enableDisableLinkListener; while it is null, prepareProcessEventRenderer adds nothing
	 * beyond the superclass setup.
	 */
	private MLinkList linkList;
	private final MPreferences preferences;
	/**
	 * Created in prepareProcessEventRenderer; addMouseTracer dereferences it without a check, so
	 * it must be set before any tracer listener fires.
	 */
	private MJComboboxLinkTracer comboboxLinkTracer;

	/**
	 * Tracer component placed inside the button while the field is not editable; created lazily by
	 * addMouseTracer and reset to null by removeMouseTracer.
	 */
	private MJTextFieldNoFavoritesLink comboboxCellTracer = null;
	/**
	 * Attached at most once to the current tracer; the null check in addMouseTracer stops repeated
	 * mouse moves from stacking listeners.
	 */
	private MouseListener textfieldExitListener = null;
	/**
	 * When set, removeMouseTracer detaches it from the tracer for both mouse and motion events.
	 */
	private MJLinkListener linkListener = null;

	/**
	 * Read by the editor model built in the second constructor through its isInSetValue override.
	 */
	private boolean isInSetValue = false;
	/**
	 * Maintained by the UI property listener: true while a non-null UI is installed.
	 */
	private boolean tableTextFieldFavoritesUIAvailable = false;
	/**
	 * Stays null for renderer instances, so killUndoRedo checks it and getTextFieldDocument may
	 * return null.
	 */
	private final MJTextFieldDocument textFieldDocument;

	/**
	 * Renderer model holding only the value to display: size is always 1, any index returns the
	 * selected item, and loading finishes at once without fetching anything.
	 */
	private static class MJTextFieldFavoritesRendererComboBoxModel extends MJAsynchronousComboBoxModel implements MLinkFieldModel {

		protected final MField.MText textField;
		/**
		 * Starts as an empty string so the renderer has a non-null item before any value is set.
		 */
		private Object selectedItem = "";

		public MJTextFieldFavoritesRendererComboBoxModel(final MField.MText textField) {
			assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
			assert textField != null : "'textField' must be != null";

			this.textField = textField;
			getOrUpdateValues();
		}

		@Override
		public int getSizeFromValuesAvailable() {
			assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";

			return 1;
		}

		@Override
		public Object getElementAtFromValuesAvailable(final int index) {
			assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";

			return selectedItem;
		}

		@Override
		public void setSelectedItemFromValuesAvailable(final Object anItem) {
			assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
			// Fires only on a real change and is null-safe both ways: "a" to "a" fires nothing,
			// null to "a" fires, and "a" to null fires because "a".equals(null) is false. The
			// range -1, -1 marks the whole contents as changed.
			if ((selectedItem != null && !selectedItem.equals(anItem)) || selectedItem == null && anItem != null) {
				selectedItem = anItem;
				fireContentsChanged(this, -1, -1);
			}
		}

		@Override
		public Object getSelectedItemFromValuesAvailable() {
			assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";

			return selectedItem;
		}

		public boolean isLinkAlwaysShown() {
			assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
			return textField.isLinkAlwaysShown();
		}

		@Override
		protected void getValues() {
			assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";

			// There is nothing to fetch, so the end of waiting is reported straight away with no
			// result.
			waitingForValuesEnded(false, null, null);
		}

		@Override
		protected boolean isValuesOutOfDate() {
			assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
			// Always false, so the values are never treated as stale.
			return false;
		}
	}

	/**
	 * Placeholder model used only while the editor constructor calls super. It reports size rows
	 * that are all null, ignores selection and is replaced by setModel.
	 */
	private static class MJTextFieldFavoritesStartEditorComboBoxModel extends MJTextFieldEditorComboBoxModel implements ComboBoxModel {

		private final int size;

		public MJTextFieldFavoritesStartEditorComboBoxModel(final MTableField.MText textField, final int size) {
			super(textField);
			assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
			// The editor constructor passes 8.
			assert size > 0 : "Parameter check, 'size' expected to be > 0";

			this.size = size;
		}

		@Override
		public int getSizeFromValuesAvailable() {
			assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";

			return size;
		}

		@Override
		public Object getElementAtFromValuesAvailable(final int index) {
			assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";

			return null;
		}

		@Override
		public void setSelectedItemFromValuesAvailable(final Object anItem) {
			assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		}

		@Override
		public Object getSelectedItemFromValuesAvailable() {
			assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";

			return null;
		}

		@Override
		protected void getValues() {
			assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";

			waitingForValuesEnded(false, null, null);
		}

		@Override
		protected boolean isValuesOutOfDate() {
			assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";

			return false;
		}
	}

	public MJTableTextFieldFavorites(
			final MTableField.MText textField,
			final boolean isUsingURLHighlight,
			final MPreferences preferences) {
		// Renderer setup: the model wraps the field and textFieldDocument stays null.
		super(new MJTextFieldFavoritesRendererComboBoxModel(textField), isUsingURLHighlight, preferences);
		this.textFieldDocument = null;

		setEditable(true);
		setEnabled(true);

		// Registered after super returns, so a UI installed earlier is not reflected in the flag
		// until the next UI change.
		addUIPropertyChangeListener();

		this.isUsingURLHighlight = isUsingURLHighlight;
		this.preferences = preferences;
		MDebugJComboBox.addDebugListeners(this);
	}

	public MJTableTextFieldFavorites(
			final MTableField.MText textField,
			final MJTableDocument.MTableDocumentTable documentTable,
			final boolean isUsingURLHighlight,
			final MPreferences preferences) {
		// Starts with a placeholder model; the real editor model is set below
		super(new MJTextFieldFavoritesStartEditorComboBoxModel(textField, 8), isUsingURLHighlight, preferences);
		// Checked only after the placeholder model has already received the field.
		MDebugUtils.rt_assert(textField != null);

		// Editor model whose isInValuePropertyChanged is always false and whose isInSetValue
		// forwards to this component's flag, so setIsInSetValue drives that model check.
		final MJTextFieldFavoritesEditorComboBoxModel comboBoxModel = new MJTextFieldFavoritesEditorComboBoxModel(textField) {
			@Override
			protected boolean isInValuePropertyChanged() {
				assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
				return false;
			}

			@Override
			protected boolean isInSetValue() {
				assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
				return MJTableTextFieldFavorites.this.isInSetValue();
			}
		};
		// Replaces the placeholder model passed to super.
		setModel(comboBoxModel);

		MJTableDocument.associateTextFieldEditor(textField, documentTable, this);

		// The text component's document must be an MJTextFieldDocument, or this cast throws
		// ClassCastException.
		textFieldDocument = (MJTextFieldDocument) getTextComponent().getDocument();

		setOpaque(true);

		setEditable(true);
		setEnabled(true);

		this.isUsingURLHighlight = isUsingURLHighlight;
		this.preferences = preferences;

		// Binds the model to the document, then derives its filter from the document's current
		// content.
		comboBoxModel.associateDocument(textFieldDocument);
		comboBoxModel.setFilterFromDocument(textFieldDocument, false);
		initActionsAndMouseListener(comboBoxModel);

		addUIPropertyChangeListener();

		MDebugJComboBox.addDebugListeners(this);
	}

	private void addUIPropertyChangeListener() {
		addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				// A null new value means the UI was uninstalled, which clears the flag.
				if (evt.getPropertyName().equals("UI")) // new UI is installed
				{
					tableTextFieldFavoritesUIAvailable = evt.getNewValue() != null;
				}
			}
		});
	}

	/**
	 * Returning false means a typed character never jumps to a matching item.
	 */
	@Override
	public boolean selectWithKeyChar(final char keyChar) {
		// Selection by key character is disabled
		return false;
	}

	public void killUndoRedo() {
		if (textFieldDocument != null) {
			textFieldDocument.killUndoRedo();
		}
	}

	@Override
	public void prepareProcessEventRenderer() {
		// Superclass preparation runs first; link-specific renderer and tracer handling follows
		// only when a link list is set.
		super.prepareProcessEventRenderer();

		if (linkList != null) {
			// Wraps the current renderer, so link rendering is layered over the existing one.
			setRenderer(new MJComboboxLinkRenderer(this, this, getRenderer(), linkList, isUsingURLHighlight, isUsedAsTableCellTracer(), preferences));
			comboboxLinkTracer = new MJComboboxLinkTracer(this, this, linkList, isUsingURLHighlight, isUsedAsTableCellTracer(), preferences);
			// Scans the child components; only the first JButton found is wired, because the
			// return ends the loop. Without a button, only the renderer and tracer are replaced.
			final Component[] components = getComponents();
			for (int i = 0; i < components.length; i++) {
				if (components[i] instanceof JButton) {
					final JButton button = (JButton) components[i];
					final ButtonEnterListener listener = new ButtonEnterListener(button, this);
					button.addMouseListener(listener);
					button.addMouseMotionListener(listener);

					addComponentListener(new RelatedWindowComponentListener(button, this));
					addPropertyChangeListener("editable", new SimplePropertyChangeListener(button, this)); // Removes the mouse tracer when editability changes.
					// Rollover is disabled on the button.
					button.setRolloverEnabled(false);
					// Installs the tracer immediately when the field is not editable.
					addMouseTracer(button);
					return;
				}
			}
		}
	}

	@Override
	public boolean inside(final int x, final int y) {
		// Only answered on the event dispatch thread
		if (!SwingUtilities.isEventDispatchThread()) {
			// Off the event dispatch thread the answer is always false.
			return false;
		} else if (isUsedAsTableCellTracer()) {
			// An installed cell tracer wins: the point is converted from this component's
			// coordinates into the tracer's before testing.
			if (comboboxCellTracer != null) {
				final Point tP = SwingUtilities.convertPoint(this, new Point(x, y), comboboxCellTracer);
				return comboboxCellTracer.contains(tP.x, tP.y);
			} else if (comboboxLinkTracer != null) {
				// Without an installed tracer, a tracer component is sized to this component and
				// placed at the origin, so x and y can be tested unchanged.
				final MJTextFieldNoFavoritesLink tracer = comboboxLinkTracer.getComboBoxTracerComponent(this);
				tracer.setSize(getSize()); // should be done in
				tracer.setLocation(0, 0); //  order to be able to
				return tracer.contains(x, y); //   calculate inside correctly
			} else {
				return false;
			}
		} else {
			// Outside table-cell tracing, the superclass decides.
			return super.inside(x, y);
		}
	}

	@Override
	public void enableDisableLinkListener(final MLinkList linkList) {
		super.enableDisableLinkListener(linkList);
		// Stored for prepareProcessEventRenderer and addMouseTracer, which pass it on to the
		// renderer and tracer.
		this.linkList = linkList;
	}

	@Override
	protected void addMouseTracer(final JButton button) {
		// Nothing is added while the field is editable.
		if (!isEditable()) {
			if (comboboxCellTracer == null) {
				// On first use, the tracer is fetched, link listeners are moved onto it, and the
				// button gets a layout that stretches the tracer over it.
				comboboxCellTracer = comboboxLinkTracer.getComboBoxTracerComponent(this);
				MLinkListenerUtil.moveLinkListeners(comboboxCellTracer);
				button.setLayout(new MJButtonLayoutManager(comboboxCellTracer));
			}

			// Reapplied on every call, including when the tracer already exists.
			comboboxCellTracer.enableDisableLinkListener(linkList);

			if (textfieldExitListener == null) {
				textfieldExitListener = new TextfieldExitListener(button, this);
				comboboxCellTracer.addMouseListener(textfieldExitListener);
			}

			// Container.add removes a child that is already present before adding it again, so
			// repeated calls leave one tracer in the button.
			button.add(comboboxCellTracer);
			// Invalidating and then validating runs MJButtonLayoutManager, which sizes the tracer
			// to the button.
			button.invalidate();
			button.validate();
		}
	}

	@Override
	protected void removeMouseTracer(final JButton button) {
		// Records whether anything was detached, so validate and repaint run only then; with
		// nothing installed the call changes nothing.
		boolean changed = false;

		if (textfieldExitListener != null && comboboxCellTracer != null) {
			comboboxCellTracer.removeMouseListener(textfieldExitListener);
			textfieldExitListener = null;
			changed = true;
		}
		if (linkListener != null && comboboxCellTracer != null) {
			comboboxCellTracer.removeMouseListener(linkListener);
			comboboxCellTracer.removeMouseMotionListener(linkListener);
			linkListener = null;
			changed = true;
		}

		if (comboboxCellTracer != null) {
			button.remove(comboboxCellTracer);
			// Clearing the reference makes the next addMouseTracer build a fresh tracer and move
			// the link listeners again.
			comboboxCellTracer = null;
			changed = true;
		}
		if (changed) {
			button.validate();
			button.repaint();
		}
	}

	/**
	 * Every enter, move or drag over the button calls addMouseTracer, which only re-adds and
	 * relays out once the tracer exists.
	 */
	private static class ButtonEnterListener extends MouseAdapter implements MouseMotionListener {

		private final JButton button;
		private final MJTableTextFieldFavorites cb;

		ButtonEnterListener(final JButton button, final MJTableTextFieldFavorites cb) {
			this.button = button;
			this.cb = cb;
		}

		@Override
		public void mouseEntered(final MouseEvent e) {
			cb.addMouseTracer(button);
		}

		@Override
		public void mouseMoved(final MouseEvent e) {
			cb.addMouseTracer(button);
		}

		@Override
		public void mouseDragged(final MouseEvent e) {
			cb.addMouseTracer(button);
		}
	}

	/**
	 * Only resizes react: the tracer is removed and added again so it matches the new size.
	 */
	private static class RelatedWindowComponentListener implements ComponentListener {

		private final JButton button;
		private final MJTableTextFieldFavorites cb;

		RelatedWindowComponentListener(final JButton button, final MJTableTextFieldFavorites cb) {
			this.button = button;
			this.cb = cb;
		}

		@Override
		public void componentResized(final ComponentEvent evt) {
			cb.removeMouseTracer(button);
			cb.addMouseTracer(button);
		}

		@Override
		public void componentMoved(final ComponentEvent evt) {
		}

		@Override
		public void componentShown(final ComponentEvent evt) {
		}

		@Override
		public void componentHidden(final ComponentEvent evt) {
		}
	}

	/**
	 * Any change to "editable" removes the tracer; addMouseTracer puts it back on later mouse
	 * activity only if the field is not editable.
	 */
	private static class SimplePropertyChangeListener implements PropertyChangeListener {

		private final JButton button;
		private final MJTableTextFieldFavorites cb;

		SimplePropertyChangeListener(final JButton button, final MJTableTextFieldFavorites cb) {
			this.button = button;
			this.cb = cb;
		}

		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			cb.removeMouseTracer(button);
		}
	}

	@Override
	protected boolean isTableTextFieldFavoritesUIAvailable() {
		return tableTextFieldFavoritesUIAvailable;
	}

	@Override
	protected MJTextFieldDocument getTextFieldDocument() {
		return textFieldDocument;
	}

	/**
	 * Layout for the button while it holds the tracer: it reports the button's own preferred and
	 * minimum sizes.
	 */
	private static class MJButtonLayoutManager implements LayoutManager {

		private final Component comboboxCellTracer;

		public MJButtonLayoutManager(final Component comboboxCellTracer) {
			this.comboboxCellTracer = comboboxCellTracer;
		}

		@Override
		public void addLayoutComponent(final String name, final Component comp) {
		}

		@Override
		public void removeLayoutComponent(final Component comp) {
		}

		@Override
		public Dimension preferredLayoutSize(final Container parent) {
			return parent.getPreferredSize();
		}

		@Override
		public Dimension minimumLayoutSize(final Container parent) {
			return parent.getMinimumSize();
		}

		@Override
		public void layoutContainer(final Container parent) {
			// Covers the whole button with the tracer at its origin; other children are not
			// positioned here.
			comboboxCellTracer.setSize(parent.getSize());
			comboboxCellTracer.setLocation(0, 0);
		}
	}

	public boolean isInSetValue() {
		return isInSetValue;
	}

	public void setIsInSetValue(final boolean isInSetValue) {
		this.isInSetValue = isInSetValue;

	}

	/**
	 * Returns this component itself.
	 */
	public MJTableTextFieldFavorites getJComponent() {
		return this;
	}

	public MJTableTextFieldFavorites getContainer() {
		return this;
	}
}
