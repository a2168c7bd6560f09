/*
 * Collection envelope whose data list holds LevelProgressionResponse items, each with its own id
 * and LevelProgression.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant
import com.squareup.moshi.Json

/**
 * totalCount is read from total_count as sent, apart from the size of the data list.
 */
data class LevelProgressionsResponse(
        override val pages: Pages,
        @Json(name = "total_count") override val totalCount: Int,
        override val data: List<LevelProgressionResponse>,
        override val `object`: ObjectType,
        override val url: URL,
        @Json(name = "data_updated_at") override val dataUpdatedAt: Instant
) : WaniKaniCollectionResponse<LevelProgressionResponse>()
