/*
 * Links two panels so their minimum, preferred or maximum sizes match in width, height or both.
 * Linking is mutual: setOtherSameSizePanel copies this panel's flags and determiner to the partner
 * and makes the partner point back. After that, each setter forwards its change to the partner.
 * Each setter acts only on a real change, which ends the back-and-forth calls. The size getters
 * combine this panel's plain JPanel size with the partner's plain size, read through the private
 * getOriginal methods so the partner's own adjustment is not applied.
 */
package com.zalralix.javabeans.panel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * A panel that forces the width and height to be the same as the panel specified by
 * {@link #setOtherSameSizePanel(JSameSizePanel)}.
 * 
 */
public class JSameSizePanel extends JPanel {

	// fields ----------------------------------------------------------------------------------------------------

	private boolean sameWidth, sameHeight;
	/**
	 * Chooses which of the three size getters apply the linking; ALL makes every one of them apply
	 * it.
	 */
	private JSizeDeterminerType sizeDeterminer;
	/**
	 * Either null or a panel that points back to this one, kept symmetric by
	 * setOtherSameSizePanel.
	 */
	private JSameSizePanel otherSameSizePanel;

	// constructors ----------------------------------------------------------------------------------------------

	public JSameSizePanel() {
		super();
		// Transparent and borderless, so the panel adds nothing visible around the content it
		// sizes.
		setOpaque(false);
		setBorder(null);
		sameWidth = false;
		sameHeight = false;
		sizeDeterminer = JSizeDeterminerType.PREFERREDSIZE;
		otherSameSizePanel = null;
		// BorderLayout lets a single child fill the panel; the bean info declares this same layout
		// to builder tools.
		setLayout(new BorderLayout());
	}

	// public methods --------------------------------------------------------------------------------------------

	/**
	 * @return the container for the panel
	 */
	public Container getSameSizePanel() {
		return this;
	}

	/**
	 * @param sameHeight  the sameHeight to set
	 */
	public void setSameHeight(boolean sameHeight) {
		// Only a real change is stored, fired and forwarded; the partner then holds the same
		// value, so its forwarded call back here sees no change and the recursion stops.
		if (sameHeight != this.sameHeight) {
			boolean oldSameHeight = this.sameHeight;
			this.sameHeight = sameHeight;
			firePropertyChange("sameHeight", oldSameHeight, sameHeight);
			if (otherSameSizePanel != null) {
				otherSameSizePanel.setSameHeight(sameHeight);
			}
		}
	}

	/**
	 * @return the sameHeight
	 */
	public boolean isSameHeight() {
		return sameHeight;
	}

	/**
	 * @param sameWidth  the sameWidth to set
	 */
	public void setSameWidth(boolean sameWidth) {
		if (sameWidth != this.sameWidth) {
			boolean oldSameWidth = this.sameWidth;
			this.sameWidth = sameWidth;
			firePropertyChange("sameWidth", oldSameWidth, sameWidth);
			if (otherSameSizePanel != null) {
				otherSameSizePanel.setSameWidth(sameWidth);
			}
		}
	}

	/**
	 * @return the sameWidth
	 */
	public boolean isSameWidth() {
		return sameWidth;
	}

	public JSizeDeterminerType getSizeDeterminer() {
		return sizeDeterminer;
	}

	public void setSizeDeterminer(JSizeDeterminerType sizeDeterminer) {
		if (sizeDeterminer != this.sizeDeterminer) {
			JSizeDeterminerType oldSizeDeterminer = this.sizeDeterminer;
			this.sizeDeterminer = sizeDeterminer;
			firePropertyChange("sizeDeterminer", oldSizeDeterminer, sizeDeterminer);
			if (otherSameSizePanel != null) {
				otherSameSizePanel.setSizeDeterminer(sizeDeterminer);
			}
		}
	}

	public JSameSizePanel getOtherSameSizePanel() {
		return otherSameSizePanel;
	}

	public void setOtherSameSizePanel(JSameSizePanel otherSameSizePanel) {
		// Linking to itself is refused, and re-linking the current partner is ignored, which also
		// ends the recursion when the partner links back.
		if (otherSameSizePanel != this && otherSameSizePanel != this.otherSameSizePanel) {
			JSameSizePanel oldOtherSameSizePanel = this.otherSameSizePanel;
			this.otherSameSizePanel = otherSameSizePanel;
			firePropertyChange("otherSameSizePanel", oldOtherSameSizePanel, otherSameSizePanel);
			// The old partner is cleared only while it still points here; by then this panel
			// points elsewhere, so the old partner's own call does not come back.
			if (oldOtherSameSizePanel != null && oldOtherSameSizePanel.otherSameSizePanel == this) {
				oldOtherSameSizePanel.setOtherSameSizePanel(null);
			}
			// The partner takes this panel's settings before it links back, so the later calls
			// between the two find nothing changed.
			if (otherSameSizePanel != null) {
				otherSameSizePanel.setSameWidth(sameWidth);
				otherSameSizePanel.setSameHeight(sameHeight);
				otherSameSizePanel.setSizeDeterminer(sizeDeterminer);
				otherSameSizePanel.setOtherSameSizePanel(this);
			}
		}
	}

	/**
	 * These bypass the overrides so a partner can read this panel's unadjusted size without
	 * recursing into its own linked calculation.
	 */
	private Dimension getOriginalMinimumSize() {
		return super.getMinimumSize();
	}

	private Dimension getOriginalPreferredSize() {
		return super.getPreferredSize();
	}

	private Dimension getOriginalMaximumSize() {
		return super.getMaximumSize();
	}

	@Override
	public Dimension getMinimumSize() {
		// Adjusts only when a flag is set and the determiner is MINIMUMSIZE or ALL; otherwise, or
		// with no partner, the plain JPanel size is returned.
		if ((sameHeight || sameWidth) &&
			(sizeDeterminer == JSizeDeterminerType.MINIMUMSIZE || sizeDeterminer == JSizeDeterminerType.ALL)) {
			if (otherSameSizePanel != null) {
				Dimension own = super.getMinimumSize();
				Dimension other = otherSameSizePanel.getOriginalMinimumSize();
				// With sameWidth only, own 50x20 and other 80x10 give 80x20; minimum and preferred
				// sizes take the larger value per linked axis.
				return new Dimension(sameWidth ? Math.max(own.width, other.width) : own.width, sameHeight ? Math.max(own.height, other.height) : own.height);
			} else {
				return super.getMinimumSize();
			}
		} else {
			return super.getMinimumSize();
		}
	}

	@Override
	public Dimension getPreferredSize() {
		if ((sameHeight || sameWidth) &&
			(sizeDeterminer == JSizeDeterminerType.PREFERREDSIZE || sizeDeterminer == JSizeDeterminerType.ALL)) {
			if (otherSameSizePanel != null) {
				Dimension own = super.getPreferredSize();
				Dimension other = otherSameSizePanel.getOriginalPreferredSize();
				return new Dimension(sameWidth ? Math.max(own.width, other.width) : own.width, sameHeight ? Math.max(own.height, other.height) : own.height);
			} else {
				return super.getPreferredSize();
			}
		} else {
			return super.getPreferredSize();
		}
	}

	@Override
	public Dimension getMaximumSize() {
		if ((sameHeight || sameWidth) &&
			(sizeDeterminer == JSizeDeterminerType.MAXIMUMSIZE || sizeDeterminer == JSizeDeterminerType.ALL)) {
			if (otherSameSizePanel != null) {
				Dimension own = super.getMaximumSize();
				Dimension other = otherSameSizePanel.getOriginalMaximumSize();
				// Maximum takes the smaller value instead: with both flags set, own 300x400 and
				// other 200x500 give 200x400, so both panels fit within the tighter limit.
				return new Dimension(sameWidth ? Math.min(own.width, other.width) : own.width, sameHeight ? Math.min(own.height, other.height) : own.height);
			} else {
				return super.getMaximumSize();
			}
		} else {
			return super.getMaximumSize();
		}
	}

}
