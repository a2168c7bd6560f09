/*
 * Empty sealed base, so PNG and SVG metadata share one type.
 */
package com.nononsenseapps.wanikani.client.response

sealed class ImageMetadata
