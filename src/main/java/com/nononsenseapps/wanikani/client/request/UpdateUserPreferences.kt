/*
 * Holds optional user preference values under the JSON names a user update uses.
 */
package com.nononsenseapps.wanikani.client.request

import com.nononsenseapps.wanikani.client.response.LessonsPresentationOrder
import com.squareup.moshi.Json

/**
 * Every field defaults to null, and Moshi's default settings leave null values out when writing,
 * so unset preferences are not sent.
 */
data class UpdateUserPreferences(
    @Json(name = "default_voice_actor_id") val defaultVoiceActorId: Long? = null,
    @Json(name = "lessons_autoplay_audio") val lessonsAutoplayAudio: Boolean? = null,
    @Json(name = "lessons_batch_size") val lessonsBatchSize: Int? = null,
    @Json(name = "lessons_presentation_order") val lessonsPresentationOrder: LessonsPresentationOrder? = null,
    @Json(name = "reviews_autoplay_audio") val reviewsAutoplayAudio: Boolean? = null,
    @Json(name = "reviews_display_srs_indicator") val reviewsDisplaySrsIndicator: Boolean? = null,
)
