/*
 * Lays out a container that holds exactly one child. The container's size is the child's size
 * passed through a SlideInOutAnimator, and the child is placed with the chosen
 * SlideInOutLayoutAligment. Visibility calls go to that animator, which this manager creates in
 * its constructor and keeps for its lifetime.
 */
package com.zalralix.javabeans.slideinout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

class SlideInOutLayoutManager implements LayoutManager {
	/**
	 * A null container, or any child count other than one, yields null. Every method then does
	 * nothing or reports a zero size.
	 */
	private Component getLayoutComponent(final Container container) {
		if (container != null && container.getComponentCount() == 1) {
			return container.getComponent(0);
		} else {
			return null;
		}
	}

	private final SlideInOutLayoutAligment slideInOutLayoutAligment;
	private final SlideInOutAnimator slideInOutAnimator;

	/**
	 * The JSlideInOut, the scale increment and the start delay are used only to build the
	 * animator.
	 */
	public SlideInOutLayoutManager(final JSlideInOut SlideInOut, final SlideInOutLayoutAligment slideInOutLayoutAligment, final float slideInOutLayoutScaleIncrement, final int startDelay) {
		this.slideInOutLayoutAligment = slideInOutLayoutAligment;
		slideInOutAnimator = new SlideInOutAnimator(SlideInOut, slideInOutLayoutAligment, slideInOutLayoutScaleIncrement, startDelay);
	}

	@Override
	public Dimension preferredLayoutSize(final Container parent)   {
		if (getLayoutComponent(parent) != null) {
			// The container's preferred size is the child's preferred size after the animator's
			// scaling, not the child's full size.
			return slideInOutAnimator.scale(getLayoutComponent(parent).getPreferredSize());
		} else {
			return new Dimension();
		}
	}

	@Override
	public Dimension minimumLayoutSize(final Container parent) {
		if (getLayoutComponent(parent) != null) {
			return slideInOutAnimator.scale(getLayoutComponent(parent).getMinimumSize());
		} else {
			return new Dimension();
		}
	}

	@Override
	public void layoutContainer(final Container parent) {
		if (getLayoutComponent(parent) != null) {
			// The bounds come from the container's current size and the child's unscaled preferred
			// size.
			getLayoutComponent(parent).setBounds(this.slideInOutLayoutAligment.align(parent, getLayoutComponent(parent)));
		}
	}

	/**
	 * Nothing needs recording here, because the child is looked up from the container on each
	 * call.
	 */
	@Override
	public void addLayoutComponent(final String name, final Component comp) {
	}

	@Override
	public void removeLayoutComponent(final Component comp) {
	}

	public void setNonAnimatedVisible(final boolean visible) {
		slideInOutAnimator.setNonAnimatedVisible(visible);
	}

	public void setVisible(final boolean visible, final boolean currentlyVisible) {
		slideInOutAnimator.setVisible(visible, currentlyVisible);
	}

	public boolean shouldBeVisible() {
		return slideInOutAnimator.shouldBeVisible();
	}
}
