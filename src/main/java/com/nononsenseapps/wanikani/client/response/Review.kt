/*
 * Moshi-mapped data of one review: the assignment and subject it belongs to, its SRS stage before
 * and after, and how many meaning and reading answers were wrong.
 */
package com.nononsenseapps.wanikani.client.response

import java.time.Instant
import com.squareup.moshi.Json

/**
 * Only endingSrsStage has a default, so it becomes null when the JSON leaves it out.
 */
data class Review(
  @Json(name = "assignment_id") val assignmentId: Long,
  @Json(name = "created_at") val createdAt: Instant,
  @Json(name = "ending_srs_stage") val endingSrsStage: Int? = null,
  @Json(name = "incorrect_meaning_answers") val incorrectMeaningAnswers: Int,
  @Json(name = "incorrect_reading_answers") val incorrectReadingAnswers: Int,
  @Json(name = "spaced_repetition_system_id") val spacedRepetitionSystemId: Long,
  @Json(name = "starting_srs_stage") val startingSrsStage: Int,
  @Json(name = "subject_id") val subjectId: Long
) : WanikaniData
