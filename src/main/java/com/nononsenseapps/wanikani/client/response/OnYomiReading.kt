/*
 * Kanji reading mapped from JSON with accepted_answer renamed; its type is set to ONYOMI here.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json

data class OnYomiReading(
    override val reading: String,
    override val primary: Boolean,
    @Json(name = "accepted_answer") override val acceptedAnswer: Boolean
) : KanjiReading() {
    override val type = ReadingType.ONYOMI
}
