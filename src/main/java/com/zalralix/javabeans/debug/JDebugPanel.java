/*
 * Builds a slide-in debug panel docked to the east whose content is a layered pane holding a tiled
 * striped image, a "STOP" button, a "Show log" button and a faint gradient panel. Each component
 * gets a fixed layer and initial bounds in the layered pane. A separate container proxy with a
 * FormLayout holds component proxies that point at the same four components and describe a grid
 * arrangement, and it is handed to the layered pane. The panel starts hidden without animation,
 * and callers reach the two buttons only through the getters.
 */
package com.zalralix.javabeans.debug;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;
import com.zalralix.javabeans.image.JImage;
import com.zalralix.javabeans.layout.JLayeredPaneWithLayoutProxy;
import com.zalralix.javabeans.layout.JLayoutComponentProxy;
import com.zalralix.javabeans.layout.JLayoutContainerProxy;
import com.zalralix.javabeans.slideinout.JSlideInOut;
import com.zalralix.javabeans.slideinout.SlideInOutLayoutAligment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

public class JDebugPanel extends JSlideInOut {

	/**
	 * Owns the real child components; it receives layoutContainerProxy before any child is added.
	 */
	private JLayeredPaneWithLayoutProxy layeredPaneWithLayoutProxy;
	private JImage beestripes;
	private JButton stopButton;
	private JButton showLogButton;
	private JGradientPanel shadow;
	/**
	 * Grid description for the layered pane; each component proxy below wraps exactly one of the
	 * four components.
	 */
	private JLayoutContainerProxy layoutContainerProxy;
	private JLayoutComponentProxy layoutComponentProxy1;
	private JLayoutComponentProxy layoutComponentProxy2;
	private JLayoutComponentProxy layoutComponentProxy3;
	private JLayoutComponentProxy layoutComponentProxy4;

	public JDebugPanel() {
		// All children are created here, so both getters return non-null buttons once construction
		// finishes.
		initComponents();
	}

	public JButton getStopButton() {
		return stopButton;
	}

	public JButton getShowLogButton() {
		return showLogButton;
	}

