/*
 * Contract for starting one chat with any number of participant ids, reporting progress through
 * LiveData.
 */
package com.velrotra.android.chat

import androidx.lifecycle.LiveData
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.CreateChatResponse

interface ChatDataSource {
    fun createChat(vararg participantId: Int): LiveData<Resource<CreateChatResponse>>
}
