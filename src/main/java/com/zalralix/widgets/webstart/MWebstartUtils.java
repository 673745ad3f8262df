package com.zalralix.widgets.webstart;

/**
 * Keeps one running instance per code base under Java Web Start; get implementations through
 * MWebstartUtilsFactory.
 */
public interface MWebstartUtils {

	/** Will force this application to be the only running instance with this code base 
	 * controlled only by JavaWebstart. 
	 * 
	 * Must only be called once. Will attach a listener
	 * using the SingleInstanceService (provided by the webstart system) that will pull the current window to the front
	 * if an attempt is made to start another instance from the same codebase. 
	 * 
	 * Removes the listener when JavaWebstart exits this application. */
	void makeApplicationSingleInstance();

}
