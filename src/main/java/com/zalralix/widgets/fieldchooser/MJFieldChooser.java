/*
 * A Swing panel that pairs an available list and a chosen list, with two transfer buttons between
 * them and reorder buttons on the right, all driven by one MCFieldChooserModel. The constructor
 * first builds the layout, then binds both lists to the model's list and selection models and
 * wraps each model action in a ButtonAction, so every button follows that action's enabled state,
 * title and icons through listener callbacks. Double-clicking an entry selects it and runs the
 * matching transfer action. After the model updates a list, scrollSelectedIntoView brings its
 * first selected entry into view. Static helpers measure list contents so both lists can share one
 * cell width.
 */
package com.zalralix.widgets.fieldchooser;

import com.zalralix.api.MBasicSearchAction;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.widgets.MJSquareButton;
import com.zalralix.widgets.list.MJListWithSeparators;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.plaf.BorderUIResource;

public class MJFieldChooser extends JPanel {

	final JLabel availableLabel = new JLabel();
	final JScrollPane availableScrollpane = new JScrollPane();
	final JList getAvailableList() {
		return availableList;
	}
	final JList availableList = new MJListWithSeparators();
	final JPanel makeAvailableAndChosenButtonPanel = new JPanel();
	final JButton getMakeAvailableButton() {
		return makeAvailableButton;
	}
	final JButton getMakeChosenButton() {
		return makeChosenButton;
	}
	final JButton makeAvailableButton = new MJSquareButton();
	final JButton makeChosenButton = new MJSquareButton();
	final JLabel chosenLabel = new JLabel();
	final JScrollPane chosenScrollPane = new JScrollPane();
	final JList getChosenList() {
		return chosenList;
	}
	final JList chosenList = new MJListWithSeparators();
	final JPanel moveUpDownAndMorePanel = new JPanel();
	final JButton getMoveUpButton() {
		return moveUpButton;
	}
	final JButton getMoveDownButton() {
		return moveDownButton;
	}
	final JButton moveUpButton = new MJSquareButton();
	final JButton moveDownButton = new MJSquareButton();

