/*
 * Decodes a page of subjects: data holds SubjectResponse items, while pages and total_count fill
 * WaniKaniCollectionResponse members through keys mapped from snake_case.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant

import com.squareup.moshi.Json

data class SubjectsResponse(
        override val pages: Pages,
        @Json(name = "total_count")
        override val totalCount: Int,
        override val data: List<SubjectResponse>,
        override val `object`: ObjectType,
        override val url: URL,
        @Json(name = "data_updated_at")
        override val dataUpdatedAt: Instant,
) : WaniKaniCollectionResponse<SubjectResponse>()
