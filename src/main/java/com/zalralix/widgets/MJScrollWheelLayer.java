/*
 * Wraps a view component in a scroll pane inside a layered pane, which the user can grow by
 * dragging a bottom-right handle. An enlarged layer floats above its siblings with a drop shadow
 * and later shrinks back. Drags, double-clicks and focus changes compute a target size, which
 * pinSize clamps and an MIScrollWheelLayerSizer applies, either to this layer or to the editing
 * cell's column width and row height in a table. Size and layer changes run on two 300 ms
 * Animators that take turns through the shared sizeAnimatorWaiting and layerAnimatorWaiting flags,
 * so a layer rises before it grows and shrinks before it sinks. Fractional layers are kept in a
 * client property, and a property listener turns them into a shadow size. In table cell tracer
 * mode, painting is suppressed and hit-testing only counts the view's own components.
 */
package com.zalralix.widgets;

import com.zalralix.api.MTableDataPane;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.javabeans.image.JImage;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJField;
import com.zalralix.util.MJFieldUtils;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJTableCellTracerRenderer;
import com.zalralix.util.MJWindowUtil;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BoundedRangeModel;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;
import org.jdesktop.animation.timing.interpolation.SplineInterpolator;
import org.jdesktop.swingx.border.DropShadowBorder;

import treetable.JTreeTable;

/**
 * Subclasses decide through isScrollWheelLayerResizeHandleVisible when the resize handle shows.
 * The chosen constructor fixes the sizing strategy and the pinning flags for the life of the
 * instance.
 */
@SuppressWarnings("serial")
public abstract class MJScrollWheelLayer extends JLayeredPane implements MJTableCellTracerRenderer, MJField<JComponent, MJScrollWheelLayer> {
	/**
	 * Layer this component sits on when at its original size; with JLayeredPane's standard values
	 * this is the palette layer (100), and the drop shadow depth is measured from it.
	 */
	public final static int BASE_LAYER = JLayeredPane.PALETTE_LAYER;
	/**
	 * Shadow size at one layer above BASE_LAYER; each further layer adds
	 * LAYERTWOANDBEYONDSHADOWSIZE, see getDropShadowSize in the layer listener.
	 */
	private final static int LAYERONESHADOWSIZE = 15;
	private final static int LAYERTWOANDBEYONDSHADOWSIZE = 5;

	/**
	 * Client property holding the fractional layer during a layer animation, because JLayeredPane
	 * itself only stores whole layers.
	 */
	private static String FLOAT_LAYER_PROPERTY = "floatLayeredContainerLayer";
	/**
	 * Set to TRUE while moveComponent changes the layer, so the layer listener skips that
	 * intermediate change and only reacts when the flag drops back to FALSE, by which time the
	 * fractional layer is stored.
	 */
	private static String IN_FLOAT_LAYER_PROPERTY_UPDATE = "inFloatLayeredContainerLayerUpdate";

	/**
	 * Copied from the view onto this layer by inheritClientProperties.
	 */
	private final static String[] clientPropertiesToInherit = { "selected" };
	/**
	 * Pushed from this layer down to the view and the scroll pane by distributeClientProperties.
	 */
	private final static String[] clientPropertiesToDistribute = { "cellFocused" };

	/**
	 * Screen position of the mouse when the resize handle was pressed; each drag step measures the
	 * pointer movement from it.
	 */
	private Point startPosition;
	/**
	 * Content size (without insets), taken the first time the handle is pressed or becomes
	 * visible. It is the size to return to, and reaching it sends the layer back to BASE_LAYER in
	 * setLayerFromSize. Null until taken, and again after a parent change.
	 */
	private Dimension originalSize;
	/**
	 * Size a double-click switches to from the original size; remembered from the last
	 * non-original size or derived once from the view's preferred size.
	 */
	private Dimension doubleClickSize;
	/**
	 * Content size at mouse press; each drag step adds the pointer movement to it, and an
	 * Alt-release animates back to it.
	 */
	private Dimension startSize;

	/**
	 * Returning false from inside while click-through is on makes the handle invisible to mouse
	 * hit-testing, so clicks reach what lies beneath it.
	 */
	private final JImage scrollWheelLayerResizeHandle = new JImage() {
		@Override
		public boolean inside(final int x, final int y) {
			if (MJScrollWheelLayer.this.clickTroughScrollWheelLayerResizeHandle) {
				return false;
			} else {
				return super.inside(x, y);
			}
		}
	};

	/**
	 * Endpoints of the current size animation, both measured without insets.
	 */
	private Dimension animatingFromThisSize;
	private Dimension animatingTowardsThisSize;

	/**
	 * Set when one animator must wait for the other; the running animator's end() clears its
	 * partner's flag and starts the partner.
	 */
	private boolean sizeAnimatorWaiting = false;
	private boolean layerAnimatorWaiting = false;

	/**
	 * Starts with zero shadow size; the layer listener replaces it whenever the float layer
	 * changes.
	 */
	private DropShadowBorder dropShadowBorder = new DropShadowBorder(Color.BLACK, 0, .5f, 0, false, false, false, false);

	/**
	 * Endpoints of the current layer animation; they are interpolated as floats so the shadow
	 * grows smoothly between whole layers.
	 */
	private int animatingFromThisLayer;
	private int animatingTowardsThisLayer;

	/**
	 * Sizer for standalone use: applies the size to this layer directly, ignores the start width
	 * and imposes no minimum height.
	 */
	private class MJScrollWheelLayerSizer implements MIScrollWheelLayerSizer {

		@Override
		public void setScrollWheelLayerWidth(final int width) {}

		@Override
		public void setSize(final Dimension dimension) {
			MJScrollWheelLayer.this.setSize(dimension);
		}

		@Override
		public int getMinHeight() {
			return 0;
		}

	}

	/**
	 * Sizer for use inside a table: rather than resizing the layer, it widens the column and
	 * heightens the row of the cell being edited, and the table's own layout then gives the layer
	 * its new size.
	 */
	private static class MJScrollWheelLayerTableSizer implements MIScrollWheelLayerSizer {

		/**
		 * Read on every call, so the table may be set or replaced after construction.
		 */
		private final AtomicReference<JTable> tableReference;
		private final MTableDataPane tableDataPane;
		/**
		 * Difference between the column width and the layer width at drag start; null until
		 * measured, and then treated as 0.
		 */
		private Integer columnWidthExtra;

		public MJScrollWheelLayerTableSizer(final AtomicReference<JTable> tableReference, final MTableDataPane tableDataPane) {
			assert tableReference != null : "Parameter check: 'tableReference' must be != null";
			assert tableDataPane != null : "Parameter check: 'tableDataPane' must be != null";
			this.tableReference = tableReference;
			this.tableDataPane = tableDataPane;
		}

