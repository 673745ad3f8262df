/*
 * Slider placeholder whose single static, non-opaque JSlider is passed as both components to the
 * superclass, so every instance shares it.
 */
package com.zalralix.javabeans.placeholders.slider;

import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolder;

import javax.swing.JSlider;

public class JSliderPlaceHolder extends JComponentPlaceHolder {
	private static final JSlider slider = new JSlider();

	static {
		slider.setOpaque(false);
	}

	public JSliderPlaceHolder() {
		super("Slider placeholder", slider, slider);
	}
}
