/*
 * Supplies the app's Config by reading SharedPreferences, injected through Kodein DI, afresh on
 * every property access, so later preference changes are seen without reloading. Each getter falls
 * back to a default when its key is absent.
 */
package com.nononsenseapps.wanidoku.android

import android.content.SharedPreferences
import com.nononsenseapps.wanidoku.Config
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import java.time.Duration
import java.time.LocalTime

class Preferences(override val di: DI)
    : DIAware, Config {
    private val sharedPrefs: SharedPreferences by instance()

    override val apiKey: String
        get() = sharedPrefs.getString("api_key", null) ?: ""

    override val onlySyncOnWifi: Boolean
        get() = sharedPrefs.getBoolean("only_sync_on_wifi", false)

    override val dndEnabled: Boolean
        get() = sharedPrefs.getBoolean("dnd_enabled", false)

    override val dndStart: LocalTime
        get() = sharedPrefs.getInt("dnd_start", 0).let { LocalTime.ofSecondOfDay(it.toLong()) }

    override val dndEnd: LocalTime
        get() = sharedPrefs.getInt("dnd_end", 0).let { LocalTime.ofSecondOfDay(it.toLong()) }

    override val notificationFrequency: Duration
        get() = sharedPrefs.getString("notification_frequency", null)
                ?.let {
                    Duration.ofMinutes(it.toLong())
                }
                ?: Duration.ofMinutes(24 * 60)

    override val askAboutVocab: Boolean
        get() = sharedPrefs.getBoolean("ask_about_vocab", false)

    override val onlyPassed: Boolean?
        get() = when (sharedPrefs.getString("srs_filter", null)) {
            "burned" -> null
            else -> true
        }

    override val onlyBurned: Boolean?
        get() = when (sharedPrefs.getString("srs_filter", null)) {
            "burned" -> true
            else -> null
        }
}
