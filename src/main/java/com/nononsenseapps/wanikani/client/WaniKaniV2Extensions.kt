/*
 * Adapts the WaniKaniV2 list endpoints to typed Kotlin arguments and can also walk all of their
 * result pages. Each suspend extension joins its array filters into comma-separated strings and
 * calls the matching getX overload that takes strings. Enum filters are sent as lower-cased
 * constant names. Each Flow variant passes a lambda to flowOfResponses, which calls that lambda
 * once per page and feeds each page's nextPageAfterId into the next call. Every filter is fixed
 * for the whole walk; only the page cursor changes between requests.
 */
package com.nononsenseapps.wanikani.client

import com.nononsenseapps.wanikani.client.response.AssignmentResponse
import com.nononsenseapps.wanikani.client.response.AssignmentsResponse
import com.nononsenseapps.wanikani.client.response.LevelProgressionResponse
import com.nononsenseapps.wanikani.client.response.LevelProgressionsResponse
import com.nononsenseapps.wanikani.client.response.ResetResponse
import com.nononsenseapps.wanikani.client.response.ResetsResponse
import com.nononsenseapps.wanikani.client.response.ReviewResponse
import com.nononsenseapps.wanikani.client.response.ReviewStatisticResponse
import com.nononsenseapps.wanikani.client.response.ReviewStatisticsResponse
import com.nononsenseapps.wanikani.client.response.ReviewsResponse
import com.nononsenseapps.wanikani.client.response.SpacedRepetitionSystemResponse
import com.nononsenseapps.wanikani.client.response.SpacedRepetitionSystemsResponse
import com.nononsenseapps.wanikani.client.response.StudyMaterialResponse
import com.nononsenseapps.wanikani.client.response.StudyMaterialsResponse
import com.nononsenseapps.wanikani.client.response.SubjectResponse
import com.nononsenseapps.wanikani.client.response.SubjectType
import com.nononsenseapps.wanikani.client.response.SubjectsResponse
import com.nononsenseapps.wanikani.client.response.VoiceActorResponse
import com.nononsenseapps.wanikani.client.response.VoiceActorsResponse
import com.nononsenseapps.wanikani.client.response.WaniKaniCollectionResponse
import com.nononsenseapps.wanikani.client.response.WaniKaniResourceResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.time.Instant

/**
 * Emits every resource of a paged collection, fetching the following pages
 * until the response has no next page id.
 */
private fun <T : WaniKaniResourceResponse> flowOfResponses(
    initialPageAfterId: Long?,
    block: suspend (Long?) -> WaniKaniCollectionResponse<T>
): Flow<T> = flow {
    // The flow builder is cold, so no request is made until the flow is collected. Each new
    // collection starts again from initialPageAfterId, which may be null.
    var response = block(initialPageAfterId)
    // The cursor is read from the page just fetched, before its items are emitted, so the loop
    // condition always reflects the latest response.
    var nextPageAfterId = response.pages.nextPageAfterId

    // emit suspends until the collector has handled each item, so the next page is not requested
    // until this page's items have been consumed.
    response.data.forEach { emit(it) }

    // For example, if the pages report next ids 100, 200 and then null, there are three calls:
    // block(initial), block(100) and block(200). The loop stops once the third page reports null.
    while (nextPageAfterId != null) {
        // Only the cursor changes between calls; the lambda captures the same filters for every
        // page. An exception thrown by block ends the flow with that error.
        response = block(nextPageAfterId)
        nextPageAfterId = response.pages.nextPageAfterId

        response.data.forEach { emit(it) }
    }
}

/**
 * Null arrays stay null. Non-null arrays are joined with commas, so ids arrayOf(1, 2, 3) becomes
 * "1,2,3". A SubjectType constant named ABC is sent as "abc", lower-cased with the default locale.
 */
suspend fun WaniKaniV2.getAssignments(
    availableAfter: Instant? = null,
    availableBefore: Instant? = null,
    burned: Boolean? = null,
    hidden: Boolean? = null,
    ids: Array<Int>? = null,
    levels: Array<Int>? = null,
    passed: Boolean? = null,
    srsStages: Array<Int>? = null,
    started: Boolean? = null,
    subjectIds: Array<Int>? = null,
    subjectTypes: Array<SubjectType>? = null,
    unlocked: Boolean? = null,
    updatedAfter: Instant? = null,
    pageAfterId: Long? = null
): AssignmentsResponse = getAssignments(
    availableAfter,
    availableBefore,
    burned,
    hidden,
    ids?.joinToString(","),
    levels?.joinToString(","),
    passed,
    srsStages?.joinToString(","),
    started,
    subjectIds?.joinToString(","),
    subjectTypes?.joinToString(",") { it.name.toLowerCase() },
    unlocked,
    updatedAfter,
    pageAfterId
)

