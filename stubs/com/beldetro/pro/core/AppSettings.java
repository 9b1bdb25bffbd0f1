// Stands in for com.beldetro.pro.core.AppSettings of the chat and call SDK (not served): the SDK's settings; the
// stand-in uses only whether the connection opens on its own at login.
package com.beldetro.pro.core;

public class AppSettings {
    final boolean autoConnect;

    private AppSettings(boolean autoConnect) { this.autoConnect = autoConnect; }

    public static class AppSettingsBuilder {
        private boolean autoConnect = true;

        public AppSettingsBuilder subscribePresenceForAllUsers() { return this; }

        public AppSettingsBuilder setRegion(String region) { return this; }

        public AppSettingsBuilder autoEstablishSocketConnection(boolean auto) { autoConnect = auto; return this; }

        public AppSettings build() { return new AppSettings(autoConnect); }
    }
}
