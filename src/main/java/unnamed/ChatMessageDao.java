/*
 * Static helpers that read and write UserInfo records through the DAO session held by
 * MyApplication, calling the UserInfo DAO directly each time. loadAll, queryAll and loadUsers all
 * return the same full-table list.
 */
package unnamed;

import com.lornetia.shuwxapp.application.MyApplication;

import java.util.List;

/**
 * 聊天数据库操作
 */

public class ChatMessageDao {


    public static void deleteAll() {
        MyApplication.getDaoInstant().getUserInfoDao().deleteAll();
    }


    /**
     * 保存实体类
     *
     */
    public static void save(UserInfo userInfo) {
        // insertOrReplace overwrites an existing row with the same key instead of failing.
        MyApplication.getDaoInstant().getUserInfoDao().insertOrReplace(userInfo);
    }

    /**
     * 查询全部
     *
     * @return
     */
    public static List<UserInfo> loadAll() {
        return MyApplication.getDaoInstant().getUserInfoDao().queryBuilder().list();
    }

    public static List<UserInfo> queryAll() {
        return loadAll();
    }

    public static List<UserInfo> loadUsers() {
        return loadAll();
    }

    public static void update(UserInfo userInfo) {
        MyApplication.getDaoInstant().getUserInfoDao().update(userInfo);
    }

    public static void delete(UserInfo model) {
        MyApplication.getDaoInstant().getUserInfoDao().delete(model);
    }
}
