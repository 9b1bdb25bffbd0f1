package app.adapters

import android.content.Context
import android.text.TextUtils
import app.util.DoorUtilities
import com.android.volley.VolleyError
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.Response
import com.app.nobrokerhood.models.Visitor
import network.ResponseListener

/**
 * The answer to cancelling a one-time visit from the expected visitors list: on success the
 * server's message is shown and the list reloads (through the adapter, as for a cancelled
 * frequent pass); a failure shows the error.
 */
class CancelVisitCallback(
    private val visitor: Visitor,
    private val context: Context,
    private val adapter: VisitorAdapter
) : ResponseListener<Any?> {

    override fun onSuccess(response: Any?) {
        val result = response as? Response
        if (result != null && result.sts == 1) {
            if (!TextUtils.isEmpty(result.msg)) {
                DoorUtilities.getInstance().showToast(result.msg, context)
            }
            adapter.onCallBack(result, "cancelFrequent")
        } else {
            val message = if (result != null && !TextUtils.isEmpty(result.msg)) result.msg
            else context.getString(R.string.something_went_wrong)
            DoorUtilities.getInstance().showUniqueAlert(message, context)
        }
    }

    override fun onError(error: VolleyError?) {
        DoorUtilities.getInstance().showUniqueAlert(context.getString(R.string.something_went_wrong), context)
    }
}
