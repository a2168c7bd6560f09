package com.nononsenseapps.wanikani.client.response

import k.c.a.q

/**
 * primary and acceptedAnswer are separate flags; nothing here links one to the other.
 */
data class VocabularyReading(val reading: String, val primary: Boolean,
                           @q(name = "accepted_answer") val acceptedAnswer: Boolean
)
