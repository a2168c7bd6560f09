package com.nononsenseapps.wanikani.client.request

import com.nononsenseapps.wanikani.client.response.LessonsPresentationOrder
import com.squareup.moshi.Json as q

/**
 * Every preference defaults to null, so a caller can build an update that sets only the fields it
 * wants to change.
 */
data class UpdateUserPreferences(
    @q(name = "default_voice_actor_id") val defaultVoiceActorId: Long? = null,
    @q(name = "lessons_autoplay_audio") val lessonsAutoplayAudio: Boolean? = null,
    @q(name = "lessons_batch_size") val lessonsBatchSize: Int? = null,
    @q(name = "lessons_presentation_order") val lessonsPresentationOrder: LessonsPresentationOrder? = null,
    @q(name = "reviews_autoplay_audio") val reviewsAutoplayAudio: Boolean? = null,
    @q(name = "reviews_display_srs_indicator") val reviewsDisplaySrsIndicator: Boolean? = null,
)
