/*
 * Holds the do-not-disturb window and the quiz and sync settings. isInDnd asks nextDndInterval for
 * the current or next window as full date-times. nextDndInterval builds those from the extension
 * properties below, which attach dndStart and dndEnd to today's date and shift them by a day.
 */
package com.nononsenseapps.wanidoku

import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

interface Config {
    val dndEnabled: Boolean
    val dndStart: LocalTime
    val dndEnd: LocalTime

    val isInDnd: Boolean
        get() {
            val interval = nextDndInterval
            if (interval != null) {
                val (nextDndStart, nextDndEnd) = interval
                val now = LocalDateTime.now()
                // The window is half-open: the start instant counts as inside and the end instant
                // does not.
                return now >= nextDndStart && now < nextDndEnd
            } else {
                return false
            }
        }

    val nextDndInterval: Pair<LocalDateTime, LocalDateTime>?
        get() {
            if (!dndEnabled) return null
            // A zero-length window (start equals end) means no window at all.
            if (dndStart == dndEnd) return null
            if (dndStart < dndEnd) {
                // For example, 09:00–17:00 checked at 18:00 gives tomorrow 09:00–17:00, and at
                // 08:00 gives today's window.
                return if (LocalTime.now() >= dndEnd) {
                    // Tomorrow
                    Pair(tomorrowsDndStart, tomorrowsDndEnd)
                } else {
                    // Today
                    Pair(todaysDndStart, todaysDndEnd)
                }
            } else {
                // Interval wraps around midnight
                return if (LocalTime.now() < dndEnd) {
                    // For a 22:00–06:00 window checked at 03:00, this gives yesterday 22:00 to
                    // today 06:00.
                    Pair(yesterdaysDndStart, todaysDndEnd)
                } else {
                    // Checked at 10:00 or 23:00, this gives today 22:00 to tomorrow 06:00.
                    Pair(todaysDndStart, tomorrowsDndEnd)
                }
            }
        }

    val apiKey: String
    val notificationFrequency: Duration

    /**
     * Null is passed unchanged as the assignment filter, so null adds no passed or burned
     * condition.
     */
    val onlyPassed: Boolean?
    val onlyBurned: Boolean?
    val askAboutVocab: Boolean
    val onlySyncOnWifi: Boolean
}

val Config.todaysDndStart: LocalDateTime
    get() = LocalDateTime.of(LocalDate.now(), dndStart)

val Config.todaysDndEnd: LocalDateTime
    get() = LocalDateTime.of(LocalDate.now(), dndEnd)

val Config.tomorrowsDndStart: LocalDateTime
    get() = todaysDndStart.plus(Duration.ofDays(1))

val Config.tomorrowsDndEnd: LocalDateTime
    get() = todaysDndEnd.plus(Duration.ofDays(1))

val Config.yesterdaysDndStart: LocalDateTime
    get() = todaysDndStart.minus(Duration.ofDays(1))
