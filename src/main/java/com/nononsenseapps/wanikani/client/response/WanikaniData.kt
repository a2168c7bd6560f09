package com.nononsenseapps.wanikani.client.response

/**
 * Marks the payload classes that a resource's `data` holds.
 */
interface WanikaniData
