/*
 * Runs the app under Robolectric against a MockWebServer served by WaniKaniStubDispatcher, and
 * checks the settings screen, how preferences map to Config, the WorkManager scheduling and the
 * question notifications. Before each test, start() stores the stub's token as api_key and calls
 * startProcess, which points the app at the server and recreates WorkManager. Tests get the
 * settings fragment from launch(), then poll with await, which idles the main looper before each
 * check so that posted work, toasts and WorkManager callbacks can finish. Notifications are read
 * through the shadow NotificationManager, and question() splits one into its message texts and the
 * title of its single action.
 */
package com.nononsenseapps.wanidoku

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.fragment.app.DialogFragment
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import com.nononsenseapps.wanidoku.android.MainApplication
import com.nononsenseapps.wanidoku.android.SettingsActivity
import com.nononsenseapps.wanidoku.android.background.NotificationWorker
import com.nononsenseapps.wanikani.stub.WaniKaniStubDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalTime
import kotlin.concurrent.thread

/**
 * The app as Android starts it from its manifest, against the stand-in WaniKani server.
 */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * JUnit builds a new instance for each test, so changes a test makes to the stub's collections
     * or user stay within that test.
     */
    private val stub = WaniKaniStubDispatcher()
    /**
     * The server starts while the instance is being constructed, so it is already listening when
     * start() passes its URL to the app.
     */
    private val server = serve(stub)
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * The shadow's allNotifications is what awaitQuestion and sendAction read.
     */
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    /**
     * Set only by launch(), so tests that call controller.pause() or shadowOf(controller.get())
     * must call launch() first.
     */
    private lateinit var controller: ActivityController<SettingsActivity>

    @Before
    fun start() {
        // commit() writes synchronously, so the key is stored before startProcess makes the app
        // initialize.
        prefs.edit().putString("api_key", stub.token).commit()
        startProcess(app, server)
    }

    @After
    fun stop() = server.shutdown()

    private fun launch(): PreferenceFragmentCompat {
        // setup() takes the activity through create, start and resume, so its fragment is attached
        // by the time it is returned.
        controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        // single() fails the test unless the activity holds exactly one fragment.
        return controller.get().supportFragmentManager.fragments.single() as PreferenceFragmentCompat
    }

    private fun <T> await(what: String, value: () -> T?): T {
        // Up to 200 tries, 50 ms apart, so the wait lasts at least about ten seconds before it
        // gives up.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Because repeat is inline, this return leaves await with the first non-null value.
            value()?.let { return it }
            Thread.sleep(50)
        }
        // The message names what was awaited, so a timeout shows which step stalled.
        throw AssertionError("Timed out waiting for $what")
    }

    private fun awaitToast(prefix: String) =
        await("a toast starting with '$prefix'") { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith(prefix) } }

    private fun uniqueWork() = WorkManager.getInstance(app)
        .getWorkInfosForUniqueWork("com.nononsenseapps.wanidoku.notificationworker").get().singleOrNull()

    /** Room reads off the main thread only. */
    private fun workSpec(info: WorkInfo): WorkSpec {
        var spec: WorkSpec? = null
        // The query runs on a separate thread that is joined right away, so the main-thread test
        // still gets the result synchronously.
        thread { spec = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(info.id.toString()) }.join()
        // Fails with a NullPointerException if the work id has no row in the database.
        return spec!!
    }

    /** The messages and the action of the question notification, once there is one. */
    private fun awaitQuestion(messageCount: Int = 2): Pair<List<String>, String> = await("a notification") {
        // The message-count check lets callers wait past the two-message question for the
        // four-message state that follows Translate, or the reverse after Another.
        notifications.allNotifications.singleOrNull()?.let { question(it) }?.takeIf { it.first.size == messageCount }
    }

    private fun question(notification: Notification) =
        NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)!!
            .messages.map { it.text.toString() } to notification.actions.single().title.toString()

    /**
     * Times are stored as seconds of the day; for example, 22:30 is 22 × 3600 + 30 × 60 = 81000.
     */
    private fun quietHours(start: LocalTime, end: LocalTime) = prefs.edit().putBoolean("dnd_enabled", true)
        .putInt("dnd_start", start.toSecondOfDay()).putInt("dnd_end", end.toSecondOfDay()).commit()

    private fun runScheduledWorker(): WorkInfo {
        // A one-time request runs NotificationWorker at once, without waiting for the periodic
        // schedule.
        val request = OneTimeWorkRequestBuilder<NotificationWorker>().build()
        WorkManager.getInstance(app).enqueue(request)
        return await("the worker to run") {
            WorkManager.getInstance(app).getWorkInfoById(request.id).get()
                .takeIf { it.state.isFinished || (it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0) }
        }
    }

    /**
     * Fires the PendingIntent of the single action on the single notification, which is Translate
     * or Another.
     */
    private fun sendAction() = notifications.allNotifications.single().actions.single().actionIntent.send()

    @Test
    fun `Preferences maps the stored keys to the settings`() {
        // Config comes from the application's Kodein container, as the app's code gets it.
        val config = (app as MainApplication).di.direct.instance<Config>()
        assertEquals(stub.token, config.apiKey)
        // With no srs_filter stored, only the passed filter is set.
        assertEquals(true to null, config.onlyPassed to config.onlyBurned)
        assertEquals(Duration.ofDays(1), config.notificationFrequency)
        // The frequency is stored in minutes and dnd_start in seconds, so 3600 reads back as
        // 01:00.
        prefs.edit().putString("srs_filter", "burned").putString("notification_frequency", "180")
            .putInt("dnd_start", 3600).putBoolean("only_sync_on_wifi", true).commit()
        // The same config instance reports the new values after the commit, so Config reads the
        // preferences on each access.
        assertEquals(null to true, config.onlyPassed to config.onlyBurned)
        assertEquals(Duration.ofMinutes(180), config.notificationFrequency)
        assertEquals(LocalTime.of(1, 0), config.dndStart)
        assertTrue(config.onlySyncOnWifi)
    }

    @Test
    fun `A1 the settings screen shows every preference and keeps the scheduled work on resume`() {
        val screen = launch().preferenceScreen
        // Walks nested groups depth-first, so categories are replaced by their leaf preferences in
        // display order.
        fun PreferenceGroup.all(): List<Preference> =
            (0 until preferenceCount).flatMap { getPreference(it).let { p -> if (p is PreferenceGroup) p.all() else listOf(p) } }
        val shown = screen.all()
        assertEquals(
            listOf("api_key", "notification_frequency", "only_sync_on_wifi", "srs_filter", "ask_about_vocab",
                "dnd_enabled", "dnd_start", "dnd_end", "battery_optimization", "test_notification"),
            shown.map { it.key },
        )
        assertTrue(shown.all { it.isVisible && !it.title.isNullOrBlank() })
        // The summary shows the entry label for the default frequency, not the stored value.
        assertEquals("Once a day", screen.findPreference<ListPreference>("notification_frequency")!!.summary)
        assertEquals("00:00", screen.findPreference<Preference>("dnd_end")!!.summary)

        val scheduled = await("the periodic work") { uniqueWork() }
        // The default frequency of one day is 24 × 60 × 60 × 1000 = 86,400,000 ms.
        assertEquals(24 * 60 * 60 * 1000L, workSpec(scheduled).intervalDuration)
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // An unchanged id shows that resuming the screen keeps the existing unique work rather
        // than replacing it.
        assertEquals(scheduled.id, uniqueWork()!!.id)
    }

    @Test
    fun `A2 entering the API key checks the connection`() {
        val key = launch().findPreference<EditTextPreference>("api_key")!!
        // Setting the text stores the key, and the resulting connection check fails with the
        // server's 401.
        key.text = "a-wrong-key"
        assertTrue(awaitToast("Failed to sync with WaniKani. Check your api key: ").contains("401"))
        key.text = stub.token
        // With the stub's token, the check succeeds and greets the account's user name.
        assertEquals("Successful connection to WaniKani. Hello koohii.", awaitToast("Successful"))
    }

    @Test
    fun `A3 a new frequency or the Wi-Fi setting replaces the periodic work`() {
        val fragment = launch()
        val first = await("the periodic work") { uniqueWork() }
        fragment.findPreference<ListPreference>("notification_frequency")!!.value = "180"
        // The id changes once the unique work is replaced because of the new frequency.
        val second = await("the work to be replaced") { uniqueWork()?.takeIf { it.id != first.id } }
        // 180 minutes is 180 × 60 × 1000 = 10,800,000 ms.
        assertEquals(180 * 60 * 1000L, workSpec(second).intervalDuration)
        // With only_sync_on_wifi off, the work requires any connected network.
        assertEquals(NetworkType.CONNECTED, workSpec(second).constraints.requiredNetworkType)

        fragment.findPreference<SwitchPreferenceCompat>("only_sync_on_wifi")!!.isChecked = true
        val third = await("the work to be replaced") { uniqueWork()?.takeIf { it.id != second.id } }
        // Turning Wi-Fi only on switches the constraint to an unmetered network and keeps the
        // 180-minute interval.
        assertEquals(NetworkType.UNMETERED, workSpec(third).constraints.requiredNetworkType)
        assertEquals(180 * 60 * 1000L, workSpec(third).intervalDuration)
    }

    @Test
    fun `A4 quiet hours are picked in the time dialog and a scheduled run inside them retries`() {
        val fragment = launch()
        val start = fragment.findPreference<Preference>("dnd_start")!!
        // The click opens the time dialog as a DialogFragment; idling the looper lets the fragment
        // transaction complete.
        start.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is found by the tag that the preference library uses for preference dialogs.
        val dialog = (fragment.parentFragmentManager.findFragmentByTag("android.support.v7.preference.PreferenceFragment.DIALOG")
            as DialogFragment).dialog as AlertDialog
        dialog.findViewById<TimePicker>(R.id.edit)!!.apply { hour = 22; minute = 30 }
        // The positive button saves the time picked as seconds of the day and updates the summary.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(22 * 3600 + 30 * 60, prefs.getInt("dnd_start", -1))
        assertEquals("22:30", start.summary)

        val now = LocalTime.now()
        // A window from an hour before now to an hour after always encloses the current time.
        quietHours(now.minusHours(1), now.plusHours(1))
        val run = runScheduledWorker()
        // Inside quiet hours, the worker asks for a retry instead of posting, so it is back in
        // ENQUEUED after one attempt.
        assertEquals(WorkInfo.State.ENQUEUED, run.state)
        assertEquals(1, run.runAttemptCount)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun `A5 the SRS filter and ask about vocab shape the words and the question`() {
        // The burned filter leaves a single word in the stub, so the expected sentence is fixed.
        prefs.edit().putString("srs_filter", "burned").putBoolean("ask_about_vocab", true).commit()
        launch().findPreference<Preference>("test_notification")!!.performClick()
        // With ask_about_vocab set, the question names the word instead of asking in general.
        assertEquals(listOf("りんごを一つください。", "一つが分かりますか？"), awaitQuestion().first)
        // Takes every recorded request in arrival order and uses the first assignments call.
        val query = (1..server.requestCount).map { server.takeRequest() }.first { it.path!!.contains("assignments") }.requestUrl!!
        assertEquals("true", query.queryParameter("burned"))
        // The burned filter replaces the passed filter rather than adding to it.
        assertEquals(null, query.queryParameter("passed"))
        assertEquals("1,2,3", query.queryParameter("levels"))
    }

    @Test
    fun `A6 the test notification asks a question, or tells why it cannot`() {
        val test = launch().findPreference<Preference>("test_notification")!!
        test.performClick()
        // The wait toast shows at once, before any network reply.
        assertEquals(app.getString(R.string.getting_sentence_please_wait), ShadowToast.getTextOfLatestToast())
        val (messages, action) = awaitQuestion()
        // The word is picked at random from the passed assignments, so any of the three sentences
        // may appear.
        assertTrue(messages[0] in setOf("一たす一は二です。", "一ばんに来ました。", "りんごを一つください。"))
        assertEquals("分かりますか？", messages[1])
        assertEquals("Translate", action)

        // With no assignments, the default passed filter finds nothing, and the toast names that
        // filter.
        stub.collections.getValue("assignments").clear()
        test.performClick()
        assertEquals("No passed vocabulary to ask about", awaitToast("No "))
        // The key is read again for each click, so the next attempt fails with the failure toast.
        prefs.edit().putString("api_key", "a-wrong-key").commit()
        test.performClick()
        awaitToast("Failed to sync with WaniKani. Check your api key: ")
    }

    @Test
    fun `A7 a scheduled run outside quiet hours posts a question`() {
        // With no quiet hours stored, the run posts at once and succeeds.
        val run = runScheduledWorker()
        assertEquals(WorkInfo.State.SUCCEEDED, run.state)
        assertEquals("Translate", awaitQuestion().second)
    }

    @Test
    fun `A8 Translate appends the reading and the translation to the same notification`() {
        // Narrowing to burned words makes the answer text deterministic.
        prefs.edit().putString("srs_filter", "burned").commit()
        runScheduledWorker()
        awaitQuestion()
        sendAction()
        // Translate updates the same notification in place, growing it from two messages to four.
        val (messages, action) = awaitQuestion(messageCount = 4)
        assertEquals(listOf("りんごを一つください。", "分かりますか？", "読み方は「ひとつ」です。", "Please give me one apple."), messages)
        // After the answer is shown, the single action becomes Another.
        assertEquals("Another", action)
    }

    @Test
    fun `A9 Another asks a new question at once, even in quiet hours`() {
        runScheduledWorker()
        awaitQuestion()
        sendAction()
        awaitQuestion(messageCount = 4)
        val now = LocalTime.now()
        // Quiet hours are set only after the answer, to show that Another ignores them.
        quietHours(now.minusHours(1), now.plusHours(1))
        sendAction()
        // Waiting for two messages skips the four-message answer still on screen.
        assertEquals("Translate", awaitQuestion(messageCount = 2).second)
    }

    @Test
    fun `A10 the battery preference tells the exemption and opens the system settings`() {
        // The shadow PowerManager reports the app as exempt before the screen opens.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val battery = launch().findPreference<Preference>("battery_optimization")!!
        assertEquals(app.getString(R.string.battery_optimization_summary_disabled), battery.summary)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, false)
        controller.pause().resume()
        // The summary changes after pause and resume, so the preference refreshes its state on
        // resume.
        assertEquals(app.getString(R.string.battery_optimization_summary_enabled), battery.summary)
        battery.performClick()
        // The click starts the system's battery optimization settings screen.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(controller.get()).nextStartedActivity.action)
    }
}
