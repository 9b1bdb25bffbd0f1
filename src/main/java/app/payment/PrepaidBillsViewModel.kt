/*
 * Fetches a house's prepaid meter bills through BillPaymentApi and publishes them as one
 * MeterResponseState in billsState, made of one PrepaidBillsState row per bill entry plus a
 * MeterLoadState. A reply with sts == 1 has each entry mapped by mapBillData, which picks the
 * card's visibility and payment buttons and calls getStatePrams for title, readings, balance and
 * last recharge. A failed reply or a stream error instead posts a single error row with DISABLED
 * and a message to errorMessage. Each subscription is kept in a CompositeDisposable that onCleared
 * disposes.
 */
package app.payment

import io.reactivex.disposables.CompositeDisposable
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.documents.DisplayNameFormatter
import app.documents.Event2
import app.documents.SchedulerProvider
import app.maintenance.BillPaymentApi
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.LiveMeterCheck
import com.app.nobrokerhood.models.PrepaidBillConfig
import com.app.nobrokerhood.models.PrepaidBillsData
import com.app.nobrokerhood.models.PrepaidBillsResponse

class PrepaidBillsViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = BillPaymentApi()
    /**
     * Supplies the io scheduler for the request and the ui scheduler for the callbacks in
     * fetchPrepaidBills.
     */
    private val billMapper = SchedulerProvider()
    /**
     * Collects every fetch subscription so onCleared can cancel any that are still running.
     */
    private val disposables = CompositeDisposable()

    /**
     * Gets the server's msg on a failed reply, or a fixed resource string on a stream error.
     */
    val errorMessage = MutableLiveData<Event2<String>>()

    /**
     * Each fetch outcome replaces the whole value with a new list; rows are never merged with a
     * previous result.
     */
    val billsState = MutableLiveData<MeterResponseState>()

    fun fetchPrepaidBills(communityId: String?, houseId: String?) {
        // A null or blank id makes the call do nothing, so observers keep whatever state they
        // already had.
        if (communityId.isNullOrBlank() || houseId.isNullOrBlank()) return

        // A new list for each call, filled only in onBillsResponse, so overlapping fetches never
        // share rows.
        val immutableList = mutableListOf<PrepaidBillsState>()

        val disposable = repository.getPrepaidBills(communityId, houseId)
            .subscribeOn(billMapper.io())
            .observeOn(billMapper.ui())
            .subscribe(
                { response -> onBillsResponse(immutableList, response!!) },
                { error -> onBillsError(error) }
            )

        // Registered here so onCleared can dispose it if the request is still in flight.
        disposables.add(disposable)
    }

    private fun onBillsResponse(
        immutableList: MutableList<PrepaidBillsState>,
        response: PrepaidBillsResponse
    ) {
        // Only sts equal to 1 counts as success; any other value takes the failure branch.
        if (response.sts == 1) {

            // Entries that are null or have no bill add nothing, so an ENABLED state can still
            // carry an empty list.
            response.data?.data?.forEach { billData ->
                mapBillData(billData, immutableList)
            }
            billsState.postValue(
                MeterResponseState(
                    immutableList, MeterLoadState.ENABLED
                )
            )
        } else {
            // A failed reply becomes one row that hides the card and content and shows the error
            // view.
            val failedList = mutableListOf<PrepaidBillsState>()
            failedList.add(
                PrepaidBillsState().copy(
                    showCard = false,
                    showErrorView = true,
                    showContentView = false
                )
            )

            // The message is posted only when the server sent one, but the failed state below is
            // posted either way.
            response.msg?.let {
                errorMessage.postValue(Event2(it))
            }
            billsState.postValue(
                MeterResponseState(
                    failedList, MeterLoadState.DISABLED
                )
            )
        }
    }

    private fun onBillsError(error: Throwable) {
        val errorList = mutableListOf<PrepaidBillsState>()
        // A stream error gives the same kind of single error row, and also clears the loading and
        // shimmer flags.
        errorList.add(
            PrepaidBillsState().copy(
                isLoading = false,
                showErrorView = true,
                showContentView = false,
                shimmerLoading = false
            )
        )
        // The text is a fixed resource string; nothing from the throwable reaches the user.
        errorMessage.postValue(Event2(getApplication<Application>().getString(R.string.unexpected_error_occurred)))
        billsState.postValue(
            MeterResponseState(
                errorList, MeterLoadState.DISABLED
            )
        )
    }

    /**
     * Adds at most one row per entry, and only when both the entry and its bill are non-null.
     */
    private fun mapBillData(
        data: PrepaidBillsData?,
        immutableList: MutableList<PrepaidBillsState>?
    ) {
        data?.let {
            it.bill?.let { billConfig ->
                val meterCheck = it.liveMeterCheck

                // Shared starting point for every branch below; the branches that hide the card
                // set showCard back to false.
                val intermediateState = PrepaidBillsState().copy(
                    showCard = true
                )

                // A visible card needs show_bill_type "01" or "1" and a non-null liveMeterCheck.
                // For example, "2", or "1" with no meter check, yields showCard false and no
                // content view, yet the row is still added with its config below.
                val prepaidBillsState = when {
                    billConfig.show_bill_type == "01" || billConfig.show_bill_type == "1" -> {
                        if (meterCheck == null) {
                            intermediateState.copy(
                                showCard = false,
                                showContentView = false
                            )
                        } else {

                            // Title, ids and live readings are filled first, and the recharge
                            // flags are layered on top of that result.
                            val liveMeterState = getStatePrams(
                                meterCheck,
                                billConfig,
                                intermediateState
                            )

                            // recharge and pay button settings
                            val updatedPrepaidBillsState = liveMeterState.copy(
                                meterRechargeActive = billConfig.meter_recharge_active == 1,
                                rechargeDisabledMsg = billConfig.pay_status_msg ?: "",
                                rechargeDisabled = (billConfig.pay_button_status?.toIntOrNull() == 0),
                            )

                            // unit meter number and customer id, N/A when either is missing
                            val unitMeterNumber = billConfig.sc_unit_meter_no
                            val unitSocietyCustomerId = billConfig.sc_society_customer_id
                            val state =
                                if (!unitMeterNumber.isNullOrEmpty() && !unitSocietyCustomerId.isNullOrEmpty()) {
                                    updatedPrepaidBillsState.copy(
                                        meterId = unitMeterNumber,
                                        customerId = unitSocietyCustomerId
                                    )
                                } else {
                                    updatedPrepaidBillsState.copy(
                                        meterId = "N/A",
                                        customerId = "N/A"
                                    )
                                }

                            // bill_url wins over generateBill_using_AbCode. With a URL, the button
                            // uses the bill_services label and carries the URL. Only without one
                            // does generateBill_using_AbCode == 1 show the button with
                            // generateBill true and the ripple_pay label. Otherwise the button is
                            // hidden.
                            val finalResult =
                                if (!billConfig.bill_url.isNullOrEmpty()) {
                                    state.copy(
                                        generateBill = false,
                                        showDownloadBill = true,
                                        downloadButtonLabel = getApplication<Application>().getString(R.string.bill_services),
                                        billUrl = billConfig.bill_url
                                    )
                                } else if (billConfig.generateBill_using_AbCode == 1) {
                                    state.copy(
                                        showDownloadBill = true,
                                        generateBill = true,
                                        downloadButtonLabel = getApplication<Application>().getString(R.string.ripple_pay)
                                    )
                                } else {
                                    state.copy(
                                        showDownloadBill = false
                                    )
                                }

                            finalResult
                        }
                    }

                    else -> {
                        // Any other show_bill_type, null included, hides the card and its content.
                        intermediateState.copy(
                            showCard = false,
                            showContentView = false
                        )
                    }
                }

                // set add bill config
                val finalBillConfig = prepaidBillsState.copy(
                    min_amount = billConfig.min_amount,
                    max_amount = billConfig.max_amount,
                    amt_multipleof = billConfig.amt_multipleof,
                    show_AbCode_paymentPage = billConfig.show_AbCode_paymentPage,
                    meter_type = billConfig.meter_type,
                    mci_id = billConfig.mci_id,
                    sc_society_customer_id = billConfig.sc_society_customer_id,
                    config_key = billConfig.config_key,
                    power_source = billConfig.power_source
                )

                // Hidden rows are added too, so the list holds one row for every entry that has a
                // non-null bill.
                immutableList?.add(finalBillConfig)
            }
        }

    }

    /**
     * Builds a new state from the given one with the title, ids and live meter sections, and
     * returns that copy.
     */
    private fun getStatePrams(
        meterCheck: LiveMeterCheck,
        billConfig: PrepaidBillConfig,
        intermediateState: PrepaidBillsState
    ): PrepaidBillsState {

        // The title comes from display_name, with "Current Meter" given as the default to
        // DisplayNameFormatter.valueOrDefault.
        val updatedPrepaidBillsState = intermediateState.copy(
            showContentView = true,
            bill_config_id = billConfig.bill_cnfg_id ?: "",
            bill_type = meterCheck.bill_type ?: "",
            meterTitle = DisplayNameFormatter.valueOrDefault(
                billConfig.display_name,
                "Current Meter"
            )

        )
        // validate set live meter data set and validate infomsg, current balance, last recharge
        val data = meterCheck.data
        // Without live data, the grid, DG, balance and last recharge sections are all hidden. With
        // data, the grid and DG readings are always shown, each joined to readingType with no
        // separator.
        val finalState = if (data != null) {
            //map to show InfoMsg and ComKey
            val base = updatedPrepaidBillsState.copy(
                showGridReading = true,
                showDgReading = true,
                infoMessage = DisplayNameFormatter.valueOrEmpty(data.infoMsg),
                com_key = meterCheck.com_key
            ).copy(
                dgReadingValue = DisplayNameFormatter.valueOrEmpty(data.dgReading) +
                        DisplayNameFormatter.valueOrEmpty(data.readingType),
                gridReadingValue = DisplayNameFormatter.valueOrEmpty(data.gridReading) +
                        DisplayNameFormatter.valueOrEmpty(data.readingType)
            )

            // The balance view is shown only when showCurrentBalance is exactly 1.
            val infoMsg = when {
                //Current Meter Balance
                data.showCurrentBalance == 1 -> {
                    base.copy(
                        showBalanceView = true,
                        balanceAmount = DisplayNameFormatter.valueOrEmpty(data.currentBalance)
                    )
                }

                else -> base.copy(
                    showBalanceView = false
                )
            }

            //Last Recharge
            when (data.showLastRecharge) {
                // Last recharge amount and date are shown only when showLastRecharge is exactly 1;
                // this when is the value of the data branch.
                1 -> {
                    infoMsg.copy(
                        showLastRecharge = true,
                        lastRechargeAmount = DisplayNameFormatter.valueOrEmpty(data.lastRecharge),
                        lastRechargeDate = DisplayNameFormatter.valueOrEmpty(data.lastRecharge_dateTime),
                    )
                }

                else -> infoMsg.copy(
                    showLastRecharge = false
                )
            }
        } else {
            updatedPrepaidBillsState.copy(
                showGridReading = false,
                showDgReading = false,
                showBalanceView = false,
                showLastRecharge = false
            )
        }
        return finalState
    }


    override fun onCleared() {
        super.onCleared()
        // Cancels pending fetches so no callback posts to billsState or errorMessage after the
        // ViewModel is cleared.
        disposables.dispose()
    }
}
