/*
 * Renders a zoomable tree of drawn report content inside a scroll pane, shows tooltips for it and
 * lets the user copy selected text. The preferred size is always the content size times the
 * current zoom. paint scales the graphics by that zoom and hands drawing to the node list, so the
 * nodes draw in unzoomed content units. The copy and select-all key bindings share the same
 * selection and selectable-text objects that the clipboard interface methods query.
 */
package com.zalralix.client.report.output;

import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJCutCopyPasteUtils;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.widgets.MJPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.EventListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.Scrollable;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;

/**
 * Acts both as the scroll pane's view and as a read-only clipboard component: copy and select-all
 * are supported, while paste and clear are reported unavailable.
 */
class MJPrintContentPanel extends MJPanel implements Scrollable, MJCutCopyPasteUtils.MJClipBoardComponent, ClipboardOwner {

	private static final String COPY = "copy";
	private static final String SELECTALL = "selectAll";
	/**
	 * Built with the platform menu shortcut mask, so the same binding follows the host's usual
	 * copy key modifier.
	 */
	private static final KeyStroke copyKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_C,
			MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet(true));
	private static final KeyStroke selectAllKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_A,
			MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet(true));

	@SuppressWarnings("unused")
	private int currentPage = 1;
	/**
	 * Its getZoomFactor value scales both the preferred size and the painting, and it is passed to
	 * the tooltip lookup.
	 */
	private MZoomFactor zoomFactor;
	private double contentWidth;
	private double contentHeight;
	private MDrawTreeNodeList children;
	private MToolTips toolTips;
	private MSelection selection;
	private final MSelectableTexts texts;

	/**
	 * A zoom of 1.5 with 400 by 600 content gives a preferred size of 600 by 900. Registering with
	 * the shared ToolTipManager is what makes Swing call getToolTipText on mouse hover.
	 */
	public MJPrintContentPanel(final MDrawTreeNodeList children, final MSelection selection, final MZoomFactor initZoomFactor, final double contentWidth,
			final double contentHeight, final MToolTips toolTips, final MSelectableTexts texts) {
		this.contentWidth = contentWidth;
		this.contentHeight = contentHeight;
		this.children = children;
		this.zoomFactor = initZoomFactor;
		this.toolTips = toolTips;
		this.selection = selection;
		this.texts = texts;
		final Dimension size = new Dimension();
		size.setSize(initZoomFactor.getZoomFactor() * contentWidth, initZoomFactor.getZoomFactor() * contentHeight);
		this.setPreferredSize(size);
		this.setBorder(new EmptyBorder(0, 0, 0, 0));

		ToolTipManager.sharedInstance().registerComponent(this);

		final AbstractAction copy = new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent arg0) {
				// The selection's Transferable goes onto the system clipboard with this panel as
				// owner; lostOwnership does nothing when another owner replaces it.
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection.getSelection(), MJPrintContentPanel.this);
			}
		};
		ActionMap am = this.getActionMap();
		am.put(COPY, copy);
		this.setActionMap(am);

		InputMap im = this.getInputMap();
		im.put(copyKeyStroke, COPY);
		// The bindings are installed for the ancestor-of-focused condition, so the shortcut also
		// fires while a child component has focus.
		this.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, im);

		final AbstractAction selectAll = new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent arg0) {
				// Selection of every text is delegated to the texts object, which receives the
				// shared selection and this panel.
				MJPrintContentPanel.this.texts.selectAll(selection, MJPrintContentPanel.this);
			}
		};
		am = this.getActionMap();
		am.put(SELECTALL, selectAll);
		this.setActionMap(am);

		im = this.getInputMap();
		im.put(selectAllKeyStroke, SELECTALL);
		this.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, im);

	}

	/**
	 * Delegates all setup to the main constructor, then applies the background colour.
	 */
	public MJPrintContentPanel(final MDrawTreeNodeList children, final MSelection selection, final MZoomFactor initZoomFactor, final double contentWidth,
			final double contentHeight, final MToolTips toolTips, final Color backgroudColor, final MSelectableTexts texts) {
		this(children, selection, initZoomFactor, contentWidth, contentHeight, toolTips, texts);
		this.setBackground(backgroudColor);
	}

	/**
	 * Swaps in new content and recomputes the preferred size in the same way as the constructor.
	 */
	public void updatePanelContent(final MDrawTreeNodeList children, final MSelection selection, final MZoomFactor initZoomFactor, final double contentWidth,
			final double contentHeight, final MToolTips toolTips) {
		this.contentWidth = contentWidth;
		this.contentHeight = contentHeight;
		this.children = children;
		this.zoomFactor = initZoomFactor;
		this.toolTips = toolTips;
		final Dimension size = new Dimension();
		size.setSize(initZoomFactor.getZoomFactor() * contentWidth, initZoomFactor.getZoomFactor() * contentHeight);
		this.setPreferredSize(size);
		this.setBorder(new EmptyBorder(0, 0, 0, 0));

		ToolTipManager.sharedInstance().registerComponent(this);
	}

	@Override
	public void paint(final Graphics g) {

		super.paint(g);
		final Graphics2D g2 = (Graphics2D) g;
		final double zoomFactorValue = this.zoomFactor.getZoomFactor();
		// The scale is skipped at exactly 1.0 so the transform stays untouched at normal size.
		if (zoomFactorValue != 1.0) {
			g2.transform(AffineTransform.getScaleInstance(zoomFactorValue, zoomFactorValue));
			this.invalidate();
		}
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		MJGuiUtils.setAntiAliased(g2);
		// The second graphics is a copy with antialiasing forced on. It is disposed in the finally
		// block so it is released even if drawing throws.
		final Graphics2D childG = (Graphics2D) g2.create();
		childG.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		try {
			this.children.draw(g2, childG);
		}
		finally {
			childG.dispose();
		}
	}

	/**
	 * Recomputes the preferred size from the stored content dimensions and the new factor.
	 * invalidate marks the layout stale so an enclosing scroll pane can resize its view on the
	 * next validation.
	 */
	public void setZoomFactor(final MZoomFactor newFactor) {
		final Dimension size = new Dimension();
		size.setSize(newFactor.getZoomFactor() * this.contentWidth, newFactor.getZoomFactor() * this.contentHeight);
		this.setPreferredSize(size);
		this.invalidate();
	}

	@Override
	public String getToolTipText(final MouseEvent e) {
		final Point p = e.getPoint();
		// The point is in panel pixels; the zoom is passed along so the tooltip lookup can relate
		// it to content units.
		final String text = this.toolTips.getText(p.getX(), p.getY(), this.zoomFactor);
		// An empty string becomes null, which tells Swing to show no tooltip.
		if ("".equals(text)) {
			return null;
		}
		else {
			return text;
		}
	}

	public void fireSelectionChange() {
		final EventListener[] listeners = this.listenerList.getListeners(ClipBoardSelectionListener.class);
		MDebugUtils.rt_assert(listeners != null);

		// Listeners are notified last-registered first, and each one receives its own
		// SelectionEvent.
		for (int i = listeners.length - 1; i >= 0; i--) {
			((ClipBoardSelectionListener) listeners[i]).selectionChange(new SelectionEvent(this));
		}
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		// Returning false keeps the panel at its preferred size, so the viewport scrolls instead
		// of stretching the content.
		return false;
	}

	@Override
	public boolean getScrollableTracksViewportWidth() {
		return false;
	}

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		return this.getPreferredSize();

	}

	private int calculateScrollPaneIncrementWithZoomFactor() {
		final int HARDCODED_SCROLL_PANE_INCREMENT = 10;
		// The increment scales with zoom: at 2.0 it is 20 pixels. The cast truncates, so any zoom
		// below 0.1 yields 0.
		return (int) (HARDCODED_SCROLL_PANE_INCREMENT * this.zoomFactor.getZoomFactor());

	}

	@Override
	public int getScrollableBlockIncrement(final Rectangle visibleRect, final int orientation, final int direction) {
		return this.calculateScrollPaneIncrementWithZoomFactor();
	}

	@Override
	public int getScrollableUnitIncrement(final Rectangle visibleRect, final int orientation, final int direction) {
		return this.calculateScrollPaneIncrementWithZoomFactor();
	}

	@Override
	public void lostOwnership(final Clipboard arg0, final Transferable arg1) {}

	@Override
	public Transferable getValueAsString(final boolean copyPassword) {
		// Returns every selectable text, whatever the copyPassword flag is.
		return this.texts.getAll();
	}

	@Override
	public boolean isValueValid(final String str) {
		return false;
	}

	@Override
	public void setValueAsString(final String str) {}

	@Override
	public boolean isClearValue() {
		return false;
	}

	@Override
	public void clearValue() {}

	@Override
	public boolean isCopyActionAvailable() {
		return !this.selection.isSelectionEmpty();
	}

	@Override
	public boolean isPasteAvailable() {
		return false;
	}

	@Override
	public boolean isSelectAllAvailable() {
		// Select-all is offered only when there is text and not all of it is already selected. For
		// example, 3 of 5 texts selected gives true, and 5 of 5 gives false.
		return !this.texts.empty() && this.selection.size() != this.texts.size();
	}

	@Override
	public boolean isClearValueAvailable() {
		return false;
	}

	@Override
	public void addSelectionListener(final ClipBoardSelectionListener listener) {
		// Stored in the inherited listenerList, which fireSelectionChange reads.
		this.listenerList.add(ClipBoardSelectionListener.class, listener);
	}

	@Override
	public void removeSelectionListener(final ClipBoardSelectionListener listener) {
		this.listenerList.remove(ClipBoardSelectionListener.class, listener);

	}

}
