package com.zalnero.core.common;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Runs a job on a daemon thread and waits ten seconds for its result, so a job that never ends
 * fails its test instead of hanging the run.
 */
public final class InTime {

	private InTime() {
	}

	public static <T> T call(Callable<T> job) throws Exception {
		FutureTask<T> task = new FutureTask<T>(job);
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
		return task.get(10, TimeUnit.SECONDS);
	}
}
