/*
 * Implements the LyricDao interface over Room for the LyricEntity table. Each method takes a
 * Kotlin Continuation and passes a Callable to CoroutinesRoom.execute, which runs it off the
 * caller's thread and resumes the coroutine with the result. The write statements and adapters are
 * built once in the constructor and reused across calls. The statements used in this file are
 * acquired, bound, run between beginTransaction and endTransaction, and released in a finally
 * block. Reads take a pooled RoomSQLiteQuery, bind its arguments on the calling thread, then map
 * cursor rows back into LyricEntity objects by looking up columns by name.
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

import com.velrimex.anything.m_toolbar.bean.LyricEntity;
import com.velrimex.anything.m_toolbar.bean.MusicConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import dao.LyricDao;

public final class LyricDaoImpl implements LyricDao {

    /**
     * Every adapter, statement and query in this class is bound to this database, and the write
     * callables use it to open and close their transactions.
     */
    public final RoomDatabase database;
    /**
     * Writes a whole LyricEntity with INSERT OR REPLACE, so a row that collides with an existing
     * unique key replaces that row instead of failing.
     */
    public final EntityInsertionAdapter<LyricEntity> insertionAdapter;
    /**
     * Deletes by primary key only; the other fields of the passed entity are ignored.
     */
    public final EntityDeletionOrUpdateAdapter<LyricEntity> deletionAdapter;
    /**
     * Rewrites every column of the row whose id matches the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<LyricEntity> updateAdapter;
    /**
     * Each of these three holds one compiled SQL statement that is reused across calls. A caller
     * must acquire it, bind, execute and then release it, so that the next acquire can hand the
     * same statement out again.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement updateLyricStatement;
    public final SharedSQLiteStatement deleteByStatusStatement;

    /**
     * Every adapter and statement here only supplies its SQL text through createQuery. Room
     * compiles that text the first time the statement is acquired, so building them all up front
     * does no database work yet.
     */
    public LyricDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // MusicConfig insertion adapter; the instance is built but not kept.
        new EntityInsertionAdapter<MusicConfig>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `MusicConfig` (`id`,`name`,`packageName`,`status`,`appName`,`type`,`isRecord`,`isLyric`,`isSaved`,`isLand`,`autoPadding`,`recordSize`,`recordTop`,`recordStart`,`coverSize`,`borderSize`,`recordColor`,`borderColor`,`recordAlpha`,`rotateSpeed`,`rotateDirection`,`textGradientType`,`bgGradientType`,`lyricWidth`,`lyricHeight`,`lyricTop`,`lyricStart`,`lyricSize`,`lyricColor`,`lyricEndColor`,`lyricBgColor`,`lyricBgEndColor`,`startTopRadius`,`startBottomRadius`,`endTopRadius`,`endBottomRadius`,`bgStrokeWidth`,`bgStrokeColor`,`startPadding`,`endPadding`,`topPadding`,`bottomPadding`,`shaderColor`,`shaderRadius`,`shaderOffsetX`,`shaderOffsetY`,`lyricOutline`,`lyricOutlineColor`,`lyricAlpha`,`lyricGravity`,`lyricShift`,`lyricShowType`,`lyricLines`,`lyricMiddle`,`lyricSpacing`,`lyricOffset`,`lyricStyle`,`lyricMinWidth`,`lyricMinGravity`,`lyricAnimation`,`animationExtra`,`chameleon`,`touchEnable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, MusicConfig musicConfig) {
                if (musicConfig.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, musicConfig.getId().longValue());
                }
                if (musicConfig.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, musicConfig.getName());
                }
                if (musicConfig.getPackageName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, musicConfig.getPackageName());
                }
                supportSQLiteStatement.bindLong(4, musicConfig.getStatus());
                if (musicConfig.getAppName() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, musicConfig.getAppName());
                }
                supportSQLiteStatement.bindLong(6, musicConfig.getType());
                supportSQLiteStatement.bindLong(7, musicConfig.isRecord() ? 1L : 0L);
                supportSQLiteStatement.bindLong(8, musicConfig.isLyric() ? 1L : 0L);
                supportSQLiteStatement.bindLong(9, musicConfig.isSaved() ? 1L : 0L);
                supportSQLiteStatement.bindLong(10, musicConfig.isLand() ? 1L : 0L);
                supportSQLiteStatement.bindLong(11, musicConfig.getAutoPadding() ? 1L : 0L);
                supportSQLiteStatement.bindLong(12, musicConfig.getRecordSize());
                supportSQLiteStatement.bindLong(13, musicConfig.getRecordTop());
                supportSQLiteStatement.bindLong(14, musicConfig.getRecordStart());
                supportSQLiteStatement.bindLong(15, musicConfig.getCoverSize());
                supportSQLiteStatement.bindLong(16, musicConfig.getBorderSize());
                supportSQLiteStatement.bindLong(17, musicConfig.getRecordColor());
                supportSQLiteStatement.bindLong(18, musicConfig.getBorderColor());
                supportSQLiteStatement.bindLong(19, musicConfig.getRecordAlpha());
                supportSQLiteStatement.bindLong(20, musicConfig.getRotateSpeed());
                supportSQLiteStatement.bindLong(21, musicConfig.getRotateDirection());
                supportSQLiteStatement.bindLong(22, musicConfig.getTextGradientType());
                supportSQLiteStatement.bindLong(23, musicConfig.getBgGradientType());
                supportSQLiteStatement.bindLong(24, musicConfig.getLyricWidth());
                supportSQLiteStatement.bindLong(25, musicConfig.getLyricHeight());
                supportSQLiteStatement.bindLong(26, musicConfig.getLyricTop());
                supportSQLiteStatement.bindLong(27, musicConfig.getLyricStart());
                supportSQLiteStatement.bindLong(28, musicConfig.getLyricSize());
                supportSQLiteStatement.bindLong(29, musicConfig.getLyricColor());
                supportSQLiteStatement.bindLong(30, musicConfig.getLyricEndColor());
                supportSQLiteStatement.bindLong(31, musicConfig.getLyricBgColor());
                supportSQLiteStatement.bindLong(32, musicConfig.getLyricBgEndColor());
                supportSQLiteStatement.bindLong(33, musicConfig.getStartTopRadius());
                supportSQLiteStatement.bindLong(34, musicConfig.getStartBottomRadius());
                supportSQLiteStatement.bindLong(35, musicConfig.getEndTopRadius());
                supportSQLiteStatement.bindLong(36, musicConfig.getEndBottomRadius());
                supportSQLiteStatement.bindLong(37, musicConfig.getBgStrokeWidth());
                supportSQLiteStatement.bindLong(38, musicConfig.getBgStrokeColor());
                supportSQLiteStatement.bindLong(39, musicConfig.getStartPadding());
                supportSQLiteStatement.bindLong(40, musicConfig.getEndPadding());
                supportSQLiteStatement.bindLong(41, musicConfig.getTopPadding());
                supportSQLiteStatement.bindLong(42, musicConfig.getBottomPadding());
                supportSQLiteStatement.bindLong(43, musicConfig.getShaderColor());
                supportSQLiteStatement.bindLong(44, musicConfig.getShaderRadius());
                supportSQLiteStatement.bindLong(45, musicConfig.getShaderOffsetX());
                supportSQLiteStatement.bindLong(46, musicConfig.getShaderOffsetY());
                supportSQLiteStatement.bindLong(47, musicConfig.getLyricOutline());
                supportSQLiteStatement.bindLong(48, musicConfig.getLyricOutlineColor());
                supportSQLiteStatement.bindLong(49, musicConfig.getLyricAlpha());
                supportSQLiteStatement.bindLong(50, musicConfig.getLyricGravity());
                supportSQLiteStatement.bindDouble(51, musicConfig.getLyricShift());
                supportSQLiteStatement.bindLong(52, musicConfig.getLyricShowType());
                supportSQLiteStatement.bindLong(53, musicConfig.getLyricLines());
                supportSQLiteStatement.bindLong(54, musicConfig.getLyricMiddle());
                supportSQLiteStatement.bindLong(55, musicConfig.getLyricSpacing());
                supportSQLiteStatement.bindLong(56, musicConfig.getLyricOffset());
                supportSQLiteStatement.bindLong(57, musicConfig.getLyricStyle());
                supportSQLiteStatement.bindLong(58, musicConfig.getLyricMinWidth());
                supportSQLiteStatement.bindLong(59, musicConfig.getLyricMinGravity());
                supportSQLiteStatement.bindLong(60, musicConfig.getLyricAnimation());
                if (musicConfig.getAnimationExtra() == null) {
                    supportSQLiteStatement.bindNull(61);
                } else {
                    supportSQLiteStatement.bindString(61, musicConfig.getAnimationExtra());
                }
                supportSQLiteStatement.bindLong(62, musicConfig.getChameleon());
                supportSQLiteStatement.bindLong(63, musicConfig.getTouchEnable());
            }
        };
        this.insertionAdapter = new EntityInsertionAdapter<LyricEntity>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The eleven placeholders follow the column list, so bind below must fill
                // positions 1 to 11 in exactly this order; adding a column means changing both the
                // list and the binds.
                return "INSERT OR REPLACE INTO `LyricEntity` (`id`,`songName`,`artists`,`packageName`,`songId`,`lyrics`,`count`,`status`,`lyricSource`,`updateTime`,`duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, LyricEntity lyricEntity) {
                LyricEntity lyricEntity2 = lyricEntity;
                // The id is a nullable Long, so a null is bound as SQL NULL rather than unboxed,
                // which would throw a NullPointerException.
                if (lyricEntity2.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, lyricEntity2.getId().longValue());
                }
                // Every nullable String column gets the same null check, because the Android
                // bindString rejects a null value.
                if (lyricEntity2.getSongName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, lyricEntity2.getSongName());
                }
                if (lyricEntity2.getArtists() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, lyricEntity2.getArtists());
                }
                if (lyricEntity2.getPackageName() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, lyricEntity2.getPackageName());
                }
                if (lyricEntity2.getSongId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, lyricEntity2.getSongId());
                }
                if (lyricEntity2.getLyrics() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, lyricEntity2.getLyrics());
                }
                // The numeric fields are primitives and are bound directly, with no null checks
                // needed.
                supportSQLiteStatement.bindLong(7, lyricEntity2.getCount());
                supportSQLiteStatement.bindLong(8, lyricEntity2.getStatus());
                supportSQLiteStatement.bindLong(9, lyricEntity2.getLyricSource());
                supportSQLiteStatement.bindLong(10, lyricEntity2.getUpdateTime());
                supportSQLiteStatement.bindLong(11, lyricEntity2.getDuration());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LyricEntity>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // With a null id the WHERE clause compares against NULL, which is never true in
                // SQLite, so nothing is deleted.
                return "DELETE FROM `LyricEntity` WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, LyricEntity lyricEntity) {
                LyricEntity lyricEntity2 = lyricEntity;
                if (lyricEntity2.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, lyricEntity2.getId().longValue());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LyricEntity>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The id appears twice, as placeholder 1 in the SET list and placeholder 12 in the
                // WHERE clause, and both are bound from the same getId. OR ABORT makes a
                // constraint violation cancel this statement and raise an error.
                return "UPDATE OR ABORT `LyricEntity` SET `id` = ?,`songName` = ?,`artists` = ?,`packageName` = ?,`songId` = ?,`lyrics` = ?,`count` = ?,`status` = ?,`lyricSource` = ?,`updateTime` = ?,`duration` = ? WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, LyricEntity lyricEntity) {
                LyricEntity lyricEntity2 = lyricEntity;
                if (lyricEntity2.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, lyricEntity2.getId().longValue());
                }
                if (lyricEntity2.getSongName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, lyricEntity2.getSongName());
                }
                if (lyricEntity2.getArtists() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, lyricEntity2.getArtists());
                }
                if (lyricEntity2.getPackageName() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, lyricEntity2.getPackageName());
                }
                if (lyricEntity2.getSongId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, lyricEntity2.getSongId());
                }
                if (lyricEntity2.getLyrics() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, lyricEntity2.getLyrics());
                }
                supportSQLiteStatement.bindLong(7, lyricEntity2.getCount());
                supportSQLiteStatement.bindLong(8, lyricEntity2.getStatus());
                supportSQLiteStatement.bindLong(9, lyricEntity2.getLyricSource());
                supportSQLiteStatement.bindLong(10, lyricEntity2.getUpdateTime());
                supportSQLiteStatement.bindLong(11, lyricEntity2.getDuration());
                // Binds the WHERE id. A null id matches no row, so the update changes nothing and
                // raises no error.
                if (lyricEntity2.getId() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindLong(12, lyricEntity2.getId().longValue());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // An unconditional delete that empties the whole table.
                return "DELETE FROM LyricEntity";
            }
        };
        this.updateLyricStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The placeholder order is lyrics, status, songId, lyricSource, updateTime, then
                // id in the WHERE clause, and updateLyric must bind in this order.
                return "UPDATE LyricEntity SET lyrics =?, status =?, songId=?, lyricSource=?,updateTime=?  WHERE id=? ";
            }
        };
        this.deleteByStatusStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Two placeholders joined by OR, so one call can clear rows of two status values
                // at once; passing the same value twice clears just that one status.
                return "DELETE FROM LyricEntity WHERE status =? OR status=?";
            }
        };
    }

    /**
     * Hands the entity to DeleteLyricCallable and runs it through CoroutinesRoom.execute with the
     * in-transaction flag set.
     */
    @Override // dao.LyricDao
    public Object delete(LyricEntity lyricEntity, Continuation<? super Unit> continuation) {
        LyricEntity lyricEntity2 = lyricEntity;
        return CoroutinesRoom.execute(this.database, true, new DeleteLyricCallable(this, lyricEntity2), continuation);
    }

    @Override // dao.LyricDao
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // With the flag true, Room runs the callable on its transaction dispatcher, or directly if
        // the caller is already inside a transaction. The callable still opens its own transaction
        // below.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The statement is acquired before the try, so the finally block always has a
                // statement to release.
                SupportSQLiteStatement acquire = LyricDaoImpl.this.deleteAllStatement.acquire();
                LyricDaoImpl.this.database.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of deleted rows, but that count is
                    // dropped here; callers only get Unit.
                    acquire.executeUpdateDelete();
                    LyricDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction commits only if setTransactionSuccessful was reached. If
                    // executeUpdateDelete throws, the delete is rolled back and the exception
                    // reaches the coroutine. Releasing the statement afterwards frees it for the
                    // next deleteAll.
                    LyricDaoImpl.this.database.endTransaction();
                    LyricDaoImpl.this.deleteAllStatement.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Passes the array to WriteLyricsToContentProvider_valueCallable under the in-transaction flag
     * and suspends until it finishes.
     */
    @Override // dao.LyricDao
    public Object insertAll(LyricEntity[] lyricEntityArr, Continuation<? super Unit> continuation) {
        LyricEntity[] lyricEntityArr2 = lyricEntityArr;
        return CoroutinesRoom.execute(this.database, true, new WriteLyricsToContentProvider_valueCallable(this, lyricEntityArr2), continuation);
    }

    /**
     * Has the same shape as insertAll, but runs WriteLyricsToContentProvider_lyrics2Callable
     * instead.
     */
    @Override // dao.LyricDao
    public Object updateAll(LyricEntity[] lyricEntityArr, Continuation<? super Unit> continuation) {
        LyricEntity[] lyricEntityArr2 = lyricEntityArr;
        return CoroutinesRoom.execute(this.database, true, new WriteLyricsToContentProvider_lyrics2Callable(this, lyricEntityArr2), continuation);
    }

    /**
     * Returns the newest row matching song name, artists, package name and exact duration, or null
     * when no row matches.
     */
    @Override // dao.LyricDao
    public Object findLyric(String str, String str2, String str3, long j, Continuation<? super LyricEntity> continuation) {
        // The query comes from Room's pool with four argument slots and is released inside the
        // callable after reading. ORDER BY updateTime DESC LIMIT 1 picks the newest match: for two
        // matches with updateTime 100 and 250, the row with 250 is returned.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM LyricEntity WHERE songName =? AND artists=? AND packageName=? AND duration=? ORDER BY updateTime DESC LIMIT 1", 4);
        // SQL equality never matches NULL, so a null song name, artists or package name binds
        // NULL, and the query finds nothing and yields null.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        if (str3 == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str3);
        }
        acquire.bindLong(4, j);
        // The false flag marks this as a read, so Room runs it on its query dispatcher rather than
        // in a transaction.
        return CoroutinesRoom.execute(this.database, false, new Callable<LyricEntity>() {
            @Override // java.util.concurrent.Callable
            public LyricEntity call() throws Exception {
                LyricEntity lyricEntity;
                // The two trailing arguments ask for a cursor that is not copied into memory and
                // has no cancellation signal.
                Cursor query = DBUtil.query(LyricDaoImpl.this.database, acquire, false, null);
                try {
                    // Columns are resolved by name, so the order in which SELECT * returns them
                    // does not matter, and a missing column throws instead of reading the wrong
                    // field.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "songName");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "artists");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "packageName");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "songId");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "lyrics");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "count");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "status");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "lyricSource");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "updateTime");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "duration");
                    Long l = null;
                    // moveToFirst returns false on an empty result, which is how the null return
                    // arises.
                    if (query.moveToFirst()) {
                        // Only id is checked for NULL, because it maps to a nullable Long; the
                        // String fields are read straight through getString.
                        if (!query.isNull(columnIndexOrThrow)) {
                            l = Long.valueOf(query.getLong(columnIndexOrThrow));
                        }
                        String string = query.getString(columnIndexOrThrow2);
                        String string2 = query.getString(columnIndexOrThrow3);
                        String string3 = query.getString(columnIndexOrThrow4);
                        String string4 = query.getString(columnIndexOrThrow5);
                        String string5 = query.getString(columnIndexOrThrow6);
                        int i = query.getInt(columnIndexOrThrow7);
                        int i2 = query.getInt(columnIndexOrThrow8);
                        int i3 = query.getInt(columnIndexOrThrow9);
                        long j2 = query.getLong(columnIndexOrThrow10);
                        long j3 = query.getLong(columnIndexOrThrow11);
                        // The constructor arguments follow the same eleven-field order that the
                        // insert adapter binds.
                        lyricEntity = new LyricEntity(l, string, string2, string3, string4, string5, i, i2, i3, j2, j3);
                    } else {
                        lyricEntity = null;
                    }
                    return lyricEntity;
                } finally {
                    // Closing the cursor and releasing the query in finally returns the query to
                    // Room's pool even when mapping throws.
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns one page of rows, newest updateTime first, where i is the page size and i2 is the
     * number of rows skipped.
     */
    @Override // dao.LyricDao
    public Object getRecentLyrics(int i, int i2, Continuation<? super List<LyricEntity>> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM LyricEntity ORDER BY updateTime DESC LIMIT ? OFFSET ?", 2);
        // For example, i = 20 and i2 = 40 skips the 40 newest rows and returns the next 20. If
        // fewer remain, the list is shorter, and past the end it is empty.
        acquire.bindLong(1, i);
        acquire.bindLong(2, i2);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<LyricEntity>>() {
            @Override // java.util.concurrent.Callable
            public List<LyricEntity> call() throws Exception {
                Cursor query = DBUtil.query(LyricDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "songName");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "artists");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "packageName");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "songId");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "lyrics");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "count");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "status");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "lyricSource");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "updateTime");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "duration");
                    // Pre-sizes the list to the cursor's row count so that adding rows never makes
                    // it regrow.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row, and
                    // an empty cursor yields an empty list, never null.
                    while (query.moveToNext()) {
                        // Each row becomes a new LyricEntity; id is null-checked inline, while the
                        // other fields go straight through the cursor getters.
                        arrayList.add(new LyricEntity(query.isNull(columnIndexOrThrow) ? null : Long.valueOf(query.getLong(columnIndexOrThrow)), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5), query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9), query.getLong(columnIndexOrThrow10), query.getLong(columnIndexOrThrow11)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Deletes every row whose status equals i or i2 inside one transaction, and returns Unit
     * rather than the number of deleted rows.
     */
    @Override // dao.LyricDao
    public Object deleteByStatus(int i, int i2, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The anonymous callable can read i and i2 from the enclosing method because Java
                // treats them as effectively final.
                SupportSQLiteStatement acquire = LyricDaoImpl.this.deleteByStatusStatement.acquire();
                acquire.bindLong(1, i);
                acquire.bindLong(2, i2);
                // Follows the same acquire, transaction, release pattern as deleteAll: a failure
                // rolls the delete back, and the statement is still released.
                LyricDaoImpl.this.database.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    LyricDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LyricDaoImpl.this.database.endTransaction();
                    LyricDaoImpl.this.deleteByStatusStatement.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Works like findLyric, but skips rows whose status equals i and still returns the newest
     * remaining match by updateTime.
     */
    @Override // dao.LyricDao
    public Object findLyricExcludingStatus(String str, String str2, String str3, long j, int i, Continuation<? super LyricEntity> continuation) {
        // Placeholder 2 is the status filter, placed between song name and artists, so the bind
        // positions below do not follow the method's parameter order.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM LyricEntity WHERE songName =? AND status !=? AND artists=? AND packageName=? AND duration=? ORDER BY updateTime DESC LIMIT 1", 5);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // For example, with excluded status i = 2 and matching rows (status 2, updateTime 300) and
        // (status 1, updateTime 200), the second row is returned even though it is older.
        acquire.bindLong(2, i);
        if (str2 == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str2);
        }
        if (str3 == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindString(4, str3);
        }
        acquire.bindLong(5, j);
        // Uses the same mapping as findLyric, with its locals renamed to i2 through i4 because i
        // already holds the excluded status.
        return CoroutinesRoom.execute(this.database, false, new Callable<LyricEntity>() {
            @Override // java.util.concurrent.Callable
            public LyricEntity call() throws Exception {
                LyricEntity lyricEntity;
                Cursor query = DBUtil.query(LyricDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "songName");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "artists");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "packageName");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "songId");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "lyrics");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "count");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "status");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "lyricSource");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "updateTime");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "duration");
                    Long l = null;
                    if (query.moveToFirst()) {
                        if (!query.isNull(columnIndexOrThrow)) {
                            l = Long.valueOf(query.getLong(columnIndexOrThrow));
                        }
                        String string = query.getString(columnIndexOrThrow2);
                        String string2 = query.getString(columnIndexOrThrow3);
                        String string3 = query.getString(columnIndexOrThrow4);
                        String string4 = query.getString(columnIndexOrThrow5);
                        String string5 = query.getString(columnIndexOrThrow6);
                        int i2 = query.getInt(columnIndexOrThrow7);
                        int i3 = query.getInt(columnIndexOrThrow8);
                        int i4 = query.getInt(columnIndexOrThrow9);
                        long j2 = query.getLong(columnIndexOrThrow10);
                        long j3 = query.getLong(columnIndexOrThrow11);
                        lyricEntity = new LyricEntity(l, string, string2, string3, string4, string5, i2, i3, i4, j2, j3);
                    } else {
                        lyricEntity = null;
                    }
                    return lyricEntity;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Sets lyrics, status, songId, lyricSource and updateTime on the row with id j, and returns
     * how many rows changed: 1 when that id exists, 0 otherwise.
     */
    @Override // dao.LyricDao
    public Object updateLyric(long j, String str, String str2, int i, int i2, long j2, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                SupportSQLiteStatement acquire = LyricDaoImpl.this.updateLyricStatement.acquire();
                // Parameters are bound out of their declared order: str goes to lyrics, i2 to
                // status, str2 to songId, i to lyricSource, j2 to updateTime, and j to the id in
                // WHERE. Swapping i and i2 at a call site would store each in the other's column.
                String str3 = str;
                if (str3 == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str3);
                }
                acquire.bindLong(2, i2);
                String str4 = str2;
                if (str4 == null) {
                    acquire.bindNull(3);
                } else {
                    acquire.bindString(3, str4);
                }
                acquire.bindLong(4, i);
                acquire.bindLong(5, j2);
                acquire.bindLong(6, j);
                Integer num = null;
                LyricDaoImpl.this.database.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of affected rows, which is boxed into
                    // the Integer the coroutine resumes with.
                    num = Integer.valueOf(acquire.executeUpdateDelete());
                    LyricDaoImpl.this.database.setTransactionSuccessful();
                    return num;
                } finally {
                    // As in the other writes, a throw before setTransactionSuccessful rolls the
                    // update back, and the shared statement is released either way.
                    LyricDaoImpl.this.database.endTransaction();
                    LyricDaoImpl.this.updateLyricStatement.release(acquire);
                }
            }
        }, continuation);
    }
}
