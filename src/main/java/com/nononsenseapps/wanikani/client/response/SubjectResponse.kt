/*
 * Sealed, so a `when` over subject responses such as SubjectRadicalResponse can be exhaustive.
 */
package com.nononsenseapps.wanikani.client.response

sealed class SubjectResponse() : WaniKaniResourceResponse()
