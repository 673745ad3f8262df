package com.zalralix.client.link;

import com.zalralix.api.link.MLinkCommand;
import com.zalralix.api.link.MLinkList;
import com.zalralix.client.local.MText;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MStringUtil;
import com.zalralix.util.MURLUtil;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

/**
 * Drives link behaviour for one text component. It decides whether a click opens the link under
 * the mouse or only changes the selection, and it keeps the cursor, the tooltip and the repaint in
 * step with the word under the mouse.
 */
public class MJLinkListener extends MouseInputAdapter implements CaretListener, FocusListener, ComponentListener, HierarchyListener, AWTEventListener {
	public static final String HAS_LINK = "HAS_LINK";

	private final JTextComponent textComponent;
	private final MLinkList linkList;
	private final MLinkField linkField;
	private final MText mtext;
	private final Cursor defaultCursor;
	private final String defaultTooltip;
	private boolean isDragging = false;
	// Field: isOutsideSelection -- when controlling links we need to assess whether x, y is inside the selection or not
	// upon mouse pressed. It is used in mouseReleased which is called after selection has changed
	private boolean isOutsideSelection = false;
	private boolean ignoreMouseReleased = false;
	private MLinkCommand linkCommandUnderMouse;
	private int previousCaretSize = 0;
	private AWTEvent previousCaretSizeEvent = null;
	private int currentCaretSize = 0;
	private AWTEvent currentCaretSizeEvent = null;
	private Integer selectionStartAtMousePressedEvent;
	private Integer selectionEndAtMousePressedEvent;
	private boolean focusOutsideView = false;
	private MouseEvent mousePressedEvent;
	private JComponent focusOwner;


	public MJLinkListener(JTextComponent textComponent, MLinkList linkList, MLinkField linkField, MText mtext) {
		this.textComponent = textComponent;
		this.linkList = linkList;
		this.linkField = linkField;
		this.mtext = mtext;

		// save current cursor and tooltip
		defaultCursor = textComponent.getCursor();
		defaultTooltip = textComponent.getToolTipText();

		// Initialize currentCaretSize
		final Caret caret = textComponent.getCaret();
		// The caret size is the selection length |dot - mark|. For example, dot 7 and mark 3 give
		// 4. Setting previous equal to current means the first release does not count as a size
		// change.
		assert (caret != null) : "Internal consistency error, 'caret' expected to be != null";
		currentCaretSize = Math.abs(caret.getDot() - caret.getMark());
		previousCaretSize = currentCaretSize;
	}

	@Override
	public void mousePressed(MouseEvent event) {
		// Only a non-popup press on a link word counts, and only when links are always shown or
		// the link modifier is held. Any other press makes the matching release a no-op.
		if (!event.isPopupTrigger() && (linkField.isLinkAlwaysShown() || MJEventUtil.isLinkTrigger(event)) && isInsideText(event.getPoint())) {
			// Evaluate selection...
			// The order of the if/else statements can cause problems.
			// Some legal link... Always execute on the same item...
			// Maybe change the order of the statements if needed.
			boolean activate = true;
			// With the link modifier held, a press opens the link even when it falls inside the
			// selection.
			if (MJEventUtil.isLinkTrigger(event)) {
				// If no selection -> activate
				ignoreMouseReleased = false;
				isOutsideSelection = true;
			} else {
				// This uses the selection that eventDispatched recorded for this press. When
				// nothing was recorded, the press counts as outside the selection.
				if (isInsideSelectionAtMousePressedEvent(event.getPoint())) {
					// selection encloses mousePressed -> NO activation!
					// If the mousePressed activated the link - mouseReleased must not activate the link
					ignoreMouseReleased = true;
					isOutsideSelection = false;
					activate = false;
				} else {
					// outside selection activate!
					// If no selection -> activate
					// The order of the if/else statements can cause problems. Some legal link... Always execute on the same item...
					ignoreMouseReleased = false;
					isOutsideSelection = true;
				}
			}
			// client focus is on another component (not this textcomponent) -> no activation!
			// -> take care of it...
			if (activate) {
				// If focus is elsewhere, the text component is made non-focusable so the press
				// cannot pull focus away. mouseReleased always makes it focusable again.
				final Component focusOwner_ = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
				if (focusOwner_ instanceof JComponent) {
					focusOwner = (JComponent) focusOwner_;
					if (focusOwner != textComponent) {
						saveMouseEvent(focusOwner, event);

						final Component root1 = SwingUtilities.getRoot(textComponent);
						final Component root2 = SwingUtilities.getRoot(focusOwner);
						if (root1 != null && root2 != null && root1 == root2) {
							// same root -> if it is a swing component, we can disable focus on it!
							textComponent.setFocusable(false);
						} else {
							// not same root -> if not focused... then disable focus!
							if (!MJComponentUtil.isFocusedInWindowOrApplet(textComponent)) {
								textComponent.setFocusable(false);
							}
						}
					}
				}
			}
		} else {
			ignoreMouseReleased = true;
			isOutsideSelection = true;
		}
		// Cleared after every press so that a recorded selection never carries over to a later
		// press.
		selectionStartAtMousePressedEvent = null;
		selectionEndAtMousePressedEvent = null;
	}

