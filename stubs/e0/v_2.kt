// Stands in for the minified androidx.compose.runtime.snapshots.SnapshotStateList (e0.v_2).
package e0

typealias v_2<T> = androidx.compose.runtime.snapshots.SnapshotStateList<T>
