/*
 * Holds two empty composable lambdas that draw nothing when invoked.
 */
package profile.detail.components

import androidx.compose.runtime.Composable

internal object AboutMeEditSingletons { 
  val lambda1: @Composable () -> Unit = {}
  val lambda2: @Composable () -> Unit = {}
}
