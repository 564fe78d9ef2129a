/*
 * Gives NewConversationActivity a paged participant list, its loading status, the stored local
 * users and chat creation, using repositories built on the given ApiService. Each getParticipants
 * call builds a fresh paged LiveData and replaces the status source, so callers should read status
 * only after calling it.
 */
package com.velrotra.android.ui.newconversation

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.chat.ChatDataSource
import com.velrotra.android.chat.ChatRepository
import com.velrotra.android.participants.ParticipantDataSourceFactory
import com.velrotra.android.participants.ParticipantsRepository
import com.velrotra.android.participants.ParticipantsSource
import com.velrotra.android.messages.UserQuery
import com.velrotra.android.messages.UserQueryImpl
import com.velrotra.android.db.UserDao
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.CreateChatResponse
import com.velrotra.android.vo.response.ParticipantData

class NewConversationViewModel(
    api: ApiService,
    private val executor: AppExecutors,
    private val userDao: UserDao
) : BaseViewModel() {
    private var participantRepository: ParticipantsSource = ParticipantsRepository(api)

    private var chatRepository: ChatDataSource = ChatRepository(api)

    /**
     * Starts as an empty LiveData with no value and is replaced on each getParticipants call. The
     * status getter returns whichever instance is current.
     */
    private var progressStatus: LiveData<Status> = MutableLiveData<Status>()

    private val userRepository: UserQuery = UserQueryImpl()

    private val dataSourceFactory = ParticipantDataSourceFactory(participantRepository)

    /**
     * Loads 20 items first and then pages of 4, with no placeholders for rows not yet loaded.
     */
    private val pagedListConfig = PagedList.Config.Builder().run {
        setEnablePlaceholders(false)
        setInitialLoadSizeHint(20)
        setPageSize(4)
        build()
    }

    fun getLocalUsers() = userRepository.getUsers(userDao)

    fun getParticipants(): LiveData<PagedList<ParticipantData>> {
        // switchMap follows whichever data source the factory currently exposes and forwards that
        // source's status.
        progressStatus = Transformations.switchMap(dataSourceFactory.getLiveData()) { it.getStatusLiveData() }
        return LivePagedListBuilder(dataSourceFactory, pagedListConfig)
            .setFetchExecutor(executor.diskIO())
            .build()
    }

    /**
     * The keyword goes to the same repository instance that dataSourceFactory was built with.
     */
    fun searchUsers(kwd: String) =
        participantRepository.setKeyword(kwd)

    fun createChat(id: Int): LiveData<Resource<CreateChatResponse>> =
        chatRepository.createChat(id)

    val status: LiveData<Status> get() = progressStatus
}
