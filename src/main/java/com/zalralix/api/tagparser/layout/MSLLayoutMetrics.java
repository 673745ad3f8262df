package com.zalralix.api.tagparser.layout;

import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MJFrameUtil;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MLayoutMetrics;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.MJActionButton;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollBar;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public abstract class MSLLayoutMetrics extends MLayoutMetrics {

	/**
	 * Read once from the look and feel when the class loads. A later look and feel change updates
	 * neither this color nor the styles built from it.
	 */
	private final static Color windowTextFieldColor = getUITextFieldColor();

	private static Color getUITextFieldColor() {
		final Color textFieldColorFromLAF = UIManager.getDefaults().getColor("TextField.foreground");
		if(textFieldColorFromLAF!=null) {
			return textFieldColorFromLAF;
		}
		return Color.black; // This is a fallback - hopefully we never end up here
	}

	public static boolean isWindowTextFieldColor(final Color color) {
		return windowTextFieldColor.equals(color);
	}


	/**
	 * Static fields initialize in textual order, so windowTextFieldColor must stay declared above
	 * these styles; moved below them, it would still be null here.
	 */
	private final static MSLStyle styleLeft = new MSLStyle(UIManager.getFont("Label.font").getFamily(),
			MJClientGUIUtils.getAdjustedDefaultFontSize(),
			false, false, false, MJustTypeTagValue.LEFT, windowTextFieldColor);
	private final static MSLStyle styleLeftBold = new MSLStyle(UIManager.getFont("Label.font").getFamily(),
			MJClientGUIUtils.getAdjustedDefaultFontSize(),
			true, false, false, MJustTypeTagValue.LEFT, windowTextFieldColor);
	private final static MSLStyle styleRight = new MSLStyle(UIManager.getFont("TextField.font").getFamily(),
			MJClientGUIUtils.getAdjustedDefaultFontSize(),
			false, false, false, MJustTypeTagValue.RIGHT, windowTextFieldColor);
	private final static int splitterWidthAndHeight = 6;

	private static Dimension cardExtra = null;
	/**
	 * Computed on the first call and then cached. Later probes that enlarge
	 * windowDecorationsWidthAndHeight do not change an already cached value.
	 */
	public static Dimension getCardExtra() {
		if(cardExtra==null)
			cardExtra = new Dimension(getWindowDecorationsWidth()+splitterWidthAndHeight+getScrollbarWidth(),
					getWindowDecorationsHeight()+getMenuBarHeight()+getToolbarHeight());
		return cardExtra;
	}

	private static Dimension cardTableExtra = null;
	/**
	 * Like getCardExtra, plus a second splitter and the table toolbar in the height.
	 */
	public static Dimension getCardTableExtra() {
		if(cardTableExtra==null)
			cardTableExtra = new Dimension(getWindowDecorationsWidth()+splitterWidthAndHeight+getScrollbarWidth(),
					getWindowDecorationsHeight()+getMenuBarHeight()+getToolbarHeight()+splitterWidthAndHeight+getTableToolbarHeight());
		return cardTableExtra;
	}

	private static Dimension parmExtra = null;
	/**
	 * Like getCardExtra, but with no splitter in the width.
	 */
	public static Dimension getParmExtra() {
		if(parmExtra==null)
			parmExtra = new Dimension(getWindowDecorationsWidth()+getScrollbarWidth(),
					getWindowDecorationsHeight()+getMenuBarHeight()+getToolbarHeight());
		return parmExtra;
	}

	public static final int CardTableNoOfRows = 6;

	public static final int ParmMinWidth = 250;



	// This is hardly the best way to do it, but it will do
	// The general "best way" would be to register an ComponentListener on the frame
	// wait until frame is resized and then measure the diff in size between the outer and inner Dimensions
	public static Dimension windowDecorationsWidthAndHeight = null;

	/**
	 * The listener removes itself, so the probe runs only on the first open. Waiting for
	 * windowOpened matters because getLocationOnScreen throws unless the content pane is showing.
	 */
	public static void probeDialogForWindowDecorationsWidthAndHeightWhenOpened(final JDialog dialog) {
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(final WindowEvent e) {
				dialog.removeWindowListener(this);
				probeWindowForWindowDecorationsWidthAndHeight(dialog, dialog.getContentPane());
			}
		});
	}

	public static void probeFrameForWindowDecorationsWidthAndHeightWhenOpened(final JFrame frame) {
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(final WindowEvent e) {
				frame.removeWindowListener(this);
				probeWindowForWindowDecorationsWidthAndHeight(frame, frame.getContentPane());
			}
		});
	}

	/**
	 * Decoration size is the difference between the window bounds and the content pane size. A
	 * 200x200 window with a 188x161 content pane gives 12x39. Merged values only grow, because
	 * each probe keeps the larger of the old and new width and height.
	 */
	private static void probeWindowForWindowDecorationsWidthAndHeight(final Window w, final Container cp) {
		final Rectangle r1 = w.getBounds();
		final Rectangle r2 = new Rectangle(cp.getLocationOnScreen(),cp.getSize());
		if(windowDecorationsWidthAndHeight==null)
			windowDecorationsWidthAndHeight = new Dimension(
					Math.abs(r1.width-r2.width), Math.abs(r1.height-r2.height)
					);
		else
			windowDecorationsWidthAndHeight = new Dimension(
					Math.max(windowDecorationsWidthAndHeight.width,  Math.abs(r1.width-r2.width)),
					Math.max(windowDecorationsWidthAndHeight.height, Math.abs(r1.height-r2.height))
					);
	}

	/**
	 * Merges fixed values by the same grow-only rule as the measured probe.
	 */
	private static void probeWindowForWindowDecorationsWidthAndHeight(final int width, final int height) {
		if(windowDecorationsWidthAndHeight==null)
			windowDecorationsWidthAndHeight = new Dimension(width, height);
		else
			windowDecorationsWidthAndHeight = new Dimension(
					Math.max(windowDecorationsWidthAndHeight.width,  width),
					Math.max(windowDecorationsWidthAndHeight.height, height)
					);
	}

	/**
	 * Uses fixed values on macOS and Windows. Other platforms measure by briefly showing a real
	 * frame, which makes a visible flash.
	 */
	private static void probeFrameForWindowDecorationsWidthAndHeight() {
		final MPlatform thisPlatform = MThisPlatform.getThisPlatform();
		if(thisPlatform.isMacOSX()) {
			probeWindowForWindowDecorationsWidthAndHeight(0, 22);
		} else if(thisPlatform.isWindows()) {
			probeWindowForWindowDecorationsWidthAndHeight(6, 32);
		} else {
			// This is a somewhat ineffective solution when running on the same VM as other Java AWT programs,
			// since we thereby will "flash" on the screen, but the Java headless mode
			// just causes crashes with the error "java.awt.HeadlessException"
			final JFrame frame = new JFrame("JFrame");
			frame.setBounds(new Rectangle(100, 100, 200, 200));
			MJFrameUtil.setVisible(frame, true);
			probeWindowForWindowDecorationsWidthAndHeight(frame, frame.getContentPane());
			MJFrameUtil.setVisible(frame, false);
			frame.dispose();
		}
	}

	/**
	 * Probes only while nothing is recorded yet. A value already stored by an opened dialog or
	 * frame is returned as is.
	 */
	private static Dimension getWindowDecorationsWidthAndHeight() {
		if(windowDecorationsWidthAndHeight==null) {
			probeFrameForWindowDecorationsWidthAndHeight();
		}
		return windowDecorationsWidthAndHeight;
	}

	private static int getWindowDecorationsWidth() {
		return getWindowDecorationsWidthAndHeight().width;
	}

	private static int getWindowDecorationsHeight() {
		return getWindowDecorationsWidthAndHeight().height;
	}

	/**
	 * Returns 0 when the macOS screen menu bar is used, since the menu then sits outside the
	 * window. Otherwise it measures a throwaway bar with one menu on every call.
	 */
	private static int getMenuBarHeight() {
		if(MThisPlatform.getThisPlatform().isUsingMacOSXMenuBar()) return 0;
		final JMenuBar menuBar = new JMenuBar();
		menuBar.add(new JMenu("JMenu"));
		menuBar.invalidate();
		menuBar.validate();
		return menuBar.getPreferredSize().height;
	}

	/**
	 * Measures a throwaway toolbar holding a single button. A new one is built on every call.
	 */
	private static int getToolbarHeight() {
		final JToolBar toolBar = new JToolBar();
		toolBar.add(new MJActionButton(new AbstractAction("AbstractAction") {
			@Override
			public void actionPerformed(final ActionEvent e) {}
		}));
		toolBar.invalidate();
		toolBar.validate();
		return toolBar.getPreferredSize().height;
	}

	private static int getTableToolbarHeight() {
		// We hardcode this value as there seems to be no easy way of measuring it - anyway, it has a fixed value in the code
		return 25;
	}

	private static int getScrollbarWidth() {
		final JScrollBar scrollBar = new JScrollBar(SwingConstants.VERTICAL);
		scrollBar.invalidate();
		scrollBar.validate();
		return scrollBar.getPreferredSize().width;
	}

	public static int getTableColumnMaxSize() {
		return 2000;
	}

	private static Dimension getLayoutMaxSize() {
		final Dimension rdl = MJWindowUtil.getPreferredFrameSize();
		return new Dimension(rdl);
	}

	/**
	 * Each constant gets its own Dimension copy, so changing one does not affect the other.
	 */
	public static final Dimension LayoutMaxSize =           getLayoutMaxSize();
	public static final Dimension ParmLayoutMaxSize =       getLayoutMaxSize();


	public static final Dimension CardPaneExtra =         new Dimension( 28, 4);
	public static final Dimension TablePaneExtra =        new Dimension( 0,  0);
	public static final Point CardPaneInnerPos =          new Point    ( 14, 7) ;
	public static final int CPDualDefaultEmWidth =       80; // "100" width for each of the fields in dual form.
	public static final Dimension CPTextExtra =           new Dimension( 10, 4);
	public static final Dimension CPFieldExtra =          new Dimension( 8, 4);
	public static final Dimension CPArrayExtra =          new Dimension( 0, 0);
	public static final Point CPArrayInnerPos =           new Point    ( 0, 0);
	public static final Dimension CPArraySpaceText =      new Dimension( 4, 4);
	public static final Dimension CPArraySpaceField =     new Dimension( 4, 4);
	public static final Dimension CPArraySpacePlugin =    new Dimension( 4, 4);
	public static final int TPTitleVExtra = 		      3 +3;
	public static final int TPRowVExtra =                 3;
	public static final int TPRowSpacing =                1;
	public static final MSLStyle CPTextStyle =            styleLeft ;
	public static final MSLStyle CPFieldTextStyle =       styleLeft ;
	public static final MSLStyle CPFieldIntegerStyle =    styleLeft;
	public static final MSLStyle CPFieldRealStyle =       styleLeft;
	public static final MSLStyle CPFieldAmountStyle =     styleLeft;
	public static final MSLStyle CPFieldDateStyle =       styleLeft;
	public static final MSLStyle CPFieldTimeStyle =       styleLeft;
	public static final MSLStyle CPFieldPopupStyle =      styleLeft;
	public static final MSLStyle CPFieldCheckBoxStyle =   styleLeft; // Same color will be taken from checkbox color from LAF anyway
	/**
	 * Identical to CPTextStyle except that it is bold.
	 */
	public static final MSLStyle CPIslandStyle =          new MSLStyle(CPTextStyle.fontName, CPTextStyle.fontSize, true, CPTextStyle.italic, CPTextStyle.underline, CPTextStyle.justification, CPTextStyle.color);
	public static final MSLStyle TPTitleTextStyle =       styleLeftBold;
	public static final MSLStyle TPFieldTextStyle =       styleLeft;
	public static final MSLStyle TPFieldIntegerStyle =    styleLeft;
	public static final MSLStyle TPFieldRealStyle =       styleRight;
	public static final MSLStyle TPFieldAmountStyle =     styleRight;
	public static final MSLStyle TPFieldDateStyle =       styleLeft;
	public static final MSLStyle TPFieldTimeStyle =       styleLeft;
	public static final MSLStyle TPFieldPopupStyle =      styleLeft;
	public static final MSLStyle TPFieldCheckBoxStyle =   styleLeft; // Same color will be taken from checkbox color from LAF anyway
	public static final int CPMinNaturalTextEmWidth =    11;
	public static final int CPMinimumFieldEmWidth =       8;
	public static final int CPNaturalFieldEmWidth =      16;  // This is the default size of a normal field.
	public static final int CPMinNatBoxEmWidth =          2;
	public static final int TPDefaultColEmWidth =         9;
	public static final int DefaultColumnWidth =         72;  // This is the default value for width of a column in the table pane.
	public static final int CPScrollUnitIncH =           15; // The order of magnitude of the width of a scrolling unit. [10-20]
	public static final int CPScrollUnitIncV =           20; // The order of magnitude of the height of a scrolling unit. [15-25]
	public static final int DefaultSplitPos =             65; // Default split position (percent)




	private static final Toolkit toolkit = Toolkit.getDefaultToolkit();

	/**
	 * Averages over ten M's and keeps the fraction, so a stringWidth of 95 gives 9.5.
	 */
	public static float getEmWidth(final MSLStyle style) {
		final FontMetrics fm = getFontMetrics(style);
		return 0.1f*fm.stringWidth("MMMMMMMMMM");
	}

	/**
	 * Entries are never removed, so every distinct n requested stays cached while the class is
	 * loaded.
	 */
	private static Map<Integer,String> EM_CHARS_MAP = new HashMap<>();
	
	/**
	 * Create a string with the specified number of M's, i.e. the string "EM"
	 * which has width equal to the "em size" of the font where the string is rendered
	 * @param n - the number of M's (WARNING: never call this method with an uncontrolled input or else it may cause overflow errors
	 * @return a string with n M's
	 */
	private static String createEmChars(final int n) {
		// n must not be negative, because the StringBuilder capacity then throws
		// NegativeArraySizeException. Zero gives an empty string.
		final StringBuilder sb = new StringBuilder(n);
		for (int i = 0; i < n; i++) {
			sb.append('M');
		}
		return sb.toString();
	}

	/**
	 * For font based em width calculation - this method has been introduced since it was relatively common to create a lot
	 * of strings with em M's and this caused a lot of garbage to be made
	 * This will only cause the garbage to be made once per n and instead the n'th instance will be recycled
	 * @param n - the number of M's (WARNING: never call this method with an uncontrolled input or else it may cause overflow errors
	 * @return a string with n M's
	 */
	public static String getEmChars(final int n) {
		// Returns the same String instance for equal n after the first call.
		final String s = EM_CHARS_MAP.get(n);
		if (s != null) {
			return s;
		}
		final String res = createEmChars(n);
		EM_CHARS_MAP.put(n, res);
		return res;
	}
		
	public static FontMetrics getFontMetrics(final MSLStyle style) {
		return toolkit.getFontMetrics(style.getFont());
	}

	/**
	 * A new fixed-size list is built on each call, and add or remove on it throws
	 * UnsupportedOperationException.
	 */
	public static List<Integer> getAllowedLinesValues() {
		return Arrays.asList(1, 2, 3, 5, 8, 13, 20);
	}
}
