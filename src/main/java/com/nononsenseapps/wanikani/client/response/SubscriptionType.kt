package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json as q

/**
 * Reordering constants changes their ordinal values and compareTo results.
 */
enum class SubscriptionType {
    @q(name = "free")
    FREE,
    @q(name = "recurring")
    RECURRING,
    @q(name = "lifetime")
    LIFETIME,
}
