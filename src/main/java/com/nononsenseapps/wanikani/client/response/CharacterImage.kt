/*
 * Common fields of a character image; the PNG and SVG subclasses narrow the metadata type.
 */
package com.nononsenseapps.wanikani.client.response

import java.net.URL

sealed class CharacterImage {
    abstract val url: URL
    abstract val contentType: ImageContentType
    abstract val metadata: ImageMetadata
}
