/*
 * Read-only plugin width, height and font; width and height are boxed Integers.
 */
package com.zalralix.plugin;

import java.awt.Font;

public interface MPluginAttributes {

	//
	//               Attributes
	//

	public Integer getPluginWidth();
	public Integer getPluginHeight();
	public Font getPluginFont();

}
