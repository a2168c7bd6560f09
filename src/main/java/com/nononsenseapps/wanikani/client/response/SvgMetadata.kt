/*
 * Image metadata for SVG, carrying only whether styles are inline.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json

data class SvgMetadata(
    @Json(name = "inline_styles") val inlineStyles: Boolean,
) : ImageMetadata()
