/*
 * Holds the shared, unchanging inputs of a restriction cell-builder dialog for its subclasses: the
 * raw value, its field type, preferences, alert preferences and the time-display flag. The two
 * constructors differ only in whether the owner is a frame or a dialog reference. Each hands the
 * owner to the dialog superclass, then copies the same six arguments into protected final fields.
 */
package com.zalralix.client.restriction;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MJDialogWithDisposeAction;
import com.zalralix.util.alerts.MIAlertPreferences;

import javax.annotation.Nonnull;

public class MJRestrictionCellBuilderCommonInitializerBase extends MJDialogWithDisposeAction {
  protected final MText mText;
  protected final String value;
  protected final MFieldTypeTagValue type;
  protected final MPreferences preferences;
  protected final MIAlertPreferences alertPreferences;
  protected final boolean visualizeAsTime;

  protected MJRestrictionCellBuilderCommonInitializerBase(
    @Nonnull MINonNullFrameReference owner, MText mText, String value, MFieldTypeTagValue type, MPreferences preferences, MIAlertPreferences alertPreferences, boolean visualizeAsTime)
  {
    super(owner);
    this.mText = mText;
    this.value = value;
    this.preferences = preferences;
    this.visualizeAsTime = visualizeAsTime;
    this.type = type;
    this.alertPreferences = alertPreferences;
  }

  /**
   * Keep this body in step with the frame-owner constructor, since both assign the same fields. No
   * argument other than the owner is checked for null.
   */
  protected MJRestrictionCellBuilderCommonInitializerBase(
    @Nonnull MINonNullDialogReference owner, MText mText, String value, MFieldTypeTagValue type, MPreferences preferences, MIAlertPreferences alertPreferences, boolean visualizeAsTime)
  {
    super(owner);
    this.mText = mText;
    this.value = value;
    this.preferences = preferences;
    this.visualizeAsTime = visualizeAsTime;
    this.type = type;
    this.alertPreferences = alertPreferences;
  }
}
