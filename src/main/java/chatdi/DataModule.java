package chatdi;

import android.content.Context;

import androidx.room.Room;

import app.util.ApiUrls;

import com.selrezo.chatSdk.data.local.AppDatabase;

/** The chat SDK's app-wide bindings: the server it talks to and its local database. */
public class DataModule {

    public String provideBaseUrl() {
        return ApiUrls.BASE_URL;
    }

    /** One chat database per server, so messages cached for one server are not shown for another. */
    public AppDatabase provideChatRoomDao(String baseUrl, Context context) {
        String host = android.net.Uri.parse(baseUrl).getHost();
        return Room.databaseBuilder(context, AppDatabase.class, "chat_" + (host == null ? "local" : host) + ".db")
                .fallbackToDestructiveMigration()
                .build();
    }
}
