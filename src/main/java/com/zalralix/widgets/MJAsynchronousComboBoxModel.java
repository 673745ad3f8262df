/*
 * A Swing combo box model that loads its entries asynchronously through subclass hooks, showing a
 * waiting state and then fading from placeholder rows to the real values. getOrUpdateValues marks
 * the model as waiting and calls getValues. The subclass reports completion through
 * waitingForValuesEnded, which records a failure, applies values at once if it was called during
 * getValues, or otherwise runs a timer-driven fade-out and fade-in. While values are missing or
 * out of date, getSize returns a fixed placeholder count and getElementAt returns null, possibly
 * starting a load. Most methods assert they run on the EDT, and timer threads hand their work back
 * to it through SwingUtilities.
 */
package com.zalralix.widgets;

import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MThisPlatform;

import java.lang.reflect.InvocationTargetException;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.SwingUtilities;

public abstract class MJAsynchronousComboBoxModel extends AbstractListModel implements ComboBoxModel {
	
	/**
	 * Row count reported by getSize while no current values exist, so the popup still has rows to
	 * draw the waiting and fading animation in.
	 */
	private static final int MINIMUM_SIZE_FOR_POPUP_IN_ANIMATION_MODE = 8;
	
	protected Object selectedItem;
	
	public MJAsynchronousComboBoxModel() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
	}

	// Internal fields:
	
	private boolean uiAvailable = false;
	/**
	 * Set only while a contents or selection event is being fired; getElementAt reads these flags
	 * and will not start a load from inside an event.
	 */
	private boolean isInFireContentsChanged = false;
	private boolean isInFireSelectedItemChanged = false;
	private boolean valuesAvailable = false;
	/**
	 * True only while getValues runs, so waitingForValuesEnded can tell a synchronous completion
	 * from a later one.
	 */
	private boolean isInGetValues = false;
	private boolean waitingForValues = false;
	private boolean waitingForValuesFailed = false;
	/**
	 * Daemon timer that drives the waiting animation; killAllTimers cancels it and sets it to
	 * null.
	 */
	private Timer waitingTimer;
	private boolean fadingWaitingForValuesOut = false;
	private boolean fadingValuesIn = false;
	/**
	 * Fade level between 0 and 1, written by fadeValues and reset to 0 by killAllTimers.
	 */
	private float fadingPercent;
	private Timer fadingTimer;
	/**
	 * Keeps getElementAt from queuing more than one deferred load at a time.
	 */
	private boolean requestForFavoritesOnEventQueue = false;
	
	// Internal methods:
	
	private boolean isInFire() {
		return isInFireContentsChanged || isInFireSelectedItemChanged;
	}
	
	// Public methods:
	
	public void uiAvailable() {
		// Once the UI is marked available, getElementAt may start loading values; before that it
		// only returns null for missing values.
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		final boolean uiAvailable = this.uiAvailable;
		this.uiAvailable = true;
	}
	
	private void tick() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		// Each tick refires a change over all rows so renderers repaint the waiting animation.
		fireContentsChanged();
	}
	
	public boolean isValuesAvailable() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		return valuesAvailable;
	}

	public boolean isWaitingForValues() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		return waitingForValues;
	}
	
	public boolean isFadingWaitingForValuesOut() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		return fadingWaitingForValuesOut;
	}
	
	public boolean isFadingValuesIn() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		return fadingValuesIn;
	}
	
	public float getFadingPercent() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		return fadingPercent;
	}
	
	public boolean isWaitingForValuesFailed() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		return waitingForValuesFailed;
	}
	
	public boolean isAnimating() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		// Also true while a contents event is being fired, so renderers painting in response to
		// that event see an animating model.
		return isInFireContentsChanged || waitingForValues || waitingForValuesFailed || fadingWaitingForValuesOut || fadingValuesIn;
	}
	
	public void getOrUpdateValues() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		// A load that is already pending is not restarted; repeated calls while waiting do
		// nothing.
		if (!waitingForValues) {
			// Stops any earlier fade and resets the fade state before the model enters the waiting
			// state.
			killAllTimers();
			valuesAvailable = false;
			waitingForValues = true;
			waitingForValuesFailed = false;
			// Fired before getValues so the UI switches to the waiting placeholder rows first.
			fireContentsChanged();
			assert !isInGetValues : "Internal consistency error, 'isInGetValues' expected to be false";
			isInGetValues = true;
			try {
				getValues();
				assert isInGetValues : "Internal consistency error, 'isInGetValues' were changed by the call to 'getValues()'";
			} finally {
				isInGetValues = false;
			}
			// If getValues already ended the wait synchronously, no waiting animation is started.
			if (waitingForValues) {
				waitingTimer = new Timer(true);
				// Without animation support only one repaint is queued; the timer created above is
				// never scheduled, and killAllTimers later cancels it.
				if (!MThisPlatform.getThisPlatform().isAnimationCapable()) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							tick();
						}
					});
				} else  {
					// Ticks every 50 ms after a 10 ms delay; invokeAndWait blocks the timer thread
					// until the EDT has run the tick, so ticks cannot pile up.
					waitingTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							try {
								SwingUtilities.invokeAndWait(new Runnable() {
									@Override
									public void run() {
										tick();
									}
								});
							} catch (InterruptedException e) {
								throw new MInternalError(e);
							} catch (InvocationTargetException e) {
								throw new MInternalError(e);
							}
						}
					}, 10, 50);
				}
			}
		}
	}
	
	/**
	 * Must start loading and eventually call waitingForValuesEnded on the EDT; it may do so before
	 * returning, which skips the fade.
	 */
	protected abstract void getValues();
	
	/**
	 * While this returns true, getSize, getElementAt and getSelectedItem treat the values as
	 * unavailable even when they were loaded.
	 */
	protected abstract boolean isValuesOutOfDate();

	/**
	 * Ends a pending wait with failure, immediate values, or a fade, and runs the matching
	 * callback on the EDT; a call made when no wait is pending only cancels timers.
	 */
	protected void waitingForValuesEnded(boolean waitingForValuesFailed, final Runnable valuesEnabled, final Runnable valuesDisabled) {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		if (waitingForValues) {
			killAllTimers();
			waitingForValues = false;
			this.waitingForValuesFailed = waitingForValuesFailed;
			if (waitingForValuesFailed) {
				disableValues();
				if (valuesDisabled != null) {
					try {
						valuesDisabled.run();
					} catch (Exception e) {
						throw new MInternalError("Did not expect the 'valuesDisabled' runnable to fail with a exception", e);
					}
				}
			} else
			if (isInGetValues) {
				valuesAvailable = true;
				enableValues();
				if (valuesEnabled != null) {
					try {
						valuesEnabled.run();
					} catch (Exception e) {
						throw new MInternalError("Did not expect the 'valuesEnabled' runnable to fail with a exception", e);
					}
				}
			} else {
				// The fade-out starts fully visible and counts down toward 0.
				fadingPercent = 1.0f;
				fadingWaitingForValuesOut = true;
				fadingTimer = new Timer(true);
				// Without animation both phases finish in one queued run: the first block sets
				// fadingValuesIn, so the second block enables the values at once.
				if (!MThisPlatform.getThisPlatform().isAnimationCapable()) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							if (fadingWaitingForValuesOut) {
								fadingWaitingForValuesOut = false;
								valuesAvailable = true;
								fadingValuesIn = true;
								if (valuesEnabled != null) {
									try {
										valuesEnabled.run();
									} catch (Exception e) {
										throw new MInternalError("Did not expect the 'valuesEnabled' runnable to fail with a exception", e);
									}
								}
							}
							if (fadingValuesIn) {
								fadingWaitingForValuesOut = false;
								fadingValuesIn = false;
								enableValues();
								fireContentsChanged();
							}
						}
					});
				} else {
					// The clock gains 2.5 every 5 ms up to 30, giving 12 steps per phase; for
					// example, fade-out step 6 sets the percent to 1 - 15/30 = 0.5.
					fadingTimer.schedule(new TimerTask() {
						private static final float startFadingClock = 0f;
						private static final float endFadingClock = 30f;
						private static final float fadingClockRate = 2.5f;
						private float fadingClock = startFadingClock;
						@Override
						public void run() {
							try {
								SwingUtilities.invokeAndWait(new Runnable() {
									@Override
									public void run() {
										fadingClock += fadingClockRate;
										if (fadingWaitingForValuesOut) {
											if (fadingClock <= endFadingClock) {
												fadeValues(1.0f - (fadingClock / endFadingClock));
											} else {
												fadingWaitingForValuesOut = false;
												valuesAvailable = true;
												fadingValuesIn = true;
												// Restarting the clock lets the fade-in block below
												// run in this same tick, beginning at a percent of
												// 0.
												fadingClock = startFadingClock;
												if (valuesEnabled != null) {
													try {
														valuesEnabled.run();
													} catch (Exception e) {
														throw new MInternalError("Did not expect the 'valuesEnabled' runnable to fail with a exception", e);
													}
												}
											}
										}
										if (fadingValuesIn) {
											if (fadingClock <= endFadingClock) {
												fadeValues((fadingClock / endFadingClock));
											} else {
												fadingWaitingForValuesOut = false;
												fadingValuesIn = false;
												// enableValues calls killAllTimers, which cancels
												// this same timer and resets the percent to 0,
												// ending the animation.
												enableValues();
											}
										}
									}
								});
							} catch (InterruptedException e) {
								throw new MInternalError(e);
							} catch (InvocationTargetException e) {
								throw new MInternalError(e);
							}
						}
					}, 5, 5);
				}
			}
			// Fired once for every outcome, so the UI shows the failure, the values or the first
			// fade frame.
			fireContentsChanged();
		} else {
			// A late or duplicate completion only stops timers.
			killAllTimers();
		}
	}
	
	private void fadeValues(float fadingPercent) {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		assert fadingPercent <= 1.0f : "Parameter error, 'fadingPercent' must be <= 1.0f, 'fadingPercent' = " + fadingPercent;
		assert fadingPercent >= 0.0f : "Parameter error, 'fadingPercent' must be >= 0.0f, 'fadingPercent' = " + fadingPercent;
		this.fadingPercent = fadingPercent;
		fireContentsChanged();
	}
	
	/**
	 * Changes no state except through killAllTimers, which runs first so that the reset fade flags
	 * and percent satisfy the assertions that follow.
	 */
	private void enableValues() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		killAllTimers();
		assert valuesAvailable : "Internal consistency error, 'valuesAvailable' expected to be true";
		assert !waitingForValues : "Internal consistency error, 'waitingForValues' expected to be false";
		assert !waitingForValuesFailed : "Internal consistency error, 'waitingForValuesFailed' expected to be false";
		assert waitingTimer == null : "Internal consistency error, 'waitingTimer' expected to be null";
		assert !fadingWaitingForValuesOut : "Internal consistency error, 'fadingWaitingForValuesOut' expected to be false";
		assert !fadingValuesIn : "Internal consistency error, 'fadingValuesIn' expected to be false";
		assert fadingPercent == 0.0f : "Internal consistency error, 'fadingPercent' expected to be 0.0f";
		assert fadingTimer == null : "Internal consistency error, 'fadingTimer' expected to be null";
	}
	
	private void disableValues() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		killAllTimers();
		assert !valuesAvailable : "Internal consistency error, 'valuesAvailable' expected to be false";
		assert !waitingForValues : "Internal consistency error, 'waitingForValues' expected to be false";
		assert waitingForValuesFailed : "Internal consistency error, 'waitingForValuesFailed' expected to be true";
		assert waitingTimer == null : "Internal consistency error, 'waitingTimer' expected to be null";
		assert !fadingWaitingForValuesOut : "Internal consistency error, 'fadingWaitingForValuesOut' expected to be false";
		assert !fadingValuesIn : "Internal consistency error, 'fadingValuesIn' expected to be false";
		assert fadingPercent == 0.0f : "Internal consistency error, 'fadingPercent' expected to be 0.0f";
		assert fadingTimer == null : "Internal consistency error, 'fadingTimer' expected to be null";
	}
	
	/**
	 * Resets the fade flags and percent as well as the timers, so callers must set any fade state
	 * after calling it.
	 */
	private void killAllTimers() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		if (waitingTimer != null) {
			waitingTimer.cancel();
			waitingTimer = null;
		}
		if (fadingTimer != null) {
			fadingTimer.cancel();
			fadingTimer = null;
		}
		fadingWaitingForValuesOut = false;
		fadingValuesIn = false;
		fadingPercent = 0.0f;
	}
	
	private void fireContentsChanged() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		// With no rows there is nothing to repaint; while values are missing the size is 8, so
		// this is skipped only when the subclass reports zero values.
		if (getSize() > 0) {
			// The previous flag is saved and restored in finally, so nested fires leave the outer
			// flag set.
			final boolean isInFireContentsChanged = this.isInFireContentsChanged;
			try {
				this.isInFireContentsChanged = true;
				fireContentsChanged(this, 0, getSize() - 1);
			} finally {
				this.isInFireContentsChanged = isInFireContentsChanged;
			}	
		}
	}
	
	protected void fireSelectedItemChanged() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		final boolean isInFireSelectedItemChanged = this.isInFireSelectedItemChanged;
		try {
			this.isInFireSelectedItemChanged = true;
			// An interval of -1 to -1 covers no row, so listeners receive a change that is not
			// tied to any element.
			fireContentsChanged(this, -1, -1);
		} finally {
			this.isInFireSelectedItemChanged = isInFireSelectedItemChanged;
		}
	}
	
	@Override
	public final int getSize() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		// Example: before loading, or while isValuesOutOfDate is true, this returns 8 whatever the
		// subclass holds.
		return valuesAvailable && !isValuesOutOfDate() ? getSizeFromValuesAvailable() : getSizeFromNoValuesAvailable();
	}
	
	private int getSizeFromNoValuesAvailable() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		return MINIMUM_SIZE_FOR_POPUP_IN_ANIMATION_MODE;
	}
	
	public abstract int getSizeFromValuesAvailable();
	
	@Override
	public final Object getElementAt(final int index) {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		if (valuesAvailable && !isValuesOutOfDate()) {
			return getElementAtFromValuesAvailable(index);
		} else
		if (!isInFire() && uiAvailable && !waitingForValues && !fadingWaitingForValuesOut && !fadingValuesIn && !waitingForValuesFailed) {
			// This path loads synchronously and relies on getValues completing before it returns,
			// as the following assertion checks.
			if (!valuesAvailable && !isValuesOutOfDate()) {
				// Get values immediately
				getOrUpdateValues();
				assert !isInFire() : "Internal consistency error, did not expect to be firing contents or selected item events";
				assert valuesAvailable && !isValuesOutOfDate() : "Internal consistency error, expected that the values were available";
				return getElementAtFromValuesAvailable(index);
			} else {
				// Get values delayed to when values changed events have ended
				if (!requestForFavoritesOnEventQueue) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							getOrUpdateValues();
							assert !isInFire() : "Internal consistency error, did not expect to be firing contents or selected item events";
							assert valuesAvailable && !isValuesOutOfDate() || waitingForValues || fadingWaitingForValuesOut || fadingValuesIn || waitingForValuesFailed : "Internal consistency error, expected that either the values were available or that we were waiting for values";
							requestForFavoritesOnEventQueue = false;
						}
					});
					requestForFavoritesOnEventQueue = true;
				}
				// Null is returned for every row until the deferred load finishes.
				return null;
			}
		} else {
			return null;
		}
	}
	
	protected abstract Object getElementAtFromValuesAvailable(final int index);
	
	@Override
	public final void setSelectedItem(final Object selectedItem) {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		// Acts when the old item is non-null and not equal to the new one, or when exactly one of
		// the two is null; two nulls do nothing. Example: old "a", new null passes the first test.
		if (this.selectedItem != null && !this.selectedItem.equals(selectedItem) || (this.selectedItem != null) != (selectedItem != null)) {
			if (valuesAvailable && !isValuesOutOfDate()) {
				// With current values the change is handed entirely to the subclass, and this
				// class fires nothing on that path.
				setSelectedItemFromValuesAvailable(selectedItem);
			} else {
				this.selectedItem = selectedItem;
				fireSelectedItemChanged();
			}
		}
	}
	
	protected abstract void setSelectedItemFromValuesAvailable(final Object selectedItem);
	
	@Override
	public final Object getSelectedItem() {
		assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
		// Without current values, the locally stored item from setSelectedItem is returned.
		return valuesAvailable && !isValuesOutOfDate() ? getSelectedItemFromValuesAvailable() : selectedItem;
	}
	
	protected abstract Object getSelectedItemFromValuesAvailable();
	
}
