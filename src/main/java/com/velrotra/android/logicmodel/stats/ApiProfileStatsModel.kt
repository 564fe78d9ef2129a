/*
 * Holds one profile's editable stats, a list of stats links and a list of game logs, and loads and
 * saves them through ApiService. Loading replaces the link list from the response, the edit
 * methods change both lists by each entry's position value, and validationError and
 * allGameLogsComplete check them before a save. Saving turns the lists passed in into indexed form
 * fields plus image file parts, which are built only when the request runs.
 */
package com.velrotra.android.logicmodel.stats

import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.util.WebUrlValidator
import com.velrotra.android.vo.response.ProfileStatsResponse
import com.velrotra.android.vo.response.SaveProfileStatsResponse
import com.velrotra.android.vo.response.StatsGameLogData
import com.velrotra.android.vo.response.StatsURLData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class ApiProfileStatsModel(
    val api: ApiService
) {
    /**
     * loadProfileStats and updateUrl assign a whole new list here, so a reference taken earlier
     * keeps pointing at the old list.
     */
    var statsUrls = mutableListOf<StatsURLData>()
        private set
    /**
     * Never reassigned, so updateGameLog and removeGame change this same list object.
     */
    val gameLogs = mutableListOf<StatsGameLogData>()

    fun loadProfileStats(profileId: Int) = object : NetworkBoundResource<ProfileStatsResponse, ProfileStatsResponse>() {
        override fun loadFromDb(): LiveData<ApiResponse<ProfileStatsResponse>> = api.getProfileStats(profileId)

        override fun processResponse(response: SuccessApiResponse<ProfileStatsResponse>): ProfileStatsResponse {
            val body = response.body
            // A response with no data or no link list leaves an empty list rather than null.
            statsUrls = body.data?.statsURLs?.toMutableList() ?: mutableListOf()
            return body
        }
    }.asLiveData()

    /**
     * Sends the lists passed in, not this model's fields, and builds the form fields and image
     * parts each time loadFromDb runs.
     */
    fun saveProfileStats2(
        profileId: Int,
        urls: List<StatsURLData>,
        gameLogs: List<StatsGameLogData>) =
        object : NetworkBoundResource<SaveProfileStatsResponse, SaveProfileStatsResponse>() {

            override fun loadFromDb(): LiveData<ApiResponse<SaveProfileStatsResponse>> {
                return api.saveProfileStats(
                    profileId,
                    buildFormFields(urls, gameLogs),
                    createImageParts(gameLogs)
                )
            }

            override fun processResponse(response: SuccessApiResponse<SaveProfileStatsResponse>): SaveProfileStatsResponse
                    = response.body
        }.asLiveData()


    fun setGameImage(
        position: Int,
        image: String?,
        imageName: String?
    ) {
        // Here position is a list index, so a value outside the list throws
        // IndexOutOfBoundsException.
        gameLogs[position].image = image
        gameLogs[position].imageName = imageName
    }

    val gameLogCount
        get() = gameLogs.size

    val urlCount
        get() = statsUrls.size

    fun updateGameLog(position: Int, game: StatsGameLogData) {
        // An index past the end appends the game. Otherwise each entry whose position equals
        // game.position is replaced and the same list object is refilled, and if no entry matches
        // the list is left unchanged.
        if (position < gameLogs.size) {
            val updated = gameLogs.map {
                if (it.position == game.position) {
                    game
                } else {
                    it
                }
            }
            gameLogs.clear()
            gameLogs.addAll(updated)
        } else {
            gameLogs.add(game)
        }
    }

    fun updateUrl(position: Int, url: StatsURLData) {
        if (position < statsUrls.size) {
            // Follows the same rule as updateGameLog, except that the result is a new list
            // assigned to statsUrls.
            statsUrls = statsUrls.map {
                if (it.position == url.position) {
                    url
                } else {
                    it
                }
            }.toMutableList()
        } else {
            statsUrls.add(url)
        }
    }

    private fun createFormPart(value: String): RequestBody {
        return RequestBody.create("form-data".toMediaTypeOrNull(), value)
    }

    private fun buildFormFields(
        urls: List<StatsURLData>,
        gameLogList: List<StatsGameLogData>
    ): HashMap<String, RequestBody> {
        // Keys use an indexed bracket form, so the second link's title goes under
        // "statsURLs[1][title]", and a null value adds no field.
        val fields = hashMapOf<String, RequestBody>()

        urls.forEachIndexed { index, url ->
            url.title?.let { fields["statsURLs[$index][title]"] = createFormPart(it) }
            url.url?.let { fields["statsURLs[$index][url]"] = createFormPart(it) }
            url.ID?.let { fields["statsURLs[$index][ID]"] = createFormPart(it.toString()) }
        }

        gameLogList.forEachIndexed { index, gameLog ->
            gameLog.date?.let { fields["statsGameLogs[$index][date]"] = createFormPart(it) }
            gameLog.opponent?.let { fields["statsGameLogs[$index][opponent]"] = createFormPart(it) }
            gameLog.ID?.let { fields["statsGameLogs[$index][ID]"] = createFormPart(it.toString()) }
        }

        // Keeps the map from being empty: if no values are set, one part with an empty name and
        // value is sent.
        if (fields.size == 0) {
            fields[""] = createFormPart("")
        }
        return fields
    }

    val validationError: Int
        get() {
            // Reports only the first failing link and checks its title before its address, so a
            // link failing both checks gives the title message. 0 means every link passed,
            // including when there are none.
            statsUrls.forEach { url ->
                if (url.title.isNullOrEmpty()) {
                    return R.string.edit_stats_invalid_title
                }
                if (!WebUrlValidator.isValidUrl(url.url.orEmpty())) {
                    return R.string.edit_stats_invalid_urls_message
                }
            }
            return 0
        }

    private fun createImageParts(gameLogList: List<StatsGameLogData>): List<MultipartBody.Part?>? {
        val imageParts = ArrayList<MultipartBody.Part?>()
        gameLogList.forEachIndexed { index, gameLog ->
            gameLog.image?.let { image ->
                val imageName = gameLog.imageName
                // Image values that start with "http" or have no image name are not sent as files.
                if (imageName != null && !image.startsWith("http")) {
                    imageParts.add(createImagePart("statsGameLogs[$index][image]", image, imageName))
                }
            }
        }
        // Returns null, not an empty list, when no game log has a file to send.
        return if (imageParts.size == 0) {
            null
        } else {
            imageParts
        }
    }

    fun createImagePart(
        formData: String,
        filePath: String?,
        fileNameLocal: String
    ): MultipartBody.Part? {
        // A null path gives null. An empty path gives an empty-valued part only when fileNameLocal
        // is also empty, and null otherwise. Any other path is sent as an image/png file under the
        // file name taken from the path, not from fileNameLocal.
        return when {
            filePath.isNullOrEmpty() -> {
                if (filePath != null && fileNameLocal.isEmpty()) {
                    MultipartBody.Part.createFormData(formData, "")
                } else {
                    null
                }
            }
            else -> {
                val file = File(filePath)
                val requestFile = RequestBody.create("image/png".toMediaTypeOrNull(), file)
                MultipartBody.Part.createFormData(formData, file.name, requestFile)
            }
        }
    }

    /**
     * All four fields must be non-empty, and an empty list counts as complete.
     */
    fun allGameLogsComplete() = gameLogs.all {
        !it.imageName.isNullOrEmpty()
                && !it.opponent.isNullOrEmpty()
                && !it.image.isNullOrEmpty()
                && !it.date.isNullOrEmpty()
    }

    fun removeGame(position: Int) {
        // Removes every entry with that position, then renumbers the rest so that positions equal
        // indexes again. For example, with positions 0, 1 and 2, removing 1 leaves two entries
        // renumbered 0 and 1.
        gameLogs.removeAll { it.position == position }
        gameLogs.forEachIndexed { index, gameLog ->
            gameLog.position = index
        }
    }

    fun removeUrl(position: Int) {
        statsUrls.removeAll { it.position == position }
        statsUrls.forEachIndexed { index, gameLog ->
            gameLog.position = index
        }
    }

}
