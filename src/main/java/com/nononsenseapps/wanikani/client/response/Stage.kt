package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json

/**
 * A stage as the API sends it; StageWithDurationAdapter turns it into a StageWithDuration.
 */
data class Stage(
    val interval: Int?,
    @Json(name = "interval_unit") val intervalUnit: TimeUnit?,
    val position: Int,
)
