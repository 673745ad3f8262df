/*
 * Adapts an MCFieldChooser to Swing. Two ListModels show the field titles on each side, two
 * multi-interval selection models track what the user picked, and four actions choose, un-choose,
 * move up and move down. On every selection change, listeners ask the chooser's is*Allowed methods
 * again and enable or disable the actions. Each action's execute passes the current selection to
 * the chooser, selects the moved fields at their new positions and then calls the package
 * PostListUpdated hook. The list models repaint through the chooser's ListListener callbacks.
 */
package com.zalralix.widgets.fieldchooser;

import com.zalralix.api.MCBasicSearchAction;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJDisposeAction;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MCFieldChooserModel {

	

	/**
	 * Builds list models that register themselves as listeners on the chooser's two
	 * FieldListModels.
	 */
	public MCFieldChooserModel(final MCFieldChooser fieldChooser) {
		this(fieldChooser,
				new FCListModel(fieldChooser.getAvailable() ), 
				new FCListModel(fieldChooser.getChosen()));
	}
	
	/**
	 * The action and selection-model fields are initialised before this body runs, so the
	 * listeners below can reference them.
	 */
	public MCFieldChooserModel(final MCFieldChooser fieldChooser, 
			final FCListModel availableListModel,
			final FCListModel chosenListModel) {
		super();
		this.fieldChooser = fieldChooser;
		this.availableListModel = availableListModel;
		this.chosenListModel = chosenListModel;
		this.availableListSelectionModel.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(final ListSelectionEvent event) {
				// An empty selection gives an empty array, which disables the action.
				final int[] sel = MCFieldChooserModel.this.availableListSelectionModel.getSelectedIndexes();
				MCFieldChooserModel.this.makeChosenAction.setEnabled(fieldChooser.isMakeChosenAllowed(sel));
			}
		});

		this.chosenListSelectionModel.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(final ListSelectionEvent event) {
				// All three chosen-side actions follow the same selection; move down also depends
				// on the current chosen count.
				final int[] sel = MCFieldChooserModel.this.chosenListSelectionModel.getSelectedIndexes();
				MCFieldChooserModel.this.makeAvailableAction.setEnabled(fieldChooser.isMakeAvailableAllowed(sel));
				MCFieldChooserModel.this.moveUpAction.setEnabled(fieldChooser.isMoveUpAllowed(sel));
				MCFieldChooserModel.this.moveDownAction.setEnabled(fieldChooser.isMoveDownAllowed(sel));
			}

		});
	}

	public MCFieldChooser getFieldChooser() {
		return this.fieldChooser;
	}

	private final MCFieldChooser fieldChooser;

	/**
	 * Package hook that actions call after the chooser has changed and the selections have been
	 * reset.
	 */
	static interface PostListUpdated {
		void postAvailableUpdated();

		void postChosenUpdated();
	}

	// default impl
	private static final class EmptyPostListUpdated implements PostListUpdated {

		@Override
		public void postAvailableUpdated() {
			// nothing
		}

		@Override
		public void postChosenUpdated() {
			// nothing
		}
	}

	private PostListUpdated postListUpdated = new EmptyPostListUpdated();

	PostListUpdated getPostListUpdated() {
		return this.postListUpdated;
	}

	void setPostListUpdated(final PostListUpdated postListUpdated) {
		this.postListUpdated = postListUpdated;
	}

	/**
	 * Base for the four actions; the constructor arguments pass straight to the superclass, and
	 * subclasses do their work in execute.
	 */
	public abstract class FieldChooserAction extends MCBasicSearchAction {

		FieldChooserAction(final String name, final boolean enabled) {
			super(name, enabled);
		}

		FieldChooserAction(final Icon icon, final Icon disabledIcon,
				final boolean enabled) {
			super(icon, disabledIcon, enabled);
		}

		public abstract void execute();

	}

	private final class MakeChosenAction extends FieldChooserAction {

		private MakeChosenAction() {
			// Created disabled; only the available-selection listener enables it.
			super("->", false);
		}

		@Override
		public void execute() {
			MDebugUtils.rt_assert(isEnabled());
			// The chooser is updated before the chosen selection is set, so the enable checks
			// triggered by that selection see the new chosen count.
			final int[] indexes = MCFieldChooserModel.this.fieldChooser.makeChosen(MCFieldChooserModel.this.availableListSelectionModel
					.getSelectedIndexes());
			MCFieldChooserModel.this.chosenListSelectionModel.setSelectedIndexes(indexes);
			// Clearing the available selection fires its listener, which disables this action
			// again.
			MCFieldChooserModel.this.availableListSelectionModel.clearSelection();
			MCFieldChooserModel.this.postListUpdated.postAvailableUpdated();
			MCFieldChooserModel.this.postListUpdated.postChosenUpdated();
		}

		@Override
		public String getName() {
			return "MakeChosen";
		}
	}

	private final MakeChosenAction makeChosenAction = new MakeChosenAction();

	public FieldChooserAction getMakeChosenAction() {
		return this.makeChosenAction;
	}

	private final class MakeAvailableAction extends FieldChooserAction {

		private MakeAvailableAction() {
			super("<-", false);
		}

		@Override
		public void execute() {
			MDebugUtils.rt_assert(isEnabled());
			final int[] indexes = MCFieldChooserModel.this.fieldChooser.makeAvailable(MCFieldChooserModel.this.chosenListSelectionModel
					.getSelectedIndexes());
			// Selects the returned fields at the rows where they were merged into available.
			MCFieldChooserModel.this.availableListSelectionModel.setSelectedIndexes(indexes);
			MCFieldChooserModel.this.chosenListSelectionModel.clearSelection();
			MCFieldChooserModel.this.postListUpdated.postAvailableUpdated();
			MCFieldChooserModel.this.postListUpdated.postChosenUpdated();
		}

		@Override
		public String getName() {
			return "MakeAvailable";
		}
	}

	private final MakeAvailableAction makeAvailableAction = new MakeAvailableAction();

	public FieldChooserAction getMakeAvailableAction() {
		return this.makeAvailableAction;
	}

	private final class MoveUpAction extends FieldChooserAction {

		private MoveUpAction() {
			super("Up", false);
		}

		@Override
		public void execute() {
			MDebugUtils.rt_assert(isEnabled());
			final int[] indexes = MCFieldChooserModel.this.fieldChooser.moveUp(MCFieldChooserModel.this.chosenListSelectionModel
					.getSelectedIndexes());
			// Reselects the moved rows so that repeated use keeps moving the same fields; once the
			// first row reaches 0, the listener disables this action.
			MCFieldChooserModel.this.chosenListSelectionModel.setSelectedIndexes(indexes);
			MCFieldChooserModel.this.postListUpdated.postChosenUpdated();
		}

		@Override
		public String getName() {
			return "MoveUp";
		}

	}

	private final MoveUpAction moveUpAction = new MoveUpAction();

	public FieldChooserAction getMoveUpAction() {
		return this.moveUpAction;
	}

	private final class MoveDownAction extends FieldChooserAction {

		private MoveDownAction() {
			super("Down", false);
		}

		@Override
		public void execute() {
			MDebugUtils.rt_assert(isEnabled());
			final int[] indexes = MCFieldChooserModel.this.fieldChooser.moveDown(MCFieldChooserModel.this.chosenListSelectionModel
					.getSelectedIndexes());
			MCFieldChooserModel.this.chosenListSelectionModel.setSelectedIndexes(indexes);
			MCFieldChooserModel.this.postListUpdated.postChosenUpdated();
		}

		@Override
		public String getName() {
			return "MoveDown";
		}

	}

	private final MoveDownAction moveDownAction = new MoveDownAction();

	public FieldChooserAction getMoveDownAction() {
		return this.moveDownAction;
	}

	/**
	 * Presents a FieldListModel as a Swing ListModel whose elements are field titles.
	 */
	static class FCListModel extends AbstractListModel implements MCFieldChooser.ListListener, MJDisposeAction {

		MCFieldChooser.FieldListModel getFieldListModel() {
			return this.fieldListModel;
		}

		private final MCFieldChooser.FieldListModel fieldListModel;

		FCListModel(final MCFieldChooser.FieldListModel fieldListModel) {
			this.fieldListModel = fieldListModel;
			this.fieldListModel.addListener(this);
		}

		@Override
		public Object getElementAt(final int index) {
			return this.fieldListModel.getFCField(index).getTitle();
		}

		@Override
		public int getSize() {
			return this.fieldListModel.getFieldCount();
		}

		@Override
		public void contentsChanged() {
			// Reports one change per chooser batch, with -1 as both bounds instead of the rows
			// touched.
			fireContentsChanged(this, -1, -1);
		}

		@Override
		public void disposeAction() {
			// Unregisters from the FieldListModel, after which this list model no longer follows
			// its changes.
			this.fieldListModel.removeListener(this);
		}

	}

	public ListModel getAvailableListModel() {
		return this.availableListModel;
	}

	public ListModel getChosenListModel() {
		return this.chosenListModel;
	}

	/**
	 * Multi-interval selection with helpers that read and write the selection as sorted index
	 * arrays, the form MCFieldChooser takes and returns.
	 */
	private final static class FCListSelectionModel extends DefaultListSelectionModel {
		FCListSelectionModel() {
			super();
			setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}

		int[] getSelectedIndexes() {
			// Selected rows lie between the min and max, so the scan stays in that range:
			// selection {1, 2, 5} scans rows 1 to 5 and returns [1, 2, 5]. With nothing selected
			// both bounds are -1, and an empty array results.
			final int selectMin = getMinSelectionIndex();
			final int selectMax = getMaxSelectionIndex();
			final int[] buffer = new int[selectMax - selectMin + 1];
			int j = 0;
			for (int i = selectMin; i <= selectMax; i++) {
				if (isSelectedIndex(i)) {
					buffer[j++] = i;
				}
			}
			// Trims the buffer to the j rows actually selected.
			final int[] indexes = new int[j];
			for (int i = 0; i < j; i++) {
				indexes[i] = buffer[i];
			}
			return indexes;
		}

		void setSelectedIndexes(final int[] indicesIncrOrder) {
			// Each addSelectionInterval notifies the selection listeners, so action enabling is
			// recomputed as rows are added.
			clearSelection();
			for (int i = 0; i < indicesIncrOrder.length; i++) {
				final int index = indicesIncrOrder[i];
				addSelectionInterval(index, index);
			}
		}
	}

	private final FCListModel availableListModel;
	private final FCListModel chosenListModel;

	private final FCListSelectionModel availableListSelectionModel = new FCListSelectionModel();

	public ListSelectionModel getAvailableListSelectionModel() {
		return this.availableListSelectionModel;
	}

	private final FCListSelectionModel chosenListSelectionModel = new FCListSelectionModel();

	public ListSelectionModel getChosenListSelectionModel() {
		return this.chosenListSelectionModel;
	}
}
