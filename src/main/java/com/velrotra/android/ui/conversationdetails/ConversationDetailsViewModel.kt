/*
 * Backs the conversation details screen by handing each request to a message repository, a user
 * query or the paging library and returning their LiveData for the screen to observe. Most calls
 * pass the shared api, cache and preference store straight through, so loading and error states
 * come from the repository's Resource values. getMessages must run before invalidateDataSource,
 * because getMessages is the only place that builds the paged data factory.
 */
package com.velrotra.android.ui.conversationdetails

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.UserDao
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.messages.MessageApiHolder
import com.velrotra.android.messages.MessageRepository
import com.velrotra.android.messages.MessageRepositoryImpl
import com.velrotra.android.messages.MessageSourceFactory
import com.velrotra.android.messages.NonEmptyValidator
import com.velrotra.android.messages.TextValidator
import com.velrotra.android.messages.UserQuery
import com.velrotra.android.messages.UserQueryImpl
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.request.MessageRequestBody
import com.velrotra.android.vo.response.ConversationDetailsResponse
import com.velrotra.android.vo.response.DeleteConversationResponse
import com.velrotra.android.vo.response.MessageData
import com.velrotra.android.vo.response.ReadMessageResponse
import com.velrotra.android.vo.response.SendMessageResponse
import java.util.Locale

class ConversationDetailsViewModel(
        private val context: Context,
        private val api: ApiService,
        private val cache: ModelCache<CacheEntity>,
        private val preference: PreferenceStore,
        private val userDao: UserDao,
        private val appExecutor: AppExecutors
) : BaseViewModel() {

    /**
     * The repository, validator and user query are built here from the api rather than injected,
     * so each instance of this view model gets its own.
     */
    private val conversationRepository: MessageRepository = MessageRepositoryImpl(api)
    private val messageValidator: TextValidator = NonEmptyValidator()
    private val userRepository: UserQuery = UserQueryImpl()

    /**
     * Both stay unset until getMessages runs; reading dataFactory before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataFactory: MessageSourceFactory
    private lateinit var pagedListConfig: PagedList.Config

    private val apiHolder = MessageApiHolder(api)

    private val uploadProgress = MutableLiveData<Float>()

    fun getApi(): ApiService{
        return api
    }

    fun deleteConversation(conversationId: Int): LiveData<Resource<DeleteConversationResponse>> {
        return conversationRepository.deleteConversation(api, cache, conversationId)
    }

    // Looks for "<host>/profile/<id>" in the url and returns the id, or -1
    fun extractConversationId(url: String): Int {
        val urlSegments = url.split("/")
        val segmentsCount = urlSegments.count()

        var currentSegmentIndex = 0

        for (segment in urlSegments) {
            val profileSegmentIndex = currentSegmentIndex + 1
            if (segment.contains("clubhub.example")) {
                val userIdSegmentIndex = currentSegmentIndex + 2
                // Checking only the id index is enough, since the profile index is one lower. With
                // the host at 2, 4 < 5 passes and 42 is returned. The "profile" match ignores
                // case. A non-numeric id returns -1 at once rather than trying later segments.
                if ((userIdSegmentIndex < segmentsCount)
                        && (urlSegments[profileSegmentIndex].lowercase(Locale.getDefault()) == "profile")) {
                    val userIdStr = urlSegments[userIdSegmentIndex]
                    return userIdStr.toIntOrNull() ?: -1
                }
            }
            currentSegmentIndex++
        }
        return -1
    }

    fun getConversationDetails(conversationId: Int): LiveData<Resource<ConversationDetailsResponse>> {
        return conversationRepository.getConversationDetails(api, preference, cache, conversationId)
    }

    fun getLocalUsers(): LiveData<List<UserEntity>> {
        return userRepository.getUsers(userDao)
    }

    fun getMessages(conversationId: Int): LiveData<PagedList<MessageData>> {
        // The conversation id is set on the shared repository before the factory that receives
        // that repository is built.
        conversationRepository.setConversationId(conversationId)
        val timeFormat = context.getString(
                R.string.conversation_message_api_time_format
        )
        // Each call replaces dataFactory, so invalidateDataSource acts on the factory from the
        // latest call.
        dataFactory = MessageSourceFactory(
                conversationRepository,api,
                preference = preference,
                pattern = timeFormat
        )
        // No placeholders, a first load hint of 20 items, then pages of 10.
        pagedListConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(20)
                .setPageSize(10)
                .build()
        // Page loads run on the network executor instead of the paging library's default fetch
        // executor.
        return LivePagedListBuilder(dataFactory, pagedListConfig).apply {
            setFetchExecutor(appExecutor.networkIO())
        }.build()
    }

    fun getCurrentUserId(): Int {
        // Reads the cache entry stored under the UserEntity class and gives -1 when nothing is
        // cached there or the entry is not a UserEntity.
        return (cache.get(UserEntity::class) as? UserEntity)?.userID ?: -1
    }

    fun invalidateDataSource() {
        // Throws if getMessages has not run yet, because dataFactory is lateinit.
        dataFactory.invalidate()
    }

    fun isValidMessage(message: String): Boolean {
        return messageValidator.validate(message)
    }

    fun leaveConversation(conversationId: Int): LiveData<Resource<DeleteConversationResponse>> {
        return conversationRepository.leaveConversation(api, cache, conversationId)
    }

    fun getUploadProgress(): LiveData<Float> = uploadProgress

    fun createLinkIntent(link: String): Intent {
        // The url is set on WebLinkIntent before createViewIntent builds the Intent.
        return WebLinkIntent().apply {
            setUrl(link)
        }.createViewIntent()
    }

    fun markAsRead(conversationId: Int): LiveData<Resource<ReadMessageResponse>> {
        return conversationRepository.markMessageRead(api, cache, conversationId)
    }

    fun sendMessage(body: MessageRequestBody): LiveData<Resource<SendMessageResponse>>{
        return conversationRepository.sendMessage(api,cache,body)
    }
}
