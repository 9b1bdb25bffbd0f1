// Stands in for the minified member names of androidx.compose.runtime.Composer (and ScopeUpdateScope) that the
// decompiled Compose-compiler output calls; each hands on to the real runtime 1.7.5 API. U.n_2/U.g_2 name the
// real Composer/Applier types where the decompiled files spell them out in full.
@file:Suppress("NOTHING_TO_INLINE")

package U

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope

typealias n_2 = Composer
typealias g_2<T> = Applier<T>

/** startRestartGroup */
inline fun Composer.i(key: Int): Composer = startRestartGroup(key)
/** endRestartGroup */
inline fun Composer.m(): ScopeUpdateScope? = endRestartGroup()
/** skipping */
inline fun Composer.j(): Boolean = skipping
/** skipToGroupEnd */
inline fun Composer.L() = skipToGroupEnd()
/** startReplaceGroup */
inline fun Composer.A(key: Int) = startReplaceGroup(key)
/** endReplaceGroup */
inline fun Composer.T() = endReplaceGroup()
/** rememberedValue */
inline fun Composer.B(): Any? = rememberedValue()
/** updateRememberedValue */
inline fun Composer.s(value: Any?) = updateRememberedValue(value)
/** changed(Any?) */
inline fun Composer.U(value: Any?): Boolean = changed(value)
/** changed(Boolean) */
inline fun Composer.a(value: Boolean): Boolean = changed(value)
/** changed(Int) */
inline fun Composer.e(value: Int): Boolean = changed(value)
/** changed(Long) */
inline fun Composer.f(value: Long): Boolean = changed(value)
/** changedInstance */
inline fun Composer.D(value: Any?): Boolean = changedInstance(value)
/** startReusableNode */
inline fun Composer.H() = startReusableNode()
/** createNode */
inline fun <T> Composer.K(noinline factory: () -> T) = createNode(factory)
/** useNode */
inline fun Composer.r() = useNode()
/** endNode */
inline fun Composer.u() = endNode()
/** inserting */
inline fun Composer.g(): Boolean = inserting
/** applier */
inline fun Composer.l(): Applier<*> = applier
/** currentCompositionLocalMap */
inline fun Composer.q(): CompositionLocalMap = currentCompositionLocalMap
/** consume(compositionLocal) */
@OptIn(InternalComposeApi::class)
inline fun <T> Composer.k(local: CompositionLocal<T>): T = consume(local)
/** apply(value, block) */
inline fun <V, T> Composer.o(value: V, noinline block: T.(V) -> Unit) = apply(value, block)

/** ScopeUpdateScope.updateScope */
inline fun ScopeUpdateScope.a(noinline block: (Composer, Int) -> Unit) = updateScope(block)

/** Composer.Companion as the decompiled code reaches it (`Composer.a`), and its Empty sentinel (`.a()`). */
inline val Composer.Companion.a: Composer.Companion get() = this
inline fun Composer.Companion.a(): Any = Empty
