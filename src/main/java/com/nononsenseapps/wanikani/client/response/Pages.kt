/*
 * Holds a response's pagination links and extracts the numeric page_after_id cursor from each
 * link's query string.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json
import java.net.URL

data class Pages(
    @Json(name = "next_url") val nextURL: URL?,
    @Json(name = "previous_url") val previousURL: URL?,
    @Json(name = "per_page") val perPage: Int
) {
    val nextPageAfterId: Long? = nextURL?.getPageAfterId()

    val previousPageAfterId: Long? = previousURL?.getPageAfterId()
}

private val PAGE_AFTER_ID_REGEX = Regex("""page_after_id=(\d+)""")

/**
 * Takes the first page_after_id digits in the query, so ?page_after_id=42&x=1 gives 42; no query
 * or no match gives null.
 */
internal fun URL.getPageAfterId(): Long? {
    val query = this.query ?: return null
    val found = PAGE_AFTER_ID_REGEX.find(query)?.groupValues?.get(1)
    return when {
        found.isNullOrBlank() -> null
        else -> found.toLong()
    }
}
