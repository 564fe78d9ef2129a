/*
 * Declares one operation that sends a new name for a conversation and exposes the server reply as
 * a LiveData Resource.
 */
package com.velrotra.android.repository.conversationname

import androidx.lifecycle.LiveData
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.EditConversationNameResponse

interface ConversationNameRepository {
    fun updateConversationName2(conversationId: Int, name: String): LiveData<Resource<EditConversationNameResponse>>
}
