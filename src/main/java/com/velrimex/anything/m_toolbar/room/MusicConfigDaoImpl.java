/*
 * Maps MusicConfig objects to and from rows of the MusicConfig table, implementing ConfigDao
 * against a Room database. The constructor builds every write helper once: an insertion adapter
 * that binds all 63 columns, an update adapter that binds the same 63 plus the id for its WHERE
 * clause, and one reusable statement for each fixed-shape update or delete. Every method except
 * getById hands a Callable to CoroutinesRoom, so the work runs as a suspend call on a database
 * dispatcher rather than on the caller's thread. Each write runs inside a begin, mark-successful,
 * end transaction, so a thrown exception leaves the table unchanged. The four methods that return
 * MusicConfig objects look up every column index by name and then build one object per row,
 * passing the values in the constructor's argument order.
 */
package com.velrimex.anything.m_toolbar.room;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velrimex.anything.m_toolbar.bean.MusicConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import dao.ConfigDao;

/**
 * All state is final and set in the constructor, so one instance can be shared by every caller of
 * ConfigDao; per-call data lives only in locals and in the statements or pooled queries each
 * method borrows and hands back in a finally block.
 */
public final class MusicConfigDaoImpl implements ConfigDao {
  /**
   * Every statement, cursor and transaction in this class goes through this one database, so
   * transactions begun here nest with any transaction the caller already holds on the same
   * database.
   */
  public final RoomDatabase __db;

  /**
   * Used only by insertAndReturnId; its column list and bind positions must stay in step with the
   * MusicConfig fields, or values land in the wrong columns.
   */
  public final EntityInsertionAdapter<MusicConfig> __insertionAdapterOfMusicConfig;

  /**
   * Shared by update and updateAll; it binds 64 parameters, the 63 SET values followed by the id
   * that selects the row.
   */
  public final EntityDeletionOrUpdateAdapter<MusicConfig> __updateAdapterOfMusicConfig;

  /**
   * Each SharedSQLiteStatement field keeps one compiled statement that is reused across calls; a
   * caller that acquires it while another call still holds it gets a separately compiled copy, and
   * release puts the shared one back for reuse.
   */
  public final SharedSQLiteStatement __updateNameStatement;

  public final SharedSQLiteStatement __deleteByIdStatement;

  /**
   * Works together with __updateSavedNameStatement: rows whose isSaved column is 0 are removed by
   * this statement, and setting isSaved to 1 is what keeps a row out of its reach.
   */
  public final SharedSQLiteStatement __deleteUnsavedStatement;

  public final SharedSQLiteStatement __deleteAllStatement;

  public final SharedSQLiteStatement __updateRecordStatement;

  public final SharedSQLiteStatement __updateLyricStatement;

  public final SharedSQLiteStatement __updatePackageNameStatement;

  /**
   * Unlike __updateNameStatement, this one also flips isSaved to 1 in the same statement, so the
   * rename and the save flag change together or not at all.
   */
  public final SharedSQLiteStatement __updateSavedNameStatement;

