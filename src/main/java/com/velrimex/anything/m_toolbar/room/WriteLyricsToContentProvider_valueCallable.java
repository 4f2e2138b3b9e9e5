/*
 * Keeps the DAO and the entity array from construction until call runs the batch insert and
 * returns Unit.
 */
package com.velrimex.anything.m_toolbar.room;

import com.velrimex.anything.m_toolbar.bean.LyricEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Passes the given entities to the DAO's insertion adapter (INSERT OR REPLACE) inside one
 * transaction (LyricDao.insertAll).
 */
public class WriteLyricsToContentProvider_valueCallable implements Callable<Unit> {

    public final LyricDaoImpl dao;
    public final LyricEntity[] entities;

    public WriteLyricsToContentProvider_valueCallable(LyricDaoImpl dao, LyricEntity[] entities) {
        this.dao = dao;
        this.entities = entities;
    }

    @Override
    public Unit call() throws Exception {
        dao.database.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is never reached, so the endTransaction
            // in finally rolls back and no partial batch is stored.
            dao.insertionAdapter.insert(entities);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
