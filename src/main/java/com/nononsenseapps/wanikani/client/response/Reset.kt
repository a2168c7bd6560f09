/*
 * Data payload for a level reset, read from snake_case JSON; confirmedAt is the only nullable
 * field.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json
import java.time.Instant

data class Reset(
    @Json(name = "confirmed_at") val confirmedAt: Instant?,
    @Json(name = "created_at") val createdAt: Instant,
    @Json(name = "original_level") val originalLevel: Int,
    @Json(name = "target_level") val targetLevel: Int
) : WanikaniData
