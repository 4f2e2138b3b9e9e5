/*
 * Gives the app's Room database its two tables, `MusicConfig` and `LyricEntity`, and its two DAOs.
 * `createOpenHelper` wraps a `RoomOpenHelper` delegate that creates, drops and checks the tables,
 * then hands it to the configured SQLite open-helper factory. `createInvalidationTracker` watches
 * the same two tables, and `clearAllTables` empties them. `configDao` and `lyricDao` each build
 * their DAO once and return the cached instance on later calls. A table or column changed in one
 * place must be changed in the CREATE statements, the drop list, the validation maps, the
 * tracker's table list and `clearAllTables` too.
 */
package com.velrimex.anything.m_toolbar.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.ConfigDao;
import dao.LyricDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete subclass of `AppDB` that Room instantiates. It shares the open helper, the transaction
 * methods and `mCallbacks` with the base class through the inherited members it calls.
 */
public final class AppDB_Impl extends AppDB {
  /**
   * Volatile so a DAO published inside the synchronized block in `configDao` is seen fully built
   * by threads that read it without the lock.
   */
  public volatile ConfigDao musicConfigDao;

  /**
   * Cached `LyricDao` for `lyricDao()`, under the same volatile double-checked publication as
   * `musicConfigDao`.
   */
  public volatile LyricDao lyricDao;

