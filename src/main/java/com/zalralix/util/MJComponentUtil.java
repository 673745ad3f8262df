package com.zalralix.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Finds, focuses, revalidates and measures components, and walks the words of a text.
 */
public class MJComponentUtil {
	private static final JLabel measureLabel = new JLabel();
	private static final List<Component> waitCursorComponents = new ArrayList<Component>();
	private static final List<Cursor> waitCursorPrevious = new ArrayList<Cursor>();

	/**
	 * Called for each word that doToWords finds.
	 */
	public interface MDoToWord {
		/**
		 * Handles one word: wrapped tells that the word runs over more than one line and this is one
		 * part of it; region is the part's bounds in the text component and baseline the y of its
		 * baseline (both null for a plain string). Returns false to stop the walk.
		 */
		boolean doToWord(String word, boolean wrapped, Rectangle region, Integer baseline);
	}

	/**
	 * A table header value with title, tool tip, emphasized title, font and color.
	 */
	public static class MJTableHeaderValue {
		private final String tableHeaderTitle;
		private final String toolTip;
		private final String tableHeaderEmTitle;
		private final Font font;
		private final Color color;

		public MJTableHeaderValue(final String tableHeaderTitle, final String toolTip, final String tableHeaderEmTitle) {
			this.tableHeaderTitle = tableHeaderTitle;
			this.toolTip = toolTip;
			this.tableHeaderEmTitle = tableHeaderEmTitle;
			this.font = null;
			this.color = null;
		}

		public MJTableHeaderValue(final Font font, final Color color, final String tableHeaderTitle) {
			this.tableHeaderTitle = tableHeaderTitle;
			this.toolTip = null;
			this.tableHeaderEmTitle = null;
			this.font = font;
			this.color = color;
		}

		public String getTableHeaderTitle() {
			return tableHeaderTitle;
		}

		public String getTableHeaderEmTitle() {
			return tableHeaderEmTitle;
		}

		public String getToolTip() {
			return toolTip;
		}

		public Font getFont() {
			return font;
		}

		public Color getColor() {
			return color;
		}

		/** The text shown: the title, with the emphasized title on a second line. */
		public String getText() {
			if (tableHeaderEmTitle == null) {
				return tableHeaderTitle;
			}
			return "<html>" + (tableHeaderTitle != null ? tableHeaderTitle : "") + "<br><b>" + tableHeaderEmTitle + "</b></html>";
		}

		@Override
		public String toString() {
			return tableHeaderTitle;
		}
	}

	/**
	 * Applies a MJTableHeaderValue's text, font, color and tool tip to a header renderer component.
	 */
	private static void applyHeaderValue(final Component component, final Object value) {
		if (value instanceof MJTableHeaderValue && component instanceof JLabel) {
			final MJTableHeaderValue headerValue = (MJTableHeaderValue)value;
			final JLabel label = (JLabel)component;
			label.setText(headerValue.getText());
			if (headerValue.getFont() != null) {
				label.setFont(headerValue.getFont());
			}
			if (headerValue.getColor() != null) {
				label.setForeground(headerValue.getColor());
			}
			label.setToolTipText(headerValue.getToolTip());
		} else if (component instanceof JLabel) {
			((JLabel)component).setToolTipText(null);
		}
	}

