package com.velrimex.anything.m_toolbar.room;

import com.velrimex.anything.m_toolbar.bean.LyricEntity;

import java.util.concurrent.Callable;

/**
 * Passes all given entities to the DAO's deletion adapter inside one transaction
 * and returns the number of affected rows.
 */
public class LyricArrayInsertCallable implements Callable {

    public final LyricDaoImpl dao;
    public final LyricEntity[] entities;

    public LyricArrayInsertCallable(LyricDaoImpl dao, LyricEntity[] entities) {
        this.dao = dao;
        this.entities = entities;
    }

    /**
     * The adapter count is returned boxed as an Integer; an empty array gives 0.
     */
    @Override
    public Object call() throws Exception {
        int total = 0;
        // The transaction is opened before the try so endTransaction in finally only runs once it
        // has begun.
        dao.__db.beginTransaction();
        try {
            // Despite the class name, this calls the deletion adapter, so rows matching the
            // entities are removed, not inserted.
            int result = dao.__deletionAdapterOfLyricEntity.handleMultiple(entities);
            total += result;
            // Marked successful only after the adapter returns; if it throws, endTransaction rolls
            // the change back.
            dao.__db.setTransactionSuccessful();
            return total;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
