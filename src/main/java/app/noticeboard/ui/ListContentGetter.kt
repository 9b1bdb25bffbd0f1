/*
 * Exposes the list state's current layout info as a no-argument function, read fresh each call.
 */
package app.noticeboard.ui

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState

internal class ListContentGetter(private val lazyListState: LazyListState) :
    Function0<LazyListLayoutInfo> {

    override fun invoke() = lazyListState.layoutInfo
}
