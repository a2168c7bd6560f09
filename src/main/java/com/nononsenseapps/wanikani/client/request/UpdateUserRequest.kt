/*
 * Wraps update parameters under a top-level "user" JSON key.
 */
package com.nononsenseapps.wanikani.client.request

data class UpdateUserRequest(
    val user: UpdateUserParams
)
