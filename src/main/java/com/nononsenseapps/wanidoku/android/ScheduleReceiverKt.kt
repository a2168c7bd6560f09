@file:JvmName("ScheduleReceiverKt")

package com.nononsenseapps.wanidoku.android

/**
 * Package-prefixed so these actions and the extra key don't collide with other apps'.
 */
const val ACTION_ANOTHER = "com.nononsenseapps.wanidoku.another"

const val ACTION_TRANSLATE = "com.nononsenseapps.wanidoku.translate"

const val EXTRA_ANSWER = "com.nononsenseapps.wanidoku.answer"
