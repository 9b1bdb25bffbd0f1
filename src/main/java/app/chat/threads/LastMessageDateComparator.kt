/*
 * Orders threads by last message date, newest first. A thread without a last message first gets
 * one dated from its updated details, so comparing changes the threads it compares.
 */
package app.chat.threads

import com.app.nobrokerhood.models.ThreadDetails

internal object LastMessageDateComparator : (ThreadDetails?, ThreadDetails?) -> Int {
    override fun invoke(first: ThreadDetails?, second: ThreadDetails?): Int {
        if (first != null && second != null) {
            if (first.lastMessage == null) {
                val localLastMsg = ThreadDetails.LastMessage()
                localLastMsg.date = first.updated.details
                first.lastMessage = localLastMsg
            }
            if (second.lastMessage == null) {
                val localLastMsg = ThreadDetails.LastMessage()
                localLastMsg.date = second.updated.details
                second.lastMessage = localLastMsg
            }
            // Comparing second to first gives descending order: with dates 100 and 200, the thread
            // dated 200 sorts first.
            return second.lastMessage!!.getDate()!!.compareTo(first.lastMessage!!.getDate()!!.toLong())
        }
        // A null thread sorts after any non-null thread; two null threads compare equal.
        return if (first == null) (if (second == null) 0 else 1) else -1
    }
}
