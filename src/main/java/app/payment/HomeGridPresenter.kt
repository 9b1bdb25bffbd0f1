package app.payment

import app.maintenance.MaintenanceApiClient
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.MaintenanceDuesWrapper
import home.HomeGridView
import util.AppHelper

/**
 * Presenter of the home tiles grid: it loads how many maintenance dues the flat has, which the
 * payments tile shows as its count, and hands it to the view. After [detach] answers that arrive
 * late are dropped.
 */
class HomeGridPresenter(
    private val apiClient: MaintenanceApiClient,
    private var view: HomeGridView?
) {

    /** Loads the dues count of the society's flat; the dues endpoint finds the flat from the user. */
    fun loadHomeTiles(societyId: String?, apartmentId: String?) {
        val userId = AppHelper.getInstance().getUserId(DoorAppController.getInstance())
        apiClient.getDuesCount(societyId, userId, object : MaintenanceApiClient.Callback2<MaintenanceDuesWrapper> {
            override fun onSuccess(response: MaintenanceDuesWrapper?) {
                val count = response?.data?.totalCount ?: 0
                if (count > 0) {
                    view?.showCountView()
                    view?.showDueCount(count.toString())
                } else {
                    view?.hideCountView()
                    view?.showDueCount("0")
                }
            }

            override fun onFailure() {
                view?.hideCountView()
            }
        })
    }

    fun detach() {
        view = null
    }
}