  /**
   * Wires every helper to the given database. No SQL is compiled here: each createQuery runs only
   * when its statement is first acquired, so an error in a query string shows up on first use of
   * that method, not when the DAO is built.
   */
  public MusicConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a new row whose id collides with an existing row deletes the old row
    // and writes the new one in its place, instead of failing with a constraint error.
    this.__insertionAdapterOfMusicConfig = new EntityInsertionAdapter<MusicConfig>(__db) {
      @Override
      public String createQuery() {
        // The column list names 63 columns and the VALUES clause has 63 placeholders; bind below
        // fills placeholders 1 to 63 in exactly this column order, so adding a column means
        // changing the list, the placeholders and bind together.
        return "INSERT OR REPLACE INTO `MusicConfig` (`id`,`name`,`packageName`,`status`,`appName`,`type`,`isRecord`,`isLyric`,`isSaved`,`isLand`,`autoPadding`,`recordSize`,`recordTop`,`recordStart`,`coverSize`,`borderSize`,`recordColor`,`borderColor`,`recordAlpha`,`rotateSpeed`,`rotateDirection`,`textGradientType`,`bgGradientType`,`lyricWidth`,`lyricHeight`,`lyricTop`,`lyricStart`,`lyricSize`,`lyricColor`,`lyricEndColor`,`lyricBgColor`,`lyricBgEndColor`,`startTopRadius`,`startBottomRadius`,`endTopRadius`,`endBottomRadius`,`bgStrokeWidth`,`bgStrokeColor`,`startPadding`,`endPadding`,`topPadding`,`bottomPadding`,`shaderColor`,`shaderRadius`,`shaderOffsetX`,`shaderOffsetY`,`lyricOutline`,`lyricOutlineColor`,`lyricAlpha`,`lyricGravity`,`lyricShift`,`lyricShowType`,`lyricLines`,`lyricMiddle`,`lyricSpacing`,`lyricOffset`,`lyricStyle`,`lyricMinWidth`,`lyricMinGravity`,`lyricAnimation`,`animationExtra`,`chameleon`,`touchEnable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called by the adapter once per insert, after it has acquired its statement; it only binds
      // values and does not execute anything.
      @Override
      public void bind(SupportSQLiteStatement stmt, MusicConfig value) {
        // The id getter returns a boxed Long, so a missing id is written as SQL NULL rather than
        // unboxed, which would throw a NullPointerException; bindLong is used only when a value is
        // present.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Name, packageName, appName and animationExtra are the only String columns; each is
        // checked for null because a null string has to go through bindNull instead of bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPackageName());
        }
        // status and type are plain ints and bindLong widens them to long; no null check is needed
        // because primitive getters cannot return null.
        stmt.bindLong(4, value.getStatus());
        if (value.getAppName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppName());
        }
        stmt.bindLong(6, value.getType());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers turn any
        // nonzero value back into true, so 1 written here reads back as true.
        final int _tmp = value.isRecord() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = value.isLyric() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // isSaved is written as 0 for false, which is the exact value the DELETE ... WHERE isSaved
        // = 0 statement matches, so an entity inserted with isSaved false is a candidate for
        // deleteUnsaved.
        final int _tmp_2 = value.isSaved() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3 = value.isLand() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4 = value.getAutoPadding() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        // Each int getter is widened to long for binding; a negative int such as -16777216 is
        // stored as the same negative number and getInt on the read side gives back -16777216
        // unchanged.
        stmt.bindLong(12, value.getRecordSize());
        stmt.bindLong(13, value.getRecordTop());
        stmt.bindLong(14, value.getRecordStart());
        stmt.bindLong(15, value.getCoverSize());
        stmt.bindLong(16, value.getBorderSize());
        stmt.bindLong(17, value.getRecordColor());
        stmt.bindLong(18, value.getBorderColor());
        stmt.bindLong(19, value.getRecordAlpha());
        stmt.bindLong(20, value.getRotateSpeed());
        stmt.bindLong(21, value.getRotateDirection());
        stmt.bindLong(22, value.getTextGradientType());
        stmt.bindLong(23, value.getBgGradientType());
        stmt.bindLong(24, value.getLyricWidth());
        stmt.bindLong(25, value.getLyricHeight());
        stmt.bindLong(26, value.getLyricTop());
        stmt.bindLong(27, value.getLyricStart());
        stmt.bindLong(28, value.getLyricSize());
        stmt.bindLong(29, value.getLyricColor());
        stmt.bindLong(30, value.getLyricEndColor());
        stmt.bindLong(31, value.getLyricBgColor());
        stmt.bindLong(32, value.getLyricBgEndColor());
        stmt.bindLong(33, value.getStartTopRadius());
        stmt.bindLong(34, value.getStartBottomRadius());
        stmt.bindLong(35, value.getEndTopRadius());
        stmt.bindLong(36, value.getEndBottomRadius());
        stmt.bindLong(37, value.getBgStrokeWidth());
        stmt.bindLong(38, value.getBgStrokeColor());
        stmt.bindLong(39, value.getStartPadding());
        stmt.bindLong(40, value.getEndPadding());
        stmt.bindLong(41, value.getTopPadding());
        stmt.bindLong(42, value.getBottomPadding());
        stmt.bindLong(43, value.getShaderColor());
        stmt.bindLong(44, value.getShaderRadius());
        stmt.bindLong(45, value.getShaderOffsetX());
        stmt.bindLong(46, value.getShaderOffsetY());
        stmt.bindLong(47, value.getLyricOutline());
        stmt.bindLong(48, value.getLyricOutlineColor());
        stmt.bindLong(49, value.getLyricAlpha());
        stmt.bindLong(50, value.getLyricGravity());
        // lyricShift is the one floating-point column; the float is widened to double for binding,
        // which is exact, so 0.25f is stored as 0.25 and read back by getFloat as 0.25f.
        stmt.bindDouble(51, value.getLyricShift());
        stmt.bindLong(52, value.getLyricShowType());
        stmt.bindLong(53, value.getLyricLines());
        stmt.bindLong(54, value.getLyricMiddle());
        stmt.bindLong(55, value.getLyricSpacing());
        stmt.bindLong(56, value.getLyricOffset());
        stmt.bindLong(57, value.getLyricStyle());
        stmt.bindLong(58, value.getLyricMinWidth());
        stmt.bindLong(59, value.getLyricMinGravity());
        stmt.bindLong(60, value.getLyricAnimation());
        // animationExtra is the last nullable column; a null here is stored as SQL NULL and comes
        // back as null through getString.
        if (value.getAnimationExtra() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getAnimationExtra());
        }
        // Positions 62 and 63 close the list; they must match the last two names in the INSERT
        // column list, chameleon and touchEnable, in that order.
        stmt.bindLong(62, value.getChameleon());
        stmt.bindLong(63, value.getTouchEnable());
      }
    };
    // The deletion adapter is created but not kept.
    new EntityDeletionOrUpdateAdapter<MusicConfig>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MusicConfig` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicConfig value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Backs both update and updateAll; handle runs the statement for one entity and returns how
    // many rows it changed.
    this.__updateAdapterOfMusicConfig = new EntityDeletionOrUpdateAdapter<MusicConfig>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops this statement on a constraint conflict, undoes the changes it
        // made and throws, which then makes the caller's transaction end without being marked
        // successful. The row is chosen by the last placeholder, WHERE id = ?, which is number 64.
        return "UPDATE OR ABORT `MusicConfig` SET `id` = ?,`name` = ?,`packageName` = ?,`status` = ?,`appName` = ?,`type` = ?,`isRecord` = ?,`isLyric` = ?,`isSaved` = ?,`isLand` = ?,`autoPadding` = ?,`recordSize` = ?,`recordTop` = ?,`recordStart` = ?,`coverSize` = ?,`borderSize` = ?,`recordColor` = ?,`borderColor` = ?,`recordAlpha` = ?,`rotateSpeed` = ?,`rotateDirection` = ?,`textGradientType` = ?,`bgGradientType` = ?,`lyricWidth` = ?,`lyricHeight` = ?,`lyricTop` = ?,`lyricStart` = ?,`lyricSize` = ?,`lyricColor` = ?,`lyricEndColor` = ?,`lyricBgColor` = ?,`lyricBgEndColor` = ?,`startTopRadius` = ?,`startBottomRadius` = ?,`endTopRadius` = ?,`endBottomRadius` = ?,`bgStrokeWidth` = ?,`bgStrokeColor` = ?,`startPadding` = ?,`endPadding` = ?,`topPadding` = ?,`bottomPadding` = ?,`shaderColor` = ?,`shaderRadius` = ?,`shaderOffsetX` = ?,`shaderOffsetY` = ?,`lyricOutline` = ?,`lyricOutlineColor` = ?,`lyricAlpha` = ?,`lyricGravity` = ?,`lyricShift` = ?,`lyricShowType` = ?,`lyricLines` = ?,`lyricMiddle` = ?,`lyricSpacing` = ?,`lyricOffset` = ?,`lyricStyle` = ?,`lyricMinWidth` = ?,`lyricMinGravity` = ?,`lyricAnimation` = ?,`animationExtra` = ?,`chameleon` = ?,`touchEnable` = ? WHERE `id` = ?";
      }

      // Fills placeholders 1 to 63 with the same values and order as the insert binder, then adds
      // the id once more as placeholder 64 for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, MusicConfig value) {
        // Placeholder 1 also sets id to the entity's own id, so the SET clause rewrites the id
        // with the value it is matched by; if the id is null, WHERE id = NULL matches no row at
        // all.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPackageName());
        }
        stmt.bindLong(4, value.getStatus());
        if (value.getAppName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppName());
        }
        stmt.bindLong(6, value.getType());
        final int _tmp = value.isRecord() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = value.isLyric() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = value.isSaved() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3 = value.isLand() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        // autoPadding uses a getAutoPadding getter instead of an is-prefixed one, but it is stored
        // the same way as the other four booleans, 1 or 0.
        final int _tmp_4 = value.getAutoPadding() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        stmt.bindLong(12, value.getRecordSize());
        stmt.bindLong(13, value.getRecordTop());
        stmt.bindLong(14, value.getRecordStart());
        stmt.bindLong(15, value.getCoverSize());
        stmt.bindLong(16, value.getBorderSize());
        stmt.bindLong(17, value.getRecordColor());
        stmt.bindLong(18, value.getBorderColor());
        stmt.bindLong(19, value.getRecordAlpha());
        stmt.bindLong(20, value.getRotateSpeed());
        stmt.bindLong(21, value.getRotateDirection());
        stmt.bindLong(22, value.getTextGradientType());
        stmt.bindLong(23, value.getBgGradientType());
        stmt.bindLong(24, value.getLyricWidth());
        stmt.bindLong(25, value.getLyricHeight());
        stmt.bindLong(26, value.getLyricTop());
        stmt.bindLong(27, value.getLyricStart());
        stmt.bindLong(28, value.getLyricSize());
        stmt.bindLong(29, value.getLyricColor());
        stmt.bindLong(30, value.getLyricEndColor());
        stmt.bindLong(31, value.getLyricBgColor());
        stmt.bindLong(32, value.getLyricBgEndColor());
        stmt.bindLong(33, value.getStartTopRadius());
        stmt.bindLong(34, value.getStartBottomRadius());
        stmt.bindLong(35, value.getEndTopRadius());
        stmt.bindLong(36, value.getEndBottomRadius());
        stmt.bindLong(37, value.getBgStrokeWidth());
        stmt.bindLong(38, value.getBgStrokeColor());
        stmt.bindLong(39, value.getStartPadding());
        stmt.bindLong(40, value.getEndPadding());
        stmt.bindLong(41, value.getTopPadding());
        stmt.bindLong(42, value.getBottomPadding());
        stmt.bindLong(43, value.getShaderColor());
        stmt.bindLong(44, value.getShaderRadius());
        stmt.bindLong(45, value.getShaderOffsetX());
        stmt.bindLong(46, value.getShaderOffsetY());
        stmt.bindLong(47, value.getLyricOutline());
        stmt.bindLong(48, value.getLyricOutlineColor());
        stmt.bindLong(49, value.getLyricAlpha());
        stmt.bindLong(50, value.getLyricGravity());
        // As in the insert binder, lyricShift goes through bindDouble while every other numeric
        // column goes through bindLong; changing its type in MusicConfig means changing both
        // binders and all four readers.
        stmt.bindDouble(51, value.getLyricShift());
        stmt.bindLong(52, value.getLyricShowType());
        stmt.bindLong(53, value.getLyricLines());
        stmt.bindLong(54, value.getLyricMiddle());
        stmt.bindLong(55, value.getLyricSpacing());
        stmt.bindLong(56, value.getLyricOffset());
        stmt.bindLong(57, value.getLyricStyle());
        stmt.bindLong(58, value.getLyricMinWidth());
        stmt.bindLong(59, value.getLyricMinGravity());
        stmt.bindLong(60, value.getLyricAnimation());
        if (value.getAnimationExtra() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getAnimationExtra());
        }
        stmt.bindLong(62, value.getChameleon());
        stmt.bindLong(63, value.getTouchEnable());
        // Placeholder 64 binds the id a second time for the WHERE clause; a null id gives WHERE id
        // = NULL, which SQLite never treats as true, so handle reports 0 changed rows.
        if (value.getId() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindLong(64, value.getId());
        }
      }
    };
    // Used by updateName; placeholder 1 is the new name and placeholder 2 the id of the row to
    // rename.
    this.__updateNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE MusicConfig SET name =? WHERE id =?";
        return _query;
      }
    };
    // Used by deleteById; the single placeholder is the id, so a call removes at most the rows
    // carrying that id and removes nothing when none does.
    this.__deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MusicConfig WHERE id =?";
        return _query;
      }
    };
    // Has no placeholders, so the same compiled statement can be run again without binding; it
    // removes every row whose isSaved column holds 0.
    this.__deleteUnsavedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MusicConfig WHERE isSaved = 0";
        return _query;
      }
    };
    // Has no WHERE clause and no placeholders; running it empties the MusicConfig table.
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MusicConfig";
        return _query;
      }
    };
    // Used by setRecordById; placeholder 1 takes the 1 or 0 form of the boolean and placeholder 2
    // the id.
    this.__updateRecordStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE  MusicConfig SET isRecord =? WHERE id =?";
        return _query;
      }
    };
    // Same shape as the record statement but for the isLyric column; placeholder order is value
    // first, id second.
    this.__updateLyricStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE  MusicConfig SET isLyric =? WHERE id =?";
        return _query;
      }
    };
    // Used by updatePackageName; findByPackageName later matches on this column, so a changed
    // packageName changes which searches return the row.
    this.__updatePackageNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE  MusicConfig SET packageName =? WHERE id =?";
        return _query;
      }
    };
    // Used by updateSavedAndName; the name is placeholder 1 and the id placeholder 2.
    this.__updateSavedNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Setting isSaved to 1 in the same statement as the name means the row is both renamed and
        // shielded from deleteUnsaved in one step.
        final String _query = "UPDATE  MusicConfig SET isSaved = 1, name =?  WHERE id =?";
        return _query;
      }
    };
  }

  /**
   * Returns the row count through the continuation; the Object return type is the Java form of a
   * Kotlin suspend function, carrying either the result or a suspension marker.
   */
  @Override
  public Object count(final Continuation<? super Integer> arg0) {
    // COUNT(1) counts every row no matter what its columns hold, so the result is the table's
    // total row count, 0 for an empty table.
    final String _sql = "SELECT COUNT(1) FROM MusicConfig";
    // The query object is borrowed from a pool with room for 0 bound arguments; it is handed back
    // by release in the finally block and must not be touched after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs this read without a wrapping transaction; CoroutinesRoom suspends the
    // caller until the Callable returns.
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The false argument asks for the cursor as returned, without copying its rows into memory
        // first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate query gives exactly one row, but the code still checks for no row and for
          // a NULL value; in either case the result passed back is null instead of a number.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query object goes back to the pool, and both happen in
          // finally so a failure while reading still frees them.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  /**
   * Empties the table inside a write transaction; with an outer transaction already open on this
   * database, the delete only becomes permanent when that outer transaction commits.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction starts and released only after
        // endTransaction, so it is held for the whole write.
        final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
        // beginTransaction, setTransactionSuccessful and endTransaction form the commit pattern:
        // if executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction must run before release so the statement is not handed to another
          // caller while this transaction is still open.
          __db.endTransaction();
          __deleteAllStatement.release(_stmt);
        }
      }
    }, arg0);
  }

  /**
   * Removes the rows whose id equals the given id; an id that matches nothing deletes no rows and
   * is not reported as an error, since the changed-row count is discarded.
   */
  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteByIdStatement.acquire();
        int _argIndex = 1;
        // Binding happens before the transaction begins; it touches only this statement, not the
        // database, so its place before beginTransaction changes nothing about the write.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteByIdStatement.release(_stmt);
        }
      }
    }, arg1);
  }

  /**
   * Deletes every row stored with isSaved 0, that is every row last written with the flag false;
   * rows renamed through updateSavedAndName have 1 there and survive.
   */
  @Override
  public Object deleteUnsaved(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteUnsavedStatement.acquire();
        __db.beginTransaction();
        try {
          // The number of deleted rows returned by executeUpdateDelete is not passed on; callers
          // receive Unit whether zero or many rows went.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteUnsavedStatement.release(_stmt);
        }
      }
    }, arg0);
  }

  /**
   * Returns the enabled rows whose packageName contains the given text anywhere, newest id first,
   * as a list that is empty rather than null when nothing matches.
   */
  @Override
  public Object findByPackageName(final String packageName,
      final Continuation<? super List<MusicConfig>> arg1) {
    // The pattern is built in SQL as '%' || ? || '%', so the bound text is matched as a substring:
    // for "music" it becomes %music%, which matches a packageName of com.app.music.player. Only
    // rows with status 1 qualify, and ORDER BY id DESC turns ids 3, 7, 5 into 7, 5, 3.
    final String _sql = "SELECT * FROM MusicConfig WHERE packageName LIKE '%' || ? || '%' AND status == 1 ORDER BY id DESC";
    // The pooled query object is taken with room for one argument; the bound value stays on it
    // until release returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once, on the caller's thread, before the Callable is queued; the
    // Callable only reads what is already bound.
    _statement.bindString(_argIndex, packageName);
    // Read without a wrapping transaction; the list is built inside the Callable and handed back
    // when the caller resumes.
    return CoroutinesRoom.execute(__db, false, new Callable<List<MusicConfig>>() {
      @Override
      public List<MusicConfig> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop; getColumnIndexOrThrow
          // throws if the table lacks any of these 63 columns, so a missing column fails the whole
          // query instead of yielding a half-filled object.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecord");
          final int _cursorIndexOfIsLyric = CursorUtil.getColumnIndexOrThrow(_cursor, "isLyric");
          final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaved");
          final int _cursorIndexOfIsLand = CursorUtil.getColumnIndexOrThrow(_cursor, "isLand");
          final int _cursorIndexOfAutoPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "autoPadding");
          final int _cursorIndexOfRecordSize = CursorUtil.getColumnIndexOrThrow(_cursor, "recordSize");
          final int _cursorIndexOfRecordTop = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTop");
          final int _cursorIndexOfRecordStart = CursorUtil.getColumnIndexOrThrow(_cursor, "recordStart");
          final int _cursorIndexOfCoverSize = CursorUtil.getColumnIndexOrThrow(_cursor, "coverSize");
          final int _cursorIndexOfBorderSize = CursorUtil.getColumnIndexOrThrow(_cursor, "borderSize");
          final int _cursorIndexOfRecordColor = CursorUtil.getColumnIndexOrThrow(_cursor, "recordColor");
          final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor");
          final int _cursorIndexOfRecordAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "recordAlpha");
          final int _cursorIndexOfRotateSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateSpeed");
          final int _cursorIndexOfRotateDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateDirection");
          final int _cursorIndexOfTextGradientType = CursorUtil.getColumnIndexOrThrow(_cursor, "textGradientType");
          final int _cursorIndexOfBgGradientType = CursorUtil.getColumnIndexOrThrow(_cursor, "bgGradientType");
          final int _cursorIndexOfLyricWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricWidth");
          final int _cursorIndexOfLyricHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricHeight");
          final int _cursorIndexOfLyricTop = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricTop");
          final int _cursorIndexOfLyricStart = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricStart");
          final int _cursorIndexOfLyricSize = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricSize");
          final int _cursorIndexOfLyricColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricColor");
          final int _cursorIndexOfLyricEndColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricEndColor");
          final int _cursorIndexOfLyricBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricBgColor");
          final int _cursorIndexOfLyricBgEndColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricBgEndColor");
          final int _cursorIndexOfStartTopRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "startTopRadius");
          final int _cursorIndexOfStartBottomRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "startBottomRadius");
          final int _cursorIndexOfEndTopRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "endTopRadius");
          final int _cursorIndexOfEndBottomRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "endBottomRadius");
          final int _cursorIndexOfBgStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bgStrokeWidth");
          final int _cursorIndexOfBgStrokeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgStrokeColor");
          final int _cursorIndexOfStartPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "startPadding");
          final int _cursorIndexOfEndPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "endPadding");
          final int _cursorIndexOfTopPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "topPadding");
          final int _cursorIndexOfBottomPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "bottomPadding");
          final int _cursorIndexOfShaderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "shaderColor");
          final int _cursorIndexOfShaderRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "shaderRadius");
          final int _cursorIndexOfShaderOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "shaderOffsetX");
          final int _cursorIndexOfShaderOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "shaderOffsetY");
          final int _cursorIndexOfLyricOutline = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricOutline");
          final int _cursorIndexOfLyricOutlineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricOutlineColor");
          final int _cursorIndexOfLyricAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricAlpha");
          final int _cursorIndexOfLyricGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricGravity");
          final int _cursorIndexOfLyricShift = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricShift");
          final int _cursorIndexOfLyricShowType = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricShowType");
          final int _cursorIndexOfLyricLines = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricLines");
          final int _cursorIndexOfLyricMiddle = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricMiddle");
          final int _cursorIndexOfLyricSpacing = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricSpacing");
          final int _cursorIndexOfLyricOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricOffset");
          final int _cursorIndexOfLyricStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricStyle");
          final int _cursorIndexOfLyricMinWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricMinWidth");
          final int _cursorIndexOfLyricMinGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricMinGravity");
          final int _cursorIndexOfLyricAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricAnimation");
          final int _cursorIndexOfAnimationExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "animationExtra");
          final int _cursorIndexOfChameleon = CursorUtil.getColumnIndexOrThrow(_cursor, "chameleon");
          final int _cursorIndexOfTouchEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "touchEnable");
          // getCount presizes the list to the number of rows, so adding one object per row never
          // has to grow it.
          final List<MusicConfig> _result = new ArrayList<MusicConfig>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row exactly once and
          // simply does not run for an empty result.
          while(_cursor.moveToNext()) {
            final MusicConfig _item;
            final Long _tmpId;
            // id is read into a boxed Long so a NULL id stays null; getLong would turn NULL into
            // 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpName;
            // getString returns null for a NULL column, so the three String fields and
            // animationExtra can come back as null.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final int _tmpStatus;
            // getInt returns 0 for a NULL column, so every int field here reads as 0 when its
            // column is NULL.
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpIsRecord;
            final int _tmp;
            // Any nonzero stored value counts as true: 1 and 2 both give true, while 0 and NULL,
            // which getInt reads as 0, give false.
            _tmp = _cursor.getInt(_cursorIndexOfIsRecord);
            _tmpIsRecord = _tmp != 0;
            final boolean _tmpIsLyric;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLyric);
            _tmpIsLyric = _tmp_1 != 0;
            final boolean _tmpIsSaved;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSaved);
            _tmpIsSaved = _tmp_2 != 0;
            final boolean _tmpIsLand;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsLand);
            _tmpIsLand = _tmp_3 != 0;
            final boolean _tmpAutoPadding;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAutoPadding);
            _tmpAutoPadding = _tmp_4 != 0;
            final int _tmpRecordSize;
            _tmpRecordSize = _cursor.getInt(_cursorIndexOfRecordSize);
            final int _tmpRecordTop;
            _tmpRecordTop = _cursor.getInt(_cursorIndexOfRecordTop);
            final int _tmpRecordStart;
            _tmpRecordStart = _cursor.getInt(_cursorIndexOfRecordStart);
            final int _tmpCoverSize;
            _tmpCoverSize = _cursor.getInt(_cursorIndexOfCoverSize);
            final int _tmpBorderSize;
            _tmpBorderSize = _cursor.getInt(_cursorIndexOfBorderSize);
            final int _tmpRecordColor;
            _tmpRecordColor = _cursor.getInt(_cursorIndexOfRecordColor);
            final int _tmpBorderColor;
            _tmpBorderColor = _cursor.getInt(_cursorIndexOfBorderColor);
            final int _tmpRecordAlpha;
            _tmpRecordAlpha = _cursor.getInt(_cursorIndexOfRecordAlpha);
            final int _tmpRotateSpeed;
            _tmpRotateSpeed = _cursor.getInt(_cursorIndexOfRotateSpeed);
            final int _tmpRotateDirection;
            _tmpRotateDirection = _cursor.getInt(_cursorIndexOfRotateDirection);
            final int _tmpTextGradientType;
            _tmpTextGradientType = _cursor.getInt(_cursorIndexOfTextGradientType);
            final int _tmpBgGradientType;
            _tmpBgGradientType = _cursor.getInt(_cursorIndexOfBgGradientType);
            final int _tmpLyricWidth;
            _tmpLyricWidth = _cursor.getInt(_cursorIndexOfLyricWidth);
            final int _tmpLyricHeight;
            _tmpLyricHeight = _cursor.getInt(_cursorIndexOfLyricHeight);
            final int _tmpLyricTop;
            _tmpLyricTop = _cursor.getInt(_cursorIndexOfLyricTop);
            final int _tmpLyricStart;
            _tmpLyricStart = _cursor.getInt(_cursorIndexOfLyricStart);
            final int _tmpLyricSize;
            _tmpLyricSize = _cursor.getInt(_cursorIndexOfLyricSize);
            final int _tmpLyricColor;
            _tmpLyricColor = _cursor.getInt(_cursorIndexOfLyricColor);
            final int _tmpLyricEndColor;
            _tmpLyricEndColor = _cursor.getInt(_cursorIndexOfLyricEndColor);
            final int _tmpLyricBgColor;
            _tmpLyricBgColor = _cursor.getInt(_cursorIndexOfLyricBgColor);
            final int _tmpLyricBgEndColor;
            _tmpLyricBgEndColor = _cursor.getInt(_cursorIndexOfLyricBgEndColor);
            final int _tmpStartTopRadius;
            _tmpStartTopRadius = _cursor.getInt(_cursorIndexOfStartTopRadius);
            final int _tmpStartBottomRadius;
            _tmpStartBottomRadius = _cursor.getInt(_cursorIndexOfStartBottomRadius);
            final int _tmpEndTopRadius;
            _tmpEndTopRadius = _cursor.getInt(_cursorIndexOfEndTopRadius);
            final int _tmpEndBottomRadius;
            _tmpEndBottomRadius = _cursor.getInt(_cursorIndexOfEndBottomRadius);
            final int _tmpBgStrokeWidth;
            _tmpBgStrokeWidth = _cursor.getInt(_cursorIndexOfBgStrokeWidth);
            final int _tmpBgStrokeColor;
            _tmpBgStrokeColor = _cursor.getInt(_cursorIndexOfBgStrokeColor);
            final int _tmpStartPadding;
            _tmpStartPadding = _cursor.getInt(_cursorIndexOfStartPadding);
            final int _tmpEndPadding;
            _tmpEndPadding = _cursor.getInt(_cursorIndexOfEndPadding);
            final int _tmpTopPadding;
            _tmpTopPadding = _cursor.getInt(_cursorIndexOfTopPadding);
            final int _tmpBottomPadding;
            _tmpBottomPadding = _cursor.getInt(_cursorIndexOfBottomPadding);
            final int _tmpShaderColor;
            _tmpShaderColor = _cursor.getInt(_cursorIndexOfShaderColor);
            final int _tmpShaderRadius;
            _tmpShaderRadius = _cursor.getInt(_cursorIndexOfShaderRadius);
            final int _tmpShaderOffsetX;
            _tmpShaderOffsetX = _cursor.getInt(_cursorIndexOfShaderOffsetX);
            final int _tmpShaderOffsetY;
            _tmpShaderOffsetY = _cursor.getInt(_cursorIndexOfShaderOffsetY);
            final int _tmpLyricOutline;
            _tmpLyricOutline = _cursor.getInt(_cursorIndexOfLyricOutline);
            final int _tmpLyricOutlineColor;
            _tmpLyricOutlineColor = _cursor.getInt(_cursorIndexOfLyricOutlineColor);
            final int _tmpLyricAlpha;
            _tmpLyricAlpha = _cursor.getInt(_cursorIndexOfLyricAlpha);
            final int _tmpLyricGravity;
            _tmpLyricGravity = _cursor.getInt(_cursorIndexOfLyricGravity);
            final float _tmpLyricShift;
            // The stored double is narrowed to float; values written from a float come back
            // exactly, as 0.25 does.
            _tmpLyricShift = _cursor.getFloat(_cursorIndexOfLyricShift);
            final int _tmpLyricShowType;
            _tmpLyricShowType = _cursor.getInt(_cursorIndexOfLyricShowType);
            final int _tmpLyricLines;
            _tmpLyricLines = _cursor.getInt(_cursorIndexOfLyricLines);
            final int _tmpLyricMiddle;
            _tmpLyricMiddle = _cursor.getInt(_cursorIndexOfLyricMiddle);
            final int _tmpLyricSpacing;
            _tmpLyricSpacing = _cursor.getInt(_cursorIndexOfLyricSpacing);
            final int _tmpLyricOffset;
            _tmpLyricOffset = _cursor.getInt(_cursorIndexOfLyricOffset);
            final int _tmpLyricStyle;
            _tmpLyricStyle = _cursor.getInt(_cursorIndexOfLyricStyle);
            final int _tmpLyricMinWidth;
            _tmpLyricMinWidth = _cursor.getInt(_cursorIndexOfLyricMinWidth);
            final int _tmpLyricMinGravity;
            _tmpLyricMinGravity = _cursor.getInt(_cursorIndexOfLyricMinGravity);
            final int _tmpLyricAnimation;
            _tmpLyricAnimation = _cursor.getInt(_cursorIndexOfLyricAnimation);
            final String _tmpAnimationExtra;
            _tmpAnimationExtra = _cursor.getString(_cursorIndexOfAnimationExtra);
            final int _tmpChameleon;
            _tmpChameleon = _cursor.getInt(_cursorIndexOfChameleon);
            final int _tmpTouchEnable;
            _tmpTouchEnable = _cursor.getInt(_cursorIndexOfTouchEnable);
            // The 63 values are passed positionally, so their order has to match the MusicConfig
            // constructor's parameters exactly; a swapped pair of ints would compile and silently
            // cross the two fields.
            _item = new MusicConfig(_tmpId,_tmpName,_tmpPackageName,_tmpStatus,_tmpAppName,_tmpType,_tmpIsRecord,_tmpIsLyric,_tmpIsSaved,_tmpIsLand,_tmpAutoPadding,_tmpRecordSize,_tmpRecordTop,_tmpRecordStart,_tmpCoverSize,_tmpBorderSize,_tmpRecordColor,_tmpBorderColor,_tmpRecordAlpha,_tmpRotateSpeed,_tmpRotateDirection,_tmpTextGradientType,_tmpBgGradientType,_tmpLyricWidth,_tmpLyricHeight,_tmpLyricTop,_tmpLyricStart,_tmpLyricSize,_tmpLyricColor,_tmpLyricEndColor,_tmpLyricBgColor,_tmpLyricBgEndColor,_tmpStartTopRadius,_tmpStartBottomRadius,_tmpEndTopRadius,_tmpEndBottomRadius,_tmpBgStrokeWidth,_tmpBgStrokeColor,_tmpStartPadding,_tmpEndPadding,_tmpTopPadding,_tmpBottomPadding,_tmpShaderColor,_tmpShaderRadius,_tmpShaderOffsetX,_tmpShaderOffsetY,_tmpLyricOutline,_tmpLyricOutlineColor,_tmpLyricAlpha,_tmpLyricGravity,_tmpLyricShift,_tmpLyricShowType,_tmpLyricLines,_tmpLyricMiddle,_tmpLyricSpacing,_tmpLyricOffset,_tmpLyricStyle,_tmpLyricMinWidth,_tmpLyricMinGravity,_tmpLyricAnimation,_tmpAnimationExtra,_tmpChameleon,_tmpTouchEnable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The finally block releases the pooled query only after the cursor is closed, whether
          // the loop finished or threw.
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Returns every row of the table, with no filter and no ORDER BY, so the order of the list is
   * whatever SQLite produces and should not be relied on.
   */
  @Override
  public Object getAll(final Continuation<? super List<MusicConfig>> arg0) {
    final String _sql = "SELECT * FROM MusicConfig";
    // No arguments are bound, so the pooled query object is taken with a capacity of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // As with the other reads, the false flag means no transaction wraps the select; the Callable
    // runs the query and builds the list.
    return CoroutinesRoom.execute(__db, false, new Callable<List<MusicConfig>>() {
      @Override
      public List<MusicConfig> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The same name-to-index lookup as in findByPackageName; an absent column throws before
          // any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecord");
          final int _cursorIndexOfIsLyric = CursorUtil.getColumnIndexOrThrow(_cursor, "isLyric");
          final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaved");
          final int _cursorIndexOfIsLand = CursorUtil.getColumnIndexOrThrow(_cursor, "isLand");
          final int _cursorIndexOfAutoPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "autoPadding");
          final int _cursorIndexOfRecordSize = CursorUtil.getColumnIndexOrThrow(_cursor, "recordSize");
          final int _cursorIndexOfRecordTop = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTop");
          final int _cursorIndexOfRecordStart = CursorUtil.getColumnIndexOrThrow(_cursor, "recordStart");
          final int _cursorIndexOfCoverSize = CursorUtil.getColumnIndexOrThrow(_cursor, "coverSize");
          final int _cursorIndexOfBorderSize = CursorUtil.getColumnIndexOrThrow(_cursor, "borderSize");
          final int _cursorIndexOfRecordColor = CursorUtil.getColumnIndexOrThrow(_cursor, "recordColor");
          final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor");
          final int _cursorIndexOfRecordAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "recordAlpha");
          final int _cursorIndexOfRotateSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateSpeed");
          final int _cursorIndexOfRotateDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateDirection");
          final int _cursorIndexOfTextGradientType = CursorUtil.getColumnIndexOrThrow(_cursor, "textGradientType");
          final int _cursorIndexOfBgGradientType = CursorUtil.getColumnIndexOrThrow(_cursor, "bgGradientType");
          final int _cursorIndexOfLyricWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricWidth");
          final int _cursorIndexOfLyricHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricHeight");
          final int _cursorIndexOfLyricTop = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricTop");
          final int _cursorIndexOfLyricStart = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricStart");
          final int _cursorIndexOfLyricSize = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricSize");
          final int _cursorIndexOfLyricColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricColor");
          final int _cursorIndexOfLyricEndColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricEndColor");
          final int _cursorIndexOfLyricBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricBgColor");
          final int _cursorIndexOfLyricBgEndColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricBgEndColor");
          final int _cursorIndexOfStartTopRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "startTopRadius");
          final int _cursorIndexOfStartBottomRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "startBottomRadius");
          final int _cursorIndexOfEndTopRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "endTopRadius");
          final int _cursorIndexOfEndBottomRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "endBottomRadius");
          final int _cursorIndexOfBgStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bgStrokeWidth");
          final int _cursorIndexOfBgStrokeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgStrokeColor");
          final int _cursorIndexOfStartPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "startPadding");
          final int _cursorIndexOfEndPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "endPadding");
          final int _cursorIndexOfTopPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "topPadding");
          final int _cursorIndexOfBottomPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "bottomPadding");
          final int _cursorIndexOfShaderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "shaderColor");
          final int _cursorIndexOfShaderRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "shaderRadius");
          final int _cursorIndexOfShaderOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "shaderOffsetX");
          final int _cursorIndexOfShaderOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "shaderOffsetY");
          final int _cursorIndexOfLyricOutline = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricOutline");
          final int _cursorIndexOfLyricOutlineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricOutlineColor");
          final int _cursorIndexOfLyricAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricAlpha");
          final int _cursorIndexOfLyricGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricGravity");
          final int _cursorIndexOfLyricShift = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricShift");
          final int _cursorIndexOfLyricShowType = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricShowType");
          final int _cursorIndexOfLyricLines = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricLines");
          final int _cursorIndexOfLyricMiddle = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricMiddle");
          final int _cursorIndexOfLyricSpacing = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricSpacing");
          final int _cursorIndexOfLyricOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricOffset");
          final int _cursorIndexOfLyricStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricStyle");
          final int _cursorIndexOfLyricMinWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricMinWidth");
          final int _cursorIndexOfLyricMinGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricMinGravity");
          final int _cursorIndexOfLyricAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricAnimation");
          final int _cursorIndexOfAnimationExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "animationExtra");
          final int _cursorIndexOfChameleon = CursorUtil.getColumnIndexOrThrow(_cursor, "chameleon");
          final int _cursorIndexOfTouchEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "touchEnable");
          // Presizing from getCount avoids growing the list; an empty table gives an empty list,
          // never null.
          final List<MusicConfig> _result = new ArrayList<MusicConfig>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MusicConfig _item;
            final Long _tmpId;
            // A NULL id becomes null here instead of 0, so callers can tell a row without an id
            // from a row with id 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpIsRecord;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRecord);
            // The 1-or-0 column becomes a boolean by comparing with zero, which inverts the 1-or-0
            // mapping used by the binders.
            _tmpIsRecord = _tmp != 0;
            final boolean _tmpIsLyric;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLyric);
            _tmpIsLyric = _tmp_1 != 0;
            final boolean _tmpIsSaved;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSaved);
            _tmpIsSaved = _tmp_2 != 0;
            final boolean _tmpIsLand;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsLand);
            _tmpIsLand = _tmp_3 != 0;
            final boolean _tmpAutoPadding;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAutoPadding);
            _tmpAutoPadding = _tmp_4 != 0;
            final int _tmpRecordSize;
            _tmpRecordSize = _cursor.getInt(_cursorIndexOfRecordSize);
            final int _tmpRecordTop;
            _tmpRecordTop = _cursor.getInt(_cursorIndexOfRecordTop);
            final int _tmpRecordStart;
            _tmpRecordStart = _cursor.getInt(_cursorIndexOfRecordStart);
            final int _tmpCoverSize;
            _tmpCoverSize = _cursor.getInt(_cursorIndexOfCoverSize);
            final int _tmpBorderSize;
            _tmpBorderSize = _cursor.getInt(_cursorIndexOfBorderSize);
            final int _tmpRecordColor;
            _tmpRecordColor = _cursor.getInt(_cursorIndexOfRecordColor);
            final int _tmpBorderColor;
            _tmpBorderColor = _cursor.getInt(_cursorIndexOfBorderColor);
            final int _tmpRecordAlpha;
            _tmpRecordAlpha = _cursor.getInt(_cursorIndexOfRecordAlpha);
            final int _tmpRotateSpeed;
            _tmpRotateSpeed = _cursor.getInt(_cursorIndexOfRotateSpeed);
            final int _tmpRotateDirection;
            _tmpRotateDirection = _cursor.getInt(_cursorIndexOfRotateDirection);
            final int _tmpTextGradientType;
            _tmpTextGradientType = _cursor.getInt(_cursorIndexOfTextGradientType);
            final int _tmpBgGradientType;
            _tmpBgGradientType = _cursor.getInt(_cursorIndexOfBgGradientType);
            final int _tmpLyricWidth;
            _tmpLyricWidth = _cursor.getInt(_cursorIndexOfLyricWidth);
            final int _tmpLyricHeight;
            _tmpLyricHeight = _cursor.getInt(_cursorIndexOfLyricHeight);
            final int _tmpLyricTop;
            _tmpLyricTop = _cursor.getInt(_cursorIndexOfLyricTop);
            final int _tmpLyricStart;
            _tmpLyricStart = _cursor.getInt(_cursorIndexOfLyricStart);
            final int _tmpLyricSize;
            _tmpLyricSize = _cursor.getInt(_cursorIndexOfLyricSize);
            final int _tmpLyricColor;
            _tmpLyricColor = _cursor.getInt(_cursorIndexOfLyricColor);
            final int _tmpLyricEndColor;
            _tmpLyricEndColor = _cursor.getInt(_cursorIndexOfLyricEndColor);
            final int _tmpLyricBgColor;
            _tmpLyricBgColor = _cursor.getInt(_cursorIndexOfLyricBgColor);
            final int _tmpLyricBgEndColor;
            _tmpLyricBgEndColor = _cursor.getInt(_cursorIndexOfLyricBgEndColor);
            final int _tmpStartTopRadius;
            _tmpStartTopRadius = _cursor.getInt(_cursorIndexOfStartTopRadius);
            final int _tmpStartBottomRadius;
            _tmpStartBottomRadius = _cursor.getInt(_cursorIndexOfStartBottomRadius);
            final int _tmpEndTopRadius;
            _tmpEndTopRadius = _cursor.getInt(_cursorIndexOfEndTopRadius);
            final int _tmpEndBottomRadius;
            _tmpEndBottomRadius = _cursor.getInt(_cursorIndexOfEndBottomRadius);
            final int _tmpBgStrokeWidth;
            _tmpBgStrokeWidth = _cursor.getInt(_cursorIndexOfBgStrokeWidth);
            final int _tmpBgStrokeColor;
            _tmpBgStrokeColor = _cursor.getInt(_cursorIndexOfBgStrokeColor);
            final int _tmpStartPadding;
            _tmpStartPadding = _cursor.getInt(_cursorIndexOfStartPadding);
            final int _tmpEndPadding;
            _tmpEndPadding = _cursor.getInt(_cursorIndexOfEndPadding);
            final int _tmpTopPadding;
            _tmpTopPadding = _cursor.getInt(_cursorIndexOfTopPadding);
            final int _tmpBottomPadding;
            _tmpBottomPadding = _cursor.getInt(_cursorIndexOfBottomPadding);
            final int _tmpShaderColor;
            _tmpShaderColor = _cursor.getInt(_cursorIndexOfShaderColor);
            final int _tmpShaderRadius;
            _tmpShaderRadius = _cursor.getInt(_cursorIndexOfShaderRadius);
            final int _tmpShaderOffsetX;
            _tmpShaderOffsetX = _cursor.getInt(_cursorIndexOfShaderOffsetX);
            final int _tmpShaderOffsetY;
            _tmpShaderOffsetY = _cursor.getInt(_cursorIndexOfShaderOffsetY);
            final int _tmpLyricOutline;
            _tmpLyricOutline = _cursor.getInt(_cursorIndexOfLyricOutline);
            final int _tmpLyricOutlineColor;
            _tmpLyricOutlineColor = _cursor.getInt(_cursorIndexOfLyricOutlineColor);
            final int _tmpLyricAlpha;
            _tmpLyricAlpha = _cursor.getInt(_cursorIndexOfLyricAlpha);
            final int _tmpLyricGravity;
            _tmpLyricGravity = _cursor.getInt(_cursorIndexOfLyricGravity);
            final float _tmpLyricShift;
            // lyricShift is the only column read with getFloat; every other numeric column is read
            // as int.
            _tmpLyricShift = _cursor.getFloat(_cursorIndexOfLyricShift);
            final int _tmpLyricShowType;
            _tmpLyricShowType = _cursor.getInt(_cursorIndexOfLyricShowType);
            final int _tmpLyricLines;
            _tmpLyricLines = _cursor.getInt(_cursorIndexOfLyricLines);
            final int _tmpLyricMiddle;
            _tmpLyricMiddle = _cursor.getInt(_cursorIndexOfLyricMiddle);
            final int _tmpLyricSpacing;
            _tmpLyricSpacing = _cursor.getInt(_cursorIndexOfLyricSpacing);
            final int _tmpLyricOffset;
            _tmpLyricOffset = _cursor.getInt(_cursorIndexOfLyricOffset);
            final int _tmpLyricStyle;
            _tmpLyricStyle = _cursor.getInt(_cursorIndexOfLyricStyle);
            final int _tmpLyricMinWidth;
            _tmpLyricMinWidth = _cursor.getInt(_cursorIndexOfLyricMinWidth);
            final int _tmpLyricMinGravity;
            _tmpLyricMinGravity = _cursor.getInt(_cursorIndexOfLyricMinGravity);
            final int _tmpLyricAnimation;
            _tmpLyricAnimation = _cursor.getInt(_cursorIndexOfLyricAnimation);
            final String _tmpAnimationExtra;
            _tmpAnimationExtra = _cursor.getString(_cursorIndexOfAnimationExtra);
            final int _tmpChameleon;
            _tmpChameleon = _cursor.getInt(_cursorIndexOfChameleon);
            final int _tmpTouchEnable;
            _tmpTouchEnable = _cursor.getInt(_cursorIndexOfTouchEnable);
            // Positional construction mirrors the bind order used for writes, so a field added to
            // MusicConfig has to be added here, in the other three readers and in both binders.
            _item = new MusicConfig(_tmpId,_tmpName,_tmpPackageName,_tmpStatus,_tmpAppName,_tmpType,_tmpIsRecord,_tmpIsLyric,_tmpIsSaved,_tmpIsLand,_tmpAutoPadding,_tmpRecordSize,_tmpRecordTop,_tmpRecordStart,_tmpCoverSize,_tmpBorderSize,_tmpRecordColor,_tmpBorderColor,_tmpRecordAlpha,_tmpRotateSpeed,_tmpRotateDirection,_tmpTextGradientType,_tmpBgGradientType,_tmpLyricWidth,_tmpLyricHeight,_tmpLyricTop,_tmpLyricStart,_tmpLyricSize,_tmpLyricColor,_tmpLyricEndColor,_tmpLyricBgColor,_tmpLyricBgEndColor,_tmpStartTopRadius,_tmpStartBottomRadius,_tmpEndTopRadius,_tmpEndBottomRadius,_tmpBgStrokeWidth,_tmpBgStrokeColor,_tmpStartPadding,_tmpEndPadding,_tmpTopPadding,_tmpBottomPadding,_tmpShaderColor,_tmpShaderRadius,_tmpShaderOffsetX,_tmpShaderOffsetY,_tmpLyricOutline,_tmpLyricOutlineColor,_tmpLyricAlpha,_tmpLyricGravity,_tmpLyricShift,_tmpLyricShowType,_tmpLyricLines,_tmpLyricMiddle,_tmpLyricSpacing,_tmpLyricOffset,_tmpLyricStyle,_tmpLyricMinWidth,_tmpLyricMinGravity,_tmpLyricAnimation,_tmpAnimationExtra,_tmpChameleon,_tmpTouchEnable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing in finally returns the pooled query even when reading a row throws.
          _statement.release();
        }
      }
    }, arg0);
  }

  /**
   * Returns the rows of one type that are enabled, meaning status 1, with no ORDER BY, so list
   * order is whatever SQLite yields.
   */
  @Override
  public Object getEnabledByType(final int type,
      final Continuation<? super List<MusicConfig>> arg1) {
    // Two conditions must both hold: type equal to the bound value and status equal to 1; a row
    // with the right type but status 0 is left out.
    final String _sql = "SELECT * FROM MusicConfig WHERE type ==?  AND status == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int type is widened to long for binding; type 2 is bound as 2 and compared against the
    // stored integer.
    _statement.bindLong(_argIndex, type);
    // The read runs without a transaction on the database's query dispatcher, and the caller
    // suspends until the list is ready.
    return CoroutinesRoom.execute(__db, false, new Callable<List<MusicConfig>>() {
      @Override
      public List<MusicConfig> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Index lookup by name once per query; these positions are then used for every row of
          // the loop.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecord");
          final int _cursorIndexOfIsLyric = CursorUtil.getColumnIndexOrThrow(_cursor, "isLyric");
          final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaved");
          final int _cursorIndexOfIsLand = CursorUtil.getColumnIndexOrThrow(_cursor, "isLand");
          final int _cursorIndexOfAutoPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "autoPadding");
          final int _cursorIndexOfRecordSize = CursorUtil.getColumnIndexOrThrow(_cursor, "recordSize");
          final int _cursorIndexOfRecordTop = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTop");
          final int _cursorIndexOfRecordStart = CursorUtil.getColumnIndexOrThrow(_cursor, "recordStart");
          final int _cursorIndexOfCoverSize = CursorUtil.getColumnIndexOrThrow(_cursor, "coverSize");
          final int _cursorIndexOfBorderSize = CursorUtil.getColumnIndexOrThrow(_cursor, "borderSize");
          final int _cursorIndexOfRecordColor = CursorUtil.getColumnIndexOrThrow(_cursor, "recordColor");
          final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor");
          final int _cursorIndexOfRecordAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "recordAlpha");
          final int _cursorIndexOfRotateSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateSpeed");
          final int _cursorIndexOfRotateDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateDirection");
          final int _cursorIndexOfTextGradientType = CursorUtil.getColumnIndexOrThrow(_cursor, "textGradientType");
          final int _cursorIndexOfBgGradientType = CursorUtil.getColumnIndexOrThrow(_cursor, "bgGradientType");
          final int _cursorIndexOfLyricWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricWidth");
          final int _cursorIndexOfLyricHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricHeight");
          final int _cursorIndexOfLyricTop = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricTop");
          final int _cursorIndexOfLyricStart = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricStart");
          final int _cursorIndexOfLyricSize = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricSize");
          final int _cursorIndexOfLyricColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricColor");
          final int _cursorIndexOfLyricEndColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricEndColor");
          final int _cursorIndexOfLyricBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricBgColor");
          final int _cursorIndexOfLyricBgEndColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricBgEndColor");
          final int _cursorIndexOfStartTopRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "startTopRadius");
          final int _cursorIndexOfStartBottomRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "startBottomRadius");
          final int _cursorIndexOfEndTopRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "endTopRadius");
          final int _cursorIndexOfEndBottomRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "endBottomRadius");
          final int _cursorIndexOfBgStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bgStrokeWidth");
          final int _cursorIndexOfBgStrokeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgStrokeColor");
          final int _cursorIndexOfStartPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "startPadding");
          final int _cursorIndexOfEndPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "endPadding");
          final int _cursorIndexOfTopPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "topPadding");
          final int _cursorIndexOfBottomPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "bottomPadding");
          final int _cursorIndexOfShaderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "shaderColor");
          final int _cursorIndexOfShaderRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "shaderRadius");
          final int _cursorIndexOfShaderOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "shaderOffsetX");
          final int _cursorIndexOfShaderOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "shaderOffsetY");
          final int _cursorIndexOfLyricOutline = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricOutline");
          final int _cursorIndexOfLyricOutlineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricOutlineColor");
          final int _cursorIndexOfLyricAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricAlpha");
          final int _cursorIndexOfLyricGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricGravity");
          final int _cursorIndexOfLyricShift = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricShift");
          final int _cursorIndexOfLyricShowType = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricShowType");
          final int _cursorIndexOfLyricLines = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricLines");
          final int _cursorIndexOfLyricMiddle = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricMiddle");
          final int _cursorIndexOfLyricSpacing = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricSpacing");
          final int _cursorIndexOfLyricOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricOffset");
          final int _cursorIndexOfLyricStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricStyle");
          final int _cursorIndexOfLyricMinWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricMinWidth");
          final int _cursorIndexOfLyricMinGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricMinGravity");
          final int _cursorIndexOfLyricAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricAnimation");
          final int _cursorIndexOfAnimationExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "animationExtra");
          final int _cursorIndexOfChameleon = CursorUtil.getColumnIndexOrThrow(_cursor, "chameleon");
          final int _cursorIndexOfTouchEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "touchEnable");
          // The list is sized to the row count; no matching rows give an empty list.
          final List<MusicConfig> _result = new ArrayList<MusicConfig>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MusicConfig _item;
            final Long _tmpId;
            // id keeps the same null handling as the other readers: NULL in the column gives a
            // null Long.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpIsRecord;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRecord);
            _tmpIsRecord = _tmp != 0;
            final boolean _tmpIsLyric;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLyric);
            _tmpIsLyric = _tmp_1 != 0;
            final boolean _tmpIsSaved;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSaved);
            _tmpIsSaved = _tmp_2 != 0;
            final boolean _tmpIsLand;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsLand);
            _tmpIsLand = _tmp_3 != 0;
            final boolean _tmpAutoPadding;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAutoPadding);
            // autoPadding is read the same way as the other four flags: nonzero is true.
            _tmpAutoPadding = _tmp_4 != 0;
            final int _tmpRecordSize;
            _tmpRecordSize = _cursor.getInt(_cursorIndexOfRecordSize);
            final int _tmpRecordTop;
            _tmpRecordTop = _cursor.getInt(_cursorIndexOfRecordTop);
            final int _tmpRecordStart;
            _tmpRecordStart = _cursor.getInt(_cursorIndexOfRecordStart);
            final int _tmpCoverSize;
            _tmpCoverSize = _cursor.getInt(_cursorIndexOfCoverSize);
            final int _tmpBorderSize;
            _tmpBorderSize = _cursor.getInt(_cursorIndexOfBorderSize);
            final int _tmpRecordColor;
            _tmpRecordColor = _cursor.getInt(_cursorIndexOfRecordColor);
            final int _tmpBorderColor;
            _tmpBorderColor = _cursor.getInt(_cursorIndexOfBorderColor);
            final int _tmpRecordAlpha;
            _tmpRecordAlpha = _cursor.getInt(_cursorIndexOfRecordAlpha);
            final int _tmpRotateSpeed;
            _tmpRotateSpeed = _cursor.getInt(_cursorIndexOfRotateSpeed);
            final int _tmpRotateDirection;
            _tmpRotateDirection = _cursor.getInt(_cursorIndexOfRotateDirection);
            final int _tmpTextGradientType;
            _tmpTextGradientType = _cursor.getInt(_cursorIndexOfTextGradientType);
            final int _tmpBgGradientType;
            _tmpBgGradientType = _cursor.getInt(_cursorIndexOfBgGradientType);
            final int _tmpLyricWidth;
            _tmpLyricWidth = _cursor.getInt(_cursorIndexOfLyricWidth);
            final int _tmpLyricHeight;
            _tmpLyricHeight = _cursor.getInt(_cursorIndexOfLyricHeight);
            final int _tmpLyricTop;
            _tmpLyricTop = _cursor.getInt(_cursorIndexOfLyricTop);
            final int _tmpLyricStart;
            _tmpLyricStart = _cursor.getInt(_cursorIndexOfLyricStart);
            final int _tmpLyricSize;
            _tmpLyricSize = _cursor.getInt(_cursorIndexOfLyricSize);
            final int _tmpLyricColor;
            _tmpLyricColor = _cursor.getInt(_cursorIndexOfLyricColor);
            final int _tmpLyricEndColor;
            _tmpLyricEndColor = _cursor.getInt(_cursorIndexOfLyricEndColor);
            final int _tmpLyricBgColor;
            _tmpLyricBgColor = _cursor.getInt(_cursorIndexOfLyricBgColor);
            final int _tmpLyricBgEndColor;
            _tmpLyricBgEndColor = _cursor.getInt(_cursorIndexOfLyricBgEndColor);
            final int _tmpStartTopRadius;
            _tmpStartTopRadius = _cursor.getInt(_cursorIndexOfStartTopRadius);
            final int _tmpStartBottomRadius;
            _tmpStartBottomRadius = _cursor.getInt(_cursorIndexOfStartBottomRadius);
            final int _tmpEndTopRadius;
            _tmpEndTopRadius = _cursor.getInt(_cursorIndexOfEndTopRadius);
            final int _tmpEndBottomRadius;
            _tmpEndBottomRadius = _cursor.getInt(_cursorIndexOfEndBottomRadius);
            final int _tmpBgStrokeWidth;
            _tmpBgStrokeWidth = _cursor.getInt(_cursorIndexOfBgStrokeWidth);
            final int _tmpBgStrokeColor;
            _tmpBgStrokeColor = _cursor.getInt(_cursorIndexOfBgStrokeColor);
            final int _tmpStartPadding;
            _tmpStartPadding = _cursor.getInt(_cursorIndexOfStartPadding);
            final int _tmpEndPadding;
            _tmpEndPadding = _cursor.getInt(_cursorIndexOfEndPadding);
            final int _tmpTopPadding;
            _tmpTopPadding = _cursor.getInt(_cursorIndexOfTopPadding);
            final int _tmpBottomPadding;
            _tmpBottomPadding = _cursor.getInt(_cursorIndexOfBottomPadding);
            final int _tmpShaderColor;
            _tmpShaderColor = _cursor.getInt(_cursorIndexOfShaderColor);
            final int _tmpShaderRadius;
            _tmpShaderRadius = _cursor.getInt(_cursorIndexOfShaderRadius);
            final int _tmpShaderOffsetX;
            _tmpShaderOffsetX = _cursor.getInt(_cursorIndexOfShaderOffsetX);
            final int _tmpShaderOffsetY;
            _tmpShaderOffsetY = _cursor.getInt(_cursorIndexOfShaderOffsetY);
            final int _tmpLyricOutline;
            _tmpLyricOutline = _cursor.getInt(_cursorIndexOfLyricOutline);
            final int _tmpLyricOutlineColor;
            _tmpLyricOutlineColor = _cursor.getInt(_cursorIndexOfLyricOutlineColor);
            final int _tmpLyricAlpha;
            _tmpLyricAlpha = _cursor.getInt(_cursorIndexOfLyricAlpha);
            final int _tmpLyricGravity;
            _tmpLyricGravity = _cursor.getInt(_cursorIndexOfLyricGravity);
            final float _tmpLyricShift;
            // The float field is read with getFloat even though the binders wrote it as a double.
            _tmpLyricShift = _cursor.getFloat(_cursorIndexOfLyricShift);
            final int _tmpLyricShowType;
            _tmpLyricShowType = _cursor.getInt(_cursorIndexOfLyricShowType);
            final int _tmpLyricLines;
            _tmpLyricLines = _cursor.getInt(_cursorIndexOfLyricLines);
            final int _tmpLyricMiddle;
            _tmpLyricMiddle = _cursor.getInt(_cursorIndexOfLyricMiddle);
            final int _tmpLyricSpacing;
            _tmpLyricSpacing = _cursor.getInt(_cursorIndexOfLyricSpacing);
            final int _tmpLyricOffset;
            _tmpLyricOffset = _cursor.getInt(_cursorIndexOfLyricOffset);
            final int _tmpLyricStyle;
            _tmpLyricStyle = _cursor.getInt(_cursorIndexOfLyricStyle);
            final int _tmpLyricMinWidth;
            _tmpLyricMinWidth = _cursor.getInt(_cursorIndexOfLyricMinWidth);
            final int _tmpLyricMinGravity;
            _tmpLyricMinGravity = _cursor.getInt(_cursorIndexOfLyricMinGravity);
            final int _tmpLyricAnimation;
            _tmpLyricAnimation = _cursor.getInt(_cursorIndexOfLyricAnimation);
            final String _tmpAnimationExtra;
            _tmpAnimationExtra = _cursor.getString(_cursorIndexOfAnimationExtra);
            final int _tmpChameleon;
            _tmpChameleon = _cursor.getInt(_cursorIndexOfChameleon);
            final int _tmpTouchEnable;
            _tmpTouchEnable = _cursor.getInt(_cursorIndexOfTouchEnable);
            // Values go to the constructor in the same positional order as in getAll and
            // findByPackageName.
            _item = new MusicConfig(_tmpId,_tmpName,_tmpPackageName,_tmpStatus,_tmpAppName,_tmpType,_tmpIsRecord,_tmpIsLyric,_tmpIsSaved,_tmpIsLand,_tmpAutoPadding,_tmpRecordSize,_tmpRecordTop,_tmpRecordStart,_tmpCoverSize,_tmpBorderSize,_tmpRecordColor,_tmpBorderColor,_tmpRecordAlpha,_tmpRotateSpeed,_tmpRotateDirection,_tmpTextGradientType,_tmpBgGradientType,_tmpLyricWidth,_tmpLyricHeight,_tmpLyricTop,_tmpLyricStart,_tmpLyricSize,_tmpLyricColor,_tmpLyricEndColor,_tmpLyricBgColor,_tmpLyricBgEndColor,_tmpStartTopRadius,_tmpStartBottomRadius,_tmpEndTopRadius,_tmpEndBottomRadius,_tmpBgStrokeWidth,_tmpBgStrokeColor,_tmpStartPadding,_tmpEndPadding,_tmpTopPadding,_tmpBottomPadding,_tmpShaderColor,_tmpShaderRadius,_tmpShaderOffsetX,_tmpShaderOffsetY,_tmpLyricOutline,_tmpLyricOutlineColor,_tmpLyricAlpha,_tmpLyricGravity,_tmpLyricShift,_tmpLyricShowType,_tmpLyricLines,_tmpLyricMiddle,_tmpLyricSpacing,_tmpLyricOffset,_tmpLyricStyle,_tmpLyricMinWidth,_tmpLyricMinGravity,_tmpLyricAnimation,_tmpAnimationExtra,_tmpChameleon,_tmpTouchEnable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is handed back only after the cursor has been closed.
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * The only blocking method here: it runs on the calling thread and returns the object directly
   * instead of through a continuation, so the caller must not be on a thread that may not wait on
   * disk work.
   */
  @Override
  public MusicConfig getById(final long id) {
    final String _sql = "SELECT * FROM MusicConfig WHERE id =?";
    // The id is bound right after borrowing the pooled query, and nothing else touches that query
    // before release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Guards against calling this blocking read from inside a suspending transaction, where it
    // would run outside that transaction's context; in that case it throws rather than reading.
    __db.assertNotSuspendingTransaction();
    // The cursor is opened directly on the calling thread, with no dispatcher involved.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved before moveToFirst, so a missing column throws even when no
      // row matches the id.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecord");
      final int _cursorIndexOfIsLyric = CursorUtil.getColumnIndexOrThrow(_cursor, "isLyric");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaved");
      final int _cursorIndexOfIsLand = CursorUtil.getColumnIndexOrThrow(_cursor, "isLand");
      final int _cursorIndexOfAutoPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "autoPadding");
      final int _cursorIndexOfRecordSize = CursorUtil.getColumnIndexOrThrow(_cursor, "recordSize");
      final int _cursorIndexOfRecordTop = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTop");
      final int _cursorIndexOfRecordStart = CursorUtil.getColumnIndexOrThrow(_cursor, "recordStart");
      final int _cursorIndexOfCoverSize = CursorUtil.getColumnIndexOrThrow(_cursor, "coverSize");
      final int _cursorIndexOfBorderSize = CursorUtil.getColumnIndexOrThrow(_cursor, "borderSize");
      final int _cursorIndexOfRecordColor = CursorUtil.getColumnIndexOrThrow(_cursor, "recordColor");
      final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor");
      final int _cursorIndexOfRecordAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "recordAlpha");
      final int _cursorIndexOfRotateSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateSpeed");
      final int _cursorIndexOfRotateDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateDirection");
      final int _cursorIndexOfTextGradientType = CursorUtil.getColumnIndexOrThrow(_cursor, "textGradientType");
      final int _cursorIndexOfBgGradientType = CursorUtil.getColumnIndexOrThrow(_cursor, "bgGradientType");
      final int _cursorIndexOfLyricWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricWidth");
      final int _cursorIndexOfLyricHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricHeight");
      final int _cursorIndexOfLyricTop = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricTop");
      final int _cursorIndexOfLyricStart = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricStart");
      final int _cursorIndexOfLyricSize = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricSize");
      final int _cursorIndexOfLyricColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricColor");
      final int _cursorIndexOfLyricEndColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricEndColor");
      final int _cursorIndexOfLyricBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricBgColor");
      final int _cursorIndexOfLyricBgEndColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricBgEndColor");
      final int _cursorIndexOfStartTopRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "startTopRadius");
      final int _cursorIndexOfStartBottomRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "startBottomRadius");
      final int _cursorIndexOfEndTopRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "endTopRadius");
      final int _cursorIndexOfEndBottomRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "endBottomRadius");
      final int _cursorIndexOfBgStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bgStrokeWidth");
      final int _cursorIndexOfBgStrokeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgStrokeColor");
      final int _cursorIndexOfStartPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "startPadding");
      final int _cursorIndexOfEndPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "endPadding");
      final int _cursorIndexOfTopPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "topPadding");
      final int _cursorIndexOfBottomPadding = CursorUtil.getColumnIndexOrThrow(_cursor, "bottomPadding");
      final int _cursorIndexOfShaderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "shaderColor");
      final int _cursorIndexOfShaderRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "shaderRadius");
      final int _cursorIndexOfShaderOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "shaderOffsetX");
      final int _cursorIndexOfShaderOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "shaderOffsetY");
      final int _cursorIndexOfLyricOutline = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricOutline");
      final int _cursorIndexOfLyricOutlineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricOutlineColor");
      final int _cursorIndexOfLyricAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricAlpha");
      final int _cursorIndexOfLyricGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricGravity");
      final int _cursorIndexOfLyricShift = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricShift");
      final int _cursorIndexOfLyricShowType = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricShowType");
      final int _cursorIndexOfLyricLines = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricLines");
      final int _cursorIndexOfLyricMiddle = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricMiddle");
      final int _cursorIndexOfLyricSpacing = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricSpacing");
      final int _cursorIndexOfLyricOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricOffset");
      final int _cursorIndexOfLyricStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricStyle");
      final int _cursorIndexOfLyricMinWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricMinWidth");
      final int _cursorIndexOfLyricMinGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricMinGravity");
      final int _cursorIndexOfLyricAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricAnimation");
      final int _cursorIndexOfAnimationExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "animationExtra");
      final int _cursorIndexOfChameleon = CursorUtil.getColumnIndexOrThrow(_cursor, "chameleon");
      final int _cursorIndexOfTouchEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "touchEnable");
      final MusicConfig _result;
      // Only the first row is read; if the id matches no row, moveToFirst is false and the result
      // is null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // A NULL id in the row gives a null Long, which is then passed on to the MusicConfig
        // constructor.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final boolean _tmpIsRecord;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRecord);
        _tmpIsRecord = _tmp != 0;
        final boolean _tmpIsLyric;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLyric);
        _tmpIsLyric = _tmp_1 != 0;
        final boolean _tmpIsSaved;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSaved);
        _tmpIsSaved = _tmp_2 != 0;
        final boolean _tmpIsLand;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLand);
        _tmpIsLand = _tmp_3 != 0;
        final boolean _tmpAutoPadding;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAutoPadding);
        _tmpAutoPadding = _tmp_4 != 0;
        final int _tmpRecordSize;
        _tmpRecordSize = _cursor.getInt(_cursorIndexOfRecordSize);
        final int _tmpRecordTop;
        _tmpRecordTop = _cursor.getInt(_cursorIndexOfRecordTop);
        final int _tmpRecordStart;
        _tmpRecordStart = _cursor.getInt(_cursorIndexOfRecordStart);
        final int _tmpCoverSize;
        _tmpCoverSize = _cursor.getInt(_cursorIndexOfCoverSize);
        final int _tmpBorderSize;
        _tmpBorderSize = _cursor.getInt(_cursorIndexOfBorderSize);
        final int _tmpRecordColor;
        _tmpRecordColor = _cursor.getInt(_cursorIndexOfRecordColor);
        final int _tmpBorderColor;
        _tmpBorderColor = _cursor.getInt(_cursorIndexOfBorderColor);
        final int _tmpRecordAlpha;
        _tmpRecordAlpha = _cursor.getInt(_cursorIndexOfRecordAlpha);
        final int _tmpRotateSpeed;
        _tmpRotateSpeed = _cursor.getInt(_cursorIndexOfRotateSpeed);
        final int _tmpRotateDirection;
        _tmpRotateDirection = _cursor.getInt(_cursorIndexOfRotateDirection);
        final int _tmpTextGradientType;
        _tmpTextGradientType = _cursor.getInt(_cursorIndexOfTextGradientType);
        final int _tmpBgGradientType;
        _tmpBgGradientType = _cursor.getInt(_cursorIndexOfBgGradientType);
        final int _tmpLyricWidth;
        _tmpLyricWidth = _cursor.getInt(_cursorIndexOfLyricWidth);
        final int _tmpLyricHeight;
        _tmpLyricHeight = _cursor.getInt(_cursorIndexOfLyricHeight);
        final int _tmpLyricTop;
        _tmpLyricTop = _cursor.getInt(_cursorIndexOfLyricTop);
        final int _tmpLyricStart;
        _tmpLyricStart = _cursor.getInt(_cursorIndexOfLyricStart);
        final int _tmpLyricSize;
        _tmpLyricSize = _cursor.getInt(_cursorIndexOfLyricSize);
        final int _tmpLyricColor;
        _tmpLyricColor = _cursor.getInt(_cursorIndexOfLyricColor);
        final int _tmpLyricEndColor;
        _tmpLyricEndColor = _cursor.getInt(_cursorIndexOfLyricEndColor);
        final int _tmpLyricBgColor;
        _tmpLyricBgColor = _cursor.getInt(_cursorIndexOfLyricBgColor);
        final int _tmpLyricBgEndColor;
        _tmpLyricBgEndColor = _cursor.getInt(_cursorIndexOfLyricBgEndColor);
        final int _tmpStartTopRadius;
        _tmpStartTopRadius = _cursor.getInt(_cursorIndexOfStartTopRadius);
        final int _tmpStartBottomRadius;
        _tmpStartBottomRadius = _cursor.getInt(_cursorIndexOfStartBottomRadius);
        final int _tmpEndTopRadius;
        _tmpEndTopRadius = _cursor.getInt(_cursorIndexOfEndTopRadius);
        final int _tmpEndBottomRadius;
        _tmpEndBottomRadius = _cursor.getInt(_cursorIndexOfEndBottomRadius);
        final int _tmpBgStrokeWidth;
        _tmpBgStrokeWidth = _cursor.getInt(_cursorIndexOfBgStrokeWidth);
        final int _tmpBgStrokeColor;
        _tmpBgStrokeColor = _cursor.getInt(_cursorIndexOfBgStrokeColor);
        final int _tmpStartPadding;
        _tmpStartPadding = _cursor.getInt(_cursorIndexOfStartPadding);
        final int _tmpEndPadding;
        _tmpEndPadding = _cursor.getInt(_cursorIndexOfEndPadding);
        final int _tmpTopPadding;
        _tmpTopPadding = _cursor.getInt(_cursorIndexOfTopPadding);
        final int _tmpBottomPadding;
        _tmpBottomPadding = _cursor.getInt(_cursorIndexOfBottomPadding);
        final int _tmpShaderColor;
        _tmpShaderColor = _cursor.getInt(_cursorIndexOfShaderColor);
        final int _tmpShaderRadius;
        _tmpShaderRadius = _cursor.getInt(_cursorIndexOfShaderRadius);
        final int _tmpShaderOffsetX;
        _tmpShaderOffsetX = _cursor.getInt(_cursorIndexOfShaderOffsetX);
        final int _tmpShaderOffsetY;
        _tmpShaderOffsetY = _cursor.getInt(_cursorIndexOfShaderOffsetY);
        final int _tmpLyricOutline;
        _tmpLyricOutline = _cursor.getInt(_cursorIndexOfLyricOutline);
        final int _tmpLyricOutlineColor;
        _tmpLyricOutlineColor = _cursor.getInt(_cursorIndexOfLyricOutlineColor);
        final int _tmpLyricAlpha;
        _tmpLyricAlpha = _cursor.getInt(_cursorIndexOfLyricAlpha);
        final int _tmpLyricGravity;
        _tmpLyricGravity = _cursor.getInt(_cursorIndexOfLyricGravity);
        final float _tmpLyricShift;
        // Narrowing to float happens here too, matching the float type the constructor expects.
        _tmpLyricShift = _cursor.getFloat(_cursorIndexOfLyricShift);
        final int _tmpLyricShowType;
        _tmpLyricShowType = _cursor.getInt(_cursorIndexOfLyricShowType);
        final int _tmpLyricLines;
        _tmpLyricLines = _cursor.getInt(_cursorIndexOfLyricLines);
        final int _tmpLyricMiddle;
        _tmpLyricMiddle = _cursor.getInt(_cursorIndexOfLyricMiddle);
        final int _tmpLyricSpacing;
        _tmpLyricSpacing = _cursor.getInt(_cursorIndexOfLyricSpacing);
        final int _tmpLyricOffset;
        _tmpLyricOffset = _cursor.getInt(_cursorIndexOfLyricOffset);
        final int _tmpLyricStyle;
        _tmpLyricStyle = _cursor.getInt(_cursorIndexOfLyricStyle);
        final int _tmpLyricMinWidth;
        _tmpLyricMinWidth = _cursor.getInt(_cursorIndexOfLyricMinWidth);
        final int _tmpLyricMinGravity;
        _tmpLyricMinGravity = _cursor.getInt(_cursorIndexOfLyricMinGravity);
        final int _tmpLyricAnimation;
        _tmpLyricAnimation = _cursor.getInt(_cursorIndexOfLyricAnimation);
        final String _tmpAnimationExtra;
        _tmpAnimationExtra = _cursor.getString(_cursorIndexOfAnimationExtra);
        final int _tmpChameleon;
        _tmpChameleon = _cursor.getInt(_cursorIndexOfChameleon);
        final int _tmpTouchEnable;
        _tmpTouchEnable = _cursor.getInt(_cursorIndexOfTouchEnable);
        // Built once from the single row, with the same argument order as the three list readers.
        _result = new MusicConfig(_tmpId,_tmpName,_tmpPackageName,_tmpStatus,_tmpAppName,_tmpType,_tmpIsRecord,_tmpIsLyric,_tmpIsSaved,_tmpIsLand,_tmpAutoPadding,_tmpRecordSize,_tmpRecordTop,_tmpRecordStart,_tmpCoverSize,_tmpBorderSize,_tmpRecordColor,_tmpBorderColor,_tmpRecordAlpha,_tmpRotateSpeed,_tmpRotateDirection,_tmpTextGradientType,_tmpBgGradientType,_tmpLyricWidth,_tmpLyricHeight,_tmpLyricTop,_tmpLyricStart,_tmpLyricSize,_tmpLyricColor,_tmpLyricEndColor,_tmpLyricBgColor,_tmpLyricBgEndColor,_tmpStartTopRadius,_tmpStartBottomRadius,_tmpEndTopRadius,_tmpEndBottomRadius,_tmpBgStrokeWidth,_tmpBgStrokeColor,_tmpStartPadding,_tmpEndPadding,_tmpTopPadding,_tmpBottomPadding,_tmpShaderColor,_tmpShaderRadius,_tmpShaderOffsetX,_tmpShaderOffsetY,_tmpLyricOutline,_tmpLyricOutlineColor,_tmpLyricAlpha,_tmpLyricGravity,_tmpLyricShift,_tmpLyricShowType,_tmpLyricLines,_tmpLyricMiddle,_tmpLyricSpacing,_tmpLyricOffset,_tmpLyricStyle,_tmpLyricMinWidth,_tmpLyricMinGravity,_tmpLyricAnimation,_tmpAnimationExtra,_tmpChameleon,_tmpTouchEnable);
      } else {
        // No matching row means null, which callers have to check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor closing and pool release run in finally, so an exception during reading still frees
      // both.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one entity with INSERT OR REPLACE inside a write transaction and returns, through the
   * continuation, the row id SQLite reports for the written row.
   */
  @Override
  public Object insertAndReturnId(final MusicConfig vararg, final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction means a failure while inserting leaves nothing behind; with an outer
        // transaction open, the row is kept only if that outer one commits.
        __db.beginTransaction();
        try {
          // insertAndReturnId acquires the adapter's shared statement, binds all 63 values and
          // returns the new row id. When the entity's id is present and a row with that id already
          // exists, the old row is replaced and the same id comes back.
          final Long _result = __insertionAdapterOfMusicConfig.insertAndReturnId(vararg);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction commits only when setTransactionSuccessful ran; otherwise the insert is
          // rolled back and the exception reaches the caller.
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Writes the record flag of one row; an id that matches no row changes nothing and returns Unit
   * all the same.
   */
  @Override
  public Object setRecordById(final long id, final boolean b,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateRecordStatement.acquire();
        int _argIndex = 1;
        // The boolean is turned into 1 or 0 before binding, the same form the readers test against
        // zero.
        final int _tmp = b ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        // Binding happens before the transaction begins; only executeUpdateDelete runs inside it.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, so the shared statement is not reused while this write
          // is still open.
          __updateRecordStatement.release(_stmt);
        }
      }
    }, arg1);
  }

  /**
   * Same shape as setRecordById but for the lyric flag; the two calls are independent, so setting
   * both needs two transactions unless the caller wraps them in one.
   */
  @Override
  public Object setLyricById(final long id, final boolean b,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateLyricStatement.acquire();
        int _argIndex = 1;
        // false becomes 0 and true becomes 1, as in the insert and update binders.
        final int _tmp = b ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // The changed-row count is not returned; the caller cannot tell from the result whether
          // the id existed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __updateLyricStatement.release(_stmt);
        }
      }
    }, arg1);
  }

  /**
   * Renames one row and returns the number of rows changed, which lets the caller tell a hit from
   * a miss, unlike the other single-column setters.
   */
  @Override
  public Object updateName(final long id, final String name,
      final Continuation<? super Integer> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateNameStatement.acquire();
        int _argIndex = 1;
        // A null name is written as SQL NULL; getString on the read side gives it back as null.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        // Placeholder 2 is the id because the SQL text lists name first and id second.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // executeUpdateDelete reports rows changed: renaming an existing id 7 yields 1, an id
          // with no row yields 0, and that number becomes the result the caller receives.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // The statement is released after the transaction ends, in finally, so a failed update
          // still returns it for reuse.
          __db.endTransaction();
          __updateNameStatement.release(_stmt);
        }
      }
    }, arg2);
  }

  /**
   * Changes the packageName that findByPackageName searches on; a null value is stored as NULL and
   * then never matches that LIKE pattern, since a LIKE against NULL is not true.
   */
  @Override
  public Object updatePackageName(final long id, final String packageName,
      final Continuation<? super Unit> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __updatePackageNameStatement.acquire();
        int _argIndex = 1;
        // Null goes through bindNull, any other string through bindString.
        if (packageName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // The changed-row count is discarded and Unit is returned.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __updatePackageNameStatement.release(_stmt);
        }
      }
    }, arg2);
  }

  /**
   * Renames a row and sets isSaved to 1 in one statement, so after it commits deleteUnsaved no
   * longer removes that row.
   */
  @Override
  public Object updateSavedAndName(final long id, final String name,
      final Continuation<? super Unit> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateSavedNameStatement.acquire();
        int _argIndex = 1;
        // A null name is stored as NULL, yet the row is still marked saved.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // Both columns change together; if the statement fails, the rollback restores both.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __updateSavedNameStatement.release(_stmt);
        }
      }
    }, arg2);
  }

  /**
   * Writes every column of one entity over the row with the same id and returns the changed-row
   * count through the continuation.
   */
  @Override
  public Object update(final MusicConfig vararg, final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // A conflict raised by UPDATE OR ABORT throws out of handle, skips
        // setTransactionSuccessful and rolls back.
        __db.beginTransaction();
        try {
          // The row is found by the entity's id. An id with no matching row changes nothing and
          // raises no error: the count of changed rows is 0 then.
          final int _total = __updateAdapterOfMusicConfig.handle(vararg);
          // Marking success before returning lets endTransaction in finally commit the change.
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Updates each array element by its id inside one transaction, so either every update commits
   * or, if one throws, none does.
   */
  @Override
  public Object updateAll(final MusicConfig[] list, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Putting all elements in one transaction also means a single commit instead of one per
        // element.
        __db.beginTransaction();
        try {
          // handleMultiple runs the update statement once per element in array order; an empty
          // array runs nothing and commits an empty transaction. The summed count of changed rows
          // is dropped, since Unit is returned.
          __updateAdapterOfMusicConfig.handleMultiple(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction in finally ends the transaction for every element at once, with a
          // commit on success or a rollback if any element threw.
          __db.endTransaction();
        }
      }
    }, arg1);
  }
}
