/*
 * Applet base that supplies, on demand, a Frame for dialogs to own. getRootFrame returns the
 * applet's own top-level Frame when it has one, otherwise a new placeholder Frame. The frame is
 * created on the event dispatch thread and cached under rootFrameLock. destroy clears the cache on
 * that thread and disposes the frame only if it is a placeholder.
 */
package com.zalralix.testapplet;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;

public class TestAppletForModalDialogBase extends JApplet {
	private static final long serialVersionUID = 1L;

	private Object rootFrameLock = new Object();
	private Frame rootFrame = null;

	private Frame createRootFrameOnEDT() {
		Component root = SwingUtilities.getRoot(this);
		if (root instanceof Frame) {
			return (Frame)root;
		}
		// Placeholder frame whose dispose runs at most once, even when called again or from
		// several threads; the flag is set in finally, so a failed dispose is not retried.
		return new Frame("Root frame") {
			private static final long serialVersionUID = 1L;
			private boolean disposed = false;
			private final Object disposedLock = new Object();

			@Override
			public void dispose() {
				synchronized (disposedLock) {
					if (!disposed) {
						try {
							super.dispose();
						} finally {
							disposed = true;
						}
					}
				}
			}
		};
	}

	public Frame getRootFrame() {
		synchronized (rootFrameLock) {
			if (rootFrame != null) {
				return rootFrame;
			}
			// Off the EDT the lock is released before waiting, so the EDT can take it when it
			// re-enters this method to build and store the frame.
			if (EventQueue.isDispatchThread()) {
				rootFrame = createRootFrameOnEDT();
				return rootFrame;
			}
		}
		try {
			EventQueue.invokeAndWait(new Runnable() {

				@Override
				public void run() {
					getRootFrame(); // Stores the result in the outer class's field
				}
			});
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		synchronized (rootFrameLock) {
			return rootFrame;
		}
	}

	private void clearRootFrame() {
		Frame frame;
		synchronized (rootFrameLock) {
			frame = rootFrame;
			rootFrame = null;
		}
		// The applet's own root frame is left alone; only a placeholder created here is disposed.
		if (frame != null && frame != SwingUtilities.getRoot(this)) {
			frame.dispose();
		}
	}

	private void destroyOnEDT() {
		clearRootFrame();
	}

	@Override
	public void destroy() {
		if (SwingUtilities.isEventDispatchThread()) {
			destroyOnEDT();
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {

					@Override
					public void run() {
						destroyOnEDT();
					}
				});
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
			}
		}
		super.destroy();
	}
}
