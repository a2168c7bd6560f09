/*
 * A one-time background job that takes answers from its input data and adds them to the current
 * notification through the Notifier from DI.
 */
package com.nononsenseapps.wanidoku.android.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.nononsenseapps.wanidoku.Notifier
import com.nononsenseapps.wanidoku.android.logError
import org.kodein.di.android.closestDI
import org.kodein.di.instance

const val INPUT_ANSWER = "input_translation"

class NotificationAppendWorker(
    private val appContext: Context,
    private val params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        return try {
            // Missing or mistyped input fails the job without a retry.
            val answers = params.inputData.keyValueMap[INPUT_ANSWER] as? Array<String>
                ?: return Result.failure()

            val di by closestDI(appContext)
            val notifier: Notifier by di.instance()

            notifier.appendToNotification(answers.toList())

            Result.success()
        } catch (e: Throwable) {
            logError("Failed to append translation to notification", e)
            Result.failure()
        }
    }
}
