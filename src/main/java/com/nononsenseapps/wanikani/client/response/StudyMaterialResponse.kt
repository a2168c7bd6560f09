/*
 * Wraps one study material with its id and the resource envelope fields, and requires a non-null
 * update time here.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json
import java.net.URL
import java.time.Instant

data class StudyMaterialResponse(
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at") override val dataUpdatedAt: Instant,
    override val data: StudyMaterial,
    val id: Long,
) : WaniKaniResourceResponse()
