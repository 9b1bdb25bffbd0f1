package app.user;

import androidx.room.Dao;

/** The chat database's access to its Users; no query of it is called yet. */
@Dao
public interface UserDao {
}
