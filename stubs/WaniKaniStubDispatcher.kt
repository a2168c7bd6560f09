/*
 * Stand-in for the WaniKani API v2 server, which cannot be reached here. okhttp's MockWebServer
 * serves it on this machine; its records come from wanikani-data.json beside this file, and writes
 * live in memory for the server's life. Only what WaniKaniV2 calls is served.
 */
package com.nononsenseapps.wanikani.stub

import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.time.Instant

/**
 * Answers WaniKani API v2 requests from records loaded out of a JSON resource. It checks the
 * bearer token first, then routes on the first path segment (after an optional v2 prefix) and on
 * the HTTP method. Collection reads filter the records, sort them by id and page through them with
 * page_after_id. Starting assignments and creating reviews, review statistics and study materials
 * change the shared in-memory maps, so later requests see those writes. Each change stamps
 * data_updated_at with the current time.
 */
private typealias Record = MutableMap<String, Any?>

class WaniKaniStubDispatcher : Dispatcher() {
    private val json = Moshi.Builder().build().adapter<Any>(Any::class.java)
    private val root = mutableCopy(
        json.fromJson(
            WaniKaniStubDispatcher::class.java.getResource("/wanikani-data.json")!!.readText()
        )
    ) as Record

    /** The token that a request's `Authorization: Bearer` header must carry. */
    val token = root["token"] as String

    /** The records of each collection, by its path name. A test may change them. */
    @Suppress("UNCHECKED_CAST")
    val collections = root["collections"] as MutableMap<String, MutableList<Record>>

    @Suppress("UNCHECKED_CAST")
    val user = (root["user"] as Record)["data"] as Record

    override fun dispatch(request: RecordedRequest): MockResponse {
        if (request.getHeader("Authorization") != "Bearer $token") {
            return answer(401, mapOf("error" to "Unauthorized. Nice try.", "code" to 401))
        }
        val url = request.requestUrl!!
        val segments = url.pathSegments.filter { it.isNotEmpty() }
            .let { if (it.firstOrNull() == "v2") it.drop(1) else it }
        val base = url.newBuilder().query(null)
            .encodedPath(if (url.pathSegments.firstOrNull() == "v2") "/v2/" else "/").build()
        val body = request.body.clone().readUtf8().takeIf { it.isNotEmpty() }
            ?.let { mutableCopy(json.fromJson(it)) as Record }
        val name = segments.firstOrNull()
        val id = segments.getOrNull(1)?.toLongOrNull()
        return when {
            name == "user" && request.method == "GET" -> answer(200, envelope(base, "user", "user", root["user"] as Record))
            name == "user" && request.method == "PUT" -> updateUser(base, body)
            name == "summary" -> answer(200, envelope(base, "summary", "report", root["summary"] as Record))
            name !in collections -> notFound()
            segments.size == 1 && request.method == "GET" -> collection(base, name!!, url)
            segments.size == 1 && request.method == "POST" && name == "reviews" -> createReview(base, body)
            segments.size == 1 && request.method == "POST" && name == "study_materials" ->
                createStudyMaterial(base, body)
            id == null -> notFound()
            segments.size == 3 && segments[2] == "start" && name == "assignments" && request.method == "PUT" ->
                startAssignment(base, id, body)
            segments.size > 2 -> notFound()
            request.method == "GET" -> find(name!!, id)?.let { answer(200, resource(base, name, it)) } ?: notFound()
            request.method == "PUT" && name == "study_materials" -> updateStudyMaterial(base, id, body)
            else -> notFound()
        }
    }

    private fun collection(base: HttpUrl, name: String, url: HttpUrl): MockResponse {
        val matching = collections.getValue(name)
            .filter { record -> url.queryParameterNames.all { matches(name, record, it, url.queryParameter(it)!!) } }
            .sortedBy { it["id"] as Long }
        val afterId = url.queryParameter("page_after_id")?.toLong()
        val rest = matching.filter { afterId == null || it["id"] as Long > afterId }
        val page = rest.take(PER_PAGE)
        val next = if (rest.size > page.size) {
            url.newBuilder().setQueryParameter("page_after_id", page.last()["id"].toString()).build()
        } else null
        return answer(
            200, mapOf(
                "object" to "collection",
                "url" to url.toString(),
                "pages" to mapOf("per_page" to PER_PAGE, "next_url" to next?.toString(), "previous_url" to null),
                "total_count" to matching.size,
                "data_updated_at" to matching.maxOfOrNull { it["data_updated_at"] as String },
                "data" to page.map { resource(base, name, it) },
            )
        )
    }

