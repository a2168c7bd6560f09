/*
 * One review group: a required availability time and the subject ids it covers.
 */
package com.nononsenseapps.wanikani.client.response

import java.time.Instant
import com.squareup.moshi.Json

data class SummaryReview(
    @Json(name = "available_at") val availableAt: Instant,
    @Json(name = "subject_ids") val subjectIds: List<Long>,
)
