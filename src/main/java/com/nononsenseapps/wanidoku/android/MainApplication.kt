package com.nononsenseapps.wanidoku.android

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import c.a.a.i_2
import c.a.a.k_2
import c.a.a.o
import c.a.a.t
import c.a.a.y

import com.nononsenseapps.wanidoku.Config
import com.nononsenseapps.wanikani.client.WaniKaniV2
import com.nononsenseapps.wanikani.client.getWaniKaniClient

import j.r.u

import java.io.File
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import l.a0
import l.d0
import l.d_2
import l.f0
import l.j0

import org.kodein.di.android.x.androidXModule
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

class MainApplication : Application(), k_2 {
    private val diDelegate = y(i_2(false) {
        import(androidXModule(this@MainApplication))

        // Shared content
        bind<d0>() with singleton {
            cachingHttpClient(di.direct.instance<Application>().cacheDir)
        }
        bind<Preferences>() with singleton { Preferences(di) }
        // Bound as a provider, not a singleton, so each lookup rereads apiKey from Config and a
        // changed key is used by the next client built.
        bind<WaniKaniV2>() with provider {
            val apiKey = di.direct.instance<Config>().apiKey
            val okHttpClient = di.direct.instance<d0>()
            getWaniKaniClient(apiKey, okHttpClientBuilder = okHttpClient.newBuilder())
        }

        // Android
        bind<AndroidNotifier>() with singleton { AndroidNotifier(di) }
        bind<SharedPreferences>() with singleton {
            di.direct.instance<Application>().run {
                // Uses the "<package>_preferences" name, the same file Android treats as the app's
                // default shared preferences.
                getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE)
            }
        }
        bind<u>() with provider { j.r.y.l_2.d(instance<Application>()) as u }
    })

    override val di: y
        get() = diDelegate
    override val diContext: o<*>
        get() = d.a.a.a.w0.m.o1.c_2.Q()
    override val diTrigger: t?
        get() = null
}

/**
 * The default cacheSize is 10 * 1024 * 1024 = 10,485,760 bytes, with 30-second connect and read
 * timeouts.
 */
fun cachingHttpClient(
    cacheDirectory: File,
    cacheSize: Long = 10 * 1024 * 1024,
    connectTimeoutSecs: Long = 30,
    readTimeoutSecs: Long = 30
): d0 {
    return d0.a_2().apply {
        cache(d_2(cacheDirectory, cacheSize))
        connectTimeout(connectTimeoutSecs, TimeUnit.SECONDS)
        readTimeout(readTimeoutSecs, TimeUnit.SECONDS)
        // Sets the User-Agent header on every outgoing request
        addInterceptor(object : a0 {
            override fun intercept(chain: a0.a_2): j0 {
                val request = chain.a()
                val url = request.b
                val method = request.c
                val body = request.e_3
                // The tags are copied so the rebuilt request does not share the original's map. An
                // empty map skips the copy.
                val extra = if (request.f_2.isNotEmpty()) {
                    Collections.unmodifiableMap(
                        LinkedHashMap<Class<*>, Any>(request.f_2)
                    )
                } else {
                    emptyMap<Class<*>, Any>()
                }

                val headers = request.d_4.h()
                headers["User-Agent"] = "wanidoku"

                // Rebuilds the request with the same url, method, body and tags, so only the
                // headers differ.
                val builderUA = f0(url, method, headers.d(), body, extra)

                return chain.b(builderUA)
            }
        })
    }.build()
}
