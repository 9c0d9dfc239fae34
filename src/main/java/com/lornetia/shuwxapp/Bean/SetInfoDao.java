/*
 * Maps UserInfo objects to rows of a 21-column SQLite table and back, through the hooks greenDAO's
 * AbstractDao calls from its insert, update, load and query methods. createTable and dropTable
 * build or remove the table. The column order declared there must match three other places: the
 * Property ordinals, the 1-based bind indexes in bindValues and the 0-based cursor offsets in
 * readEntity. Writing goes through bindValues and reading through readKey and readEntity.
 * updateKeyAfterInsert copies the generated row id back into the entity, so hasKey and getKey can
 * find the row for later updates and deletes.
 */
package com.lornetia.shuwxapp.Bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;
import unnamed.UserInfo;

/**
 * greenDAO DAO for the stored login (UserInfo) in table USER_INFO. DaoSession hands it out as getUserInfoDao().
 */
public class SetInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Names the table for greenDAO, but the DDL in createTable and dropTable repeats it as a
     * literal, so a rename has to change all three.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Column metadata for query building; each Property's ordinal equals the column position in
     * createTable and the cursor offset in readEntity, so a new column must take the same index in
     * every one of these places.
     */
    public static class Properties {
        /**
         * The only property with the primary-key flag set; its boxed Long type lets a null id mean
         * the entity has not been inserted yet, which hasKey relies on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Integer columns use boxed Integer rather than int, so a row can hold NULL there and read
         * back as null instead of 0.
         */
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property CompanyId = new Property(2, Integer.class, "companyId", false, "COMPANY_ID");
        public final static Property DepartId = new Property(3, Integer.class, "departId", false, "DEPART_ID");
        public final static Property DepartName = new Property(4, String.class, "departName", false, "DEPART_NAME");
        public final static Property UserName = new Property(5, String.class, "userName", false, "USER_NAME");
        public final static Property UserNickName = new Property(6, String.class, "userNickName", false, "USER_NICK_NAME");
        public final static Property UserSex = new Property(7, Integer.class, "userSex", false, "USER_SEX");
        public final static Property UserPhone = new Property(8, String.class, "userPhone", false, "USER_PHONE");
        public final static Property UserEmail = new Property(9, String.class, "userEmail", false, "USER_EMAIL");
        public final static Property HeadImg = new Property(10, String.class, "headImg", false, "HEAD_IMG");
        public final static Property Status = new Property(11, Integer.class, "status", false, "STATUS");
        public final static Property CreateUserId = new Property(12, Integer.class, "createUserId", false, "CREATE_USER_ID");
        public final static Property BaseUrl = new Property(13, String.class, "baseUrl", false, "BASE_URL");
        public final static Property RoleName = new Property(14, String.class, "roleName", false, "ROLE_NAME");
        public final static Property RoleId = new Property(15, String.class, "roleId", false, "ROLE_ID");
        public final static Property Token = new Property(16, String.class, "token", false, "TOKEN");
        public final static Property SessionKey = new Property(17, String.class, "sessionKey", false, "SESSION_KEY");
        public final static Property Password = new Property(18, String.class, "password", false, "PASSWORD");
        public final static Property Flag = new Property(19, Integer.class, "flag", false, "FLAG");
        public final static Property LoginState = new Property(20, Integer.class, "loginState", false, "LOGIN_STATE");
    }

    /**
     * Adds nothing beyond AbstractDao; the config and session it receives are passed straight
     * through.
     */
    public SetInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a new id when no id is bound
        // and does not reuse ids of deleted rows; every other column is nullable with no default.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: userId
                "\"COMPANY_ID\" INTEGER ," + // 2: companyId
                "\"DEPART_ID\" INTEGER ," + // 3: departId
                "\"DEPART_NAME\" TEXT ," + // 4: departName
                "\"USER_NAME\" TEXT ," + // 5: userName
                "\"USER_NICK_NAME\" TEXT ," + // 6: userNickName
                "\"USER_SEX\" INTEGER ," + // 7: userSex
                "\"USER_PHONE\" TEXT ," + // 8: userPhone
                "\"USER_EMAIL\" TEXT ," + // 9: userEmail
                "\"HEAD_IMG\" TEXT ," + // 10: headImg
                "\"STATUS\" INTEGER ," + // 11: status
                "\"CREATE_USER_ID\" INTEGER ," + // 12: createUserId
                "\"BASE_URL\" TEXT ," + // 13: baseUrl
                "\"ROLE_NAME\" TEXT ," + // 14: roleName
                "\"ROLE_ID\" TEXT ," + // 15: roleId
                "\"TOKEN\" TEXT ," + // 16: token
                "\"SESSION_KEY\" TEXT ," + // 17: sessionKey
                "\"PASSWORD\" TEXT ," + // 18: password
                "\"FLAG\" INTEGER ," + // 19: flag
                "\"LOGIN_STATE\" INTEGER );"); // 20: loginState
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true it
        // is a no-op. All stored rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing first matters because greenDAO reuses the statement: a null field skips its
        // bind below, and without clearing, the previous entity's value at that index would be
        // written instead of NULL.
        stmt.clearBindings();

        // Index 1 is _id; leaving it unbound when the id is null lets SQLite choose the next id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each bind index is the Property ordinal plus one, e.g. userId has ordinal 1 and binds at
        // index 2. Integer values are widened through bindLong, and Strings use bindString.
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Integer companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(3, companyId);
        }

        Integer departId = entity.getDepartId();
        if (departId != null) {
            stmt.bindLong(4, departId);
        }

        String departName = entity.getDepartName();
        if (departName != null) {
            stmt.bindString(5, departName);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(6, userName);
        }

        String userNickName = entity.getUserNickName();
        if (userNickName != null) {
            stmt.bindString(7, userNickName);
        }

        Integer userSex = entity.getUserSex();
        if (userSex != null) {
            stmt.bindLong(8, userSex);
        }

        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(9, userPhone);
        }

        String userEmail = entity.getUserEmail();
        if (userEmail != null) {
            stmt.bindString(10, userEmail);
        }

        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(11, headImg);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(12, status);
        }

        Integer createUserId = entity.getCreateUserId();
        if (createUserId != null) {
            stmt.bindLong(13, createUserId);
        }

        String baseUrl = entity.getBaseUrl();
        if (baseUrl != null) {
            stmt.bindString(14, baseUrl);
        }

        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(15, roleName);
        }

        String roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindString(16, roleId);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(17, token);
        }

        String sessionKey = entity.getSessionKey();
        if (sessionKey != null) {
            stmt.bindString(18, sessionKey);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(19, password);
        }

        Integer flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(20, flag);
        }

        // Last column, index 21, matching the 21 columns declared in createTable.
        Integer loginState = entity.getLoginState();
        if (loginState != null) {
            stmt.bindLong(21, loginState);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the raw SQLiteStatement path; a column
     * added to one method but not the other would be written on only one path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Integer companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(3, companyId);
        }

        Integer departId = entity.getDepartId();
        if (departId != null) {
            stmt.bindLong(4, departId);
        }

        String departName = entity.getDepartName();
        if (departName != null) {
            stmt.bindString(5, departName);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(6, userName);
        }

        String userNickName = entity.getUserNickName();
        if (userNickName != null) {
            stmt.bindString(7, userNickName);
        }

        Integer userSex = entity.getUserSex();
        if (userSex != null) {
            stmt.bindLong(8, userSex);
        }

        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(9, userPhone);
        }

        String userEmail = entity.getUserEmail();
        if (userEmail != null) {
            stmt.bindString(10, userEmail);
        }

        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(11, headImg);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(12, status);
        }

        Integer createUserId = entity.getCreateUserId();
        if (createUserId != null) {
            stmt.bindLong(13, createUserId);
        }

        String baseUrl = entity.getBaseUrl();
        if (baseUrl != null) {
            stmt.bindString(14, baseUrl);
        }

        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(15, roleName);
        }

        String roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindString(16, roleId);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(17, token);
        }

        String sessionKey = entity.getSessionKey();
        if (sessionKey != null) {
            stmt.bindString(18, sessionKey);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(19, password);
        }

        Integer flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(20, flag);
        }

        Integer loginState = entity.getLoginState();
        if (loginState != null) {
            stmt.bindLong(21, loginState);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a NULL _id yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and fills it through the three-argument readEntity, so both read
        // paths share one column mapping.
        UserInfo entity = new UserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Each column is checked with isNull first, so a NULL cell becomes a null field rather
        // than whatever the typed getter returns; cursor position offset+N matches Property
        // ordinal N.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDepartId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDepartName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserSex(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUserPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHeadImg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setCreateUserId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setBaseUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRoleName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRoleId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setToken(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSessionKey(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPassword(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFlag(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setLoginState(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // rowId is what SQLite returned for the insert, which for this INTEGER PRIMARY KEY table
        // is the _id value; storing it lets hasKey and getKey find the row afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Unlike getKey, this throws a NullPointerException on a null entity; a null id means the
        // entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that entities of this table may be updated after they are
        // inserted.
        return true;
    }
}
