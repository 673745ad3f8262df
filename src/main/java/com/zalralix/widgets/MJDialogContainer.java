/*
 * Lets dialog content work the same way whether it is hosted in an embedded panel, a top-level
 * frame, or a dialog window that may belong to an applet. Each of the three nested implementations
 * wraps the Swing object passed to its constructor. Each one answers the host queries, the wait
 * cursor calls and the edit menu hookup from that wrapped object. URLs go to MURLUtil's
 * stand-alone display, except that Window in applet mode sends them through the applet context.
 * None of the implementations stores listeners: their add and remove methods do nothing.
 */
package com.zalralix.widgets;

import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MURLUtil;

import java.awt.Component;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Contains a JPanel, a JFrame or a JDialog.
 */
public interface MJDialogContainer {

  /**
   * Destruction callback; the three implementations here discard registrations, so a listener
   * added through them is never called by this code.
   */
  public interface Listener {

    /**
     * Invoked when this MJDialogContainer is destroyed
     */
    void destroyed();
  }

  public boolean isApplet();

  public JApplet getApplet();

  public boolean isFrame();

  public JFrame getFrame(); // Null if there exists no frame

  /**
   * Framed and Window always answer true; Panel leaves the answer to its subclasses.
   */
  public boolean isInitialFocusToBeSet();

  public void addListener(Listener l);

  public void removeListener(Listener l);

  public void showURL(URL url);

  public void showURL(URL url, String target);

  public void setWaitCursor();

  public void clearWaitCursor();

  public void addStdEditMenuListener(StdEditMenu stdEditMenu);

  /**
   * Panel returns its panel and Framed its frame; Window returns the applet in applet mode and the
   * dialog otherwise.
   */
  public Component getComponent();

  /**
   * Implementation class for dialog container in the form of an embedded panel.
   */
  public static abstract class Panel implements MJDialogContainer {

    /**
     * Serves both as the returned component and as the target of setWaitCursor.
     */
    private final JPanel panel;

    public Panel(JPanel panel) {
      this.panel = panel;
    }

    @Override
    public final Component getComponent() {
      return panel;
    }

    @Override
    public void addListener(MJDialogContainer.Listener l) {
    }

    @Override
    public void removeListener(MJDialogContainer.Listener l) {
    }

    @Override
    public boolean isApplet() {
      return false;
    }

    @Override
    public JApplet getApplet() {
      return null;
    }

    @Override
    public boolean isFrame() {
      return false;
    }

    @Override
    public JFrame getFrame() {
      return null;
    }

    @Override
    public abstract boolean isInitialFocusToBeSet();

    @Override
    public void showURL(URL url) {
      MURLUtil.standAloneShowURL(url);
    }

    @Override
    public void showURL(URL url, String target) {
      MURLUtil.standAloneShowURL(url, target);
    }

    @Override
    public void setWaitCursor() {
      MJComponentUtil.setWaitCursor(panel);
    }

    @Override
    public void clearWaitCursor() {
      // Clearing takes no component argument, so it is not tied to the panel that the cursor was
      // set on.
      MJComponentUtil.clearWaitCursor();
    }

    @Override
    public void addStdEditMenuListener(StdEditMenu stdEditMenu) {
      // The argument is validated but, unlike Framed and Window, the edit menu is not bound to any
      // window activation.
      if(stdEditMenu == null) {
        throw new IllegalArgumentException("'stdEditMenu' is == null");
      }
    }
  }

  /**
   * Implementation class for dialog container in the form of a frame.
   */
  public static final class Framed implements MJDialogContainer {

    private final JFrame frame;

    public Framed(JFrame frame) {
      this.frame = frame;
    }

    @Override
    public final Component getComponent() {
      return frame;
    }

    @Override
    public void addListener(MJDialogContainer.Listener l) {
    }

    @Override
    public void removeListener(MJDialogContainer.Listener l) {
    }

