/*
 * Lists the follows for a tag and, when a user is picked, opens a one-to-one conversation with
 * them. selectUser saves the conversation and user, reads back the stored tag data, and publishes
 * it with the user's name in state.
 */
package com.selrezo.chatSdk.ui.user_list

import androidx.lifecycle.viewModelScope
import app.chat.mapper.MessageMapper
import app.chat.mapper.SingleUseValue
import app.chat2.ChatRoomsTable
import app.chatsdk.userlist.FollowRepository
import com.beldetro.pro.models.User
import com.selrezo.chatSdk.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UserListViewModel(private val userListRepository: FollowRepository) :  BaseViewModel() {

    /**
     * Starts with an empty name and null data, wrapped in SingleUseValue like every later value.
     */
    private val _state = MutableStateFlow<SingleUseValue<Pair<String, ChatRoomsTable?>>>(SingleUseValue(Pair("",null)))
    val state = _state.asStateFlow()

    fun getUsersByTag(tag: String) = userListRepository.getFollows(tag).flow

    fun selectUser(user : User) {
        viewModelScope.launch(Dispatchers.IO) {
            val tagModel = MessageMapper.buildIndividualConversation(user.uid)
            userListRepository.saveTag(tagModel)
            userListRepository.saveUser(MessageMapper.toUserModel(user))
            val pair = userListRepository.fetchTagData(user.uid)
            // The pair holds the display name and whatever fetchTagData returned for that uid,
            // which may be null.
            _state.value = SingleUseValue(Pair(user.name, pair))
        }
    }
}
