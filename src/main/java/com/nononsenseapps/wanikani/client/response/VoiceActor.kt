/*
 * Voice actor record decoded from JSON, usable wherever a WanikaniData payload is expected.
 */
package com.nononsenseapps.wanikani.client.response

import java.time.Instant

import com.squareup.moshi.Json

data class VoiceActor(
    @Json(name="created_at") val createdAt: Instant,
    val description: String,
    val gender: String,
    val name: String
) : WanikaniData
