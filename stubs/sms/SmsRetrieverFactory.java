// Adapter under the minified name the app imports for com.google.android.gms.auth.api.phone.SmsRetriever
// (play-services-auth-api-phone, served): hands on to it.
package sms;

import android.app.Activity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;

public class SmsRetrieverFactory {
    public static SmsRetrieverClient getClient(Activity activity) { return SmsRetriever.getClient(activity); }
}
