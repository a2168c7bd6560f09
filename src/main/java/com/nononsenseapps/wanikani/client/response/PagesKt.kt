@file:JvmName("PagesKt")

package com.nononsenseapps.wanikani.client.response

import java.net.URL

private val PAGE_AFTER_ID_REGEX = Regex("""page_after_id=(\d+)""")

/**
 * The first match wins: ?page_after_id=42 gives 42, and a URL without a query gives null.
 */
internal fun URL.getPageAfterId(): Long? {
    val query = this.query ?: return null
    val found = PAGE_AFTER_ID_REGEX.find(query)?.groupValues?.get(1)
    return when {
        found.isNullOrBlank() -> null
        else -> found.toLong()
    }
}
