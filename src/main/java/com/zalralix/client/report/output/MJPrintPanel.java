/*
 * Swing panel that shows one page at a time of a parsed print report and lets the user page and
 * zoom through it, using shared Swing actions for toolbar buttons, a context menu and touch
 * gestures. setInputStream parses the stream into a page tree, stores the page count in the report
 * model's navigation model and enables the actions. draw and every page or zoom change rebuild the
 * panel's single child from that tree for the current page and zoom. The current page lives in the
 * navigation model, so setReportFrameModel must be called before input or navigation. Each change
 * of action state fires a ChangeEvent to registered listeners.
 */
package com.zalralix.client.report.output;

import com.zalralix.api.report.outputparser.MPrintParser;
import com.zalralix.client.WorkAroundJava17u25;
import com.zalralix.client.local.MText;
import com.zalralix.client.report.MCReportComponentModel;
import com.zalralix.client.report.MReportRenderer;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MCharacterConverter;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MParserException;
import com.zalralix.util.touch.MJMagnificationAction;
import com.zalralix.util.touch.MJMagnificationActionEvent;
import com.zalralix.util.touch.MTouch;
import com.zalralix.widgets.ContextMenus;
import com.zalralix.widgets.MJButton;
import com.zalralix.widgets.MJMenu;
import com.zalralix.widgets.MJMenuItem;
import com.zalralix.widgets.MJPanel;
import com.zalralix.widgets.MStdEditMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MJPrintPanel extends MJPanel implements MReportRenderer {

	private final MListenerSupport changeListeners;

	/**
	 * Multiplier applied on top of the user-visible zoom when drawing: zoomTo(1.0) sets the draw
	 * factor to 1.09, and the initial MZoomFactor below starts at that same value, so the first
	 * draw matches actual size.
	 */
	private static final double scaleFactor = 1.09;
	private MDrawTreeBranchPages pages = null;
	private MSelection selection;
	private int currentPage = 1;
	private MZoomFactor zoomFactor = new MZoomFactor(scaleFactor);
	private MLinkHandler linkHandler = null;
	private MImageHandler imageHandler = null;
	private MDataHandler dataHandler = null;

	/**
	 * Ladder of user-visible zoom levels in ascending order; zoom in and zoom out move to the next
	 * entry above or below the current factor.
	 */
	private final double[] zoomSteps = { 0.125, 0.25, 0.333, 0.5, 0.7, 0.8, 0.9, 1.0, 1.16, 1.25, 1.5, 2.0, 3.0, 4.0, 6.0 };
	/**
	 * Index into zoomSteps of the last chosen step; 0 disables zoom out and the last index (14)
	 * disables zoom in.
	 */
	private int currentZoomStep;
	private double currentZoomFactor = 1.0;

	/**
	 * Created on first use and then reused, like pageDialog.
	 */
	protected MJInputDialog zoomDialog;
	private final MJInputDialogSpecificationZoom zoomDialogSpec = new MJInputDialogSpecificationZoom();

	protected MJInputDialog pageDialog;
	private final MJInputDialogSpecificationPage pageDialogSpec = new MJInputDialogSpecificationPage();

	private final MText mtext;

	private MCReportComponentModel model;

	private final AbstractAction toActualSizeAction;
	private final AbstractAction zoomInAction;
	private final AbstractAction zoomOutAction;
	private final AbstractAction zoomDotDotDotAction;

	private final AbstractAction firstPageAction;
	private final AbstractAction lastPageAction;
	private final AbstractAction previousPageAction;
	private final AbstractAction nextPageAction;
	private final AbstractAction pageDotDotDotAction;

	public MJPrintPanel(final MText mtext, final MStdEditMenu menu) {
		this.mtext = mtext;

		this.toActualSizeAction = new AbstractAction(mtext.ActualSize(), MJClientGUIUtils.getIcon("ActualSizeIcon")) {
			@Override
			public void actionPerformed(final ActionEvent event) {
				findActualSizeZoomFactor();
				zoomTo(currentZoomFactor);
			};
		};
		this.zoomInAction = new AbstractAction(mtext.ZoomIn(), MJClientGUIUtils.getIcon("ZoomInIcon")) {
			@Override
			public void actionPerformed(final ActionEvent event) {
				findGreaterZoomFactor();
				zoomTo(currentZoomFactor);
			};
		};
		this.zoomOutAction = new AbstractAction(mtext.ZoomOut(), MJClientGUIUtils.getIcon("ZoomOutIcon")) {
			@Override
			public void actionPerformed(final ActionEvent event) {
				findSmallerZoomFactor();
				zoomTo(currentZoomFactor);
			};
		};

		// Pinch changes zoom by a third of the reported magnification; swipes map to the previous
		// and next page actions.
		final MTouch touch = new MTouch();
		touch.setTouchComponent(this);
		touch.setMagnifyAction(new MJMagnificationAction() {
			@Override
			public void actionPerformed(final MJMagnificationActionEvent mmagnificationEvent) {
				// Before a report is parsed there is nothing to redraw, and zoomTo would
				// dereference the null page tree.
				if(pages == null) {
					return;
				}
				// Example: at 1.0 a magnification of 0.6 adds 0.2, giving 1.2; the result is
				// clamped to the ladder's ends, 0.125 and 6.0.
				findOtherZoomFactor(mmagnificationEvent.getMagnification() / 3.0);
				zoomTo(currentZoomFactor);
			}
		});

		this.zoomDotDotDotAction = new AbstractAction(mtext.Zoom() + "...") {
			@Override
			public void actionPerformed(final ActionEvent event) {
				WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(event.getSource(), new Runnable() {
					@Override
					public void run() {
						// Seed the dialog with the zoom in use so it opens on that value.
						zoomDialogSpec.setCurrentZoom(currentZoomFactor);
						if(zoomDialog == null) {
							// The dialog's owner depends on the root container: applet and window
							// roots use their root frame, frames and dialogs are used directly,
							// and anything else falls back to the supplied frame.
							zoomDialog = MJDialogUtil.createComponentReference(MJPrintPanel.this).doToRoot(new MINonNullComponentReference.MJDoToRoot<MJInputDialog>() {
								@Override
								public MJInputDialog doToApplet(@Nonnull final MINonNullAppletReference reference) {
									return new MJInputDialog(reference.getRootFrame(), zoomDialogSpec, mtext);
								}

								@Override
								public MJInputDialog doToWindow(@Nonnull final MINonNullWindowReference reference) {
									return new MJInputDialog(reference.getRootFrame(), zoomDialogSpec, mtext);
								}

								@Override
								public MJInputDialog doToFrame(@Nonnull final MINonNullFrameReference reference) {
									return new MJInputDialog(reference, zoomDialogSpec, mtext);
								}

								@Override
								public MJInputDialog doToDialog(@Nonnull final MINonNullDialogReference reference) {
									return new MJInputDialog(reference, zoomDialogSpec, mtext);
								}

								@Override
								public MJInputDialog doToEverythingElse(final Component component, @Nonnull final MINonNullFrameReference reference) {
									return new MJInputDialog(reference, zoomDialogSpec, mtext);
								}
							});
						}
						zoomDialog.setValue();
						try {
							zoomDialog.setVisibleShowing();
							// Read back only after the dialog returns; a forced close throws past
							// these lines and leaves the zoom unchanged.
							currentZoomFactor = zoomDialogSpec.getCurrentZoom();
							zoomTo(currentZoomFactor);
						} catch(final MJDialog.MJDialogForciblyClosed e) {}
					}
				});
			}

		};

		this.firstPageAction = new AbstractAction(mtext.FirstMenu(0, mtext.Page()), MJClientGUIUtils.getIcon("firstUpperIcon")) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				gotoPage(1);
			}
		};
		this.lastPageAction = new AbstractAction(mtext.LastMenu(0, mtext.Page()), MJClientGUIUtils.getIcon("lastUpperIcon")) {
			@Override
			public void actionPerformed(final ActionEvent event) {
				gotoPage(getNumberOfPages());
			}
		};
		this.previousPageAction = new AbstractAction(mtext.PreviousMenu(0, mtext.Page()), MJClientGUIUtils.getIcon("prevUpperIcon")) {
			@Override
			public void actionPerformed(final ActionEvent event) {
				// On page 1 this asks for page 0, which gotoPage rejects; next on the last page is
				// rejected the same way.
				gotoPage(model.getNavigationModel().getCurrentPage() - 1);
			}
		};
		this.nextPageAction = new AbstractAction(mtext.NextMenu(0, mtext.Page()), MJClientGUIUtils.getIcon("nextUpperIcon")) {
			@Override
			public void actionPerformed(final ActionEvent event) {
				gotoPage(model.getNavigationModel().getCurrentPage() + 1);
			}
		};
		// Swiping right or up goes back a page; swiping left or down goes forward.
		touch.setSwipedRightAction(previousPageAction);
		touch.setSwipedLeftAction(nextPageAction);
		touch.setSwipedUpAction(previousPageAction);
		touch.setSwipedDownAction(nextPageAction);

		this.pageDotDotDotAction = new AbstractAction(mtext.Page() + "...") {
			@Override
			public void actionPerformed(final ActionEvent event) {
				WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(event.getSource(), new Runnable() {
					@Override
					public void run() {
						// Count and current page are refreshed on every open, because the dialog
						// object is reused.
						pageDialogSpec.setNumberOfPages(getNumberOfPages());
						pageDialogSpec.setCurrentPage(model.getNavigationModel().getCurrentPage());
						if(pageDialog == null) {
							pageDialog = MJDialogUtil.createComponentReference(MJPrintPanel.this).doToRoot(new MINonNullComponentReference.MJDoToRoot<MJInputDialog>() {
								@Override
								public MJInputDialog doToApplet(@Nonnull final MINonNullAppletReference reference) {
									return new MJInputDialog(reference.getRootFrame(), pageDialogSpec, mtext);
								}

								@Override
								public MJInputDialog doToWindow(@Nonnull final MINonNullWindowReference reference) {
									return new MJInputDialog(reference.getRootFrame(), pageDialogSpec, mtext);
								}

								@Override
								public MJInputDialog doToFrame(@Nonnull final MINonNullFrameReference reference) {
									return new MJInputDialog(reference, pageDialogSpec, mtext);
								}

								@Override
								public MJInputDialog doToDialog(@Nonnull final MINonNullDialogReference reference) {
									return new MJInputDialog(reference, pageDialogSpec, mtext);
								}

								@Override
								public MJInputDialog doToEverythingElse(final Component component, @Nonnull final MINonNullFrameReference reference) {
									return new MJInputDialog(reference, pageDialogSpec, mtext);
								}
							});
						}
						pageDialog.setValue();
						try {
							pageDialog.setVisibleShowing();
							// A forced close skips this call, so the page stays where it was.
							gotoPage(pageDialogSpec.getCurrentPage());
						} catch(final MJDialog.MJDialogForciblyClosed e) {}
					}
				});
			}
		};

		// Must exist before disableActions runs at the end of the constructor, because every
		// enable or disable pass fires through it.
		this.changeListeners = new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(final Object listener, final Object event) {
				((ChangeListener)listener).stateChanged((ChangeEvent)event);
			}
		});

		this.selection = new MSelection();
		// Start at the 1.0 step (index 7), so the first zoom in goes to 1.16 and the first zoom
		// out to 0.9.
		findActualSizeZoomFactor();
		// All actions stay disabled until setInputStream has a report to navigate.
		this.disableActions();
		this.setLayout(new BorderLayout());
		this.registerContextMenu(menu);
	}

	private void registerContextMenu(final MStdEditMenu stdEditMenu) {
		final ContextMenus.Definition definition = new ContextMenus.Definition() {
			@Override
			public JMenu getMenu(final JComponent component, final Point point) {
				// The menu is rebuilt on each request, so it always shows the shared actions with
				// their current enabled state.
				final MJMenu menu = new MJMenu();
				// Without an edit menu, only the navigation and zoom items are shown.
				if(stdEditMenu != null) {
					stdEditMenu.setupReadOnlyEditMenu(menu);
					menu.addSeparator();
				}
				menu.add(new MJMenuItem(getFirstPageAction()));
				menu.add(new MJMenuItem(getPreviousPageAction()));
				menu.add(new MJMenuItem(getNextPageAction()));
				menu.add(new MJMenuItem(getLastPageAction()));
				menu.addSeparator();
				menu.add(new MJMenuItem(getZoomToActualSizeAction()));
				menu.add(new MJMenuItem(getZoomInAction()));
				menu.add(new MJMenuItem(getZoomOutAction()));
				return menu;
			}

		};

		ContextMenus.instance().registerContextMenu(this, definition, true);
	}

	public void setReportFrameModel(final MCReportComponentModel model) {
		this.model = model;
	}

	@Override
	public void setLinkHandler(final MLinkHandler p) {
		this.linkHandler = p;
	}

	/**
	 * Parses the whole stream into the page tree, replacing any previous one, then publishes the
	 * page count and re-enables the page and zoom actions. Requires the model to be set; parse
	 * failures propagate as MParserException.
	 */
	@Override
	public void setInputStream(final InputStream is) throws MParserException {
		final InputStreamReader isr;
		try {
			// Bytes are decoded with the server's encoding; an unsupported encoding is reported as
			// an internal error, not a parser error.
			isr = new InputStreamReader(is, MCharacterConverter.getServerEncoding());
		} catch(final UnsupportedEncodingException e) {
			throw new MInternalError("ISO-8859-1 not supported");
		}
		this.pages = MPrintParser.parse(isr).createDrawTree();
		this.model.getNavigationModel().setNumberOfPages(this.pages.numberOfPages());
		enableDisablePageActions();
		enableDisableZoomActions(this.currentZoomFactor);
	}

	@Override
	public void setImageHandler(final MImageHandler p) {
		this.imageHandler = p;
	}

	public void setDataHandler(final MDataHandler p) {
		this.dataHandler = p;
	}

	/**
	 * Renders the current page only once the link handler, the page tree and the image handler are
	 * all set; the data handler may still be null. The navigation model counts pages from 1, hence
	 * the minus one for the tree.
	 */
	@Override
	public void draw() {
		if(allInitialized()) {
			this.pages.initialize(this.imageHandler);
			this.add(this.pages.draw(this.selection, this.linkHandler, this.dataHandler, this.model.getNavigationModel().getCurrentPage() - 1, this.zoomFactor));
			this.validate();
		}
	}

	private boolean allInitialized() {
		return this.linkHandler != null && this.pages != null && this.imageHandler != null;
	}

	@Override
	public int getNumberOfPages() {
		if(this.pages != null) {
			return this.pages.numberOfPages();
		}
		return 0;
	}

	@Override
	public int getCurrentPage() {
		return this.model.getNavigationModel().getCurrentPage();
	}

	/**
	 * Accepts only 1 up to the page count. With no report the count is 0, so every request is
	 * ignored, and asking for the current page does nothing. Otherwise the child is replaced by
	 * the new page, the selection is cleared and the page actions are updated.
	 */
	@Override
	public void gotoPage(final int p) {
		if(p > 0 && p <= getNumberOfPages()) {
			if(p != this.model.getNavigationModel().getCurrentPage()) {
				this.model.getNavigationModel().setCurrentPage(p);
				this.removeAll();
				this.add(this.pages.draw(this.selection, this.linkHandler, this.dataHandler, p - 1, this.zoomFactor));
				this.selection.clear();
				this.validate();
				this.repaint();
				enableDisablePageActions();
			}
		}
	}

	/**
	 * Example: on page 1 of 1 all four page actions end up disabled; on page 2 of 3 all four are
	 * enabled. The page dialog action is re-enabled on every pass.
	 */
	private void enableDisablePageActions() {
		final int currentPage = this.model.getNavigationModel().getCurrentPage();
		this.pageDotDotDotAction.setEnabled(true);
		if(currentPage == 1) {
			this.firstPageAction.setEnabled(false);
			this.previousPageAction.setEnabled(false);
		} else {
			this.firstPageAction.setEnabled(true);
			this.previousPageAction.setEnabled(true);
		}
		if(currentPage == getNumberOfPages()) {
			this.nextPageAction.setEnabled(false);
			this.lastPageAction.setEnabled(false);
		} else {
			this.nextPageAction.setEnabled(true);
			this.lastPageAction.setEnabled(true);
		}
		this.changeListeners.fireChanged(new ChangeEvent(this));
	}

	/**
	 * Sets the draw factor to the visible zoom times scaleFactor and rebuilds the current page at
	 * that size. It then revalidates the parent so the container lays out again around the new
	 * size, and takes focus back. Requires a parsed report.
	 */
	private void zoomTo(final double zoom) {
		this.zoomFactor.setZoomFactor(zoom * scaleFactor);
		this.removeAll();
		this.add(this.pages.draw(this.selection, this.linkHandler, this.dataHandler, this.model.getNavigationModel()
				.getCurrentPage() - 1, this.zoomFactor));
		this.invalidate();
		final Container c = getParent();
		if(c != null) {
			c.validate();
			c.repaint();
		}
		this.enableDisableZoomActions(zoom);
		this.requestFocusInWindow();
	}

	/**
	 * Zoom in and zoom out are enabled or disabled from currentZoomStep: step 0 disables zoom out
	 * and the last step disables zoom in. Actual size and the zoom dialog action are enabled on
	 * every pass.
	 */
	private void enableDisableZoomActions(final double zoom) {
		this.toActualSizeAction.setEnabled(true);
		this.zoomInAction.setEnabled(true);
		this.zoomOutAction.setEnabled(true);
		this.zoomDotDotDotAction.setEnabled(true);
		if(this.currentZoomStep == 0) {
			this.zoomOutAction.setEnabled(false);
		}
		if(this.currentZoomStep == this.zoomSteps.length - 1) {
			this.zoomInAction.setEnabled(false);
		}
		this.changeListeners.fireChanged(new ChangeEvent(this));
	}

	private void addButton(final JToolBar toolbar, final Action action, final String toolTip) {
		final MJButton button = new MJButton();
		// Standard Swing client property: the button shows only the action's icon, not its name.
		button.putClientProperty("hideActionText", Boolean.TRUE);
		button.setAction(action);
		// Clicking the button does not pull focus away from the panel.
		button.setRequestFocusEnabled(false);
		button.setToolTipText(toolTip);
		toolbar.add(button);
	}

	public void createButtons(final JToolBar toolbar) {
		this.addButton(toolbar, getFirstPageAction(), "Goto first page");
		this.addButton(toolbar, getPreviousPageAction(), "Goto previous page");
		this.addButton(toolbar, getNextPageAction(), "Goto next page");
		this.addButton(toolbar, getLastPageAction(), "Goto last page");
		this.addButton(toolbar, getZoomToActualSizeAction(), "Zoom to actual size");
		this.addButton(toolbar, getZoomInAction(), "Zoom in");
		this.addButton(toolbar, getZoomOutAction(), "Zoom out");
	}

	public StringSelection getSelection() {
		return null;
	}

	public void selectionToClipboard() {
		this.selection.selectionToClipboard();
	}

	public void clearSelection() {
		this.selection.clear();
	}

	/**
	 * Drops the report and both handlers, so allInitialized is false and the page count reads 0;
	 * the model, data handler and zoom level are kept.
	 */
	@Override
	public void reset() {
		this.linkHandler = null;
		this.pages = null;
		this.imageHandler = null;
		this.disableActions();
		this.removeAll();
		this.validate();
		this.repaint();
	}

	/**
	 * Scans downward for the largest step below the current factor: 1.0 gives 0.9, and an
	 * off-ladder 1.2 gives 1.16. At 0.125 nothing is smaller and both fields stay as they are.
	 */
	protected void findSmallerZoomFactor() {
		for(int i = this.zoomSteps.length - 1; i >= 0; i--) {
			if(this.zoomSteps[i] < this.currentZoomFactor) {
				this.currentZoomStep = i;
				this.currentZoomFactor = this.zoomSteps[i];
				break;
			}
		}
	}

	/**
	 * Picks the smallest step above the current factor: 1.0 gives 1.16 and 1.2 gives 1.25; at 6.0
	 * nothing changes.
	 */
	protected void findGreaterZoomFactor() {
		for(int i = 0; i < this.zoomSteps.length; i++) {
			if(this.zoomSteps[i] > this.currentZoomFactor) {
				this.currentZoomStep = i;
				this.currentZoomFactor = this.zoomSteps[i];
				break;
			}
		}
	}

	/**
	 * The result may fall between steps; the two scans above still handle such values.
	 */
	protected void findOtherZoomFactor(final double factor) {
		this.currentZoomFactor = Math.max(this.zoomSteps[0], Math.min(this.zoomSteps[this.zoomSteps.length - 1], this.currentZoomFactor + factor));
	}

	/**
	 * Exact comparison works because 1.0 is stored literally in the ladder; it lands on index 7.
	 */
	protected void findActualSizeZoomFactor() {
		for(int i = 0; i < this.zoomSteps.length; i++) {
			if(this.zoomSteps[i] == 1.0) {
				this.currentZoomStep = i;
				this.currentZoomFactor = this.zoomSteps[i];
				break;
			}
		}
	}

	public Action getFirstPageAction() {
		return this.firstPageAction;
	}

	public Action getPreviousPageAction() {
		return this.previousPageAction;
	}

	public Action getNextPageAction() {
		return this.nextPageAction;
	}

	public Action getLastPageAction() {
		return this.lastPageAction;
	}

	public Action getPageDotDotDotAction() {
		return this.pageDotDotDotAction;
	}

	public Action getZoomToActualSizeAction() {
		return this.toActualSizeAction;
	}

	public Action getZoomInAction() {
		return this.zoomInAction;
	}

	public Action getZoomOutAction() {
		return this.zoomOutAction;
	}

	public Action getZoomDotDotDotAction() {
		return this.zoomDotDotDotAction;
	}

	/**
	 * Turns off all nine actions, then fires a single change event.
	 */
	void disableActions() {
		this.toActualSizeAction.setEnabled(false);
		this.zoomInAction.setEnabled(false);
		this.zoomOutAction.setEnabled(false);
		this.zoomDotDotDotAction.setEnabled(false);

		this.firstPageAction.setEnabled(false);
		this.previousPageAction.setEnabled(false);
		this.nextPageAction.setEnabled(false);
		this.lastPageAction.setEnabled(false);
		this.pageDotDotDotAction.setEnabled(false);
		this.changeListeners.fireChanged(new ChangeEvent(this));
	}

	@Override
	public void addChangeListener(final ChangeListener listener) {
		this.changeListeners.addListener(listener);
	}

	@Override
	public void removeChangeListener(final ChangeListener listener) {
		this.changeListeners.removeListener(listener);
	}
}
