package com.zalralix.widgets.webstart.implementations;

/** Implements 1.6 JavaWeb Start whenever deployed on the Mac 
 * 
 * Note a better deal is getting the utils via {@link MWebstartUtilsFactory}, which handles detection of webstart versions and the special cases (eg. Mac OS X) 
 * 
 * */
public class MMacOSXWebstartUtils16 extends MAbstractWebstartUtils {
}