  /**
   * Builds the open helper whose callback runs table creation, migration hooks and schema
   * validation whenever the database file is opened.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The `26` passed to the delegate is the schema version. The two strings after the delegate
    // are the identity hash and the legacy hash that `RoomOpenHelper` compares with the value
    // stored in `room_master_table` to decide whether the file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(26) {
      // Runs on a fresh database. `IF NOT EXISTS` keeps every statement harmless if the table is
      // already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // All 63 columns of `MusicConfig`. Only `id`, `name`, `packageName`, `appName` and
        // `animationExtra` may hold NULL. `lyricShift` is the one REAL column, and every other
        // column is a NOT NULL INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MusicConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `packageName` TEXT, `status` INTEGER NOT NULL, `appName` TEXT, `type` INTEGER NOT NULL, `isRecord` INTEGER NOT NULL, `isLyric` INTEGER NOT NULL, `isSaved` INTEGER NOT NULL, `isLand` INTEGER NOT NULL, `autoPadding` INTEGER NOT NULL, `recordSize` INTEGER NOT NULL, `recordTop` INTEGER NOT NULL, `recordStart` INTEGER NOT NULL, `coverSize` INTEGER NOT NULL, `borderSize` INTEGER NOT NULL, `recordColor` INTEGER NOT NULL, `borderColor` INTEGER NOT NULL, `recordAlpha` INTEGER NOT NULL, `rotateSpeed` INTEGER NOT NULL, `rotateDirection` INTEGER NOT NULL, `textGradientType` INTEGER NOT NULL, `bgGradientType` INTEGER NOT NULL, `lyricWidth` INTEGER NOT NULL, `lyricHeight` INTEGER NOT NULL, `lyricTop` INTEGER NOT NULL, `lyricStart` INTEGER NOT NULL, `lyricSize` INTEGER NOT NULL, `lyricColor` INTEGER NOT NULL, `lyricEndColor` INTEGER NOT NULL, `lyricBgColor` INTEGER NOT NULL, `lyricBgEndColor` INTEGER NOT NULL, `startTopRadius` INTEGER NOT NULL, `startBottomRadius` INTEGER NOT NULL, `endTopRadius` INTEGER NOT NULL, `endBottomRadius` INTEGER NOT NULL, `bgStrokeWidth` INTEGER NOT NULL, `bgStrokeColor` INTEGER NOT NULL, `startPadding` INTEGER NOT NULL, `endPadding` INTEGER NOT NULL, `topPadding` INTEGER NOT NULL, `bottomPadding` INTEGER NOT NULL, `shaderColor` INTEGER NOT NULL, `shaderRadius` INTEGER NOT NULL, `shaderOffsetX` INTEGER NOT NULL, `shaderOffsetY` INTEGER NOT NULL, `lyricOutline` INTEGER NOT NULL, `lyricOutlineColor` INTEGER NOT NULL, `lyricAlpha` INTEGER NOT NULL, `lyricGravity` INTEGER NOT NULL, `lyricShift` REAL NOT NULL, `lyricShowType` INTEGER NOT NULL, `lyricLines` INTEGER NOT NULL, `lyricMiddle` INTEGER NOT NULL, `lyricSpacing` INTEGER NOT NULL, `lyricOffset` INTEGER NOT NULL, `lyricStyle` INTEGER NOT NULL, `lyricMinWidth` INTEGER NOT NULL, `lyricMinGravity` INTEGER NOT NULL, `lyricAnimation` INTEGER NOT NULL, `animationExtra` TEXT, `chameleon` INTEGER NOT NULL, `touchEnable` INTEGER NOT NULL)");
        // `LyricEntity` has 11 columns. The five text fields may be NULL, and the integer fields
        // `count` through `duration` are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LyricEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `songName` TEXT, `artists` TEXT, `packageName` TEXT, `songId` TEXT, `lyrics` TEXT, `count` INTEGER NOT NULL, `status` INTEGER NOT NULL, `lyricSource` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `duration` INTEGER NOT NULL)");
        // Bookkeeping table used by `RoomOpenHelper` to store the schema identity hash it checks
        // on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps a single identity row, so re-running
        // creation overwrites the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '02bd98384982d738cc6ca46e16ebe802')");
      }

      // Used for destructive migration. Only the two data tables are dropped here and
      // `room_master_table` is left alone. The registered callbacks hear about the wipe after the
      // drops.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MusicConfig`");
        _db.execSQL("DROP TABLE IF EXISTS `LyricEntity`");
        // `mCallbacks` may be null when no callbacks were registered, so each hook checks it
        // before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Passes the first-creation event on to every registered callback, in the order they were
      // registered.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the live connection in `mDatabase` and sets up invalidation tracking before the
      // user callbacks run. This ensures a callback that queries or observes tables already finds
      // the tracker bound to this connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. It removes FTS sync triggers through `DBUtil` so
      // migrations do not trip over them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to do after migration, because this schema declares no FTS tables or views to
      // rebuild.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table's expected shape with what `TableInfo.read` finds in the file. It
      // stops at the first mismatch, so a broken `MusicConfig` is reported even if `LyricEntity`
      // is also wrong.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 63 matches the column count. Each `Column` takes, in order: name, type
        // affinity, not-null flag, primary-key position (0 means not part of the key), default
        // value, and origin.
        final HashMap<String, TableInfo.Column> _columnsMusicConfig = new HashMap<String, TableInfo.Column>(63);
        // `id` is the only key column, at position 1. Its not-null flag is false, in line with the
        // `INTEGER PRIMARY KEY AUTOINCREMENT` declaration that carries no `NOT NULL`.
        _columnsMusicConfig.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("isRecord", new TableInfo.Column("isRecord", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("isLyric", new TableInfo.Column("isLyric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("isSaved", new TableInfo.Column("isSaved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("isLand", new TableInfo.Column("isLand", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("autoPadding", new TableInfo.Column("autoPadding", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("recordSize", new TableInfo.Column("recordSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("recordTop", new TableInfo.Column("recordTop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("recordStart", new TableInfo.Column("recordStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("coverSize", new TableInfo.Column("coverSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("borderSize", new TableInfo.Column("borderSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("recordColor", new TableInfo.Column("recordColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("borderColor", new TableInfo.Column("borderColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("recordAlpha", new TableInfo.Column("recordAlpha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("rotateSpeed", new TableInfo.Column("rotateSpeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("rotateDirection", new TableInfo.Column("rotateDirection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("textGradientType", new TableInfo.Column("textGradientType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("bgGradientType", new TableInfo.Column("bgGradientType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricWidth", new TableInfo.Column("lyricWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricHeight", new TableInfo.Column("lyricHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricTop", new TableInfo.Column("lyricTop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricStart", new TableInfo.Column("lyricStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricSize", new TableInfo.Column("lyricSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricColor", new TableInfo.Column("lyricColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricEndColor", new TableInfo.Column("lyricEndColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricBgColor", new TableInfo.Column("lyricBgColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricBgEndColor", new TableInfo.Column("lyricBgEndColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("startTopRadius", new TableInfo.Column("startTopRadius", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("startBottomRadius", new TableInfo.Column("startBottomRadius", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("endTopRadius", new TableInfo.Column("endTopRadius", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("endBottomRadius", new TableInfo.Column("endBottomRadius", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("bgStrokeWidth", new TableInfo.Column("bgStrokeWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("bgStrokeColor", new TableInfo.Column("bgStrokeColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("startPadding", new TableInfo.Column("startPadding", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("endPadding", new TableInfo.Column("endPadding", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("topPadding", new TableInfo.Column("topPadding", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("bottomPadding", new TableInfo.Column("bottomPadding", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("shaderColor", new TableInfo.Column("shaderColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("shaderRadius", new TableInfo.Column("shaderRadius", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("shaderOffsetX", new TableInfo.Column("shaderOffsetX", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("shaderOffsetY", new TableInfo.Column("shaderOffsetY", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricOutline", new TableInfo.Column("lyricOutline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricOutlineColor", new TableInfo.Column("lyricOutlineColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricAlpha", new TableInfo.Column("lyricAlpha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricGravity", new TableInfo.Column("lyricGravity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Must stay REAL to match the CREATE statement. Declaring it INTEGER here would make every
        // open fail validation.
        _columnsMusicConfig.put("lyricShift", new TableInfo.Column("lyricShift", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricShowType", new TableInfo.Column("lyricShowType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricLines", new TableInfo.Column("lyricLines", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricMiddle", new TableInfo.Column("lyricMiddle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricSpacing", new TableInfo.Column("lyricSpacing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricOffset", new TableInfo.Column("lyricOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricStyle", new TableInfo.Column("lyricStyle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricMinWidth", new TableInfo.Column("lyricMinWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricMinGravity", new TableInfo.Column("lyricMinGravity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("lyricAnimation", new TableInfo.Column("lyricAnimation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("animationExtra", new TableInfo.Column("animationExtra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("chameleon", new TableInfo.Column("chameleon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicConfig.put("touchEnable", new TableInfo.Column("touchEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean no foreign keys and no indices are expected on `MusicConfig`.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusicConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusicConfig = new HashSet<TableInfo.Index>(0);
        // The expected description is built from the map and sets above. It is then checked with
        // `equals` against the one read from the live database.
        final TableInfo _infoMusicConfig = new TableInfo("MusicConfig", _columnsMusicConfig, _foreignKeysMusicConfig, _indicesMusicConfig);
        final TableInfo _existingMusicConfig = TableInfo.read(_db, "MusicConfig");
        // On mismatch, the failure result carries both descriptions. The resulting error shows the
        // expected and found column lists next to each other, which makes it clear which column
        // drifted.
        if (! _infoMusicConfig.equals(_existingMusicConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "MusicConfig(com.velrimex.anything.m_toolbar.bean.MusicConfig).\n"
                  + " Expected:\n" + _infoMusicConfig + "\n"
                  + " Found:\n" + _existingMusicConfig);
        }
        // The same check as for `MusicConfig`, here for the 11 `LyricEntity` columns.
        final HashMap<String, TableInfo.Column> _columnsLyricEntity = new HashMap<String, TableInfo.Column>(11);
        // As with `MusicConfig`, `id` is primary-key position 1 and is not flagged NOT NULL.
        _columnsLyricEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLyricEntity.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLyricEntity.put("artists", new TableInfo.Column("artists", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLyricEntity.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLyricEntity.put("songId", new TableInfo.Column("songId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLyricEntity.put("lyrics", new TableInfo.Column("lyrics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLyricEntity.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLyricEntity.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLyricEntity.put("lyricSource", new TableInfo.Column("lyricSource", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLyricEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLyricEntity.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected on `LyricEntity` either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLyricEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLyricEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLyricEntity = new TableInfo("LyricEntity", _columnsLyricEntity, _foreignKeysLyricEntity, _indicesLyricEntity);
        final TableInfo _existingLyricEntity = TableInfo.read(_db, "LyricEntity");
        // A mismatch here is reported only after `MusicConfig` has already passed.
        if (! _infoLyricEntity.equals(_existingLyricEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LyricEntity(com.velrimex.anything.m_toolbar.bean.LyricEntity).\n"
                  + " Expected:\n" + _infoLyricEntity + "\n"
                  + " Found:\n" + _existingLyricEntity);
        }
        // Reached only when both tables match, so the open continues.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "02bd98384982d738cc6ca46e16ebe802", "e06e4efc44ac62d7cbc1452d261222bf");
    // Only the context, the database name and this callback go into the SQLite configuration. A
    // null name gives an in-memory database under the standard open-helper rules.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from `DatabaseConfiguration` decides which SQLite implementation backs the
    // helper. This class only supplies the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Tells the tracker which tables to observe so queries watching them are notified after writes.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names here must match the SQL names exactly. A table left off this list would
    // never trigger invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MusicConfig","LyricEntity");
  }

  /**
   * Deletes every row in both tables inside one transaction, then compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the delete, the checkpoint and the VACUUM all block
    // on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MusicConfig`");
      _db.execSQL("DELETE FROM `LyricEntity`");
      super.setTransactionSuccessful();
    } finally {
      // `endTransaction` runs even when a DELETE throws, so the transaction is never left open by
      // this method.
      super.endTransaction();
      // A FULL checkpoint moves WAL contents into the main file before VACUUM. The returned cursor
      // is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller wrapped this call in its own
      // outer transaction, it is still open after `endTransaction`, so the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unsynchronized read serves the common case, and the second null
   * check under the lock stops two threads from each building a `MusicConfigDaoImpl`.
   */
  @Override
  public ConfigDao configDao() {
    if (musicConfigDao != null) {
      return musicConfigDao;
    } else {
      synchronized(this) {
        if(musicConfigDao == null) {
          // The DAO receives this database instance, so every call through it uses this object's
          // open helper and transactions.
          musicConfigDao = new MusicConfigDaoImpl(this);
        }
        return musicConfigDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as `configDao`, here guarding the creation of
   * `LyricDaoImpl`.
   */
  @Override
  public LyricDao lyricDao() {
    if (lyricDao != null) {
      return lyricDao;
    } else {
      synchronized(this) {
        if(lyricDao == null) {
          // Built at most once per database object and reused by every later call.
          lyricDao = new LyricDaoImpl(this);
        }
        return lyricDao;
      }
    }
  }
}
