/*
 * Tests each group of WaniKaniClient endpoints against a MockWebServer served by
 * WaniKaniStubDispatcher, checking both the parsed responses and the requests the server recorded.
 * sent() drains the requests recorded since its last call, so a test can check exactly what the
 * calls in between sent, and httpCode turns an HttpException into its status code. The flow
 * methods are checked to walk every page by following page_after_id.
 */
package com.nononsenseapps.wanikani.client

import com.nononsenseapps.wanikani.client.request.CreateReviewParams
import com.nononsenseapps.wanikani.client.request.CreateReviewRequest
import com.nononsenseapps.wanikani.client.request.CreateStudyMaterialRequest
import com.nononsenseapps.wanikani.client.request.StartAssignmentRequest
import com.nononsenseapps.wanikani.client.request.StudyMaterialCreateParams
import com.nononsenseapps.wanikani.client.request.StudyMaterialUpdateParams
import com.nononsenseapps.wanikani.client.request.UpdateStudyMaterialRequest
import com.nononsenseapps.wanikani.client.request.UpdateUserParams
import com.nononsenseapps.wanikani.client.request.UpdateUserPreferences
import com.nononsenseapps.wanikani.client.request.UpdateUserRequest
import com.nononsenseapps.wanikani.client.response.BlacklistMeaning
import com.nononsenseapps.wanikani.client.response.CharacterPngImage
import com.nononsenseapps.wanikani.client.response.CharacterSvgImage
import com.nononsenseapps.wanikani.client.response.KunYomiReading
import com.nononsenseapps.wanikani.client.response.NanoriReading
import com.nononsenseapps.wanikani.client.response.OnYomiReading
import com.nononsenseapps.wanikani.client.response.SubjectKanjiResponse
import com.nononsenseapps.wanikani.client.response.SubjectRadicalResponse
import com.nononsenseapps.wanikani.client.response.SubjectType
import com.nononsenseapps.wanikani.client.response.SubjectVocabularyResponse
import com.nononsenseapps.wanikani.client.response.WhitelistMeaning
import com.nononsenseapps.wanidoku.serve
import com.nononsenseapps.wanikani.stub.WaniKaniStubDispatcher
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import java.time.Duration
import java.time.Instant

class WaniKaniClientTest {
    private val stub = WaniKaniStubDispatcher()
    private val server = serve(stub)
    private val client = getWaniKaniClient(stub.token, server.url("/v2/"))

    @After
    fun stop() = server.shutdown()

    /** The path and query that the server saw on each request so far. */
    private fun sent() = (1..server.requestCount - sentBefore).map { server.takeRequest() }
        .also { sentBefore = server.requestCount }
    /**
     * Initialized at construction with the other properties, so declaring it after sent() changes
     * nothing.
     */
    private var sentBefore = 0

    private fun httpCode(block: suspend () -> Unit): Int =
        try {
            runBlocking { block() }
            // A call that returns normally counts as 200, whatever status the server sent.
            200
        } catch (e: HttpException) {
            // runBlocking rethrows the block's HttpException; any other exception still fails the
            // test.
            e.code()
        }

    @Test
    fun `C1 account - user, its update and the summary, with the token and revision headers`() = runBlocking {
        assertEquals("koohii", client.getUser().data.username)
        val request = sent().single()
        assertEquals("/v2/user", request.path)
        // Every call carries the bearer token and a fixed API revision header.
        assertEquals("Bearer ${stub.token}", request.getHeader("Authorization"))
        assertEquals("20170710", request.getHeader("Wanikani-Revision"))

        val updated = client.updateUser(UpdateUserRequest(UpdateUserParams(UpdateUserPreferences(lessonsBatchSize = 10))))
        assertEquals(10, updated.data.preferences.lessonsBatchSize)
        assertEquals(true, updated.data.preferences.reviewsDisplaySrsIndicator)
        // Only the field set is serialized, because null fields are left out of the body, while
        // the response still carries the other preferences.
        assertEquals("""{"user":{"preferences":{"lessons_batch_size":10}}}""", sent().single().body.readUtf8())

        val summary = client.getSummary().data
        assertEquals(listOf(2600L), summary.lessons.single().subjectIds)
        assertEquals(Instant.parse("2026-01-05T12:00:00Z"), summary.nextReviewsAt)
    }

