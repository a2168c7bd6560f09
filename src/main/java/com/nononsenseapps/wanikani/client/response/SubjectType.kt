package com.nononsenseapps.wanikani.client.response

import k.c.a.q

enum class SubjectType {
    @q(name = "radical")
    RADICAL,
    @q(name = "kanji")
    KANJI,
    @q(name = "vocabulary")
    VOCABULARY
}