		@Override
		public void setScrollWheelLayerWidth(final int width) {
			// Editing row index (for a JTreeTable its real editing row), or -1 when there is no
			// table or no edit in progress.
			final Integer columnWidthBefore = (this.tableReference.get() != null && this.tableReference.get().isEditing()) ?
					(this.tableReference.get() != null) ?
							(this.tableReference.get() instanceof JTreeTable) ?
									((JTreeTable) this.tableReference.get()).getRealEditingRow() :
									this.tableReference.get().getEditingRow() :
							-1 :
					-1;
			final int columnIndex = (this.tableReference.get() != null && this.tableReference.get().isEditing()) ?
					(this.tableReference.get() != null) ?
							this.tableReference.get().getEditingColumn() :
							-1 :
					-1;
			// Current width of the editing column, or null when there is no editing cell or the
			// column model or column is missing.
			final Integer columnWidth = (columnWidthBefore != -1 && columnIndex != -1) ?
					(tableReference.get().getColumnModel() != null) ?
							(tableReference.get().getColumnModel().getColumn(columnIndex) != null) ?
									tableReference.get().getColumnModel().getColumn(columnIndex).getWidth() :
									null :
							null :
					null;
			// Example: a column 120 wide and a layer 100 wide give an extra of 20; a column
			// narrower than the layer leaves the previous extra unchanged.
			if (width >= 0 && columnWidth != null && columnWidth >= width) {
				this.columnWidthExtra = columnWidth - width;
			}
		}

		@Override
		public void setSize(final Dimension dimension) {
			final Integer columnWidthBefore = (this.tableReference.get() != null && this.tableReference.get().isEditing()) ?
					(this.tableReference.get() != null) ?
							(this.tableReference.get() instanceof JTreeTable) ?
									((JTreeTable) this.tableReference.get()).getRealEditingRow() :
									this.tableReference.get().getEditingRow() :
							-1 :
					-1;
			final int columnIndex = (this.tableReference.get() != null && this.tableReference.get().isEditing()) ?
					(this.tableReference.get() != null) ?
							this.tableReference.get().getEditingColumn() :
							-1 :
					-1;
			// Example: with an extra of 20, a new width of 150 sets the column to 170, both
			// preferred and actual. The row height never drops below the table's default row
			// height or below 1.
			if (columnWidthBefore != -1 && columnIndex != -1) {
				if (this.tableReference.get().getColumnModel() != null) {
					if (this.tableReference.get().getColumnModel().getColumn(columnIndex) != null) {
						final int columnWidthExtra = (this.columnWidthExtra != null) ? this.columnWidthExtra : 0;
						this.tableReference.get().getColumnModel().getColumn(columnIndex).setPreferredWidth(dimension.width + columnWidthExtra);
						this.tableReference.get().getColumnModel().getColumn(columnIndex).setWidth(dimension.width + columnWidthExtra);
						final int newRowHeight = Math.max(1, Math.max(this.tableReference.get().getRowHeight(), dimension.height));
						// The same row index and height go to the table and to tableDataPane.
						this.tableReference.get().setRowHeight(columnWidthBefore, newRowHeight);
						this.tableDataPane.setRowHeight(columnWidthBefore, newRowHeight);
					}
				}
			}
		}

		@Override
		public int getMinHeight() {
			// Minimum height is the table's default row height, or 16 while no table is set.
			return (this.tableReference.get() != null) ? this.tableReference.get().getRowHeight() : 16;
		}

	}

	/**
	 * Strategy through which drags and animations apply a size; setScrollWheelLayerWidth is called
	 * once at mouse press with the start width, before any setSize from that drag.
	 */
	private interface MIScrollWheelLayerSizer {
		public void setScrollWheelLayerWidth(int newWidth);

		public void setSize(Dimension newSize);

		public int getMinHeight();
	}

	private final MIScrollWheelLayerSizer scrollWheelLayerSizer;

	/**
	 * Switched on by prepareProcessEventRenderer; it turns off painting, handle mouse handling,
	 * scroll bars and focus raising.
	 */
	private boolean usedAsTableCellTracer = false;

	private final boolean usedAsTableCellEditor;

	private final boolean usedAsTableCellRenderer;

	/**
	 * When true, the resize handle and both scroll bars report no hits, so mouse events fall
	 * through them.
	 */
	private final boolean clickTroughScrollWheelLayerResizeHandle;

	private final boolean alwaysEnableScrollBars;

	private final boolean pinToOriginalSize;

	private final boolean pinToParentSize;

	private final boolean pinToMinHeight;

	private final boolean doubleClickSizesToOriginalSize;

	/**
	 * Each frame interpolates linearly between the from and to sizes, adds insets and pins the
	 * result before handing it to the sizer. Example: from 100x40 to 200x80 at fraction 0.25 gives
	 * 125x50 plus insets.
	 */
	private final Animator sizeAnimator = new Animator(300, new TimingTarget() {
		@Override
		public void timingEvent(final float fraction) {
			MJScrollWheelLayer.this.scrollWheelLayerSizer.setSize(pinSize(getSizePlusInsets(new Dimension(
					Math.round(MJScrollWheelLayer.this.animatingTowardsThisSize.width * fraction + MJScrollWheelLayer.this.animatingFromThisSize.width * (1f - fraction)),
					Math.round(MJScrollWheelLayer.this.animatingTowardsThisSize.height * fraction + MJScrollWheelLayer.this.animatingFromThisSize.height * (1f - fraction))))));
			revalidate();
			MJGuiUtils.validateAndPaintAllComponents(MJScrollWheelLayer.this);
		}

		@Override
		public void repeat() {}

		@Override
		public void end() {
			// The final frame applies the exact target, then starts a layer animation that was
			// queued to run after the resize.
			MJScrollWheelLayer.this.scrollWheelLayerSizer.setSize(pinSize(getSizePlusInsets(MJScrollWheelLayer.this.animatingTowardsThisSize)));
			if (MJScrollWheelLayer.this.layerAnimatorWaiting) {
				MJScrollWheelLayer.this.layerAnimatorWaiting = false;
				MJScrollWheelLayer.this.layerAnimator.start();
			}
		}

		@Override
		public void begin() {
			// Re-reads the current size at start, because when the size animation waits for the
			// layer animator it may begin later than setSizeAnimated recorded its start.
			MJScrollWheelLayer.this.animatingFromThisSize = getSizeMinusInsets();
		}
	});

	/**
	 * Moves this layer through fractional layers without animation; moveComponent rounds the value
	 * for JLayeredPane and stores the fraction for the shadow. Example: from 100 to 103 at
	 * fraction 0.5 gives 101.5, placed on layer 102.
	 */
	private final Animator layerAnimator = new Animator(300, new TimingTarget() {
		private float getAnimatedLayer(final float fraction) {
			return MJScrollWheelLayer.this.animatingTowardsThisLayer * fraction + MJScrollWheelLayer.this.animatingFromThisLayer * (1f - fraction);
		}

		private void animate(final float fraction) {
			moveComponent(MJScrollWheelLayer.this, getAnimatedLayer(fraction), false);
		}

		@Override
		public void timingEvent(final float fraction) {
			animate(fraction);
		}

		@Override
		public void repeat() {}

		@Override
		public void end() {
			animate(1f);
			// The final frame starts a resize that was queued behind this layer change.
			if (MJScrollWheelLayer.this.sizeAnimatorWaiting) {
				MJScrollWheelLayer.this.sizeAnimatorWaiting = false;
				MJScrollWheelLayer.this.sizeAnimator.start();
			}
		}

		@Override
		public void begin() {
			animate(0f);
		}
	});

