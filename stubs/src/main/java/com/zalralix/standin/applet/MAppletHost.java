// Stand-in for the browser's Java Plug-in, which showed the portal's applets in its web pages; no
// browser here runs one and no registry serves one. Only the host's part: it runs the applets of a
// page, each from its class name and a file of the page's parameters, in a frame of its own.
package com.zalralix.standin.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.security.Permission;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Started with pairs of an applet class name and its parameters file (java.util.Properties: the
 * applet tag's PARAM values, and its "codebase", "documentbase", "width" and "height"), the applets
 * of one page: each gets an AppletStub and the page's AppletContext, a frame, then init and start
 * on a thread of its own. Closing any of the frames leaves the page, as the browser did: all its
 * applets are stopped, then destroyed, and the JVM ends.
 * As the plug-in did, it sets a security manager that permits everything (on Java 17 the JVM needs
 * -Djava.security.manager=allow for that).
 */
public final class MAppletHost implements AppletContext {

	/** The console at the start; applets may redirect System.out later. */
	private final PrintStream out = System.out;
	private final List<Applet> applets = new Vector<Applet>();
	private final Map<Applet, MStub> stubs = new HashMap<Applet, MStub>();
	private final Map<String, InputStream> streams = new HashMap<String, InputStream>();

	/** One applet's stub: its parameters and bases, and whether it is started. */
	private final class MStub implements AppletStub {
		private final Properties parameters;
		private final URL documentBase;
		private final URL codeBase;
		private volatile boolean active = false;

		MStub(File file) throws IOException {
			parameters = new Properties();
			try (InputStream in = new FileInputStream(file)) {
				parameters.load(in);
			}
			documentBase = new URL(parameters.getProperty("documentbase", file.getAbsoluteFile().toURI().toString()));
			codeBase = new URL(documentBase, parameters.getProperty("codebase", "."));
		}

		@Override
		public boolean isActive() {
			return active;
		}

		@Override
		public URL getDocumentBase() {
			return documentBase;
		}

		@Override
		public URL getCodeBase() {
			return codeBase;
		}

		@Override
		public String getParameter(String name) {
			return parameters.getProperty(name);
		}

		@Override
		public AppletContext getAppletContext() {
			return MAppletHost.this;
		}

		@Override
		public void appletResize(int width, int height) {
		}
	}

	public static void main(String[] args) throws Exception {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}
		});
		final MAppletHost host = new MAppletHost();
		for (int i = 0; i + 1 < args.length; i += 2) {
			host.run((Applet) Class.forName(args[i]).getDeclaredConstructor().newInstance(), new File(args[i + 1]));
		}
	}

	/** Shows the applet in a frame, then inits and starts it on a thread of its own. */
	private void run(final Applet applet, File parametersFile) throws Exception {
		final MStub stub = new MStub(parametersFile);
		applet.setStub(stub);
		applets.add(applet);
		stubs.put(applet, stub);
		final JFrame frame = new JFrame(applet.getClass().getSimpleName());
		SwingUtilities.invokeAndWait(() -> {
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.add(applet);
			frame.setSize(Integer.parseInt(stub.parameters.getProperty("width", "800")), Integer.parseInt(stub.parameters.getProperty("height", "600")));
			frame.setVisible(true);
		});
		final Thread thread = new Thread(() -> {
			applet.init();
			stub.active = true;
			applet.start();
		}, "applet-" + applet.getClass().getName());
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				new Thread(() -> {
					for (final Applet a : applets) {
						stubs.get(a).active = false;
						a.stop();
					}
					for (final Applet a : applets) {
						a.destroy();
					}
					System.exit(0);
				}, "applet-close").start();
			}
		});
		thread.start();
	}

	@Override
	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	@Override
	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	@Override
	public Applet getApplet(String name) {
		for (final Applet a : applets) {
			if (name.equals(a.getParameter("name"))) {
				return a;
			}
		}
		return null;
	}

	@Override
	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(applets);
	}

	@Override
	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	@Override
	public void showDocument(URL url, String target) {
		out.println("showDocument " + url + " " + target);
	}

	@Override
	public void showStatus(String status) {
		out.println("showStatus " + status);
	}

	@Override
	public void setStream(String key, InputStream stream) throws IOException {
		streams.put(key, stream);
	}

	@Override
	public InputStream getStream(String key) {
		return streams.get(key);
	}

	@Override
	public Iterator<String> getStreamKeys() {
		return streams.keySet().iterator();
	}
}
