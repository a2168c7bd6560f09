/*
 * Maps the JSON object for a kanji subject onto Kotlin properties through Moshi. Snake_case keys
 * are bound by @Json annotations, and unannotated properties use the same key name. The overridden
 * properties supply the members shared through Subject and WanikaniData. The remaining properties
 * hold kanji-only data: lists of related subject ids, the readings, and optional hint and mnemonic
 * text.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant

import com.squareup.moshi.Json

/**
 * Properties that are nullable and default to null can be missing from the JSON. Non-null
 * properties without a default must be present for decoding to succeed.
 */
data class SubjectKanji(
    @Json(name = "auxiliary_meanings")
    override val auxiliaryMeanings: List<AuxiliaryMeaning>? = null,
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
    @Json(name = "component_subject_ids")
    val componentSubjectIds: List<Long>,
    val readings: List<KanjiReading>,
    @Json(name = "visually_similar_subject_ids")
    val visuallySimilarSubjectIds: List<Long>,
    @Json(name = "reading_hint")
    val readingHint: String? = null,
    @Json(name = "reading_mnemonic")
    val readingMnemonic: String? = null,
    @Json(name = "meaning_hint")
    val meaningHint: String? = null,
) : Subject(),
    WanikaniData
