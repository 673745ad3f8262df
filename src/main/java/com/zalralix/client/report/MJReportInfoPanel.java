/*
 * Builds the status strip shown above a report. It holds print-status and data-creation captions
 * with their values, previous/next page buttons around a "page X of Y" label, a go-to-page field
 * with its button, and a combo box listing the drill-down path. Every value comes from the
 * MNavigationModel given to the constructor. The panel listens to that model and refreshes all
 * values in updateGUI on each contentsChanged. Choosing a path entry calls the model's drillUpTo
 * with that entry's level, deferred to a later turn of the event thread.
 */
package com.zalralix.client.report;

import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MBasicInputVerifier;
import com.zalralix.util.MJTextFieldNoFavorites;
import com.zalralix.widgets.ContextMenus;
import com.zalralix.widgets.MAbstractDocumentListener;
import com.zalralix.widgets.MJComboBox;
import com.zalralix.widgets.MJLabel;
import com.zalralix.widgets.MJLabelButton;
import com.zalralix.widgets.MJMenu;
import com.zalralix.widgets.MJPanel;
import com.zalralix.widgets.MStdEditMenu;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;

@SuppressWarnings("serial")
public class MJReportInfoPanel extends MJPanel {
	private MNavigationModel model;
	private String createdDate;
	private MJLabel printCreationDate;
	private MJLabel dataCreationDate;
	private MJComboBox drillDownComboBox;
	private MJLabel pageText;
	/**
	 * Created along with the field, before the combo box exists, so createDrillPanel can attach
	 * it. Its enabled flag starts false, so selections do nothing until the first updateGUI.
	 */
	private DrillUpAction drillDownComboBoxListener = new DrillUpAction();
    private final MJLabel emptyLabel = new MJLabel("", SwingConstants.LEFT);
    /**
     * Fixed pixel width for the page label, so "page X of Y" keeps one width whatever the digit
     * count and the buttons beside it do not shift.
     */
    private final static double WidthOfPageText = 107;
	private final MStdEditMenu stdEditMenu;

	
	/**
	 * Lays the three sub-panels out in one row, in columns 0 to 2. Only the info panel gets
	 * horizontal weight, so it takes all spare width while the page and drill panels keep their
	 * set sizes. One constraints object can be reused because GridBagLayout stores a copy in
	 * addLayoutComponent; the later add call passes no constraints, which leaves that copy in
	 * place.
	 */
	public MJReportInfoPanel(MNavigationModel model, MStdEditMenu stdEditMenu) {
		this.model       = model;
		this.stdEditMenu = stdEditMenu;
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets =  new Insets(0,0,0,0);
		c.fill = GridBagConstraints.BOTH;
		setLayout(new GridBagLayout());
		GridBagLayout gbl = (GridBagLayout) getLayout();
		MJPanel infoPanel = createInfoPanel(model);
		MJPanel pagePanel = createPagePanel(model);
		MJPanel drillPanel = createDrillPanel(model);
		c.weightx = 1.00;
		c.weighty = 0;
		c.gridy = 0;
		c.gridx = 0;
		gbl.addLayoutComponent(infoPanel,c);
		add(infoPanel);
		c.weightx = 0;
		c.weighty = 0;
		c.gridy = 0;
		c.gridx = 1;
		gbl.addLayoutComponent(pagePanel,c);
		add(pagePanel);
		c.weightx = 0;
		c.weighty = 0;
		c.gridy = 0;
		c.gridx = 2;
		gbl.addLayoutComponent(drillPanel,c);
		add(drillPanel);
		// The sub-panels are built before this listener exists, so the first values come from the
		// create methods and all later ones from updateGUI.
		model.addDataListener(new MNavigationListener() {
			@Override
			public void contentsChanged() {
				updateGUI();
			}
		});
	}
		
