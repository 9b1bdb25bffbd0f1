package app.banner

import com.app.nobrokerhood.newnobrokerhood.parent.ParentViewModel

/** Forwards the given text to [ParentViewModel.showToast]. */
internal class ParentQueryForwarder(
    private val model: ParentViewModel,
) : (String?) -> Unit {
    /**
     * Null is passed through unchanged to the model.
     */
    override fun invoke(p1: String?) {
        model.showToast(p1)
    }
}
