package profile.components

/**
 * Maps a list index to the result of applying [transform] to the item at that index.
 */
class ListItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list throws IndexOutOfBoundsException; transform runs on each call,
        // so results are not cached.
        return transform(items[index])
    }
}
