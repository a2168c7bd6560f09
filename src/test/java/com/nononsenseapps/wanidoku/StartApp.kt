package com.nononsenseapps.wanidoku

import android.app.Application
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.nononsenseapps.wanidoku.android.SettingsActivity
import com.nononsenseapps.wanikani.stub.WaniKaniStubDispatcher
import okhttp3.mockwebserver.MockWebServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress

/**
 * Starts the app as Android would, with Robolectric as the host, against the stand-in WaniKani
 * server from stubs/, and prints what the settings screen shows. `mvn -B test -Dtest=StartApp`
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = serve(WaniKaniStubDispatcher())
        startProcess(RuntimeEnvironment.getApplication(), server)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        println(activity.title)
        (activity.supportFragmentManager.fragments.single() as PreferenceFragmentCompat).preferenceScreen.print("  ")
        server.shutdown()
    }

    private fun PreferenceGroup.print(indent: String) {
        (0 until preferenceCount).map { getPreference(it) }.forEach { preference: Preference ->
            println(indent + listOfNotNull(preference.title, preference.summary).joinToString(": "))
            if (preference is PreferenceGroup) preference.print("$indent  ")
        }
    }
}

/** The stand-in WaniKani server, on this machine's loopback address. */
fun serve(stub: WaniKaniStubDispatcher) = MockWebServer().apply {
    dispatcher = stub
    start(InetAddress.getByName("127.0.0.1"), 0)
}

/**
 * Points the app at the stand-in server, then does the host's part at process start: Android
 * creates androidx.startup's provider, and with it WorkManager, once per process. Robolectric
 * creates no provider and keeps one process for all tests, so the last test's WorkManager is
 * dropped first.
 */
fun startProcess(app: Application, server: MockWebServer) {
    System.setProperty("wanikani.base_url", server.url("/v2/").toString())
    listOf(
        WorkManagerImpl::class.java to "sDelegatedInstance",
        WorkManagerImpl::class.java to "sDefaultInstance",
        AppInitializer::class.java to "sInstance",
    ).forEach { (type, field) -> type.getDeclaredField(field).apply { isAccessible = true }.set(null, null) }
    Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
}
