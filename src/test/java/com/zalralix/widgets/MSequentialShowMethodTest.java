/*
 * Checks that MSequentialShowMethod moves on to the second of two notifications when the first
 * cannot be shown. It does this by counting how often the behavior is asked for its timeout.
 */
package com.zalralix.widgets;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.jidesoft.animation.CustomAnimation;
import com.zalralix.ws.mswsn.Notification;

/**
 * Notifications shown one after another.
 */
public class MSequentialShowMethodTest {

	@Test(timeout = 60000)
	public void aNotificationThatCannotBeShownDoesNotHoldBackTheNextOne() throws Exception {
		// Every notification asks for its timeout first. Without animations it cannot be shown.
		final CountDownLatch notificationsTried = new CountDownLatch(2);
		// The show method and both animations are null and there is no wait between notifications.
		// Only getTimeout has a side effect, so the latch counts the notifications tried.
		final MJNotification.Behavior behavior = new MJNotification.Behavior() {
			@Override
			public MJNotification.ShowMethod getShowMethod() {
				return null;
			}

			@Override
			public int getTimeout() {
				notificationsTried.countDown();
				return 2000;
			}

			@Override
			public int getInterNotificationWait() {
				return 0;
			}

			@Override
			public CustomAnimation getShowAnimation() {
				return null;
			}

			@Override
			public CustomAnimation getHideAnimation() {
				return null;
			}
		};
		final Notification first = new Notification();
		first.setName("Report ready");
		final Notification second = new Notification();
		second.setName("Order approved");
		new MSequentialShowMethod(behavior).showNotifications(new Notification[] { first, second }, new MCNotificationAlerts.NotificationAction() {
			@Override
			public void notificationClicked(final Notification notification) {
			}
		});
		// Both countDowns must happen within 20 seconds. If the first notification stalled the
		// sequence, the second getTimeout would never run and await would return false, failing
		// well before the 60-second test timeout.
		assertTrue(notificationsTried.await(20, TimeUnit.SECONDS));
	}
}
