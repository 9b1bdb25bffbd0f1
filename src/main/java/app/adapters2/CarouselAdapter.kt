/*
 * Binds a list of carousel items into RecyclerView rows, and the adapter itself handles clicks on
 * those rows. onCreateViewHolder inflates one BaseCarouselBinding2 per row. onBindViewHolder hands
 * that binding both the item and this adapter, so the layout can call back into
 * onCarouselItemClick. A click first passes a stored verification flag and a restricted-feature
 * check. It then resolves targets through CarouselHelper and either runs a special action or
 * launches an SDK target, after which any web URL is logged. setData swaps the whole list and
 * redraws every row.
 */
package app.adapters2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.approval.composables.CarouselHelper
import app.banner2.RestrictedFeatureHelper
import app.databinding.BaseCarouselBinding2
import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler
import prefs.PrefsManager
import util.AppHelper
import util.AppLogger
import com.app.nobrokerhood.models.CarouselItemDomainModel
import com.app.nobrokerhood.models.HomeGridItem
import java.util.HashMap

class CarouselAdapter(private var items: List<CarouselItemDomainModel>) :
    RecyclerView.Adapter<CarouselViewHolder>(), CarouselActionHandler {

    override fun onCarouselItemClick(view: View, carouselItem: CarouselItemDomainModel, carouselTitle: String?) {
        // When the flag is missing it reads as false, so a user who was never verified gets the
        // alert and the click does nothing more.
        if (!PrefsManager.getInstance().getBoolean(view.context, "userVerifiedPref", false)) {
            AppHelper.getInstance().showAlert(view.context)
            return
        }
        // A null featureName skips this check; when the helper reports the feature as restricted,
        // the click stops here.
        carouselItem.featureName?.let { featureName ->
            if (RestrictedFeatureHelper.showIfRestricted(featureName, view.context))
                return
        }
        val carouselHelper = CarouselHelper()
        // The triple is destructured into the SDK target, the web URL and a JSON value; the JSON
        // value's string form is passed as ticketStatus further down.
        val (sdkTarget, webUrl, sdkTargetJson) = carouselHelper.resolveAndroidClick(carouselTitle, carouselItem)
        val sdkTargetName = sdkTargetJson.toString()

        // -------- SPECIAL ACTIONS --------
        val otherAction = carouselItem.additionalData?.otherAction
        // Any non-blank otherAction ends the click here, with no launch and no logging. Only
        // "Call" does anything, and it dials the item's phone number.
        if (!otherAction.isNullOrBlank()) {
            when (otherAction) {
                "Call" -> {
                    AppHelper.callNumber(carouselItem?.additionalData?.phone, view.context)
                }
            }
            return
        }
        // -------- SDK FIRST --------
        if (!TextUtils.isEmpty(sdkTarget) && !TextUtils.isEmpty(sdkTargetName)) {
            view.context?.let { context ->
                CarouselHelper().launchFeature(
                    context = context,
                    deeplink = sdkTarget,
                    ticketStatus = sdkTargetName
                )
            }
        } else if (!TextUtils.isEmpty(sdkTarget)) {
            view.context?.let { context ->
                CarouselHelper().launchFeature(
                    context = context,
                    deeplink = sdkTarget,
                    ticketStatus = ""
                )
            }
        } else if (!TextUtils.isEmpty(sdkTarget)) {
            view.context?.let { context ->
                CarouselHelper().startActivityByName(sdkTarget, context)
            }
        }

        // This runs after any SDK launch, and only for a non-null, non-empty URL. The URL is
        // logged as an event name and posted to insights under "GENERIC_CAROUSEL" with the
        // carousel title.
        webUrl?.takeIf { it.isNotEmpty() }?.let {
            AppHelper.getInstance().logEventName(it)
            AppHelper.getInstance().postEventToInsights(
                "GENERIC_CAROUSEL",
                "",
                carouselTitle,
                it,
                "",
                HashMap()
            )
        }
    }

    override fun onGridItemClick(
        view: View,
        item: HomeGridItem
    ) {
        TODO("Not yet implemented")
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        // Errors such as an out-of-range position are logged instead of being thrown out of the
        // bind.
        try {
            val item = items[position]
            holder.binding.setItem(item)
            holder.binding.setHandler(this)
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflation happens without a parent, so the root does not get layout params from the
        // RecyclerView.
        val binding = BaseCarouselBinding2.inflate(inflater)
        return CarouselViewHolder(binding)
    }

    /**
     * The list reference is replaced, not copied. notifyDataSetChanged rebinds every row without
     * diffing.
     */
    fun setData(data: List<CarouselItemDomainModel>) {
        this.items = data
        notifyDataSetChanged()
    }
}
