package com.velrimex.anything.m_toolbar.room;

import com.velrimex.anything.m_toolbar.bean.LyricEntity;

import java.util.concurrent.Callable;

/**
 * Passes the given entity to the DAO's update adapter inside a transaction
 * and returns the number of affected rows.
 */
public class LyricInsertCallable implements Callable {

    public final LyricDaoImpl dao;
    public final LyricEntity entity;

    public LyricInsertCallable(LyricDaoImpl dao, LyricEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    /**
     * The adapter count is returned boxed as an Integer, 0 when no row matches.
     */
    @Override
    public Object call() throws Exception {
        int total = 0;
        dao.__db.beginTransaction();
        try {
            // Despite the class name, this calls the update adapter, so an existing row is changed
            // and nothing is inserted.
            int i = dao.__updateAdapterOfLyricEntity.handle(entity);
            total += i;
            // If the adapter throws this line is skipped and endTransaction rolls back.
            dao.__db.setTransactionSuccessful();
            return total;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
