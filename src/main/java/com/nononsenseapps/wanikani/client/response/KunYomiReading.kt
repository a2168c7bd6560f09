/*
 * Kun'yomi kanji reading: the three constructor values are read from JSON, and accepted_answer
 * maps to acceptedAnswer through @Json.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json

data class KunYomiReading(
    override val reading: String,
    override val primary: Boolean,
    @Json(name = "accepted_answer") override val acceptedAnswer: Boolean
) : KanjiReading() {
    /**
     * Set in the class body, so every instance reports KUNYOMI.
     */
    override val type: ReadingType = ReadingType.KUNYOMI
}
