/*
 * Shares one cached thread pool, replacing it with a new one on request after closeAll has shut it
 * down.
 */
package com.qualeto.android.model.service;

import java.util.concurrent.*;

@com.google.inject.Singleton
public class ExecutorManager {
	ExecutorService executor = Executors.newCachedThreadPool();
	public ExecutorService getExecutor() {
		if (executor.isShutdown()) {
			executor = Executors.newCachedThreadPool();
		}
		return executor;
	}
	public void closeAll() { executor.shutdown(); }
}
