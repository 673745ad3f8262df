package com.zalralix.widgets;

import com.jidesoft.alert.Alert;
import com.jidesoft.animation.CustomAnimation;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.PaintPanel;
import com.jidesoft.utils.PortingUtils;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MJImageUtil;
import com.zalralix.util.MJLookAndFeelUtil;
import com.zalralix.ws.mswsn.Notification;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuListener;

/**
 * Widget class for creating notifications.
 *
 */
public class MJNotification {

	/**
	 * Show method interface. Instance of this interface provides different strategies for showing a batch of notifications,
	 * i.e. sequentially or in parallel.
	 */
	public static interface ShowMethod {
		/**
		 * The same notificationAction is passed along for every notification in the batch.
		 */
		public void showNotifications(Notification[] notifications, MCNotificationAlerts.NotificationAction notificationAction);
	}

	/**
	 * The notification behavior. An instance of this interface governs the behavior of a MJNotification.
	 * Encapsulates GUI-specific behavior (e.g. sequentially displayed notifications, message animations,
	 * message timeout etc.).
	 * <br> <br>
	 * The following behavior parameters can be controlled:
	 * <dl>
	 * <dt>{@link ShowMethod}</dt><dd>Strategy for how to show a batch of notifications</dd>
	 * <dt>Time out</dt><dd>Amount of time before a notification disappears</dd>
	 * <dt>Show animation</dt><dd>The animation to run when a notification is shown</dd>
	 * <dt>Hide animation</dt><dd>The hide animation to run when a notification disappears</dd>
	 * </dl>
	 *
	 */

	public static interface Behavior {

		public static final int PARALLEL = 1;
		public static final int SEQUENTIAL = 2;

		/**
		 *
		 * @return The show method to apply to show a batch of notifications in this behavior
		 */
		public ShowMethod getShowMethod();

		/**
		 *
		 * @return The amount of time before a notification disappears
		 */
		public int getTimeout();

		/**
		 * @return The amount of time between two notifications being shown consecutively
		 */
		public int getInterNotificationWait();

		/**
		 *
		 * @return The animation to run while showing a notification
		 */
		public CustomAnimation getShowAnimation();

		/**
		 *
		 * @return The animation to run when hiding a notification
		 */
		public CustomAnimation getHideAnimation();
	}

	private final Alert alert; // The Alert instance controlling how the notification will be visually presented
	private Behavior behavior; // The behavior controlling the presentation of the notification

	/**
	 * Must run on the event dispatch thread with a non-null behavior. The timeout and animations
	 * are copied into the alert once here, so a later setBehavior does not change an alert that
	 * already exists.
	 */
	private MJNotification(Behavior behavior)
	{
		assert SwingUtilities.isEventDispatchThread();
		setBehavior(behavior);
		alert = new Alert();
		alert.setResizable(false);
		alert.setMovable(false);
		alert.setTransient(false);
		alert.setTimeout(behavior.getTimeout());

		Rectangle screenBounds = PortingUtils.getLocalScreenBounds();

		CustomAnimation showAnimation = behavior.getShowAnimation();
		// The behavior's animation objects are modified in place and bound to the current local
		// screen bounds.
		showAnimation.setVisibleBounds(screenBounds);
		alert.setShowAnimation(showAnimation);
		CustomAnimation hideAnimation = behavior.getHideAnimation();
		hideAnimation.setVisibleBounds(screenBounds);
		alert.setHideAnimation(hideAnimation);
	}
	/**
	 * The notification is shown as soon as it is constructed.
	 */
	private MJNotification(Component component, Behavior behavior)
	{
		this(behavior);
		setComponentAndShow(component);
	}

	/**
	 * The component goes in the center, the icon is top-aligned at the line end, and an empty
	 * panel sits at the line start.
	 */
	private static JPanel CreatePanel(Component component)
	{
		JPanel leftPanel = new JPanel(new BorderLayout(6, 6));
		JPanel rightPanel = new JPanel(new GridLayout(1, 2, 0, 0));
		JLabel icon = new JLabel(MJImageUtil.loadImageIcon("/images/ZalralixIcon32.png"));
		rightPanel.add(icon);

		PaintPanel panel = new PaintPanel(new BorderLayout(6, 6));
		panel.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
		panel.add(component, BorderLayout.CENTER);
		panel.add(JideSwingUtilities.createTopPanel(rightPanel), BorderLayout.AFTER_LINE_ENDS);
		panel.add(leftPanel, BorderLayout.BEFORE_LINE_BEGINS);
		// Only direct children are made transparent, recursively, so the gradient painted by the
		// outer panel shows through them.
		for( int i = 0; i < panel.getComponentCount(); i++ ) {
			JideSwingUtilities.setOpaqueRecursively(panel.getComponent(i), false);
		}
		panel.setOpaque(true);

		panel.setPreferredSize(new Dimension(250, 50));
		// Vertical gradient from y=0 to the preferred height (50), light at the top and darker at
		// the bottom.
		GradientPaint gradientPaint = new GradientPaint(0, 0,
								new Color(231, 229, 224),
								0,
								panel.getPreferredSize().height,
								new Color(212, 208, 200));
		panel.setBackgroundPaint(gradientPaint);

		return panel;
	}

