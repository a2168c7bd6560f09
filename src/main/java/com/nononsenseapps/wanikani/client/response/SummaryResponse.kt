package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant
import k.c.a.q

/**
 * Fixes the generic payload type to Summary; every field is required.
 */
data class SummaryResponse(
    override val `object`: ObjectType,
    override val url: URL,
    @q(name = "data_updated_at") override val dataUpdatedAt: Instant,
    override val data: Summary,
) : WaniKaniResourceResponse<Summary>()
