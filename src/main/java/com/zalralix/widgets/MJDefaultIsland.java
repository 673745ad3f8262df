/*
 * A collapsible panel made of a title row with an open/close button, the model's components
 * stacked below it only while open, and a stretching filler panel last. The island and its title
 * panel both listen to the same open/close model: the island rebuilds its children on each change,
 * while the title panel swaps the button's action. add goes through the model, so the model holds
 * the list of components that layoutComponents lays out.
 */
package com.zalralix.widgets;

import com.zalralix.util.MJComponentUtil;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;

public class MJDefaultIsland extends MJPanel {
	
	private final MCDefaultIslandModel model;
	private GridBagLayout gridBag;
	/**
	 * Reused and mutated by layoutComponents. gridy is never set, so it stays RELATIVE and each
	 * added component goes on the next row.
	 */
	private GridBagConstraints c;
	private MJPanel emptyPanel;
	private GridBagConstraints emptyPanelConstraint;
	private TitleAndButtonPanel titlePanel;
	private final MCIslandOpenCloseModel islandOpenCloseModel;
	
	public MJDefaultIsland(MCDefaultIslandModel model) {
		super(new GridBagLayout());
		this.model = model;
		this.islandOpenCloseModel = model.getIslandOpenCloseModel();
		islandOpenCloseModel.addActionListener(new MCIslandOpenCloseModel.ActionListener() {
			@Override
			public void islandClosed() {
				layoutComponents(false);
			}
			@Override
			public void islandOpened() {
				layoutComponents(true);
			}
			
		});
		createGUI();
		// Lays out once for the initial open state; later changes arrive through the listener.
		layoutComponents(islandOpenCloseModel.isOpen());
	}
	
	private void createGUI() {
		gridBag = (GridBagLayout)getLayout();
		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		
		titlePanel = new TitleAndButtonPanel(islandOpenCloseModel, model.getTitle());
		
		emptyPanel = new MJPanel();
		emptyPanelConstraint = new GridBagConstraints();
		
		// The filler spans two columns with weights of 2.0 and takes the spare space, which keeps
		// the title and elements at the top.
		emptyPanelConstraint = new GridBagConstraints();
		emptyPanelConstraint.fill = GridBagConstraints.BOTH;
		emptyPanelConstraint.gridx = 0;
		emptyPanelConstraint.gridwidth = 2;
		emptyPanelConstraint.weightx = 2.0;
		emptyPanelConstraint.weighty = 2.0;
	}
	
	/**
	 * Removes all children and re-adds them in row order, registering each constraint with the
	 * layout before super.add, which adds without constraints. Elements are cast to JComponent and
	 * indented 15 pixels from the left.
	 */
	private void layoutComponents(boolean open) {
		removeAll();
		
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.gridx = 0;
		c.insets = new Insets(1, 1, 0, 0);
		gridBag.addLayoutComponent(titlePanel, c);
		super.add(titlePanel);		
		
		if(open) {
			c.insets = new Insets(3, 15, 0, 5);
			c.weightx = 0.0;
			for(int i = 0; i < model.getElementCount(); i++) {
				JComponent c = (JComponent) model.getElementAt(i);
				gridBag.addLayoutComponent(c, this.c);
				super.add(c);
			}
		}
		
		gridBag.addLayoutComponent(emptyPanel, emptyPanelConstraint);
		super.add(emptyPanel);
		MJComponentUtil.revalidateParent(this);
	}
	
	/**
	 * Adds to the model first and then rebuilds, so the new component shows immediately when the
	 * island is open.
	 */
	public void add(JComponent component) {
		model.addElement(component);
		layoutComponents(islandOpenCloseModel.isOpen());
	}
	
	
	/**
	 * Row 0 holds the button, the bold title and a stretching spacer; row 1 holds a full-width bar
	 * whose top border uses the Island.borderColor color.
	 */
	public static class TitleAndButtonPanel extends MJPanel {
		
		private final MJLabel titleLabel;
		private final MJLabelButton openButton;
		
		public TitleAndButtonPanel(final MCIslandOpenCloseModel islandOpenCloseModel, String title) {
			super(new GridBagLayout());
			GridBagLayout gridBagLayout = (GridBagLayout) getLayout();
			GridBagConstraints c;
			
			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.gridy = 0;
			
			// The button starts with the action that matches the current state: close when open,
			// open when closed.
			if(islandOpenCloseModel.isOpen()) {
				openButton = new MJLabelButton(islandOpenCloseModel.getCloseAction(), true, false);
			} else {
				openButton = new MJLabelButton(islandOpenCloseModel.getOpenAction(), true, false);
			}
			gridBagLayout.addLayoutComponent(openButton, c);
			super.add(openButton);
			
			titleLabel = new MJLabel(title);
			titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
			c.insets = new Insets(0, 0, 0, 10);
			c.gridx = 1;
			gridBagLayout.addLayoutComponent(titleLabel, c);
			super.add(titleLabel);
			
			MJPanel midPanel = new MJPanel();
			c.insets = new Insets(0, 0, 0, 0);
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1.0;
			c.gridx = 2;
			gridBagLayout.addLayoutComponent(midPanel, c);
			super.add(midPanel);
			
			MJPanel bottomBar = new MJPanel();
			bottomBar.setBorder(new MatteBorder(1, 0, 0, 0, UIManager.getColor("Island.borderColor")));
			c.insets = new Insets(0, 0, 0, 0);
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1.0;
			c.gridwidth = 3;
			c.gridx = 0;
			c.gridy = 1;
			gridBagLayout.addLayoutComponent(bottomBar, c);
			super.add(bottomBar);
			
			islandOpenCloseModel.addActionListener(new MCIslandOpenCloseModel.ActionListener() {
				@Override
				public void islandClosed() {
					setAction(islandOpenCloseModel.getOpenAction());
				}
				@Override
				public void islandOpened() {
					setAction(islandOpenCloseModel.getCloseAction());
				}
			});
			
		}
		
		/**
		 * The tooltip repeats the action's name.
		 */
		private void setAction(AbstractAction action) {
			openButton.setAction(action);
			openButton.setToolTipText((String)action.getValue(Action.NAME));
			repaint();
		}
		
		public MJLabelButton getOpenButton() {
			return openButton;
		}
		
	}

}
