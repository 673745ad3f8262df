/*
 * Animates a scale factor between 0 and 1 for a JSlideInOut on a background thread, stepping it by
 * a fixed increment every tickDelay milliseconds. After each step, work on the Swing event thread
 * revalidates the component, so that the layout can read the current factor through scale. A
 * single ReentrantLock guards the factor, the target visibility and the thread reference. The
 * worker holds that lock except while it sleeps in delay and while it waits for the event thread
 * at the end. setVisible interrupts any running worker and starts a new one from the current end
 * state; setNonAnimatedVisible jumps straight to 0 or 1. A slide-in makes the component visible on
 * each tick, and a slide-out hides it once the factor reaches 0.
 */
package com.zalralix.javabeans.slideinout;

import com.zalralix.util.MJGuiUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A simple, small animating helper class that can be used with JSlideInOut to show and hide 'in' and 'out' of the container like slide outs.
 */
class SlideInOutAnimator
{
  private ReentrantLock lock = new ReentrantLock();
  private boolean shouldBeVisible = true;

  private final JSlideInOut slideInOut;
  private final SlideInOutLayoutAligment slideInOutLayoutAligment;
  /**
   * The factor stays in the range 0 to 1. With an increment of 0.1 and the 15 ms tick, a full
   * slide takes 10 steps, about 150 ms plus any start delay.
   */
  private float slideInOutLayoutScale = 1f;
  private final float slideInOutLayoutScaleIncrement;
  private final int startDelay;
  private static final int tickDelay = 15;
  private SlideInOutAnimatorThread slideInOutAnimatorThread;
  
  private class SlideInOutAnimatorThread extends Thread {
    
    /**
     * This is false until the start delay has passed; only the slide-in path waits for that delay.
     */
    private boolean animating = false;
    
