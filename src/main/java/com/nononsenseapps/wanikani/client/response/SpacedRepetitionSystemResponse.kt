/*
 * Models one spaced repetition system resource, with its SpacedRepetitionSystem payload in data.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json
import java.net.URL
import java.time.Instant

/**
 * Implements the WaniKaniResourceResponse fields plus id, and requires dataUpdatedAt as a non-null
 * Instant.
 */
data class SpacedRepetitionSystemResponse(
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at") override val dataUpdatedAt: Instant,
    override val data: SpacedRepetitionSystem,
    val id: Long,
) : WaniKaniResourceResponse()
