/*
 * Notification behavior that shows notifications in parallel and flies them in and out, with a
 * timeout of 5000 and a wait 100 longer between notifications.
 */
package com.zalralix.widgets;

import com.jidesoft.animation.CustomAnimation;

class MFlyingNotificationBehavior implements MJNotification.Behavior {
	private MJNotification.ShowMethod showMethod = new MParallelShowMethod(MFlyingNotificationBehavior.this);
	private CustomAnimation showAnimation = new CustomAnimation(CustomAnimation.TYPE_ENTRANCE, CustomAnimation.EFFECT_FLY, 50, 0);

	@Override
	public MJNotification.ShowMethod getShowMethod() {
		return showMethod;
	}

	@Override
	public int getTimeout() {
		return 5000;
	}

	@Override
	public int getInterNotificationWait() {
		return 5100;
	}

	@Override
	public CustomAnimation getShowAnimation() {
		return showAnimation;
	}

	@Override
	public CustomAnimation getHideAnimation() {
		// Unlike the show animation, a new exit animation is built on every call, so callers never
		// share one.
		return new CustomAnimation(CustomAnimation.TYPE_EXIT, CustomAnimation.EFFECT_FLY, 50, 0);
	}
}
