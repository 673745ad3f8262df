/*
 * Drives the client GUI from background threads with Abbot testers, as a scripted user would. One
 * thread types the robot credentials from MClientGlobals into the login dialog and clicks its OK
 * button. The other waits for the main frame, then selects and double-clicks the first leaf three
 * levels below the menu tree's root. Each public method only starts its thread and returns, and
 * each thread first waits, through a GUITester.ModalDialogListener, for its window to open.
 */
package com.zalralix.client.util;

import abbot.tester.ComponentTester;
import abbot.tester.JTreeLocation;
import abbot.tester.JTreeTester;

import com.zalralix.client.MClientGlobals;
import com.zalralix.client.workarea.menutree.MJMenuTreeGUI;
import com.zalralix.util.MJComponentUtil;

import java.awt.Container;
import java.awt.event.InputEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import junitx.util.PrivateAccessor;

public class MJRobotLogin
{
	
	public static final String TreeClassesLoaded = "Tree loaded";
	
	/**
	 * Returns at once; the dialog may be shown after this call, even modally, because the thread
	 * waits for it to open.
	 */
	public static void automaticLogin(JDialog loginWindow)
	{
		Thread loginThread = new AutomaticLoginThread(loginWindow);
		loginThread.start();
	}

	public static void openFirstWindow(JFrame clientWindow)
	{
		Thread loginThread = new OpenFirstWindowThread(clientWindow);
		loginThread.start();
	}


	private static class AutomaticLoginThread extends Thread
	{
		private JDialog loginWindow;
		final private ComponentTester generalTester = new ComponentTester();
		final private GUITester.TextFieldTester textFieldTester = new GUITester.TextFieldTester();

		public AutomaticLoginThread(JDialog loginWindow)
		{
			this.loginWindow = loginWindow;
		}

		@Override
		public void run()
		{
			// The listener is added before the isShowing check, so an open event arriving between
			// the check and the wait is still recorded.
			GUITester.ModalDialogListener completed = new GUITester.ModalDialogListener();
			this.loginWindow.addWindowListener(completed);
			// Unless the dialog is already showing, blocks until it reports it has opened, so the
			// button and fields exist and are showing before they are clicked.
			if (!this.loginWindow.isShowing())
			{
				completed.awaitDialogOpened();
			}
			// Finds the button by the OK label from UIManager, so it matches the text the current
			// look-and-feel gives it.
			JButton loginButton =
					   MJComponentUtil.getButtonWithText(this.loginWindow, UIManager.getString("OptionPane.okButtonText"));
			this.insertTextInPrivateField("username", MClientGlobals.robotUserName);
			this.insertTextInPrivateField("password", MClientGlobals.robotPassword);
			this.generalTester.actionClick(loginButton);
		}

		private void insertTextInPrivateField(String fieldId, String value)
		{
			try
			{
				// Reaches the text field through private fields: the root pane, its content pane,
				// the Container's child list, then a field named fieldId on the first child. An
				// empty child list throws IndexOutOfBoundsException, which this catch does not
				// handle.
				JRootPane rootPane = (JRootPane)PrivateAccessor.getField(this.loginWindow, "rootPane");
				Container root = (Container)PrivateAccessor.getField(rootPane, "contentPane");
				List<?> components = (List<?>)PrivateAccessor.getField(root, "component");
				Object parentPanel = components.get(0);
				JTextField f = (JTextField)PrivateAccessor.getField(parentPanel, fieldId);
				this.generalTester.actionClick(f);
				this.textFieldTester.actionEnterText(f, value);
			}
			catch (NoSuchFieldException e)
			{
				// A missing field is only printed; run goes on and still clicks OK.
				e.printStackTrace();
			}
		}
	}


	private static class OpenFirstWindowThread extends Thread
	{
		final private JFrame frame;
		final private JTreeTester treeTester = new JTreeTester();

		public OpenFirstWindowThread(final JFrame f)
		{
			this.frame = f;
		}

		@Override
		public void run()
		{
			if (!this.frame.isShowing())
			{
				final GUITester.ModalDialogListener dialogReady = new GUITester.ModalDialogListener();
				try
				{
					// The listener is registered on the EDT; if that is interrupted or fails, the
					// thread ends without touching the tree.
					SwingUtilities.invokeAndWait(new Runnable()
					{
						@Override
						public void run()
						{
							OpenFirstWindowThread.this.frame.addWindowListener(dialogReady);
						}
					});
				}
				catch (InterruptedException e)
				{
					return;
				}
				catch (InvocationTargetException e)
				{
					return;
				}
				if (!this.frame.isShowing())
				{
					dialogReady.awaitDialogOpened();
				}
			}
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					@Override
					public void run()
					{
						final JTree tree = ((MJMenuTreeGUI)MJComponentUtil.getComponentOfClass(MJMenuTreeGUI.class, OpenFirstWindowThread.this.frame)).getTree();
						DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
						// Follows child 0 at each of three levels below the root. A level without
						// children throws inside this EDT task, which invokeAndWait reports as
						// InvocationTargetException, and the thread ends without clicking.
						DefaultMutableTreeNode parent = (DefaultMutableTreeNode)root.getChildAt(0);
						DefaultMutableTreeNode child = (DefaultMutableTreeNode)parent.getChildAt(0);
						DefaultMutableTreeNode generalJournalNode = (DefaultMutableTreeNode)child.getChildAt(0);
						final JTreeLocation generalJournalPath = new JTreeLocation(new TreePath(generalJournalNode.getPath()));
						// The clicks run on their own thread, not inside this EDT task, so the
						// tester's input comes from outside the dispatch thread that must process
						// it.
						Thread t = new Thread()
						{
							@Override
							public void run()
							{
								OpenFirstWindowThread.this.treeTester.actionSelectRow(tree, generalJournalPath);
								// Double click with the first mouse button
								OpenFirstWindowThread.this.treeTester.actionClick(tree, generalJournalPath, InputEvent.BUTTON1_MASK,
										   2);
							}
						};
						t.start();
					}
				});
			}
			catch (InterruptedException e)
			{
				return;
			}
			catch (InvocationTargetException e)
			{
				return;
			}
		}
	}
}
