/*
 * A layered pane that hands its size hints and the layout of its content to a separate
 * JLayoutContainerProxy. Each time the pane lays itself out, it runs its own layout first, then
 * gives the proxy the pane's size and makes it lay out. Sizes set explicitly on the pane override
 * the proxy's, and a flag can force optimized drawing on.
 */
package com.zalralix.javabeans.layout;

import java.awt.Dimension;
import java.beans.Beans;

import javax.swing.JLayeredPane;

public class JLayeredPaneWithLayoutProxy extends JLayeredPane {
	/**
	 * Optional; while it is null the pane sizes and lays out like a plain JLayeredPane.
	 */
	private JLayoutContainerProxy layoutContainerProxy;
	private boolean optimizedDrawingAlwaysPossible = false;

	public void setLayoutContainerProxy(final JLayoutContainerProxy layoutContainerProxy) {
		// Compares references, so setting the same proxy again fires no event.
		if (layoutContainerProxy != this.layoutContainerProxy) {
			final JLayoutContainerProxy oldValue = this.layoutContainerProxy;
			this.layoutContainerProxy = layoutContainerProxy;
			firePropertyChange("layoutContainerProxy", oldValue, layoutContainerProxy);
		}
	}

	public JLayoutContainerProxy getLayoutContainerProxy() {
		return layoutContainerProxy;
	}

	@Override
	public void doLayout() {
		super.doLayout();

		// At design time the proxy is left alone and only the pane's own layout runs.
		if (!Beans.isDesignTime()) {
			if (layoutContainerProxy != null) {
				// Force the layoutContainerProxy to revalidate (do the layout)
				// Set its size to our size
				layoutContainerProxy.setSize(getSize());
				// Force it to do its layout
				layoutContainerProxy.invalidate();
				layoutContainerProxy.doLayout();
			}
		}
	}

	@Override
	public Dimension getMinimumSize() {
		// A minimum size set on the pane wins, then the proxy answers, and with no proxy the usual
		// computation applies; the preferred and maximum getters below use the same order.
		if (isMinimumSizeSet()) {
			return super.getMinimumSize();
		}

		if (layoutContainerProxy != null) {
			return layoutContainerProxy.getMinimumSize();
		} else {
			return super.getMinimumSize();
		}
	}

	@Override
	public Dimension getPreferredSize() {
		if (isPreferredSizeSet()) {
			return super.getPreferredSize();
		}

		if (layoutContainerProxy != null) {
			return layoutContainerProxy.getPreferredSize();
		} else {
			return super.getPreferredSize();
		}
	}

	@Override
	public Dimension getMaximumSize() {
		if (isMaximumSizeSet()) {
			return super.getMaximumSize();
		}

		if (layoutContainerProxy != null) {
			return layoutContainerProxy.getMaximumSize();
		} else {
			return super.getMaximumSize();
		}
	}

	@Override
	public boolean isOptimizedDrawingEnabled() {
		// When the flag is set this returns true whatever JLayeredPane computes; when it is clear
		// the inherited answer stands.
		return optimizedDrawingAlwaysPossible || super.isOptimizedDrawingEnabled();
	}

	public void setOptimizedDrawingAlwaysPossible(final boolean optimizedDrawingAlwaysPossible) {
		final boolean oldValue = this.optimizedDrawingAlwaysPossible;
		if (oldValue != optimizedDrawingAlwaysPossible) {
			this.optimizedDrawingAlwaysPossible = optimizedDrawingAlwaysPossible;
			firePropertyChange("optimizedDrawingAlwaysPossible", oldValue, optimizedDrawingAlwaysPossible);
		}
	}

	public boolean getOptimizedDrawingAlwaysPossible() {
		return optimizedDrawingAlwaysPossible;
	}
}
