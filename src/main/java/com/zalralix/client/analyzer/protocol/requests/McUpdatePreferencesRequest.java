/*
 * Carries regional formatting preferences to the analyzer: date and time format strings, decimal
 * symbol, number of decimals and thousand separator. The constructor assigns every field, then
 * runs one static check per value and throws IllegalArgumentException on the first failure; accept
 * dispatches to updatePreferencesRequest. The two character checks have empty bodies, so any char
 * passes them.
 */
package com.zalralix.client.analyzer.protocol.requests;

import java.io.IOException;

public class McUpdatePreferencesRequest extends McAbstractAnalyzerRequest{

	private static final long serialVersionUID = 1L;

	private final String dateFormat;
	private final String timeFormat;
	private final char decimalSymbol;
	private final int noOfDecimals;
	private final char thousandSeparator;

	/**
	 * Null always throws; unless acceptEmptyString is true, a string that is empty after trim also
	 * throws, e.g. "  " fails.
	 */
	private static void checkCommon(String param, String paramName, boolean acceptEmptyString){
		if(param == null){
			throw new IllegalArgumentException("'" + paramName + "' must be != null");
		}
		if(!acceptEmptyString && param.trim().length() == 0){
			throw new IllegalArgumentException("'" + paramName + "' must be non-empty, is = '" + param + "'");
		}
	}

	/**
	 * Both format strings are checked with acceptEmptyString false, so a blank format is rejected.
	 */
	private static void checkDateFormat(String dateFormat){
		final boolean acceptEmptyString = false;
		checkCommon(dateFormat, "dateFormat", acceptEmptyString);
	}

	private static void checkTimeFormat(String timeFormat){
		final boolean acceptEmptyString = false;
		checkCommon(timeFormat, "timeFormat", acceptEmptyString);
	}

	private static void checkDecimalSymbol(char decimalSymbol){
	}

	/**
	 * Zero and any positive count pass; only negatives throw, e.g. -1.
	 */
	private static void checkNoOfDecimals(int noOfDecimals){
		if(noOfDecimals < 0){
			throw new IllegalArgumentException("'noOfDecimals' must be > 0");
		}
	}

	private static void checkThousandSeparator(char thousandSeparator){
	}

	public McUpdatePreferencesRequest(String dateFormat, String timeFormat, char decimalSymbol, int noOfDecimals, char thousandSeparator){
		super();
		this.dateFormat = dateFormat;
		this.timeFormat = timeFormat;
		this.decimalSymbol = decimalSymbol;
		this.noOfDecimals = noOfDecimals;
		this.thousandSeparator = thousandSeparator;

		// Checks run after assignment, but a failing check throws out of the constructor, so no
		// instance is returned.
		checkDateFormat(dateFormat);
		checkTimeFormat(timeFormat);
		checkDecimalSymbol(decimalSymbol);
		checkNoOfDecimals(noOfDecimals);
		checkThousandSeparator(thousandSeparator);
	}

	public String getDateFormat(){
		return dateFormat;
	}

	public String getTimeFormat(){
		return timeFormat;
	}

	public char getDecimalSymbol(){
		return decimalSymbol;
	}

	public int getNoOfDecimals(){
		return noOfDecimals;
	}

	public char getThousandSeparator(){
		return thousandSeparator;
	}

	@Override
	public void accept(MiVisitor visitor) throws IOException, InterruptedException{
		visitor.updatePreferencesRequest(this);
	}

	/**
	 * The log string is the full toString, so every preference value appears in analyzer logs.
	 */
	@Override
	public String toJavaAnalyzerLogString(){
		return toString();
	}

	@Override
	public String toString(){
		return "McUpdatePreferencesRequest [dateFormat='" + dateFormat + "', timeFormat='" + timeFormat + "', decimalSymbol='" + decimalSymbol +
				"', noOfDecimals=" + noOfDecimals + ", thousandSeparator='" + thousandSeparator + "']";
	}

}
