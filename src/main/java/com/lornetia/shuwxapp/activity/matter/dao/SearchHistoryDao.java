package com.lornetia.shuwxapp.activity.matter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import unnamed.Database;
import unnamed.DatabaseStatement;
import unnamed.AbstractDao;
import unnamed.DaoConfig;
import unnamed.DaoSession;
import unnamed.IdLabel;
import unnamed.Property;

/**
 * Maps IdLabel rows to SEARCH_HISTORY, storing the entity's label in the NAME column.
 */
public class SearchHistoryDao extends AbstractDao<IdLabel, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME is UNIQUE, so the table holds each label at most once.
        db.a("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT UNIQUE );"); // 1: name
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"";
        db.a(sql);
    }

    @Override
    public final void d(SQLiteStatement stmt, IdLabel entity) {
        // Null fields are skipped rather than bound, so clearing first keeps a previous entity's
        // values from carrying over.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(2, label);
        }
    }

    @Override
    public final void e(DatabaseStatement stmt, IdLabel entity) {
        // Uses the same slots as d: 1 for id and 2 for label, with null fields left unbound.
        stmt.e();

        Long id = entity.getId();
        if (id != null) {
            stmt.d(1, id);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.c(2, label);
        }
    }

    @Override
    public Long o(IdLabel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public IdLabel A(Cursor cursor, int offset) {
        // Offsets follow the Properties ordinals: id at offset and name at offset + 1.
        IdLabel entity = new IdLabel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    @Override
    public Long B(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Long F(IdLabel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    public static class Properties {
        /**
         * Ordinals 0 and 1 must match the column order in createTable and the offsets read in A.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

}
