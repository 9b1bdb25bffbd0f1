package app.chat.threads

import app.util.DoorUtilities
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.ThreadDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import java.util.Collections

/**
 * Loads the list of threads from Firebase.
 */
internal suspend fun CoroutineScope.loadThreadList(
    delayFirst: Boolean,
    groupChat: GroupChatThreads,
    isJoined: Boolean
): List<ThreadDetails?> {
    // Waits one second before fetching when delayFirst is set; otherwise continues at once.
    delay(if (delayFirst) 1000L else 0L)
    val listResult = Collections.synchronizedList(ArrayList<ThreadDetails>())
    // A null snapshot gives an empty list, and no parsing or sorting happens.
    val snapshot = groupChat.queryThreads(isJoined) ?: return ArrayList()
    // Each child snapshot is parsed in its own async. Under its own SupervisorJob, that async is
    // not a child of this scope. Parsed threads are added to listResult, which takes them from
    // several threads at once.
    val deferred = snapshot.children.map { snap ->
        async(SupervisorJob()) { groupChat.parseThreadSnapshot(snap, listResult, isJoined) }
    }
    // Sorting must wait until every parse has added its thread.
    deferred.awaitAll()
    groupChat.sortThreads(listResult)
    // Keeps a thread unless the current user is listed in it with deleted null or -1. Threads with
    // no users list are always kept.
    return listResult
        .filter { thread ->
            thread?.usersList == null || thread.usersList.isEmpty() || thread.usersList.none { u ->
                u.userId == DoorUtilities.getInstance().getUserId(DoorAppController.getAppContext()) &&
                    (u.deleted == null || u.deleted == -1L)
            }
        }
        .run {
            if (isJoined) {
                // Joined mode returns the filtered threads, after handing them to addActionItems.
                toMutableList().also { groupChat.appendActionItems(it) }
            } else {
                // the joined flag is cleared on the kept threads, which are then filtered
                forEach { it?.isUserJoined = false }
                groupChat.filterThreads(this)
            }
        }
}
