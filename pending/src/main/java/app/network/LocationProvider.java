package app.network;

/**
 * A screen that loads its data again once the session has been renewed (AppHelper.setCallback,
 * after the server refused the session).
 */
public interface LocationProvider {
    void onRefresh();
}
