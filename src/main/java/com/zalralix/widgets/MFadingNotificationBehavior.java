/*
 * Notification behavior that shows notifications one after another through a sequential show
 * method, fading them in and out. Both the timeout and the wait between notifications are 2000.
 * The show method and both animations are created once and returned on every call.
 */
package com.zalralix.widgets;

import com.jidesoft.animation.CustomAnimation;

class MFadingNotificationBehavior implements MJNotification.Behavior {
	/**
	 * The show method is handed this behavior instance.
	 */
	private MJNotification.ShowMethod showMethod = new MSequentialShowMethod(MFadingNotificationBehavior.this);
	private CustomAnimation showAnimation = new CustomAnimation(CustomAnimation.TYPE_ENTRANCE, CustomAnimation.EFFECT_FADE, 10, 10);
	private CustomAnimation hideAnimation = new CustomAnimation(CustomAnimation.TYPE_EXIT, CustomAnimation.EFFECT_FADE, 50, 100);

	@Override
	public MJNotification.ShowMethod getShowMethod() {
		return showMethod;
	}

	@Override
	public int getTimeout() {
		return 2000;
	}

	@Override
	public int getInterNotificationWait() {
		return 2000;
	}

	@Override
	public CustomAnimation getShowAnimation() {
		return showAnimation;
	}

	@Override
	public CustomAnimation getHideAnimation() {
		return hideAnimation;
	}
}
