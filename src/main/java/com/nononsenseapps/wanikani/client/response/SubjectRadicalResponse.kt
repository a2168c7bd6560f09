/*
 * Wraps one radical's SubjectRadical data with its id, url, object type and the snake_case
 * data_updated_at timestamp.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant
import com.squareup.moshi.Json

data class SubjectRadicalResponse(
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at")
    override val dataUpdatedAt: Instant,
    override val data: SubjectRadical,
    val id: Long
) : SubjectResponse()
