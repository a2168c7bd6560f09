/*
 * Wraps one page of review statistic resources, decoding each data element as a
 * ReviewStatisticResponse, with pagination info in pages.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json
import java.net.URL
import java.time.Instant

/**
 * dataUpdatedAt is nullable here, and totalCount is read from the JSON key total_count rather than
 * from the property name.
 */
data class ReviewStatisticsResponse(
    override val pages: Pages,
    @Json(name = "total_count") override val totalCount: Int,
    override val data: List<ReviewStatisticResponse>,
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at") override val dataUpdatedAt: Instant?,
) : WaniKaniCollectionResponse<ReviewStatisticResponse>()
