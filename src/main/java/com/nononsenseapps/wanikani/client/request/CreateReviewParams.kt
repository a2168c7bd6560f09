/*
 * JSON fields for creating a review, under snake_case names; only the two incorrect-answer counts
 * are required, and assignment, subject and timestamp default to null.
 */
package com.nononsenseapps.wanikani.client.request

import com.squareup.moshi.Json
import java.time.Instant

data class CreateReviewParams(
    @Json(name = "assignment_id")
    val assignmentId: Long? = null,
    @Json(name = "subject_id")
    val subjectId: Long? = null,
    @Json(name = "incorrect_meaning_answers")
    val incorrectMeaningAnswers: Int,
    @Json(name = "incorrect_reading_answers")
    val incorrectReadingAnswers: Int,
    @Json(name = "created_at")
    val createdAt: Instant? = null,
)
