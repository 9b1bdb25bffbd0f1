package stubserver;

import android.content.Context;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test plays the phone: one whose Google Play services are installed and up to date, as a resident's phone has
 * (Robolectric's phone has none, so the library's own check fails there).
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesPhone {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
