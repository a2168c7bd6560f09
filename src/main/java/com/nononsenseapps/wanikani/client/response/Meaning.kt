/*
 * One meaning with its primary and accepted_answer flags, mapped through @Json.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json

data class Meaning(
    val meaning: String,
    val primary: Boolean,
    @Json(name = "accepted_answer") val acceptedAnswer: Boolean
)