	/**
	 * Animates the content size (without insets) towards size, in step with the layer animator. A
	 * request for the target already in progress, or for the current size, only releases a waiting
	 * layer animation. Otherwise it marks the resize as waiting and lets setLayerFromSize decide,
	 * through setLayerAnimated, which animation runs first. Outside a layered pane the resize
	 * starts at once.
	 */
	private void setSizeAnimated(final Dimension size) {
		if (this.sizeAnimator.isRunning()) {
			if (size.equals(this.animatingTowardsThisSize) || size.equals(getSizeMinusInsets())) {
				if (this.layerAnimatorWaiting) {
					this.layerAnimatorWaiting = false;
					this.layerAnimator.start();
				}
				return;
			} else {
				this.sizeAnimator.stop();
			}
		} else {
			if (size.equals(getSizeMinusInsets())) {
				this.sizeAnimatorWaiting = false;
				if (this.layerAnimatorWaiting) {
					this.layerAnimatorWaiting = false;
					this.layerAnimator.start();
				}
				return;
			}
		}
		this.animatingFromThisSize = getSizeMinusInsets();
		this.animatingTowardsThisSize = size;
		// Frames every 5 ms; the spline and the acceleration and deceleration fractions shape the
		// easing.
		this.sizeAnimator.setResolution(5);
		this.sizeAnimator.setInterpolator(new SplineInterpolator(0.1f, 1f, 0.5f, 1f));
		this.sizeAnimator.setAcceleration(0.2f);
		this.sizeAnimator.setDeceleration(0.35f);
		// Must be set before setLayerFromSize, because setLayerAnimated reads this flag to choose
		// the order of the two animations.
		this.sizeAnimatorWaiting = true;
		if (getParent() instanceof JLayeredPane) {
			setLayerFromSize(size, true);
		} else {
			this.sizeAnimatorWaiting = false;
			this.sizeAnimator.start();
		}
	}

	/**
	 * Animates this layer to a whole layer number. When a resize is waiting, raising starts the
	 * layer animation now and the resize follows from its end(). Lowering starts the resize now
	 * and queues the layer change behind it, so a growing layer rises first and a shrinking one
	 * shrinks before it sinks.
	 */
	private void setLayerAnimated(final int layer) {
		if (this.layerAnimator.isRunning()) {
			// Same target, or already on that layer: nothing to animate, but a waiting resize must
			// still be released or it would never start.
			if (layer == this.animatingTowardsThisLayer || layer == getLayer(MJScrollWheelLayer.this)) {
				if (this.sizeAnimatorWaiting) {
					this.sizeAnimatorWaiting = false;
					this.sizeAnimator.start();
				}
				return;
			} else {
				this.layerAnimator.stop();
			}
		} else {
			if (layer == getLayer(MJScrollWheelLayer.this)) {
				this.layerAnimatorWaiting = false;
				if (this.sizeAnimatorWaiting) {
					this.sizeAnimatorWaiting = false;
					this.sizeAnimator.start();
				}
				return;
			}
		}
		this.animatingFromThisLayer = getLayer(MJScrollWheelLayer.this);
		this.animatingTowardsThisLayer = layer;
		this.layerAnimator.setAcceleration(0.4f);
		this.layerAnimator.setDeceleration(0.2f);
		if (this.sizeAnimatorWaiting) {
			if (layer > getLayer(MJScrollWheelLayer.this)) {
				this.layerAnimatorWaiting = false;
				this.layerAnimator.start();
			} else {
				this.layerAnimatorWaiting = true;
				this.sizeAnimatorWaiting = false;
				this.sizeAnimator.start();
			}
		} else {
			this.layerAnimatorWaiting = false;
			this.layerAnimator.start();
		}
	}

	/**
	 * Returning to originalSize sends the layer back to BASE_LAYER; any other size floats it to
	 * the top. Nothing happens until an original size has been taken.
	 */
	private void setLayerFromSize(final Dimension size, final boolean animated) {
		if (this.originalSize != null) {
			if (this.originalSize.equals(size)) {
				moveComponentToLayerInLayeredPane(this, BASE_LAYER, animated);
			} else {
				moveComponentToTopInLayeredPane(this, animated);
			}
		}
	}

	/**
	 * Scroll pane around the view. At its scroll limits it forwards wheel scrolling to an
	 * enclosing scroll pane, and in tracer mode it only counts hits on the view's components.
	 */
	private final JScrollPane rootScrollPane = new MJScrollPane() {

		@SuppressWarnings("serial")
		@Override
		public JScrollBar createHorizontalScrollBar() {
			return new JScrollPane.ScrollBar(Adjustable.HORIZONTAL) {
				@Override
				public boolean inside(final int x, final int y) {
					if (MJScrollWheelLayer.this.clickTroughScrollWheelLayerResizeHandle) {
						return false;
					} else {
						return super.inside(x, y);
					}
				}
			};
		}

		@SuppressWarnings("serial")
		@Override
		public JScrollBar createVerticalScrollBar() {
			return new JScrollPane.ScrollBar(Adjustable.VERTICAL) {
				@Override
				public boolean inside(final int x, final int y) {
					if (MJScrollWheelLayer.this.clickTroughScrollWheelLayerResizeHandle) {
						return false;
					} else {
						return super.inside(x, y);
					}
				}
			};
		}

		// Walks up the parents to the nearest scroll pane that is showing, enabled, wheel-enabled,
		// has wheel listeners, and has a showing, enabled vertical bar. A scroll pane that is not
		// showing ends the search with null.
		private JScrollPane findParentScrollPane(final Container comp) {
			if (comp != null) {
				if (comp instanceof JScrollPane) {
					final JScrollPane jScrollPane = (JScrollPane) comp;
					if (jScrollPane.isShowing()) {
						if (jScrollPane.isEnabled() && jScrollPane.isWheelScrollingEnabled() && jScrollPane.getMouseWheelListeners().length > 0) {
							final JScrollBar verticalScrollBar = jScrollPane.getVerticalScrollBar();
							if (verticalScrollBar != null) {
								if (verticalScrollBar.isShowing() && verticalScrollBar.isEnabled()) {
									return jScrollPane;
								} else {
									return findParentScrollPane(jScrollPane.getParent());
								}
							} else {
								return findParentScrollPane(jScrollPane.getParent());
							}
						} else {
							return findParentScrollPane(jScrollPane.getParent());
						}
					} else {
						return null;
					}
				} else {
					return findParentScrollPane(comp.getParent());
				}
			} else {
				return null;
			}
		}

		private JScrollPane findParentScrollPane() {
			return findParentScrollPane(getParent());
		}

		private void parentProcessMouseWheelEvent(final MouseWheelEvent e) {
			final JScrollPane parentScrollPane = findParentScrollPane();
			if (parentScrollPane != null) {
				// A copy with the parent scroll pane as its source is posted to the system event
				// queue, so it is dispatched after the current event.
				final MouseWheelEvent parentEvent = new MouseWheelEvent(parentScrollPane, e.getID(), e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(),
						e.getClickCount(), e.isPopupTrigger(), e.getScrollType(), e.getScrollAmount(), e.getWheelRotation());
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(parentEvent);
			}
		}

		// Scrolls itself only while its vertical bar can still move in the wheel's direction.
		// Example: value 80, extent 20 and maximum 100 mean the bottom is reached, so a downward
		// turn (positive rotation) goes to the parent. The same holds at the minimum for upward
		// turns, and when the bar is hidden or missing.
		@Override
		protected void processMouseWheelEvent(final MouseWheelEvent e) {
			final JScrollBar vScrollBar = getVerticalScrollBar();
			if (vScrollBar != null) {
				final BoundedRangeModel model = vScrollBar.getModel();
				if (vScrollBar.isVisible()) {
					if (e.getWheelRotation() > 0) {
						if (model.getValue() + model.getExtent() < model.getMaximum()) {
							super.processMouseWheelEvent(e);
						} else {
							parentProcessMouseWheelEvent(e);
						}
					} else {
						if (model.getValue() > model.getMinimum()) {
							super.processMouseWheelEvent(e);
						} else {
							parentProcessMouseWheelEvent(e);
						}
					}
				} else {
					parentProcessMouseWheelEvent(e);
				}
			} else {
				parentProcessMouseWheelEvent(e);
			}
		}

		// In tracer mode a point over the bare scroll pane or viewport is not a hit; only points
		// over the view or its children are.
		@Override
		public boolean inside(final int x, final int y) {
			if (super.inside(x, y)) {
				if (MJScrollWheelLayer.this.usedAsTableCellTracer) {
					final Point convertedPoint = SwingUtilities.convertPoint(this, x, y, getViewport());
					final Component component = SwingUtilities.getDeepestComponentAt(getViewport(), convertedPoint.x, convertedPoint.y);
					return component != this && component != getViewport();
				} else {
					return true;
				}
			} else {
				return false;
			}
		}

	};

