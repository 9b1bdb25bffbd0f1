/*
 * Holds a single empty composable lambda that draws nothing when invoked.
 */
package profile.detail.components

import androidx.compose.runtime.Composable

internal object BioEditSingletons { 
  val lambda1: @Composable () -> Unit = {}
}
