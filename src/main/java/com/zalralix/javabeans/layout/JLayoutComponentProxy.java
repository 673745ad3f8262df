package com.zalralix.javabeans.layout;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

public class JLayoutComponentProxy extends JComponent {
	private JComponent component;
	/**
	 * Created only at design time and null otherwise, so setComponent adds no listeners at run
	 * time.
	 */
	private PropertyChangeListener componentPropertyChangeListener;

	public JLayoutComponentProxy() {
		if (Beans.isDesignTime()) {
			// At design time, revalidate the whole hierarchy whenever a property of the delegate changes
			componentPropertyChangeListener = new PropertyChangeListener() {
				@Override
				public void propertyChange(final PropertyChangeEvent event) {
					if (component != null) {
						// Invalidate all ancestors up to top node
						Container ancestor = JLayoutComponentProxy.this;
						// Each ancestor is invalidated on the way up, so the final validate on the
						// top container lays out every level down to this proxy, not just the
						// root.
						while (ancestor.getParent() != null) {
							ancestor.invalidate();
							ancestor = ancestor.getParent();
						}
						ancestor.invalidate();
						ancestor.validate();
					}
				}
			};
		}
	}

	public void setComponent(final JComponent component) {
		if (component != this.component) {
			final JComponent oldValue = this.component;
			this.component = component;

			// Install a listener for the new delegate
			if (Beans.isDesignTime() && componentPropertyChangeListener != null) {
				// The listener moves from the old delegate to the new one, so only the current
				// delegate can trigger revalidation.
				if (oldValue != null) {
					oldValue.removePropertyChangeListener(componentPropertyChangeListener);
				}

				if (component != null) {
					component.addPropertyChangeListener(componentPropertyChangeListener);
				}
			}

			firePropertyChange("component", oldValue, component);
		}
	}

	public JComponent getComponent() {
		return component;
	}

	@Override
	public void paint(final Graphics graphics) {
		super.paint(graphics);

		if (Beans.isDesignTime()) {
			if (component != null) {
				// The delegate paints in its own coordinates onto this proxy's graphics, so it
				// appears at the proxy's origin.
				component.paint(graphics);

				// Mark the component as a JLayoutComponentProxy
				graphics.setColor(Color.red);
				graphics.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
				graphics.drawLine(0, 0, getWidth() - 1, getHeight() - 1);
				graphics.drawLine(0, getHeight() - 1, getWidth() - 1, 0);
			}
		}
	}

	@Override
	public Point location() {
		if (component != null) {
			return component.location();
		} else {
			return super.location();
		}
	}

	@Override
	public Dimension size() {
		if (component != null) {
			return component.size();
		} else {
			return super.size();
		}
	}

	@Override
	public void reshape(final int x, final int y, final int w, final int h) {
		if (component != null) {
			// At run time only the delegate moves and the proxy's own bounds stay as they were;
			// location and size report the delegate's values, so layout code reads back what it
			// set.
			component.reshape(x, y, w, h);

			if (Beans.isDesignTime()) {
				super.reshape(x, y, w, h);
			}
		} else {
			super.reshape(x, y, w, h);
		}
	}

	@Override
	public boolean isMinimumSizeSet() {
		if (component != null) {
			// Size hints are read and written on the delegate, so a layout manager sizing the
			// proxy uses the delegate's minimum, preferred and maximum sizes; the methods below do
			// the same.
			return component.isMinimumSizeSet();
		} else {
			return super.isMinimumSizeSet();
		}
	}

	@Override
	public void setMinimumSize(final Dimension minimumSize) {
		if (component != null) {
			component.setMinimumSize(minimumSize);
		} else {
			super.setMinimumSize(minimumSize);
		}
	}

	@Override
	public Dimension getMinimumSize() {
		if (component != null) {
			return component.getMinimumSize();
		} else {
			return super.getMinimumSize();
		}
	}

	@Override
	public boolean isPreferredSizeSet() {
		if (component != null) {
			return component.isPreferredSizeSet();
		} else {
			return super.isPreferredSizeSet();
		}
	}

	@Override
	public void setPreferredSize(final Dimension preferredSize) {
		if (component != null) {
			component.setPreferredSize(preferredSize);
		} else {
			super.setPreferredSize(preferredSize);
		}
	}

	@Override
	public Dimension getPreferredSize() {
		if (component != null) {
			return component.getPreferredSize();
		} else {
			return super.getPreferredSize();
		}
	}

	@Override
	public boolean isMaximumSizeSet() {
		if (component != null) {
			return component.isMaximumSizeSet();
		} else {
			return super.isMaximumSizeSet();
		}
	}

	@Override
	public void setMaximumSize(final Dimension maximumSize) {
		if (component != null) {
			component.setMaximumSize(maximumSize);
		} else {
			super.setMaximumSize(maximumSize);
		}
	}

	@Override
	public Dimension getMaximumSize() {
		if (component != null) {
			return component.getMaximumSize();
		} else {
			return super.getMaximumSize();
		}
	}
}
