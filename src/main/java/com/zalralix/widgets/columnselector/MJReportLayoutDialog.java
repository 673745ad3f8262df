/*
 * Edits a report's title, header and footer text in a dialog whose components write straight into
 * a shared MCReportLayoutModel. Each section pairs a check box, which shares its button model with
 * the layout model, with a text area seeded from the model's text. The check box enables or
 * disables the area, and every edit to the area is copied back through the model's setter. Both
 * constructors build the same components before createGUI lays them out, and getReportLayout
 * returns the model's layout unless the dialog was cancelled.
 */
package com.zalralix.widgets.columnselector;

import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.widgets.MAbstractDocumentListener;
import com.zalralix.widgets.MJDefaultIsland;
import com.zalralix.widgets.MJPanel;
import com.zalralix.widgets.MJScrollPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.annotation.Nonnull;
import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;

public class MJReportLayoutDialog extends MJReportLayoutDialogCommonInitializerBase {
    private final JCheckBox titleCheckBox;
    private final JTextArea titleTextArea;

    private final JCheckBox headerCheckBox;
    private final JTextArea headerTextArea;

    private final JCheckBox footerCheckBox;
    private final JTextArea footerTextArea;

    public MJReportLayoutDialog(@Nonnull final MINonNullFrameReference owner, final MCReportLayoutModel model) {
        super(owner, model);
        titleCheckBox = new JCheckBox();
        // Sharing the model's button model means toggling the box changes the model's selection
        // state directly, with no extra listener needed.
        titleCheckBox.setModel(this.model.getUseTitleButtonModel());
        // Starts with the model's current title, 4 rows by 20 columns.
        titleTextArea = new JTextArea(this.model.getTitle(), 4, 20);
        titleCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                updateTitleState();
            }
        });
        // The item listener was added after setModel, so it has not fired for the initial
        // selection; this call makes the area's enabled state match it.
        updateTitleState();
        this.titleTextArea.getDocument().addDocumentListener(new MAbstractDocumentListener() {
            @Override
            public void update(final DocumentEvent ev) {
                // Copies the whole text on every change, so the model always holds the area's
                // current contents, including an empty string once the area is cleared.
                MJReportLayoutDialog.this.model.setTitle(MJReportLayoutDialog.this.titleTextArea.getText());
            }
        });

        headerCheckBox = new JCheckBox();
        headerCheckBox.setModel(this.model.getUseHeaderButtonModel());
        headerTextArea = new JTextArea(this.model.getHeader(), 4, 20);
        headerCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                updateHeaderState();
            }
        });
        updateHeaderState();
        this.headerTextArea.getDocument().addDocumentListener(new MAbstractDocumentListener() {
            @Override
            public void update(final DocumentEvent ev) {
                MJReportLayoutDialog.this.model.setHeader(MJReportLayoutDialog.this.headerTextArea.getText());
            }
        });

        footerCheckBox = new JCheckBox();
        footerCheckBox.setModel(this.model.getUseFooterButtonModel());
        footerTextArea = new JTextArea(this.model.getFooter(), 4, 20);
        footerCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                updateFooterState();
            }
        });
        updateFooterState();
        this.footerTextArea.getDocument().addDocumentListener(new MAbstractDocumentListener() {
            @Override
            public void update(final DocumentEvent ev) {
                MJReportLayoutDialog.this.model.setFooter(MJReportLayoutDialog.this.footerTextArea.getText());
            }
        });
        // Must come last, because createReportLayoutIsland reads the check box and text area
        // fields, which are only assigned above.
        createGUI();
    }

    /**
     * Same setup as the frame-owned constructor, for a dialog owner; a change to one needs the
     * same change in the other.
     */
    public MJReportLayoutDialog(@Nonnull final MINonNullDialogReference owner, final MCReportLayoutModel model) {
        super(owner, model);
        titleCheckBox = new JCheckBox();
        titleCheckBox.setModel(this.model.getUseTitleButtonModel());
        titleTextArea = new JTextArea(this.model.getTitle(), 4, 20);
        titleCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                updateTitleState();
            }
        });
        updateTitleState();
        this.titleTextArea.getDocument().addDocumentListener(new MAbstractDocumentListener() {
            @Override
            public void update(final DocumentEvent ev) {
                MJReportLayoutDialog.this.model.setTitle(MJReportLayoutDialog.this.titleTextArea.getText());
            }
        });

        headerCheckBox = new JCheckBox();
        headerCheckBox.setModel(this.model.getUseHeaderButtonModel());
        headerTextArea = new JTextArea(this.model.getHeader(), 4, 20);
        headerCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                updateHeaderState();
            }
        });
        updateHeaderState();
        this.headerTextArea.getDocument().addDocumentListener(new MAbstractDocumentListener() {
            @Override
            public void update(final DocumentEvent ev) {
                MJReportLayoutDialog.this.model.setHeader(MJReportLayoutDialog.this.headerTextArea.getText());
            }
        });

        footerCheckBox = new JCheckBox();
        footerCheckBox.setModel(this.model.getUseFooterButtonModel());
        footerTextArea = new JTextArea(this.model.getFooter(), 4, 20);
        footerCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                updateFooterState();
            }
        });
        updateFooterState();
        this.footerTextArea.getDocument().addDocumentListener(new MAbstractDocumentListener() {
            @Override
            public void update(final DocumentEvent ev) {
                MJReportLayoutDialog.this.model.setFooter(MJReportLayoutDialog.this.footerTextArea.getText());
            }
        });
        createGUI();
    }

    /**
     * Fills the content pane with one panel whose single GridBag column stacks the layout island,
     * a filler and the button panel; gridy is left relative, so they stack in the order added.
     */
    private void createGUI() {
        final GridLayout layout = new GridLayout();
        getContentPane().setLayout(layout);

        //Panel
        final MJPanel panel = new MJPanel(new GridBagLayout());
        final GridBagLayout gBL = (GridBagLayout)panel.getLayout();
        final GridBagConstraints gBC = new GridBagConstraints();
        gBC.gridx = 0;
        gBC.insets = new Insets(10, 10, 10, 10);
        gBC.anchor = GridBagConstraints.NORTHWEST;
        gBC.fill = GridBagConstraints.BOTH;
        final MJDefaultIsland reportLayoutPositionIsland = createReportLayoutIsland();
        gBL.addLayoutComponent(reportLayoutPositionIsland, gBC);
        panel.add(reportLayoutPositionIsland);
        // Only the filler gets weight 1.0, so it takes all extra space, keeping the island at the
        // top and pushing the buttons to the bottom.
        gBC.weightx = 1.0;
        gBC.weighty = 1.0;
        final MJPanel filler = new MJPanel();
        gBL.addLayoutComponent(filler, gBC);
        panel.add(filler);
        // Weights go back to zero so the button panel keeps its preferred height.
        gBC.weightx = 0.0;
        gBC.weighty = 0.0;
        final MJPanel buttonPanel = createButtonPanel();
        gBL.addLayoutComponent(buttonPanel, gBC);
        panel.add(buttonPanel);

        getContentPane().add(panel);
    }

    /**
     * Builds a three-row grid in which each row has a check box panel spanning one column followed
     * by that section's scrolled text area spanning two, all filling horizontally with 5-pixel
     * gaps to the right and below.
     */
    private MJDefaultIsland createReportLayoutIsland() {
        final MJDefaultIsland island = new MJDefaultIsland(model.getReportLayoutIsland());
        final MJPanel printKeysPanel = new MJPanel(new GridBagLayout());
        final GridBagLayout gBL = (GridBagLayout)printKeysPanel.getLayout();
        final GridBagConstraints gBC = new GridBagConstraints();
        gBC.insets = new Insets(0, 0, 5, 5);
        gBC.anchor = GridBagConstraints.NORTHWEST;
        gBC.fill = GridBagConstraints.HORIZONTAL;
        gBC.weightx = 0.0;
        gBC.weighty = 0.0;

        gBC.gridy = 0;
        gBC.gridwidth = 1;
        addComponent(createPanel(this.titleCheckBox, this.model.getMtext().UseTitle()), printKeysPanel, gBL, gBC);
        gBC.gridwidth = 2;
        addComponent(new MJScrollPane(this.titleTextArea), printKeysPanel, gBL, gBC);

        gBC.gridy = 1;
        gBC.gridwidth = 1;
        addComponent(createPanel(this.headerCheckBox, this.model.getMtext().UseHeader()), printKeysPanel, gBL, gBC);
        gBC.gridwidth = 2;
        addComponent(new MJScrollPane(this.headerTextArea), printKeysPanel, gBL, gBC);

        gBC.gridy = 2;
        gBC.gridwidth = 1;
        addComponent(createPanel(this.footerCheckBox, this.model.getMtext().UseFooter()), printKeysPanel, gBL, gBC);
        gBC.gridwidth = 2;
        addComponent(new MJScrollPane(this.footerTextArea), printKeysPanel, gBL, gBC);

        // An empty panel with weight 1.0 in both directions, added after the footer row and
        // spanning three rows, soaks up spare space so the check boxes and text areas keep their
        // preferred sizes.
        gBC.gridy = 2;
        gBC.gridwidth = 1;
        gBC.gridheight = 3;
        gBC.weightx = 1.0;
        gBC.weighty = 1.0;
        addComponent(new MJPanel(), printKeysPanel, gBL, gBC);

        island.add(printKeysPanel);
        return island;
    }

    /**
     * Enables the title area only while its check box is selected; disabling it leaves the text
     * and the model's title as they are.
     */
    private void updateTitleState() {
        this.titleTextArea.setEnabled(this.titleCheckBox.isSelected());
    }

    private void updateHeaderState() {
        this.headerTextArea.setEnabled(this.headerCheckBox.isSelected());
    }

    private void updateFooterState() {
        this.footerTextArea.setEnabled(this.footerCheckBox.isSelected());
    }

    /**
     * Returns null when the user cancelled; otherwise the model's layout. The listeners have been
     * updating the model all along, so nothing is copied from the components here.
     */
    public com.zalralix.widgets.columnselector.MColumnSelectorDataProvider.MReportLayout getReportLayout() {
        if(getUserPressedCancel()) {
            return null;
        }
        return this.model.getReportLayout();
    }

    /**
     * Package-private accessors expose each section's components to code in the same package.
     */
    JCheckBox getFooterCheckBox() {
        return this.footerCheckBox;
    }

    JTextArea getFooterTextArea() {
        return this.footerTextArea;
    }

    JCheckBox getHeaderCheckBox() {
        return this.headerCheckBox;
    }

    JTextArea getHeaderTextArea() {
        return this.headerTextArea;
    }

    JCheckBox getTitleCheckBox() {
        return this.titleCheckBox;
    }

    JTextArea getTitleTextArea() {
        return this.titleTextArea;
    }
}
