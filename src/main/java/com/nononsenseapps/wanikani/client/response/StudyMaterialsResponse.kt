/*
 * Decodes one page of study materials: dataUpdatedAt may be null for the page, while each
 * StudyMaterialResponse item requires its own.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json
import java.net.URL
import java.time.Instant

data class StudyMaterialsResponse(
    override val pages: Pages,
    @Json(name = "total_count") override val totalCount: Int,
    override val data: List<StudyMaterialResponse>,
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at") override val dataUpdatedAt: Instant?,
) : WaniKaniCollectionResponse<StudyMaterialResponse>()
