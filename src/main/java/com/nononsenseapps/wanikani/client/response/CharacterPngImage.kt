/*
 * PNG character image whose metadata must be PngMetadata, with contentType read from the JSON
 * content_type key.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import com.squareup.moshi.Json

data class CharacterPngImage(
    override val url: URL,
    @Json(name = "content_type") override val contentType: ImageContentType,
    override val metadata: PngMetadata
) : CharacterImage()
