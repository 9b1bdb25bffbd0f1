/*
 * Maps a deeplink string to a screen key by running it through an ordered chain of checks and
 * returning the key of the first check that passes. Most checks use
 * DoorUtilities.containsIgnoreCase, and two use an exact equalsIgnoreCase match. One shared
 * instance is reached through getInstance, and it holds no state, so each call is independent.
 * Input that matches nothing gets an empty string.
 */
package app.util;

import util.AppLogger;

public class DeeplinkResolver {

    /**
     * The single instance is created eagerly, and the private constructor keeps callers on
     * getInstance.
     */
    private static final DeeplinkResolver instance = new DeeplinkResolver();

    private DeeplinkResolver() {

    }

    public static DeeplinkResolver getInstance() {
        return instance;
    }

    public String screenNameForDeeplink(String deeplink) {
        // Every incoming deeplink is logged before any matching.
        AppLogger.info("jdoe", "screenNameForDeeplink deeplink-- " + deeplink);
        // Branch order decides the result, so a narrower pattern sits above a broader one it
        // contains, as "classes-unsubscribe" above "classes" and "profile/whatsapp_consent" above
        // "profile". Some keys come from two patterns, such as SELF_DAILY_HELP from both
        // "self/dialyhelps" and "SELF_DAILY_HELP".
        if (DoorUtilities.containsIgnoreCase(deeplink, "TRANSACTION_LIST")) {
            return "TRANSACTION_LIST";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"transaction-history")) {
            return "TRANSACTION_HISTORY";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"CHAT_MESSAGE")) {
            return "CHAT_MESSAGE";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"self/dialyhelps")) {
            return "SELF_DAILY_HELP";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"tenant/notice")) {
            return "NOTICE";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"visitor/upcoming")) {
            return "VISITOR_UPCOMING";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"visitor/past")) {
            return "VISITOR_PAST";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"visitor/current")) {
            return "VISITOR_CURRENT";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"visitor/courier")) {
            return "VISITOR_COURIER";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"visitor/denied")) {
            return "VISITOR_DENIED";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"st/updated")) {
            return "COMPLAINTS_TICKETS";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"SELF_DAILY_HELP")) {
            return "SELF_DAILY_HELP";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"CREATE_TICKET")) {
            return "CREATE_TICKET";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"NOTIFY_GATE")) {
            return "NOTIFY_GATE";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"START_DISCUSSION")) {
            return "START_DISCUSSION";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"MAINTENANCE")) {
            // Once the MAINTENANCE branch is entered, no later branch is tried. The sub-paths are
            // checked in order, and a deeplink that passes none of them gets the plain MAINTENANCE
            // key.
            if (DoorUtilities.containsIgnoreCase(deeplink,"maintenance/advance_pay"))
                return "maintenance/advance_pay";
            if (DoorUtilities.containsIgnoreCase(deeplink,"maintenance/recharge"))
                return "recharge";
            if (DoorUtilities.containsIgnoreCase(deeplink,"maintenance/ledger"))
                return "ledger";

            return "MAINTENANCE";
        }  else if (DoorUtilities.containsIgnoreCase(deeplink,"bookings")) {
            return "bookings";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"subscriptions")) {
            return "subscriptions";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"SUPPORT") && !DoorUtilities.containsIgnoreCase(deeplink, "SUPPORT_TICKET")) {
            return "SUPPORT";
        } else if ("admin_post_notice".equalsIgnoreCase(deeplink)) {
            return "admin_post_notice";
        } else if ("admin_request_assistance".equalsIgnoreCase(deeplink)) {
            return "admin_request_assistance";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"admin")) {
            return "admin";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"classes-unsubscribe")) {
            return "classes-unsubscribe";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"classes")) {
            return "classes";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"my_society")) {
            return "MY_SOCIETY";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"polls")) {
            return "polls";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"forum")) {
            return "FORUM";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"chat")) {
            return "CHAT";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"amenities")) {
            return "AMENITIES";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"already-paid")) {
            return "already-paid";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"ProfileDetails")) {
            // This returns the deeplink itself rather than a fixed key, so the caller gets the
            // full string back.
            return deeplink;
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"profile/whatsapp_consent")) {
            return "profile/whatsapp_consent";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"profile")) {
            return "profile";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"refer/earn")) {
            return "REFER_EARN";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"service_approval")) {
            return "service_approval";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"staff_approval")) {
            return "staff_approval";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"BannerCardActivity")) {
            return "BannerCardActivity";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"ADD_FAMILY")) {
            return "ADD_FAMILY";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"MY_FAMILY")) {
            return "MY_FAMILY";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"TROUBLESHOOT")) {
            return "TROUBLESHOOT";
        } else if (DoorUtilities.containsIgnoreCase(deeplink,"visit/pass")) {
            return "VISIT_PASS";
        } else {
            // An empty string, not null, means no pattern matched.
            return "";
        }
    }

}
