package com.zalralix.widgets.webstart.implementations;

/** Implements {@link MWebstartUtils} for JavaWeb Start only - note a better deal is getting the utils via {@link MWebstartUtilsFactory}, which handles
 * detection of webstart versions and the special cases (eg. Mac OS X) 
 * 
 * */
public class MJavaWebstartUtils extends MAbstractWebstartUtils {
}
