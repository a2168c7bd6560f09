package com.nononsenseapps.wanidoku

/**
 * Thrown when the assignment query finds no vocabulary for the configured filters.
 */
class NoVocabException(message: String) : Exception(message)
