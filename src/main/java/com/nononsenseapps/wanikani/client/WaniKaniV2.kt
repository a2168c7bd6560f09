/*
 * Describes an HTTP API as a Retrofit service interface, from which Retrofit generates the
 * implementation at runtime once it is built with a base URL and converters. Each suspend method
 * becomes one request. The annotation gives the verb and a path relative to the base URL.
 * Parameters become query values, path segments or a serialized body, and the reply is
 * deserialized into the declared response type. Collection endpoints take optional filters and a
 * page cursor, while single-item endpoints take a numeric id, and no state is kept between calls.
 */
package com.nononsenseapps.wanikani.client

import com.nononsenseapps.wanikani.client.request.CreateReviewRequest
import com.nononsenseapps.wanikani.client.request.CreateStudyMaterialRequest
import com.nononsenseapps.wanikani.client.request.StartAssignmentRequest
import com.nononsenseapps.wanikani.client.request.UpdateStudyMaterialRequest
import com.nononsenseapps.wanikani.client.request.UpdateUserRequest
import com.nononsenseapps.wanikani.client.response.AssignmentResponse
import com.nononsenseapps.wanikani.client.response.AssignmentsResponse
import com.nononsenseapps.wanikani.client.response.CreateReviewResponse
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
import com.nononsenseapps.wanikani.client.response.SubjectsResponse
import com.nononsenseapps.wanikani.client.response.SummaryResponse
import com.nononsenseapps.wanikani.client.response.UserResponse
import com.nononsenseapps.wanikani.client.response.VoiceActorResponse
import com.nononsenseapps.wanikani.client.response.VoiceActorsResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import java.time.Instant

/**
 * Because every method is suspend, calls must come from a coroutine. Since the return types are
 * bodies rather than Response wrappers, a non-2xx reply surfaces as an HttpException instead of a
 * returned value.
 */
interface WaniKaniV2 {
    /**
     * Every filter defaults to null, and Retrofit leaves a null query parameter out of the URL, so
     * calling with no arguments requests the unfiltered list. List-like filters such as ids and
     * levels are plain strings sent as one parameter, so joining several values is left to the
     * caller. Instant values are turned into text by a registered string converter or, failing
     * that, by toString.
     */
    @GET("assignments")
    suspend fun getAssignments(
        @Query("available_after") availableAfter: Instant? = null,
        @Query("available_before") availableBefore: Instant? = null,
        @Query("burned") burned: Boolean? = null,
        @Query("hidden") hidden: Boolean? = null,
        @Query("ids") ids: String? = null,
        @Query("levels") levels: String? = null,
        @Query("passed") passed: Boolean? = null,
        @Query("srs_stages") srsStages: String? = null,
        @Query("started") started: Boolean? = null,
        @Query("subject_ids") subjectIds: String? = null,
        @Query("subject_types") subjectTypes: String? = null,
        @Query("unlocked") unlocked: Boolean? = null,
        @Query("updated_after") updatedAfter: Instant? = null,
        @Query("page_after_id") pageAfterId: Long? = null,
    ): AssignmentsResponse

    /**
     * The id is converted with toString and URL-encoded into the path, so getAssignment(5)
     * requests assignments/5 under the base URL.
     */
    @GET("assignments/{id}")
    suspend fun getAssignment(
        @Path("id") id: Long,
    ): AssignmentResponse

    /**
     * The request object is serialized by whatever converter factory the Retrofit instance has.
     * The reply decodes into the same single-assignment type that getAssignment returns.
     */
    @PUT("assignments/{id}/start")
    suspend fun startAssignment(
        @Path("id") id: Long,
        @Body startAssignmentRequest: StartAssignmentRequest,
    ): AssignmentResponse

    /**
     * The pageAfterId parameter appears on each list endpoint, and like the filters it is sent
     * only when non-null.
     */
    @GET("level_progressions")
    suspend fun getLevelProgressions(
        @Query("updated_after") updatedAfter: Instant? = null,
        @Query("ids") ids: String? = null,
        @Query("page_after_id") pageAfterId: Long? = null,
    ): LevelProgressionsResponse

    @GET("level_progressions/{id}")
    suspend fun getLevelProgression(
        @Path("id") id: Long,
    ): LevelProgressionResponse

    @GET("resets")
    suspend fun getResets(
        @Query("updated_after") updatedAfter: Instant? = null,
        @Query("ids") ids: String? = null,
        @Query("page_after_id") pageAfterId: Long? = null,
    ): ResetsResponse

    @GET("resets/{id}")
    suspend fun getReset(
        @Path("id") id: Long,
    ): ResetResponse

    @GET("reviews")
    suspend fun getReviews(
        @Query("updated_after") updatedAfter: Instant? = null,
        @Query("ids") ids: String? = null,
        @Query("subject_ids") subjectIds: String? = null,
        @Query("assignment_ids") assignmentIds: String? = null,
        @Query("page_after_id") pageAfterId: Long? = null,
    ): ReviewsResponse

