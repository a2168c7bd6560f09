package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant

/**
 * The fields that radicals, kanji and vocabulary share. auxiliaryMeanings is nullable, as
 * SubjectKanji's is.
 */
abstract class Subject {
    abstract val auxiliaryMeanings: List<AuxiliaryMeaning>?
    abstract val characters: String?
    abstract val createdAt: Instant
    abstract val documentUrl: URL
    abstract val hiddenAt: Instant?
    abstract val lessonPosition: Int
    abstract val level: Int
    abstract val meaningMnemonic: String
    abstract val meanings: List<Meaning>
    abstract val slug: String
    abstract val spacedRepetitionSystemId: Long?
}
