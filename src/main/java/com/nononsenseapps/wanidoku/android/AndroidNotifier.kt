/*
 * Posts one messaging-style notification on the "questions" channel and extends it in place.
 * askAbout starts a conversation from a text and a question, with a Translate action that
 * broadcasts the answers to ScheduleReceiver. appendToNotification reads the posted notification
 * back, adds the answers as messages and reposts it with an Another action. Both routes build and
 * post through notify, which switches to the main dispatcher and creates the channel before
 * posting.
 */
package com.nononsenseapps.wanidoku.android

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person

import com.nononsenseapps.wanidoku.Notifier
import com.nononsenseapps.wanidoku.R

import java.time.Instant

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

/**
 * Every post uses this id, so each call replaces the earlier notification instead of adding a new
 * one.
 */
private const val NOTIFICATION_ID = 353

/**
 * Shared by the builder and the channel registration, so posted notifications land in the channel
 * created here.
 */
private const val CHANNEL_ID = "questions"

class AndroidNotifier(
        override val di: DI
): DIAware, Notifier {
    /**
     * Resolved lazily from the Kodein container on first access.
     */
    private val context: Context by instance()

    /**
     * One sender for every message and for the style's own user, so the conversation reads as a
     * single voice.
     */
    private val waniDokuPerson = Person.Builder().setName("WaniDoku").build()

    private fun ensureChannelExists() {
        // Notification channels exist only from API 26, and older versions ignore the channel id
        // given to the builder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { return }

        val title = context.getString(R.string.notification_channel_name)
        val description = context.getString(R.string.notification_channel_description)

        // Low importance shows the notification without sound.
        val channel = NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW).apply {
            this.description = description
            enableVibration(false)
        }

        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }

    /**
     * Needs the earlier notification to still be showing, so call askAbout first.
     */
    override suspend fun appendToNotification(answers: List<String>) {
        // Find active notification
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // If the user dismissed the notification, or it auto-cancelled on tap, nothing is
        // reposted.
        val oldNotification = manager.activeNotifications
                .firstOrNull { it.id == NOTIFICATION_ID }
                ?.notification
                ?: return

        // Also gives up silently when the active notification carries no messaging style.
        val messagingStyle = NotificationCompat.MessagingStyle
                .extractMessagingStyleFromNotification(oldNotification)
                ?: return

        val nowMillis = Instant.now().toEpochMilli()

        // Earlier messages keep their timestamps while all new ones share one. For example, a text
        // and a question plus three answers give five messages.
        val newMessages = messagingStyle.messages + answers.map {
            NotificationCompat.MessagingStyle.Message(it, nowMillis, waniDokuPerson)
        }

        // Passing no answer intent swaps the Translate action for Another, because the answers are
        // now shown.
        notify(newMessages, null)
    }

    override suspend fun askAbout(text: String, question: String, answers: List<String>) {
        val nowMillis = Instant.now().toEpochMilli()

        val initialMessages = listOf(
                NotificationCompat.MessagingStyle.Message(text, nowMillis, waniDokuPerson),
                NotificationCompat.MessagingStyle.Message(question, nowMillis, waniDokuPerson)
        )

        notify(
                initialMessages,
                PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent(context, ScheduleReceiver::class.java).also {
                            it.action = ACTION_TRANSLATE
                            // Random data keeps this intent distinct from earlier ones
                            it.data = Uri.parse(Random.nextLong().toString())
                            // Copied into an ArrayList because the intent extra takes that type.
                            it.putStringArrayListExtra(
                                    EXTRA_ANSWER, ArrayList(answers)
                            )
                        },
                        0)
        )
    }

    /**
     * Builds and posts on the main thread. Callers may call it from any dispatcher.
     */
    suspend fun notify(messages: Iterable<NotificationCompat.MessagingStyle.Message>, answerIntent: PendingIntent?) = withContext(Dispatchers.Main) {

        val another = PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, ScheduleReceiver::class.java).also {
                    it.action = ACTION_ANOTHER
                },
                0)

        // Exactly one action is attached: Translate when an answer intent is given, otherwise
        // Another.
        val translate: NotificationCompat.Action = answerIntent?.let {
            NotificationCompat.Action(R.drawable.ic_translate_24, "Translate", answerIntent)
        } ?: NotificationCompat.Action(R.drawable.ic_refresh_24, "Another", another)

        val builder = NotificationCompat.Builder(context, CHANNEL_ID).apply {

            setStyle(NotificationCompat.MessagingStyle(waniDokuPerson).also { style ->
                messages.forEach {
                    style.addMessage(it)
                }
            })

            setAutoCancel(true)

            // The repost from appendToNotification reuses the same id, so it updates quietly
            // instead of alerting again.
            setOnlyAlertOnce(true)

            setSmallIcon(R.drawable.ic_launcher_foreground)

            priority = NotificationCompat.PRIORITY_DEFAULT

            addAction(translate)
        }

        val notification = builder.build()

        // Runs before posting because on API 26 and later a notification whose channel does not
        // exist is not shown.
        ensureChannelExists()

        val notificationManagerCompat = NotificationManagerCompat.from(context)

        notificationManagerCompat.notify(NOTIFICATION_ID, notification)
    }
}
