package com.nononsenseapps.wanikani.client.response

import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalUnit
import com.squareup.moshi.Json as q

enum class TimeUnit(val unit: TemporalUnit) {
    @q(name = "milliseconds") MILLISECONDS(ChronoUnit.MILLIS),
    @q(name = "seconds") SECONDS(ChronoUnit.SECONDS),
    @q(name = "minutes") MINUTES(ChronoUnit.MINUTES),
    @q(name = "hours") HOURS(ChronoUnit.HOURS),
    @q(name = "days") DAYS(ChronoUnit.DAYS),
    /**
     * WEEKS is an estimated ChronoUnit, so Instant.plus and Duration.of throw
     * UnsupportedTemporalTypeException.
     */
    @q(name = "weeks") WEEKS(ChronoUnit.WEEKS),
}
