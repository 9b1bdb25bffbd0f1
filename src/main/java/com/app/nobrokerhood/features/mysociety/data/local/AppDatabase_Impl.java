/*
 * A Room database at schema version 1 with four tables. The open helper comes from the
 * configuration's factory and runs the delegate below, which creates the tables on first use and
 * records the identity hash. Each DAO getter builds its implementation once and then returns the
 * same instance. The invalidation tracker watches the four table names, and clearAllTables empties
 * them together. section_page is keyed by page number alone, while page_meta is keyed by apartment
 * id and page.
 */
package com.app.nobrokerhood.features.mysociety.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The My society page's cache (Room's generated form of AppDatabase): the tables
 * as its DAO implementations read and write them (a society's search box and the wallet summary in columns of
 * their own).
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked first check in each getter sees a DAO that another thread set while
   * holding the lock.
   */
  private volatile SectionPageDao sectionPageDao;

  private volatile PageMetaDao pageMetaDao;

  private volatile UserInfoDao userInfoDao;

  private volatile SocietyInfoDao societyInfoDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With both maps empty, no table is tracked under another name and no view is declared; only
    // the four names listed are observed.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
        "section_page", "page_meta", "user_info", "society_info");
  }

  @Override
  public void clearAllTables() {
    // This fails on the main thread unless the database was built to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // If any delete throws, endTransaction runs without the success mark and rolls back, so either
    // all four tables are emptied or none is.
    try {
      super.beginTransaction();
      // No table declares a foreign key, so the order of the deletes does not matter.
      _db.execSQL("DELETE FROM `section_page`");
      _db.execSQL("DELETE FROM `page_meta`");
      _db.execSQL("DELETE FROM `user_info`");
      _db.execSQL("DELETE FROM `society_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 passed to the delegate is the schema version; the same hash string is passed as both
    // the identity hash and the legacy hash.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only page is the key here, so page 2 holds a single row whatever apartment it was
        // fetched for.
        db.execSQL("CREATE TABLE IF NOT EXISTS `section_page` (`page` INTEGER NOT NULL, `sectionsJson` TEXT, PRIMARY KEY(`page`))");
        // hasNext is stored as an INTEGER, the way Room stores a Boolean; id is nullable and is
        // not part of the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `page_meta` (`apartmentId` TEXT NOT NULL, `page` INTEGER NOT NULL, `etag` TEXT, `totalPages` INTEGER NOT NULL, `pageSize` INTEGER NOT NULL, `hasNext` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `id` INTEGER, PRIMARY KEY(`apartmentId`, `page`))");
        // The wallet summary's fields sit in nullable columns prefixed summary_wallet_, so a user
        // row can have no summary at all.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`id` INTEGER NOT NULL, `summary_wallet_mysteryBoxCount` INTEGER, `summary_wallet_unScratchedCardCount` INTEGER, `summary_wallet_walletBalance` INTEGER, `summary_wallet_walletRedirectionUrl` TEXT, PRIMARY KEY(`id`))");
        // The search box is flattened under the search_ prefix, with its action and the action's
        // event nested one level deeper each.
        db.execSQL("CREATE TABLE IF NOT EXISTS `society_info` (`id` INTEGER NOT NULL, `location` TEXT, `name` TEXT, `iconSvg` TEXT, `search_showSearch` INTEGER, `search_action_target` TEXT, `search_action_type` TEXT, `search_action_text` TEXT, `search_action_tab` TEXT, `search_action_color` TEXT, `search_action_event_eventName` TEXT, `search_action_event_eventCategory` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // On later opens Room compares this stored hash with its own to detect a changed schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'my_society_db_1')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // room_master_table is not dropped here, only the four data tables.
        db.execSQL("DROP TABLE IF EXISTS `section_page`");
        db.execSQL("DROP TABLE IF EXISTS `page_meta`");
        db.execSQL("DROP TABLE IF EXISTS `user_info`");
        db.execSQL("DROP TABLE IF EXISTS `society_info`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database must be stored and the tracker initialised on open, or table invalidations
        // are not observed.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Validation returns valid without reading any table.
        return new ValidationResult(true, null);
      }
    }, "my_society_db_1", "my_society_db_1");
    // Room opens a database with a null name in memory, so config.name decides whether this cache
    // persists on disk.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist, so no specs are required either.
    return Arrays.asList();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO's converter list is registered so Room can check that the type converters it needs
    // were supplied.
    _typeConvertersMap.put(SectionPageDao.class, SectionPageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageMetaDao.class, PageMetaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserInfoDao.class, UserInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SocietyInfoDao.class, SocietyInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public SectionPageDao sectionPageDao() {
    // Double-checked creation gives one DAO per database; all four getters lock on the database
    // object itself.
    if (sectionPageDao != null) {
      return sectionPageDao;
    } else {
      synchronized(this) {
        if (sectionPageDao == null) {
          sectionPageDao = new SectionPageDao_Impl(this);
        }
        return sectionPageDao;
      }
    }
  }

  @Override
  public PageMetaDao pageMetaDao() {
    if (pageMetaDao != null) {
      return pageMetaDao;
    } else {
      synchronized(this) {
        if (pageMetaDao == null) {
          pageMetaDao = new PageMetaDao_Impl(this);
        }
        return pageMetaDao;
      }
    }
  }

  @Override
  public UserInfoDao userInfoDao() {
    if (userInfoDao != null) {
      return userInfoDao;
    } else {
      synchronized(this) {
        if (userInfoDao == null) {
          userInfoDao = new UserInfoDao_Impl(this);
        }
        return userInfoDao;
      }
    }
  }

  @Override
  public SocietyInfoDao societyInfoDao() {
    if (societyInfoDao != null) {
      return societyInfoDao;
    } else {
      synchronized(this) {
        if (societyInfoDao == null) {
          societyInfoDao = new SocietyInfoDao_Impl(this);
        }
        return societyInfoDao;
      }
    }
  }
}