    @Override
    public boolean isApplet() {
      return false;
    }

    @Override
    public JApplet getApplet() {
      return null;
    }

    @Override
    public boolean isFrame() {
      return true;
    }

    @Override
    public JFrame getFrame() {
      return frame;
    }

    @Override
    public boolean isInitialFocusToBeSet() {
      return true;
    }

    @Override
    public void showURL(URL url) {
      MURLUtil.standAloneShowURL(url);
    }

    @Override
    public void showURL(URL url, String target) {
      MURLUtil.standAloneShowURL(url, target);
    }

    @Override
    public void setWaitCursor() {
      MJComponentUtil.setWaitCursor(frame);
    }

    @Override
    public void clearWaitCursor() {
      MJComponentUtil.clearWaitCursor();
    }

    @Override
    public void addStdEditMenuListener(StdEditMenu stdEditMenu) {
      if(stdEditMenu == null) {
        throw new IllegalArgumentException("'stdEditMenu' is == null");
      }
      // Binds the edit menu to activation of the wrapped frame.
      stdEditMenu.listenOnWindowActivation(frame);
    }
  }

  /**
   * Implementation class for dialog container in the form of a dialog window used by both an Application
   * or an Applet.
   */
  public static final class Window implements MJDialogContainer {

    /**
     * Used for the wait cursor and the edit menu even in applet mode, where getComponent returns
     * the applet instead.
     */
    private final JDialog dialog;
    @SuppressWarnings("hiding")
    private final boolean isApplet;
    private JApplet applet;

    public Window(JDialog dialog, JApplet applet) {
      this.dialog = dialog;
      // Applet mode is fixed at construction: a non-null applet means true; with a null applet
      // every applet branch below is skipped.
      this.isApplet = applet != null;
      this.applet = applet;
    }

    @Override
    public final Component getComponent() {
      if(isApplet) {
        return applet;
      }
      else {
        return dialog;
      }
    }

    @Override
    public void addListener(MJDialogContainer.Listener l) {
    }

    @Override
    public void removeListener(MJDialogContainer.Listener l) {
    }

    @Override
    public boolean isApplet() {
      return isApplet;
    }

    @Override
    public JApplet getApplet() {
      return applet;
    }

    @Override
    public boolean isFrame() {
      return false;
    }

    @Override
    public JFrame getFrame() {
      return null;
    }

    @Override
    public boolean isInitialFocusToBeSet() {
      return true;
    }

    /**
     * In applet mode the browser is driven through the applet context. Otherwise the URL is shown
     * as a stand-alone client shows it (MURLUtil).
     */
    @SuppressWarnings("deprecation")
    @Override
    public void showURL(URL url) {
      if(isApplet) {
        // getAppletContext is deprecated API, which is why the method suppresses the deprecation
        // warning.
        applet.getAppletContext().showDocument(url);
      }
      else {
        MURLUtil.standAloneShowURL(url);
      }
    }

    @Override
    public void showURL(URL url, String target) {
      if(isApplet) {
        applet.getAppletContext().showDocument(url, target);
      }
      else {
        // Outside applet mode the target is dropped and the stand-alone path runs without it,
        // unlike Panel and Framed, which pass the target on to MURLUtil.
        showURL(url);
      }
    }

    @Override
    public void setWaitCursor() {
      // The cursor is set on the dialog in both modes, not on the applet.
      MJComponentUtil.setWaitCursor(dialog);
    }

    @Override
    public void clearWaitCursor() {
      MJComponentUtil.clearWaitCursor();
    }

    @Override
    public void addStdEditMenuListener(StdEditMenu stdEditMenu) {
      if(stdEditMenu == null) {
        throw new IllegalArgumentException("'stdEditMenu' is == null");
      }
      // Binds the edit menu to activation of the dialog window, also in applet mode.
      stdEditMenu.listenOnWindowActivation(dialog);
    }
  }
}
