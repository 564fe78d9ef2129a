/*
 * Backs the add-participants screen by building three repositories over one ApiService and passing
 * selection, search, conversation-details and chat-creation calls through to them. Participants
 * come as a paged list from a data source factory, and a status stream is taken from whichever
 * page source that factory currently holds. Call loadParticipants before getStatus: until then
 * getStatus returns an empty MutableLiveData that nothing here ever sets.
 */
package com.velrotra.android.ui.conversationaddmore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.UserDao
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.chat.ChatDataSource
import com.velrotra.android.chat.ChatRepository
import com.velrotra.android.messages.MessageRepositoryImpl
import com.velrotra.android.participants.ParticipantDataSourceFactory
import com.velrotra.android.participants.ParticipantPageDataSource
import com.velrotra.android.participants.ParticipantsRepository
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.CreateChatResponse
import com.velrotra.android.vo.response.ParticipantData

class AddMoreViewModel(private val api: ApiService,
                      private val cache: ModelCache<CacheEntity>,
                      private val preference: PreferenceStore,
                      private val executor: AppExecutors,
                      private val userDao: UserDao) : BaseViewModel() {


    private val participantRepository = ParticipantsRepository(api)
    private val conversationRepository = MessageRepositoryImpl(api)
    private val createChatRepository: ChatDataSource = ChatRepository(api)
    /**
     * This field is reassigned on every loadParticipants call, so an observer attached to an
     * earlier instance never sees the statuses of the new one.
     */
    private var statusLiveData: LiveData<Status> = MutableLiveData<Status>()

    /**
     * The same factory feeds both the paged list builder and the status switchMap, so both follow
     * the same current data source.
     */
    private val dataFactory = ParticipantDataSourceFactory(participantRepository)

    /**
     * Placeholders are off, so the list holds only loaded items: the first load asks for about 20,
     * and each later load asks for 4.
     */
    private val pagedListConfig = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(20)
            .setPageSize(4)
            .build()

    fun getParticipantCount(conversationId:Int) = participantRepository.addParticipant(conversationId)

    fun addParticipants(conversationId:Int) = participantRepository.addParticipantsToConversation2(conversationId)

    fun clearSelected() = participantRepository.clearParticipants()

    /* Creates a chat with the selected participants plus the given user ids */
    fun createChat(userIds:List<Int>?) :LiveData<Resource<CreateChatResponse>> {
        // Selected ids come first and userIds are appended with no de-duplication, so selected
        // [3,5] with userIds [5,7] gives [3,5,5,7].
        val ids = participantRepository.getSelectedIds().toMutableList()
        // With null userIds only the selected ids are sent.
        userIds?.let {
            ids.addAll(it)
        }
        // The list is spread into the vararg createChat call.
        return createChatRepository.createChat(*ids.toIntArray())
    }

    /**
     * Passes this view model's api, preference store and cache through to the repository call.
     */
    fun loadConversationDetails(id:Int) = conversationRepository
            .getConversationDetails(api, preference, cache, id)

    fun loadParticipants() :LiveData<PagedList<ParticipantData>> {
        // switchMap moves to the status LiveData of each new page source the factory emits, so the
        // status keeps following the latest source.
        statusLiveData =
                Transformations.switchMap(dataFactory.getLiveData(), ParticipantPageDataSource::getStatusLiveData)
        // Every call builds a new PagedList LiveData, and its page fetches run on the disk IO
        // executor.
        return LivePagedListBuilder(dataFactory, pagedListConfig)
                .setFetchExecutor(executor.diskIO())
                .build()
    }

    fun getStatus() = statusLiveData

    fun getSelectedCount(conversationId:Int) = participantRepository.removeParticipant(conversationId)

    /**
     * Only hands the keyword to the repository; the adapter's highlight text is set separately
     * through setQuery.
     */
    fun searchParticipants(kwd: String) {
        participantRepository.setKeyword(kwd)
    }

}
