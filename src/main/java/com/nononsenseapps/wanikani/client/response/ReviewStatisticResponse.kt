/*
 * Models a single review statistic resource that Moshi decodes from JSON.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json
import java.net.URL
import java.time.Instant

/**
 * Unlike the collection wrapper, dataUpdatedAt is non-null here, and id sits beside the shared
 * resource fields.
 */
data class ReviewStatisticResponse(
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at") override val dataUpdatedAt: Instant,
    override val data: ReviewStatistic,
    val id: Long,
) : WaniKaniResourceResponse()
