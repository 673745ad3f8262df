package com.zalralix.javabeans.cellrenderer;

import javax.swing.CellRendererPane;

/**
 * Keeps the same validate and one-shot isVisible scheme as JCellRenderer, but it is armed without
 * any check on the parent. Repaint requests are also swallowed.
 */
public class JCellRendererPane extends CellRendererPane {
	
	//======================================== Constants
	
	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = 1205771852287026655L;
	
	//======================================== Fields
	
	/**
	 * True if this is in the {@link #validate} method, else false (default).
	 */
	private boolean isInValidate = false;
	
	/**
	 * When set to true the next call to {@link #isVisible} will return false. This is set by
	 * {@link #validateTree} while validating.
	 */	
	private boolean returnFalseInNextCallToIsVisible = false; 
	
	//======================================== Methods: Overrides
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void repaint(final long tm, final int x, final int y, final int width, final int height) {
		// Repainting is deliberately suppressed
	}
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public boolean isVisible() {
		// Exactly one call returns false after a validation, then the flag is cleared.
		if (this.returnFalseInNextCallToIsVisible) {
			this.returnFalseInNextCallToIsVisible = false;
			return false;
		}
		return super.isVisible();
	}	
	
	/**
	 * {@inheritDoc}; marks that a validation is in progress so that {@link #validateTree} can react to it.
	 */
	@Override
	public void validate() {
		// The previous value is restored, not forced to false, so nested validates keep the outer
		// mark, including when validation throws.
		final boolean wasInValidate = this.isInValidate;
		try {
			this.isInValidate = true;
			super.validate();
		} finally {
			this.isInValidate = wasInValidate;
		}
	}	

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void validateTree() {
		super.validateTree();
		// The one-shot is armed only when validateTree runs inside this pane's own validate.
		if (this.isInValidate) {
			this.returnFalseInNextCallToIsVisible = true;
		}
	}
}
