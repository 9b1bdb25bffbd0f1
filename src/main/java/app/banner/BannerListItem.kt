package app.banner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.app.nobrokerhood.features.app_bar_banner.data.models.BannerComponentData

/** One banner of the app bar's banner list: the card's picture, filling the item. */
@Composable
fun HorizontalListItem(item: BannerComponentData, modifier: Modifier) {
    AsyncImage(
        model = item.cardMediaUrl.orEmpty(),
        contentDescription = item.btnTitle,
        modifier = modifier.fillMaxWidth(),
        contentScale = ContentScale.FillBounds
    )
}
