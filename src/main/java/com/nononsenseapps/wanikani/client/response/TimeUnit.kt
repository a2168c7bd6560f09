/*
 * Maps the lowercase unit names found in JSON to enum constants, each paired with its ChronoUnit.
 */
package com.nononsenseapps.wanikani.client.response

import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalUnit
import com.squareup.moshi.Json

/**
 * The unit field exposes the paired ChronoUnit as a TemporalUnit; for example, HOURS gives
 * ChronoUnit.HOURS.
 */
enum class TimeUnit(val unit: TemporalUnit) {
    @Json(name = "milliseconds") MILLISECONDS(ChronoUnit.MILLIS),
    @Json(name = "seconds") SECONDS(ChronoUnit.SECONDS),
    @Json(name = "minutes") MINUTES(ChronoUnit.MINUTES),
    @Json(name = "hours") HOURS(ChronoUnit.HOURS),
    @Json(name = "days") DAYS(ChronoUnit.DAYS),
    @Json(name = "weeks") WEEKS(ChronoUnit.WEEKS),
}
