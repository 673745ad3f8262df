/*
 * Two validation failures, each naming its field: an invalid value with a message, and a missing
 * mandatory value.
 */
package com.zalralix.api;

abstract class MDataValidationException extends MEventException {

	abstract static class InvalidFieldValue extends MDataValidationException {
		abstract MField getField();

		abstract String getErrorMessage();
	}

	abstract static class MissingMandatory extends MDataValidationException {
		abstract MField getField();
	}

}