    /** Whether a record passes one query filter; filters the stand-in does not know pass all. */
    private fun matches(name: String, record: Record, filter: String, value: String): Boolean {
        @Suppress("UNCHECKED_CAST")
        val data = record["data"] as Record
        val list = value.split(",")
        // Filters such as updated_after, which the real API applies, fall to the last branch here
        // and so let every record through.
        return when (filter) {
            "ids" -> record["id"].toString() in list
            "levels", "subject_ids", "srs_stages", "assignment_ids" ->
                data[LIST_FIELDS.getValue(filter)].toString() in list
            "slugs" -> data["slug"] in list
            "types", "subject_types" -> (if (name == "subjects") record["object"] else data["subject_type"]) in list
            "passed", "burned", "started", "unlocked" -> (data["${filter}_at"] != null) == value.toBoolean()
            "hidden" -> (if (name == "subjects") data["hidden_at"] != null else data["hidden"] == true) ==
                value.toBoolean()
            else -> true
        }
    }

    private fun updateUser(base: HttpUrl, body: Record?): MockResponse {
        @Suppress("UNCHECKED_CAST")
        val preferences = ((body?.get("user") as? Record)?.get("preferences") as? Record)
            ?: return unprocessable("user.preferences is missing")
        @Suppress("UNCHECKED_CAST")
        (user["preferences"] as Record).putAll(preferences.filterValues { it != null })
        touch(root["user"] as Record)
        return answer(200, envelope(base, "user", "user", root["user"] as Record))
    }

    private fun startAssignment(base: HttpUrl, id: Long, body: Record?): MockResponse {
        val assignment = find("assignments", id) ?: return notFound()
        val data = dataOf(assignment)
        if (data["started_at"] != null) return unprocessable("Assignment has already been started")
        data["started_at"] = body?.get("started_at") ?: now()
        if (data["srs_stage"] == 0L) data["srs_stage"] = 1L
        touch(assignment)
        return answer(200, resource(base, "assignments", assignment))
    }

    private fun createReview(base: HttpUrl, body: Record?): MockResponse {
        @Suppress("UNCHECKED_CAST")
        val params = body?.get("review") as? Record ?: return unprocessable("review is missing")
        val assignment = (params["assignment_id"] as? Long)?.let { find("assignments", it) }
            ?: collections.getValue("assignments").firstOrNull { dataOf(it)["subject_id"] == params["subject_id"] }
            ?: return notFound()
        val data = dataOf(assignment)
        val subjectId = data["subject_id"] as Long
        val incorrectMeaning = params["incorrect_meaning_answers"] as Long
        val incorrectReading = params["incorrect_reading_answers"] as Long
        val correct = incorrectMeaning == 0L && incorrectReading == 0L
        val starting = data["srs_stage"] as Long
        // A wrong answer here lowers the stage by just one, down to no lower than 1. The real
        // WaniKani API lowers it by a penalty that grows with the number of incorrect answers and
        // doubles from stage 5 up.
        val ending = if (correct) minOf(starting + 1, 9L) else maxOf(starting - 1, 1L)
        val createdAt = params["created_at"] ?: now()
        data["srs_stage"] = ending
        if (ending >= 5 && data["passed_at"] == null) data["passed_at"] = createdAt
        if (ending == 9L) data["burned_at"] = createdAt
        touch(assignment)

        val statistic = collections.getValue("review_statistics").firstOrNull { dataOf(it)["subject_id"] == subjectId }
            ?: add(
                "review_statistics", mutableMapOf(
                    "created_at" to createdAt, "subject_id" to subjectId, "subject_type" to data["subject_type"],
                    "hidden" to false, "percentage_correct" to 100L,
                ).also { s -> STAT_COUNTS.forEach { s[it] = 0L } }
            )
        val stats = dataOf(statistic)
        tally(stats, "meaning", incorrectMeaning)
        tally(stats, "reading", incorrectReading)
        val right = stats["meaning_correct"] as Long + stats["reading_correct"] as Long
        val wrong = stats["meaning_incorrect"] as Long + stats["reading_incorrect"] as Long
        stats["percentage_correct"] = Math.round(100.0 * right / (right + wrong))
        touch(statistic)

        val subject = find("subjects", subjectId)
        val review = add(
            "reviews", mutableMapOf(
                "assignment_id" to assignment["id"], "subject_id" to subjectId, "created_at" to createdAt,
                "starting_srs_stage" to starting, "ending_srs_stage" to ending,
                "incorrect_meaning_answers" to incorrectMeaning, "incorrect_reading_answers" to incorrectReading,
                "spaced_repetition_system_id" to (subject?.let { dataOf(it)["spaced_repetition_system_id"] } ?: 1L),
            )
        )
        return answer(
            201, resource(base, "reviews", review) + mapOf(
                "resources_updated" to mapOf(
                    "assignment" to resource(base, "assignments", assignment),
                    "review_statistic" to resource(base, "review_statistics", statistic),
                )
            )
        )
    }

