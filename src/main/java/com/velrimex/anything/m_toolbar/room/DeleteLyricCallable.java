package com.velrimex.anything.m_toolbar.room;

import com.velrimex.anything.m_toolbar.bean.LyricEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Passes the given entity to the DAO's deletion adapter inside one transaction (LyricDao.delete).
 */
public class DeleteLyricCallable implements Callable {

    /**
     * A raw Callable, so call is typed Object; it returns Unit.INSTANCE on success.
     */
    public final LyricDaoImpl dao;
    public final LyricEntity entity;

    /**
     * Both arguments are stored as given; entity is not copied.
     */
    public DeleteLyricCallable(LyricDaoImpl dao, LyricEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    /**
     * delete returns Unit; the number of rows removed (0 when no row has the id) is not passed on.
     */
    @Override
    public Object call() throws Exception {
        // The transaction is opened before the try so endTransaction in finally only runs once it
        // has begun.
        dao.database.beginTransaction();
        try {
            // The deletion adapter removes the row whose id matches the entity.
            dao.deletionAdapter.handle(entity);
            // Marked successful only after the adapter returns; if it throws, endTransaction rolls
            // the change back.
            dao.database.setTransactionSuccessful();
            // The deletion count from the adapter is dropped, and callers get only Unit.
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
