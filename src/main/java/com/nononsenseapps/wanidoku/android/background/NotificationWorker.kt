/*
 * Runs as a WorkManager background job that, unless told to run immediately, defers itself during
 * the configured quiet time and otherwise hands the config, notifier and WaniKani client from the
 * DI container to timeForConvo.
 */
package com.nononsenseapps.wanidoku.android.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.nononsenseapps.wanidoku.Config
import com.nononsenseapps.wanidoku.Notifier
import com.nononsenseapps.wanidoku.android.logError
import com.nononsenseapps.wanidoku.android.logInfo
import com.nononsenseapps.wanidoku.timeForConvo
import com.nononsenseapps.wanikani.client.WaniKaniV2
import org.kodein.di.android.closestDI
import org.kodein.di.direct
import org.kodein.di.instance

@Suppress("unused")
class NotificationWorker(
    private val appContext: Context,
    private val params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    companion object {
        const val WORK_NAME = "com.nononsenseapps.wanidoku.notificationworker"
    }

    override suspend fun doWork(): Result {
        return try {
        val di by closestDI(appContext)

        // A missing or non-Boolean RUN_NOW input counts as false, so quiet time is honored by
        // default.
        val runNow = params.inputData.keyValueMap[INPUT_RUN_NOW] as? Boolean ?: false

        val config: Config by di.instance()
        // Returning retry lets WorkManager reschedule this job later instead of dropping it.
        if (!runNow) {
            if (config.isInDnd) {
                logInfo("Currently in quiet time - retry later.")
                return Result.retry()
            }
        }

        val notifier: Notifier = di.direct.instance()
        val wanikaniClient: WaniKaniV2 = di.direct.instance()

        timeForConvo(
            config = config,
            notifier = notifier,
            client = wanikaniClient,
        )

        Result.success()
    } catch (t: Throwable) {
        logError("Failed to show notification", t)
        Result.failure()
    }
    }
}

const val INPUT_RUN_NOW = "RUN_NOW"
