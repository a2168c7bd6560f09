/*
 * Lets Moshi read and write URL values as strings; text that URL cannot parse fails with
 * MalformedURLException.
 */
package com.nononsenseapps.wanikani.client.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.net.MalformedURLException
import java.net.URL

class URLAdapter {
    @FromJson
    @Throws(MalformedURLException::class)
    fun fromJson(value: String): URL = URL(value)

    @ToJson
    fun toJson(value: URL): String = value.toString()
}
