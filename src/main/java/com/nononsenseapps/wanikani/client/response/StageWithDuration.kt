package com.nononsenseapps.wanikani.client.response

import java.time.Duration

/**
 * duration is null for stages without an interval, such as the first and the burned stage.
 */
data class StageWithDuration(
    val duration: Duration?,
    val position: Int,
)
