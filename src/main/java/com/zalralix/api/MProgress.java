/*
 * Callback that receives progress as one int per call.
 */
package com.zalralix.api;

public interface MProgress {

	void progressedUntil(int pPercent);

}
