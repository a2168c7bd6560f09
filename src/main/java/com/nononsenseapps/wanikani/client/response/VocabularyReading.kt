/*
 * One reading of a vocabulary item, flagged as primary and as accepted answer.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json

data class VocabularyReading(val reading: String, val primary: Boolean,
                           @Json(name = "accepted_answer") val acceptedAnswer: Boolean
)
