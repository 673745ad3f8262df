/*
 * Adds hover-driven link tracing to a combo box used in a table. Once enableDisableLinkListener
 * has stored a link list, prepareProcessEventRenderer wraps the renderer, builds a tracer and
 * hooks the first child JButton. Moving the mouse onto that button lays a tracer text component
 * over it. Leaving that component, a hierarchy, size, position or visibility change of the combo,
 * or an "editable" change removes the component again. The laid-over component is kept in
 * comboboxCellTracer, and inside uses it for hit-testing when the field acts as a table cell
 * tracer.
 */
package com.zalralix.widgets.table;

import com.zalralix.api.MTableField;
import com.zalralix.api.link.MLinkList;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.MJComboboxLinkRenderer;
import com.zalralix.client.MJComboboxLinkTracer;
import com.zalralix.client.MJTextFieldNoFavoritesLink;
import com.zalralix.client.link.MJLinkListener;
import com.zalralix.client.link.MLinkListenerUtil;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.widgets.MJComboBox;
import com.zalralix.widgets.MJTableComboBoxField;
import com.zalralix.widgets.field.MJComboboxLink;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Table-cell combo box that also asks its table field whether the link is always shown.
 */
public class MJTableComboboxField extends MJComboboxLink implements MJTableComboBoxField {
	private final MTableField field;
	private final boolean isUsingURLHighlight;
	/**
	 * Null until enableDisableLinkListener runs; while it is null, prepareProcessEventRenderer
	 * installs none of the link hooks.
	 */
	private MLinkList linkList;

	private final MPreferences preferences;

	/**
	 * Created only in prepareProcessEventRenderer when a link list is present; it supplies the
	 * text components laid over the button or used for hit-testing.
	 */
	private MJComboboxLinkTracer comboboxLinkTracer;

	public MJTableComboboxField(MTableField field, boolean isUsingURLHighlight, MPreferences preferences) {
		super(isUsingURLHighlight, preferences);
		this.field = field;
		this.isUsingURLHighlight = isUsingURLHighlight;
		this.preferences = preferences;
	}

	/**
	 * Must run after enableDisableLinkListener to have any link effect, because the renderer
	 * wrapping, the listeners and the tracer all depend on linkList being set at this point.
	 */
	@Override
	public void prepareProcessEventRenderer() {
		super.prepareProcessEventRenderer();

		if(linkList != null) {
			setRenderer(new MJComboboxLinkRenderer(this, this, getRenderer(), isUsingURLHighlight, isUsedAsTableCellTracer(), preferences));

			// Only the first JButton found gets listeners; the loop breaks after it.
			for(final Component c : getComponents()) {
				if(c instanceof JButton) {
					final JButton b = (JButton)c;
					final ButtonEnterListener l = new ButtonEnterListener(b, this);

					b.addMouseListener(l);
					b.addMouseMotionListener(l);
					// One listener object is registered on the combo itself for both hierarchy and
					// component events, so reparenting, resizing, moving, showing or hiding the
					// combo drops the overlay.
					final RelatedWindowComponentListener hl = new RelatedWindowComponentListener(b, this);
					addHierarchyListener(hl);
					addComponentListener(hl);
					addPropertyChangeListener("editable", new SimplePropertyChangeListener(b, this));
					b.setRolloverEnabled(false);
					break;
				}
			}

			comboboxLinkTracer = new MJComboboxLinkTracer(this, this, linkList, isUsingURLHighlight, isUsedAsTableCellTracer(), preferences);
		}
	}

	/**
	 * Off the event dispatch thread, every point counts as outside.
	 */
	@Override
	public boolean inside(int x, int y) {
		if(SwingUtilities.isEventDispatchThread() == false) {
			return false;
		}
		if(isUsedAsTableCellTracer()) {

			final MJTextFieldNoFavoritesLink comboBoxTracerComponent;

			// While an overlay is installed, the point is converted into the overlay's
			// coordinates, so containment follows the overlay's bounds inside the button rather
			// than the combo's bounds.
			if(comboboxCellTracer != null) {
				final Point cp = SwingUtilities.convertPoint(this, new Point(x, y), comboboxCellTracer);
				return comboboxCellTracer.contains(cp.x, cp.y);
			} else {
				// Points over the combobox button are not treated as inside the link area
				final List<JButton> buttons = MJComponentUtil.<JButton> getComponentsOfClass(JButton.class, this);
				for(final JButton button : buttons) {
					final Point xy = SwingUtilities.convertPoint(this, new Point(x, y), button);
					if(button.inside(xy.x, xy.y)) {
						return false;
					}
				}
				// Without an overlay, the tracer component is sized to the whole combo and placed
				// at its origin, so combo coordinates are tested as they are; for example, (5, 3)
				// in a 120 by 20 combo is inside.
				comboBoxTracerComponent = comboboxLinkTracer.getComboBoxTracerComponent(this);
				comboBoxTracerComponent.setSize(getSize());
				comboBoxTracerComponent.setLocation(0, 0);
				final Point point = new Point(x, y);
				return comboBoxTracerComponent.contains(point.x, point.y);
			}

		} else {
			return super.inside(x, y);
		}
	}

