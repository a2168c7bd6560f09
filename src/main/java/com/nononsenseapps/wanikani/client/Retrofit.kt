/*
 * Builds a Retrofit implementation of the WaniKaniV2 interface. A Moshi instance is set up with
 * scalar adapters, plus polymorphic factories that pick a concrete response class from a
 * discriminator field in the JSON. An OkHttp interceptor adds the bearer token and the API
 * revision header to every request. The caller can pass its own base URL and OkHttp builder, which
 * allows pointing the client at another server or adding further interceptors.
 */
package com.nononsenseapps.wanikani.client

import com.nononsenseapps.wanikani.client.adapters.InstantAdapter
import com.nononsenseapps.wanikani.client.adapters.StageWithDurationAdapter
import com.nononsenseapps.wanikani.client.adapters.URLAdapter
import com.nononsenseapps.wanikani.client.response.AuxiliaryMeaning
import com.nononsenseapps.wanikani.client.response.AuxiliaryMeaningType
import com.nononsenseapps.wanikani.client.response.BlacklistMeaning
import com.nononsenseapps.wanikani.client.response.CharacterImage
import com.nononsenseapps.wanikani.client.response.CharacterPngImage
import com.nononsenseapps.wanikani.client.response.CharacterSvgImage
import com.nononsenseapps.wanikani.client.response.KanjiReading
import com.nononsenseapps.wanikani.client.response.KunYomiReading
import com.nononsenseapps.wanikani.client.response.NanoriReading
import com.nononsenseapps.wanikani.client.response.OnYomiReading
import com.nononsenseapps.wanikani.client.response.ReadingType
import com.nononsenseapps.wanikani.client.response.SubjectKanjiResponse
import com.nononsenseapps.wanikani.client.response.SubjectRadicalResponse
import com.nononsenseapps.wanikani.client.response.SubjectResponse
import com.nononsenseapps.wanikani.client.response.SubjectType
import com.nononsenseapps.wanikani.client.response.SubjectVocabularyResponse
import com.nononsenseapps.wanikani.client.response.WhitelistMeaning

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The given okHttpBuilder is changed by adding an interceptor, so building a second client from
 * the same builder would stack two interceptors and send both headers twice.
 */
fun getWaniKaniClient(
    apiToken: String,
    baseUrl: HttpUrl = WaniKaniV2.API_BASE_URL.toHttpUrl(),
    okHttpBuilder: OkHttpClient.Builder = OkHttpClient.Builder(),
): WaniKaniV2 {
    // Moshi gives priority to adapters added earlier, so the specific adapters and polymorphic
    // factories must come before KotlinJsonAdapterFactory, which would otherwise claim these
    // types.
    val moshiBuilder = Moshi.Builder().apply {
        add(URLAdapter())
        add(InstantAdapter())
        add(StageWithDurationAdapter())
        // The "object" field is matched against the lowercased enum name, for example
        // SubjectType.KANJI gives "kanji". No default is set, so an unregistered label makes
        // parsing throw.
        add(
            PolymorphicJsonAdapterFactory.of(SubjectResponse::class.java, "object")
                .withSubtype(
                    SubjectRadicalResponse::class.java,
                    SubjectType.RADICAL.name.lowercase(),
                )
                .withSubtype(
                    SubjectKanjiResponse::class.java,
                    SubjectType.KANJI.name.lowercase(),
                )
                .withSubtype(
                    SubjectVocabularyResponse::class.java,
                    SubjectType.VOCABULARY.name.lowercase(),
                ),
        )

        // For the image types of CharacterImage
        add(
            PolymorphicJsonAdapterFactory.of(CharacterImage::class.java, "content_type")
                .withSubtype(CharacterSvgImage::class.java, "image/svg+xml")
                .withSubtype(CharacterPngImage::class.java, "image/png"),
        )

        // For all the reading types of KanjiReading
        add(
            PolymorphicJsonAdapterFactory.of(KanjiReading::class.java, "type")
                .withSubtype(OnYomiReading::class.java, ReadingType.ONYOMI.name.lowercase())
                .withSubtype(KunYomiReading::class.java, ReadingType.KUNYOMI.name.lowercase())
                .withSubtype(NanoriReading::class.java, ReadingType.NANORI.name.lowercase()),
        )

        // For different types of AuxiliaryMeaning
        add(
            PolymorphicJsonAdapterFactory.of(AuxiliaryMeaning::class.java, "type")
                .withSubtype(WhitelistMeaning::class.java, AuxiliaryMeaningType.WHITELIST.name.lowercase())
                .withSubtype(BlacklistMeaning::class.java, AuxiliaryMeaningType.BLACKLIST.name.lowercase()),
        )

        // Reflection-based fallback for Kotlin classes
        add(KotlinJsonAdapterFactory())
    }
    val moshi = moshiBuilder.build()

    // Each outgoing request is copied with two extra headers. addHeader appends, so a header
    // already on the request is kept alongside the new one.
    okHttpBuilder.addInterceptor { chain ->
        chain.request().let { original ->
            original.newBuilder()
                .apply {
                    addHeader("Authorization", "Bearer $apiToken")
                    addHeader("Wanikani-Revision", WaniKaniV2.API_REVISION)
                }
                .build()
                .let { chain.proceed(it) }
        }
    }

    // Retrofit resolves each WaniKaniV2 endpoint path against baseUrl and decodes response bodies
    // through the Moshi converter built above.
    return Retrofit.Builder()
        .client(okHttpBuilder.build())
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(WaniKaniV2::class.java)
}
