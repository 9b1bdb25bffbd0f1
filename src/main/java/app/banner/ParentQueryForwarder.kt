package app.banner

import com.app.nobrokerhood.newnobrokerhood.parent.ParentViewModel

/** Forwards the given text to [ParentViewModel.showMessage]. */
internal class ParentQueryForwarder(
    private val model: ParentViewModel,
) : (String?) -> Unit {
    /**
     * Null is passed through unchanged to the model.
     */
    override fun invoke(p1: String?) {
        model.showMessage(p1)
    }
}
