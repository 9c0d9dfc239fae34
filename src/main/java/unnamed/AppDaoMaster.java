/*
 * greenDAO master for a schema at version 3 with two tables, one for SetInfoDao and one for
 * SearchHistoryDao. The constructor registers both DAO classes so that newSession can hand their
 * configurations to each DaoSession. The static helpers create or drop both tables. The nested
 * open helpers call those helpers when a database file is first created or its version changes.
 * The version number appears both in the constructor and in SchemaOpenHelper, and the two must
 * stay equal.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lornetia.shuwxapp.Bean.SetInfoDao;
import com.lornetia.shuwxapp.activity.matter.dao.SearchHistoryDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class AppDaoMaster extends AbstractDaoMaster {
  public AppDaoMaster(SQLiteDatabase db) {
    this(new StandardDatabase(db));
  }

  public AppDaoMaster(final Database database) {
    // Passes schema version 3 to the base class; this must match the 3 passed in SchemaOpenHelper
    // and logged in onCreate.
    super(database, 3);
    // Each registered class gets a config in daoConfigMap, which newSession passes on, so a DAO
    // not registered here is not available from sessions.
    registerDaoClass(SetInfoDao.class);
    registerDaoClass(SearchHistoryDao.class);
  }

  /**
   * 创建所有的数据表
   */
  public static void createAllTables(final Database db, final boolean ifNotExists) {
    SetInfoDao.createTable(db, ifNotExists);
    SearchHistoryDao.createTable(db, ifNotExists);

  }

  /**
   * 删除所有的数据表
   */
  public static void dropAllTables(final Database db, final boolean ifExists) {
    SetInfoDao.dropTable(db, ifExists);
    SearchHistoryDao.dropTable(db, ifExists);

  }

  /**
   * 创建数据库
   */
  public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {

    public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      // The version passed here decides when onUpgrade runs: opening a file stored with an older
      // version triggers it.
      super(context, name, factory, 3);
    }

    @Override
    public void onCreate(final Database db) {
      Log.i("greenDAO", "Creating tables for schema version 3");
      // Passing false means the CREATE statements do not skip tables that already exist, so this
      // relies on onCreate only running on a fresh database.
      createAllTables(db, false);
    }
  }

  /**
   * 通过创建onUpgrade来处理数据库升级。
   */
  public static class DevOpenHelper extends SchemaOpenHelper {

    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory);
    }

    @Override
    public void onUpgrade(final Database db, int oldVersion, int newVersion) {
      Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
      // Every stored row is lost on any version change, because tables are dropped first (true
      // tolerates missing ones) and then recreated empty by onCreate.
      dropAllTables(db, true);
      onCreate(db);
    }
  }

  /**
   * 获得sessions对象
   */
  public DaoSession newSession() {
    // The Session identity scope means each session caches entity instances by key, so repeated
    // loads in one session return the same object.
    return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
  }

  public DaoSession newSession(IdentityScopeType type) {
    return new DaoSession(db, type, daoConfigMap);
  }


}
