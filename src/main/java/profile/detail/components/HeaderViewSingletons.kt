/*
 * Holds a shared row-scoped composable that draws a 14 dp back-arrow icon from resources, a 4 dp
 * gap and a "Private to you" label in subtitle colour with wide letter spacing.
 */
package profile.detail.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import app.ui.theme.AppFonts
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.R

internal object HeaderViewSingletons { 
  /**
   * Declared as a RowScope extension, so it can only be invoked inside a Row's content. The icon
   * comes only from the drawable, with photo null, and it is given isRow = true.
   */
  val lambda1: @Composable RowScope.() -> Unit = {
    hoodComposeImage(
      modifier = Modifier.size(14.dp),
      photo = null,
      drawable = R.drawable.ic_arrow_back_black_24dp,
      contentDescription = "back button",
      isRow = true,
    )
    Spacer(modifier = Modifier.width(4.dp))

    hoodComposeText(
      text = "Private to you",
      style = TextStyle(
        color = ColorPalette.subtitleText(),
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFonts.fontFamily(),
        letterSpacing = 0.5.em
      ),
    )
  } 
}