	@Override
	public void mouseReleased(MouseEvent event_) {
		try {
			// Restored first, so focusability comes back even if opening the link throws.
			textComponent.setFocusable(true);
			MouseEvent event = event_;

			// The focus owner had an empty visible area at press time, so the saved press event
			// supplies the point instead of the release.
			if (focusOutsideView) {
				event = mousePressedEvent;
			}

			// A release that changed the selection length in this same event is treated as a
			// selection gesture, not a link click. The exception is a press outside the selection
			// that left the caret empty.
			if (!ignoreMouseReleased && (!isCaretSizeChangedByCurrentEvent() || (isOutsideSelection && isEmptyCaret()))) {
				// A drag between press and release never opens a link.
				if (!event.isPopupTrigger() && (linkField.isLinkAlwaysShown() || MJEventUtil.isLinkTrigger(event)) && isInsideText(event.getPoint()) && !isInsideSelection(event.getPoint()) && !isDragging) {
					final MGetLinkCommandResult linkCommand = getLinkCommand(textComponent, event.getPoint(), linkList);
					// A word can be hit while its command is null, so both must be checked.
					if (linkCommand != null && linkCommand.getLinkCommand() != null) {
						final ActionEvent actionEvent = new ActionEvent(event.getSource(), ActionEvent.ACTION_PERFORMED, "");
						linkCommand.getLinkCommand().actionPerformed(actionEvent);
					}
				}
			}
		} finally {
			// All per-click state is reset here, whatever happened above.
			isDragging = false;
			ignoreMouseReleased = false;
			isOutsideSelection = false;

			focusOutsideView = false;
			enableViewPortScroll(focusOwner, Boolean.TRUE);

			selectionStartAtMousePressedEvent = null;
			selectionEndAtMousePressedEvent = null;
		}
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		// The flag stops the following release from opening a link.
		isDragging = true;

		if(defaultCursor != null) {
			textComponent.setCursor(defaultCursor);
		} else {
			// With no saved cursor, a drag that starts while focus is elsewhere claims focus
			// itself, as the comment below explains.
			final Component focusOwner_ = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			if(focusOwner_ != textComponent) {
				// request focus for the component ONLY if it already does not have the focus!
				// i.e. on a mouse drag initiated inside an empty text area!
				// ALSO if the component is an empty area -> can lose the focus! - 'nuff said
				textComponent.setFocusable(true);
				textComponent.requestFocus();
				textComponent.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
			}
		}

		selectionStartAtMousePressedEvent = null;
		selectionEndAtMousePressedEvent = null;
	}

