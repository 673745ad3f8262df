/*
 * Describes a plugin field in a layout: its optional size, its Java or .NET class details, its
 * version requirements and its access-right flags, all declared as tag attributes. calcInfo must
 * run before layout. It builds the Java plugin component by reflection, or a null-plugin
 * placeholder, to measure a preferred size and stores the resulting dimensions. draw later hands
 * the bounds, class name and parameter root to the layout callback. The parameter root is attached
 * once through setParameters.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MRealTagAttribute;
import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.plugin.MJNullPlugin;
import com.zalralix.plugin.MPluginAttributes;
import com.zalralix.plugin.MPluginParameters;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MClassUtil;
import com.zalralix.util.MReflectionUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class MSLPlugin extends MSLBox {
	private final MRealTagAttribute width = addRealAttr(false, "width"); // Optional. Width of the plugin field.
	private final MRealTagAttribute height = addRealAttr(false, "height"); // Optional. Height of the plugin field.

	private final MStringTagAttribute zalralixServerVersionRequired = addStringAttr(false, "zalralixServerVersionRequired");
	private final MStringTagAttribute zalralixClientVersionRequired = addStringAttr(false, "zalralixClientVersionRequired");

	private final MStringTagAttribute zalralixApplicationVersionRequired = addStringAttr(false, "zalralixApplicationVersionRequired");

	private final MStringTagAttribute javaClassName = addStringAttr(false, "javaClass"); // Full name of the Java plugin class, incl. package name.
	/**
	 * The code-base and version-requirement attributes are declared for parsing only and are not
	 * read anywhere in this class.
	 */
	private final MStringTagAttribute javaJar = addStringAttr(false, "javaJar");

	private final MStringTagAttribute javaDocumentDatabaseCodeBase = addStringAttr(false, "javaDocumentDatabaseCodeBase");
	private final MStringTagAttribute javaFileSystemCodeBase = addStringAttr(false, "javaFileSystemCodeBase");
	private final MStringTagAttribute javaHttpCodeBase = addStringAttr(false, "javaHttpCodeBase");

	private final MStringTagAttribute javaVMVersionRequired = addStringAttr(false, "javaVMVersionRequired");
	private final MStringTagAttribute javaPluginInterfaceVersionRequired = addStringAttr(false, "javaPluginInterfaceVersionRequired");

	private final MStringTagAttribute dotNetClassName = addStringAttr(false, "dotNetClass");
	private final MStringTagAttribute dotNetVersion = addStringAttr(false, "dotNetVersion");
	private final MStringTagAttribute dotNetPluginInterfaceVersionRequired = addStringAttr(false, "dotNetPluginInterfaceVersionRequired");

	// Access rights of the plugin.
	private final MBooleanTagAttribute allowEnterUpper = addBooleanAttr("allowEnterUpper", false);
	/**
	 * Read access defaults to true for both the upper and lower levels; every other access right
	 * defaults to false unless the tag sets it.
	 */
	private final MBooleanTagAttribute allowCreateUpper = addBooleanAttr("allowCreateUpper", false);
	private final MBooleanTagAttribute allowReadUpper = addBooleanAttr("allowReadUpper", true);
	private final MBooleanTagAttribute allowUpdateUpper = addBooleanAttr("allowUpdateUpper", false);
	private final MBooleanTagAttribute allowDeleteUpper = addBooleanAttr("allowDeleteUpper", false);
	private final MBooleanTagAttribute allowEnterLower = addBooleanAttr("allowEnterLower", false);
	private final MBooleanTagAttribute allowCreateLower = addBooleanAttr("allowCreateLower", false);
	private final MBooleanTagAttribute allowReadLower = addBooleanAttr("allowReadLower", true);
	private final MBooleanTagAttribute allowUpdateLower = addBooleanAttr("allowUpdateLower", false);
	private final MBooleanTagAttribute allowDeleteLower = addBooleanAttr("allowDeleteLower", false);

	private final MBooleanTagAttribute allowActions = addBooleanAttr("allowActions", false);

	private final MBooleanTagAttribute allowNetwork = addBooleanAttr("allowNetwork", false);
	private final MBooleanTagAttribute allowFileSystem = addBooleanAttr("allowFileSystem", false);

	private final MStringTagAttribute incompatibleMessage = addStringAttr(false, "incompatibleMessage");

	MSLPlugin() {
	}

	void validate(IMParserError err) {
	}

	private int getWidth() {
		// The real value is truncated toward zero by the int cast, so a width of 120.7 gives 120.
		return (int) width.getRealValue().get();
	}

	private int getHeight() {
		return (int) height.getRealValue().get();
	}

	private String getClassName() {
		return javaClassName.getStringValue().get();
	}

	/**
	 * Only a set javaClass attribute makes this a Java plugin; a .NET class name alone leads
	 * calcInfo to use the null placeholder.
	 */
	private boolean isJavaPlugin() {
		return javaClassName.isDefined();
	}

	private MSLParameters parameters = null;

	/**
	 * Assigning twice trips the assertion. If it is never called, calcInfo and draw pass null as
	 * the parameter root.
	 */
	public void setParameters(MSLParameters parameters) {
		assert this.parameters == null : "'parameters' must only be set once";
		this.parameters = parameters;
	}

	public MSLParameters getParameters() {
		return parameters;
	}

	@Override
	protected void calcInfo() {
		JComponent component;
		if(isJavaPlugin()) {
			// A class that cannot be loaded, or a constructor call that yields null, both fall
			// back to MJNullPlugin, so a component always exists for measuring.
			Class<?> componentClass = MClassUtil.loadClassByReflection(getClassName());
			if(componentClass != null) {
				MPluginAttributes pluginAttributes = new MPluginAttributes() {
					public Integer getPluginWidth() {
						// Unset size attributes reach the plugin as null, so the plugin chooses
						// its own size.
						return width.isDefined() ? new Integer(getWidth()) : null;
					}

					public Integer getPluginHeight() {
						return height.isDefined() ? new Integer(getHeight()) : null;
					}

					public Font getPluginFont() {
						return MSLLayoutMetrics.CPTextStyle.getFont();
					}
				};
				// The plugin class needs a constructor taking exactly (MPluginAttributes,
				// MPluginParameterRoot), in that order.
				JComponent pluginComponent = (JComponent) MReflectionUtil.constructObjectByReflection(componentClass, new Class<?>[] {
					MPluginAttributes.class,
					MPluginParameters.MPluginParameterRoot.class
				}, new Object[] {
					pluginAttributes,
					parameters
				});
				if(pluginComponent != null) {
					component = pluginComponent;
				} else {
					component = new MJNullPlugin();
				}
			} else {
				component = new MJNullPlugin();
			}
		} else {
			component = new MJNullPlugin();
		}
		// invalidate followed by validate forces a layout pass so that getPreferredSize reflects
		// the component's children.
		component.invalidate();
		component.validate();
		Dimension dim = component.getPreferredSize();
		// Explicit attributes override the measured size. Example: width=200 with a preferred
		// width of 150 gives w=200; with no width attribute, w=150.
		int w = width.isDefined() ? getWidth() : dim.width;
		int h = height.isDefined() ? getHeight() : dim.height;
		// The horizontal dimension gets w as both of its sizes and the lowest stretch, so under
		// MSLStretch ordering any other stretch outranks it when space is shared.
		setDimens(new MSLDimens(new MSLDimen(w, w, MSLStretch.mkLowest()), h));
	}

	@Override
	Dimension getArraySpacing() {
		return MSLLayoutMetrics.CPArraySpacePlugin;
	}

	@Override
	public void draw(MSLCardPane.BoxLayoutCallback cb, Rectangle bounds, MFavorites.PaneFavorites favorites) {
		// The bounds are copied so that narrowing the width does not change the caller's
		// rectangle.
		Rectangle bounds2 = new Rectangle(bounds);
		if(width.isDefined()) {
			bounds2.width = getWidth();
		}
		cb.createPlugin(bounds2, javaClassName.getStringValue().get(), parameters);
	}

	@Override
	boolean allowPrecedingVerticalLine() {
		return true;
	}

	///
	/// Check Vertical Lines
	///
	@Override
	final void setPostVerticalLine() {
	} // ignored for plugin fields

	private int horizontalPos = 1;

	@Override
	final void increaseHorizontalPos(int n) {
		horizontalPos += n;
	}

	@Override
	public String toString() {
		return "Plugin:\n";
	}

}
