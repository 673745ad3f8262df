/*
 * Exception for a server overload, carrying only a message.
 */
package com.zalralix.api.appcall;

public class MServerOverloadedException extends MServerException {

	public MServerOverloadedException(String s) {
		super(s);
	}

}
