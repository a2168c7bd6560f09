/*
 * Wraps one LevelProgression with its object type, url and update time; id is the only field not
 * overriding the base.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant
import com.squareup.moshi.Json

data class LevelProgressionResponse(
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at") override val dataUpdatedAt: Instant,
    override val data: LevelProgression,
    val id: Long
) : WaniKaniResourceResponse()
