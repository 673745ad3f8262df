/*
 * Contract for registering waiting change threads and forcing every registered one to run now.
 */
package com.zalralix.api.distributechange;

public interface MDistributeChangeCenter {
	public void addDistributeChangeThread(MDistributeChangeThread distributeChangeThread);
	public void removeDistributeChangeThread(MDistributeChangeThread distributeChangeThread);
	public void runAllDistributeChangeThreads();
}
