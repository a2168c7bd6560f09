/*
 * Lets Moshi read and write Instant values as ISO-8601 UTC strings; text that cannot be parsed
 * throws DateTimeParseException.
 */
package com.nononsenseapps.wanikani.client.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Instant

class InstantAdapter {
    @FromJson
    fun fromJson(value: String): Instant = Instant.parse(value)

    @ToJson
    fun toJson(value: Instant): String = value.toString()
}
