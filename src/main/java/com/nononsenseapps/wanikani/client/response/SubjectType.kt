package com.nononsenseapps.wanikani.client.response

import com.squareup.moshi.Json as q

enum class SubjectType {
    @q(name = "radical")
    RADICAL,
    @q(name = "kanji")
    KANJI,
    @q(name = "vocabulary")
    VOCABULARY
}
