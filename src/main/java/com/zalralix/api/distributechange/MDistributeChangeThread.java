/*
 * Thread base class whose four methods form the handshake that the center and the runner call.
 */
package com.zalralix.api.distributechange;

import java.util.concurrent.Semaphore;

abstract class MDistributeChangeThread extends Thread{
	MDistributeChangeThread(String name) {
		super(name);
	}
	abstract void runNow(Semaphore runSemaphore);
	abstract boolean isRunNow();
	abstract void waitForRun();
	abstract void hasRun();
}
