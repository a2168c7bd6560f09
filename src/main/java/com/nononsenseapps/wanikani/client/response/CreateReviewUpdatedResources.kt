/*
 * Holds the assignment and review statistic that come back with a newly created review.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json

data class CreateReviewUpdatedResources(
    val assignment: AssignmentResponse,
    @Json(name = "review_statistic")
    val reviewStatistic: ReviewStatisticResponse
)
