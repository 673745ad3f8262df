/*
 * Defines a checked exception hierarchy for the dialog API, built on the commons-lang
 * NestableException so each failure can carry a message, a wrapped cause, or both. LoginFailure
 * and its final subclass FatalLoginFailure cover login errors. DialogOpenCanceled extends
 * DialogOpenFailure, so a catch of DialogOpenFailure also takes cancellations.
 */
package com.zalralix.api;

import org.apache.commons.lang.exception.NestableException;

public abstract class MDialogAPIException extends NestableException {

	/**
	 * These constructors are package-private, so only classes in this package can subclass the
	 * base directly; the public nested types expose public constructors.
	 */
	MDialogAPIException(String message) {
		super(message);
	}

	MDialogAPIException(Throwable cause) {
		super(cause);
	}

	MDialogAPIException(String message, Throwable cause) {
		super(message, cause);
	}

	public static abstract class LoginFailure extends MDialogAPIException {
		LoginFailure(String message) {
			super(message);
		}
		LoginFailure(Throwable cause) {
			super(cause);
		}
		LoginFailure(String message, Throwable cause) {
			super(message, cause);
		}
	}

	public final static class FatalLoginFailure extends LoginFailure {
		public FatalLoginFailure(Exception cause) {
			super(cause);
		}
	}

	public static class DialogOpenFailure extends MDialogAPIException {
		public DialogOpenFailure(Exception cause) {
			super(cause);
		}
		public DialogOpenFailure(String message, Exception cause){
			super(message, cause);
		}
	}

	public static class DialogOpenCanceled extends DialogOpenFailure {
		public DialogOpenCanceled(Exception cause){
			super(cause);
		}
		public DialogOpenCanceled(String message, Exception cause){
			super(message, cause);
		}
	}

	public static class SearchDialogOpenFailure extends MDialogAPIException {
		public SearchDialogOpenFailure(Exception cause){
			super(cause);
		}
		public SearchDialogOpenFailure(String message){
			super(message);
		}
	}

}