    /**
     * Unlike the list endpoints, this POST carries no query parameters, and all input travels in
     * the serialized request body.
     */
    @POST("reviews")
    suspend fun createReview(
        @Body createReviewRequest: CreateReviewRequest,
    ): CreateReviewResponse

    @GET("reviews/{id}")
    suspend fun getReview(
        @Path("id") id: Long,
    ): ReviewResponse

    /**
     * The percentage bounds are Int values sent via toString, so 75 becomes
     * percentages_greater_than=75. Left null, they are omitted from the URL.
     */
    @GET("review_statistics")
    suspend fun getReviewStatistics(
        @Query("hidden") hidden: Boolean? = null,
        @Query("ids") ids: String? = null,
        @Query("percentages_greater_than") percentagesGreaterThan: Int? = null,
        @Query("percentages_less_than") percentagesLessThan: Int? = null,
        @Query("subject_ids") subjectIds: String? = null,
        @Query("subject_types") subjectTypes: String? = null,
        @Query("updated_after") updatedAfter: Instant? = null,
        @Query("page_after_id") pageAfterId: Long? = null,
    ): ReviewStatisticsResponse

    @GET("review_statistics/{id}")
    suspend fun getReviewStatistic(
        @Path("id") id: Long,
    ): ReviewStatisticResponse

    @GET("spaced_repetition_systems")
    suspend fun getSpacedRepetitionSystems(
        @Query("ids") ids: String? = null,
        @Query("updated_after") updatedAfter: Instant? = null,
        @Query("page_after_id") pageAfterId: Long? = null,
    ): SpacedRepetitionSystemsResponse

    @GET("spaced_repetition_systems/{id}")
    suspend fun getSpacedRepetitionSystem(
        @Path("id") id: Long,
    ): SpacedRepetitionSystemResponse

    @GET("study_materials")
    suspend fun getStudyMaterials(
        @Query("hidden") hidden: Boolean? = null,
        @Query("ids") ids: String? = null,
        @Query("subject_ids") subjectIds: String? = null,
        @Query("subject_types") subjectTypes: String? = null,
        @Query("updated_after") updatedAfter: Instant? = null,
        @Query("page_after_id") pageAfterId: Long? = null,
    ): StudyMaterialsResponse

    @GET("study_materials/{id}")
    suspend fun getStudyMaterial(
        @Path("id") id: Long,
    ): StudyMaterialResponse

    /**
     * This method and updateStudyMaterial both decode into StudyMaterialResponse, so code handling
     * the result can be shared between creating and editing.
     */
    @POST("study_materials")
    suspend fun createStudyMaterial(
        @Body body: CreateStudyMaterialRequest,
    ): StudyMaterialResponse

    @PUT("study_materials/{id}")
    suspend fun updateStudyMaterial(
        @Path("id") id: Long,
        @Body body: UpdateStudyMaterialRequest,
    ): StudyMaterialResponse

    /**
     * Same pattern as the other list endpoints: each non-null argument adds one query parameter,
     * and any combination may be left out.
     */
    @GET("subjects")
    suspend fun getSubjects(
        @Query("ids") ids: String? = null,
        @Query("types") types: String? = null,
        @Query("slugs") slugs: String? = null,
        @Query("levels") levels: String? = null,
        @Query("hidden") hidden: Boolean? = null,
        @Query("updated_after") updatedAfter: Instant? = null,
        @Query("page_after_id") pageAfterId: Long? = null,
    ): SubjectsResponse

    @GET("subjects/{id}")
    suspend fun getSubject(
        @Path("id") id: Long,
    ): SubjectResponse

    /**
     * This method and getUser take no parameters, so each requests the same fixed path every time.
     */
    @GET("summary")
    suspend fun getSummary(): SummaryResponse

    @GET("user")
    suspend fun getUser(): UserResponse

    /**
     * Uses the same path as getUser but with PUT and a serialized body, and it decodes the reply
     * into the same UserResponse type.
     */
    @PUT("user")
    suspend fun updateUser(
        @Body body: UpdateUserRequest,
    ): UserResponse

    @GET("voice_actors")
    suspend fun getVoiceActors(
        @Query("updated_after") updatedAfter: Instant? = null,
        @Query("ids") ids: String? = null,
        @Query("page_after_id") pageAfterId: Long? = null,
    ): VoiceActorsResponse

    @GET("voice_actors/{id}")
    suspend fun getVoiceActor(
        @Path("id") id: Long,
    ): VoiceActorResponse

    /**
     * The constants are const val in a companion object, so they are compile-time values reachable
     * through the interface name without an instance, for example when configuring the Retrofit
     * builder.
     */
    companion object {
        const val API_REVISION = "20170710"
        /**
         * The relative paths in the annotations above are resolved against this value. Retrofit
         * rejects a base URL that does not end in a slash, because URL resolution would otherwise
         * drop its last segment.
         */
        const val API_BASE_URL = "https://api.wanikani.com/v2/"
    }
}