    @Test
    fun `C2 subjects - parsed by their object, with images, readings and auxiliary meanings`() = runBlocking {
        val page = client.getSubjects(types = arrayOf(SubjectType.RADICAL, SubjectType.KANJI), levels = arrayOf(1))
        // Array filters are joined with commas, and the enum values are sent in lowercase.
        assertEquals("radical,kanji", sent().single().requestUrl!!.queryParameter("types"))
        val radical = page.data[0] as SubjectRadicalResponse
        // Images are parsed into their subclasses by content type, in the order the server lists
        // them.
        assertEquals(listOf(CharacterSvgImage::class, CharacterPngImage::class), radical.data.characterImages.map { it::class })
        assertEquals(BlacklistMeaning("floor"), radical.data.auxiliaryMeanings.single())
        val kanji = page.data[1] as SubjectKanjiResponse
        assertEquals(listOf(OnYomiReading::class, KunYomiReading::class, NanoriReading::class), kanji.data.readings.map { it::class })
        // The kanji's auxiliaryMeanings is nullable, unlike the radical's, hence the !!.
        assertEquals(WhitelistMeaning("1"), kanji.data.auxiliaryMeanings!!.single())

        val all = client.getSubjectsFlow().toList()
        // The when needs no else branch because the response type is sealed, so a new subject kind
        // would fail to compile here.
        assertEquals(listOf(1L, 440L, 2467L, 2468L, 2600L, 2700L), all.map {
            when (it) {
                is SubjectRadicalResponse -> it.id
                is SubjectKanjiResponse -> it.id
                is SubjectVocabularyResponse -> it.id
            }
        })
        // Three pages are fetched: the first has no cursor, and each later one passes the last id
        // of the page before it.
        assertEquals(listOf(null, "440", "2468"), sent().map { it.requestUrl!!.queryParameter("page_after_id") })

        val vocabulary = client.getSubject(2600) as SubjectVocabularyResponse
        assertEquals(listOf("にほん", "にっぽん"), vocabulary.data.readings.map { it.reading })
        assertEquals("日本に住んでいます。", vocabulary.data.contextSentences.single().ja)
    }

    @Test
    fun `C3 assignments - filters joined with commas, paging flow, one and start`() = runBlocking {
        val passed = client.getAssignments(levels = arrayOf(1, 2, 3), passed = true, subjectTypes = arrayOf(SubjectType.VOCABULARY))
        val url = sent().single().requestUrl!!
        assertEquals("1,2,3", url.queryParameter("levels"))
        assertEquals("true", url.queryParameter("passed"))
        assertEquals("vocabulary", url.queryParameter("subject_types"))
        // Only the two passed vocabulary assignments match the filters, and totalCount agrees.
        assertEquals(listOf(2467L, 2468L), passed.data.map { it.data.subjectId })
        assertEquals(2, passed.totalCount)

        assertEquals(listOf(3L, 4L, 5L, 6L), client.getAssignmentsFlow(subjectTypes = arrayOf(SubjectType.VOCABULARY)).toList().map { it.id })
        // The four assignments arrive over two pages.
        assertEquals(2, sent().size)

        assertEquals(9, client.getAssignment(4).data.srsStage)
        val startedAt = Instant.parse("2026-03-01T08:00:00Z")
        assertEquals(startedAt, client.startAssignment(5, StartAssignmentRequest(startedAt)).data.startedAt)
        // An unknown id yields a 404 as an HttpException.
        assertEquals(404, httpCode { client.getAssignment(99) })
    }

    @Test
    fun `C4 reviews - list, flow, one, and a created review with its updated resources`() = runBlocking {
        assertEquals(listOf(1L), client.getReviews(assignmentIds = arrayOf(3)).data.map { it.id })
        assertEquals("3", sent().single().requestUrl!!.queryParameter("assignment_ids"))
        assertEquals(5, client.getReview(1).data.startingSrsStage)

        // The review is created by assignment id with no wrong answers, so the stage goes from 6
        // to 7.
        val created = client.createReview(CreateReviewRequest(CreateReviewParams(assignmentId = 3, incorrectMeaningAnswers = 0, incorrectReadingAnswers = 0)))
        assertEquals(6, created.data.startingSrsStage)
        assertEquals(7, created.data.endingSrsStage)
        assertEquals(7, created.resourcesUpdated.assignment.data.srsStage)
        assertEquals(6, created.resourcesUpdated.reviewStatistic.data.meaningCorrect)
        val wrong = client.createReview(CreateReviewRequest(CreateReviewParams(subjectId = 2467, incorrectMeaningAnswers = 1, incorrectReadingAnswers = 0)))
        // Created by subject id with one wrong meaning answer, the review leaves its assignment at
        // stage 6.
        assertEquals(6, wrong.resourcesUpdated.assignment.data.srsStage)

        // Created reviews follow the existing one in the flow, in the order they were created.
        assertEquals(listOf(1L, created.id, wrong.id), client.getReviewsFlow().toList().map { it.id })
    }