	/**
	 * Enforces originalSize plus insets as a minimum; without an original size the minimum is just
	 * the insets.
	 */
	private Dimension pinSizeToOriginalSize(final Dimension dimension) {
		if (this.pinToOriginalSize) {
			final Dimension minSize = (this.originalSize != null) ? getSizePlusInsets(this.originalSize) : getSizePlusInsets(new Dimension());
			return new Dimension(Math.max(minSize.width, dimension.width), Math.max(minSize.height, dimension.height));
		} else {
			return dimension;
		}
	}

	/**
	 * Caps the size so the layer ends inside its parent, measured from its current location.
	 * Example: parent 400x300, location (100,50) and a request of 500x100 give 300x100; a location
	 * past the parent's edge gives 0.
	 */
	private Dimension pinSizeToParentSize(final Dimension dimension) {
		if (this.pinToParentSize) {
			final Dimension maxSize;
			final Container parent = getParent();
			if (parent != null) {
				final Point parentRelativeLocation = getLocation();
				final Insets parentInsets = getInsets();
				final Dimension parentSize = parent.getSize();
				maxSize = new Dimension(Math.max(parentSize.width - parentRelativeLocation.x, 0), Math.max(parentSize.height - parentRelativeLocation.y, 0));
			} else {
				// Without a parent there is no upper bound.
				maxSize = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
			}
			return new Dimension(Math.min(maxSize.width, dimension.width), Math.min(maxSize.height, dimension.height));
		} else {
			return dimension;
		}
	}

	private Dimension pinSizeToMinHeight(final Dimension dimension) {
		if (this.pinToMinHeight) {
			final int minHeight = (this.scrollWheelLayerSizer != null) ? this.scrollWheelLayerSizer.getMinHeight() : 16;
			return new Dimension(dimension.width, Math.max(minHeight, dimension.height));
		} else {
			return dimension;
		}
	}

	/**
	 * Order matters: the original-size minimum is applied again after the parent cap, so the
	 * original size wins when the parent is too small. Example: an original width of 200 plus
	 * insets and a parent allowing 150 give 200. The table's minimum height is applied last.
	 */
	private Dimension pinSize(final Dimension dimension) {
		return pinSizeToMinHeight(pinSizeToOriginalSize(pinSizeToParentSize(pinSizeToOriginalSize(dimension))));
	}

	/**
	 * Size of the content area; animations and originalSize work in these units, while sizers
	 * receive sizes with the insets added back.
	 */
	private Dimension getSizeMinusInsets() {
		final Insets insets = getInsets();
		return new Dimension(getWidth() - (insets.left + insets.right), getHeight() - (insets.top + insets.bottom));
	}

	private int getWidthMinusInsets() {
		final Insets insets = getInsets();
		return getWidth() - (insets.left + insets.right);
	}

	private int getHeightMinusInsets() {
		final Insets insets = getInsets();
		return getHeight() - (insets.top + insets.bottom);
	}

	private Dimension getSizePlusInsets(final Dimension dimension) {
		final Insets insets = getInsets();
		return new Dimension(dimension.width + (insets.left + insets.right), dimension.height + (insets.top + insets.bottom));
	}

	/**
	 * Keeps the content size the same when the border, and with it the insets, changes.
	 */
	private void setSizePlusInsets(final Dimension dimension) {
		final Insets insets = getInsets();
		setSize(dimension.width + (insets.left + insets.right), dimension.height + (insets.top + insets.bottom));
	}

	private static boolean isInFloatLayerUpdate(final JComponent com) {
		return Boolean.TRUE.equals(com.getClientProperty(IN_FLOAT_LAYER_PROPERTY_UPDATE));
	}

	/**
	 * Prefers the fractional layer stored by moveComponent; components without it, and
	 * non-JComponents, report their whole JLayeredPane layer.
	 */
	private static float getFloatLayer(final JLayeredPane layeredPane, final Component com) {
		if (com instanceof JComponent) {
			final Object property = ((JComponent) com).getClientProperty(FLOAT_LAYER_PROPERTY);
			if (property instanceof Float) {
				return (float) property;
			} else {
				return layeredPane.getLayer(com);
			}
		} else {
			return layeredPane.getLayer(com);
		}
	}

	/**
	 * Outside a layered pane a component counts as sitting on BASE_LAYER.
	 */
	private static float getFloatLayer(final Component com) {
		final Container parent = com.getParent();
		if (parent instanceof JLayeredPane) {
			return getFloatLayer((JLayeredPane) parent, com);
		} else {
			return BASE_LAYER;
		}
	}

	/**
	 * Moves a component to a possibly fractional layer unless it is already there. An animated
	 * move of an MJScrollWheelLayer goes through its own setLayerAnimated. Any other move sets the
	 * rounded layer directly, with the in-update flag around the change so the layer listener
	 * fires once, after the float value is stored. Only MJScrollWheelLayer keeps that float value;
	 * for other components it is cleared.
	 */
	private static void moveComponent(final JLayeredPane layeredPane, final Component com, final float layer, final boolean animated) {
		if (getFloatLayer(layeredPane, com) != layer) {
			if (animated && com instanceof MJScrollWheelLayer) {
				((MJScrollWheelLayer) com).setLayerAnimated(Math.round(layer));
			} else {
				if (com instanceof JComponent) {
					final JComponent jCom = (JComponent) com;
					// The finally block resets the flag even if setLayer throws; otherwise the
					// layer listener would stay muted for this component.
					try {
						jCom.putClientProperty(IN_FLOAT_LAYER_PROPERTY_UPDATE, Boolean.TRUE);
						layeredPane.setLayer(com, Math.round(layer));
						((JComponent) com).putClientProperty(FLOAT_LAYER_PROPERTY, (com instanceof MJScrollWheelLayer) ? layer : null);
					} finally {
						jCom.putClientProperty(IN_FLOAT_LAYER_PROPERTY_UPDATE, Boolean.FALSE);
					}
				} else {
					layeredPane.setLayer(com, Math.round(layer));
				}
			}
		}
	}

	private static void moveComponent(final Component com, final float layer, final boolean animated) {
		final Container parent = com.getParent();
		if (parent instanceof JLayeredPane) {
			moveComponent((JLayeredPane) parent, com, layer, animated);
		}
	}

	/**
	 * Shifts every component on lowestLayer or above up by one, starting from the highest layer so
	 * that no component is moved twice. Example: with components on 100 and 101 and lowestLayer
	 * 100, the one on 101 goes to 102 first, then the one on 100 goes to 101.
	 */
	private static void moveComponentsUp(final JLayeredPane layeredPane, final int lowestLayer, final Component stayAway, final boolean animated) {
		for (int layer = layeredPane.highestLayer(); layer >= lowestLayer; layer--) {
			for (final Component otherCom : layeredPane.getComponentsInLayer(layer)) {
				if (otherCom != stayAway) {
					moveComponent(layeredPane, otherCom, layer + 1, animated);
				}
			}
		}
	}

