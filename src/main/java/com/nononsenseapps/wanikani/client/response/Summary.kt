/*
 * Bundles lesson and review lists with a next review time that may be absent.
 */
package com.nononsenseapps.wanikani.client.response

import java.time.Instant
import com.squareup.moshi.Json

data class Summary(
    val lessons: List<SummaryLesson>,
    @Json(name = "next_reviews_at") val nextReviewsAt: Instant?,
    val reviews: List<SummaryReview>,
) : WanikaniData
