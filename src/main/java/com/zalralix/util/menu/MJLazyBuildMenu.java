package com.zalralix.util.menu;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * A menu whose items are built anew each time it is opened: by its MJRebuild, which finds the
 * menu empty, or by a subclass that overrides {@link #rebuild()}.
 */
public class MJLazyBuildMenu extends JMenu {
	private static final long serialVersionUID = 1L;

	/** Builds the items of a menu. */
	public interface MJRebuild {
		void rebuild(MJLazyBuildMenu menu);
	}

	private MJRebuild rebuild = null;

	public MJLazyBuildMenu() {
		this("");
	}

	public MJLazyBuildMenu(final String text) {
		super(text);
		addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(final MenuEvent e) {
				rebuild();
			}

			@Override
			public void menuDeselected(final MenuEvent e) {
			}

			@Override
			public void menuCanceled(final MenuEvent e) {
			}
		});
	}

	/** Sets what builds the items. */
	public void setRebuild(final MJRebuild rebuild) {
		this.rebuild = rebuild;
	}

	/** Builds the items with the rebuild set, after taking the old ones off; without one, the items stay. */
	protected void rebuild() {
		if (rebuild != null) {
			removeAll();
			rebuild.rebuild(this);
		}
	}
}
