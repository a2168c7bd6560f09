/*
 * Describes a user's subscription; periodEndsAt is nullable, so a JSON null decodes to null.
 */
package com.nononsenseapps.wanikani.client.response

import java.time.Instant

import com.squareup.moshi.Json

data class UserSubscription(
    val active: Boolean,
    @Json(name = "max_level_granted") val maxLevelGranted: Int,
    @Json(name = "period_ends_at") val periodEndsAt: Instant?,
    val type: SubscriptionType
)
