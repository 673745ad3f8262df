/*
 * Holds a request together with a result that may be assigned only once. A private lock guards the
 * result so one thread can set it while another reads it. Subclasses can react to the assignment
 * by overriding the hook, which runs inside the lock.
 */
package com.zalralix.client.workspaceclient.implementation.messages;

import com.zalralix.client.workspaceclient.messages.MIMessage;
import com.zalralix.client.workspaceclient.messages.MIResult;

public abstract class MJAbstractMessage<T1, T2 extends MIResult> implements MIMessage<T1, T2>
{

	private final Object lock = new Object();
	private T1 request;
	private T2 result;
	private boolean resultHasBeenSet = false;

	public MJAbstractMessage(final T1 request)
	{
		this.request = request;
	}

	@Override
	public T1 getRequest()
	{
		return this.request;
	}

	protected void resultHasBeenSet()
	{
	}

	@Override
	final public void setResult(final T2 result) throws IllegalStateException
	{
		synchronized (this.lock)
		{
			// The flag marks assignment, not a null check, so a null result still counts and a
			// second call throws.
			if (this.resultHasBeenSet)
			{
				throw new IllegalStateException("Result has already been set");
			}
			this.result = result;
			this.resultHasBeenSet = true;
			resultHasBeenSet();
		}
	}

	final public T2 getResult()
	{
		synchronized (this.lock)
		{
			return this.result;
		}
	}

}
