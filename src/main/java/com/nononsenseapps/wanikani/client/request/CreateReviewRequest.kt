/*
 * Wraps review parameters under a top-level "review" key in the JSON body.
 */
package com.nononsenseapps.wanikani.client.request

data class CreateReviewRequest(
    val review: CreateReviewParams,
)