/**
 * Emits the AssignmentResponse items from every page. The first request starts after pageAfterId,
 * and later requests follow the cursor.
 */
fun WaniKaniV2.getAssignmentsFlow(
    availableAfter: Instant? = null,
    availableBefore: Instant? = null,
    burned: Boolean? = null,
    hidden: Boolean? = null,
    ids: Array<Int>? = null,
    levels: Array<Int>? = null,
    passed: Boolean? = null,
    srsStages: Array<Int>? = null,
    started: Boolean? = null,
    subjectIds: Array<Int>? = null,
    subjectTypes: Array<SubjectType>? = null,
    unlocked: Boolean? = null,
    updatedAfter: Instant? = null,
    pageAfterId: Long? = null
): Flow<AssignmentResponse> = flowOfResponses(pageAfterId) {
    // The arrays here are still typed, so this call resolves to the extension above, which does
    // the joining; it receives the page cursor as it.
    getAssignments(
        availableAfter,
        availableBefore,
        burned,
        hidden,
        ids,
        levels,
        passed,
        srsStages,
        started,
        subjectIds,
        subjectTypes,
        unlocked,
        updatedAfter,
        it
    )
}

/**
 * Joins ids with commas and passes updatedAfter and pageAfterId through unchanged.
 */
suspend fun WaniKaniV2.getLevelProgressions(
    updatedAfter: Instant? = null,
    ids: Array<Int>? = null,
    pageAfterId: Long? = null
): LevelProgressionsResponse = getLevelProgressions(
    updatedAfter,
    ids?.joinToString(","),
    pageAfterId
)

/**
 * Pages through level progressions; the array-typed call below resolves to the joining extension
 * above.
 */
fun WaniKaniV2.getLevelProgressionsFlow(
    updatedAfter: Instant? = null,
    ids: Array<Int>? = null,
    pageAfterId: Long? = null
): Flow<LevelProgressionResponse> = flowOfResponses(pageAfterId) {
    getLevelProgressions(updatedAfter, ids, it)
}

/**
 * Joins ids with commas; the other arguments pass through unchanged.
 */
suspend fun WaniKaniV2.getResets(
    updatedAfter: Instant? = null,
    ids: Array<Int>? = null,
    pageAfterId: Long? = null
): ResetsResponse = getResets(
    updatedAfter,
    ids?.joinToString(","),
    pageAfterId
)

/**
 * Pages through resets, reusing the same filters for every page request.
 */
fun WaniKaniV2.getResetsFlow(
    updatedAfter: Instant? = null,
    ids: Array<Int>? = null,
    pageAfterId: Long? = null
): Flow<ResetResponse> = flowOfResponses(pageAfterId) {
    getResets(updatedAfter, ids, it)
}

/**
 * Joins ids and subjectIds with commas, lower-cases the subject type names, and passes the
 * percentage bounds through unchanged.
 */
suspend fun WaniKaniV2.getReviewStatistics(
    hidden: Boolean? = null,
    ids: Array<Int>? = null,
    percentagesGreaterThan: Int? = null,
    percentagesLessThan: Int? = null,
    subjectIds: Array<Int>? = null,
    subjectTypes: Array<SubjectType>? = null,
    updatedAfter: Instant? = null,
    pageAfterId: Long? = null
): ReviewStatisticsResponse = getReviewStatistics(
    hidden,
    ids?.joinToString(","),
    percentagesGreaterThan,
    percentagesLessThan,
    subjectIds?.joinToString(","),
    subjectTypes?.joinToString(",") { it.name.toLowerCase() },
    updatedAfter,
    pageAfterId
)

/**
 * Pages through review statistics; every page request applies the same percentage bounds and type
 * filters.
 */
fun WaniKaniV2.getReviewStatisticsFlow(
    hidden: Boolean? = null,
    ids: Array<Int>? = null,
    percentagesGreaterThan: Int? = null,
    percentagesLessThan: Int? = null,
    subjectIds: Array<Int>? = null,
    subjectTypes: Array<SubjectType>? = null,
    updatedAfter: Instant? = null,
    pageAfterId: Long? = null
): Flow<ReviewStatisticResponse> = flowOfResponses(pageAfterId) {
    getReviewStatistics(
        hidden,
        ids,
        percentagesGreaterThan,
        percentagesLessThan,
        subjectIds,
        subjectTypes,
        updatedAfter,
        it
    )
}

/**
 * The three id arrays are each joined separately, so they stay as three distinct comma-separated
 * arguments.
 */
suspend fun WaniKaniV2.getReviews(
    updatedAfter: Instant? = null,
    ids: Array<Int>? = null,
    subjectIds: Array<Int>? = null,
    assignmentIds: Array<Int>? = null,
    pageAfterId: Long? = null
): ReviewsResponse = getReviews(
    updatedAfter,
    ids?.joinToString(","),
    subjectIds?.joinToString(","),
    assignmentIds?.joinToString(","),
    pageAfterId
)

