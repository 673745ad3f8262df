/*
 * Bundles application-wide objects in final public fields, set once through a package-private
 * constructor, so only code in this package can build one. These are settings, preferences, global
 * settings, the dialog list, the relation map, two menu trees, ini data and enum types.
 */
package com.zalralix.api.appcall;

import com.zalralix.api.env.MDialogList;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.env.MSettings;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.env.menumenu.MMenuMenu;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.settings.global.MGlobalSettings;
import com.zalralix.api.tagparser.dialogspec.MEnumTypeList;

public final class MGlobal {

  // Instance
  public final MSettings settings;
  public final MPreferences preferences;
  public final MGlobalSettings globalSettings;
  public final MDialogList dialogList;
  public final MRelation.RMap relationMap;
  public final MMenuMenu menuMenu;
  /**
   * Has the same type as menuMenu but is kept as a separate menu tree for the system tray.
   */
  public final MMenuMenu systemTrayMenuMenu;
  public final MZalralixIni zalralixIni;
  public final MEnumTypeList enumTypeList;

  // Construction

  MGlobal(
      MSettings settings,
      MPreferences preferences,
      MGlobalSettings globalSettings,
      MDialogList dialogList,
      MRelation.RMap relationMap,
      MMenuMenu menuMenu,
      MMenuMenu systemTrayMenuMenu,
      MZalralixIni zalralixIni,
      MEnumTypeList enumTypeList
  ) {
    this.settings = settings;
    this.preferences = preferences;
    this.globalSettings = globalSettings;
    this.dialogList = dialogList;
    this.relationMap = relationMap;
    this.menuMenu = menuMenu;
    this.systemTrayMenuMenu = systemTrayMenuMenu;
    this.zalralixIni = zalralixIni;
    this.enumTypeList = enumTypeList;
  }


}
