package app.banner

import com.app.nobrokerhood.newnobrokerhood.parent.ParentViewModel

/** Cancels the auto-close job when the current banner state allows auto closing and the job is active. */
internal class BannerAutoCloser(
    private val model: ParentViewModel,
) : Function0<Unit> {
    override fun invoke() {
        val value = model.dialogBannerStateFlow.value
        // The job is read again after this check rather than kept, and cancel runs only while the
        // job is still active.
        if (value != null && value.shouldAutoClose && model.autoCloseJob != null) {
            val job = model.autoCloseJob
            if (job != null && job.isActive) {
                model.autoCloseJob!!.cancel()
            }
        }
    }
}