    @Override
    public void run()
    {
      try {
        // The lock is held for the whole loop and released only inside delay and around the final
        // hand-off to the event thread.
        lock.lock();
        while(!isInterrupted()) {
          if(shouldBeVisible) {
            if(slideInOutLayoutScale < 1f) {     
              if(!animating) {
                try {
                  boolean shouldBeVisibleAtStart = shouldBeVisible;
                  delay(startDelay);
                  // The animation proceeds only if this thread was not interrupted and the target
                  // did not flip during the delay; otherwise the thread ends without stepping.
                  animating = !isInterrupted() && shouldBeVisible == shouldBeVisibleAtStart;
                } catch(InterruptedException exception) {
                  // ignore
                  interrupt();
                  return;
                }
              }
              if(!animating) {
                interrupt();
                return;
              }
              // The factor is clamped so it lands exactly on 1; for example, 0.95 + 0.1 gives 1.
              slideInOutLayoutScale = Math.min(slideInOutLayoutScale + slideInOutLayoutScaleIncrement, 1);
              // Make sure we're visible so we get the next size calculate
              SwingUtilities.invokeLater(new Runnable() {
                
                @Override
                public void run()
                {
                  // isInterrupted here is the worker thread's method, so callbacks queued by a
                  // worker that has already been stopped do nothing.
                  if(!isInterrupted()) {
                    try {
                      lock.lock();
                      if(shouldBeVisible) {
                        slideInOut.setNonAnimatedVisible(true);
                      }
                    } finally {
                      lock.unlock();
                    }
                    revalidateAndRepaint();
                  }
                }
              });
              try {
                delay(tickDelay);
              } catch(InterruptedException exception) {
                // ignore
                interrupt();
                return;
              }
            } else {
              // Done animating - make sure we're visible
              lock.unlock();
              // This barrier has two parties, the worker and the event-thread runnable, so the
              // worker resumes only after the final visibility has been applied.
              final CyclicBarrier cyclicBarrier = new CyclicBarrier(2);
              SwingUtilities.invokeLater(new Runnable() {
                
                @Override
                public void run()
                {
                  if(!isInterrupted()) {
                    try {
                      lock.lock();
                      if(shouldBeVisible) {
                        slideInOut.setNonAnimatedVisible(true);
                      }
                    } finally {
                      lock.unlock();
                    }
                  }
                  try {
                    cyclicBarrier.await();
                  } catch (InterruptedException | BrokenBarrierException e) {
                    // ignore
                  }
                }
              });
              try {
                cyclicBarrier.await();
              } catch (InterruptedException | BrokenBarrierException e) {
                // ignore
              }
              // The lock is taken again so that the unlock in the finally block stays balanced.
              lock.lock();
              animating = false;
              // The worker interrupts itself so that any of its callbacks still queued are
              // skipped.
              interrupt();
              return;
            }
          } else {
            // A slide-out starts with no delay and keeps the component visible while it shrinks;
            // it hides the component only when the factor reaches 0.
            if(slideInOutLayoutScale > 0f) {            
              slideInOutLayoutScale = Math.max(slideInOutLayoutScale - slideInOutLayoutScaleIncrement, 0);
              SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run()
                {
                  if(!isInterrupted()) {
                    revalidateAndRepaint();
                  }
                }
              });
              try {
                delay(tickDelay);
              } catch(InterruptedException exception) {
               // ignore
                interrupt();
                return;
              }
            } else {
              // Done animating - make sure we're invisible
              lock.unlock();
              final CyclicBarrier cyclicBarrier = new CyclicBarrier(2);
              SwingUtilities.invokeLater(new Runnable() {
                
                @Override
                public void run()
                {
                  if(!isInterrupted()) {
                    try {
                      lock.lock();
                      if(!shouldBeVisible) {
                        slideInOut.setNonAnimatedVisible(false);
                      }
                    } finally {
                      lock.unlock();
                    }
                  }
                  try {
                    cyclicBarrier.await();
                  } catch (InterruptedException | BrokenBarrierException e) {
                    // ignore
                  }
                }
              });
              try {
                cyclicBarrier.await();
              } catch (InterruptedException | BrokenBarrierException e) {
                // ignore
              }
              lock.lock();
              animating = false;
              interrupt();
              return;
            }
          }
        }
      } finally {
        lock.unlock();
      }
    }
  }
  
  public SlideInOutAnimator(JSlideInOut slideInOut, SlideInOutLayoutAligment slideInOutLayoutAligment, float slideInOutLayoutScaleIncrement, int startDelay) {
    this.slideInOut = slideInOut;
    this.slideInOutLayoutAligment = slideInOutLayoutAligment;
    this.slideInOutLayoutScaleIncrement = slideInOutLayoutScaleIncrement;
    this.startDelay = startDelay;
  }
  
  /**
   * The lock is released while sleeping so that the event thread and the setters can proceed, and
   * the loop sleeps again if it wakes early. The lock is retaken in the finally block even after
   * an interrupt. A delay of zero or less returns at once, still holding the lock.
   */
  private void delay(long delay) throws InterruptedException {
    if(delay > 0) {
      try {
        lock.unlock();
        long now = System.currentTimeMillis();
        long timeOfDeath = now + delay;
        while(now < timeOfDeath) {    
          long timeToLive = timeOfDeath - System.currentTimeMillis();
          if(timeToLive > 0) {
            Thread.sleep(timeToLive);
          }
          now = System.currentTimeMillis();
        }
      } finally {
        lock.lock();
      }
    }
  }
  
  /**
   * The walk starts at the anchor's parent, not the anchor itself, and returns the first ancestor
   * assignable to the class, or null if there is none or either argument is null.
   */
  public static <T extends Component> T getAncestorOfClass(Class<T> desiredClass, Component anchor) {
    if(anchor == null || desiredClass == null) {
      return null;
    }
    Container ancestor = anchor.getParent();
    while(ancestor != null && !desiredClass.isAssignableFrom(ancestor.getClass())) {
      ancestor = ancestor.getParent();
    }
    @SuppressWarnings("unchecked")
    T castAncestor = (T)ancestor;
    return castAncestor;
  }
  
  /**
   * This climbs from the slide panel through its ancestors, invalidating and validating each one
   * along with its siblings, and stops after the first validate root or at the top. It then hands
   * the panel to MJGuiUtils. Nothing is done while the panel is not showing.
   */
  private void revalidateAndRepaint() {
    if(slideInOut.isShowing()) {
      Container invalidAndValidate = slideInOut;
      do {
        invalidAndValidate.invalidate();
        invalidAndValidate.validate();
        invalidAndValidate = invalidAndValidate.getParent();
        if(invalidAndValidate != null) {
          for(Component component : invalidAndValidate.getComponents()) {
            if(component != slideInOut) {
              component.invalidate();
              component.validate();
            }
          }
        }
      } while(invalidAndValidate != null &&
          (!(invalidAndValidate instanceof JComponent) ||
              !((JComponent)invalidAndValidate).isValidateRoot()));
          
          MJGuiUtils.validateAndPaintAllComponents(slideInOut);
    }
  }
    
  public Dimension scale(Dimension maximumLayoutSize) {
    try {
      lock.lock();
      // The factor is read under the lock, so the layout sees a value that is consistent with the
      // worker's updates.
      return slideInOutLayoutAligment.scale(slideInOutLayoutScale, maximumLayoutSize);
    } finally {
      lock.unlock();
    }
  }
  
  /**
   * This cancels any running worker and sets the end value directly, with no animation.
   */
  public void setNonAnimatedVisible(boolean shouldBeVisible) {
    try {
      lock.lock();
      if(slideInOutAnimatorThread != null) {
        slideInOutAnimatorThread.interrupt();
        slideInOutAnimatorThread = null;
      }
      slideInOutLayoutScale = shouldBeVisible ? 1f : 0f;
      this.shouldBeVisible = shouldBeVisible;
    } finally {
      lock.unlock();
    }
  }
  
  public void setVisible(boolean shouldBeVisible, boolean currentlyVisible) {
    try {
      lock.lock();
      if(slideInOutAnimatorThread != null) {
        slideInOutAnimatorThread.interrupt();
        slideInOutAnimatorThread = null;
      }
      // The animation starts from the current visible state, not from the last factor. For
      // example, currentlyVisible false and shouldBeVisible true gives 0 sliding up to 1. If both
      // are true, the factor is already 1 and the worker only confirms visibility.
      slideInOutLayoutScale = currentlyVisible ? 1f : 0f;
      this.shouldBeVisible = shouldBeVisible;
      slideInOutAnimatorThread = new SlideInOutAnimatorThread();
      slideInOutAnimatorThread.setPriority(Thread.NORM_PRIORITY);
      slideInOutAnimatorThread.start();
    } finally {
      lock.unlock();
    }
  }
  
  /**
   * This is read without the lock; JSlideInOut uses it to decide whether to hide instantly.
   */
  public boolean shouldBeVisible() {
    return shouldBeVisible;
  }
}
