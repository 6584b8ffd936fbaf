/*
 * Defines a WorkManager job whose doWork only writes a debug log and returns success, so
 * WorkManager treats each run as finished and does not retry it.
 */
package com.fenvilia;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {
	public MyWorker(@NonNull Context context,
			 @NonNull WorkerParameters workerParams)
	{
		super(context, workerParams);
	}
	@NonNull
	@Override
	public Result doWork() {
		Dlog.d("dev.tag", "Performing long running task in scheduled job");
		return Result.success();
	}
}
