package com.nononsenseapps.wanidoku.android

import android.util.Log

/**
 * The tag is the receiver's simple class name; the return value is Log's result.
 */
fun Any.logDebug(msg: String, throwable: Throwable? = null): Int =
        Log.d(this::class.java.simpleName, msg, throwable)

fun Any.logError(msg: String, throwable: Throwable? = null): Int =
        Log.e(this::class.java.simpleName, msg, throwable)

fun Any.logInfo(msg: String, throwable: Throwable? = null): Int =
        Log.i(this::class.java.simpleName, msg, throwable)
