/*
 * Maps the audio MIME type strings to enum constants through Moshi.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json

enum class AudioContentType {
    @Json(name = "audio/mpeg") MPEG,
    @Json(name = "audio/ogg") OGG
}
