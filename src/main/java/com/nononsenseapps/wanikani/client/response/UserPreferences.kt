/*
 * Holds a user's lesson and review settings, with each snake_case JSON key mapped to its property
 * by the Json annotation.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json

/**
 * Only defaultVoiceActorId is nullable and defaults to null, so it alone may be missing from the
 * JSON.
 */
data class UserPreferences(
    @Json(name = "default_voice_actor_id") val defaultVoiceActorId: Long? =
        null,
    @Json(name = "lessons_autoplay_audio") val lessonsAutoplayAudio: Boolean,
    @Json(name = "lessons_batch_size")val lessonsBatchSize: Int,
    @Json(name = "lessons_presentation_order")val lessonsPresentationOrder:
        LessonsPresentationOrder,
    @Json(name = "reviews_autoplay_audio")val reviewsAutoplayAudio: Boolean,
    @Json(name = "reviews_display_srs_indicator")val reviewsDisplaySrsIndicator:
        Boolean
)
