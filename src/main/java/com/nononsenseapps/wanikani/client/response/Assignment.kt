package com.nononsenseapps.wanikani.client.response

import java.time.Instant
import com.squareup.moshi.Json as q

/**
 * resurrected is derived from resurrectedAt only when not passed explicitly, so copy(resurrectedAt
 * = x) keeps the old flag unless resurrected is also given.
 */
data class Assignment(
    @q(name = "available_at") val availableAt: Instant? = null,
    @q(name = "burned_at") val burnedAt: Instant? = null,
    @q(name = "created_at") val createdAt: Instant,
    val hidden: Boolean = false,
    @q(name = "passed_at") val passedAt: Instant? = null,
    @q(name = "resurrected_at") val resurrectedAt: Instant? = null,
    @q(name = "srs_stage") val srsStage: Int,
    @q(name = "started_at") val startedAt: Instant? = null,
    @q(name = "subject_id") val subjectId: Long,
    @q(name = "subject_type") val subjectType: SubjectType,
    @q(name = "unlocked_at") val unlockedAt: Instant? = null,
    val level: Int? = null,
    // helper field
    val resurrected: Boolean = resurrectedAt != null
) : WanikaniData
