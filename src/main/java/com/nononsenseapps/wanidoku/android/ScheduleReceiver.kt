/*
 * Handles broadcasts by their action string, taking DI from the context and starting an immediate
 * notification run. The translate action also passes its string list extra to an append run.
 */
package com.nononsenseapps.wanidoku.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.nononsenseapps.wanidoku.android.background.runImmediateNotification
import com.nononsenseapps.wanidoku.android.background.runImmediateNotificationAppend
import org.kodein.di.DI
import org.kodein.di.android.closestDI

class ScheduleReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val di: DI by closestDI(context)

        // Any other action, including a null one, is ignored.
        when (intent.action) {
            ACTION_ANOTHER -> runImmediateNotification(di)
            ACTION_TRANSLATE -> {
                // When the extra is missing the call yields null and no append run starts.
                intent.getStringArrayListExtra(EXTRA_ANSWER)?.let {
                    runImmediateNotificationAppend(di, it)
                }
            }
        }
    }
}

const val ACTION_ANOTHER = "com.nononsenseapps.wanidoku.another"

const val ACTION_TRANSLATE = "com.nononsenseapps.wanidoku.translate"

/**
 * Key under which the translate broadcast carries its string list.
 */
const val EXTRA_ANSWER = "com.nononsenseapps.wanidoku.answer"
