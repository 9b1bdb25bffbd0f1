// Stands in for the minified androidx.compose.material3.TopAppBarScrollBehavior (Q.X0_2), which the decompiled files spell out.
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package Q

typealias X0_2 = androidx.compose.material3.TopAppBarScrollBehavior