	/**
	 * A header renderer of its own that shows MJTableHeaderValue values.
	 */
	public static class MJTableHeaderRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		public MJTableHeaderRenderer() {
			setHorizontalAlignment(CENTER);
		}

		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			final JTableHeader header = table != null ? table.getTableHeader() : null;
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
			}
			setBorder(javax.swing.UIManager.getBorder("TableHeader.cellBorder"));
			applyHeaderValue(this, value);
			return this;
		}
	}

	/**
	 * A header renderer that fetches the table header's default renderer when it paints, and shows
	 * MJTableHeaderValue values with it.
	 */
	public static class MJLazyTableHeaderRenderer implements TableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
			final JTableHeader header = table != null ? table.getTableHeader() : null;
			final TableCellRenderer renderer = header != null && header.getDefaultRenderer() != null ? header.getDefaultRenderer() : new MJTableHeaderRenderer();
			final Object shown = value instanceof MJTableHeaderValue ? ((MJTableHeaderValue)value).getText() : value;
			final Component component = renderer.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
			applyHeaderValue(component, value);
			return component;
		}
	}

	/** Calls doToWord for each whitespace separated word of text between start and end (null for all); no bounds are given. */
	public static void doToWords(final String text, final Integer start, final Integer end, final MDoToWord doToWord) {
		if (text == null) {
			return;
		}
		final int from = start != null ? Math.max(0, start.intValue()) : 0;
		final int to = end != null ? Math.min(text.length(), end.intValue()) : text.length();
		int i = from;
		while (i < to) {
			while (i < to && Character.isWhitespace(text.charAt(i))) {
				++i;
			}
			final int wordStart = i;
			while (i < to && !Character.isWhitespace(text.charAt(i))) {
				++i;
			}
			if (i > wordStart && !doToWord.doToWord(text.substring(wordStart, i), false, null, null)) {
				return;
			}
		}
	}

	/**
	 * Calls doToWord for each whitespace separated word of the component's text between start and
	 * end (null for all), giving each line's part of a word with its bounds and baseline.
	 */
	public static void doToWords(final JTextComponent component, final Integer start, final Integer end, final MDoToWord doToWord) {
		final String text;
		try {
			text = component.getDocument().getText(0, component.getDocument().getLength());
		} catch (final BadLocationException e) {
			throw new MInternalError(e);
		}
		final int from = start != null ? Math.max(0, start.intValue()) : 0;
		final int to = end != null ? Math.min(text.length(), end.intValue()) : text.length();
		final FontMetrics metrics = component.getFontMetrics(component.getFont());
		int i = from;
		while (i < to) {
			while (i < to && Character.isWhitespace(text.charAt(i))) {
				++i;
			}
			final int wordStart = i;
			while (i < to && !Character.isWhitespace(text.charAt(i))) {
				++i;
			}
			if (i > wordStart) {
				final String word = text.substring(wordStart, i);
				final List<Rectangle> parts = new ArrayList<Rectangle>();
				try {
					Rectangle part = null;
					for (int offset = wordStart; offset < i; ++offset) {
						final Rectangle first = component.modelToView(offset);
						final Rectangle next = component.modelToView(offset + 1);
						if (first == null || next == null) {
							return;
						}
						if (part == null || first.y != part.y) {
							part = new Rectangle(first.x, first.y, 0, first.height);
							parts.add(part);
						}
						final int right = next.y == first.y ? next.x : first.x + metrics.charWidth(text.charAt(offset));
						part.width = Math.max(part.width, right - part.x);
					}
				} catch (final BadLocationException e) {
					throw new MInternalError(e);
				}
				for (final Rectangle part : parts) {
					if (!doToWord.doToWord(word, parts.size() > 1, part, Integer.valueOf(part.y + metrics.getAscent()))) {
						return;
					}
				}
			}
		}
	}

	/** The width that fits text in font plus padding. */
	public static int fitTextColumnWidth(final String text, final Font font, final int padding) {
		final FontMetrics metrics = measureLabel.getFontMetrics(font);
		return metrics.stringWidth(text != null ? text : "") + padding;
	}

	/** The divider location of splitPane in percent of its room. */
	public static double dividerLocationInPixelsToPercent(final JSplitPane splitPane) {
		return dividerLocationInPixelsToPercent(splitPane, splitPane.getDividerLocation());
	}

	/** location, a divider location of splitPane in pixels, in percent of the split pane's room. */
	public static long dividerLocationInPixelsToPercent(final JSplitPane splitPane, final int location) {
		final int size = splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? splitPane.getWidth() : splitPane.getHeight();
		final int room = size - splitPane.getDividerSize();
		if (room <= 0) {
			return 0;
		}
		return Math.round(location * 100.0 / room);
	}

	/** Sets the wait cursor on component until clearWaitCursor. */
	public static void setWaitCursor(final Component component) {
		if (component == null) {
			return;
		}
		waitCursorComponents.add(component);
		waitCursorPrevious.add(component.isCursorSet() ? component.getCursor() : null);
		component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/** Gives the component of the last setWaitCursor its cursor back. */
	public static void clearWaitCursor() {
		if (waitCursorComponents.isEmpty()) {
			return;
		}
		final int last = waitCursorComponents.size() - 1;
		final Component component = waitCursorComponents.remove(last);
		component.setCursor(waitCursorPrevious.remove(last));
	}

	/** Whether component is the focus owner. */
	public static boolean isFocused(final Component component) {
		return component != null && component.isFocusOwner();
	}

	/** Whether the focus owner is component or inside it. */
	public static boolean isFocusInComponent(final Component component) {
		final Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		return focusOwner != null && component != null && SwingUtilities.isDescendingFrom(focusOwner, component);
	}

	/** Whether component is the one its window or applet frame gives the focus to. */
	public static boolean isFocusedInWindowOrApplet(final Component component) {
		final Window window = SwingUtilities.getWindowAncestor(component);
		return window != null && window.getMostRecentFocusOwner() == component;
	}

	/** Asks the focus for component. */
	public static void requestFocus(final Component component) {
		component.requestFocus();
	}

	/** Adds listener to component and every component inside it. */
	public static void addFocusListenerToComponents(final Component component, final FocusListener listener) {
		component.addFocusListener(listener);
		if (component instanceof Container) {
			for (final Component child : ((Container)component).getComponents()) {
				addFocusListenerToComponents(child, listener);
			}
		}
	}

	/** Whether component is container or inside it. */
	public static boolean isComponentInContainer(final Component component, final Component container) {
		return component != null && container != null && SwingUtilities.isDescendingFrom(component, container);
	}

	/** The nearest ancestor of component of the class c, or null. */
	public static Container getAncestorOfClass(final Class<?> c, final Component component) {
		return SwingUtilities.getAncestorOfClass(c, component);
	}

	/** The first component of the class c inside container (depth first), or null. */
	public static Component getComponentOfClass(final Class<?> c, final Container container) {
		for (final Component child : container.getComponents()) {
			if (c.isInstance(child)) {
				return child;
			}
			if (child instanceof Container) {
				final Component found = getComponentOfClass(c, (Container)child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first child of the class c anywhere inside container, or null. */
	public static Component getChildOfClass(final Class<?> c, final Container container) {
		return getComponentOfClass(c, container);
	}

	/** All components of the class c inside container, depth first. */
	@SuppressWarnings("unchecked")
	public static <T extends Component> ArrayList<T> getComponentsOfClass(final Class<? extends T> c, final Container container) {
		final ArrayList<T> result = new ArrayList<T>();
		for (final Component child : container.getComponents()) {
			if (c.isInstance(child)) {
				result.add((T)child);
			}
			if (child instanceof Container) {
				result.addAll(MJComponentUtil.<T>getComponentsOfClass(c, (Container)child));
			}
		}
		return result;
	}

	/** The button inside container that shows text, or null. */
	public static JButton getButtonWithText(final Container container, final String text) {
		for (final JButton button : MJComponentUtil.<JButton>getComponentsOfClass(JButton.class, container)) {
			if (text != null && text.equals(button.getText())) {
				return button;
			}
		}
		return null;
	}

	/** The list that a combo box popup shows, or null. */
	public static JList findJListInComboBoxPopup(final Container popupContainer) {
		return (JList)getComponentOfClass(JList.class, popupContainer);
	}

	/** Whether the client property key of component is Boolean.TRUE. */
	public static boolean getBooleanClientProperty(final JComponent component, final String key) {
		return Boolean.TRUE.equals(component.getClientProperty(key));
	}

	/**
	 * The insets of the containers from component's parent up to ancestor added up, or null when
	 * component is not inside ancestor.
	 */
	public static Insets getAccumulatedInsets(final Container ancestor, final Component component) {
		if (component == null || !SwingUtilities.isDescendingFrom(component, ancestor) || component == ancestor) {
			return null;
		}
		final Insets result = new Insets(0, 0, 0, 0);
		for (Container parent = component.getParent(); parent != null; parent = parent.getParent()) {
			final Insets insets = parent.getInsets();
			result.top += insets.top;
			result.left += insets.left;
			result.bottom += insets.bottom;
			result.right += insets.right;
			if (parent == ancestor) {
				break;
			}
		}
		return result;
	}

	/**
	 * The index of the element of model whose text is str (exact, ignoring case) or starts with it
	 * (not exact), or null; a null element counts as the empty text.
	 */
	public static Integer getComboBoxStringIndex(final ComboBoxModel model, final String str, final boolean exact) {
		final String search = str.toLowerCase();
		for (int i = 0; i < model.getSize(); ++i) {
			final Object element = model.getElementAt(i);
			final String text = element != null ? element.toString().toLowerCase() : "";
			if (exact ? text.equals(search) : text.startsWith(search)) {
				return Integer.valueOf(i);
			}
		}
		return null;
	}

	/** The index of item in model, compared by equals or by its text, or null. */
	public static Integer getComboBoxStringIndex(final ComboBoxModel model, final Object item) {
		for (int i = 0; i < model.getSize(); ++i) {
			final Object element = model.getElementAt(i);
			if (element == null ? item == null : element.equals(item) || item != null && element.toString().equals(item.toString())) {
				return Integer.valueOf(i);
			}
		}
		return null;
	}

	/** Shows or hides component when it isn't so already. */
	public static void setVisible(final Component component, final boolean visible) {
		if (component.isVisible() != visible) {
			component.setVisible(visible);
		}
	}

	/** Revalidates and repaints component. */
	public static void revalidate(final JComponent component) {
		component.revalidate();
		component.repaint();
	}

	/** Revalidates and repaints the parent of component. */
	public static void revalidateParent(final Component component) {
		final Container parent = component.getParent();
		if (parent instanceof JComponent) {
			revalidate((JComponent)parent);
		} else if (parent != null) {
			parent.invalidate();
			parent.validate();
			parent.repaint();
		}
	}

	/** Invalidates component and every component inside it. */
	public static void invalidateTree(final Component component) {
		component.invalidate();
		if (component instanceof Container) {
			for (final Component child : ((Container)component).getComponents()) {
				invalidateTree(child);
			}
		}
	}

	/** Invalidates the whole tree of container, lays it out again and repaints it. */
	public static void revalidateTree(final Container container) {
		invalidateTree(container);
		container.validate();
		container.repaint();
	}

	/** Disables component and every component inside it. */
	public static void disableTree(final Component component) {
		if (component == null) {
			return;
		}
		component.setEnabled(false);
		if (component instanceof Container) {
			for (final Component child : ((Container)component).getComponents()) {
				disableTree(child);
			}
		}
	}

	/** Brings component into view: selects the tabs that hold it and scrolls it visible. */
	public static void reveal(final JComponent component) {
		Component child = component;
		for (Container parent = component.getParent(); parent != null; parent = parent.getParent()) {
			if (parent instanceof JTabbedPane) {
				final int index = ((JTabbedPane)parent).indexOfComponent(child);
				if (index >= 0) {
					((JTabbedPane)parent).setSelectedIndex(index);
				}
			}
			child = parent;
		}
		component.scrollRectToVisible(new Rectangle(0, 0, component.getWidth(), component.getHeight()));
	}

	/** Scrolls table so that the cell at row and column is visible. */
	public static void scrollToCellInTable(final JTable table, final int row, final int column) {
		table.scrollRectToVisible(table.getCellRect(row, column, true));
	}
}
