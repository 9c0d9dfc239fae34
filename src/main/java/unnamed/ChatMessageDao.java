package unnamed;

import com.lornetia.shuwxapp.application.MyApplication;

import java.util.List;

/**
 * 聊天数据库操作
 */

public class ChatMessageDao {


    /**
     * Every call goes through MyApplication.getDaoInstant() and the UserInfo DAO, so nothing is
     * held in this class between calls.
     */
    public static void deleteAll() {
        MyApplication.getDaoInstant().getUserInfoDao().g();
    }


    /**
     * 保存实体类
     *
     */
    public static void save(UserInfo userInfo) {
        MyApplication.getDaoInstant().getUserInfoDao().s(userInfo);
    }

    /**
     * 查询全部
     *
     * @return
     */
    public static List<UserInfo> loadAll() {
        return MyApplication.getDaoInstant().getUserInfoDao().z().h();
    }

    public static void delete(UserInfo model) {
        MyApplication.getDaoInstant().getUserInfoDao().C(model);
    }
}
