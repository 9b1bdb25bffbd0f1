/*
 * Wraps a Context to supply the network-error message string and to ask AppHelper whether Wi-Fi or
 * mobile data is connected.
 */
package app.util;

import util.AppHelper;

import android.content.Context;

import com.app.nobrokerhood.R;

public class ContextHelper {

    private Context context;

    public ContextHelper(Context context){
        this.context = context;
    }

    public String getErrorText() {
        return context.getString(R.string.check_network);
    }

    public boolean isAvailable() {

        return AppHelper.getInstance2().isOnWifiOrMobile(context);
    }
}
