/*
 * Models one assignment read from JSON: most timestamps stay null until their stage happens, while
 * creation time, SRS stage and subject are required.
 */
package com.nononsenseapps.wanikani.client.response

import java.time.Instant
import com.squareup.moshi.Json

/**
 * The resurrected flag is computed from resurrectedAt only when not passed in, so
 * copy(resurrectedAt = x) keeps the old flag.
 */
data class Assignment(
    @Json(name = "available_at") val availableAt: Instant? = null,
    @Json(name = "burned_at") val burnedAt: Instant? = null,
    @Json(name = "created_at") val createdAt: Instant,
    val hidden: Boolean = false,
    @Json(name = "passed_at") val passedAt: Instant? = null,
    @Json(name = "resurrected_at") val resurrectedAt: Instant? = null,
    @Json(name = "srs_stage") val srsStage: Int,
    @Json(name = "started_at") val startedAt: Instant? = null,
    @Json(name = "subject_id") val subjectId: Long,
    @Json(name = "subject_type") val subjectType: SubjectType,
    @Json(name = "unlocked_at") val unlockedAt: Instant? = null,
    val level: Int? = null,
    // helper field
    val resurrected: Boolean = resurrectedAt != null
) : WanikaniData
