/*
 * Picks a random vocabulary assignment that matches the config filters and fetches its full
 * subject. It then posts one of its context sentences as a question through the Notifier.
 * timeForConvo runs these two steps in that order. Both steps throw NoVocabException when there is
 * nothing to ask.
 */
package com.nononsenseapps.wanidoku

import com.nononsenseapps.wanikani.client.WaniKaniV2
import com.nononsenseapps.wanikani.client.getAssignmentsFlow
import com.nononsenseapps.wanikani.client.response.SubjectType
import com.nononsenseapps.wanikani.client.response.SubjectVocabulary
import com.nononsenseapps.wanikani.client.response.SubjectVocabularyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toCollection
import kotlinx.coroutines.withContext

suspend fun getRandomVocabulary(
    client: WaniKaniV2,
    config: Config,
): SubjectVocabulary = withContext(Dispatchers.IO) {
    val maxLevelAvailable = client.getUser().data.subscription.maxLevelGranted

    // Levels 1 to maxLevelGranted are listed only below 60; for example, 5 gives [1,2,3,4,5]. At
    // 60 or above, null applies no level filter.
    val levels = if (maxLevelAvailable < 60) {
        Array(maxLevelAvailable) { it + 1 }
    } else {
        null
    }

    val availableVocabulary = client.getAssignmentsFlow(
        passed = config.onlyPassed,
        burned = config.onlyBurned,
        levels = levels,
        subjectTypes = arrayOf(SubjectType.VOCABULARY),
    ).map { it.data }.toCollection(ArrayList())

    if (availableVocabulary.isEmpty()) {
        // The message says "passed" unless onlyBurned is exactly true, including when onlyPassed
        // is null.
        throw NoVocabException("No ${if (config.onlyBurned == true) "burned" else "passed"} vocabulary to ask about")
    }

    // This cannot throw, because the empty case was handled above.
    val selectedVocab = availableVocabulary.random()

    // A subject of any other response type is an error, not an empty result.
    return@withContext (client.getSubject(selectedVocab.subjectId) as? SubjectVocabularyResponse)?.data
        ?: throw IllegalStateException("Got a non-vocabulary subject")
}

suspend fun notify(
    notifier: Notifier,
    config: Config,
    selected: SubjectVocabulary,
) {
    // A vocabulary without context sentences has nothing to ask about; it is told like no vocabulary.
    val cs = selected.contextSentences.randomOrNull()
        ?: throw NoVocabException("No context sentence for ${selected.characters} to ask about")

    val questionPrefix = if (config.askAboutVocab) {
        selected.characters + "が分かりますか？"
    } else {
        "分かりますか？"
    }

    // Sorting booleans descending puts primary readings first, for example 「a」か「b」.
    val onReadings = selected.readings
        .sortedByDescending { it.primary }
        .joinToString("か") { "「${it.reading}」" }

    notifier.askAbout(
        text = cs.ja,
        question = questionPrefix,
        answers = listOf("読み方は${onReadings}です。", cs.en),
    )
}

suspend fun timeForConvo(
    config: Config,
    notifier: Notifier,
    client: WaniKaniV2,
) {
    notify(
        notifier = notifier,
        config = config,
        selected = getRandomVocabulary(client, config),
    )
}
