/*
 * An auxiliary meaning of the whitelist kind, holding only its meaning text.
 */
package com.nononsenseapps.wanikani.client.response

@Suppress("MemberVisibilityCanBePrivate")
data class WhitelistMeaning(
    override val meaning: String
) : AuxiliaryMeaning() {
    /**
     * Declared in the body, so it stays out of equals and copy.
     */
    override val type = AuxiliaryMeaningType.WHITELIST
}
