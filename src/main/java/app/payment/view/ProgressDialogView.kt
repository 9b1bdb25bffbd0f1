/*
 * Callbacks for progress, back navigation, messages, verify and update dialogs, and opening a
 * file.
 */
package app.payment.view

import java.io.File

interface ProgressDialogView {
    fun showProgress()
    fun navigateBack()
    fun showMessage(message: String)
    fun hideProgress()
    fun showVerifyDialog(

        title: String,
        message: String,
        forceUpdate: Boolean,
        yesBtn: String?,
        noBtn: String?
    )
    /**
     * forceUpdateId and fileName carry default values. Kotlin forbids overrides from redeclaring
     * defaults, so callers going through this interface may always omit both.
     */
    fun showLatestAbCodeVerifyDialog(
        forceUpdate: Boolean,
        shouldShowUpdateUrl: Boolean,
        updateUrl: String?,
        title: String?,
        message: String?,
        yesBtn: String?,
        noBtn: String?,
        cancelableForceUpdate: Boolean,
        forceUpdateId: String? = "",
        fileName: String? = ""
    )
    fun openFile(filePath: File)
    fun dismissDialog()
}
