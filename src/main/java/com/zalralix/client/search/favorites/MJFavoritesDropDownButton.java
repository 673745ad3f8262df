/*
 * Split button whose main part runs an add-favorite action and whose arrow opens a favorites popup
 * menu. The main button's action is a placeholder that wraps the real add action, so the action
 * can be swapped after construction and the tooltip follows its accelerator. The find action,
 * favorites, favorite-state setter and manage action are stored only in the popup menu; this class
 * forwards them and fires its own property change when a value really changes. Disposing the
 * button fires the popup menu's dispose actions.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.api.search.favorites.MCFavorites;
import com.zalralix.client.MJClientIconFactory;
import com.zalralix.client.local.MText;
import com.zalralix.javabeans.placeholders.abstractaction.JAbstractActionPlaceHolder;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJDisposeActionWindowListener;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.widgets.MJDropDownButton;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class MJFavoritesDropDownButton extends MJDropDownButton {

	private final MText mText;
	private JAbstractActionPlaceHolder addFavoriteActionPlaceHolder;
	private final MJFavoritesPopupMenu favoritesPopupMenu;
	
	/**
	 * The placeholder's accelerator is preferred, otherwise the wrapped action's is used; with
	 * neither, the tooltip is the plain add text.
	 */
	private void updateMainButtonToolTip() {
		Object keyStrokeObj = this.addFavoriteActionPlaceHolder.getValue("AcceleratorKey");
		AbstractAction abstractActionObj = this.addFavoriteActionPlaceHolder.getWrappedAbstractAction();
		Object keyStrokeObjAbstract = null;
		if(abstractActionObj != null) {
			keyStrokeObjAbstract = abstractActionObj.getValue("AcceleratorKey");
		}

		if(keyStrokeObj instanceof KeyStroke || keyStrokeObjAbstract instanceof KeyStroke) {
			KeyStroke keyStroke = (keyStrokeObj != null)?(KeyStroke)keyStrokeObj:(KeyStroke)keyStrokeObjAbstract;
			this.setMainButtonToolTip(MJGuiUtils.getToolTipText(mText.FavoritesAddButtonToolTip(), keyStroke));
		} else {
			this.setMainButtonToolTip(mText.FavoritesAddButtonToolTip());
		}
	}
	
	public MJFavoritesDropDownButton(MText mText) {
		this(mText, new JAbstractActionPlaceHolder(), new MJFavoritesPopupMenu());
		// The listener refreshes the tooltip whenever the placeholder's accelerator or wrapped
		// action changes, so a later setAddFavoriteAction shows the new shortcut.
		this.addFavoriteActionPlaceHolder.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
				String propertyName = propertyChangeEvent.getPropertyName();
				if("AcceleratorKey".equals(propertyName) || "wrappedAbstractAction".equals(propertyName)) {
					updateMainButtonToolTip();
				}
			}

		});
		// Sets the initial tooltip before any action is wrapped.
		this.updateMainButtonToolTip();
		this.setArrowButtonToolTip(mText.FavoritesMenuToolTip());
	}
	
	/**
	 * Delegating to this constructor lets the placeholder and popup be created once and passed
	 * both to the superclass and to the fields, since super must be called first.
	 */
	private MJFavoritesDropDownButton(final MText mText, final JAbstractActionPlaceHolder addFavoriteActionPlaceHolder, final MJFavoritesPopupMenu favoritesPopupMenu) {
		super(addFavoriteActionPlaceHolder, favoritesPopupMenu, true, true, MJClientIconFactory.getFavoritesIcon(), false);
		this.mText = mText;
		this.addFavoriteActionPlaceHolder = addFavoriteActionPlaceHolder;
		this.favoritesPopupMenu = favoritesPopupMenu;
		// Dispose actions registered on the popup menu, such as removing its list listeners, run
		// when this button is disposed.
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {

			@Override
			public void disposeAction() {
				MJDisposeActionWindowListener.fireDisposeActions(favoritesPopupMenu);
			}	
		});
		this.setOpaque(false);
		Dimension maxSize = getMaximumSize();
		// Unbounded maximum width with the current maximum height lets layouts stretch the button
		// only horizontally.
		setMaximumSize(new Dimension(Integer.MAX_VALUE, maxSize.height));
		setPreferrredArrowButtonWidth(20);
	}
	
	public void setFindAction(Action action) {
		// Setters compare by identity and fire only on a real change; matching getters return null
		// when there is no popup menu.
		if(this.favoritesPopupMenu != null) {
			Action oldValue = this.favoritesPopupMenu.getFindAction();
			if(action != oldValue) {
				this.favoritesPopupMenu.setFindAction(action);
				firePropertyChange( "findAction", oldValue, action );
			}
		}
	}
	
	public Action getFindAction() {
		if(this.favoritesPopupMenu != null) {
			return this.favoritesPopupMenu.getFindAction();
		} else {
			return null;
		}
	}
	
	public void setFavorites(MCFavorites favorites) {
		if(this.favoritesPopupMenu != null) {
			MCFavorites oldValue = this.favoritesPopupMenu.getFavorites();
			if(favorites != oldValue) {
				this.favoritesPopupMenu.setFavorites(favorites);
				firePropertyChange( "favorites", oldValue, favorites );
			}
		}
	}
	
	public MCFavorites getFavorites() {
		if(this.favoritesPopupMenu != null) {
			return this.favoritesPopupMenu.getFavorites();
		} else {
			return null;
		}
	}
	
	public void setSetSearchFavoriteState(MISetSearchFavoriteState setSearchFavoriteState) {
		if(this.favoritesPopupMenu != null) {
			MISetSearchFavoriteState oldVal = this.favoritesPopupMenu.getSetSearchFavoriteState();
			if(setSearchFavoriteState != oldVal) {
				this.favoritesPopupMenu.setSetSearchFavoriteState(setSearchFavoriteState);
				firePropertyChange( "setSearchFavoriteState", oldVal, setSearchFavoriteState );
			}
		}
	}
	
	public MISetSearchFavoriteState getSetSearchFavoriteState() {
		if(this.favoritesPopupMenu != null) {
			return this.favoritesPopupMenu.getSetSearchFavoriteState();
		} else {
			return null;
		}
	}
	
	public void setAddFavoriteAction(Action action) {
		// Unlike the other properties, the add action is held by this button's placeholder, not
		// only by the popup.
		Action oldVal = this.addFavoriteActionPlaceHolder.getWrappedAction();
		if(oldVal != action) {
			this.addFavoriteActionPlaceHolder.setWrappedAction(action);

			// The popup receives the same action so its add item and the main button run one
			// action; it is set only if it differs.
			if(this.favoritesPopupMenu != null && this.favoritesPopupMenu.getAddFavoriteAction() != action) {
				this.favoritesPopupMenu.setAddFavoriteAction(action);
			}
			firePropertyChange( "addFavoriteAction", oldVal, action );
		}
	}
	
	public Action getAddFavoriteAction() {
		return this.addFavoriteActionPlaceHolder.getWrappedAction();
	}
	
	public void setManageFavoritesAction(Action action) {
		if(this.favoritesPopupMenu != null) {
			Action oldValue = this.favoritesPopupMenu.getManageFavoritesAction();
			if(oldValue != action) {
				this.favoritesPopupMenu.setManageFavoritesAction(action);
				firePropertyChange( "manageFavoritesAction", oldValue, action );
			}
		}
	}
	
	public Action getManageFavoritesAction() {
		if(this.favoritesPopupMenu != null) {
			return this.favoritesPopupMenu.getManageFavoritesAction();
		} else {
			return null;
		}
	}
	
}
