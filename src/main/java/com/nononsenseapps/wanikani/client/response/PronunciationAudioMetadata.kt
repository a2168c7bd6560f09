/*
 * Descriptive fields for one audio file, read from snake_case JSON keys; the source and voice
 * actor ids are Longs, the rest Strings.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json

data class PronunciationAudioMetadata(
    val gender: String,
    @Json(name = "source_id") val sourceId: Long,
    val pronunciation: String,
    @Json(name = "voice_actor_id") val voiceActorId: Long,
    @Json(name = "voice_actor_name") val voiceActorName: String,
    @Json(name = "voice_description") val voiceDescription: String
)
