/*
 * User account data: the id, level, username, profile URL and start time are required, while the
 * vacation start time may be null.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant
import com.squareup.moshi.Json

data class User(
    val id: String,
    @Json(name = "current_vacation_started_at") val currentVacationStartedAt: Instant?,
    val level: Int,
    val preferences: UserPreferences,
    @Json(name = "profile_url") val profileUrl: URL,
    @Json(name = "started_at") val startedAt: Instant,
    val subscription: UserSubscription,
    val username: String,
) : WanikaniData
