/*
 * Builds the Swing card view for an MMSLDialog and keeps it in step with that API dialog. The
 * constructor walks the upper pane's card layout and creates a Swing field for each API field,
 * plus labels, images, nested islands and plugins, inside a layered pane held by a scroll pane. It
 * records the focusable and searchable components in layout order for a focus traversal policy.
 * Current-field notifications from the API move focus and fire a "currentField" property change,
 * which the foreign-key actions listen on. A save keystroke is routed to a "save" action,
 * related-window menus are built from link lists, and scroll position and collapsed islands are
 * saved and restored as layout state.
 */
package com.zalralix.client;

import com.zalralix.api.MBasicAction;
import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MCardField;
import com.zalralix.api.MCardPane;
import com.zalralix.api.MDBDialog;
import com.zalralix.api.MDialogAPIException;
import com.zalralix.api.MField;
import com.zalralix.api.MForeignKeySearchHandler;
import com.zalralix.api.MMSLDialog;
import com.zalralix.api.MPane;
import com.zalralix.api.MWindowSettings;
import com.zalralix.api.link.MLinkCommand;
import com.zalralix.api.link.MLinkCommandFactory;
import com.zalralix.api.link.MLinkList;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.api.link.MRelatedWindowList;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.layout.MSLLayoutMetrics;
import com.zalralix.client.action.edit.MJPreferencesAction;
import com.zalralix.client.card.MCardFocusTraversalPolicy;
import com.zalralix.client.card.MJCardCheckBoxField;
import com.zalralix.client.card.MJCardComboBoxField;
import com.zalralix.client.card.MJCardField;
import com.zalralix.client.card.MJCardFocusListener;
import com.zalralix.client.card.MJCardPasswordField;
import com.zalralix.client.card.MJCardTextAreaNoFavorites;
import com.zalralix.client.card.MJCardTextFieldFavorites;
import com.zalralix.client.card.MJCardTextFieldNoFavorites;
import com.zalralix.client.card.MJCardTextLabel;
import com.zalralix.client.card.MJImageBox;
import com.zalralix.client.dnd.MIDialogTransferHandlerSource;
import com.zalralix.client.foreignsearch.MJForeignSearch;
import com.zalralix.client.foreignsearch.MJForeignSearchDialog;
import com.zalralix.client.link.MJLinkCommandFactory;
import com.zalralix.client.link.MLinkField;
import com.zalralix.client.local.MMessage;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.MClientUtil;
import com.zalralix.client.util.MJAbstractAction;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.workarea.settings.MJScrollPaneState;
import com.zalralix.plugin.MPluginAttributes;
import com.zalralix.util.MDebugJComponent;
import com.zalralix.util.MDebugJIsland;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MJAbstractActionGroup;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJIsland;
import com.zalralix.util.MJIslandLayout;
import com.zalralix.util.MJTextComponentUtils;
import com.zalralix.util.MJTextFieldUtils;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.MJDialogContainer;
import com.zalralix.widgets.MJScrollPane;
import com.zalralix.widgets.MJScrollWheelLayer;
import com.zalralix.widgets.StdEditMenu;
import com.zalralix.widgets.models.MForeignKeyField;
import com.zalralix.widgets.plugin.MJPlugin;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ComponentInputMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import jaxb.workarea.CardState;
import jaxb.workarea.DialogState;
import jaxb.workarea.IslandExpandCollapsedState;
import jaxb.workarea.IslandState;
import jaxb.workarea.LayoutState;
import jaxb.workarea.SplitState;
import jaxb.workarea.TableState;

public abstract class MJMSLDialog extends MJBasicDialog implements MMSLDialog.CurrentFieldChangedListener, AncestorListener, MIDialogTransferHandlerSource {

	/**
	 * Shared by every instance. While it is null, the save keystroke falls back to a plain Enter
	 * press.
	 */
	private static KeyStroke saveKeyStroke = null;

	public static void setSaveKeyStroke(KeyStroke saveKeyStroke) {
		MJMSLDialog.saveKeyStroke = saveKeyStroke;
	}

