package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json as q

/**
 * primary and acceptedAnswer are separate flags; nothing here links one to the other.
 */
data class VocabularyReading(val reading: String, val primary: Boolean,
                           @q(name = "accepted_answer") val acceptedAnswer: Boolean
)
