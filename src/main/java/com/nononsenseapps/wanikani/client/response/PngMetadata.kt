/*
 * Image metadata variant carrying color, dimensions and style_name strings from JSON.
 */
package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json

data class PngMetadata(
    val color: String,
    val dimensions: String,
    @Json(name = "style_name") val styleName: String
) : ImageMetadata()
