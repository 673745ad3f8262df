/*
 * A panel that shows or hides its content by sliding it, using a SlideInOutLayoutManager, whenever
 * its parent is on screen, and switches it instantly otherwise. Callers put their components into
 * the inner contentPanel, not into this panel. At design time it uses a BorderLayout and records
 * visibility in a field instead of really hiding, so a GUI builder can still show it. An optional
 * toggle button is kept in step in both directions: its item listener calls setVisible, and
 * hierarchy changes copy isVisible back into the button's model. Changing the alignment or the
 * start delay replaces the layout manager with a new instance.
 */
package com.zalralix.javabeans.slideinout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Beans;

import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * A panel that slides its content in and out with an animation.
 */
public class JSlideInOut
  extends JPanel
{
  
  /**
   * The inner panel is made non-focusable and disabled in the constructor.
   */
  private final JPanel contentPanel = new JPanel();
  /**
   * This is rebuilt by setAlignment and setStartDelay; the old instance is dropped, not
   * reconfigured.
   */
  private SlideInOutLayoutManager slideInOutLayoutManager;

  private SlideInOutLayoutAligment alignment;
  private int startDelay = 0;
  private JToggleButton slideInOutToggleButton;
  /**
   * This is read only at design time; at runtime isNonAnimatedVisible uses the real Component
   * visibility instead.
   */
  private boolean nonAnimatedVisible;
  
  /**
   * The listener is added to the toggle button's model, so selecting the button slides the panel
   * in and deselecting it slides the panel out.
   */
  private final ItemListener slideInOutToggleButtonItemListener = new ItemListener() {

    @Override
    public void itemStateChanged(ItemEvent e)
    {
      assert slideInOutToggleButton != null : "Internal consistency error, 'slideInOutToggleButton' expected to be != null";
      setVisible(slideInOutToggleButton.isSelected());
    }
  };
  
  public JSlideInOut() {
    setBorder(null);
    contentPanel.setFocusable(false);
    contentPanel.setFocusCycleRoot(false);
    contentPanel.setRequestFocusEnabled(false);
    contentPanel.setVerifyInputWhenFocusTarget(false);
    contentPanel.setEnabled(false);
    contentPanel.setBorder(null);
    alignment = SlideInOutLayoutAligment.WEST;
    // The alignment and start delay are passed along as they stand; the float value is the same
    // constant used on every rebuild.
    slideInOutLayoutManager = new SlideInOutLayoutManager(this, alignment, 0.1f, startDelay);
    // This seeds the design-time field from the real visibility, so both paths start out agreeing.
    nonAnimatedVisible = super.isVisible();
    // In a builder, BorderLayout lets the content panel fill the bean instead of being sized by
    // the animated layout.
    if(Beans.isDesignTime()) {
      setLayout(new BorderLayout());
      add(contentPanel, BorderLayout.CENTER);
    } else {
      setLayout(slideInOutLayoutManager);
      add(contentPanel);
    }
    addHierarchyListener(new HierarchyListener() {
      
      @Override
      public void hierarchyChanged(HierarchyEvent event)
      {
        // Handle changes in displayability or showing state
        if((event.getChangeFlags() & (HierarchyEvent.DISPLAYABILITY_CHANGED | HierarchyEvent.SHOWING_CHANGED)) != 0) {
          // With a toggle button, the button's selection is made to follow the current visibility
          // whenever the panel becomes displayable or shown.
          ButtonModel buttonModel = null;
          if(slideInOutToggleButton != null) {
            buttonModel = slideInOutToggleButton.getModel();
          }
          if(buttonModel != null) {
            // NOTE: ButtonGroup is not an ItemSelectable and therefore buttonModel.getGroup().getSelection() cannot be used to adjust the 
            // selected state of the button in the buttonGroup!
            buttonModel.setSelected(isVisible());
          } else {
            // Without a button, if the parent is not showing and the layout manager's target is
            // hidden, the panel is hidden at once, because an animation there could not be seen.
            Container parentVisible = getParent();
            if(parentVisible != null && !parentVisible.isShowing()) {
              // JSlideInOut is not really visible (since its parent isn't)
              if(!slideInOutLayoutManager.shouldBeVisible()) {
                // Should be hidden - close it immediately without animation
                setNonAnimatedVisible(false);
                // Both calls are needed so that the component's visibility and the layout
                // manager's state agree.
                slideInOutLayoutManager.setNonAnimatedVisible(false);
              }
            }
          }
        }
      }
      
    });
  }
  
  /**
   * Nothing happens when the value is unchanged, so no property event fires. super.setVisible is
   * used because this class's setVisible calls back into this method on its non-animated path and
   * would recurse.
   */
  public void setNonAnimatedVisible(boolean nonAnimatedVisible) {
    boolean nonAnimatedVisibleOldValue = isNonAnimatedVisible();
    if(nonAnimatedVisible != nonAnimatedVisibleOldValue) {
      if(Beans.isDesignTime()) {
        this.nonAnimatedVisible = nonAnimatedVisible;
      } else {
        super.setVisible(nonAnimatedVisible);
      }
      firePropertyChange("nonAnimatedVisible", nonAnimatedVisibleOldValue, nonAnimatedVisible);
    }
  }
  
  public boolean isNonAnimatedVisible() {
    if(Beans.isDesignTime()) {
      return nonAnimatedVisible;
    }
    return super.isVisible();
  }
  
  /**
   * An example: at runtime with a showing parent, setVisible(true) on a hidden panel passes (true,
   * false) to the layout manager, which animates from the hidden state. With no parent, or a
   * hidden one, both the component and the layout manager jump straight to the new value.
   */
  @Override
  public void setVisible(boolean visible)
  {
    // NOTE: Only animate when the parent is actually showing; otherwise the change is applied immediately.
    Container parent = getParent();
    if(parent != null && parent.isShowing()) {
      if(Beans.isDesignTime()) {
        setNonAnimatedVisible(visible);
      } else {
        slideInOutLayoutManager.setVisible(visible, isVisible());
      }
    } else {
      setNonAnimatedVisible(visible);
      slideInOutLayoutManager.setNonAnimatedVisible(visible);
    }
  }
  
  /**
   * This is the delegate named in JSlideInOutBeanInfo, so builders add children here.
   */
  public Container getContentPanel() {
    return contentPanel;
  }
  
  /**
   * At runtime the layout manager is replaced even when the alignment is the same; the event fires
   * only if the old and new values differ, because Component.firePropertyChange skips equal
   * values.
   */
  public void setAlignment(SlideInOutLayoutAligment alignment) {
    SlideInOutLayoutAligment alignemntOldValue = this.alignment;
    this.alignment = alignment;
    if(!Beans.isDesignTime()) {
      slideInOutLayoutManager = new SlideInOutLayoutManager(this, this.alignment, 0.1f, startDelay);
      setLayout(slideInOutLayoutManager);
    }
    firePropertyChange("alignment", alignemntOldValue, alignment);
  }
  
  public SlideInOutLayoutAligment getAlignment() {
    return alignment;
  }
  
  /**
   * Unlike setAlignment, the layout manager is rebuilt only when the delay actually changes.
   */
  public void setStartDelay(int startDelay)
  {
    int startDelayOldValue = this.startDelay;
    this.startDelay = startDelay;
    if(startDelayOldValue != startDelay && !Beans.isDesignTime()) {
        slideInOutLayoutManager = new SlideInOutLayoutManager(this, alignment, 0.1f, this.startDelay);
        setLayout(slideInOutLayoutManager);
    }
    firePropertyChange("startDelay", startDelayOldValue, startDelay);
  }
  
  public int getStartDelay()
  {
    return startDelay;
  }
  
  public JToggleButton getSlideInOutToggleButton()
  {
    return slideInOutToggleButton;
  }
  
  /**
   * The listener is removed from the old button's model before the new button is wired, so the old
   * button no longer drives this panel.
   */
  public void setSlideInOutToggleButton(JToggleButton slideInOutToggleButton)
  {
    JToggleButton oldSlideInOutToggleButton = this.slideInOutToggleButton;
    if(oldSlideInOutToggleButton != null) {
      ButtonModel oldButtonModel= oldSlideInOutToggleButton.getModel();
      oldButtonModel.removeItemListener(slideInOutToggleButtonItemListener);
    }
    this.slideInOutToggleButton = slideInOutToggleButton;
    if(this.slideInOutToggleButton != null) {
      // The selection is synced before the listener is attached, so this initial sync cannot
      // trigger setVisible.
      this.slideInOutToggleButton.setSelected(isVisible());
      ButtonModel buttonModel = slideInOutToggleButton.getModel();
      buttonModel.addItemListener(slideInOutToggleButtonItemListener);
    }
    firePropertyChange("slideInOutToggleButton", oldSlideInOutToggleButton, slideInOutToggleButton);
  }
}
