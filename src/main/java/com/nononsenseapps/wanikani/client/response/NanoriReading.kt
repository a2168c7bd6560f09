/*
 * Nanori kanji reading with the same fields as KunYomiReading; only the type set in the body
 * differs.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json

data class NanoriReading(
        override val reading: String,
        override val primary: Boolean,
        @Json(name = "accepted_answer") override val acceptedAnswer: Boolean
) : KanjiReading() {
    /**
     * Every instance reports NANORI.
     */
    override val type: ReadingType = ReadingType.NANORI
}
