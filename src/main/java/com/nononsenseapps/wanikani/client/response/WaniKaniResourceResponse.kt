package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant

/**
 * The envelope of a single resource. dataUpdatedAt is nullable here, since items of a collection
 * page may omit it; the concrete envelopes narrow it.
 */
abstract class WaniKaniResourceResponse {
    abstract val `object`: ObjectType
    abstract val url: URL
    abstract val dataUpdatedAt: Instant?
    abstract val data: WanikaniData
}
