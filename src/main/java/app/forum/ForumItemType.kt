package app.forum

/** The row kinds of the forum list; each ordinal is a RecyclerView view type. */
enum class ForumItemType {
    FORUM_ITEM,
    ADMIN_UNAPPROVED_ITEM,
    CREATOR_UNAPPROVED_ITEM,
    DO_NOT_SHOW_ITEM
}
