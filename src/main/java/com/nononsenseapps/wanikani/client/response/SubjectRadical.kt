package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant
import com.squareup.moshi.Json as q

/*
Radical
Radicals are the base characters that are composed together to form kanji.
 */
data class SubjectRadical(
    @q(name = "auxiliary_meanings")
    override val auxiliaryMeanings: List<AuxiliaryMeaning>,
    override val characters: String?,
    @q(name = "created_at")
    override val createdAt: Instant,
    @q(name = "document_url")
    override val documentUrl: URL,
    @q(name = "hidden_at")
    override val hiddenAt: Instant? = null,
    @q(name = "lesson_position")
    override val lessonPosition: Int,
    override val level: Int,
    @q(name = "meaning_mnemonic")
    override val meaningMnemonic: String,
    override val meanings: List<Meaning>,
    override val slug: String,
    @q(name = "spaced_repetition_system_id")
    override val spacedRepetitionSystemId: Long? = null,
    @q(name = "amalgamation_subject_ids")
    val amalgamationSubjectIds: List<Long>,
    @q(name = "character_images")
    val characterImages: List<CharacterImage>
) : Subject(), WanikaniData
