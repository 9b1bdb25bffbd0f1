/*
 * Lets Firebase getValue read a snapshot as List<StartChatModel> despite type erasure.
 */
package app.remoteconfig

import com.app.nobrokerhood.models.StartChatModel
import com.google.firebase.database.GenericTypeIndicator

class StartChatListType : GenericTypeIndicator<List<StartChatModel>>()
