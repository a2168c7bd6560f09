package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json as q

/**
 * ImageMetadata subtype for SVG that carries only the inlineStyles flag.
 */
data class SvgMetadata(
    @q(name = "inline_styles") val inlineStyles: Boolean,
) : ImageMetadata()
