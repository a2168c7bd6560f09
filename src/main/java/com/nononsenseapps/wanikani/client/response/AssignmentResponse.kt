/*
 * Pairs one assignment with the resource envelope fields sent around it, plus its numeric id.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant
import com.squareup.moshi.Json

data class AssignmentResponse(
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at") override val dataUpdatedAt: Instant,
    override val data: Assignment,
    /**
     * The unique ID of the resource.
     */
    val id: Long
) : WaniKaniResourceResponse()
