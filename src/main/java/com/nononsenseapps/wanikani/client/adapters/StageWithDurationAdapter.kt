/*
 * Converts between Stage, which holds an interval count plus a unit, and StageWithDuration, which
 * holds a single Duration, keeping position unchanged in both directions.
 */
package com.nononsenseapps.wanikani.client.adapters

import com.nononsenseapps.wanikani.client.response.Stage
import com.nononsenseapps.wanikani.client.response.StageWithDuration
import com.nononsenseapps.wanikani.client.response.TimeUnit
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Duration

class StageWithDurationAdapter {
    @FromJson
    fun fromStage(value: Stage) = StageWithDuration(
        duration = if (value.interval != null && value.intervalUnit != null) {
            Duration.of(value.interval.toLong(), value.intervalUnit.unit)
        } else null,
        position = value.position,
    )

    @ToJson
    fun toStage(value: StageWithDuration) = Stage(
        interval = value.duration?.seconds?.toInt(),
        intervalUnit = TimeUnit.SECONDS,
        position = value.position
    )
}
