package com.zalralix.util;

import java.awt.Window;

/**
 * A non-null reference to a window of some kind.
 */
public interface MIAbstractNonNullWindowReference<T extends Window> extends MINonNullComponentReference<T> {
}
