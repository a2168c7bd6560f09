package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json as q

/**
 * Only defaultVoiceActorId defaults to null; every other preference has no default and must be
 * supplied.
 */
data class UserPreferences(
    @q(name = "default_voice_actor_id") val defaultVoiceActorId: Long? =
        null,
    @q(name = "lessons_autoplay_audio") val lessonsAutoplayAudio: Boolean,
    @q(name = "lessons_batch_size")val lessonsBatchSize: Int,
    @q(name = "lessons_presentation_order")val lessonsPresentationOrder:
        LessonsPresentationOrder,
    @q(name = "reviews_autoplay_audio")val reviewsAutoplayAudio: Boolean,
    @q(name = "reviews_display_srs_indicator")val reviewsDisplaySrsIndicator:
        Boolean
)
