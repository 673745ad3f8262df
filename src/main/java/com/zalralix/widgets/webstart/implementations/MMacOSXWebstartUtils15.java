package com.zalralix.widgets.webstart.implementations;

/** Implements {@link MWebstartUtils} for Mac OS X and Java 1.5; {@link MWebstartUtilsFactory} loads it as a Cocoa using class.<br><br>
 * 
 * Note a better deal is getting the utils via {@link MWebstartUtilsFactory}, which handles detection of webstart versions and the special cases (eg. Mac OS X) 
 * 
 * */
public class MMacOSXWebstartUtils15 extends MAbstractWebstartUtils {
}