	private MJNotification(String message, Behavior behavior)
	{
		this(behavior);
		JLabel label = new JLabel(message);
		JPanel panel = CreatePanel(label);
		setComponentAndShow(panel);
	}

	private MJNotification(String message, Behavior behavior, final Action action)
	{
		this(behavior);
		AbstractAction aa = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The popup is hidden before the action runs, so it is already gone even if the
				// action throws.
				alert.hidePopupImmediately();
				action.actionPerformed(e);
			}
		};

		JButton label = new JButton(aa);
		// The text must be set before makeLink, which wraps the current text.
		label.setText(message);
		label.setIcon(MJClientGUIUtils.getIcon("notificationIcon"));
		label.setHorizontalAlignment(JLabel.LEFT);
		makeLink(label);
		JPanel panel = CreatePanel(label);
		setComponentAndShow(panel);
	}

	/**
	 * Gives the button link styling: a hand cursor, no focus painting, no fill or border, and
	 * plain underlined text.
	 */
	private static JButton makeLink(JButton label)
	{
		label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		label.setFocusPainted(false);
		label.setRequestFocusEnabled(false);
		label.setContentAreaFilled(false);
		label.setText("<html><u>" + label.getText() + "</u></html>");
		label.setFont(label.getFont().deriveFont(Font.PLAIN));
		label.setBorder(null);
		return label;
	}

	/**
	 * Creates a new notification
	 *
	 * @param component the component to show in the MJNotification
	 * @return a MJNotification
	 */
	public static MJNotification newNotification(Component component, Behavior behavior)
	{
		assert SwingUtilities.isEventDispatchThread() : "Attempt to create notification alert outside the event dispatch thread";
		return new MJNotification(component, behavior);
	}
	/**
	 * Creates a new notification
	 *
	 * @param message the message to show in the MJNotification
	 * @return MJNotification
	 */
	public static MJNotification newNotification(String message, Behavior behavior)
	{
		assert SwingUtilities.isEventDispatchThread() : "Attempt to create notification alert outside the event dispatch thread";
		return new MJNotification(message, behavior);
	}

	/**
	 * Creates a new notification
	 *
	 * @param notification the notification whose name is shown in the MJNotification
	 * @param action the action to be executed when the MJNotification is clicked
	 * @return MJNotification
	 */
	public static MJNotification newNotification(Notification notification, Behavior behavior, Action action)
	{
		assert SwingUtilities.isEventDispatchThread() : "Attempt to create notification alert outside the event dispatch thread";
		// Only the notification's name is displayed. The notification must be non-null.
		return new MJNotification(notification.getName(), behavior, action);
	}

	/**
	 * The content is added before its preferred size is read. The popup's bottom-right corner is
	 * placed 20 px in from the screen corner, e.g. 1920x1080 with 250x50 gives (1650, 1010).
	 */
	private void setComponentAndShow(Component component)
	{
		MJLookAndFeelUtil.setDefaultLookAndFeel(alert);
		alert.getContentPane().add(component);
		alert.setPopupBorder(BorderFactory.createLineBorder(new Color(150, 150, 150), 2));
		Dimension dim = component.getPreferredSize();
		Rectangle bounds = PortingUtils.getLocalScreenBounds();
		alert.showPopup(bounds.width - dim.width - 20, bounds.height - dim.height - 20);
	}

	public Behavior getBehavior()
	{
		return behavior;
	}

	public void setBehavior(Behavior behavior)
	{
		// Only stores the value and does not reconfigure the alert.
		this.behavior = behavior;
	}

	public void addPopupMenuListener(PopupMenuListener popupMenuListener)
	{
		alert.addPopupMenuListener(popupMenuListener);
	}

	public Alert getAlert() {
		return alert;
	}
}
