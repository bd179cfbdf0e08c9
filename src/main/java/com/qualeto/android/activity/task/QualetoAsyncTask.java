/*
 * Base task that injects the helpers and runs every task on the shared pool from ExecutorManager.
 */
package com.qualeto.android.activity.task;

import com.google.inject.Inject;
import com.qualeto.android.model.helper.*;
import com.qualeto.android.model.service.*;
import com.qualeto.android.util.Logger;

public abstract class QualetoAsyncTask<T> extends roboguice.util.RoboAsyncTask<T> {
	protected Logger logger = new Logger();
	@Inject
	protected HttpHelper httpHelper;
	@Inject
	protected FileHelper fileHelper;
	@Inject
	protected BaseUserService userService;
	@Inject
	ExecutorManager executorManager;
	protected QualetoAsyncTask(android.content.Context context) {
		super(context);
		// Must follow super(context), whose member injection fills executorManager.
		executor(executorManager.getExecutor());
	}
}
