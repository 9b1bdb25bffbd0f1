package glcore

/** Runs GL work with an object bound, and unbinds it after, also when the work throws. */
object GlObjectHelper {
    @JvmStatic
    fun <T> withBinding(bindable: GlBindable, block: () -> T): T {
        bindable.bind()
        try {
            return block()
        } finally {
            bindable.unbind()
        }
    }
}
