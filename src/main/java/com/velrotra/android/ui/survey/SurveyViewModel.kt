/*
 * Backs a survey screen: it wires event and team search sources to LiveData results, loads teams
 * for an event and social media entries, and submits the ids the user picked. initViewModels must
 * run before any search, result or load method, since every lateinit source is created there.
 * Event searches go through SearchResultSource with the API, while team searches work over the
 * teams last held by the TeamRepository. Both use one shared BoldHighlighter. Ids and the token
 * are held as strings through setters and parsed only when the request body is built.
 */
package com.velrotra.android.ui.survey

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.highlight.BoldHighlighter
import com.velrotra.android.highlight.Highlighter
import com.velrotra.android.repository.user.UserInformLoader
import com.velrotra.android.profile.role.DpConverter
import com.velrotra.android.search.BoldFilterSearchSourceC
import com.velrotra.android.search.SearchResultSource
import com.velrotra.android.search.SearchSource
import com.velrotra.android.search2.SearchEventRepository
import com.velrotra.android.socialmedia.SocialMediaRepository
import com.velrotra.android.socialmedia.SocialMediaSource
import com.velrotra.android.h.team2.TeamModel
import com.velrotra.android.h.team2.TeamRepository
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.UserInformedBody

class SurveyViewModel(
        private val api: ApiService,
        private val executor: AppExecutors,
        private val cache: ModelCache<CacheEntity>
): BaseViewModel() {

    /**
     * Each result LiveData and query subject pair is handed to the source built with it in
     * initViewModels.
     */
    private lateinit var resultEventSearch : MediatorLiveData<List<SearchItem>>
    private lateinit var resultTeamSearch : MediatorLiveData<List<SearchItem>>
    private lateinit var searchEventObs: io.reactivex.subjects.PublishSubject<String>
    private lateinit var searchTeamObs: io.reactivex.subjects.PublishSubject<String>
    private lateinit var searchEventModel: SearchSource<SearchItem>
    private lateinit var searchTeamModel: SearchSource<SearchItem>
    private lateinit var apiSearchTeamByEventID: TeamModel<SearchItem>
    private lateinit var apiGetSocialMedia: SocialMediaSource<SearchItem>

    private val highlighter: Highlighter<SearchItem> = BoldHighlighter()

    fun initViewModels() {
        resultEventSearch = MediatorLiveData<List<SearchItem>>()
        resultTeamSearch = MediatorLiveData<List<SearchItem>>()
        searchEventObs = io.reactivex.subjects.PublishSubject.create()
        searchTeamObs = io.reactivex.subjects.PublishSubject.create()
        searchEventModel = SearchResultSource(
            SearchEventRepository(highlighter),
            api,
            executor,
            searchEventObs,
            resultEventSearch
        )

        apiSearchTeamByEventID = TeamRepository()

        searchTeamModel = BoldFilterSearchSourceC(
            searchTeamObs,
            resultTeamSearch,
            highlighter
        )

        apiGetSocialMedia = SocialMediaRepository()
    }

    fun getEventSearchResults(): LiveData<List<SearchItem>> {
        return searchEventModel.getResults()
    }

    fun getTeamSearchResults(): LiveData<List<SearchItem>> {
        return searchTeamModel.getResults()
    }

    /**
     * Gives both sources the same 500 interval and the executor; this needs initViewModels to have
     * run first.
     */
    fun applyDebounce() {
        searchEventModel.scheduleSearch(500, executor)
        searchTeamModel.scheduleSearch(500, executor)
    }

    fun searchEvents(text: String) {
        searchEventModel.search(text)
    }

    fun searchTeams(text: String) {
        // teams holds whatever the repository has from searchTeamsByEvent. Before that load, or
        // when it is null, an empty list is set instead.
        searchTeamModel.setItems(apiSearchTeamByEventID.teams ?: ArrayList())
        searchTeamModel.search(text)
    }

    private val baseSize: Int = DpConverter().dpToPx(24F)
    /**
     * Row count is clamped to between 2 and 6 units of 24dp in pixels. For example, num 4 gives
     * 4*baseSize, num 0 or a negative gives 2*baseSize, and num 10 gives 6*baseSize.
     */
    fun computeItemSize(num: Int): Int {
        return when {
            num >= 6 -> {
                6*baseSize
            } num >= 2 -> {
                num*baseSize
            } else -> {
                2*baseSize
            }
        }
    }

    /**
     * Empty until setToken is called; submitUserInformed uses whatever value is current at call
     * time.
     */
    private var token : String = ""

    fun setToken(token: String) {
        this.token = token
    }

    fun submitUserInformed(body: UserInformedBody): LiveData<Resource<String>> {
        val userInform = UserInformLoader(token, body)
        return userInform.load(api, executor)
    }

    private var partnerId: String = ""
    private var teamId: String = ""
    private var socialId: String = ""
    private var useIds: Boolean = false

    /**
     * Empty or non-numeric id strings become 0, and the team id is 0 unless useIds is true. For
     * example, partnerId "12", teamId "5", useIds false and socialId "x" give a body of (12, 0,
     * 0).
     */
    fun buildUserInformedBody(): UserInformedBody {
        fun convert(string: String): Int? {
            return try {
                string.toInt()
            } catch (e: NumberFormatException) {
                null
            }
        }
        val partnerIdInt = convert(partnerId)?:0
        fun innerConvert(value: Boolean, inner: String): Int {
            if (!value) return 0
            return convert(inner)?:0
        }
        val teamIdInt = innerConvert(useIds, teamId)
        val socialIdInt = convert(socialId)?:0
        return UserInformedBody(partnerIdInt, teamIdInt, socialIdInt)
    }

    fun setUseIds(value: Boolean) {
        this.useIds = value
    }

    fun setTeamId(teamId: String) {
        this.teamId = teamId
    }

    fun setPartnerId(partnerId: String) {
        this.partnerId = partnerId
    }

    fun setSocialId(socialId: String) {
        this.socialId = socialId
    }

    fun getSocialMediaResults(): LiveData<Resource<List<SearchItem>>> {
        return apiGetSocialMedia.loadSocialMedia(api, executor)
    }

    /**
     * The event id is set on the repository before loading, and this same repository's teams list
     * is what searchTeams filters later.
     */
    fun searchTeamsByEvent(eventId: String): LiveData<Resource<List<SearchItem>>> {
        apiSearchTeamByEventID.setEventId(eventId)
        return apiSearchTeamByEventID.loadTeams(api, executor)
    }

}