    private fun tally(stats: Record, kind: String, incorrect: Long) {
        stats["${kind}_correct"] = stats["${kind}_correct"] as Long + 1
        stats["${kind}_incorrect"] = stats["${kind}_incorrect"] as Long + incorrect
        val streak = if (incorrect == 0L) stats["${kind}_current_streak"] as Long + 1 else 1L
        stats["${kind}_current_streak"] = streak
        stats["${kind}_max_streak"] = maxOf(streak, stats["${kind}_max_streak"] as Long)
    }

    private fun createStudyMaterial(base: HttpUrl, body: Record?): MockResponse {
        @Suppress("UNCHECKED_CAST")
        val params = body?.get("study_material") as? Record ?: return unprocessable("study_material is missing")
        val subject = (params["subject_id"] as? Long)?.let { find("subjects", it) }
            ?: return unprocessable("Subject does not exist")
        if (collections.getValue("study_materials").any { dataOf(it)["subject_id"] == subject["id"] }) {
            return unprocessable("Study material already exists for this subject")
        }
        val material = add(
            "study_materials", mutableMapOf(
                "created_at" to now(), "hidden" to false, "subject_id" to subject["id"],
                "subject_type" to subject["object"], "meaning_note" to params["meaning_note"],
                "reading_note" to params["reading_note"],
                "meaning_synonyms" to (params["meaning_synonyms"] ?: mutableListOf<String>()),
            )
        )
        return answer(201, resource(base, "study_materials", material))
    }

    private fun updateStudyMaterial(base: HttpUrl, id: Long, body: Record?): MockResponse {
        val material = find("study_materials", id) ?: return notFound()
        @Suppress("UNCHECKED_CAST")
        val params = body?.get("study_material") as? Record ?: return unprocessable("study_material is missing")
        dataOf(material).putAll(params.filterKeys { it in STUDY_MATERIAL_FIELDS }.filterValues { it != null })
        touch(material)
        return answer(200, resource(base, "study_materials", material))
    }

    private fun find(name: String, id: Long) = collections.getValue(name).firstOrNull { it["id"] == id }

    private fun add(name: String, data: Record): Record {
        val records = collections.getValue(name)
        val record: Record = mutableMapOf(
            "id" to (records.maxOfOrNull { it["id"] as Long } ?: 0L) + 1, "data_updated_at" to now(), "data" to data,
        )
        records += record
        return record
    }

    private fun resource(base: HttpUrl, name: String, record: Record) = mapOf("id" to record["id"]) +
        envelope(base, "$name/${record["id"]}", record["object"] as String? ?: OBJECT_TYPES.getValue(name), record)

    private fun envelope(base: HttpUrl, path: String, objectType: String, record: Record) = mapOf(
        "object" to objectType,
        "url" to base.resolve(path).toString(),
        "data_updated_at" to record["data_updated_at"],
        "data" to record["data"],
    )

    @Suppress("UNCHECKED_CAST")
    private fun dataOf(record: Record) = record["data"] as Record

    private fun touch(record: Record) {
        record["data_updated_at"] = now()
    }

    private fun now() = Instant.now().toString()

    private fun notFound() = answer(404, mapOf("error" to "Not found", "code" to 404))

    private fun unprocessable(error: String) = answer(422, mapOf("error" to error, "code" to 422))

    private fun answer(status: Int, body: Any) = MockResponse()
        .setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(json.toJson(body))

    /** Moshi reads every number as a Double: whole ones become Long, and maps and lists mutable. */
    private fun mutableCopy(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k as String to mutableCopy(v) }
        is List<*> -> value.mapTo(ArrayList()) { mutableCopy(it) }
        is Double -> if (value % 1.0 == 0.0) value.toLong() else value
        else -> value
    }

    private companion object {
        /**
         * The real API puts up to 500 records on a page, or 1000 for subjects. Here a page holds
         * two, so next_url appears as soon as more than two records match.
         */
        const val PER_PAGE = 2
        val OBJECT_TYPES = mapOf(
            "assignments" to "assignment", "reviews" to "review", "review_statistics" to "review_statistic",
            "study_materials" to "study_material", "level_progressions" to "level_progression",
            "resets" to "reset", "spaced_repetition_systems" to "spaced_repetition_system",
            "voice_actors" to "voice_actor",
        )
        val LIST_FIELDS = mapOf(
            "levels" to "level", "subject_ids" to "subject_id", "srs_stages" to "srs_stage",
            "assignment_ids" to "assignment_id",
        )
        val STAT_COUNTS = listOf("correct", "incorrect", "max_streak", "current_streak")
            .flatMap { listOf("meaning_$it", "reading_$it") }
        val STUDY_MATERIAL_FIELDS = setOf("meaning_note", "reading_note", "meaning_synonyms")
    }
}
