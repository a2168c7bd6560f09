/*
 * Maps the JSON strings whitelist and blacklist onto the two list kinds.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json

enum class AuxiliaryMeaningType {
    @Json(name = "whitelist")
    WHITELIST,

    @Json(name = "blacklist")
    BLACKLIST
}
