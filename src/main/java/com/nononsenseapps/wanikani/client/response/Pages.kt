package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json
import java.net.URL

data class Pages(
    @Json(name = "next_url") val nextURL: URL?,
    @Json(name = "previous_url") val previousURL: URL?,
    @Json(name = "per_page") val perPage: Int
) {
    /**
     * Computed once at construction; null when there is no next URL or no page_after_id.
     */
    val nextPageAfterId: Long? = nextURL?.getPageAfterId()

    val previousPageAfterId: Long? = previousURL?.getPageAfterId()
}
