package com.zalralix.util;

import java.awt.Frame;

/**
 * A non-null reference to a frame.
 */
public interface MINonNullFrameReference extends MIAbstractNonNullWindowReference<Frame> {
}