    @Test
    fun `C5 review statistics - the subject filter reaches the server, flow and one`() = runBlocking {
        val page = client.getReviewStatistics(subjectIds = arrayOf(2467, 2468))
        // The subject filter reaches the server joined with commas.
        assertEquals("2467,2468", sent().single().requestUrl!!.queryParameter("subject_ids"))
        assertEquals(listOf(2467L, 2468L), page.data.map { it.data.subjectId })
        assertEquals(listOf(1L, 2L, 3L), client.getReviewStatisticsFlow().toList().map { it.id })
        assertEquals(83, client.getReviewStatistic(1).data.percentageCorrect)
    }

    @Test
    fun `C6 study materials - list, flow, one, create and update`() = runBlocking {
        assertEquals(listOf("single"), client.getStudyMaterials(subjectIds = arrayOf(2467)).data.single().data.meaningSynonyms)
        val created = client.createStudyMaterial(CreateStudyMaterialRequest(StudyMaterialCreateParams(meaningNote = "Japan", subjectId = 2600)))
        assertEquals(SubjectType.VOCABULARY, created.data.subjectType)
        // The body holds only the fields set, wrapped in study_material.
        assertEquals("""{"study_material":{"meaning_note":"Japan","subject_id":2600}}""", sent().last().body.readUtf8())
        // A second material for the same subject is rejected with 422.
        assertEquals(422, httpCode { client.createStudyMaterial(CreateStudyMaterialRequest(StudyMaterialCreateParams(subjectId = 2600))) })

        val updated = client.updateStudyMaterial(created.id, UpdateStudyMaterialRequest(StudyMaterialUpdateParams(readingNote = "ni-hon")))
        // An update that sets only the reading note keeps the earlier meaning note.
        assertEquals("Japan", updated.data.meaningNote)
        assertEquals("ni-hon", client.getStudyMaterial(created.id).data.readingNote)
        assertEquals(listOf(1L, created.id), client.getStudyMaterialsFlow().toList().map { it.id })
    }

    @Test
    fun `C7 reference data - level progressions, resets, spaced repetition stages and voice actors`() = runBlocking {
        assertEquals(listOf(1, 2, 3), client.getLevelProgressionsFlow().toList().map { it.data.level })
        assertEquals(listOf(2L), client.getLevelProgressions(ids = arrayOf(2)).data.map { it.id })
        assertEquals(5, client.getResetsFlow().toList().single().data.originalLevel)
        assertEquals(1, client.getReset(1).data.targetLevel)

        val stages = client.getSpacedRepetitionSystem(1).data.stages
        // Durations come from StageWithDurationAdapter: the first stage has none, and later ones
        // combine interval and unit, such as 4 hours or 7 days.
        assertNull(stages[0].duration)
        assertEquals(Duration.ofHours(4), stages[1].duration)
        assertEquals(Duration.ofHours(8), stages[2].duration)
        assertEquals(Duration.ofDays(7), stages[5].duration)
        assertEquals(1, client.getSpacedRepetitionSystemsFlow().toList().size)

        assertEquals(listOf("Haruka", "Daichi"), client.getVoiceActorsFlow().toList().map { it.data.name })
        assertEquals("male", client.getVoiceActor(2).data.gender)
        assertEquals(listOf(2L), client.getLevelProgressions(ids = arrayOf(2)).data.map { it.id })
    }

    @Test
    fun `a wrong token or an unknown resource is thrown as HttpException`() {
        val stranger = getWaniKaniClient("not-the-token", server.url("/v2/"))
        // A wrong token yields 401, and an unknown voice actor yields 404.
        assertEquals(401, httpCode { stranger.getUser() })
        assertEquals(404, httpCode { client.getVoiceActor(42) })
        // Nothing has been drained yet, so the first recorded request is the stranger's, sent with
        // its own token.
        assertTrue(server.takeRequest().getHeader("Authorization")!!.endsWith("not-the-token"))
    }
}
