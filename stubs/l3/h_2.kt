// Stands in for the minified androidx.navigation.serialization RouteDeserializerKt (l3.h_2: a = decodeArguments from
// a bundle): builds a type-safe route from a back stack entry's arguments; hands on to the real function.
package l3

import android.os.Bundle
import androidx.navigation.NavType
import androidx.navigation.serialization.decodeArguments
import kotlinx.serialization.KSerializer

object h_2 {
    fun <T> a(serializer: KSerializer<T>, bundle: Bundle, typeMap: Map<String, NavType<*>>): T =
        serializer.decodeArguments(bundle, typeMap)
}
