/*
 * Shows a horizontally paged carousel of Ticket banners with dot indicators and automatic
 * rotation, and sends taps and page views to whichever of four view model types is passed in.
 * ComposeViewBanner owns the PagerState and passes that same state to HorizontalList, which draws
 * the pages, and to PageIndicator, whose dots follow the pager's current page. Each page shows
 * either a ready bitmap or an image loaded from a URL. While no drag is in progress, an effect
 * reports the shown ticket's deeplink, waits, then scrolls to the next page and wraps at the end.
 * Any other ViewModel type still gets pages and dots, but no deeplink or analytics calls.
 */
package forum.discover

import android.graphics.Bitmap
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import coil.compose.AsyncImage
import com.app.nobrokerhood.features.forum.ForumChatViewModel
import com.app.nobrokerhood.features.ledger.MaintenanceLedgerViewModel
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry point of the carousel; the view model is typed as the base ViewModel and narrowed by
 * runtime checks at each call site.
 */
@Composable
internal fun ComposeViewBanner(
    list: List<Ticket>,
    viewModel: ViewModel
) {
    // The page count is a lambda, so the pager reads list.size each time it needs the count.
    val pagerState = rememberPagerState(pageCount = { list.size })

    Column(
        modifier = Modifier
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The pager and the dots share pagerState, so a swipe or an auto-scroll moves both
        // together.
        HorizontalList(pagerState, list, viewModel)

        // A maintenance ledger hides the dots when there is a single ticket; every other view
        // model shows them even for one ticket.
        if (viewModel is MaintenanceLedgerViewModel) {
            if (list.size > 1) {
                PageIndicator(list.size, pagerState)
            }
        } else {
            PageIndicator(list.size, pagerState)
        }
    }
    // Auto-advance the carousel while the user is not dragging it
    if (!pagerState.interactionSource.collectIsDraggedAsState().value) {
        // Kept only while this branch stays in the composition. A drag takes the branch out and
        // drops the counter, so auto-advance restarts from the pager's page when the drag ends.
        var currentPage by remember { mutableStateOf(pagerState.currentPage) }
        // Keyed on currentPage, so every change of currentPage cancels this effect and relaunches
        // it. Each run reports the current ticket's deeplink with the second argument true, then
        // shows the page for 10 s (as the banner rotation does) and moves currentPage forward.
        LaunchedEffect(currentPage) {
            // Runs as a child of the effect's coroutine, so it is cancelled whenever the effect is
            // relaunched or leaves the composition.
            launch {
                // The when has no else branch, so a view model outside these four types skips the
                // deeplink call but still waits and advances.
                when (viewModel) {
                    is HomeNativeDiscoverViewModel -> {
                        (viewModel as? HomeNativeDiscoverViewModel)?.launchDeeplink(
                            list[currentPage].link ?: "",
                            true
                        )
                    }

                    is ForumChatViewModel -> {
                        (viewModel as? ForumChatViewModel)?.launchDeeplink(
                            list[currentPage].link ?: "",
                            true
                        )
                    }

                    is EmergencyViewModel -> {
                        (viewModel as? EmergencyViewModel)?.launchDeeplink(
                            list[currentPage].link ?: "",
                            true
                        )
                    }

                    is MaintenanceLedgerViewModel -> {
                        (viewModel as? MaintenanceLedgerViewModel)?.launchDeeplink(
                            list[currentPage].link ?: "",
                            true
                        )
                    }
                }
                delay(10000L)
                // Wraps to the first page after the last one; with 3 tickets, page 2 becomes (2 +
                // 1) % 3 = 0.
                currentPage = (currentPage + 1) % list.size
                pagerState.animateScrollToPage(currentPage)
            }
        }
    }
}

