package common

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.profile.ui.shimmerEffect

/** A shimmering placeholder shaped and sized by [modifier], shown while content loads. */
@Composable
fun PlaceholderBox(modifier: Modifier) {
    Box(modifier = modifier.shimmerEffect())
}