	/**
	 * Shifts every component on highestLayer or above down by one, working upwards, to close the
	 * gap a component leaves behind. The top of the range is read once, before any move.
	 */
	private static void moveComponentsDown(final JLayeredPane layeredPane, final int highestLayer, final Component stayAway, final boolean animated) {
		for (int layer = highestLayer, toLayer = layeredPane.highestLayer(); layer <= toLayer; layer++) {
			for (final Component otherCom : layeredPane.getComponentsInLayer(layer)) {
				if (otherCom != stayAway) {
					moveComponent(layeredPane, otherCom, layer - 1, animated);
				}
			}
		}
	}

	/**
	 * Moves com to layer while keeping the others stacked. Going to BASE_LAYER closes the gap
	 * above the old layer, and leaving BASE_LAYER first makes room at the target. A move between
	 * floating layers makes room, places com, then closes the gap above its old layer.
	 */
	private static void moveComponentToLayerInLayeredPane(final JLayeredPane layeredPane, final JComponent com, final int layer, final boolean animated) {
		final int currentLayer = getLayer(com);
		if (currentLayer != layer) {
			final Container parent = com.getParent();
			if (parent instanceof JLayeredPane) {
				final JLayeredPane parentLayeredPane = (JLayeredPane) parent;
				if (layer == BASE_LAYER) {
					moveComponent(parentLayeredPane, com, layer, animated);
					moveComponentsDown(parentLayeredPane, currentLayer + 1, null, animated);
				} else {
					if (currentLayer == BASE_LAYER) {
						moveComponentsUp(parentLayeredPane, layer, null, animated);
						moveComponent(parentLayeredPane, com, layer, animated);
					} else {
						moveComponentsUp(parentLayeredPane, layer, null, animated);
						moveComponent(parentLayeredPane, com, layer, animated);
						moveComponentsDown(parentLayeredPane, currentLayer + 1, null, animated);
					}
				}
			}
		}
	}

	/**
	 * Does nothing outside a layered pane.
	 */
	private static void moveComponentToLayerInLayeredPane(final JComponent com, final int layer, final boolean animated) {
		final Container parent = com.getParent();
		if (parent instanceof JLayeredPane) {
			final JLayeredPane parentLayeredPane = (JLayeredPane) parent;
			moveComponentToLayerInLayeredPane(parentLayeredPane, com, layer, animated);
		}
	}

	/**
	 * A component on BASE_LAYER goes one above the current highest layer; a floating one that is
	 * not already highest goes to the highest layer, which pushes the current occupants up.
	 * Example: with highest layer 102, a base component goes to 103.
	 */
	private static void moveComponentToTopInLayeredPane(final JComponent com, final boolean animated) {
		final int comLayer = getLayer(com);
		final Container parent = com.getParent();
		if (parent instanceof JLayeredPane) {
			final JLayeredPane parentLayeredPane = (JLayeredPane) parent;
			if (comLayer == BASE_LAYER) {
				moveComponentToLayerInLayeredPane(parentLayeredPane, com, parentLayeredPane.highestLayer() + 1, animated);
			} else {
				if (comLayer != parentLayeredPane.highestLayer()) {
					moveComponentToLayerInLayeredPane(parentLayeredPane, com, parentLayeredPane.highestLayer(), animated);
				}
			}
		}
	}

