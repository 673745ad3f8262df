/*
 * Renders the rows of an asynchronous combo box's list while its model is still loading, has
 * failed, or is fading values in or out; at all other times it delegates unchanged to the wrapped
 * renderer. While loading or failed, only the middle row, or every row when the list is not
 * showing, becomes a panel with a status message and a progress indicator; the other rows are
 * blank panels of the original size. While values fade in, the original component is returned with
 * its foreground alpha scaled by the model's fading percent. A reentrancy flag sends nested calls
 * straight to the wrapped renderer.
 */
package com.zalralix.widgets;

import com.zalralix.javabeans.spinner.MJAsynchronousProgressIndicator;
import com.zalralix.util.MThisPlatform;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.SwingConstants;

public class MJAsynchronousListCellRenderer implements ListCellRenderer {

	private static int alphaRampFlowdown(final int alpha, final float position, final float start) {
		if (position < start) {
			return alpha;
		} else if (position < start + 0.35f) {
			return Math.min((int)Math.round((alpha * (1.0f - (position - start) / ((start + 0.35f) - start))) + 0.5), 255);
		} else {
			return 0;
		}
	}

	/**
	 * Scales alpha by fadingPercent, adds 0.5, rounds and caps at 255; for example alpha 255 and
	 * percent 0.5 give 127.5 + 0.5 = 128.0, which rounds to 128.
	 */
	private static int alphaRampFadeIn(final int alpha, final float renderOffset, final float fadingPercent) {
		return Math.min((int)Math.round((alpha * fadingPercent) + 0.5), 255);
	}

	/**
	 * Same red, green and blue as the source color, with only the alpha replaced by the faded
	 * value.
	 */
	private static class MJFadeColor extends Color {
		public MJFadeColor(final Color origColor, final float renderOffset, final float fadingPercent) {
			super(origColor.getRed(), origColor.getGreen(), origColor.getBlue(), alphaRampFadeIn(origColor.getAlpha(), renderOffset, fadingPercent));
		}
	}

	private final ListCellRenderer originalListCellRenderer;
	@SuppressWarnings("deprecation")
	private final MJAsynchronousProgressIndicator asynchronousProgressIndicator = new MJStaticProgressIndicator();

	private final MJAsynchronousComboBox asynchronousComboBox;
	private final String failedMessage;
	private final String buildingMessage;
	private final String rebuildingMessage;

	// used to stop recursion
	private boolean isInGetListCellRendererComponent = false;

	public MJAsynchronousListCellRenderer(final ListCellRenderer originalListCellRenderer, final MJAsynchronousComboBox asynchronousComboBox, final String failedMessage, final String buildingMessage, final String rebuildingMessage) {
		assert originalListCellRenderer != null : "Parameter error, 'originalListCellRenderer' must be != null";
		assert asynchronousComboBox != null : "Parameter error, 'asynchronousComboBox' must be != null";
		assert failedMessage != null : "Parameter error, 'failedMessage' must be != null";
		assert buildingMessage != null : "Parameter error, 'buildingMessage' must be != null";
		assert rebuildingMessage != null : "Parameter error, 'rebuildingMessage' must be != null";
		this.originalListCellRenderer = originalListCellRenderer;
		this.asynchronousComboBox = asynchronousComboBox;
		this.failedMessage = failedMessage;
		this.buildingMessage = buildingMessage;
		this.rebuildingMessage = rebuildingMessage;
	}

