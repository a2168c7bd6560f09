package com.nononsenseapps.wanidoku

/**
 * Thrown when the assignment query finds no vocabulary for the configured filters, or the chosen
 * vocabulary has no context sentence.
 */
class NoVocabException(message: String) : Exception(message)