	/**
	 * Rebuilds the configured stroke with the requested onRelease flag, or Enter with no modifiers
	 * when none is set. For example, after setting Ctrl+S, getSaveKeyStroke(false) gives the
	 * Ctrl+S press. The input maps compare only against the press form, so release events never
	 * map to "save".
	 */
	public static KeyStroke getSaveKeyStroke(boolean onRelease){
		return (saveKeyStroke!=null?KeyStroke.getKeyStroke(saveKeyStroke.getKeyCode(), saveKeyStroke.getModifiers(), onRelease):KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, onRelease));
	}

	/**
	 * A multi-line text area wrapped in a scroll-wheel layer that serves as both the card field
	 * and its own container. Because of that container type, layoutComponents adds it straight to
	 * the layered pane instead of to the island it belongs to.
	 */
	@SuppressWarnings("unchecked")
	public static class MJCardTextAreaNoFavoritesScrollPane
			extends
			MJScrollWheelLayer
			implements
			MJCardField<JComponent, MJScrollWheelLayer> {
		private final JTextArea textArea;

		public MJCardTextAreaNoFavoritesScrollPane(JTextArea textArea) {
			super(textArea);
			this.textArea = textArea;
			putClientProperty("MJIslandLayout.ONLY_ONCE_LAYOUT", Boolean.TRUE);
			// Re-evaluates the resize handle on every insert, remove or attribute change, so
			// typing a line break shows the handle at once.
			textArea.getDocument().addDocumentListener(new DocumentListener(){
				@Override
				public void removeUpdate(DocumentEvent event) {
					updateScrollWheelLayerResizeHandleVisibillity();
				}
				@Override
				public void insertUpdate(DocumentEvent event) {
					updateScrollWheelLayerResizeHandleVisibillity();
				}
				@Override
				public void changedUpdate(DocumentEvent event) {
					updateScrollWheelLayerResizeHandleVisibillity();
				}
			});
			// Initial evaluation, covering text that was already in the document before any edit
			// fired an event.
			updateScrollWheelLayerResizeHandleVisibillity();
		}
		@Override
		public JComponent getJComponent() {
			return this.textArea;
		}
		@Override
		public MJScrollWheelLayer getContainer() {
			return this;
		}
		/**
		 * Returns true when the text contains a line break, or when the visible width is smaller
		 * than the preferred viewport width. For example, "a\nb" gives true, and a single line
		 * wanting 300 pixels shown in 200 also gives true. A null text area gives false.
		 */
		@Override
		public boolean isScrollWheelLayerResizeHandleVisible() {
			if(this.textArea !=null) {
				String text = this.textArea.getText();
				if(text!=null && text.indexOf('\n') != -1){
					return true;
				}
				if(this.textArea.getVisibleRect().width<this.textArea.getPreferredScrollableViewportSize().width) {
					return true;
				}
				return false;
			}
			return false;
		}
		/**
		 * A null result tells layoutComponents to keep the width from the layout bounds.
		 */
		@Override
		public Integer getPreferredWidth() {
			return null;
		}
	}

	/**
	 * Built at the end of the constructor from the arrays that layoutComponents fills.
	 * setFocusInFirstComponent asks it for the first component.
	 */
	private FocusTraversalPolicy focusTraversalPolicy = null;
	/**
	 * Client property key set to TRUE on cardPane. isCardPaneScroller reads it to recognise the
	 * card scroll pane from any component.
	 */
	private static final String CARDPANESCROLLER = MJMSLDialog.class.getName()+".cardPaneScroller.";
	/**
	 * Key of the client property from which getApiField reads the MField attached to a component.
	 */
	private static final String ApiModelProperty = "apiModel";

	private final MMSLDialog apiDialog;

	protected final AbstractAction saveAction;
	private final MJCardFocusListener cardFocusListener;
	/**
	 * Indexed by API field index and sized to the upper pane's field count. Slots stay null for
	 * fields that were never laid out, and dynamic images also fill slots here.
	 */
	protected final MJCardField<?, ?>[] cardFields;

	/**
	 * The read-only list holds every laid-out field component, including always-closed ones. The
	 * other list leaves those out. Both keep layout order, which is the order used for focus
	 * traversal.
	 */
	private JComponent[] readOnlyFocusableComponents;
	private JComponent[] focusableComponents;
	/**
	 * After layout this holds only JTextComponent instances, in layout order.
	 */
	protected JComponent[] searchableComponents;

	/**
	 * Created in a field initializer through an overridable method, so an override runs before the
	 * subclass's own fields are initialized and must not depend on them.
	 */
	protected final MJScrollPane cardPane = createCardScrollPane();
	/**
	 * Last component focused inside the card pane, set from outside this class. It stays set after
	 * focus leaves, so moveFocusToCard and the related-window menus can use it.
	 */
	private Component cardPaneFocusOwner;

	/**
	 * True when the API dialog is an MDBDialog with find suppressed, or when the dialog parameters
	 * disable navigation.
	 */
	private final boolean isNavigationDisabled;
	private final MCDialogParameters dialogParameters;

	private MField currentField;

	/**
	 * @return the last focused component of the card pane (the pane may not have the focus)
	 */
	public Component getCardPaneFocusOwner() {
		return this.cardPaneFocusOwner;
	}

	protected boolean isNavigationDisabled() {
		return this.isNavigationDisabled;
	}

	/**
	 * @param	cardPaneFocusOwner the component to set the focus owner to
	 */
	public void setCardPaneFocusOwner(Component cardPaneFocusOwner) {
		this.cardPaneFocusOwner = cardPaneFocusOwner;
	}

	/**
	 * Read from the upper pane on each call rather than cached.
	 */
	protected MCardPane.MCardLayout getMDLCardLayout(){
		return apiDialog.getUpperPane().getCardLayout();
	}

	public MMSLDialog getAPIDialog() {
		return apiDialog;
	}

	/**
	 * Same as the full constructor, with a fresh default MCDialogParameters.
	 */
	protected MJMSLDialog(final MJMain main,
			final Action closeFrameAction,
			final Action closeOtherTabsAction,
			final Action exportTabsAction,
			final Action importTabsAction,
			final MJDialogContainer dialogContainer,
			final MMSLDialog apiDialog,
			final MIAlerts alerts,
			final MJProgressBar progressBar,
			final boolean usePreWorkAreaUserSettings,
			final boolean useDefaultPreWorkAreaUserSettings) {
		this(main, closeFrameAction, closeOtherTabsAction, exportTabsAction, importTabsAction, dialogContainer, apiDialog, alerts, progressBar, new MCDialogParameters(), usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
	}

	/**
	 * The order of steps matters. The link factory, focus listener, cardFields array and save
	 * action must all exist before layoutComponents, because field creation uses them. The focus
	 * traversal policy can only be built after layout has filled the component arrays.
	 */
	protected MJMSLDialog(final MJMain main,
			final Action closeFrameAction,
			final Action closeOtherTabsAction,
			final Action exportTabsAction,
			final Action importTabsAction,
			final MJDialogContainer dialogContainer,
			final MMSLDialog apiDialog,
			final MIAlerts alerts,
			final MJProgressBar progressBar,
			final MCDialogParameters dialogParameters,
			final boolean usePreWorkAreaUserSettings,
			final boolean useDefaultPreWorkAreaUserSettings) {
		super(main, closeFrameAction, closeOtherTabsAction, exportTabsAction, importTabsAction, dialogContainer, apiDialog, alerts, progressBar, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
		this.apiDialog = apiDialog;

		// The menu variant shows the search title as its name. Its group falls back to a separate
		// always-disabled action that carries the generic find name.
		this.foreignKeyActionForMenu = new MJForeignKeyAction(true);
		this.foreignKeyActionGroupForMenu.addAbstractAction(this.foreignKeyActionForMenu);
		this.foreignKeyActionGroupForMenu.setDisabledAbstractAction(new MJDisabledForeignKeyAction());

		// The toolbar variant has no name and is registered as its own disabled substitute.
		this.foreignKeyActionForToolBar = new MJForeignKeyAction(false);
		this.foreignKeyActionGroupForToolBar.addAbstractAction(this.foreignKeyActionForToolBar);
		this.foreignKeyActionGroupForToolBar.setDisabledAbstractAction(this.foreignKeyActionForToolBar);

		// The action registers itself in the input and action maps from its constructor, so no
		// reference is kept. It runs before the save input maps below, so the
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map read at the next step is the related-window map,
		// and the save wrapper takes it as its parent.
		new MJRelatedWindowShortcutAction();

		this.linkCommandFactory = new MJLinkCommandFactory(main, main.getGlobalDataModel().getLocalizedTexts(), this.getLinkOpener());

		// A search-details dialog, which is an MDBDialog with find suppressed, always has
		// navigation disabled.
		final boolean isForSearchDetails = apiDialog instanceof MDBDialog && ((MDBDialog)apiDialog).isFindSupressed();

		this.cardFocusListener = new MJCardFocusListener(this, cardPane);
		this.cardFields = new MJCardField<?, ?>[apiDialog.getUpperPane().getFieldCount()];

		this.dialogParameters = dialogParameters;
		this.isNavigationDisabled = isForSearchDetails || dialogParameters.isNavigationDisabled();

		// Fields, labels and islands go into this layered pane under an island layout. Multi-line
		// text areas are added to it directly on the base layer.
		final JLayeredPane viewportView = new JLayeredPane();
		viewportView.setOpaque(true);
		viewportView.setLayout(new MJIslandLayout());
		final MCardPane.MCardLayout cardLayout = getMDLCardLayout();

		cardPane.setBorder(null);
		cardPane.getVerticalScrollBar().setUnitIncrement(cardLayout.getScrollUnitIncV());
		cardPane.getHorizontalScrollBar().setUnitIncrement(cardLayout.getScrollUnitIncH());
		// The card layout's bounds set the size of the scrollable view.
		viewportView.setBounds(cardLayout.getBounds());
		cardPane.setViewportView(viewportView);

		saveAction = new MJSaveAction(apiDialog);
		{
			// The new map answers "save" for the save keystroke and delegates every other stroke
			// to the previous map, which it takes as its parent, so existing bindings keep
			// working.
			final InputMap componentInputMap    = this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			final InputMap dialogInputMap = new MJSaveKeyStrokeInputMap();
			dialogInputMap.setParent(componentInputMap);

			this.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, dialogInputMap);
		}
		{
			// The WHEN_IN_FOCUSED_WINDOW condition requires a ComponentInputMap bound to this
			// component, so a second wrapper class is used here.
			final InputMap componentInputMap    = this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
			final InputMap dialogInputMap = new MJSaveKeyStrokeComponentInputMap(MJMSLDialog.this);
			dialogInputMap.setParent(componentInputMap);

			this.setInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW, dialogInputMap);
		}

		// The "save" key links both input maps to saveAction.
		this.getActionMap().put("save",saveAction);

		// At the top level, the same layered pane serves as both the root pane and the container
		// for the fields.
		layoutComponents(viewportView, viewportView, cardLayout, apiDialog);

		// API-side changes to the current field arrive in currentFieldPropertyChanged.
		apiDialog.addCurrentFieldListener(this);

		// Each generated document is opened through the dialog container with the "_blank" target.
		apiDialog.addDocumentGeneratedListener(new MMSLDialog.DocumentGeneratedListener() {
			@Override
			public void documentGenerated(URL url) {
				MJMSLDialog.this.dialogContainer.showURL(url, "_blank");
			}
		});

		cardPane.putClientProperty(CARDPANESCROLLER, Boolean.TRUE);

		// One-shot listener. The first time the dialog becomes showing, it removes itself and
		// schedules the initial focus for when the event queue is idle, and only if the container
		// still asks for it.
		addHierarchyListener(new HierarchyListener(){
			@Override
			public void hierarchyChanged(HierarchyEvent event) {
				if(((event.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED)!=0) && isShowing()){
					removeHierarchyListener(this);
					MJEventUtil.invokeLastWhenIdle(new Runnable() {

						@Override
						public void run() {
							if(MJMSLDialog.this.dialogContainer.isInitialFocusToBeSet()){
								MJMSLDialog.this.setInitialFocus();
							}
						}
					});
				}
			}
		});
		// A click on empty card space brings focus back into the card.
		@SuppressWarnings("serial")
		MouseAdapter mouseListener = new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent event) {
				moveFocusToCard();
			}
		};
		viewportView.addMouseListener(mouseListener);
		// The mouse listener is removed when the viewport view is disposed.
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(viewportView, new MJDisposeAction() {
			@Override
			public void disposeAction() {
				viewportView.removeMouseListener(mouseListener);
			}
		});
		// Making the viewport view a focus cycle root with this policy keeps Tab traversal cycling
		// through the card components in layout order.
		this.focusTraversalPolicy = new MCardFocusTraversalPolicy(readOnlyFocusableComponents, focusableComponents);
		viewportView.setFocusTraversalPolicy(focusTraversalPolicy);
		viewportView.setFocusTraversalPolicyProvider(true);
		viewportView.setFocusable(true);
		viewportView.setEnabled(true);
		viewportView.setFocusCycleRoot(true);


		// The same policy instance is installed on the dialog, so both levels traverse the same
		// arrays.
		setFocusTraversalPolicy(focusTraversalPolicy);
		setFocusTraversalPolicyProvider(true);
		setFocusable(true);
		setEnabled(true);
	}

	@Override
	public void close(){
		this.closeDialogContainerAction.actionPerformed(null);
	}

	/**
	 * Looks up the static save keystroke on every get call, so a change made through
	 * setSaveKeyStroke takes effect without rebuilding the maps. A null stroke, or one that does
	 * not match, falls through to the parent map.
	 */
	private final class MJSaveKeyStrokeInputMap extends InputMap{
		@Override
		public Object get(KeyStroke keeStroke) {
			if(keeStroke != null && MJMSLDialog.getSaveKeyStroke(false) != null){
				if(keeStroke.equals(MJMSLDialog.getSaveKeyStroke(false))) {
					return "save";
				} else {
					return super.get(keeStroke);
				}
			} else {
				return super.get(keeStroke);
			}
		}
	}

	/**
	 * Same lookup as MJSaveKeyStrokeInputMap, but usable for the WHEN_IN_FOCUSED_WINDOW condition,
	 * which requires a ComponentInputMap.
	 */
	private final class MJSaveKeyStrokeComponentInputMap extends ComponentInputMap{

		public MJSaveKeyStrokeComponentInputMap(JComponent component) {
			super(component);
		}

		@Override
		public Object get(KeyStroke keeStroke) {
			if(keeStroke != null && MJMSLDialog.getSaveKeyStroke(false) != null){
				if(keeStroke.equals(MJMSLDialog.getSaveKeyStroke(false))) {
					return "save";
				} else {
					return super.get(keeStroke);
				}
			} else {
				return super.get(keeStroke);
			}
		}
	}

	/**
	 * Wraps the API save action with a menu-shortcut+S accelerator and a save icon. On a
	 * non-applet platform, when the dialog sits in a frame, it also marks the window as modified
	 * whenever saving is enabled and the API dialog is dirty.
	 */
	@SuppressWarnings("serial")
	private final class MJSaveAction extends MJDialogAction {

		MJSaveAction(final MMSLDialog apiDialog) {
			super(apiDialog.getSaveAction(), KeyStroke.getKeyStroke(KeyEvent.VK_S, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()), MJClientGUIUtils.getIcon("saveIcon"));
			final MPlatform thisPlatform = MThisPlatform.getThisPlatform();
			final MBasicDialog.MDialogAction saveAction = apiDialog.getSaveAction();
			if(thisPlatform!=null && !thisPlatform.isApplet() && saveAction!=null && MJMSLDialog.this.dialogContainer.isFrame()){
				saveAction.addListener(new MBasicAction.Listener(){

					// On macOS this sets the root pane's "windowModified" property. Elsewhere, for
					// a JFrame only, it prefixes both the localized window title and the
					// window-menu title with "*"; for example, a dirty dialog titled Orders gets
					// the window-menu title "*Orders".
					private void setWindowModified(Window window, boolean windowModified){
						if(thisPlatform.isMacOSX()){
							getRootPane().putClientProperty("windowModified", windowModified);
						} else if(window instanceof JFrame){
							String newTitle = (windowModified?"*":"")+main.getGlobalDataModel().getLocalizedTexts().DialogWindowTitle(getDialogTitle(), main.getVersionInfo().getCompanyName());
							String newMenuTitle = (windowModified?"*":"")+getDialogTitle();
							((JFrame)window).setTitle(newTitle);
							MJGuiClientProperties.setWindowMenuTitle(window, newMenuTitle);
						}
					}

					@Override
					public void enabledChanged() {
						// Computed when the enabled state changes and captured, so a deferred
						// update applies the value from that moment.
						final boolean isDirtySavedMarked = saveAction.isEnabled() && apiDialog.isDirty();
						final Window window = SwingUtilities.getWindowAncestor(MJMSLDialog.this);
						if(window!=null){
							if(window.isShowing()){
								setWindowModified(window, isDirtySavedMarked);
							} else {
								@SuppressWarnings("serial")
								final ComponentAdapter componentListener = new ComponentAdapter(){
									@Override
									public void componentShown(ComponentEvent event) {
										setWindowModified(window, isDirtySavedMarked);
										window.removeComponentListener(this);
									}
								};
								if(window instanceof JFrame) {
									MJDisposeAction.MJDisposeActionUtils.addDisposeAction(((JFrame)window).getRootPane(), new MJDisposeAction() {
										@Override
										public void disposeAction() {
											window.removeComponentListener(componentListener);
										}
									});
								}
								window.addComponentListener(componentListener);
							}
						}
					}
				});
			}
		}

		/**
		 * After the superclass runs the save, the postSave hook is called. Its checked exceptions
		 * are reported through MClientGlobals instead of being propagated to the caller.
		 */
		@Override
		public void actionPerformed(ActionEvent event) {
			super.actionPerformed(event);
			try {
				postSave();
			} catch (final NotLoggedInException e) {
				MClientGlobals.caughtException(e);
			} catch (MExternalError e) {
				MClientGlobals.caughtException(e);
			}
		}
	};

	private MLinkCommandFactory linkCommandFactory;

	public MLinkCommandFactory getLinkCommandFactory() {
		return linkCommandFactory;
	}

	/**
	 * Does nothing while focus is already inside the card pane. Otherwise it refocuses the last
	 * card focus owner when one is recorded and not already focused, or falls back to the first
	 * component of the traversal policy.
	 */
	protected void moveFocusToCard(){
		if(!MJComponentUtil.isFocusInComponent(cardPane)) {
			final Component component = getCardPaneFocusOwner();
			if(component!=null) {
				if(!MJComponentUtil.isFocused(component)){
					component.requestFocusInWindow();
				}
			} else {
				setFocusInFirstComponent();
			}
		}
	}

	/**
	 * Uses the viewport as the policy's container. When there is no viewport or no focusable
	 * component, nothing happens.
	 */
	private void setFocusInFirstComponent() {
		final JViewport viewport = cardPane.getViewport();
		if(viewport != null){
			final Component component = focusTraversalPolicy.getFirstComponent(viewport);
			if(component != null){
				MJComponentUtil.requestFocus(component);
			}
		}
	}

	public void setInitialFocus() {
		setFocusInFirstComponent();
	}

	/**
	 * Focuses the dialog itself rather than any card field.
	 */
	public void setFocusAfterFind() {
		requestFocusInWindow();
	}

	/**
	 * Returns early for a null field, for an index at or beyond cardFields.length (for example
	 * index 5 when the array holds 5 slots), and for a slot with no UI field. Otherwise it clears
	 * the selection in the previous field's text component, records the new field, focuses its
	 * component, and selects all of its text when the text is editable.
	 */
	@Override
	public void currentFieldPropertyChanged(final MField field) {
		if (field == null) {
			return;
		}
		final int fieldIndex = field.getFieldIndex();
		if (fieldIndex >= cardFields.length) {
			return;
		}
		final MJCardField<?, ?> cardField = cardFields[fieldIndex];
		if (cardField == null) {
			return;
		}
		final MField currentField = getCurrentField();
		if(currentField != null && currentField instanceof MCardField){
			final MCardField oldField = (MCardField)currentField;
			final MJCardField<?, ?> uiCradField = cardFields[oldField.getFieldIndex()];
			final JComponent uiComponent = uiCradField.getJComponent();
			if(uiComponent instanceof JTextField){
				final JTextField textField = (JTextField) uiComponent;
				MJTextFieldUtils.resetSelection(textField);
			} else if(uiComponent instanceof JTextComponent){
				final JTextComponent textComponent = (JTextComponent) uiComponent;
				MJTextComponentUtils.resetSelection(textComponent);
			}
		}
		// Fires "currentField", which makes both foreign-key actions refresh their state.
		setCurrentField(field);
		// For a combo box, focus goes to its editor component rather than to the combo itself.
		if(cardField.getJComponent() instanceof JComboBox) {
			((JComboBox<?>)cardField.getJComponent()).getEditor().getEditorComponent().requestFocusInWindow();
		} else {
			cardField.getJComponent().requestFocusInWindow();
		}
		if(cardField.getJComponent() instanceof JTextComponent){
			final JTextComponent textComponent = (JTextComponent) cardField.getJComponent();
			if(textComponent.isEditable()){
				MJTextComponentUtils.allSelection(textComponent);
			}
		}
	}

	/**
	 * Returns null for null, for a component that is not a JComponent, or when the property is
	 * absent. A value of any other type under the key throws ClassCastException.
	 */
	public static MField getApiField(Component component) {
		if (component == null || !(component instanceof JComponent)) {
			return null;
		}
		final JComponent comp = (JComponent) component;
		final Object field = comp.getClientProperty(ApiModelProperty);
		if(field == null) {
			return null;
		}
		return (MField) field;
	}

	/**
	 * Component.firePropertyChange sends no event when the old and new values are equal and
	 * non-null, so setting the same field again does not trigger the foreign-key updates.
	 */
	public void setCurrentField(MField currentField) {
		final MField oldField = this.currentField;
		this.currentField = currentField;
		firePropertyChange("currentField", oldField, this.currentField);
	}

	public MField getCurrentField() {
		return currentField;
	}

	/**
	 * Hook for the card scroll pane. It is called from a field initializer, before any constructor
	 * body runs.
	 */
	protected MJScrollPane createCardScrollPane() {
		return new MJScrollPane();
	}

	/**
	 * Dispatches on the API field type, checking enum first and boolean second. Anything else is
	 * asserted to be a text field and gets the layout's secret flag.
	 */
	private final MJCardField<?, ?> createCardComponent(final MCardPane.MFieldLayout fieldLayout, final MMSLDialog apiDialog) {
		// Enumeration is checked before text
		final MCardField apiField = fieldLayout.getField();
		if (apiField instanceof MCardField.MEnum) {
			return createCardComponent((MCardField.MEnum) apiField, apiDialog);
		} else if (apiField instanceof MCardField.MBoolean) {
			return createCardComponent((MCardField.MBoolean) apiField, apiDialog);
		} else {
			MDebugUtils.rt_assert(apiField instanceof MCardField.MText);
			return createCardComponent((MCardField.MText) apiField, apiDialog, fieldLayout.isSecret());
		}
	}

	/**
	 * The field's own link list is extended with the pane spec's link for this field name, but
	 * only when that link exists and is legal. The list is then handed to a combo box field.
	 */
	private final MJCardField<?, ?> createCardComponent(final MCardField.MEnum apiField, final MMSLDialog apiDialog) {
		final MLinkList linkList = apiField.getLinkList(linkCommandFactory);
		final MDSFieldOrVariable fieldOrVariable = apiDialog.getUpperPane().getPaneSpec().getFieldOrVariable(apiField.getName());
		if (fieldOrVariable.hasLink()){
			MLinkCommand linkCommand = fieldOrVariable.createLinkCommand(linkCommandFactory, (MNamedEnvironment) this.apiDialog.getUpperPane(), alerts);
			if (linkCommand.isLegal()) {
				linkList.addMDXLLink(linkCommand);
			}
		}
		return new MJCardComboBoxField(apiField, globalListenerSet, apiDialog, cardFocusListener, saveAction, stdEditMenu, linkList, false, main.getGlobalDataModel().getPreferences());
	}

	private final MJCardField<?, ?> createCardComponent(final MCardField.MBoolean apiField, final MMSLDialog apiDialog) {
		return new MJCardCheckBoxField(apiField, apiDialog, cardFocusListener);
	}

	/**
	 * Link handling is the same as for enums. A secret field becomes a password field that
	 * receives no link list. A field with favorite values uses the favorites text field even when
	 * it is multi-line. For example, a non-secret multi-line field without favorites ends up as a
	 * text area wrapped in MJCardTextAreaNoFavoritesScrollPane.
	 */
	private final MJCardField<?, ?> createCardComponent(final MCardField.MText apiField, final MMSLDialog apiDialog, final boolean isSecret) {

		final MLinkList linkList = apiField.getLinkList(linkCommandFactory);
		final MDSFieldOrVariable fieldOrVariable = apiDialog.getUpperPane().getPaneSpec().getFieldOrVariable(apiField.getName());
		if (fieldOrVariable.hasLink()){
			MLinkCommand linkCommand = fieldOrVariable.createLinkCommand(linkCommandFactory, (MNamedEnvironment) this.apiDialog.getUpperPane(), alerts);
			if (linkCommand.isLegal()) {
				linkList.addMDXLLink(linkCommand);
			}
		}
		if (isSecret) {
			return new MJCardPasswordField(apiField, cardFocusListener, stdEditMenu);
		} else {
			if(apiField.getFavoriteValues() != null) {
				return new MJCardTextFieldFavorites(apiField, apiDialog, cardFocusListener, saveAction, stdEditMenu, linkList, apiField.isUsingURLHighlight(), main.getGlobalDataModel().getPreferences());
			} else {
				if(apiField.isMultiline()){
					return new MJCardTextAreaNoFavoritesScrollPane(new MJCardTextAreaNoFavorites(apiField, cardFocusListener, stdEditMenu, linkList, apiField.isUsingURLHighlight(), main.getGlobalDataModel().getPreferences()));
				} else {
					return new MJCardTextFieldNoFavorites(apiField, cardFocusListener, stdEditMenu, linkList, apiField.isUsingURLHighlight(), main.getGlobalDataModel().getPreferences());
				}
			}
		}
	}

	/**
	 * Runs the recursive layout with fresh lists and initializes the islands once the whole tree
	 * is built. It then drops every searchable entry that is not a JTextComponent (a JComboBox,
	 * for example) and stores the three lists as arrays.
	 */
	private final void layoutComponents(final JLayeredPane jLayeredPane, final JComponent component, final MCardPane.MBoxLayout boxLayout, final MMSLDialog apiDialog) {
		final List<JComponent> readOnlyFocusableComponents = new LinkedList<JComponent>(), focusableComponents = new LinkedList<JComponent>(), searchableComponents = new LinkedList<JComponent>();
		layoutComponents(jLayeredPane, component, boxLayout, apiDialog, readOnlyFocusableComponents , focusableComponents, searchableComponents);
		MJIsland.initializeIslands(component);

		final ListIterator<JComponent> iter = searchableComponents.listIterator(0);
		while(iter.hasNext()){
			if(!(iter.next() instanceof JTextComponent)){
				iter.remove();
			}
		}
		this.readOnlyFocusableComponents = readOnlyFocusableComponents.toArray(new JComponent[readOnlyFocusableComponents.size()]);
		this.focusableComponents = focusableComponents.toArray(new JComponent[focusableComponents.size()]);
		this.searchableComponents = searchableComponents.toArray(new JComponent[searchableComponents.size()]);
	}

	/**
	 * Adds the contents of one box in a fixed order: fields, labels, images, islands and plugins.
	 * Each island is filled recursively before the next one, so the traversal order is depth-first
	 * in that order per box.
	 */
	@SuppressWarnings("unchecked")
	private final void layoutComponents(
			final JLayeredPane jLayeredPane,
			final JComponent component,
			final MCardPane.MBoxLayout boxLayout,
			final MMSLDialog apiDialog,
			final List<JComponent> readOnlyFocusableComponents,
			final List<JComponent> focusableComponents,
			final List<JComponent> searchableComponents
			) {
		final int nFields = boxLayout.getFieldCount();
		for (int i = 0; i != nFields; ++i) {
			final MCardPane.MFieldLayout lay = boxLayout.getField(i);
			@SuppressWarnings("rawtypes")
			final MJCardField cardField = createCardComponent(lay, apiDialog);
			if(lay.getField().isShowAsLabelIfClosed()){
				MJGuiClientProperties.setZalralixTextFieldUIShowAsLabelIfClosed(cardField.getJComponent(), true);
			}
			// Both branches add to the read-only list. Only fields that are not always closed also
			// become focusable.
			if(lay.getField().isAlwaysClosed()){
				readOnlyFocusableComponents.add(cardField.getJComponent());
			} else {
				readOnlyFocusableComponents.add(cardField.getJComponent());
				focusableComponents.add(cardField.getJComponent());
			}
			searchableComponents.add(cardField.getJComponent());
			// The slot is chosen by the API field's index, which ties currentFieldPropertyChanged
			// back to this UI field.
			cardFields[lay.getField().getFieldIndex()] = cardField;
			MJClientGUIUtils.applyLayout(cardField.getJComponent(), lay.getFont(), lay.getColor(), lay.getAlignment());
			cardField.getJComponent().putClientProperty("RequestFocusBeforeShowingPopupMenu", Boolean.TRUE);
			final Rectangle rect = lay.getBounds();
			// A non-null preferred width replaces only the layout width. Position and height stay
			// as laid out.
			final Integer preferredWidth = cardField.getPreferredWidth();
			if(preferredWidth != null){
				rect.width = preferredWidth;
			}
			// For a multi-line text area inside an island, a proxy holds its rectangle in the
			// island. The real component goes into the layered pane on the base layer, at the
			// rectangle converted from the container's coordinates into the layered pane's.
			if(cardField.getContainer() instanceof MJCardTextAreaNoFavoritesScrollPane){
				if(component instanceof MJIsland){
					component.add(new MJIsland.MJIslandProxy(cardField.getContainer()), rect);
				}
				jLayeredPane.add(cardField.getContainer(), SwingUtilities.convertRectangle(component, rect, jLayeredPane), 0);
				jLayeredPane.setLayer(cardField.getContainer(), MJScrollWheelLayer.BASE_LAYER);
			} else {
				component.add(cardField.getContainer(), rect);
			}
		}
		// Labels are searchable and take part in the edit menu and focus listening, but they are
		// never added to the focus traversal lists.
		final int nLabels = boxLayout.getLabelCount();
		for (int i = 0; i != nLabels; ++i) {
			final MCardPane.MLabelLayout lay = boxLayout.getLabel(i);
			final MJCardTextLabel label = MJCardTextLabel.createCardTextLabel(lay.getText());
			if(lay.isShowAsClosedField()){
				MJGuiClientProperties.setZalralixTextFieldUIShowAsClosedCardField(label, true);
			}
			stdEditMenu.listenOnFocus(label);
			stdEditMenu.listenOnLabelSelection(label);
			label.getJComponent().addFocusListener(cardFocusListener);
			label.getJComponent().putClientProperty("RequestFocusBeforeShowingPopupMenu", Boolean.TRUE);
			MJClientGUIUtils.applyLayout(label.getJComponent(), lay.getFont(), lay.getColor(), lay.getAlignment());
			component.add(label.getJComponent(), lay.getBounds());
			searchableComponents.add(label.getJComponent());
		}
		int nImages = boxLayout.getImageCount();
		for (int i = 0; i != nImages; ++i) {
			final MCardPane.MImageLayout lay = boxLayout.getImage(i);
			final MJImageBox image = new MJImageBox(lay, apiDialog, apiDialog.getGlobalDataModel().getPreferences());
			// An image bound to a field fills that field's cardFields slot with a wrapper whose
			// component and container are both the image, so a current-field change can focus it.
			if(lay instanceof MCardPane.MDynamicImageLayout){
				final MCardPane.MDynamicImageLayout dyn = (MCardPane.MDynamicImageLayout)lay;
				final int cardFieldIndex = dyn.getField().getFieldIndex();
				this.cardFields[cardFieldIndex] = new MJCardField<JComponent, JComponent>() {
					@Override
					public JComponent getJComponent() {
						return image;
					}
					@Override
					public Integer getPreferredWidth() {
						return null;
					}
					@Override
					public JComponent getContainer() {
						return image;
					}
				};
			}
			image.getJComponent().addFocusListener(cardFocusListener);
			image.getJComponent().putClientProperty("RequestFocusBeforeShowingPopupMenu", Boolean.TRUE);
			component.add(image.getJComponent(), image.getBounds());
		}
		final int nIslands = boxLayout.getIslandCount();

		// Each island is added to its parent with its layout bounds, then filled using the same
		// three lists, so its components join the traversal order at this point.
		for (int i = 0; i != nIslands; ++i) {
			final MCardPane.MIslandLayout lay = boxLayout.getIsland(i);
			final MJIsland island = new MJIsland(lay.getTitle(), lay.getFont(), lay.getColor(), lay, MClientUtil.getDynamicUtil(), lay.getBounds().getSize(), lay.isTitleVisible());
			component.add(island, lay.getBounds());
			layoutComponents(jLayeredPane, island, lay, apiDialog, readOnlyFocusableComponents, focusableComponents, searchableComponents);
			MDebugJIsland.addDebugListeners(island);
		}
		// Each plugin gets the layout's width and height and a fixed text font. Its focusable
		// component, when it has one, joins both traversal lists.
		final int nPlugins = boxLayout.getPluginCount();
		for(int i = 0; i != nPlugins; i++){
			final MCardPane.MPluginLayout pluginLayout = boxLayout.getPlugin(i);
			final MJPlugin plugin = new MJPlugin(pluginLayout.getBounds().getSize(), pluginLayout.getClassName(), new MPluginAttributes(){
				@Override
				public Integer getPluginWidth() {
					return new Integer(pluginLayout.getBounds().width);
				}
				@Override
				public Integer getPluginHeight() {
					return new Integer(pluginLayout.getBounds().height);
				}
				@Override
				public Font getPluginFont() {
					return MSLLayoutMetrics.CPTextStyle.getFont();
				}
			}, apiDialog, pluginLayout.getPluginParameterRoot().bindPluginFieldValuesToPane(apiDialog.getUpperPane()));
			component.add(plugin, pluginLayout.getBounds());
			final JComponent focusableComponent = plugin.getFocusableComponent();
			if(focusableComponent!=null){
				readOnlyFocusableComponents.add(focusableComponent);
				focusableComponents.add(focusableComponent);
			}
			MDebugJComponent.addDebugListeners(plugin);
		}
	}

	/**
	 * Runs the save action with a null event, so postSave runs as well.
	 */
	protected void save(){
		saveAction.actionPerformed(null);
	}

	/**
	 * Hook run after every save that goes through saveAction. It does nothing by default.
	 */
	protected void postSave() throws NotLoggedInException, MExternalError{}

	/**
	 * Always-disabled placeholder with the same menu-shortcut+G accelerator, the same icon and the
	 * generic find name.
	 */
	@SuppressWarnings("serial")
	public final class MJDisabledForeignKeyAction extends MJAbstractAction {

		public MJDisabledForeignKeyAction() {
			setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()));
			putValue(AbstractAction.SMALL_ICON, MJClientGUIUtils.getIcon("enabledFindForeignMenuIcon"));
			putValue(Action.NAME, MJMSLDialog.this.main.getGlobalDataModel().getLocalizedTexts().FindMenu(""));
			putValue(AbstractAction.SHORT_DESCRIPTION, "");
			setEnabled(false);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
		}
	}

	/**
	 * Tracks the current field through the "currentField" property and enables the foreign-key
	 * search for it. The menu variant also shows the search title as its name.
	 */
	@SuppressWarnings({"serial"})
	public final class MJForeignKeyAction extends MJAbstractAction implements PropertyChangeListener{
		private final boolean withName;
		private final KeyStroke keyStroke;

		MJForeignKeyAction(boolean withName) {
			this.withName = withName;
			this.keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_G, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet());
			setAccelerator(keyStroke);
			putValue(AbstractAction.SMALL_ICON, MJClientGUIUtils.getIcon("enabledFindForeignMenuIcon"));
			MJMSLDialog.this.addPropertyChangeListener("currentField", this);
			update();
		}

		// Enabled only while focus is inside one of the field panes and a current field is set. In
		// that case the name (menu variant only), the tooltip with its keystroke, and the enabled
		// state all come from the field's foreign-key search. In every other case the action is
		// disabled, with an empty tooltip and the generic find name.
		public void update(){
			boolean foundComponentWithFocusInThisDialog = false;
			final Set<? extends JComponent> components = MJMSLDialog.this.getFieldPanes();
			for (final JComponent component : components) {
				if(MJComponentUtil.isFocusInComponent(component)){
					foundComponentWithFocusInThisDialog = true;
				}
			}
			if(foundComponentWithFocusInThisDialog) {
				final MField currentField = MJMSLDialog.this.getCurrentField();
				if(currentField!=null) {
					final MForeignKeyField.ForeignKeySearch search = currentField.findForeignKeySearch();
					final String searchTitle = search.getSearchTitle();
					if(withName) {
						putValue(Action.NAME, searchTitle);
					}
					putValue(AbstractAction.SHORT_DESCRIPTION, MJGuiUtils.getToolTipText(searchTitle, keyStroke));
					setEnabled(search.isEnabled());
				} else {
					setEnabled(false);
					putValue(AbstractAction.SHORT_DESCRIPTION, "");
					if(withName) {
						putValue(Action.NAME, MJMSLDialog.this.main.getGlobalDataModel().getLocalizedTexts().FindMenu(""));
					}
				}
			} else {
				setEnabled(false);
				putValue(AbstractAction.SHORT_DESCRIPTION, "");
				if(withName) {
					putValue(Action.NAME, MJMSLDialog.this.main.getGlobalDataModel().getLocalizedTexts().FindMenu(""));
				}
			}

		}

		// Opens a modal foreign-key search for the current field, and only when its search is
		// enabled. The dialog is parented by the kind of root: applets and windows use their root
		// frame, while frames and dialogs are used directly. The dialog is closed through
		// disposeClosing when the search fires its action.
		@SuppressWarnings("serial")
		@Override
		public void actionPerformed(final ActionEvent event) {
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(event.getSource(), new Runnable(){
				@Override
				public void run() {
					final MField currentField = MJMSLDialog.this.getCurrentField();
					if(currentField!=null && currentField.findForeignKeySearch().isEnabled()) {
						try {
							final MForeignKeySearchHandler searchHandler = currentField.findForeignKeySearch().getSearchHandler();
							final AtomicReference<MJForeignSearch> foreignSearchReference = new AtomicReference<MJForeignSearch>();
							final MJForeignSearchDialog foreignSearchDialog = MJDialogUtil.createComponentReference(MJMSLDialog.this).doToRoot(new MINonNullComponentReference.MJDoToRoot<MJForeignSearchDialog>() {
								@Override
								public @Nonnull MJForeignSearchDialog doToApplet(@Nonnull MINonNullAppletReference parentFrame) {
									return new MJForeignSearchDialog(parentFrame.getRootFrame(), main.getGlobalDataModel(), searchHandler, foreignSearchReference);
								}
								@Override
								public @Nonnull MJForeignSearchDialog doToWindow(@Nonnull MINonNullWindowReference parentFrame) {
									return new MJForeignSearchDialog(parentFrame.getRootFrame(), main.getGlobalDataModel(), searchHandler, foreignSearchReference);
								}
								@Override
								public @Nonnull MJForeignSearchDialog doToFrame(@Nonnull MINonNullFrameReference parentFrame) {
									return new MJForeignSearchDialog(parentFrame, main.getGlobalDataModel(), searchHandler, foreignSearchReference);
								}
								@Override
								public @Nonnull MJForeignSearchDialog doToDialog(@Nonnull MINonNullDialogReference parentFrame) {
									return new MJForeignSearchDialog(parentFrame, main.getGlobalDataModel(), searchHandler, foreignSearchReference);
								}
								@Override
								public @Nonnull MJForeignSearchDialog doToEverythingElse(final Component parent,
										@Nonnull MINonNullFrameReference parentFrame) {
									return new MJForeignSearchDialog(parentFrame, main.getGlobalDataModel(), searchHandler, foreignSearchReference);
								}
							});
							final MText localizedTexts = main.getGlobalDataModel().getLocalizedTexts();
							final MJForeignSearch foreignSearch = new MJForeignSearch(localizedTexts,
									main.getGlobalDataModel(), searchHandler,
									new MJAlerts(main.getAlertPreferences(), MJDialogUtil.createDialogReference(foreignSearchDialog)),
									main.getGlobalDataModel().getPreferences(),
									new StdEditMenu(
											foreignSearchDialog,
											localizedTexts.UndoMenu(), localizedTexts.RedoMenu(), localizedTexts.CutMenu(), localizedTexts.CopyMenu(), localizedTexts.PasteMenu(), localizedTexts.DelMenu(), localizedTexts.SelectAllMenu(),
											MJClientGUIUtils.getIcon("cutIcon"), MJClientGUIUtils.getIcon("copyIcon"), MJClientGUIUtils.getIcon("pasteIcon")
									), true, true, true);
							// The dialog received the AtomicReference before the search existed.
							// Filling it here lets the dialog reach the search afterwards.
							foreignSearchReference.set(foreignSearch);
							final ActionListener closeListener = new ActionListener(){
								@Override
								public void actionPerformed(final ActionEvent event) {
									foreignSearchDialog.disposeClosing();
								}
							};
							// With pre-work-area settings in use, the handler gets a callback that
							// reads the dialog's bounds at call time and reports no extended
							// state.
							if(searchHandler.isUseDefaultPreWorkAreaUserSettings()
									|| searchHandler.isUsePreWorkAreaUserSettings()){
								searchHandler.setWindowSettingsCallback(new MForeignKeySearchHandler.WindowSettingsCallback() {
									@Override
									public MWindowSettings getWindowSettings() {
										final Rectangle bounds = foreignSearchDialog.getBounds();
										return new MWindowSettings(){
											@Override
											public int getTop() {
												return bounds.y;
											}
											@Override
											public int getLeft() {
												return bounds.x;
											}
											@Override
											public int getWidth() {
												return bounds.width;
											}
											@Override
											public int getHeight() {
												return bounds.height;
											}
											@Override
											public Integer getExtendedState() {
												return null;
											}
										};
									}
								});
							}
							foreignSearch.addActionListener(closeListener);
							foreignSearchDialog.setTitle(searchHandler.getTitle());
							foreignSearchDialog.setModal(true);
							// Saved bounds are applied first and then kept inside the available
							// screen. Without those settings, the handler's fireReadUserSettings
							// is used instead.
							if(searchHandler.isUseDefaultPreWorkAreaUserSettings()
									|| searchHandler.isUsePreWorkAreaUserSettings()){
								final MWindowSettings windowSettings = searchHandler.getWindowSettings();
								foreignSearchDialog.setBounds(windowSettings.getLeft(), windowSettings.getTop(), windowSettings.getWidth(), windowSettings.getHeight());
							}
							foreignSearchDialog.setContentPane(foreignSearch);
							foreignSearchDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
							if(!searchHandler.isUseDefaultPreWorkAreaUserSettings() && !searchHandler.isUsePreWorkAreaUserSettings()){
								searchHandler.fireReadUserSettings();
							} else {
								MJWindowUtil.placeFrameInsideAvailableScreenBounds(foreignSearchDialog);
							}
							// Focus in the card pane is captured before the search is shown and
							// restored after windowClosed. When the dialog reports it was forcibly
							// closed, both of these steps are skipped.
							MSavedFocusInBasicDialog currentFocus = getCurrentFocus();
							try {
								foreignSearchDialog.setVisibleShowing();
								searchHandler.windowClosed();
								if(currentFocus!=null) {
									currentFocus.restoreFocus();
								}
							} catch (MJDialog.MJDialogForciblyClosed e) {
							}
						} catch (MDialogAPIException.SearchDialogOpenFailure searchDialogOpenFailure) {
							// An open failure caused by NoRouteToHostException shows the localized
							// network error. Any other cause shows the exception itself.
							if(searchDialogOpenFailure.getCause() instanceof NoRouteToHostException){
								alerts.showError(main.getGlobalDataModel().getLocalizedTexts().NetworkError());
							} else {
								alerts.showError(searchDialogOpenFailure);
							}
						}
					}
				}});
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			update();
		}
	}

	/**
	 * True only when the window holding cardPane has a focus owner that descends from it. It is
	 * false when cardPane is not inside a window or nothing is focused.
	 */
	boolean hasCardPaneFocus(){
		if (cardPane != null) {
			final Component root = SwingUtilities.getRoot(cardPane);
			if (root instanceof Window){
				final Component focusOwner = ((Window)root).getFocusOwner();
				if(focusOwner != null){
					return SwingUtilities.isDescendingFrom(focusOwner, cardPane);
				}
			}
		}
		return false;
	}

	/**
	 * Returns the last recorded card focus owner, the same value as getCardPaneFocusOwner.
	 */
	Component getFocusComponent() {
		return this.cardPaneFocusOwner;
	}

	/**
	 * Returns the link list only when the recorded owner is a link field and focus is still inside
	 * the card pane. Otherwise it returns null.
	 */
	public MLinkList getCurrentFieldLinkList(){
		if(this.cardPaneFocusOwner instanceof MLinkField && hasCardPaneFocus()) {
			return ((MLinkField)this.cardPaneFocusOwner).getLinkList();
		}
		return null;
	}

	protected class MJRelatedWindowShortcutAction extends AbstractAction{

		/**
		 * Binds menu-shortcut+J to "RELATEDWINDOWS" in the WHEN_FOCUSED map and installs that same
		 * map for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT too, so the shortcut works from any focused
		 * child.
		 */
		@SuppressWarnings("serial")
		MJRelatedWindowShortcutAction(){
			final InputMap editorInputMap = MJMSLDialog.this.getInputMap(WHEN_FOCUSED);
			editorInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_J, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()), "RELATEDWINDOWS");
			ActionMap actionMap = MJMSLDialog.this.getActionMap();
			actionMap.put("RELATEDWINDOWS", this);
			MJMSLDialog.this.setInputMap(WHEN_FOCUSED, editorInputMap);
			MJMSLDialog.this.setInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, editorInputMap);
			MJMSLDialog.this.setActionMap(actionMap);
		}


		/**
		 * Runs the first legal link of the focused field with a fresh ACTION_PERFORMED event whose
		 * command is empty. Nothing happens when there is no list, no link, or no legal link.
		 */
		@Override
		public void actionPerformed(ActionEvent event) {
			MLinkList linkList = getCurrentFieldLinkList();
			if(linkList!=null && linkList.hasLinks()) {
				MLinkCommand legalLink = linkList.getFirstLegalLink();
				if(legalLink!=null) {
					legalLink.actionPerformed(new ActionEvent(event.getSource(), ActionEvent.ACTION_PERFORMED, ""));
				}
			}
		}
	}

	protected final MJAbstractActionGroup foreignKeyActionGroupForMenu = new MJAbstractActionGroup();
	protected final MJAbstractActionGroup foreignKeyActionGroupForToolBar = new MJAbstractActionGroup(MJAbstractActionGroup.MJKey.allKeys);

	protected final MJForeignKeyAction foreignKeyActionForMenu;
	protected final MJForeignKeyAction foreignKeyActionForToolBar;

	public MJForeignKeyAction getForeignKeyActionForMenu(){
		return foreignKeyActionForMenu;
	}

	public MJForeignKeyAction getForeignKeyActionForToolBar(){
		return foreignKeyActionForToolBar;
	}

	/**
	 * Each activation makes this dialog the owner of its alerts. The remaining window callbacks
	 * are final no-ops.
	 */
	@Override
	public final void windowActivated(WindowEvent e) {
		alerts.setOwner(MJDialogUtil.createComponentReference(this));
	}

	@Override
	public final void windowClosed(WindowEvent e) {
	}

	@Override
	public final void windowClosing(WindowEvent e) {
	}

	@Override
	public final void windowDeactivated(WindowEvent e) {
	}

	@Override
	public final void windowDeiconified(WindowEvent e) {
	}

	@Override
	public final void windowIconified(WindowEvent e) {
	}

	@Override
	public final void windowOpened(WindowEvent e) {
	}

	/**
	 * One-shot. It removes itself, makes this dialog the alert owner, and schedules the same
	 * idle-time initial focus as the hierarchy listener.
	 */
	@Override
	public final void ancestorAdded(AncestorEvent event) {
		removeAncestorListener(this);
		alerts.setOwner(MJDialogUtil.createComponentReference(this));
		MJEventUtil.invokeLastWhenIdle(new Runnable() {
			@Override
			public void run() {
				if(dialogContainer.isInitialFocusToBeSet()){
					setInitialFocus();
				}
			}
		});
	}

	@Override
	public final void ancestorMoved(AncestorEvent event) {
	}

	@Override
	public final void ancestorRemoved(AncestorEvent event) {
	}

	/**
	 * Except on macOS, and unless separators are to be preserved, a separator and a preferences
	 * entry wrapping the main preference action follow the standard edit items.
	 */
	@Override
	void setupEditMenu(final JMenu menu, final boolean preserveMenuSeparators) {
		stdEditMenu.setupEditMenu(menu);
		if (!MThisPlatform.getThisPlatform().isMacOSX() && !preserveMenuSeparators){
			menu.addSeparator();
			final MJPreferencesAction preferencesAction = new MJPreferencesAction();
			preferencesAction.setWrappedAction(this.main.getPreferenceAction());
			menu.add(preferencesAction);
		}
	}

	/**
	 * Adds only the standard edit items. No preferences entry is appended here.
	 */
	void setupUpperEditMenu(final JMenu menu, final boolean preserveMenuSeparators) {
		stdEditMenu.setupEditMenu(menu);
	}

	/**
	 * True only for a JComponent whose CARDPANESCROLLER property is Boolean TRUE. A null
	 * component, any other component type, or any other value gives false.
	 */
	public static boolean isCardPaneScroller(Component component){
		if (component != null) {
			if (component instanceof JComponent) {
				Object va = ((JComponent)component).getClientProperty(CARDPANESCROLLER);
				if(va != null  && va instanceof Boolean){
					return (Boolean) va;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public JComponent getContextComponent() {
		return cardPane;
	}

	/**
	 * Adds the pane's related-windows submenu to the find menu, but only when setup put at least
	 * one legal link into it.
	 */
	protected void createAndSetupRelatedWindowsFindMenuItem(MJNavigateMenu parent,
			MPane pane) {
		if (pane != null) {
			final MRelatedWindowList rList = pane.getRelatedWindowList(linkCommandFactory);
			if (rList.hasRelatedWindows()) {
				final JMenu menu = new JMenu();
				if (setupRelatedWindowsMenuPane(menu, pane, rList)) {
					parent.addRelatedWindowsMenu(menu);
				}
			}
		}
	}

	/**
	 * When the parent menu is still empty, a disabled, zero-size blank item is inserted before the
	 * submenu. Otherwise a separator is inserted.
	 */
	protected void createAndSetupRelatedWindowsMenuPane(JMenu parent,
			MPane pane) {
		if (pane != null) {
			final MRelatedWindowList rList = pane.getRelatedWindowList(linkCommandFactory);
			if (rList.hasRelatedWindows()) {
				final JMenu menu = new JMenu();
				if (setupRelatedWindowsMenuPane(menu, pane, rList)) {
					if(parent.getItemCount()==0){
						final JMenuItem item = new JMenuItem("");
						final Dimension dimension = new Dimension();
						item.setMinimumSize(dimension);
						item.setPreferredSize(dimension);
						item.setMaximumSize(dimension);
						item.setEnabled(false);
						parent.add(item);
					} else {
						MJGuiUtils.addMenuSeparator(parent);
					}
					parent.add(menu);
				}
			}
		}
	}

	/**
	 * Adds a separator and the field's related-windows submenu when the field has links and a
	 * legal default link.
	 */
	protected void createAndSetupRelatedWindowsMenuField(JMenu parent,
			MLinkField field) {
		if (field != null) {
			final MLinkList lList = field.getLinkList();
			if (lList != null && lList.hasLinks()) {
				final JMenu menu = new JMenu();
				if (setupRelatedWindowsMenuField(menu, lList)) {
					MJGuiUtils.addMenuSeparator(parent);
					parent.add(menu);
				}
			}
		}
	}

	/**
	 * The submenu is titled with the pane's source title, with ampersands removed. Its items carry
	 * no icon, and the result says whether any legal link was added.
	 */
	protected boolean setupRelatedWindowsMenuPane(JMenu menu, MPane pane,
			MRelatedWindowList rList) {
		if (rList.hasRelatedWindows()) {
			menu.setText(MMessage.removeAmpersands(pane.getSourceTitle()));
			return insertMenuItems(menu, rList.getLinks(), false);
		}
		return false;
	}

	/**
	 * The first legal link becomes the default item, with the menu-shortcut+J accelerator and its
	 * own icon. The remaining links follow with an empty icon. The result is true as soon as a
	 * default exists, even when no other link follows. The submenu text combines the localized
	 * "related windows" label with the list title in parentheses.
	 */
	protected boolean setupRelatedWindowsMenuField(JMenu menu, MLinkList lList) {
		if (lList != null) {
			MLinkCommand linkToDefaultWindow = lList.getFirstLegalLink();
			if (linkToDefaultWindow != null) {
				MText textTable = this.main.getGlobalDataModel().getLocalizedTexts();
				// Set current link as default
				String desc = textTable.FieldRelatedWindows() + " ("
						+ lList.getTitle() + ")";
				lList.getTitle();
				menu.setText(MMessage.removeAmpersands(desc));
				linkToDefaultWindow.setAccelerator(KeyStroke.getKeyStroke(
						KeyEvent.VK_J, MJGuiUtils
						.getMenuShortcutKeyMaskForApplicationOrApplet()));
				linkToDefaultWindow.putValue(AbstractAction.SMALL_ICON,
						MJClientGUIUtils.getIcon("defaultRelatedWindow"));
				linkToDefaultWindow.putValue(Action.NAME, linkToDefaultWindow
						.getWindowTitle());
				menu.add(new MJGuiUtils.DisableToolTipMenuItem(
						linkToDefaultWindow));
				insertMenuItems(menu, lList.getRemainingLinks(), true);
				return true;
			}
		}
		return false;
	}

	/**
	 * Skips null and illegal links and clears each accelerator, so only the default link shows J.
	 * Each item is named by its window title. For example, three links with one illegal give two
	 * items and true. A list entry that is not an MLinkCommand throws ClassCastException.
	 */
	private boolean insertMenuItems(JMenu menu, List<?> links,
			boolean preserveEmptyIcon) {
		int linkCount = 0;
		if (links != null) {
			Icon emptyIcon = preserveEmptyIcon ? MJClientGUIUtils
					.getIcon("emptyIcon") : null;
					final int length = links.size();
					for (int index = 0; index != length; ++index) {
						final MLinkCommand link = (MLinkCommand) links.get(index);
						if (link != null && link.isLegal()) {
							link.setAccelerator(null);
							link.putValue(AbstractAction.SMALL_ICON, emptyIcon);
							link.putValue(Action.NAME, link.getWindowTitle());
							final JMenuItem menuItem = new MJGuiUtils.DisableToolTipMenuItem(link);
							menu.add(menuItem);
							++linkCount;
						}
					}
					return linkCount > 0;
		}
		return false;
	}

	protected void addPermanentRelatedWindowsFindMenuItems(final MJNavigateMenu result) {
		createAndSetupRelatedWindowsFindMenuItem(result, apiDialog.getUpperPane());
	}

	/**
	 * Rebuilds the related-window entries from scratch: first the upper pane's, then those of the
	 * recorded link-field owner. Unlike getCurrentFieldLinkList, it does not check that focus is
	 * still in the card pane.
	 */
	@Override
	protected void updateRelatedWindowsMenuItemsInFindMenu(final MJNavigateMenu findMenu) {
		findMenu.removeRelatedWindowsMenuItems();
		addPermanentRelatedWindowsFindMenuItems(findMenu);
		if (this.cardPaneFocusOwner instanceof MLinkField) {
			final MLinkField field = (MLinkField)this.cardPaneFocusOwner;
			final JMenu menu = new JMenu();
			if (setupRelatedWindowsMenuField(menu, field.getLinkList())) {
				findMenu.addRelatedWindowsMenu(menu);
			}
		}
	}

	/**
	 * Default for subclasses: no field reported.
	 */
	public MField getFirstVisibleOpenCardField() {
		return null;
	}

	public MField getFirstVisibleOpenTableField() {
		return null;
	}

	/**
	 * Captures the component inside the card pane that has focus now, and restoring requests focus
	 * on it again. When nothing there has focus, the returned snapshot restores nothing.
	 */
	@Override
	public MSavedFocusInBasicDialog getCurrentFocus() {
		if(SwingUtilities.findFocusOwner(cardPane)!=null){
			final Component focusOwner = SwingUtilities.findFocusOwner(cardPane);
			return new MSavedFocusInBasicDialog(){
				@Override
				public void doRestoreFocus() {
					focusOwner.requestFocus();
				}};
		} else {
			return new MSavedFocusInBasicDialog(){
				@Override
				public void doRestoreFocus() {
				}};
		}
	}

	public JScrollPane getCardPane() {
		return cardPane;
	}

	/**
	 * Only the card pane counts as a field pane, so the foreign-key actions check focus there
	 * alone.
	 */
	@Override
	public Set<? extends JComponent> getFieldPanes() {
		return Collections.singleton(this.cardPane);
	}

	public MCDialogParameters getDialogParameters(){
		return this.dialogParameters;
	}

	/**
	 * False when there is no API dialog.
	 */
	public boolean isDirty() {
		return (this.apiDialog!=null && this.apiDialog.isDirty());
	}

	/**
	 * Hooks for layout states of other layouts. None exist by default, so only the current state
	 * is written.
	 */
	protected List<LayoutState> getUnusedLayoutStates(){
		return Collections.emptyList();
	}

	private String getCurrentLayoutStateName(){
		return "";
	}

	protected void setSplitState(SplitState splitState){
	}

	protected SplitState getSplitState(){
		return null;
	}

	/**
	 * Looks among the card layout's own islands for the first one whose title matches the state's
	 * name. COLLAPSED implodes it, and any other value, including null, expands it. An unmatched
	 * name changes nothing.
	 */
	private void setIslandState(IslandState is){
		if(is!=null){
			final MCardPane.MCardLayout cardLayout = getMDLCardLayout();
			if(cardLayout!=null){
				final int nIslands = cardLayout.getIslandCount();
				for(int i=0; i<nIslands; i++){
					final MCardPane.MIslandLayout island = cardLayout.getIsland(i);
					if(island.getTitle().equals(is.getName())){
						if(IslandExpandCollapsedState.COLLAPSED.equals(is.getExpandCollapsedState())){
							island.setImploded(true);
						} else if(IslandExpandCollapsedState.EXPANDED.equals(is.getExpandCollapsedState())){
							island.setImploded(false);
						} else {
							island.setImploded(false);
						}
						return;
					}
				}
			}
		}

	}

	/**
	 * Records only collapsed islands, so an island that is not listed keeps its current state when
	 * the layout is restored.
	 */
	private List<IslandState> getIslandStates(){
		final List<IslandState> result;
		final MCardPane.MCardLayout cardLayout = getMDLCardLayout();
		if(cardLayout!=null){
			final int nIslands = cardLayout.getIslandCount();
			if(nIslands>0){
				result = new ArrayList<IslandState>();
				for(int i=0; i<nIslands; i++){
					final MCardPane.MIslandLayout island = cardLayout.getIsland(i);
					if(island.isImploded()){
						result.add(new IslandState(island.getTitle(), IslandExpandCollapsedState.COLLAPSED));
					}
				}
				if(!result.isEmpty()){
					return result;
				} else {
					return Collections.emptyList();
				}
			} else {
				return Collections.emptyList();
			}
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Restores the scroll position first, then each saved island state in list order.
	 */
	protected void setCardState(CardState cardState){
		if(cardState!=null){
			MJScrollPaneState.setScrollPaneState(cardPane, cardState.getScrollPaneState());
			final List<IslandState> islandStates = cardState.getIslandStates();
			if(islandStates!=null && !islandStates.isEmpty()){
				for(final IslandState is: islandStates){
					setIslandState(is);
				}
			}
		}
	}

	/**
	 * Snapshots the current scroll position of the card pane together with its collapsed islands.
	 */
	protected CardState getCardState(){
		final MJScrollPaneState scrollPaneState = new MJScrollPaneState(cardPane);
		return new CardState(scrollPaneState, getIslandStates());
	}

	protected void setTableState(TableState state){
	}

	protected TableState getTableState(){
		return null;
	}

	/**
	 * Applies the split, card and table parts in that order. The split and table setters do
	 * nothing by default.
	 */
	protected void setLayoutState(LayoutState layoutState){
		if(layoutState!=null){
			setSplitState(layoutState.getSplitState());
			setCardState(layoutState.getCardState());
			setTableState(layoutState.getTableState());
		}
	}

	/**
	 * States are applied in list order, so for the same scroll pane or island a later state
	 * overrides an earlier one.
	 */
	@Override
	public void setLayoutStates(List<LayoutState> layoutStates){
		if(layoutStates!=null && !layoutStates.isEmpty()){
			for(final LayoutState layoutState: layoutStates){
				setLayoutState(layoutState);
			}
		}
	}

	/**
	 * Unused states come first and the current state, named by getCurrentLayoutStateName, comes
	 * last.
	 */
	@Override
	public List<LayoutState> getLayoutStates() {
		final List<LayoutState> layoutStates = new ArrayList<LayoutState>();
		layoutStates.addAll(getUnusedLayoutStates());
		layoutStates.add(new LayoutState(getCurrentLayoutStateName(), getSplitState(), getCardState(), getTableState()));
		return layoutStates;
	}

	@Override
	public MJMSLDialog getJMSLDialog() {
		return this;
	}

	/**
	 * Returns null without an API dialog. Otherwise it combines the dialog's name, title and
	 * listed key with the search states and the layout states.
	 */
	@Override
	public DialogState getDialogState() {
		if(this.apiDialog!=null){
			return new DialogState(apiDialog.getDialogName(), apiDialog.getDialogTitle(), apiDialog.getKernelListedKey(), getSearchState(), getSearchSplitState(), getLayoutStates());
		} else {
			return null;
		}
	}

	@Override
	public JComponent getComponent() {
		return this;
	}
}