	/**
	 * Two-row grid of caption and value; the captions have no weight, so the value column takes
	 * any extra width.
	 */
	private MJPanel createInfoPanel(MNavigationModel model) {
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets =  new Insets(0,0,0,0);
		c.fill = GridBagConstraints.BOTH;
		MJPanel infoPanel = new MJPanel(new GridBagLayout());
		GridBagLayout gbl = (GridBagLayout) infoPanel.getLayout();
		// Left column: print status caption
		c.weightx = 0;
		c.weighty = 0;
		c.gridy = 0;
		c.gridx = 0;
		MJLabel name = new MJLabel(model.getMtext().PrintStatus(),SwingConstants.LEFT);
		name.setFont(UIManager.getFont("Label.font"));
		gbl.addLayoutComponent(name,c);
		infoPanel.add(name);
		// Right column: print status value
		c.weightx = 1.00;
		c.gridy = 0;
		c.gridx = 1;
		printCreationDate = new MJLabel("",SwingConstants.LEFT);
		// The model is handed the label and writes the print status into it, here and again in
		// updateGUI.
		model.getPrintStatus(printCreationDate);
		gbl.addLayoutComponent(printCreationDate,c);
		infoPanel.add(printCreationDate);
		// Left column: data created caption
		c.weightx = 0;
		c.gridy = 1;
		c.gridx = 0;
		MJLabel dataLabel = new MJLabel(model.getMtext().DataCreated(),SwingConstants.LEFT);
		dataLabel.setFont(UIManager.getFont("Label.font"));
		gbl.addLayoutComponent(dataLabel,c);
		infoPanel.add(dataLabel);
		// Right column: data created value
		c.weightx = 1.00;
		c.gridy = 1;
		c.gridx = 1;
		dataCreationDate = new MJLabel(model.getDataCreated(),SwingConstants.LEFT);
		gbl.addLayoutComponent(dataCreationDate,c);
		infoPanel.add(dataCreationDate);
		// Top, left and bottom edges only: the next panel to the right draws the shared divider,
		// and the drill panel's full border closes the right end.
		infoPanel.setBorder(BorderFactory.createMatteBorder(1,1,1,0, UIManager.getColor("Table.gridColor")));
		return infoPanel;
	}
		
	/**
	 * Back/forward navigation, a gap and the go-to controls in one row, fixed at 300 pixels wide
	 * with the height its contents ask for.
	 */
	private MJPanel createPagePanel(MNavigationModel model) {
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.SOUTHWEST;
		c.fill = GridBagConstraints.BOTH;
		MJPanel pagePanel = new MJPanel(new GridBagLayout());
		GridBagLayout gbl = (GridBagLayout) pagePanel.getLayout();
		c.gridy = 0;
		c.gridx = 0;
		c.weightx = 0;
		MJPanel previousNextPanel     = createBackForwardNavigationPanel(model);
		gbl.addLayoutComponent(previousNextPanel,c);
		pagePanel.add(previousNextPanel);
		c.gridy = 0;
		c.gridx = 1;
		c.weightx = 1.00;
		// The gap carries the row's only weight, so width beyond the content goes between the two
		// groups instead of stretching the controls.
		JPanel gap = new JPanel();
		gap.setMinimumSize(new Dimension(12,0));
		gap.setPreferredSize(new Dimension(12,0));
		gap.setMaximumSize(new Dimension(12,0));
		gbl.addLayoutComponent(gap,c);
		pagePanel.add(gap);
		c.gridy = 0;
		c.gridx = 2;
		c.weightx = 0;
		MJPanel gotoPanel = createGotoPanel(model);
		gbl.addLayoutComponent(gotoPanel,c);
		pagePanel.add(gotoPanel);
		pagePanel.setBorder(BorderFactory.createMatteBorder(1,1,1,0, UIManager.getColor("Table.gridColor")));
		Dimension minimumSize = new Dimension();
		// The preferred height is read after all children are added, so it reflects the tallest of
		// them.
		minimumSize.setSize(300,pagePanel.getPreferredSize().getHeight());
		pagePanel.setMinimumSize(minimumSize);
		pagePanel.setPreferredSize(minimumSize);
		return pagePanel;
	}

