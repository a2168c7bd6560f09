/*
 * Holds the timestamps of one level's progression; only createdAt is non-null, so any other stage
 * can be absent.
 */
package com.nononsenseapps.wanikani.client.response

import java.time.Instant
import com.squareup.moshi.Json

/**
 * Implements WanikaniData, which lets it serve as the data of LevelProgressionResponse.
 */
data class LevelProgression(
    @Json(name = "abandoned_at") val abandonedAt: Instant?,
    @Json(name = "completed_at") val completedAt: Instant?,
    @Json(name = "created_at") val createdAt: Instant,
    val level: Int,
    @Json(name = "passed_at") val passedAt: Instant?,
    @Json(name = "started_at") val startedAt: Instant?,
    @Json(name = "unlocked_at") val unlockedAt: Instant?
) : WanikaniData
