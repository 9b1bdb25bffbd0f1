package util;

import app.util.ApiUrls;

/**
 * Backend addresses read by the visitor, SOS and settings screens. They share ApiUrls.BASE_URL, so
 * one setting points the whole app at its server.
 */
public final class ApiConfig {

    public static final String BASE_URL = ApiUrls.BASE_URL;
    public static final String baseUrl = BASE_URL;
    public static final String API_ROOT_URL = BASE_URL;

    public static final String GET_TOKEN = BASE_URL + "api/v1/user/secured/token";
    public static final String NOTIFICATION_SETTINGS_URL = BASE_URL + "hood-webview/notification-setting";
    public static final String SOS_REQUEST_URL = BASE_URL + "api/v1/secured/sos/request";
    public static final String SOS_ACKNOWLEDGER_URL = BASE_URL + "api/v1/secured/sos/acknowledgers/";
    public static final String SOS_CANCEL_URL = BASE_URL + "api/v1/secured/sos/cancel/";

    private ApiConfig() {
    }
}
