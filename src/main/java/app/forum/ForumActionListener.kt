package app.forum

import com.app.nobrokerhood.features.forum.models.ForumQuestionModel

/**
 * Told by a forum post row when the user picks Delete or Report in the post's menu; position is
 * the row's adapter position when the item was picked.
 */
interface ForumActionListener {
    fun onReportClick(question: ForumQuestionModel, position: Int)

    fun onDeleteClick(question: ForumQuestionModel, position: Int)
}
