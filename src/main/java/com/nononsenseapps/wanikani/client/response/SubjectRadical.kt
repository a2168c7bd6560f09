package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant
import com.squareup.moshi.Json

/*
Radical
Radicals are the base characters that are composed together to form kanji.
 */
data class SubjectRadical(
    @Json(name = "auxiliary_meanings")
    override val auxiliaryMeanings: List<AuxiliaryMeaning>,
    override val characters: String?,
    @Json(name = "created_at")
    override val createdAt: Instant,
    @Json(name = "document_url")
    override val documentUrl: URL,
    @Json(name = "hidden_at")
    override val hiddenAt: Instant? = null,
    @Json(name = "lesson_position")
    override val lessonPosition: Int,
    override val level: Int,
    @Json(name = "meaning_mnemonic")
    override val meaningMnemonic: String,
    override val meanings: List<Meaning>,
    override val slug: String,
    @Json(name = "spaced_repetition_system_id")
    override val spacedRepetitionSystemId: Long? = null,
    @Json(name = "amalgamation_subject_ids")
    val amalgamationSubjectIds: List<Long>,
    @Json(name = "character_images")
    val characterImages: List<CharacterImage>
) : Subject(), WanikaniData
