package com.nononsenseapps.wanikani.client.response

import k.c.a.q as Json

/**
 * Only SVG and PNG have constants; no other image type maps here.
 */
enum class ImageContentType {
    @Json(name = "image/svg+xml") SVG,
    @Json(name = "image/png") PNG
}