	private void initComponents() {
		layeredPaneWithLayoutProxy = new JLayeredPaneWithLayoutProxy();
		beestripes = new JImage();
		stopButton = new JButton();
		showLogButton = new JButton();
		shadow = new JGradientPanel();
		layoutContainerProxy = new JLayoutContainerProxy();
		layoutComponentProxy1 = new JLayoutComponentProxy();
		layoutComponentProxy2 = new JLayoutComponentProxy();
		layoutComponentProxy3 = new JLayoutComponentProxy();
		layoutComponentProxy4 = new JLayoutComponentProxy();
		CellConstraints constraints = new CellConstraints();

		//======== this ========
		setBackground(new Color(238, 238, 238));
		setAlignment(SlideInOutLayoutAligment.EAST);
		setBorder(new MatteBorder(1, 1, 1, 1, Color.black));
		// Starts hidden and skips the slide animation for this initial state.
		setNonAnimatedVisible(false);
		// Children go into the content panel supplied by the slide-in base class rather than into
		// this component directly.
		Container contentPanel = getContentPanel();
		contentPanel.setLayout(new BorderLayout());

		//======== layeredPaneWithLayoutProxy ========
		layeredPaneWithLayoutProxy.setLayoutContainerProxy(layoutContainerProxy);

		//---- beestripes ----
		beestripes.setResource("images/beestripes.png");
		beestripes.setRepeats(true);
		beestripes.setBorder(null);
		// DEFAULT_LAYER is the lowest layer used here, so the buttons (PALETTE_LAYER) paint over
		// the stripes and the shadow (POPUP_LAYER) paints over everything.
		layeredPaneWithLayoutProxy.add(beestripes, JLayeredPane.DEFAULT_LAYER);
		// Fixed starting bounds; the grid constraints further down give a second arrangement for
		// the same component.
		beestripes.setBounds(15, 10, 360, 445);

		//---- stopButton ----
		stopButton.setText("STOP");
		// The icon must be present at the classpath root when the panel is constructed, because
		// the resource lookup happens inside the constructor.
		stopButton.setIcon(new ImageIcon(getClass().getResource("/images/stoplogging.png")));
		stopButton.setFocusable(false);
		stopButton.setFocusPainted(false);
		stopButton.setBorderPainted(false);
		stopButton.setHorizontalTextPosition(SwingConstants.CENTER);
		stopButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		stopButton.setPressedIcon(new ImageIcon(getClass().getResource("/images/stoploggingpressed.png")));
		stopButton.setContentAreaFilled(false);
		stopButton.setBorder(null);
		stopButton.setIconTextGap(0);
		stopButton.setMargin(new Insets(0, 0, 0, 0));
		stopButton.setRequestFocusEnabled(false);
		stopButton.setVerifyInputWhenFocusTarget(false);
		stopButton.setDefaultCapable(false);
		stopButton.setForeground(Color.white);
		// Keeps the current style, adds bold and enlarges the font by 4 points; for example, a
		// plain 13-point font becomes a bold 17-point font.
		stopButton.setFont(stopButton.getFont().deriveFont(stopButton.getFont().getStyle() | Font.BOLD, stopButton.getFont().getSize() + 4f));
		// These size limits apply only to layouts that honour them; setBounds below ignores them
		// and uses 305x75.
		stopButton.setMaximumSize(new Dimension(32, 32));
		stopButton.setMinimumSize(new Dimension(16, 16));
		layeredPaneWithLayoutProxy.add(stopButton, JLayeredPane.PALETTE_LAYER);
		stopButton.setBounds(30, 25, 305, 75);

		//---- showLogButton ----
		showLogButton.setText("Show log");
		showLogButton.setIcon(new ImageIcon(getClass().getResource("/images/log.png")));
		showLogButton.setFocusable(false);
		showLogButton.setFocusPainted(false);
		showLogButton.setBorderPainted(false);
		showLogButton.setHorizontalTextPosition(SwingConstants.CENTER);
		showLogButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		showLogButton.setPressedIcon(new ImageIcon(getClass().getResource("/images/logpressed.png")));
		showLogButton.setContentAreaFilled(false);
		showLogButton.setBorder(null);
		showLogButton.setIconTextGap(0);
		showLogButton.setMargin(new Insets(0, 0, 0, 0));
		showLogButton.setRequestFocusEnabled(false);
		showLogButton.setVerifyInputWhenFocusTarget(false);
		showLogButton.setDefaultCapable(false);
		showLogButton.setForeground(Color.white);
		showLogButton.setFont(showLogButton.getFont().deriveFont(showLogButton.getFont().getStyle() | Font.BOLD, showLogButton.getFont().getSize() + 4f));
		showLogButton.setMaximumSize(new Dimension(32, 32));
		showLogButton.setMinimumSize(new Dimension(16, 16));
		layeredPaneWithLayoutProxy.add(showLogButton, JLayeredPane.PALETTE_LAYER);
		// Uses the button's preferred size, which already reflects the enlarged font and the icon
		// set above.
		showLogButton.setBounds(new Rectangle(new Point(145, 120), showLogButton.getPreferredSize()));

		//======== shadow ========
		shadow.setBackground(new Color(0, 0, 0, 16));
		shadow.setBackground2(Color.black);
		shadow.setDirection(3);
		shadow.setMinimumSize(new Dimension(16, 16));
		layeredPaneWithLayoutProxy.add(shadow, JLayeredPane.POPUP_LAYER);
		// Sized to its own preferred size because no explicit dimensions are given.
		shadow.setBounds(new Rectangle(new Point(300, 80), shadow.getPreferredSize()));

		contentPanel.add(layeredPaneWithLayoutProxy, BorderLayout.CENTER);

		//======== layoutContainerProxy ========
		layoutContainerProxy.setLayout(new FormLayout(
						"10px, default:grow, 10px",
						"pref, pref, fill:default:grow"));

		//---- layoutComponentProxy1 ----
		layoutComponentProxy1.setComponent(stopButton);
		// Stop button sits in the middle column, first row.
		layoutContainerProxy.add(layoutComponentProxy1, constraints.xy(2, 1));

		//---- layoutComponentProxy2 ----
		layoutComponentProxy2.setComponent(showLogButton);
		// Show-log button sits directly below, in the second row.
		layoutContainerProxy.add(layoutComponentProxy2, constraints.xy(2, 2));

		//---- layoutComponentProxy3 ----
		layoutComponentProxy3.setComponent(beestripes);
		// Stripes span all three columns and all three rows, acting as a full background.
		layoutContainerProxy.add(layoutComponentProxy3, constraints.xywh(1, 1, 3, 3));

		//---- layoutComponentProxy4 ----
		layoutComponentProxy4.setComponent(shadow);
		// Shadow fills the right margin column from top to bottom.
		layoutContainerProxy.add(layoutComponentProxy4, constraints.xywh(3, 1, 1, 3));
	}

}
