/*
 * Reading kinds, each bound to its lowercase JSON string by Moshi.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json

enum class ReadingType {
    @Json(name = "kunyomi") KUNYOMI,
    @Json(name = "onyomi") ONYOMI,
    @Json(name = "nanori") NANORI
}
