/*
 * Declares the app's HTTP API as a Retrofit interface. Each method's annotations give the verb,
 * the relative path, any fixed headers and how each argument is encoded: as a query pair, a path
 * segment, a JSON body, form fields or multipart parts. Retrofit builds the implementation from
 * these annotations. Most methods return LiveData<ApiResponse<T>>, which Retrofit can produce only
 * through a call adapter registered for that type. The rest return a plain Call<T> that the caller
 * must execute or enqueue, and several endpoints are declared in both styles. Paging differs by
 * endpoint, using limit together with offset, from, page, lastKeyValue, cursor or searchAfter. The
 * nested ApiServiceDefaults object turns a bit mask into the declared default arguments of two
 * calls.
 */
package com.velrotra.android.api

import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import com.velrotra.android.vo.request.ActivateInviteCodeBody
import com.velrotra.android.vo.request.AddMeasureStatsBody
import com.velrotra.android.vo.request.AddMemberTeamBody
import com.velrotra.android.vo.request.AddParticipantsBody
import com.velrotra.android.vo.request.BlockMemberBody
import com.velrotra.android.vo.request.BracketProjectedBody
import com.velrotra.android.vo.request.DynamicLinkBody
import com.velrotra.android.vo.request.EditNoteBody
import com.velrotra.android.vo.request.GetFileUrlBody
import com.velrotra.android.vo.request.InfoUploadBody
import com.velrotra.android.vo.request.InviteFriendBody
import com.velrotra.android.vo.request.LikeCommentBody
import com.velrotra.android.vo.request.LoginRequestBody
import com.velrotra.android.vo.request.LoginToChatBody
import com.velrotra.android.vo.request.MeVideoBody
import com.velrotra.android.vo.request.MessageRequestBody
import com.velrotra.android.vo.request.PostCommentBodyV3
import com.velrotra.android.vo.request.ReadMessageBody
import com.velrotra.android.vo.request.ResetPasswordRequestBody
import com.velrotra.android.vo.request.SaveDeviceTokenBody
import com.velrotra.android.vo.request.SendMediaMessageBody
import com.velrotra.android.vo.request.UpdateTeamBody
import com.velrotra.android.vo.request.UploadPostBody
import com.velrotra.android.vo.request.UploadUrlBody
import com.velrotra.android.vo.request.UploadVideosBody
import com.velrotra.android.vo.request.UserInformedBody
import com.velrotra.android.vo.response.AcademicsResponse
import com.velrotra.android.vo.response.ActivateInviteCodeResponse
import com.velrotra.android.vo.response.AddMemberResponse
import com.velrotra.android.vo.response.AddNoteResponse
import com.velrotra.android.vo.response.AddParticipantsResponse
import com.velrotra.android.vo.response.AddSportProfileResponse
import com.velrotra.android.vo.response.AddVideoByUrlResponse
import com.velrotra.android.vo.response.AthleteListFilterParamResponse
import com.velrotra.android.vo.response.AthleteListResponse
import com.velrotra.android.vo.response.AttendResponse
import com.velrotra.android.vo.response.BracketsResponse
import com.velrotra.android.vo.response.ChatNotificationResponse
import com.velrotra.android.vo.response.CityEventResponse
import com.velrotra.android.vo.response.CityResponse
import com.velrotra.android.vo.response.ClubResponse
import com.velrotra.android.vo.response.CollegeInfoResponse
import com.velrotra.android.vo.response.CollegeResponse
import com.velrotra.android.vo.response.CommentNewsResponse
import com.velrotra.android.vo.response.CommentPostResponse
import com.velrotra.android.vo.response.ConversationDetailsResponse
import com.velrotra.android.vo.response.ConversationsResponse
import com.velrotra.android.vo.response.CreateChatResponse
import com.velrotra.android.vo.response.DeleteCommentNewsResponse
import com.velrotra.android.vo.response.DeleteCommentResponse
import com.velrotra.android.vo.response.DeleteConversationResponse
import com.velrotra.android.vo.response.DeleteMyVideoResponse
import com.velrotra.android.vo.response.DeletePostResponse
import com.velrotra.android.vo.response.DetailNewsResponse
import com.velrotra.android.vo.response.DetailPostResponse
import com.velrotra.android.vo.response.DynamicLinkResponse
import com.velrotra.android.vo.response.EditAcademicResponse
import com.velrotra.android.vo.response.EditConversationNameResponse
import com.velrotra.android.vo.response.EditNoteResponse
import com.velrotra.android.vo.response.EditScoreResponse
import com.velrotra.android.vo.response.EditScoreResponseV3
import com.velrotra.android.vo.response.EditUserProfileResponse
import com.velrotra.android.vo.response.EventMatchesResponse
import com.velrotra.android.vo.response.EventResponse
import com.velrotra.android.vo.response.EventTeamsResponse
import com.velrotra.android.vo.response.EventsSportsResponse
import com.velrotra.android.vo.response.FanTeamMemResponse
import com.velrotra.android.vo.response.FansOfResponse
import com.velrotra.android.vo.response.FansResponse
import com.velrotra.android.vo.response.FlagCommentResponse
import com.velrotra.android.vo.response.FlagPostResponse
import com.velrotra.android.vo.response.FollowNewsResponse
import com.velrotra.android.vo.response.FollowPostResponse
import com.velrotra.android.vo.response.GetFileUrlResponse
import com.velrotra.android.vo.response.GetProgramsResponse
import com.velrotra.android.vo.response.HashTagResponse
import com.velrotra.android.vo.response.InfoUploadResponse
import com.velrotra.android.vo.response.InfoVideoUploadResponse
import com.velrotra.android.vo.response.LikeNewsResponse
import com.velrotra.android.vo.response.LikePostResponse
import com.velrotra.android.vo.response.LoginBody
import com.velrotra.android.vo.response.LoginResponse
import com.velrotra.android.vo.response.LogoutResponse
import com.velrotra.android.vo.response.LookupDivisionResponse
import com.velrotra.android.vo.response.LookupLevelResponse
import com.velrotra.android.vo.response.MeasureStatsResponse
import com.velrotra.android.vo.response.MessagesResponse
import com.velrotra.android.vo.response.MyAthleteResponse
import com.velrotra.android.vo.response.NewsResponse
import com.velrotra.android.vo.response.NoteResponse
import com.velrotra.android.vo.response.NotificationEditResponse
import com.velrotra.android.vo.response.NotificationsResponse
import com.velrotra.android.vo.response.ParticipantsResponse
import com.velrotra.android.vo.response.PlayersResponse
import com.velrotra.android.vo.response.PositionResponse
import com.velrotra.android.vo.response.PostCommentNewsResponse
import com.velrotra.android.vo.response.PostCommentResponseV3
import com.velrotra.android.vo.response.PostIFollowResponse
import com.velrotra.android.vo.response.PostOfMemResponse
import com.velrotra.android.vo.response.ProfileStatsResponse
import com.velrotra.android.vo.response.ProjectedBracketResponse
import com.velrotra.android.vo.response.ReadMessageResponse
import com.velrotra.android.vo.response.RegisteredTournamentResponse
import com.velrotra.android.vo.response.RemoveSportProfileResponse
import com.velrotra.android.vo.response.RemoveUserResponse
import com.velrotra.android.vo.response.ReportFilterResponse
import com.velrotra.android.vo.response.ReportResponse
import com.velrotra.android.vo.response.ResetPasswordResponse
import com.velrotra.android.vo.response.SaveProfileStatsResponse
import com.velrotra.android.vo.response.SaveTokenResponse
import com.velrotra.android.vo.response.ScheduleResponse
import com.velrotra.android.vo.response.SchoolConferenceResponse
import com.velrotra.android.vo.response.SchoolListResponse
import com.velrotra.android.vo.response.SchoolRankingResponse
import com.velrotra.android.vo.response.SchoolRelatedResponse
import com.velrotra.android.vo.response.SchoolResponse
import com.velrotra.android.vo.response.SchoolSportsResponse
import com.velrotra.android.vo.response.SchoolsResponse
import com.velrotra.android.vo.response.SearchEventResponse
import com.velrotra.android.vo.response.SearchOrgAndTeamResponse
import com.velrotra.android.vo.response.SearchResponse
import com.velrotra.android.vo.response.SearchResponseV2
import com.velrotra.android.vo.response.SendMediaMessageResponse
import com.velrotra.android.vo.response.SendMessageResponse
import com.velrotra.android.vo.response.SignUpResponse
import com.velrotra.android.vo.response.SkipLoginResponse
import com.velrotra.android.vo.response.SocialMediaResponse
import com.velrotra.android.vo.response.SportDetailsResponse
import com.velrotra.android.vo.response.SportEventResponse
import com.velrotra.android.vo.response.SportProfileResponse
import com.velrotra.android.vo.response.SportRatingResponse
import com.velrotra.android.vo.response.SportResponse
import com.velrotra.android.vo.response.SportUniversityInfoResponse
import com.velrotra.android.vo.response.SportUniversityVideoResponse
import com.velrotra.android.vo.response.SportsResponse
import com.velrotra.android.vo.response.StaffResponse
import com.velrotra.android.vo.response.StandingsResponse
import com.velrotra.android.vo.response.StateEventResponse
import com.velrotra.android.vo.response.StateResponse
import com.velrotra.android.vo.response.SuggestMentionResponse
import com.velrotra.android.vo.response.TeamInfoResponse
import com.velrotra.android.vo.response.TeamListResponse
import com.velrotra.android.vo.response.TeamResponse
import com.velrotra.android.vo.response.TemporaryTokenResponse
import com.velrotra.android.vo.response.ThreadResponse
import com.velrotra.android.vo.response.ThreadV3Response
import com.velrotra.android.vo.response.TopTrendingHashTagsResponse
import com.velrotra.android.vo.response.TopTrendingPostsResponse
import com.velrotra.android.vo.response.TournamentByIDResponse
import com.velrotra.android.vo.response.TournamentDetailsResponse
import com.velrotra.android.vo.response.TournamentMemTeamDetailResponse
import com.velrotra.android.vo.response.TournamentTeamResponse
import com.velrotra.android.vo.response.UnFanTeamMemResponse
import com.velrotra.android.vo.response.UnflagPostResponse
import com.velrotra.android.vo.response.UnfollowNewsResponse
import com.velrotra.android.vo.response.UnfollowPostResponse
import com.velrotra.android.vo.response.UpdateProgramsResponse
import com.velrotra.android.vo.response.UpdateTeamResponse
import com.velrotra.android.vo.response.UploadPostResponse
import com.velrotra.android.vo.response.UploadUrlResponse
import com.velrotra.android.vo.response.UploadVideosResponse
import com.velrotra.android.vo.response.UserProfileResponse
import com.velrotra.android.vo.response.UserTeamMemResponse
import com.velrotra.android.vo.response.UserTeamProfResponse
import com.velrotra.android.vo.response.VideoProfileUploadResponse
import com.velrotra.android.vo.response.VideosTeamProfileResponse
import com.velrotra.android.vo.response.WatchListEventResponse
import com.jaredrummler.android.device.DeviceName
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService {

    /**
     * The v1 thread lists' call (thread/ThreadRemoteSource, h/thread/ThreadApiModel): a page of the thread.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v2/threads")
    fun getThreads(@Query("limit") limit: Int?, @Query("offset") offset: Int?): Call<ThreadResponse>

    /**
     * Same endpoint as getThreads, delivered as LiveData and with an extra lastKeyValue key. That
     * key is always sent because its type is non-null; limit and offset drop out of the query when
     * null.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v2/threads")
    fun fetchThreads(
        @Query("limit") limit: Int?,
        @Query("lastKeyValue") lastKeyValue: String,
        @Query("offset") offset: Int?
    ): LiveData<ApiResponse<ThreadResponse>>

    /**
     * Pages by a searchAfter cursor. Each list element is sent as its own searchAfter[] pair, so
     * listOf("a", "b") yields two pairs and an empty list sends none. page is dropped when null;
     * perPage and searchTime are always sent.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v3/posts")
    fun fetchThreadV3(
            @Query("searchAfter[]") searchAfter: List<String>, @Query("page")
            page: Int?, @Query("perPage")
            perPage: Int, @Query("searchTime") searchTime: String
    ): LiveData<ApiResponse<ThreadV3Response>>

    /**
     * Takes the same paging parameters as fetchThreadV3, applied to the following feed path, and
     * parses the reply into the same ThreadV3Response type, so paging code written for one feed
     * fits the other.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v3/following/posts")
    fun fetchFollowingThreadV3(
            @Query("searchAfter[]") searchAfter: List<String>, @Query("page")
            page: Int?, @Query("perPage")
            perPage: Int, @Query("searchTime") searchTime: String
    ): LiveData<ApiResponse<ThreadV3Response>>

    /**
     * userID is URL-encoded into the path segment, and the GET carries no query string.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/users/{userID}/academics")
    fun fetchAcademics(
        @Path("userID")
        userID: Int
    ): LiveData<ApiResponse<AcademicsResponse>>

    @Multipart
    @POST("v1/users/academics")
    fun updateAcademics(
            @PartMap fields: HashMap<String, @JvmSuppressWildcards RequestBody>, @Part
            part1: MultipartBody.Part?,
            @Part part2: MultipartBody.Part?
    ): LiveData<ApiResponse<EditAcademicResponse>>

    /**
     * Sends no path or query values, so nothing in the URL selects whose athletes are returned.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/myAthletes")
    fun fetchMyAthletes(): LiveData<ApiResponse<MyAthleteResponse>>

    /**
     * Paged athlete search with list filters. Each element of cityID, state, gradYear and
     * positions becomes its own bracketed pair: cityID = listOf("3", "7") sends cityID[]=3 and
     * cityID[]=7, and an empty list adds nothing. The nullable Int filters drop out when null, but
     * the String height, weight, ACT, GPA and SAT bounds are non-null and always sent. Each params
     * entry is appended as a further query pair after the named ones, so extra filters need no
     * signature change.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/athletes")
    fun getAthletePagedList(
            @Query("cityID[]") cityID: List<String>,
            @Query("divisionID") divisionID: Int?,
            @Query("gender") gender: String, @Query("levelID")
            levelID: Int?,
            @Query("limit") limit: Int,
            @Query("maxAge") maxAge: Int?,
            @Query("minAge") minAge: Int?, @Query("offset")
            offset: Int,
            @Query("sportID") sportID: Int?,
            @Query("state[]") state: List<String>,
            @Query("gradYear[]") gradYear: List<String>,
            @Query("positions[]") positions: List<String>,
            @Query("minHeight") minHeight: String,
            @Query("maxHeight") maxHeight: String,
            @Query("minWeight") minWeight: String,
            @Query("maxWeight") maxWeight: String,
            @Query("minAct") minAct: String,
            @Query("maxAct") maxAct: String,
            @Query("minGpa") minGpa: String,
            @Query("maxGpa") maxGpa: String,
            @Query("minSat") minSat: String,
            @Query("maxSat") maxSat: String,
            @QueryMap
            params: Map<String, String>
    ): Call<AthleteListResponse>

    /**
     * Single-value form of the same v1/athletes endpoint. cityID and state are plain parameters,
     * not bracketed lists, and the result comes as LiveData rather than a Call. limit and offset
     * are required, while the other Int filters drop out when null.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/athletes")
    fun getAthleteList(
        @Query("cityID") cityID: Int?,
        @Query("divisionID") divisionID: Int?,
        @Query("gender") gender: String,
        @Query("levelID") levelID: Int?,
        @Query("limit") limit: Int,
        @Query("maxAge") maxAge: Int?,
        @Query("minAge") minAge: Int?,
        @Query("offset") offset: Int,
        @Query("sportID") sportID: Int?,
        @Query("state") state: String
    ): LiveData<ApiResponse<AthleteListResponse>>

    /**
     * Takes no arguments and returns the filter lookup as its own response type, separate from the
     * athlete list itself.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/lookup/athletesFilters")
    fun getAthleteListFilterParam(): LiveData<ApiResponse<AthleteListFilterParamResponse>>

    /**
     * cityID is always sent, and name is dropped from the query when null, so the request then
     * carries only cityID.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/schoolList")
    fun fetchSchool(
        @Query("cityID") cityID: String,
        @Query("name") name: String?
    ): LiveData<ApiResponse<SchoolResponse>>

    /**
     * Overload of fetchSchool that adds isMiddle, which Retrofit sends as the text true or false.
     * Kotlin tells the two overloads apart by their argument lists, so both can target the same
     * path.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/schoolList")
    fun fetchSchool(
            @Query("cityID") cityID: String, @Query("isMiddle") isMiddle: Boolean,
            @Query("name") name: String?
    ): LiveData<ApiResponse<SchoolResponse>>

    //****** Threads

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/hashtags/{hashtag}")
    fun fetchHashtagThreads(
            @Path("hashtag") hashtag: String, @Query("limit") limit: Int? = null,
            @Query("lastKeyValue") lastKeyValue: String? = null, @Query("from")
            from: Int? = null
    ): Call<ThreadResponse>

    /**
     * Contest videos paged with limit, from and a numeric lastKeyValue. All three default to null,
     * so a bare getVideoContest() call sends no query string at all. The reply is parsed as
     * ThreadResponse, the type the thread lists use.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET(" v1/contest/videos")
    fun getVideoContest(
            @Query("limit")
            limit: Int? = null, @Query("from") from: Int? = null, @Query("lastKeyValue")
            lastKeyValue: Int? = null
    ): Call<ThreadResponse>

    /**
     * Photo counterpart of getVideoContest, with the same three paging parameters, the same null
     * defaults and the same ThreadResponse type.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET(" v1/contest/photos")
    fun getPictureContest(
            @Query("limit")
            limit: Int? = null, @Query("from") from: Int? = null, @Query("lastKeyValue")
            lastKeyValue: Int? = null
    ): Call<ThreadResponse>

    /**
     * collegeID, sportID, gender and proCon are always sent, while limit and from drop out when
     * null. Returning a Call lets paging code run each page itself with execute() or enqueue().
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/colleges/sport-reviews")
    fun fetchSportReviews(
            @Query("collegeID") collegeID: Int,
            @Query("sportID") sportID: Int,
            @Query("gender") gender: String,
            @Query("proCon") proCon: String,
            @Query("limit") limit: Int?,
            @Query("from") from: Int?
    ): Call<ThreadResponse>

    /**
     * Same query as fetchSportReviews plus lastKeyValue, delivered as LiveData. lastKeyValue is a
     * non-null String, so it goes out on every request, including the first.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/colleges/sport-reviews")
    fun fetchSportReviewsV1(
            @Query("collegeID") collegeID: Int,
            @Query("sportID") sportID: Int,
            @Query("gender") gender: String,
            @Query("proCon") proCon: String,
            @Query("limit") limit: Int?,
            @Query("from") from: Int?,
            @Query("lastKeyValue") lastKeyValue: String
    ): LiveData<ApiResponse<ThreadResponse>>

    //****** VelroTra

    /**
     * The posts of one hashtag as a plain Call, for the paged trending-hashtag list: limit posts
     * from offset page (omitted when null).
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/hashtags/{hashtag}")
    fun fetchThread(
            @Path("hashtag") hashtag: String, @Query("limit") limit: Int,
            @Query("from") page: Int? = null
    ): Call<ThreadResponse>

    /**
     * Uses the same hashtag path as fetchThread, but every paging value is nullable and dropped
     * when null, and the reply is parsed as HashTagResponse instead of ThreadResponse.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/hashtags/{hashtag}")
    fun fetchThreadByHashTag(
            @Path("hashtag") hashtag: String, @Query("limit")
            limit: Int?, @Query("lastKeyValue") lastKeyValue: String?, @Query("from")
            from: Int?
    ): LiveData<ApiResponse<HashTagResponse>>

    /**
     * Both parameters have defaults, so getTopTrendingHashTags() requests from=0&limit=25; an
     * explicit argument replaces only its own value.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/threads/hashtag-trending")
    fun getTopTrendingHashTags(
        @Query("from") from: Int = 0,
        @Query("limit") limit: Int = 25
    ): LiveData<ApiResponse<TopTrendingHashTagsResponse>>

    /**
     * Called without arguments, this requests from=0&limit=10, a smaller default page than the 25
     * of the trending hashtag call.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/threads/trending")
    fun getTopTrendingPosts(
        @Query("from") from: Int = 0,
        @Query("limit") limit: Int = 10
    ): LiveData<ApiResponse<TopTrendingPostsResponse>>

    //****** Stat
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/profile/{profileId}/stats")
    fun getProfileStats(@Path("profileId") profileId: Int): LiveData<ApiResponse<ProfileStatsResponse>>

    /**
     * Multipart POST of one profile's stats. Each fields entry becomes a named text part. The
     * parts list may itself be null or hold null elements; Retrofit skips both, so stats can be
     * saved with no file parts at all.
     */
    @Multipart
    @POST("v1/profile/{profileID}/stats")
    fun saveProfileStats(
            @Path("profileID") profileID: Int, @PartMap
            fields: HashMap<String, @JvmSuppressWildcards RequestBody>, @Part
            parts: List<@JvmSuppressWildcards MultipartBody.Part?>?
    ):
            LiveData<ApiResponse<SaveProfileStatsResponse>>

    /**
     * A bare GET with no inputs; the token comes back in TemporaryTokenResponse.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/users/temporary-token")
    fun fetchTempToken(): LiveData<ApiResponse<TemporaryTokenResponse>>

    /**
     * limit defaults to 200, the same value ApiServiceDefaults.fetchSchoolSports substitutes when
     * mask bit 8 is set. sportId and gender are left out of the query when null, and collegeID
     * always fills the path.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/search/college/{collegeID}")
    fun getSchoolSportsList(
            @Path("collegeID") collegeID: String, @Query("sportID") sportId: String?,
            @Query("gender") gender: String?,
            @Query("limit") limit: Int = 200
    ): LiveData<ApiResponse<SchoolSportsResponse>>

    /**
     * limit is a nullable Int with a default of 200. Omitting the argument sends limit=200, while
     * passing null explicitly removes the limit parameter entirely.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/search/sport/{sportID}")
    fun getSportSchools(@Path("sportID") sportID: String, @Query("limit") limit: Int? = 200):
            LiveData<ApiResponse<SchoolsResponse>>

    /**
     * The Kotlin parameter is called name but goes out as the kwd key. limit drops out when null.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/search")
    fun searchSchool(@Query("kwd") name: String, @Query("limit") limit: Int?):
            LiveData<ApiResponse<SearchResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/college/related")
    fun getSchoolRelated(): LiveData<ApiResponse<SchoolRelatedResponse>>

    /**
     * A null divisionID leaves the query empty; otherwise the String is sent as given.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/college/conferences")
    fun getSchoolConferences(@Query("divisionID") divisionID: String?):
            LiveData<ApiResponse<SchoolConferenceResponse>>

    /**
     * All three filters are nullable and omitted when null. divisionID and conferenceID are
     * Strings here, whereas other calls take divisionID as an Int; both render the same text in
     * the query.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/colleges/toprank")
    fun getSchoolTopRank(
            @Query("limit") limit: Int?,
            @Query("divisionID") divisionID: String?,
            @Query("conferenceID") conferenceID: String?
    ): LiveData<ApiResponse<SchoolRankingResponse>>

    /**
     * The parameter named colledID fills the collegeID path segment. Kotlin parameter names have
     * no effect on the request.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/colleges/{collegeID}")
    fun fetchCollegeInfo(@Path("collegeID") colledID: Int):
            LiveData<ApiResponse<CollegeInfoResponse>>

    /**
     * Offset-style paging with from and limit. All three arguments are required and always sent,
     * so a search without a keyword must still supply kwd.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/colleges")
    fun fetchCollege(
            @Query("from") from: Int, @Query("limit")
            limit: Int,
            @Query("kwd") kwd: String
    ): LiveData<ApiResponse<CollegeResponse>>

    /**
     * Takes the same collegeID, sportID and gender keys as getSportRating and fetchSportReviews,
     * plus a limit that defaults to 200.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/colleges/sport-detail")
    fun getSportDetails(
            @Query("collegeID") collegeID: Int,
            @Query("sportID") sportID: Int,
            @Query("gender") gender: String,
            @Query("limit") limit: Int = 200
    ): LiveData<ApiResponse<SportDetailsResponse>>

    /**
     * All three keys are required, the same trio that getSportDetails sends for one college sport.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/colleges/sport-rating")
    fun getSportRating(
            @Query("collegeID") collegeID: Int,
            @Query("sportID") sportID: Int,
            @Query("gender") gender: String
    ): LiveData<ApiResponse<SportRatingResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/colleges/getSportsList")
    fun getSportsList(): LiveData<ApiResponse<SportsResponse>>

    /**
     * Member videos paged by two values at once: lastKeyValue, which is always sent, and offset,
     * which is dropped when null. memID fills the path.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v2/users/{memID}/videos")
    fun fetchVideoByMemID(
            @Path("memID") memID: Int,
            @Query("lastKeyValue") lastKeyValue: String, @Query("limit") limit: Int, @Query(
                    "offset"
            ) offset: Int?
    ): LiveData<ApiResponse<VideosTeamProfileResponse>>

    /**
     * The college, sport, gender and limit values are always sent. lastKeyValue is nullable, so a
     * request can be made without any cursor by passing null.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/videos")
    fun getUniversityVideos(
            @Query("collegeID") collegeID: Int, @Query("sportID") sportID: Int,
            @Query("gender") gender: String,
            @Query("limit") limit: Int,
            @Query("lastKeyValue") lastKeyValue: String?
    ): LiveData<ApiResponse<SportUniversityVideoResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v3/social-media")
    fun getSocialMedia(): LiveData<ApiResponse<SocialMediaResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/stateList")
    fun fetchState(): LiveData<ApiResponse<StateResponse>>

    /**
     * Each state becomes its own state[] pair, so an empty list sends the request with no state
     * pairs at all.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/cityList")
    fun fetchCity(
            @Query("state[]") state: List<String>
    ): LiveData<ApiResponse<CityResponse>>

    /**
     * Same shape as fetchSchool: cityID is always sent, and name drops out when null.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/clubList")
    fun fetchClub(
            @Query("cityID") cityID: String,
            @Query("name") name: String?
    ): LiveData<ApiResponse<ClubResponse>>

    /**
     * Cursor paging: limit is required, and lastKeyValue is omitted when null.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/news")
    fun fetchNews(
        @Query("limit") limit: Int,
        @Query("lastKeyValue") lastKeyValue: String?
    ): LiveData<ApiResponse<NewsResponse>>

    /**
     * PUT with no body parameter, so Retrofit sends an empty request body and the news item is
     * named only by the path. The reply type is specific to news and separate from likePost's.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("v1/news/{newsID}/like")
    fun likeNews(@Path("newsID") newsID: Int): LiveData<ApiResponse<LikeNewsResponse>>

    /**
     * Empty-body PUT like likeNews, aimed at a post path.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("v1/posts/{postID}/like")
    fun likePost(@Path("postID") postID: Int): LiveData<ApiResponse<LikePostResponse>>


    /**
     * Every parameter has a default. The six filters default to null and are then left out, while
     * offset, limit and typeID default to 0, 200 and 1, so fetchEvent() sends
     * offset=0&limit=200&typeID=1. Passing null explicitly for offset, limit or typeID drops that
     * parameter instead. ApiServiceDefaults.fetchEvents reproduces these same defaults from a bit
     * mask.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/events")
    fun fetchEvent(
            @Query("kwd") kwd: String? = null, @Query("sportID")
            sportID: String? = null,
            @Query("state") state: String? = null,
            @Query("cityID") cityID: String? = null,
            @Query("fromDate") fromDate: String? = null,
            @Query("toDate") toDate: String? = null,
            @Query("offset") offset: Int? = 0,
            @Query("limit") limit: Int? = 200,
            @Query("typeID") typeID: Int? = 1
    ): LiveData<ApiResponse<EventResponse>>

    /**
     * The Kotlin name stateId goes out as the state query key; it is required.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/events/cities")
    fun fetchCityEventByState(
        @Query("state") stateId: String
    ): LiveData<ApiResponse<CityEventResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/events/states")
    fun fetchStateEvent(): LiveData<ApiResponse<StateEventResponse>>

    /**
     * Shares the v1/events/sports path with getEventsSports, but each call maps the reply onto its
     * own model type, SportEventResponse here.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/events/sports")
    fun fetchSportEvent(): LiveData<ApiResponse<SportEventResponse>>

    /**
     * limit and offset are nullable and dropped when null. eventID defaults to null, so it is sent
     * only when a caller passes one.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/events/watchlist")
    fun fetchWatchList(
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("eventID") eventID: String? = null
    ): LiveData<ApiResponse<WatchListEventResponse>>

    /**
     * university is a text query value that Retrofit URL-encodes, and type is an Int; both are
     * always sent.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/crawled_data")
    fun getSportUniversityInfo(@Query("university") university: String, @Query("type") type: Int):
            LiveData<ApiResponse<SportUniversityInfoResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/lookup/sports")
    fun fetchSport(): LiveData<ApiResponse<SportResponse>>

    /**
     * profileID fills the path segment, and the GET carries no query.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/users/get-sport-profile/{profileID}")
    fun fetchSportProfile(
            @Path("profileID")
            profileID: Int
    ): LiveData<ApiResponse<SportProfileResponse>>

    /**
     * Same multipart shape as updateAcademics: named text parts from fields plus two optional file
     * parts, each skipped when null.
     */
    @Multipart
    @POST("v1/users/save-sport-profile")
    fun createSportProfile(
            @PartMap fields: HashMap<String, @JvmSuppressWildcards RequestBody>, @Part data:
            MultipartBody.Part?, @Part
            data2: MultipartBody.Part?
    ): LiveData<ApiResponse<AddSportProfileResponse>>

    /**
     * Empty-body PUT like likePost; unFollowPost undoes it on the sibling unfollow path.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("v1/posts/{postID}/follow")
    fun followPost(
        @Path("postID") postID: Int
    ): LiveData<ApiResponse<FollowPostResponse>>

    /**
     * News counterpart of followPost, undone by unFollowNews.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("v1/news/{newsID}/follow")
    fun followNews(
            @Path("newsID") newsID: Int
    ): LiveData<ApiResponse<FollowNewsResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("v1/posts/{postID}/unfollow")
    fun unFollowPost(@Path("postID") postID: Int):
            LiveData<ApiResponse<UnfollowPostResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("v1/news/{newsID}/unfollow ")
    fun unFollowNews(@Path("newsID") newsID: Int):
            LiveData<ApiResponse<UnfollowNewsResponse>>

    /**
     * Empty-body PUT; unFlagPost uses the sibling unflag path to reverse it.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("v1/posts/{postID}/flag")
    fun flagPost(@Path("postID") postID: Int): LiveData<ApiResponse<FlagPostResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("v1/posts/{postID}/unflag")
    fun unFlagPost(@Path("postID") postID: Int): LiveData<ApiResponse<UnflagPostResponse>>

    /**
     * Both IDs fill the path, postID first. unFlagComment has the same shape and parses into the
     * same FlagCommentResponse type, so one handler can serve both replies.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("v1/posts/{postID}/comments/{commentID}/flag")
    fun flagComment(@Path("postID") postID: Int, @Path("commentID") commentID: Int):
            LiveData<ApiResponse<FlagCommentResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("v1/posts/{postID}/comments/{commentID}/unflag")
    fun unFlagComment(@Path("postID") postID: Int, @Path("commentID") commentID: Int):
            LiveData<ApiResponse<FlagCommentResponse>>

    /**
     * sportID is a String here, while several other calls take sport IDs as Int; either way it is
     * rendered into the URL as text.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v3/sports/{sportID}/positions")
    fun getPositionBySportId(@Path("sportID") sportID: String): LiveData<ApiResponse<PositionResponse>>
    //Notes
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/matches/{matchID}/players")
    fun fetchPlayers(
        @Path("matchID")
        matchID: Int
    ): LiveData<ApiResponse<PlayersResponse>>

    /**
     * Reads one match's notes from the same path that addNoteInMatch posts to, and under which
     * editNoteInMatch addresses a single note.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/matches/{matchID}/notes")
    fun fetchNotes(@Path("matchID") matchID: Int):
            LiveData<ApiResponse<NoteResponse>>

    /**
     * POSTs an InfoUploadBody to v3/uploads/tmp. getFileUrl and getFileUrlSyn post a
     * GetFileUrlBody to the same path, and each call parses the reply into its own type.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v3/uploads/tmp")
    fun fetchInfoUpload(@retrofit2.http.Body body: InfoUploadBody): LiveData<ApiResponse<InfoUploadResponse>>

    @PUT
    fun uploadAmazone(
            @Url url: String,
            @retrofit2.http.Body
            body: RequestBody?
    ): LiveData<ApiResponse<Void>>

    /**
     * Same PUT as uploadAmazone, returned as Call<ResponseBody> so the caller can run it with
     * execute() on its own thread and read the raw reply. A Call runs only once; a retry needs
     * clone().
     */
    @PUT
    fun uploadAmazoneSyn(
        @Url url: String,
        @retrofit2.http.Body
        body: RequestBody?
    ): Call<ResponseBody>

    /**
     * Form-encoded POST. content travels as a form field rather than JSON, and Retrofit sets the
     * form Content-Type itself, which is why no JSON headers are declared.
     */
    @FormUrlEncoded
    @POST("v1/matches/{matchID}/notes")
    fun addNoteInMatch(@Path("matchID") matchID: Int, @Field("content") content: String):
            LiveData<ApiResponse<AddNoteResponse>>

    /**
     * Editing a note is a PUT with a JSON EditNoteBody, while adding one uses a form field. Both
     * IDs fill the path.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("v1/matches/{matchID}/notes/{noteID}")
    fun editNoteInMatch(
        @Path("matchID")
        matchID: Int,
        @Path(
            "noteID"
        ) noteID: Int,
        @retrofit2.http.Body body: EditNoteBody
    ): LiveData<ApiResponse<EditNoteResponse>>

    /**
     * The id is a String path value inserted as given and URL-encoded; readNotifications takes the
     * same kind of String id.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @DELETE("v1/notification/{id}")
    fun deleteNotification(@Path("id") id: String): LiveData<ApiResponse<NotificationEditResponse>>

    /**
     * Form POST of a match score. awayScore goes out as scores1, homeScore as scores2 and winnerID
     * as winnerID. Any of the three Int? values that is null is left out of the form, so a caller
     * can send a winner without scores, or scores without a winner.
     */
    @FormUrlEncoded
    @POST("v1/matches/{matchID}/score")
    fun editScoreInMatch(
            @Path("matchID")
            matchID: Int,
            @Field("scores1") awayScore: Int?,
            @Field("scores2") homeScore: Int?,
            @Field("winnerID") winnerID: Int?
    ): LiveData<ApiResponse<EditScoreResponse>>


    /**
     * The v3 score edit is a PUT with field names score1, score2 and winnerId. As in
     * editScoreInMatch, away maps to slot 1 and home to slot 2. sendNotifications defaults to 0
     * and is always sent, so callers who want a different value must pass it explicitly.
     */
    @FormUrlEncoded
    @PUT("v3/admin/matches/{matchID}/score")
    fun editScoreInMatchV3(
            @Path("matchID")
            matchID: Int,
            @Field("score1") awayScore: Int?,
            @Field("score2") homeScore: Int?,
            @Field("winnerId") winnerID: Int?,
            @Field("sendNotifications") sendNotifications: Int = 0
    ): LiveData<ApiResponse<EditScoreResponseV3>>

    //StaffResponse


    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/crawled_data/staff")
    fun getCoachesInfo(
            @Query("sport") sport: Int,
            @Query("gender") gender: String,
            @Query("university") university: String
    ): LiveData<ApiResponse<StaffResponse>>

    /**
     * Same path as fetchSportEvent, parsed into EventsSportsResponse instead.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/events/sports")
    fun getEventsSports(): LiveData<ApiResponse<EventsSportsResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/notification/total")
    fun fetchChatNotification(): LiveData<ApiResponse<ChatNotificationResponse>>

    //Chat
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/chat/auth")
    fun loginToChat(@retrofit2.http.Body loginChat: LoginToChatBody): Call<LoginBody>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/chat")
    fun getConversations(): LiveData<ApiResponse<ConversationsResponse>>

    /**
     * chatID travels in the query string here, while getConversationMessages puts it in the path.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/chat/details")
    fun getConversationDetails(@Query("chatID") chatID: Int):
            LiveData<ApiResponse<ConversationDetailsResponse>>


    /**
     * JSON POST of the message. Nothing in the URL names a chat, so everything the server needs is
     * carried in MessageRequestBody.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/chat/createMessage")
    fun sendMessage(@retrofit2.http.Body body: MessageRequestBody):
            LiveData<ApiResponse<SendMessageResponse>>

    /**
     * Besides the path ID, three query values are always sent: cursor, limit and dimension.
     * Returning a Call lets the caller decide when each page is loaded.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/chat/{chatID}/messages")
    fun getConversationMessages(
            @Path("chatID") chatID: Int,
            @Query("cursor") cursor: Int,
            @Query("limit") limit: Int,
            @Query("dimension") dimension: String
    ): Call<MessagesResponse>

    /**
     * Deletion is a POST with chatID in the query string and no body parameter, so Retrofit sends
     * an empty body. leaveConversation uses the same shape and the same DeleteConversationResponse
     * type.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/chat/delete")
    fun deleteConversation(
        @Query("chatID") chatID: Int
    ): LiveData<ApiResponse<DeleteConversationResponse>>

    /**
     * Renaming is a PUT whose new name travels in the query string, URL-encoded by Retrofit, with
     * an empty request body.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("v1/chat/{ID}/name")
    fun updateConversationName(
        @Path("ID") ID: Int, @Query("name") name: String
    ): LiveData<ApiResponse<EditConversationNameResponse>>

    /**
     * Both IDs fill the path, and the DELETE carries no body.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @DELETE("v1/chat/{chatID}/users/{userID}")
    fun removeUser(
        @Path("chatID") chatID: Int,
        @Path("userID") userID: Int
    ): LiveData<ApiResponse<RemoveUserResponse>>

    /**
     * Shares the AddParticipantsBody type with createConversation, but posts it to a different
     * path and parses a different response type.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/chat/user/add")
    fun addParticipantsToConversation(
        @retrofit2.http.Body body: AddParticipantsBody
    ): LiveData<ApiResponse<AddParticipantsResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/chat/create")
    fun createConversation(
        @retrofit2.http.Body body: AddParticipantsBody
    ): LiveData<ApiResponse<CreateChatResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/chat/readMessage")
    fun readMessage(
        @retrofit2.http.Body body: ReadMessageBody
    ): LiveData<ApiResponse<ReadMessageResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/chat/leave")
    fun leaveConversation(@Query("chatID") chatID: Int):
            LiveData<ApiResponse<DeleteConversationResponse>>

    /**
     * User search for a chat. term, from and limit are all required and always sent, and the
     * result is a Call that paging code runs itself.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/chat/search/user")
    fun getParticipants(
            @Query("term") term: String, @Query("from") from: Int,
            @Query("limit") limit: Int
    ): Call<ParticipantsResponse>

    /**
     * Reads the same endpoint as getNotifications, but through LiveData and with only a limit,
     * never a cursor.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/notification/list")
    fun getNotificationCount(@Query("limit") limit: Int): LiveData<ApiResponse<NotificationsResponse>>

    /**
     * lastKeyValue is a nullable Int cursor dropped when null, so a request can omit it; limit is
     * always sent.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/notification/list")
    fun getNotifications(
            @Query("lastKeyValue") lastKeyValue: Int?,
            @Query("limit") limit: Int
    ): Call<NotificationsResponse>

    /**
     * POST with the notification id in the path and an empty request body.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/notification/read/{id}")
    fun readNotifications(@Path("id") notiID: String):
            LiveData<ApiResponse<NotificationEditResponse>>

    // PROFILE

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v2/users/profile")
    fun getUserProfile(): LiveData<ApiResponse<UserProfileResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/user/{userID}/profiles")
    fun fetchUserTeamProfile(
            @Path("userID")
            userID: Int
    ): LiveData<ApiResponse<UserTeamProfResponse>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL, so the api prefix is written out here. lastKeyValue and limit drop out when
     * null.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("/api/v1/users/{userID}/posts")
    fun fetchPostOfUser(
            @Path("userID") userID: Int,
            @Query("lastKeyValue") lastKeyValue: String?,
            @Query("limit") limit: Int?
    ): LiveData<ApiResponse<PostOfMemResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/reports")
    fun fetchReport(
            @QueryMap
            param: Map<String, @JvmSuppressWildcards Int>
    ): LiveData<ApiResponse<ReportResponse>>

    /**
     * Only an Accept header is declared, so this GET sends no Content-Type. Each userTypeIds
     * element becomes a userTypeId[] pair. The other String filters are always sent, while from
     * and limit drop out when null.
     */
    @GET("v2/search")
    @Headers("Accept: application/json")
    fun searchData(
            @Query("kwd") kwd: String,
            @Query("userTypeId[]") userTypeIds: List<String>,
            @Query("orgOrTeamId") orgOrTeamId: String,
            @Query("orgOrTeamType") orgOrTeamType: String,
            @Query("sportId") sportId: String,
            @Query("cityId") cityId: String,
            @Query("state") state: String,
            @Query("from") from: Int?,
            @Query("limit") limit: Int?
    ): LiveData<ApiResponse<SearchResponseV2>>

    // GET filter
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/reports/filters")
    fun fetchReportFilter(
            @Query("athleteID") athleteID: Int?,
            @Query("sportID") sportID: Int?
    ): LiveData<ApiResponse<ReportFilterResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/lookup/levels")
    fun fetchLookupLevels(): LiveData<ApiResponse<LookupLevelResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/lookup/divisions")
    fun fetchLookupDivisions(): LiveData<ApiResponse<LookupDivisionResponse>>

    // Tournament-Divisions
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/events/teams")
    fun fetchEventTeams(
        @Query("gender") gender: String?,
        @Query("levelID") levelID: Int?,
        @Query("divisionID") divisionID: Int?,
        @Query("userType") userType: Int?,
        @Query("eventID") eventID: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("groupID") groupID: String?
    ): LiveData<ApiResponse<EventTeamsResponse>>

    //Fans
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/users/{userID}/fans")
    fun fetchFans(
        @Path("userID")
        userId: Int,
        @Query("from") from: Int,
        @Query("limit") limit: Int
    ): LiveData<ApiResponse<FansResponse>>

    //fans of
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/users/{userID}/fansOf")
    fun fetchFansOf(
        @Path("userID")
        userId: Int,
        @Query("from") from: Int,
        @Query("limit") limit: Int
    ): LiveData<ApiResponse<FansOfResponse>>

    /**
     * Page-number paging: page and per_page are both required Ints and always sent.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v3/tournaments/registered")
    fun fetchTournamentRegistered(
        @Query("page")
        page: Int,
        @Query("per_page") per_page: Int
    ): LiveData<ApiResponse<RegisteredTournamentResponse>>

    //Tournament-Team
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v3/tournaments/{tournamentID}/my-teams")
    fun fetchTournamentTeam(
        @Path("tournamentID")
        tournamentID: Int
    ): LiveData<ApiResponse<TournamentTeamResponse>>

    //Tournament By ID
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v3/tournaments/{tournamentID}")
    fun fetchTournamentsByID(
        @Path("tournamentID")
        tournamentID: Int
    ): LiveData<ApiResponse<TournamentByIDResponse>>

    /**
     * Same path as getUserProfile with userID added to the query, parsed into the same
     * UserProfileResponse. Apart from that query pair, the request is identical to getUserProfile.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v2/users/profile")
    fun fetchUserByID(@Query("userID") userID: Int): LiveData<ApiResponse<UserProfileResponse>>

    /**
     * Both IDs fill the path. addMemberInTeam, editMemberInTeam and deleteMemberWihTeam act on
     * this same members path.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v3/tournaments/{tournamentID}/teams/{teamID}/members")
    fun fetchTeamMemberTournament(
        @Path("tournamentID")
        tournamentID: Int, @Path("teamID") teamID: Int
    ):
            LiveData<ApiResponse<TournamentMemTeamDetailResponse>>

    /**
     * Reads one user by path ID under v2/users. The reply is parsed as UserTeamMemResponse, not
     * the UserProfileResponse that the profile calls use.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v2/users/{memID}")
    fun fetchUserProfile(
        @Path("memID")
        memID: Int
    ): LiveData<ApiResponse<UserTeamMemResponse>>

    /**
     * Only Accept is declared. All three values, per_page included, are Strings and always sent.
     */
    @GET("v3/organizations")
    @Headers("Accept: application/json")
    fun fetchSchoolList(
        @Query("organizationTypeId") organizationTypeId: String, @Query("per_page") per_page: String,
        @Query("query") query: String
    ): LiveData<ApiResponse<SchoolListResponse>>

    /**
     * The Kotlin parameter eventID goes out under the key eventId; both values are required.
     */
    @GET("v3/teams/{teamID}")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun fetchTeamInfo(
            @Path("teamID") teamID: Int,
            @Query("eventId") eventID: Int
    ): LiveData<ApiResponse<TeamInfoResponse>>

    /**
     * Teams whose name matches kwd; a null level, division or gender leaves that filter out.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/teams")
    fun searchTeams(
        @Query("kwd") kwd: String,
        @Query("level") level: String?,
        @Query("division") division: String?,
        @Query("gender") gender: String?
    ): LiveData<ApiResponse<TeamListResponse>>

    /**
     * The organization and sport IDs are sent as Strings. limit defaults to 50, and because it is
     * nullable, an explicit null drops it.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/teamList")
    fun fetchTeamList(
        @Query("name") name: String,
        @Query("organizationTypeID") organizationTypeID: String,
        @Query("organizationID") organizationID: String,
        @Query("sportID") sportID: String, @Query("limit") limit: Int? = 50
    ): LiveData<ApiResponse<TeamListResponse>>


    /**
     * The reply is typed Void, so Retrofit discards any body the server returns.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v3/invitations")
    fun sendInvite(@retrofit2.http.Body body: InviteFriendBody): LiveData<ApiResponse<Void>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("v3/activation/activate")
    fun activeInviteCode(@retrofit2.http.Body body: ActivateInviteCodeBody): LiveData<ApiResponse<ActivateInviteCodeResponse>>

    @GET("v3/userprofiles/{sportId}/stats")
    fun fetchMeasureStats(@Path("sportId") sportId: String): LiveData<ApiResponse<JsonObject>>

    /**
     * PUT of an AddMeasureStatsBody to the path fetchMeasureStats reads. The Void type means the
     * reply body is discarded.
     */
    @PUT("v3/userprofiles/{sportId}/stats")
    fun addOrUpdateStats(@Path("sportId") sportId: String, @retrofit2.http.Body body: AddMeasureStatsBody): LiveData<ApiResponse<Void>>

    /**
     * Each position becomes its own positions[] pair, so an empty list sends none.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v3/sports/{sportID}/stats")
    fun fetchStatsBySportId(@Path("sportID") sportId: String, @Query("positions[]") position: List<String>): LiveData<ApiResponse<MeasureStatsResponse>>

    /**
     * The body is a plain Map that the JSON converter writes as an object of string pairs, so
     * mapOf("a" to "1") becomes {"a":"1"}. This is the only declaration that sends a Content-Type
     * header without an Accept header.
     */
    @Headers("Content-Type:application/json")
    @PUT("v1/programs")
    fun updatePrograms(@retrofit2.http.Body body: Map<String, String>): LiveData<ApiResponse<UpdateProgramsResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/programs")
    fun getPrograms(): LiveData<ApiResponse<GetProgramsResponse>>

    /**
     * Posts a LikeCommentBody to the comment's likes path; the Void reply type drops any response
     * body.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v3/comments/{commentId}/likes")
    fun likeComment(@Path("commentId") commentId: Int, @retrofit2.http.Body body: LikeCommentBody): LiveData<ApiResponse<Void>>

    // LOGIN
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/login")
    fun login(@retrofit2.http.Body body: LoginRequestBody): LiveData<ApiResponse<LoginResponse>>

    /**
     * POST with no parameters, so Retrofit sends an empty request body.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/logout")
    fun logout(): LiveData<ApiResponse<LogoutResponse>>

    //Matches
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/matches/{matchID}/attend-toggle")
    fun postAttendInMatch(@Path("matchID") matchID: Int):
            LiveData<ApiResponse<AttendResponse>>

    // Matches
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v3/tournaments/{eventId}/brackets")
    fun getBrackets(
            @Path("eventId") eventId: Int,
            @Query("divisionID") divisionId: String
    ): LiveData<ApiResponse<BracketsResponse>>

    // Matches
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/events/details")
    fun getTournamentDetails(@Query("eventID") eventID: Int):
            LiveData<ApiResponse<TournamentDetailsResponse>>

    // Team
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v3/events/{eventId}/teams")
    fun getTeamByEventId(@Path("eventId") eventID: String): LiveData<ApiResponse<TeamResponse>>

    /**
     * Form POST with two required fields: profileID, sent as text, and url, sent as given after
     * form encoding.
     */
    @FormUrlEncoded
    @POST("v1/videos/profile/add-by-url")
    fun addVideoByUrl(
            @Field("profileID") profileId: Int,
            @Field("url") url: String
    ): LiveData<ApiResponse<AddVideoByUrlResponse>>

    /**
     * Form-encoded request to v1/videos/upload-url. getUploadUrl posts a JSON UploadUrlBody to the
     * same path, so this endpoint is reached in both encodings.
     */
    @FormUrlEncoded
    @POST("v1/videos/upload-url")
    fun getInfoUploadVideo(
            @Field("checksum") checksum: String,
            @Field("fileType") fileType: String,
            @Field("name") name: String
    ): LiveData<ApiResponse<InfoVideoUploadResponse>>

    /**
     * fileData is a String form field, so this request carries text only, never file bytes;
     * profileID and title are always sent with it.
     */
    @FormUrlEncoded
    @POST("v1/videos/profile/upload")
    fun profileUploadVideo(
            @Field("fileData") fileData: String,
            @Field("profileID") profileID: Int,
            @Field("title") title: String

    ): LiveData<ApiResponse<VideoProfileUploadResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/videos/upload-url")
    fun getUploadUrl(@retrofit2.http.Body body: UploadUrlBody):
            LiveData<ApiResponse<UploadUrlResponse>>

    /**
     * The reply is read as a single String value rather than a model object.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v3/me/videos")
    fun postToProfile(@retrofit2.http.Body body: MeVideoBody): LiveData<ApiResponse<String>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/videos/upload")
    fun uploadSportVideo(@retrofit2.http.Body body: UploadVideosBody):
            LiveData<ApiResponse<UploadVideosResponse>>

    /**
     * Creates a post through the v3 path with a JSON UploadPostBody; the v1 post calls use
     * different paths.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v3/posts")
    fun uploadPost(@retrofit2.http.Body body: UploadPostBody):
            LiveData<ApiResponse<UploadPostResponse>>

    @GET
    fun crawHtmlWithUrl(@Url url: String): LiveData<ApiResponse<ResponseBody>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @DELETE("v1/posts/{postID}")
    fun deletePost(
            @Path("postID") postID: Int
    ): LiveData<ApiResponse<DeletePostResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @DELETE("v1/videos/{postID}")
    fun deleteMyVideo(
            @Path("postID") postID: Int
    ): LiveData<ApiResponse<DeleteMyVideoResponse>>

    /**
     * POST with ID in the query string and an empty request body.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/users/remove-sport-profile")
    fun removeSportProfile(
            @Query("ID") ID: Int
    ): LiveData<ApiResponse<RemoveSportProfileResponse>>

    /**
     * Kotlin evaluates default arguments on every call. deviceModel is therefore read from
     * DeviceName.getDeviceName() each time, while hashAlg and deviceOs are fixed strings.
     * appVersion comes after the defaulted fields, so a Kotlin caller that wants the defaults must
     * pass partnerId, trackingHash and appVersion by name. The defaults apply only to Kotlin
     * callers; a Java caller supplies all six values.
     */
    @POST("v3/app-tracking/downloads")
    @FormUrlEncoded
    fun trackingDownload(
            @Field("partnerId") partnerId: String, @Field("trackingHash") trackingHash: String,
            @Field("hashAlg") hashAlg: String = "1.0", @Field("deviceModel") deviceModel: String =
                    DeviceName.getDeviceName(),
            @Field("deviceOs") deviceOs: String = "android", @Field("appVersion") appVersion: String
    ):
            LiveData<ApiResponse<Any>>


    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/forgot-password")
    fun resetPassword(
            @retrofit2.http.Body
            body: ResetPasswordRequestBody
    ): LiveData<ApiResponse<ResetPasswordResponse>>

    /**
     * Both values go in the query string of a POST with an empty body. The defaults let
     * skipLogin() be called with no arguments, which sends userID=-1.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/skipApi")
    fun skipLogin(
            @Query("userID") userID: Int = -1,
            @Query("deviceID") deviceID: String = ""
    ): LiveData<ApiResponse<SkipLoginResponse>>


    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v1/users/device-token")
    fun saveDeviceToken(
            @retrofit2.http.Body
            body: SaveDeviceTokenBody
    ): LiveData<ApiResponse<SaveTokenResponse>>

    /**
     * Multipart sign-up. Each fields entry becomes a named text part, and data is one optional
     * file part that is skipped when null.
     */
    @Multipart
    @POST("v2/signup")
    fun signUp(
            @PartMap
            fields: HashMap<String, @JvmSuppressWildcards RequestBody>,
            @Part
            data: MultipartBody.Part?
    ): LiveData<ApiResponse<SignUpResponse>>

    /**
     * Same multipart shape as signUp, posted to v2/users.
     */
    @Multipart
    @POST("v2/users")
    fun updateUserProfile(
        @PartMap
        fields: HashMap<String, @JvmSuppressWildcards RequestBody>,
        @Part
        data: MultipartBody.Part?
    ): LiveData<ApiResponse<EditUserProfileResponse>>

    /**
     * Like fetchPostOfUser, the leading slash resolves this path from the host root, so the full
     * api prefix is part of the path.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/api/v3/dynamic-links/profile")
    fun getDynamicLink(
            @retrofit2.http.Body
            dynamicLive: DynamicLinkBody
    ): LiveData<ApiResponse<DynamicLinkResponse>>

    /**
     * Same path and body type as getFileUrlSyn, delivered as LiveData.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v3/uploads/tmp")
    fun getFileUrl(
            @retrofit2.http.Body
            dynamicLive: GetFileUrlBody
    ): LiveData<ApiResponse<GetFileUrlResponse>>


    /**
     * Call form of getFileUrl. A caller can block on execute() off the main thread and use the
     * result before going on.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v3/uploads/tmp")
    fun getFileUrlSyn(
            @retrofit2.http.Body
            dynamicLive: GetFileUrlBody
    ): Call<GetFileUrlResponse>

    /**
     * The caller supplies the full Authorization header value for this one request. The non-null
     * String type means the header is always present.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("v3/users/informed")
    fun userInform(
        @retrofit2.http.Body
        dynamicLive: UserInformedBody, @Header("Authorization") token: String
    ): LiveData<ApiResponse<String>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v3/tournaments/brackets/template")
    fun fetchProjetedBracket(
            @retrofit2.http.Body
            projectedBracketBody: BracketProjectedBody
    ): LiveData<ApiResponse<ProjectedBracketResponse>>


    /**
     * DELETE of one member, with all three IDs in the path; the reply is read as a String.
     */
    @DELETE("v3/tournaments/{tournamentID}/teams/{teamID}/members/{memberID}")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun deleteMemberWihTeam(
        @Path("tournamentID") tournamentID: Int, @Path("teamID") teamID: Int, @Path("memberID")
        memberID: Int
    ): LiveData<ApiResponse<String>>

    /**
     * The fully qualified annotations work the same as the imported ones. This POST has no body
     * parameter, so Retrofit sends an empty body; unFanTeamMember sends a DELETE to the same path.
     */
    @retrofit2.http.Headers("Content-Type: application/json", "Accept: application/json")
    @retrofit2.http.POST("v1/users/{memberID}/fans")
    fun fanTeamMember(
            @Path("memberID") memberID: Int
    ): LiveData<ApiResponse<FanTeamMemResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @DELETE("v1/users/{memberID}/fans")
    fun unFanTeamMember(
            @Path("memberID") memberID: Int
    ): LiveData<ApiResponse<UnFanTeamMemResponse>>

    /**
     * Blocking posts a BlockMemberBody, while unBlockMember names the member in the path of a
     * DELETE. Both replies are read as a bare Boolean.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v3/users/blocked")
    fun blockMember(
            @retrofit2.http.Body
            body: BlockMemberBody
    ): LiveData<ApiResponse<Boolean>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @DELETE("v3/users/blocked/{memberID}")
    fun unBlockMember(
            @Path("memberID") memberID: Int
    ): LiveData<ApiResponse<Boolean>>

    /**
     * Adding a member is a POST of an AddMemberTeamBody to the team's members path.
     * editMemberInTeam sends the same body type with PUT and an extra memberID segment.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v3/tournaments/{tournamentID}/teams/{teamID}/members")
    fun addMemberInTeam(
        @Path("tournamentID") tournamentID: Int, @Path("teamID") teamID: Int, @retrofit2.http.Body
        body: AddMemberTeamBody
    ): LiveData<ApiResponse<AddMemberResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("v3/tournaments/{tournamentID}/teams/{teamID}/members/{memberID}")
    fun editMemberInTeam(
        @Path("tournamentID") tournamentID: Int, @Path("teamID") teamID: Int, @Path("memberID")
        memberID: Int,
        @retrofit2.http.Body body: AddMemberTeamBody
    ): LiveData<ApiResponse<AddMemberResponse>>


    /**
     * PUT of an UpdateTeamBody to the v3 team path that fetchTeamInfo reads.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("v3/teams/{teamID}")
    fun updateTeamInfo(
            @Path("teamID") teamID: Int,

            @retrofit2.http.Body
            body: UpdateTeamBody
    ): LiveData<ApiResponse<UpdateTeamResponse>>

    /**
     * Comments on a post go as JSON in a PostCommentBodyV3; comments on news go through
     * postCommentInNews as a form field.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v3/posts/{postID}/comments")
    fun postCommentInPostV3(
        @Path("postID") postID: Int, @retrofit2.http.Body postCommentBody:
        PostCommentBodyV3
    ): LiveData<ApiResponse<PostCommentResponseV3>>

    /**
     * The Kotlin name postID fills the newsID segment. The comment text is a form field, so no
     * JSON headers are declared.
     */
    @FormUrlEncoded
    @POST("v1/news/{newsID}/comment")
    fun postCommentInNews(
            @Path("newsID") postID: Int,
            @Field("comment") comment: String
    ): LiveData<ApiResponse<PostCommentNewsResponse>>

    /**
     * Both IDs fill the path; deleteCommentInPost has the same shape under v1/posts.
     */
    @DELETE("v1/news/{newsID}/comments/{commentID}")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun deleteCommentInNews(
            @Path("newsID") newsID: Int,
            @Path("commentID") commentID: Int
    ): LiveData<ApiResponse<DeleteCommentNewsResponse>>

    @DELETE("v1/posts/{postID}/comments/{commentID}")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun deleteCommentInPost(
            @Path("postID") postID: Int,
            @Path("commentID") commentID: Int
    ): LiveData<ApiResponse<DeleteCommentResponse>>

    /**
     * The body parameter comes before the path parameter. Retrofit matches arguments by
     * annotation, not position, so the order has no effect on the URL. sendMediaMessageSyn is the
     * Call form.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v3/chats/{chatID}/files")
    fun sendMediaMessage(@retrofit2.http.Body body: SendMediaMessageBody, @retrofit2.http.Path(
            "chatID"
    ) chatID: Int): LiveData<ApiResponse<SendMediaMessageResponse>>

    /**
     * Call form of sendMediaMessage, with the same body, path and response type, run by the caller
     * with execute() or enqueue().
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("v3/chats/{chatID}/files")
    fun sendMediaMessageSyn(@retrofit2.http.Body body: SendMediaMessageBody, @retrofit2.http.Path(
        "chatID"
    ) chatID: Int): Call<SendMediaMessageResponse>

    /**
     * All three paging values are nullable and omitted when null, so a request may carry none of
     * them.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/posts/my-follow")
    fun fetchPostIFollow(
        @Query("from") from: Int?,
        @Query("limit") limit: Int?,
        @Query("lastKeyValue") lastKeyValue: String?
    ):
            LiveData<ApiResponse<PostIFollowResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/posts/{postID}")
    fun fetchDetailPost(@Path("postID") postID: Int):
            LiveData<ApiResponse<DetailPostResponse>>

    /**
     * limit and from default to null and are then left out. order defaults to DESC and is always
     * sent, so fetchCommentPost(id) sends only order=DESC.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/posts/{postID}/comments")
    fun fetchCommentPost(
            @Path("postID") postID: Int,
            @Query("limit") limit: Int? = null,
            @Query("from") from: Int? = null,
            @Query("order") order: String = "DESC"
    ): LiveData<ApiResponse<CommentPostResponse>>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/news/{newsID}")
    fun fetchDetailNews(@Path("newsID") newsID: Int):
            LiveData<ApiResponse<DetailNewsResponse>>

    /**
     * postID fills the newsID segment. lastKeyValue and order are non-null and always sent, unlike
     * fetchCommentPost, which supplies a default order.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/news/{newsID}/comments ")
    fun fetchCommentInNews(
            @Path("newsID") postID: Int, @Query("limit") limit: Int?, @Query("from")
            from: Int?,
            @Query("lastKeyValue") lastKeyValue: String,
            @Query("order") order: String
    ): LiveData<ApiResponse<CommentNewsResponse>>

    /**
     * Ten filters: fromDate and toDate are nullable and dropped when null. The other eight are
     * non-null and always sent, so a caller with no value for one of them must still pass
     * something.
     */
    @GET("v1/matches")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getMatches(
            @Query("eventID") eventID: Int,
            @Query("type") type: String,
            @Query("dataFormat") dataFormat: String,
            @Query("fromDate") fromDate: String?,
            @Query("toDate") toDate: String?,
            @Query("divisionID") divisionID: String,
            @Query("groupID") groupID: String,
            @Query("gender") gender: String,
            @Query("bracketID") bracketID: String,
            @Query("kwd") kwd: String
    ): LiveData<ApiResponse<EventMatchesResponse>>

    @GET("v3/tournaments/{eventID}/standings")
    fun getStandings(@Path("eventID") eventID: Int, @Query("divisionID") divisionID: Int?, @Query("gender") gender: String,@Query("groupID")groupID:Int?): LiveData<ApiResponse<StandingsResponse>>

    /**
     * Each entry in type becomes its own type[] pair; q, page and per_page are always sent.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v3/search/mentions")
    fun fetchSuggestMentionUser(
            @Query("q") q: String,
            @Query("page") page: Int,
            @Query("per_page") perPage: Int,
            @Query("type[]") type: List<String>
    ): LiveData<ApiResponse<SuggestMentionResponse>>
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v3/searchOrganizationTeams")
    fun searchOrgAndTeams(
            @Query("q") q: String
    ): LiveData<ApiResponse<SearchOrgAndTeamResponse>>

    /**
     * since and till are required Strings sent exactly as given, so the caller decides their
     * format.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v3/events")
    fun searchEvent(
            @Query("q") q: String, @Query("since")
            since: String, @Query("till") till: String
    ): LiveData<ApiResponse<SearchEventResponse>>

    /**
     * fromDate, toDate and tz are all required and sent as plain query strings.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("v1/matches/my-schedule")
    fun getSchedule(@Query("fromDate") fromDate: String, @Query("toDate") toDate: String, @Query(
            "tz"
    ) tz: String):
            LiveData<ApiResponse<ScheduleResponse>>

    /**
     * The calls with default arguments as callers written against the compiled defaults use them: each
     * function takes the service, every argument, and a mask whose bit i (counting from 0) means the i-th
     * argument takes its default value in the declaration; the last argument is unused.
     */
    object ApiServiceDefaults {
        // Only bit 8, which stands for the fourth argument limit, is checked, because limit is the
        // only parameter with a default; collegeID, sportId and gender pass through unchanged.
        // Example: mask 8 with limit 5 sends limit=200, while mask 0 sends limit=5.
        fun fetchSchoolSports(
                api: ApiService, collegeID: String, sportId: String?, gender: String?, limit: Int,
                mask: Int, unused: Any?
        ): LiveData<ApiResponse<SchoolSportsResponse>> =
                api.getSchoolSportsList(collegeID, sportId, gender, if (mask and 8 != 0) 200 else limit)

        // Bit i picks the default of fetchEvent's i-th argument. Bits 1 through 32 replace the six
        // filters with null, which drops them from the query, and bits 64, 128 and 256 replace
        // offset, limit and typeID with 0, 200 and 1. Example: mask 129 (1 + 128) with kwd "x" and
        // limit 20 sends no kwd and limit=200, with everything else as passed. Mask 511 sets all
        // nine bits and matches fetchEvent() called with no arguments.
        fun fetchEvents(
                api: ApiService, kwd: String?, sportID: String?, state: String?, cityID: String?,
                fromDate: String?, toDate: String?, offset: Int?, limit: Int?, typeID: Int?,
                mask: Int, unused: Any?
        ): LiveData<ApiResponse<EventResponse>> =
                api.fetchEvent(
                        if (mask and 1 != 0) null else kwd,
                        if (mask and 2 != 0) null else sportID,
                        if (mask and 4 != 0) null else state,
                        if (mask and 8 != 0) null else cityID,
                        if (mask and 16 != 0) null else fromDate,
                        if (mask and 32 != 0) null else toDate,
                        if (mask and 64 != 0) 0 else offset,
                        if (mask and 128 != 0) 200 else limit,
                        if (mask and 256 != 0) 1 else typeID
                )
    }
}
