/*
 * Pairs a request of type T1 with a settable result of type T2.
 */
package com.zalralix.client.workspaceclient.messages;

public interface MIMessage<T1, T2 extends MIResult> {

	public void setResult(T2 result) throws IllegalStateException;

	public T1 getRequest();

}