	/**
	 * Sets up the view inside the scroll pane, the resize handle, and all listeners. Called once
	 * from each constructor after the sizer and flags are assigned, because the listeners read
	 * them.
	 */
	private void initComponent(final JComponent view) {
		setOpaque(false);
		setBorder(null);
		setRequestFocusEnabled(false);
		setFocusCycleRoot(false);
		setFocusable(false);
		rootScrollPane.getViewport().setView(view);
		rootScrollPane.setOpaque(false);
		rootScrollPane.getViewport().setOpaque(false);
		this.scrollWheelLayerResizeHandle.setOpaque(false);
		this.scrollWheelLayerResizeHandle.setEnabled(true);
		this.scrollWheelLayerResizeHandle.setRequestFocusEnabled(false);
		this.scrollWheelLayerResizeHandle.setFocusCycleRoot(false);
		this.scrollWheelLayerResizeHandle.setFocusable(false);
		// The handle shows its icon with a south-east resize cursor; doLayout places it 16x16 in
		// the bottom-right corner.
		this.scrollWheelLayerResizeHandle.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
		this.scrollWheelLayerResizeHandle.setIcon(MJClientGUIUtils.getIcon("TextAreaResizeHandle"));
		// Outside tracer mode every handle mouse event is consumed, so it does not reach
		// components underneath.
		this.scrollWheelLayerResizeHandle.addMouseListener(new MouseListener() {
			@Override
			public void mouseReleased(final MouseEvent e) {
				if (!MJScrollWheelLayer.this.usedAsTableCellTracer) {
					e.consume();
				}
			}

			@Override
			public void mousePressed(final MouseEvent e) {
				if (!MJScrollWheelLayer.this.usedAsTableCellTracer) {
					// A toolkit-wide listener follows the drag, so resizing continues even when
					// the pointer leaves the small handle; it removes itself on the next mouse
					// release.
					Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
						@Override
						public void eventDispatched(final AWTEvent event) {
							if (event.getID() == MouseEvent.MOUSE_DRAGGED) {
								// Example: start size 200x80, pressed at screen (500,400), pointer
								// now at (530,390) gives a content size of 230x70, plus insets,
								// then pinned. The pointer location is in screen coordinates,
								// matching startPosition.
								final Point currentPosition = MouseInfo.getPointerInfo().getLocation();
								MJScrollWheelLayer.this.scrollWheelLayerSizer.setSize(pinSize(getSizePlusInsets(new Dimension(
										MJScrollWheelLayer.this.startSize.width + (currentPosition.x - MJScrollWheelLayer.this.startPosition.x),
										MJScrollWheelLayer.this.startSize.height + (currentPosition.y - MJScrollWheelLayer.this.startPosition.y)))));
								// Re-evaluates the layer after each step: back at originalSize
								// sinks to BASE_LAYER, and anything else floats to the top.
								setLayerFromSize(getSizeMinusInsets(), true);
								revalidate();
								MJGuiUtils.validateAndPaintAllComponents(MJScrollWheelLayer.this);
							} else if (event.getID() == MouseEvent.MOUSE_RELEASED) {
								Toolkit.getDefaultToolkit().removeAWTEventListener(this);
								// Releasing with Alt held animates back to the size at mouse
								// press, cancelling the drag.
								if (((MouseEvent) event).isAltDown()) {
									setSizeAnimated(MJScrollWheelLayer.this.startSize);
									revalidate();
									MJGuiUtils.validateAndPaintAllComponents(MJScrollWheelLayer.this);
								}
							}
						}
					}, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
					if (MJScrollWheelLayer.this.sizeAnimator.isRunning()) {
						// stop animating if we're grabbing it
						MJScrollWheelLayer.this.sizeAnimator.stop();
					}
					// Converted to screen coordinates so it compares with the MouseInfo pointer
					// positions, which do not shift as the layer moves or resizes.
					MJScrollWheelLayer.this.startPosition = e.getPoint();
					SwingUtilities.convertPointToScreen(MJScrollWheelLayer.this.startPosition, MJScrollWheelLayer.this.scrollWheelLayerResizeHandle);
					if (MJScrollWheelLayer.this.originalSize == null) {
						MJScrollWheelLayer.this.originalSize = getSizeMinusInsets();
					}
					MJScrollWheelLayer.this.startSize = getSizeMinusInsets();
					// Lets a table sizer measure the column's extra width before the first drag
					// step.
					MJScrollWheelLayer.this.scrollWheelLayerSizer.setScrollWheelLayerWidth(MJScrollWheelLayer.this.startSize.width);
					final JComponent component = MJFieldUtils.getComponentInMJField(MJScrollWheelLayer.this);
					if (component != null) {
						component.requestFocus();
					}
					e.consume();
				}
			}

			@Override
			public void mouseExited(final MouseEvent e) {
				if (!MJScrollWheelLayer.this.usedAsTableCellTracer) {
					e.consume();
				}
			}

			@Override
			public void mouseEntered(final MouseEvent e) {
				if (!MJScrollWheelLayer.this.usedAsTableCellTracer) {
					e.consume();
				}
			}

			@Override
			public void mouseClicked(final MouseEvent e) {
				// A double-click switches between originalSize and doubleClickSize; single clicks
				// are only consumed.
				if (!MJScrollWheelLayer.this.usedAsTableCellTracer && MJScrollWheelLayer.this.doubleClickSizesToOriginalSize) {
					if (e.getClickCount() > 1) {
						// At the original size: expand. The first expansion uses the view's
						// preferred size plus this layer's and the scroll pane's insets; later
						// ones reuse the size remembered when collapsing.
						if (getSizeMinusInsets().equals(MJScrollWheelLayer.this.originalSize)) {
							if (MJScrollWheelLayer.this.doubleClickSize == null) {
								final Component viewComponent = MJScrollWheelLayer.this.rootScrollPane.getViewport().getView();
								if (viewComponent != null) {
									MJScrollWheelLayer.this.doubleClickSize = viewComponent.getPreferredSize();
									final Insets insets = getInsets();
									if (insets != null) {
										MJScrollWheelLayer.this.doubleClickSize.width += insets.left + insets.right;
										MJScrollWheelLayer.this.doubleClickSize.height += insets.top + insets.bottom;
									}
									final Insets scrollPanelInsets = MJScrollWheelLayer.this.rootScrollPane.getInsets();
									if (scrollPanelInsets != null) {
										MJScrollWheelLayer.this.doubleClickSize.width += scrollPanelInsets.left + scrollPanelInsets.right;
										MJScrollWheelLayer.this.doubleClickSize.height += scrollPanelInsets.top + scrollPanelInsets.bottom;
									}
								} else {
									MJScrollWheelLayer.this.doubleClickSize = getSizeMinusInsets();
								}
							}
							setSizeAnimated(pinSize(MJScrollWheelLayer.this.doubleClickSize));
						} else {
							// Away from the original size: remember the current size for the next
							// expansion and collapse to the original size.
							MJScrollWheelLayer.this.doubleClickSize = getSizeMinusInsets();
							setSizeAnimated(MJScrollWheelLayer.this.originalSize);
						}
						revalidate();
						MJGuiUtils.validateAndPaintAllComponents(MJScrollWheelLayer.this);
					}
					e.consume();
				}
			}

		});
		view.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(final FocusEvent focus) {
				// Focusing the view while its layer floats above BASE_LAYER brings the layer to
				// the top of the stack.
				if (!MJScrollWheelLayer.this.usedAsTableCellTracer && JLayeredPane.getLayer(MJScrollWheelLayer.this) > BASE_LAYER) {
					moveComponentToTopInLayeredPane(MJScrollWheelLayer.this, true);
				}
			}
		});
		final PropertyChangeListener layerListener = new PropertyChangeListener() {
			// Shadow size grows linearly with the float layer's offset above BASE_LAYER: offsets
			// up to 1 scale from 0 to 15, and each further layer adds 5. Example: offset 0.5 gives
			// 8 and offset 3 gives 25; offset 0 or below gives no border.
			private int getDropShadowSize(final float layer) {
				final float layerOffset = layer - BASE_LAYER;
				if (layerOffset > 1f) {
					return Math.round(LAYERONESHADOWSIZE + LAYERTWOANDBEYONDSHADOWSIZE * (layerOffset - 1f));
				} else {
					return Math.round(LAYERONESHADOWSIZE * layerOffset);
				}
			}

			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				// Skips the change fired while moveComponent is mid-update. The content size is
				// captured before the border swap and restored after it, so the shadow grows
				// outwards and the content keeps its size.
				if (!isInFloatLayerUpdate(MJScrollWheelLayer.this)) {
					final Dimension size = getSizeMinusInsets();
					final int dropShadowSize = getDropShadowSize(getFloatLayer(MJScrollWheelLayer.this));
					MJScrollWheelLayer.this.dropShadowBorder = new DropShadowBorder(Color.BLACK, dropShadowSize, .5f, dropShadowSize, false, false, dropShadowSize > 0,
							dropShadowSize > 0);
					if (dropShadowSize > 0) {
						setBorder(MJScrollWheelLayer.this.dropShadowBorder);
					} else {
						setBorder(null);
					}
					setSizePlusInsets(size);
					revalidate();
					MJGuiUtils.validateAndPaintAllComponents(MJScrollWheelLayer.this);
				}
			}
		};
		// Listens both to the layer JLayeredPane stores under this client property and to the
		// in-update flag, whose reset to FALSE delivers the change once the fractional layer is
		// stored.
		addPropertyChangeListener("layeredContainerLayer", layerListener);
		addPropertyChangeListener(IN_FLOAT_LAYER_PROPERTY_UPDATE, layerListener);
		addHierarchyListener(new HierarchyListener() {
			@Override
			public void hierarchyChanged(final HierarchyEvent evt) {
				if (evt.getID() == HierarchyEvent.HIERARCHY_CHANGED && (evt.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0) {
					// a new parent means the original size has to be taken again
					MJScrollWheelLayer.this.originalSize = null;
				}
			}
		});
		// The scroll pane sits on layer 0 of this pane and the handle on layer 1, so the handle is
		// painted over the view's corner.
		add(rootScrollPane, Integer.valueOf(0));
		add(this.scrollWheelLayerResizeHandle, Integer.valueOf(1));
		// Whenever the view's selected property changes, it is copied onto this layer, which also
		// refreshes the handle.
		for (final String clientProperty : clientPropertiesToInherit) {
			view.addPropertyChangeListener(clientProperty, new PropertyChangeListener() {
				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					inheritClientProperties(view);
				}
			});
		}
		// Whenever this layer's cellFocused property changes, it is pushed to the view and to the
		// scroll pane.
		for (final String clientProperty : clientPropertiesToDistribute) {
			addPropertyChangeListener(clientProperty, new PropertyChangeListener() {
				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					distributeClientProperties(view);
					distributeClientProperties(rootScrollPane);
				}
			});
		}
		// Initial sync for values set before the listeners existed.
		inheritClientProperties(view);
		distributeClientProperties(view);
		distributeClientProperties(rootScrollPane);
	}

	/**
	 * Copies each inherited property from the view when its reference differs, then refreshes the
	 * handle's visibility, which depends on selected.
	 */
	private void inheritClientProperties(final JComponent view) {
		for (final String clientProperty : clientPropertiesToInherit) {
			final Object value = view.getClientProperty(clientProperty);
			if (value != getClientProperty(clientProperty)) {
				putClientProperty(clientProperty, value);
			}
		}
		updateScrollWheelLayerResizeHandleVisibillity();
	}

	/**
	 * An identity comparison avoids putting the same object again; a null on this layer is copied
	 * down as null.
	 */
	private void distributeClientProperties(final JComponent otherComponent) {
		for (final String clientProperty : clientPropertiesToDistribute) {
			final Object value = getClientProperty(clientProperty);
			if (value != otherComponent.getClientProperty(clientProperty)) {
				otherComponent.putClientProperty(clientProperty, value);
			}
		}
	}

	/**
	 * Standalone form: resizes itself, clamps between the original size and the parent's bounds,
	 * switches size on double-click, and enables its scroll bars. It also watches the permanent
	 * focus owner so it can shrink back when focus moves to a component it overlaps; the dispose
	 * action unregisters that listener.
	 */
	@SuppressWarnings("serial")
	public MJScrollWheelLayer(final JComponent view) {
		this.scrollWheelLayerSizer = new MJScrollWheelLayerSizer();
		this.pinToOriginalSize = true;
		this.pinToParentSize = true;
		this.pinToMinHeight = false;
		this.doubleClickSizesToOriginalSize = true;
		this.usedAsTableCellEditor = false;
		this.usedAsTableCellRenderer = false;
		this.clickTroughScrollWheelLayerResizeHandle = false;
		this.alwaysEnableScrollBars = true;
		final PropertyChangeListener permanentFocusOwnerListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				updateScrollWheelLayerSize();
			}
		};
		MJWindowUtil.addKeyboardFocusManagerPropertyChangeListener("permanentFocusOwner", permanentFocusOwnerListener);
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
			@Override
			public void disposeAction() {
				MJWindowUtil.removeKeyboardFocusManagerPropertyChangeListener("permanentFocusOwner", permanentFocusOwnerListener);
			}
		});
		initComponent(view);
	}

	/**
	 * Table cell form: the table sizer resizes the editing cell, the only bound is the table's row
	 * height, and the caller chooses editor, renderer, click-through and scroll bar behaviour. No
	 * focus owner listener is registered.
	 */
	@SuppressWarnings("serial")
	public MJScrollWheelLayer(final JComponent view,
			final AtomicReference<JTable> tableReference,
			final MTableDataPane tableDataPane,
			final boolean usedAsTableCellEditor,
			final boolean usedAsTableCellRenderer,
			final boolean clickTroughScrollWheelLayerResizeHandle,
			final boolean alwaysEnableScrollBars) {
		this.scrollWheelLayerSizer = new MJScrollWheelLayerTableSizer(tableReference, tableDataPane);
		this.pinToOriginalSize = false;
		this.pinToParentSize = false;
		this.pinToMinHeight = true;
		this.doubleClickSizesToOriginalSize = false;
		this.usedAsTableCellEditor = usedAsTableCellEditor;
		this.usedAsTableCellRenderer = usedAsTableCellRenderer;
		this.clickTroughScrollWheelLayerResizeHandle = clickTroughScrollWheelLayerResizeHandle;
		this.alwaysEnableScrollBars = alwaysEnableScrollBars;
		initComponent(view);
	}

	/**
	 * Lays out the handle, scroll pane and viewport within the content size, then chooses the
	 * scroll bar policy.
	 */
	@Override
	public void doLayout() {
		super.doLayout();
		this.scrollWheelLayerResizeHandle.setBounds(
				getWidthMinusInsets() - 16,
				getHeightMinusInsets() - 16,
				16,
				16);
		this.rootScrollPane.setBounds(
				0,
				0,
				getWidthMinusInsets(),
				getHeightMinusInsets());
		this.rootScrollPane.getViewport().setBounds(
				0,
				0,
				getWidthMinusInsets(),
				getHeightMinusInsets());
		// Scroll bars show as needed only when the scroll pane can fit a character plus both bars
		// and is not selected; otherwise they are turned off. Example: character width 9 and
		// minimum bar widths of 30 and 15 give a minimum width of 45; a 17 pixel font line gives a
		// minimum height of max(16, 15 + max(17, 30)) = 45.
		if (!this.usedAsTableCellTracer) {
			final Component viewComponent = this.rootScrollPane.getViewport().getView();
			final int viewHeight;
			final long averageCharacterWidth;
			if (viewComponent != null) {
				final FontMetrics fontMetrics = viewComponent.getFontMetrics(viewComponent.getFont());
				viewHeight = fontMetrics.getHeight();
				// Disposes the Graphics obtained here; the null check covers components that are
				// not displayable, for which getGraphics returns null.
				final Graphics graphics = getGraphics();
				try {
					// The widest character bound stands in for the character width.
					averageCharacterWidth = Math.round(fontMetrics.getMaxCharBounds(graphics).getWidth());
				} finally {
					if (graphics != null) {
						graphics.dispose();
					}
				}
			} else {
				viewHeight = 15;
				averageCharacterWidth = 15;
			}
			final int minHeight = (this.scrollWheelLayerSizer != null) ? this.scrollWheelLayerSizer.getMinHeight() : 16;
			final JScrollBar horizontalScrollBar = this.rootScrollPane.getHorizontalScrollBar();
			final JScrollBar verticalScrollBar = this.rootScrollPane.getVerticalScrollBar();
			final int minimumHorizontalScrollBarWidth = (horizontalScrollBar != null) ? horizontalScrollBar.getMinimumSize().width : 15;
			final int minimumVerticalScrollBarWidth = (verticalScrollBar != null) ? verticalScrollBar.getMinimumSize().width : 15;
			final int minimumHorizontalScrollBarHeight = (horizontalScrollBar != null) ? horizontalScrollBar.getMinimumSize().height : 15;
			final int minimumVerticalScrollBarHeight = (verticalScrollBar != null) ? verticalScrollBar.getMinimumSize().height : 15;
			final long minimumWidth = Math.max(averageCharacterWidth, minimumHorizontalScrollBarWidth) + minimumVerticalScrollBarWidth;
			final long minimumHeight = Math.max(minHeight, minimumHorizontalScrollBarHeight + Math.max(viewHeight, minimumVerticalScrollBarHeight));
			if (this.rootScrollPane.getWidth() >= minimumWidth && this.rootScrollPane.getHeight() >= minimumHeight && !Boolean.TRUE.equals(getClientProperty("selected"))) {
				// Scroll bars are enabled for a pure editor or when alwaysEnableScrollBars is set;
				// otherwise they are shown but disabled.
				final boolean resized =
						(this.usedAsTableCellEditor && !this.usedAsTableCellRenderer) ||
								this.alwaysEnableScrollBars;
				horizontalScrollBar.setEnabled(resized);
				verticalScrollBar.setEnabled(resized);
				this.rootScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
				this.rootScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			} else {
				this.rootScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
				this.rootScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			}
		} else {
			this.rootScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			this.rootScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		}
	}

	/**
	 * Returns the viewport that holds the view.
	 */
	public Container getContentPanel() {
		return this.rootScrollPane.getViewport();
	}

	/**
	 * Hit-testing answers only on the event dispatch thread; other threads always get false. In
	 * tracer mode a hit needs a component under the point in the scroll pane or the handle;
	 * otherwise the point must lie in the rectangle built from the insets.
	 */
	@Override
	public boolean inside(final int x, final int y) {
		if (SwingUtilities.isEventDispatchThread()) {
			if (super.inside(x, y)) {
				final Insets insets = getInsets();
				if (this.usedAsTableCellTracer) {
					final Point convertedPoint = SwingUtilities.convertPoint(this, x, y, this.rootScrollPane);
					final Component viewComponent = SwingUtilities.getDeepestComponentAt(this.rootScrollPane, convertedPoint.x, convertedPoint.y);
					final Point resizeHandlecConvertedPoint = SwingUtilities.convertPoint(this, x, y, this.scrollWheelLayerResizeHandle);
					final Component resizeHandleComponent = SwingUtilities.getDeepestComponentAt(this.scrollWheelLayerResizeHandle, resizeHandlecConvertedPoint.x,
							resizeHandlecConvertedPoint.y);
					return viewComponent != null || resizeHandleComponent != null;
				} else {
					return (new Rectangle(insets.left, insets.top, getWidth() - insets.right, getHeight() - insets.bottom)).contains(x, y);
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Puts this layer into tracer mode and passes the call on to a view that supports it.
	 */
	@Override
	public void prepareProcessEventRenderer() {
		setRequestFocusEnabled(false);
		setFocusCycleRoot(false);
		setFocusable(false);
		this.usedAsTableCellTracer = true;
		final Component viewComponent = this.rootScrollPane.getViewport().getView();
		if (viewComponent instanceof MJTableCellTracerRenderer) {
			((MJTableCellTracerRenderer) viewComponent).prepareProcessEventRenderer();
		}
	}

	/**
	 * In tracer mode this layer paints nothing through update, paint or paintImmediately.
	 */
	@Override
	public void update(final Graphics g) {
		if (!this.usedAsTableCellTracer) {
			super.update(g);
		}
	}

	@Override
	public void paint(final Graphics g) {
		if (!this.usedAsTableCellTracer) {
			super.paint(g);
		}
	}

	@Override
	public void paintImmediately(final int x, final int y, final int w, final int h) {
		if (!this.usedAsTableCellTracer) {
			super.paintImmediately(x, y, w, h);
		}
	}

	/**
	 * Unwraps the view: an MJField yields its own component, a plain JComponent yields itself, and
	 * with no view this layer is returned.
	 */
	@Override
	public JComponent getJComponent() {
		final Component viewComponent = this.rootScrollPane.getViewport().getView();
		if (viewComponent instanceof MJField) {
			return ((MJField<?, ?>) viewComponent).getJComponent();
		} else if (viewComponent instanceof JComponent) {
			return (JComponent) viewComponent;
		} else {
			return this;
		}
	}

	@Override
	public MJScrollWheelLayer getContainer() {
		return this;
	}

	/**
	 * Routes key bindings to the innermost wrapped component and looks up the stroke in that
	 * component's input and action maps. A found action runs on a later event-queue turn, and true
	 * is returned at once so the key counts as handled. A text component without focus first
	 * requests it.
	 */
	@Override
	protected boolean processKeyBinding(final KeyStroke keyStroke, final KeyEvent e, final int condition, final boolean firePropagated) {
		if (!e.isConsumed()) {
			JComponent component = getJComponent();
			MJField<?, ?> mjField = this;
			// Follows MJField.getJComponent starting from this layer; the loop ends when a field
			// returns itself or the component is not an MJField.
			while (mjField != null && mjField != component) {
				if (component instanceof MJField) {
					mjField = (MJField<?, ?>) component;
					component = mjField.getJComponent();
				} else {
					mjField = null;
				}
			}
			if (component.isEnabled()) {
				final InputMap inputMap = component.getInputMap(condition);
				final ActionMap actionMap = component.getActionMap();
				if (inputMap != null && actionMap != null) {
					final Object actionKey = inputMap.get(keyStroke);
					if (actionKey != null) {
						final Action action = actionMap.get(actionKey);
						if (action != null) {
							final JComponent componentToProcessKeyBinding = component;
							if (componentToProcessKeyBinding instanceof JTextComponent) {
								if (!componentToProcessKeyBinding.hasFocus()) {
									((JTextComponent) componentToProcessKeyBinding).requestFocus();
								}
							}
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									SwingUtilities.notifyAction(action, keyStroke, e, componentToProcessKeyBinding, e.getModifiers());
								}
							});
							return true;
						} else {
							return false;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Subclasses decide whether the handle may show; a TRUE selected property hides it regardless.
	 */
	public abstract boolean isScrollWheelLayerResizeHandleVisible();

	public void updateScrollWheelLayerResizeHandleVisibillity() {
		updateScrollWheelLayerResizeHandleVisibillity(false);
	}

	/**
	 * Shows or hides the handle. Outside the table modes, the handle's first appearance records
	 * originalSize. Hiding the handle, or an isLastFocused call, animates back to originalSize if
	 * the size has changed.
	 */
	public void updateScrollWheelLayerResizeHandleVisibillity(final boolean isLastFocused) {
		final boolean wasVisible = this.scrollWheelLayerResizeHandle.isVisible();
		final boolean nowVisible = !Boolean.TRUE.equals(getClientProperty("selected")) && isScrollWheelLayerResizeHandleVisible();
		if (!this.usedAsTableCellEditor && !this.usedAsTableCellRenderer) {
			if (!wasVisible && nowVisible) {
				if (this.originalSize == null) {
					this.originalSize = getSizeMinusInsets();
				}
			}
		}
		this.scrollWheelLayerResizeHandle.setVisible(nowVisible);
		if (!this.usedAsTableCellEditor && !this.usedAsTableCellRenderer) {
			if ((isLastFocused || (wasVisible && !nowVisible)) && this.originalSize != null && !getSizeMinusInsets().equals(this.originalSize)) {
				setSizeAnimated(this.originalSize);
			}
		}
	}

	/**
	 * Called on every permanent focus owner change. If focus moved to another component outside
	 * this layer, within the same root, and their visible rectangles overlap, this layer shrinks
	 * back through the isLastFocused path, so a grown layer does not stay over the newly focused
	 * component.
	 */
	public void updateScrollWheelLayerSize() {
		final Component permanentFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		if (permanentFocusOwner != null && !MJComponentUtil.isFocusInComponent(MJScrollWheelLayer.this)) {
			final Component oldRoot = SwingUtilities.getRoot(KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner());
			final Component newRoot = SwingUtilities.getRoot(MJScrollWheelLayer.this);
			if (oldRoot == newRoot && oldRoot != null && newRoot != null) {
				final Rectangle oldBounds =
						(permanentFocusOwner instanceof JComponent) ? ((JComponent) permanentFocusOwner).getVisibleRect() : new Rectangle(permanentFocusOwner.getSize());
				final Rectangle newBounds = MJScrollWheelLayer.this.getVisibleRect();
				if (!oldBounds.isEmpty() && !newBounds.isEmpty()) {
					// Both visible rectangles are converted into root coordinates before the
					// overlap test.
					final Rectangle newOldBounds = new Rectangle(SwingUtilities.convertPoint(permanentFocusOwner, oldBounds.getLocation(), oldRoot), oldBounds.getSize());
					final Rectangle newNewBounds = new Rectangle(SwingUtilities.convertPoint(MJScrollWheelLayer.this, newBounds.getLocation(), newRoot), newBounds.getSize());
					if (newOldBounds.intersects(newNewBounds)) {
						updateScrollWheelLayerResizeHandleVisibillity(true);
					}
				}
			}
		}
	}

}
