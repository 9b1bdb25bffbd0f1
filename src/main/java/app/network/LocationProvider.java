package app.network;

import util.AppHelper;

/**
 * A screen that loads its data again once the session has been renewed (AppHelper.setCallback,
 * after the server refused the session): AppHelper.RefreshCallback under the name its callers use.
 */
public interface LocationProvider extends AppHelper.RefreshCallback {
}
