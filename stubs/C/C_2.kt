// Stands in for the minified androidx.compose.foundation.pager.PagerState (C.C_2) and the getters the decompiled files
// call on it, named in the sorted order of its getters: u = currentPage, v = currentPageOffsetFraction.
package C

import androidx.compose.foundation.pager.PagerState

typealias C_2 = PagerState

fun PagerState.u(): Int = currentPage
fun PagerState.v(): Float = currentPageOffsetFraction
