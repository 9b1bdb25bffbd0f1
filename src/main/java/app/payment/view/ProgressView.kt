/*
 * Minimal contract for showing and hiding progress, which PaymentModeView extends.
 */
package app.payment.view

interface ProgressView {
    fun showProgress()
    fun hideProgress()
}
