// Stands in for androidx.compose.foundation BorderStrokeKt as the decompiled files name it (t.BorderStrokeKt: a =
// BorderStroke(width, color)); the same adapter as t.h_2.
package t

typealias BorderStrokeKt = h_2
