/*
 * Warms the class loader by loading a list of class names on background threads without running
 * their static initializers. run splits the list into one contiguous slice per available
 * processor, starts a daemon, minimum-priority worker for each, and ends. Workers check the stop
 * flag and this thread's interrupt status before each class.
 */
package com.zalralix.client.util;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

// pre reads in a number of classes in client thread priority is low
public class MPreClassLoaderThread extends Thread
{
	private final String[] classes;
	private final AtomicBoolean started = new AtomicBoolean(false);
	private final AtomicBoolean stopped = new AtomicBoolean(false);

	MPreClassLoaderThread(final String[] list)
	{
		super("Pre class loader");
		this.classes = list;
		setDaemon(true);
		setPriority(Thread.MIN_PRIORITY);
	}

	public boolean isStarted()
	{
		return this.started.get();
	}

	private boolean isStopped()
	{
		return this.stopped.get() || isInterrupted();
	}

	public void setStarted()
	{
		this.started.set(true);
	}

	public void setStopped()
	{
		this.stopped.set(true);
	}

	@Override
	public void run()
	{
		List<Thread> runners = new LinkedList<Thread>();
		final int processors = Runtime.getRuntime().availableProcessors();
		for (int i = 0; i < processors; i++)
		{
			// Example with 10 classes and 4 processors: slices 0-2, 2-4, 4-6 and 6-10. With 3
			// classes and 4 processors the first three slices are empty and the last is 0-3.
			final int start = (this.classes.length / processors) * i;
			// The last worker also takes the remainder of the division
			final int end = (i == processors - 1) ? this.classes.length
					: Math.min((this.classes.length / processors) * (i + 1), this.classes.length);
			runners.add(new Thread("Pre class loader worker - " + i)
			{
				@Override
				public void run()
				{
					for (int ic = start; !isStopped() && ic < end; ic++)
					{
						try
						{
							// Any failure, errors included, is swallowed so one bad name does not
							// end the slice.
							Class.forName(classes[ic], false, getContextClassLoader());
							
						}
						catch (Throwable ignore)
						{
							//ignore
						}
					}
				}

			});
		}
		for (Thread t : runners)
		{
			t.setDaemon(true);
			t.setPriority(Thread.MIN_PRIORITY);
			t.start();
		}
	}
}
