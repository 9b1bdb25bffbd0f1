/*
 * Decides whether a feature is blocked for the currently selected apartment and, if so, shows a
 * dialog explaining why. showIfRestricted builds a lookup of that apartment's restricted features
 * on every call, keyed by uppercased feature name, and passes a match to showRestrictedDialog,
 * which shows the entry's title and message.
 */
package app.banner2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.ResidentApartment
import com.app.nobrokerhood.newnobrokerhood.parent.data.model.RestrictedFeatures
import java.util.HashMap

object RestrictedFeatureHelper {
    @JvmStatic
    fun showIfRestricted(featureType: String, context: Context): Boolean {
        val map = getRestrictedFeaturesMap()
        if (featureType.isEmpty() || map == null || !map.containsKey(featureType.uppercase())) return false
        map[featureType.uppercase()]?.let {
            showRestrictedDialog(it, context)
        } ?: return false
        return true
    }

    private fun getRestrictedFeaturesMap(): HashMap<String, RestrictedFeatures>? {
        val apartment: ResidentApartment? = DoorUtilities.getInstance().selectedApartment
        return if (apartment != null) {
            val selectedApartment: ResidentApartment? = DoorUtilities.getInstance().selectedApartment
            if (selectedApartment != null && selectedApartment.getRestrictedFeatures() != null) {
                val map = HashMap<String, RestrictedFeatures>()
                val it = selectedApartment.getRestrictedFeatures().iterator()
                while (it.hasNext()) {
                    val next = it.next()
                    // When two entries share a name after uppercasing, the later one replaces the
                    // earlier.
                    map[next.featureName.uppercase()] = next
                }
                map
            } else null
        } else null
    }

    private fun showRestrictedDialog(item: RestrictedFeatures, context: Context) {
        val builder = AlertDialog.Builder(context)
        val inflate =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.dialog_restricted_feature, null)
        builder.setView(inflate)
        (inflate.findViewById<View>(R.id.title_txt) as TextView).text = item.title
        (inflate.findViewById<View>(R.id.desciption_txt) as TextView).text = item.message

        // The dialog is shown before the OK listener is attached, and that button only dismisses
        // it.
        val create = builder.create()
        create.show()

        (inflate.findViewById<View>(R.id.ok_btn) as AppCompatTextView).setOnClickListener {
            dismissDialog(create, it)
        }
    }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }
}
