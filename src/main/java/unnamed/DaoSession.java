package unnamed;

import com.lornetia.shuwxapp.Bean.SetInfoDao;
import com.lornetia.shuwxapp.activity.matter.dao.SearchHistoryDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO session over the DAOs that AppDaoMaster registers.
 */
public class DaoSession extends AbstractDaoSession {

    private final SetInfoDao userInfoDao;
    private final SearchHistoryDao searchHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        DaoConfig userInfoDaoConfig = daoConfigMap.get(SetInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        DaoConfig searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        userInfoDao = new SetInfoDao(userInfoDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);

        registerDao(UserInfo.class, userInfoDao);
        registerDao(IdLabel.class, searchHistoryDao);
    }

    public SetInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }
}
