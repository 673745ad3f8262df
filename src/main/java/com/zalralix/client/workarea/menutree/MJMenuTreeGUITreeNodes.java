/*
 * Defines the node types of a Swing menu tree. Menu nodes hold a menu and always report themselves
 * as expandable. Dialog nodes are leaves that hold a dialog menu item plus the work-area frame
 * used to look up that dialog's state. The three concrete dialog node classes add nothing to their
 * shared base, so they differ only by type.
 */
package com.zalralix.client.workarea.menutree;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.client.workarea.MJWorkAreaFrame;

import javax.swing.tree.DefaultMutableTreeNode;

import jaxb.workarea.DialogName;
import jaxb.workarea.DialogState;

/** Tree node classes for the menu tree.
 */
public class MJMenuTreeGUITreeNodes
{

	/**
	 * The user object passed up is what DefaultMutableTreeNode.toString returns, so the menu's or
	 * dialog item's toString gives the text a default tree renderer shows.
	 */
	public static abstract class MMenuMenuTreeNode extends DefaultMutableTreeNode
	{
		public MMenuMenuTreeNode(Object userObject)
		{
			super(userObject);
		}
	}

	public static final class MMenuTreeNode extends MMenuMenuTreeNode
	{
		private final MGlobalDataModel.Menu menu;

		public MMenuTreeNode(MGlobalDataModel.Menu menu)
		{
			super(menu);
			this.menu = menu;
		}

		/**
		 * Always false, so even a menu with no children shows as a folder; the inherited default
		 * would report a leaf when the child count is zero.
		 */
		@Override
		public boolean isLeaf()
		{
			return false;
		}
	}

	public static abstract class MDialogTreeNode extends MMenuMenuTreeNode
	{
		private final MJWorkAreaFrame workAreaFrame;
		private final MGlobalDataModel.BasicDialogMenuItem dialogMenuItem;

		public MDialogTreeNode(MJWorkAreaFrame workAreaFrame, MGlobalDataModel.BasicDialogMenuItem dialogMenuItem)
		{
			super(dialogMenuItem);

			this.workAreaFrame = workAreaFrame;
			this.dialogMenuItem = dialogMenuItem;
		}

		@Override
		public boolean isLeaf()
		{
			return true;
		}

		/**
		 * A new DialogName is built on every call from the item's current name and title.
		 */
		public DialogName getDialogName()
		{
			return new DialogName(dialogMenuItem.getName(), dialogMenuItem.getTitle());
		}

		/**
		 * Looked up from the frame by the item's name on each call, so nothing is cached in the
		 * node.
		 */
		public DialogState getDialogState()
		{
			return workAreaFrame.getDialogState(dialogMenuItem.getName());
		}
	}

	public static final class MCardOrCardTableDialogNode extends MDialogTreeNode
	{
		public MCardOrCardTableDialogNode(MJWorkAreaFrame workAreaFrame, MGlobalDataModel.BasicDialogMenuItem dialogMenuItem)
		{
			super(workAreaFrame, dialogMenuItem);
		}
	}

	public static final class MParameterDialogNode extends MDialogTreeNode
	{
		public MParameterDialogNode(MJWorkAreaFrame workAreaFrame, MGlobalDataModel.BasicDialogMenuItem dialogMenuItem)
		{
			super(workAreaFrame, dialogMenuItem);
		}
	}

	public static final class MOtherDialogNode extends MDialogTreeNode
	{
		public MOtherDialogNode(MJWorkAreaFrame workAreaFrame, MGlobalDataModel.BasicDialogMenuItem dialogMenuItem)
		{
			super(workAreaFrame, dialogMenuItem);
		}
	}
}
