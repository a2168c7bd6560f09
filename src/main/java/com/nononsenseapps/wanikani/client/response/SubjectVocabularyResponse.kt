/*
 * Wraps one SubjectVocabulary as the data of a SubjectResponse, next to its id, URL and update
 * instant.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import java.time.Instant

import com.squareup.moshi.Json

data class SubjectVocabularyResponse(
        override val `object`: ObjectType,
        override val url: URL,
        @Json(name = "data_updated_at")
        override val dataUpdatedAt: Instant,
        override val data: SubjectVocabulary,
        val id: Long,
) : SubjectResponse()
