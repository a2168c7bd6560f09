/*
 * Holds one page of assignment results, with Moshi mapping the snake_case JSON keys onto the
 * shared collection response fields.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant
import com.squareup.moshi.Json

/**
 * dataUpdatedAt is nullable here, so a null timestamp still parses.
 */
@Suppress("MemberVisibilityCanBePrivate")
data class AssignmentsResponse(
    override val pages: Pages,
    @Json(name = "total_count") override val totalCount: Int,
    override val data: List<AssignmentResponse>,
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at") override val dataUpdatedAt: Instant?
) : WaniKaniCollectionResponse<AssignmentResponse>()
