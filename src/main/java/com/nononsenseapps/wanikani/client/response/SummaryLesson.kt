package com.nononsenseapps.wanikani.client.response

import java.time.Instant
import com.squareup.moshi.Json as q

/**
 * Same fields as SummaryReview; availableAt is required, unlike Summary.nextReviewsAt.
 */
data class SummaryLesson(
    @q(name = "available_at") val availableAt: Instant,
    @q(name = "subject_ids") val subjectIds: List<Long>,
)
