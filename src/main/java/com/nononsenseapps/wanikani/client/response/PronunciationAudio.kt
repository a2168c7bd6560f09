/*
 * Audio file entry: URL, content type mapped from content_type, and its descriptive metadata.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json
import java.net.URL

data class PronunciationAudio(
    val url: URL,
    @Json(name = "content_type") val contentType: AudioContentType,
    val metadata: PronunciationAudioMetadata
)
