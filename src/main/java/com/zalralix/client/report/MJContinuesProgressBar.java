/*
 * Swing panel that shows a bold title label and, from the first start, stop or progress bar
 * access, an indeterminate JProgressBar beneath it in the same column. The three interface methods
 * wrap their work in a Runnable passed to MJEventUtil.invokeOnEDT.
 */
package com.zalralix.client.report;

import com.zalralix.util.MJEventUtil;
import com.zalralix.widgets.MJLabel;
import com.zalralix.widgets.MJPanel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JProgressBar;

@SuppressWarnings({ "serial" })
public class MJContinuesProgressBar extends MJPanel implements MContinuesProgressBar {

	// Shared by both components; gridx is 0 and gridy keeps its RELATIVE default, so each added
	// component goes in the next row of the single column.
	private final GridBagConstraints gridBagConstraints = new GridBagConstraints();
	private JProgressBar progressBar;
	private final MJLabel label;

	// The progress bar is created and added on first use
	private JProgressBar getProgressBar() {
		// addLayoutComponent stores a copy of the shared constraints, and the following add
		// without constraints leaves that copy in place.
		if (progressBar == null) {
			GridBagLayout layout = (GridBagLayout)getLayout();

			progressBar = new JProgressBar();
			progressBar.setIndeterminate(true);
			layout.addLayoutComponent(progressBar, gridBagConstraints);
			add(progressBar);
		}
		return progressBar;
	}

	MJContinuesProgressBar(String title) {
		super(new GridBagLayout());
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		GridBagLayout layout = (GridBagLayout)getLayout();
		label = new MJLabel(title);
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		layout.addLayoutComponent(label, gridBagConstraints);
		add(label);
	}

	@Override
	public void setMessage(final String message) {
		MJEventUtil.invokeOnEDT(new Runnable() {
			@Override
			public void run() {
				label.setText(message);
			}
		});
	}

	@Override
	public void start() {
		MJEventUtil.invokeOnEDT(new Runnable() {
			@Override
			public void run() {
				// Resetting the value and mode lets a start after stop animate again.
				getProgressBar().setValue(0);
				getProgressBar().setIndeterminate(true);
			}
		});
	}

	@Override
	public void stop() {
		MJEventUtil.invokeOnEDT(new Runnable() {
			@Override
			public void run() {
				// The bar stays visible after stop; only the animation ends.
				getProgressBar().setIndeterminate(false);
			}
		});
	}
}