	@Override
	public void enableDisableLinkListener(MLinkList linkList) {
		super.enableDisableLinkListener(linkList);
		this.linkList = linkList;
	}

	/**
	 * The overlay currently laid over the button, or null; at most one exists, because
	 * addMouseTracer does nothing while this is set.
	 */
	private MJTextFieldNoFavoritesLink comboboxCellTracer = null;
	private MouseListener textfieldExitListener = null;
	private MJLinkListener linkListener = null;

	private void addMouseTracer(JButton b) {

		// Editable combos get no overlay, and the null check makes repeated enter and move events
		// harmless.
		if(isEditable() == false && comboboxCellTracer == null) {
			comboboxCellTracer = comboboxLinkTracer.getComboBoxTracerComponent(this);
			// The overlay covers the button exactly, placed at the button's own origin.
			comboboxCellTracer.setSize(b.getSize());
			comboboxCellTracer.setLocation(0, 0);
			comboboxCellTracer.enableDisableLinkListener(linkList);
			textfieldExitListener = new TextfieldExitListener(b, this);
			comboboxCellTracer.addMouseListener(textfieldExitListener);
			b.add(comboboxCellTracer);
			b.invalidate();
			// The button is revalidated so the added overlay is laid out, and only after that are
			// the link listeners moved onto the overlay.
			b.validate();
			MLinkListenerUtil.moveLinkListeners(comboboxCellTracer);
		}
	}

	/**
	 * Undoes addMouseTracer; each step is guarded, so with no overlay installed nothing happens,
	 * and the button is revalidated and repainted only when something was removed.
	 */
	private void removeMouseTracer(JButton b) {
		boolean validate = false;
		if(textfieldExitListener != null && comboboxCellTracer != null) {
			comboboxCellTracer.removeMouseListener(textfieldExitListener);
			textfieldExitListener = null;
			validate = true;
		}
		if(linkListener != null && comboboxCellTracer != null) {
			comboboxCellTracer.removeMouseListener(linkListener);
			comboboxCellTracer.removeMouseMotionListener(linkListener);
			linkListener = null;
			validate = true;
		}
		if(comboboxCellTracer != null) {
			b.remove(comboboxCellTracer);
			comboboxCellTracer = null;
			validate = true;
		}
		if(validate) {
			b.validate();
			b.repaint();
		}

	}

	/**
	 * Removes the overlay when the mouse leaves it, which ends one hover cycle.
	 */
	private static class TextfieldExitListener extends MouseAdapter {

		private final JButton b;
		private final MJTableComboboxField cb;

		TextfieldExitListener(JButton b, MJTableComboboxField cb) {
			this.b = b;
			this.cb = cb;
		}

		@Override
		public void mouseExited(MouseEvent e) {
			cb.removeMouseTracer(b);
		}
	}

	/**
	 * Entering, moving and dragging over the button all try to install the overlay, so it also
	 * appears on movement without a preceding enter event.
	 */
	private static class ButtonEnterListener extends MouseAdapter implements MouseMotionListener {
		private final JButton b;
		private final MJTableComboboxField cb;

		ButtonEnterListener(JButton b, MJTableComboboxField cb) {
			this.b = b;
			this.cb = cb;
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			cb.addMouseTracer(b);
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			cb.addMouseTracer(b);
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			cb.addMouseTracer(b);
		}
	}

	private static class RelatedWindowComponentListener implements HierarchyListener, ComponentListener {
		private final JButton b;
		private final MJTableComboboxField cb;

		RelatedWindowComponentListener(JButton b, MJTableComboboxField cb) {
			this.b = b;
			this.cb = cb;

		}

		@Override
		public void hierarchyChanged(HierarchyEvent e) {
			cb.removeMouseTracer(b);
		}

		@Override
		public void componentResized(ComponentEvent e) {
			cb.removeMouseTracer(b);
		}

		@Override
		public void componentMoved(ComponentEvent e) {
			cb.removeMouseTracer(b);
		}

		@Override
		public void componentShown(ComponentEvent e) {
			cb.removeMouseTracer(b);
		}

		@Override
		public void componentHidden(ComponentEvent e) {
			cb.removeMouseTracer(b);
		}
	}

	/**
	 * Registered only for the "editable" property, so toggling editability drops any overlay;
	 * addMouseTracer then refuses to add a new one while the combo is editable.
	 */
	private static class SimplePropertyChangeListener implements PropertyChangeListener {
		private final JButton b;
		private final MJTableComboboxField cb;

		SimplePropertyChangeListener(JButton b, MJTableComboboxField cb) {
			this.b = b;
			this.cb = cb;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			cb.removeMouseTracer(b);
		}
	}

	/**
	 * The link counts as always shown if either the table field or the base class says so; the
	 * assertion covers a null field, which the constructor does not reject.
	 */
	@Override
	public boolean isLinkAlwaysShown() {
		assert field != null : "Internal consistency error, 'field' expected to be != null";
		return field.isLinkAlwaysShown() || super.isLinkAlwaysShown();
	}

	public MJComboBox getJComponent() {
		return this;
	}

	public MJComboBox getContainer() {
		return this;
	}

}
