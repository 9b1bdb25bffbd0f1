// Stands in for com.truecaller.android.sdk.clients.VerificationDataBundle of the Truecaller SDK (not served): what a
// verification step hands back (strings by key, and the verified profile).
package com.truecaller.android.sdk.clients;

import com.truecaller.android.sdk.TrueProfile;

import java.util.HashMap;
import java.util.Map;

public class VerificationDataBundle {
    private final Map<String, String> values = new HashMap<>();
    private final TrueProfile profile;

    public VerificationDataBundle(Map<String, String> values, TrueProfile profile) {
        this.values.putAll(values);
        this.profile = profile;
    }

    public String getString(String key) { return values.get(key); }

    public TrueProfile getProfile() { return profile; }
}
