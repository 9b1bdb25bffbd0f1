// Stands in for com.truecaller.android.sdk.clients.VerificationDataBundle of the Truecaller SDK (not served), under
// the name the app imports it by: what a verification step hands back (strings by key, and the verified profile).
package verification;

import com.truecaller.android.sdk.TrueProfile;

import java.util.HashMap;
import java.util.Map;

public class VerificationData {
    private final Map<String, String> values = new HashMap<>();
    private final TrueProfile profile;

    public VerificationData(Map<String, String> values, TrueProfile profile) {
        this.values.putAll(values);
        this.profile = profile;
    }

    public String getString(String key) { return values.get(key); }

    public TrueProfile getProfile() { return profile; }
}
