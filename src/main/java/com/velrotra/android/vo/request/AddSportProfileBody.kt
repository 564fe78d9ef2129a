/*
 * Turns a sport profile form, kept as nullable fields, into multipart pieces for an upload
 * request. mapToRequestBody turns each non-null text or number field into a text part keyed by the
 * server's field name. The two file methods separately build optional file parts. The school list
 * is flattened into indexed keys.
 */
package com.velrotra.android.vo.request

import com.velrotra.android.vo.entity.SportSchoolEntity

import timber.log.Timber

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * A null field is left out of the request, while an empty string is still sent as an empty text
 * part.
 */
data class AddSportProfileBody(
    val organizationTypeId: String? = null,
    val sportId: String? = null,
    val teamName: String? = null,
    val gender: String? = null,
    val startYear: String? = null,
    val endYear: String? = null,
    val levelId: String? = null,
    val divisionId: String? = null,
    val organizationId: String? = null,
    val cityId: String? = null,
    val name: String? = null,
    val aboutMe: String? = null,
    val schoolOverallScore: String? = null,
    val schoolLeagueScore: String? = null,
    val jerseyNumber: String? = null,
    val position: String? = null,
    val coachName: String? = null,
    val coachEmail: String? = null,
    val coachPhone: String? = null,
    val gameScheduleFile: String? = null,
    val organizationImgFile: String? = null,
    val profileId: Int? = null,
    val gameScheduleFileRemove: Boolean? = null,
    val organizationImgFileRemove: Boolean? = null,
    val userID: Int?=null,
    var secondaryPosition: String?=null,
    val positionId: String? = null,
    val secondaryPositionId: String? = null,
    val schoolList: List<SportSchoolEntity>? = null,
    val isCompleted: Int? = null
) {
    private fun createBody(input: String): RequestBody {
        // Wraps one string as a part body; every text field in mapToRequestBody goes through here.
        return RequestBody.create("form-data".toMediaTypeOrNull(), input)
    }

    // An empty path sends an empty part; a null path sends nothing.
    fun createGameScheduleFileRequest(): MultipartBody.Part? {
        return when {
            !gameScheduleFile.isNullOrEmpty() -> {
                val file = File(gameScheduleFile)
                // The part is labelled image/png whatever the file really holds. The file is only
                // read when the request body is written, so a missing path fails at send time, not
                // here.
                val requestFile = RequestBody.create("image/png".toMediaTypeOrNull(), file)
                // The part's filename is the last path segment, e.g. "/data/x/sched.png" gives
                // "sched.png".
                MultipartBody.Part.createFormData("gameScheduleFile", file.name, requestFile)
            }
            gameScheduleFile?.isEmpty() == true -> {
                // Sends a plain form field with empty text instead of a file.
                MultipartBody.Part.createFormData("gameScheduleFile", "")
            }
            else -> {
                null
            }
        }
    }

    // An empty path sends an empty part; a null path sends nothing.
    fun createOrgImageFileRequest(): MultipartBody.Part? {
        return when {
            !organizationImgFile.isNullOrEmpty() -> {
                val file = File(organizationImgFile)
                val requestFile = RequestBody.create("image/png".toMediaTypeOrNull(), file)
                // Built the same way as the game schedule part, under the "organizationImgFile"
                // field name.
                MultipartBody.Part.createFormData("organizationImgFile", file.name, requestFile)
            }
            organizationImgFile?.isEmpty() == true -> {
                MultipartBody.Part.createFormData("organizationImgFile", "")
            }
            else -> {
                null
            }
        }
    }
    /**
     * Builds a new map on each call. Keys do not always match property names, e.g.
     * organizationTypeId goes to "organizationTypeID" and profileId to "ID".
     */
    fun mapToRequestBody(): HashMap<String, RequestBody> {
        val map = HashMap<String, RequestBody>()

        organizationTypeId?.let { map["organizationTypeID"] = createBody(it) }
        sportId?.let {  map["sportID"] = createBody(it) }
        teamName?.let {  map["teamName"] =  createBody(it) }
        gender?.let {  map["gender"] =  createBody(it) }
        startYear?.let {  map["startYear"] =  createBody(it) }
        endYear?.let {  map["endYear"] =  createBody(it) }
        levelId?.let {  map["levelID"] =  createBody(it) }
        divisionId?.let {  map["divisionID"] =  createBody(it) }
        organizationId?.let {  map["organizationID"] =  createBody(it) }
        cityId?.let {  map["cityID"] =  createBody(it) }
        name?.let {  map["name"] =  createBody(it) }
        aboutMe?.let {  map["aboutMe"] =  createBody(it) }
        schoolOverallScore?.let {  map["schoolOverallScore"] =  createBody(it) }
        schoolLeagueScore?.let {  map["schoolLeagueScore"] =  createBody(it) }
        jerseyNumber?.let {  map["jerseyNumber"] =  createBody(it) }
        position?.let {  map["position"] =  createBody(it) }
        coachName?.let {  map["coachName"] =  createBody(it) }
        coachEmail?.let {  map["coachEmail"] =  createBody(it) }
        coachPhone?.let {  map["coachPhone"] =  createBody(it) }
        // Numbers are sent as decimal text, e.g. profileId 12 becomes "12".
        profileId?.let {  map["ID"] =  createBody(it.toString()) }
        organizationImgFileRemove?.let {
            // Booleans go out as "true"/"false", unlike the school flags below, which use 1/0.
            map["organizationImgFile_remove"] =  createBody(it.toString())
        }
        gameScheduleFileRemove?.let {  map["gameScheduleFile_remove"] =  createBody(it.toString()) }
        userID?.let {  map["userID"] =  createBody(it.toString()) }
        secondaryPosition?.let {  map["secondaryPosition"] =  createBody(it) }
        secondaryPositionId?.let {  map["secondaryPositionId"] =  createBody(it) }
        positionId?.let {  map["positionId"] =  createBody(it) }
        isCompleted?.let {  map["isCompleted"] =  createBody(it.toString()) }

       // A school without an id or name is skipped, but the index still advances, so keys can have
       // gaps. For [A, one with no id, C], only schools[0] and schools[2] are written.
       schoolList?.forEachIndexed { index, sportSchoolEntity ->
           if (!sportSchoolEntity.schoolID.isNullOrEmpty() && !sportSchoolEntity.schoolName.isNullOrEmpty()) {
               // The check above ensures both values are non-null and non-empty here.
               map["schools[$index][id]"] = createBody(sportSchoolEntity.schoolID!!)
               map["schools[$index][name]"] = createBody(sportSchoolEntity.schoolName!!)
               map["schools[$index][isCommit]"] =
                   createBody(if(sportSchoolEntity.committed == true) 1.toString() else 0.toString())
               map["schools[$index][isOffer]"] =
                   createBody(if(sportSchoolEntity.offer == true) 1.toString() else 0.toString())
           }
       }
        // Logs the whole map at debug level through Timber before it is returned.
        Timber.d("$map")
        return map
    }
}
