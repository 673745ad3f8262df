/*
 * Gives a lazily built menu its title and items from a dynamic menu model. The title comes from
 * the model's root node, and the items are rebuilt by MJClientGUIUtils.rebuildMenuFromModel using
 * both the model and the MText.
 */
package com.zalralix.widgets;

import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.menu.MJLazyBuildMenu;

public class MJLazyDynamicModelMenu extends MJLazyBuildMenu {

	private MCDynamicMenuModel dynamicMenuModel;
	private MText mText;

	/**
	 * Only a root that is a group node sets the title. With a null model or a non-group root, the
	 * current text is left unchanged.
	 */
	private void updateText()
	{
		if( dynamicMenuModel != null ) {
			MCDynamicMenuModel.MDynamicMenuNode rootNode = dynamicMenuModel.getRootNode();
			if( rootNode instanceof MCDynamicMenuModel.MDynamicMenuGroupNode ) {
				MCDynamicMenuModel.MDynamicMenuGroupNode rootGroupNode = (MCDynamicMenuModel.MDynamicMenuGroupNode)rootNode;
				setText(rootGroupNode.getTitle());
			}
		}
	}

	/**
	 * No model is set here, so updateText changes nothing and the menu starts with no title.
	 */
	public MJLazyDynamicModelMenu()
	{
		super();
		updateText();
	}

	public MJLazyDynamicModelMenu(MCDynamicMenuModel dynamicMenuModel, MText mText)
	{
		super();
		this.dynamicMenuModel = dynamicMenuModel;
		this.mText = mText;
		updateText();
	}

	@Override
	protected void rebuild()
	{
		MJClientGUIUtils.rebuildMenuFromModel(this, dynamicMenuModel, mText);
	}

	/**
	 * mText is stored before the model is replaced, so the next rebuild uses the new text source.
	 */
	public void setDynamicMenuModel(MCDynamicMenuModel dynamicMenuModel, MText mText)
	{
		this.mText = mText;
		this.setDynamicMenuModel(dynamicMenuModel);
	}

	public void setDynamicMenuModel(MCDynamicMenuModel dynamicMenuModel)
	{
		MCDynamicMenuModel oldValue = this.dynamicMenuModel;
		this.dynamicMenuModel = dynamicMenuModel;
		// The event is skipped when the old and new models are both non-null and equal.
		firePropertyChange("dynamicMenuModel", oldValue, dynamicMenuModel);
		updateText();
	}

	public MCDynamicMenuModel getDynamicMenuModel()
	{
		return dynamicMenuModel;
	}
}
