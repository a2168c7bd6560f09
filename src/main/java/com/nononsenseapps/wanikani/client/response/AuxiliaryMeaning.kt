/*
 * Common shape of an extra meaning; each subclass supplies the meaning string and its list type.
 */
package com.nononsenseapps.wanikani.client.response

sealed class AuxiliaryMeaning {
    abstract val meaning: String
    abstract val type: AuxiliaryMeaningType
}
