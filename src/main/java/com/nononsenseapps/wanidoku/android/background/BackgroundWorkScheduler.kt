/*
 * Enqueues WorkManager jobs for notifications, taking WorkManager and Config from the DI
 * container. Two helpers start one-time jobs: one runs the notification worker at once, and one
 * hands answers to the append worker. scheduleNotifications sets up a single named periodic job
 * whose interval and network rule come from Config.
 */
package com.nononsenseapps.wanidoku.android.background

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.nononsenseapps.wanidoku.Config
import org.kodein.di.DI
import org.kodein.di.instance
import java.time.Duration
import java.util.concurrent.TimeUnit

fun runImmediateNotification(di: DI) {
    val workManager: WorkManager by di.instance()
    // The worker can read the INPUT_RUN_NOW flag to tell this one-time run apart from periodic
    // runs.
    val notificationRequest = OneTimeWorkRequestBuilder<NotificationWorker>()
        .setInputData(
            Data.Builder()
                .putBoolean(INPUT_RUN_NOW, true)
                .build()
        )
        .build()

    workManager.enqueue(
        notificationRequest
    )
}

fun runImmediateNotificationAppend(di: DI, answers: List<String>) {
    val workManager: WorkManager by di.instance()
    // The answers go in as a string array under INPUT_ANSWER, which NotificationAppendWorker reads
    // back.
    val notificationRequest = OneTimeWorkRequestBuilder<NotificationAppendWorker>()
        .setInputData(
            Data.Builder()
                .putStringArray(INPUT_ANSWER, answers.toTypedArray())
                .build()
        )
        .build()

    workManager.enqueue(
        notificationRequest
    )
}

fun scheduleNotifications(di: DI, replace: Boolean = false) {
    val workManager: WorkManager by di.instance()
    val config: Config by di.instance()
    // The interval comes from config, with a 30-minute flex window, so each run may fall anywhere
    // in the last 30 minutes of its period.
    val notificationRequest = PeriodicWorkRequestBuilder<NotificationWorker>(
        config.notificationFrequency,
        Duration.ofMinutes(30)
    )
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(
                    if (config.onlySyncOnWifi) {
                        NetworkType.UNMETERED
                    } else {
                        NetworkType.CONNECTED
                    }
                )
                .build()
        )
        .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.HOURS)
        .build()

    // The unique name keeps a single periodic job. KEEP leaves an existing schedule as it is, so
    // changed frequency or network settings only apply when replace is true.
    workManager.enqueueUniquePeriodicWork(
        NotificationWorker.WORK_NAME,
        if (replace) {
            ExistingPeriodicWorkPolicy.REPLACE
        } else {
            ExistingPeriodicWorkPolicy.KEEP
        },
        notificationRequest
    )
}
