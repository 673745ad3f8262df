/*
 * Helpers for test applets that log window lifecycle events to standard output, tagging each
 * message with how many owners lie above the window. The base listener prints on closing and
 * prints on closed at most once per open, then calls an overridable hook. The closing variant also
 * disposes the window, so a close request leads on to the closed event.
 */
package com.zalralix.testapplet;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class TestAppletUtil
{
  /**
   * Counts owner links up to the top window. A window with no owner gives 0, and a dialog owned by
   * a frame gives 1; a null window also gives 0.
   */
  public static int getOwnerLevel( Window w)
  {
    if(w != null)
    {
      int result = 0;
      Window parent = w.getOwner();
      while(parent != null)
      {
        result++;
        parent = parent.getOwner();
      }
      return result;
    }
    return 0;
  }

  public static class TestAppletWindowListener extends WindowAdapter
  {
    protected final Window window;
    protected final String windowTitle;
    /**
     * Keeps windowClosed from logging and calling its hook more than once per open; windowOpened
     * resets it to false.
     */
    private boolean windowAlreadyClosed = false;

    public TestAppletWindowListener(Window w, String windowTitle)
    {
      this.window = w;
      this.windowTitle = windowTitle;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
      System.out.println("#### " + windowTitle + " CLOSING...level = " + TestAppletUtil.getOwnerLevel(window));
      System.out.flush();
    }

    @Override
    public final void windowOpened(WindowEvent e)
    {
      windowAlreadyClosed = false;
      windowOpenedImplementation(e);
    }

    public void windowOpenedImplementation(WindowEvent e)
    {
    }

    @Override
    public final void windowClosed(WindowEvent e)
    {
      if(!windowAlreadyClosed)
      {
        windowAlreadyClosed = true;
        System.out.println("#### " + windowTitle + " CLOSED...level = " + TestAppletUtil.getOwnerLevel(window));
        System.out.flush();
        windowClosedImplementation(e);
      }
    }

    public void windowClosedImplementation(WindowEvent e)
    {
    }

  }

  public static class TestAppletClosingWindowListener extends TestAppletWindowListener
  {

    public TestAppletClosingWindowListener(Window window, String windowTitle)
    {
      super(window, windowTitle);
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
      System.out.println("#### " + windowTitle + " CLOSING using window control...level = " + TestAppletUtil.getOwnerLevel(window));
      System.out.flush();
      // Disposing makes AWT fire windowClosed, which prints the CLOSED line through the base
      // class.
      window.dispose();
    }

  }

}
