// Stands in for the minified androidx.paging.compose.LazyPagingItems (n3.a_2, also imported as n3.LazyPagingItems);
// both name the paging-compose stand-in in stubs/androidx/paging/compose.
package n3

typealias a_2<T> = androidx.paging.compose.LazyPagingItems<T>
typealias LazyPagingItems<T> = androidx.paging.compose.LazyPagingItems<T>
