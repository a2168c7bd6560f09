/*
 * Tests Config's quiet-hours properties and the vocabulary choice of getRandomVocabulary and
 * timeForConvo, using a WaniKaniClient pointed at a MockWebServer served by
 * WaniKaniStubDispatcher. Settings is a data-class Config whose constructor arguments cover only
 * the inputs these tests vary, and notifier records each question in asked. keepAssignments
 * narrows the stub's assignments by id, so each test picks from a known set.
 */
package com.nononsenseapps.wanidoku

import com.nononsenseapps.wanikani.client.getWaniKaniClient
import com.nononsenseapps.wanikani.stub.WaniKaniStubDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * The rules that the jobs rest on: Config's quiet-hours window and Logic's questions.
 */
class RulesTest {
    /**
     * The defaults leave quiet hours off, from midnight to midnight, and limit words to passed
     * assignments.
     */
    private data class Settings(
        override val dndEnabled: Boolean = false,
        override val dndStart: LocalTime = LocalTime.MIDNIGHT,
        override val dndEnd: LocalTime = LocalTime.MIDNIGHT,
        override val onlyPassed: Boolean? = true,
        override val onlyBurned: Boolean? = null,
        override val askAboutVocab: Boolean = false,
    ) : Config {
        /**
         * The remaining Config members are fixed, since no test here varies them.
         */
        override val apiKey = ""
        override val notificationFrequency: Duration = Duration.ofDays(1)
        override val onlySyncOnWifi = false
    }

    private val stub = WaniKaniStubDispatcher()
    private val server = serve(stub)
    private val client = getWaniKaniClient(stub.token, server.url("/v2/"))
    private val asked = mutableListOf<String>()
    private val notifier = object : Notifier {
        override suspend fun askAbout(text: String, question: String, answers: List<String>) {
            // Records the text, the question and then each answer, in that order, for a single
            // equality check.
            asked += listOf(text, question) + answers
        }

        override suspend fun appendToNotification(answers: List<String>) = Unit
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Mutates the stub's list in place; ids are compared as Long values.
     */
    private fun keepAssignments(vararg ids: Long) = stub.collections.getValue("assignments").retainAll { it["id"] as Long in ids }

    @Test
    fun `quiet hours - the window holds now, lies ahead once passed, wraps midnight, and is off when disabled or empty`() {
        val now = LocalTime.now()
        assertTrue(Settings(true, now.minusHours(1), now.plusHours(1)).isInDnd)
        // A window that ended an hour ago is not current, so the next one starts in the future.
        val over = Settings(true, now.minusHours(2), now.minusHours(1))
        assertFalse(over.isInDnd)
        assertTrue(over.nextDndInterval!!.first > LocalDateTime.now())

        // 22:00 to 07:00 wraps midnight and lasts nine hours; 09:00 to 17:00 lasts eight hours.
        for ((start, end, hours) in listOf(Triple(22, 7, 9L), Triple(9, 17, 8L))) {
            val (from, to) = Settings(true, LocalTime.of(start, 0), LocalTime.of(end, 0)).nextDndInterval!!
            assertEquals(Duration.ofHours(hours), Duration.between(from, to))
            assertEquals(start, from.hour)
            assertTrue(to > LocalDateTime.now())
        }
        // Disabled quiet hours give no interval, whatever the times are.
        assertNull(Settings(false, LocalTime.of(22, 0), LocalTime.of(7, 0)).nextDndInterval)
        // Equal start and end times form an empty window, so there is no interval.
        assertNull(Settings(true, LocalTime.of(7, 0), LocalTime.of(7, 0)).nextDndInterval)
        assertFalse(Settings(true, now, now).isInDnd)
    }

    @Test
    fun `from level 60 no level list limits the words`() = runBlocking {
        @Suppress("UNCHECKED_CAST")
        (stub.user["subscription"] as MutableMap<String, Any?>)["max_level_granted"] = 60L
        keepAssignments(6)
        assertEquals("大人", getRandomVocabulary(client, Settings()).characters)
        val assignments = (1..server.requestCount).map { server.takeRequest() }.single { it.path!!.contains("assignments") }
        assertNull(assignments.requestUrl!!.queryParameter("levels"))
    }

    @Test
    fun `no matching vocabulary is told by the filter's name`() {
        // Only assignment 3 remains, and the burned filter finds no vocabulary for it.
        keepAssignments(3)
        val e = assertThrows(NoVocabException::class.java) {
            runBlocking { getRandomVocabulary(client, Settings(onlyPassed = null, onlyBurned = true)) }
        }
        // The exception message names the active filter, here burned.
        assertEquals("No burned vocabulary to ask about", e.message)
    }

    @Test
    fun `the question names the word when asked to, and primary readings come first`() = runBlocking {
        keepAssignments(5)
        @Suppress("UNCHECKED_CAST")
        ((stub.collections.getValue("subjects").single { it["id"] == 2600L }["data"] as MutableMap<String, Any?>)
            ["readings"] as MutableList<Any?>).reverse()
        // With onlyPassed null, the passed filter does not exclude assignment 5.
        timeForConvo(Settings(onlyPassed = null, askAboutVocab = true), notifier, client)
        // The primary reading comes first even after the reversal, and the question names the
        // word.
        assertEquals(listOf("日本に住んでいます。", "日本が分かりますか？", "読み方は「にほん」か「にっぽん」です。", "I live in Japan."), asked)
    }
}
