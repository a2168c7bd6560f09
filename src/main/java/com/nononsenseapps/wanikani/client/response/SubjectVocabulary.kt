/*
 * Holds one vocabulary subject as Moshi decodes it. The @Json annotations map snake_case JSON keys
 * onto camelCase properties. The overridden properties satisfy members shared through Subject and
 * WanikaniData, and the vocabulary-only fields, such as readings, context sentences and component
 * subject ids, follow them.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant

import com.squareup.moshi.Json

/**
 * hiddenAt and spacedRepetitionSystemId default to null, so an object without those keys still
 * decodes. characters is nullable but has no default.
 */
data class SubjectVocabulary(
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
        @Json(name = "component_subject_ids")
        val componentSubjectIds: List<Long>,
        @Json(name = "context_sentences")
        val contextSentences: List<ContextSentence>,
        @Json(name = "parts_of_speech")
        val partsOfSpeech: List<String>,
        @Json(name = "pronunciation_audios")
        val pronunciationAudios: List<PronunciationAudio>,
        val readings: List<VocabularyReading>,
        @Json(name = "reading_mnemonic")
        val readingMnemonic: String,
) : Subject(), WanikaniData
