/*
 * Pairs an example sentence in English with its Japanese form.
 */
package com.nononsenseapps.wanikani.client.response

data class ContextSentence(
    val en: String,
    val ja: String
)
