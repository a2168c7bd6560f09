/*
 * SVG character image whose metadata must be SvgMetadata, while contentType is still read from the
 * JSON content_type key.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL
import com.squareup.moshi.Json

@Suppress("MemberVisibilityCanBePrivate")
data class CharacterSvgImage(
    override val url: URL,
    @Json(name = "content_type") override val contentType: ImageContentType,
    override val metadata: SvgMetadata
) : CharacterImage()