/**
 * Pages through reviews with the same id filters on each request.
 */
fun WaniKaniV2.getReviewsFlow(
    updatedAfter: Instant? = null,
    ids: Array<Int>? = null,
    subjectIds: Array<Int>? = null,
    assignmentIds: Array<Int>? = null,
    pageAfterId: Long? = null
): Flow<ReviewResponse> = flowOfResponses(pageAfterId) {
    getReviews(updatedAfter, ids, subjectIds, assignmentIds, it)
}

/**
 * This endpoint takes ids before updatedAfter, and the call keeps that order.
 */
suspend fun WaniKaniV2.getSpacedRepetitionSystems(
    ids: Array<Int>? = null,
    updatedAfter: Instant? = null,
    pageAfterId: Long? = null
): SpacedRepetitionSystemsResponse = getSpacedRepetitionSystems(
    ids?.joinToString(","),
    updatedAfter,
    pageAfterId
)

/**
 * Pages through spaced repetition systems; only the cursor changes between requests.
 */
fun WaniKaniV2.getSpacedRepetitionSystemsFlow(
    ids: Array<Int>? = null,
    updatedAfter: Instant? = null,
    pageAfterId: Long? = null
): Flow<SpacedRepetitionSystemResponse> = flowOfResponses(pageAfterId) {
    getSpacedRepetitionSystems(ids, updatedAfter, it)
}

/**
 * Joins ids and subjectIds with commas and lower-cases the subject type names; hidden and
 * updatedAfter pass through unchanged.
 */
suspend fun WaniKaniV2.getStudyMaterials(
    hidden: Boolean? = null,
    ids: Array<Int>? = null,
    subjectIds: Array<Int>? = null,
    subjectTypes: Array<SubjectType>? = null,
    updatedAfter: Instant? = null,
    pageAfterId: Long? = null
): StudyMaterialsResponse = getStudyMaterials(
    hidden,
    ids?.joinToString(","),
    subjectIds?.joinToString(","),
    subjectTypes?.joinToString(",") { it.name.toLowerCase() },
    updatedAfter,
    pageAfterId
)

/**
 * Pages through study materials, reusing the same filters for every page.
 */
fun WaniKaniV2.getStudyMaterialsFlow(
    hidden: Boolean? = null,
    ids: Array<Int>? = null,
    subjectIds: Array<Int>? = null,
    subjectTypes: Array<SubjectType>? = null,
    updatedAfter: Instant? = null,
    pageAfterId: Long? = null
): Flow<StudyMaterialResponse> = flowOfResponses(pageAfterId) {
    getStudyMaterials(hidden, ids, subjectIds, subjectTypes, updatedAfter, it)
}

/**
 * Slugs are joined as given, with no case change; only the types argument is lower-cased.
 */
suspend fun WaniKaniV2.getSubjects(
    ids: Array<Int>? = null,
    types: Array<SubjectType>? = null,
    slugs: Array<String>? = null,
    levels: Array<Int>? = null,
    hidden: Boolean? = null,
    updatedAfter: Instant? = null,
    pageAfterId: Long? = null
): SubjectsResponse = getSubjects(
    ids?.joinToString(","),
    types?.joinToString(",") { it.name.toLowerCase() },
    slugs?.joinToString(","),
    levels?.joinToString(","),
    hidden,
    updatedAfter,
    pageAfterId
)

/**
 * Pages through subjects with the same ids, types, slugs, levels and hidden filters on every
 * request.
 */
fun WaniKaniV2.getSubjectsFlow(
    ids: Array<Int>? = null,
    types: Array<SubjectType>? = null,
    slugs: Array<String>? = null,
    levels: Array<Int>? = null,
    hidden: Boolean? = null,
    updatedAfter: Instant? = null,
    pageAfterId: Long? = null
): Flow<SubjectResponse> = flowOfResponses(pageAfterId) {
    getSubjects(ids, types, slugs, levels, hidden, updatedAfter, it)
}

/**
 * Joins ids with commas; the other arguments pass through unchanged.
 */
suspend fun WaniKaniV2.getVoiceActors(
    updatedAfter: Instant? = null,
    ids: Array<Int>? = null,
    pageAfterId: Long? = null
): VoiceActorsResponse = getVoiceActors(
    updatedAfter,
    ids?.joinToString(","),
    pageAfterId
)

/**
 * Pages through voice actors until a page reports no next page id.
 */
fun WaniKaniV2.getVoiceActorsFlow(
    updatedAfter: Instant? = null,
    ids: Array<Int>? = null,
    pageAfterId: Long? = null
): Flow<VoiceActorResponse> = flowOfResponses(pageAfterId) {
    getVoiceActors(updatedAfter, ids, it)
}
