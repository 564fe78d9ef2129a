/*
 * Maps a sport profile, held as flat strings and ints, into two request bodies.
 * createUserBasicProfileBody fills a UserProfileRequestBody from the personal fields.
 * createAcademicBody fills an EditAcademicBody from the scores and two file fields, first parsing
 * the JSON held in transcript and academicDoc into TranscriptFileEntity objects. createNew builds
 * a blank profile, and both builders only read the entity.
 */
package com.velrotra.android.vo.entity

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrotra.android.util.nullIfEmpty
import com.velrotra.android.util.parseFeetInches
import com.velrotra.android.vo.request.EditAcademicBody
import com.velrotra.android.vo.request.UserProfileRequestBody

class BasicSportProfileEntity(
    @Expose
    @SerializedName("userID")
    var userID: Int,

    @Expose
    @SerializedName("firstName")
    var firstName: String = "",

    @Expose
    @SerializedName("lastName")
    var lastName: String = "",

    @Expose
    @SerializedName("birthday")
    var birthday: String = "",

    @Expose
    @SerializedName("gender")
    var gender: String = "",

    @Expose
    @SerializedName("orgAvatar")
    var orgAvatar: String = "",

    @Expose
    @SerializedName("height")
    var height: String = "",

    @Expose
    @SerializedName("weight")
    var weight: String = "",

    @Expose
    @SerializedName("gradYear")
    var gradYear: String = "",

    @Expose
    @SerializedName("gpa")
    var gpa: String = "",

    @Expose
    @SerializedName("act")
    var act: String = "",

    @Expose
    @SerializedName("sat")
    var sat: String = "",

    @Expose
    @SerializedName("updateGpa")
    var updateGpa: String = "",

    @Expose
    @SerializedName("updateAct")
    var updateAct: String = "",

    @Expose
    @SerializedName("updateSat")
    var updateSat: String = "",

    @Expose
    @SerializedName("transcript")
    var transcript: String = "",

    @Expose
    @SerializedName("academicDoc")
    var academicDoc: String = "",

    @Expose
    @SerializedName("checkCandidateFinancial")
    var checkCandidateFinancial: Int = 0,

    @Expose
    @SerializedName("aboutMe")
    var aboutMe: String = "",


    @Expose
    @SerializedName("ncaaIdNumber")
    var ncaaIdNumber: String = "",


    @Expose
    @SerializedName("isComplete")
    var isComplete: Int,

    @Expose
    @SerializedName("createAt")
    var createAt: Long,
) {

    companion object {
        /**
         * Only userID is taken; isComplete starts at 0, createAt is the current epoch
         * milliseconds, and every other field keeps its default of empty string or 0.
         */
        fun createNew(userID: Int): BasicSportProfileEntity =
            BasicSportProfileEntity(
                userID = userID,
                isComplete = 0,
                createAt = System.currentTimeMillis()
            )

        /**
         * sportTitle and diffPosition pass straight through, with diffPosition landing in the
         * body's userID; the five literal nulls are positional arguments left unset.
         */
        fun createUserBasicProfileBody(
            basicEntity: BasicSportProfileEntity,
            sportTitle: String?, diffPosition: Int? = null
        ): UserProfileRequestBody {
            // An empty height sends null; otherwise the string goes through parseFeetInches and
            // the result's toString is sent.
            val heightValue = if (basicEntity.height.isEmpty()) null else {
                basicEntity.height.parseFeetInches().toString()
            }
            // avatarUrl is sent only when orgAvatar does not start with "http", so a remote
            // address becomes null while any other value passes through as is.
            return UserProfileRequestBody(
                basicEntity.firstName,
                basicEntity.lastName,
                basicEntity.birthday,
                basicEntity.gender,
                null,
                sportTitle,
                null,
                null,
                null,
                aboutMe = basicEntity.aboutMe,
                classOf = basicEntity.gradYear,
                height = heightValue,
                weight = basicEntity.weight,
                avatarUrl = if (!basicEntity.orgAvatar.startsWith("http")) basicEntity.orgAvatar else null,
                userID = diffPosition,
                ncaaIdNumber = basicEntity.ncaaIdNumber
            )
        }

        fun createAcademicBody(
            basicEntity: BasicSportProfileEntity,
            diffPosition: Int? = null
        ): EditAcademicBody {

            // An empty string or any exception from Gson yields a fresh TranscriptFileEntity, so a
            // malformed JSON string does not abort building the body.
            val transcriptFileEntity = try {
                if (basicEntity.transcript.isNotEmpty()) {
                    Gson().fromJson(
                        basicEntity.transcript,
                        TranscriptFileEntity::class.java
                    )
                } else TranscriptFileEntity()
            } catch (e: Exception) {
                TranscriptFileEntity()
            }

            // academicDoc is decoded into the same TranscriptFileEntity type with the same
            // fallbacks, independently of the transcript.
            val academicDocFileEntity = try {
                if (basicEntity.academicDoc.isNotEmpty()) {
                    Gson().fromJson(
                        basicEntity.academicDoc,
                        TranscriptFileEntity::class.java
                    )
                } else TranscriptFileEntity()
            } catch (e: Exception) {
                TranscriptFileEntity()
            }
            // Each file field is read with ?. then nullIfEmpty, so a null field stays null;
            // isCandidate is true only when checkCandidateFinancial equals 1, so 0 or 2 both give
            // false, and diffPosition is forwarded as userID.
            return EditAcademicBody(
                file = transcriptFileEntity.urlFromServer?.nullIfEmpty(),
                fileName = transcriptFileEntity.fileNameFromServer?.nullIfEmpty(),
                isCandidate = basicEntity.checkCandidateFinancial == 1,
                gpaUpdatedAt = basicEntity.updateGpa,
                gpa = basicEntity.gpa,
                actUpdatedAt = basicEntity.updateAct,
                act = basicEntity.act,
                satUpdatedAt = basicEntity.updateSat,
                sat = basicEntity.sat,
                filePathLocal = transcriptFileEntity.absolutePathLocal?.nullIfEmpty(),
                userID = diffPosition,
                fileNameLocal = transcriptFileEntity.fileNameFromLocal?.nullIfEmpty(),
                urlAcademicFromServer = academicDocFileEntity.urlFromServer?.nullIfEmpty(),
                fileNameAcademicFromServer = academicDocFileEntity.fileNameFromServer?.nullIfEmpty(),
                fileAcademicDocPathLocal = academicDocFileEntity.absolutePathLocal?.nullIfEmpty(),
                fileAcademicDoNameLocal = academicDocFileEntity.fileNameFromLocal?.nullIfEmpty()
            )
        }
    }
}