	/**
	 * The text field, the Enter key and the arrow button all run the same goto action; the field
	 * only feeds the typed page number into it.
	 */
	private MJPanel createGotoPanel(final MNavigationModel model) {
		MJPanel gotoPanel = new MJPanel(new GridBagLayout());
		GridBagLayout gbl = (GridBagLayout) gotoPanel.getLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.SOUTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.gridy = 0;
		c.gridx = 4;
		c.weightx = 0;
		MJLabel gotoText     = new MJLabel(model.getMtext().GoToPage(),SwingConstants.LEFT);
		gotoText.setFont(UIManager.getFont("Label.font"));
		gbl.addLayoutComponent(gotoText,c);
		gotoPanel.add(gotoText);
		final MCReportComponentModel.GotoPageAction gotoPageAction = model.getGotoPageAction();
		c.gridy = 0;
		c.gridx = 5;
		c.insets = new Insets(0,5,0,0);
		final MJTextFieldNoFavorites pageNumberField = new MJTextFieldNoFavorites(true);
		//Set fixed width
		Dimension size = pageNumberField.getPreferredSize();
		pageNumberField.setPreferredSize(new Dimension(50,size.height));
		pageNumberField.setMinimumSize(new Dimension(50,size.height));
		pageNumberField.setMaximumSize(new Dimension(50,size.height));
		// Each change reported through update pushes the full current text to the action, so the
		// action holds what is shown, including an empty string once the field is cleared.
		pageNumberField.getDocument().addDocumentListener(new MAbstractDocumentListener() {
			@Override
			public void update(DocumentEvent e) {
				gotoPageAction.setPage(pageNumberField.getText());
			}
		});
		// Validity is decided by the goto action's verifyField, so the rule for an acceptable page
		// lives with the action rather than in this panel.
		pageNumberField.setInputVerifier(new MBasicInputVerifier(){
			@Override
			public boolean verify(JComponent c) {
				JTextField textField = (MJTextFieldNoFavorites) c;
				return gotoPageAction.verifyField(textField.getText());
			}
			@Override
			public boolean isRequired() {
				return false;
			}
			@Override
			public boolean isEmpty() {
				return false;
			}
		});
		gbl.addLayoutComponent(pageNumberField,c);
		pageNumberField.setFocusable(true);
		// Enter in the focused field triggers the same action as the arrow button, through the
		// gotoPage key in the field's own input and action maps.
		pageNumberField.getActionMap().put("gotoPage", gotoPageAction.getAction());
		pageNumberField.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "gotoPage");
		gotoPanel.add(pageNumberField);
        // The context menu is built fresh on each request; when no standard edit menu was
        // supplied, it comes back empty.
        final ContextMenus.Definition menuDefinition = new ContextMenus.Definition() {
            @Override
          public JMenu getMenu(final JComponent parent, final Point point) {
              JMenu oppMenu = new MJMenu();
              if (stdEditMenu != null) {
                  stdEditMenu.setupEditMenu(oppMenu);
              }
              return oppMenu;
          }
        };
        ContextMenus.instance().registerContextMenu(pageNumberField, menuDefinition, true);
		c.gridy = 0;
		c.gridx = 6;
        c.insets = new Insets(0,5,0,5);
		MJLabelButton nextUpperButton = new MJLabelButton(gotoPageAction.getAction(),true,false);
		nextUpperButton.setIcon(MJClientGUIUtils.getIcon("nextUpperSmall"));
		gbl.addLayoutComponent(nextUpperButton,c);
		gotoPanel.add(nextUpperButton);
		return gotoPanel;
	}

	/**
	 * Previous button, page label and next button in three columns, with the label centered
	 * between buttons anchored west and east.
	 */
	private MJPanel createBackForwardNavigationPanel(MNavigationModel model) {
		MJPanel previousNextPanel = new MJPanel(new GridBagLayout());
		GridBagLayout gbl = (GridBagLayout) previousNextPanel.getLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridy =0;
		c.gridx = 0;
		c.weightx = 0;
		c.insets = new Insets(0,5,0,0);
		c.anchor = GridBagConstraints.WEST;
		MJLabelButton previousButton = new MJLabelButton(model.getPreviousPageAction(),true,false);
		previousButton.setIcon(MJClientGUIUtils.getIcon("prevUpperSmall"));
		gbl.addLayoutComponent(previousButton,c);
	    previousNextPanel.add(previousButton);
	    c.gridy = 0;
		c.gridx = 1;
		c.insets = new Insets(0,0,0,0);
		c.anchor = GridBagConstraints.CENTER;
		// Reads as the localized Page word, the current page, the Of word and the page count; for
		// example, page 3 of 10 shows "Page 3 Of 10". updateGUI rebuilds the same string.
		pageText = new MJLabel(model.getMtext().Page()+" "+ Integer.toString( model.getCurrentPage())+ " "+model.getMtext().Of()+" " + Integer.toString(model.getNumberOfPages()),JLabel.CENTER);
		pageText.setFont(UIManager.getFont("TextField.font"));
		pageText.setBorder(BorderFactory.createEmptyBorder());
		gbl.addLayoutComponent(pageText,c);
		previousNextPanel.add(pageText);
		Dimension minimumSize = new Dimension();
		// Width comes from WidthOfPageText and height from the label's own minimum, set as both
		// minimum and preferred size.
		minimumSize.setSize(MJReportInfoPanel.WidthOfPageText,pageText.getMinimumSize().getHeight());
		pageText.setMinimumSize(minimumSize);
		pageText.setPreferredSize(minimumSize);
		c.gridy = 0;
		c.gridx = 2;
		c.anchor = GridBagConstraints.EAST;
		MJLabelButton nextButton     = new MJLabelButton(model.getNextPageAction(),true,false);
		nextButton.setIcon(MJClientGUIUtils.getIcon("nextUpperSmall"));
		gbl.addLayoutComponent(nextButton,c);
		previousNextPanel.add(nextButton);
		return previousNextPanel;
	}
	
	/**
	 * A single unfilled combo box, centered in a panel fixed at 120 pixels wide; that is 16 more
	 * than the 104-pixel combo, which leaves a margin inside the line border.
	 */
	private MJPanel createDrillPanel(MNavigationModel model) {
		MJPanel drillPanel = new MJPanel(new GridBagLayout());
		GridBagLayout gbl = (GridBagLayout) drillPanel.getLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.CENTER;
		drillDownComboBox = new MJComboBox(true,true);
		drillDownComboBox.addItemListener(drillDownComboBoxListener);
		Dimension minimumSize = new Dimension(104,(int) drillDownComboBox.getPreferredSize().getHeight());
		drillDownComboBox.setPreferredSize(minimumSize);
		drillDownComboBox.setMaximumSize(minimumSize);
		drillDownComboBox.setMinimumSize(minimumSize);
		gbl.addLayoutComponent(drillDownComboBox,c);
		drillPanel.add(drillDownComboBox);
		drillPanel.setBorder(BorderFactory.createLineBorder(UIManager.getColor("Table.gridColor")));
		Dimension panelSize = new Dimension(120,(int) drillPanel.getPreferredSize().getHeight());
		drillPanel.setMinimumSize(panelSize);
		drillPanel.setPreferredSize(panelSize);
		return drillPanel;
	}
	
	/**
	 * Refreshes every model-derived value; called on each contentsChanged from the model.
	 */
	private void updateGUI() {
		model.getPrintStatus(printCreationDate);
		dataCreationDate.setText(model.getDataCreated());
		// Removing and adding items can change the selection and fire item events; the listener is
		// off until the list is complete so those events cannot start a drill-up.
		drillDownComboBoxListener.disable();
		this.drillDownComboBox.removeAllItems();
		DrillDownStackItem item;
		// The first entry is a header: the "your path" text when the stack has more than one
		// entry, otherwise "no path available".
		if (model.getDrillDownStackLength() > 1){
			item = new DrillDownStackItem(model.getMtext().YourPath(),0);
		} else {
			item = new DrillDownStackItem(model.getMtext().NoPathAvailable(),0);
		}
		drillDownComboBox.addItem(item);
		// Stack index 0 gets no entry of its own. Entry idx gets level length-idx-1; with length
		// 3, index 1 maps to level 1 and index 2 to level 0, so the last stack entry is always
		// level 0.
		for (int idx = 1; idx < model.getDrillDownStackLength(); idx++) {
			String title = model.getDrillDownStackTitleAt(idx);
			item = new DrillDownStackItem(title, model.getDrillDownStackLength()-idx-1);
			drillDownComboBox.addItem(item);
		}
		// With one entry or none, the combo is hidden, so the "no path" header only ever sits in a
		// hidden combo.
		drillDownComboBox.setVisible(model.getDrillDownStackLength() > 1);
		drillDownComboBoxListener.enable();
		// Same text format as in createBackForwardNavigationPanel; the size is applied again
		// afterwards to hold the label at its fixed width.
		pageText.setText(model.getMtext().Page()+" "+ Integer.toString( model.getCurrentPage())+ " "+model.getMtext().Of()+" " + Integer.toString(model.getNumberOfPages()));
		Dimension minimumSize = new Dimension();
		minimumSize.setSize(MJReportInfoPanel.WidthOfPageText,pageText.getMinimumSize().getHeight());
		pageText.setMinimumSize(minimumSize);
		pageText.setPreferredSize(minimumSize);
	}
	
    /**
     * Combo entry pairing the title shown through toString with the level that DrillUpAction
     * passes to drillUpTo.
     */
    private static class DrillDownStackItem {
    	private int drillDownLevel;
    	private String title;
    	DrillDownStackItem(String title,int drillDownLevel) {
    		this.drillDownLevel = drillDownLevel;
    		this.title          = title;
    	}
    	String getTitle() {
    		return title;
    	}
    	int getDrillDownLevel() {
    		return drillDownLevel;
    	}
    	@Override
    	public String toString() {
    		return title;
    	}
    }
    private MNavigationModel getModel() {
    	return model;
    }

    /**
     * Item listener for the drill combo; only SELECTED events for DrillDownStackItem entries, and
     * only while enabled, lead to a drill-up.
     */
    private class DrillUpAction implements ItemListener {
    	/**
    	 * Level of the latest selection, read by the deferred runnable when it runs on the event
    	 * thread.
    	 */
    	private int drillDownLevel;
    	private boolean enabled;
    	public DrillUpAction() {}
    	public void disable() {
    		enabled = false;
    	}
    	public void enable() {
    		enabled = true;
    	}
    	@Override
    	public void itemStateChanged(ItemEvent e) {
    		if (enabled) {
    			if (e.getStateChange() == ItemEvent.SELECTED) {
    				Object  selected = e.getItem();
    				if (selected instanceof DrillDownStackItem) {
    					DrillDownStackItem item = (DrillDownStackItem) selected;
    					drillDownLevel = item.getDrillDownLevel();
    					// Defers the drill-up and the reset until this item event has finished
    					// dispatching, since the drill-up may lead to updateGUI emptying and
    					// refilling this same combo.
    					SwingUtilities.invokeLater(new Runnable(){
    						@Override
    						public void run() {
    							getModel().drillUpTo(drillDownLevel);
        						// Clearing the selection makes a later pick of the same entry a
        						// real change that fires SELECTED again; the DESELECTED event this
        						// causes is ignored above.
        						drillDownComboBox.setSelectedIndex(-1);	
    						}
    					});
    				}
    			}
    		}
    	}
    }

}
