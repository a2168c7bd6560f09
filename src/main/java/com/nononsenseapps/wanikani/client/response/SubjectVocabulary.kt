package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant

import com.squareup.moshi.Json as q

/**
 * Only hiddenAt and spacedRepetitionSystemId have defaults, so they alone may be left out when
 * constructing; every other property must be given. characters is nullable while slug is not, so
 * code reading characters must handle null.
 */
data class SubjectVocabulary(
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
        @q(name = "component_subject_ids")
        val componentSubjectIds: List<Long>,
        @q(name = "context_sentences")
        val contextSentences: List<ContextSentence>,
        @q(name = "parts_of_speech")
        val partsOfSpeech: List<String>,
        @q(name = "pronunciation_audios")
        val pronunciationAudios: List<PronunciationAudio>,
        val readings: List<VocabularyReading>,
        @q(name = "reading_mnemonic")
        val readingMnemonic: String,
) : Subject(), WanikaniData
