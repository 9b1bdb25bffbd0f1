package com.app.nobrokerhood.activities

import com.app.nobrokerhood.models.ThreadDetails

/**
 * Orders chat threads newest first by their last message's date, as the chat list does. A thread
 * without a last message gets one dated from its updated details, so it can still be ordered; a
 * right-hand thread with no date counts as 0 and sinks to the bottom.
 */
class ThreadDetailsComparator : Comparator<ThreadDetails> {

    override fun compare(lhs: ThreadDetails, rhs: ThreadDetails): Int {
        if (lhs.lastMessage == null && lhs.updated != null) {
            val lastMessage = ThreadDetails.LastMessage()
            lastMessage.date = lhs.updated.details
            lhs.lastMessage = lastMessage
        }
        if (rhs.lastMessage == null && rhs.updated != null) {
            val lastMessage = ThreadDetails.LastMessage()
            lastMessage.date = rhs.updated.details
            rhs.lastMessage = lastMessage
        }
        val rightTime: Long = rhs.lastMessage?.date ?: 0L
        val leftTime: Long = lhs.lastMessage?.date ?: 0L
        return rightTime.compareTo(leftTime)
    }
}
