/*
 * Runs as a WorkManager job. It clears the web cache through WebCacheManager and logs a
 * web_cache_cleared event, reporting failure if either step throws.
 */
package com.app.nobrokerhood.newnobrokerhood.webview_cache.utils

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.util.DoorUtilities
import webcache.WebCacheManager

class WebAssetWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        return try {
            WebCacheManager.clearCache()
            DoorUtilities.getInstance2().logEventName("web_cache_cleared")

            Result.success()
        } catch (e: Exception) {
            // A failure result is not retried.
            Result.failure()
        }

    }
}
