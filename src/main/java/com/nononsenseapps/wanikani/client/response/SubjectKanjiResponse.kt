/*
 * Wraps one decoded SubjectKanji with its envelope fields. data_updated_at is mapped by @Json, and
 * the other keys match the property names.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant

import com.squareup.moshi.Json

data class SubjectKanjiResponse(
    override val `object`: ObjectType,
    override val url: URL,
    @Json(name = "data_updated_at")
    override val dataUpdatedAt: Instant,

    override val data: SubjectKanji,

    val id: Long,
) : SubjectResponse()
