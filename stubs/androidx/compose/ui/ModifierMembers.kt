// Stands in for the minified reference to the Modifier Companion (Modifier.a_5 / e_2.a_5 in the decompiled files); hands on to the real Modifier.
package androidx.compose.ui

/** The empty Modifier (the Companion), as the decompiled code reaches it. */
val Modifier.Companion.a_5: Modifier get() = this
