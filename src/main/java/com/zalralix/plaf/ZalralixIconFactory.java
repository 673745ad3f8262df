package com.zalralix.plaf;

import com.zalralix.util.MJImageUtil;

import javax.swing.Icon;
import javax.swing.plaf.IconUIResource;

/**
 * Icons of the look and feel, each loaded on its first call and shared after that.
 */
public class ZalralixIconFactory {

	private static Icon noImageIcon;

	/**
	 * The icon shown in place of an image that has no file.
	 */
	public static Icon getNoImageIcon() {
		if (noImageIcon == null) {
			noImageIcon = new IconUIResource(MJImageUtil.loadImageIcon("/images/NoImage.png"));
		}
		return noImageIcon;
	}
}
