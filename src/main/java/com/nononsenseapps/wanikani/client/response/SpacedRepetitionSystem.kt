/*
 * Holds the data payload of a spaced repetition system: descriptive fields, four stage positions
 * and its stages with durations.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json
import java.time.Instant

/**
 * Stage positions are plain Ints read from snake_case keys, and nothing here checks them against
 * stages.
 */
data class SpacedRepetitionSystem(
    @Json(name = "created_at")
    val createdAt: Instant,

    val name: String,
    val description: String,

    @Json(name = "unlocking_stage_position")
    val unlockingStagePosition: Int,

    @Json(name = "starting_stage_position")
    val startingStagePosition: Int,

    @Json(name = "passing_stage_position")
    val passingStagePosition: Int,

    @Json(name = "burning_stage_position")
    val burningStagePosition: Int,

    val stages: List<StageWithDuration>,
) : WanikaniData
