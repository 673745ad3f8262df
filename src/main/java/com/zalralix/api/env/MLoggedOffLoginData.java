/*
 * Login data for the logged-off state; isLoggedOff always reports true.
 */
package com.zalralix.api.env;

public class MLoggedOffLoginData extends MLoginData {

public MLoggedOffLoginData() {
	super("N/A", "", 500, VU_NoError);
}

@Override
public boolean isLoggedOff() {
	return true;
}
}
