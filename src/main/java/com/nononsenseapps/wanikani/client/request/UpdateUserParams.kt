/*
 * Request body that carries the user preferences to update under a "preferences" key.
 */
package com.nononsenseapps.wanikani.client.request

data class UpdateUserParams(val preferences: UpdateUserPreferences)
