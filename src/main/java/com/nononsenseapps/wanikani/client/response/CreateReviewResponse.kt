/*
 * Parses the reply to creating a review: the review itself plus the assignment and review
 * statistic it changed, with dataUpdatedAt declared non-null here.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant
import com.squareup.moshi.Json

data class CreateReviewResponse(
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at") override val dataUpdatedAt: Instant,
    override val data: Review,
    val id: Long,
    @Json(name = "resources_updated") val resourcesUpdated: CreateReviewUpdatedResources
) : WaniKaniResourceResponse()
