/*
 * Editable combo box whose text editor can carry links. enableDisableLinkListener installs the
 * link listener through MLinkListenerUtil and records the result in a "HAS_LINK" client property
 * on both the combobox and its editor; on success it attaches an underline. The underline is a
 * one-pixel-high, non-opaque panel placed inside the editor just below the text baseline, and it
 * wraps the editor's layout manager so that every relayout moves and resizes it. It draws a line
 * under the text only while HAS_LINK is true and either isLinkAlwaysShown holds or
 * setIsInsideField(true) was called. In table cell use, mouse hit testing is narrowed by the link
 * check, and the tooltip always comes from the editor.
 */
package com.zalralix.widgets.field;

import com.zalralix.api.link.MLinkList;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.link.MJLinkListener;
import com.zalralix.client.link.MLinkField;
import com.zalralix.client.link.MLinkListenerUtil;
import com.zalralix.client.link.MLinkOpener;
import com.zalralix.client.local.MText;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJTextComponentTooltipListener;
import com.zalralix.util.MLinkFieldModel;
import com.zalralix.widgets.MJComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public abstract class MJComboboxLink extends MJComboBox implements MLinkField {

	/**
	 * Only forwarded to MLinkListenerUtil.updateHyperlinkListener in enableHyperlinkListener.
	 */
	private final boolean isUsingURLHighlight;
	private final MPreferences preferences;
	private final MText mText;
	/**
	 * Cursor captured at construction, before any link listener is set, and restored when
	 * enableDisableLinkListener finds no link.
	 */
	private final Cursor originalCursor;
	/**
	 * Last list passed to enableDisableLinkListener, null until then; read by getLinkList,
	 * getLinkOpener and inside.
	 */
	private MLinkList linkList;
	/**
	 * Mouse-over state: while the link is not always shown, the underline is painted only when
	 * this is true.
	 */
	private boolean isInsideField = false;
	/**
	 * Created lazily by the first addUnderline call and kept afterwards, even when links are later
	 * disabled.
	 */
	private MJTextComponentUnderline underline;

	/**
	 * Both constructors require non-null preferences, because MText is read from them immediately;
	 * initInstance runs last because it needs the editor built by the superclass constructor.
	 */
	public MJComboboxLink(ComboBoxModel model, boolean isUsingURLHighlight, MPreferences preferences) {
		super(model,false, true);
		MDebugUtils.rt_assert(preferences != null,"'preferences' must be != null");
		this.isUsingURLHighlight=isUsingURLHighlight;
		this.preferences = preferences;
		this.mText = preferences.getMText();
		originalCursor = getCursor();
		initInstance();
	}

	public MJComboboxLink(boolean isUsingURLHighlight, MPreferences preferences) {
		super(false, true);
		MDebugUtils.rt_assert(preferences != null,"'preferences' must be != null");
		this.isUsingURLHighlight=isUsingURLHighlight;
		this.preferences = preferences;
		this.mText = preferences.getMText();
		originalCursor = getCursor();
		initInstance();
	}

	private void initInstance() {
		// The editor component must be a JTextComponent; the tooltip listener is attached to it
		// once per instance.
		final JTextComponent textComponent = (JTextComponent) getEditor().getEditorComponent();
		MDebugUtils.rt_assert(textComponent != null, "internal consistency error, 'textComponent' expected to be != null");
		textComponent.addMouseListener(new MJTextComponentTooltipListener(textComponent));
	}

	@Override
	public void enableDisableLinkListener(MLinkList linkList) {
		// Stored even when no link results, so getLinkList always returns the latest list passed
		// in.
		this.linkList = linkList;
		final JTextComponent textComponent = (JTextComponent) getEditor().getEditorComponent();
		// A true result means links are active, so HAS_LINK is set on both components; the
		// combobox's copy is the one the underline's paintComponent checks.
		if (MLinkListenerUtil.setLinkListener(textComponent, linkList, mText, this)) {
			putClientProperty("HAS_LINK", Boolean.TRUE);
			textComponent.putClientProperty("HAS_LINK", Boolean.TRUE);
			// The first call creates the underline; later calls only reposition and resize it.
			addUnderline();
		} else {
			// Restores the cursor saved at construction in case the link listener had changed it.
			if(getCursor()!=originalCursor) {
				setCursor(originalCursor);
			}
			// The existing underline is not removed; with HAS_LINK false its paintComponent draws
			// nothing.
			putClientProperty("HAS_LINK", Boolean.FALSE);
			textComponent.putClientProperty("HAS_LINK", Boolean.FALSE);
		}
	}

	@Override
	public void enableHyperlinkListener(MLinkList linkList) {
		MLinkListenerUtil.updateHyperlinkListener((JTextComponent) getEditor().getEditorComponent(),linkList,isUsingURLHighlight, mText, this);
	}

	/**
	 * Repaints only on an actual change, covering the combobox's bounds in its parent so that the
	 * underline appears or disappears with mouse-over.
	 */
	public void setIsInsideField(boolean isInsideField) {
		if(isInsideField!=this.isInsideField) {
			this.isInsideField=isInsideField;
			final Container parent=getParent();
			if(parent!=null) {
				final Rectangle parentRepaintRect=SwingUtilities.convertRectangle(parent, getBounds(), parent);
				parent.repaint(parentRepaintRect.x, parentRepaintRect.y, parentRepaintRect.width, parentRepaintRect.height);
			}
		}
	}

	@Override
	public MLinkList getLinkList() {
		return linkList;
	}

	private boolean isInsideField() {
		return isInsideField;
	}

	/**
	 * Called each time links are enabled; a repeated call recomputes the existing underline's
	 * geometry instead of adding a second panel.
	 */
	protected void addUnderline() {
		if(underline==null) {
			underline=new MJTextComponentUnderline(this,preferences);
		}
		else {
			underline.updateUnderlineSize();
		}
	}

	@SuppressWarnings("serial")
	private static final class MJTextComponentUnderline extends JPanel {
		private final JTextComponent editor;
		private final MJComboboxLink combobox;
		private final MPreferences preferences;

		MJTextComponentUnderline(final MJComboboxLink combobox,MPreferences preferences) {
			MDebugUtils.rt_assert(combobox!=null,"'combobox' must be != null");
			MDebugUtils.rt_assert(preferences != null,"'preferences' must be != null");
			this.combobox=combobox;
			this.preferences = preferences;
			setBorder(null);
			setLayout(null);
			setOpaque(false);
			setEnabled(false);
			setFocusable(false);
			setFocusCycleRoot(false);
			setRequestFocusEnabled(false);
			setFont(null);
			setBackground(null);
			setForeground(null);
			// Resolves the editor text component; a missing editor or one that is not a text
			// component leaves it null, which fails the assertion below.
			final ComboBoxEditor cbEditor = combobox.getEditor();
			if(cbEditor!=null) {
				final Component temp = cbEditor.getEditorComponent();
				if(temp instanceof JTextComponent) {
					editor=(JTextComponent) temp;
				}
				else {
					editor=null;
				}
			}
			else {
				editor=null;
			}
			MDebugUtils.rt_assert(editor!=null,"internal consistency error, 'editor' expected to be != null");
			LayoutManager editorLayout = editor.getLayout();
			MDebugUtils.rt_assert(editorLayout!=null,"internal consistency error, 'editorLayout' expected to be != null");
			// Delegates every call to the editor's own layout manager and adds one step after
			// layout: re-placing the underline, so it follows changes in size and font.
			final LayoutManager layoutMgr=new LayoutManager() {

				@Override
				public void addLayoutComponent(String name, Component comp) {
					editorLayout.addLayoutComponent(name, comp);
				}

				@Override
				public void removeLayoutComponent(Component comp) {
					editorLayout.removeLayoutComponent(comp);
				}

				@Override
				public Dimension preferredLayoutSize(Container parent) {
					return editorLayout.preferredLayoutSize(parent);
				}

				@Override
				public Dimension minimumLayoutSize(Container parent) {
					return editorLayout.minimumLayoutSize(parent);
				}

				@Override
				public void layoutContainer(Container parent) {
					editorLayout.layoutContainer(parent);
					updateUnderlineSize();
				}};
			editor.setLayout(layoutMgr);
			// As a child of the editor, the panel is included in the editor's layout and painting.
			editor.add(this);
			// If a font change leaves the panel detached from the editor, it is added back so the
			// underline is kept.
			combobox.addPropertyChangeListener("font", new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if(getParent()!=editor) {
						editor.add(MJTextComponentUnderline.this);
					}
				}});
			// Initial placement, before any layout has run.
			updateUnderlineSize();
		}

		/**
		 * Spans the full editor width at 1 pixel high, one pixel below the baseline of offset 0.
		 * With ascent 12 and offset 0 at y 3, the line sits at y 16. On BadLocationException it
		 * falls back to y = ascent, and a null view rectangle leaves the location unchanged.
		 */
		private void updateUnderlineSize() {
			setSize(editor.getWidth(),1);
			final int baseline=editor.getFontMetrics(editor.getFont()).getAscent();
			try {
				final Rectangle xy=editor.modelToView(0);
				if(xy!=null) {
					setLocation(0, baseline+xy.y+1);
				}
			} catch (BadLocationException e) {
				setLocation(0, baseline);
			}
		}

		@Override
		public void paintComponents(Graphics g) {
			// children are not painted
		}

		@Override
		public void paintComponent(Graphics g) {
			// Nothing is drawn for an empty document.
			final int docLength = editor.getDocument().getLength();
			if(docLength>0) {
				if(Boolean.TRUE.equals(combobox.getClientProperty("HAS_LINK"))) {
					// isLinkAlwaysShown is true when the model asks for it or the combobox is
					// read-only; otherwise the mouse-over state decides.
					if(combobox.isLinkAlwaysShown() || (combobox.isInsideField())) {
						try {
							final Rectangle rectBegin = editor.modelToView(0);
							final Rectangle rectEnd = editor.modelToView(docLength);
							if(rectBegin!=null && rectEnd!=null) {
								// An equal x at start and end means the text takes no width, so no
								// line is drawn.
								if(rectBegin.x!=rectEnd.x) {
									// In a table, a selected cell uses the table selection
									// foreground, which is the color of selected cell text.
									// Otherwise, and outside tables, the mdl client color is used,
									// then the default link color.
									if(MJGuiClientProperties.getZalralixUIIsInTable(combobox)) {
										final Object selectedProperty = combobox.getClientProperty("selected");
										if((selectedProperty instanceof Boolean ) && (Boolean)selectedProperty) {
											g.setColor(UIManager.getColor("Table.selectionForeground"));
										}
										else {
											final Color mdlColor = MJGuiClientProperties.getMdlColor(combobox);
											if(mdlColor!=null) {
												g.setColor(mdlColor);
											} else {
												g.setColor(MLinkListenerUtil.LINKCOLOR);
											}
										}
									} else {
										final Color mdlColor = MJGuiClientProperties.getMdlColor(combobox);
										if(mdlColor!=null) {
											g.setColor(mdlColor);
										} else {
											g.setColor(MLinkListenerUtil.LINKCOLOR);
										}
									}
									// Panel-local y 0 is the only pixel row. The line runs from
									// the x of offset 0 to one pixel before the end x, for example
									// 2 to 49 for text spanning x 2 to 50.
									g.drawLine(rectBegin.x, 0, rectEnd.x-1, 0);
								}
							}
						} catch (BadLocationException e) {
						}
					}
				}
			}
		}

		/**
		 * Reports no point as inside, so Swing hit testing through contains never picks this panel
		 * and mouse events reach the editor underneath.
		 */
		@Override
		public boolean inside(int x, int y) {
			return false;
		}

	}

	/**
	 * Requires a prior enableDisableLinkListener call with a non-null list.
	 */
	protected MLinkOpener getLinkOpener() {
		return linkList.getLinkOpener();
	}

	/**
	 * Returns the editor component's tooltip so the combobox shows the same text; returns null
	 * when there is no editor or the editor is not a JComponent.
	 */
	@Override
	public String getToolTipText() {
		ComboBoxEditor editor = getEditor();
		if(editor!=null) {
				Component component = editor.getEditorComponent();
				if(component instanceof JComponent) {
					return ((JComponent)component).getToolTipText();
				}
		}
		return null;
	}

	/**
	 * Checks if the link presence indicator should always be shown, not only
	 * on mouse-over.
	 *
	 * @return <code>true</code> if the link presence indicator should always be
	 *         drawn - <code>false</code> otherwise
	 *
	 */
	public boolean isLinkAlwaysShown() {
		// The model must be an MLinkFieldModel; with assertions disabled, any other model fails
		// with ClassCastException at the cast below.
		assert( getModel() instanceof MLinkFieldModel): "Internal consistency error, 'comboBoxModel' expected to be a 'MLinkFieldModel'";
		return ((MLinkFieldModel)getModel()).isLinkAlwaysShown() || isReadOnly();
	}

	/**
	 * Off the event dispatch thread, no point counts as inside.
	 */
	@Override
	public boolean inside(int x, int y) {
		if ( !SwingUtilities.isEventDispatchThread()) {
			return false;
		}

		// As a table cell tracer, a point must lie in the component and also pass
		// MJLinkListener.isInside for the editor's JTextField and the current link list; in every
		// other case, the plain bounds decide.
		if(isUsedAsTableCellTracer()) {
			final ComboBoxEditor editor=getEditor();
			if(editor!=null) {
				final JTextField txt=(JTextField)editor.getEditorComponent();
				if(txt!=null) {
					return super.inside(x, y) && MJLinkListener.isInside(txt,x,y,getLinkList());
				}
				else {
					return super.inside(x, y);
				}
			}
			else {
				return super.inside(x, y);
			}
		}
		else {
			return super.inside(x, y);
		}
	}


}
