/*
 * A JFrame subclass whose four constructors mirror JFrame's: each passes its arguments to the
 * matching superclass constructor and then calls initComponent, whose body is empty, so an
 * instance behaves like a plain frame.
 */
package com.zalralix.javabeans.aqua.unifiedframe;

import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.JFrame;

public class JUnifiedFrame extends JFrame {
	
	//======================================== Methods: Initialization
	
	/**
	 * Initialize the components.
	 */
	private void initComponent() {
	}
	
	//======================================== Methods: Constructors
	
	/**
	 * @see javax.swing.JFrame#JFrame()
	 */
	public JUnifiedFrame() throws HeadlessException {
		// The no-argument JFrame constructor runs implicitly before this call, so initComponent,
		// as in the other constructors, runs on a fully built frame.
		this.initComponent();
	}
	
	/**
	 * @see javax.swing.JFrame#JFrame(java.awt.GraphicsConfiguration)
	 */
	public JUnifiedFrame(final GraphicsConfiguration gc) {
		super(gc);
		this.initComponent();
	}
	
	/**
	 * @see javax.swing.JFrame#JFrame(java.lang.String)
	 */
	public JUnifiedFrame(final String title) throws HeadlessException {
		super(title);
		this.initComponent();
	}
	
	/**
	 * @see javax.swing.JFrame#JFrame(java.lang.String, java.awt.GraphicsConfiguration)
	 */
	public JUnifiedFrame(final String title, final GraphicsConfiguration gc) {
		super(title, gc);
		this.initComponent();
	}
	
}
