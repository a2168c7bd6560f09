package com.nononsenseapps.wanikani.client.request

/**
 * Fields shared by the create and update parameters of a study material.
 */
abstract class StudyMaterialCommonParams{
    abstract val meaningNote: String?
    abstract val meaningSynonyms: List<String>?
    abstract val readingNote: String?
}