	private void mouseMovedEnteredOrExited(MouseEvent event) {
		// The hand cursor is shown only over a link word. Inside the focused selection it also
		// needs the link modifier.
		if (isInsideText(event.getPoint()) && (!isInsideSelection(event.getPoint()) || MJEventUtil.isLinkTrigger(event)) && (linkField.isLinkAlwaysShown() || MJEventUtil.isLinkTrigger(event))) {
			// Inside text
			linkField.setIsInsideField(true);
			// The mouse is inside a link on the textComponent
			// or if the modifier keys for link is pressed ->
			// show the hand cursor
			textComponent.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else {
			// Outside a link and outside the text
			linkField.setIsInsideField(false);
			if(defaultCursor != null) {
				textComponent.setCursor(defaultCursor);
			} else {
				textComponent.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
			}
		}
	}

	@Override
	public void mouseMoved(MouseEvent event) {
		updateTooltip(event);
		mouseMovedEnteredOrExited(event);
		updateLinkCommandUnderMouse(event);
	}

	@Override
	public void mouseEntered(MouseEvent event) {
		updateTooltip(event);
		mouseMovedEnteredOrExited(event);
		updateLinkCommandUnderMouse(event);
	}

	@Override
	public void mouseExited(MouseEvent event) {
		mouseMovedEnteredOrExited(event);
		updateLinkCommandUnderMouse(event);
	}

	private void updateLinkCommandUnderMouse(MouseEvent event) {
		final MGetLinkCommandResult linkCommand = getLinkCommand(textComponent, event.getPoint(), linkList);

		final MLinkCommand linkCommand_ = (linkCommand != null ? linkCommand.getLinkCommand() : null);
		if (linkCommand_ != null) {
			// Repaints only when the link under the mouse changes, not on every move.
			if (linkCommand_ != linkCommandUnderMouse) {
				// new link command is under the mouse -> make component draw the link underlined!
				linkCommandUnderMouse = linkCommand_;
				textComponent.repaint();
			}
		} else {
			// no link command is under mouse -> check whether previous link command is still under mouse
			if (linkCommandUnderMouse != null) {
				linkCommandUnderMouse = null;
				textComponent.repaint();
			}
		}
	}

	public void updateTooltip(MouseEvent event) {
		MLinkCommand linkCommand = null;
		// A null event means there is no mouse position, so the first legal link supplies the
		// tooltip.
		if (event != null) {
			final MGetLinkCommandResult result = getLinkCommand(textComponent, event.getPoint(), linkList);
			if (result != null) {
				linkCommand = result.getLinkCommand();
			}
		} else {
			linkCommand = linkList.getFirstLegalLink();
		}
		// An empty text never gets a link tooltip.
		if (linkCommand != null && !textComponent.getText().equals("")) {
			if (linkField.isLinkAlwaysShown()) {
				if (isHTMLTooltip(linkCommand.getTooltip())) {
					// Tool tip is HTML
					textComponent.setToolTipText(linkCommand.getTooltip());
				} else {
					wrapHTMLAroundTooltip(linkCommand.getTooltip());
				}
			} else {
				if (isHTMLTooltip(linkCommand.getTooltip())) {
					appendLinkHelpTextToHTMLTooltip(linkCommand.getTooltip());
				} else {
					wrapHTMLAroundLinkHelpTextAndTooltip(linkCommand.getTooltip());
				}
			}
		} else {
			textComponent.setToolTipText(null);
		}
	}

	private static boolean isHTMLTooltip(String s) {
		// Upper-casing makes the tag search case-insensitive, so "<html>" and "<Html>" both match.
		if (MStringUtil.cachedToDanishUpperCase(s).indexOf("<HTML>") != -1) {
			return true;
		}
		return false;
	}

	private void wrapHTMLAroundTooltip(String linkCommandTooltip) {
		StringBuilder tooltip;

		tooltip = new StringBuilder();
		final Boolean wideText = (Boolean) textComponent.getClientProperty("WideText");
		// With the "WideText" client property set, the component's tooltip from before this
		// listener is kept and the link tooltip is appended under it.
		if (wideText != null && wideText) {
			tooltip.append("<html>").append(defaultTooltip)
					.append("<br>").append(linkCommandTooltip).append("</html>");
			textComponent.setToolTipText(tooltip.toString());
		} else {
			tooltip.append("<html>").append(linkCommandTooltip).append("</html>");
			textComponent.setToolTipText(tooltip.toString());
		}
	}

	private void wrapHTMLAroundLinkHelpTextAndTooltip(String linkCommandTooltip) {
		StringBuilder tooltip;

		tooltip = new StringBuilder();
		final Boolean wideText = (Boolean) textComponent.getClientProperty("WideText");
		if (wideText != null && wideText) {
			tooltip.append("<html>").append(defaultTooltip)
					.append("<br>").append(linkCommandTooltip).append("<br><p><b>")
					.append(mtext.LinkTooltip(MJEventUtil.getLinkModifierText()));
			tooltip.append("</b></html>");
			textComponent.setToolTipText(tooltip.toString());
		} else {
			tooltip.append("<html>").append(linkCommandTooltip).append("<br><p><b>")
					.append(mtext.LinkTooltip(MJEventUtil.getLinkModifierText()));
			tooltip.append("</b></html>");
			textComponent.setToolTipText(tooltip.toString());
		}
	}

	private void appendLinkHelpTextToHTMLTooltip(String linkCommandTooltip) {
		String upperTooltip = MStringUtil.cachedToDanishUpperCase(linkCommandTooltip);
		// The tag index comes from the upper-cased copy but is applied to the original text, which
		// assumes both have the same length. For example, "<html>Go</html>" finds "</HTML>" at
		// index 8 and becomes "<html>Go<br><b>help</b></html>".
		int endBodyTagIndex = upperTooltip.indexOf("</BODY>");
		if (endBodyTagIndex != -1) {
			StringBuilder tooltip;
			tooltip = new StringBuilder(linkCommandTooltip.substring(0, endBodyTagIndex));
			tooltip.append("<br><b>").append(mtext.LinkTooltip(MJEventUtil.getLinkModifierText()))
					.append("</b></body></html>");
			textComponent.setToolTipText(tooltip.toString());
		} else {
			int endHtmlTagIndex = upperTooltip.indexOf("</HTML>");
			if (endHtmlTagIndex != -1) {
				StringBuilder tooltip;
				tooltip = new StringBuilder(linkCommandTooltip.substring(0, endHtmlTagIndex));
				tooltip.append("<br><b>").append(mtext.LinkTooltip(MJEventUtil.getLinkModifierText()))
						.append("</b></html>");
				textComponent.setToolTipText(tooltip.toString());
			} else {
				// With no closing tag, the help text and a closing tag are simply appended.
				textComponent.setToolTipText(new StringBuilder(linkCommandTooltip)
						.append("<br><b>").append(mtext.LinkTooltip(MJEventUtil.getLinkModifierText()))
						.append("</b></html>").toString());
			}
		}
	}

	private void saveMouseEvent(JComponent focusOwner_, MouseEvent mousePressedEvent_) {
		if (focusOwner_ != null) {
			// focus owner is neither null nor "this"
			final Rectangle visibleRect = focusOwner_.getVisibleRect();
			// The press is kept only when the focus owner shows nothing. Scrolling in its
			// enclosing viewport is switched off until the release.
			if (visibleRect.width == 0 && visibleRect.height == 0) {
				// visible rect is emtpy -> focus owner component does not have a view port...
				// ... or no visible rect... probably is made invisible!
				// if there is a visible rect, then it is possible to release the mouse without getting
				// a mouseReleased if the mouse is released underneath a button or other link box...
				focusOutsideView = true;
				mousePressedEvent = mousePressedEvent_;
				enableViewPortScroll(focusOwner_, Boolean.FALSE);
			}
		}
	}

	private void enableViewPortScroll(JComponent focusOwner_, Boolean enabled) {
		final JViewport viewPort = getViewPort(focusOwner_);
		if (viewPort != null) {
			viewPort.putClientProperty("LinkScroll", enabled);
		}
	}


	/**
	 * Returns the nearest JViewport ancestor, or null when there is none or no component.
	 */
	private JViewport getViewPort(JComponent focusOwner_) {
		if (focusOwner_ != null) {
			Container parent = focusOwner_.getParent();
			while (parent != null) {
				if (parent instanceof JViewport) {
					return (JViewport) parent;
				}
				parent = parent.getParent();
			}
		}
		return null;
	}

	private boolean isInsideText(Point point) {
		return isInside(point, 0, textComponent.getText().length(), linkList);
	}

	private boolean isInsideSelection(Point point) {
		// The selection end is exclusive, so end - 1 is the last selected character. For example,
		// selection 3..7 tests characters 3 to 6. A selection only counts while this component has
		// focus.
		return isInside(point, textComponent.getSelectionStart(), textComponent.getSelectionEnd() - 1, linkList) && textComponent.hasFocus();
	}

	private boolean isInsideSelectionAtMousePressedEvent(Point point) {

		boolean retValue = false;
		if ((selectionStartAtMousePressedEvent != null) && (selectionEndAtMousePressedEvent != null)) {
			// Like isInsideSelection, this treats the recorded end as exclusive.
			retValue = isInside(point, selectionStartAtMousePressedEvent.intValue(), selectionEndAtMousePressedEvent.intValue() - 1, linkList) && textComponent.hasFocus();
		}
		return retValue;
	}


	public static MGetLinkCommandResult getLinkCommand(JTextComponent component, Point p, MLinkList linkList) {
		return getLinkCommand(component, p, 0, component.getDocument().getLength(), linkList);
	}


	/**
	 * Returns the result for the first word between start and end whose rectangle contains p, or
	 * null when linkList is null or no word matches.
	 */
	public static MGetLinkCommandResult getLinkCommand(final JTextComponent component, final Point p, int start, int end, final MLinkList linkList) {

		if (linkList != null) {
			// The AtomicReference serves as a mutable holder the anonymous visitor can write to.
			final AtomicReference<MJLinkListener.MGetLinkCommandResult> linkCommandRef = new AtomicReference<MJLinkListener.MGetLinkCommandResult>(null);
			MJComponentUtil.doToWords(component, start, end, new MJComponentUtil.MDoToWord() {
				@Override
				public boolean doToWord(String word, boolean wrapped, final Rectangle wordRectangle, Integer baseline) {
					if (wordRectangle.contains(p)) {
						// When the list has non-hyperlink typed links, every word maps to the
						// first legal link. The result may then hold a null command.
						if (linkList.hasNonHyperLinkTypedLinks()) {
							linkCommandRef.set(new MGetLinkCommandResult() {
								private final MLinkCommand linkCommand = linkList.getFirstLegalLink();
								private final Rectangle linkCommandRectangle = wordRectangle;

								@Override
								public MLinkCommand getLinkCommand() {
									return linkCommand;
								}

								@Override
								public MJHyperlinkCommand getHyperLinkCommand() {
									return null;
								}

								@Override
								public Rectangle getLinkCommandRectangle() {
									return linkCommandRectangle;
								}

							});
							// as we have a legal link -> we should break the loop
							return false;
						} else {
							final String urlString = MURLUtil.createURLString(word);
							// Without such links, only words that form a URL string are hits.
							// Returning true lets the walk continue to later words.
							if (urlString.length() > 0) {
								linkCommandRef.set(new MGetLinkCommandResult() {
									private final MJHyperlinkCommand hyperLinkCommand = linkList.getHyperLinkTyped(urlString);
									private final Rectangle linkCommandRectangle = wordRectangle;

									@Override
									public MLinkCommand getLinkCommand() {
										return hyperLinkCommand;
									}

									@Override
									public MJHyperlinkCommand getHyperLinkCommand() {
										return hyperLinkCommand;
									}

									@Override
									public Rectangle getLinkCommandRectangle() {
										return linkCommandRectangle;
									}
								});
								return false; // found the link. break out of word enumeration...
							} else {
								// case where hyperlink = "" and no link with ID is in the dialog
								return true; // do another round....
							}
						}
					}
					return true; // not found... until now... continue searching!
				}
			});

			return linkCommandRef.get();
		}
		return null;
	}

	private boolean isInside(Point point, int start, int end, MLinkList linkList) {
		// "Inside" means a word was hit, even if its command is null.
		return getLinkCommand(textComponent, point, start, end, linkList) != null;
	}

	private static boolean isInside(JTextComponent comp, Point point, MLinkList linkList) {
		return getLinkCommand(comp, point, 0, comp.getDocument().getLength(), linkList) != null;
	}

	public static boolean isInside(JTextComponent comp, int x, int y, MLinkList linkList) {
		return isInside(comp, new Point(x, y), linkList);
	}

	@Override
	public void caretUpdate(CaretEvent event) {
		final AWTEvent currentEvent = EventQueue.getCurrentEvent();
		// Update only when having been updated through an OTHER event....
		if (previousCaretSizeEvent != currentEvent && currentCaretSizeEvent != currentEvent) {
			previousCaretSize = currentCaretSize;
			previousCaretSizeEvent = currentCaretSizeEvent;
		}
		currentCaretSize = Math.abs(event.getDot() - event.getMark());
		currentCaretSizeEvent = currentEvent;
	}

	private boolean isCaretSizeChangedByCurrentEvent() {
		// True only if the last caret update happened during the event being dispatched and
		// changed the length.
		return (currentCaretSizeEvent == EventQueue.getCurrentEvent() && currentCaretSize != previousCaretSize);
	}

	private boolean isEmptyCaret() {
		final Caret caret = textComponent.getCaret();
		return (caret != null && caret.getDot() == caret.getMark());
	}

	@Override
	public void focusGained(FocusEvent e) {
		// The global mouse listener is registered only while the component has focus.
		Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.MOUSE_EVENT_MASK);
	}

