/*
 * Drives a bill-payment flow on a ProgressDialogView. Each public entry point shows progress and
 * runs one BillPaymentApi call on the io scheduler. The result comes back on the ui scheduler to a
 * private handler, which hides progress and then shows a dialog or a message, or dismisses.
 * submitPayment starts with the ab config check, which either downloads a bill document at once or
 * opens a verify dialog that submitRecharge, initiateRazorPay and initiatePayment then serve.
 * latestAbCodeDetails is shared between the config check, handleVerifyOldAbCode and showError, and
 * every view call is null-safe, so calls made before attachView reach no view.
 */
package app.payment

import io.reactivex.disposables.CompositeDisposable
import app.documents.DocumentStorage
import documents.DocumentDownloader
import app.documents.SchedulerProvider
import app.maintenance.BillPaymentApi
import app.payment.view.PaymentPresenter
import app.payment.view.ProgressDialogView
import com.app.nobrokerhood.models.CheckAbConfigResponse
import com.app.nobrokerhood.models.GenerateBillResponse
import com.app.nobrokerhood.models.LatestAbCodeDetails
import com.app.nobrokerhood.models.VerifyLatestAbCodeResponse
import com.app.nobrokerhood.models.VerifyOldAbCodeResponse

class BillPresenter(
    private val fileHelper: DocumentStorage
) : PaymentPresenter {

    /**
     * Set only by attachView and never set back to null in this class; every use goes through ?.,
     * so replies that arrive before attachView change nothing on screen.
     */
    private var view: ProgressDialogView? = null
    /**
     * Latest ab code record from the last config check that returned both old and latest details;
     * fetchAbConfig clears it first, so after a check that returned only old details it stays null
     * and later dialogs get null names and a false last flag.
     */
    private var latestAbCodeDetails: LatestAbCodeDetails? = null

    private val apiClient = BillPaymentApi()
    private val schedulers = SchedulerProvider()
    /**
     * Holds every subscription made here so that reset can cancel all calls still in flight.
     */
    private val disposables = CompositeDisposable()

    /**
     * Handles the reply to submitRecharge: abcCode/dgAbcCode are the old pair and
     * newAbcCode/newDgAbcCode the codes just verified, because submitRecharge passes them in that
     * order. On sts 1 the verify dialog reopens with the new codes in the latest slots and the
     * last flag true. Any other status shows msg when present and otherwise dismisses.
     */
    private fun handleVerifyLatestAbCode(
        isRazorpay: Boolean,
        abcCode: String,
        dgAbcCode: String,
        newAbcCode: String,
        newDgAbcCode: String,
        latestMsg: String,
        response: VerifyLatestAbCodeResponse
    ) {
        // Progress is hidden first on every path, balancing the showProgress in submitRecharge.
        view?.hideProgress()

        val status = response.sts
        val message = response.msg

        if (status == 1) {
            view?.showLatestAbCodeVerifyDialog(
                false,
                isRazorpay,
                abcCode,
                dgAbcCode,
                newAbcCode,
                newDgAbcCode,
                latestMsg,
                true
            )
        } else if (message != null) {
            view?.showMessage(message)
        } else {
            view?.dismissDialog()
        }
    }

    /**
     * On failure no message is shown; the throwable is dropped and the dialog is dismissed.
     */
    private fun handleVerifyLatestAbCodeError(throwable: Throwable) {
        view?.hideProgress()
        view?.dismissDialog()
    }

    /**
     * Handles the reply to initiateRazorPay. On sts 1 it reopens the dialog with the verified
     * codes as the old pair, and takes the latest pair from latestAbCodeDetails. Those slots
     * therefore depend on the last config check: after a check that returned no latest details,
     * they become null, null and the flag false.
     */
    private fun handleVerifyOldAbCode(
        isRazorpay: Boolean,
        abcCode: String,
        dgAbcCode: String,
        latestMsg: String,
        response: VerifyOldAbCodeResponse
    ) {
        view?.hideProgress()

        val status = response.sts
        val message = response.msg

        if (status == 1) {
            view?.showLatestAbCodeVerifyDialog(
                false,
                isRazorpay,
                abcCode,
                dgAbcCode,
                latestAbCodeDetails?.record_name,
                latestAbCodeDetails?.record_name1,
                latestMsg,
                latestAbCodeDetails != null
            )
        } else if (message != null) {
            view?.showMessage(message)
        } else {
            view?.dismissDialog()
        }
    }

    private fun handleVerifyOldAbCodeError(throwable: Throwable) {
        view?.hideProgress()
        view?.dismissDialog()
    }

    override fun attachView(view: ProgressDialogView) {
        this.view = view
    }

    /**
     * Picks the next step from the config reply. The when branches are tried in order, so a bill
     * URL wins even if ab code details are present too. Old and latest both present: store latest
     * and offer both pairs with flag true. Only old: offer the old pair with flag false. Anything
     * else, including latest without old, opens the plain verify dialog, with missing messages as
     * empty strings.
     */
    private fun handleCheckAbConfig(
        isRazorpay: Boolean,
        customAbcCode: String?,
        customDgAbcCode: String?,
        response: CheckAbConfigResponse
    ) {
        view?.hideProgress()

        val status = response.sts
        val message = response.msg

        if (status == 1) {

            val billDetails = response.data?.billDetails
            val existingAbc = response.data?.oldAbCodeDetails
            val latestAbc = response.data?.latestAbCodeDetails

            when {

                // A ready bill URL skips verification and goes straight to the download.
                billDetails?.url != null ->
                    selectGateway(billDetails?.url)

                existingAbc != null &&
                        latestAbc != null -> {

                    // Kept so that handleVerifyOldAbCode and showError can show the same latest
                    // pair later.
                    latestAbCodeDetails = latestAbc

                    view?.showLatestAbCodeVerifyDialog(
                        false,
                        isRazorpay,
                        existingAbc.record_name,
                        existingAbc.record_name1,
                        latestAbc.record_name,
                        latestAbc.record_name1,
                        response.data?.latestAbCodeMsg,
                        true,
                        customAbcCode,
                        customDgAbcCode
                    )
                }

                // Reaching this branch with existingAbc non-null already means latestAbc is null,
                // so this is the old-only case.
                existingAbc != null &&
                        latestAbc == null -> {

                    view?.showLatestAbCodeVerifyDialog(
                        false,
                        isRazorpay,
                        existingAbc.record_name,
                        existingAbc.record_name1,
                        null,
                        null,
                        response.data?.latestAbCodeMsg,
                        false,
                        customAbcCode,
                        customDgAbcCode
                    )
                }

                else ->
                    view?.showVerifyDialog(
                        response.data?.oldAbCodeMsg ?: "",
                        response.data?.latestAbCodeMsg ?: "",
                        isRazorpay,
                        customAbcCode,
                        customDgAbcCode
                    )
            }

        } else {
            // Any status other than 1 passes msg to showMessage as it is, null included; there is
            // no dismiss fallback here.
            view?.showMessage(message)
        }
    }

    private fun handleCheckAbConfigError(throwable: Throwable) {
        view?.hideProgress()
        view?.dismissDialog()
    }

    override fun reset() {
        // clear rather than dispose, so the composite still accepts new subscriptions; the view
        // stays attached.
        disposables.clear()
    }

    /**
     * On sts 1 with a URL, it navigates back before downloading the bill. On sts 1 without a URL,
     * nothing happens beyond hiding progress.
     */
    private fun handleGenerateBill(response: GenerateBillResponse) {
        view?.hideProgress()

        val status = response.sts
        val message = response.msg

        if (status == 1) {
            val bill = response.data?.url
            if (bill != null) {
                view?.navigateBack()
                selectGateway(bill)
            }
        } else if (message != null) {
            view?.showMessage(message)
        } else {
            view?.dismissDialog()
        }
    }

    private fun handleGenerateBillError(throwable: Throwable) {
        view?.hideProgress()
        view?.dismissDialog()
    }

    /**
     * Forwards unchanged to fetchAbConfig; oldAbcCode/oldDgAbCode become the custom codes passed
     * into whichever dialog opens.
     */
    override fun submitPayment(
        apartmentId: String,
        societyId: String,
        isRazorpay: Boolean,
        billConfigId: String,
        billType: String,
        oldAbcCode: String?,
        oldDgAbCode: String?
    ) {
        fetchAbConfig(
            apartmentId,
            societyId,
            isRazorpay,
            billConfigId,
            billType,
            oldAbcCode,
            oldDgAbCode
        )
    }

    /**
     * Downloads the document at url into fileHelper.meterBillFile and asks the view to open the
     * result, so every download uses that same target. A null url returns before progress is
     * shown. Called by the config and generateBill handlers as well as through the interface.
     */
    override fun selectGateway(url: String?) {
        url ?: return

        view?.showProgress()

        val target = fileHelper.meterBillFile

        val disposable = DocumentDownloader.download(url, target)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ file ->
                view?.hideProgress()
                view?.openFile(file)
            }, {
                // A failed download only dismisses the dialog; no message is shown.
                view?.hideProgress()
                view?.dismissDialog()
            })

        disposables.add(disposable)
    }

    /**
     * Asks the server to generate a bill for the chosen codes; on success handleGenerateBill
     * downloads it through selectGateway.
     */
    override fun initiatePayment(
        apartmentId: String,
        societyId: String,
        abCode: String,
        dgAbCode: String,
        oldAbcCode: String,
        oldDgAbcCode: String,
        billType: String,
        comKey: String
    ) {

        view?.showProgress()

        val disposable = apiClient.generateBill(
            apartmentId,
            societyId,
            abCode,
            dgAbCode,
            oldAbcCode,
            oldDgAbcCode,
            billType,
            comKey
        )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ handleGenerateBill(it!!) }, ::handleGenerateBillError)

        disposables.add(disposable)
    }

    private fun fetchAbConfig(
        apartmentId: String,
        societyId: String,
        isRazorpay: Boolean,
        billConfigId: String,
        billType: String,
        customAbcCode: String?,
        customDgAbcCode: String?
    ) {

        // Cleared before the call, so a latest pair from an earlier check is not reused if this
        // reply lacks one or the call fails.
        latestAbCodeDetails = null

        view?.showProgress()

        val disposable = apiClient
            .checkAbConfig(
                apartmentId,
                societyId,
                billConfigId,
                billType
            )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(
                { response ->
                    handleCheckAbConfig(
                        isRazorpay,
                        customAbcCode,
                        customDgAbcCode,
                        response!!
                    )
                },
                { handleCheckAbConfigError(it) }
            )

        disposables.add(disposable)
    }

    /**
     * Reopens the verify dialog with the first flag true, no old pair and isRazorpay false,
     * reusing the stored latest pair; no network call is made.
     */
    override fun showError(latestAbCodeMessage: String) {
        view?.showLatestAbCodeVerifyDialog(
            true,
            false,
            null,
            null,
            latestAbCodeDetails?.record_name,
            latestAbCodeDetails?.record_name1,
            latestAbCodeMessage,
            latestAbCodeDetails != null
        )
    }

    /**
     * Verifies abCode/dgAbCode as the latest pair against the old pair. isRazorpay and
     * latestAbCodeMessage are not sent; they are only carried through to the dialog that
     * handleVerifyLatestAbCode reopens.
     */
    override fun submitRecharge(
        apartmentId: String,
        societyId: String,
        isRazorpay: Boolean,
        abCode: String,
        dgAbCode: String,
        oldAbcCode: String,
        oldDgAbCode: String,
        billType: String,
        comKey: String,
        latestAbCodeMessage: String
    ) {

        view?.showProgress()

        val disposable = apiClient.verifyLatestAbCode(
            apartmentId,
            societyId,
            abCode,
            dgAbCode,
            oldAbcCode,
            oldDgAbCode,
            billType,
            comKey
        )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(
                { response ->
                    handleVerifyLatestAbCode(
                        isRazorpay,
                        oldAbcCode,
                        oldDgAbCode,
                        abCode,
                        dgAbCode,
                        latestAbCodeMessage,
                        response!!
                    )
                },
                { handleVerifyLatestAbCodeError(it) }
            )

        disposables.add(disposable)
    }

    /**
     * Verifies the given pair as the old codes only. isRazorpay and latestAbCodeMessage are
     * carried through to handleVerifyOldAbCode for the dialog it reopens.
     */
    override fun initiateRazorPay(
        apartmentId: String,
        societyId: String,
        isRazorpay: Boolean,
        abCode: String,
        dgAbCode: String,
        billType: String,
        comKey: String,
        latestAbCodeMessage: String
    ) {

        view?.showProgress()

        val disposable = apiClient.verifyOldAbCode(
            apartmentId,
            societyId,
            abCode,
            dgAbCode,
            billType,
            comKey
        )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(
                { response ->
                    handleVerifyOldAbCode(
                        isRazorpay,
                        abCode,
                        dgAbCode,
                        latestAbCodeMessage,
                        response!!
                    )
                },
                { handleVerifyOldAbCodeError(it) }
            )

        disposables.add(disposable)
    }
}
