/*
 * Logging shorthands that tag each entry with the caller's runtime class name, plus a theme
 * attribute lookup with a fallback.
 */
package com.nononsenseapps.wanidoku.android

import android.content.Context
import android.util.Log
import android.util.TypedValue

/**
 * The tag comes from the receiver's runtime class, so subclasses log under their own names.
 */
fun Any.logDebug(msg: String, throwable: Throwable? = null): Int =
        Log.d(this::class.java.simpleName, msg, throwable)

fun Any.logError(msg: String, throwable: Throwable? = null): Int =
        Log.e(this::class.java.simpleName, msg, throwable)

fun Any.logInfo(msg: String, throwable: Throwable? = null): Int =
        Log.i(this::class.java.simpleName, msg, throwable)

/**
 * The attribute if this context's theme resolves it, else the fallback attribute.
 */
fun Context.getTypedAttr(attr: Int, fallbackAttr: Int): Int =
        if (theme.resolveAttribute(attr, TypedValue(), true)) attr else fallbackAttr
