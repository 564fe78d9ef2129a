/*
 * Gives the rename screen two calls. One loads conversation details through the message repository
 * with the shared preference store and cache. The other sends a new name through the conversation
 * name repository.
 */
package com.velrotra.android.ui.conversationeditname

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.messages.MessageRepository
import com.velrotra.android.messages.MessageRepositoryImpl
import com.velrotra.android.repository.conversationname.ConversationNameRepository
import com.velrotra.android.repository.conversationname.ConversationNameRepositoryImpl
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.ConversationDetailsResponse
import com.velrotra.android.vo.response.EditConversationNameResponse

class EditConversationNameViewModel(
		private val api: ApiService,
		private val preference: PreferenceStore,
		private val cache: ModelCache<CacheEntity>
) : BaseViewModel(){

	/**
	 * Both repositories are created here from the injected api.
	 */
	private var editor: ConversationNameRepository = ConversationNameRepositoryImpl(api)
	private val conversationRepository: MessageRepository = MessageRepositoryImpl(api)

	fun getConversation(conversationId: Int): LiveData<Resource<ConversationDetailsResponse>> {
		return conversationRepository.getConversationDetails(api, preference, cache, conversationId)
	}

	fun editConversationName(conversationId: Int, name: String): LiveData<Resource<EditConversationNameResponse>> {
		// Only the id and the name are passed here, whereas getConversation also hands over the
		// api, preference store and cache.
		return editor.updateConversationName2(conversationId, name)
	}
}
