/*
 * Wraps a VoiceActor in the resource envelope; unlike UserResponse, it also carries the resource's
 * numeric id.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant

import com.squareup.moshi.Json

data class VoiceActorResponse(
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at") override val dataUpdatedAt: Instant,
    override val data: VoiceActor,
    val id: Long
) : WaniKaniResourceResponse()
