package com.nononsenseapps.wanikani.client.response

import k.c.a.q as Json

/**
 * Two kinds only; BlacklistMeaning always reports BLACKLIST as its type.
 */
enum class AuxiliaryMeaningType {
    @Json(name = "whitelist")
    WHITELIST,

    @Json(name = "blacklist")
    BLACKLIST
}
