/*
 * Parses the install referrer string from the install broadcast and routes it into the session. A
 * referrer containing "::" is split into auto-login parameters, which are stored through
 * SessionManager, and then an EventBus event is posted. A referrer containing "forum" opens the
 * forum screen, and any non-null referrer is also passed to deep-link handling. These checks do
 * not exclude each other, so one referrer can trigger all three.
 */
package com.app.nobrokerhood.receivers;

import app.session.SessionManager;

import org.greenrobot.eventbus.EventBus;

import referral.InstallReferrerBase;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.app.nobrokerhood.models.AutoLoginModel;
import com.app.nobrokerhood.models.MyEvent;

import util.AppLogger;

public class NBAppInstallReferrerReceiver extends InstallReferrerBase {
    private final String TAG = NBAppInstallReferrerReceiver.class.getName();

    /**
     * Posts a MyEvent keyed "autoLoginBroadcast" on the default EventBus. Only subscribers
     * registered at that moment receive it.
     */
    public static void sendAutoLoginEvent() {
        MyEvent myEvent = new MyEvent();
        myEvent.setKey("autoLoginBroadcast");
        EventBus.getDefault().post(myEvent);
    }

    public static void handleReferrer(String referrer) {
        try {
            if (referrer != null && referrer.contains("::")) {
                // Keeps only the first line, so "a::b\nrest" becomes "a::b". The shortened string
                // is also what the forum and deep-link checks below see.
                if (referrer.contains("\n")) {
                    String[] result = referrer.split("\n");
                    if (result.length >= 1) {
                        referrer = result[0];
                    }
                    AppLogger.debug("TAG", referrer);
                }
                // "u::t" gives param1 "u", param2 "t" and no third parameter. The third element
                // (index 2) is skipped and the fourth is used, so "a::b::c::d" gives param3 "d".
                // "a::" splits to a single element because split drops trailing empty strings, so
                // it does not log in.
                String[] result = referrer.split("::");
                if (result.length > 1) {
                    String param1 = result[0];
                    String param2 = result[1];
                    String optParam3 = null;
                    if (result.length >= 4) {
                        optParam3 = result[3];
                    }

                    // Strips every double quote, so "\"u\"" becomes u. The same is done for the
                    // other two parameters.
                    if (param1 != null && param1.length() > 0 && param1.contains("\"")) {
                        param1 = param1.replace("\"", "");
                    }
                    if (param2 != null && param2.length() > 0 && param2.contains("\"")) {
                        param2 = param2.replace("\"", "");
                    }
                    if (optParam3 != null && optParam3.length() > 0 && optParam3.contains("\"")) {
                        optParam3 = optParam3.replace("\"", "");
                    }

                    AppLogger.debug("TAG", "param1 : " + param1);
                    AppLogger.debug("TAG", "param2 : " + param2);
                    autoLogin(param1, param2, optParam3);
                    // Posted after storeAutoLogin, so subscribers can read the stored model.
                    NBAppInstallReferrerReceiver.sendAutoLoginEvent();
                }
            }

            if (referrer != null && referrer.contains("forum")) {
                // Removes every "forum:" occurrence, so "forum:42" opens "42". A referrer that
                // contains "forum" without the colon is passed whole.
                String forum = referrer.replace("forum:", "");
                openForum(forum);
            }

            if (referrer != null) {
                handleDeepLink(referrer);
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    public static void autoLogin(String param1, String param2, String param3) {
        AutoLoginModel model = new AutoLoginModel();
        model.setParam1(param1);
        model.setParam2(param2);
        model.setParam3(param3);

        SessionManager.instance.storeAutoLogin(model);
    }

    private static void openForum(String data) {
        SessionManager.instance.openForumScreen(data);
    }

    private static void handleDeepLink(String data) {
        SessionManager.instance.openDeepLink(data);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.debug(TAG, "NBAppInstallRefrerReceiver onReceive() called");
        try {
            // Lets the base receiver's own handling run on a separate instance before the referrer
            // is parsed here.
            new InstallReferrerBase().onReceive(context, intent);

            BaseBundle extras = intent.getExtras();
            // The "referrer" extra may be absent; handleReferrer skips a null value.
            if (extras != null) {
                String referrer = extras.getString("referrer");
                AppLogger.debug(TAG, referrer);
                handleReferrer(referrer);
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }
}