	@Override
	public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {

		// A null list or a nested call skips all special handling.
		if (list != null && !isInGetListCellRendererComponent) {
			final MJAsynchronousComboBoxModel asynchronousComboBoxModel = asynchronousComboBox.getAsynchronousComboBoxModel();
			assert asynchronousComboBoxModel != null : "Internal consistency error, 'asynchronousComboBoxModel' expected to be != null";
			if (value == null || asynchronousComboBoxModel.isWaitingForValues() || asynchronousComboBoxModel.isFadingWaitingForValuesOut() || asynchronousComboBoxModel.isFadingValuesIn() || asynchronousComboBoxModel.isWaitingForValuesFailed()) {

				// Always false here because of the guard above; it is restored in the finally
				// block so the flag is cleared on return or exception.
				final boolean enterAgainButOnlyWhenLeft = isInGetListCellRendererComponent;
				try {
					isInGetListCellRendererComponent = true;
					// Null value, waiting or failed get the placeholder layout; the remaining
					// case, fading values in, falls through to the tinted original component
					// below.
					if (value == null || asynchronousComboBoxModel.isWaitingForValues() || asynchronousComboBoxModel.isFadingWaitingForValuesOut() || asynchronousComboBoxModel.isWaitingForValuesFailed()) {

						// Picks the middle row: for 5 rows (0 + 4) / 2 = 2, for 4 rows 3 / 2 = 1,
						// and for an empty model the row index 0.
						if (index == (0 + Math.max(0, list.getModel().getSize() - 1)) / 2 || !list.isShowing()) {

							// try to get some interesting information from previous renderer
							final Component originalListCellRendererComponent = originalListCellRenderer.getListCellRendererComponent(list, value, index, false, cellHasFocus);
							originalListCellRendererComponent.invalidate();
							originalListCellRendererComponent.validate();

							final JPanel global5x5FixedPanel = new JPanel();
							global5x5FixedPanel.setEnabled(false);
							global5x5FixedPanel.setOpaque(true);
							global5x5FixedPanel.setBackground(list.getBackground());
							global5x5FixedPanel.setPreferredSize(new Dimension(5, 0));

							// Failure wins; otherwise the rebuilding text is chosen when older
							// values are still available, else the building text.
							final JLabel label = new JLabel(asynchronousComboBoxModel.isWaitingForValuesFailed() ? failedMessage : (asynchronousComboBoxModel.isValuesAvailable() ? rebuildingMessage : buildingMessage));
							label.setOpaque(true);
							label.setFont(originalListCellRendererComponent.getFont().deriveFont(Font.ITALIC));
							// The message only fades while the waiting state fades out, and never
							// in the failed state.
							final Color color = (asynchronousComboBoxModel.isFadingWaitingForValuesOut() && !asynchronousComboBoxModel.isWaitingForValuesFailed() ? new MJFadeColor(asynchronousProgressIndicator.getProgressIndicatorColor(Color.black), 1.0f, asynchronousComboBoxModel.getFadingPercent()) : asynchronousProgressIndicator.getProgressIndicatorColor(Color.black));
							label.setForeground(color);
							label.setBackground(list.getBackground());
							label.setHorizontalAlignment(SwingConstants.CENTER);

							final JPanel global10x5FixedPanel = new JPanel();
							global10x5FixedPanel.setEnabled(false);
							global10x5FixedPanel.setOpaque(true);
							global10x5FixedPanel.setBackground(list.getBackground());
							global10x5FixedPanel.setPreferredSize(new Dimension(10, 0));

							// An empty panel takes the indicator's column when the platform cannot
							// animate or loading failed, keeping the row layout the same.
							final JComponent progressPanel = MThisPlatform.getThisPlatform().isAnimationCapable() && !asynchronousComboBoxModel.isWaitingForValuesFailed() ? new MJStaticProgressIndicator() : new JPanel();
							progressPanel.setForeground(color);
							progressPanel.setBackground(list.getBackground());

							final JPanel global5x5BottomFixedPanel = new JPanel();
							global5x5BottomFixedPanel.setEnabled(false);
							global5x5BottomFixedPanel.setOpaque(true);
							global5x5BottomFixedPanel.setBackground(list.getBackground());
							global5x5BottomFixedPanel.setPreferredSize(new Dimension(5, 0));

							final JPanel panel = new JPanel();
							panel.setEnabled(false);
							panel.setOpaque(true);
							panel.setBackground(list.getBackground());
							panel.add(global5x5FixedPanel);
							panel.add(label);
							panel.add(global10x5FixedPanel);
							panel.add(progressPanel);
							panel.add(global5x5BottomFixedPanel);
							final GridBagLayout gbl = new GridBagLayout();
							panel.setLayout(gbl);
							final GridBagConstraints gbc = new GridBagConstraints();
							// Five cells in one row: 5-pixel spacer, message, 10-pixel spacer,
							// indicator, 5-pixel spacer.
							gbc.gridx = 0;
							gbc.gridy = 0;
							gbc.fill = GridBagConstraints.BOTH;
							gbc.anchor = GridBagConstraints.EAST;
							gbl.setConstraints(global5x5FixedPanel, gbc);
							gbc.gridx = 1;
							gbl.setConstraints(label, gbc);
							gbc.gridx = 2;
							gbc.fill = GridBagConstraints.NONE;
							gbc.anchor = GridBagConstraints.CENTER;
							gbl.setConstraints(global10x5FixedPanel, gbc);
							gbc.gridx = 3;
							gbc.fill = GridBagConstraints.BOTH;
							gbc.anchor = GridBagConstraints.WEST;
							gbl.setConstraints(progressPanel, gbc);
							gbc.gridx = 4;
							gbl.setConstraints(global5x5BottomFixedPanel, gbc);
							panel.invalidate();
							panel.validate();
							final Dimension preferredSizeOri = originalListCellRendererComponent.getPreferredSize();
							final Dimension minimumSize = panel.getMinimumSize();
							// Takes the larger of each dimension so the status row is never
							// smaller than a normal row; original 120x18 and panel minimum 90x22
							// give 120x22.
							panel.setPreferredSize(new Dimension(Math.max(preferredSizeOri.width, minimumSize.width), Math.max(preferredSizeOri.height, minimumSize.height)));

							return panel;

						} else {

							// try to get some interesting information from previous renderer
							final Component originalListCellRendererComponent = originalListCellRenderer.getListCellRendererComponent(list, value, index, false, cellHasFocus);

							// Sized like the original row so the list keeps its row heights, while
							// the empty paintComponent draws nothing of its own.
							final JPanel nullComponent = new JPanel() {

								@Override
								protected void paintComponent(final Graphics g) {
									// nothing intended
								}
							};
							nullComponent.setPreferredSize(originalListCellRendererComponent.getPreferredSize());

							nullComponent.setBackground(list.getBackground());
							return nullComponent;
						}
					}

					// try to get some interesting information from previous renderer
					final Component originalListCellRendererComponent = originalListCellRenderer.getListCellRendererComponent(list, value, index, false, cellHasFocus);
					// The row is shown with the list background, without selection highlight,
					// while values fade in.
					originalListCellRendererComponent.setBackground(list.getBackground());

					final ListModel listModel = list.getModel();
					// The foreground keeps its color, but its alpha rises with the model's fading
					// percent.
					originalListCellRendererComponent.setForeground(new MJFadeColor(originalListCellRendererComponent.getForeground(), (listModel != null ? (float)index / (float)listModel.getSize() : 1.0f), asynchronousComboBoxModel.getFadingPercent()));

					return originalListCellRendererComponent;
				} finally {
					isInGetListCellRendererComponent = enterAgainButOnlyWhenLeft;
				}
			}
		}

		// Normal path, passing the real selection state.
		return originalListCellRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}
