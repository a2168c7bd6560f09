/*
 * Wraps one page of review resources, decoding each data element as a ReviewResponse alongside
 * pages and the total_count figure.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json
import java.net.URL
import java.time.Instant

/**
 * dataUpdatedAt is nullable, so a collection response may carry no data_updated_at value.
 */
data class ReviewsResponse(
    override val pages: Pages,
    @Json(name = "total_count") override val totalCount: Int,
    override val data: List<ReviewResponse>,
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at") override val dataUpdatedAt: Instant?,
) : WaniKaniCollectionResponse<ReviewResponse>()