	/**
	 * Lays out a four-column grid: column 0 holds the available label and list, column 1 the
	 * transfer buttons, column 2 the chosen label and list, and column 3 the up/down panel, with
	 * labels in row 0 and content in row 1. Only the two scroll panes have weight 1, so they share
	 * all extra space while the button panels keep their preferred size. The constructor must call
	 * this before anything else, because it later adds extra buttons to moveUpDownAndMorePanel.
	 */
	private void initComponents() {
		setBorder(new BorderUIResource.EmptyBorderUIResource(new Insets(5, 5, 5, 5)));
		setVisible(true);
		setLayout(new GridBagLayout());
		availableLabel.setVisible(true);
		availableScrollpane.setVisible(true);
		availableScrollpane.setAutoscrolls(true);
		availableScrollpane.setViewportBorder(new BorderUIResource.EmptyBorderUIResource(new Insets(0, 0, 0, 0)));
		availableList.setVisible(true);
		availableList.setBorder(null);
		makeAvailableAndChosenButtonPanel.setVisible(true);
		makeAvailableAndChosenButtonPanel.setLayout(new GridBagLayout());
		makeAvailableButton.setVisible(true);
		makeChosenButton.setVisible(true);
		chosenLabel.setVisible(true);
		chosenScrollPane.setVisible(true);
		chosenScrollPane.setAutoscrolls(true);
		chosenScrollPane.setViewportBorder(new BorderUIResource.EmptyBorderUIResource(new Insets(0, 0, 0, 0)));
		chosenList.setVisible(true);
		chosenList.setBorder(null);
		moveUpDownAndMorePanel.setVisible(true);
		moveUpDownAndMorePanel.setLayout(new GridBagLayout());
		moveUpButton.setVisible(true);
		moveDownButton.setVisible(true);
		setLocation(new Point(281, 80));
		add(availableLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(availableScrollpane, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),
			0,
			0));
		add(makeAvailableAndChosenButtonPanel, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,
			5, 5, 5), 0, 0));
		add(chosenLabel, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(chosenScrollPane,
			new GridBagConstraints(2, 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		add(moveUpDownAndMorePanel,
			new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		// The list goes into the viewport, not the scroll pane itself, so the scroll pane can
		// scroll it.
		availableScrollpane.getViewport().add(availableList);
		makeAvailableAndChosenButtonPanel.add(makeAvailableButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		makeAvailableAndChosenButtonPanel.add(makeChosenButton,
			new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		chosenScrollPane.getViewport().add(chosenList);
		moveUpDownAndMorePanel.add(moveUpButton,
			new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		moveUpDownAndMorePanel.add(moveDownButton,
			new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
	}

	/**
	 * Passes an empty array of extra actions, so the constructor adds no buttons beyond the fixed
	 * four.
	 */
	public static MJFieldChooser create(final MText text, final MCFieldChooser fieldChooser) {
		return new MJFieldChooser(text, new MCFieldChooserModel(fieldChooser), new MCFieldChooserModel.FieldChooserAction[0]);
	}

	MJFieldChooser(final MText text, final MCFieldChooserModel model, final MCFieldChooserModel.FieldChooserAction[] extraActions) {
		initComponents();
		availableLabel.setText(text.AvailableLabel());
		chosenLabel.setText(text.ChosenLabel());
		availableList.setModel(model.getAvailableListModel());
		availableList.setSelectionModel(model.getAvailableListSelectionModel());
		chosenList.setModel(model.getChosenListModel());
		chosenList.setSelectionModel(model.getChosenListSelectionModel());
		// Both lists get the same fixed cell width, which is the widest rendered entry across both
		// lists, capped at 100 pixels. For example, a widest entry of 140 pixels gives 100, and
		// one of 60 gives 60. Two empty lists give 0.
		final int maxlistWidth = 100;

		final int width = getWidestListValue(new JList[] {availableList, chosenList});
		final int minWidth = Math.min(width, maxlistWidth);
		availableList.setFixedCellWidth(minWidth);
		chosenList.setFixedCellWidth(minWidth);

		makeChosenButton.setAction(new ButtonAction(MJClientGUIUtils.getIcon("ArrowRight.png"), MJClientGUIUtils.getIcon("ArrowRightDisabled.gif"), model
			.getMakeChosenAction()));
		makeAvailableButton.setAction(new ButtonAction(MJClientGUIUtils.getIcon("ArrowLeft.png"), MJClientGUIUtils.getIcon("ArrowLeftDisabled.png"), model
			.getMakeAvailableAction()));
		moveUpButton.setAction(new ButtonAction(MJClientGUIUtils.getIcon("ArrowUp.png"), MJClientGUIUtils.getIcon("ArrowUpDisabled.gif"), model
			.getMoveUpAction()));
		moveDownButton.setAction(new ButtonAction(MJClientGUIUtils.getIcon("ArrowDown.png"), MJClientGUIUtils.getIcon("ArrowDownDisabled.gif"), model
			.getMoveDownAction()));
		// Each extra action gets its own button in column 0 of the right-hand panel, at row 2 + i,
		// so the first extra button sits directly below the move-down button at row 1.
		if (extraActions.length > 0) {
			final JButton moveDownFiller = moveDownButton;
			for (int i = 0; i < extraActions.length; i++) {
				final MJSquareButton button = new MJSquareButton(new ButtonAction(extraActions[i]));
				moveUpDownAndMorePanel.add(button, new GridBagConstraints(0, 2 + i, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 5, 0), 0, 0));
			}
		}
		// The list that receives focus is chosen only once, here. It is the available list unless
		// that list is empty at construction. Each listener removes itself, so focus is requested
		// only on the first componentShown event.
		if (availableList.getModel().getSize() > 0) {
			addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(final ComponentEvent componentEvent) {
					availableList.requestFocusInWindow();
					removeComponentListener(this);
				}
			});
		} else {
			addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(final ComponentEvent componentEvent) {
					chosenList.requestFocusInWindow();
					removeComponentListener(this);
				}
			});
		}
		// The model calls back after it changes a list, so that list's selection stays visible
		// after entries move.
		model.setPostListUpdated(new MCFieldChooserModel.PostListUpdated() {

			@Override
			public void postAvailableUpdated() {
				MJFieldChooser.scrollSelectedIntoView(availableList);
			}

			@Override
			public void postChosenUpdated() {
				MJFieldChooser.scrollSelectedIntoView(chosenList);
			}
		});
		// locationToIndex returns -1 only when no cell can be found, for example in an empty list.
		// Setting the selection to the clicked index before executing means the transfer acts on
		// that single entry, not on any earlier multi-selection. The chosen list below mirrors
		// this, using the make-available action.
		availableList.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(final MouseEvent mouseEvent) {
				if (mouseEvent.getClickCount() == 2) {
					final int index = availableList.locationToIndex(mouseEvent.getPoint());
					if (index != -1) {
						availableList.setSelectedIndex(index);
						model.getMakeChosenAction().execute();
					}
				}
			}
		});
		chosenList.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(final MouseEvent mouseEvent) {
				if (mouseEvent.getClickCount() == 2) {
					final int index = chosenList.locationToIndex(mouseEvent.getPoint());
					if (index != -1) {
						chosenList.setSelectedIndex(index);
						model.getMakeAvailableAction().execute();
					}
				}
			}
		});
	}

	/**
	 * Adapts a model FieldChooserAction to a Swing Action. It registers itself as the action's
	 * listener, so later title, icon and enabled changes are copied into the Swing properties that
	 * the buttons display.
	 */
	final static class ButtonAction extends AbstractAction implements MBasicSearchAction.SearchListener {

		/**
		 * The disabled icon is stored only when a main icon is also given. The final
		 * enabledChanged call copies the action's current state at once, instead of waiting for
		 * the first change notification.
		 */
		ButtonAction(final Icon icon, final Icon iconDisabled, final MCFieldChooserModel.FieldChooserAction action) {
			super();
			this.action = action;
			this.action.addListener(this);
			if (icon != null) {
				putValue(Action.SMALL_ICON, icon);
				if (iconDisabled != null) {
					putValue("DisabledSmallIcon", iconDisabled);
				}
			}
			enabledChanged();
		}

		/**
		 * Used for extra actions: the button text comes from the action's title, and both icons
		 * come from the action itself through iconChanged.
		 */
		ButtonAction(final MCFieldChooserModel.FieldChooserAction action) {
			super(action.getTitle());
			this.action = action;
			this.action.addListener(this);
			iconChanged();
			enabledChanged();
		}

		private final MCFieldChooserModel.FieldChooserAction action;

		@Override
		public void actionPerformed(final ActionEvent actionEvent) {
			action.execute();
		}

		@Override
		public void titleChanged() {
			putValue(Action.NAME, action.getTitle());
		}

		@Override
		public void iconChanged() {
			putValue(Action.SMALL_ICON, action.getIcon());
			putValue("DisabledSmallIcon", action.getDisabledIcon());
		}

		@Override
		public void enabledChanged() {
			setEnabled(action.isEnabled());
		}
	}

	/**
	 * The lowest selected index decides the result, and -1 means nothing is selected. The list
	 * scrolls only when that index lies outside the first-to-last visible range, so a selection
	 * that is already visible does not move the view.
	 */
	private static void scrollSelectedIntoView(final JList list) {
		final int index = list.getSelectionModel().getMinSelectionIndex();
		if (
			index != -1
			&& (index < list.getFirstVisibleIndex() || index > list.getLastVisibleIndex()))
		{
			list.ensureIndexIsVisible(index);
		}
	}

	/**
	 * Only String elements count, and others are skipped. Ties keep the earlier element, because
	 * the check uses a strict greater-than. An empty model, or one with no String elements,
	 * returns "".
	 */
	static public String getLongestListValue(final ListModel model) {
		final int size = model.getSize();
		String longestValue = "";
		for (int i = 0; i < size; i++) {
			final Object o = model.getElementAt(i);
			if (o instanceof String) {
				final String value = (String) o;
				if (value.length() > longestValue.length()) {
					longestValue = value;
				}
			}
		}
		return longestValue;
	}

	/**
	 * Returns the longest String value across all the models. On a tie, the value from the earlier
	 * model wins, and an empty array returns "".
	 */
	static public String getLongestListValue(final ListModel[] model) {
		String longestValue = "";
		for (int i = 0; i < model.length; i++) {
			final String value = getLongestListValue(model[i]);
			if (value.length() > longestValue.length()) {
				longestValue = value;
			}
		}
		return longestValue;
	}

	/**
	 * Each element is measured by setting it as the prototype cell value and then reading the
	 * fixed cell width that JList derives from it, so the width reflects the list's renderer and
	 * font rather than a character count. The finally block puts the original prototype back even
	 * if measuring throws. An empty model returns 0.
	 */
	static public int getWidestListValue(final JList list) {
		final Object o = list.getPrototypeCellValue();
		int w;
		int width = 0;
		try {
			final ListModel model = list.getModel();
			final int size = model.getSize();
			for (int i = 0; i < size; i++) {
				list.setPrototypeCellValue(model.getElementAt(i));
				w = list.getFixedCellWidth();
				width = Math.max(width, w);
			}
		} finally {
			list.setPrototypeCellValue(o);
		}
		return width;
	}

	/**
	 * Returns the largest per-list width, or 0 for an empty array.
	 */
	static public int getWidestListValue(final JList[] list) {
		int width = 0;
		for (int i = 0; i < list.length; i++) {
			width = Math.max(width, getWidestListValue(list[i]));
		}
		return width;
	}


}
