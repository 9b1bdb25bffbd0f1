// Stands in for the minified androidx.navigation.NavHostController (i3.l_2).
package i3

typealias l_2 = androidx.navigation.NavHostController
