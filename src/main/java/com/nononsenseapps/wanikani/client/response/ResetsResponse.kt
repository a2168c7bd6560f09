/*
 * Moshi-mapped model of a paginated collection of reset resources, filling the page links, total
 * count and items that WaniKaniCollectionResponse declares.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant
import com.squareup.moshi.Json

/**
 * Here dataUpdatedAt may be null.
 */
data class ResetsResponse(
    override val pages: Pages,
    @Json(name = "total_count") override val totalCount: Int,
    override val data: List<ResetResponse>,
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at") override val dataUpdatedAt: Instant?
) : WaniKaniCollectionResponse<ResetResponse>()
