package com.zalralix.api.env;

public class MLoggedOffLoginData extends MLoginData {

public MLoggedOffLoginData() {
	super("N/A", "", 500, 0);
}

@Override
public boolean isLoggedOff() {
	return true;
}
}
