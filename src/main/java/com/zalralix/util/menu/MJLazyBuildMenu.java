package com.zalralix.util.menu;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * A menu whose items are built anew each time it is opened.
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
				removeAll();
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

	/** Builds the items, with the rebuild set; the menu is empty when this is called. */
	protected void rebuild() {
		if (rebuild != null) {
			rebuild.rebuild(this);
		}
	}
}