	@Override
	public void focusLost(FocusEvent e) {
		Toolkit.getDefaultToolkit().removeAWTEventListener(this);
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		// The global listener is also removed when the component is hidden, loses its parent, or
		// stops being displayable or showing.
		Toolkit.getDefaultToolkit().removeAWTEventListener(this);
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		// do nothing, but there is a method to implement when using ComponentListener
	}

	@Override
	public void componentResized(ComponentEvent e) {
		// do nothing, but there is a method to implement when using ComponentListener
	}

	@Override
	public void componentShown(ComponentEvent e) {
		// do nothing, but there is a method to implement when using ComponentListener
	}

	@Override
	public void hierarchyChanged(HierarchyEvent e) {
		switch (e.getID()) {
		case HierarchyEvent.HIERARCHY_CHANGED:
			if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0) {
				if (textComponent.getParent() == null) {
					Toolkit.getDefaultToolkit().removeAWTEventListener(this);
				}
			}
			if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0) {
				if ( ! textComponent.isDisplayable()) {
					Toolkit.getDefaultToolkit().removeAWTEventListener(this);
				}
			}
			if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
				if ( ! textComponent.isShowing()) {
					Toolkit.getDefaultToolkit().removeAWTEventListener(this);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void eventDispatched(AWTEvent event) {
		// Only while focused does this record the selection at a press. Any other event clears the
		// recorded values.
		if (textComponent.hasFocus()) {
			if (event instanceof MouseEvent) {
				if (event.getID() == MouseEvent.MOUSE_PRESSED) {
					selectionStartAtMousePressedEvent = textComponent.getSelectionStart();
					selectionEndAtMousePressedEvent = textComponent.getSelectionEnd();
				} else {
					selectionStartAtMousePressedEvent = null;
					selectionEndAtMousePressedEvent = null;
				}
			} else {
				selectionStartAtMousePressedEvent = null;
				selectionEndAtMousePressedEvent = null;
			}
		}
	}

	public interface MGetLinkCommandResult {
		MLinkCommand getLinkCommand();

		MJHyperlinkCommand getHyperLinkCommand();

		Rectangle getLinkCommandRectangle();
	}
}
