/*
 * Shows the app's settings screen by placing a preference fragment in the activity layout and
 * reacting to saved preference changes. When the notification frequency or wifi-only option
 * changes, notifications are scheduled again; when the API key changes, the activity fetches the
 * WaniKani user and shows a toast with the username or the error. The fragment builds the
 * preference list from XML and wires a link to the system battery optimization screen and a button
 * that sends a test notification right away. It also opens a custom dialog for time preferences.
 */
package com.nononsenseapps.wanidoku.android

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.getSystemService
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.nononsenseapps.wanidoku.Config
import com.nononsenseapps.wanidoku.NoVocabException
import com.nononsenseapps.wanidoku.Notifier
import com.nononsenseapps.wanidoku.R
import com.nononsenseapps.wanidoku.timeForConvo
import com.nononsenseapps.wanidoku.android.background.scheduleNotifications
import com.nononsenseapps.wanikani.client.WaniKaniV2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.direct
import org.kodein.di.instance

class SettingsActivity : AppCompatActivity(), DIAware, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Resolved lazily through the `di` delegate, so the first access in onCreate also looks up the
     * container.
     */
    private val sharedPrefs by instance<SharedPreferences>()

    override val di by closestDI()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.settings, SettingsFragment())
            .commit()
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // The listener is registered in onCreate and removed in onDestroy. It stays active while
        // the activity is stopped, and it sees changes the fragment writes. Keep this pair
        // balanced.
        sharedPrefs.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroy() {
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    override fun onResume() {
        // Runs on every resume, including a return from system settings. The preference listener
        // below passes true instead of false.
        super.onResume()
        // Reschedule notifications if needed
        scheduleNotifications(di, false)
    }

    private fun trySyncAndExplainErrors() {
        // The block runs only while the activity is at least started. The user lookup runs on
        // Dispatchers.Default and the toasts run back on the main thread. Any Throwable from
        // resolving the client or the request ends up in the failure toast.
        lifecycleScope.launchWhenStarted {
            try {
                val client by di.instance<WaniKaniV2>()
                val username = withContext(Dispatchers.Default) {
                    client.getUser().data.username
                }
                Toast.makeText(this@SettingsActivity, "Successful connection to WaniKani. Hello $username.", Toast.LENGTH_SHORT).show()
            } catch (t: Throwable) {
                Toast.makeText(this@SettingsActivity, "Failed to sync with WaniKani. Check your api key: ${t.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        // A null key or any key not listed here is ignored. For example, changing "api_key" starts
        // a connection check, and does not reschedule notifications.
        when (key) {
            "notification_frequency", "only_sync_on_wifi" -> {
                // replace
                scheduleNotifications(di, true)
            }
            "api_key" -> {
                // try sync and show feedback as toast
                trySyncAndExplainErrors()
            }
        }
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)

            setupBatteryOptimizationPreference()
            setupTestNotificationPreference()
        }

        /**
         * If there is no context or no PowerManager, the app counts as not ignoring optimizations,
         * so the "enabled" summary is shown.
         */
        private fun setBatteryOptimizationSummary() {
            val preferenceBO = findPreference<Preference>("battery_optimization")
            if (preferenceBO != null) {
                val powerManager = context?.getSystemService<PowerManager>()
                val ignoring = if (powerManager == null) {
                    false
                } else {
                    powerManager.isIgnoringBatteryOptimizations(context?.packageName)
                }
                if (ignoring) {
                    preferenceBO.setSummary(R.string.battery_optimization_summary_disabled)
                } else {
                    preferenceBO.setSummary(R.string.battery_optimization_summary_enabled)
                }
            }
        }

        private fun setupBatteryOptimizationPreference() {
            // Open the battery optimization settings where the user may disable it
            val preferenceBO = findPreference<Preference>("battery_optimization")
            if (preferenceBO != null) {
                // Returning true marks the click as handled. If the fragment has no context,
                // nothing is launched.
                preferenceBO.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                    override fun onPreferenceClick(preference: Preference): Boolean {
                        context?.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                        return true
                    }
                }
            }
        }

        private fun setupTestNotificationPreference() {
            val preferenceTestNotif = findPreference<Preference>("test_notification")
            if (preferenceTestNotif != null) {
                preferenceTestNotif.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                    override fun onPreferenceClick(preference: Preference): Boolean {
                        // The toast appears at once because getting the sentence and posting the
                        // notification can take a while.
                        Toast.makeText(requireContext(), getString(R.string.getting_sentence_please_wait), Toast.LENGTH_SHORT).show()
                        // The work is held back until the fragment is resumed. The dependencies
                        // are resolved fresh on each click from the container nearest the
                        // fragment's context.
                        lifecycleScope.launchWhenResumed {
                            try {
                                val di by closestDI(requireContext())
                                val config = di.direct.instance<Config>()
                                val notifier = di.direct.instance<Notifier>()
                                val wanikani = di.direct.instance<WaniKaniV2>()

                                timeForConvo(config, notifier, wanikani)
                            } catch (e: NoVocabException) {
                                logError("Failed to show notification: ${e.message}", e)
                                Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
                            } catch (t: Throwable) {
                                logError("Failed to show notification: ${t.message}", t)
                                Toast.makeText(requireContext(), "Failed to sync with WaniKani. Check your api key: ${t.message}", Toast.LENGTH_LONG).show()
                            }
                        }
                        return true
                    }
                }
            }
        }

        override fun onDisplayPreferenceDialog(preference: Preference) {
            // Time preferences need a custom dialog. The target fragment is set so the dialog can
            // reach this fragment, and the dialog is created from the preference key.
            if (preference is TimePreference) {
                val key = preference.key
                val f = TimePreferenceDialogFragmentCompat.newInstance(key)
                f.setTargetFragment(this, 0)
                // The dialog is shown under this fixed tag.
                f.show(parentFragmentManager, "android.support.v7.preference.PreferenceFragment.DIALOG")
            } else {
                super.onDisplayPreferenceDialog(preference)
            }
        }

        override fun onResume() {
            super.onResume()
            // Refreshed on every resume, so the summary matches any change the user just made in
            // the system battery settings.
            setBatteryOptimizationSummary()
        }
    }
}
