package com.zalralix.util;

import java.applet.Applet;
import java.awt.Component;

import javax.annotation.Nonnull;
import javax.swing.JRootPane;

/**
 * A reference to a component that is never null. Dialogs are opened on such references, so the
 * owner of a new window is chosen by the kind of root the component lives in.
 */
public interface MINonNullComponentReference<T extends Component> extends MIDoToRootReference {

	/**
	 * The work to do on the root of a referenced component, one method for each kind of root.
	 */
	public interface MJDoToRoot<R> {
		R doToApplet(@Nonnull MINonNullAppletReference applet);

		R doToWindow(@Nonnull MINonNullWindowReference window);

		R doToFrame(@Nonnull MINonNullFrameReference frame);

		R doToDialog(@Nonnull MINonNullDialogReference dialog);

		/**
		 * For a component that is not (yet) inside an applet or window; frame is the global root
		 * frame.
		 */
		R doToEverythingElse(Component component, @Nonnull MINonNullFrameReference frame);
	}

	/** Returns the referenced component. */
	@Nonnull
	T get();

	/** Returns the applet the component is in, or null. */
	Applet getApplet();

	/** Returns the root pane of the component, or null. */
	JRootPane getRootPane();
}
