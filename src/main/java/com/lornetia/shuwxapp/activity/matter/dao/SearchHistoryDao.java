/*
 * Maps IdLabel objects to rows of the SEARCH_HISTORY table through greenDAO's AbstractDao: column
 * 0 is the autoincrement _id key and column 1 is NAME, which holds the entity's label and must be
 * unique. createTable and dropTable manage the schema, the bindValues overloads write an entity
 * into a statement, the readEntity and readKey methods read it back from a cursor at a given
 * column offset, and updateKeyAfterInsert stores the generated row id on the entity. Writing and
 * reading use the same column positions that Properties records.
 */
package com.lornetia.shuwxapp.activity.matter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import unnamed.DaoSession;
import unnamed.IdLabel;
import org.greenrobot.greendao.Property;

public class SearchHistoryDao extends AbstractDao<IdLabel, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME is UNIQUE, so inserting a label that is already stored violates the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT UNIQUE );"); // 1: name
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IdLabel entity) {
        // Statements are reused, so without clearing first a null field would keep the previous
        // entity's value instead of binding as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so NULL goes to the key column and AUTOINCREMENT assigns a new
        // key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(2, label);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IdLabel entity) {
        // Uses the same slots as the SQLiteStatement bindValues: 1 for id and 2 for label, with null fields left unbound.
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
    public Long getKey(IdLabel entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public IdLabel readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so a row with _id 5 and
        // NAME "abc" read at offset 0 becomes IdLabel(5, "abc"); NULL columns become null fields.
        IdLabel entity = new IdLabel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IdLabel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The label is written to the field directly, while the id goes through setId.
        entity.label = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(IdLabel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public boolean hasKey(IdLabel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue updates against existing rows of this table.
        return true;
    }

    public static class Properties {
        /**
         * Ordinals 0 and 1 must match the column order in createTable and the offsets read in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The property is named "name", while the entity holds the value as its label.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

}
