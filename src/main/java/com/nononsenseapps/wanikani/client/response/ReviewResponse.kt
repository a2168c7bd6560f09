/*
 * Wraps one Review as a single resource response, adding its numeric id to the object type, url
 * and non-null update time from the base class.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant
import com.squareup.moshi.Json

data class ReviewResponse(
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at") override val dataUpdatedAt: Instant,
    override val data: Review,
    val id: Long
) : WaniKaniResourceResponse()
