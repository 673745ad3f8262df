package com.zalralix.util;

/**
 * A thread that does work while a progress bar is shown: {@link #perform()} does the work,
 * {@link #performLast()} runs after it in any case (e.g. to close the progress bar), and the
 * thread that started it gets the work's exception through {@link #throwError()}.
 */
public abstract class MSubThread extends Thread {

	protected final MProgressBar progressBar;
	private Exception error;

	protected MSubThread(MProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	protected abstract void perform() throws Exception;

	protected abstract void performLast();

	@Override
	public final void run() {
		try {
			perform();
		} catch (Exception e) {
			synchronized (this) {
				error = e;
			}
		} finally {
			performLast();
		}
	}

	/**
	 * Waits for the thread to end and throws the exception that {@link #perform()} threw, if any.
	 */
	public void throwError() throws Exception {
		join();
		final Exception e;
		synchronized (this) {
			e = error;
		}
		if (e != null) {
			throw e;
		}
	}

}
