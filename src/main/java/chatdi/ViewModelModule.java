/*
 * Builds the message repository from two sources. The local source is backed by the shared
 * AppDatabase, and the remote source needs no arguments.
 */
package chatdi;

import app.chat.BeldeTroRemoteDataSource;
import app.chat.ChatRepositoryImpl;
import app.chat.ChatRepositoryImpl2;

import com.selrezo.chatSdk.data.local.AppDatabase;

import repository.ChatDetailMainRepository;
import repository.ChatLocalDataSource;
import repository.ChatRemoteDataSource;

/** The chat SDK's per-view-model bindings: the local and remote message sources and the repository over both. */
public class ViewModelModule {

    public ChatLocalDataSource provideChatRoomDataSource(AppDatabase database) {
        return new ChatRepositoryImpl(database);
    }

    public ChatRemoteDataSource provideChatRoomRemoteSource() {
        return new BeldeTroRemoteDataSource();
    }

    /**
     * Takes both sources from the providers above, in the order ChatRepositoryImpl2's constructor
     * expects: remote first, then local.
     */
    public ChatDetailMainRepository provideChatRoomRepository(ChatRemoteDataSource remoteDataSource,
            ChatLocalDataSource localDataSource) {
        return new ChatRepositoryImpl2(remoteDataSource, localDataSource);
    }
}
