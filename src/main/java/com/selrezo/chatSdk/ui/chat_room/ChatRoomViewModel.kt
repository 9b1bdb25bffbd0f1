/*
 * Builds one paged message flow at construction, running the pager upstream on the IO dispatcher
 * and caching pages in the view model scope so collectors share them.
 */
package com.selrezo.chatSdk.ui.chat_room

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import chat.room.MessagePager
import com.selrezo.chatSdk.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class ChatRoomViewModel(
    private val chatRoomDataManager: MessagePager
) : BaseViewModel() {

    var messagesFlow = createMessagesFlow()
        private set

    private fun createMessagesFlow() =

        chatRoomDataManager.pagedMessages().flowOn(Dispatchers.IO)
            .cachedIn(viewModelScope)
}
