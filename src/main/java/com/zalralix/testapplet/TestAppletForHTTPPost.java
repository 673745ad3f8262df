/*
 * Applet that times HTTP POST uploads to its own document base. The user picks a size and a unit
 * (bytes, KB or MB) with a linked slider and text field. The test button then builds an
 * HTTPPostWorker that streams a body of exactly that many bytes: "TestData=<", then filler '1'
 * characters, then ">". The worker's property-change events enable or disable the button, show the
 * progress panel and drive the progress bar. Components are built once, on the first start call,
 * on the event dispatch thread.
 */
package com.zalralix.testapplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class TestAppletForHTTPPost extends JApplet {
	private static final long serialVersionUID = 1L;

	/**
	 * Background POST whose Boolean result is FALSE only after an IOException. It is TRUE when the
	 * upload completes, and also when the inputs fail the checks below or the connection is not
	 * HTTP, in which case nothing is sent.
	 */
	private static class HTTPPostWorker extends SwingWorker<Boolean, Object> {
		private final URL documentBase;
		private final int amountToPostInBytes;
		private final boolean flushBytes;
		private final byte[] prefixBytes;
		private final byte[] postFixBytes;

		public HTTPPostWorker(URL documentBase, int amountToPostInBytes, boolean flushBytes, byte[] prefixBytes, byte[] postFixBytes) {
			this.documentBase = documentBase;
			this.amountToPostInBytes = amountToPostInBytes;
			this.flushBytes = flushBytes;
			this.prefixBytes = prefixBytes;
			this.postFixBytes = postFixBytes;
		}

		@Override
		protected Boolean doInBackground() throws Exception {
			// The total must exceed prefix plus postfix, so the body has at least one byte; with
			// the 10-byte prefix and 1-byte postfix, a request of 11 bytes sends nothing.
			if (	documentBase != null &&
					amountToPostInBytes > 0 &&
					prefixBytes != null &&
					postFixBytes != null &&
					amountToPostInBytes > prefixBytes.length + postFixBytes.length) {
				HttpURLConnection http = null;
				try {
					URLConnection connection = documentBase.openConnection();
					if (connection != null && connection instanceof HttpURLConnection) {
						http = (HttpURLConnection)connection;
						http.setRequestMethod("POST");
						http.setDoInput(true);
						http.setDoOutput(true);
						// Fixed-length streaming declares the length up front and sends data as it
						// is written, so exactly amountToPostInBytes bytes must be written before
						// close.
						http.setFixedLengthStreamingMode(amountToPostInBytes);
						http.connect();
						OutputStream os = http.getOutputStream();
						// One 256 KB filler buffer is reused for every chunk.
						byte[] bytes = new byte[HTTPPOST_TEST_DATA_SIZE];
						for (int i = 0; i < bytes.length; ++i) {
							bytes[i] = '1';
						}
						setProgress(0);
						int bytesWritten = 0;
						if (prefixBytes.length > 0) {
							os.write(prefixBytes);
							if (flushBytes) {
								os.flush();
							}
							bytesWritten += prefixBytes.length;
							// Progress is the rounded percentage of the total; a 1024-byte post
							// reports round(10 / 1024 * 100) = 1 after the prefix.
							setProgress(Math.round(bytesWritten / (float)amountToPostInBytes * 100.0f));
						}
						int dataWritten = 0;
						int bodyBytesToWrite = amountToPostInBytes - (prefixBytes.length + postFixBytes.length);
						// Writes whole buffers while a full chunk fits strictly below the body
						// size. A 1 MB total (1048576) gives a 1048565-byte body: three full
						// 262144-byte chunks here, then 262133 bytes below.
						while (dataWritten + bytes.length < bodyBytesToWrite) {
							os.write(bytes);
							if (flushBytes) {
								os.flush();
							}
							bytesWritten += bytes.length;
							dataWritten += bytes.length;
							setProgress(Math.round(bytesWritten / (float)amountToPostInBytes * 100.0f));
						}
						// Writes the remainder; for a small body, such as 1013 bytes in a 1 KB
						// post, this is the only body write.
						if (dataWritten < bodyBytesToWrite) {
							os.write(bytes, 0, bodyBytesToWrite - dataWritten);
							if (flushBytes) {
								os.flush();
							}
							bytesWritten += bodyBytesToWrite - dataWritten;
							dataWritten += bodyBytesToWrite - dataWritten;
							setProgress(Math.round(bytesWritten / (float)amountToPostInBytes * 100.0f));
						}
						if (postFixBytes.length > 0) {
							os.write(postFixBytes);
							if (flushBytes) {
								os.flush();
							}
							bytesWritten += postFixBytes.length;
							setProgress(Math.round(bytesWritten / (float)amountToPostInBytes * 100.0f));
						}
						os.close();
						// Waits for the server's response, so the worker finishes only after the
						// exchange ends; an HTTP error status throws IOException here and yields
						// FALSE.
						http.getInputStream().close();
						setProgress(100);
					}
				} catch (IOException e) {
					e.printStackTrace();
					if (http != null) {
						http.disconnect();
					}
					return Boolean.FALSE;
				}
			}
			return Boolean.TRUE;
		}
	}

	/**
	 * Set by start once init has run or been queued, so later start calls do not build a second
	 * panel.
	 */
	private volatile boolean componentsInited = false;

	private static final int OneK = 1024;
	/**
	 * 256 * 1024 = 262144 bytes per filler chunk.
	 */
	private static final int HTTPPOST_TEST_DATA_SIZE = 256*(OneK);
	/**
	 * A single-byte charset turns each prefix and postfix character into exactly one byte, which
	 * keeps the size arithmetic exact.
	 */
	private static final String HTTPPOST_TEST_DATA_CHARSET = "ISO-8859-1";

	private void initComponents() {
		try {
			// Use the system look and feel
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException e) {
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		} catch (UnsupportedLookAndFeelException e) {
		}
		setLayout(new BorderLayout());
		getContentPane().setBackground(Color.white);
		TestAppletForHTTPPostControlPanel controlPanel = new TestAppletForHTTPPostControlPanel();
		final JRadioButton KBRadioButton = controlPanel.getKBRadioButton();
		final JRadioButton MBRadioButton = controlPanel.getMBRadioButton();
		final JSlider HTTPPOSTSizeSlider = controlPanel.getHTTPPOSTSizeSlider();
		final JFormattedTextField HTTPPOSTSizeTextField = controlPanel.getHTTPPOSTSizeTextField();
		final JButton HTTPPOSTTestButton = controlPanel.getHTTPPOSTTestButton();
		final JCheckBox HTTPPOSTFlushCheckBox = controlPanel.getHTTPPOSTFlushCheckBox();
		final JPanel HTTPPOSTProgressPanel = controlPanel.getHTTPPOSTProgressPanel();
		final JProgressBar HTTPPostProgressBar = controlPanel.getHTTPPOSTProgressBar();

		// Connect slider and text field
		HTTPPOSTSizeTextField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("######"))));

		HTTPPOSTSizeTextField.addPropertyChangeListener("value", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				// Update slider when the value of the text field changes
				Object value = HTTPPOSTSizeTextField.getValue();
				if (value instanceof Number) {
					int intVal = ((Number)value).intValue();
					HTTPPOSTSizeSlider.setValue(intVal);
					// The slider model clamps out-of-range values, so a typed number outside the
					// slider's range leaves the two values unequal and disables the slider until
					// the text is back in range.
					HTTPPOSTSizeSlider.setEnabled(HTTPPOSTSizeSlider.getValue() == intVal);
				}
			}
		});
		HTTPPOSTSizeSlider.getModel().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Update text field when the value of the slider changes
				HTTPPOSTSizeTextField.setValue(HTTPPOSTSizeSlider.getValue());
			}
		});

		HTTPPOSTTestButton.addActionListener(new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					Object value = HTTPPOSTSizeTextField.getValue();
					if (value instanceof Number) {
						int intVal = ((Number)value).intValue();
						// Calculate the number of bytes to POST according to the unit selected
						long requestedBytes = KBRadioButton.isSelected() ? (long)intVal * OneK : MBRadioButton.isSelected() ? (long)intVal * OneK * OneK : intVal;
						// Sizes beyond int range, such as 2048 MB = 2147483648, are ignored
						// without notice, because the worker and fixed-length mode take an int.
						if (requestedBytes > Integer.MAX_VALUE) {
							return;
						}
						int totalBytesToWrite = (int)requestedBytes;
						final HTTPPostWorker HTTPPostWorker = new HTTPPostWorker(TestAppletForHTTPPost.this.getDocumentBase(), totalBytesToWrite, HTTPPOSTFlushCheckBox.isSelected(),
								"TestData=<".getBytes(HTTPPOST_TEST_DATA_CHARSET), ">".getBytes(HTTPPOST_TEST_DATA_CHARSET));
						HTTPPostWorker.addPropertyChangeListener(new PropertyChangeListener() {
							@Override
							public void propertyChange(PropertyChangeEvent event) {
								// DONE restores the idle UI. STARTED and PENDING disable the
								// button, so no second post can start while one runs, and show the
								// progress panel.
								if ("state".equals(event.getPropertyName())) {
									switch (HTTPPostWorker.getState()) {
										case DONE:
											SwingUtilities.invokeLater(new Runnable() {
												@Override
												public void run() {
													HTTPPOSTTestButton.setEnabled(true);
													HTTPPOSTProgressPanel.setVisible(false);
													HTTPPostProgressBar.setValue(0);
												}
											});
											break;
										case STARTED:
										case PENDING:
											SwingUtilities.invokeLater(new Runnable() {
												@Override
												public void run() {
													HTTPPOSTTestButton.setEnabled(false);
													HTTPPOSTProgressPanel.setVisible(true);
												}
											});
											break;
									}
								}
								if ("progress".equals(event.getPropertyName())) {
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
											HTTPPostProgressBar.setValue(HTTPPostWorker.getProgress());
										}
									});
								}
							}
						});
						HTTPPostWorker.execute();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

		});

		// Stays hidden until a worker reports STARTED or PENDING.
		HTTPPOSTProgressPanel.setVisible(false);

		getContentPane().add(controlPanel, BorderLayout.CENTER);

		// Re-validate and repaint after adding the control panel
		this.invalidate();
		this.validate();
		this.repaint();
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	public void start() {
		super.start();
		// The flag is set right after queuing, so a second start before the queued init runs does
		// not queue another.
		if (!componentsInited) {
			if (SwingUtilities.isEventDispatchThread()) {
				initComponents();
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						initComponents();
					}
				});
			}
			componentsInited = true;
		}
	}
}
