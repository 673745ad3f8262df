/*
 * Builds a single row of run controls for a report: a filler that pushes everything to the right,
 * optional show-by and layout combo boxes with captions, and a run button. The whole row is torn
 * down and rebuilt each time the model reports SETUP_CHANGED, after which the parent is
 * revalidated.
 */
package com.zalralix.client.report;

import com.zalralix.util.MJComponentUtil;
import com.zalralix.widgets.MJButton;
import com.zalralix.widgets.MJComboBox;
import com.zalralix.widgets.MJLabel;
import com.zalralix.widgets.MJPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

@SuppressWarnings("serial")
public class MJRunReportPanel extends MJPanel {
	private final MCRunReportModel model;
	private final GridBagLayout gridBag;
	/**
	 * Current constraints for addComponent; replaced on each rebuild and changed between calls,
	 * which works because the layout keeps its own copy per component.
	 */
	private GridBagConstraints constraints;

	MJRunReportPanel(MCRunReportModel model) {
		super(new GridBagLayout());
		setOpaque(false);
		gridBag = (GridBagLayout)getLayout();
		this.model = model;
		model.addListener(new MCRunReportModel.RunReportEventListener() {
			@Override
			public void handleEvent(MCRunReportModel.RunReportEvent event) {
				// Model changed: rebuild the GUI
				if (event.getType() == MCRunReportModel.RunReportEvent.SETUP_CHANGED) {
					createGUI();
					MJComponentUtil.revalidateParent(MJRunReportPanel.this);
				}
			}
		});
		createGUI();
	}

	private void createGUI() {
		this.removeAll();
		// gridx stays RELATIVE, so each added component lands to the right of the previous one in
		// row 0.
		constraints = new GridBagConstraints();
		constraints.gridy = 0;
		constraints.insets = new Insets(0,1,0,1);
		constraints.anchor = GridBagConstraints.EAST;
		MJPanel filler = new MJPanel();
		filler.setOpaque(false);
		constraints.weightx = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		addComponent(filler);
		constraints.weightx = 0;
		// Each caption and combo pair appears only when the model provides that combo model.
		if (model.getShowByModel() != null) {
			addComponent(new MJLabel(model.getMtext().ShowBy()));
			addComponent(new MJComboBox(model.getShowByModel(), true, true));
		}
		if (model.getLayoutModel() != null) {
			addComponent(new MJLabel(model.getMtext().SeeLayout()));
			addComponent(new MJComboBox(model.getLayoutModel(), true, true));
		}
		constraints.insets = new Insets(5,10,5,20);
		MJButton runButton = new MJButton(model.getRunAction());
		// Keeps the button's natural width but pins its height at 20 pixels.
		Dimension buttonSize = runButton.getPreferredSize();
		buttonSize.height = 20;
		runButton.setMinimumSize(buttonSize);
		runButton.setPreferredSize(buttonSize);
		runButton.setMaximumSize(buttonSize);
		addComponent(runButton);
		validate();
	}

	private void addComponent(JComponent component) {
		gridBag.addLayoutComponent(component, constraints);
		add(component);
	}
}
