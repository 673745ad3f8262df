package com.zalralix.util;

import java.awt.Dialog;

/**
 * A non-null reference to a dialog.
 */
public interface MINonNullDialogReference extends MIAbstractNonNullWindowReference<Dialog> {
}
