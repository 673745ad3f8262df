/*
 * Search action whose enabled state, title and icons can be observed. Each setter stores a new
 * value and, only when it differs, fires the matching change type through the listeners built in
 * createListeners, which dispatch it to the SearchListener method for that property. The two
 * constructors cover a titled action and an icon-only action.
 */
package com.zalralix.api;

import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MListenerSupport;

import javax.swing.Icon;

///////////////////////
// MCBasicSearchAction
///////////////////////

public abstract class MCBasicSearchAction extends MCBasicAction implements MBasicSearchAction {

	@Override
	protected MListenerSupport createListeners() {
		// The change type chooses the callback; an unknown type reaches the debug assertion and
		// notifies nothing.
		return new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(final Object listener, int changeType)
			{
				final SearchListener propertyListener = (SearchListener)listener;
				switch (changeType) {
				case ENABLE_LISTENER:
					propertyListener.enabledChanged();
					break;
				case TITLE_LISTENER:
					propertyListener.titleChanged();
					break;
				case ICON_LISTENER:
					propertyListener.iconChanged();
					break;
				default:
					MDebugUtils.rt_assert(false);
					break;
				}
			}
		});
	}

	public MCBasicSearchAction(final String title, boolean enabled) {
		super(title);
		this.enabled = enabled;
	}

	public MCBasicSearchAction(final Icon smallIcon, final Icon disabledSmallIcon, boolean enabled) {
		super();
		this.smallIcon = smallIcon;
		this.disabledSmallIcon = disabledSmallIcon;
		this.enabled = enabled;
	}

	@Override
	public void setTitle(final String newValue) {
		final String oldValue = getTitle();

		// The title is compared with equals, so setting an equal string fires nothing.
		if (!oldValue.equals(newValue)) {
			super.setTitle(newValue);
			listeners.fireChanged(TITLE_LISTENER);
		}
	}

	//
	// enabled status
	//

	private static final int ENABLE_LISTENER = 0;
	private static final int TITLE_LISTENER = 1;
	private static final int ICON_LISTENER = 2;

	private boolean enabled;

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(final boolean newEnabled) {
		if (enabled != newEnabled) {
			enabled = newEnabled;
			listeners.fireChanged(ENABLE_LISTENER);
		}
	}

	//
	// icon
	//

	private Icon smallIcon;
	private Icon disabledSmallIcon;

	@ApiIgnore
	@Override
	public Icon getIcon() {
		return smallIcon;
	}

	@ApiIgnore
	@Override
	public Icon getDisabledIcon() {
		return disabledSmallIcon;
	}

	public void setIcon(final Icon smallIcon) {
		// Icons are compared by reference, and both icon setters fire the same ICON_LISTENER type,
		// so a listener has to reread both icons to learn which one changed.
		if (this.smallIcon != smallIcon) {
			this.smallIcon = smallIcon;
			listeners.fireChanged(ICON_LISTENER);
		}
	}

	public void setDisabledIcon(final Icon disabledSmallIcon) {
		if (this.disabledSmallIcon != disabledSmallIcon) {
			this.disabledSmallIcon = disabledSmallIcon;
			listeners.fireChanged(ICON_LISTENER);
		}
	}

}
