package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant
import com.squareup.moshi.Json

/**
 * Narrows the resource envelope so data is always a Summary; every field is required.
 */
data class SummaryResponse(
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at") override val dataUpdatedAt: Instant,
    override val data: Summary,
) : WaniKaniResourceResponse()
