/*
 * Sets up the app's dependency graph with Kodein and builds the shared HTTP client. Singletons
 * (HTTP client, Config, Notifier, SharedPreferences) are built once, while providers (WaniKani
 * client, WorkManager) run on every lookup. The WaniKani client is derived from the singleton
 * OkHttpClient, so it shares that client's cache, timeouts and User-Agent interceptor.
 */
package com.nononsenseapps.wanidoku.android

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.work.WorkManager

import com.nononsenseapps.wanidoku.Config
import com.nononsenseapps.wanidoku.Notifier
import com.nononsenseapps.wanikani.client.WaniKaniV2
import com.nononsenseapps.wanikani.client.getWaniKaniClient

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.LazyDI
import org.kodein.di.android.x.androidXModule
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

class MainApplication : Application(), DIAware {
    /**
     * Bindings are evaluated only on first access to di, and allowSilentOverride = false makes a
     * duplicate binding an error instead of a quiet replacement.
     */
    override val di: LazyDI = DI.lazy(allowSilentOverride = false) {
        import(androidXModule(this@MainApplication))

        // Shared content
        bind<OkHttpClient>() with singleton {
            cachingHttpClient(di.direct.instance<Application>().cacheDir)
        }
        bind<Config>() with singleton { Preferences(di) }
        // As a provider, this reads the API key from Config on every lookup, so a changed key is
        // picked up by the next client built.
        bind<WaniKaniV2>() with provider {
            val apiKey = di.direct.instance<Config>().apiKey
            val okHttpClient = di.direct.instance<OkHttpClient>()
            // A system property can point the client elsewhere, such as at a stand-in server.
            val baseUrl = System.getProperty("wanikani.base_url", WaniKaniV2.API_BASE_URL).toHttpUrl()
            // newBuilder keeps the shared client's cache, timeouts and interceptor while letting
            // the WaniKani client add its own settings.
            getWaniKaniClient(apiKey, baseUrl, okHttpBuilder = okHttpClient.newBuilder())
        }

        // Android
        bind<Notifier>() with singleton { AndroidNotifier(di) }
        bind<SharedPreferences>() with singleton {
            di.direct.instance<Application>().run {
                // This name matches the file Android uses for default shared preferences.
                getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE)
            }
        }
        bind<WorkManager>() with provider { WorkManager.getInstance(instance<Application>()) }
    }
}

/**
 * Defaults give a 10 MiB cache (10 * 1024 * 1024 = 10485760 bytes) and 30-second connect and read
 * timeouts.
 */
fun cachingHttpClient(
    cacheDirectory: File,
    cacheSize: Long = 10 * 1024 * 1024,
    connectTimeoutSecs: Long = 30,
    readTimeoutSecs: Long = 30
): OkHttpClient {
    return OkHttpClient.Builder().apply {
        cache(Cache(cacheDirectory, cacheSize))
        connectTimeout(connectTimeoutSecs, TimeUnit.SECONDS)
        readTimeout(readTimeoutSecs, TimeUnit.SECONDS)
        // Sets the User-Agent header on every outgoing request
        addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val headers = request.headers.newBuilder()
                // Indexed set replaces any existing User-Agent value rather than adding a second
                // header.
                headers["User-Agent"] = "wanidoku"

                val requestWithUserAgent = request.newBuilder()
                    .headers(headers.build())
                    .build()

                return chain.proceed(requestWithUserAgent)
            }
        })
    }.build()
}
