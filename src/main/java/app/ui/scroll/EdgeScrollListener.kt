package app.ui.scroll

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports, each time a horizontal list comes to rest, the position of the card at its leading edge (the first fully
 * visible one, else the first visible one). [context] is the list's screen.
 */
class EdgeScrollListener(
    private val context: Context,
    private val onEdgePosition: (Int) -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val position = manager.findFirstCompletelyVisibleItemPosition()
            .takeIf { it != RecyclerView.NO_POSITION } ?: manager.findFirstVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION) onEdgePosition(position)
    }
}
