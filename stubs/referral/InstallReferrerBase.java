// Stands in for the install-referrer broadcast receiver of a third-party attribution SDK (not served), under the
// name the app imports: the app's receiver extends it and hands it each INSTALL_REFERRER broadcast first. With no
// vendor server here, it writes the referrer to the log.
package referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallReferrerBase extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Log.i("InstallReferrer", "referrer: " + intent.getStringExtra("referrer"));
        }
    }
}
