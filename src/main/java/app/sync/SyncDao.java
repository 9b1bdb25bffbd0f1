package app.sync;

import androidx.room.Dao;

/** The chat database's access to its sync state; no query of it is called yet. */
@Dao
public interface SyncDao {
}
