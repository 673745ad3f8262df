/*
 * Maps a sub-task's 0..100 progress onto the slice between lowerPercent and upperPercent of an
 * outer MProgress and forwards the scaled value.
 */
package com.zalralix.api;

public class MWrappedProgress implements MProgress {

  // Instance
  private final MProgress progress;
  private final int lowerPercent;
  private final int upperPercent;

  // Construction

  public MWrappedProgress(MProgress progress, int lowerPercent, int upperPercent) {
    assert progress != null : "'progress' must be != null";
    assert progress != this : "'progress' must be != this";
    assert lowerPercent <= upperPercent : "'upperPercent' is < 'lowerPercent'";
    assert lowerPercent >= 0 && lowerPercent <= 100 : "'lowerPercent' must be in the range [0..100]";
    assert upperPercent >= 0 && upperPercent <= 100 : "'upperPercent' must be in the range [0..100]";
    this.progress = progress;
    this.lowerPercent = lowerPercent;
    this.upperPercent = upperPercent;
  }

  // Operations

  @Override
  public void progressedUntil(int percent) {
    assert percent >= 0 && percent <= 100 : "'percent' must be in the range [0..100]";
    // For lower 20, upper 60 and percent 50, this computes 20 + (int)(40 * 0.5) = 40; the cast
    // truncates, and Math.min keeps the result at or below 100.
    progress.progressedUntil(Math.min(100, lowerPercent + (int)((upperPercent - lowerPercent) * (percent / 100d))));
  }

  /**
   * Returns null for a null progress, so callers can pass an optional progress straight through;
   * the range asserts still run in that case.
   */
  public static MProgress wrapProgressIf(MProgress progress, int lowerPercent, int upperPercent) {
    assert lowerPercent <= upperPercent : "'upperPercent' is < 'lowerPercent'";
    assert lowerPercent >= 0 && lowerPercent <= 100 : "'lowerPercent' must be in the range [0..100]";
    assert upperPercent >= 0 && upperPercent <= 100 : "'upperPercent' must be in the range [0..100]";
    if (progress != null) {
      return new MWrappedProgress(progress, lowerPercent, upperPercent);
    } else {
      return null;
    }
  }

}
