// Stands in for the minified androidx.compose.animation.AnimatedContentScope (r.b_2), the receiver of a navigation
// destination's content, which the decompiled files spell out in full.
package r

typealias b_2 = androidx.compose.animation.AnimatedContentScope
