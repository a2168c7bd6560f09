package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant

/**
 * One page of a collection: its items in data, and the next page's id in pages.
 */
abstract class WaniKaniCollectionResponse<T> {
    abstract val pages: Pages
    abstract val totalCount: Int
    abstract val data: List<T>
    abstract val `object`: ObjectType
    abstract val url: URL
    abstract val dataUpdatedAt: Instant?
}
