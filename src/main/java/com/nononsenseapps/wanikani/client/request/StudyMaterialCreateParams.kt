/*
 * Fields for creating a study material: subjectId is required, while the notes and synonyms are
 * optional, default to null and use snake_case JSON names.
 */
package com.nononsenseapps.wanikani.client.request

import com.squareup.moshi.Json

data class StudyMaterialCreateParams(
    @Json(name = "meaning_note")
    override val meaningNote: String? = null,
    @Json(name = "reading_note")
    override val readingNote: String? = null,
    @Json(name = "meaning_synonyms")
    override val meaningSynonyms: List<String>? = null,
    @Json(name = "subject_id")
    val subjectId: Long,
) : StudyMaterialCommonParams()
