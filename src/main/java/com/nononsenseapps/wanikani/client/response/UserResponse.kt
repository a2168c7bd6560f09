/*
 * Wraps one User record in the shared resource envelope of object type, URL and update time.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant

import com.squareup.moshi.Json

data class UserResponse(
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at") override val dataUpdatedAt: Instant,
    override val data: User
) : WaniKaniResourceResponse()
