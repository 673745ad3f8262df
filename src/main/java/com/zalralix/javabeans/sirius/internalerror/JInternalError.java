/*
 * Builds a modal error dialog with the platform error icon, a read-only monospaced text area in a
 * scroll pane, a label for a log path, and Exit and Send error report buttons. Both constructors
 * hand the owner to the superclass and then call initComponents, which creates, lays out, packs
 * and centers everything. No listeners or error text are set here, so callers fill the text and
 * label and wire the buttons through the getters.
 */
package com.zalralix.javabeans.sirius.internalerror;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MJDialogWithDisposeAction;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;

import javax.annotation.Nonnull;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class JInternalError extends MJDialogWithDisposeAction {
	private JLabel errorIcon;
	private JScrollPane scrollPane1;
	private JTextArea errorDescription;
	private JLabel debugLogFilePath;
	private JButton exitButton;
	private JButton sendErrorReportButton;

	public JInternalError(final @Nonnull MINonNullFrameReference owner) {
		super(owner);
		initComponents();
	}

	public JInternalError(final @Nonnull MINonNullDialogReference owner) {
		super(owner);
		initComponents();
	}

	/**
	 * Callers set the error text through this; setEditable(false) blocks only user typing, not
	 * setText.
	 */
	public JTextArea getErrorDescription() {
		return this.errorDescription;
	}

	public JButton getExitButton() {
		return this.exitButton;
	}

	public JButton getSendErrorReportButton() {
		return this.sendErrorReportButton;
	}

	/**
	 * Holds only placeholder text until a caller replaces it.
	 */
	public JLabel getDebugLogFilePath() {
		return this.debugLogFilePath;
	}

	private void initComponents() {
		this.errorIcon = new JLabel();
		this.scrollPane1 = new JScrollPane();
		this.errorDescription = new JTextArea();
		this.debugLogFilePath = new JLabel();
		this.exitButton = new JButton();
		this.sendErrorReportButton = new JButton();

		final CellConstraints cc = new CellConstraints();

		//======== this ========
		setModal(true);
		setLocationByPlatform(true);
		setTitle("Zalralix Internal Error");
		final Container contentPane = getContentPane();
		// Gap specs count as columns and rows, so content sits at odd indices. Column 7 is the
		// only column with a grow weight, and row 5 the only such row, so the scroll pane spanning
		// both takes all extra space.
		contentPane.setLayout(new FormLayout(
			new ColumnSpec[] {
				FormFactory.UNRELATED_GAP_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1),
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				FormFactory.PREF_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				FormFactory.PREF_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				FormFactory.UNRELATED_GAP_COLSPEC,
			},
			new RowSpec[] {
				FormFactory.UNRELATED_GAP_ROWSPEC,
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 0),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1),
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.UNRELATED_GAP_ROWSPEC,
			}));

		//---- errorIcon ----
		this.errorIcon.setIcon(UIManager.getIcon("OptionPane.errorIcon"));
		// Row 3 has weight 0, so the icon stays at the top while row 5 absorbs extra height.
		contentPane.add(this.errorIcon, cc.xy(3, 3));

		//======== scrollPane1 ========
		{
			this.scrollPane1.setOpaque(false);
			this.scrollPane1.setMinimumSize(new Dimension(500, 400));
			// With minimum and preferred both 500x400, pack sizes the dialog around this viewport,
			// not around the still-empty text area.
			this.scrollPane1.setPreferredSize(new Dimension(500, 400));

			//---- errorDescription ----
			this.errorDescription.setEditable(false);
			this.errorDescription.setTabSize(2);
			this.errorDescription.setOpaque(false);
			// Keeps the area's current style; a fixed-width font with tab size 2 keeps
			// column-aligned text lined up.
			this.errorDescription.setFont(new Font("Courier", this.errorDescription.getFont().getStyle(), 12));
			this.errorDescription.setMaximumSize(new Dimension(5000, 5000));
			this.errorDescription.setMinimumSize(new Dimension(200, 200));
			this.scrollPane1.setViewportView(this.errorDescription);
		}
		// Spans columns 7 to 11 and rows 3 to 5, counting the gaps.
		contentPane.add(this.scrollPane1, cc.xywh(7, 3, 5, 3));

		//---- debugLogFilePath ----
		this.debugLogFilePath.setText("<path to debuglog file>");
		this.debugLogFilePath.setHorizontalAlignment(SwingConstants.CENTER);
		contentPane.add(this.debugLogFilePath, cc.xywh(7, 7, 5, 1));

		//---- exitButton ----
		this.exitButton.setText("Exit");
		// Exit cannot become the root pane's default button, so Enter never activates it.
		this.exitButton.setDefaultCapable(false);
		contentPane.add(this.exitButton, cc.xy(9, 9));

		//---- sendErrorReportButton ----
		this.sendErrorReportButton.setText("Send error report...");
		contentPane.add(this.sendErrorReportButton, cc.xy(11, 9));
		// pack follows every add so the size covers the full grid, and centering follows pack so
		// it uses that final size.
		pack();
		setLocationRelativeTo(null);
	}

}
