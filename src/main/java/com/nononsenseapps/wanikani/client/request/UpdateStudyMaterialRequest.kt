/*
 * Wraps update parameters under the "study_material" key of the JSON body.
 */
package com.nononsenseapps.wanikani.client.request

import com.squareup.moshi.Json

data class UpdateStudyMaterialRequest(
    @Json(name = "study_material")
    val studyMaterial: StudyMaterialUpdateParams
)
