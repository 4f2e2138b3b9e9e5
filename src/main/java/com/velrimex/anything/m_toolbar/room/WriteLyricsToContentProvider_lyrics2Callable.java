package com.velrimex.anything.m_toolbar.room;

import com.velrimex.anything.m_toolbar.bean.LyricEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Passes the given entities to the DAO's update adapter inside one transaction (LyricDao.updateAll).
 */
public class WriteLyricsToContentProvider_lyrics2Callable implements Callable {

    /**
     * A raw Callable, so call is typed Object and returns Unit.INSTANCE.
     */
    public final LyricDaoImpl dao;
    public final LyricEntity[] entities;

    public WriteLyricsToContentProvider_lyrics2Callable(LyricDaoImpl dao, LyricEntity[] entities) {
        this.dao = dao;
        this.entities = entities;
    }

    /**
     * updateAll returns Unit; the adapter's row count (0 when no row matches) is not passed on.
     */
    @Override
    public Object call() throws Exception {
        // Begun before the try so that finally only ends a transaction that has started.
        dao.database.beginTransaction();
        try {
            // The update adapter changes the existing rows with the entities' ids; nothing is
            // inserted.
            dao.updateAdapter.handleMultiple(entities);
            // If the adapter throws this line is skipped and endTransaction rolls back.
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Always ends the transaction. It commits only if marked successful, so a failure
            // leaves no entity changed.
            dao.database.endTransaction();
        }
    }
}