/**
 * Draws one tappable page per ticket from the shared PagerState, with the layout chosen by how
 * many tickets there are.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HorizontalList(
    pagerState: PagerState,
    list: List<Ticket>,
    forumChatViewModel: ViewModel
) {
    // With one ticket the page fills the width and both side paddings are 22 dp. With more tickets
    // each page is a fixed 320 dp and the end padding is 36 dp, so part of the next page shows at
    // the edge.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.Transparent),
        contentPadding = PaddingValues(
            start = 22.dp,
            top = 12.dp,
            end = (if (list.size == 1) 22 else 36).dp,
            bottom = 12.dp,
        ),
        pageSize = if (list.size == 1) PageSize.Fill else PageSize.Fixed(320.dp),
        pageSpacing = 12.dp,
    ) { index ->
        val item = list[index]
        // The click has no indication, so tapping a page shows no ripple. The interaction source
        // is remembered for each page.
        Surface(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Each branch first opens the ticket's deeplink with only one argument, unlike
                    // the auto-advance call, and then logs a click event shaped for that view
                    // model.
                    when (forumChatViewModel) {
                        is HomeNativeDiscoverViewModel -> {
                            forumChatViewModel.launchDeeplink(item.link ?: "")
                            // The bundle records the ticket id, the page index as the carousel
                            // order, and IS_AUTO_SLIDER as false, which separates a manual tap
                            // from rotation.
                            forumChatViewModel.analyticsPostGrowthData(
                                screen = CAROUSEL_DISCOVERY_TILE,
                                status = SUCCESS,
                                source = CAROUSEL,
                                params = bundleOf(
                                    ApiConstants.ticketId to item.id,
                                    FEED_POST_ID to ApiConstants.id_for_firebase,
                                    IMAGE_COUNT to 0,
                                    CAROUSEL_ORDER to index,
                                    IS_AUTO_SLIDER to false
                                )
                            )
                        }

                        is ForumChatViewModel -> {
                            forumChatViewModel.launchDeeplink(item.link ?: "")
                            // FEED_POST_ID is the text after the last "/" of the link, so
                            // "a/b/123" gives "123". A null link gives an empty string.
                            forumChatViewModel.analyticsForum(
                                eventName = VISIT_STORIES,
                                params = forumChatViewModel.analyticsBundle(
                                    component = CAROUSEL_DISCOVERY_TILE,
                                    status = SUCCESS,
                                    metadata = bundleOf(
                                        FEED_POST_ID to item.link?.substringAfterLast("/")
                                            .orEmpty(),
                                        "entry" to CAROUSEL_DISCOVERY_TILE
                                    )
                                )
                            )
                        }

                        is EmergencyViewModel -> {
                            forumChatViewModel.launchDeeplink(item.link ?: "")
                            // The click is logged with the literal event name "click" and the raw
                            // deeplink, or an empty string when the link is null.
                            forumChatViewModel.analyticsEmergencySOS(
                                screen = CAROUSEL_DISCOVERY_TILE,
                                status = SUCCESS,
                                eventName = "click",
                                deeplink = item.link ?: ""
                            )
                        }

                        is MaintenanceLedgerViewModel -> {
                            forumChatViewModel.launchDeeplink(item.link ?: "")
                            // This branch passes an empty event name, unlike the emergency branch.
                            forumChatViewModel.analyticsMaintainceLedger(
                                screen = CAROUSEL_DISCOVERY_TILE,
                                status = SUCCESS,
                                eventName = "",
                                deeplink = item.link ?: ""
                            )
                        }

                    }
                },
            content = {
                HorizontalListItem(
                    item = list[index],
                    modifier = Modifier
                        .size(width = 380.dp, height = 152.dp)
                )
            }
        )
    }
}

/**
 * Shows the bitmap only when both base64 and bitmap are present; otherwise it loads item.url.
 */
@Composable
fun HorizontalListItem(item: Ticket, modifier: Modifier) {
    // The URL branch sets the size to 380 by 152 dp again. A null url becomes an empty model
    // string.
    if (item.base64.isNullOrEmpty() || item.bitmap == null)
        CarouselItem(modifier.size(380.dp, 152.dp), item.url.orEmpty())
     else
        CarouselItemBitmap(modifier, item.bitmap!!)
}


/**
 * Wraps DotIndicators with a full-width, 10 dp bottom-padded modifier.
 */
@Composable
fun PageIndicator(totalCount: Int, pagerState: PagerState) {
    DotIndicators(
        modifier = Modifier
            .background(color = Color.Transparent)
            .padding(bottom = 10.dp)
            .fillMaxWidth(),
        totalCount = totalCount, pagerState = pagerState
    )
}

/**
 * Draws one dot per page and highlights the dot whose index equals pagerState.currentPage.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DotIndicators(
    modifier: Modifier = Modifier,
    totalCount: Int,
    pagerState: PagerState
) {
    // Arrangement.Start keeps the dots at the left of the full-width row, even though the parent
    // column centres its children.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        repeat(totalCount) { index ->
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(
                        if (pagerState.currentPage == index) Color.Black else Color.Gray
                    )
                    .size(8.dp)
            )
            // The 4 dp spacer also follows the last dot, so n dots take n × 12 dp of width.
            Spacer(modifier = Modifier.width(4.dp))
        }
    }
}

/**
 * Loads the image asynchronously from url with no content description.
 */
@Composable
fun CarouselItem(modifier: Modifier = Modifier, url: String) {
    // FillBounds stretches the image to the given size without keeping its aspect ratio.
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.FillBounds
    )
}

/**
 * Draws an already decoded Android Bitmap; the bitmap is converted to a Compose ImageBitmap on
 * every recomposition.
 */
@Composable
fun CarouselItemBitmap(modifier: Modifier = Modifier, bitmap: Bitmap) {
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.FillBounds
    )
}
