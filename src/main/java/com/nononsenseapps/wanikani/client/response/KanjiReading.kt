/*
 * Common fields of a kanji reading, including whether it is primary and accepted.
 */
package com.nononsenseapps.wanikani.client.response

sealed class KanjiReading {
    abstract val acceptedAnswer: Boolean
    abstract val primary: Boolean
    abstract val reading: String
    abstract val type: ReadingType
}
