package glcore

/** A GL object that is bound before use and unbound after. */
interface GlBindable {
    fun bind()
    fun unbind()
}
