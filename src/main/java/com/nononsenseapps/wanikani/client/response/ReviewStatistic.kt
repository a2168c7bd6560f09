/*
 * Moshi-mapped answer tallies for one subject: correct and incorrect counts plus current and
 * longest streaks, kept separately for meaning and reading, with an overall percentage and a
 * hidden flag.
 */
package com.nononsenseapps.wanikani.client.response

import java.time.Instant
import com.squareup.moshi.Json

/**
 * percentageCorrect is held as a whole-number Int rather than a fraction, and subjectType is
 * decoded into the SubjectType type.
 */
data class ReviewStatistic(
  @Json(name = "created_at") val createdAt: Instant,
  @Json(name = "subject_id") val subjectId: Long,
  @Json(name = "subject_type") val subjectType: SubjectType,
  @Json(name = "meaning_correct") val meaningCorrect: Int,
  @Json(name = "meaning_incorrect") val meaningIncorrect: Int,
  @Json(name = "meaning_max_streak") val meaningMaxStreak: Int,
  @Json(name = "meaning_current_streak") val meaningCurrentStreak: Int,
  @Json(name = "reading_correct") val readingCorrect: Int,
  @Json(name = "reading_incorrect") val readingIncorrect: Int,
  @Json(name = "reading_max_streak") val readingMaxStreak: Int,
  @Json(name = "reading_current_streak") val readingCurrentStreak: Int,
  @Json(name = "percentage_correct") val percentageCorrect: Int,
  val hidden: Boolean
) : WanikaniData
