package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json
import java.time.Instant

/**
 * The notes and synonyms may be null; subjectId ties the material to its subject.
 */
data class StudyMaterial(
    @Json(name = "created_at") val createdAt: Instant,
    val hidden: Boolean,
    @Json(name = "meaning_note") val meaningNote: String?,
    @Json(name = "meaning_synonyms") val meaningSynonyms: List<String>?,
    @Json(name = "reading_note") val readingNote: String?,
    @Json(name = "subject_id") val subjectId: Long,
    @Json(name = "subject_type") val subjectType: SubjectType,
) : WanikaniData
